package com.cyravio.app.data.local

import android.content.Context
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DeviceTypeStore(private val context: Context) {
    private val deviceTypeKey = PreferencesKeys.stringKey("device_type")

    /**
     * Emits null when nothing is stored or the stored name matches no AppDeviceType constant, so
     * renaming a constant drops the saved choice.
     */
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
