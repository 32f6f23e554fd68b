/*
 * Contract for reading geographic data as RxJava Singles: all countries, one country by country
 * and language code, and a country's areas.
 */
package com.norvelio.data.geographics

import com.norvelio.data.geographics.datamodel.AreaDataModel
import com.norvelio.data.geographics.datamodel.CountryDataModel
import io.reactivex.Single

interface GeographicsRepositoryInterface {

    fun getCountries(): Single<List<CountryDataModel>>

    fun getCountry(countryCode: String, languageCode: String): Single<CountryDataModel>

    fun getAreasByCountryCode(countryCode: String): Single<List<AreaDataModel>>
}
