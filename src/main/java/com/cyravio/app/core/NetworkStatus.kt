package com.cyravio.app.core

/**
 * Process-wide network state: whether the default-network callback is registered, and whether a
 * default network is up.
 */
object NetworkStatus {
    @JvmField
    var registered: Boolean = false

    @Volatile
    @JvmField
    var online: Boolean = true
}
