/*
 * Builds the app's configured OkHttp clients. Each factory method starts from a base builder with
 * 90-second connect, read and write timeouts and a 10 MB disk cache. API clients also get an
 * API-key network interceptor, and each method then adds its own auth and logging interceptors
 * before build().
 */
package com.norvelio.remote.common

import android.content.Context
import com.instabug.library.okhttplogger.InstabugOkhttpInterceptor
import com.norvelio.core.common.ApplicationContextProviderInterface
import com.norvelio.core.common.TokenAPIProviderInterface
import com.norvelio.core.common.TokenProviderInterface
import com.norvelio.remote.common.interceptor.AuthBlackListFilter
import com.norvelio.remote.common.interceptor.AuthFirebaseInterceptor
import com.norvelio.remote.common.interceptor.AuthInterceptor
import com.norvelio.remote.common.interceptor.GphotoAuthInterceptor
import com.norvelio.remote.common.interceptor.NotEditableCartInterceptor
import com.norvelio.remote.common.interceptor.OAuthInterceptor
import com.norvelio.remote.common.interceptor.PrintUpInterceptor
import com.norvelio.remote.common.interceptor.RemoteErrorLoggingInterceptor
import com.norvelio.remote.common.interceptor.XApiKeyInterceptor
import com.norvelio.view.R
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

object OkHttpClientFactory {

    private fun createBaseOkHttpClientBuilder(context: Context): OkHttpClient.Builder {
        // 10 * 1024 * 1024 = 10,485,760 bytes, stored under http-cache in the app cache dir.
        val cacheSize = 10L * 1024 * 1024 //10 MB
        val cache = Cache(File(context.cacheDir, "http-cache"), cacheSize)
        return OkHttpClient.Builder()
            .connectTimeout(90, TimeUnit.SECONDS)
            .readTimeout(90, TimeUnit.SECONDS)
            .writeTimeout(90, TimeUnit.SECONDS)
            .cache(cache)
    }

    /**
     * Adds the API key as a network interceptor, so it runs only on requests that reach the
     * network, not on cache hits.
     */
    private fun createBaseOkHttpClientBuilderForApi(context: Context): OkHttpClient.Builder {
        return createBaseOkHttpClientBuilder(context)
            .addNetworkInterceptor(XApiKeyInterceptor("YOUR_API_KEY"))
    }

    fun createOkHttpClientForApi(
        context: Context,
        tokenProvider: TokenProviderInterface,
        applicationContextProvider: ApplicationContextProviderInterface
    ): OkHttpClient {
        // OkHttp runs the application interceptors first, in the order added (cart check, error
        // logging, Instabug), then the network ones (API key, auth, PrintUp) just before sending;
        // AuthInterceptor gets the filter's method as a function reference.
        return createBaseOkHttpClientBuilderForApi(context)
            .addNetworkInterceptor(
                AuthInterceptor(
                    tokenProvider,
                    AuthBlackListFilter::shouldAuthenticateRequest
                )
            )
            .addNetworkInterceptor(
                PrintUpInterceptor()
            )
            .addInterceptor(
                NotEditableCartInterceptor(applicationContextProvider)
            )
            .addInterceptor(
                RemoteErrorLoggingInterceptor()
            )
            .addInterceptor(
                InstabugOkhttpInterceptor()
            )
            .build()
    }

    /**
     * Same API-key base, but OAuthInterceptor replaces the token-based AuthInterceptor, and no
     * cart or PrintUp interceptors are added.
     */
    fun createOkHttpClientForAuthApi(context: Context): OkHttpClient {
        return createBaseOkHttpClientBuilderForApi(context)
            .addNetworkInterceptor(OAuthInterceptor())
            .addInterceptor(
                RemoteErrorLoggingInterceptor()
            )
            .addInterceptor(
                InstabugOkhttpInterceptor()
            )
            .build()
    }

    /**
     * No API key or auth interceptor; only error logging and Instabug sit on top of the base.
     */
    fun createOkHttpClientForUpload(
        context: Context
    ): OkHttpClient {
        return createBaseOkHttpClientBuilder(context)
            .addInterceptor(
                RemoteErrorLoggingInterceptor()
            )
            .addInterceptor(
                InstabugOkhttpInterceptor()
            )
            .build()
    }

    /**
     * No API key here; PrintUpInterceptor is an application interceptor in this client, so unlike
     * in the API client it runs once per call, cache hits included.
     */
    fun createOkHttpClientForFirebaseAuth(
        context: Context,
        tokenProvider: TokenAPIProviderInterface
    ): OkHttpClient {
        return createBaseOkHttpClientBuilder(context)
            .addNetworkInterceptor(AuthFirebaseInterceptor(tokenProvider))
            .addInterceptor(
                PrintUpInterceptor()
            )
            .addInterceptor(
                InstabugOkhttpInterceptor()
            ).build()
    }

    /**
     * The only client without logging interceptors; GphotoAuthInterceptor is an application
     * interceptor given the token URL read from the gphoto_token_url string resource.
     */
    fun createOkHttpClientForGphoto(
        context: Context,
        tokenProvider: TokenProviderInterface
    ): OkHttpClient {
        return createBaseOkHttpClientBuilder(context)
            .addInterceptor(
                GphotoAuthInterceptor(
                    tokenProvider,
                    context.getString(R.string.gphoto_token_url)
                )
            )
            .build()
    }
}
