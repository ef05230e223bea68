/*
 * Renders one year chip by index, labelled with the year's decimal text and selected when the
 * shared state equals that year. A click runs a YearSelectAction that is remembered per state and
 * year.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class YearItemContent(
    private val items: List<Int>,
    private val yearState: MutableState<Int>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws from List.get.
        val y = items[index]
        val selected = yearState.value == y
        val onClick = remember(yearState, y) {
            YearSelectAction(y, yearState)
        }
        FilterChip(y.toString(), selected, onClick)
    }
}
