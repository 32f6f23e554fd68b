/*
 * Contract for getting the privacy and conditions base URLs asynchronously.
 */
package com.norvelio.data.info

import io.reactivex.Single

interface InfoRepositoryInterface {
    fun getPrivacyBaseUrl(): Single<String>
    fun getConditionsBaseUrl(): Single<String>
}
