/*
 * Pairs a text label with a color as one immutable value.
 */
package com.cyravio.app.ui.screens

import androidx.compose.ui.graphics.Color

internal data class PlaylistDisplayState(
    val label: String,
    val color: Color
)
