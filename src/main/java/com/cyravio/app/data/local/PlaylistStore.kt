/*
 * Persists up to three playlists as a single JSON string in a Preferences DataStore, along with
 * the id of the last selected playlist. Writes go through saveAll: each Playlist becomes a
 * StoredPlaylist, its password passes through CredentialCipher.encrypt, and Gson serializes the
 * whole list. Reads reverse this through decode inside the playlists Flow. Both flows re-emit
 * whenever the shared dataStore changes, so callers observe updates instead of polling. Decoding
 * is forgiving: unparsable JSON yields an empty list, and any entry that fails to rebuild is
 * dropped.
 */
package com.cyravio.app.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.model.PlaylistStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PlaylistStore(private val context: Context) {
    private val gson = Gson()
    private val playlistsKey = stringPreferencesKey("playlists_json_v1")
    private val lastPlaylistIdKey = stringPreferencesKey("last_playlist_id")

    val playlists: Flow<List<Playlist>> = context.dataStore.data.map { prefs ->
        decode(prefs[playlistsKey])
    }

    val lastPlaylistId: Flow<String?> = context.dataStore.data.map { prefs ->
        prefs[lastPlaylistIdKey]
    }

    suspend fun saveAll(playlists: List<Playlist>) {
        // Throws IllegalArgumentException before anything is written when more than three
        // playlists are passed, so this method never stores more than three.
        require(playlists.size <= 3) { "Maximum 3 playlists" }
        // Replaces the entire stored list, so callers must pass the full set rather than a single
        // changed playlist.
        context.dataStore.edit { prefs -> prefs[playlistsKey] = encode(playlists) }
    }

    suspend fun setLastPlaylist(id: String) {
        context.dataStore.edit { prefs -> prefs[lastPlaylistIdKey] = id }
    }

    private fun encode(playlists: List<Playlist>): String {
        val stored = playlists.map {
            StoredPlaylist(
                id = it.id,
                name = it.name,
                username = it.username,
                passwordEncrypted = CredentialCipher.encrypt(it.password),
                status = it.status.name,
                expiresAtEpochSeconds = it.expiresAtEpochSeconds,
                lastCheckedAtMillis = it.lastCheckedAtMillis
            )
        }
        return gson.toJson(stored)
    }

    private fun decode(json: String?): List<Playlist> {
        // Covers the key never having been written.
        if (json.isNullOrBlank()) return emptyList()
        return runCatching {
            val type = object : TypeToken<List<StoredPlaylist>>() {}.type
            val stored: List<StoredPlaylist> = gson.fromJson(json, type)
            stored.mapNotNull { item ->
                runCatching {
                    // An unrecognized status string falls back to UNKNOWN instead of dropping the
                    // entry.
                    Playlist(
                        id = item.id,
                        name = item.name,
                        username = item.username,
                        password = CredentialCipher.decrypt(item.passwordEncrypted),
                        status = runCatching { PlaylistStatus.valueOf(item.status) }.getOrDefault(PlaylistStatus.UNKNOWN),
                        expiresAtEpochSeconds = item.expiresAtEpochSeconds,
                        lastCheckedAtMillis = item.lastCheckedAtMillis
                    )
                }.getOrNull()
            }
        }.getOrDefault(emptyList())
    }
}

/** The saved playlists (passwords encrypted) and the id of the last one selected. */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "playlists",
)
