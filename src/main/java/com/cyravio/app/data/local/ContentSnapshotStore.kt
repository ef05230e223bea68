package com.cyravio.app.data.local

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saved catalogue signatures ([SavedContentSnapshot], as JSON), one per playlist and section under
 * the key "<playlistId>:<SECTION>".
 */
class ContentSnapshotStore(context: Context) {
    private val prefs = context.getSharedPreferences("content_snapshots", Context.MODE_PRIVATE)

    /** Drops every section snapshot of the playlist. The colon keeps "p1" from clearing "p10". */
    suspend fun clearPlaylist(playlistId: String) = withContext(Dispatchers.IO) {
        val prefix = "$playlistId:"
        val editor = prefs.edit()
        prefs.all.keys.filter { it.startsWith(prefix) }.forEach { editor.remove(it) }
        editor.commit()
    }
}
