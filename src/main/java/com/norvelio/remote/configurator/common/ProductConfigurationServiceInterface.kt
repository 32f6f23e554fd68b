/*
 * Declares the Retrofit HTTP endpoints for product lookups, products, data sheets, SVGs,
 * configurations and files, all relative to the client's base URL. Every path starts with a
 * productTypePath segment, so one interface serves every product type by passing that type's
 * segment. Reads, creates and updates return a Single that emits the decoded body. Deletes and the
 * price call return a Completable, which only reports success or failure. As with any Retrofit
 * RxJava call, no request is sent until a caller subscribes.
 */
package com.norvelio.remote.configurator.common

import com.norvelio.remote.configurator.common.remotemodel.ForcePublicUnitPriceRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.ProductConfigurationRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.ProductDataSheetRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.ProductFileRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.ProductLookupRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.ProductRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.ProductSvgRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.UpsertConfigurationRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.UpsertProductFileRemoteModel

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ProductConfigurationServiceInterface {

    /**
     * Pages with page and per_page. Each entry in queryParameters is added as one more query
     * parameter, so callers can pass filters that the signature does not name.
     */
    @GET("{productTypePath}/lookups/{lookupSegment}")
    fun getLookups(
        @Path("productTypePath") productTypePath: String,
        @Path("lookupSegment") lookupSegment: String,
        @Query("page") page: Int,
        @Query("per_page") pageSize: Int,
        @QueryMap queryParameters: Map<String, String>
    ): Single<List<ProductLookupRemoteModel>>

    /**
     * Fetches one product by its id under the given product type segment.
     */
    @GET("{productTypePath}/products/{id}")
    fun getProduct(
        @Path("productTypePath") productTypePath: String,
        @Path("id") productId: String
    ): Single<ProductRemoteModel>

    /**
     * Retrofit leaves out a null country entirely. Entries in queryList are added as extra query
     * parameters next to the paging values.
     */
    @GET("{productTypePath}/products")
    fun getProducts(
        @Path("productTypePath") productTypePath: String,
        @Query("page") page: Int,
        @Query("per_page") pageSize: Int,
        @Query("country") country: String?,
        @QueryMap queryList: Map<String, String>?
    ): Single<List<ProductRemoteModel>>

    /**
     * Fetches one data sheet by id; the id goes in the path, not in the query.
     */
    @GET("{productTypePath}/datasheets/{id}")
    fun getProductDataSheet(
        @Path("productTypePath") productTypePath: String,
        @Path("id") datasheetId: String
    ): Single<ProductDataSheetRemoteModel>

    /**
     * Fetches one SVG resource by id under the product type.
     */
    @GET("{productTypePath}/svgs/{id}")
    fun getProductSvg(
        @Path("productTypePath") productTypePath: String,
        @Path("id") svgId: String
    ): Single<ProductSvgRemoteModel>

    /**
     * Creates a configuration from the body and emits the server's copy of it, which is where the
     * caller gets the new id.
     */
    @POST("{productTypePath}/configurations")
    fun createProductConfiguration(
        @Path("productTypePath") productTypePath: String,
        @Body configuration: UpsertConfigurationRemoteModel
    ): Single<ProductConfigurationRemoteModel>

    /**
     * Replaces the configuration at id with the body. The same upsert model is used for create and
     * update, and only the path id tells them apart.
     */
    @PUT("{productTypePath}/configurations/{id}")
    fun putProductConfiguration(
        @Path("productTypePath") productTypePath: String,
        @Path("id") configurationId: String,
        @Body configuration: UpsertConfigurationRemoteModel
    ): Single<ProductConfigurationRemoteModel>

    /**
     * Completes on a successful response; there is no body to decode.
     */
    @DELETE("{productTypePath}/configurations/{id}")
    fun deleteProductConfiguration(
        @Path("productTypePath") productTypePath: String,
        @Path("id") configurationId: String
    ): Completable

    /**
     * Reads one configuration by id and returns the same model as create and update.
     */
    @GET("{productTypePath}/configurations/{id}")
    fun getProductConfiguration(
        @Path("productTypePath") productTypePath: String,
        @Path("id") configurationId: String
    ): Single<ProductConfigurationRemoteModel>

    /**
     * Creates a file record from the upsert model and emits the stored result.
     */
    @POST("{productTypePath}/files")
    fun createProductFile(
        @Path("productTypePath") productTypePath: String,
        @Body file: UpsertProductFileRemoteModel
    ): Single<ProductFileRemoteModel>

    /**
     * Lists the files of one configuration, paginated. Here configurationId is a query value, not
     * a path segment.
     */
    @GET("{productTypePath}/files")
    fun getProductFiles(
        @Path("productTypePath") productTypePath: String,
        @Query("page") page: Int,
        @Query("per_page") pageSize: Int,
        @Query("configurationId") configurationId: String
    ): Single<List<ProductFileRemoteModel>>

    /**
     * Replaces the file record at id with the body.
     */
    @PUT("{productTypePath}/files/{id}")
    fun putProductFile(
        @Path("productTypePath") productTypePath: String,
        @Path("id") id: String,
        @Body file: UpsertProductFileRemoteModel
    ): Single<ProductFileRemoteModel>

    /**
     * Deletes the file at id and only signals completion.
     */
    @DELETE("{productTypePath}/files/{id}")
    fun deleteProductFile(
        @Path("productTypePath") productTypePath: String,
        @Path("id") id: String
    ): Completable

    /**
     * Posts the body under a given configuration id in the path. The caller only learns whether
     * the request succeeded.
     */
    @POST("{productTypePath}/configurations/{configurationId}/force-public-unit-price")
    fun forcePublicUnitPrice(
        @Path("productTypePath") productTypePath: String,
        @Path("configurationId") configurationId: String,
        @Body data: ForcePublicUnitPriceRemoteModel
    ): Completable
}
