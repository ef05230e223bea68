/*
 * Renders the entry at a given index as a poster card that calls onOpen with that entry; the
 * caller sets the width.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.cyravio.app.data.MediaEntry

@Composable
fun LazyItemScope.RelatedRowItem(
    index: Int,
    items: List<MediaEntry>,
    onOpen: (MediaEntry) -> Unit,
    itemWidth: Dp,
) {
    val entry = items[index]
    // Same positional arguments as PortraitMovieInfoItem, except the width comes from itemWidth
    // rather than a fixed 110 dp.
    PosterCard(
        entry,
        .68f,
        false,
        { onOpen(entry) },
        {},
        Modifier.Companion.width(itemWidth)
    )
}
