package com.norvelio.remote.common

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.instabug.apm.networkinterception.URLConnectionHandler
import io.reactivex.Single
import java.io.InputStreamReader
import java.net.URL
import java.net.URLConnection

class CommonRemoteService : CommonRemoteServiceInterface {
    override fun getRawData(url: String): Single<String> {
        // Anything that is not an http(s) address is already the raw content
        if (!url.startsWith("http")) return Single.just(url)

        // Single.fromCallable defers the request until subscription, so it runs on the subscribing
        // scheduler and any I/O failure becomes an error emission.
        return Single.fromCallable {
            InputStreamReader(
                (FirebasePerfUrlConnection.instrument(URLConnectionHandler.openConnection(URL(url))) as URLConnection).getInputStream(),
                Charsets.UTF_8
            ).buffered().use { it.readText() }
        }
    }
}
