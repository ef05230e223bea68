package com.cyravio.app

import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvCategory
import com.cyravio.app.data.model.Playlist
import kotlinx.coroutines.flow.update

private suspend fun AppViewModel.selectCategoryInternal(
    category: IptvCategory,
    playlist: Playlist,
    section: ContentSection,
    requestGeneration: Long,
    autoStartFirstLive: Boolean,
    restore: LiveBrowseState?,
) {
    // Set when items came from the memory cache, the stored category cache or the index rather
    // than a network fetch; only such results trigger the background refresh below.
    var usedServedCache = false
    val result = when (category.id) {
        "__favorites__" -> Result.success(contentStateStore.favorites(playlist.id, section))
        "__locked__" -> Result.success(
            if (section == ContentSection.LIVE) contentStateStore.lockedLive(playlist.id) else emptyList()
        )
        "__continue__" -> Result.success(contentStateStore.continueWatching(playlist.id, section))
        "__recent__" -> Result.success(contentStateStore.recent(playlist.id, section))
        else -> {
            val cacheKey = cacheKey(playlist, section, category.id)
            contentCache[cacheKey]?.let {
                usedServedCache = true
                Result.success(it)
            } ?: if (contentIndexStore.hasCategoryCache(playlist.id, section, category.id)) {
                Result.success(contentIndexStore.categoryCache(playlist.id, section, category.id))
                    .onSuccess { cached ->
                        cacheContent(playlist, section, category.id, cached)
                        usedServedCache = true
                    }
            } else if (!contentIndexStore.status(playlist.id, section).complete) {
                // Network fetch only while the index is incomplete; the result goes to the stored
                // cache, then memory, and is not refreshed again.
                contentRepository.content(playlist, section, category.id).onSuccess { fetched ->
                    contentIndexStore.replaceCategoryCache(playlist.id, section, category.id, fetched)
                    cacheContent(playlist, section, category.id, fetched)
                }
            } else {
                Result.success(contentIndexStore.categoryItemsFromIndex(playlist.id, section, category.id))
                    .onSuccess { items ->
                        cacheContent(playlist, section, category.id, items)
                        usedServedCache = true
                    }
            }
        }
    }
    // A newer category request has superseded this one.
    if (requestGeneration != contentRequestGeneration) return
    var shouldRefreshStaleCache = false
    result.onSuccess { items ->
        if (requestGeneration != contentRequestGeneration) return@onSuccess
        // The user may have switched section, playlist or category meanwhile; the state is then
        // left unchanged.
        _state.update { value ->
            if (
                value.content.section != section ||
                value.currentPlaylist?.id != playlist.id ||
                value.content.selectedCategory?.id != category.id
            ) {
                return@update value
            }
            // With non-fixed categories A=10 and B=5 both counted, "__all__" becomes 15; while any
            // is uncounted it stays absent, and an existing "__all__" is kept.
            val counts = value.content.categoryCounts + (category.id to items.size)
            // Derive the "all" count once every non-fixed category has a count.
            val allCategoriesCounted = if (counts.containsKey("__all__")) counts else
                value.content.categories
                    .filterNot { it.fixed }
                    .takeIf { it.isNotEmpty() && it.all { cat -> counts.containsKey(cat.id) } }
                    ?.let { counts + ("__all__" to it.sumOf { cat -> counts[cat.id] ?: 0 }) }
                    ?: counts
            // Scroll position is restored only when the saved focus item is still present;
            // otherwise it resets to the top.
            val restoredFocusId = restore?.focusedItemId?.takeIf { restoredId ->
                items.any { it.id == restoredId }
            }
            val activeLiveId = value.livePreview?.contentId?.takeIf { liveId ->
                section == ContentSection.LIVE && items.any { liveItem -> liveItem.id == liveId }
            }
            value.copy(
                content = value.content.copy(
                    items = items,
                    categoryCounts = allCategoriesCounted,
                    loadingCategoryCounts = value.content.loadingCategoryCounts - category.id,
                    isRefreshing = false,
                    isLoadingMore = false,
                    isEmptyState = false,
                    focusedItemId = restoredFocusId ?: activeLiveId,
                    itemFirstVisibleIndex = if (restoredFocusId != null && restore != null) restore.itemFirstVisibleIndex else 0,
                    itemFirstVisibleScrollOffset = if (restoredFocusId != null && restore != null) restore.itemFirstVisibleScrollOffset else 0,
                ),
            )
        }
        if (section == ContentSection.LIVE && autoStartFirstLive && items.isNotEmpty()) {
            // Locked channels are skipped; if every item is locked this returns early, so
            // shouldRefreshStaleCache stays false and no background refresh runs.
            val firstNonLockedItem = items.firstOrNull { it.id !in _state.value.content.lockedItemIds }
                ?: return@onSuccess
            val preview = buildLivePlayback(playlist, firstNonLockedItem)
            // Rechecked inside the update because the generation or selection may have changed
            // while the preview was built; an existing livePreview is never replaced.
            _state.update { value ->
                if (
                    requestGeneration == contentRequestGeneration &&
                    value.currentPlaylist?.id == playlist.id &&
                    value.content.section == ContentSection.LIVE &&
                    value.content.selectedCategory?.id == category.id &&
                    value.livePreview == null
                ) {
                    value.copy(
                        livePreview = preview,
                        content = value.content.copy(
                            focusedItemId = firstNonLockedItem.id,
                        ),
                    )
                } else {
                    value
                }
            }
            // Record last-live and recent only if this preview actually won the update above.
            if (_state.value.livePreview?.contentId == firstNonLockedItem.id) {
                contentStateStore.setLastLive(playlist.id, firstNonLockedItem)
                recordRecent(ContentSection.LIVE, playlist, firstNonLockedItem)
            }
        }
        shouldRefreshStaleCache = true
    }
    // Fixed categories are built from local stores and are never refreshed.
    if (shouldRefreshStaleCache && usedServedCache && !category.fixed) {
        refreshStaleCategoryCacheInBackground(playlist, section, category.id)
    }
    // Items are kept as they were; only the loading flags are cleared and an error is shown.
    result.onFailure {
        _state.update { value ->
            if (
                requestGeneration != contentRequestGeneration ||
                value.content.section != section ||
                value.currentPlaylist?.id != playlist.id ||
                value.content.selectedCategory?.id != category.id
            ) {
                return@update value
            }
            value.copy(
                errorMessage = "Unable to load content for this category.",
                content = value.content.copy(
                    loadingCategoryCounts = value.content.loadingCategoryCounts - category.id,
                    isRefreshing = false,
                    isLoadingMore = false,
                    isEmptyState = false,
                ),
            )
        }
    }
}
