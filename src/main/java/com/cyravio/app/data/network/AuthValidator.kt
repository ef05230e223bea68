package com.cyravio.app.data.network

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks credentials against the Xtream server (`player_api.php?username=&password=`).
 */
class AuthValidator {

    suspend fun validate(username: String, password: String): AuthResult = withContext(Dispatchers.IO) {
        try {
            val response = IptvClient.api.authenticate(username, password)
            if (!response.isSuccessful) {
                response.errorBody()?.close()
                return@withContext AuthResult.ServerError("HTTP ${response.code()}")
            }
            val text = response.body()?.use { it.string() }
                ?: return@withContext AuthResult.ServerError("Empty response")
            val root = try {
                JsonParser.parseString(text)
            } catch (e: RuntimeException) {
                return@withContext AuthResult.ServerError("Unreadable response")
            }
            val userInfo = (root as? JsonObject)?.get("user_info") as? JsonObject
                ?: return@withContext AuthResult.ServerError("Response has no user_info")
            toResult(userInfo)
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            AuthResult.NetworkError(e.message ?: "Network error")
        } catch (e: Exception) {
            AuthResult.ServerError(e.message ?: "Server error")
        }
    }

    /**
     * auth other than 1 rejects the credentials. "Active" with an expiry in the past, or
     * "Expired", is Expired; any other status is Inactive. An expiry of 0 or none means no end.
     */
    private fun toResult(userInfo: JsonObject): AuthResult {
        if (userInfo.long("auth") != 1L) return AuthResult.InvalidCredentials
        val status = userInfo.text("status")
        val expiresAt = userInfo.long("exp_date")?.takeIf { it > 0 }
        val nowEpochSeconds = System.currentTimeMillis() / 1000
        return when {
            status.equals("Active", ignoreCase = true) ->
                if (expiresAt != null && expiresAt <= nowEpochSeconds) AuthResult.Expired(expiresAt)
                else AuthResult.Active(expiresAt)
            status.equals("Expired", ignoreCase = true) -> AuthResult.Expired(expiresAt)
            else -> AuthResult.Inactive(status)
        }
    }

    private fun JsonObject.text(key: String): String? {
        val el: JsonElement = get(key) ?: return null
        if (!el.isJsonPrimitive) return null
        return el.asString.trim().takeIf { it.isNotEmpty() }
    }

    /** Numbers may come as JSON numbers or as strings ("1", "1700000000"). */
    private fun JsonObject.long(key: String): Long? {
        val raw = text(key) ?: return null
        return raw.toLongOrNull() ?: raw.toDoubleOrNull()?.toLong()
    }
}
