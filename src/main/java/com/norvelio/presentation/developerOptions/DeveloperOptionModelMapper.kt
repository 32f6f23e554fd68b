/*
 * Turns the developer option domain model into the view's presentation model. The product type
 * arrives as a raw string and is parsed into a ProductType. The other fields are copied across
 * unchanged.
 */
package com.norvelio.presentation.developerOptions

import com.norvelio.core.configurator.ProductType
import com.norvelio.domain.info.domainmodel.DeveloperOptionDomainModel

object DeveloperOptionModelMapper {
    fun mapDeveloperOptionPresentationModel(model: DeveloperOptionDomainModel): DeveloperOptionsPresentationModel {
        // The two Boolean flags are passed by position, so they must stay second and third in the
        // constructor.
        return DeveloperOptionsPresentationModel(
            productType = resolveProductType(model.productType),
            model.svgPreviewLocalExist,
            model.svgProductionLocalExist,
            segmentInfo = model.segmentInfo,
            homePageId = model.homePageId
        )
    }

    /**
     * Compares the string with each listed ProductType value, so a string equal to
     * ProductType.PRINTS.value yields PRINTS. Null or any unmatched string yields null.
     */
    private fun resolveProductType(productType: String?): ProductType? {
        return when (productType) {
            ProductType.PRINTS.value -> ProductType.PRINTS
            ProductType.GADGETS.value -> ProductType.GADGETS
            ProductType.CALENDARS.value -> ProductType.CALENDARS
            ProductType.PHOTO_BOOKS.value -> ProductType.PHOTO_BOOKS
            ProductType.HOME_DECORS.value -> ProductType.HOME_DECORS
            else -> null
        }
    }
}
