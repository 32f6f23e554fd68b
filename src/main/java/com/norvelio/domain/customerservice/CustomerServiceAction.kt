/*
 * Defines the closed set of customer-service actions as ActionInterface subtypes, so a when over
 * them can be checked for exhaustiveness; the cases carry a thrown error, a page id, a page model,
 * or form tags with attribute types or attribute values.
 */
package com.norvelio.domain.customerservice

import com.norvelio.domain.common.ActionInterface
import com.norvelio.model.catalog.customerservice.CustomerServiceAttributeType
import com.norvelio.model.catalog.customerservice.CustomerServicePageModel

sealed class CustomerServiceAction : ActionInterface {

    data class RaiseError(val throwable: Throwable): CustomerServiceAction()

    data class FetchCustomerServicePage(val pageId : Int) : CustomerServiceAction()

    data class ChangeCustomerServicePage(
        val customerServicePageModel: CustomerServicePageModel
    ): CustomerServiceAction()

    /**
     * A singleton object because this request carries no data.
     */
    object FetchStartCustomerServicePageId : CustomerServiceAction()

    data class FetchCustomerServiceAttributesForm(
        val tags: List<String>?,
        val attributes: List<CustomerServiceAttributeType>?
    ): CustomerServiceAction()

    /**
     * Unlike the fetch action above, this carries attribute values keyed by string, and both
     * fields may be null.
     */
    data class CustomerServiceAttributesInfoForm(
        val tags: List<String>?,
        val attributesValues: Map<String, String>?
    ) : CustomerServiceAction()
}
