package com.norvelio.model.catalog

import com.norvelio.core.media.MediaGalleryItem
import com.norvelio.remote.catalog.remotemodel.DynamicPersonalizationRemoteModel

object CatalogModelMapper {
    private const val GALLERY_ITEM_TYPE_IMAGE = "tutorial_image"
    private const val GALLERY_ITEM_TYPE_VIDEO = "tutorial_video_url"
    private const val GALLERY_ITEM_TYPE_GIF = "tutorial_gif"

    /**
     * Missing remote fields become empty strings or an empty button list, so callers need no null
     * checks. The tutorial stays null when the remote model has none.
     */
    fun mapProductButtonsRemoteModel(model: DynamicPersonalizationRemoteModel): ProductDynamicCommandsModel {
        return ProductDynamicCommandsModel(
            id = model.id?.toString() ?: "",
            configurationFilesUrl = model.configurationFilesUrl ?: "",
            data = model.buttons?.let { mapButtonItemRemote(it) } ?: emptyList(),
            name = model.name ?: "",
            productConfigurationsUrl = model.productConfigurationsUrl ?: "",
            productType = model.productType ?: "",
            userConfigurationUrl = model.userConfigurationsUrl ?: "",
            tutorial = model.tutorial?.let(::mapTutorial)
        )
    }

    private fun mapButtonItemRemote(buttons: List<DynamicPersonalizationRemoteModel.Button>): List<ProductDynamicCommandItemModel> {
        return buttons.map {
            ProductDynamicCommandItemModel(
                id = it.id.toString(),
                code = it.code,
                icon = it.icon,
                lookupUrl = it.lookupUrl ?: "",
                title = it.title ?: "",
                type = it.type ?: "",
                showPrices = it.showPrices ?: false
            )
        }
    }

    private fun mapTutorial(tutorial: DynamicPersonalizationRemoteModel.Tutorial): ProductDynamicCommandsModel.Tutorial {
        return ProductDynamicCommandsModel.Tutorial(
            header = tutorial.header ?: "",
            galleryItems = tutorial.items?.filter {
                // Only items of the three known tutorial types are kept. Any other type, or a
                // missing type, is dropped, so every item reaching the map below has one of these
                // types.
                it.type != null && it.type == GALLERY_ITEM_TYPE_IMAGE || it.type == GALLERY_ITEM_TYPE_VIDEO || it.type == GALLERY_ITEM_TYPE_GIF
            }?.map {
                ProductDynamicCommandsModel.Tutorial.Item(
                    title = it.value?.title ?: "",
                    description = it.value?.description ?: "",
                    mediaItem = when (it.type!!) {
                        // GIFs are shown as plain images and need no video player.
                        GALLERY_ITEM_TYPE_IMAGE, GALLERY_ITEM_TYPE_GIF -> MediaGalleryItem.Image(
                            url = it.value?.url ?: ""
                        )
                        GALLERY_ITEM_TYPE_VIDEO -> MediaGalleryItem.Video(
                            url = it.value?.url ?: "",
                            loop = it.value?.loop ?: true,
                            autoplay = it.value?.autoplay ?: true
                        )
                        else -> throw Error("type not supported")
                    }
                )
            } ?: emptyList()
        )
    }
}
