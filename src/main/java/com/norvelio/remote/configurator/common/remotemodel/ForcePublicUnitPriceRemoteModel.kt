/*
 * Remote model carrying a single non-null forcePriceToken string.
 */
package com.norvelio.remote.configurator.common.remotemodel

data class ForcePublicUnitPriceRemoteModel(
    val forcePriceToken: String
)
