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

object ConfiguratorPresentationModelMapper {

    /**
     * Only these product types get isDragEnabled. Any other type, including ones added later,
     * stays non-draggable unless it is listed here.
     */
    private val productsWithDragEnabled = listOf(ProductType.HOME_DECORS, ProductType.CALENDARS)

    /**
     * flowId is optional and is passed through unchanged. It stays null when the lookup is not
     * part of a flow.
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
            items = lookupItemList,
            flowId = flowId
        )
    }

    /**
     * An option counts as selected when its id equals the current id or is a prefix of it. For
     * example, a current id "A4_matte" selects option "A4". Because of the prefix match, more than
     * one option can be marked selected when option ids prefix one another.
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
            options = productLookups.map {
                WidgetLookupSelectionPresentationModel.WidgetLookupSelectionItemPresentationModel(
                    name = it.id,
                    imageUrl = it.previewUrl.orEmpty(),
                    title = it.name,
                    selected = currentSelectedLookupId == it.id || currentSelectedLookupId.startsWith(
                        it.id
                    )
                )
            }
        )
    }

    fun mapMediaProviderDomainModel(domainModel: MediaProviderDomainModel): MediaProviderPresentationModel =
        MediaProviderPresentationModel(
            mediaProvider = domainModel.mediaProvider,
            id = domainModel.id,
            content = domainModel.content,
            provider = domainModel.name,
            authProvider = domainModel.authProvider,
            thumbnail = domainModel.thumbnail
        )

    fun mapMediaFolderDomainModel(domainFolderModel: MediaFolderDomainModel): MediaFolderPresentationModel =
        MediaFolderPresentationModel(
            domainFolderModel.id,
            domainFolderModel.content,
            domainFolderModel.name,
            domainFolderModel.itemCount,
            domainFolderModel.thumbnail,
            domainFolderModel.mediaProvider
        )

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
     * A null name becomes an empty title, so the title is never null. selected defaults to false,
     * so callers that need a preselected file must pass it in.
     */
    fun mapMediaFileDomainModel(domainModel: MediaFileDomainModel, selected: Boolean = false): MediaFilePresentationModel {
        return MediaFilePresentationModel(
            id = domainModel.id,
            mediaProvider = domainModel.mediaProvider,
            content = domainModel.content,
            title = domainModel.name ?: "",
            height = domainModel.height,
            width = domainModel.width,
            selected = selected,
            itemCount = domainModel.itemCount,
            thumbnail = domainModel.thumbnail,
            date = domainModel.creationDate,
            latitude = domainModel.latitude,
            longitude = domainModel.longitude,
        )
    }

    /**
     * A new page starts with both lists empty and takes only the provider's id and media provider.
     * Its content is filled later.
     */
    fun mapProviderToPagePresentationModel(mediaProviderPresentationModel: MediaProviderPresentationModel): MediaPagePresentationModel =
        MediaPagePresentationModel(mediaProviderPresentationModel.id, mediaProviderPresentationModel.mediaProvider, emptyList(), emptyList())

    /**
     * The source type is picked by comparing provider keywords. Any keyword other than Facebook,
     * Google Photos or Flickr falls back to INSTAGRAM, so a newly added provider is shown as
     * Instagram until it gets its own branch. The arguments are positional, so their order must
     * follow the constructor.
     */
    fun mapMediaProviderToSocialSourcePresentationModel(
        domainModel: MediaProviderDomainModel
    ) = SocialPhotosSourcePresentationModel(
        MediaProviderPresentationModel(
            mediaProvider = domainModel.mediaProvider,
            id = domainModel.id,
            content = domainModel.content,
            provider = domainModel.name,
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
     * Profiles carry no content, so an empty string is passed. The literal in the sixth argument
     * depends only on whether uid is null or empty. The source type uses the same keyword fallback
     * to INSTAGRAM as the provider mapping above.
     */
    fun mapSocialProfileToSocialSourcePresentationModel(
        domainModel: SocialProfileDomainModel
    ) = SocialPhotosSourcePresentationModel(
        MediaProviderPresentationModel(
            mediaProvider = domainModel.mediaProvider,
            id = domainModel.id,
            content = "",
            provider = domainModel.name,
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
     * Product type, orientation and tutorial come only from the first widget, so all widgets in
     * the list are taken to share one product. first() throws NoSuchElementException on an empty
     * widget list, so callers must pass at least one widget.
     */
    fun mapWidgetListPresentationModel(widgetListDomainModel: WidgetListDomainModel): WidgetListPresentationModel {
        return WidgetListPresentationModel(
            productType = widgetListDomainModel.widgets.first().product.productType,
            canAddImagesFromPrints = widgetListDomainModel.canAddImages,
            canRemoveImagesFromPhotobook = widgetListDomainModel.canRemoveImages,
            widgets = widgetListDomainModel.widgets.map { widget -> mapWidgetPresentationModel(widget) },
            orientationName = widgetListDomainModel.widgets.first().product.orientationName,
            versionTutorialUsageModel = widgetListDomainModel.widgets.first().product.dynamicCommands?.tutorial?.let { TutorialPresentationModelMapper.mapTutorial(it) },
            addDatePlaceTextSelected = widgetListDomainModel.addDatePlaceTextSelected,
            choiceWidgetListChecked = widgetListDomainModel.choiceWidgetListChecked,
            allWidgetChecked = widgetListDomainModel.allWidgetChecked,
            inEditMode = widgetListDomainModel.isInEditMode,
            numberOfPages = widgetListDomainModel.numberOfPages,
            displayMode = widgetListDomainModel.displayMode
        )
    }

    /**
     * Every !! here throws a NullPointerException when the value is null. A widget can be mapped
     * only once its data sheet has an SVG preview, raw preview data, production URL and preview
     * URL, and it has dynamic commands. The two production sizes are the only data sheet values
     * allowed to stay null.
     */
    fun mapWidgetPresentationModel(widgetDomainModel: WidgetDomainModel): WidgetPresentationModel {
        return WidgetPresentationModel(
            id = widgetDomainModel.id,
            quantity = widgetDomainModel.quantity,
            prettyPrice = widgetDomainModel.product.publicUnitFormattedPrice,
            price = widgetDomainModel.product.publicUnitPrice,
            viewBoxHeight = widgetDomainModel.dataSheet.productSvgPreview!!.viewBoxHeight,
            viewBoxWidth = widgetDomainModel.dataSheet.productSvgPreview!!.viewBoxWidth,
            svgPreviewRawData = widgetDomainModel.dataSheet.svgPreviewRawData!!,
            images = widgetDomainModel.images.map {
                // The widget's canRemoveImagesFromPhotobook flag is what each image receives as
                // canBeDeleted, and it ends up as productCanBeDeleted.
                mapWidgetImagePresentationModel(
                    widgetDomainModel.id,
                    it,
                    widgetDomainModel.widgetMustBeRotated,
                    widgetDomainModel.canRemoveImagesFromPhotobook, widgetDomainModel.product.productType
                )
            },
            texts = widgetDomainModel.texts.map { it.copy() },
            options = widgetDomainModel.options.map { it.copy() },
            widgetMustBeRotated = widgetDomainModel.widgetMustBeRotated,
            selectedImageId = widgetDomainModel.selectedWidgetImageId,

            productButtonsDynamicPresentationModel = CatalogPresentationModelMapper.mapToolbarDomain(
                widgetDomainModel.dynamicCommands!!
            ),
            canBeDeleted = widgetDomainModel.canDeleteWidgetFromPrints,
            queryFilterKeyword = widgetDomainModel.product.queryFilterMap,
            dataSheetId = widgetDomainModel.dataSheet.id,
            svgProductionId = widgetDomainModel.dataSheet.productSvgPreview!!.id,
            svgProductionUrl = widgetDomainModel.dataSheet.svgProductionUrl!!,
            svgPreviewUrl = widgetDomainModel.dataSheet.svgPreviewUrl,
            svgFileType = widgetDomainModel.dataSheet.svgFileType,
            svgPreviewUrlEqualsSvgProductionUrl = widgetDomainModel.dataSheet.svgPreviewUrl!! == widgetDomainModel.dataSheet.svgProductionUrl,
            productionPrintWidth = widgetDomainModel.dataSheet.productSvgProduction?.productionOutputWidth,
            productionPrintHeight = widgetDomainModel.dataSheet.productSvgProduction?.productionOutputHeight,
            canRemoveImagesFromPhotobook = widgetDomainModel.canRemoveImagesFromPhotobook,
            canAddImagesFromPrints = widgetDomainModel.canAddImages,
            isDragEnabled = widgetDomainModel.product.productType in productsWithDragEnabled,
            offsetX = widgetDomainModel.dataSheet.productSvgPreview!!.viewBoxOriginX,
            offsetY = widgetDomainModel.dataSheet.productSvgPreview!!.viewBoxOriginY
            )
    }

    /**
     * Width and height are converted with toInt(), which truncates rather than rounds.
     * faceCroppedEnabled is true only for the FILTER edit mode. maskPathData stays null when the
     * image area has no edit mask.
     */
    fun mapWidgetImagePresentationModel(
        widgetId: String,
        widgetImageDomainModel: WidgetImageDomainModel,
        widgetMustBeRotated: Boolean,
        canBeDeleted: Boolean,
        productType: ProductType
    ): WidgetImageModel {
        return WidgetImageModel(
            widgetId = widgetId,
            id = widgetImageDomainModel.id,
            publicMediaImageId = widgetImageDomainModel.mediaImage.id,
            srcPublicMediaImageUrl = widgetImageDomainModel.mediaImage.uri,
            userImageWidth = widgetImageDomainModel.mediaImage.width.toInt(),
            userImageHeight = widgetImageDomainModel.mediaImage.height.toInt(),
            productUserImageId = widgetImageDomainModel.productUserImageArea.id,
            productUserImageAreaHeight = widgetImageDomainModel.productUserImageArea.height,
            productUserImageAreaWidth = widgetImageDomainModel.productUserImageArea.width,
            productUserImageAreaX = widgetImageDomainModel.productUserImageArea.x,
            productUserImageAreaY = widgetImageDomainModel.productUserImageArea.y,
            widgetMustBeRotated = widgetMustBeRotated,
            filter = widgetImageDomainModel.transformations.filter,

            crop = widgetImageDomainModel.transformations.crop,
            faceCroppedEnabled = widgetImageDomainModel.editMode == WidgetImageEditMode.FILTER,
            maskPathData = widgetImageDomainModel.productUserImageArea.productUserImageEditMask?.pathData,
            createdAt = widgetImageDomainModel.mediaImage.creationDate,
            latitude = widgetImageDomainModel.mediaImage.latitude,
            longitude = widgetImageDomainModel.mediaImage.longitude,
            mediaProvider = widgetImageDomainModel.mediaImage.mediaProvider,
            isFaceCenteringEnabled = widgetImageDomainModel.isFaceCenteringEnabled,
            productCanBeDeleted = canBeDeleted, productType = productType
        )
    }
}
