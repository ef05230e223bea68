package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyravio.app.data.local.HomeLayoutMode
import com.cyravio.app.data.local.HomeLayoutStore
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
    private val repository = PlaylistRepository(application)
    private val homeLayoutStore = HomeLayoutStore(application)
    private val playlistCacheStateStore = PlaylistCacheStateStore(application)

    private val _state = MutableStateFlow(AppUiState())
    val state: StateFlow<AppUiState> = _state.asStateFlow()

    fun setHomeLayout(mode: HomeLayoutMode) {
        viewModelScope.launch {
            homeLayoutStore.setLayout(mode)
            // Changing the layout also dismisses any pending launch message.
            _state.update { it.copy(launchMessage = null, homeCategoryLayout = mode) }
        }
    }

    // Picks the saved playlist to open, checks its status and either opens the home screen or redirects.
    private fun startup() {
        viewModelScope.launch {
            val playlists = repository.getPlaylists().first()
            if (playlists.isEmpty()) {
                _state.update {
                    it.copy(
                        isLoading = false,
                        activePlaylist = null,
                        currentScreen = AppScreen.CHANGE_PLAYLIST,
                        launchMessage = "No playlist saved. Add a playlist to continue.",
                        categories = emptyList()
                    )
                }
                return@launch
            }
            // Expiry values are in epoch seconds, so milliseconds are divided down before
            // comparing.
            val nowEpoch = System.currentTimeMillis() / 1000L
            val preferredId = repository.getLastPlaylistId().first()
            val preferredPlaylist = playlists.firstOrNull { it.id == preferredId }
            // A null or non-positive expiry means no expiry. Otherwise the playlist counts as
            // valid only while expiry is later than now, so with now = 1800, an expiry of 1700
            // fails and 0 passes.
            val validActivePlaylist = playlists.firstOrNull {
                it.status == PlaylistStatus.ACTIVE &&
                    (it.expiresAtEpochSeconds ?: 0L).let { expiry -> expiry <= 0L || expiry > nowEpoch }
            }
            // Priority order: the preferred playlist if it is active and unexpired, then any
            // active and unexpired playlist, then the preferred playlist anyway, then the first
            // saved one. The list cannot be empty here because of the early return above.
            val target = when {
                preferredPlaylist != null &&
                    preferredPlaylist.status == PlaylistStatus.ACTIVE &&
                    (preferredPlaylist.expiresAtEpochSeconds ?: 0L).let { expiry -> expiry <= 0L || expiry > nowEpoch } ->
                    preferredPlaylist
                validActivePlaylist != null -> validActivePlaylist
                preferredPlaylist != null -> preferredPlaylist
                else -> playlists.first()
            }
            // This is the inverse of the validity test with null or zero excluded. A target chosen
            // by the fallback branches can still be expired here.
            val localExpired = (target.expiresAtEpochSeconds ?: 0L).let { expiry ->
                expiry > 0L && expiry <= nowEpoch
            }
            // Any non-active status or a past expiry redirects without contacting the server.
            if (target.status == PlaylistStatus.EXPIRED || target.status == PlaylistStatus.INVALID || target.status == PlaylistStatus.INACTIVE || localExpired) {
                _state.update {
                    it.copy(
                        isLoading = false,
                        activePlaylist = null,
                        currentScreen = AppScreen.CHANGE_PLAYLIST,
                        launchMessage = when {
                            localExpired || target.status == PlaylistStatus.EXPIRED ->
                                "${target.name}: subscription expired. Add or choose another playlist."
                            else ->
                                "${target.name}: subscription is not valid. Add or choose another playlist."
                        },
                        categories = emptyList()
                    )
                }
                return@launch
            }
            // With a reusable cache, startup opens the home screen on the local status check
            // alone, and server revalidation does not block it.
            val cacheReady = hasReusablePlaylistCache(target.id)
            if (cacheReady) {
                repository.select(target)
                playlistCacheStateStore.markInitialized(target.id)
                _state.update {
                    it.copy(
                        isLoading = false,
                        activePlaylist = target,
                        launchMessage = null,
                        currentScreen = AppScreen.HOME,
                        categories = emptyList()
                    )
                }
                // The local status was checked above; refresh the cached playlist in the background.
                refreshCachedPlaylistInBackground(target)
                return@launch
            }
            // Loading state is published before the network call so the startup screen shows
            // progress.
            _state.update {
                it.copy(
                    isLoading = true,
                    launchMessage = "Loading...",
                    activePlaylist = target,
                    categories = emptyList(),
                    currentScreen = AppScreen.STARTUP
                )
            }
            when (val result = repository.revalidate(target)) {
                is AuthResult.Active -> {
                    repository.select(target)
                    // The list is reread after revalidation so the entry reflects what revalidate
                    // stored. If the entry has disappeared, the pre-check copy is used.
                    val refreshedTarget = repository.getPlaylists().first().firstOrNull { it.id == target.id } ?: target
                    prepareFirstPlaylistEntry(refreshedTarget)
                        .onSuccess {
                            playlistCacheStateStore.markInitialized(refreshedTarget.id)
                            _state.update {
                                it.copy(
                                    isLoading = false,
                                    activePlaylist = refreshedTarget,
                                    launchMessage = null,
                                    currentScreen = AppScreen.HOME,
                                    categories = emptyList()
                                )
                            }
                            // Categories were just prepared, so the background pass only
                            // prefetches.
                            startBackgroundCatalogRefresh(refreshedTarget, refreshCategories = false, prefetchFirstCategories = true)
                        }.onFailure {
                            showStartupRetry("Unable to prepare the playlist. Check the connection and retry.")
                        }
                }
                is AuthResult.Expired -> redirectInvalidSavedPlaylist("The saved subscription is expired. Add a valid playlist.")
                AuthResult.InvalidCredentials -> redirectInvalidSavedPlaylist("Invalid username or password. Add a valid playlist.")
                is AuthResult.Inactive -> redirectInvalidSavedPlaylist("The saved subscription is not active. Add a valid playlist.")
                is AuthResult.NetworkError -> showStartupRetry("Connection error. Check the network and try again.")
                is AuthResult.ServerError -> showStartupRetry("Unable to verify the subscription. Please try again.")
            }
        }
    }

}
