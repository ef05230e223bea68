/*
 * Talks to the server's player_api.php and api/report endpoints over one shared OkHttp client.
 * login and fetchAccount send the same credential query to player_api.php and read its "user_info"
 * object: login reduces it to an AuthResult with a formatted expiry date, while fetchAccount
 * returns the raw fields plus a renewal link inside a Result. sendReport posts a JSON body and
 * returns a success flag with a message, and isReachable only checks that a request completes.
 * Each call runs on Dispatchers.IO, builds its URL from ServerConfig.normalize(server), and needs
 * no particular call order.
 */
package com.cyravio.app.data

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Verifica usuário/senha batendo em player_api.php. Um servidor que retorne
 * payload sem "user_info" é tratado como erro claro em vez de quebrar
 * silenciosamente.
 */
object AuthRepository {

    /**
     * Every request from the four methods passes through DeviceId.interceptor. A server that
     * accepts the connection but stalls fails after 15 s with SocketTimeoutException.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(DeviceId.interceptor)
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    suspend fun login(server: String, user: String, pass: String): AuthResult = withContext(Dispatchers.IO) {
        // The normalized address is concatenated directly with "player_api.php". toHttpUrlOrNull
        // returns null for anything that is not a parseable http(s) URL, which gives this failure
        // message.
        val base = (ServerConfig.normalize(server) + "player_api.php").toHttpUrlOrNull()
            ?: return@withContext AuthResult.Failure("Endereço do servidor inválido.")

        // addQueryParameter percent-encodes its values, so characters such as & or spaces in the
        // credentials cannot split the query.
        val url = base.newBuilder()
            .addQueryParameter("username", user)
            .addQueryParameter("password", pass)
            .build()

        try {
            // use closes the response on every path, including the early returns inside the block.
            client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                if (!resp.isSuccessful) {
                    return@withContext AuthResult.Failure("Servidor respondeu HTTP ${resp.code}.")
                }
                // An empty or non-JSON body makes the JSONObject constructor throw JSONException,
                // which is reported by the catch below.
                val json = JSONObject(resp.body?.string().orEmpty())
                val userInfo = json.optJSONObject("user_info")
                if (userInfo == null) {
                    return@withContext AuthResult.Failure(
                        "Resposta inesperada: o servidor não segue o formato esperado."
                    )
                }
                // A missing or non-numeric "auth" reads as 0, so it is reported as bad credentials
                // rather than as a format error.
                if (userInfo.optInt("auth", 0) != 1) {
                    return@withContext AuthResult.Failure("Usuário ou senha inválidos.")
                }
                // exp_date is taken as Unix seconds and multiplied by 1000 for Date, e.g.
                // 1700000000 becomes 1700000000000 ms. Missing or non-numeric values leave expira
                // null, and the date is rendered in the device's default time zone.
                val expira = userInfo.optString("exp_date", "")
                    .toLongOrNull()
                    ?.let { secs ->
                        SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
                            .format(Date(secs * 1000))
                    }
                // Falls back to the username that was typed when the server omits it.
                AuthResult.Success(usuario = userInfo.optString("username", user), expiraEm = expira)
            }
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException and UnknownHostException both extend IOException, so these
            // catches must stay above the IOException one or they would never run.
            AuthResult.Failure("Tempo esgotado ao conectar ao servidor.")
        } catch (e: UnknownHostException) {
            AuthResult.Failure("Sem conexão ou servidor não encontrado.")
        } catch (e: JSONException) {
            AuthResult.Failure("Resposta não é um JSON válido.")
        } catch (e: IOException) {
            // Only the exception's class name is shown, not its message.
            AuthResult.Failure("Falha de rede: ${e.javaClass.simpleName}.")
        }
    }

    /**
     * Envia um REPORT a partir do app, com o usuário e a senha da conta — a
     * mesma usada no login.
     *
     * Retorna Pair(ok, mensagem). Quando o servidor responde 404/405 sem
     * "erro" no JSON, volta uma mensagem clara em vez de "falha de rede".
     */
    suspend fun sendReport(
        server: String,
        user: String,
        pass: String,
        tipo: String,
        ref: Long,
        motivo: String
    ): Pair<Boolean, String> = withContext(Dispatchers.IO) {
        val url = (ServerConfig.normalize(server) + "api/report").toHttpUrlOrNull()
            ?: return@withContext Pair(false, "Endereço do servidor inválido.")

        // Credentials travel in the JSON body rather than the query. ref is sent as a numeric
        // "id", and "origem" is always "app".
        val body = JSONObject()
            .put("username", user)
            .put("password", pass)
            .put("tipo", tipo)
            .put("id", ref)
            .put("motivo", motivo)
            .put("origem", "app")
            .toString()
            .toRequestBody("application/json".toMediaType())

        try {
            client.newCall(Request.Builder().url(url).post(body).build()).execute().use { resp ->
                val json = runCatching { JSONObject(resp.body?.string().orEmpty()) }.getOrNull()
                // Branch order matters. Success requires 2xx and "ok": true. After that, a server
                // "erro" text beats the 404/405 message, so a 404 with {"erro":"x"} returns
                // (false, "x").
                when {
                    resp.isSuccessful && json != null && json.optBoolean("ok") -> Pair(
                        true,
                        if (json.optBoolean("repetido")) "Já recebemos o seu aviso sobre este item."
                        else "Report enviado. Obrigado!"
                    )
                    // The !! cannot fail here, because a null json makes the optString chain null
                    // and the condition false.
                    !json?.optString("erro").isNullOrBlank() -> Pair(false, json!!.optString("erro"))
                    resp.code == 404 || resp.code == 405 -> Pair(
                        false,
                        "O servidor ainda não aceita reports."
                    )
                    else -> Pair(false, "Servidor respondeu HTTP ${resp.code}.")
                }
            }
        } catch (e: SocketTimeoutException) {
            Pair(false, "Tempo esgotado ao falar com o servidor.")
        } catch (e: IOException) {
            Pair(false, "Sem conexão com o servidor.")
        }
    }

    /**
     * Só confere se o endereço do servidor responde. Erro de HTTP (404, 401...)
     * ainda conta como "alcançável" aqui.
     */
    suspend fun isReachable(server: String): Boolean = withContext(Dispatchers.IO) {
        try {
            // Probes the normalized base address itself. Any HTTP response, even 500, counts as
            // reachable, and the body is never read.
            val url = ServerConfig.normalize(server).toHttpUrlOrNull()
                ?: return@withContext false
            client.newCall(Request.Builder().url(url).build()).execute().use { }
            true
        } catch (e: Exception) {
            false
        }
    }

    // Lê a resposta de player_api.php e devolve os dados da conta junto com a
    // URL de renovação, que vem da própria resposta do servidor.
    suspend fun fetchAccount(server: String, user: String, pass: String): Result<AccountInfo> =
        withContext(Dispatchers.IO) {
            try {
                // The invalid-address IOException is thrown inside the try, so the caller gets it
                // as Result.failure with this message.
                val base = (ServerConfig.normalize(server) + "player_api.php").toHttpUrlOrNull()
                    ?: throw IOException("Endereço do servidor inválido.")
                val url = base.newBuilder()
                    .addQueryParameter("username", user)
                    .addQueryParameter("password", pass)
                    .build()
                val info = client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                    if (!resp.isSuccessful) throw IOException("Servidor respondeu HTTP ${resp.code}.")
                    val json = JSONObject(resp.body?.string().orEmpty())
                    val ui = json.optJSONObject("user_info")
                        ?: throw IOException("Resposta inesperada.")
                    // Treats empty, whitespace-only and the literal text "null" as absent.
                    fun JSONObject.nonBlank(k: String): String? =
                        this.optString(k, "")?.takeIf { it.isNotBlank() && it != "null" }
                    // A URL de renovação pode vir no topo, em user_info ou em
                    // app_update — procura em todos e aceita só http(s).
                    val renewUrl = sequenceOf(
                        json.optString("renew_url", ""),
                        ui.optString("renew_url", ""),
                        json.optJSONObject("app_update")?.optString("renew_url", "") ?: ""
                    ).map { it.trim() }.firstOrNull { it.startsWith("http://") || it.startsWith("https://") }
                    // Unlike login, exp_date and created_at stay as raw seconds. is_trial is true
                    // only for exactly "1".
                    AccountInfo(
                        username = ui.nonBlank("username") ?: user,
                        status = ui.nonBlank("status") ?: "—",
                        expDate = ui.nonBlank("exp_date")?.toLongOrNull(),
                        isTrial = ui.nonBlank("is_trial") == "1",
                        activeCons = ui.nonBlank("active_cons") ?: "0",
                        createdAt = ui.nonBlank("created_at")?.toLongOrNull(),
                        maxConnections = ui.nonBlank("max_connections") ?: "—",
                        renewUrl = renewUrl
                    )
                }
                Result.success(info)
            } catch (e: Exception) {
                // Catching Exception also wraps JSONException and runtime errors, so this function
                // returns instead of throwing.
                Result.failure(e)
            }
        }
}
