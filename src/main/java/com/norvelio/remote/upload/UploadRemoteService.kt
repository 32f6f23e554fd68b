package com.norvelio.remote.upload

import android.content.Context
import com.norvelio.remote.common.OkHttpClientFactory
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Upload URLs are absolute and handed out by the backend, so the call goes straight through the
 * upload client, with no base URL.
 */
class UploadRemoteService(context: Context) : UploadRemoteServiceInterface {

    private val client = OkHttpClientFactory.createOkHttpClientForUpload(context)

    override fun uploadFile(uploadUrl: String, data: ByteArray, contentType: String): Single<Boolean> =
        Single.fromCallable {
            val request = Request.Builder()
                .url(uploadUrl)
                .put(data.toRequestBody(contentType.toMediaType()))
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Upload failed: HTTP ${response.code}")
                true
            }
        }
}
