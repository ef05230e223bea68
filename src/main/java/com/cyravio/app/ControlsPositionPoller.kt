package com.cyravio.app

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Mirrors the player's state into the controls every 500 ms; position is left alone while the user drags.
internal suspend fun CoroutineScope.pollControlsPlayer(
    exo: ExoPlayer,
    playing: MutableState<Boolean>,
    seeking: MutableState<Boolean>,
    position: MutableLongState,
    duration: MutableLongState,
) {
    // Runs until the coroutine is cancelled; delay is where cancellation takes effect.
    while (true) {
        playing.value = exo.playWhenReady
        if (!seeking.value) position.longValue = exo.currentPosition
        val d = exo.duration
        // Unknown durations such as C.TIME_UNSET become 0, and the seek gestures ignore input
        // while the duration is 0.
        duration.longValue = if (d != C.TIME_UNSET && d > 0) d else 0L
        delay(500)
    }
}
