/*
 * Persists the chosen font size in its own Preferences DataStore as an enum name and exposes it as
 * a Flow that never emits null. setFontSize overwrites the name in one edit transaction, and each
 * write re-emits on the flow.
 */
@file:JvmName("FontSizeStoreKt")

package com.cyravio.app.data.local

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class FontSizeStore(private val context: Context) {
    private val fontSizeKey = stringPreferencesKey("font_size")

    /**
     * A missing key or an unmatched name makes valueOf throw inside runCatching, which gives null,
     * and EXTRA_LARGE is emitted instead.
     */
    val fontSize: Flow<AppFontSize> = context.fontSizeDataStore.data.map { preferences ->
        preferences[fontSizeKey]
            ?.let { stored -> runCatching { AppFontSize.valueOf(stored) }.getOrNull() }
            ?: AppFontSize.EXTRA_LARGE
    }

    suspend fun setFontSize(size: AppFontSize) {
        context.fontSizeDataStore.edit { preferences ->
            preferences[fontSizeKey] = size.name
        }
    }
}

internal val Context.fontSizeDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "font_size_settings"
)
