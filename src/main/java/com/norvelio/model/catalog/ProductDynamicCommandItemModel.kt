/*
 * Holds one command entry; lookupUrl, title, type and showPrices must be given, while id, code and
 * icon default to null.
 */
package com.norvelio.model.catalog

data class ProductDynamicCommandItemModel(
    var id: String? = null,
    var code: String? = null,
    var icon: String? = null,
    var lookupUrl: String,
    var title: String,
    var type: String,
    var showPrices: Boolean
)
