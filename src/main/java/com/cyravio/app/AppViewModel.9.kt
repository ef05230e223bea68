package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.local.ContentIndexStore
import com.cyravio.app.data.model.Playlist
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val contentIndexStore = ContentIndexStore(
        dao = playlistRepository.contentIndexDao,
        appContext = application,
    )
    private var allPageTarget = 0

    private val _state = MutableStateFlow(AppUiState(isLoading = true))
    val state: StateFlow<AppUiState> = _state

    // Reloads the all-items page and its match count from the content index, but only while
    // the same playlist, section and the all-items category are still selected.
    private suspend fun refreshAllPageFromDiskIfSelected(
        playlist: Playlist,
        section: ContentSection,
    ) {
        // This snapshot only gates the start. Each write below checks the selection again because
        // the suspending store calls let the user switch playlist, section or category in between.
        val current = _state.value
        if (current.currentPlaylist?.id != playlist.id ||
            current.content.section != section ||
            current.content.selectedCategory?.id != "__all__"
        ) {
            return
        }

        val status = contentIndexStore.status(playlist.id, section)
        if (!status.complete) {
            // The check is repeated inside update so a stale result never overwrites a newer
            // selection.
            _state.update { latest ->
                if (latest.currentPlaylist?.id != playlist.id ||
                    latest.content.section != section ||
                    latest.content.selectedCategory?.id != "__all__"
                ) {
                    latest
                } else {
                    // While indexing is unfinished, the page is emptied and hasMore is false, so
                    // no paging is attempted. The count shows items indexed so far.
                    latest.copy(
                        content = latest.content.copy(
                            page = emptyList(),
                            isIndexing = true,
                            isLoading = false,
                            hasMore = false,
                            sectionItemCount = status.indexed,
                            categorySearchActive = false,
                        ),
                    )
                }
            }
            return
        }

        // A blank or whitespace-only search becomes null, meaning no filter.
        val search = current.content.search.trim().ifEmpty { null }
        // Reloads from offset 0 up to allPageTarget, so the depth already scrolled is kept.
        val items = contentIndexStore.page(
            playlistId = playlist.id,
            section = section,
            offset = 0,
            limit = allPageTarget,
            query = search,
        )
        val filteredCount = contentIndexStore.matchingCount(playlist.id, section, search)

        _state.update { latest ->
            if (latest.currentPlaylist?.id != playlist.id ||
                latest.content.section != section ||
                latest.content.selectedCategory?.id != "__all__"
            ) {
                latest
            } else {
                // hasMore example: 50 items loaded of 120 matches gives true.
                latest.copy(
                    content = latest.content.copy(
                        page = items,
                        isLoading = false,
                        hasMore = items.size < filteredCount,
                        isIndexing = false,
                        sectionItemCount = status.indexed,
                        categorySearchActive = true,
                    ),
                )
            }
        }
    }

}
