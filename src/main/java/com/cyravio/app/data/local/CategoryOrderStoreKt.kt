package com.cyravio.app.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate yields one shared DataStore for this file name; opening a second one for it fails
 * at runtime.
 */
internal val Context.categoryOrderDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "iptv_category_order",
)
