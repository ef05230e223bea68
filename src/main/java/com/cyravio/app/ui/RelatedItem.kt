/*
 * Draws one lazy-list entry by index: it takes that MediaEntry from items and shows it as a
 * PosterCard of width itemWidth, which calls onOpen with that entry when opened.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.cyravio.app.data.MediaEntry

private class RelatedItem(private val items: List<MediaEntry>, private val onOpen: (MediaEntry) -> Unit, private val itemWidth: Dp) : @Composable (LazyItemScope, Int) -> Unit { @Composable override fun invoke(scope: LazyItemScope, index: Int) {
    // The index must be within items, or the lookup throws, so the list's item count has to match
    // items.size.
    val row = items[index]
    PosterCard(row, 0.68f, false, { onOpen(row) }, {}, Modifier.width(itemWidth))
} }
