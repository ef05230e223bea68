package com.cyravio.app

import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.model.Playlist
import kotlinx.coroutines.flow.update

private suspend fun AppViewModel.selectCategoryInternalBody(
    requestGeneration: Long,
    playlist: Playlist,
    section: ContentSection,
) {
    if (requestGeneration != contentRequestGeneration) return
    val status = contentIndexStore.status(playlist.id, section)
    // A complete index is served from disk and is not rebuilt.
    if (status.complete) {
        refreshAllPageFromDiskIfSelected(playlist, section)
        refreshStaleAllIndexIfNeeded(playlist, section)
        return
    }
    val indexResult = contentRepository.rebuildContentIndex(playlist, section, contentIndexStore) { progress ->
        if (requestGeneration != contentRequestGeneration) return@rebuildContentIndex
        // Progress is shown only while the same playlist, section and All category are still
        // selected.
        _state.update { current ->
            if (current.currentPlaylist?.id != playlist.id ||
                current.content.section != section ||
                current.content.selectedCategory?.id != "__all__"
            ) return@update current
            current.copy(
                content = current.content.copy(
                    indexProgressCount = progress.indexed,
                    isIndexComplete = progress.complete,
                ),
            )
        }
        refreshAllPageFromDiskIfSelected(playlist, section)
    }
    // The rebuild suspends, so a newer request may have started meanwhile, and this result must
    // not overwrite its state.
    if (requestGeneration != contentRequestGeneration) return
    if (indexResult.isFailure) {
        _state.update { current ->
            if (current.content.selectedCategory?.id != "__all__") return@update current
            current.copy(
                errorMessage = "Unable to load All content.",
                content = current.content.copy(isLoadingPage = false, isBackgroundRefreshing = false),
            )
        }
    } else {
        refreshAllPageFromDiskIfSelected(playlist, section)
    }
}
