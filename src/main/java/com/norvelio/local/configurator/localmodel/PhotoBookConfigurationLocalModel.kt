/*
 * Holds a configuration id with its current page count and addable-image count.
 */
package com.norvelio.local.configurator.localmodel

data class PhotoBookConfigurationLocalModel(
    val configurationId: String,
    val currentNumberOfPages: Int,
    val addableImagesNumber: Int
)
