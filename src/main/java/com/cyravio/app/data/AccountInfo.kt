/*
 * Holds account fields as read-only values; both epochs may be null, and renewUrl defaults to null
 * when omitted.
 */
package com.cyravio.app.data

data class AccountInfo(
    val username: String,
    val status: String,
    val expEpoch: Long?,
    val isTrial: Boolean,
    val activeConnections: String,
    val createdEpoch: Long?,
    val maxConnections: String,
    val renewUrl: String? = null
)
