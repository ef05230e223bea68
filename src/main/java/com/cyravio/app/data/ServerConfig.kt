package com.cyravio.app.data

/**
 * Backend Xtream-compatible configuration:
 * - client auth: player_api.php (username/password).
 */
object ServerConfig {
    const val DEFAULT_SERVER = "http://media.example:8000/"
    const val DEFAULT_RENEW_URL = "https://portal.example/login"
    const val AUTH_PATH = "player_api.php"
    const val PARAM_USER = "username"
    const val PARAM_PASS = "password"

    /** Normalizes a server URL to http(s)://host/…/ (with trailing slash). */
    fun normalize(raw: String): String {
        // Whitespace is trimmed first so the scheme check sees the real start of the input.
        var s = raw.trim()
        if (!s.startsWith("http://") && !s.startsWith("https://")) s = "http://$s"
        if (!s.endsWith("/")) s += "/"
        return s
    }
}
