package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.local.AppFontSize
import com.cyravio.app.data.local.ContentIndexStore
import com.cyravio.app.data.local.ContentSnapshotStore
import com.cyravio.app.data.local.FontSizeStore
import com.cyravio.app.data.local.PlaylistCacheStateStore
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.model.PlaylistStatus
import com.cyravio.app.data.repository.AddPlaylistResult
import com.cyravio.app.data.repository.PlaylistRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private lateinit var repository: PlaylistRepository
    private lateinit var fontSizeStore: FontSizeStore
    lateinit var contentIndexStore: ContentIndexStore
    private lateinit var contentSnapshotStore: ContentSnapshotStore
    private lateinit var playlistCacheStateStore: PlaylistCacheStateStore
    lateinit var contentCache: HashMap<String, Any?>
    private lateinit var savedBrowseStates: MutableMap<String, LiveBrowseState>
    private val _state = MutableStateFlow(AppUiState())
    val state: StateFlow<AppUiState> = _state.asStateFlow()

    fun setFontSize(size: AppFontSize) {
        viewModelScope.launch {
            fontSizeStore.setFontSize(size)
        }
    }

    fun savePlaylist(name: String, username: String, password: String) {
        // Whitespace-only values count as blank, so this rejects them without touching the
        // repository.
        if (name.isBlank() || username.isBlank() || password.isBlank()) {
            _state.update { it.copy(message = "Name, username and password are required.") }
            return
        }
        // Captured before launching, so a later change to editingPlaylist cannot turn an update
        // into an add midway.
        val editingPlaylist = _state.value.editingPlaylist
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, message = "Loading...") }
            when (val result = if (editingPlaylist == null) {
                repository.add(name, username, password)
            } else {
                repository.update(editingPlaylist.id, name, username, password)
            }) {
                is AddPlaylistResult.Saved -> {
                    // Runs on every successful save, before any cache is cleared or the playlist
                    // is selected.
                    cancelContentNetworkWork()
                    val savedPlaylist = result.playlist
                    // Only edits can report a login change. The username is compared trimmed, but
                    // the password must match exactly.
                    val loginChanged = editingPlaylist != null &&
                        (editingPlaylist.username.trim() != savedPlaylist.username.trim() ||
                            editingPlaylist.password != savedPlaylist.password)
                    // New playlists and changed logins invalidate all cached content of the playlist.
                    if (editingPlaylist == null || loginChanged) {
                        // The prefix includes the colon, so clearing id "1" leaves keys for id
                        // "12". filter copies the keys into a new list first, so removing from the
                        // map during forEach is allowed.
                        contentCache.keys.filter { it.startsWith("${savedPlaylist.id}:") }
                            .forEach { contentCache.remove(it) }
                        contentIndexStore.clearPlaylist(savedPlaylist.id)
                        contentSnapshotStore.clearPlaylist(savedPlaylist.id)
                        playlistCacheStateStore.clear(savedPlaylist.id)
                    }
                    // A playlist that is not ACTIVE is never selected and keeps the user on
                    // CHANGE_PLAYLIST. Its caches have already been cleared above if it was new or
                    // its login changed.
                    if (savedPlaylist.status != PlaylistStatus.ACTIVE) {
                        val detail = when (savedPlaylist.status) {
                            PlaylistStatus.EXPIRED -> "${savedPlaylist.name}: EXPIRED"
                            PlaylistStatus.INACTIVE -> "${savedPlaylist.name}: INACTIVE"
                            PlaylistStatus.INVALID -> "${savedPlaylist.name}: INVALID username or password"
                            else -> "${savedPlaylist.name}: CHECK REQUIRED"
                        }
                        _state.update {
                            it.copy(
                                isLoading = false,
                                editingPlaylist = null,
                                screen = AppScreen.CHANGE_PLAYLIST,
                                message = detail,
                                startupPlaylistId = savedPlaylist.id,
                            )
                        }
                        return@launch
                    }
                    repository.select(savedPlaylist)
                    // Only an edit that keeps the same login and still has a reusable cache skips
                    // the startup screen.
                    val keepCurrentAppVisibleForCacheRefresh = editingPlaylist != null &&
                        !loginChanged &&
                        hasReusablePlaylistCache(savedPlaylist.id)
                    // HOME is shown at once and the catalog, including categories, is refreshed in
                    // the background.
                    if (keepCurrentAppVisibleForCacheRefresh) {
                        playlistCacheStateStore.markInitialized(savedPlaylist.id)
                        _state.update {
                            it.copy(
                                isLoading = false,
                                currentPlaylist = savedPlaylist,
                                editingPlaylist = null,
                                screen = AppScreen.HOME,
                                message = null,
                                content = ContentUiState(),
                                playback = null,
                                movieDetail = null,
                                seriesDetail = null,
                                selectedEpisode = null,
                                searchResults = emptyList(),
                                startupPlaylistId = savedPlaylist.id,
                            )
                        }
                        startBackgroundCatalogRefresh(savedPlaylist, refreshCategories = true)
                        return@launch
                    }
                    // A new playlist, a changed login or an edit without a reusable cache waits on
                    // STARTUP until preparation finishes.
                    _state.update {
                        it.copy(
                            isLoading = true,
                            currentPlaylist = savedPlaylist,
                            editingPlaylist = null,
                            screen = AppScreen.STARTUP,
                            message = "Loading...",
                            content = ContentUiState(),
                            playback = null,
                            movieDetail = null,
                            seriesDetail = null,
                            selectedEpisode = null,
                            searchResults = emptyList(),
                            startupPlaylistId = savedPlaylist.id,
                        )
                    }
                    // On failure the state stays on STARTUP with isLoading true until
                    // showStartupRetry takes over.
                    val loadResult = prepareFirstPlaylistEntry(savedPlaylist)
                    if (loadResult.isSuccess) {
                        _state.update {
                            it.copy(
                                isLoading = false,
                                currentPlaylist = savedPlaylist,
                                editingPlaylist = null,
                                screen = AppScreen.HOME,
                                message = null,
                                content = ContentUiState(),
                                playback = null,
                                movieDetail = null,
                                seriesDetail = null,
                                selectedEpisode = null,
                                searchResults = emptyList(),
                                startupPlaylistId = savedPlaylist.id,
                            )
                        }
                        // Categories were just prepared, so the background refresh skips them and
                        // prefetches the first categories instead.
                        startBackgroundCatalogRefresh(savedPlaylist, refreshCategories = false, prefetchFirstCategories = true)
                    } else {
                        showStartupRetry("Unable to prepare the playlist. Check the connection and retry.")
                    }
                }

                AddPlaylistResult.LimitReached -> {
                    _state.update { it.copy(isLoading = false, message = "Maximum 3 playlists allowed.") }
                }

                is AddPlaylistResult.NetworkError -> {
                    _state.update { it.copy(isLoading = false, message = "Connection error. Please retry.") }
                }

                is AddPlaylistResult.ServerError -> {
                    _state.update { it.copy(isLoading = false, message = "Unable to read the server response.") }
                }
            }
        }
    }

    /**
     * Whether this adds or updates depends on editingPlaylist in the current state, not on the
     * name of this method.
     */
    fun addPlaylist(name: String, username: String, password: String) {
        savePlaylist(name, username, password)
    }

    /**
     * One key per playlist and section. For example, playlist id "7" gives "7:" followed by the
     * section name.
     */
    private fun browseStateKey(playlistId: String, section: ContentSection): String {
        return "$playlistId:${section.name}"
    }

    /**
     * Nothing is saved without a current playlist or a section. A later capture for the same pair
     * overwrites the earlier one.
     */
    private fun captureBrowseState() {
        val currentState = _state.value
        val playlist = currentState.currentPlaylist ?: return
        val content = currentState.content
        val section = content.section ?: return
        savedBrowseStates[browseStateKey(playlist.id, section)] = LiveBrowseState(
            playlistId = playlist.id,
            categoryId = content.selectedCategory?.id,
            focusedItemId = content.focusedItemId,
            categoryFirstVisibleIndex = content.categoryFirstVisibleIndex,
            categoryFirstVisibleScrollOffset = content.categoryFirstVisibleScrollOffset,
            itemFirstVisibleIndex = content.itemFirstVisibleIndex,
            itemFirstVisibleScrollOffset = content.itemFirstVisibleScrollOffset,
        )
    }

}
