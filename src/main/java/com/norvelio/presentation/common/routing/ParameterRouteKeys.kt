/*
 * Holds the string names of route parameters, grouped by feature area in nested objects, for use
 * as keys in String-keyed parameter maps such as ActivatedRoute.routeParameters. Only the string
 * value matters to a map lookup, so the nesting is just a way of grouping the names. A changed
 * value only matches a reader that uses the same string.
 */
package com.norvelio.presentation.common.routing

object ParameterRouteKeys {
    object Catalog {
        const val SUBPAGE_ID: String = "subpageId"
        const val PRODUCT_VIEW_ID: String = "productViewId"
        const val DEFAULT_HOME_ID = "default_home_id"
    }

    object Configurator {
        const val TEMPLATE_CODE: String = "template_code"
        const val IS_EDIT_MODE: String = "isEditMode"
        const val LOOKUP_NAME: String = "lookupName"
        const val LOOKUP_SEGMENT: String = "lookupSegment"
        const val PRODUCT_TYPE: String = "productType"
        const val TITLE: String = "mainTitle"
        const val WIDGET_IMAGE_EDIT_MODE: String = "widgetImageEditMode"
        const val CHECK_UPSELLING: String = "checkUpselling"
    }

    object Order {
        const val ORDER_GUID: String = "orderGuid"
        const val PAYMENT_METHOD: String = "paymnetMethod"
    }

    /**
     * These names all share the intent/ prefix, unlike the plain names in the other groups.
     */
    object ExternalIntent {
        const val INTENT_TYPE_KEY = "intent/type_key"
        const val INTENT_EXTRA_SUBJECT_KEY = "intent/intent_subject_key"
        const val INTENT_EXTRA_TEXT_KEY = "intent/intent_text_key"
        const val INTENT_TITLE = "intent/title"
    }

    object MediaSelection {
        const val MEDIA_SELECTION_MODE = "mediaSelectionMode"
    }

    object InstabugType {
        const val INSTABUG_SELECTION_MODE = "instabugSelectionMode"
    }
}
