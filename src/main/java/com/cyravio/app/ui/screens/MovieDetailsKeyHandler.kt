/*
 * Acts as a key listener function that scrolls the plot text on D-pad up and down. Only key-down
 * events are handled. Each press launches an animated scroll in the given scope, 72 pixels when
 * compact and 120 otherwise. It returns true to consume the key only while the plot can still move
 * in that direction, so at either end the key is left unhandled for other handlers.
 */
package com.cyravio.app.ui.screens

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.input.key.KeyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MovieDetailsKeyHandler(
    private val compact: Boolean,
    private val plotScroll: ScrollState,
    private val scope: CoroutineScope
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        if (nativeEvent.action != AndroidKeyEvent.ACTION_DOWN) return false
        val step = if (compact) 72 else 120
        return when (nativeEvent.keyCode) {
            AndroidKeyEvent.KEYCODE_DPAD_UP -> {
                // The method returns true at once while the animation runs on its own in the
                // launched coroutine.
                if (plotScroll.value > 0) {
                    scope.launch { scrollPlotBackward(plotScroll, step) }
                    true
                } else {
                    false
                }
            }
            AndroidKeyEvent.KEYCODE_DPAD_DOWN -> {
                if (plotScroll.value < plotScroll.maxValue) {
                    scope.launch { scrollPlotForward(plotScroll, step) }
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }
}
