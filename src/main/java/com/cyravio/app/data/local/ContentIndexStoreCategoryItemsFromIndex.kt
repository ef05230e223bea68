package com.cyravio.app.data.local

import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads every item of one category with no limit, so the whole category is held in memory.
 */
internal suspend fun ContentIndexStore.categoryItemsFromIndex(
    section: ContentSection,
    playlistId: String,
    categoryId: String,
): ArrayList<IptvItem> = withContext(Dispatchers.IO) {
    // Live channels keep playlist order; other sections list the most recently changed first.
    val order = if (section == ContentSection.LIVE) "ordinal ASC" else "sort_time DESC, ordinal ASC"
    val result = ArrayList<IptvItem>()
    // The ordinal tiebreak keeps equal sort_time values, such as undated items stored as 0, in
    // playlist order.
    helper.readableDatabase.query(
        "indexed_content",
        ContentIndexStore.ITEM_COLUMNS,
        "playlist_id=? AND section=? AND category_id=?",
        arrayOf(playlistId, section.name, categoryId),
        null,
        null,
        order,
    ).use { cursor ->
        while (cursor.moveToNext()) {
            result.add(toIptvItem(cursor))
        }
    }
    result
}
