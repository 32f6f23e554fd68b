/*
 * Base class for data tagged with a country, with a lookup that picks the entry for a given
 * country or falls back to DEFAULT.
 */
package com.norvelio.remote.catalog

open class CountryData(open val country: String?) {
    companion object {
        /**
         * Entries with a null country are skipped and matching ignores case. For "fr" with only
         * "DE" and "default" present, the "default" entry is returned; null if neither matches.
         */
        fun <T: CountryData> getDataFromSelectedCountry(list: List<T>, country: String): T? {
            val countrySpecificList = list.filter {
                it.country != null
            }
            return countrySpecificList.firstOrNull {
                it.country.equals(country, true)
            } ?: countrySpecificList.firstOrNull {
                it.country.equals("DEFAULT", true)
            }
        }
    }
}
