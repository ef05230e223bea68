/*
 * Adapts a per-entry span function to the grid's index-based span callback by passing the span
 * scope through unchanged and looking the entry up in items.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.cyravio.app.data.MediaEntry

class MediaItemSpan(
    private val span: (LazyGridItemSpanScope, MediaEntry) -> GridItemSpan,
    private val items: List<MediaEntry>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope,
                        index: Int): GridItemSpan = span(scope, items[index])
}
