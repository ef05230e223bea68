package com.cyravio.app.data.local

import android.content.Context
import java.security.SecureRandom

/**
 * The MAC address and device key shown on the playlist screen. Both are made once and kept in
 * SharedPreferences, so they stay the same across restarts.
 */
class DeviceIdentityStore(context: Context) {
    private val prefs = context.getSharedPreferences("device_identity", Context.MODE_PRIVATE)

    data class Identity(val macAddress: String, val deviceKey: String)

    /** Reads the stored identity, or makes and stores one; runs synchronously. */
    @Synchronized
    fun getOrCreate(): Identity {
        val mac = prefs.getString(KEY_MAC, null)
        val key = prefs.getString(KEY_DEVICE_KEY, null)
        if (!mac.isNullOrBlank() && !key.isNullOrBlank()) return Identity(mac, key)
        val identity = Identity(
            macAddress = mac?.takeIf { it.isNotBlank() } ?: newMacAddress(),
            deviceKey = key?.takeIf { it.isNotBlank() } ?: newDeviceKey(),
        )
        prefs.edit()
            .putString(KEY_MAC, identity.macAddress)
            .putString(KEY_DEVICE_KEY, identity.deviceKey)
            .commit()
        return identity
    }

    /** Six random bytes as "XX:XX:XX:XX:XX:XX", marked locally administered and unicast. */
    private fun newMacAddress(): String {
        val bytes = ByteArray(6).also { random.nextBytes(it) }
        bytes[0] = ((bytes[0].toInt() or 0x02) and 0xFE).toByte()
        return bytes.joinToString(":") { "%02X".format(it) }
    }

    /** Six random decimal digits. */
    private fun newDeviceKey(): String = (0 until 6).joinToString("") { random.nextInt(10).toString() }

    private companion object {
        const val KEY_MAC = "mac_address"
        const val KEY_DEVICE_KEY = "device_key"
        val random = SecureRandom()
    }
}
