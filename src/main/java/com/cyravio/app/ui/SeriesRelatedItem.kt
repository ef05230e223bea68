/*
 * Lazy-list item that shows the related entries through SRelated with 110.dp, 16.dp and true, and
 * sends a chosen entry to onOpenRelated.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.cyravio.app.data.MediaEntry

private class SeriesRelatedItem(private val related: List<MediaEntry>, private val onOpenRelated: (MediaEntry) -> Unit) : @Composable LazyItemScope.() -> Unit { @Composable override fun invoke(scope: LazyItemScope) { SRelated(related, 110.dp, 16.dp, true, onOpenRelated) } }
