package com.cyravio.app

import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvCategory
import com.cyravio.app.data.model.Playlist

import kotlinx.coroutines.flow.update

private suspend fun AppViewModel.ensureCategoryCount(
    category: IptvCategory,
    playlist: Playlist,
    section: ContentSection,
) {
    // Only the four synthetic categories are counted here; "__locked__" outside LIVE and any other
    // id record zero.
    val count = when (category.id) {
        "__favorites__" -> contentStateStore.favorites(playlist.id, section).size
        "__locked__" -> if (section == ContentSection.LIVE) contentStateStore.lockedLive(playlist.id).size else 0
        "__continue__" -> contentStateStore.continueWatching(playlist.id, section).size
        "__recent__" -> contentStateStore.recent(playlist.id, section).size
        else -> 0
    }
    _state.update { current ->
        if (current.content.section != section || current.currentPlaylist?.id != playlist.id) {
            return@update current
        }
        // The count is stored and the loading flag cleared in one atomic step.
        current.copy(
            content = current.content.copy(
                categoryCounts = current.content.categoryCounts + (category.id to count),
                loadingCategoryCounts = current.content.loadingCategoryCounts - category.id,
            ),
        )
    }
}
