/*
 * Composable helpers read the current configuration to classify the screen: TV by UI mode type,
 * landscape by width versus height, and compact when neither holds.
 */
package com.cyravio.app.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun isTv(): Boolean {
    val config = LocalConfiguration.current
    // Masking keeps only the type bits, so night-mode bits in uiMode don't change the result.
    return (config.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
}

@Composable
fun isLandscape(): Boolean {
    val config = LocalConfiguration.current
    // A square screen (equal width and height) counts as not landscape.
    return config.screenWidthDp > config.screenHeightDp
}

/**
 * Any TV, even one taller than it is wide, is never compact.
 */
@Composable
fun isCompact(): Boolean = !isTv() && !isLandscape()

/** Short-landscape detection is disabled; always returns false. */
@Composable
fun isShortLandscape(): Boolean = false
