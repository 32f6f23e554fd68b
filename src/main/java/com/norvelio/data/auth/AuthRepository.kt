/*
 * Handles sign-in, sign-out and the logged-in check using a remote auth service and the local
 * variable store. Both authenticate paths fetch an access token on the IO scheduler, put it in
 * UserCache and persist it by blocking until the local write finishes, so a true result means the
 * token is already stored. Logout clears UserCache and WebView cookies, then resets the stored
 * token, user id, cart id and push flag in parallel. userIsLogged treats any non-empty stored
 * token as logged in, which is why logout writes an empty string.
 */
package com.norvelio.data.auth

import android.net.Uri
import android.webkit.CookieManager

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.Logger
import com.norvelio.data.accounts.datamodel.LoginCredentialError
import com.norvelio.data.accounts.datamodel.LoginGenericError
import com.norvelio.data.common.UserCache
import com.norvelio.local.applicationvariables.ApplicationVariablesLocalServiceInterface
import com.norvelio.remote.auth.AuthRemoteServiceInterface

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.HttpException

class AuthRepository(
    private val remoteService: AuthRemoteServiceInterface,
    private val applicationVariablesLocalService: ApplicationVariablesLocalServiceInterface,
    private val schedulerProvider: SchedulerProviderInterface
) : AuthRepositoryInterface {

    companion object{
        /**
         * Grant type for the code-exchange authenticate; the password flow passes its grant type
         * inline.
         */
        private const val AUTH_GRANT_TYPE_CODE = "authorization_code"
    }

    override fun authenticate(username: String, password: String): Single<Boolean> {
        Logger.logDebugMessage("login FB authenticate")
        return remoteService.authenticate(
            username,
            password,
            "password",
            "YOUR_AUTH_CLIENT_ID"
        ).subscribeOn(schedulerProvider.io())
            .map {
                UserCache.token = it.access_token
                // blockingAwait holds the map until the write finishes, so true is emitted only
                // after the token is stored; a failing write throws here and reaches
                // onErrorResumeNext as a non-HTTP error, which passes through unchanged.
                applicationVariablesLocalService.updateToken(it.access_token).blockingAwait()
                true
            }
            .onErrorResumeNext { e: Throwable ->
                when (e) {
                    is HttpException -> {
                        // HTTP 400 becomes LoginCredentialError and 401 to 499 become
                        // LoginGenericError, so a 403 yields LoginGenericError, while a 500 keeps
                        // the original HttpException.
                        when {
                            e.code() == 400 -> Single.error(LoginCredentialError)
                            e.code() in 401..499 -> Single.error(LoginGenericError)
                            else -> Single.error(e)
                        }
                    }


                    else -> {
                        return@onErrorResumeNext Single.error<Boolean>(e)
                    }
                }
            }
    }

    private fun getRedirectUri(): Uri{
        return Uri.Builder()
            .scheme("printup")
            .authority("loginsuccess")
            .encodedPath("/")
            .build()
    }

    /**
     * No error mapping here, so HTTP failures reach the caller as raw HttpException.
     */
    override fun authenticate(authCode: String): Single<Boolean> {
        return remoteService.getAccessToken(
            AUTH_GRANT_TYPE_CODE,
            "YOUR_AUTH_CLIENT_ID",
            getRedirectUri().toString(),
            authCode
        )
            .subscribeOn(schedulerProvider.io())
            .map {
                UserCache.token = it.access_token
                applicationVariablesLocalService.updateToken(it.access_token).blockingAwait()
                true
            }
    }

    override fun logout(): Single<Boolean> {
        UserCache.invalidate()
        // Cookie removal is wrapped so that a failure there is only logged and the local reset
        // still runs.
        try {
            Logger.logDebugMessage("logout remove cookies")
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
        } catch (e: Exception) {
            Logger.logError(e)
        }
        // mergeArray subscribes to all four writes at once and completes only after every one
        // completes; the first error fails the whole logout Single.
        return Completable.mergeArray(
            applicationVariablesLocalService.updateToken("").subscribeOn(schedulerProvider.io()),
            applicationVariablesLocalService.updateUserId(0).subscribeOn(schedulerProvider.io()),
            applicationVariablesLocalService.updateCartId("").subscribeOn(schedulerProvider.io()),
            applicationVariablesLocalService.updatePushNotificationsEnabled(false)
                .subscribeOn(schedulerProvider.io())
        ).toSingle { true }
    }

    override fun userIsLogged(): Single<Boolean> {
        return applicationVariablesLocalService.getToken()
            .subscribeOn(schedulerProvider.io())
            .map {
                // An empty stored token, as written by logout, counts as logged out.
                it.isNotEmpty()
            }
    }

}
