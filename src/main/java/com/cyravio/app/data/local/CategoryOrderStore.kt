/*
 * Persists a per-playlist, per-section ordering of string ids as JSON in a Preferences DataStore.
 * Reads return an empty list when nothing usable is stored, and saves overwrite the previous
 * order.
 */
package com.cyravio.app.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyravio.app.data.content.ContentSection
import kotlinx.coroutines.flow.first
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class CategoryOrderStore(
    private val context: Context,
) {
    private val gson = Gson()

    /**
     * Combines the playlist id with the lowercased section name, so playlist p1 with a section
     * named ABC maps to order_p1_abc.
     */
    private fun key(playlistId: String, section: ContentSection) =
        stringPreferencesKey("order_${playlistId}_${section.name.lowercase()}")

    suspend fun readOrder(playlistId: String, section: ContentSection): List<String> {
        val prefs = context.categoryOrderDataStore.data.first()
        val json = prefs[key(playlistId, section)] ?: return emptyList()
        // Malformed JSON or a JSON null falls back to an empty list instead of throwing.
        return runCatching {
            val type = object : TypeToken<List<String>>() {}.type
            gson.fromJson<List<String>>(json, type) ?: emptyList()
        }.getOrDefault(emptyList())
    }

    suspend fun saveOrder(playlistId: String, section: ContentSection, ids: List<String>) {
        context.categoryOrderDataStore.edit { prefs ->
            prefs[key(playlistId, section)] = gson.toJson(ids)
        }
    }
}

/**
 * Top-level delegate, so every CategoryOrderStore instance shares one DataStore file.
 */
internal val Context.categoryOrderDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "iptv_category_order",
)
