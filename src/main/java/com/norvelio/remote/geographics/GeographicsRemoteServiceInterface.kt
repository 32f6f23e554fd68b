/*
 * Declares Retrofit endpoints for geographic data, resolved against a base URL supplied elsewhere,
 * each returning an RxJava Single that emits one parsed response or an error.
 */
package com.norvelio.remote.geographics

import com.norvelio.remote.geographics.remotemodel.AreaRemoteModel
import com.norvelio.remote.geographics.remotemodel.CountryRemoteModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GeographicsRemoteServiceInterface {

  @GET("countries")
  fun getCountries(): Single<List<CountryRemoteModel>>

  /**
   * This overload fetches one country: countryCode fills the path and languageCode becomes a query
   * parameter, as in countries/ES?languageCode=en.
   */
  @GET("countries/{countryCode}")
  fun getCountries(@Path("countryCode") countryCode: String, @Query("languageCode") languageCode: String): Single<CountryRemoteModel>

  @GET("areas")
  fun getAreasByCountryCode(@Query("countryCode") countryCode: String): Single<List<AreaRemoteModel>>
}
