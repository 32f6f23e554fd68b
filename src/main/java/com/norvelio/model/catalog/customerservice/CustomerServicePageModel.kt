/*
 * Immutable nested data classes describe a customer service page, matching the levels that
 * CustomerServiceModelMapper builds from the remote model. Every field is nullable with a null
 * default, so any subset can be constructed, except CustomerServiceTarget.id.
 */
package com.norvelio.model.catalog.customerservice

/**
 * Data classes structure:
 *
 * - CustomerServicePageModel
 *     - pageId
 *     - pageTitle
 *     - pageType
 *     - items: List<CustomerServiceItem>
 *         - CustomerServiceItem
 *             - type
 *             - value: CustomerServiceItemValue
 *                 - CustomerServiceItemValue
 *                     - title: String
 *                     - target: CustomerServiceTarget
 *                         - CustomerServiceTarget
 *                             - id
 *                             - title
 *                             - collection: String
 *                             - formData: CustomerServiceFormData
 *                                 - CustomerServiceFormData
 *                                     - tags: List<String>
 *                                     - additionalAttributes: List<String>
 *                                     - url
 */

data class CustomerServicePageModel(
    val pageId: Int? = null,
    val pageTitle: String? = null,
    val pageType: String? = null,
    val items: List<CustomerServiceItem>? = null
) {
    /**
     * type is a free-form string, not one of this package's enums, so any value the remote sends
     * is kept.
     */
    data class CustomerServiceItem(
        val type: String? = null,
        val value: CustomerServiceItemValue? = null
    ) {
        /**
         * title and target are independent; an item value may carry a title with no target.
         */
        data class CustomerServiceItemValue(
            val title: String? = null,
            val target: CustomerServiceTarget? = null
        ) {
            /**
             * id is required and non-null, which is why the mapper force-unwraps the remote target
             * id.
             */
            data class CustomerServiceTarget(
                val id: Int,
                val title: String? = null,
                val collection: String? = null,
                val formData: CustomerServiceFormData? = null
            ) {
                /**
                 * additionalAttributes stays a list of plain strings; nothing here turns it into
                 * CustomerServiceAttributeType values.
                 */
                data class CustomerServiceFormData(
                    val tags: List<String>? = null,
                    val additionalAttributes: List<String>? = null,
                    val url: String? = null
                )
            }
        }
    }
}
