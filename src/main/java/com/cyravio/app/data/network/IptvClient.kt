package com.cyravio.app.data.network

import com.cyravio.app.ServerConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit client of the Xtream server at [ServerConfig.baseUrl].
 */
object IptvClient {
    private val okHttp: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            // Whole-section lists are large; the read timeout applies per read, not per body.
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    val api: XtreamApi by lazy {
        Retrofit.Builder()
            .baseUrl(ServerConfig.baseUrl)
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(XtreamApi::class.java)
    }
}
