package com.cyravio.app.data.network

/**
 * Outcome of checking a username and password against the Xtream server.
 */
sealed interface AuthResult {
    data class Active(val expiresAtEpochSeconds: Long?) : AuthResult
    data class Expired(val expiresAtEpochSeconds: Long?) : AuthResult
    data object InvalidCredentials : AuthResult
    /** The server knows the account but reports another status, e.g. "Banned" or "Disabled". */
    data class Inactive(val status: String?) : AuthResult
    /** The server could not be reached. */
    data class NetworkError(val message: String) : AuthResult
    /** The server answered with an HTTP error or a body without a readable `user_info`. */
    data class ServerError(val message: String) : AuthResult
}
