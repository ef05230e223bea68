/*
 * Keeps a parental PIN only as a SHA-256 hex digest in its own preferences DataStore. setPin
 * writes the digest and pinHash emits it, so callers check an entered PIN by comparing hash(input)
 * with that value.
 */
@file:JvmName("ParentalPinStoreKt")

package com.cyravio.app.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.security.MessageDigest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.preferencesDataStore

class ParentalPinStore(private val context: Context) {
    private val pinHashKey = stringPreferencesKey("pin_hash")

    /**
     * Until setPin has run, this emits the hash of a fixed default PIN instead of nothing.
     */
    val pinHash: Flow<String> = context.parentalPinDataStore.data.map { prefs ->
        prefs[pinHashKey] ?: hash("0000")
    }

    suspend fun setPin(pin: String) {
        context.parentalPinDataStore.edit { prefs ->
            prefs[pinHashKey] = hash(pin)
        }
    }

    companion object {
        fun hash(pin: String): String {
            val digest = MessageDigest.getInstance("SHA-256")
            // Each byte becomes two lowercase hex digits, so the result is always 64 characters
            // long.
            return digest.digest(pin.toByteArray()).joinToString("") { "%02x".format(it) }
        }
    }
}

internal val Context.parentalPinDataStore by preferencesDataStore("parental_lock_settings")
