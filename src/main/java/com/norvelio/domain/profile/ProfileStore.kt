/*
 * Keeps profile, registration and preference state as a store: public methods dispatch
 * ProfileAction values, the action mappers turn request actions into repository calls wrapped in
 * Rx streams that emit result actions, and the reducer maps each action to a ProfileState. Data
 * that outlives a single action sits in ProfileSharedState, which the reducer, the mappers and the
 * three-argument registerNewUser read and write: the current user, the registration draft, the
 * thank-you flow context, the navigation route data and the cached country and language.
 * Registration depends on call order, because the draft's email and password must be filled before
 * RegisterNewUser is handled. Most mappers turn a failure into a RaiseError action, so errors
 * reach the reducer as states rather than as stream errors.
 */
package com.norvelio.domain.profile

import com.norvelio.core.accounts.OnBoardingLastStep
import com.norvelio.core.accounts.ProfileInfoType
import com.norvelio.core.accounts.RegistrationFields
import com.norvelio.core.common.UserNotLoggedError
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.core.routing.RouteData
import com.norvelio.data.accounts.AccountsRepositoryInterface
import com.norvelio.data.accounts.datamodel.ConnectToSocialExtraDataModel
import com.norvelio.data.accounts.datamodel.ConnectToSocialModel
import com.norvelio.data.accounts.datamodel.ProfileDataModel
import com.norvelio.data.accounts.datamodel.UserAlreadyRegisteredError
import com.norvelio.data.accounts.datamodel.UserRegistrationDataModel
import com.norvelio.data.applicationvariables.ApplicationVariablesRepositoryInterface
import com.norvelio.data.auth.AuthRepositoryInterface
import com.norvelio.data.catalog.CatalogRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.profile.domainmodel.PreferencesDomainModel
import com.norvelio.domain.profile.domainmodel.ProfileDomainModelMapper
import com.norvelio.domain.profile.domainmodel.ThankYouFlowContext
import com.norvelio.model.profile.PreferenceType

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.Locale

/**
 * Combines four sources, and each mapper picks the ones it needs: the accounts repository for
 * account data, the application variables repository for values kept on the device, the catalog
 * repository for the current language and the auth repository for the logged-in check.
 */
class ProfileStore(
    private val repository: AccountsRepositoryInterface,
    private val applicationVariablesRepository: ApplicationVariablesRepositoryInterface,
    private val catalogRepository: CatalogRepositoryInterface,
    private val authRepository: AuthRepositoryInterface
) : BaseStore<ProfileState, ProfileAction>(), ProfileStoreInterface {

    /**
     * The store starts in Ready, before any action has been reduced.
     */
    override val initialState = ProfileState.Ready

    // Each side effect class runs its action type through the store's mapper; the classes take untyped streams.
    @Suppress("UNCHECKED_CAST")
    override val sideEffects = listOf<Any>(
        ProfileStoreFetchCurrentUserSideEffect(null, this),
        CheckOnBoardingLastStepSideEffect(null, this),
        FetchMyProfileSideEffect(null, this),
        UpdatePushNotificationsEnabledSideEffect(null, this),
        ProfileStoreUpdatePromoCommunicationEnabledSideEffect(null, this),
        ProfileStoreChangePreferencesSideEffect(null, this),
        ChangePreferencesDeviceSideEffect(null, this),
        ProfileStoreFetchPreferencesSideEffect(null, this),
        UpdateGdprSideEffect(null, this),
        UpdateProfileInfoSideEffect(null, this),
        RegisterNewUserSideEffect(null, this),
        UpdateOnBoardingLastStepSideEffect(),
        SetProfileContextDataSideEffect(),
        ProfileStoreRequestResetPasswordSideEffect(null, this),
        ProfileStoreConnectUserToSocialSideEffect(null, this),
        ProfileStoreDisconnectUserToSocialSideEffect(null, this),
        CheckFirstTimeOpenSideEffect(null, this)
    ) as List<(Observable<ProfileAction>, () -> ProfileState) -> Observable<out ProfileAction>>

    /**
     * The result depends on the action and on ProfileSharedState, not on the incoming state. Some
     * branches also write to ProfileSharedState or log, so reducing the same action twice repeats
     * those writes.
     */
    override fun reducer(state: ProfileState, action: ProfileAction): ProfileState {
        return when (action) {
            is ProfileAction.UserAlreadyRegisteredError -> {
                ProfileState.UserAlreadyRegistered
            }
            is ProfileAction.ChangeCurrentUser -> {
                // Registers the user's id, full name and email with Logger, then caches the user
                // in ProfileSharedState, where fetchCurrentUserActionMapper finds it and skips the
                // repository on later requests.
                Logger.setUser(action.user.id.toString(), action.user.fullName, action.user.email)
                ProfileSharedState.currentUser = action.user

                ProfileState.CurrentUserChanged(ProfileSharedState.currentUser!!)
            }
            is ProfileAction.ChangeMyProfile -> {
                ProfileState.MyProfileChanged(action.profile)
            }
            is ProfileAction.ChangeProfile -> {
                ProfileState.SaveProfileCompleted(action.profileSaved)
            }
            is ProfileAction.CompleteOnBoardingLastStep -> {
                // Both the debug line and the new state read the route data saved by
                // ChangeNavigationContextData, so the onboarding state carries the route that was
                // set last.
                Logger.logDebugMessage("home CompleteOnBoardingLastStep ${ProfileSharedState.getNavigationContextData().routeParams}")
                ProfileState.OnBoardingLastStepChanged(
                    action.lastStep,
                    ProfileSharedState.getNavigationContextData()
                )
            }
            is ProfileAction.CompleteUpdateGdpr -> {
                ProfileState.UpdateGdprCompleted
            }
            is ProfileAction.ChangePushNotificationsEnabled -> {
                ProfileState.PushNotificationsEnabledChanged
            }
            is ProfileAction.ChangePromoCommunicationEnabled -> {
                ProfileState.PromoCommunicationEnabledChanged
            }
            is ProfileAction.NotifyConnectUserToSocialRequestCompleted -> {
                ProfileState.ConnectToSocialCompleted
            }
            is ProfileAction.NotifyDisconnectUserToSocialRequestCompleted -> {
                ProfileState.DisconnectToSocialCompleted
            }
            is ProfileAction.FetchMyPreference -> {
                ProfileState.PreferencesChangeCompleted(action.preferences)
            }
            is ProfileAction.ChangeMyPreference -> {
                // Only the two account flags come from the action; cache, push, discounts and
                // personalized experience are read back from the application variables repository
                // at reduce time. The discounts and personalized values are the ones
                // fetchPreferencesActionMapper last wrote with setDiscountsStatus and
                // setPersonalizedExperienceStatus, so they reflect the last preferences fetch.
                ProfileState.PreferencesChangeCompleted(
                    PreferencesDomainModel(
                        cacheEnabled = applicationVariablesRepository.getCacheStatus(),
                        promoComunicationsEnabled = action.promotionsEnabled,
                        profilingTrackingEnabled = action.profilingEnabled,
                        pushNotificationsEnabled = applicationVariablesRepository.getPushNotificationStatus(),
                        discounts = applicationVariablesRepository.getDiscountsStatus(),
                        personalizedExperience = applicationVariablesRepository.getPersonalizedExperienceStatus()
                    )
                )
            }
            is ProfileAction.ChangeRetargetingEnabled -> {
                ProfileState.RetargetingEnabledChanged(action.enabled)
            }
            is ProfileAction.ChangePersonalizedExperienceEnabled -> {
                ProfileState.PersonalizedExperienceEnabledChanged(action.enabled)
            }
            is ProfileAction.ChangeThankYouFlowContext -> {
                // Stores the context first, so that FetchThankYouFlowContext can later return it
                // without carrying a value of its own.
                ProfileSharedState.thankYouFlowContext = action.thankYouFlowContext
                ProfileState.ThankYouFlowContextChanged(ProfileSharedState.thankYouFlowContext)
            }
            is ProfileAction.FetchThankYouFlowContext -> {
                ProfileState.ThankYouFlowContextChanged(ProfileSharedState.thankYouFlowContext)
            }
            is ProfileAction.ChangeRegistrationProfileField -> {
                // Mutates the shared draft in place, then hands that same draft object to the
                // state, so the state shows every field set so far and not just the one that
                // changed.
                switchUpdateRegistrationField(action.value, action.field)
                ProfileState.RegistrationProfileChanged(ProfileSharedState.registrationProfile)
            }
            is ProfileAction.ChangeRegistrationAuthorizedProfiling -> {
                // The profiling consent is set on the same draft but outside the field switch,
                // because it is a Boolean rather than a String.
                ProfileSharedState.registrationProfile.authorizeBehaviorProfiling = action.profilingEnabled
                ProfileState.RegistrationProfileChanged(ProfileSharedState.registrationProfile)
            }
            is ProfileAction.CompleteUpdateProfileInfo -> {
                ProfileState.MyProfileChanged(action.profile)
            }
            is ProfileAction.NotifyRegistrationCompleted -> {
                // The user id comes from the cached current user; if no user has been cached yet,
                // ?. yields null and toString turns it into the text null.
                EventLogger.logEvent(
                    LogEvent.RegistrationCompleted(
                        userId = ProfileSharedState.currentUser?.id.toString(),
                        registrationMethod = LogEvent.RegistrationMethod.EMAIL
                    )
                )
                ProfileState.RegistrationCompleted(action.profile)
            }
            is ProfileAction.ChangeProfileContextData -> {
                ProfileState.ProfileContextDataChanged
            }
            is ProfileAction.NotifyResetPasswordRequestCompleted -> {
                ProfileState.ResetPasswordRequestCompleted
            }
            is ProfileAction.ChangeNavigationContextData -> {
                // Only stores the route data; the CompleteOnBoardingLastStep branch is where it is
                // read back.
                ProfileSharedState.setNavigationContextData(action.routeData)
                ProfileState.NavigationContextDataChanged
            }
            is ProfileAction.RaiseError -> {
                Logger.logDebugMessage("Profile RaiseError $action")
                // UserNotLoggedError maps to the dedicated UserNotLogged state and drops the
                // throwable; any other throwable is kept inside Error.
                if (action.throwable is UserNotLoggedError) {
                    ProfileState.UserNotLogged
                } else {
                    ProfileState.Error(action.throwable)
                }
            }
            else -> {
                // Every action without a branch above, such as FetchCurrentUser, FetchPreferences,
                // RegisterNewUser or CheckFirstTimeOpen, lands here, so each of these request
                // actions reduces to Loading.
                ProfileState.Loading
            }
        }
    }

    /**
     * Writes one String field of the shared registration draft, chosen by the enum. The value is
     * stored exactly as received, with no trimming or validation. The PASSWORD entry goes into
     * hashedPassword, which registerNewUserActionMapper later sends as the password.
     */
    private fun switchUpdateRegistrationField(value: String, field: RegistrationFields) {
        when (field) {
            RegistrationFields.NAME -> {
                ProfileSharedState.registrationProfile.name = value
            }
            RegistrationFields.SURNAME -> {
                ProfileSharedState.registrationProfile.surname = value
            }
            RegistrationFields.EMAIL -> {
                ProfileSharedState.registrationProfile.email = value
            }
            RegistrationFields.PASSWORD -> {
                ProfileSharedState.registrationProfile.hashedPassword = value
            }
            RegistrationFields.AREA -> {
                ProfileSharedState.registrationProfile.area = value
            }
            RegistrationFields.COUNTRY -> {
                ProfileSharedState.registrationProfile.country = value
            }
            RegistrationFields.CITY -> {
                ProfileSharedState.registrationProfile.city = value
            }
            RegistrationFields.NUMBER -> {
                ProfileSharedState.registrationProfile.number = value
            }
            RegistrationFields.STREET -> {
                ProfileSharedState.registrationProfile.street = value
            }
        }
    }

    /**
     * Returns the cached user at once when ProfileSharedState already has one, so only the first
     * request reaches the repository. Otherwise it loads the current user, stores its id through
     * updateUserId, and only after that call emits does it map the data model to a domain user.
     * The mapper itself does not cache the user; that happens in the reducer's ChangeCurrentUser
     * branch.
     */
    internal fun fetchCurrentUserActionMapper(
        inputAction: ProfileAction.FetchCurrentUser,
        currentState: ProfileState
    ): Observable<out ProfileAction> =
        when {
            ProfileSharedState.currentUser != null -> {
                Observable.just(ProfileAction.ChangeCurrentUser(ProfileSharedState.currentUser!!))
            }
            else -> {
                repository.getCurrentUser()
                    .toObservable()
                    .switchMap { userDataModel ->
                        applicationVariablesRepository.updateUserId(userDataModel.id)
                            .toObservable()
                            .map {
                                ProfileAction.ChangeCurrentUser(
                                    ProfileDomainModelMapper.mapUserDataModel(
                                        userDataModel
                                    )
                                ) as ProfileAction
                            }
                    }
                    .onErrorReturn { ProfileAction.RaiseError(it) }
            }
        }

    /**
     * Loads the profile through getMyProfileData, which takes no arguments, and maps it to the
     * domain model; a failure becomes RaiseError.
     */
    internal fun fetchMyProfileActionMapper(
        inputAction: ProfileAction.FetchMyProfile,
        currentState: ProfileState
    ): Observable<out ProfileAction> =
        repository.getMyProfileData()
            .toObservable()
            .map {
                ProfileAction.ChangeMyProfile(
                    ProfileDomainModelMapper.mapProfileDataModel(
                        it
                    )
                ) as ProfileAction
            }
            .onErrorReturn { ProfileAction.RaiseError(it) }

    /**
     * Reads the stored onboarding step; the reducer then pairs it with the saved navigation route
     * in OnBoardingLastStepChanged.
     */
    internal fun checkOnBoardingLastStepActionMapper(
        inputAction: ProfileAction.CheckOnBoardingLastStep,
        currentState: ProfileState
    ): Observable<out ProfileAction> =
        applicationVariablesRepository.checkOnBoardingLastStep()
            .toObservable()
            .map { ProfileAction.CompleteOnBoardingLastStep(it) as ProfileAction }
            .onErrorReturn { ProfileAction.RaiseError(it) }

    /**
     * Saves the given step and emits CompleteOnBoardingLastStep with the value the repository
     * returns, so the state shows the stored step rather than echoing the input.
     */
    internal fun updateOnBoardingLastStepActionMapper(
        inputAction: ProfileAction.UpdateOnBoardingLastStep,
        currentState: ProfileState
    ): Observable<out ProfileAction> =
        applicationVariablesRepository.updateOnBoardingLastStep(
            inputAction.lastStep
        )
            .toObservable()
            .map { ProfileAction.CompleteOnBoardingLastStep(it) as ProfileAction }
            .onErrorReturn { ProfileAction.RaiseError(it) }

    /**
     * The action's fields are passed by name to updateGdpr, so their order in the public
     * updateGdpr method does not matter here; success yields CompleteUpdateGdpr, which carries no
     * data.
     */
    internal fun updateGdprActionMapper(
        inputAction: ProfileAction.UpdateGdpr,
        currentState: ProfileState
    ): Observable<out ProfileAction> =
        applicationVariablesRepository.updateGdpr(
            profilingEnabled = inputAction.profilingChecked,
            comunicationsEnabled = inputAction.comunicationsChecked
        )
            .toObservable()
            .map { ProfileAction.CompleteUpdateGdpr as ProfileAction }
            .onErrorReturn { ProfileAction.RaiseError(it) }

    /**
     * Only the device-side push flag is written here; the accounts repository's push flag is set
     * in updatePreferencesDeviceActionMapper. The resulting state carries no value, so the new
     * flag shows up only after a preferences fetch.
     */
    internal fun updatePushNotificationsEnabledActionMapper(
        inputAction: ProfileAction.UpdatePushNotificationsEnabled,
        currentState: ProfileState
    ): Observable<out ProfileAction> =
        applicationVariablesRepository.updatePushNotificationsEnabled(
            inputAction.pushNotificationsEnabled
        )
            .toObservable()
            .map { ProfileAction.ChangePushNotificationsEnabled as ProfileAction }
            .onErrorReturn { ProfileAction.RaiseError(it) }

    /**
     * Saves the flag on the device first and only then sends it to the accounts repository, so a
     * failed device write never triggers the account update. If the account call fails, the device
     * value has already changed and RaiseError is emitted. The request sets only
     * authorizeMarketingComunications and leaves every other field null, and the returned profile
     * is discarded.
     */
    internal fun updatePromoCommunicationEnabledActionMapper(
        inputAction: ProfileAction.UpdatePromoCommunicationEnabled,
        currentState: ProfileState
    ): Observable<out ProfileAction> =
        applicationVariablesRepository.updatePromoCommunicationPreferences(
            inputAction.promoCommunicationEnabled
        )
            .toObservable()
            .flatMap {
                repository.updatePreferences(
                    ProfileDataModel(
                        authorizeBehaviorProfiling = null,
                        authorizeMarketingComunications = inputAction.promoCommunicationEnabled,
                        country = null,
                        gender = null,
                        name = null,
                        hashedPassword = null,
                        phone = null,
                        selectedLanguage = null,
                        surname = null,
                        email = null,
                        canEditEmail = null,
                        hasUsablePassword = null,
                        isValid = null
                    ),
                ).toObservable()
            }
            .map { ProfileAction.ChangePromoCommunicationEnabled as ProfileAction }
            .onErrorReturn { ProfileAction.RaiseError(it) }

    /**
     * Copies the domain social data field by field into the data-layer models, including the
     * access token, and emits NotifyConnectUserToSocialRequestCompleted only after the repository
     * Completable finishes.
     */
    internal fun connectUserToSocial(
        inputAction: ProfileAction.ConnectUserToSocial,
        currentState: ProfileState
    ): Observable<out ProfileAction> =
        repository.connectUserToSocial(
            ConnectToSocialModel(
                extraData = ConnectToSocialExtraDataModel(
                    access_token = inputAction.data.extraData.access_token,
                    token_type = inputAction.data.extraData.token_type,
                    expires = inputAction.data.extraData.expires,
                    id = inputAction.data.extraData.id,
                ),
                provider = inputAction.data.provider,
                uid = inputAction.data.uid
            )
        ).andThen(Observable.just(ProfileAction.NotifyConnectUserToSocialRequestCompleted as ProfileAction))
            .onErrorReturn { ProfileAction.RaiseError(it) }

    /**
     * Logs a debug line, then asks the repository to remove the social link with the given id. The
     * completion action follows the Completable, and a failure turns into RaiseError.
     */
    internal fun disconnectUserToSocial(
        inputAction: ProfileAction.DisconnectUserToSocial,
        currentState: ProfileState
    ): Observable<out ProfileAction> {
        Logger.logDebugMessage("social repo disconnectUserToSocial")
        return repository.disconnectUserToSocial(
            inputAction.id
        ).andThen(Observable.just(ProfileAction.NotifyDisconnectUserToSocialRequestCompleted as ProfileAction))
            .onErrorReturn {
                ProfileAction.RaiseError(it)
            }
    }

    /**
     * Builds the six preference sources before subscribing. Five are repository streams, but
     * cacheStatus calls getCacheStatus immediately and wraps the value, so the cache flag is taken
     * when the mapper runs rather than at subscription. After the logged-in check, zip waits for
     * all six values and writes the retargeting and personalized experience flags back as the
     * discounts and personalized statuses, which the reducer later reads for ChangeMyPreference.
     */
    internal fun fetchPreferencesActionMapper(
        inputAction: ProfileAction.FetchPreferences,
        currentState: ProfileState
    ): Observable<out ProfileAction> {

        val callProfiling = applicationVariablesRepository.getProfilingPreference()
        val callPromoComunication =
            applicationVariablesRepository.getPromoCommunicationPreferences()
        val retargetingPreference =
            applicationVariablesRepository.getRetargetingPreference()
        val personalizedExperiencePreference =
            applicationVariablesRepository.getPersonalizedExperiencePreference()
        val cacheStatus = Single.just(applicationVariablesRepository.getCacheStatus())
        val getNotificationEnabled = applicationVariablesRepository.getNotificationEnabled()

        return authRepository.userIsLogged()
            .toObservable()
            .flatMap { isLogged ->
                Single.zip(
                    callProfiling,
                    callPromoComunication,
                    retargetingPreference,
                    personalizedExperiencePreference,
                    cacheStatus,
                    getNotificationEnabled,
                    { profilingEnabled: Boolean?,
                      promoComunicationEnabled: Boolean?,
                      retargetingEnabled: Boolean,
                      personalizedExperienceEnabled: Boolean,
                      isCacheEnabled: Boolean,
                      isNotificationEnabled: Boolean ->
                        applicationVariablesRepository.setDiscountsStatus(retargetingEnabled)
                        applicationVariablesRepository.setPersonalizedExperienceStatus(
                            personalizedExperienceEnabled
                        )
                        // Account-level preferences are only exposed to logged users
                        if (isLogged) {
                            PreferencesDomainModel(
                                cacheEnabled = isCacheEnabled,
                                promoComunicationsEnabled = promoComunicationEnabled,
                                profilingTrackingEnabled = profilingEnabled,
                                pushNotificationsEnabled = isNotificationEnabled,
                                discounts = retargetingEnabled,
                                personalizedExperience = personalizedExperienceEnabled,
                            )
                        } else {
                            // For a guest the two account flags are forced to null even when
                            // stored values exist. Example: a logged-out user with retargeting
                            // true and stored promo true gets discounts true and
                            // promoComunicationsEnabled null.
                            PreferencesDomainModel(
                                cacheEnabled = isCacheEnabled,
                                promoComunicationsEnabled = null,
                                profilingTrackingEnabled = null,
                                discounts = retargetingEnabled,
                                personalizedExperience = personalizedExperienceEnabled,
                                pushNotificationsEnabled = isNotificationEnabled
                            )
                        }
                    })
                    .toObservable()
            }.map {
                // The assembled model travels as FetchMyPreference, which the reducer turns into
                // PreferencesChangeCompleted.
                ProfileAction.FetchMyPreference(it) as ProfileAction
            }
            .onErrorReturn { ProfileAction.RaiseError(it) }
    }

    /**
     * Sends a partial profile update in which at most one consent field is set:
     * BEHAVIOUR_PROFILING fills authorizeBehaviorProfiling, PROMO_COMMUNICATIONS fills
     * authorizeMarketingComunications, and any other key sends both as null. The two switchMap
     * steps then copy to the device each consent that the returned profile holds. They read the
     * response rather than the request, so a response carrying both flags updates both local
     * values.
     */
    internal fun updatePreferencesActionMapper(
        inputAction: ProfileAction.ChangePreferences,
        currentState: ProfileState
    ): Observable<out ProfileAction> {

        val preferenceKey = inputAction.preferenceKey
        val preferenceValue = inputAction.preferenceValue

        return repository.updatePreferences(
            ProfileDataModel(
                authorizeBehaviorProfiling = if (preferenceKey == "BEHAVIOUR_PROFILING") {
                    preferenceValue
                } else {
                    null
                },
                authorizeMarketingComunications = if (preferenceKey == "PROMO_COMMUNICATIONS") {
                    preferenceValue
                } else {
                    null
                },
                country = null,
                gender = null,
                name = null,
                hashedPassword = null,
                phone = null,
                selectedLanguage = null,
                surname = null,
                email = null,
                canEditEmail = null,
                hasUsablePassword = null,
                isValid = null
            ),
        )
            .toObservable()
            .switchMap { profileDataModel ->
                if (profileDataModel.authorizeBehaviorProfiling != null) {
                    // Forwards the same profile model after the local write, so the next step
                    // still sees both consent fields.
                    applicationVariablesRepository.updateProfilingPreference(
                        profileDataModel.authorizeBehaviorProfiling!!
                    )
                        .toObservable()
                        .flatMap { Observable.just(profileDataModel) }
                } else {
                    // Example: key PROMO_COMMUNICATIONS with value true and a response whose
                    // behaviour field is null skips the profiling write here, the next step stores
                    // promo true, and ChangeMyPreference gets promotionsEnabled true and
                    // profilingEnabled false, because null defaults to false.
                    Observable.just(profileDataModel)
                }
            }
            .switchMap { profileDataModel ->
                if (profileDataModel.authorizeMarketingComunications != null) {
                    applicationVariablesRepository.updatePromoCommunicationPreferences(
                        profileDataModel.authorizeMarketingComunications!!
                    ).toObservable()
                        .flatMap {
                            Observable.just(profileDataModel)
                        }
                } else {
                    Observable.just(profileDataModel)
                }
            }
            .map {
                //NOTA invece di segnalare il cambio, si potrebbe recuperare tutte le preferenze aggiornate con ProfileAction.FetchPreferences

                ProfileAction.ChangeMyPreference(
                    promotionsEnabled = it.authorizeMarketingComunications ?: false,
                    profilingEnabled = it.authorizeBehaviorProfiling ?: false,
                ) as ProfileAction
            }
            .onErrorReturn { ProfileAction.RaiseError(it) }
    }

    /**
     * Handles the preferences kept outside the account consent fields: retargeting and
     * personalized experience go to the application variables repository, push notifications go to
     * the accounts repository, and any other key writes nothing. Each branch ends in
     * FetchPreferences instead of a result action, so success is reported as a request for a fresh
     * preferences read, which the reducer maps to Loading.
     */
    internal fun updatePreferencesDeviceActionMapper(
        inputAction: ProfileAction.ChangePreferencesDevice,
        currentState: ProfileState
    ): Observable<out ProfileAction> {

        val preferenceKey = inputAction.preferenceKey

        return when(preferenceKey){
            "RETARGETING" -> {

                applicationVariablesRepository.updateRetargetingPreference(inputAction.preferenceValue)
                    .toObservable()
                    .map{
                        ProfileAction.FetchPreferences as ProfileAction
                    }

            }
            "PERSONALIZED_EXPERIENCE" -> {
                applicationVariablesRepository.updatePersonalizedExperiencePreference(inputAction.preferenceValue)
                    .toObservable()
                    .map{
                        ProfileAction.FetchPreferences as ProfileAction
                    }
            }
            // The key is compared with the enum constant's name, the same string changePreferences
            // uses to send push notification changes here.
            PreferenceType.PUSH_NOTIFICATION.name -> {

                // setPushNotificationsEnabled is turned into a Single by toSingle, which supplies
                // the action to emit once the call completes.
                repository.setPushNotificationsEnabled(inputAction.preferenceValue)
                    .toSingle {
                        ProfileAction.FetchPreferences as ProfileAction
                    }.toObservable()

            }
            else -> {
                Observable.just(ProfileAction.FetchPreferences as ProfileAction)
            }

        }
        .onErrorReturn { ProfileAction.RaiseError(it) }
    }

    /**
     * Emits NotifyResetPasswordRequestCompleted once the reset request completes. On failure it
     * first logs a ForgotPasswordError event with the error message, or an empty string when the
     * throwable has none, and then emits RaiseError.
     */
    internal fun requestResetPasswordActionMapper(
        inputAction: ProfileAction.RequestResetPassword,
        currentState: ProfileState
    ): Observable<out ProfileAction> =
        repository.resetPassword(
            email = inputAction.email
        ).andThen(Observable.just(ProfileAction.NotifyResetPasswordRequestCompleted as ProfileAction))
            .onErrorReturn {
                EventLogger.logEvent(
                    LogEvent.ForgotPasswordError(
                        loginType = LogEvent.LoginType.EMAIL,
                        errorMessage = it.message ?: ""
                    )
                )
                ProfileAction.RaiseError(it)
            }

    /**
     * Reads the user's country code, then creates the account from the shared registration draft
     * plus that country, the default Locale's string form and the post-activation URL from the
     * action. Email and password use !!, so a draft without them throws inside the flatMap lambda.
     * Rx turns that into a stream error, which ends as a RegistrationError log and RaiseError
     * rather than a crash.
     */
    internal fun registerNewUserActionMapper(
        inputAction: ProfileAction.RegisterNewUser,
        currentState: ProfileState
    ): Observable<out ProfileAction> =
        applicationVariablesRepository.getUserCountryCode()
            .flatMap { applicationCountry ->
                repository.createNewUser(
                    UserRegistrationDataModel(
                        email = ProfileSharedState.registrationProfile.email!!,
                        password = ProfileSharedState.registrationProfile.hashedPassword!!,
                        country = applicationCountry,
                        name = ProfileSharedState.registrationProfile.name,
                        surname = ProfileSharedState.registrationProfile.surname,
                        selectedLanguage = Locale.getDefault().toString(),
                        postActivationUrl = inputAction.postActivationUrl
                    )
                )
                    .toObservable()
            }
            .map {
                // Maps the created profile to the domain model and replaces its password with the
                // draft's before NotifyRegistrationCompleted carries it to the reducer, which logs
                // the RegistrationCompleted event.
                val model = ProfileDomainModelMapper.mapProfileDataModel(it)
                //set la password in chiaro per autologin
                model.hashedPassword =  ProfileSharedState.registrationProfile.hashedPassword!!
                Logger.logDebugMessage("login profilestore")
                ProfileAction.NotifyRegistrationCompleted(model) as ProfileAction
            }
            .onErrorReturn {
                // A duplicate account is reported with its own action, which the reducer turns
                // into UserAlreadyRegistered. Both branches log a RegistrationError for the email
                // method: the duplicate with a fixed message, and any other failure with its
                // message or an empty string.
                when (it) {
                    is UserAlreadyRegisteredError -> {
                        EventLogger.logEvent(
                            LogEvent.RegistrationError(
                                registrationMethod = LogEvent.RegistrationMethod.EMAIL,
                                errorMessage = "user already exists"
                            )
                        )
                        ProfileAction.UserAlreadyRegisteredError(it)
                    }
                    else -> {
                        EventLogger.logEvent(
                            LogEvent.RegistrationError(
                                registrationMethod = LogEvent.RegistrationMethod.EMAIL,
                                errorMessage = it.message ?: ""
                            )
                        )
                        ProfileAction.RaiseError(it)
                    }
                }
            }

    /**
     * Picks one repository update call per ProfileInfoType and maps the returned profile to
     * CompleteUpdateProfileInfo, which the reducer shows as MyProfileChanged. The when is used as
     * an expression over an enum with no else, so a new ProfileInfoType constant will not compile
     * until it gets a branch here.
     */
    internal fun updateProfileInfoActionMapper(
        inputAction: ProfileAction.UpdateProfileInfo,
        currentState: ProfileState
    ): Observable<out ProfileAction> =
        when (inputAction.type) {
            ProfileInfoType.COUNTRY -> {
                repository.updateProfileCountry(inputAction.value)
            }
            ProfileInfoType.GENDER -> {
                repository.updateProfileGender(inputAction.value)
            }
            ProfileInfoType.NAME -> {
                repository.updateProfileName(inputAction.value)
            }
            ProfileInfoType.PASSWORD -> {
                repository.updateProfilePassword(inputAction.value)
            }
            ProfileInfoType.PHONE -> {
                repository.updateProfilePhone(inputAction.value)
            }
            ProfileInfoType.SURNAME -> {
                repository.updateProfileSurname(inputAction.value)
            }
            ProfileInfoType.EMAIL -> {
                repository.updateProfileEmail(inputAction.value)
            }
        }
            .toObservable()
            .map {
                ProfileAction.CompleteUpdateProfileInfo(
                    ProfileDomainModelMapper.mapProfileDataModel(it)
                ) as ProfileAction
            }
            .onErrorReturn { ProfileAction.RaiseError(it) }

    /**
     * Fills the country and the global language in ProfileSharedState only when they are still
     * unset, so repeated calls reuse the cached values. Example: with the country cached and the
     * language unset, the first step emits the cached country at once, and the second calls
     * getCurrentLanguage once, stores the result and emits ChangeProfileContextData. The emitted
     * action carries no values; readers take them from ProfileSharedState.
     */
    internal fun setProfileContextDataActionMapper(
        inputAction: ProfileAction.SetProfileContextData,
        currentState: ProfileState
    ): Observable<out ProfileAction> {

        val currentCountry =
            if (ProfileSharedState.isNullCurrentCountry()) {
                applicationVariablesRepository.getUserCountryCode()
                    .map {
                        // The country is cached as a side effect inside map, before the language
                        // step runs.
                        ProfileSharedState.setCurrentCountry(it)
                        it
                    }
            } else {
                Observable.just(ProfileSharedState.getCurrentCountry())
            }

        return currentCountry
            .flatMap {
                if (ProfileSharedState.isNullCurrentGlobalLanguage()) {
                    catalogRepository.getCurrentLanguage()
                        .toObservable()
                        .map {
                            ProfileSharedState.setCurrentGlobalLanguage(it)
                            ProfileAction.ChangeProfileContextData as ProfileAction
                        }
                } else {
                    Observable.just(ProfileAction.ChangeProfileContextData as ProfileAction)
                }
            }
            .onErrorReturn { ProfileAction.RaiseError(it) }
    }

    /**
     * Logs FirstTimeOpen and clears the flag only when isFirstTimeOpen reports true, so the event
     * is not logged again once the flag has been cleared. The Completable becomes an Observable
     * that emits no action, and with no onErrorReturn a failure arrives as a stream error rather
     * than RaiseError.
     */
    internal fun checkFirstTimeOpenActionMapper(
        inputAction: ProfileAction.CheckFirstTimeOpen,
        currentState: ProfileState
    ): Observable<out ProfileAction> =
        applicationVariablesRepository.isFirstTimeOpen().flatMapCompletable { firstOpen ->
            if (firstOpen) {
                EventLogger.logEvent(LogEvent.FirstTimeOpen)
                applicationVariablesRepository.setFirstTimeOpen(false)
            } else {
                Completable.complete()
            }
        }.toObservable()

    /**
     * Most public methods below only wrap their arguments in an action and dispatch it; the work
     * happens in the mappers and the reducer.
     */
    override fun fetchCurrentUser() {
        dispatch(ProfileAction.FetchCurrentUser)
    }

    override fun fetchMyProfile(userId: Int) {
        dispatch(ProfileAction.FetchMyProfile(userId))
    }

    override fun fetchPreferences() {
        dispatch(ProfileAction.FetchPreferences)
    }

    override fun updateGdpr(comunicationsChecked: Boolean, profilingChecked: Boolean) {
        dispatch(ProfileAction.UpdateGdpr(comunicationsChecked, profilingChecked))
    }

    override fun checkOnBoardingLastStep() {
        dispatch(ProfileAction.CheckOnBoardingLastStep)
    }

    override fun updatePushNotifications(pushNotificationsEnabled: Boolean) {
        dispatch(ProfileAction.UpdatePushNotificationsEnabled(pushNotificationsEnabled))
    }

    /**
     * The reducer stores the context, and fetchThankYouFlowContext returns it again without
     * needing arguments.
     */
    override fun changeThankYouFlowContext(thankYouFlowContext: ThankYouFlowContext) {
        dispatch(ProfileAction.ChangeThankYouFlowContext(thankYouFlowContext))
    }

    override fun fetchThankYouFlowContext() {
        dispatch(ProfileAction.FetchThankYouFlowContext)
    }

    /**
     * The draft field is written when this action is reduced, not here.
     */
    override fun updateRegistrationProfileField(value: String, field: RegistrationFields) {
        dispatch(ProfileAction.ChangeRegistrationProfileField(value, field))
    }

    override fun updateRegistrationProfileProfiling(profilingEnabled: Boolean) {
        dispatch(ProfileAction.ChangeRegistrationAuthorizedProfiling(profilingEnabled))
    }

    override fun updateProfileInfo(value: String, type: ProfileInfoType) {
        dispatch(ProfileAction.UpdateProfileInfo(value, type))
    }

    /**
     * Relies on the draft already in ProfileSharedState, whose email and password must be present
     * for the account to be created.
     */
    override fun registerNewUser(postActivationUrl: String) {
        dispatch(ProfileAction.RegisterNewUser(postActivationUrl))
    }

    override fun updateOnBoardingLastStep(lastStep: OnBoardingLastStep) {
        dispatch(ProfileAction.UpdateOnBoardingLastStep(lastStep))
    }

    override fun setProfileContextData() {
        dispatch(ProfileAction.SetProfileContextData)
    }

    /**
     * Replaces the draft with a copy holding the new email and password before dispatching,
     * because registerNewUserActionMapper reads them from ProfileSharedState rather than from the
     * action. Draft fields set earlier, such as name and surname, are kept by the copy.
     */
    override fun registerNewUser(email: String, password: String, postActivationUrl: String) {
        ProfileSharedState.registrationProfile = ProfileSharedState.registrationProfile.copy(
            email = email,
            hashedPassword = password
        )
        dispatch(ProfileAction.RegisterNewUser(postActivationUrl))
    }

    override fun resetUserPassword(email: String) {
        dispatch(ProfileAction.RequestResetPassword(email))
    }

    override fun connectUserToSocial(data: com.norvelio.domain.profile.domainmodel.ConnectToSocialModel) {
        dispatch(ProfileAction.ConnectUserToSocial(data))
    }

    override fun disconnectUserToSocial(id: String) {
        dispatch(ProfileAction.DisconnectUserToSocial(id))
    }

    override fun changePreferences(preferenceKey: String, preferenceValue: Boolean) {
        // Example: PROMO_COMMUNICATIONS or BEHAVIOUR_PROFILING become ChangePreferences, while
        // RETARGETING, PERSONALIZED_EXPERIENCE and the push notification enum name become
        // ChangePreferencesDevice.
        Logger.logDebugMessage("changePreferences $preferenceKey $preferenceValue")
        // Device preferences are stored locally, the others on the user account
        if (preferenceKey != "RETARGETING"
            && preferenceKey != "PERSONALIZED_EXPERIENCE"
            && preferenceKey != PreferenceType.PUSH_NOTIFICATION.name
        ) {
            dispatch(ProfileAction.ChangePreferences(preferenceKey, preferenceValue))
        } else {
            dispatch(ProfileAction.ChangePreferencesDevice(preferenceKey, preferenceValue))
        }
    }

    /**
     * The reducer stores the route data, and it is read back whenever CompleteOnBoardingLastStep
     * is reduced.
     */
    override fun setNavigationContextData(routeData: RouteData) {
        dispatch(ProfileAction.ChangeNavigationContextData(routeData))
    }

    /**
     * Writes the flag on the device first and then on the account. changePreferences with
     * PROMO_COMMUNICATIONS works the other way: it writes the account first and copies the
     * response to the device.
     */
    override fun updatePromoCommunication(promoCommunicationEnabled: Boolean) {
        dispatch(ProfileAction.UpdatePromoCommunicationEnabled(promoCommunicationEnabled))
    }

    /**
     * No result action follows this request, since its mapper emits nothing.
     */
    override fun checkFirstTimeOpen() {
        dispatch(ProfileAction.CheckFirstTimeOpen)
    }

}
