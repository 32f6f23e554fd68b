package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.ProductType
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUploadDataModel
import com.norvelio.data.configurator.photobook.PhotoBookWidgetListMapper
import com.norvelio.model.configurator.ProductDataSheetModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.model.configurator.ProductSvgModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.remote.configurator.photobook.remotemodel.CreateMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.MultiPhotoLayoutImageModel
import com.norvelio.remote.configurator.photobook.remotemodel.RemoveImagesFromMultiPhotoLayoutRemoteModel

import io.reactivex.Observable

abstract class BaseProductConfiguratorRepository : ProductConfiguratorRemoteRepositoryInterface,
    PhotoBookCreativityRemoteRepositoryInterface, ProductConfiguratorRepositoryInterface,
    CacheLocalRepositoryInterface, PhotoBookLocalRepositoryInterface {

    // Appends the resolved data sheet to the product's data sheet list.
    private fun addDataSheetToProduct(
        product: ProductModel,
        resolvedDataSheet: ProductDataSheetModel
    ): ProductDataSheetModel {
        // A new list is built and assigned rather than appending in place. A null dataSheetList
        // throws here, so callers must set it first.
        val tmp = ArrayList<ProductDataSheetModel>().let { list ->
            list.addAll(product.dataSheetList!!)
            list.add(resolvedDataSheet)
            list
        }
        product.dataSheetList = tmp
        return resolvedDataSheet
    }

    // Merges the pending uploads with the files that are already uploaded.
    private fun mergeUploadFiles(
        notUploadedObservableList: List<Observable<ProductUploadDataModel>>,
        productFiles: List<ProductConfigurationFileDataModel>,
        userConfiguration: ProductConfigurationDataModel,
        product: ProductModel,
        maxConcurrency: Int,
    ): Observable<ArrayList<ProductUploadDataModel>> {
        // At most maxConcurrency pending uploads run at once. toList emits only after every upload
        // completes, and one failed upload fails the whole merge.
        return Observable.merge(notUploadedObservableList, maxConcurrency).toList().toObservable()
            .map { toUploadFiles ->
                val tmp = ArrayList<ProductUploadDataModel>()
                tmp.addAll(toUploadFiles)

                // Files already marked uploaded are added after the fresh upload results. They
                // carry no image areas and alreadyUploaded = true, so they are not uploaded again.
                productFiles
                    .filter { it.uploaded }
                    .map { file ->
                        ProductUploadDataModel(
                            productType = userConfiguration.productType,
                            productFile = file,
                            product = product,
                            productUserImageAreas = emptyList(),
                            alreadyUploaded = true,
                        )
                    }
                    .let { tmp.addAll(it) }

                tmp
            }
    }

    // Keeps only the production image areas that hold a user image of the file.
    private fun buildUploadModel(
        userConfiguration: ProductConfigurationDataModel,
        productFile: ProductConfigurationFileDataModel,
        product: ProductModel,
        dataSheet: ProductDataSheetModel
    ): ProductUploadDataModel {
        // Only production areas whose id matches some user image's area id are kept. For example,
        // areas A, B and C with user images on A and C give [A, C]. A missing productSvgProduction
        // throws.
        val imageAreas = dataSheet.productSvgProduction!!.userImageAreas.filter {
            productFile.widgetUserData.productUserImageList.any { userImageArea ->
                userImageArea.productUserImageAreaId == it.id
            }
        }

        return ProductUploadDataModel(
            productType = userConfiguration.productType,
            productFile = productFile,
            product = product,
            productUserImageAreas = imageAreas,
            alreadyUploaded = false,
        )
    }

    override fun getProduct(
        queryFilterMap: Map<String, String>,
        productType: ProductType,
        forceFetch: Boolean
    ): Observable<ProductModel> {
        // The first product of the fetched list is taken. An empty list makes first() throw inside
        // map, and that reaches subscribers as an error.
        return getProducts(queryFilterMap, productType, forceFetch)
            .toObservable()
            .map { it.first() }
    }

    override fun deleteWidgetImageInWidget(
        widget: WidgetModel,
        widgetImageId: String
    ): Observable<WidgetModel> {
        // The svgFileType decides the remote call. A non-cover page removes the image area and
        // sends the remaining images. A cover is rebuilt from the remaining images in its cover
        // layout group.
        return when (ConfiguratorUtils.isFileTypeCover(widget.dataSheet.svgFileType!!)) {
            false -> {
                // Throws NoSuchElementException if no image on the widget has widgetImageId.
                val imageAreaId =
                    widget.images.first { it.id == widgetImageId }.productUserImageArea.id
                removeImagesFromMultiPhotoLayout(
                    remoteModel = RemoveImagesFromMultiPhotoLayoutRemoteModel(
                        productImageAreaIdRemoved = listOf(imageAreaId),
                        productImagesUpdated = widget.images.filterNot { it.id == widgetImageId }
                            .map {
                                MultiPhotoLayoutImageModel(
                                    width = it.mediaImage.width.toInt(),
                                    height = it.mediaImage.height.toInt(),
                                    id = it.mediaImage.id,
                                )
                            },
                        widgetBody = widget.dataSheet.productSvgPreview!!.id
                    )
                )
            }
            true -> {
                createMultiPhotoLayoutCover(
                    remoteModel = CreateMultiPhotoLayoutRemoteModel(
                        coverLayoutSvgGroup = widget.product.coverLayoutSvgGroup!!,
                        items = widget.images.filterNot { it.id == widgetImageId }
                            .map { it.mediaImage }
                            .map {
                                MultiPhotoLayoutImageModel(
                                    width = it.width.toInt(),
                                    height = it.height.toInt(),
                                    id = it.id,
                                )
                            },
                    )
                )
            }
        }.toObservable().switchMap {
            // The widget's images are replaced before the data sheet is resolved, so
            // selectedMediaList below already excludes the deleted image. The cast requires images
            // to be an ArrayList at runtime.
            widget.images =
                (widget.images as ArrayList).filterNot { widgetImage -> widgetImage.id == widgetImageId }
            resolveDataSheetForPhotoBook(
                updatedLayoutId = it.id,
                updatedLayoutSvgPreviewUrl = it.previewUrl ?: it.url,
                updatedLayoutSvgUrl = it.url,
                productionOutputWidth = it.outputWidth.toFloat(),
                productionOutputHeight = it.outputHeight.toFloat(),
                svgFileType = it.fileType,
                numberOfInsertableImages = it.numberOfInsertableImages,
                numberOfRemovableImages = it.numberOfRemovableImages
            ).map { resolvedDataSheet ->
                PhotoBookWidgetListMapper.updateWidgetDataSheetAndImages(
                    dataSheet = resolvedDataSheet,
                    widget = widget,
                    svgImages = it.images.map { image ->
                        ProductSvgImageReferenceModel(
                            referenceMediaId = image.reference,
                            xmlUserImageAreaId = image.xmlId
                        )
                    },
                    selectedMediaList = widget.images.map { image -> image.mediaImage },
                )
            }
        }
    }

    private fun getSvgDataForPhotoBook(
        id: String,
        widthCm: Float,
        heightCm: Float,
        outputWidth: Int,
        outputHeight: Int,
        repository: BaseProductConfiguratorRepository,
        svgType: String,
        svgUrl: String
    ): Observable<Pair<String, ProductSvgModel>> {
        // The id, size in cm and output size are set here. Element lists and crop values start
        // empty or zero and are filled by SVGParser from the downloaded raw data.
        return ProductSvgModel(
            id = id,
            widthCm = widthCm,
            heightCm = heightCm,
            productSvgColorBlocks = emptyList(),
            productSvgImages = emptyList(),
            productSvgTexts = emptyList(),
            xmlCropX = 0f,
            xmlCropY = 0f,
            xmlCropWidth = 0f,
            xmlCropHeight = 0f,
            outputWidth = outputWidth,
            outputHeight = outputHeight
        ).let { tmpProduct ->
            repository.getRawData(svgUrl, ProductType.PHOTO_BOOKS, svgType)
                .toObservable()
                .map {
                    val productSvg: ProductSvgModel = SVGParser.parseSVG(
                        svgRawData = it,
                        productSvgModel = tmpProduct,
                        svgUrl = svgUrl
                    )
                    // The raw SVG text is returned with the parsed model, so callers have both.
                    Pair(it, productSvg)
                }
        }
    }
}
