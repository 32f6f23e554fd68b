/*
 * Drives the social photo sources screen by turning view events into calls on the profile and
 * media stores, and turning their states back into view updates. Connect and disconnect go to the
 * profile store; when either completes, the presenter asks the media store to fetch the full
 * social list, whose result comes back as a media state and is bound to the view. Both store
 * handlers set the view's loading flag, so whichever store emitted last decides it.
 */
package com.norvelio.presentation.info.socialphotos

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.Logger
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.common.BaseManagedError
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.info.InfoState
import com.norvelio.domain.info.InfoStoreInterface
import com.norvelio.domain.media.MediaState
import com.norvelio.domain.media.MediaStoreInterface
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.domain.profile.domainmodel.ConnectToSocialExtraDataModel
import com.norvelio.domain.profile.domainmodel.ConnectToSocialModel
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.configurator.ConfiguratorPresentationModelMapper

class SocialPhotosSourceListPresenter(view: SocialPhotosSourceListViewInterface,
                               store: InfoStoreInterface,
                               private val profileStore: ProfileStoreInterface,
                               private val authStore: AuthStoreInterface,
                               private val mediaStore: MediaStoreInterface,
                               schedulerProvider: SchedulerProviderInterface,
                               router: RouterInterface) :
    BaseStorePresenter<InfoState,
        InfoStoreInterface,
        List<SocialPhotosSourcePresentationModel>,
        SocialPhotosSourceListEventModel, SocialPhotosSourceListViewInterface>
        (view, router, store, schedulerProvider) {

    /**
     * Each event becomes one store call or a navigation; variants without a branch, such as the
     * two completion objects, reach the empty else after the base handling and the debug log.
     */
    override fun onViewEvent(eventModel: SocialPhotosSourceListEventModel) {
        super.onViewEvent(eventModel)
        super.onViewEvent(eventModel)
        Logger.logDebugMessage("login onViewEvent $eventModel")
        when (eventModel) {
            is SocialPhotosSourceListEventModel.DisconnectToSocialLogin ->
                profileStore.disconnectUserToSocial(eventModel.id)

            is SocialPhotosSourceListEventModel.RequestConnectToSocialLogin -> {
                // The provider is set before the media list check runs; the store may answer with
                // SocialLoginRequested, which hands the login to the view.
                mediaStore.updateMediaProvider(eventModel.mediaProvider)
                mediaStore.checkMediaList()


            }

            is SocialPhotosSourceListEventModel.StartConnectToSocialLogin -> {
                navigate("auth/providers")
            }
            is SocialPhotosSourceListEventModel.ConnectToSocialLogin -> {
                Logger.logDebugMessage("sociallogin ConnectToSocialLogin call store connectUserToSocial")
                // Maps the presentation data to the domain model: access token, token type, expiry
                // and id form the extra data, followed by provider and uid.
                profileStore.connectUserToSocial(ConnectToSocialModel(
                    ConnectToSocialExtraDataModel(
                        eventModel.extraData.extraData.access_token,
                        eventModel.extraData.extraData.token_type,
                        eventModel.extraData.extraData.expires,
                        eventModel.extraData.extraData.id),
                    eventModel.extraData.provider,
                    eventModel.extraData.uid))
            }
            is SocialPhotosSourceListEventModel.LogoutFromGphoto -> {
                mediaStore.logoutFromGphoto()
            }
            is SocialPhotosSourceListEventModel.LogoutFromFB -> {
                mediaStore.logoutFromFBCalled()
            }
            else -> {}
        }
    }

    /**
     * Runs the base subscription first, then adds media and profile store subscriptions, each kept
     * with addToDisposable and sending stream errors to onError.
     */
    override fun subscribeStoreStateObservable() {
        super.subscribeStoreStateObservable()
        addToDisposable(emitWhenPresenterIsActive(mediaStore.stateObservable)
            .subscribe({ state -> onMediaStoreStateChange(state)
            }, { error -> onError(error)}))

        addToDisposable(emitWhenPresenterIsActive(profileStore.stateObservable)
            .subscribe({ state -> onProfileStoreStateChange(state)
            }, { error -> onError(error)}))
    }

    /**
     * Errors go to onError, provider and social profile lists are mapped to source presentation
     * models and bound, a login request is passed to the view with its endpoint and token, and
     * logout completions are only logged.
     */
    private fun onMediaStoreStateChange(state: MediaState){
       // Only MediaState.LoadingState turns loading on; any other media state clears it, even
       // while the profile store is still loading.
       view.loading = state is MediaState.LoadingState
        when(state){
            is MediaState.Error -> onError(state.error)
            is MediaState.ManagedError -> handleManagerError(state.managedError)
            is MediaState.MediaProviderListChanged -> {
                view.bind(state.providers.map {
                    ConfiguratorPresentationModelMapper.mapMediaProviderToSocialSourcePresentationModel(it)
                })
            }
            is MediaState.SocialProfileListChanged -> {
                Logger.logDebugMessage("FB social SocialProfileListChanged bind")
                view.bind(state.providers.map {
                    ConfiguratorPresentationModelMapper.mapSocialProfileToSocialSourcePresentationModel(it)
                })
            }
            is MediaState.SocialLoginRequested -> {
                view.loginToSocial(state.mediaProvider, state.authEndpoint, state.accessToken)
                Logger.logDebugMessage("social login requested with endpoint " + state.authEndpoint)
            }
            is MediaState.LogoutGphotoCompleted -> {
                Logger.logDebugMessage("Gphoto Logout Completed...")
            }
            is MediaState.LogoutFBCompleted -> {
                Logger.logDebugMessage("FB Logout Completed...")
            }
            else -> {}
        }
    }

    /**
     * Only connect and disconnect completion matter here: either one refetches the social list so
     * the updated list can reach the view through the media handler.
     */
    private fun onProfileStoreStateChange(state: ProfileState){
        // Unlike the media handler, loading follows any profile state that implements
        // LoadingStateInterface.
        view.loading = state is LoadingStateInterface
       when(state){
            is ProfileState.ConnectToSocialCompleted -> {
                mediaStore.fetchCompleteSocialList()
            }
            is ProfileState.DisconnectToSocialCompleted -> {
                mediaStore.fetchCompleteSocialList()
            }
            else -> {}
        }
    }

    private fun handleManagerError(error: BaseManagedError){}

    /**
     * Lets the view trigger the same full social list fetch used after connect or disconnect.
     */
    fun fetchSocialProfileList() {
        mediaStore.fetchCompleteSocialList()
    }

    /**
     * The refetched list arrives through the media state subscription, not as a return value.
     */
    fun onSocialLoginCompleted(){
        mediaStore.fetchCompleteSocialList()
    }


}
