/*
 * Adds the playback buttons, an optional volume slider and a position/duration label into the
 * caller's row. Seeking, play/pause and volume act directly on the ExoPlayer. The displayed state
 * comes from caller-owned holders: this code only reads playing, pos and dur, while vol is written
 * together with exo.volume so the icon and the player agree.
 */
package com.cyravio.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlin.ranges.coerceAtLeast

/**
 * focus is attached to the play/pause button so the caller can move focus there; wide decides
 * whether the volume slider is shown.
 */
@Composable
fun RowScope.ControlsTransport(
    pa: PlayerActivity,
    exo: ExoPlayer,
    focus: FocusRequester,
    wide: Boolean,
    playing: MutableState<Boolean>,
    vol: MutableFloatState,
    pos: MutableLongState,
    dur: MutableLongState,
) {
    // Clamped at zero: from 3,000 ms this would be -7,000, so it seeks to 0.
    pa.IconBtn(Icons.Filled.Replay10, "Voltar 10s", onClick = remember(exo) { { exo.seekTo((exo.currentPosition - 10_000).coerceAtLeast(0)) } })
    // When playback has ended, the click first seeks to 0 and then flips playWhenReady, so play
    // restarts from the beginning.
    pa.IconBtn(
        if (playing.value) Icons.Filled.Pause else Icons.Filled.PlayArrow,
        "Play/Pause", modifier = Modifier.focusRequester(focus),
        onClick = remember(exo) { { if (exo.playbackState == Player.STATE_ENDED) exo.seekTo(0); exo.playWhenReady = !exo.playWhenReady } },
    )
    // Unlike rewind, this adds 10,000 ms without capping at the duration.
    pa.IconBtn(Icons.Filled.Forward10, "Avançar 10s", onClick = remember(exo) { { exo.seekTo(exo.currentPosition + 10_000) } })
    // Any volume at or below 0 counts as muted, and unmuting sets 1f rather than the level used
    // before muting.
    pa.IconBtn(
        if (vol.value <= 0f) Icons.Filled.VolumeOff else Icons.Filled.VolumeUp, "Mudo",
        onClick = remember(exo) { { vol.value = if (vol.value <= 0f) 1f else 0f; exo.volume = vol.value } },
    )
    // Only wide layouts get the slider; each drag updates vol, the player volume and the
    // activity's last-touch time.
    if (wide) {
        Slider(
            value = vol.value, onValueChange = remember(exo, pa) { { v: Float -> vol.value = v; exo.volume = v; pa.lastTouch = System.currentTimeMillis() } },
            modifier = Modifier.width(90.dp),
            colors = SliderDefaults.colors(thumbColor = Color.White, activeTrackColor = Color.White, inactiveTrackColor = Color(0x55FFFFFF)),
        )
    }
    // Both values go through pa.fmt, and the label is kept to a single line.
    Text("${pa.fmt(pos.value)} / ${pa.fmt(dur.value)}", modifier = Modifier.padding(horizontal = 8.dp), color = Color(0xFFDDDDDD), fontSize = 12.sp, maxLines = 1)
}
