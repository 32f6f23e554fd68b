/*
 * Holds one lookup choice; image and position may be absent.
 */
package com.norvelio.model.configurator

data class DynamicLookupItem(
    var id: String,
    var name: String,
    var alternativeName: String,
    var imageUrl: String? = null,
    var position: Int? = null
)
