package com.cyravio.app.imaging

import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient

/**
 * Builds the HTTP client the image loader fetches posters and logos with. [kind] selects the
 * client; 0 is the only one.
 */
class HttpClientInitializer(private val kind: Int) : () -> Call.Factory {
    init {
        require(kind == 0) { "Unknown HTTP client $kind" }
    }

    override fun invoke(): Call.Factory = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
}
