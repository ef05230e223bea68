/*
 * Renders a filter chip that is shown as selected while the shared year state holds -1.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Chip that clears the year filter (-1 means no year selected).
internal class NoYearChipItem(
    private val year: MutableState<Int>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val selected = year.value == -1
        // The handler is remembered per state object, and a click always writes -1 into that
        // state.
        val onClick = remember(year) {
            { year.value = -1 }
        }
        FilterChip("Sem ano", selected, onClick)
    }
}
