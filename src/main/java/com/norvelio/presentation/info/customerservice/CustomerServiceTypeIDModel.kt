/*
 * Deprecated enum giving fixed numeric ids to named customer service pages, such as home or
 * network issue.
 */
package com.norvelio.presentation.info.customerservice

@Deprecated(message = "not more used")
enum class CustomerServiceTypeIDModel(val id: Int) {
    PAGE_ID_HOME (1),
    PAGE_ID_BLOCKINGERROR (13),
    PAGE_ID_LOCALIZATIONISSUE (14),
    PAGE_ID_NETISSUE (15),
    PAGE_ID_MiNORBUG (16),
    PAGE_ID_IMPROVE (20),
    PAGE_ID_IMPROVE_UIUX (21)
}
