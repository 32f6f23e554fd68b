package com.norvelio.remote.maxmind

import com.norvelio.remote.maxmind.remotemodel.MaxmindCountryRemoteModel
import io.reactivex.Single
import retrofit2.http.GET

/**
 * Geo-IP lookup of the caller's own address.
 */
interface MaxmindService {

    @GET("geoip/v2.1/country/me")
    fun getCountry(): Single<MaxmindCountryRemoteModel>
}
