/*
 * Sealed set of actions for the info screens: the objects are bare requests or signals, while the
 * data classes carry a flag, a file string, a product type, an error or a fetched developer option
 * model.
 */
package com.norvelio.domain.info

import com.norvelio.domain.common.ActionInterface
import com.norvelio.domain.info.domainmodel.DeveloperOptionDomainModel

sealed class InfoAction : ActionInterface {
    object FetchDeliveriesInfo : InfoAction()
    object FetchPrivacyInfo : InfoAction()
    object FetchContactCustomerServiceTypeInfo : InfoAction()
    data class ContactCustomerServiceTypeInfoFetched(val customerServiceEnable: Boolean) : InfoAction()
    data class FetchError(val throwable: Throwable) : InfoAction()

    /**
     * Preview and production each get their own update action, and each carries its own String.
     */
    data class UpdateSvgLocalFileForPreview(val fileString: String) : InfoAction()
    data class UpdateSvgLocalFileForProduction(val fileString: String) : InfoAction()
    data class UpdateProductTypeForSvgLocal(val productType: String) : InfoAction()
    object UpdateSvgLocalFileCompleted : InfoAction()
    object ResetAllSvgAndProductTypeLocal : InfoAction()
    object FetchDeveloperOptionData : InfoAction()
    data class FetchDeveloperOptionDataCompleted(val developerOptionDomainModel: DeveloperOptionDomainModel) : InfoAction()

    /**
     * The request action and its loaded result both hold a PageUrlModel, so the model travels
     * alongside the loaded url.
     */
    data class GetPrivacyBaseUrl(val model: PageUrlModel) : InfoAction()
    data class PrivacyBaseUrlLoaded(val url: String, val model: PageUrlModel) : InfoAction()
    data class GetConditionsBaseUrl(val model: PageUrlModel) : InfoAction()
    data class ConditionsBaseUrlLoaded(val url: String, val model: PageUrlModel) : InfoAction()
}
