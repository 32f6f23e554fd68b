/*
 * Declares the Retrofit endpoints for the cloud functions backend: reads of segments, selling
 * data, lookups, personalization, configuration steps and saved files, plus one upload of file
 * data. Each read returns an RxJava Single and the save returns a Completable, so nothing is sent
 * until a caller subscribes. The top-level constants serve both as path placeholder names and as
 * query keys, so the URL templates and the parameter annotations stay in step.
 */
package com.norvelio.remote.firebase

import com.norvelio.remote.catalog.remotemodel.DynamicPersonalizationRemoteModelWrap
import com.norvelio.remote.configurator.common.remotemodel.DynamicConfigurationStepRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.DynamicLookupsRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.DynamicSegmentHomepagesRemoteModel
import com.norvelio.remote.firebase.remotemodel.SaveFileDataRemoteModel
import com.norvelio.remote.firebase.remotemodel.SavedFilesRemoteModel
import com.norvelio.remote.firebase.remotemodel.SellingRemoteModel

import io.reactivex.Completable
import io.reactivex.Single

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

const val SEGMENT_NAME = "segment_name"
const val COUNTRY = "country"
const val PRODUCT_ID = "productId"
const val LANGUAGE = "language"
const val NUMBER_OF_PAGES = "numberOfPages"
const val QUANTITY = "quantity"
const val PRODUCT_TYPE = "productType"
const val CONFIGURATION_ID = "configurationId"
/**
 * The brackets are part of the key, and Retrofit writes a list query parameter once per element,
 * so tags a and b become queryTags[]=a&queryTags[]=b.
 */
const val QUERY_TAGS = "queryTags[]"

interface CloudFirebaseServiceInterface {

    @GET("getSegment/{$SEGMENT_NAME}")
    fun getSegment(
        @Path(SEGMENT_NAME) segment_name: String,
    ): Single<DynamicSegmentHomepagesRemoteModel>

    @GET("getSelling/{$COUNTRY}/{$PRODUCT_ID}")
    fun getSelling(
        @Path(COUNTRY) country: String,
        @Path(PRODUCT_ID) productId: String,
        @Query(LANGUAGE) language: String,
        @Query(QUANTITY) quantity: Int,
        @Query(NUMBER_OF_PAGES) numberOfPages: Int?,
    ): Single<SellingRemoteModel>

    @GET("getCachedLookup")
    fun getDynamicLookupHttp(
        @QueryMap(encoded = true) paramsMap: Map<String, String>,
        @Query(QUERY_TAGS, encoded = true) paramsTags: ArrayList<String>
    ): Single<DynamicLookupsRemoteModel>

    @GET("getCachedDynamicPersonalization")
    fun getDynamicPersonalization(
        @QueryMap(encoded = true) paramsMap: Map<String, String>
    ): Single<DynamicPersonalizationRemoteModelWrap>

    @GET("getDynamicConfigurationStep")
    fun getDynamicConfigurationStep(
        @QueryMap(encoded = true) paramsMap: Map<String, String>,
        @Query(QUERY_TAGS, encoded = true) paramsTags: ArrayList<String>
    ): Single<DynamicConfigurationStepRemoteModel>

    @GET("getFilesData/{$PRODUCT_TYPE}/{$CONFIGURATION_ID}")
    fun getFilesData(
        @Path(PRODUCT_TYPE) productType: String,
        @Path(CONFIGURATION_ID) configurationId: String
    ): Single<SavedFilesRemoteModel>

    @POST("saveFilesData")
    fun saveFileData(
        @Body saveFileData: SaveFileDataRemoteModel
    ): Completable
}
