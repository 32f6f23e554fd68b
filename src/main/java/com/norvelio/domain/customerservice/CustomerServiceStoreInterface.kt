/*
 * Declares a store over CustomerServiceState with three fetch requests: the start page id, a page
 * by id, and an attributes form.
 */
package com.norvelio.domain.customerservice

import com.norvelio.domain.common.StoreInterface
import com.norvelio.model.catalog.customerservice.CustomerServiceAttributeType

interface CustomerServiceStoreInterface : StoreInterface<CustomerServiceState> {

    fun fetchStartCustomerServicePageId()

    fun fetchCustomerServicePageId(pageId: Int)

    /**
     * tags is non-null here, although the matching action allows null.
     */
    fun fetchCustomerServiceAttributesForm(
        tags: List<String>,
        attributes: List<CustomerServiceAttributeType>?
    )
}
