/*
 * Closed set of customer-service events: moving from one link page to another by integer page
 * numbers, or opening a form.
 */
package com.norvelio.presentation.info.customerservice

import com.norvelio.model.catalog.customerservice.CustomerServiceAttributeType
import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class CustomerServiceEventModel: BaseEventModel() {
    data class CustomeServiceGoToLinkPage(val fromPage: Int, val reportToLinkPage: Int): CustomerServiceEventModel()
    /**
     * Every field may be null, so handlers must cope with missing tags, attributes or url.
     */
    data class CustomeServiceGoToLinkForm(val tags: List<String>?, val attributes: List<CustomerServiceAttributeType>?, val url: String?): CustomerServiceEventModel()
}
