/*
 * Lazy-list item content that passes its captured entry, series info, season (which may be null),
 * episodes, focus requester and back and play callbacks to PortraitSeriesHeader. It does not use
 * the LazyItemScope.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.cyravio.app.data.Episode
import com.cyravio.app.data.MediaEntry
import com.cyravio.app.data.SeriesInfo

private class SeriesHeaderItem(
    private val item: MediaEntry,
    private val info: SeriesInfo,
    private val season: Int?,
    private val episodes: List<Episode>,
    private val watch: FocusRequester,
    private val onBack: () -> Unit,
    private val onPlay: (Episode) -> Unit,
) : @Composable LazyItemScope.() -> Unit { @Composable override fun invoke(scope: LazyItemScope) {
    // The arguments are positional, so their order must match PortraitSeriesHeader's parameters.
    PortraitSeriesHeader(item, info, season, episodes, watch, onBack, onPlay)
} }
