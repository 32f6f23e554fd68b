/*
 * Copies remote geographics models field by field into data models with matching fields; nothing
 * is renamed, converted or validated.
 */
package com.norvelio.data.geographics.datamodel

import com.norvelio.remote.geographics.remotemodel.AreaRemoteModel
import com.norvelio.remote.geographics.remotemodel.CountryRemoteModel

object GeographicsDataModelMapper {

    fun mapCountryRemoteModel(remoteModel: CountryRemoteModel): CountryDataModel {
        // Positional arguments must follow CountryDataModel's constructor order.
        return CountryDataModel(remoteModel.iso, remoteModel.isoAlpha2,
                remoteModel.isoAlpha3, remoteModel.name, remoteModel.phonePrefix)
    }

    fun mapAreaRemoteModel(remoteModel: AreaRemoteModel): AreaDataModel {
        return AreaDataModel(remoteModel.code, remoteModel.id, remoteModel.name)
    }

}
