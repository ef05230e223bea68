/*
 * Writes each emitted font size into the view model's shared state.
 */
package com.cyravio.app

import com.cyravio.app.data.local.AppFontSize

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class FontSizeStateCollector(
    private val model: AppViewModel,
) : FlowCollector<AppFontSize> {
    override suspend fun emit(value: AppFontSize) {
        // update reruns the copy if another writer changed state meanwhile, so other fields are
        // kept.
        model._state.update { it.copy(fontSize = value) }
    }
}
