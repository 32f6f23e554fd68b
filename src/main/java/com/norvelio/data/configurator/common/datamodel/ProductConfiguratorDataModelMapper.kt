/*
 * Converts widget, product and remote models into the configurator data models. Widget user data
 * links them: mapWidgetUserDataFromWidget flattens a widget into it, and the file mappers read it
 * back with Moshi from the JSON string held in a remote model's localFileUri field. The
 * remote-file mappers share one shape: they copy ids, quantity, type and order index, treat a null
 * uploaded flag as false and always set filename to empty. The object keeps no state, and each
 * JSON call builds a new Moshi instance.
 */
package com.norvelio.data.configurator.common.datamodel

import com.norvelio.core.configurator.ProductType
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.remote.configurator.common.remotemodel.ProductConfigurationRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.ProductFileRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.UpsertProductFileRemoteModel
import com.squareup.moshi.Moshi

import java.io.IOException

object ProductConfiguratorDataModelMapper {

    /**
     * The data sheet must carry productSvgPreview, svgProductionUrl and svgPreviewUrl, or this
     * throws NullPointerException. Output width and height stay null when productSvgProduction is
     * absent. A missing configurationFileId becomes an empty productFileId.
     */
    fun mapWidgetUserDataFromWidget(widget: WidgetModel): WidgetUserDataDataModel =
        WidgetUserDataDataModel(
            productFileId = widget.configurationFileId.orEmpty(),
            productDataSheetId = widget.dataSheet.id,
            productSvgId = widget.dataSheet.productSvgPreview!!.id,
            productSvgUrl = widget.dataSheet.svgProductionUrl!!,
            productSvgPreviewUrl = widget.dataSheet.svgPreviewUrl!!,
            productionOutputWidth = widget.dataSheet.productSvgProduction?.productionOutputWidth,
            productionOutputHeight = widget.dataSheet.productSvgProduction?.productionOutputHeight,
            productUserImageList = widget.images.map { userImageModel ->
                ProductUserImageDataModel(
                    productUserImageAreaId = userImageModel.productUserImageArea.id,
                    mediaImage = userImageModel.mediaImage,
                    transformations = userImageModel.transformations
                )
            },
            productUserTextList = widget.texts.map { textModel ->
                ProductUserTextDataModel(
                    productUserTextAreaId = textModel.textId,
                    content = textModel.content,
                    defaultContentStringId = textModel.defaultContentStringId,
                    color = textModel.color,
                    font = textModel.font
                )
            },
            productUserOptionList = widget.options.map { optionModel ->
                ProductUserOptionDataModel(
                    elementId = optionModel.elementId,
                    optionType = optionModel.optionType,
                    optionValue = optionModel.optionValue
                )
            },
            numberOfInsertableImages = widget.dataSheet.productSvgPreview!!.numberOfInsertableImages,
            numberOfRemovableImages = widget.dataSheet.productSvgPreview!!.numberOfRemovableImages,
            addDatePlaceText = widget.addDatePlaceTextSelected
        )

    /**
     * Builds a file that has not been uploaded yet, so uploaded is false and url and uploadUrl are
     * empty; missing configuration and file ids become empty strings. It calls
     * mapWidgetUserDataFromWidget, so it throws on the same missing data sheet fields.
     */
    fun mapProductFileFromWidget(
        widget: WidgetModel,
        type: String,
        fileName: String,
        orderIndex: Int
    ) = ProductConfigurationFileDataModel(
        configurationId = widget.userConfigurationId.orEmpty(),
        widgetUserData = mapWidgetUserDataFromWidget(widget),
        quantity = widget.quantity,
        id = widget.configurationFileId.orEmpty(),
        type = type,
        uploaded = false,
        url = "",
        uploadUrl = "",
        filename = fileName,
        orderIndex = orderIndex
    )

    /**
     * Wraps a product as a new configuration with quantity 1, no page or item counts and no forced
     * public unit price; no id is set here.
     */
    fun mapProductConfigurationFromProduct(product: ProductModel) =
        ProductConfigurationDataModel(
            product = product,
            quantity = 1,
            productId = product.id,
            productType = product.productType,
            numberOfPages = null,
            numberOfItems = null,
            forcedPublicUnitPrice = false
        )

    /**
     * The file list always starts empty and is not filled from the remote model.
     */
    fun mapFromConfigurationRemoteModel(remoteModelProduct: ProductConfigurationRemoteModel) =
        ProductConfigurationDataModel(
            id = remoteModelProduct.id,
            quantity = remoteModelProduct.quantity,
            productId = remoteModelProduct.productId,
            productType = ProductType.getByValue(remoteModelProduct.productType),
            numberOfPages = null,
            numberOfItems = remoteModelProduct.numberOfItems,
            forcedPublicUnitPrice = remoteModelProduct.forcedPublicUnitPrice,
            forcedPublicUnitPriceToken = remoteModelProduct.forcedPublicUnitPriceToken
        )

    /**
     * Parses localFileUri as widget user data JSON, so a null localFileUri throws
     * NullPointerException and bad JSON fails in mapWidgetUserDataFromString. The remote filename
     * is not carried over and is set to empty.
     */
    @Throws(IOException::class)
    fun mapFromFileRemoteModel(productFileRemoteModel: ProductFileRemoteModel) =
        ProductConfigurationFileDataModel(
            configurationId = productFileRemoteModel.configurationId,
            widgetUserData = mapWidgetUserDataFromString(userData = productFileRemoteModel.localFileUri!!),
            quantity = productFileRemoteModel.quantity,
            id = productFileRemoteModel.id,
            type = productFileRemoteModel.type,
            uploaded = productFileRemoteModel.uploaded ?: false,
            url = productFileRemoteModel.url,
            uploadUrl = productFileRemoteModel.uploadUrl,
            filename = "",
            orderIndex = productFileRemoteModel.orderIndex
        )

    /**
     * Copies the same fields as mapFromFileRemoteModel, but a null localFileUri gives null widget
     * user data instead of throwing; a present but malformed string still throws.
     */
    @Throws(IOException::class)
    fun mapFromFileRemoteModelToRemote(productFileRemoteModel: ProductFileRemoteModel) =
        ProductConfigurationFileDataRemoteModel(
            configurationId = productFileRemoteModel.configurationId,
            widgetUserData = productFileRemoteModel.localFileUri?.let {
                mapWidgetUserDataFromString(userData = it)
            } ?: null,
            quantity = productFileRemoteModel.quantity,
            id = productFileRemoteModel.id,
            type = productFileRemoteModel.type,
            uploaded = productFileRemoteModel.uploaded ?: false,
            url = productFileRemoteModel.url,
            uploadUrl = productFileRemoteModel.uploadUrl,
            filename = "",
            orderIndex = productFileRemoteModel.orderIndex
        )

    /**
     * Overload for an upsert model: the file has no server id or urls yet, so id, url and
     * uploadUrl are empty, while localFileUri must hold non-null widget user data JSON.
     */
    @Throws(IOException::class)
    fun mapFromFileRemoteModel(productFileLocalModel: UpsertProductFileRemoteModel) =
        ProductConfigurationFileDataModel(
            configurationId = productFileLocalModel.configurationId,
            widgetUserData = mapWidgetUserDataFromString(userData = productFileLocalModel.localFileUri!!),
            quantity = productFileLocalModel.quantity,
            id = "",
            type = productFileLocalModel.type,
            uploaded = productFileLocalModel.uploaded ?: false,
            url = "",
            uploadUrl = "",
            filename = "",
            orderIndex = productFileLocalModel.orderIndex
        )

    /**
     * Moshi returns null for a bare JSON null, which the !! turns into NullPointerException;
     * malformed JSON raises an IOException instead.
     */
    @Throws(IOException::class)
    fun mapWidgetUserDataFromString(userData: String): WidgetUserDataDataModel =
        Moshi.Builder().build().adapter(WidgetUserDataDataModel::class.java).fromJson(userData)!!

    /**
     * Produces the JSON form that mapWidgetUserDataFromString parses back into the same model.
     */
    fun mapWidgetUserDataToString(userData: WidgetUserDataDataModel): String =
        Moshi.Builder().build().adapter(WidgetUserDataDataModel::class.java).toJson(userData)
}
