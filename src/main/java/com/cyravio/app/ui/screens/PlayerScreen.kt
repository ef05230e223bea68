package com.cyravio.app.ui.screens

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.VideoSize
import kotlinx.coroutines.delay

@Composable
private fun PlayerCenterOverlay(pulse: Long, message: String?, messageSeq: Long) {
    var pulseVisible by remember { mutableStateOf(false) }
    LaunchedEffect(pulse) {
        // A pulse of 0 means none yet, so nothing flashes on first composition. A new pulse value
        // cancels the running delay and restarts the 780 ms.
        if (pulse != 0L) {
            pulseVisible = true
            delay(780)
            pulseVisible = false
        }
    }
    // Keying on messageSeq gives each new sequence number a fresh fade, even when the text
    // repeats.
    val messageAlpha = remember(messageSeq) { Animatable(0f) }
    LaunchedEffect(messageSeq) {
        if (message != null) {
            messageAlpha.snapTo(1f)
            delay(1400)
            messageAlpha.animateTo(0f, animationSpec = tween(260))
        }
    }
    Box(Modifier.fillMaxWidth().height(210.dp), contentAlignment = Alignment.Center) {
        if (pulseVisible) {
            Box(Modifier.size(112.dp).clip(RoundedCornerShape(56.dp)).background(Color.Black.copy(alpha = 0.70f)).border(2.dp, Accent.copy(alpha = 0.88f), RoundedCornerShape(56.dp)), contentAlignment = Alignment.Center) {
                Icon(Icons.Default.PlayArrow, null, tint = Accent, modifier = Modifier.size(62.dp).offset(x = 4.dp))
            }
        }
        if (message != null) {
            Box(Modifier.graphicsLayer { alpha = messageAlpha.value }.clip(RoundedCornerShape(14.dp)).background(Color.Black.copy(alpha = 0.62f)).padding(horizontal = 18.dp, vertical = 11.dp)) {
                Text(message, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            }
        }
    }
}
private fun Context.findActivity(): Activity? {
    var ctx = this
    // Walks the baseContext chain. It returns null at the first context that is neither an
    // Activity nor a ContextWrapper.
    while (ctx !is Activity) { ctx = (ctx as? ContextWrapper)?.baseContext ?: return null }
    return ctx
}
fun qualityLabel(videoSize: VideoSize): String { val w = videoSize.width; val h = videoSize.height
    if (w <= 0 || h <= 0) return "AUTO"
    // Either dimension can raise the tier, so 1280×536 is "HD". 1920×1080 gives "FHD  1920×1080".
    return "${when { h >= 2160 || w >= 3840 -> "4K"; h >= 1080 || w >= 1920 -> "FHD"; h >= 720 || w >= 1280 -> "HD"; else -> "SD" }}  ${w}×${h}" }
/**
 * Zero, negative and TIME_UNSET all show "00:00". For example, 3725000 ms gives "1:02:05" and
 * 65000 ms gives "01:05".
 */
private fun timeLabel(valueMs: Long): String { if (valueMs <= 0L || valueMs == C.TIME_UNSET) return "00:00"; val total=valueMs/1000L; val h=total/3600L; val m=(total%3600L)/60L; val s=total%60L
    return if (h > 0) "%d:%02d:%02d".format(h,m,s) else "%02d:%02d".format(m,s) }
fun availableTrackChoices(player: Player, trackType: Int): List<TrackChoice> = buildList {
    player.currentTracks.groups.forEach { group -> if (group.type != trackType) return@forEach
        // Unsupported tracks are skipped, so an index into the returned list is not an index into
        // a group.
        for (index in 0 until group.length) { if (!group.isTrackSupported(index, true)) continue
            val format = group.getTrackFormat(index)
            // size is the count of choices already added to this list, so fallback numbers run 1,
            // 2, 3 across all groups of the type.
            val label = if (trackType == C.TRACK_TYPE_VIDEO) if (format.height > 0) "${format.height}p" + if (format.width > 0) "  ${format.width}×${format.height}" else "" else format.label?.takeIf { it.isNotBlank() } ?: "Video ${size + 1}"
                else format.label?.takeIf { it.isNotBlank() } ?: format.language?.takeIf { it.isNotBlank() } ?: when(trackType){C.TRACK_TYPE_AUDIO -> "Audio ${size + 1}"; C.TRACK_TYPE_TEXT -> "Subtitle ${size + 1}"; else -> "Track ${size + 1}"}
            add(TrackChoice(group,index,label)) } } }
/**
 * If no choice is selected, offLabel is returned.
 */
fun selectedTrackLabel(player: Player, trackType: Int, offLabel: String): String = availableTrackChoices(player,trackType).firstOrNull{it.group.isTrackSelected(it.index)}?.label ?: offLabel
private fun selectTrack(player: Player, trackType: Int, choice: TrackChoice) {
    // The type must be re-enabled here, because disableTrack leaves it disabled and the override
    // would not take effect while it stays disabled.
    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(trackType,false).clearOverridesOfType(trackType).setOverrideForType(TrackSelectionOverride(choice.group.mediaTrackGroup,choice.index)).build() }
private fun disableTrack(player: Player, trackType: Int) {
    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().clearOverridesOfType(trackType).setTrackTypeDisabled(trackType,true).build() }
// Moves to the next track; when allowOff is set, stepping past the last track turns the type off.
private fun cycleTrack(player: Player, trackType: Int, allowOff: Boolean, offLabel: String): String {
    val choices = availableTrackChoices(player,trackType); if (choices.isEmpty()) return offLabel
    val current = choices.indexOfFirst{it.group.isTrackSelected(it.index)}
    // Stepping past the last track turns the type off only when allowOff is set. When the type is
    // already off (current = -1), the next step picks choice 0.
    if (allowOff && current == choices.lastIndex) { disableTrack(player,trackType); return offLabel }
    val next = if (current < 0) 0 else (current + 1) % choices.size; selectTrack(player,trackType,choices[next]); return choices[next].label }
