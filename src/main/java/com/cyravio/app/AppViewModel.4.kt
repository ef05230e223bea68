package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.local.ContentIndexStore
import com.cyravio.app.data.local.PlaylistCacheStateStore
import com.cyravio.app.data.model.Playlist
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class AppViewModel(application: Application) : AndroidViewModel(application) {

    companion object

    private lateinit var contentIndexStore: ContentIndexStore
    private lateinit var playlistCacheStateStore: PlaylistCacheStateStore

    private val contentCache = LinkedHashMap<String, CacheEntry<List<Program>>>()
    private val staleCategoryKeys = LinkedHashSet<String>()

    /**
     * Refreshes the category shells of the live, movie and series sections of [playlist],
     * dropping caches of removed categories and, if [markCachedContentStale] is set,
     * marking the cached content of the remaining categories stale.
     */
    private suspend fun refreshCategoryShells(
        playlist: Playlist,
        markCachedContentStale: Boolean
    ): Result<Unit> = coroutineScope {
        // All three sections are fetched in parallel and awaited before any store is touched, so a
        // failure in one section leaves every section's stored data unchanged.
        val preparedResults = listOf(
            ContentSection.LIVE,
            ContentSection.MOVIES,
            ContentSection.SERIES
        ).map { section ->
            async { XtreamClient.prepareCatalogSection(buildRequest(playlist, section)) }
        }.awaitAll()
        // The first failed section's error is returned and nothing is written; the fallback
        // exception covers a failure that carries no throwable.
        preparedResults.firstOrNull { it.isFailure }?.let { return@coroutineScope Result.failure(it.exceptionOrNull() ?: IllegalStateException("Unable to prepare provider catalog")) }
        val preparedSections = preparedResults.map { it.getOrThrow() }

        preparedSections.forEach { prepared ->
        val section = prepared.section
        val serverCategories = prepared.categories
        val oldCategories = contentIndexStore.categories(playlist.id, section)

            // An empty category list from the provider keeps the categories already stored.
            if (serverCategories.isEmpty() && oldCategories.isNotEmpty()) return@forEach

            val newIds = serverCategories.map { it.id }.toHashSet()
            // Removed ids are stored ids absent from the server, e.g. stored {1,2,3} and server
            // {2,3,4} give {1}.
            val removedIds = oldCategories.mapTo(HashSet()) { it.id }.filterNotTo(LinkedHashSet(), newIds::contains)
            if (removedIds.isNotEmpty()) {
                contentIndexStore.invalidateCategoryCaches(playlist.id, section, removedIds)
                // Each removed category is purged from the memory cache, the stale set and the
                // persisted stale state, so no stale marker outlives its category.
                removedIds.forEach { categoryId ->
                    val key = cacheKey(playlist, section, categoryId)
                    contentCache.remove(key)
                    staleCategoryKeys -= key
                    playlistCacheStateStore.clearStale(key)
                }
            }
            contentIndexStore.replaceCategories(playlist.id, section, serverCategories)
            contentIndexStore.replaceCounts(playlist.id, section, prepared.counts)

            if (markCachedContentStale) {
                val keys = linkedSetOf<String>()
                // Only cached categories that still exist on the server are marked stale.
                keys += contentIndexStore.cachedCategoryIds(playlist.id, section)
                    .filter(newIds::contains)
                    .map { categoryId -> cacheKey(playlist, section, categoryId) }
                // The "__all__" key is marked stale only when the section's status is complete.
                if (contentIndexStore.status(playlist.id, section).complete) {
                    keys += cacheKey(playlist, section, "__all__")
                }
                // Nothing is persisted when no keys were collected.
                if (keys.isNotEmpty()) {
                    staleCategoryKeys += keys
                    playlistCacheStateStore.markStale(keys)
                }
            }
        }
        Result.success(Unit)
    }

}
