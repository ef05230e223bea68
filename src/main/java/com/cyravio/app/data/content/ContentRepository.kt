/*
 * Fetches categories, item lists, staged index rebuilds, change signatures, counts, movie details
 * and series episodes from an Xtream-style API and maps the JSON into app models. Every public
 * call runs on the IO dispatcher and rethrows coroutine cancellation. movieDetails turns other
 * errors into minimal details; every other call turns them into a failed Result. Large item arrays
 * are read token by token with a lenient JsonReader, and readItem and nextScalarString pick fields
 * from them, so only kept items or one batch are held in memory. The action string sent with each
 * request is chosen per ContentSection, either by actionFor or by the category mapping in
 * categories.
 */
package com.cyravio.app.data.content

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.cyravio.app.data.local.ContentIndexStore
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.network.IptvClient
import com.cyravio.app.data.network.XtreamApi
import java.io.InputStreamReader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Wraps [XtreamApi] to fetch and map live / movie / series content.
 */
class ContentRepository {

    /**
     * Shared API instance from IptvClient; every request below passes the playlist's username and
     * password to it explicitly.
     */
    private val api = IptvClient.api

    /** Fetch normalized content categories for current global content type. */
    suspend fun categories(
        playlist: Playlist,
        section: ContentSection,
    ): Result<List<IptvCategory>> = withContext(Dispatchers.IO) {
        // Each category element must be a JSON object with a category_id and a non-blank trimmed
        // name; anything else is dropped, and the rest of the list is still returned.
        try {
            // The when is exhaustive over the three sections, so a new section must also be mapped
            // here, separately from actionFor.
            val action = when (section) {
                ContentSection.LIVE -> "get_live_categories"
                ContentSection.MOVIES -> "get_vod_categories"
                ContentSection.SERIES -> "get_series_categories"
            }
            Result.success(
                api.getCategories(playlist.username, playlist.password, action)
                    .mapNotNull { element ->
                        val obj = element as? JsonObject ?: return@mapNotNull null
                        // A missing or JSON-null category_id skips the category; a numeric id
                        // comes back as its text form from the string helper.
                        val id = obj.string("category_id") ?: return@mapNotNull null
                        val name = obj.string("category_name")?.trim().orEmpty()
                        if (name.isBlank()) return@mapNotNull null
                        // Servers report the count under different keys (or none),
                        // so take the first one that parses, else null.
                        val count = obj.int("stream_count")
                            ?: obj.int("count")
                            ?: obj.int("num")
                            ?: obj.int("total")
                            ?: obj.int("total_streams")
                            ?: obj.int("channels")
                            ?: obj.int("movies")
                            ?: obj.int("series")
                        // count stays null when none of the keys holds an int or an int-parsable
                        // string; for example, {"count":"abc"} with no other key gives null.
                        IptvCategory(id, name, count)
                    }
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine stops instead of receiving a
            // failed Result.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Fetch one all-content or category-scoped response. When no category is given,
     * non-live content is sorted newest first. Cancellation is rethrown, every other
     * error becomes a failed result.
     */
    suspend fun content(
        playlist: Playlist,
        section: ContentSection,
        categoryId: String?,
    ): Result<List<IptvItem>> = withContext(Dispatchers.IO) {
        // The array is read element by element, so no JSON tree of the whole response is built;
        // only mapped items are collected in out.
        try {
            val action = actionFor(section)
            val out = ArrayList<IptvItem>()
            // Counts every array element, including skipped non-objects, so cancellation is
            // checked at a steady pace.
            var processed = 0
            api.getContentStream(
                playlist.username,
                playlist.password,
                action,
                categoryId,
            ).use { responseBody ->
                JsonReader(
                    InputStreamReader(responseBody.byteStream(), Charsets.UTF_8),
                ).use { reader ->
                    reader.isLenient = true
                    // A non-array top level, such as an error object, aborts with an exception
                    // that the catch below turns into a failed Result.
                    if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                        throw IllegalStateException("Xtream content response is not an array")
                    }
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Infix and binds tighter than ==, and processed++ yields the old value,
                        // so this checks cancellation when processed was 0, 128, 256 and so on.
                        if (processed++ and 127 == 0) coroutineContext.ensureActive()
                        // Stray primitives or nested arrays in the list are skipped whole, so the
                        // reader stays aligned on the next element.
                        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                            reader.skipValue()
                            continue
                        }
                        // readItem returns null for items without a usable id or name, and those
                        // are left out of the result.
                        readItem(reader, section)?.let(out::add)
                    }
                    reader.endArray()
                }
            }
            // Checked again after the stream closes, so a cancellation that arrived during the
            // last elements stops the call before sorting.
            coroutineContext.ensureActive()
            // Whole-section movie and series lists are shown newest first. A null addedAt counts
            // as smaller, so undated items go last; for example, [100, null, 300] becomes [300,
            // 100, null]. Live lists and category lists keep the server's order.
            val presentationOrdered = if (categoryId == null && section != ContentSection.LIVE) {
                out.sortedByDescending { it.addedAt }
            } else {
                out
            }
            coroutineContext.ensureActive()
            Result.success(presentationOrdered)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Streams the full section response into a staged index rebuild in batches of 256
     * items, so the JSON array is never held as one item list. An empty refresh never
     * replaces a complete, non-empty cached index.
     */
    suspend fun rebuildContentIndex(
        playlist: Playlist,
        section: ContentSection,
        indexStore: ContentIndexStore,
        onProgress: suspend (ContentIndexProgress) -> Unit = {},
    ): Result<ContentCountSummary> = withContext(Dispatchers.IO) {
        // Items go into the store as they are read, in ordered batches. The staged rebuild is
        // finished only after the whole array was read and the empty-refresh guard passed.
        try {
            val action = actionFor(section)
            var total = 0
            // The same list object is filled, appended and cleared for each batch.
            val batch = ArrayList<IptvItem>(256)
            // Ordinal of the first item in the current batch. With 600 items the batches start at
            // 0, 256 and 512, and the last one holds 88 items.
            var batchStartIndex = 0
            // Per-category item counts keyed by trimmed category_id; items with a blank or missing
            // category count toward total only.
            val counts = HashMap<String, Int>()
            // Read before beginStagedRebuild, so the empty-refresh guard below compares against
            // the status as it stood before this rebuild began.
            val previousStatus = indexStore.status(playlist.id, section)
            indexStore.beginStagedRebuild(playlist.id, section)

            api.getContentStream(
                playlist.username,
                playlist.password,
                action,
                null,
            ).use { responseBody ->
                JsonReader(
                    InputStreamReader(responseBody.byteStream(), Charsets.UTF_8),
                ).use { reader ->
                    reader.isLenient = true
                    if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                        throw IllegalStateException("Xtream content response is not an array")
                    }
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // total grows only for kept items, so this check runs when total is 0,
                        // 128, 256 and so on, and repeats for each skipped element while total
                        // stays on such a value.
                        if (total and 127 == 0) coroutineContext.ensureActive()
                        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                            reader.skipValue()
                            continue
                        }
                        readItem(reader, section)?.let { item ->
                            item.categoryId?.trim()
                                ?.takeIf(String::isNotEmpty)
                                ?.let { counts[it] = (counts[it] ?: 0) + 1 }
                            batch.add(item)
                            total += 1
                            // A full batch of 256 is appended at its ordinal, then progress is
                            // reported with complete = false.
                            if (batch.size >= 256) {
                                indexStore.appendStagedBatch(
                                    playlistId = playlist.id,
                                    section = section,
                                    firstOrdinal = batchStartIndex,
                                    items = batch,
                                )
                                batchStartIndex += batch.size
                                batch.clear()
                                onProgress(ContentIndexProgress(total, complete = false))
                            }
                        }
                    }
                    reader.endArray()
                }
            }

            coroutineContext.ensureActive()
            // Flushes the last partial batch, for example 88 items starting at ordinal 512, before
            // the summary is built.
            if (batch.isNotEmpty()) {
                indexStore.appendStagedBatch(
                    playlistId = playlist.id,
                    section = section,
                    firstOrdinal = batchStartIndex,
                    items = batch,
                )
                batch.clear()
                onProgress(ContentIndexProgress(total, complete = false))
            }
            val summary = ContentCountSummary(total = total, byCategory = counts)
            // Throwing here skips finishStagedRebuild and lands in the catch below as a failed
            // Result. An empty refresh is accepted only when the earlier index was incomplete or
            // already empty.
            if (summary.total == 0 && previousStatus.complete && previousStatus.total > 0) {
                throw IllegalStateException("Refusing to replace a non-empty cached index with an empty refresh")
            }
            // Reached only after all batches were appended; the total and the category counts are
            // handed to the store with the finish call.
            indexStore.finishStagedRebuild(playlist.id, section, summary.total, summary.byCategory)
            coroutineContext.ensureActive()
            // The final progress event with complete = true is sent after the finish call, never
            // before it.
            onProgress(ContentIndexProgress(total, complete = true))
            Result.success(summary)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Streams the complete section response without building IptvItem objects. Only
     * identity, category, date, extension and icon fields are read; they are hashed
     * into a section signature and per-category signatures.
     */
    suspend fun contentSnapshot(
        playlist: Playlist,
        section: ContentSection,
    ): Result<ContentSnapshotSummary> = withContext(Dispatchers.IO) {
        // Reads only the fields that make up an item's identity and change markers and folds them
        // into additive 64-bit hashes, so two responses with the same items give the same
        // signature whatever their order.
        try {
            val action = actionFor(section)

            var total = 0
            // Sum of all item hashes. Long addition wraps on overflow, and the sum still does not
            // depend on item order.
            var sectionHash = 0L
            val counts = HashMap<String, Int>()
            val categoryHashes = HashMap<String, Long>()
            api.getContentStream(
                playlist.username,
                playlist.password,
                action,
                null,
            ).use { responseBody ->
                JsonReader(InputStreamReader(responseBody.byteStream(), Charsets.UTF_8)).use { reader ->
                    reader.isLenient = true
                    if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                        throw IllegalStateException("Xtream content response is not an array")
                    }
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Checked when total is 0, 256, 512 and so on; total counts only kept
                        // items.
                        if (total and 255 == 0) coroutineContext.ensureActive()
                        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                            reader.skipValue()
                            continue
                        }

                        // Each group of alias keys fills one variable, and the first alias seen
                        // wins while later ones are skipped. category_id and container_extension
                        // instead take the last value.
                        var id: String? = null
                        var name: String? = null
                        var categoryId: String? = null
                        var added: String? = null
                        var modified: String? = null
                        var extension: String? = null
                        var icon: String? = null
                        reader.beginObject()
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "stream_id", "series_id", "id" ->
                                    if (id == null) id = nextScalarString(reader) else reader.skipValue()
                                "name", "title" ->
                                    if (name == null) name = nextScalarString(reader) else reader.skipValue()
                                "category_id" -> categoryId = nextScalarString(reader)
                                "added", "created", "created_at" ->
                                    if (added == null) added = nextScalarString(reader) else reader.skipValue()
                                "updated_at", "last_modified", "last_updated", "modified" ->
                                    if (modified == null) modified = nextScalarString(reader) else reader.skipValue()
                                "container_extension" -> extension = nextScalarString(reader)
                                "stream_icon", "cover" ->
                                    if (icon == null) icon = nextScalarString(reader) else reader.skipValue()
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()

                        // Items without a non-blank id or name are skipped before counting, so
                        // they change neither counts nor hashes.
                        val itemId = id?.trim()?.takeIf(String::isNotEmpty) ?: continue
                        val itemName = name?.trim()?.takeIf(String::isNotEmpty) ?: continue
                        total += 1
                        val category = categoryId?.trim()?.takeIf(String::isNotEmpty)
                        category?.let {
                            counts[it] = (counts[it] ?: 0) + 1
                        }
                        // Fields are joined with '|' and ended by ';', with missing fields written
                        // as empty text. For example, id 7, name News, category 3 and nothing else
                        // gives "7|News|3||||;".
                        val fingerprint = buildString {
                            append(itemId).append('|')
                            append(itemName).append('|')
                            append(category.orEmpty()).append('|')
                            append(added.orEmpty()).append('|')
                            append(modified.orEmpty()).append('|')
                            append(extension.orEmpty()).append('|')
                            append(icon.orEmpty()).append(';')
                        }
                        // Every item is hashed from the same seed, so its hash depends only on its
                        // own fingerprint.
                        val itemHash = fnv1a(FNV_OFFSET, fingerprint)
                        sectionHash += itemHash
                        category?.let {
                            categoryHashes[it] = (categoryHashes[it] ?: 0L) + itemHash
                        }
                    }
                    reader.endArray()
                }
            }

            coroutineContext.ensureActive()
            Result.success(
                ContentSnapshotSummary(
                    total = total,
                    byCategory = counts,
                    sectionSignature = java.lang.Long.toUnsignedString(sectionHash, 16) + ":" + total,
                    categorySignatures = categoryHashes.mapValues { (category, hash) ->
                        java.lang.Long.toUnsignedString(hash, 16) + ":" + (counts[category] ?: 0)
                    },
                ),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Counts come from a full snapshot pass, so they include only items with a non-blank id and
     * name; a snapshot failure passes through unchanged.
     */
    suspend fun contentCounts(
        playlist: Playlist,
        section: ContentSection,
    ): Result<ContentCountSummary> = contentSnapshot(playlist, section).map {
        ContentCountSummary(total = it.total, byCategory = it.byCategory)
    }

    private companion object {
        /**
         * Seed and multiplier used by fnv1a for every item fingerprint in contentSnapshot.
         */
        const val FNV_OFFSET: Long = -3750763034362895579
        const val FNV_PRIME: Long = 1099511628211
    }

    /** Streams one category response and counts its array elements without parsing them. */
    suspend fun contentCount(
        playlist: Playlist,
        section: ContentSection,
        categoryId: String,
    ): Result<Int> = withContext(Dispatchers.IO) {
        // Every array element counts, including nulls, primitives and objects without an id, so
        // this can exceed the number of items content returns for the same category.
        try {
            val action = actionFor(section)
            var total = 0
            api.getContentStream(
                playlist.username,
                playlist.password,
                action,
                categoryId,
            ).use { responseBody ->
                JsonReader(
                    InputStreamReader(responseBody.byteStream(), Charsets.UTF_8),
                ).use { reader ->
                    reader.isLenient = true
                    if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                        throw IllegalStateException("Xtream content response is not an array")
                    }
                    reader.beginArray()
                    while (reader.hasNext()) {
                        if (total and 255 == 0) coroutineContext.ensureActive()
                        reader.skipValue()
                        total += 1
                    }
                    reader.endArray()
                }
            }
            coroutineContext.ensureActive()
            Result.success(total)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Item-list action for each section; content, rebuildContentIndex, contentSnapshot and
     * contentCount all use it.
     */
    private fun actionFor(section: ContentSection): String = when (section) {
        ContentSection.LIVE -> "get_live_streams"
        ContentSection.MOVIES -> "get_vod_streams"
        ContentSection.SERIES -> "get_series"
    }

    /**
     * Reads one object at the reader's position, which callers have checked is BEGIN_OBJECT, and
     * leaves the reader past its END_OBJECT. Unknown keys are skipped, and a repeated key keeps
     * its last value.
     */
    private fun readItem(
        reader: JsonReader,
        section: ContentSection,
    ): IptvItem? {
        var streamId: String? = null
        var seriesId: String? = null
        var name: String? = null
        var streamIcon: String? = null
        var cover: String? = null
        var rating: String? = null
        var rating5: String? = null
        var year: String? = null
        var extension: String? = null
        var directSource: String? = null
        var categoryId: String? = null
        var num: String? = null
        // The date fields are kept separately so that the precedence below, not the key order in
        // the JSON, decides which one is used.
        var added: Long? = null
        var createdAt: Long? = null
        var created: Long? = null
        var modified: Long? = null
        var updatedAt: Long? = null
        var lastModified: Long? = null
        var lastUpdated: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "stream_id" -> streamId = nextScalarString(reader)
                "series_id" -> seriesId = nextScalarString(reader)
                "name" -> name = nextScalarString(reader)
                "stream_icon" -> streamIcon = nextScalarString(reader)
                "cover" -> cover = nextScalarString(reader)
                "rating" -> rating = nextScalarString(reader)
                "rating_5based" -> rating5 = nextScalarString(reader)
                "year" -> year = nextScalarString(reader)
                "container_extension" -> extension = nextScalarString(reader)
                "direct_source" -> directSource = nextScalarString(reader)
                "category_id" -> categoryId = nextScalarString(reader)
                "num" -> num = nextScalarString(reader)
                "added" -> added = nextEpochSeconds(reader)
                "created_at" -> createdAt = nextEpochSeconds(reader)
                "created" -> created = nextEpochSeconds(reader)
                "modified" -> modified = nextEpochSeconds(reader)
                "updated_at" -> updatedAt = nextEpochSeconds(reader)
                "last_modified" -> lastModified = nextEpochSeconds(reader)
                "last_updated" -> lastUpdated = nextEpochSeconds(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // Series items take their id from series_id only; a series entry without one yields null
        // even if stream_id is set.
        if (section == ContentSection.SERIES) streamId = seriesId
        val id = streamId?.trim()?.takeIf(String::isNotEmpty) ?: return null
        val title = name?.trim()?.takeIf(String::isNotEmpty) ?: return null
        // addedAt prefers added, then created_at, then created; updatedAt prefers last_modified,
        // then updated_at, modified and last_updated.
        val addedAt = added ?: createdAt ?: created
        val updatedAtSeconds = lastModified ?: updatedAt ?: modified ?: lastUpdated
        val streamUrl = directSource?.trim()?.takeIf {
            it.startsWith("http://", ignoreCase = true) ||
                it.startsWith("https://", ignoreCase = true)
        }
        // Series use cover and the other sections use stream_icon; channelNumber below is set only
        // for live items.
        val iconUrl = if (section == ContentSection.SERIES) cover else streamIcon
        return IptvItem(
            id = id,
            name = title,
            iconUrl = iconUrl,
            rating = rating ?: rating5,
            year = year,
            containerExtension = extension,
            directSource = streamUrl,
            categoryId = categoryId,
            channelNumber = if (section == ContentSection.LIVE) num?.trim()?.takeIf(String::isNotEmpty) else null,
            addedAt = addedAt,
            updatedAt = updatedAtSeconds,
        )
    }

    /**
     * Strings and numbers come back as their literal text, booleans as true or false, and JSON
     * null as null. Objects and arrays are consumed and give null, so the reader always moves past
     * exactly one value.
     */
    private fun nextScalarString(reader: JsonReader): String? = when (reader.peek()) {
        JsonToken.NULL -> {
            reader.nextNull()
            null
        }
        JsonToken.STRING,
        JsonToken.NUMBER,
        -> reader.nextString()
        JsonToken.BOOLEAN -> reader.nextBoolean().toString()
        else -> {
            reader.skipValue()
            null
        }
    }

    private fun nextEpochSeconds(reader: JsonReader): Long? {
        // Blank or non-scalar values give null before any parsing is tried.
        val raw = nextScalarString(reader)?.trim()?.takeIf(String::isNotBlank) ?: return null
        // Integer or decimal text is accepted: "1700000000.5" becomes 1700000000, and non-numeric
        // text gives null. By the rule below, 1700000000000 exceeds 10_000_000_000 and becomes
        // 1700000000.
        val value = raw.toLongOrNull() ?: raw.toDoubleOrNull()?.toLong() ?: return null
        // Values above this are treated as milliseconds
        return if (value > 10_000_000_000L) value / 1000 else value
    }

    /** 64-bit FNV-1a over the UTF-8 bytes of [value], starting from [seed]. */
    private fun fnv1a(seed: Long, value: String): Long {
        // Each byte is masked to 0..255 before the xor so that negative Kotlin bytes do not
        // sign-extend; the multiply wraps in 64 bits.
        var hash = seed
        value.toByteArray(Charsets.UTF_8).forEach { byte ->
            hash = (hash xor (byte.toLong() and 0xFF)) * FNV_PRIME
        }
        return hash
    }

    /**
     * Gives the element's text for primitives and null for an absent key or JSON null; when Gson's
     * asString throws, as for an object, the result is also null.
     */
    private fun string(obj: JsonObject, key: String): String? {
        val value = obj[key] ?: return null
        if (value.isJsonNull) return null
        return try {
            value.asString
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The JvmName gives this extension its own JVM name; otherwise it would compile to the same
     * signature as string(JsonObject, String).
     */
    @JvmName("stringOf")
    private fun JsonObject.string(key: String): String? = string(this, key)

    private fun JsonObject.int(key: String): Int? = intOf(this, key)

    /**
     * Tries Gson's asInt first and parses the string text when that throws, so 12 or "12" give 12,
     * while "abc" gives null.
     */
    private fun intOf(obj: JsonObject, key: String): Int? {
        val el = obj[key] ?: return null
        if (el.isJsonNull) return null
        return try {
            el.asInt
        } catch (e: Exception) {
            el.asString.toIntOrNull()
        }
    }

    /**
     * Get movie details from the VOD info response. Returns metadata from the `info`
     * and `movie_data` objects, using [item] for anything missing.
     */
    suspend fun movieDetails(
        playlist: Playlist,
        item: IptvItem,
    ): Result<MovieDetails> = withContext(Dispatchers.IO) {
        // Reads the info and movie_data objects if present, trying each field's alternative keys
        // in order. Poster, rating and year fall back to the item when all their keys are missing.
        try {
            val root = api.getVodInfo(
                playlist.username,
                playlist.password,
                vodId = item.id,
            )
            val info = root.getAsJsonObject("info")
            val movieData = root.getAsJsonObject("movie_data")
            // backdrop_path may be a list or a single value. Only the first list entry is used,
            // and a blank or missing result falls through to backdrop and then backdrop_url.
            var backdrop = info?.get("backdrop_path")?.let { el ->
                when {
                    el.isJsonArray -> {
                        val arr = el.asJsonArray
                        if (arr.size() > 0) runCatching { arr[0].asString }.getOrNull() else null
                    }
                    el.isJsonPrimitive -> runCatching { el.asString }.getOrNull()
                    else -> null
                }
            }?.trim()?.takeIf { it.isNotEmpty() }
                ?: info?.let { string(it, "backdrop") }
                ?: info?.let { string(it, "backdrop_url") }
            Result.success(
                MovieDetails(
                    item = item,
                    plot = info?.let { string(it, "plot") ?: string(it, "description") ?: string(it, "overview") },
                    genre = info?.let { string(it, "genre") },
                    duration = info?.let { string(it, "duration") ?: string(it, "duration_secs") },
                    releaseDate = info?.let { string(it, "releasedate") ?: string(it, "release_date") },
                    director = info?.let { string(it, "director") },
                    cast = info?.let { string(it, "cast") ?: string(it, "actors") },
                    backdropUrl = backdrop,
                    posterUrl = info?.let { string(it, "movie_image") ?: string(it, "cover_big") } ?: movieData?.let { string(it, "stream_icon") } ?: item.iconUrl,
                    rating = info?.let { string(it, "rating") ?: string(it, "rating_5based") } ?: item.rating,
                    year = info?.let { string(it, "year") } ?: item.year,
                ),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure still yields minimal details built from the item
            Result.success(MovieDetails(item = item))
        }
    }

    /** Loads the episodes of one series, sorted by season and episode number. */
    suspend fun seriesEpisodes(
        playlist: Playlist,
        seriesId: String,
    ): Result<List<SeriesEpisode>> = withContext(Dispatchers.IO) {
        // episodes is an object keyed by season. A response without it yields an empty list, not a
        // failure.
        try {
            val resp = api.getSeriesInfo(playlist.username, playlist.password, action = "get_series_info", seriesId = seriesId)
            val episodes = resp.getAsJsonObject("episodes") ?: return@withContext Result.success(emptyList())
            val out = ArrayList<SeriesEpisode>()
            for ((seasonKey, value) in episodes.entrySet()) {
                val arr = value as? JsonArray ?: continue
                // A season key that is not a number becomes season 0, unless the episode carries
                // its own season value.
                val season = seasonKey.toIntOrNull() ?: 0
                for (el in arr) {
                    val obj = el as? JsonObject ?: continue
                    // Episodes without an id are skipped. The number comes from episode_num, then
                    // episode, and is 0 when neither parses.
                    val id = string(obj, "id") ?: continue
                    val epNum = intOf(obj, "episode_num") ?: intOf(obj, "episode") ?: 0
                    val seasonNum = intOf(obj, "season") ?: season
                    // A blank or missing title becomes "Episode 3" for episode number 3, or
                    // "Episode " plus the id when the number is 0.
                    val title = string(obj, "title")?.ifBlank { null } ?: "Episode ${if (epNum > 0) epNum.toString() else id}"
                    val info = obj.getAsJsonObject("info")
                    // Extension and direct_source are looked up on the episode, then in its info
                    // object; the image comes only from info. direct_source is kept only for http
                    // or https URLs.
                    val ext = string(obj, "container_extension") ?: info?.let { string(it, "container_extension") }
                    val img = info?.let { string(it, "movie_image") ?: string(it, "cover_big") }
                    val url = (string(obj, "direct_source") ?: info?.let { string(it, "direct_source") })
                        ?.trim()
                        ?.takeIf { it.startsWith("http://", true) || it.startsWith("https://", true) }
                    out.add(
                        SeriesEpisode(
                            id = id,
                            title = title,
                            season = seasonNum,
                            episodeNumber = epNum,
                            containerExtension = ext,
                            iconUrl = img,
                            directSource = url,
                        ),
                    )
                }
            }
            // Sorts by season, then episode number; the sort is stable, so ties keep the order in
            // which the loops added them.
            Result.success(out.sortedWith(compareBy({ it.season }, { it.episodeNumber })))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
