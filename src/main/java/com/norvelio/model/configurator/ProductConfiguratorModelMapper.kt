/*
 * Converts remote configurator responses into app-side models, with each public function handling
 * one remote type and returning a new model. When a remote numeric count is null, it falls back to
 * 1, and when a remote string is null, it falls back to an empty string, so callers get non-null
 * values for those fields. The two lookup-list paths, dynamic lookups and configuration-step
 * lookup data, go through private helpers. These helpers order items by position only when all of
 * them carry one, then copy each item with a null id, name or alternative name replaced by an
 * empty string.
 */
package com.norvelio.model.configurator

import com.norvelio.core.configurator.ProductType
import com.norvelio.model.common.CommonModelMapper
import com.norvelio.remote.configurator.common.remotemodel.DynamicConfigurationLookupDataItemRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.DynamicConfigurationStepRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.DynamicLookupItemRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.DynamicLookupsRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.ProductDataSheetRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.ProductLookupRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.ProductRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.ProductSvgRemoteModel

object ProductConfiguratorModelMapper {

    /**
     * Only the id and the output width and height come from the remote model. The three user lists
     * start empty, and the remaining positional arguments are fixed at zero and null, so none of
     * those values reflect the remote data.
     */
    fun mapProductSvgModel(remoteModel: ProductSvgRemoteModel): ProductSvgModel {
        return ProductSvgModel(
            remoteModel.id,
            remoteModel.outputWidth,
            remoteModel.outputHeight,
            userImageAreas = listOf(),
            userTextAreas = listOf(),
            userOptions = listOf(),
            0f,
            0f,
            0f,
            0f,
            null,
            null
        )
    }

    /**
     * Copies the preview and production SVG fields and the two file types by name; the last four
     * positional arguments are always null.
     */
    fun mapProductDataSheetModel(remoteModel: ProductDataSheetRemoteModel): ProductDataSheetModel {
        return ProductDataSheetModel(
            id = remoteModel.id,
            svgPreview = remoteModel.svgPreview,
            svgPreviewUrl = remoteModel.svgPreviewUrl,
            svgProduction = remoteModel.svgProduction,
            svgProductionUrl = remoteModel.svgProductionUrl,
            readyToPrintFileType = remoteModel.readyToPrintFileType,
            svgFileType = remoteModel.svgFileType,
            null,
            null,
            null,
            null
        )
    }

    /**
     * Count limits default to 1 when the remote value is null, so a product with no limits allows
     * exactly one configurable product and one image. Formatted price, format, band and band name
     * default to empty strings. The querystring filters are converted through
     * CommonModelMapper.queryMap, and the fourth and sixth positional arguments start as null and
     * a new empty list.
     */
    fun mapFromProductRemoteModel(productRemoteModel: ProductRemoteModel, productType: ProductType): ProductModel {
        return ProductModel(
            productRemoteModel.id,
            productType,
            CommonModelMapper.queryMap(productRemoteModel.querystringFilters),
            null,
            productRemoteModel.datasheets,
            arrayListOf(),
            maxConfigurableProducts = productRemoteModel.maxConfigurableProducts ?: 1,
            minConfigurableProducts = productRemoteModel.minConfigurableProducts ?: 1,
            maxImages = productRemoteModel.maxImages ?: 1,
            minImages = productRemoteModel.minImages ?: 1,
            publicUnitFormattedPrice = productRemoteModel.publicUnitFormattedPrice ?: "",
            publicUnitPrice = productRemoteModel.publicUnitPrice,
            description = productRemoteModel.description,
            format = productRemoteModel.format ?: "",
            formatName = productRemoteModel.formatName,
            orientationName = productRemoteModel.orientationName,
            band = productRemoteModel.band ?: "",
            bandName = productRemoteModel.bandName ?: "",
            pageLayoutSvgGroup = productRemoteModel.pageLayoutSvgGroup,
            coverLayoutSvgGroup = productRemoteModel.coverLayoutSvgGroup,
            hasMultipleItems = productRemoteModel.hasMultipleItems,
            coverImages = productRemoteModel.coverImages,
            pagePaper = productRemoteModel.pagePaper,
            pagePaperName = productRemoteModel.pagePaperName
        )
    }


    /**
     * The image URL is the first preview's URL; an empty previews list or a null URL gives an
     * empty string. A null name also becomes an empty string, while the alternative name is passed
     * unchanged.
     */
    fun mapProductLookupRemoteModel(lookupRemoteModel: ProductLookupRemoteModel): ProductLookupModel{
        return ProductLookupModel(
            lookupRemoteModel.id,
            lookupRemoteModel.name ?: "",
            lookupRemoteModel.alternativeName,
            lookupRemoteModel.previews.firstOrNull()?.url ?: ""
        )
    }
    /**
     * Keeps the nested data-then-lookups shape, sending the items through mapDynamicLookupItem for
     * ordering and null replacement.
     */
    fun mapDynamicLookup(remoteModel: DynamicLookupsRemoteModel): DynamicLookupsModel = DynamicLookupsModel(
        data = LookupsDataModel(
            lookups = mapDynamicLookupItem(remoteModel.data.lookups)
        )
    )

    /**
     * Step fields are copied as they are; only lookupData is transformed, by the private helper
     * below.
     */
    fun mapDynamicConfigurationStepLookup(model: DynamicConfigurationStepRemoteModel): DynamicConfigurationStepModel
            = DynamicConfigurationStepModel(
        showPrices = model.showPrices,
        title = model.title,
        type = model.type,
        code = model.code,
        id = model.id,
        templateCode = model.templateCode,
        lookupUrl = model.lookupUrl,
        lookupData = mapDynamicConfigurationLookupDataModel(model.lookupData)
    )
     private fun mapDynamicConfigurationLookupDataModel(list: List<DynamicConfigurationLookupDataItemRemoteModel>): List<DynamicConfigurationLookupDataModel>{
        // Sort by position only when every item has one; otherwise keep the original order.
        return list.run {
            // Example: positions 3, 1, 2 count 3 of 3 and sort to 1, 2, 3, while positions 3,
            // null, 1 count 2 of 3, so the input order stays. An empty list counts 0 of 0 and
            // passes the check, giving an empty result. sortedBy is stable, so items with equal
            // positions keep their input order.
            if (this.count {it.position != null} == this.size)
                sortedBy { it.position }
            else this
        }.map {
            // Null id, name and alternative name become empty strings, and every other field,
            // including position, is copied unchanged. The result is a mutable list typed as List.
            DynamicConfigurationLookupDataModel(
                id = it.id ?: "",
                formattedPrice = it.formattedPrice,
                alternativeName = it.alternativeName ?: "",
                imageUrl = it.imageUrl,
                name = it.name ?: "",
                position = it.position,
                isPriceStartingFrom = it.isPriceStartingFrom,
                price = it.price,
                currencyCode = it.currencyCode,
                isLeaf = it.isLeaf,
                leafProductId = it.leafProductId,
                nextLookupStepChoicesNumber = it.nextLookupStepChoicesNumber,
                nextLookupStepHaveOneChoice = it.nextLookupStepHaveOneChoice,
                nextLookupStepId = it.nextLookupStepId
            )
        }.toMutableList()
    }

    // Sort by position only when every item has one; otherwise keep the original order.
    private fun mapDynamicLookupItem(list: List<DynamicLookupItemRemoteModel>): List<DynamicLookupItem> = list.run {
        // Follows the same rule as the step lookup helper: one missing position, as in 2, null, 1,
        // leaves the whole list in its input order rather than sorting part of it.
        if (this.count {it.position != null} == this.size)
            sortedBy { it.position }
        else this
    }.map {
        // Only id, name and alternative name get empty-string defaults; image URL and position
        // stay nullable.
        DynamicLookupItem(
            imageUrl = it.imageUrl,
            alternativeName = it.alternativeName ?: "",
            id = it.id ?: "",
            name = it.name ?: "",
            position = it.position
        )
    }.toMutableList()

}
