/*
 * Carries two boolean flags, ok and locked, compared and copied by value.
 */
package com.cyravio.app.data

data class UnlockResult(val ok: Boolean, val locked: Boolean)
