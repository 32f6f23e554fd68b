/*
 * Carries one button's display data; only the lookup id, code and icon may be null.
 */
package com.norvelio.presentation.catalog

data class ButtonItemPresentationModel (
    var lookupId: String? = null,
    var code: String? = null,
    var icon: String? = null,
    var lookupUrl: String,
    var title: String,
    var showPrices: Boolean
)
