/*
 * Runs the media-picking step of the product configurator by turning media store states and view
 * events into view updates, store calls and navigation. It listens to the configurator, media,
 * profile and auth stores. The usual chain starts when a provider list change binds the tabs and
 * asks the configurator for selection limits. MediaSelectionConstraintsFetched then triggers
 * fetchMediaList, and the resulting MediaListState fills the page and the confirm button. Back
 * presses go through the media store's folder path first. The configurator only moves to its
 * previous step, or the screen pops, once the root is reached.
 */
package com.norvelio.presentation.configurator.common.mediaproviders

import android.util.Log
import android.widget.Toast
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.configurator.MediaProductConfiguratorStepModel
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaSelectionType
import com.norvelio.domain.auth.AuthState
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.auth.domainmodel.AuthFlowContext
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.common.BaseManagedError
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.configurator.common.ProductConfiguratorState
import com.norvelio.domain.configurator.common.ProductConfiguratorStoreInterface
import com.norvelio.domain.media.MediaState
import com.norvelio.domain.media.MediaStoreInterface
import com.norvelio.domain.media.domainmodel.MediaFileDomainModel
import com.norvelio.domain.media.domainmodel.MediaFolderDomainModel
import com.norvelio.domain.media.domainmodel.MediaImageDomainModel
import com.norvelio.domain.media.domainmodel.MissingAuthError
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.domain.profile.domainmodel.ConnectToSocialExtraDataModel
import com.norvelio.domain.profile.domainmodel.ConnectToSocialModel
import com.norvelio.presentation.common.routing.RouteProviderInterface
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.configurator.ConfiguratorPresentationModelMapper
import com.norvelio.presentation.configurator.common.BaseProductConfiguratorPresenter

open class MediaProvidersPresenter(
    private val selectionType: MediaSelectionType,
    view: MediaProvidersViewInterface,
    store: ProductConfiguratorStoreInterface,
    private val mediaStore: MediaStoreInterface,
    profileStore: ProfileStoreInterface,
    checkoutStore: CheckoutStoreInterface,
    authStore: AuthStoreInterface,
    router: RouterInterface,
    routeProvider: RouteProviderInterface,
    schedulerProvider: SchedulerProviderInterface
    ): BaseProductConfiguratorPresenter<MediaProvidersPresentationModel, MediaProvidersEventModel, MediaProvidersViewInterface>(
    view, router, routeProvider, store, profileStore, checkoutStore, authStore, schedulerProvider) {

    /**
     * Set when the user starts a login and never cleared here, so every later
     * checkRefreshPostLogin call refetches.
     */
    private var loginStarted: Boolean = false
    /**
     * Set when a folder opens, for the same refetch in checkRefreshPostLogin.
     */
    private var folderOpened: Boolean = false

    /**
     * Single dispatcher for media store states; each state maps to at most one view update, store
     * call or navigation.
     */
    private fun onMediaStoreStateChange(state: MediaState) {
        // This runs before the branch, so any state other than LoadingState, including errors,
        // clears the loading indicator.
        view.loading = state is MediaState.LoadingState
        when (state) {
            is MediaState.DoNothing -> { }
            is MediaState.MediaListState -> {
                Logger.logDebugMessage("media MediaProvidersPresenter")
                // The selected count is taken from the selected list's size, so bindPage gets both
                // the list and its length.
                bindPage(
                        state.mediaFolderList,
                        state.mediaFileList,
                        state.selectedImages,
                        state.lockedImages,
                        state.selectedImages.size,
                        state.maxSelectableImages,
                        state.minSelectableImages)
            }
            is MediaState.BackToFoldersCompleted -> store.rebuildWidgetList()
            is MediaState.UpdateCurrentPathCompleted -> {
                folderOpened = true
                // The mode passed to the picker comes from the state, not from this presenter's
                // selectionType.
                val params = mapOf("mediaSelectionMode" to state.selectionType.name)
                navigate("configurator/image-picker", params)
            }
            is MediaState.FolderRootReached -> {
                // In DEFAULT mode the folder root means leaving the step, so the configurator goes
                // back a step. Other modes, like ResetImageSelectionCompleted below, call
                // super.navigateBack, because this class's own override would just walk the folder
                // path again.
                if (selectionType == MediaSelectionType.DEFAULT)
                    store.fetchPreviousProductConfiguratorStep()
                else super.navigateBack()
            }
            is MediaState.ResetImageSelectionCompleted -> super.navigateBack()
            is MediaState.ImageSelectionConfirmed -> store.fetchNextProductConfiguratorStep(MediaProductConfiguratorStepModel)
            is MediaState.ImagesNotEnoughToConfirm -> Toast.makeText(view.view.context, "Images not enough to proceed", Toast.LENGTH_SHORT).show()
            is MediaState.MediaProviderListChanged -> {
                // Binding the tabs also asks for selection limits; their arrival in
                // onStoreStateChange starts the media list fetch.
                view.bindProviders(state.providers.map{ConfiguratorPresentationModelMapper.mapMediaProviderDomainModel(it)}, state.currentProvider)
                store.fetchMediaSelectionConstraints()
            }
            is MediaState.MediaLocalProviderListChanged -> {
                // Local providers take the same path as remote ones: bind the tabs, then fetch the
                // limits that lead to the list.
                view.bindProviders(state.providers.map{ConfiguratorPresentationModelMapper.mapMediaProviderDomainModel(it)}, state.currentProvider)
                store.fetchMediaSelectionConstraints()
            }
            is MediaState.UpdateGoogleLoginCompleted -> {
                // The view decides from the provider whether a login is still needed.
                view.checkLogin(state.mediaProvider)
            }
            is MediaState.FacebookAccessLoginCompleted -> view.checkLoginFacebook(state.accessToken,state.mediaProvider)
            is MediaState.MediaProviderChanged -> {
                view.checkLogin(state.mediaProvider)
            }
            is MediaState.Error -> onError(state.error)
            is MediaState.ManagedError -> handleManagerError(state.managedError)
            is MediaState.Ready -> mediaStore.resetProviderSelection()
            is MediaState.SocialLoginRequested -> {
                view.checkLogin(state.mediaProvider)
                // Only logged; the endpoint is not used to start the login here.
                Logger.logDebugMessage("social login requested with endpoint ${state.authEndpoint}")
            }
            is MediaState.MediaProviderChanged -> {
                mediaStore.fetchMediaList()
            }
            else -> {}
        }
    }

    /**
     * Super runs first so shared configurator handling happens before these step-specific
     * reactions.
     */
    override fun onStoreStateChange(state: ProductConfiguratorState) {
        super.onStoreStateChange(state)
        when(state) {
            is ProductConfiguratorState.MediaSelectionConstraintsFetched -> mediaStore.fetchMediaList()
            is ProductConfiguratorState.PreviousStepChanged -> {
                // Going back clears the picked images; the store answers with
                // ResetImageSelectionCompleted, which pops the screen.
                mediaStore.resetImageSelection()
            }
            is ProductConfiguratorState.WidgetChanged -> {
                // The widget list screen receives the product type as its only parameter.
                val params = hashMapOf<String, String>().apply {
                    this["productType"] = state.widget.product.productType.value
                }
                navigateAndCloseCurrent("configurator/widget-list", params)
            }
            else -> {}
        }
    }

    /**
     * Keeps the base subscriptions and adds the media store stream to the same disposable set;
     * stream errors go to onError.
     */
    override fun subscribeStoreStateObservable() {
        super.subscribeStoreStateObservable()
        addToDisposable(mediaStore
            .stateObservable
            .emitWhenPresenterIsActive()
            .subscribe(
                { onMediaStoreStateChange(it) },
                { onError(it) }
            )
        )
    }

    /**
     * Overrides without calling super; only auth errors reach the view, and the flow-context
     * update asked for by handleManagerError is ignored.
     */
    override fun onAuthStoreStateChange(state: AuthState) {
        when (state) {
            is AuthState.ErrorState -> onError(state.error)
            is AuthState.FlowContextUpdated -> { }
            else -> {}
        }
    }

    override fun onProfileStoreStateChange(state: ProfileState) {
        super.onProfileStoreStateChange(state)
        // Any profile state that implements LoadingStateInterface shows the loading indicator; any
        // other clears it.
        view.loading = state is LoadingStateInterface
        when (state) {
            is ProfileState.ConnectToSocialCompleted-> {
                mediaStore.fetchMediaList()
            }
            is ProfileState.DisconnectToSocialCompleted -> {
                // After a social account is unlinked, the provider list is reloaded instead of the
                // media list.
                mediaStore.fetchCompleteSocialList()
            }
            else -> {}
        }
    }

    /**
     * A missing-auth error is not shown to the user; it sets the auth flow context to media
     * selection.
     */
    private fun handleManagerError(error: BaseManagedError) {
        when (error) {
            is MissingAuthError -> authStore.updateFlowContext(AuthFlowContext.MEDIA_SELECTION)
            else -> onError(error)
        }
    }

    override fun onViewEvent(eventModel: MediaProvidersEventModel) {
        super.onViewEvent(eventModel)
        when(eventModel) {
            is MediaProvidersEventModel.FolderSelection -> {
                // The store's UpdateCurrentPathCompleted reply opens the image picker for that
                // folder.
                mediaStore.updateCurrentPath(eventModel.folderId, eventModel.folderName)
            }
            is MediaProvidersEventModel.TabSelection -> {
                mediaStore.updateMediaProvider(eventModel.mediaProvider)
            }
            is MediaProvidersEventModel.SelectionCompleted -> {
                // The result comes back as ImageSelectionConfirmed, which advances the
                // configurator, or ImagesNotEnoughToConfirm, which shows a toast.
                mediaStore.confirmImagesSelection()
            }
            is MediaProvidersEventModel.SocialLoginCompleted -> {
                Log.d("test","fetch media list....")
                mediaStore.fetchMediaList()
            }
            is MediaProvidersEventModel.ConnectToSocialLogin -> {
                Logger.logDebugMessage("login ConnectToSocialLogin call store connectUserToSocial")
                // Copies the token fields from the event's nested data into the profile model;
                // ConnectToSocialCompleted then refetches the media list.
                profileStore.connectUserToSocial(ConnectToSocialModel(
                        ConnectToSocialExtraDataModel(
                                eventModel.extraData.extraData.access_token,
                                eventModel.extraData.extraData.token_type,
                                eventModel.extraData.extraData.expires,
                                eventModel.extraData.extraData.id),
                        eventModel.extraData.provider,
                        eventModel.extraData.uid)
            )}
            is MediaProvidersEventModel.StartLogin -> {
                // Recorded before leaving so the list is refetched when this screen is shown
                // again.
                loginStarted = true
                navigate("auth/providers")
            }
            is MediaProvidersEventModel.GoogleLoginCompleted -> {
                // The store's answer, UpdateGoogleLoginCompleted, sends the provider back to
                // view.checkLogin.
                mediaStore.updateGoogleLoginServerAuthCode(eventModel.serverAuthCode)
            }
            is MediaProvidersEventModel.FacebookLoginCompleted -> {
                mediaStore.facebookSigninAccessToken(eventModel.token)
            }
            is MediaProvidersEventModel.FetchMediaList -> {
                mediaStore.fetchMediaList()
            }
            else -> {}
        }
    }

    fun onSocialLoginCompleted() {

    }

    /**
     * Binds the folder list and the confirm-button state; the file list parameter is not used in
     * this method.
     */
    private fun bindPage(folderList: List<MediaFolderDomainModel>,
                         fileList: List<MediaFileDomainModel>,
                         imagesList: List<MediaImageDomainModel>,
                         lockedImages: List<MediaImageDomainModel>,
                         selectedImagesNumber: Int,
                         maxSelectableImages: Int,
                         minSelectableImages: Int) {

        Logger.logDebugMessage("fetchMediaProviderList bindPage")
        view.bindPageFolderList(folderList.map { ConfiguratorPresentationModelMapper.mapMediaFolderDomainModel(it) })

        // For example, PICTURE_REPLACE with 3 images and 2 locked gives 3-2=1, so the button is
        // enabled; with 4 and 2 it is disabled. ADD_PICTURE with min 1, max 5 and 3 selected is
        // enabled only if there are more images than locked ones. Otherwise min 2, max 5 and 1
        // selected disables the button.
        val buttonEnable: Boolean = when (selectionType) {
            MediaSelectionType.PICTURE_REPLACE -> imagesList.size - lockedImages.size == 1
            MediaSelectionType.ADD_PICTURE -> selectedImagesInsideConstraints(minSelectableImages, selectedImagesNumber, maxSelectableImages) && imagesList.size > lockedImages.size
            else -> selectedImagesInsideConstraints(minSelectableImages, selectedImagesNumber, maxSelectableImages)
        }

        view.updateImagesSelected(buttonEnable, selectedImagesNumber, maxSelectableImages, minSelectableImages)
    }

    private fun selectedImagesInsideConstraints(minSelectableImages: Int, selectedImagesNumber: Int, maxSelectableImages: Int): Boolean {
        // Both bounds are inclusive, so a minimum of 0 allows confirming with nothing selected.
        return minSelectableImages <= selectedImagesNumber && selectedImagesNumber <= maxSelectableImages
    }

    fun fetchMediaLocalProviderList() {
        Logger.logDebugMessage("fetchMediaProviderList fetchMediaLocalProviderList")
        // Loads device-side providers; the answer is MediaLocalProviderListChanged.
        mediaStore.fetchLocalMediaProviderList()
    }

    fun fetchMediaProviderList() {
        Logger.logDebugMessage("fetchMediaProviderList")
        // The answer is MediaProviderListChanged, which binds the tabs and requests limits.
        mediaStore.fetchMediaProviderList()
    }

    /**
     * Back walks up the current folder path. The store answers with BackToFoldersCompleted or, at
     * the root, FolderRootReached.
     */
    override fun navigateBack() {
        mediaStore.backOnCurrentPath()
    }

    fun checkRefreshPostLogin() {
        // Refetches once a login was started or a folder opened (back from it, the list counts the
        // photos chosen there); otherwise this does nothing.
        if (loginStarted || folderOpened)
            mediaStore.fetchMediaList()
    }
}
