package com.cyravio.app.data.content

import com.google.gson.JsonObject
import com.cyravio.app.data.model.Playlist
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches the server category list for [section], dropping rows without an id or a name. */
internal suspend fun ContentRepository.categories(
    playlist: Playlist,
    section: ContentSection
): Result<List<IptvCategory>> = withContext(Dispatchers.IO) {
    try {
        val action = when (section) {
            ContentSection.LIVE -> "get_live_categories"
            ContentSection.MOVIES -> "get_vod_categories"
            ContentSection.SERIES -> "get_series_categories"
        }
        Result.success(
            api.getCategories(playlist.username, playlist.password, action)
                .mapNotNull { element ->
                    val obj = element as? JsonObject ?: return@mapNotNull null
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
                    // count stays null when none of the keys parses; a reported zero is kept.
                    IptvCategory(id, name, count)
                }
        )
    } catch (e: CancellationException) {
        // Rethrow so coroutine cancellation propagates instead of becoming a failed Result.
        throw e
    } catch (e: Throwable) {
        // Any other error from the call or parsing is returned as a failure, not thrown.
        Result.failure(e)
    }
}
