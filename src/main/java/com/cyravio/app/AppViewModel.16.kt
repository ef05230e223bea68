package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.local.ContentIndexStore
import com.cyravio.app.data.local.ContentSnapshotStore
import com.cyravio.app.data.local.PlaylistCacheStateStore
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.network.AuthResult
import com.cyravio.app.data.repository.PlaylistRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppViewModel(

    application: Application,

) : AndroidViewModel(application) {

    private val repository = PlaylistRepository(application)

    private val contentIndexStore = ContentIndexStore(application)

    private val contentSnapshotStore = ContentSnapshotStore(application)

    private val playlistCacheStateStore = PlaylistCacheStateStore(application)

    private val contentCache = mutableMapOf<String, CacheEntry<List<ContentItem>>>()

    private val staleCategoryKeys = mutableSetOf<String>()

    private val _state = MutableStateFlow(AppUiState())

    private val state: StateFlow<AppUiState> = _state.asStateFlow()

    fun refreshCurrent() {
        val playlist = _state.value.currentPlaylist ?: return

        // Only one refresh runs at a time; a second call while homeRefreshing is set does nothing.
        if (_state.value.homeRefreshing) return

        // Stops in-flight content loads and the background catalog refresh before revalidating, so
        // they cannot write state for a playlist that may be dropped below.
        cancelContentNetworkWork()

        stopBackgroundCatalogRefresh()

        viewModelScope.launch {

            _state.update {

                it.copy(

                    loading = false,

                    homeRefreshing = true,

                    message = "Please wait...",

                )

            }

            // Expired, invalid or inactive credentials clear the current playlist and send the
            // user to CHANGE_PLAYLIST. Network and server errors keep the playlist and its cached
            // content on HOME.
            val authResult = repository.revalidate(playlist)

            when (authResult) {

                is AuthResult.Active -> Unit

                is AuthResult.Expired -> {

                    _state.update {

                        it.copy(

                            loading = false,

                            homeRefreshing = false,

                            currentPlaylist = null,

                            screen = AppScreen.CHANGE_PLAYLIST,

                            playlists = emptyList(),

                            message = "${playlist.name}: EXPIRED. Add or choose another playlist.",

                        )

                    }

                    return@launch

                }

                AuthResult.InvalidCredentials -> {

                    _state.update {

                        it.copy(

                            loading = false,

                            homeRefreshing = false,

                            currentPlaylist = null,

                            screen = AppScreen.CHANGE_PLAYLIST,

                            playlists = emptyList(),

                            message = "${playlist.name}: INVALID username or password",

                        )

                    }

                    return@launch

                }

                is AuthResult.Inactive -> {

                    // Shows the server-reported status, or "INACTIVE" when none is given.
                    _state.update {

                        it.copy(

                            loading = false,

                            homeRefreshing = false,

                            currentPlaylist = null,

                            screen = AppScreen.CHANGE_PLAYLIST,

                            playlists = emptyList(),

                            message = "${playlist.name}: ${authResult.status ?: "INACTIVE"}",

                        )

                    }

                    return@launch

                }

                is AuthResult.NetworkError,

                is AuthResult.ServerError -> {

                    _state.update {

                        it.copy(

                            loading = false,

                            homeRefreshing = false,

                            screen = AppScreen.HOME,

                            message = "Unable to refresh. Cached content is still available.",

                        )

                    }

                    return@launch

                }

            }

            // Re-reads the stored record by id. If it is no longer stored, the playlist captured
            // at the start is used instead.
            val refreshedPlaylist =

                repository.getPlaylists().first().firstOrNull { it.id == playlist.id } ?: playlist

            _state.update {

                it.copy(

                    currentPlaylist = refreshedPlaylist,

                    screen = AppScreen.HOME,

                    message = "Please wait...",

                )

            }

            val result = synchronizePlaylistContent(

                playlist = refreshedPlaylist,

                showStartupPage = false,

            )

            // On failure, currentPlaylist is left unchanged so cached content stays on screen.
            if (result.isFailure) {

                _state.update {

                    it.copy(

                        loading = false,

                        homeRefreshing = false,

                        screen = AppScreen.HOME,

                        message = "Unable to refresh. Check the connection and retry.",

                    )

                }

            } else {

                _state.update {

                    it.copy(

                        loading = false,

                        homeRefreshing = false,

                        currentPlaylist = refreshedPlaylist,

                        screen = AppScreen.HOME,

                        message = null,

                        playlists = emptyList(),

                    )

                }

            }

        }

    }

    fun deletePlaylist(playlist: Playlist) {

        viewModelScope.launch {

            // Network work is cancelled only when the playlist being deleted is the one in use.
            if (_state.value.currentPlaylist?.id == playlist.id) {

                cancelContentNetworkWork()

            }

            repository.delete(playlist.id)

            // Cached keys are prefixed with "<playlistId>:".
            contentCache.keys.removeAll { it.startsWith("${playlist.id}:") }

            contentIndexStore.clearPlaylist(playlist.id)

            contentSnapshotStore.clearPlaylist(playlist.id)

            playlistCacheStateStore.clear(playlist.id)

            // Matching on "<id>:" rather than the bare id keeps playlist "1" from clearing keys of
            // playlist "12", such as "12:live".
            staleCategoryKeys.removeAll { it.startsWith("${playlist.id}:") }

            val remainingPlaylists = repository.getPlaylists().first()

            _state.update {

                // Decided from the state inside update, not from the check made before the
                // suspending calls.
                val deletingCurrent = it.currentPlaylist?.id == playlist.id

                val nextPlaylist = if (deletingCurrent) null else it.currentPlaylist

                // Selection keeps the current playlist. Otherwise it moves to the last remaining
                // one, or null when none remain.
                it.copy(

                    currentPlaylist = nextPlaylist,

                    screen = AppScreen.CHANGE_PLAYLIST,

                    message = null,

                    selectedPlaylistId = nextPlaylist?.id ?: remainingPlaylists.lastOrNull()?.id,

                )

            }

        }

    }

    fun reorderPlaylists(playlists: List<Playlist>) {

        viewModelScope.launch {

            repository.reorder(playlists)

        }

    }

    fun showMessage(message: String) {
        _state.update { it.copy(message = message) }
    }

    fun clearMessage() {
        _state.update { it.copy(message = null) }
    }

    /**
     * Page sizes for the "all" listing: 60 for LIVE, 48 for MOVIES and SERIES.
     */
    private fun allPageSize(section: ContentSection): Int = when (section) {

        ContentSection.LIVE -> 60

        ContentSection.MOVIES,

        ContentSection.SERIES -> 48

    }

    companion object

}
