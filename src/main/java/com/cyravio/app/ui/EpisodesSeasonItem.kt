/*
 * Renders the season chip at a lazy-list index, marked selected when its season number equals
 * season.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class EpisodesSeasonItem(
    private val items: List<Int>,
    private val season: Int?,
    private val onSeason: (Int) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val s = items[index]
        // Remembering the click lambda keyed by onSeason and s reuses it across recompositions
        // until either changes.
        SeasonChip("Temporada $s", season == s, remember(onSeason, s) { { onSeason(s) } })
    }
}
