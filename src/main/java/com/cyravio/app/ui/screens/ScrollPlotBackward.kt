package com.cyravio.app.ui.screens

import androidx.compose.foundation.ScrollState

/** Scrolls the plot text up by [delta] pixels, stopping at the top. */
internal suspend fun scrollPlotBackward(plotScroll: ScrollState, delta: Int) {
    // Clamped at 0: value 50, delta 120 scrolls to 0, not -70.
    val target = (plotScroll.value - delta).coerceAtLeast(0)
    plotScroll.animateScrollTo(target)
}
