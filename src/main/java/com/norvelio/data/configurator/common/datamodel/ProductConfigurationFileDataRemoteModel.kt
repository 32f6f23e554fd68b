/*
 * Carries one configuration file's fields in remote form; widget user data is null when the source
 * file had no stored user data string.
 */
package com.norvelio.data.configurator.common.datamodel

data class ProductConfigurationFileDataRemoteModel(
    var configurationId: String,
    val id: String,
    var quantity: Int,
    var type: String,
    val uploadUrl: String,
    val widgetUserData: WidgetUserDataDataModel?,
    val uploaded: Boolean,
    val url: String,
    val filename: String,
    var orderIndex: Int
)
