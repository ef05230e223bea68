package com.cyravio.app.data.local

import com.cyravio.app.data.content.ContentSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ContentIndexStore.matchingCount(
    section: ContentSection,
    search: String?,
    playlistId: String,
): Int = withContext(Dispatchers.IO) {
    // A blank or whitespace-only search counts the whole section, using the same filter as page.
    val cleanSearch = search?.trim()?.takeIf { it.isNotEmpty() }
    val selection = if (cleanSearch == null) {
        "playlist_id=? AND section=?"
    } else {
        "playlist_id=? AND section=? AND name LIKE ?"
    }
    val args = if (cleanSearch == null) {
        arrayOf(playlistId, section.name)
    } else {
        // Substring match: "news" finds "BBC News HD", since SQLite LIKE ignores ASCII case.
        arrayOf(playlistId, section.name, "%$cleanSearch%")
    }
    helper.readableDatabase.query(
        "indexed_content",
        arrayOf("COUNT(*)"),
        selection,
        args,
        null,
        null,
        null,
    ).use { cursor ->
        if (cursor.moveToFirst()) cursor.getInt(0) else 0
    }
}
