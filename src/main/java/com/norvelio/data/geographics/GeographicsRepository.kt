/*
 * Loads countries, one country and a country's areas from the remote geographics service, turning
 * each remote model into a data model via GeographicsDataModelMapper. Each call subscribes on the
 * io scheduler and sets no observeOn, so callers choose the observing thread. getCountries may
 * answer from a companion-held list instead.
 */
package com.norvelio.data.geographics

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.data.geographics.datamodel.AreaDataModel
import com.norvelio.data.geographics.datamodel.CountryDataModel
import com.norvelio.data.geographics.datamodel.GeographicsDataModelMapper
import com.norvelio.remote.geographics.GeographicsRemoteServiceInterface
import io.reactivex.Single

class GeographicsRepository(private val geographicsRemoteService: GeographicsRemoteServiceInterface,
                            private val schedulerProvider: SchedulerProviderInterface) : GeographicsRepositoryInterface {

    companion object {
        /**
         * Lives in the companion, so every instance shares it, and outside code can read or
         * replace it.
         */
        var cachedCountries: List<CountryDataModel>? = null

    }

    override fun getCountries(): Single<List<CountryDataModel>> {
        // Null and empty both count as missing, so either case goes to the remote service.
        return if (cachedCountries == null || cachedCountries!!.isEmpty()) {
            return geographicsRemoteService.getCountries().subscribeOn(schedulerProvider.io())
                    .map { it.map { countryRemoteModel -> GeographicsDataModelMapper.mapCountryRemoteModel(countryRemoteModel) } }

        } else {
            Single.just(cachedCountries)
        }
    }

    override fun getCountry(countryCode: String, languageCode: String): Single<CountryDataModel> {
        return geographicsRemoteService.getCountries(countryCode, languageCode).subscribeOn(schedulerProvider.io())
                .map { GeographicsDataModelMapper.mapCountryRemoteModel(it) }
    }

    override fun getAreasByCountryCode(countryCode: String): Single<List<AreaDataModel>> {
        return geographicsRemoteService.getAreasByCountryCode(countryCode).subscribeOn(schedulerProvider.io())
                .map { it.map { areaRemoteModel -> GeographicsDataModelMapper.mapAreaRemoteModel(areaRemoteModel) } }
    }
}
