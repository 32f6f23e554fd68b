/*
 * Commands for the info store: every method returns Unit, so since this is a StoreInterface of
 * InfoState, any result has to arrive as an InfoState value.
 */
package com.norvelio.domain.info

import com.norvelio.domain.common.StoreInterface

interface InfoStoreInterface : StoreInterface<InfoState> {
    fun fetchDeliveriesInfo()
    fun fetchContectCustomerServiceTypeInfo()

    fun resetSvgAndProductTypeLocal()

    fun updateSvgLocalFileForPreview(fileString: String)

    fun updateSvgLocalFileForProduction(fileString: String)

    fun updateProductTypeForSvgLocal(productType: String)

    fun getConditionsBaseUrl(model: PageUrlModel)

    fun getPrivacyBaseUrl(model: PageUrlModel)

    fun fetchDeveloperOptionData()
}
