/*
 * Renders the entry at a given index as a 110 dp wide poster card that passes that entry to
 * onOpenRelated when clicked.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cyravio.app.data.MediaEntry

@Composable
fun LazyItemScope.PortraitMovieInfoItem(
    index: Int,
    items: List<MediaEntry>,
    onOpenRelated: (MediaEntry) -> Unit,
) {
    val entry = items[index]
    // Arguments are positional, so their meaning follows PosterCard's parameter order; the second
    // lambda does nothing.
    PosterCard(
        entry,
        .68f,
        false,
        { onOpenRelated(entry) },
        {},
        Modifier.Companion.width(110.dp)
    )
}
