@file:JvmName("FontSizeStoreKt")

package com.cyravio.app.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Renaming this file loses the saved font size.
 */
internal val Context.fontSizeDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "font_size_settings"
)
