/*
 * Tracks in private SharedPreferences which playlists are initialized and which cache keys are
 * stale. Readiness is one boolean per playlist id, while staleness is one shared string set that
 * every write replaces whole.
 */
package com.cyravio.app.data.local

import android.content.Context

class PlaylistCacheStateStore(
    context: Context
) {
    private val prefs = context.getSharedPreferences("playlist_cache_state", Context.MODE_PRIVATE)

    fun isInitialized(playlistId: String) = prefs.getBoolean("ready_$playlistId", false)

    fun markInitialized(playlistId: String) {
        prefs.edit().putBoolean("ready_$playlistId", true).apply()
    }

    fun isStale(cacheKey: String): Boolean = staleKeys().contains(cacheKey)

    fun markStale(cacheKey: String) {
        markStale(listOf(cacheKey))
    }

    fun markStale(cacheKeys: Collection<String>) {
        // An empty batch returns before any write.
        if (cacheKeys.isEmpty()) return
        val current = staleKeys().toMutableSet()
        current += cacheKeys
        prefs.edit().putStringSet(KEY_STALE, current).apply()
    }

    fun clearStale(cacheKey: String) {
        val current = staleKeys().toMutableSet()
        current.remove(cacheKey)
        prefs.edit().putStringSet(KEY_STALE, current).apply()
    }

    fun clear(playlistId: String) {
        val prefix = "$playlistId:"
        // Only keys starting with "playlistId:" are dropped, so clear("p1") removes "p1:news" but
        // keeps "p10:news".
        val staleKeys = staleKeys().filterNot { it.startsWith(prefix) }.toSet()
        prefs.edit()
            .remove("ready_$playlistId")
            .putStringSet(KEY_STALE, staleKeys)
            .apply()
    }

    /**
     * Copies the stored set and turns a missing one into an empty set.
     */
    private fun staleKeys(): Set<String> = prefs.getStringSet(KEY_STALE, emptySet())?.toSet().orEmpty()

    private companion object {
        const val KEY_STALE = "stale_category_keys"
    }
}
