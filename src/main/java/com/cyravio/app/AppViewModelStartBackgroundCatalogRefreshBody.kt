package com.cyravio.app

import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.model.Playlist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

private suspend fun AppViewModel.startBackgroundCatalogRefreshBody(
    scope: CoroutineScope,
    refreshCategories: Boolean,
    playlist: Playlist,
    prefetchFirstCategories: Boolean,
) {
    if (refreshCategories) {
        refreshCategoryShells(playlist, true)
        if (!scope.isActive) return
        if (_state.value.currentPlaylist?.id != playlist.id) return
    }
    if (!prefetchFirstCategories || _state.value.screen != AppScreen.HOME) return
    listOf(ContentSection.LIVE, ContentSection.MOVIES, ContentSection.SERIES).forEach { section ->
        if (!scope.isActive) return
        if (_state.value.currentPlaylist?.id != playlist.id) return
        if (_state.value.screen != AppScreen.HOME) return
        val firstCategory = contentIndexStore.categories(playlist.id, section).firstOrNull() ?: return@forEach
        // A section whose first category is already cached is not fetched again.
        if (contentIndexStore.hasCategoryCache(playlist.id, section, firstCategory.id)) return@forEach
        val result = contentRepository.content(playlist, section, firstCategory.id)
        // The fetch suspends, so cancellation and a playlist switch are checked again before its
        // page is cached.
        if (!scope.isActive) return
        if (_state.value.currentPlaylist?.id != playlist.id) return
        result.onSuccess { page ->
            contentIndexStore.replaceCategoryCache(playlist.id, section, firstCategory.id, page)
            cacheContent(playlist, section, firstCategory.id, page)
        }
    }
}
