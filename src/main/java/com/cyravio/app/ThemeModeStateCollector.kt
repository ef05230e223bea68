/*
 * Pushes each emitted theme mode into the view model's state, so collectors of that state see the
 * change.
 */
package com.cyravio.app

import com.cyravio.app.ui.theme.AppThemeMode

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class ThemeModeStateCollector(
    private val model: AppViewModel,
) : FlowCollector<AppThemeMode> {
    override suspend fun emit(value: AppThemeMode) {
        model._state.update { it.copy(themeMode = value) }
    }
}
