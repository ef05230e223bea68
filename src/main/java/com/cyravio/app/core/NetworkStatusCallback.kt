package com.cyravio.app.core

import android.net.ConnectivityManager
import android.net.Network

/** Keeps [NetworkStatus.online] in step with the default network. */
class NetworkStatusCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        NetworkStatus.online = true
    }

    override fun onLost(network: Network) {
        NetworkStatus.online = false
    }
}
