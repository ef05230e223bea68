package com.cyravio.app.data.local

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes the items into indexed_content as ordinals firstOrdinal, firstOrdinal+1 and so on, and
 * records the new count, all in one transaction.
 */
internal suspend fun ContentIndexStore.appendBatch(
    items: List<IptvItem>,
    playlistId: String,
    section: ContentSection,
    firstOrdinal: Int,
) = withContext(Dispatchers.IO) {
    if (items.isEmpty()) return@withContext
    val db = helper.writableDatabase
    db.beginTransaction()
    try {
        items.forEachIndexed { offset, item ->
            val values = ContentValues().apply {
                put("playlist_id", playlistId)
                put("section", section.name)
                put("item_id", item.id)
                put("name", item.name)
                put("icon_url", item.iconUrl)
                put("rating", item.rating)
                put("year", item.year)
                put("container_extension", item.containerExtension)
                put("direct_source", item.directSource)
                put("category_id", item.categoryId)
                put("channel_number", item.channelNumber)
                // Missing timestamps are stored as SQL NULL, but sort_time falls back to 0, so
                // undated items sort last under descending order.
                if (item.addedAt != null) put("added_at", item.addedAt) else putNull("added_at")
                if (item.updatedAt != null) put("updated_at", item.updatedAt) else putNull("updated_at")
                put("sort_time", item.latestChangeAt ?: 0L)
                put("ordinal", firstOrdinal + offset)
            }
            // A row clashing on a unique key is replaced instead of failing the batch.
            db.insertWithOnConflict("indexed_content", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
        val meta = ContentValues().apply {
            // Expects batches in order: first ordinal 200 with 50 items gives indexed_count 250.
            // Only an existing meta row is updated.
            put("indexed_count", firstOrdinal + items.size)
            put("updated_at", System.currentTimeMillis())
        }
        db.update("index_meta", meta, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}
