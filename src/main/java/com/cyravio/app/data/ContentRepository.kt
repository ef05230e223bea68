/*
 * Fetches catalog, detail and unlock data from a server's player_api.php endpoint and builds
 * playback URLs for its items. Every network method builds its query with buildUrl, runs a
 * blocking call on the shared client inside Dispatchers.IO, parses the JSON body and wraps the
 * outcome in a Result, turning timeouts, unknown hosts and malformed JSON into IOExceptions with
 * user-facing messages. load chains two or three fetchArray calls and merges them into one
 * SectionData. streamUrl and episodeUrl build path-style URLs without any network call and pass
 * them through DeviceId.tag.
 */
package com.cyravio.app.data

import android.net.Uri
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Stateless apart from the shared client and the compiled year regex, so its methods can be called
 * concurrently from any coroutine.
 */
object ContentRepository {

    /**
     * One client is reused by every request, so the DeviceId interceptor and the timeouts (10 s to
     * connect, 90 s between reads) apply to all of them.
     */
    internal val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(DeviceId.interceptor)
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .build()

    /**
     * Returns null when the normalized server plus "player_api.php" does not parse as an HTTP(S)
     * URL; callers turn that null into an IOException. Query values are percent-encoded by
     * HttpUrl, so credentials may hold any characters.
     */
    internal fun buildUrl(server: String, user: String, pass: String, action: String, extra: Pair<String, String>? = null, pin: String? = null): HttpUrl? {
        val base = (ServerConfig.normalize(server) + "player_api.php").toHttpUrlOrNull() ?: return null
        val b = base.newBuilder()
            .addQueryParameter("username", user)
            .addQueryParameter("password", pass)
            .addQueryParameter("action", action)
        // The extra pair goes in after action and before pin, e.g.
        // action=get_vod_info&vod_id=42&pin=1234.
        if (extra != null) b.addQueryParameter(extra.first, extra.second)
        // A null or empty pin adds no parameter, so the request then matches one made without a
        // PIN.
        if (!pin.isNullOrEmpty()) b.addQueryParameter("pin", pin)
        return b.build()
    }

    /**
     * Blocking; callers must already be off the main thread, as load is through Dispatchers.IO.
     */
    internal fun fetchArray(server: String, user: String, pass: String, action: String, pin: String? = null): JSONArray {
        val url = buildUrl(server, user, pass, action, null, pin) ?: throw IOException("Endereço do servidor inválido.")
        client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
            if (!resp.isSuccessful) throw IOException("Servidor respondeu HTTP ${resp.code}.")
            val text = resp.body?.string().orEmpty().trim()
            // A body that is not an array (an object, an error text or nothing) yields an empty
            // array instead of an error, but text that starts with "[" and is malformed throws
            // JSONException.
            return if (text.startsWith("[")) JSONArray(text) else JSONArray()
        }
    }

    /**
     * Word boundaries keep four-digit years from being taken out of longer numbers: "12019" has no
     * match, while "2019-05-01" gives 2019.
     */
    private val yearRegex = Regex("\\b(19|20)\\d{2}\\b")

    internal fun parseYear(o: JSONObject): Int {
        // Date fields are tried in this order and the first year found wins; missing fields and
        // the literal text "null" are skipped.
        for (field in listOf("year", "releaseDate", "release_date", "releasedate")) {
            val v = o.optString(field)
            if (v.isBlank() || v == "null") continue
            yearRegex.find(v)?.value?.toIntOrNull()?.let { return it }
        }
        // Falls back to the last year in the name, so "Movie 2001 (2019)" gives 2019; with no year
        // anywhere the result is 0.
        return yearRegex.findAll(o.optString("name")).lastOrNull()?.value?.toIntOrNull() ?: 0
    }

    /** Nota normalizada para 0–10. */
    internal fun parseRating(o: JSONObject): Float {
        // Commas are read as decimal points, so "7,5" gives 7.5; values above 10 are capped, and
        // zero or non-numeric values fall through to the 5-based field.
        o.optString("rating").replace(',', '.').toFloatOrNull()?.let { if (it > 0f) return it.coerceAtMost(10f) }
        // The 5-based score is doubled, so "4.2" becomes 8.4; if neither field is positive the
        // result is 0.
        o.optString("rating_5based").replace(',', '.').toFloatOrNull()?.let { if (it > 0f) return (it * 2f).coerceAtMost(10f) }
        return 0f
    }

    /**
     * Returns the first value that is neither blank nor "null", or "" when every key misses.
     */
    private fun optFirst(obj: JSONObject, vararg keys: String): String =
        keys.asSequence().map { obj.optString(it) }.firstOrNull { it.isNotBlank() && it != "null" }.orEmpty()

    /**
     * Section data is built from up to three sequential requests: categories, items, and when a
     * PIN is in play, the category list again without a PIN.
     */
    suspend fun load(server: String, user: String, pass: String, section: Section, pin: String? = null): Result<SectionData> =
        withContext(Dispatchers.IO) {
            try {
                // Live sections never send a PIN, so privateCatIds stays empty for them.
                val effectivePin = if (section == Section.LIVE) null else pin
                // Categories are fetched before items; any exception from either request aborts
                // the whole load.
                val catsArr = fetchArray(server, user, pass, section.catAction, effectivePin)
                val itemsArr = fetchArray(server, user, pass, section.itemAction, effectivePin)

                val categories = (0 until catsArr.length()).mapNotNull { i ->
                    val o = catsArr.optJSONObject(i) ?: return@mapNotNull null
                    val id = o.optString("category_id")
                    // Entries without a category_id are dropped; a category with no category_name
                    // key is labelled with its id.
                    if (id.isBlank()) null else Category(id, o.optString("category_name", id))
                }

                // Series items use different keys for id, cover and timestamp than live channels
                // and movies.
                val idKey = if (section == Section.SERIES) "series_id" else "stream_id"
                val iconKey = if (section == Section.SERIES) "cover" else "stream_icon"
                val addedKey = if (section == Section.SERIES) "last_modified" else "added"

                // Items with no id are dropped; a missing or non-numeric timestamp becomes 0, so
                // those items sort last in non-live sections.
                val parsed = (0 until itemsArr.length()).mapNotNull { i ->
                    val o = itemsArr.optJSONObject(i) ?: return@mapNotNull null
                    val id = o.optString(idKey)
                    if (id.isBlank()) return@mapNotNull null
                    MediaEntry(
                        id = id,
                        name = o.optString("name", id),
                        icon = o.optString(iconKey).takeIf { it.isNotBlank() && it != "null" },
                        categoryId = o.optString("category_id"),
                        added = o.optString(addedKey).toLongOrNull() ?: 0L,
                        ext = o.optString("container_extension", ""),
                        year = parseYear(o),
                        rating = parseRating(o)
                    )
                }.let { if (section == Section.LIVE) it else it.sortedByDescending { e -> e.added } }

                // Categorias que não aparecem na lista buscada sem PIN são
                // tratadas como protegidas por PIN.
                var privateCatIds: Set<String> = emptySet()
                // An empty-string pin still takes this branch, but buildUrl omits it, so both
                // lists match and no category is marked private.
                if (effectivePin != null) {
                    val allCatsArr = fetchArray(server, user, pass, section.catAction)
                    val unprotected = ((0 until allCatsArr.length()).mapNotNull { i ->
                        allCatsArr.optJSONObject(i)?.optString("category_id")
                    }).toHashSet()
                    // Private categories are those returned with the PIN but missing without it:
                    // with {1,2,3} and {1,3}, privateCatIds is {2}.
                    privateCatIds = categories.map { it.id }.filter { it !in unprotected }.toSet()
                }

                Result.success(SectionData(categories, parsed, privateCatIds))
            } catch (e: SocketTimeoutException) {
                // The two specific network exceptions are subclasses of IOException, so they must
                // be caught before the generic IOException branch or their messages would never be
                // used.
                Result.failure(IOException("Tempo esgotado ao carregar a lista."))
            } catch (e: UnknownHostException) {
                Result.failure(IOException("Sem conexão ou servidor não encontrado."))
            } catch (e: JSONException) {
                Result.failure(IOException("Resposta do servidor em formato inesperado."))
            } catch (e: IOException) {
                // Other IOExceptions, including the HTTP-status and invalid-address ones thrown
                // above, pass through unchanged; exceptions outside these types are not caught.
                Result.failure(e)
            }
        }

    /**
     * Any failure to parse the body, including an empty body, becomes a JSONException mapped to a
     * generic message; a missing "info" object yields a MovieInfo with blank fields and rating 0.
     */
    suspend fun movieInfo(server: String, user: String, pass: String, vodId: String, pin: String? = null): Result<MovieInfo> =
        withContext(Dispatchers.IO) {
            try {
                val url = buildUrl(server, user, pass, "get_vod_info", "vod_id" to vodId, pin)
                    ?: throw IOException("Endereço do servidor inválido.")
                client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                    if (!resp.isSuccessful) throw IOException("Servidor respondeu HTTP ${resp.code}.")
                    val root = JSONObject(resp.body?.string().orEmpty())
                    val info = root.optJSONObject("info") ?: JSONObject()
                    // Only the first backdrop entry is kept.
                    val backdrop = info.optJSONArray("backdrop_path")?.optString(0)?.takeIf { it.isNotBlank() }
                    Result.success(
                        MovieInfo(
                            plot = optFirst(info, "plot", "description"),
                            director = optFirst(info, "director"),
                            cast = optFirst(info, "cast", "actors"),
                            genre = optFirst(info, "genre"),
                            releaseDate = optFirst(info, "releasedate", "release_date"),
                            duration = optFirst(info, "duration"),
                            rating = (optFirst(info, "rating_5based").toFloatOrNull()
                                ?: (optFirst(info, "rating").toFloatOrNull() ?: 0f) / 2f).coerceIn(0f, 5f),
                            youtubeTrailer = optFirst(info, "youtube_trailer").takeIf { it.isNotBlank() },
                            backdropUrl = backdrop,
                            posterUrl = optFirst(info, "movie_image", "cover_big").takeIf { it.isNotBlank() }
                        )
                    )
                }
            } catch (e: SocketTimeoutException) {
                Result.failure(IOException("Tempo esgotado."))
            } catch (e: UnknownHostException) {
                Result.failure(IOException("Sem conexão."))
            } catch (e: JSONException) {
                Result.failure(IOException("Resposta inesperada do servidor."))
            } catch (e: IOException) {
                Result.failure(e)
            }
        }

    suspend fun seriesInfo(server: String, user: String, pass: String, seriesId: String, pin: String? = null): Result<SeriesInfo> =
        withContext(Dispatchers.IO) {
            try {
                val url = buildUrl(server, user, pass, "get_series_info", "series_id" to seriesId, pin)
                    ?: throw IOException("Endereço do servidor inválido.")
                client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                    if (!resp.isSuccessful) throw IOException("Servidor respondeu HTTP ${resp.code}.")
                    val root = JSONObject(resp.body?.string().orEmpty())
                    val info = root.optJSONObject("info") ?: JSONObject()
                    val backdrop = info.optJSONArray("backdrop_path")?.optString(0)?.takeIf { it.isNotBlank() }

                    // Sorted map keys keep seasons in ascending order whatever order the server
                    // sends them in.
                    val episodes = sortedMapOf<Int, MutableList<Episode>>()
                    fun addEp(epObj: JSONObject, defaultSeason: Int) {
                        val id = epObj.optString("id")
                        if (id.isBlank()) return
                        val epInfo = epObj.optJSONObject("info")
                        // The episode's own season field overrides the season taken from its key
                        // or position.
                        val season = epObj.optString("season").toIntOrNull() ?: defaultSeason
                        // A missing episode number becomes 0, which also shapes the fallback title
                        // and sorts the episode first in its season.
                        val num = epObj.optString("episode_num").toIntOrNull() ?: 0
                        episodes.getOrPut(season) { mutableListOf() }.add(
                            Episode(
                                id = id,
                                season = season,
                                number = num,
                                title = epObj.optString("title").takeIf { it.isNotBlank() && it != "null" } ?: "Episódio $num",
                                ext = epObj.optString("container_extension", "").takeIf { it != "null" }.orEmpty(),
                                icon = epInfo?.optString("movie_image")?.takeIf { it.isNotBlank() && it != "null" },
                                duration = epInfo?.optString("duration")?.takeIf { it != "null" }.orEmpty(),
                                plot = epInfo?.optString("plot")?.takeIf { it != "null" }.orEmpty()
                            )
                        )
                    }
                    // Episodes arrive either as an object keyed by season number or as an array of
                    // per-season arrays; any other shape leaves the map empty.
                    when (val eps = root.opt("episodes")) {
                        is JSONObject -> {
                            val keys = eps.keys()
                            while (keys.hasNext()) {
                                val k = keys.next()
                                val arr = eps.optJSONArray(k) ?: continue
                                // A non-numeric season key falls back to season 1.
                                val season = k.toIntOrNull() ?: 1
                                for (j in 0 until arr.length()) arr.optJSONObject(j)?.let { addEp(it, season) }
                            }
                        }
                        is JSONArray -> {
                            for (i in 0 until eps.length()) {
                                val seasonArr = eps.optJSONArray(i) ?: continue
                                // In the array form, position 0 is season 1, position 1 is season
                                // 2, and so on.
                                for (j in 0 until seasonArr.length()) seasonArr.optJSONObject(j)?.let { addEp(it, i + 1) }
                            }
                        }
                    }
                    // Each season is ordered by episode number; duplicate ids are kept.
                    episodes.values.forEach { it.sortBy { e -> e.number } }

                    Result.success(
                        SeriesInfo(
                            plot = optFirst(info, "plot", "description"),
                            cast = optFirst(info, "cast", "actors"),
                            genre = optFirst(info, "genre"),
                            releaseDate = optFirst(info, "releaseDate", "release_date", "releasedate"),
                            rating = (optFirst(info, "rating_5based").toFloatOrNull()
                                ?: (optFirst(info, "rating").toFloatOrNull() ?: 0f) / 2f).coerceIn(0f, 5f),
                            youtubeTrailer = optFirst(info, "youtube_trailer").takeIf { it.isNotBlank() },
                            backdropUrl = backdrop,
                            posterUrl = optFirst(info, "cover", "movie_image").takeIf { it.isNotBlank() },
                            episodesBySeason = episodes
                        )
                    )
                }
            } catch (e: SocketTimeoutException) {
                Result.failure(IOException("Tempo esgotado."))
            } catch (e: UnknownHostException) {
                Result.failure(IOException("Sem conexão."))
            } catch (e: JSONException) {
                Result.failure(IOException("Resposta inesperada do servidor."))
            } catch (e: IOException) {
                Result.failure(e)
            }
        }

    /**
     * A null or empty pin sends the request without a pin parameter.
     */
    suspend fun unlockPrivate(server: String, user: String, pass: String, pin: String?): Result<UnlockResult> =
        withContext(Dispatchers.IO) {
            try {
                val url = buildUrl(server, user, pass, "private_unlock", pin = pin)
                    ?: throw IOException("Endereço do servidor inválido.")
                client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                    if (!resp.isSuccessful) throw IOException("Servidor respondeu HTTP ${resp.code}.")
                    val json = JSONObject(resp.body?.string().orEmpty())
                    // Missing or non-numeric "ok" and "bloqueado" fields read as 0, so both flags
                    // default to false.
                    Result.success(UnlockResult(json.optInt("ok", 0) == 1, json.optInt("bloqueado", 0) == 1))
                }
            } catch (e: SocketTimeoutException) {
                Result.failure(IOException("Tempo esgotado."))
            } catch (e: UnknownHostException) {
                Result.failure(IOException("Sem conexão."))
            } catch (e: JSONException) {
                Result.failure(IOException("Resposta inesperada do servidor."))
            } catch (e: IOException) {
                Result.failure(e)
            }
        }

    /**
     * Credentials are URI-encoded into the path while ep.id is inserted as is; an episode with no
     * extension gets ".mp4".
     */
    fun episodeUrl(server: String, user: String, pass: String, ep: Episode, pin: String? = null): String =
        DeviceId.tag(
            ServerConfig.normalize(server) + "series/" +
                Uri.encode(user) + "/" + Uri.encode(pass) + "/" + ep.id + "." + ep.ext.ifBlank { "mp4" } + pinQuery(pin)
        )

    /**
     * Returns a query string with its leading "?", so it must be the last thing appended to a URL.
     */
    private fun pinQuery(pin: String?): String =
        if (pin.isNullOrEmpty()) "" else "?pin=${Uri.encode(pin)}"

    /**
     * Returns null only for series, whose items have to be played per episode through episodeUrl.
     */
    fun streamUrl(server: String, user: String, pass: String, section: Section, item: MediaEntry, pin: String? = null): String? {
        val base = ServerConfig.normalize(server)
        val u = Uri.encode(user)
        val p = Uri.encode(pass)
        val raw = when (section) {
            // Live streams always use .ts and never carry a PIN.
            Section.LIVE -> "${base}live/$u/$p/${item.id}.ts"
            Section.MOVIES -> "${base}movie/$u/$p/${item.id}.${item.ext.ifBlank { "mp4" }}${pinQuery(pin)}"
            Section.SERIES -> null
        } ?: return null
        return DeviceId.tag(raw)
    }
}
