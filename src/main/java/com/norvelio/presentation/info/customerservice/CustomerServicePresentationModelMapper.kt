/*
 * Converts catalog customer service page models into presentation models, and picks a product code
 * for a cart row. Each page item becomes an item model whose target holds page data, a PAGE or
 * FORM type taken from its collection, and optional form data. The page-level fields are copied
 * across with the mapped item list.
 */
package com.norvelio.presentation.info.customerservice

import android.content.Context
import com.norvelio.domain.checkout.domainmodel.TransactionCartRowDomainModel
import com.norvelio.model.catalog.customerservice.CustomerServiceAttributeType
import com.norvelio.model.catalog.customerservice.CustomerServicePageModel

object CustomerServicePresentationModelMapper {

    fun mapCustomerServiceDomainModelForPage(
        context: Context,
        domainModel: CustomerServicePageModel
    ): CustomerServicePagePresentationModel {

        val mappedItems = domainModel.items?.map { item ->
            val idItem = item.value?.target?.id.toString()
            // The item's type text is used as the item title.
            val typeItem = item.type.toString()
            // Only the collection "customerforms" marks a form target; any other value, or a
            // missing one, gives PAGE.
            val typeTarget = if (item.value?.target?.collection == "customerforms") {
                CustomerServiceTargetType.FORM
            } else {
                CustomerServiceTargetType.PAGE
            }
            // Title and collection are required here, because `!!` throws when either is missing.
            // A missing id becomes the text "null" through Kotlin's nullable toString.
            val tragetDataMappedModel = CustomerServicePageDataPresentationModel(
                id = item.value?.target?.id.toString(),
                title = item.value?.title!!,
                collection = item.value?.target?.collection!!
            )

            // formData stays null when the target has none, and each additional attribute string
            // is converted through getByValue.
            val formDataMappedModel = item.value?.target?.formData?.let { form ->
                CustomerServiceFormDataPresentationModel(
                    tagList = form.tags,
                    additionalAttributeList = form.additionalAttributes?.map {
                        CustomerServiceAttributeType.getByValue(
                            it
                        )
                    },
                    url = form.url
                )
            }
            CustomerServiceItemPresentationModel(
                id = idItem,
                title = typeItem,
                value = CustomerServiceTargetPresentationModel(
                    type = typeTarget,
                    pageData = tragetDataMappedModel,
                    formData = formDataMappedModel
                )
            )
        }

        // Requires pageTitle, pageType and items to be present, since any of them being null
        // throws. A null pageId becomes the text "null".
        return CustomerServicePagePresentationModel(
            id = domainModel.pageId.toString(),
            title = domainModel.pageTitle!!,
            pageType = domainModel.pageType!!,
            items = mappedItems!!
        )
    }

    fun getProductCodeByModel(item: TransactionCartRowDomainModel): String? {
        // Example: display name "Blue Vintage Mug" uppercases to contain VINTAGE and yields
        // VINTAGE_PRINT. Any other name returns the row's own product code. A null display name
        // throws.
        return if (item.getProductDisplayName()!!.uppercase().contains("VINTAGE")) {
            "VINTAGE_PRINT"
        } else {
            item.getProductCode()
        }
    }

}
