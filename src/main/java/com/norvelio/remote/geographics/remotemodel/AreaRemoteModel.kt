/*
 * Holds one area entry from the areas endpoint, listed per country.
 */
package com.norvelio.remote.geographics.remotemodel

data class AreaRemoteModel(
    val code: String,
    val id: Int,
    val name: String
)
