/*
 * Every Retrofit here comes from build with the same Gson converter and RxJava2 call adapter. The
 * public functions differ only in the base URL string resource they read and the
 * OkHttpClientFactory client they pass, so changing a server's headers or auth means changing its
 * client, not this file. The geo-IP and Leanplum retrofits share the upload client, which needs no
 * token provider.
 */
package com.norvelio.remote.common

import android.content.Context
import com.norvelio.core.common.ApplicationContextProviderInterface
import com.norvelio.core.common.TokenAPIProviderInterface
import com.norvelio.core.common.TokenProviderInterface
import com.norvelio.view.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds one Retrofit per server, each on the OkHttp client meant for it, with Gson and RxJava2.
 * Base URLs are settings (res/values/settings.xml) and end in '/'.
 */
object RetrofitFactory {

    /**
     * Retrofit.Builder rejects a base URL that doesn't end in '/', and relative service paths
     * resolve against it; this is why create appends '/' after partialUriPath.
     */
    private fun build(baseUrl: String, client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    /**
     * Token server client, on the same auth_base_url that AuthUriManager builds its login
     * addresses on.
     */
    fun createAuth(context: Context): Retrofit =
        build(
            context.getString(R.string.auth_base_url),
            OkHttpClientFactory.createOkHttpClientForAuthApi(context)
        )

    /**
     * The geo-IP lookup needs neither the API key nor a token, like uploads.
     */
    fun createMaxmindRetrofit(context: Context): Retrofit =
        build(
            context.getString(R.string.geoip_base_url),
            OkHttpClientFactory.createOkHttpClientForUpload(context)
        )

    /**
     * Leanplum calls go through the upload client, just as the geo-IP lookup does.
     */
    fun createLeanplumRetrofit(context: Context): Retrofit =
        build(
            context.getString(R.string.leanplum_base_url),
            OkHttpClientFactory.createOkHttpClientForUpload(context)
        )

    /**
     * Takes the TokenAPIProviderInterface, unlike the Gphoto and API clients, which take
     * TokenProviderInterface.
     */
    fun createCloudFunctionAuthFirebaseRetrofit(
        context: Context,
        tokenProvider: TokenAPIProviderInterface
    ): Retrofit =
        build(
            context.getString(R.string.cloud_functions_base_url),
            OkHttpClientFactory.createOkHttpClientForFirebaseAuth(context, tokenProvider)
        )

    /**
     * Google Photos retrofit on gphoto_base_url; its client receives the token provider.
     */
    fun createGphotoRetrofit(context: Context, tokenProvider: TokenProviderInterface): Retrofit =
        build(
            context.getString(R.string.gphoto_base_url),
            OkHttpClientFactory.createOkHttpClientForGphoto(context, tokenProvider)
        )

    /**
     * The service's base is api_base_url + its partialUriPath, e.g. ".../api/carts/consumer/".
     */
    fun create(
        context: Context,
        apiRemoteService: ApiRemoteService,
        tokenProvider: TokenProviderInterface,
        applicationContextProvider: ApplicationContextProviderInterface
    ): Retrofit =
        build(
            context.getString(R.string.api_base_url) + apiRemoteService.partialUriPath + "/",
            OkHttpClientFactory.createOkHttpClientForApi(context, tokenProvider, applicationContextProvider)
        )
}
