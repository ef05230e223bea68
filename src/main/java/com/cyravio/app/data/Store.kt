/*
 * Persists the app's settings and session state. Plain values go to a private SharedPreferences
 * file; passwords and watch history go to an EncryptedSharedPreferences file that is created on
 * first access. Each property reads and writes straight through its getter and setter, and writes
 * are queued asynchronously with apply(). Encrypted accessors catch any exception, returning an
 * empty string or "[]" on reads and dropping the value on writes.
 */
package com.cyravio.app.data

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class Store(ctx: Context) {
    /**
     * Unencrypted file holding every value except the two passwords and history.
     */
    private val prefs = ctx.getSharedPreferences("settings", Context.MODE_PRIVATE)

    // Encrypted store for the saved password and history: password remembered securely
    private val secure: SharedPreferences by lazy {
        // Because of lazy, a keystore or file failure here is thrown on first use inside the
        // accessors' try blocks. A failed initialization is attempted again on the next access.
        EncryptedSharedPreferences.create(
            ctx, "secure",
            MasterKey.Builder(ctx).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
    // Migrate any old server IP to the fixed default.
    var server: String
        get() {
            val s = prefs.getString("server", ServerConfig.DEFAULT_SERVER) ?: ServerConfig.DEFAULT_SERVER
            // Only the returned value is replaced by the default; the stored string stays
            // unchanged until the setter runs.
            return if (s.contains("203.0.113.10")) ServerConfig.DEFAULT_SERVER else s
        }
        set(v) = prefs.edit().putString("server", v).apply()
    var savedUser: String
        get() = prefs.getString("user", "") ?: ""
        set(v) = prefs.edit().putString("user", v).apply()
    var savedPassword: String
        get() = try { secure.getString("pw", "") ?: "" } catch (e: Exception) { "" }
        set(v) { try { secure.edit().putString("pw", v).apply() } catch (e: Exception) {} }

    // Session state
    var loggedIn: Boolean
        get() = prefs.getBoolean("loggedIn", false)
        set(v) = prefs.edit().putBoolean("loggedIn", v).apply()
    /**
     * This uses its own key, separate from savedUser.
     */
    var sessionUser: String
        get() = prefs.getString("sessionUser", "") ?: ""
        set(v) = prefs.edit().putString("sessionUser", v).apply()
    // Account password: NOT stored in plain text — kept encrypted
    var sessionPassword: String
        get() = try { secure.getString("spw", "") ?: "" } catch (e: Exception) { "" }
        set(v) { try { secure.edit().putString("spw", v).apply() } catch (e: Exception) {} }
    // Account expiry
    var sessionExpiry: String?
        get() = prefs.getString("sessionExpiry", null)
        set(v) = prefs.edit().putString("sessionExpiry", v).apply()

    // Options: whether to keep the login & remember credentials for next time
    var rememberUser: Boolean
        get() = prefs.getBoolean("rememberUser", true)
        set(v) = prefs.edit().putBoolean("rememberUser", v).apply()
    /**
     * Defaults to false, while rememberUser defaults to true. Nothing in this class checks these
     * flags before storing credentials.
     */
    var savePassword: Boolean
        get() = prefs.getBoolean("savePassword", false)
        set(v) = prefs.edit().putBoolean("savePassword", v).apply()

    // Watch history (JSON, encrypted)
    var history: String
        get() = try { secure.getString("hist", "[]") ?: "[]" } catch (e: Exception) { "[]" }
        set(v) { try { secure.edit().putString("hist", v).apply() } catch (e: Exception) {} }

    // Favorites keys
    var favorites: Set<String>
        get() = HashSet(prefs.getStringSet("favorites", emptySet()) ?: emptySet())
        set(v) = prefs.edit().putStringSet("favorites", HashSet(v)).apply()

}
