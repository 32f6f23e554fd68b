/*
 * Runs the configurator's image picker screen by reacting to two state streams: one from the media
 * store and one from the configurator store. The view sends events, and these become calls on the
 * media store. The media store replies with new states, which onMediaStoreStateChange turns into a
 * bound presentation model, a toast, a zoom view or navigation. A confirmed selection asks the
 * configurator store for the next step, and a changed widget then leads to the widget list screen.
 * Back presses go to the media store's path handling first, and the base presenter's back
 * navigation runs only when the media store says so.
 */
package com.norvelio.presentation.configurator.common.imagepicker

import android.widget.Toast
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.configurator.MediaProductConfiguratorStepModel
import com.norvelio.core.configurator.PersonalizeProductConfiguratorStepModel
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaSelectionType
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.configurator.common.ProductConfiguratorState
import com.norvelio.domain.configurator.common.ProductConfiguratorStoreInterface
import com.norvelio.domain.media.MediaContentTypes
import com.norvelio.domain.media.MediaState
import com.norvelio.domain.media.MediaStoreInterface
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.routing.RouteProviderInterface
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.configurator.ConfiguratorPresentationModelMapper
import com.norvelio.presentation.configurator.common.BaseProductConfiguratorPresenter
import com.norvelio.presentation.configurator.common.mediaproviders.MediaFilePresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaImageZoomPresentationModel

class ImagePickerPresenter(
    private val selectionType: MediaSelectionType,
    view: ImagePickerViewInterface,
    store: ProductConfiguratorStoreInterface,
    private val mediaStore: MediaStoreInterface,
    profileStore: ProfileStoreInterface,
    checkoutStore: CheckoutStoreInterface,
    authStore: AuthStoreInterface,
    router: RouterInterface,
    routerProvider: RouteProviderInterface,
    schedulerProvider: SchedulerProviderInterface,
) : BaseProductConfiguratorPresenter<
    ImagePickerPresentationModel,
    ImagePickerEventModel,
    ImagePickerViewInterface>(view, router, routerProvider, store, profileStore, checkoutStore, authStore, schedulerProvider) {

    private fun onMediaStoreStateChange(state: MediaState) {
        // This runs before the branch on every emission, so the loading flag is cleared by any
        // state other than these two.
        view.loading = state is MediaState.SelectingAllImages || state is MediaState.LoadingState
        when (state) {
            is MediaState.Error -> {
                onError(state.error)
            }
            is MediaState.ImageSelectionConfirmed -> {
                // This only moves the configurator on from the media step; the result comes back
                // later through onStoreStateChange.
                store.fetchNextProductConfiguratorStep(MediaProductConfiguratorStepModel)
            }
            is MediaState.MediaListState ->
                if ((state.mediaFolderList.isNotEmpty() && state.mediaFileList.isEmpty()) ||
                    state.contentTypes == MediaContentTypes.MEDIAFOLDERS
                ) {
                    // A level with folders but no files, or a state marked as showing folders, is
                    // not drawn here; super.navigateBack is called directly because this class's
                    // own navigateBack would loop back into the media store.
                    Logger.logDebugMessage("Navigate Back To Folder View")
                    super.navigateBack()
                } else {
                    val mediaFilePresentationModels: MutableList<MediaFilePresentationModel> =
                        state.mediaFileList.map {
                            ConfiguratorPresentationModelMapper.mapMediaFileDomainModel(it)
                        }.map {
                            it.copy(
                                selected = state.selectedImages.any { image -> image.id == it.id },
                                selectionLocked = state.lockedImages.any { image -> image.id == it.id }
                            )
                        }.toMutableList()
                    val selectedImagesSize = state.selectedImages.size
                    // With min 1 and max 5, three selected images allow confirming, while zero or
                    // six do not; the selection-type rules below may then change this.
                    var canConfirm =
                        selectedImagesSize >= state.minSelectableImages && selectedImagesSize <= state.maxSelectableImages
                    when (selectionType) {
                        // Replacing a picture needs exactly one new, not locked, selection
                        MediaSelectionType.PICTURE_REPLACE -> {
                            // This replaces the range check entirely, so min and max play no part
                            // when replacing.
                            canConfirm = mediaFilePresentationModels.count { !it.selectionLocked && it.selected } == 1
                        }
                        // Adding pictures needs at least one selection beyond the locked ones
                        MediaSelectionType.ADD_PICTURE -> {
                            // With two locked and two selected images this gives false; a third
                            // selection within the range makes it true.
                            canConfirm = canConfirm && state.selectedImages.size > state.lockedImages.size
                        }
                        else -> {}
                    }

                    // The stateInfo snapshot stores the list state in the bound model so it can
                    // come back later inside a CheckReloadCurrentPicker event.
                    val presentationModel = ImagePickerPresentationModel(
                        folderName = state.currentFolderName?:"",
                        selectedImagesNumber = selectedImagesSize,
                        maxSelectableImages = state.maxSelectableImages,
                        minSelectableImages = state.minSelectableImages,
                        fileList = mediaFilePresentationModels,
                        confirmSelectionEnabled = canConfirm,
                        stateInfo = StateInfo(state, state.currentPath),
                        canSelectImage = state.canSelectImage
                    )
                    view.bind(presentationModel)
                }
            is MediaState.ImagesNotEnoughToConfirm -> {
                // The message text is fixed, and the toast uses the context of the view's
                // underlying Android view.
                Toast.makeText(view.view.context, "Images not enough to proceed", Toast.LENGTH_SHORT).show()
            }
            is MediaState.FolderRootReached -> {
                super.navigateBack()
            }
            is MediaState.ViewImageForZoom -> {
                // The zoom model carries the image id, its uri and whether it is selected, and it
                // is shown without going through bind.
                view.showZoomImage(
                    MediaImageZoomPresentationModel(
                        state.mediaImage.id,
                        state.mediaImage.uri,
                        state.selected,
                        0
                    )
                )
            }
            is MediaState.BackToFoldersCompleted -> {
                // Leaving the folder tree returns to the media providers route instead of backing
                // out of the configurator.
                navigate("configurator/media-providers")
            }
            else -> {}
        }
    }

    override fun onStoreStateChange(state: ProductConfiguratorState) {
        when {
            // Only a picture replace that leads to the personalize step updates the widget list in
            // place; other next-step changes fall through to the base handling.
            state is ProductConfiguratorState.NextStepChanged && state.step is PersonalizeProductConfiguratorStepModel &&
                    state.selType == MediaSelectionType.PICTURE_REPLACE -> store.updateWidgetListOnImageReplace()
            // This closes the picker and passes the widget's product type to the widget list
            // route.
            state is ProductConfiguratorState.WidgetChanged -> navigateAndCloseCurrent(
                "configurator/widget-list",
                hashMapOf("productType" to state.widget.product.productType.value)
            )
            else -> super.onStoreStateChange(state)
        }
    }

    override fun subscribeStoreStateObservable() {
        // The base subscription comes first; the media stream is then gated by
        // emitWhenPresenterIsActive, its errors go to onError, and it is disposed with the
        // presenter's other subscriptions.
        super.subscribeStoreStateObservable()
        mediaStore
            .stateObservable
            .emitWhenPresenterIsActive()
            .subscribe(
                {
                    onMediaStoreStateChange(it)
                },
                {
                    onError(it)
                }
            )
            .addToDisposable()
    }

    fun reloadCurrentPicker() {
        // The view handles the check; a CheckReloadCurrentPicker event it sends is handled in
        // onViewEvent.
        view.checkState()
    }

    fun loadData() {
        // Nothing is returned here; the list arrives as a media state through the subscription.
        mediaStore.fetchMediaList()
        mediaStore.logImagePicker()
    }

    override fun onViewEvent(eventModel: ImagePickerEventModel) {
        // Base handling runs first, then each known event maps to one media store call, and any
        // other event is ignored here.
        super.onViewEvent(eventModel)
        when (eventModel) {
            is ImagePickerEventModel.SelectionCompleted -> {
                mediaStore.confirmImagesSelection()
            }
            is ImagePickerEventModel.SelectImage -> {
                // Without its presentation model, the image is selected by id alone.
                mediaStore.selectImage(eventModel.fileId, eventModel.mediaFilePresentationModel?.let { ImagePickerModelMapper.getMediaModelMapper(remoteModel = it) })
            }
            is ImagePickerEventModel.ZoomImage -> {
                mediaStore.zoomImage(eventModel.fileId, eventModel.selected)
            }
            is ImagePickerEventModel.DeselectImage -> {
                mediaStore.deselectImage(eventModel.fileId)
            }
            is ImagePickerEventModel.SelectAllImagesRequested -> {
                mediaStore.selectAllImages(eventModel.mediaFilePresentationModelList.map { ImagePickerModelMapper.getMediaModelMapper(it) })
            }
            is ImagePickerEventModel.DeselectAllImagesRequested -> {
                mediaStore.deselectAllImages(eventModel.unselectableIds)
            }
            is ImagePickerEventModel.CheckReloadCurrentPicker -> {

                // A null stateInfo skips the reload; otherwise every field of the saved snapshot
                // goes back to the media store.
                eventModel.stateInfo?.let {
                    mediaStore.checkReloadCurrentPicker((eventModel.stateInfo.mediaFolderList),
                            eventModel.stateInfo.mediaFileList,
                        eventModel.stateInfo.lockedImages,
                        eventModel.stateInfo.pictureReplaceInfo,
                        eventModel.stateInfo.currentFolderName,
                        eventModel.stateInfo.currentPath )
                }
            }
           is ImagePickerEventModel.FecthImagesForPagination -> {
                // Pagination uses the same call as the first load, so the media store decides
                // which page comes next.
                mediaStore.fetchMediaList()

            }

            else -> {}
        }
    }

    override fun navigateBack() {
        // The media store answers with FolderRootReached or a folder list state, and each of these
        // leads to the base back navigation.
        mediaStore.backOnCurrentPath()
    }
}
