/*
 * Describes one file in a product configuration: its upload and file URLs, upload state, widget
 * user data, quantity and order index.
 */
package com.norvelio.data.configurator.common.datamodel

data class ProductConfigurationFileDataModel(
    var configurationId: String,
    val id: String,
    var quantity: Int,
    var type: String,
    val uploadUrl: String,
    val widgetUserData: WidgetUserDataDataModel,
    val uploaded: Boolean,
    val url: String,
    val filename: String,
    var orderIndex: Int
)
