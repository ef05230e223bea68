/*
 * Scrubs with a horizontal drag: each move updates position from the finger's x, and the player
 * seeks only when the drag ends, not on cancel.
 */
package com.cyravio.app

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer
import kotlin.ranges.coerceIn

internal suspend fun PointerInputScope.dragControlsSeek(
    exo: ExoPlayer,
    activity: PlayerActivity,
    seeking: MutableState<Boolean>,
    duration: MutableLongState,
    position: MutableLongState,
) {
    // seeking stays true during the drag so the poller won't overwrite the dragged position.
    detectHorizontalDragGestures(
        onDragStart = { seeking.value = true },
        onDragEnd = {
            if (duration.longValue > 0) exo.seekTo(position.longValue)
            seeking.value = false
        },
        onDragCancel = { seeking.value = false },
        onHorizontalDrag = { change, _ ->
            change.consume()
            if (duration.longValue > 0) {
                // x 300 on a 1200-wide area with 60000 ms duration gives 15000; coerceIn clamps
                // drags past either edge to 0..duration.
                position.longValue = (change.position.x / size.width * duration.longValue).toLong().coerceIn(0, duration.longValue)
            }
            activity.lastTouch = System.currentTimeMillis()
        },
    )
}
