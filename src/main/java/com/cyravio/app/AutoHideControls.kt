/*
 * After four seconds, hides visible controls if playback is still running and no menu is open.
 */
package com.cyravio.app

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

suspend fun PlayerActivity.autoHideControls(exo: ExoPlayer) {
    if (!controlsVisible || showMenu) return
    delay(4000)
    if (exo.isPlaying) controlsVisible = false
}
