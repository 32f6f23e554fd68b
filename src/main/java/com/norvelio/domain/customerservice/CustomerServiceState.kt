/*
 * Lists the customer-service states as a sealed StateInterface hierarchy; LoadingState and Error
 * also implement the loading and error marker interfaces, while the loaded cases carry a nullable
 * page model, form tags with attribute values, or the start page id.
 */
package com.norvelio.domain.customerservice

import com.norvelio.domain.common.ErrorStateInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.common.StateInterface
import com.norvelio.model.catalog.customerservice.CustomerServicePageModel

sealed class CustomerServiceState : StateInterface {

    object Ready : CustomerServiceState()
    object LoadingState : CustomerServiceState(), LoadingStateInterface
    data class Error(override val error: Throwable) : CustomerServiceState(), ErrorStateInterface

    data class CustomerServicePageLoaded(
        val homePageModel: CustomerServicePageModel?
    ) : CustomerServiceState()

    /**
     * Attributes here form a string-to-string map, not the attribute type list used by the fetch
     * action.
     */
    data class CustomerServiceFormAttributesLoaded(
        val tags: List<String>?,
        val attributes: Map<String, String>?
    ) : CustomerServiceState()

    object CustomerServiceLoaded : CustomerServiceState()

    data class StartCustomerServicePageIdFetched(val startCustomerServiceId: Int) : CustomerServiceState()
}
