package com.cyravio.app.ui.screens

import androidx.compose.foundation.ScrollState

/** Scrolls the plot text down by [delta] pixels, stopping at the end. */
internal suspend fun scrollPlotForward(plotScroll: ScrollState, delta: Int) {
    // Clamped to maxValue: value 900, delta 120, max 960 scrolls to 960.
    val target = (plotScroll.value + delta).coerceAtMost(plotScroll.maxValue)
    plotScroll.animateScrollTo(target)
}
