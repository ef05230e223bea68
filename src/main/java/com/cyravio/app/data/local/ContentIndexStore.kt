/*
 * Keeps a local SQLite index of playlist content, split by playlist id and section: a live item
 * table read by paged search, per-category item caches, category lists, per-category counts and a
 * meta row with indexing progress. Items can be rebuilt in place (beginRebuild, appendBatch,
 * finishRebuild), or through a staging table (beginStagedRebuild, appendStagedBatch,
 * finishStagedRebuild) that swaps the new set into the live table in one transaction. Each public
 * method is a suspend function that runs on Dispatchers.IO and shares one SQLiteOpenHelper.
 * Multi-step writes run inside one transaction, so a failure rolls them back and leaves the
 * earlier rows in place.
 */
package com.cyravio.app.data.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvCategory
import com.cyravio.app.data.content.IptvItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContentIndexStore(context: Context) {
    /**
     * Uses the application context so the helper does not hold an Activity. Write-ahead logging
     * lets the read methods query while a rebuild transaction is open, and those readers see the
     * last committed state.
     */
    private val helper = IndexDb(context.applicationContext).also { it.setWriteAheadLoggingEnabled(true) }

    /**
     * Starts an in-place rebuild by deleting the pair's live items and resetting its meta row to
     * zero counts with complete=0, so status() reports the index as incomplete until finishRebuild
     * runs. Category counts are not cleared here. The stage table is created here so later methods
     * can rely on it.
     */
    suspend fun beginRebuild(playlistId: String, section: ContentSection) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        ensureStageTable(db)
        db.beginTransaction()
        try {
            db.delete(TABLE_ITEMS, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            // CONFLICT_REPLACE turns this into an upsert on the (playlist_id, section) key, so a
            // meta row left by an earlier run is overwritten rather than raising a constraint
            // error.
            db.insertWithOnConflict(TABLE_META, null, ContentValues().apply {
                put("playlist_id", playlistId)
                put("section", section.name)
                put("indexed_count", 0)
                put("total_count", 0)
                put("complete", 0)
                put("updated_at", System.currentTimeMillis())
            }, SQLiteDatabase.CONFLICT_REPLACE)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Writes one batch of live items in a single transaction. Callers pass the running ordinal so
     * that consecutive batches keep the source order: firstOrdinal 100 with three items stores
     * ordinals 100, 101 and 102.
     */
    suspend fun appendBatch(playlistId: String, section: ContentSection, firstOrdinal: Int, items: List<IptvItem>) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            var ordinal = firstOrdinal
            items.forEach { item ->
                db.insertWithOnConflict(TABLE_ITEMS, null, itemValues(playlistId, section, item, ordinal++), SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Completes an in-place rebuild. It writes each category count plus the total under
     * ALL_COUNT_ID, then marks the meta row complete. Counts for categories missing from
     * byCategory stay as they were, because nothing is deleted first.
     */
    suspend fun finishRebuild(playlistId: String, section: ContentSection, total: Int, byCategory: Map<String, Int>) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            byCategory.forEach { (categoryId, count) -> putCountInternal(db, playlistId, section, categoryId, count) }
            putCountInternal(db, playlistId, section, ALL_COUNT_ID, total)
            // This is an update, not an upsert. It depends on the meta row that beginRebuild
            // inserted and changes nothing if that row does not exist.
            db.update(TABLE_META, ContentValues().apply {
                put("indexed_count", total)
                put("total_count", total)
                put("complete", 1)
                put("updated_at", System.currentTimeMillis())
            }, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Starts a staged rebuild by emptying only the pair's staging rows, while the live table keeps
     * serving reads. The Int result is the number of staged rows deleted. This runs outside an
     * explicit transaction.
     */
    suspend fun beginStagedRebuild(playlistId: String, section: ContentSection): Int = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        ensureStageTable(db)
        db.delete(TABLE_STAGE_ITEMS, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
    }

    /**
     * Same batching and ordinal rules as appendBatch, but the rows go to the staging table, so
     * readers of the live table do not see partial results.
     */
    suspend fun appendStagedBatch(playlistId: String, section: ContentSection, firstOrdinal: Int, items: List<IptvItem>) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            var ordinal = firstOrdinal
            items.forEach { item ->
                db.insertWithOnConflict(
                    TABLE_STAGE_ITEMS,
                    null,
                    itemValues(playlistId, section, item, ordinal++),
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Swaps the staged set into the live table inside one transaction: it deletes the live rows,
     * copies the staged rows, replaces all counts, upserts the meta row as complete and clears the
     * staging rows. If any step throws, endTransaction rolls back without success and the previous
     * live set and counts remain. It expects the staging table to exist already, which
     * beginStagedRebuild ensures.
     */
    suspend fun finishStagedRebuild(
        playlistId: String,
        section: ContentSection,
        total: Int,
        byCategory: Map<String, Int>
    ) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            db.delete(TABLE_ITEMS, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            // The INSERT ... SELECT names the same fifteen columns on both sides. The staging
            // schema in ensureStageTable mirrors the live table, and both lists must be changed
            // together if a column is added.
            db.execSQL(
                """
                INSERT INTO $TABLE_ITEMS (
                    playlist_id, section, item_id, name, icon_url, rating, year,
                    container_extension, direct_source, category_id, channel_number,
                    added_at, updated_at, sort_time, ordinal
                )
                SELECT playlist_id, section, item_id, name, icon_url, rating, year,
                    container_extension, direct_source, category_id, channel_number,
                    added_at, updated_at, sort_time, ordinal
                FROM $TABLE_STAGE_ITEMS
                WHERE playlist_id=? AND section=?
                """.trimIndent(),
                arrayOf(playlistId, section.name)
            )

            // Unlike finishRebuild, this deletes the old counts first, so categories that
            // disappeared from the source do not keep stale counts.
            db.delete(TABLE_COUNTS, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            byCategory.forEach { (categoryId, count) -> putCountInternal(db, playlistId, section, categoryId, count) }
            putCountInternal(db, playlistId, section, ALL_COUNT_ID, total)

            // Upsert instead of update, so the meta row is written even when no in-place rebuild
            // ever inserted one.
            db.insertWithOnConflict(
                TABLE_META,
                null,
                ContentValues().apply {
                    put("playlist_id", playlistId)
                    put("section", section.name)
                    put("indexed_count", total)
                    put("total_count", total)
                    put("complete", 1)
                    put("updated_at", System.currentTimeMillis())
                },
                SQLiteDatabase.CONFLICT_REPLACE
            )
            db.delete(TABLE_STAGE_ITEMS, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Replaces the pair's category list as a whole, and the list index becomes the stored ordinal
     * so categories() returns the same order. A category id repeated in the list replaces its
     * earlier row.
     */
    suspend fun replaceCategories(playlistId: String, section: ContentSection, categories: List<IptvCategory>) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            db.delete(TABLE_CATEGORIES, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            categories.forEachIndexed { index, category ->
                db.insertWithOnConflict(TABLE_CATEGORIES, null, ContentValues().apply {
                    put("playlist_id", playlistId)
                    put("section", section.name)
                    put("category_id", category.id)
                    put("name", category.name)
                    // A null count is stored as SQL NULL, so "count unknown" stays distinct from
                    // zero when read back.
                    if (category.count != null) put("item_count", category.count) else putNull("item_count")
                    put("ordinal", index)
                }, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns the categories in their stored order, or an empty list if none were saved. A NULL
     * item_count comes back as a null count.
     */
    suspend fun categories(playlistId: String, section: ContentSection): List<IptvCategory> = withContext(Dispatchers.IO) {
        val result = mutableListOf<IptvCategory>()
        helper.readableDatabase.query(
            TABLE_CATEGORIES,
            arrayOf("category_id", "name", "item_count"),
            "playlist_id=? AND section=?",
            arrayOf(playlistId, section.name),
            null,
            null,
            "ordinal ASC"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                result += IptvCategory(
                    id = cursor.getString(0),
                    name = cursor.getString(1),
                    count = if (cursor.isNull(2)) null else cursor.getInt(2)
                )
            }
        }
        result
    }

    /**
     * Replaces the cached item list for one category. It stores the items in list order (the
     * ordinal is the index), records a meta row with the list size and time, and writes the same
     * size into the counts table, all in one transaction.
     */
    suspend fun replaceCategoryCache(
        playlistId: String,
        section: ContentSection,
        categoryId: String,
        items: List<IptvItem>
    ) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            db.delete(
                TABLE_CATEGORY_ITEMS,
                "playlist_id=? AND section=? AND cache_category_id=?",
                arrayOf(playlistId, section.name, categoryId)
            )
            items.forEachIndexed { index, item ->
                db.insertWithOnConflict(
                    TABLE_CATEGORY_ITEMS,
                    null,
                    itemValues(playlistId, section, item, index).apply {
                        // cache_category_id is the category the list was fetched for, and it is
                        // part of the key. The item's own category_id column is kept separately,
                        // so the same item can be cached under several categories.
                        put("cache_category_id", categoryId)
                    },
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            // The meta row is written even for an empty list, so hasCategoryCache returns true for
            // a category cached with zero items. Its item_count is items.size, which can exceed
            // the stored rows when items repeat an id.
            db.insertWithOnConflict(
                TABLE_CATEGORY_META,
                null,
                ContentValues().apply {
                    put("playlist_id", playlistId)
                    put("section", section.name)
                    put("category_id", categoryId)
                    put("item_count", items.size)
                    put("updated_at", System.currentTimeMillis())
                },
                SQLiteDatabase.CONFLICT_REPLACE
            )
            // Keeps the count shown for this category in line with the cached list.
            putCountInternal(db, playlistId, section, categoryId, items.size)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Checks only for the meta row, limited to one result. It does not check whether any item rows
     * exist.
     */
    suspend fun hasCategoryCache(playlistId: String, section: ContentSection, categoryId: String): Boolean = withContext(Dispatchers.IO) {
        helper.readableDatabase.query(
            TABLE_CATEGORY_META,
            arrayOf("category_id"),
            "playlist_id=? AND section=? AND category_id=?",
            arrayOf(playlistId, section.name, categoryId),
            null,
            null,
            null,
            "1"
        ).use { cursor -> cursor.moveToFirst() }
    }

    /**
     * The linked set keeps the order the cursor returns. The query has no ORDER BY, so that order
     * is whatever SQLite yields.
     */
    suspend fun cachedCategoryIds(playlistId: String, section: ContentSection): Set<String> = withContext(Dispatchers.IO) {
        val result = linkedSetOf<String>()
        helper.readableDatabase.query(
            TABLE_CATEGORY_META,
            arrayOf("category_id"),
            "playlist_id=? AND section=?",
            arrayOf(playlistId, section.name),
            null,
            null,
            null
        ).use { cursor ->
            while (cursor.moveToNext()) result += cursor.getString(0)
        }
        result
    }

    /**
     * Reads a cached category list back in the order it was stored. It returns an empty list both
     * for an empty cache and for a category that was never cached; hasCategoryCache tells the two
     * apart.
     */
    suspend fun categoryCache(playlistId: String, section: ContentSection, categoryId: String): List<IptvItem> = withContext(Dispatchers.IO) {
        val result = mutableListOf<IptvItem>()
        helper.readableDatabase.query(
            TABLE_CATEGORY_ITEMS,
            ITEM_COLUMNS,
            "playlist_id=? AND section=? AND cache_category_id=?",
            arrayOf(playlistId, section.name, categoryId),
            null,
            null,
            "ordinal ASC"
        ).use { cursor ->
            while (cursor.moveToNext()) result += cursor.toIptvItem()
        }
        result
    }

    /**
     * Drops the pair's live items, meta, category caches and staging rows. Category lists and
     * counts are kept. The stage table is created first so its delete cannot fail on a missing
     * table.
     */
    suspend fun invalidateContentCaches(playlistId: String, section: ContentSection) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        ensureStageTable(db)
        db.beginTransaction()
        try {
            db.delete(TABLE_ITEMS, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.delete(TABLE_META, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.delete(TABLE_CATEGORY_ITEMS, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.delete(TABLE_CATEGORY_META, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.delete(TABLE_STAGE_ITEMS, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Drops only the live items and the meta row. status() then reports (0, 0, false), while the
     * category caches, lists and counts stay.
     */
    suspend fun invalidateAllIndex(playlistId: String, section: ContentSection) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            db.delete(TABLE_ITEMS, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.delete(TABLE_META, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Removing the meta row is what makes hasCategoryCache and cachedCategoryIds forget this
     * category. The count stored for it is left unchanged.
     */
    suspend fun invalidateCategoryCache(playlistId: String, section: ContentSection, categoryId: String) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            db.delete(
                TABLE_CATEGORY_ITEMS,
                "playlist_id=? AND section=? AND cache_category_id=?",
                arrayOf(playlistId, section.name, categoryId)
            )
            db.delete(
                TABLE_CATEGORY_META,
                "playlist_id=? AND section=? AND category_id=?",
                arrayOf(playlistId, section.name, categoryId)
            )
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Applies the single-category invalidation to each id in one transaction, so either all of the
     * listed caches are removed or none are. An empty set commits an empty transaction.
     */
    suspend fun invalidateCategoryCaches(
        playlistId: String,
        section: ContentSection,
        categoryIds: Set<String>
    ) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            categoryIds.forEach { categoryId ->
                db.delete(
                    TABLE_CATEGORY_ITEMS,
                    "playlist_id=? AND section=? AND cache_category_id=?",
                    arrayOf(playlistId, section.name, categoryId)
                )
                db.delete(
                    TABLE_CATEGORY_META,
                    "playlist_id=? AND section=? AND category_id=?",
                    arrayOf(playlistId, section.name, categoryId)
                )
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Makes the stored counts exactly equal to the map. The ALL_COUNT_ID total is kept only if the
     * map contains it.
     */
    suspend fun replaceCounts(playlistId: String, section: ContentSection, counts: Map<String, Int>) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            db.delete(TABLE_COUNTS, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            counts.forEach { (categoryId, count) -> putCountInternal(db, playlistId, section, categoryId, count) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * A single upsert without an explicit transaction. Other categories' counts are not touched.
     */
    suspend fun putCategoryCount(playlistId: String, section: ContentSection, categoryId: String, count: Int) = withContext(Dispatchers.IO) {
        putCountInternal(helper.writableDatabase, playlistId, section, categoryId, count)
    }

    /**
     * Upserts each entry in one transaction and keeps counts for categories not in the map, unlike
     * replaceCounts.
     */
    suspend fun putCounts(playlistId: String, section: ContentSection, counts: Map<String, Int>) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            counts.forEach { (categoryId, count) -> putCountInternal(db, playlistId, section, categoryId, count) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns every stored count keyed by category id, including the ALL_COUNT_ID total when one
     * was written. The map is empty if nothing has been counted.
     */
    suspend fun counts(playlistId: String, section: ContentSection): Map<String, Int> = withContext(Dispatchers.IO) {
        val result = mutableMapOf<String, Int>()
        helper.readableDatabase.query(
            TABLE_COUNTS,
            arrayOf("category_id", "item_count"),
            "playlist_id=? AND section=?",
            arrayOf(playlistId, section.name),
            null,
            null,
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                result[cursor.getString(0)] = cursor.getInt(1)
            }
        }
        result
    }

    /**
     * Progress of the live index for one pair. complete is true only when the meta column holds
     * exactly 1.
     */
    data class Status(val indexed: Int, val total: Int, val complete: Boolean)

    /**
     * With no meta row (never indexed, invalidated or cleared), this returns Status(0, 0, false)
     * instead of throwing.
     */
    suspend fun status(playlistId: String, section: ContentSection): Status = withContext(Dispatchers.IO) {
        helper.readableDatabase.query(
            TABLE_META,
            arrayOf("indexed_count", "total_count", "complete"),
            "playlist_id=? AND section=?",
            arrayOf(playlistId, section.name),
            null,
            null,
            null,
            "1"
        ).use { cursor ->
            if (!cursor.moveToFirst()) return@withContext Status(0, 0, false)
            Status(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2) == 1)
        }
    }

    /**
     * Returns one page of live items for the pair, optionally filtered by a name substring. Movies
     * are ordered newest first by sort_time, with ties broken by source order, and other sections
     * follow source order. The offset counts from the start of that ordering.
     */
    suspend fun page(
        playlistId: String,
        section: ContentSection,
        offset: Int,
        limit: Int,
        search: String? = null
    ): List<IptvItem> = withContext(Dispatchers.IO) {
        val clauses = mutableListOf("playlist_id=?", "section=?")
        val args = mutableListOf(playlistId, section.name)
        // A null or all-blank search adds no filter. Otherwise the trimmed text is wrapped in %
        // for a substring match. SQLite's LIKE ignores ASCII case by default, and any % or _ typed
        // by the user also acts as a wildcard because it is not escaped.
        search?.trim()?.takeIf { it.isNotEmpty() }?.let {
            clauses += "name LIKE ?"
            args += "%$it%"
        }

        val result = mutableListOf<IptvItem>()
        helper.readableDatabase.query(
            TABLE_ITEMS,
            ITEM_COLUMNS,
            clauses.joinToString(" AND "),
            args.toTypedArray(),
            null,
            null,
            if (section == ContentSection.MOVIES) "sort_time DESC, ordinal ASC" else "ordinal ASC",
            "$offset,$limit"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                result += cursor.toIptvItem()
            }
        }
        result
    }

    /**
     * Reads all live items whose own category_id matches, using the same ordering as page(). It
     * does not read the per-category cache tables and has no paging.
     */
    suspend fun categoryItemsFromIndex(
        playlistId: String,
        section: ContentSection,
        categoryId: String
    ): List<IptvItem> = withContext(Dispatchers.IO) {
        val result = mutableListOf<IptvItem>()
        helper.readableDatabase.query(
            TABLE_ITEMS,
            ITEM_COLUMNS,
            "playlist_id=? AND section=? AND category_id=?",
            arrayOf(playlistId, section.name, categoryId),
            null,
            null,
            if (section == ContentSection.MOVIES) "sort_time DESC, ordinal ASC" else "ordinal ASC"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                result += cursor.toIptvItem()
            }
        }
        result
    }

    /**
     * Applies the same blank-search and LIKE rules as page(), so the returned total agrees with
     * the pages it splits into. No cursor row yields 0.
     */
    suspend fun matchingCount(playlistId: String, section: ContentSection, search: String?): Int = withContext(Dispatchers.IO) {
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
        helper.readableDatabase.query(
            TABLE_ITEMS,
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

    /**
     * Removes every trace of the pair from all seven tables in one transaction. The stage table is
     * created first because it may not exist yet.
     */
    suspend fun clearSection(playlistId: String, section: ContentSection) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        ensureStageTable(db)
        db.beginTransaction()
        try {
            db.delete(TABLE_ITEMS, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.delete(TABLE_COUNTS, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.delete(TABLE_META, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.delete(TABLE_CATEGORIES, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.delete(TABLE_CATEGORY_ITEMS, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.delete(TABLE_CATEGORY_META, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.delete(TABLE_STAGE_ITEMS, "playlist_id=? AND section=?", arrayOf(playlistId, section.name))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Same as clearSection, but for every section of the playlist, because each delete filters
     * only on playlist_id.
     */
    suspend fun clearPlaylist(playlistId: String) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        ensureStageTable(db)
        db.beginTransaction()
        try {
            db.delete(TABLE_ITEMS, "playlist_id=?", arrayOf(playlistId))
            db.delete(TABLE_COUNTS, "playlist_id=?", arrayOf(playlistId))
            db.delete(TABLE_META, "playlist_id=?", arrayOf(playlistId))
            db.delete(TABLE_CATEGORIES, "playlist_id=?", arrayOf(playlistId))
            db.delete(TABLE_CATEGORY_ITEMS, "playlist_id=?", arrayOf(playlistId))
            db.delete(TABLE_CATEGORY_META, "playlist_id=?", arrayOf(playlistId))
            db.delete(TABLE_STAGE_ITEMS, "playlist_id=?", arrayOf(playlistId))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Column indexes follow the order of ITEM_COLUMNS, and any query read through here must select
     * those columns in that order. sort_time and ordinal are not read back, so items rebuilt from
     * the index carry no latestChangeAt.
     */
    private fun Cursor.toIptvItem(): IptvItem {
        return IptvItem(
            id = getString(0),
            name = getString(1),
            iconUrl = nullableString(2),
            rating = nullableString(3),
            year = nullableString(4),
            containerExtension = nullableString(5),
            directSource = nullableString(6),
            categoryId = nullableString(7),
            channelNumber = nullableString(8),
            addedAt = nullableLong(9),
            updatedAt = nullableLong(10)
        )
    }

    /**
     * Reads a nullable text column and keeps SQL NULL as null instead of converting it.
     */
    private fun Cursor.nullableString(index: Int): String? {
        return if (isNull(index)) null else getString(index)
    }

    private fun Cursor.nullableLong(index: Int): Long? {
        return if (isNull(index)) null else getLong(index)
    }

    /**
     * Builds one row for the live, staging or category-cache tables, which share these columns.
     * Null text fields are stored as NULL, and callers supply the ordinal that sets the row's
     * position.
     */
    private fun itemValues(playlistId: String, section: ContentSection, item: IptvItem, ordinal: Int): ContentValues {
        return ContentValues().apply {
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
            if (item.addedAt != null) put("added_at", item.addedAt) else putNull("added_at")
            if (item.updatedAt != null) put("updated_at", item.updatedAt) else putNull("updated_at")
            // sort_time is NOT NULL, so an item without latestChangeAt stores 0. Under the movie
            // ordering it then sorts after every item with a time.
            put("sort_time", item.latestChangeAt ?: 0L)
            put("ordinal", ordinal)
        }
    }

    /**
     * The staging table is created on demand rather than in onCreate. Because onUpgrade does not
     * drop it, its rows persist across schema version changes. Its columns and key mirror the live
     * item table so that finishStagedRebuild can copy rows across directly.
     */
    private fun ensureStageTable(db: SQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS $TABLE_STAGE_ITEMS (
                playlist_id TEXT NOT NULL,
                section TEXT NOT NULL,
                item_id TEXT NOT NULL,
                name TEXT NOT NULL,
                icon_url TEXT,
                rating TEXT,
                year TEXT,
                container_extension TEXT,
                direct_source TEXT,
                category_id TEXT,
                channel_number TEXT,
                added_at INTEGER,
                updated_at INTEGER,
                sort_time INTEGER NOT NULL DEFAULT 0,
                ordinal INTEGER NOT NULL,
                PRIMARY KEY (playlist_id, section, item_id)
            )
            """.trimIndent()
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_stage_items_page ON $TABLE_STAGE_ITEMS(playlist_id, section, ordinal)")
    }

    /**
     * An upsert keyed by (playlist_id, section, category_id). A later count for the same category
     * overwrites the earlier one.
     */
    private fun putCountInternal(db: SQLiteDatabase, playlistId: String, section: ContentSection, categoryId: String, count: Int) {
        db.insertWithOnConflict(TABLE_COUNTS, null, ContentValues().apply {
            put("playlist_id", playlistId)
            put("section", section.name)
            put("category_id", categoryId)
            put("item_count", count)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Opens content_index.db at DB_VERSION. It creates the six core tables on first use and
     * rebuilds them on any version change.
     */
    private class IndexDb(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $TABLE_ITEMS (playlist_id TEXT NOT NULL, section TEXT NOT NULL, item_id TEXT NOT NULL, name TEXT NOT NULL, icon_url TEXT, rating TEXT, year TEXT, container_extension TEXT, direct_source TEXT, category_id TEXT, channel_number TEXT, added_at INTEGER, updated_at INTEGER, sort_time INTEGER NOT NULL DEFAULT 0, ordinal INTEGER NOT NULL, PRIMARY KEY (playlist_id, section, item_id))")
            // Backs the "ordinal ASC" paging queries for a pair.
            db.execSQL("CREATE INDEX idx_items_page ON $TABLE_ITEMS(playlist_id, section, ordinal)")
            // Covers categoryItemsFromIndex's filter on category_id together with its ordinal
            // ordering.
            db.execSQL("CREATE INDEX idx_items_category ON $TABLE_ITEMS(playlist_id, section, category_id, ordinal)")
            // Matches the movie ordering "sort_time DESC, ordinal ASC" used by page() and
            // categoryItemsFromIndex.
            db.execSQL("CREATE INDEX idx_items_latest ON $TABLE_ITEMS(playlist_id, section, sort_time DESC, ordinal)")
            db.execSQL("CREATE TABLE $TABLE_COUNTS (playlist_id TEXT NOT NULL, section TEXT NOT NULL, category_id TEXT NOT NULL, item_count INTEGER NOT NULL, PRIMARY KEY (playlist_id, section, category_id))")
            db.execSQL("CREATE TABLE $TABLE_META (playlist_id TEXT NOT NULL, section TEXT NOT NULL, indexed_count INTEGER NOT NULL DEFAULT 0, total_count INTEGER NOT NULL DEFAULT 0, complete INTEGER NOT NULL DEFAULT 0, updated_at INTEGER NOT NULL, PRIMARY KEY (playlist_id, section))")
            db.execSQL("CREATE TABLE $TABLE_CATEGORIES (playlist_id TEXT NOT NULL, section TEXT NOT NULL, category_id TEXT NOT NULL, name TEXT NOT NULL, item_count INTEGER, ordinal INTEGER NOT NULL, PRIMARY KEY (playlist_id, section, category_id))")
            db.execSQL("CREATE TABLE $TABLE_CATEGORY_ITEMS (playlist_id TEXT NOT NULL, section TEXT NOT NULL, cache_category_id TEXT NOT NULL, item_id TEXT NOT NULL, name TEXT NOT NULL, icon_url TEXT, rating TEXT, year TEXT, container_extension TEXT, direct_source TEXT, category_id TEXT, channel_number TEXT, added_at INTEGER, updated_at INTEGER, sort_time INTEGER NOT NULL DEFAULT 0, ordinal INTEGER NOT NULL, PRIMARY KEY (playlist_id, section, cache_category_id, item_id))")
            db.execSQL("CREATE INDEX idx_category_items_page ON $TABLE_CATEGORY_ITEMS(playlist_id, section, cache_category_id, ordinal)")
            db.execSQL("CREATE TABLE $TABLE_CATEGORY_META (playlist_id TEXT NOT NULL, section TEXT NOT NULL, category_id TEXT NOT NULL, item_count INTEGER NOT NULL, updated_at INTEGER NOT NULL, PRIMARY KEY (playlist_id, section, category_id))")
        }

        /**
         * Every version change drops the six core tables and recreates them, so all cached
         * content, counts and categories are lost and the next reads see an empty index until it
         * is rebuilt.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS $TABLE_ITEMS")
            db.execSQL("DROP TABLE IF EXISTS $TABLE_COUNTS")
            db.execSQL("DROP TABLE IF EXISTS $TABLE_META")
            db.execSQL("DROP TABLE IF EXISTS $TABLE_CATEGORIES")
            db.execSQL("DROP TABLE IF EXISTS $TABLE_CATEGORY_ITEMS")
            db.execSQL("DROP TABLE IF EXISTS $TABLE_CATEGORY_META")
            onCreate(db)
        }
    }

    companion object {
        /**
         * Key in the counts table that holds the section total written by both finish methods. A
         * real category id equal to this string would collide with it.
         */
        const val ALL_COUNT_ID = "__all__"
        private const val DB_NAME = "content_index.db"
        /**
         * Changing this number, up or down, triggers onUpgrade's drop-and-recreate on the next
         * open.
         */
        private const val DB_VERSION = 4
        private const val TABLE_ITEMS = "indexed_content"
        private const val TABLE_COUNTS = "category_counts"
        private const val TABLE_META = "index_meta"
        private const val TABLE_CATEGORIES = "cached_categories"
        private const val TABLE_CATEGORY_ITEMS = "cached_category_content"
        private const val TABLE_CATEGORY_META = "cached_category_meta"
        private const val TABLE_STAGE_ITEMS = "staged_content"
        /**
         * Column order is the contract for toIptvItem's positional reads, and both must change
         * together.
         */
        private val ITEM_COLUMNS = arrayOf(
            "item_id",
            "name",
            "icon_url",
            "rating",
            "year",
            "container_extension",
            "direct_source",
            "category_id",
            "channel_number",
            "added_at",
            "updated_at"
        )
    }
}
