/*
 * Font size choices, each carrying a scale factor; NORMAL keeps text at 1x.
 */
package com.cyravio.app.data.local

enum class AppFontSize(val scale: Float) {
    NORMAL(1f),
    LARGE(1.08f),
    EXTRA_LARGE(1.2f),
}
