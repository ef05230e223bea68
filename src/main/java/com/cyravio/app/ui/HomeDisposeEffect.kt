/*
 * Sets BgState.home to false when this call leaves composition; the Unit key stops the effect
 * restarting on recomposition.
 */
package com.cyravio.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

@Composable internal fun HomeDisposeEffect() = DisposableEffect(Unit) {
    onDispose { BgState.home = false }
}
