package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cyravio.app.data.content.ContentRepository
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvCategory
import com.cyravio.app.data.local.ContentIndexStore
import com.cyravio.app.data.local.ContentStateStore
import com.cyravio.app.data.local.PlaylistCacheStateStore
import com.cyravio.app.data.model.Playlist
import kotlinx.coroutines.Job

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private var categoriesLoadJob: Job? = null
    private var contentLoadJob: Job? = null
    private var contentRequestGeneration = 0L
    private var sectionRequestGeneration = 0L
    private var seriesDetailsLoadJob: Job? = null
    private var seriesRequestGeneration = 0L

    private val contentRepository = ContentRepository()
    private val contentStateStore = ContentStateStore()
    private val contentIndexStore = ContentIndexStore()

    private val playlistCacheStateStore = PlaylistCacheStateStore()
    private val contentCache = object : LinkedHashMap<String, Any>() {}

    private val staleCategoryKeys = mutableSetOf<String>()

    private suspend fun refreshStaleAllIndexIfNeeded(
        playlist: Playlist,
        section: ContentSection,
    ) {
        val staleKey = cacheKey(playlist, section, "__all__")
        // Staleness is kept both in memory and in the persisted store, so either source alone
        // triggers a rebuild.
        val isStale = staleKey in staleCategoryKeys || playlistCacheStateStore.isStale(staleKey)
        if (!isStale) return

        val result = contentRepository.rebuildContentIndex(playlist, section, contentIndexStore)
        if (result.isSuccess) {
            staleCategoryKeys.remove(staleKey)
            playlistCacheStateStore.clearStale(staleKey)
            refreshAllPageFromDiskIfSelected(playlist, section)
        } else {
            // On failure both markers are set, so the next call retries the rebuild.
            staleCategoryKeys.add(staleKey)
            playlistCacheStateStore.markStale(staleKey)
        }
    }

    private fun pruneLargeAllFromOtherSections(
        playlist: Playlist,
        keepSection: ContentSection,
    ) {
        // Drop this playlist's All caches for every section except the one being kept.
        val playlistPrefix = "${playlist.id}:"
        val keepKey = cacheKey(playlist, keepSection, "__all__")
        // Iterates over a copy of the keys, because removing from the map while iterating its live
        // key set would throw.
        contentCache.keys.toList().forEach { key ->
            if (key.startsWith(playlistPrefix) && key.endsWith(":__all__") && key != keepKey) {
                contentCache.remove(key)
            }
        }
    }

    private fun cancelContentNetworkWork() {
        categoriesLoadJob?.cancel()
        categoriesLoadJob = null
        contentLoadJob?.cancel()
        contentLoadJob = null
        seriesDetailsLoadJob?.cancel()
        seriesDetailsLoadJob = null
        // Bumping every generation makes requests started before this call distinguishable from
        // any started afterwards.
        sectionRequestGeneration += 1L
        contentRequestGeneration += 1L
        seriesRequestGeneration += 1L
    }

    private fun applySavedCategoryOrder(
        serverCategories: List<IptvCategory>,
        savedIds: List<String>,
    ): List<IptvCategory> {
        if (savedIds.isEmpty()) return serverCategories
        val byId = serverCategories.associateBy { it.id }
        // Saved ids with no matching server category are dropped. Server categories not in the
        // saved list are appended in server order. For example, server [a, b, c] with saved [c, x,
        // a] gives [c, a, b].
        val ordered = savedIds.mapNotNull { id -> byId[id] }.toMutableList()
        val seen = savedIds.toHashSet()
        serverCategories.forEach { category ->
            if (category.id !in seen) ordered.add(category)
        }
        return ordered
    }

    private suspend fun fixedCategoryCounts(
        playlist: Playlist,
        section: ContentSection,
    ): Map<String, Int> {
        val counts = mutableMapOf<String, Int>()
        counts.putAll(contentIndexStore.counts(playlist.id, section))
        // The fixed keys are written after the index counts, so they replace any index entry with
        // the same key.
        counts["__favorites__"] =
            contentStateStore.favorites(playlist.id, section).size
        // Locked counts apply only to LIVE, and continue-watching only to the other sections.
        if (section == ContentSection.LIVE) {
            counts["__locked__"] = contentStateStore.lockedLive(playlist.id).size
        }
        counts["__recent__"] = contentStateStore.recent(playlist.id, section).size
        if (section != ContentSection.LIVE) {
            counts["__continue__"] =
                contentStateStore.continueWatching(playlist.id, section).size
        }
        return counts
    }

}
