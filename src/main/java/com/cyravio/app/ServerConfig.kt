package com.cyravio.app

object ServerConfig {
    /**
     * Keep the trailing slash so relative paths resolve beneath this base.
     */
    const val BASE_URL = "http://streams.example:2052/"
}
