/*
 * Country record: numeric iso, isoAlpha2, isoAlpha3, name and phonePrefix, all filled by the
 * mapper.
 */
package com.norvelio.data.geographics.datamodel

data class CountryDataModel(val iso: Int,
                            val isoAlpha2: String,
                            val isoAlpha3: String,
                            val name: String,
                            val phonePrefix: String)
