package com.cyravio.app

object ServerConfig {
    /**
     * Keep the trailing slash so relative paths resolve beneath this base.
     */
    const val BASE_URL = "http://streams.example:2052/"

    /** [BASE_URL], unless the system property `cyravio.server.url` names another server. */
    val baseUrl: String
        get() = System.getProperty("cyravio.server.url") ?: BASE_URL
}
