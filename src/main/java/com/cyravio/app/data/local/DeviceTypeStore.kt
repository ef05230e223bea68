/*
 * Persists the chosen device type in a Preferences DataStore as its enum name and exposes it as a
 * Flow. Reads map the string back through valueOf and emit null when nothing is stored or the name
 * matches no entry. setDeviceType overwrites the value in one edit transaction.
 */
@file:JvmName("DeviceTypeStoreKt")

package com.cyravio.app.data.local

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class DeviceTypeStore(private val context: Context) {
    private val deviceTypeKey = stringPreferencesKey("device_type")

    val deviceType: Flow<AppDeviceType?> = context.deviceTypeDataStore.data.map { preferences ->
        preferences[deviceTypeKey]?.let { stored ->
            runCatching { AppDeviceType.valueOf(stored) }.getOrNull()
        }
    }

    suspend fun setDeviceType(type: AppDeviceType) {
        context.deviceTypeDataStore.edit { preferences ->
            preferences[deviceTypeKey] = type.name
        }
    }
}

/**
 * The delegate keeps one DataStore per file name, so every DeviceTypeStore reads and writes the
 * same data.
 */
internal val Context.deviceTypeDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "device_type_settings"
)
