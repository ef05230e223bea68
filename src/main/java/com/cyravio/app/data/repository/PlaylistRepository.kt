/*
 * Keeps a list of at most three saved playlists and the id of the last one used, with credentials
 * checked through AuthValidator and data kept in PlaylistStore. Each write reads the current list
 * once from the playlists flow, builds a whole new list and hands it to saveAll, so the store gets
 * a full list every time rather than a single change. add and update turn the validator's answer
 * into a stored status and return an AddPlaylistResult. A network or server failure in add or
 * update is returned without saving anything. revalidate returns the raw AuthResult to its caller.
 */
package com.cyravio.app.data.repository

import android.content.Context
import com.cyravio.app.data.local.PlaylistStore
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.model.PlaylistStatus
import com.cyravio.app.data.network.AuthResult
import com.cyravio.app.data.network.AuthValidator
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

// region Mapping helpers

internal fun AuthResult.expiryEpochSeconds(): Long? = when (this) {
    is AuthResult.Active -> expiresAtEpochSeconds
    is AuthResult.Expired -> expiresAtEpochSeconds
    else -> null
}

/**
 * Each credential outcome maps to its own status, while a network or server failure maps to
 * UNKNOWN because the login state could not be learned.
 */
internal fun AuthResult.toPlaylistStatus(): PlaylistStatus = when (this) {
    is AuthResult.Active -> PlaylistStatus.ACTIVE
    is AuthResult.Expired -> PlaylistStatus.EXPIRED
    AuthResult.InvalidCredentials -> PlaylistStatus.INVALID
    is AuthResult.Inactive -> PlaylistStatus.INACTIVE
    is AuthResult.NetworkError, is AuthResult.ServerError -> PlaylistStatus.UNKNOWN
}

// endregion

class PlaylistRepository(context: Context) {
    private val store = PlaylistStore(context)
    private val validator = AuthValidator()

    val playlists: Flow<List<Playlist>> = store.playlists
    val lastPlaylistId: Flow<String?> = store.lastPlaylistId

    /**
     * If three playlists are already stored, this returns LimitReached before any network call.
     * Invalid or inactive credentials still save the playlist with the matching status, so Saved
     * does not mean the login works.
     */
    suspend fun add(name: String, username: String, password: String): AddPlaylistResult {
        val existing = playlists.first()
        if (existing.size >= 3) return AddPlaylistResult.LimitReached

        return when (val authResult = validator.validate(username, password)) {
            is AuthResult.NetworkError -> AddPlaylistResult.NetworkError(authResult.message)
            is AuthResult.ServerError -> AddPlaylistResult.ServerError(authResult.message)
            is AuthResult.Active,
            is AuthResult.Expired,
            AuthResult.InvalidCredentials,
            is AuthResult.Inactive -> {
                // Name and username are trimmed but the password is stored exactly as typed.
                // expiryEpochSeconds is null unless the result is Active or Expired.
                val playlist = Playlist(
                    id = UUID.randomUUID().toString(),
                    name = name.trim(),
                    username = username.trim(),
                    password = password,
                    status = authResult.toPlaylistStatus(),
                    expiresAtEpochSeconds = authResult.expiryEpochSeconds(),
                    lastCheckedAtMillis = System.currentTimeMillis(),
                )
                // The new playlist goes at the end of the list and then becomes the last selected
                // one.
                store.saveAll(existing + playlist)
                store.setLastPlaylist(playlist.id)
                AddPlaylistResult.Saved(playlist)
            }
        }
    }

    suspend fun update(
        playlistId: String,
        name: String,
        username: String,
        password: String,
    ): AddPlaylistResult {
        val existing = playlists.first()
        // An unknown id is reported as a ServerError with a fixed message, and the validator is
        // never called.
        val current = existing.firstOrNull { it.id == playlistId }
            ?: return AddPlaylistResult.ServerError("Playlist not found")

        return when (val authResult = validator.validate(username, password)) {
            is AuthResult.NetworkError -> AddPlaylistResult.NetworkError(authResult.message)
            is AuthResult.ServerError -> AddPlaylistResult.ServerError(authResult.message)
            is AuthResult.Active,
            is AuthResult.Expired,
            AuthResult.InvalidCredentials,
            is AuthResult.Inactive -> {
                // copy keeps the id, so the edited entry stays in the same position when the list
                // is mapped below.
                val updated = current.copy(
                    name = name.trim(),
                    username = username.trim(),
                    password = password,
                    status = authResult.toPlaylistStatus(),
                    expiresAtEpochSeconds = authResult.expiryEpochSeconds(),
                    lastCheckedAtMillis = System.currentTimeMillis(),
                )
                val nextPlaylists = existing.map { playlist ->
                    if (playlist.id == playlistId) updated else playlist
                }
                store.saveAll(nextPlaylists)
                store.setLastPlaylist(updated.id)
                AddPlaylistResult.Saved(updated)
            }
        }
    }

    /**
     * The validator runs before the list is read. If the playlist was removed in the meantime, no
     * entry matches and the list is saved unchanged. On a network or server error the entry keeps
     * its old status and check time. Invalid and Inactive results keep the old expiry.
     */
    suspend fun revalidate(playlist: Playlist): AuthResult {
        val result = validator.validate(playlist.username, playlist.password)
        val existing = playlists.first()
        val nextPlaylists = existing.map { item ->
            if (item.id != playlist.id) item else when (result) {
                is AuthResult.Active -> item.copy(
                    status = PlaylistStatus.ACTIVE,
                    expiresAtEpochSeconds = result.expiresAtEpochSeconds,
                    lastCheckedAtMillis = System.currentTimeMillis(),
                )
                is AuthResult.Expired -> item.copy(
                    status = PlaylistStatus.EXPIRED,
                    expiresAtEpochSeconds = result.expiresAtEpochSeconds,
                    lastCheckedAtMillis = System.currentTimeMillis(),
                )
                AuthResult.InvalidCredentials -> item.copy(
                    status = PlaylistStatus.INVALID,
                    lastCheckedAtMillis = System.currentTimeMillis(),
                )
                is AuthResult.Inactive -> item.copy(
                    status = PlaylistStatus.INACTIVE,
                    lastCheckedAtMillis = System.currentTimeMillis(),
                )
                is AuthResult.NetworkError,
                is AuthResult.ServerError -> item
            }
        }
        store.saveAll(nextPlaylists)
        return result
    }

    suspend fun select(playlist: Playlist) {
        // Only the id is stored, and it is not checked against the list.
        store.setLastPlaylist(playlist.id)
    }

    suspend fun reorder(orderedPlaylists: List<Playlist>) {
        val current = playlists.first()
        // An empty store is left as it is and nothing is written.
        if (current.isEmpty()) return

        // Keep the requested order, append stored playlists that were left out
        val currentById = current.associateBy { it.id }
        // Ids that are not in the store are dropped, and the stored copies are used instead of the
        // caller's. For example, with stored A,B,C and a request of C,A, ordered is C,A, missing
        // is B, and the saved list is C,A,B.
        val ordered = orderedPlaylists.mapNotNull { currentById[it.id] }
        val missing = current.filter { playlist ->
            ordered.none { it.id == playlist.id }
        }

        store.saveAll((ordered + missing).take(3))
    }

    suspend fun delete(playlistId: String) {
        // An unknown id leaves the list unchanged, but it is still written. Only the list is
        // rewritten, and lastPlaylistId stays as it was.
        val remaining = playlists.first().filterNot { it.id == playlistId }
        store.saveAll(remaining)
    }
}
