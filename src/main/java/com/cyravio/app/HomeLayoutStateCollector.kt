/*
 * Copies each emitted home layout mode into the view model's state, leaving every other field as
 * it was.
 */
package com.cyravio.app

import com.cyravio.app.data.local.HomeLayoutMode

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class HomeLayoutStateCollector(
    private val model: AppViewModel,
) : FlowCollector<HomeLayoutMode> {
    override suspend fun emit(value: HomeLayoutMode) {
        model._state.update { it.copy(homeLayoutMode = value) }
    }
}
