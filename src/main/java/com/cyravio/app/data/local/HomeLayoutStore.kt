@file:JvmName("HomeLayoutStoreKt")

package com.cyravio.app.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class HomeLayoutStore(private val context: Context) {

    private val layoutKey = stringPreferencesKey("home_layout")

    /**
     * The stored enum name read back; LAYOUT_3 when nothing, or an unknown name, is stored.
     */
    val layoutMode: Flow<HomeLayoutMode> = context.homeLayoutDataStore.data.map { prefs ->
        HomeLayoutMode.entries.firstOrNull { it.name == prefs[layoutKey] } ?: HomeLayoutMode.LAYOUT_3
    }

    // suspend function للكتابة الآمنة (لا تحجب الـ Main Thread)
    suspend fun setLayout(mode: HomeLayoutMode) {
        // Saves the enum constant's name, so renaming a HomeLayoutMode constant orphans earlier
        // saved values.
        context.homeLayoutDataStore.edit { preferences ->
            preferences[layoutKey] = mode.name
        }
    }
}

// هذا Extension Property تُمكّن الوصول للـ DataStore من أي Context instance
internal val Context.homeLayoutDataStore: DataStore<Preferences> by preferencesDataStore("home_layout_settings")
