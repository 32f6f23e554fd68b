/*
 * Holds string identifiers for list, pager and card templates as compile-time constants.
 */
package com.norvelio.presentation.common.templates

class TemplateValues {
    companion object {
        const val LIST_TEMPLATE = "template_list"
        const val PAGER_TEMPLATE = "template_pager"
        const val CARD_TEMPLATE = "template_card"
    }
}
