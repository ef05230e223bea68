/*
 * Seeks straight to the time matching where a tap lands across the width, ignoring taps while
 * duration is still 0.
 */
package com.cyravio.app

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer
import kotlin.ranges.coerceIn

internal suspend fun PointerInputScope.seekOnControlsTap(
    exo: ExoPlayer,
    activity: PlayerActivity,
    duration: MutableLongState,
) {
    detectTapGestures(onTap = { offset ->
        if (duration.longValue > 0) {
            // A tap at x 600 of 1200 with 60000 ms duration seeks to 30000.
            exo.seekTo((offset.x / size.width * duration.longValue).toLong().coerceIn(0, duration.longValue))
            activity.lastTouch = System.currentTimeMillis()
        }
    })
}
