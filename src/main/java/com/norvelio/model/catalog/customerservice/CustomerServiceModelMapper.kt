/*
 * Converts a remote customer service page into CustomerServicePageModel by walking its nesting
 * (item, value, target, form data), with one private function per level. Each level's mapper runs
 * only when the remote field is non-null; otherwise that field stays null. The object holds no
 * state, so calls are independent.
 */
package com.norvelio.model.catalog.customerservice

import com.norvelio.remote.catalog.remotemodel.CustomerServicePageRemoteModel

object CustomerServiceModelMapper {

    fun mapCustomerServicePageRemoteModel(
        remoteModel: CustomerServicePageRemoteModel,
        country: String
    ): CustomerServicePageModel {
        // A null remote id throws NullPointerException through !!. A missing title becomes "" and
        // missing items become an empty list, so the top-level title and items are never null.
        return CustomerServicePageModel(
            pageId = remoteModel.id!!,
            pageTitle = remoteModel.title ?: "",
            pageType = remoteModel.pageType,
            items = remoteModel.items?.let { mapRemoteItems(it) } ?: emptyList()
        )
    }

    private fun mapRemoteItems(items: List<CustomerServicePageRemoteModel.Item>):
            List<CustomerServicePageModel.CustomerServiceItem> {
        // Produces one item per remote item in the same order; type is copied as a raw string.
        return items.map { item ->
            CustomerServicePageModel.CustomerServiceItem(
                type = item.type,
                value = item.value?.let { mapValueItem(it) }
            )
        }
    }

    private fun mapValueItem(remoteValue: CustomerServicePageRemoteModel.Item.Value):
            CustomerServicePageModel.CustomerServiceItem.CustomerServiceItemValue {
        return CustomerServicePageModel.CustomerServiceItem.CustomerServiceItemValue(
            title = remoteValue.title,
            target = remoteValue.target?.let { mapTarget(it) }
        )
    }

    private fun mapTarget(remoteTarget: CustomerServicePageRemoteModel.Item.Value.Target):
            CustomerServicePageModel.CustomerServiceItem.CustomerServiceItemValue.CustomerServiceTarget {
        // A null target id throws here, which aborts the whole page mapping, because
        // CustomerServiceTarget.id is non-nullable.
        return CustomerServicePageModel.CustomerServiceItem.CustomerServiceItemValue.CustomerServiceTarget(
            id = remoteTarget.id!!,
            title = remoteTarget.title,
            collection = remoteTarget.collection,
            formData = remoteTarget.formData?.let { mapFormData(it) }
        )
    }

    private fun mapFormData(formData: CustomerServicePageRemoteModel.Item.Value.Target.FormData):
            CustomerServicePageModel.CustomerServiceItem.CustomerServiceItemValue.CustomerServiceTarget.CustomerServiceFormData {
        // Tags, attributes and url are passed through without any conversion or validation.
        return CustomerServicePageModel.CustomerServiceItem.CustomerServiceItemValue.CustomerServiceTarget.CustomerServiceFormData(
            tags = formData.tags,
            additionalAttributes = formData.additionalAttributes,
            url = formData.url
        )
    }
}
