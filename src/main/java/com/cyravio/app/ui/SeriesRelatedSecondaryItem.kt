/*
 * Lazy-list item that also renders related entries through SRelated, but with 100.dp, 0.dp and
 * false, and sends taps to onOpenRelated.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.cyravio.app.data.MediaEntry

private class SeriesRelatedSecondaryItem(private val related: List<MediaEntry>, private val onOpenRelated: (MediaEntry) -> Unit) : @Composable LazyItemScope.() -> Unit { @Composable override fun invoke(scope: LazyItemScope) { SRelated(related, 100.dp, 0.dp, false, onOpenRelated) } }
