/*
 * Lazy-list item content that draws PortraitSeriesBody with the captured entry, series info,
 * favourite flag and toggle and trailer callbacks, and does not use the LazyItemScope.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cyravio.app.data.MediaEntry
import com.cyravio.app.data.SeriesInfo

private class SeriesBodyItem(
    private val item: MediaEntry,
    private val info: SeriesInfo,
    private val fav: Boolean,
    private val onToggleFav: () -> Unit,
    private val onTrailer: () -> Unit,
) : @Composable LazyItemScope.() -> Unit { @Composable override fun invoke(scope: LazyItemScope) { PortraitSeriesBody(item, info, fav, onToggleFav, onTrailer) } }
