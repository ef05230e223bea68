@file:JvmName("DeviceTypeStoreKt")

package com.cyravio.app.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Renaming this file loses every saved device type choice.
 */
internal val Context.deviceTypeDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "device_type_settings"
)
