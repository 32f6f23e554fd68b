/*
 * Converts configurator, media and social-profile models into the presentation models that the
 * configurator screens use. It is one stateless object, and the only data its methods share is the
 * fixed list of drag-enabled product types. Most methods copy fields one to one. The widget path
 * is nested: mapWidgetListPresentationModel maps each widget through mapWidgetPresentationModel,
 * which maps each widget image through mapWidgetImagePresentationModel and the toolbar commands
 * through CatalogPresentationModelMapper. The two social-source mappers share the same chain from
 * provider keyword to source type.
 */
package com.norvelio.presentation.configurator

import com.norvelio.core.configurator.LookupProductConfiguratorStepModel
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.WidgetImageModel
import com.norvelio.core.media.MediaProvider
import com.norvelio.domain.configurator.common.domainmodel.WidgetDomainModel
import com.norvelio.domain.configurator.common.domainmodel.WidgetImageDomainModel
import com.norvelio.domain.configurator.common.domainmodel.WidgetListDomainModel
import com.norvelio.domain.media.domainmodel.MediaFileDomainModel
import com.norvelio.domain.media.domainmodel.MediaFolderDomainModel
import com.norvelio.domain.media.domainmodel.MediaImageDomainModel
import com.norvelio.domain.media.domainmodel.MediaProviderDomainModel
import com.norvelio.domain.profile.social.SocialProfileDomainModel
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.model.configurator.WidgetImageEditMode
import com.norvelio.presentation.catalog.CatalogPresentationModelMapper
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.lookuppicker.LookupConfigurationPresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaFilePresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaFolderPresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaImagePresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaPagePresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProviderPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.lookup.WidgetLookupSelectionPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.tutorial.TutorialPresentationModelMapper
import com.norvelio.presentation.info.socialphotos.SocialPhotosSourcePresentationModel
import com.norvelio.presentation.info.socialphotos.SocialPhotosSourceType

/**
 * A singleton that keeps no mutable state, so every method builds a new model only from its
 * arguments and calls can come in any order.
 */
object ConfiguratorPresentationModelMapper {

    /**
     * Product types whose widgets get imageDragEnabled set to true in mapWidgetPresentationModel,
     * and every other type gets false; for example a CALENDARS widget allows dragging, while a
     * type not in this list does not.
     */
    private val productsWithDragEnabled = listOf(ProductType.HOME_DECORS, ProductType.CALENDARS)

    /**
     * Copies the step's lookupName, lookupSegment, ctaLabel and title next to the supplied lookup
     * items, which are passed through as given, so any filtering or ordering must happen before
     * the call; flowId stays null unless the caller passes one.
     */
    fun mapLookupPresentationModel(
        step: LookupProductConfiguratorStepModel,
        lookupItemList: List<ProductLookupModel>,
        flowId: String? = null
    ): LookupConfigurationPresentationModel {
        return LookupConfigurationPresentationModel(
            lookupName = step.lookupName,
            lookupSegment = step.lookupSegment,
            ctaLabel = step.ctaLabel,
            title = step.title,
            productLookupItemList = lookupItemList,
            flowId = flowId
        )
    }

    /**
     * Builds one selection item per product lookup, in the same order, and marks an item selected
     * when the current id equals its id or starts with it. Example: with currentSelectedLookupId
     * "frame-12", items "frame-12" (exact) and "frame" (prefix) both come out selected, while
     * "frame-2" does not, so more than one item can be selected. An empty currentSelectedLookupId
     * selects only items whose id is also empty.
     */
    fun mapWidgetLookupSelectionPresentationModel(
        lookupName: String,
        widgetId: String,
        currentSelectedLookupId: String,
        productLookups: List<ProductLookupModel>
    ): WidgetLookupSelectionPresentationModel {
        return WidgetLookupSelectionPresentationModel(
            lookupName = lookupName,
            widgetId = widgetId,
            items = productLookups.map {
                // A null previewUrl becomes an empty string for imageUrl, and the lookup's name
                // becomes the item description.
                WidgetLookupSelectionPresentationModel.WidgetLookupSelectionItemPresentationModel(
                    id = it.id,
                    imageUrl = it.previewUrl.orEmpty(),
                    description = it.name,
                    selected = currentSelectedLookupId == it.id || currentSelectedLookupId.startsWith(
                        it.id
                    )
                )
            }
        )
    }

    /**
     * Copies the six fields by name; the same construction is repeated inline in
     * mapMediaProviderToSocialSourcePresentationModel, so a field added here must be added there
     * too.
     */
    fun mapMediaProviderDomainModel(domainModel: MediaProviderDomainModel): MediaProviderPresentationModel =
        MediaProviderPresentationModel(
            mediaProvider = domainModel.mediaProvider,
            id = domainModel.id,
            content = domainModel.content,
            name = domainModel.name,
            authProvider = domainModel.authProvider,
            thumbnail = domainModel.thumbnail
        )

    /**
     * Arguments are positional, so their order (id, content, name, itemCount, thumbnail,
     * mediaProvider) must follow the MediaFolderPresentationModel constructor; if two neighbouring
     * parameters of the same type were reordered, values would swap without a compile error.
     */
    fun mapMediaFolderDomainModel(domainFolderModel: MediaFolderDomainModel): MediaFolderPresentationModel =
        MediaFolderPresentationModel(
            domainFolderModel.id,
            domainFolderModel.content,
            domainFolderModel.name,
            domainFolderModel.itemCount,
            domainFolderModel.thumbnail,
            domainFolderModel.mediaProvider
        )

    /**
     * Positional copy of fourteen image fields, from id through place, in the order of the
     * MediaImagePresentationModel constructor; parameters of the same type, such as height and
     * width or latitude and longitude, could be swapped without any compile error.
     */
    fun mapMediaImagesDomainModel(domainModel: MediaImageDomainModel): MediaImagePresentationModel =
        MediaImagePresentationModel(
            domainModel.id,
            domainModel.mediaProvider,
            domainModel.content,
            domainModel.path,
            domainModel.creationDate,
            domainModel.height,
            domainModel.width,
            domainModel.preview,
            domainModel.thumbnail,
            domainModel.uri,
            domainModel.size,
            domainModel.latitude,
            domainModel.longitude,
            domainModel.place
        )

    /**
     * Copies the file's identity, dimensions, creation date and location, and turns a null name
     * into an empty string; selected defaults to false, so a file starts unselected unless the
     * caller passes true.
     */
    fun mapMediaFileDomainModel(domainModel: MediaFileDomainModel, selected: Boolean = false): MediaFilePresentationModel {
        return MediaFilePresentationModel(
            id = domainModel.id,
            mediaProvider = domainModel.mediaProvider,
            content = domainModel.content,
            name = domainModel.name ?: "",
            height = domainModel.height,
            width = domainModel.width,
            selected = selected,
            itemCount = domainModel.itemCount,
            thumbnail = domainModel.thumbnail,
            creationDate = domainModel.creationDate,
            latitude = domainModel.latitude,
            longitude = domainModel.longitude,
        )
    }

    /**
     * Builds a page that holds only the provider's id and media provider, with both trailing list
     * arguments set to empty lists.
     */
    fun mapProviderToPagePresentationModel(mediaProviderPresentationModel: MediaProviderPresentationModel): MediaPagePresentationModel =
        MediaPagePresentationModel(mediaProviderPresentationModel.id, mediaProviderPresentationModel.mediaProvider, emptyList(), emptyList())

    /**
     * Wraps the provider in a new MediaProviderPresentationModel, then passes null, the provider
     * keyword, two empty strings and the domain path as the next positional arguments. The source
     * type is chosen by comparing keywords: FACEBOOK, GPHOTO and FLICKR map to their own types,
     * and any other keyword, including one not recognised, falls through to INSTAGRAM.
     */
    fun mapMediaProviderToSocialSourcePresentationModel(
        domainModel: MediaProviderDomainModel
    ) = SocialPhotosSourcePresentationModel(
        MediaProviderPresentationModel(
            mediaProvider = domainModel.mediaProvider,
            id = domainModel.id,
            content = domainModel.content,
            name = domainModel.name,
            authProvider = domainModel.authProvider,
            thumbnail = domainModel.thumbnail
        ),
        null,
        domainModel.mediaProvider.keyword,
        "",
        "",
        domainModel.path,
        if (domainModel.mediaProvider.keyword == MediaProvider.FACEBOOK.keyword)
            SocialPhotosSourceType.FACEBOOK
        else if(domainModel.mediaProvider.keyword == MediaProvider.GPHOTO.keyword)
            SocialPhotosSourceType.GPHOTO
        else if(domainModel.mediaProvider.keyword == MediaProvider.FLICKR.keyword)
            SocialPhotosSourceType.FLICKR
        else
            SocialPhotosSourceType.INSTAGRAM
    )

    /**
     * Built like the media-provider variant, except that content is always empty and the fourth
     * and fifth positions carry the profile's uid and path. The sixth position is "COLLEGA" when
     * uid is null or empty and "SCOLLEGA" otherwise. The keyword chain to the source type is the
     * same, with INSTAGRAM for any keyword not matched earlier.
     */
    fun mapSocialProfileToSocialSourcePresentationModel(
        domainModel: SocialProfileDomainModel
    ) = SocialPhotosSourcePresentationModel(
        MediaProviderPresentationModel(
            mediaProvider = domainModel.mediaProvider,
            id = domainModel.id,
            content = "",
            name = domainModel.name,
            authProvider = domainModel.authProvider,
            thumbnail = domainModel.thumbnail
        ),
        null,
        domainModel.mediaProvider.keyword,
        domainModel.uid,
        domainModel.path,
        if (domainModel.uid.isNullOrEmpty()) "COLLEGA" else "SCOLLEGA",
        if (domainModel.mediaProvider.keyword == MediaProvider.FACEBOOK.keyword) SocialPhotosSourceType.FACEBOOK
        else if(domainModel.mediaProvider.keyword == MediaProvider.GPHOTO.keyword) SocialPhotosSourceType.GPHOTO
        else if(domainModel.mediaProvider.keyword == MediaProvider.FLICKR.keyword) SocialPhotosSourceType.FLICKR
        else SocialPhotosSourceType.INSTAGRAM
    )

    /**
     * Product type, orientation name and tutorial are read from the first widget only, and later
     * widgets are not consulted for them; the widget list must not be empty, because first()
     * throws NoSuchElementException on an empty list. Tutorial stays null when the first widget's
     * dynamicCommands or its tutorial is null.
     */
    fun mapWidgetListPresentationModel(widgetListDomainModel: WidgetListDomainModel): WidgetListPresentationModel {
        // Every widget is mapped through mapWidgetPresentationModel, so that method's non-null
        // preconditions hold for each widget in the list; the domain's allWidgetChecked is exposed
        // as viewAllWidgetChecked.
        return WidgetListPresentationModel(
            productType = widgetListDomainModel.widgets.first().product.productType,
            canAddImages = widgetListDomainModel.canAddImages,
            canRemoveImages = widgetListDomainModel.canRemoveImages,
            widgets = widgetListDomainModel.widgets.map { widget -> mapWidgetPresentationModel(widget) },
            orientationName = widgetListDomainModel.widgets.first().product.orientationName,
            tutorial = widgetListDomainModel.widgets.first().product.dynamicCommands?.tutorial?.let { TutorialPresentationModelMapper.mapTutorial(it) },
            addDatePlaceTextSelected = widgetListDomainModel.addDatePlaceTextSelected,
            choiceWidgetListChecked = widgetListDomainModel.choiceWidgetListChecked,
            viewAllWidgetChecked = widgetListDomainModel.allWidgetChecked,
            isInEditMode = widgetListDomainModel.isInEditMode,
            numberOfPages = widgetListDomainModel.numberOfPages,
            displayMode = widgetListDomainModel.displayMode
        )
    }

    /**
     * Requires the data sheet to have a non-null productSvgPreview, svgPreviewRawData,
     * svgProductionUrl and svgPreviewUrl, and the widget to have a non-null dynamicCommands,
     * because each is read with !! and a missing one throws NullPointerException. Viewbox origin
     * and size come from the SVG preview, while production output width and height are optional
     * and stay null when productSvgProduction is absent.
     */
    fun mapWidgetPresentationModel(widgetDomainModel: WidgetDomainModel): WidgetPresentationModel {
        // isSvgProduction is true only when the preview URL equals the production URL, and
        // imageDragEnabled is true only for types in productsWithDragEnabled. Texts and options
        // are passed through copy(), so reassigning a field on a presentation item leaves the
        // domain object unchanged, although copy() does not duplicate nested objects.
        return WidgetPresentationModel(
            widgetId = widgetDomainModel.id,
            quantity = widgetDomainModel.quantity,
            publicUnitFormattedPrice = widgetDomainModel.product.publicUnitFormattedPrice,
            publicUnitPrice = widgetDomainModel.product.publicUnitPrice,
            widgetHeight = widgetDomainModel.dataSheet.productSvgPreview!!.viewBoxHeight,
            widgetWidth = widgetDomainModel.dataSheet.productSvgPreview!!.viewBoxWidth,
            svgRawData = widgetDomainModel.dataSheet.svgPreviewRawData!!,
            widgetImages = widgetDomainModel.images.map {
                // The widget's canRemoveImagesFromPhotobook flag is what each image receives as
                // canBeDeleted.
                mapWidgetImagePresentationModel(
                    widgetDomainModel.id,
                    it,
                    widgetDomainModel.widgetMustBeRotated,
                    widgetDomainModel.getCanRemoveImagesFromPhotobook(), widgetDomainModel.product.productType
                )
            },
            widgetTexts = widgetDomainModel.texts.map { it.copy() },
            widgetOptions = widgetDomainModel.options.map { it.copy() },
            widgetMustBeRotated = widgetDomainModel.widgetMustBeRotated,
            selectedWidgetImageId = widgetDomainModel.selectedWidgetImageId,

            dynamicCommands = CatalogPresentationModelMapper.mapToolbarDomain(
                widgetDomainModel.dynamicCommands!!
            ),
            canDeleteWidget = widgetDomainModel.canDeleteWidgetFromPrints,
            queryFilterMap = widgetDomainModel.product.queryFilterMap,
            dataSheetId = widgetDomainModel.dataSheet.id,
            svgId = widgetDomainModel.dataSheet.productSvgPreview!!.id,
            svgUrl = widgetDomainModel.dataSheet.svgProductionUrl!!,
            svgPreviewUrl = widgetDomainModel.dataSheet.svgPreviewUrl,
            svgFileType = widgetDomainModel.dataSheet.svgFileType,
            isSvgProduction = widgetDomainModel.dataSheet.svgPreviewUrl!! == widgetDomainModel.dataSheet.svgProductionUrl,
            productionOutputWidth = widgetDomainModel.dataSheet.productSvgProduction?.productionOutputWidth,
            productionOutputHeight = widgetDomainModel.dataSheet.productSvgProduction?.productionOutputHeight,
            canDeleteImages = widgetDomainModel.getCanRemoveImagesFromPhotobook(),
            canAddImages = widgetDomainModel.getCanAddImages(),
            imageDragEnabled = widgetDomainModel.product.productType in productsWithDragEnabled,
            viewboxOriginX = widgetDomainModel.dataSheet.productSvgPreview!!.viewBoxOriginX,
            viewboxOriginY = widgetDomainModel.dataSheet.productSvgPreview!!.viewBoxOriginY
            )
    }

    /**
     * Flattens one widget image together with values the caller supplies at widget level: widget
     * id, rotation flag, delete permission and product type, none of which the image model holds
     * itself. Image width and height go through toInt, so any fractional part is dropped; for
     * example 1023.9 becomes 1023.
     */
    fun mapWidgetImagePresentationModel(
        widgetId: String,
        widgetImageDomainModel: WidgetImageDomainModel,
        widgetMustBeRotated: Boolean,
        canBeDeleted: Boolean,
        productType: ProductType
    ): WidgetImageModel {
        // isFilterMode is true only when editMode is FILTER, and every other mode gives false. The
        // mask path is null when the user image area has no edit mask, and the area's x and y
        // become its left and top offsets.
        return WidgetImageModel(
            widgetId = widgetId,
            widgetImageId = widgetImageDomainModel.id,
            mediaImageId = widgetImageDomainModel.mediaImage.id,
            imageUri = widgetImageDomainModel.mediaImage.uri,
            imageWidth = widgetImageDomainModel.mediaImage.width.toInt(),
            imageHeight = widgetImageDomainModel.mediaImage.height.toInt(),
            productUserImageAreaId = widgetImageDomainModel.productUserImageArea.id,
            productUserImageAreaHeight = widgetImageDomainModel.productUserImageArea.height,
            productUserImageAreaWidth = widgetImageDomainModel.productUserImageArea.width,
            productUserImageAreaLeft = widgetImageDomainModel.productUserImageArea.x,
            productUserImageAreaTop = widgetImageDomainModel.productUserImageArea.y,
            widgetMustBeRotated = widgetMustBeRotated,
            filter = widgetImageDomainModel.transformations.filter,

            crop = widgetImageDomainModel.transformations.crop,
            isFilterMode = widgetImageDomainModel.editMode == WidgetImageEditMode.FILTER,
            imageMaskPathData = widgetImageDomainModel.productUserImageArea.productUserImageEditMask?.pathData,
            imageCreationDate = widgetImageDomainModel.mediaImage.creationDate,
            imageLatitude = widgetImageDomainModel.mediaImage.latitude,
            imageLongitude = widgetImageDomainModel.mediaImage.longitude,
            mediaProvider = widgetImageDomainModel.mediaImage.mediaProvider,
            isFaceCenteringEnabled = widgetImageDomainModel.isFaceCenteringEnabled,
            canBeDeleted = canBeDeleted, productType = productType
        )
    }
}
