/*
 * Stores per-playlist, per-section lists of IPTV items as Gson JSON strings in a preferences
 * DataStore, along with the single last live channel. Reads take one snapshot of the store and
 * decode it. Writes decode, change and re-encode the list inside one edit transaction. Items match
 * by id, and the newest item is kept at index 0.
 */
package com.cyravio.app.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvItem
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

class ContentStateStore(private val context: Context) {
    private val gson = Gson()

    /**
     * Builds keys such as "favorites_p1_live" for kind "favorites", playlist "p1" and section
     * LIVE, so each kind, playlist and section combination has its own list.
     */
    private fun stateKey(kind: String, playlistId: String, section: ContentSection): Preferences.Key<String> =
        stringPreferencesKey("${kind}_${playlistId}_${section.name.lowercase()}")

    suspend fun favorites(playlistId: String, section: ContentSection): List<IptvItem> =
        read(stateKey("favorites", playlistId, section)).take(50)

    suspend fun recent(playlistId: String, section: ContentSection): List<IptvItem> =
        read(stateKey("recent", playlistId, section)).take(10)

    suspend fun continueWatching(playlistId: String, section: ContentSection): List<IptvItem> =
        if (section == ContentSection.LIVE) emptyList() else read(stateKey("continue", playlistId, section))

    /**
     * Returns true only when the item was added; false means an existing entry with the same id
     * was removed.
     */
    suspend fun toggleFavorite(playlistId: String, section: ContentSection, item: IptvItem): Boolean {
        val key = stateKey("favorites", playlistId, section)
        var added = false
        // The added flag is set inside the edit lambda and read after edit has finished.
        context.contentStateDataStore.edit { prefs ->
            val current = decode(prefs[key]).toMutableList()
            val index = current.indexOfFirst { it.id == item.id }
            if (index >= 0) {
                current.removeAt(index)
            } else {
                current.add(0, item)
                added = true
            }
            // Because new items go to the front, take(50) drops the oldest favourites.
            prefs[key] = gson.toJson(current.take(50))
        }
        return added
    }

    suspend fun lockedLive(playlistId: String): List<IptvItem> =
        read(stateKey("locked", playlistId, ContentSection.LIVE)).take(500)

    /**
     * Unlike toggleFavorite, when the list already holds 500 channels a new channel is not added,
     * and false is returned just as it is for a removal.
     */
    suspend fun toggleLockedLive(playlistId: String, item: IptvItem): Boolean {
        val key = stateKey("locked", playlistId, ContentSection.LIVE)
        var added = false
        context.contentStateDataStore.edit { prefs ->
            val current = decode(prefs[key]).toMutableList()
            val index = current.indexOfFirst { it.id == item.id }
            if (index >= 0) {
                current.removeAt(index)
            } else if (current.size < 500) {
                // New channels are only locked while the list is below its cap
                current.add(0, item)
                added = true
            }
            prefs[key] = gson.toJson(current.take(500))
        }
        return added
    }

    suspend fun addRecent(playlistId: String, section: ContentSection, item: IptvItem) {
        pushFront(stateKey("recent", playlistId, section), item, 10)
    }

    suspend fun addContinue(playlistId: String, section: ContentSection, item: IptvItem) {
        if (section == ContentSection.LIVE) return
        // Writes up to 50 entries, and continueWatching returns them without a further cap.
        pushFront(stateKey("continue", playlistId, section), item, 50)
    }

    private fun lastLiveKey(playlistId: String): Preferences.Key<String> =
        stringPreferencesKey("last_live_$playlistId")

    suspend fun setLastLive(playlistId: String, item: IptvItem) {
        context.contentStateDataStore.edit { prefs ->
            prefs[lastLiveKey(playlistId)] = gson.toJson(item)
        }
    }

    suspend fun lastLive(playlistId: String): IptvItem? {
        val json = context.contentStateDataStore.data.first()[lastLiveKey(playlistId)] ?: return null
        // Malformed stored JSON yields null instead of throwing.
        return runCatching { gson.fromJson(json, IptvItem::class.java) }.getOrNull()
    }

    /**
     * Moves the item to the front without duplicates: with [A, B, C] and item B the result is [B,
     * A, C]; with limit 2 and new item D it is [D, A].
     */
    private suspend fun pushFront(key: Preferences.Key<String>, item: IptvItem, limit: Int) {
        context.contentStateDataStore.edit { prefs ->
            val current = decode(prefs[key]).filterNot { it.id == item.id }
            prefs[key] = gson.toJson((listOf(item) + current).take(limit))
        }
    }

    private suspend fun read(key: Preferences.Key<String>): List<IptvItem> =
        decode(context.contentStateDataStore.data.first()[key])

    private fun decode(json: String?): List<IptvItem> {
        // Missing, blank or undecodable values all read as an empty list, so callers never see
        // null.
        if (json.isNullOrBlank()) return emptyList()
        return runCatching {
            // The TypeToken keeps the List element type, so Gson builds IptvItem objects.
            gson.fromJson<List<IptvItem>>(json, object : com.google.gson.reflect.TypeToken<List<IptvItem>>() {}.type)
        }.getOrNull().orEmpty()
    }
}

/** Favourites, recents, continue-watching, locked channels and the last live channel. */
internal val Context.contentStateDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "content_state",
)
