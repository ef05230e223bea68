package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyravio.app.data.content.ContentRepository
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvItem
import com.cyravio.app.data.local.ContentIndexStore
import com.cyravio.app.data.local.PlaylistCacheStateStore
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.repository.PlaylistRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val _state = MutableStateFlow(AppUiState())
    val state: StateFlow<AppUiState> = _state.asStateFlow()

    private val repository: PlaylistRepository = PlaylistRepository(application)
    private val contentRepository: ContentRepository = ContentRepository(application)
    private val contentCache = LinkedHashMap<String, List<IptvItem>>()
    /**
     * In-memory stale marks, checked alongside the persisted ones in playlistCacheStateStore.
     */
    private val staleCategoryKeys = mutableSetOf<String>()
    private var contentIndexStore: ContentIndexStore = ContentIndexStore(application)
    private var playlistCacheStateStore: PlaylistCacheStateStore = PlaylistCacheStateStore(application)

    fun updateLiveCategoryViewport(firstVisibleIndex: Int, firstVisibleScrollOffset: Int) {
        _state.update {
            // Nothing is recorded while no section is open. Unchanged values return the same
            // state, so collectors see no new emission.
            if (it.content.section == null || it.content.categoryFirstVisibleIndex == firstVisibleIndex && it.content.categoryFirstVisibleScrollOffset == firstVisibleScrollOffset) it
            else it.copy(content = it.content.copy(categoryFirstVisibleIndex = firstVisibleIndex.coerceAtLeast(0), categoryFirstVisibleScrollOffset = firstVisibleScrollOffset.coerceAtLeast(0)))
        }
    }

    fun updateLiveItemViewport(firstVisibleIndex: Int, firstVisibleScrollOffset: Int) {
        _state.update {
            if (it.content.section == null || it.content.itemFirstVisibleIndex == firstVisibleIndex && it.content.itemFirstVisibleScrollOffset == firstVisibleScrollOffset) it
            else it.copy(content = it.content.copy(itemFirstVisibleIndex = firstVisibleIndex.coerceAtLeast(0), itemFirstVisibleScrollOffset = firstVisibleScrollOffset.coerceAtLeast(0)))
        }
    }

    fun focusLiveItem(itemId: String) {
        _state.update {
            if (it.content.section == null || it.content.focusedItemId == itemId) it
            else it.copy(content = it.content.copy(focusedItemId = itemId))
        }
    }

    private fun pushAndOpen(screen: AppScreen, transform: (AppUiState) -> AppUiState = { it }) {
        _state.update { state ->
            val nextStack = if (state.screen == screen) state.backStack else state.backStack + state.screen
            transform(state).copy(screen = screen, message = null, backStack = nextStack)
        }
    }

    fun navigateBack() {
        val before = _state.value
        if (before.screen == AppScreen.LIVE || before.screen == AppScreen.MOVIES || before.screen == AppScreen.SERIES) {
            captureBrowseState()
            cancelContentNetworkWork()
        } else if (before.screen == AppScreen.MOVIE_DETAILS) {
            movieDetailsLoadJob?.cancel()
            movieDetailsLoadJob = null
            // Bumping the generation marks any details request started before this point as
            // outdated.
            movieRequestGeneration += 1
        } else if (before.screen == AppScreen.SERIES_DETAILS) {
            seriesDetailsLoadJob?.cancel()
            seriesDetailsLoadJob = null
            seriesRequestGeneration += 1
        }
        _state.update { state ->
            val previous = state.backStack.lastOrNull() ?: return@update state
            // Returning home keeps the focus on the section that was just browsed.
            val focusSection = (if (previous == AppScreen.HOME) state.content.section else null) ?: state.homeFocusSection
            state.copy(
                editingPlaylist = if (state.screen == AppScreen.ADD_PLAYLIST) null else state.editingPlaylist,
                screen = previous,
                message = null,
                playerItem = null,
                backStack = state.backStack.dropLast(1),
                homeFocusSection = focusSection,
            )
        }
    }

    fun openAdd() {
        _state.update { state ->
            val nextStack = if (state.screen == AppScreen.ADD_PLAYLIST) state.backStack else state.backStack + state.screen
            state.copy(editingPlaylist = null, screen = AppScreen.ADD_PLAYLIST, message = null, backStack = nextStack)
        }
    }

    fun openEditPlaylist(playlist: Playlist) {
        // pushAndOpen keeps editingPlaylist, so it has to be set beforehand. openAdd clears it
        // instead.
        _state.update { it.copy(editingPlaylist = playlist) }
        pushAndOpen(AppScreen.ADD_PLAYLIST)
    }

    fun openChangePlaylist() {
        // Without a current playlist, the previous focus id is kept.
        _state.update { it.copy(changePlaylistFocusId = it.currentPlaylist?.id ?: it.changePlaylistFocusId) }
        pushAndOpen(AppScreen.CHANGE_PLAYLIST)
    }

    fun goHome() {
        if (_state.value.screen == AppScreen.LIVE || _state.value.screen == AppScreen.MOVIES || _state.value.screen == AppScreen.SERIES) {
            captureBrowseState()
        }
        // Network work is cancelled from any screen, but browse state is only captured from the
        // three browse screens.
        cancelContentNetworkWork()
        _state.value.currentPlaylist
        // Home clears the back stack and resets content, details and player state. Home focus
        // keeps the last browsed section.
        _state.update { state ->
            state.copy(
                screen = AppScreen.HOME,
                message = null,
                content = ContentUiState(),
                movieDetails = MovieDetailsUiState(),
                seriesDetails = SeriesDetailsUiState(),
                playerItem = null,
                playerQueue = null,
                backStack = emptyList(),
                homeFocusSection = state.content.section ?: state.homeFocusSection,
            )
        }
    }

    fun openSettings() {
        pushAndOpen(AppScreen.SETTINGS)
    }

    fun openLive() {
        openContent(ContentSection.LIVE, AppScreen.LIVE)
    }

    fun openMovies() {
        openContent(ContentSection.MOVIES, AppScreen.MOVIES)
    }

    fun openSeries() {
        openContent(ContentSection.SERIES, AppScreen.SERIES)
    }

    /**
     * Keys look like "playlistId:SECTION:categoryId", e.g. playlist "7", LIVE, category "12" gives
     * "7:LIVE:12".
     */
    private fun cacheKey(playlist: Playlist, section: ContentSection, categoryId: String): String =
        "${playlist.id}:${section.name}:$categoryId"

    private fun cacheContent(playlist: Playlist, section: ContentSection, categoryId: String, items: List<IptvItem>) {
        if (categoryId == "__all__") {
            // An "All" snapshot supersedes every cached category of this playlist.
            val prefix = "${playlist.id}:"
            // Matching on the playlist id plus ":" removes entries for every section of this
            // playlist, and "7:" never matches "70:". The keys are copied first because removing
            // entries while iterating the live key set would throw.
            contentCache.keys
                .toList()
                .filter { it.startsWith(prefix) }
                .forEach(contentCache::remove)
        }
        contentCache[cacheKey(playlist, section, categoryId)] = items
    }

    private fun refreshStaleCategoryCacheInBackground(playlist: Playlist, section: ContentSection, categoryId: String) {
        val key = cacheKey(playlist, section, categoryId)
        val rootKey = cacheKey(playlist, section, "__all__")
        // A category is refreshed when it or its section's "__all__" root is stale, either in
        // memory or in the persisted store.
        val needsRefresh = key in staleCategoryKeys || playlistCacheStateStore.isStale(key) ||
            rootKey in staleCategoryKeys || playlistCacheStateStore.isStale(rootKey)
        // Nothing is launched when nothing is stale, so opening a fresh category costs no network
        // call.
        if (!needsRefresh) return
        viewModelScope.launch {
            contentRepository.content(playlist, section, categoryId).onSuccess { refreshed ->
                val advertisedCount = contentIndexStore.categories(playlist.id, section)
                    .firstOrNull { it.id == categoryId }?.count
                // An empty result only replaces the cache when the category is advertised as empty
                // or nothing is cached for it yet.
                val acceptEmpty = advertisedCount == 0 || !contentIndexStore.hasCategoryCache(playlist.id, section, categoryId)
                // A rejected empty result keeps the old cache and leaves the key stale, so the
                // next open tries again.
                if (refreshed.isEmpty() && !acceptEmpty) {
                    staleCategoryKeys += key
                    playlistCacheStateStore.markStale(key)
                    return@launch
                }
                // The persisted cache is written before the in-memory one, and the stale mark is
                // cleared only after both hold the new items.
                contentIndexStore.replaceCategoryCache(playlist.id, section, categoryId, refreshed)
                cacheContent(playlist, section, categoryId, refreshed)
                staleCategoryKeys -= key
                playlistCacheStateStore.clearStale(key)
            }.onFailure {
                // The refresh failed, so the category stays marked stale.
                staleCategoryKeys += key
                playlistCacheStateStore.markStale(key)
            }
        }
    }

    private var movieRequestGeneration = 0L
    private var seriesRequestGeneration = 0L
    private var movieDetailsLoadJob: Job? = null
    private var seriesDetailsLoadJob: Job? = null
}
