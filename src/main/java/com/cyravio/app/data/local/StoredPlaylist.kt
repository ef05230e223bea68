/*
 * Persisted playlist record; status is a plain String and both timestamps are nullable.
 */
package com.cyravio.app.data.local

data class StoredPlaylist(
    val id: String,
    val name: String,
    val username: String,
    val passwordEncrypted: String,
    val status: String,
    val expiresAtEpochSeconds: Long?,
    val lastCheckedAtMillis: Long?
)
