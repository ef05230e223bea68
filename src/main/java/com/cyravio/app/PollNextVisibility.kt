/*
 * Loops forever, twice a second setting nextVisible when another item follows and 30 seconds or
 * less remain.
 */
package com.cyravio.app

import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

suspend fun PlayerActivity.pollNextVisibility(exo: ExoPlayer) {
    while (true) {
        val dur = exo.duration
        // An unknown or non-positive duration gives Long.MAX_VALUE, keeping nextVisible false.
        val rem = if (dur != C.TIME_UNSET && dur > 0) dur - exo.currentPosition else Long.MAX_VALUE
        nextVisible = exo.hasNextMediaItem() && rem <= 30000
        delay(500)
    }
}
