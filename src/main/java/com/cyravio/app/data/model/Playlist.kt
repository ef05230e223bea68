/*
 * Playlist model with a typed status; new instances default to UNKNOWN status and null timestamps.
 */
package com.cyravio.app.data.model

data class Playlist(
    val id: String,
    val name: String,
    val username: String,
    val password: String,
    val status: PlaylistStatus = PlaylistStatus.UNKNOWN,
    val expiresAtEpochSeconds: Long? = null,
    val lastCheckedAtMillis: Long? = null
)
