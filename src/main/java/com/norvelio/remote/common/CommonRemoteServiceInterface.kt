/*
 * Contract for fetching a URL's raw text as a single-value stream.
 */
package com.norvelio.remote.common

import io.reactivex.Single

interface CommonRemoteServiceInterface {
    fun getRawData(url: String): Single<String>
}
