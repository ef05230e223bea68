package com.cyravio.app.data.local

import com.cyravio.app.data.content.ContentSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Drops cached content and meta for each category in one transaction, so a failure leaves both
 * tables unchanged. An empty set does nothing.
 */
internal suspend fun ContentIndexStore.invalidateCategoryCaches(
    categoryIds: Set<String>,
    playlistId: String,
    section: ContentSection,
) = withContext(Dispatchers.IO) {
    if (categoryIds.isEmpty()) return@withContext
    val db = helper.writableDatabase
    db.beginTransaction()
    try {
        categoryIds.forEach { categoryId ->
            db.delete("cached_category_content", "playlist_id=? AND section=? AND cache_category_id=?", arrayOf(playlistId, section.name, categoryId))
            db.delete("cached_category_meta", "playlist_id=? AND section=? AND category_id=?", arrayOf(playlistId, section.name, categoryId))
        }
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}
