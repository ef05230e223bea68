/*
 * Each tap on the pointer area toggles the controls' visibility and stores the tap time in
 * lastTouch.
 */
package com.cyravio.app

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.handleControlTaps(activity: PlayerActivity) {
    detectTapGestures(onTap = {
        activity.controlsVisible = !activity.controlsVisible
        activity.lastTouch = System.currentTimeMillis()
    })
}
