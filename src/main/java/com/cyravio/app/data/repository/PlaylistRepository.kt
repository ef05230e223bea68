package com.cyravio.app.data.repository

import com.cyravio.app.data.model.PlaylistStatus
import com.cyravio.app.data.network.AuthResult

// region Mapping helpers

internal fun AuthResult.expiryEpochSeconds(): Long? = when (this) {
    is AuthResult.Active -> expiresAtEpochSeconds
    is AuthResult.Expired -> expiresAtEpochSeconds
    else -> null
}

/**
 * Network and server failures map to UNKNOWN, not INVALID; only a credential rejection yields
 * INVALID.
 */
internal fun AuthResult.toPlaylistStatus(): PlaylistStatus = when (this) {
    is AuthResult.Active -> PlaylistStatus.ACTIVE
    is AuthResult.Expired -> PlaylistStatus.EXPIRED
    AuthResult.InvalidCredentials -> PlaylistStatus.INVALID
    is AuthResult.Inactive -> PlaylistStatus.INACTIVE
    is AuthResult.NetworkError, is AuthResult.ServerError -> PlaylistStatus.UNKNOWN
}

// endregion
