package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.local.PlaylistCacheStateStore
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.network.AuthResult
import com.cyravio.app.data.repository.PlaylistRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = PlaylistRepository(
        apiClient = XtreamClientFactory.create(XtreamClientFactory.defaultBaseUrl),
        playlistDao = AppDatabase.getInstance(application).playlistDao(),
        identityStore = PlaylistIdentityStore(application),
        urlDao = AppDatabase.getInstance(application).playlistUrlDao(),
        contentSnapshotDao = AppDatabase.getInstance(application).contentSnapshotDao(),
        providerResolver = XtreamFallbackResolver()
    )
    private val playlistCacheStateStore = PlaylistCacheStateStore(application)
    private val _state = MutableStateFlow(AppUiState())
    val state: StateFlow<AppUiState> = _state

    // The cache is reusable only when every section's snapshot is; the checks run in parallel.
    private suspend fun hasReusablePlaylistCache(playlistId: String): Boolean {
        // If any check throws, the other checks are cancelled and the exception propagates.
        val reusable = coroutineScope {
            listOf(ContentSection.LIVE, ContentSection.MOVIES, ContentSection.SERIES).map { section ->
                async { repository.isSnapshotFresh(playlistId, section) }
            }.awaitAll()
        }.all { it }
        // Mark initialized only when all three sections are fresh.
        if (reusable) {
            playlistCacheStateStore.markInitialized(playlistId)
        }
        return reusable
    }

    private fun refreshCachedPlaylistInBackground(playlist: Playlist) {
        // Stop any running refresh first so two refreshes never overlap.
        stopBackgroundCatalogRefresh()
        viewModelScope.launch {
            // Network and server errors leave the cached playlist in place with no redirect; only
            // definite auth failures redirect, and only for the current playlist.
            when (val authResult = repository.revalidate(playlist)) {
                is AuthResult.Active -> {
                    // Take one emission of the stored list; if the playlist is no longer stored,
                    // keep the instance passed in.
                    val refreshedPlaylist = repository.getPlaylists().map { playlists ->
                        playlists.firstOrNull { it.id == playlist.id } ?: playlist
                    }.first()
                    _state.update {
                        it.copy(
                            currentPlaylist = if (it.currentPlaylist?.id == playlist.id) {
                                refreshedPlaylist
                            } else {
                                it.currentPlaylist
                            }
                        )
                    }
                    // Re-read after the update because the user may have switched playlists while
                    // revalidation ran; the catalog refresh starts only for the playlist still on
                    // screen.
                    if (_state.value.currentPlaylist?.id == playlist.id) {
                        startBackgroundCatalogRefresh(refreshedPlaylist, true)
                    }
                }
                is AuthResult.Expired -> {
                    if (_state.value.currentPlaylist?.id == playlist.id) {
                        redirectInvalidSavedPlaylist("The saved subscription is expired. Add a valid playlist.")
                    }
                }
                AuthResult.InvalidCredentials -> {
                    if (_state.value.currentPlaylist?.id == playlist.id) {
                        redirectInvalidSavedPlaylist("Invalid username or password. Add a valid playlist.")
                    }
                }
                is AuthResult.Inactive -> {
                    if (_state.value.currentPlaylist?.id == playlist.id) {
                        redirectInvalidSavedPlaylist("The saved subscription is not active. Add a valid playlist.")
                    }
                }
                is AuthResult.NetworkError,
                is AuthResult.ServerError -> Unit
            }
        }
    }
}
