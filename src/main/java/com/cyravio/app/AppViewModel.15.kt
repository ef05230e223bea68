package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyravio.app.data.local.PlaylistCacheStateStore
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.model.PlaylistStatus
import com.cyravio.app.data.network.AuthResult
import com.cyravio.app.data.repository.PlaylistRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = PlaylistRepository(PlaylistDatabase.get(application).playlistDao())
    private val playlistCacheStateStore = PlaylistCacheStateStore(application)

    private val contentCache = ContentCache(application)
    private val _state = MutableStateFlow(AppUiState(selectedPlaylistId = contentCache.lastPlaylistId()))
    val state: StateFlow<AppUiState> = _state.asStateFlow()

    // Local playlist expiry only decides whether the cache may be reused; otherwise the server
    // revalidates the playlist before the app leaves the startup screen.
    // Cache decides the first frame; the server remains the authority for playlist authorization
    // when usable cache is not available.
    fun selectPlaylist(playlist: Playlist) {
        // Reselecting the current playlist only returns to HOME. It keeps the loaded content and
        // cached playlist and skips revalidation.
        val isSameSelectedPlaylist = _state.value.currentPlaylist?.id == playlist.id
        if (isSameSelectedPlaylist) {
            _state.update {
                it.copy(
                    isLoading = false,
                    message = null,
                    activeMainScreen = AppScreen.HOME,
                    selectedCategories = emptyList(),
                    selectedPlaylistId = playlist.id
                )
            }
            // The background refresh starts only once this playlist has completed a first entry.
            // Otherwise there is no cached catalog to refresh.
            if (playlistCacheStateStore.isInitialized(playlist.id)) {
                refreshCachedPlaylistInBackground(playlist)
            }
            return
        }
        // Runs on the caller's thread before the coroutine is launched, so the previous playlist's
        // refresh is stopped before any new work for this selection begins.
        stopBackgroundCatalogRefresh()
        viewModelScope.launch {
            cancelContentNetworkWork()
            // Converted to seconds to compare with expiresAtEpochSeconds.
            val nowSeconds = System.currentTimeMillis() / 1000
            val knownExpiry = playlist.expiresAtEpochSeconds
            // A known expiry must be strictly later than now: with nowSeconds = 1000, an expiry of
            // 1000 blocks cache reuse and 1001 allows it. Null, 0 or negative means no known
            // expiry, so only the status decides.
            val localLifecycleAllowsAccess =
                playlist.status != PlaylistStatus.EXPIRED &&
                    playlist.status != PlaylistStatus.INVALID &&
                    playlist.status != PlaylistStatus.INACTIVE &&
                    (knownExpiry == null || knownExpiry <= 0 || knownExpiry > nowSeconds)
            // The cache lookup runs only when the local lifecycle allows access, so an expired,
            // invalid or inactive playlist always goes through server revalidation.
            val hasUsableCache = localLifecycleAllowsAccess && hasReusablePlaylistCache(playlist.id)
            if (hasUsableCache) {
                repository.select(playlist)
                playlistCacheStateStore.markInitialized(playlist.id)
                _state.update {
                    it.copy(
                        isLoading = false,
                        currentPlaylist = playlist,
                        activeMainScreen = AppScreen.HOME,
                        selectedCategories = emptyList(),
                        selectedVod = null,
                        selectedSeries = null,
                        selectedPlaylistId = playlist.id,
                        message = null,
                        content = ContentUiState()
                    )
                }
                // The cached catalog is shown first. Refreshing runs afterwards, without holding
                // the startup screen.
                refreshCachedPlaylistInBackground(playlist)
                return@launch
            }
            // Content is not reset here. It is replaced only after preparation succeeds.
            _state.update {
                it.copy(
                    isLoading = true,
                    currentPlaylist = playlist,
                    activeMainScreen = AppScreen.STARTUP,
                    selectedCategories = emptyList(),
                    selectedPlaylistId = playlist.id,
                    message = "Loading..."
                )
            }
            // Only Active falls through to preparation. Every other result leaves the user on the
            // playlist chooser.
            when (val authentication = repository.revalidate(playlist)) {
                is AuthResult.Active -> repository.select(playlist)
                is AuthResult.Expired -> {
                    _state.update { it.copy(
                            isLoading = false,
                            activeMainScreen = AppScreen.CHANGE_PLAYLIST,
                            message = "${playlist.name}: EXPIRED",
                            selectedPlaylistId = playlist.id,
                        )
                    }
                    return@launch
                }
                AuthResult.InvalidCredentials -> {
                    _state.update { it.copy(
                            isLoading = false,
                            activeMainScreen = AppScreen.CHANGE_PLAYLIST,
                            message = "${playlist.name}: INVALID username or password",
                            selectedPlaylistId = playlist.id,
                        )
                    }
                    return@launch
                }
                is AuthResult.Inactive -> {
                    _state.update { it.copy(
                            isLoading = false,
                            activeMainScreen = AppScreen.CHANGE_PLAYLIST,
                            message = "${playlist.name}: ${authentication.status ?: "INACTIVE"}",
                            selectedPlaylistId = playlist.id,
                        )
                    }
                    return@launch
                }
                is AuthResult.NetworkError -> {
                    _state.update { it.copy(
                            isLoading = false,
                            activeMainScreen = AppScreen.CHANGE_PLAYLIST,
                            message = "Connection error. Please retry.",
                        )
                    }
                    return@launch
                }
                is AuthResult.ServerError -> {
                    _state.update { it.copy(isLoading = false, activeMainScreen = AppScreen.CHANGE_PLAYLIST, message = "Unable to read the server response.",) }
                    return@launch
                }
            }
            // A new playlist must not inherit the previous playlist's cached content.
            contentCache.clear()
            // Reuse the instance stored by the repository so it carries the status applied by the revalidation.
            val refreshedPlaylist = repository.playlists.first().firstOrNull { it.id == playlist.id } ?: playlist
            // Catalog preparation must succeed before the playlist is entered.
            val preparation = prepareFirstPlaylistEntry(refreshedPlaylist)

            // On failure the playlist is not marked initialized. A later reselect therefore does
            // not start a background refresh, and the cache-reuse path may not apply.
            if (preparation.isFailure) {
                showStartupRetry("Unable to prepare the playlist. Check the connection and retry.")
            } else {
                // Marked before the state moves to HOME, so a same-playlist reselect from then on
                // triggers the background refresh.
                playlistCacheStateStore.markInitialized(refreshedPlaylist.id)
                _state.update {
                    it.copy(
                        isLoading = false,
                        currentPlaylist = refreshedPlaylist,
                        activeMainScreen = AppScreen.HOME,
                        selectedCategories = emptyList(),
                        selectedVod = null,
                        selectedSeries = null,
                        selectedPlaylistId = refreshedPlaylist.id,
                        message = null,
                        content = ContentUiState()
                    )
                }
                // Background refresh starts only after HOME is shown.
                startBackgroundCatalogRefresh(refreshedPlaylist, refreshCategories = false, prefetchFirstCategories = true)
            }
        }
    }
}
