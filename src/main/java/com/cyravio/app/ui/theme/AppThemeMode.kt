/*
 * Lists the theme modes; MAGIC_FLAT is the sole value.
 */
package com.cyravio.app.ui.theme

enum class AppThemeMode {
    MAGIC_FLAT
}
