package com.cyravio.app.data.local

import android.database.sqlite.SQLiteDatabase
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Like appendBatch, but writes to staged_content and leaves index_meta untouched. An empty list
 * opens no transaction.
 */
internal suspend fun ContentIndexStore.appendStagedBatch(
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
            db.insertWithOnConflict(
                "staged_content",
                null,
                itemValues(playlistId, section, item, firstOrdinal + offset),
                SQLiteDatabase.CONFLICT_REPLACE,
            )
        }
        // Without this, endTransaction rolls back every insert in the batch.
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}
