/*
 * Holds product info, its product view id and an optional dynamic configuration in one mutable
 * process-wide singleton; setProductInfo must run before productInfo is read, since that getter
 * asserts non-null and throws otherwise.
 */
package com.norvelio.domain.customerservice

import com.norvelio.core.configurator.DynamicConfigurationModel
import com.norvelio.model.catalog.CatalogProductInfoModel

object CustomerServiceSharedState {

    private var productInfoValue: CatalogProductInfoModel? = null

    val productInfo: CatalogProductInfoModel
        get() = productInfoValue!!

    /**
     * Sets both fields together so productViewId matches the product it was stored with.
     */
    fun setProductInfo(value: CatalogProductInfoModel, productViewId: Int) {
        productInfoValue = value
        productViewIdValue = productViewId
    }

    private var dynamicConfigurationValue: DynamicConfigurationModel? = null

    val dynamicConfiguration: DynamicConfigurationModel?
        get() = dynamicConfigurationValue

    fun setDynamicConfiguration(value: DynamicConfigurationModel) {
        dynamicConfigurationValue = value
    }

    private var productViewIdValue: Int? = null

    val productViewId: Int?
        get() = productViewIdValue
}
