/*
 * Retrofit declarations of two form-encoded POSTs to oauth/token, each answering with an
 * AuthRemoteModel as a Single.
 */
package com.norvelio.remote.auth

import com.norvelio.remote.auth.remotemodel.AuthRemoteModel

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The token server's OAuth endpoint; every grant posts a form to the same path.
 */
interface AuthRemoteServiceInterface {

    /**
     * Password grant: sends the user name and password together with the given grant_type and
     * client_id as form fields.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun authenticate(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String
    ): Single<AuthRemoteModel>

    /**
     * Code exchange: trades an authorization code, with the redirect_uri it was issued for, for
     * tokens.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun getAccessToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("code") code: String
    ): Single<AuthRemoteModel>
}
