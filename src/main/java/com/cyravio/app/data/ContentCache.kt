/*
 * Persists three kinds of account-scoped data as JSON files under the app cache directory and
 * reads them back as Cached values that carry the timestamp stored with them. A caller derives a
 * key once with key(server, user) and passes it to every read and write, so the same key and id
 * always name the same file. Reads never compare age against the TTL constants; they only return
 * the stored ts and leave that decision to the caller. Each write builds the whole file in a .tmp
 * sibling and then replaces the target. Per-title writes end by pruning their directory.
 */
package com.cyravio.app.data

import android.content.Context
import android.util.JsonReader
import android.util.JsonWriter
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * On-disk cache for catalogue data, kept under cacheDir.
 *
 * Layout:
 *   cacheDir/content/<key>_<section>.json   categories + items, per catalogue section
 *   cacheDir/content/movies/<key>_<id>.json VOD info
 *   cacheDir/content/series/<key>_<id>.json series info (seasons + episodes)
 *   cacheDir/image_cache/                   poster images (counted by [sizeBytes])
 *
 * Catalogue files are keyed by a fingerprint of the server URL + username, so accounts
 * don't share catalogue data. Section files are JSON of the form
 * {"v":…, "ts":<epoch ms>, payload} and are parsed with a streaming [JsonReader]
 * rather than [org.json].
 *
 * All I/O happens on Dispatchers.IO. Corrupt or truncated files are treated as cache
 * misses and deleted.
 */
class ContentCache(ctx: Context) {

    /**
     * Created eagerly at construction. moviesDir and seriesDir live inside it, which is why clear
     * must recreate all three after deleting root.
     */
    private val root: File = File(ctx.cacheDir, "content").apply { mkdirs() }
    private val moviesDir: File = File(root, "movies").apply { mkdirs() }
    private val seriesDir: File = File(root, "series").apply { mkdirs() }
    /**
     * Not created here. It is only walked by sizeBytes, so a missing directory adds 0 bytes.
     */
    private val imageDir: File = File(ctx.cacheDir, "image_cache")

    companion object {
        /** Bump to invalidate all catalogue caches after a shape change. */
        private const val VERSION = 3

        /** Lifetime of a cached catalogue section. */
        const val SECTION_TTL_MS = 6 * 60 * 60_000L

        /** Lifetimes of cached per-title VOD and series info. */
        const val MOVIE_TTL_MS = 7 * 24 * 60 * 60_000L
        // In milliseconds these come to 604,800,000 for movies and 43,200,000 for series. The
        // section lifetime above is 21,600,000 and account info below is 300,000.
        const val SERIES_TTL_MS = 12 * 60 * 60_000L

        /** Lifetime of cached account info. */
        const val ACCOUNT_TTL_MS = 5 * 60_000L

        /** Hard cap on cached title files; oldest are pruned above this. */
        private const val MAX_MOVIE_FILES = 500

        // The server is passed through ServerConfig.normalize, and the user is trimmed and
        // lowercased before hashing, so " Bob " and "bob" on the same server give the same key.
        // Each of the 32 digest bytes becomes two lowercase hex digits. Only the first 16
        // characters (the first 8 bytes) are kept, giving a key made only of hex digits for the
        // file names.
        fun key(server: String, user: String): String {
            val raw = "${ServerConfig.normalize(server)}|${user.trim().lowercase()}"
            val digest = MessageDigest.getInstance("SHA-256").digest(raw.toByteArray())
            return digest.joinToString("") { "%02x".format(it) }.take(16)
        }
    }

    // ── Sectioned catalogues ───────────────────────────────────────────────

    private fun sectionFile(key: String, s: Section) = File(root, "${key}_${s.name}.json")

    /**
     * Returns null when the file is absent, unreadable, malformed, or written under another
     * VERSION; in every case but absence the file is deleted. Top-level keys may come in any
     * order, and unknown keys are skipped. A missing "v" leaves version at 0, which never matches,
     * and a missing "ts" yields 0.
     */
    suspend fun readSection(key: String, s: Section): Cached<SectionData>? = withContext(Dispatchers.IO) {
        val f = sectionFile(key, s)
        if (!f.exists()) return@withContext null
        try {
            // Streaming parse: avoids materialising a JSONObject per catalogue row.
            JsonReader(f.reader().buffered()).use { reader ->
                var version = 0
                var ts = 0L
                val cats = mutableListOf<Category>()
                val items = mutableListOf<MediaEntry>()
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "v" -> version = reader.nextInt()
                        "ts" -> ts = reader.nextLong()
                        "cats" -> {
                            reader.beginArray()
                            while (reader.hasNext()) {
                                // Compact array layout: [id,name]
                                reader.beginArray()
                                // Each category must be exactly a two-string array. An extra
                                // element makes endArray throw and a missing one makes nextString
                                // throw; either lands in the catch and deletes the file.
                                val id = reader.nextString()
                                val name = reader.nextString()
                                reader.endArray()
                                cats.add(Category(id = id, name = name))
                            }
                            reader.endArray()
                        }
                        "items" -> {
                            reader.beginArray()
                            while (reader.hasNext()) {
                                // [id,name,image,catId,added,ext,year,rating]
                                reader.beginArray()
                                // The eight values are read by position, so this order must match
                                // writeSection exactly. A swap would throw on a type mismatch or
                                // silently mislabel fields of the same type.
                                val id = reader.nextString()
                                val name = reader.nextString()
                                // writeSection stores a null image as "", and this turns any blank
                                // string back into null.
                                val image = reader.nextString().takeIf { it.isNotBlank() }
                                val catId = reader.nextString()
                                val added = reader.nextLong()
                                val ext = reader.nextString()
                                val year = reader.nextInt()
                                // Ratings are stored as doubles and narrowed back to Float,
                                // mirroring the widening in writeSection.
                                val rating = reader.nextDouble().toFloat()
                                reader.endArray()
                                items.add(
                                    MediaEntry(
                                        id = id,
                                        name = name,
                                        image = image,
                                        categoryId = catId,
                                        added = added,
                                        ext = ext,
                                        year = year,
                                        rating = rating,
                                    ),
                                )
                            }
                            reader.endArray()
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Version is checked only after the whole file is parsed, since "v" need not come
                // first.
                if (version == VERSION) {
                    Cached(SectionData(cats, items), ts)
                } else {
                    f.delete(); null
                }
            }
        } catch (e: Exception) {
            f.delete()
            null
        }
    }

    suspend fun writeSection(key: String, s: Section, d: SectionData, ts: Long) {
        withContext(Dispatchers.IO) {
            val dst = sectionFile(key, s)
            // The scratch name differs from the target only by extension, so each key and section
            // pair has its own temporary file.
            val tmp = File(root, "${key}_${s.name}.tmp")
            try {
                // If anything here throws, the exception skips the swap below, and the previous
                // section file stays untouched.
                JsonWriter(tmp.writer().buffered()).use { w ->
                    w.beginObject()
                    // VERSION is written as a long but read back with nextInt, which accepts it
                    // because the value fits in an Int.
                    w.name("v").value(VERSION.toLong())
                    w.name("ts").value(ts)
                    w.name("cats").beginArray()
                    d.categories.forEach { w.beginArray().value(it.id).value(it.name).endArray() }
                    w.endArray()
                    w.name("items").beginArray()
                    d.items.forEach {
                        w.beginArray()
                            .value(it.id).value(it.name).value(it.image ?: "")
                            .value(it.categoryId).value(it.added)
                            .value(it.ext).value(it.year).value(it.rating.toDouble())
                            .endArray()
                    }
                    w.endArray()
                    w.endObject()
                }
                // Atomic-ish swap so a crash mid-write can't leave a half file.
                dst.delete(); tmp.renameTo(dst)
            } catch (e: Exception) { /* non-fatal */ }
        }
    }

    // ── Per-title info (plot/cast/seasons…) ────────────────────────────────

    private fun movieFile(key: String, id: String) =
        File(moviesDir, "${key}_${id.replace(Regex("[^A-Za-z0-9_-]"), "_")}.json")

    /**
     * Every field except the file text itself is read with opt methods. A file lacking some keys
     * therefore still loads, with empty strings, a 0 rating or null links; only text that is not
     * valid JSON, or an I/O error, triggers deletion. A missing ts gives 0.
     */
    suspend fun readMovie(key: String, id: String): Cached<MovieInfo>? = withContext(Dispatchers.IO) {
        val f = movieFile(key, id)
        if (!f.exists()) return@withContext null
        try {
            val o = JSONObject(f.readText())
            Cached(
                MovieInfo(
                    plot = o.optString("plot"),
                    director = o.optString("director"),
                    cast = o.optString("cast"),
                    genre = o.optString("genre"),
                    release = o.optString("release"),
                    duration = o.optString("duration"),
                    rating5 = o.optDouble("rating5", 0.0).toFloat(),
                    trailer = optNonBlank(o, "trailer"),
                    backdrop = optNonBlank(o, "backdrop"),
                    image = optNonBlank(o, "image"),
                ),
                o.optLong("ts"),
            )
        } catch (e: Exception) { f.delete(); null }
    }

    /**
     * isNull is true both for a missing key and for the JSON null that writeMovie and writeSeries
     * store for absent links. Both cases come back as null, as does a blank string.
     */
    private fun optNonBlank(o: JSONObject, k: String): String? =
        if (o.isNull(k)) null else o.optString(k).takeIf { it.isNotBlank() }

    /**
     * The stored ts is the time of this write, not a value from the caller. Ids become file names
     * by replacing every character outside A-Z, a-z, 0-9, underscore and hyphen with an
     * underscore, so "12:7" becomes "12_7".
     */
    suspend fun writeMovie(key: String, id: String, m: MovieInfo) {
        withContext(Dispatchers.IO) {
            try {
                val o = JSONObject()
                    .put("ts", System.currentTimeMillis())
                    .put("plot", m.plot).put("director", m.director)
                    .put("cast", m.cast).put("genre", m.genre)
                    .put("release", m.release).put("duration", m.duration)
                    .put("rating5", m.rating5.toDouble())
                    .put("trailer", m.trailer ?: JSONObject.NULL)
                    .put("backdrop", m.backdrop ?: JSONObject.NULL)
                    .put("image", m.image ?: JSONObject.NULL)
                val f = movieFile(key, id)
                val tmp = File(moviesDir, f.name + ".tmp")
                // The target is deleted before the rename, so renameTo finds no existing file at
                // the destination.
                tmp.writeText(o.toString()); f.delete(); tmp.renameTo(f)
                // Pruning runs after every write that gets this far, so after such a write the
                // directory holds at most MAX_MOVIE_FILES files.
                prune(moviesDir)
            } catch (e: Exception) { /* non-fatal */ }
        }
    }

    /**
     * Bounds the per-title directories: above the cap, the oldest files are deleted
     * until four fifths of the cap remain.
     */
    private fun prune(dir: File) {
        // listFiles returns null when the directory is missing or unreadable, which ends pruning
        // quietly.
        val files = dir.listFiles() ?: return
        // The count covers every file in the directory, for all account keys together. Example:
        // with 501 files, 501 − 500 × 4 / 5 = 501 − 400 = 101 of the least recently modified are
        // deleted, leaving 400.
        if (files.size <= MAX_MOVIE_FILES) return
        files.sortedBy { it.lastModified() }
            .take(files.size - MAX_MOVIE_FILES * 4 / 5)
            .forEach { it.delete() }
    }

    private fun seriesFile(key: String, id: String) =
        File(seriesDir, "${key}_${id.replace(Regex("[^A-Za-z0-9_-]"), "_")}.json")

    /**
     * Unlike readMovie, this requires an "eps" array and, in each episode, "id", "s" and "n". If
     * any of these is missing or of the wrong type, the get call throws and the file is deleted.
     * Other episode fields fall back to empty strings, and a blank image becomes null.
     */
    suspend fun readSeries(key: String, id: String): Cached<SeriesInfo>? = withContext(Dispatchers.IO) {
        val f = seriesFile(key, id)
        if (!f.exists()) return@withContext null
        try {
            val o = JSONObject(f.readText())
            val eps = o.getJSONArray("eps")
            val bySeason = HashMap<Int, MutableList<Episode>>()
            for (i in 0 until eps.length()) {
                val ep = eps.getJSONObject(i)
                val e = Episode(
                    id = ep.getString("id"),
                    season = ep.getInt("s"),
                    number = ep.getInt("n"),
                    title = ep.optString("t"),
                    ext = ep.optString("x"),
                    image = ep.optString("i").takeIf { it.isNotBlank() },
                    duration = ep.optString("d"),
                    plot = ep.optString("p"),
                )
                // Episodes are grouped by their own season number, keeping file order within a
                // season. For example, episodes with s = 2, 1, 2 give season 1 with one episode
                // and season 2 with two, in the order they appeared.
                bySeason.getOrPut(e.season) { mutableListOf() }.add(e)
            }
            // Copy into a sorted map so seasons are ordered numerically.
            val seasons = sortedMapOf<Int, List<Episode>>()
            // Only the season order changes here; each episode list is placed in unchanged.
            bySeason.forEach { (season, episodes) -> seasons[season] = episodes }

            Cached(
                SeriesInfo(
                    plot = o.optString("plot"),
                    cast = o.optString("cast"),
                    genre = o.optString("genre"),
                    release = o.optString("release"),
                    rating5 = o.optDouble("rating5", 0.0).toFloat(),
                    trailer = optNonBlank(o, "trailer"),
                    backdrop = optNonBlank(o, "backdrop"),
                    cover = optNonBlank(o, "cover"),
                    seasons = seasons,
                ),
                o.optLong("ts"),
            )
        } catch (e: Exception) { f.delete(); null }
    }

    /**
     * Episodes are flattened into one "eps" array, each carrying its season number under "s".
     * readSeries can therefore rebuild the grouping whatever order the seasons map iterates in.
     * The single-letter episode keys must match those read in readSeries.
     */
    suspend fun writeSeries(key: String, id: String, m: SeriesInfo) {
        withContext(Dispatchers.IO) {
            try {
                val all = JSONArray()
                m.seasons.values.forEach { eps ->
                    eps.forEach { e ->
                        all.put(
                            JSONObject()
                                .put("id", e.id).put("s", e.season).put("n", e.number)
                                .put("t", e.title).put("x", e.ext).put("i", e.image ?: "")
                                .put("d", e.duration).put("p", e.plot),
                        )
                    }
                }
                val o = JSONObject()
                    .put("ts", System.currentTimeMillis())
                    .put("plot", m.plot).put("cast", m.cast)
                    .put("genre", m.genre).put("release", m.release)
                    .put("rating5", m.rating5.toDouble())
                    .put("trailer", m.trailer ?: JSONObject.NULL)
                    .put("backdrop", m.backdrop ?: JSONObject.NULL)
                    .put("cover", m.cover ?: JSONObject.NULL)
                    .put("eps", all)
                val f = seriesFile(key, id)
                val tmp = File(seriesDir, f.name + ".tmp")
                tmp.writeText(o.toString()); f.delete(); tmp.renameTo(f)
                // Same cap and cutoff as for movies, counted separately for this directory.
                prune(seriesDir)
            } catch (e: Exception) { /* non-fatal */ }
        }
    }

    // ── Housekeeping ───────────────────────────────────────────────────────

    /** Total bytes on disk across all cache files, including posters. */
    suspend fun sizeBytes(): Long = withContext(Dispatchers.IO) {
        // root is walked recursively, so movie and series files are included, as are any leftover
        // .tmp files.
        listOf(root, imageDir).sumOf { dir ->
            dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        }
    }

    /** Deletes the catalogue caches and recreates their directories. */
    suspend fun clear(): Boolean = withContext(Dispatchers.IO) {
        // The returned Boolean is the result of the last call, seriesDir.mkdirs(), so it says only
        // whether that directory was created. imageDir lies outside root and is kept, so sizeBytes
        // still reports poster bytes after a clear.
        root.deleteRecursively(); root.mkdirs(); moviesDir.mkdirs(); seriesDir.mkdirs()
    }
}
