package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.data.configurator.photobook.PhotoBookWidgetListMapper
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.model.media.MediaModel
import com.norvelio.remote.configurator.photobook.remotemodel.AddImagesFromMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.CreateMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.MultiPhotoLayoutImageModel
import io.reactivex.Observable

/**
 * Combines the remote, local and cache repository contracts to build and update photo book widget
 * layouts.
 */
abstract class BaseProductConfiguratorRepository :
    ProductConfiguratorRemoteRepositoryInterface, PhotoBookCreativityRemoteRepositoryInterface,
    ProductConfiguratorRepositoryInterface, CacheLocalRepositoryInterface, PhotoBookLocalRepositoryInterface {

    override fun addImagesToWidget(
        widget: WidgetModel,
        selectedImageListToAdd: List<MediaModel>
    ): Observable<WidgetModel> {
        // Throws NullPointerException when the data sheet has no SVG file type, so only widgets
        // with one may be passed.
        val svgFileType = widget.dataSheet.svgFileType!!
        // Spread and page widgets extend their current layout, identified by its id. Covers
        // instead get a new layout built from the product's cover layout group and the full image
        // set.
        val multiPhotoCreationSource = if (!ConfiguratorUtils.isFileTypeCover(svgFileType)) {
            val layoutId = widget.dataSheet.productSvgPreview!!.id
            val addedImages = selectedImageListToAdd.map { image ->
                MultiPhotoLayoutImageModel(
                    image.width.toInt(),
                    image.height.toInt(),
                    image.id
                )
            }
            // Despite its name, this holds only the images already on the widget. The new ones are
            // sent separately as addedImages.
            val imagesWithAddedImages = widget.images.map {
                MultiPhotoLayoutImageModel(
                    it.mediaImage.width.toInt(),
                    it.mediaImage.height.toInt(),
                    it.mediaImage.id
                )
            }
            addImagesFromMultiPhotoLayout(
                AddImagesFromMultiPhotoLayoutRemoteModel(
                    imagesWithAddedImages,
                    addedImages,
                    layoutId
                )
            )
        } else {
            val images = ArrayList<MediaModel>().apply {
                addAll(selectedImageListToAdd)
                addAll(widget.images.map { it.mediaImage })
            }
            // A cover widget's product must have a cover layout group.
            val layoutGroupId = widget.product.coverLayoutSvgGroup!!
            createMultiPhotoLayoutCover(
                CreateMultiPhotoLayoutRemoteModel(
                    layoutGroupId,
                    images.map { image ->
                        MultiPhotoLayoutImageModel(
                            image.width.toInt(),
                            image.height.toInt(),
                            image.id
                        )
                    }
                )
            )
        }
        // switchMap builds one data sheet per created layout. The preview URL falls back to the
        // main SVG URL when the server returns none.
        return multiPhotoCreationSource.toObservable()
            .switchMap { multiPhotoCreationModel ->
                resolveDataSheetForPhotoBook(
                    updatedLayoutId = multiPhotoCreationModel.id,
                    updatedLayoutSvgPreviewUrl = multiPhotoCreationModel.previewUrl ?: multiPhotoCreationModel.url,
                    updatedLayoutSvgUrl = multiPhotoCreationModel.url,
                    productionOutputWidth = multiPhotoCreationModel.outputWidth.toFloat(),
                    productionOutputHeight = multiPhotoCreationModel.outputHeight.toFloat(),
                    svgFileType = multiPhotoCreationModel.fileType,
                    numberOfInsertableImages = multiPhotoCreationModel.numberOfInsertableImages,
                    numberOfRemovableImages = multiPhotoCreationModel.numberOfRemovableImages
                ).map { dataSheet ->
                    val selectedMediaList = ArrayList<MediaModel>().apply {
                        addAll(widget.images.map { it.mediaImage })
                        addAll(selectedImageListToAdd)
                    }
                    PhotoBookWidgetListMapper.updateWidgetDataSheetAndImages(
                        dataSheet = dataSheet,
                        widget = widget,
                        selectedMediaList = selectedMediaList,
                        svgImages = multiPhotoCreationModel.images.map {
                            // Links each server image reference to the SVG user-image area it
                            // fills.
                            ProductSvgImageReferenceModel(
                                referenceMediaId = it.reference,
                                xmlUserImageAreaId = it.xmlId
                            )
                        })
                }
            }
    }

    /**
     * File type and image counts come from the widget's current data sheet, not from the new
     * layout. Both the preview and its counts must be non-null, or this throws.
     */
    override fun updateWidgetLayout(
        widget: WidgetModel,
        updatedLayoutId: String,
        updatedLayoutSvgPreviewUrl: String?,
        updatedLayoutSvgUrl: String,
        productionOutputWidth: Float,
        productionOutputHeight: Float,
        svgImagesReferenceList: MutableList<ProductSvgImageReferenceModel>
    ): Observable<WidgetModel> =
        resolveDataSheetForPhotoBook(
            updatedLayoutId = updatedLayoutId,
            updatedLayoutSvgPreviewUrl = updatedLayoutSvgPreviewUrl,
            updatedLayoutSvgUrl = updatedLayoutSvgUrl,
            productionOutputWidth = productionOutputWidth,
            productionOutputHeight = productionOutputHeight,
            svgFileType = widget.dataSheet.svgFileType!!,
            numberOfInsertableImages = widget.dataSheet.productSvgPreview!!.numberOfInsertableImages!!,
            numberOfRemovableImages = widget.dataSheet.productSvgPreview!!.numberOfRemovableImages!!
        ).map { dataSheet ->
            PhotoBookWidgetListMapper.updateWidgetDataSheetAndImages(
                dataSheet = dataSheet,
                widget = widget,
                selectedMediaList = widget.images.map { it.mediaImage },
                svgImages = svgImagesReferenceList
            ).apply {
                // Keep the texts and options the user already set on the widget
                texts = widget.texts
                options = widget.options
            }
        }

    override fun fetchSimilarLayouts(widget: WidgetModel): Observable<MutableList<WidgetModel>> =
        if (widget.isPhotoBookCover) {
            similarMultiPhotoLayoutCover(widget.dataSheet.productSvgPreview!!.id)
        } else {
            similarMultiPhotoLayoutSpread(widget.dataSheet.productSvgPreview!!.id)
        }.toObservable()
            .switchMap { similarLayoutList ->
                Observable.concat(
                    similarLayoutList.map { svgLayout ->
                        resolveDataSheetForPhotoBook(
                            updatedLayoutId = svgLayout.id,
                            updatedLayoutSvgPreviewUrl = svgLayout.previewUrl ?: svgLayout.url,
                            updatedLayoutSvgUrl = svgLayout.url,
                            productionOutputWidth = svgLayout.outputWidth.toFloat(),
                            productionOutputHeight = svgLayout.outputHeight.toFloat(),
                            svgFileType = svgLayout.fileType,
                            numberOfInsertableImages = svgLayout.numberOfInsertableImages,
                            numberOfRemovableImages = svgLayout.numberOfRemovableImages
                        ).map { layoutDataSheet ->
                            createWidgetFromLayout(widget, layoutDataSheet)
                        }
                    }
                ).toList().toObservable()
            }

}
