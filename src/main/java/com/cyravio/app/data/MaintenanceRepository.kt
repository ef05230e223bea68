/*
 * Fetches the server's maintenance notice and turns it into a Maintenance, or null when none is
 * active. check normalizes the address, appends the endpoint path and runs a blocking call on the
 * IO dispatcher through a shared client that adds the device id.
 */
package com.cyravio.app.data

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject

/** Checagem rápida de manutenção. */
object MaintenanceRepository {
    // Envia o id do aparelho em cada requisição.
    private val client = OkHttpClient.Builder()
        .addInterceptor(DeviceId.interceptor)
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build()

    /** Retorna o aviso atual (ou null se não há), para o servidor informado. */
    suspend fun check(server: String): Result<Maintenance?> = withContext(Dispatchers.IO) {
        // Network errors, non-2xx codes and bad JSON all become Result.failure instead of being
        // thrown.
        try {
            val base = ServerConfig.normalize(server)
            val url = (base + "api/manutencao").toHttpUrlOrNull()
                ?: throw IOException("Endereço do servidor inválido.")
            client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
                // A missing or empty body makes JSONObject throw, so it ends as a failure.
                val j = JSONObject(resp.body?.string() ?: "")
                // If "ativo" is false or absent the result is success(null), and a blank "titulo"
                // becomes "Em manutenção".
                Result.success(
                    if (!j.optBoolean("ativo", false)) null else Maintenance(
                        title = j.optString("titulo", "").ifBlank { "Em manutenção" },
                        message = j.optString("mensagem", ""),
                        eta = j.optString("previsao", ""),
                        block = j.optBoolean("bloquear", false)
                    )
                )
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
