package com.cyravio.app.data.repository

import com.cyravio.app.data.model.Playlist

/**
 * Outcome of adding a new playlist.
 */
sealed interface AddPlaylistResult {

    /**
     * The playlist was saved successfully.
     */
    data class Saved(val playlist: Playlist) : AddPlaylistResult

    /**
     * The server responded with an error.
     */
    data class ServerError(val message: String) : AddPlaylistResult

    /**
     * The request to the server failed.
     */
    data class NetworkError(val message: String) : AddPlaylistResult

    /**
     * The playlist limit is already reached, so no new playlist can be added.
     */
    data object LimitReached : AddPlaylistResult
}
