/*
 * Holds everything one catalog product screen shows: carousel images, description, boxes and
 * promotions. The review box and both carousel autoslide settings are nullable, so they may be
 * absent.
 */
package com.norvelio.presentation.catalog.product

data class CatalogProductInfoPresentationModel(
    val imageCarousel: List<CatalogProductItemPresentationModel.CarouselItem>,
    val productDescription: CatalogProductItemPresentationModel.Description,
    val idealBox: CatalogProductItemPresentationModel.IdealBox,
    val detailBox: CatalogProductItemPresentationModel.DetailBox,
    val reviewBox: CatalogProductItemPresentationModel.ReviewBox?,
    val promotions: List<CatalogProductItemPresentationModel.ProductPromotion>,
    val carouselAutoslide: Boolean?,
    val carouselAutoslideIntervalMs: Int?
)
