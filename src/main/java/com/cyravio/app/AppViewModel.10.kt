package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyravio.app.data.content.ContentRepository
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.fixedCategories
import com.cyravio.app.data.local.CategoryOrderStore
import com.cyravio.app.data.local.ContentIndexStore
import com.cyravio.app.data.local.ContentStateStore
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.repository.PlaylistRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: PlaylistRepository = (application as CyraVioApplication).repository
    private val contentRepository = ContentRepository()
    private val categoryOrderStore = CategoryOrderStore(application)
    private val contentStateStore = ContentStateStore(application)
    private val contentIndexStore = ContentIndexStore(application)
    private val _state = MutableStateFlow(AppUiState())
    val state: StateFlow<AppUiState> = _state.asStateFlow()

    private var categoriesLoadJob: Job? = null
    private var sectionRequestGeneration: Long = 0

    /**
     * Switches to a browse section and loads its categories, counts, favourites and locked
     * items in the background, then selects the first real category.
     */
    private fun openContent(section: ContentSection, screen: AppScreen) {
        val current = _state.value
        val playlist = current.currentPlaylist ?: return
        // Reopening the section already on screen does nothing, so its loaded list and scroll
        // position are not reset.
        if (current.screen == screen && current.content.section == section) return

        if (current.screen == AppScreen.LIVE || current.screen == AppScreen.MOVIES || current.screen == AppScreen.SERIES) {
            // Browse state is captured only when leaving one browse screen for a different one.
            if (current.screen != screen) captureBrowseState()
        }

        val browseRestore: LiveBrowseState? = null
        cancelContentNetworkWork()
        stopBackgroundCatalogRefresh()
        pruneLargeAllFromOtherSections(playlist, section)
        val gen = sectionRequestGeneration
        _state.update { state ->
            val inBrowse = state.screen == AppScreen.LIVE || state.screen == AppScreen.MOVIES || state.screen == AppScreen.SERIES
            val incomingBrowse = screen == AppScreen.LIVE || screen == AppScreen.MOVIES || screen == AppScreen.SERIES
            // Moving between browse screens replaces the screen without growing the back stack;
            // coming from any other screen pushes it.
            val newBackStack = when {
                state.screen == screen -> state.backStack
                inBrowse && incomingBrowse -> state.backStack
                else -> state.backStack + state.screen
            }
            state.copy(
                screen = screen,
                backStack = newBackStack,
                homeFocusSection = if (state.screen == AppScreen.HOME) section else state.homeFocusSection,
                movieDetails = MovieDetailsUiState(),
                seriesDetails = SeriesDetailsUiState(),
                selectedMovie = null,
                selectedSeries = null,
                error = null,
                content = ContentUiState(
                    section = section,
                    isLoading = true,
                    focusedItemId = browseRestore?.focusedItemId,
                    categoryFirstVisibleIndex = browseRestore?.categoryFirstVisibleIndex ?: 0,
                    categoryFirstVisibleScrollOffset = browseRestore?.categoryFirstVisibleScrollOffset ?: 0,
                    itemFirstVisibleIndex = browseRestore?.itemFirstVisibleIndex ?: 0,
                    itemFirstVisibleScrollOffset = browseRestore?.itemFirstVisibleScrollOffset ?: 0,
                ),
            )
        }

        categoriesLoadJob = viewModelScope.launch {
            // The local index is tried first; the server is asked only when the index has no
            // categories.
            var categories = contentIndexStore.categories(playlist.id, section)
            if (categories.isEmpty()) {
                val fromServer = contentRepository.categories(playlist, section)
                if (gen != sectionRequestGeneration) return@launch
                if (fromServer.isFailure) {
                    _state.update {
                        // State may have moved on during the network call, so the generation,
                        // playlist and section are checked again inside the update.
                        if (gen != sectionRequestGeneration || it.currentPlaylist?.id != playlist.id || it.content.section != section) return@update it
                        it.copy(
                            error = "Unable to load categories. Check the connection.",
                            content = it.content.copy(isLoading = false),
                        )
                    }
                    return@launch
                }
                categories = fromServer.getOrDefault(emptyList())
                // Server categories are stored so the next open of this section reads them from
                // the index.
                contentIndexStore.replaceCategories(playlist.id, section, categories)
            }
            val savedOrder = categoryOrderStore.readOrder(playlist.id, section)
            val orderedCategories = applySavedCategoryOrder(categories, savedOrder)
            // Fixed categories always come before the real ones, which follow the saved order.
            val categoryItems = fixedCategories(section) + orderedCategories
            val favorites = contentStateStore.favorites(playlist.id, section)
            val lockedItems = if (section == ContentSection.LIVE) contentStateStore.lockedLive(playlist.id) else emptyList()
            val indexedCounts = contentIndexStore.counts(playlist.id, section)
                .filterKeys { key -> orderedCategories.any { category -> category.id == key } }
            val serverCounts = categories.mapNotNull { category -> category.count?.let { category.id to it } }.toMap()
            val otherFixedCounts = fixedCategoryCounts(playlist, section)
            // Later maps win on duplicate keys, so server counts override indexed counts, which
            // override the fixed-category counts.
            val mergedCounts = otherFixedCounts + indexedCounts + serverCounts
            // The "all" count is derived only when every real category already has a count.
            val derivedAllCount = if (
                !mergedCounts.containsKey("__all__") &&
                orderedCategories.isNotEmpty() &&
                orderedCategories.all { category -> mergedCounts.containsKey(category.id) }
            ) {
                // With real categories counted 3 and 5, "__all__" becomes 8; categories with no
                // count block the derived total.
                mapOf("__all__" to orderedCategories.sumOf { category -> mergedCounts[category.id] ?: 0 })
            } else {
                emptyMap()
            }
            val categoryCounts = mergedCounts + derivedAllCount
            // If the generation changed while counts were read, a newer section request owns the
            // state, so this result is dropped instead of overwriting it.
            if (gen != sectionRequestGeneration) return@launch
            val firstRealCategory = orderedCategories.firstOrNull()
            _state.update {
                if (it.currentPlaylist?.id != playlist.id || it.content.section != section) return@update it
                it.copy(
                    content = it.content.copy(
                        categories = categoryItems,
                        categoryCounts = categoryCounts,
                        loadedCategoryIds = emptySet(),
                        isLoading = false,
                        favoriteIds = favorites.map { item -> item.id }.toSet(),
                        lockedIds = lockedItems.map { item -> item.id }.toSet(),
                    ),
                )
            }
            if (firstRealCategory != null) {
                // Selection starts from the first real category, skipping the fixed ones;
                // auto-hide applies only to live content.
                selectCategoryInternal(firstRealCategory, pinnedIds = null, autoHide = section == ContentSection.LIVE)
            }
        }
    }
}
