package com.cyravio.app.data.local

import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns one page using the same filter as matchingCount, so counts and pages agree.
 */
internal suspend fun ContentIndexStore.page(
    section: ContentSection,
    search: String?,
    playlistId: String,
    limit: Int,
    offset: Int,
): ArrayList<IptvItem> = withContext(Dispatchers.IO) {
    // Live channels keep playlist order; other sections list the most recently changed first.
    val order = if (section == ContentSection.LIVE) "ordinal ASC" else "sort_time DESC, ordinal ASC"
    val cleanSearch = search?.trim()?.takeIf { it.isNotEmpty() }
    val selection = if (cleanSearch == null) {
        "playlist_id=? AND section=?"
    } else {
        "playlist_id=? AND section=? AND name LIKE ?"
    }
    val args = if (cleanSearch == null) {
        arrayOf(playlistId, section.name)
    } else {
        arrayOf(playlistId, section.name, "%$cleanSearch%")
    }
    // limit only pre-sizes the list. The last page may hold fewer items.
    val result = ArrayList<IptvItem>(limit)
    // SQLite reads the limit string as "offset,count". Offset 40 and limit 20 return rows 41 to
    // 60.
    helper.readableDatabase.query(
        "indexed_content",
        ContentIndexStore.ITEM_COLUMNS,
        selection,
        args,
        null,
        null,
        order,
        "$offset,$limit",
    ).use { cursor ->
        while (cursor.moveToNext()) {
            result.add(toIptvItem(cursor))
        }
    }
    result
}
