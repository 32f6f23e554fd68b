package com.norvelio.remote.upload

import io.reactivex.Single

interface UploadRemoteServiceInterface {

    /**
     * PUTs data to the absolute uploadUrl with the given content type; emits true once the
     * server has accepted it and fails on any other status.
     */
    fun uploadFile(uploadUrl: String, data: ByteArray, contentType: String): Single<Boolean>
}
