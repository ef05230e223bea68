package com.cyravio.app.data

import android.content.Context
import android.provider.Settings
import java.security.MessageDigest
import java.util.UUID
import okhttp3.Interceptor

/**
 * Identificador do aparelho, gerado uma vez e gravado em prefs.
 *
 * Regras aplicadas:
 *  - Estável entre reinicializações do app.
 *  - Anexado a todas as chamadas ao backend via interceptor OkHttp
 *    (header `X-Device-Id`) e às URLs de stream via [tag].
 */
object DeviceId {

    /**
     * Prefs file and key must stay fixed, or existing installs lose their stored id and get a new
     * one.
     */
    private const val PREFS = "salaplay_device"
    private const val KEY = "device_id"
    private const val HEADER = "X-Device-Id"

    // Cache do valor para o interceptor não bater no prefs em toda requisição.
    @Volatile private var cached: String = ""

    val value: String get() = cached

    fun init(ctx: Context) {
        // Returns early once an id is cached, so repeat calls never read or write prefs.
        if (cached.isNotEmpty()) return
        val prefs = ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        var id = prefs.getString(KEY, "").orEmpty()
        // An empty (first run) or malformed stored id is replaced and persisted, so later launches
        // reuse it.
        if (!isValid(id)) {
            id = generate(ctx)
            prefs.edit().putString(KEY, id).apply()
        }
        cached = id
    }

    /**
     * ANDROID_ID rejeitado:
     *  - null / em branco
     *  - `9774d56d682e549c`
     */
    private const val BAD_ANDROID_ID = "9774d56d682e549c"

    private fun generate(ctx: Context): String {
        val androidId = runCatching {
            Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull()
        // Both branches give "AD-" plus 32 hex chars (35 total), within isValid's 4..64. The hash
        // branch is stable for a given ANDROID_ID; the UUID branch differs per generation.
        return if (androidId.isNullOrBlank() ||
            androidId.equals(BAD_ANDROID_ID, ignoreCase = true)
        ) {
            // ANDROID_ID ausente ou rejeitado; gera UUID aleatório.
            "AD-" + UUID.randomUUID().toString().replace("-", "")
        } else {
            // Hash do ANDROID_ID com prefixo fixo, sem expor o valor cru.
            val seed = "salaplay:$androidId"
            "AD-" + sha256(seed).take(32)
        }
    }

    private fun sha256(s: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(s.toByteArray())
            .joinToString("") { "%02x".format(it) }

    /** Tamanho 4..64; só letras, dígitos, '.', '_', ':', '-'. */
    private fun isValid(v: String): Boolean {
        if (v.length !in 4..64) return false
        for (c in v) if (!c.isLetterOrDigit() && c != '.' && c != '_' && c != ':' && c != '-') return false
        return true
    }

    /** Interceptor que adiciona `X-Device-Id` em todas as chamadas. */
    val interceptor: Interceptor = Interceptor { chain ->
        val id = cached
        // Before init the id is empty, so requests go out without the header.
        val req = if (id.isEmpty()) chain.request()
                  else chain.request().newBuilder().header(HEADER, id).build()
        chain.proceed(req)
    }

    /**
     * Anexa `device_id=ID` às URLs de stream (`/live/`, `/movie/`,
     * `/series/`). Não duplica se já houver `device_id` na URL.
     */
    fun tag(url: String): String {
        val id = cached
        if (id.isEmpty() || url.contains("device_id=")) return url
        if (!url.contains("/live/") && !url.contains("/movie/") && !url.contains("/series/")) return url
        // Example: ".../live/u/p/1.ts" gets "?device_id=AD-…", and ".../movie/1.mp4?t=1" gets
        // "&device_id=AD-…".
        val sep = if (url.contains('?')) "&" else "?"
        return "$url${sep}device_id=$id"
    }
}
