/*
 * Declares the Retrofit endpoints for the consumer account: profile, user, marketing data,
 * addresses, password reset and social login links. Reads, updates and creates return RxJava
 * Single values that parse the response body into remote models. Calls with no body to read return
 * Completable, which only signals success or failure. Paths are relative, so they resolve against
 * the base URL of the Retrofit instance that builds this interface.
 */
package com.norvelio.remote.accounts

import com.norvelio.remote.accounts.remotemodel.BillingAddressRemoteModel
import com.norvelio.remote.accounts.remotemodel.ConnectoUserToSocialRemoteModel
import com.norvelio.remote.accounts.remotemodel.ConsumerMarketingDataRemoteModel
import com.norvelio.remote.accounts.remotemodel.ConsumerUserProfileRemoteModel
import com.norvelio.remote.accounts.remotemodel.ConsumerUserRemoteModel
import com.norvelio.remote.accounts.remotemodel.CreateConsumerUserProfileBodyRemoteModel
import com.norvelio.remote.accounts.remotemodel.PutConsumerUserProfileBodyRemoteModel
import com.norvelio.remote.accounts.remotemodel.ResetPasswordRemoteModel
import com.norvelio.remote.accounts.remotemodel.ShippingAddressRemoteModel
import com.norvelio.remote.accounts.remotemodel.SocialAuthResponse

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AccountsRemoteServiceInterface {

    @GET("consumer-user-profile/current")
    fun getConsumerUserProfile():  Single<ConsumerUserProfileRemoteModel>

    @PUT("consumer-user-profile/current")
    fun putCurrentConsumerUserProfile(@Body requestBodyRemoteModelConsumerUser: PutConsumerUserProfileBodyRemoteModel): Single<ConsumerUserProfileRemoteModel>

    /**
     * The current variant above addresses the signed-in user, while this one targets an explicit
     * profile id. Both PUT calls send the same body model.
     */
    @PUT("consumer-user-profile/{id}")
    fun putConsumerUserProfile(@Path(value = "id") id: String,
                               @Body requestBodyRemoteModelConsumerUser: PutConsumerUserProfileBodyRemoteModel):  Single<ConsumerUserProfileRemoteModel>

    @GET("consumer-users/current")
    fun getCurrentConsumerUser():  Single<ConsumerUserRemoteModel>

    @GET("consumer-users/current/marketing-data")
    fun getConsumerMarketingData():  Single<ConsumerMarketingDataRemoteModel>

    /**
     * The id fills the {id} path segment, and the billing address call below follows the same
     * pattern.
     */
    @GET("consumer-users/{id}/shipping-address")
    fun getConsumerUserShippingAddress(@Path(value = "id") id: String): Single<ShippingAddressRemoteModel>

    @GET("consumer-users/{id}/billing-address")
    fun getConsumerUserBillingAddress(@Path(value = "id") id: String): Single<BillingAddressRemoteModel>

    /**
     * Only completion or an error comes back, so no response body is parsed.
     */
    @POST("consumer-user-profile/send-reset-password-email")
    fun resetConsumerUserPassword(@Body request: ResetPasswordRemoteModel): Completable

    @POST("consumer-users/current/social-auth")
    fun connectCurrentConsumerUserToSocial(@Body request: ConnectoUserToSocialRemoteModel): Completable


    /**
     * Returns all social links of the current user as a list. The disconnect call at the end uses
     * an id under this same social-auth path.
     */
    @GET("consumer-users/current/social-auth")
    fun getUserSocialConnected(): Single<List<SocialAuthResponse>>


    /**
     * Creates a profile with a POST to the collection path and parses the response as a profile
     * model.
     */
    @POST("consumer-user-profile")
    fun createConsumerUserProfile(@Body createConsumerProfileRequest: CreateConsumerUserProfileBodyRemoteModel):  Single<ConsumerUserProfileRemoteModel>

    @DELETE("consumer-users/current/social-auth/{socialAuthId}")
    fun disconnectCurrentConsumerUserToSocial(@Path(value = "socialAuthId") socialAuthId: String): Completable
}
