/*
 * Converts widgets in both directions between the data-layer WidgetModel, WidgetImageModel and
 * MediaModel and their domain counterparts. Each public entry point walks down the same chain of
 * steps: the widget, then each of its images, then each image's media. The object holds no state,
 * so both directions can be called from anywhere and in any order.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.ProductType
import com.norvelio.domain.configurator.common.domainmodel.WidgetDomainModel
import com.norvelio.domain.configurator.common.domainmodel.WidgetImageDomainModel
import com.norvelio.domain.media.domainmodel.MediaImageDomainModel
import com.norvelio.model.configurator.WidgetImageEditMode
import com.norvelio.model.configurator.WidgetImageModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.model.media.MediaModel

/**
 * The two directions are not symmetric. A domain to model to domain round trip resets each image's
 * edit mode to FILTER and does not carry widgetMustBeRotated or canDeleteWidgetFromPrints back.
 */
object WidgetDomainModelMapper {
    /**
     * Requires mediaImageDataModel.image to be non-null; the !! throws NullPointerException
     * otherwise. A missing preview falls back to the image, and a null creationDate becomes "".
     */
    private fun mapMediaImageDataModel(mediaImageDataModel: MediaModel): MediaImageDomainModel {
        // thumbnail passes through unchanged, but uri and content both come from image. So with
        // image "x", preview null and creationDate null, the result has preview, uri and content
        // all equal to "x", and creationDate equal to "".
        return MediaImageDomainModel(
            id = mediaImageDataModel.id,
            path = mediaImageDataModel.path,
            creationDate = mediaImageDataModel.creationDate.orEmpty(),
            height = mediaImageDataModel.height,
            width = mediaImageDataModel.width,
            preview = mediaImageDataModel.preview ?: mediaImageDataModel.image!!,
            thumbnail = mediaImageDataModel.thumbnail,
            uri = mediaImageDataModel.image!!,
            content = mediaImageDataModel.image!!,
            size = mediaImageDataModel.size,
            mediaProvider = mediaImageDataModel.mediaProvider,
            latitude = mediaImageDataModel.latitude,
            longitude = mediaImageDataModel.longitude,
            place = mediaImageDataModel.place
        )
    }

    /**
     * Every image's media goes through mapMediaImageDataModel, so a single widget image whose
     * media has a null image makes the whole mapWidgetDataModel call throw.
     */
    private fun mapWidgetImageDataModel(widgetImageDataModel: WidgetImageModel): WidgetImageDomainModel {
        return WidgetImageDomainModel(
            widgetImageDataModel.id,
            mapMediaImageDataModel(widgetImageDataModel.mediaImage),
            widgetImageDataModel.productUserImageArea,
            widgetImageDataModel.transformations,
            WidgetImageEditMode.FILTER,
            widgetImageDataModel.isFaceCenteringEnabled,
        )
    }


    /**
     * images is rebuilt into a new mutable list, so adding or removing domain images never changes
     * widgetDataModel.images. canDeleteWidgetFromPrints is derived and is true only when the product
     * type is PRINTS.
     */
    fun mapWidgetDataModel(widgetDataModel: WidgetModel): WidgetDomainModel {
        // widgetMustBeRotated is computed by calling getWidgetMustBeRotated once, at mapping time.
        // The domain model keeps that value even if the source widget changes later.
        return WidgetDomainModel(
            id = widgetDataModel.id,
            quantity = widgetDataModel.quantity,
            images = widgetDataModel.images.map { mapWidgetImageDataModel(it) }.toMutableList(),
            texts = widgetDataModel.texts,
            options = widgetDataModel.options,
            product = widgetDataModel.product,
            userConfigurationId = widgetDataModel.userConfigurationId,
            configurationFileId = widgetDataModel.configurationFileId,
            dataSheet = widgetDataModel.dataSheet,
            widgetMustBeRotated = widgetDataModel.getWidgetMustBeRotated(),
            canDeleteWidgetFromPrints = widgetDataModel.product.productType == ProductType.PRINTS,
            dynamicCommands = widgetDataModel.dynamicCommands,
            addDatePlaceTextSelected = widgetDataModel.addDatePlaceTextSelected,
        )
    }


    /**
     * The arguments are positional, so reordering same-typed parameters in the MediaModel
     * constructor would silently mismap values rather than fail to compile. The domain thumbnail
     * is not passed at all, so it is lost here. Values that were filled in on the way in, such as
     * a preview copied from image or an empty creationDate, come back as those values and not as
     * the original nulls.
     */
    private fun mapMediaImageDomainModel(mediaImageDomainModel: MediaImageDomainModel): MediaModel {
        return MediaModel(
            mediaImageDomainModel.id,
            mediaImageDomainModel.mediaProvider,
            mediaImageDomainModel.path,
            null,
            mediaImageDomainModel.creationDate,
            null,
            mediaImageDomainModel.uri,
            mediaImageDomainModel.height,
            mediaImageDomainModel.width,
            null,
            null,
            mediaImageDomainModel.latitude,
            mediaImageDomainModel.longitude,
            mediaImageDomainModel.content,
            "",
            mediaImageDomainModel.preview,
            mediaImageDomainModel.size,
            mediaImageDomainModel.place
        )
    }

    /**
     * The domain editMode has no target field and is dropped. The reverse mapping always restores
     * it as FILTER.
     */
    private fun mapWidgetImageDomainModel(widgetImageDomainModel: WidgetImageDomainModel): WidgetImageModel {
        return WidgetImageModel(
            id = widgetImageDomainModel.id,
            mediaImage = mapMediaImageDomainModel(widgetImageDomainModel.mediaImage),
            productUserImageArea = widgetImageDomainModel.productUserImageArea,
            transformations = widgetImageDomainModel.transformations,
            isFaceCenteringEnabled = widgetImageDomainModel.isFaceCenteringEnabled,
        )
    }

    /**
     * images becomes a fresh read-only list built by map. Later additions to or removals from the
     * domain widget's mutable images list therefore do not show up in the returned model.
     */
    fun mapWidgetDomainModel(widgetDomainModel: WidgetDomainModel): WidgetModel {
        return WidgetModel(
            id = widgetDomainModel.id,
            quantity = widgetDomainModel.quantity,
            product = widgetDomainModel.product,
            images = widgetDomainModel.images.map { mapWidgetImageDomainModel(it) },
            texts = widgetDomainModel.texts,
            options = widgetDomainModel.options,
            userConfigurationId = widgetDomainModel.userConfigurationId,
            configurationFileId = widgetDomainModel.configurationFileId,
            dataSheet = widgetDomainModel.dataSheet,
            dynamicCommands = widgetDomainModel.dynamicCommands,
            addDatePlaceTextSelected = widgetDomainModel.addDatePlaceTextSelected,
        )
    }
}
