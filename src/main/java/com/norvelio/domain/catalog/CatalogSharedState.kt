/*
 * Process-wide singleton holding the current catalog product info and its product view id, the
 * dynamic configuration, and a flag asking the home screen to refresh. Product info and view id
 * can only be set together, and each set also copies the id into the event logger's shared state.
 */
package com.norvelio.domain.catalog

import com.norvelio.core.configurator.DynamicConfigurationModel
import com.norvelio.core.log.EventLoggerSharedState
import com.norvelio.core.log.Logger
import com.norvelio.model.catalog.CatalogProductInfoModel

object CatalogSharedState {

    private var productInfoValue: CatalogProductInfoModel? = null
    /**
     * Throws NullPointerException if read before setProductInfo, so use nullableProductInfo
     * wherever that is possible.
     */
    val productInfo get() = productInfoValue!!
    val nullableProductInfo get() = productInfoValue
    private var productViewIdValue: Int? = null
    fun setProductInfo(value: CatalogProductInfoModel, productViewId: Int) {
        productInfoValue = value
        productViewIdValue = productViewId
        EventLoggerSharedState.productViewId = productViewIdValue
    }
    private var dynamicConfigurationValue: DynamicConfigurationModel? = null
    val dynamicConfiguration get() = dynamicConfigurationValue
    fun setDynamicConfiguration(value: DynamicConfigurationModel) {
        dynamicConfigurationValue = value
    }
    var refreshHome: Boolean = false
        set(value) {
            Logger.logDebugMessage("home setRefreshHome")
            field = value
        }
    fun getProductViewId(): Int? = productViewIdValue
}
