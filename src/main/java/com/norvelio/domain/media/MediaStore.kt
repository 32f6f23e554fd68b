/*
 * Runs the image picker as a store. Public methods only dispatch MediaAction values. The side
 * effects in sideEffects route those actions to the internal action mappers, which call the media
 * and application-variable repositories and emit follow-up actions. The reducer turns each action
 * into a MediaState, and on the way it reads and writes the global MediaSharedState and
 * ProductConfiguratorSharedState objects, so the reducer is where folders, files, the path,
 * pagination and the selection actually change. Many reducer branches and
 * fetchMediaListActionMapper use MediaSharedState.mediaProvider with !!.
 * fetchMediaProviderListActionMapper sets it to LOCAL when empty, so the provider list is normally
 * fetched before any media list.
 */
package com.norvelio.domain.media

import android.text.TextUtils
import android.util.Patterns
import com.norvelio.core.configurator.MediaProductConfiguratorStepModel
import com.norvelio.core.configurator.PersonalizeProductConfiguratorStepModel
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaProvider
import com.norvelio.core.media.MediaSelectionType
import com.norvelio.core.media.MissingMediaAuthThrowable
import com.norvelio.core.media.MissingMediaProviderAuth
import com.norvelio.data.applicationvariables.ApplicationVariablesRepositoryInterface
import com.norvelio.data.media.MediaRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.configurator.common.ProductConfiguratorSharedState
import com.norvelio.domain.configurator.common.domainmodel.PictureToReplaceDomainModel
import com.norvelio.domain.media.domainmodel.MediaDomainModelInterface
import com.norvelio.domain.media.domainmodel.MediaDomainModelMapper
import com.norvelio.domain.media.domainmodel.MediaFileDomainModel
import com.norvelio.domain.media.domainmodel.MediaFolderDomainModel
import com.norvelio.domain.media.domainmodel.MediaImageDomainModel
import com.norvelio.domain.media.domainmodel.MissingAuthError
import com.norvelio.domain.profile.social.SocialProfileDomainModel
import com.norvelio.model.media.MediaModel
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Uses repository for provider lists, media lists and single images, and
 * applicationVariablesRepository for cached tokens and the Google auth values.
 */
class MediaStore(
    private val repository: MediaRepositoryInterface,
    private val applicationVariablesRepository: ApplicationVariablesRepositoryInterface
) : BaseStore<MediaState, MediaAction>(), MediaStoreInterface {

    /**
     * The store starts in Ready. Nothing is loaded until fetchMediaProviderList or
     * fetchLocalMediaProviderList is called.
     */
    override val initialState = MediaState.Ready

    // Each side effect class runs its action type through the store's mapper; the classes take untyped streams.
    @Suppress("UNCHECKED_CAST")
    override val sideEffects = listOf<Any>(
        GoBackOnCurrentPathSideEffect(null, this),
        MediaStoreFetchMediaProviderListSideEffect(null, this),
        MediaStoreFetchMediaListSideEffect(null, this),
        CheckMediaListSideEffect(null, this),
        SelectImageSideEffect(null, this),
        SelectAllImagesSideEffect(null, this),
        RequestAccessTokenForSocialLoginSideEffect(null, this),
        UpdateCurrentPathSideEffect(null, this),
        FetchSocialCompleteListSideEffect(null, this),
        MediaStoreUpdateGoogleLoginSideEffect(null, this),
        MediaStoreFacebookSigninAccessTokenSideEffect(null, this),
        MediaStoreLogoutFromGphotoSideEffect(null, this),
        MediaStoreLogoutFromFBSideEffect(null, this),
        MediaStoreViewZoomImageSideEffect(null, this),
        MediaStoreCheckReloadCurrentPickerSideEffect(null, this)
    ) as List<(Observable<MediaAction>, () -> MediaState) -> Observable<out MediaAction>>

    /**
     * Maps an action to the next state and changes the shared singletons while doing so, so the
     * order in which actions arrive decides what is stored. An action with no branch here, such as
     * FetchMediaList, UpdateCurrentPath or SelectImage handled by a side effect, falls to else and
     * yields LoadingState. SelectImage and SelectAllImages have their own branches and yield
     * SelectingImage and SelectingAllImages instead.
     */
    @Suppress("UNCHECKED_CAST")
    override fun reducer(state: MediaState, action: MediaAction): MediaState {
        Logger.logDebugMessage("picker mediastate $action")
        return when (action) {
            is MediaAction.RaiseError -> MediaState.Error(action.throwable)
            is MediaAction.RaiseManagedError -> {
                MediaState.ManagedError(managedError = action.managedError)
            }
            is MediaAction.ChangeMediaProviderList -> {
                // The !! relies on a provider being set. On the fetchMediaProviderList path the
                // mapper sets LOCAL before emitting this action when none is chosen.
                MediaState.MediaProviderListChanged(
                    providers = action.providers,
                    currentProvider = MediaSharedState.mediaProvider!!
                )
            }

            is MediaAction.ChangeLocalMediaProviderList -> {
                // fetchLocalMediaProviderList dispatches this action without choosing a provider,
                // so MediaSharedState.mediaProvider must already be set, or the !! throws.
                MediaState.MediaLocalProviderListChanged(
                    providers = action.providers,
                    currentProvider = MediaSharedState.mediaProvider!!
                )
            }
            is MediaAction.ChangeSocialCompleteList -> {
                MediaState.SocialProfileListChanged(
                    providers = action.social
                )
            }

            is MediaAction.ChangeMediaList -> {
                // Outside pagination mode, a page replaces the stored folders and files. A null
                // part leaves the stored value as it was, and an empty list replaces it with
                // empty.
                if (!MediaSharedState.isInPaginationMode) {
                    action.folders?.let {
                        MediaSharedState.setFoldersList(it)
                    }
                    action.mediaFiles?.let {
                        MediaSharedState.mediaFiles = it
                    }
                } else {
                    // In pagination mode the new page is appended to what is already loaded
                    if (!action.mediaFiles.isNullOrEmpty()) {
                        // union keeps the loaded order, appends only items not already equal to
                        // one stored, and needs mediaFiles to be non-null. For example, loaded [a,
                        // b] plus page [b, c] gives [a, b, c].
                        MediaSharedState.mediaFiles =
                            MediaSharedState.mediaFiles!!.toMutableList()
                                .union(action.mediaFiles!!).toList()
                    }
                    run {
                        // Folders of the new page are appended with addAll and no duplicate check.
                        action.folders?.let { listFolders ->
                            if (listFolders.isNotEmpty()) {
                                // folderList must be non-null here, or the !! throws. The new
                                // folders are appended after the current ones.
                                val folderlists =
                                    MediaSharedState.folderList!!.toMutableList()
                                folderlists?.addAll(listFolders)
                                MediaSharedState.setFoldersList(folderlists)
                            }
                        }
                    }
                }

                // fetchMediaListActionMapper stores the next page token before emitting
                // ChangeMediaList. A non-empty token after the first page therefore switches on
                // append mode for later pages. Only a provider change, a path change or a go-back
                // clears the flag again.
                if (!TextUtils.isEmpty(MediaSharedState.gphotoFilePageToken)) {
                    MediaSharedState.isInPaginationMode = true
                }

                Logger.logDebugMessage("picker mediastate ChangeMediaList DynamicPickerImagesLoaded $action")
                // Both ids are turned into text with toString, so a null id is logged as the text
                // null. The folder count is also logged as null while no folder list is stored.
                EventLogger.logEvent(
                    LogEvent.DynamicPickerImagesLoaded(
                        ProductConfiguratorSharedState.productViewId.toString(),
                        ProductConfiguratorSharedState.dynamicConfigurationId.toString(),
                        ProductConfiguratorSharedState.currentStepSequence.toString(),
                        MediaSharedState.mediaProvider?.name,
                        MediaSharedState.folderList?.size.toString()
                    )
                )
                // Only this branch passes the content type from the fetched page. Every other list
                // refresh uses the ROOT default.
                getMediaListChangedState(action.mediaType)
            }
            is MediaAction.MediaListChecked -> {
                MediaState.CheckAccessConnectedCompleted
            }
            is MediaAction.AddImageToSelection -> {
                // No limit or duplicate check is made here. selectImageActionMapper only emits
                // this action after making those checks.
                MediaSharedState.addImageToSelection(action.image)
                getMediaListChangedState()
            }
            is MediaAction.AddImagesToSelection -> {
                // When the selection is already at maxImages, the whole batch is dropped, but the
                // list state is still emitted so the UI redraws.
                if (!imageSelectionLimitReached()) {
                    MediaSharedState.addImagesToSelection(action.images)
                }
                getMediaListChangedState()
            }
            is MediaAction.ChangeMediaProvider -> {
                // The path, the lists, pagination and the page token are cleared before the new
                // provider is stored. A later fetch then starts at the new provider's root and not
                // with the old provider's folder or token.
                MediaSharedState.clearCurrentPath()
                MediaSharedState.resetFoldersList()
                MediaSharedState.resetMediaFiles()
                MediaSharedState.clearIsInPaginationMode()
                MediaSharedState.clearGphotoFilePage()
                MediaSharedState.mediaProvider = action.provider
                Logger.logDebugMessage("FB picker mediastate DynamicPickerSourceClick ${action.provider.name}")
                EventLogger.logEvent(
                    LogEvent.DynamicPickerSourceClick(
                        ProductConfiguratorSharedState.productViewId.toString(),
                        ProductConfiguratorSharedState.dynamicConfigurationId.toString(),
                        ProductConfiguratorSharedState.currentStepSequence.toString(),
                        action.provider.name
                    )
                )
                MediaState.MediaProviderChanged(MediaSharedState.mediaProvider!!)
            }
            is MediaAction.ChangeImageSelection -> {
                getMediaListChangedState()
            }
            is MediaAction.DeselectImage -> {
                MediaSharedState.removeImageFromSelection(action.fileId)
                getMediaListChangedState()
            }
            is MediaAction.DeselectAllImages -> {
                // Deselecting is refused only when a current step exists and it is neither a media
                // step nor a personalize step. A null step is allowed.
                if (ProductConfiguratorSharedState.currentStep != null &&
                    ProductConfiguratorSharedState.currentStep !is MediaProductConfiguratorStepModel &&
                    ProductConfiguratorSharedState.currentStep !is PersonalizeProductConfiguratorStepModel
                ) {
                    MediaState.Error(Error("Cannot deselect images after confirmation"))
                } else {
                    // Removes the ids of every loaded file except those in unselectableIds. Images
                    // selected in other folders stay selected. With files a, b, c and locked [b],
                    // ids a and c are removed. mediaFiles must be non-null.
                    MediaSharedState.removeImagesFromSelection(
                        MediaSharedState.mediaFiles!!.filter {
                            !action.unselectableIds.contains(it.id)
                        }.map { it.id }
                    )
                    getMediaListChangedState()
                }
            }
            is MediaAction.ConfirmImageSelection -> {
                // With constraints min 2 and max 5, 1 selected image gives
                // ImagesNotEnoughToConfirm and 3 gives ImageSelectionConfirmed.
                val selectedImages: Int = MediaSharedState.selectedImages.size
                // When no selection constraints are set, the count counts as out of range, so only
                // picture-replace mode can confirm.
                val isInConstraints: Boolean =
                    ProductConfiguratorSharedState.selectionConstraints?.let {
                        !(selectedImages < it.minImages || selectedImages > it.maxImages)
                    } ?: false
                if (!MediaSharedState.isPictureReplaceMode() && !isInConstraints) {
                    MediaState.ImagesNotEnoughToConfirm
                } else {
                    Logger.logDebugMessage("FB ConfirmImageSelection ${MediaSharedState.isPictureReplaceMode()} $isInConstraints")
                    // Files and folders are cleared on confirmation, so reopening the picker has
                    // to fetch again.
                    MediaSharedState.resetFilesAndFolder()
                    MediaState.ImageSelectionConfirmed
                }
            }
            is MediaAction.LoginForSocialPictures -> {
                MediaState.SocialLoginRequested(action.mediaProvider, action.authEndpoint, action.accessToken)
            }
            is MediaAction.GoToPreviousProductConfiguratorStep -> {
                // Leaving the picker backwards clears the add-images flow, the picture being
                // replaced, the target widget and the provider. A later provider list fetch
                // therefore falls back to LOCAL again.
                ProductConfiguratorSharedState.addImagesFlow = false
                MediaSharedState.pictureReplaceInfo = null
                ProductConfiguratorSharedState.widgetIdToAddImages = null
                MediaSharedState.resetProvider()
                MediaState.FolderRootReached
            }
            is MediaAction.ResetProviderSelection -> {
                MediaSharedState.resetProvider()
                MediaState.DoNothing
            }
            is MediaAction.ResetImageSelection -> {
                MediaSharedState.clearImageSelection()
                MediaState.ResetImageSelectionCompleted
            }
            is MediaAction.SetImageZoom -> {
                MediaState.ViewImageForZoom(action.image, action.selected)
            }
            is MediaAction.SelectImage -> {
                MediaState.SelectingImage
            }
            is MediaAction.SelectAllImages -> {
                MediaState.SelectingAllImages
            }
            is MediaAction.UpdateGoogleLoginCompleted -> {
                MediaState.UpdateGoogleLoginCompleted(action.mediaProvider)
            }
            is MediaAction.FacebookSigninAccessCompleted -> {
                MediaState.FacebookAccessLoginCompleted(action.accessToken, action.mediaProvider)
            }
            is MediaAction.LogoutFromGphotoCompleted -> {
                MediaState.LogoutGphotoCompleted
            }
            is MediaAction.LogoutFromFBCompleted -> {
                MediaState.LogoutFBCompleted
            }
            is MediaAction.BackToFolderCompleted -> {
                MediaState.BackToFoldersCompleted
            }
            is MediaAction.CurrentPathUpdated -> {
                // Passes the current selection type along, so the screen can decide how to load
                // the folder it just entered.
                MediaState.UpdateCurrentPathCompleted(MediaSharedState.selectionType)
            }
            is MediaAction.ReloadCurrentPicker -> {
                getMediaListChangedState()
            }
            else -> MediaState.LoadingState
        }
    }

    /**
     * Builds the full list snapshot from both shared objects. Missing folder or file lists become
     * empty lists. selectionConstraints must be set, since maxImages and minImages are read
     * through !!. canSelectImage is computed from the current selection count.
     */
    private fun getMediaListChangedState(
        mediaType: MediaContentTypes = MediaContentTypes.ROOT
    ): MediaState.MediaListState =
        MediaState.MediaListState(
            mediaType,
            MediaSharedState.folderList ?: emptyList(),
            MediaSharedState.mediaFiles ?: emptyList(),
            MediaSharedState.selectedImages,
            MediaSharedState.getLockedImages(),
            MediaSharedState.pictureReplaceInfo,
            MediaSharedState.currentFolderName,
            MediaSharedState.currentPath,
            ProductConfiguratorSharedState.selectionConstraints!!.maxImages,
            ProductConfiguratorSharedState.selectionConstraints!!.minImages,
            ProductConfiguratorSharedState.widgetListAddDatePlaceText,
            ProductConfiguratorSharedState.choiceWidgetListChecked,
            MediaSharedState.selectionType,
            canSelectImage(
                MediaSharedState.selectionType,
                ProductConfiguratorSharedState.selectionConstraints!!.maxImages,
                MediaSharedState.selectedImages.size
            )
        )

    /**
     * Returns false for an empty receiver, and otherwise requires the whole string to match the
     * Android email pattern.
     */
    fun String.isEmailValid(): Boolean {
        return !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
    }

    /**
     * Calls the repository synchronously on the caller's thread and dispatches the result
     * directly, without a side effect. Only the local provider is offered.
     */
    override fun fetchLocalMediaProviderList() {
        val localProvider = MediaDomainModelMapper.mapProviderFromMediaProvidersModel(repository.getLocalProvider())
        dispatch(MediaAction.ChangeLocalMediaProviderList(listOf(localProvider)))
    }

    override fun fetchMediaProviderList() {
        dispatch(MediaAction.FetchMediaProviderList)
    }

    override fun updateMediaProvider(provider: MediaProvider) {
        dispatch(MediaAction.ChangeMediaProvider(provider))
    }

    override fun updateCurrentPath(folderId: String, folderName: String) {
        dispatch(MediaAction.UpdateCurrentPath(folderId, folderName))
    }

    override fun backOnCurrentPath() {
        dispatch(MediaAction.GoBackOnCurrentPath)
    }

    /**
     * FetchMediaList loads the folder in MediaSharedState.currentPath with the stored page token
     * and pagination flag. Calling it again while a token is stored loads the next page.
     */
    override fun fetchMediaList() {
        Logger.logDebugMessage("fetchMediaList in store")
        dispatch(MediaAction.FetchMediaList)
    }

    /**
     * Runs the same query as fetchMediaList but keeps nothing, so it only tests whether the
     * provider can be read.
     */
    override fun checkMediaList() {
        Logger.logDebugMessage("checkMediaList in store")
        dispatch(MediaAction.CheckMediaList)
    }

    override fun fetchCompleteSocialList() {
        dispatch(MediaAction.FetchSocialCompleteList)
    }

    override fun selectImage(fileId: String, mediaModel: MediaModel?) {
        dispatch(MediaAction.SelectImage(fileId, mediaModel))
    }

    override fun zoomImage(fileId: String, selected: Boolean) {
        dispatch(MediaAction.ViewZoomImage(fileId, selected))
    }

    override fun deselectImage(imageId: String) {
        dispatch(MediaAction.DeselectImage(imageId))
    }

    override fun confirmImagesSelection() {
        dispatch(MediaAction.ConfirmImageSelection)
    }

    override fun selectAllImages(mediaList: List<MediaModel>) {
        dispatch(MediaAction.SelectAllImages(mediaList))
    }

    override fun deselectAllImages(lockedImagesIds: List<String>) {
        dispatch(MediaAction.DeselectAllImages(lockedImagesIds))
    }

    override fun resetImageSelection() {
        dispatch(MediaAction.ResetImageSelection)
    }

    override fun resetProviderSelection() {
        dispatch(MediaAction.ResetProviderSelection)
    }

    /**
     * Logs nothing unless both the configuration id and the product view id are set.
     */
    override fun logImagePicker() {
        val dynamicConfigurationId = ProductConfiguratorSharedState.dynamicConfigurationId
        val productViewId = ProductConfiguratorSharedState.productViewId
        if (dynamicConfigurationId != null &&
            productViewId != null
        ) {
            EventLogger.logEvent(
                LogEvent.DynamicPickerAlbum(
                    ProductConfiguratorSharedState.productViewId.toString(),
                    ProductConfiguratorSharedState.dynamicConfigurationId.toString(),
                    ProductConfiguratorSharedState.currentStepSequence.toString(),
                    MediaSharedState.mediaProvider?.name,
                    MediaSharedState.currentFolderName
                )
            )
            EventLogger.logEvent(
                LogEvent.ImagePicker(
                    productViewId,
                    dynamicConfigurationId
                )
            )
        }
    }

    /**
     * Selection stays possible below the limit, always in picture-replace mode, and when the limit
     * is 1 (a new pick replaces the old one). For example, with max 3 and 3 selected, a normal
     * selection gets false. With max 1 and 1 selected, it gets true.
     */
    fun canSelectImage(
        selectionType: MediaSelectionType,
        maxImages: Int,
        selectedImages: Int
    ) =
        selectedImages < maxImages ||
                selectionType == MediaSelectionType.PICTURE_REPLACE ||
                maxImages == 1

    override fun updateGoogleLoginServerAuthCode(serverAuthCode: String) {
        dispatch(MediaAction.UpdateGoogleLogin(serverAuthCode))
    }

    override fun facebookSigninAccessToken(accessToken: String) {
        dispatch(MediaAction.FacebookSigninAccessToken(accessToken))
    }

    override fun logoutFromGphoto() {
        dispatch(MediaAction.LogoutFromGphoto)
    }

    override fun logoutFromFBCalled() {
        dispatch(MediaAction.LogoutFromFB)
    }

    /**
     * Takes a snapshot of picker contents, such as one kept by the screen, and hands it to
     * reloadCurrentPicker, which writes it back into MediaSharedState.
     */
    override fun checkReloadCurrentPicker(
        mediaFolderList: List<MediaFolderDomainModel>,
        mediaFileList: List<MediaFileDomainModel>,
        lockedImages: List<MediaImageDomainModel>,
        pictureReplaceInfo: PictureToReplaceDomainModel?,
        currentFolderName: String?,
        currentPath: String
    ) {
        dispatch(
            MediaAction.CheckReloadCurrentPicker(
                mediaFolderList,
                mediaFileList,
                lockedImages,
                pictureReplaceInfo,
                currentFolderName,
                currentPath
            )
        )
    }

    /**
     * Each step back drops pagination and the page token. With a non-empty path, the last segment
     * is removed, the lists are cleared and the parent folder is fetched. At the root, the picker
     * asks to leave the configurator step instead.
     */
    internal fun goBackOnCurrentPathActionMapper(inputAction: MediaAction.GoBackOnCurrentPath, currentState: MediaState): Observable<out MediaAction> = run sideEffect@{
        MediaSharedState.clearIsInPaginationMode()
        MediaSharedState.clearGphotoFilePage()
        if (!MediaSharedState.isCurrentPathEmpty()) {
            MediaSharedState.removeChildToCurrentPath()
            MediaSharedState.resetFoldersList()
            MediaSharedState.resetMediaFiles()
            Logger.logDebugMessage("fetchMediaList goBackOnCurrentPathActionMapper")
            Observable.just(MediaAction.FetchMediaList)
        } else {
            Observable.just(MediaAction.GoToPreviousProductConfiguratorStep)
        }
    }

    /**
     * Loads the provider list, maps it to domain models and makes sure a provider is chosen.
     * Without one, LOCAL is chosen before the list action reaches the reducer, whose !! depends on
     * that.
     */
    internal fun fetchMediaProviderListActionMapper(inputAction: MediaAction.FetchMediaProviderList, currentState: MediaState): Observable<out MediaAction> = run sideEffect@{
        repository.getMediaProviders()
            .map { list ->
                // Short delay before mapping the providers list
                Thread.sleep(500)
                // The 500 ms sleep runs inside map, so it blocks the thread the repository Single
                // emits on before the list is mapped.
                list.map { MediaDomainModelMapper.mapProviderFromMediaProvidersModel(it) }
            }
            .toObservable()
            .map {
                if (MediaSharedState.mediaProvider == null) {
                    MediaSharedState.mediaProvider = MediaProvider.LOCAL
                }
                (MediaAction.ChangeMediaProviderList(it))
            }
            .onErrorReturn {
                it.printStackTrace()
                val localProvider =
                    MediaDomainModelMapper.mapProviderFromMediaProvidersModel(repository.getLocalProvider())
                if (MediaSharedState.mediaProvider == null) {
                    MediaSharedState.mediaProvider = MediaProvider.LOCAL
                }
                (MediaAction.ChangeMediaProviderList(arrayListOf(localProvider)))
            }.also {
                Logger.logDebugMessage("picker dynamic FetchMediaProviderList")
                EventLogger.logEvent(
                    LogEvent.DynamicPickerView(
                        ProductConfiguratorSharedState.productViewId.toString(),
                        ProductConfiguratorSharedState.dynamicConfigurationId.toString(),
                        ProductConfiguratorSharedState.currentStepSequence.toString()
                    )
                )
            }
    }

    /**
     * Queries the current provider and path with the stored page token and pagination flag. The
     * result pair holds the items and the next page token. The provider must be set, or the !!
     * throws.
     */
    internal fun fetchMediaListActionMapper(inputAction: MediaAction.FetchMediaList, currentState: MediaState): Observable<out MediaAction> = run sideEffect@{
        repository.getMediaList(
            MediaSharedState.mediaProvider!!,
            MediaSharedState.currentPath,
            MediaSharedState.gphotoFilePageToken,
            MediaSharedState.isInPaginationMode
        )
            .map<MediaAction> { result ->
                MediaSharedState.setGphotoFilePage(result.second)
                Logger.logDebugMessage("FB getMediaList result pagetoken ${result.second}")

                // mediaType is overwritten for each item, so it ends as the type of the last item,
                // or ROOT for an empty page. Here the content is matched to the enum name ignoring
                // case, while the when below compares it exactly with each .value.
                var mediaType = MediaContentTypes.ROOT
                // Folders are also kept as files, used when the page has no files
                val fileFolder: ArrayList<MediaDomainModelInterface> = arrayListOf()
                // Folder and container items become folder models and also file models in
                // fileFolder. A null content counts as an image.
                val mediaList: List<MediaDomainModelInterface> = result.first.map { media ->
                    mediaType = MediaContentTypes.values().find {
                        it.name.lowercase() == media.content?.lowercase()
                    } ?: MediaContentTypes.ROOT
                    when (media.content) {
                        MediaContentTypes.MEDIAFOLDERS.value -> {
                            fileFolder.add(MediaDomainModelMapper.mapFileFromMediaDataModel(media))
                            MediaDomainModelMapper.mapFolderFromMediaDataModel(media)
                        }
                        MediaContentTypes.CONTAINERS.value -> {
                            fileFolder.add(MediaDomainModelMapper.mapFileFromMediaDataModel(media))
                            MediaDomainModelMapper.mapFolderFromMediaDataModel(media)
                        }
                        MediaContentTypes.FILE.value -> {
                            MediaDomainModelMapper.mapFileFromMediaDataModel(media)
                        }
                        MediaContentTypes.IMAGE.value, null -> {
                            MediaDomainModelMapper.mapImageFromMediaDataModel(media)
                        }
                        else -> {
                            // Unhandled content values are treated as folders
                            MediaDomainModelMapper.mapFolderFromMediaDataModel(media)
                        }
                    }
                }

                // Only folder models go to the folder list and only file models go to the file
                // list. Any other model type is left out of both.
                val foldersModel =
                    mediaList.filterIsInstance<MediaFolderDomainModel>()

                val filesModel =
                    mediaList.filterIsInstance<MediaFileDomainModel>()
                Logger.logDebugMessage("action change media list")
                // When no item mapped to a file model, the file versions of the folders and
                // containers are sent as the file list, so a page of folders alone still fills
                // mediaFiles.
                MediaAction.ChangeMediaList(mediaType, filesModel.ifEmpty {
                    fileFolder as List<MediaFileDomainModel>
                }, foldersModel)
            }
            .toObservable()
            .onErrorReturn {
                EventLogger.logEvent(
                    LogEvent.DynamicPickerImagesError(
                        MediaSharedState.mediaProvider?.name
                    )
                )
                when (it) {
                    is MissingMediaAuthThrowable -> MediaAction.RaiseManagedError(MissingAuthError)

                    is MissingMediaProviderAuth -> {
                        MediaAction.RequestAccessTokenForSocialLogin(it.provider, it.authEndpoint)
                    }
                    else -> {
                        MediaAction.RaiseError(it)
                    }
                }
            }
    }

    /**
     * Sends the same request as fetchMediaListActionMapper but ignores the result and leaves the
     * page token alone. Success becomes MediaListChecked and then CheckAccessConnectedCompleted.
     * Failures map to the same actions as a real fetch.
     */
    internal fun checkMediaListActionMapper(inputAction: MediaAction.CheckMediaList, currentState: MediaState): Observable<out MediaAction> = run sideEffect@{
        repository.getMediaList(
            MediaSharedState.mediaProvider!!,
            MediaSharedState.currentPath,
            MediaSharedState.gphotoFilePageToken,
            MediaSharedState.isInPaginationMode
        )
            .map<MediaAction> {
                MediaAction.MediaListChecked
            }
            .toObservable()
            .onErrorReturn {
                EventLogger.logEvent(
                    LogEvent.DynamicPickerImagesError(
                        MediaSharedState.mediaProvider?.name
                    )
                )
                when (it) {
                    is MissingMediaAuthThrowable -> MediaAction.RaiseManagedError(MissingAuthError)

                    is MissingMediaProviderAuth -> {
                        MediaAction.RequestAccessTokenForSocialLogin(it.provider, it.authEndpoint)
                    }
                    else -> {
                        MediaAction.RaiseError(it)
                    }
                }
            }
    }

    /**
     * Goes on when in picture-replace mode, when the limit is not reached, or when maxImages is 1.
     * Otherwise it emits nothing and the state stays as it was.
     */
    internal fun selectImageActionMapper(inputAction: MediaAction.SelectImage, currentState: MediaState): Observable<out MediaAction> = run sideEffect@{
        val isPictureReplaceMode = MediaSharedState.isPictureReplaceMode()
        // This is a var because it is read again after the selection may have been cleared, and
        // again inside each path.
        var imageSelectionLimitReached = imageSelectionLimitReached()
        // With a single selectable image, the previous selection is cleared so the new one replaces it
        if (isPictureReplaceMode || !imageSelectionLimitReached || (
            ProductConfiguratorSharedState.selectionConstraints?.maxImages == 1 &&
                !MediaSharedState.clearImageSelection().let { false }
            )
        ) {
            // For these three providers with a media model given, the image is mapped locally and
            // the repository is not called. return@sideEffect ends the mapper here.
            MediaSharedState.mediaProvider?.let { mediaProvider ->
                val mediaModel = inputAction.mediaModel
                if (mediaProvider == MediaProvider.GPHOTO ||
                    mediaProvider == MediaProvider.FACEBOOK ||
                    mediaProvider == MediaProvider.LOCAL
                ) {
                    mediaModel?.let {
                        imageSelectionLimitReached = imageSelectionLimitReached()
                        val domain = MediaDomainModelMapper.mapImageFromMediaDataModel(mediaModel)
                        val imagesSelection = MediaSharedState.selectedImages
                        // Outside replace mode, an image already selected or a full selection
                        // yields a plain ChangeMediaList. The list state is redrawn and the
                        // selection is left as it was.
                        return@sideEffect if (!isPictureReplaceMode && (
                            (
                                imageSelectionLimitReached ||
                                    imagesSelection.any { it.id == domain.id }
                                )
                            )
                        ) {
                            Observable.just(MediaAction.ChangeMediaList())
                        } else {
                            Observable.just(MediaAction.AddImageToSelection(domain))
                        }
                    }
                }
            }

            // Reached for other providers or when no media model was passed. The image is fetched
            // by file id in the current path and then goes through the same limit and duplicate
            // checks.
            repository.getMedia(
                MediaSharedState.mediaProvider!!,
                MediaSharedState.currentPath,
                inputAction.fileId
            )
                .map { image ->
                    imageSelectionLimitReached = imageSelectionLimitReached()
                    val domainModel = MediaDomainModelMapper.mapImageFromMediaDataModel(image)
                    val imagesSelection = MediaSharedState.selectedImages
                    if (!isPictureReplaceMode && (
                        (imageSelectionLimitReached) ||
                            (imagesSelection.any { it.id == domainModel.id })
                        )
                    ) {
                        MediaAction.ChangeMediaList()
                    } else {
                        MediaAction.AddImageToSelection(domainModel)
                    }
                }
                .toObservable()
                .onErrorReturn {
                    it.printStackTrace()
                    MediaAction.RaiseError(it)
                }
        } else {
            Observable.empty()
        }
    }

    /**
     * Uses equality, so it is true only when the selection count equals maxImages exactly.
     * selectionConstraints must be set.
     */
    private fun imageSelectionLimitReached() =
        MediaSharedState.selectedImages.size == ProductConfiguratorSharedState.selectionConstraints!!.maxImages

    /**
     * An image that is already selected is zoomed from the selection and marked selected, whatever
     * the request said. Otherwise it is fetched, and the selected flag from the request is used.
     */
    internal fun zoomImageActionMapper(inputAction: MediaAction.ViewZoomImage, currentState: MediaState): Observable<out MediaAction> = run sideEffect@{
        MediaSharedState.selectedImages.find { it.id == inputAction.fileId }?.let {
            Observable.just(MediaAction.SetImageZoom(it, true))
        } ?: repository.getMedia(
            MediaSharedState.mediaProvider!!,
            MediaSharedState.currentPath,
            inputAction.fileId
        )
            .map<MediaAction> { image ->
                val domainModel = MediaDomainModelMapper.mapImageFromMediaDataModel(image)
                (MediaAction.SetImageZoom(domainModel, inputAction.selected))
            }
            .toObservable()
            .onErrorReturn {
                it.printStackTrace()
                MediaAction.RaiseError(it)
            }
    }

    /**
     * Adds as many not-yet-selected images as the limit allows. For example, with max 10, 7
     * selected and 6 new images, only the first 3 new ones are sent. Images already selected are
     * filtered out by id before the count.
     */
    internal fun selectAllImagesActionMapper(inputAction: MediaAction.SelectAllImages, currentState: MediaState): Observable<out MediaAction> = run sideEffect@{
        if (imageSelectionLimitReached()) {
            // At the limit, this returns an error action instead of an empty batch.
            return@sideEffect Observable.just(MediaAction.RaiseError(Exception("Image limit reached")))
        }
        val imagesSelectionSize: Int = MediaSharedState.selectedImages.size
        val mediaList: List<MediaModel> = inputAction.mediaList
        val mediaDomain: List<MediaImageDomainModel> = mediaList.map {
            MediaDomainModelMapper.mapImageFromMediaDataModel(it)
        }
        var images: List<MediaImageDomainModel> =
            mediaDomain.filter { !MediaSharedState.selectedImages.map { it.id }.contains(it.id) }
        if (images.size + imagesSelectionSize > ProductConfiguratorSharedState.selectionConstraints!!.maxImages) {
            images = images.take(
                ProductConfiguratorSharedState.selectionConstraints!!.maxImages
                    .minus(imagesSelectionSize)
            )
        }
        Observable.just(MediaAction.AddImagesToSelection(images))
    }

    /**
     * fromCallable reads the cached token when the stream is subscribed, not when the mapper is
     * called, and passes it with the provider and endpoint to the login request.
     */
    internal fun requestAccessTokenForSocialLoginActionMapper(inputAction: MediaAction.RequestAccessTokenForSocialLogin, currentState: MediaState): Observable<out MediaAction> =
        run {
            Observable.fromCallable {
                MediaAction.LoginForSocialPictures(
                    inputAction.mediaProvider,
                    inputAction.authEndpoint,
                    applicationVariablesRepository.getCachedToken()
                )
            }
        }

    /**
     * Appends the folder id to the path, so "/a" with folder b becomes "/a/b". It also records the
     * folder name and clears pagination, the token and both lists, so old items are not mixed with
     * the new folder.
     */
    internal fun updateCurrentPathActionMapper(inputAction: MediaAction.UpdateCurrentPath, currentState: MediaState): Observable<out MediaAction> = run sideEffect@{
        Logger.logDebugMessage("picker mediastate DynamicPickerAlbum $inputAction")
        MediaSharedState.currentPath =
            "${MediaSharedState.currentPath}/${inputAction.folderId}"
        MediaSharedState.currentFolderName = inputAction.folderName
        MediaSharedState.clearIsInPaginationMode()
        MediaSharedState.clearGphotoFilePage()
        MediaSharedState.resetFoldersList()
        MediaSharedState.resetMediaFiles()
        Logger.logDebugMessage("fetchMediaList updateCurrentPathActionMapper")
        // Only CurrentPathUpdated is emitted. The new folder is loaded by a later fetchMediaList.
        Observable.just(MediaAction.CurrentPathUpdated)
    }

    /**
     * getSocialProvider runs when the mapper is called, before the stream exists. onErrorReturn
     * therefore covers only the stream itself.
     */
    internal fun fetchSocialCompleteListActionMapper(inputAction: MediaAction.FetchSocialCompleteList, currentState: MediaState): Observable<out MediaAction> = run sideEffect@{
        Single.just(
            getSocialProvider()
        ).toObservable()
            .map<MediaAction> { MediaAction.ChangeSocialCompleteList(it) }
            .onErrorReturn {
                it.printStackTrace()
                MediaAction.RaiseError(it)
            }
    }

    /**
     * Builds a fixed list of two profiles, GPHOTO first and then FACEBOOK. Only the provider field
     * is filled, and the rest are empty strings or null.
     */
    private fun getSocialProvider(): MutableList<SocialProfileDomainModel> {
        val provider = mutableListOf<SocialProfileDomainModel>()
        val gphoto =
            SocialProfileDomainModel(
                "",
                MediaProvider.GPHOTO,
                null,
                null,
                "",
                "",
                null,
                null,
                null,
                null
            )
        val facebook =
            SocialProfileDomainModel(
                "",
                MediaProvider.FACEBOOK,
                null,
                null,
                "",
                "",
                null,
                null,
                null,
                null
            )

        provider.add(gphoto)
        provider.add(facebook)
        return provider
    }

    /**
     * Emits the completion only after the repository has stored the server auth code. It falls
     * back to GPHOTO when no provider is set.
     */
    internal fun fetchUpdateGoogleLoginActionMapper(inputAction: MediaAction.UpdateGoogleLogin, currentState: MediaState): Observable<out MediaAction> = run sideEffect@{
        applicationVariablesRepository.updateGoogleServerAuthCode(inputAction.serverAuthCode).toObservable()
            .map<MediaAction> {
                MediaAction.UpdateGoogleLoginCompleted(MediaSharedState.mediaProvider ?: MediaProvider.GPHOTO)
            }
    }

    /**
     * No repository work is done here. The token is passed on, with FACEBOOK as the provider when
     * none is set.
     */
    internal fun fetchFacebookAccessActionMapper(inputAction: MediaAction.FacebookSigninAccessToken, currentState: MediaState): Observable<out MediaAction> = run sideEffect@{
        Observable.just(MediaAction.FacebookSigninAccessCompleted(inputAction.accessToken, MediaSharedState.mediaProvider ?: MediaProvider.FACEBOOK))
    }

    internal fun logoutfromGphotoActionMapper(inputAction: MediaAction.LogoutFromGphoto, currentState: MediaState): Observable<out MediaAction> = run sideEffect@{
        // The access token and then the refresh token are overwritten with empty strings in
        // sequence. Completion is emitted only after both updates.
        applicationVariablesRepository.updateGoogleAccessToken("").flatMap { applicationVariablesRepository.updateGoogleRefreshToken("") }.map<MediaAction> {
            MediaAction.LogoutFromGphotoCompleted
        }.toObservable()
    }

    internal fun logoutfromFBActionMapper(inputAction: MediaAction.LogoutFromFB, currentState: MediaState): Observable<out MediaAction> = run sideEffect@{
        Observable.just(MediaAction.LogoutFromFBCompleted)
    }

    /**
     * Writes a picker snapshot back into the shared state and then asks the reducer for a fresh
     * list state. The current selection is read first and set again unchanged, while the folders,
     * files, locked images, replace info and path come from the snapshot.
     */
    internal fun reloadCurrentPicker(inputAction: MediaAction.CheckReloadCurrentPicker, currentState: MediaState): Observable<out MediaAction> = run sideEffect@{
        val imagesSelectionModel = MediaSharedState.selectedImages
        MediaSharedState.setFoldersList(inputAction.mediaFolderList)
        MediaSharedState.mediaFiles = inputAction.mediaFileList
        MediaSharedState.setImagesSelection(imagesSelectionModel)
        MediaSharedState.setLockedImages(inputAction.lockedImages)
        MediaSharedState.pictureReplaceInfo = inputAction.pictureReplaceInfo
        ProductConfiguratorSharedState.addImagesFlow = false
        // A null folder name keeps the current one instead of clearing it.
        inputAction.currentFolderName?.let {
            MediaSharedState.currentFolderName = it
        }
        MediaSharedState.currentPath = inputAction.currentPath
        // The reducer answers ReloadCurrentPicker with a list state using the ROOT type.
        Observable.just(MediaAction.ReloadCurrentPicker)
    }
}
