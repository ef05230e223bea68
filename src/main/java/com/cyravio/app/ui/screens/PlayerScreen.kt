/*
 * Draws the full-screen player for live channels and on-demand items, and drives playback through
 * a Media3 player. PlayerScreen keeps its UI state in remembered Compose state, most of it keyed
 * on the content id, so a new item starts from fresh values. Player listeners, a 500 ms polling
 * loop and a debounced seek effect copy player data into that state, and remote keys and taps feed
 * back into it. Extension functions on Player read currentTracks and rewrite
 * trackSelectionParameters for the audio, subtitle and quality pickers. On-demand positions are
 * saved to SharedPreferences when the player or screen goes away, and a resume dialog offers them
 * back once they reach 30 seconds.
 */
package com.cyravio.app.ui.screens

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import coil3.compose.AsyncImage
import com.cyravio.app.AppScreen
import com.cyravio.app.PlaybackUiState
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.ui.components.CyraVioSurface
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.IptvColors
import com.cyravio.app.ui.theme.LocalIptvColors
import kotlinx.coroutines.delay

/**
 * Shows a brief play badge and a fading message over the centre of the screen. Each new non-zero
 * pulse value shows the badge for 780 ms. Each new messageSeq shows the message at full opacity
 * for 1400 ms and then fades it out over 260 ms, about 1.66 s in total.
 */
@Composable
private fun PlayerCenterOverlay(pulse: Long, message: String?, messageSeq: Long) {
    val accent = LocalIptvColors.current.accent
    var pulseVisible by remember { mutableStateOf(false) }
    // Because the effect is keyed on pulse, a change restarts it and cancels the pending hide. The
    // initial value 0 is skipped, so nothing flashes on first composition.
    LaunchedEffect(pulse) {
        if (pulse != 0L) {
            pulseVisible = true
            delay(780)
            pulseVisible = false
        }
    }
    // A new Animatable is created for each messageSeq, so a repeated message gets its own fade.
    // The effect below is keyed only on messageSeq, so changing the text under the same sequence
    // number does not restart the timing.
    val messageAlpha = remember(messageSeq) { Animatable(0f) }
    LaunchedEffect(messageSeq) {
        if (message != null) {
            messageAlpha.snapTo(1f)
            delay(1400)
            messageAlpha.animateTo(0f, animationSpec = tween(260))
        }
    }
    // The fixed 210 dp height keeps the overlay the same size whether the badge, the message or
    // neither is showing.
    Box(Modifier.fillMaxWidth().height(210.dp), contentAlignment = Alignment.Center) {
        if (pulseVisible) {
            Box(Modifier.size(112.dp).clip(RoundedCornerShape(56.dp)).background(Color.Black.copy(alpha = 0.70f)).border(2.dp, accent.copy(alpha = 0.88f), RoundedCornerShape(56.dp)), contentAlignment = Alignment.Center) {
                Icon(Icons.Default.PlayArrow, null, tint = accent, modifier = Modifier.size(62.dp).offset(x = 4.dp))
            }
        }
        if (message != null) {
            // The message stays composed while it is faded out. Visibility is controlled by the
            // layer alpha, which avoids recomposition on every animation frame.
            Box(Modifier.graphicsLayer { alpha = messageAlpha.value }.clip(RoundedCornerShape(14.dp)).background(Color.Black.copy(alpha = 0.62f)).padding(horizontal = 18.dp, vertical = 11.dp)) {
                Text(message, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            }
        }
    }
}
/**
 * Walks the ContextWrapper chain from this context until it reaches an Activity. It returns null
 * when it meets a context that is neither an Activity nor a wrapper.
 */
private fun Context.findActivity(): Activity? {
    var ctx = this
    // Each pass unwraps one layer through baseContext. The elvis return ends the walk when the
    // cast fails.
    while (ctx !is Activity) { ctx = (ctx as? ContextWrapper)?.baseContext ?: return null }
    return ctx
}
/**
 * Builds the quality badge text from the decoded video size. A size with zero or negative width or
 * height gives "AUTO", which the player reports before the first frame.
 */
fun VideoSize.qualityLabel(): String { val w = width; val h = height
    if (w <= 0 || h <= 0) return "AUTO"
    // Either dimension can raise the tier, and the first matching tier wins. For example, 1920×800
    // is "FHD  1920×800" because of its width, and 1280×720 is "HD  1280×720". The tier and the
    // size are separated by two spaces.
    return "${when { h >= 2160 || w >= 3840 -> "4K"; h >= 1080 || w >= 1920 -> "FHD"; h >= 720 || w >= 1280 -> "HD"; else -> "SD" }}  ${w}×${h}" }
/**
 * Formats a millisecond value as a clock string. Zero, negative values and C.TIME_UNSET all give
 * "00:00". Sub-second parts are dropped by integer division.
 */
private fun timeLabel(valueMs: Long): String { if (valueMs <= 0L || valueMs == C.TIME_UNSET) return "00:00"; val total=valueMs/1000L; val h=total/3600L; val m=(total%3600L)/60L; val s=total%60L
    // Hours appear only when there is at least one. For example, 3_725_000 ms is 3725 s, which
    // gives h=1, m=2, s=5 and the text "1:02:05", while 125_000 ms gives "02:05".
    return if (h > 0) "%d:%02d:%02d".format(h,m,s) else "%02d:%02d".format(m,s) }
/**
 * Collects every supported track of one type across all current track groups, in group order, and
 * gives each one a display label. The Tracks.Group and index are kept so the same track can later
 * be checked for selection or turned into an override.
 */
private fun Player.availableTrackChoices(trackType: Int): List<TrackChoice> = buildList {
    currentTracks.groups.forEach { group -> if (group.type != trackType) return@forEach
        // Passing true for allowExceedsCapabilities also accepts tracks the device reports as
        // beyond its decoding capabilities, so they still show in the pickers.
        for (index in 0 until group.length) { if (!group.isTrackSupported(index, true)) continue
            val format = group.getTrackFormat(index)
            // Video tracks are labelled by height and then size, for example "720p  1280×720".
            // Other tracks use the format label, then the language. The numbered fallback uses
            // size + 1, the count already added to this list, so the third unlabelled audio track
            // becomes "Audio 3" even if it sits in a different group.
            val label = if (trackType == C.TRACK_TYPE_VIDEO) if (format.height > 0) "${format.height}p" + if (format.width > 0) "  ${format.width}×${format.height}" else "" else format.label?.takeIf { it.isNotBlank() } ?: "Video ${size + 1}"
                else format.label?.takeIf { it.isNotBlank() } ?: format.language?.takeIf { it.isNotBlank() } ?: when(trackType){C.TRACK_TYPE_AUDIO -> "Audio ${size + 1}"; C.TRACK_TYPE_TEXT -> "Subtitle ${size + 1}"; else -> "Track ${size + 1}"}
            add(TrackChoice(group,index,label)) } } }
/**
 * Returns the label of the first choice whose track is selected. It returns offLabel when no
 * supported track of that type is selected or none exist.
 */
fun Player.selectedTrackLabel(trackType: Int, offLabel: String): String = availableTrackChoices(trackType).firstOrNull{it.group.isTrackSelected(it.index)}?.label ?: offLabel
private fun Player.selectTrack(trackType: Int, choice: TrackChoice) {
    // Re-enables the type, drops any earlier overrides for it, and forces the single chosen track.
    // Clearing first means only one override of this type remains in the parameters.
    trackSelectionParameters = trackSelectionParameters.buildUpon().setTrackTypeDisabled(trackType,false).clearOverridesOfType(trackType).setOverrideForType(TrackSelectionOverride(choice.group.mediaTrackGroup,choice.index)).build() }
private fun Player.disableTrack(trackType: Int) {
    // Clears overrides before disabling so that a later selectTrack starts from a clean state for
    // this type.
    trackSelectionParameters = trackSelectionParameters.buildUpon().clearOverridesOfType(trackType).setTrackTypeDisabled(trackType,true).build() }
// Moves to the next track; when allowOff is set, stepping past the last track turns the type off.
private fun cycleTrack(player: Player, trackType: Int, allowOff: Boolean, offLabel: String): String {
    // With no choices the player is left unchanged and the off label is returned.
    val choices = player.availableTrackChoices(trackType); if (choices.isEmpty()) return offLabel
    val current = choices.indexOfFirst{it.group.isTrackSelected(it.index)}
    if (allowOff && current == choices.lastIndex) { player.disableTrack(trackType); return offLabel }
    // Example with three choices: if the second (index 1) is selected, index 2 becomes next. If
    // index 2 is selected and allowOff is false, (2 + 1) % 3 wraps back to 0. If nothing is
    // selected, index 0 is chosen.
    val next = if (current < 0) 0 else (current + 1) % choices.size; player.selectTrack(trackType,choices[next]); return choices[next].label }

/**
 * One pickable track: the group it came from, its index inside that group, and the label built for
 * it.
 */
private data class TrackChoice(
    val group: Tracks.Group,
    val index: Int,
    val label: String,
)

/**
 * Which track picker dialog is open. A null value in PlayerScreen means no picker is open. Each
 * kind maps to a Media3 track type and a dialog title.
 */
private enum class TrackPickerKind {
    AUDIO,
    SUBTITLE,
    QUALITY,
}

/**
 * Hosts a live or on-demand item full screen. It owns overlay visibility, seek batching, track
 * labels, resume handling and key routing. For live playback it uses the shared livePlayer. For
 * on-demand playback it uses the ExoPlayer handed back through the surface callback, and it
 * persists that player's position on disposal.
 */
@Composable
fun PlayerScreen(
    state: PlaybackUiState,
    livePlayer: ExoPlayer,
    deviceType: AppDeviceType? = AppDeviceType.TV,
    onBack: () -> Unit,
    onPreviousLive: () -> Unit,
    onNextLive: () -> Unit,
    hasNextEpisode: Boolean = false,
    onNextEpisode: () -> Unit = {},
    onEpisodes: () -> Unit = {}
) {
    // Most state below is remembered with this key, so switching to another content id resets it.
    val contentKey = state.contentId
    val playerFocus = remember(contentKey) { FocusRequester() }
    val primaryControlFocus = remember(contentKey) { FocusRequester() }
    val view = LocalView.current
    val isMobile = deviceType == AppDeviceType.MOBILE
    // Also keyed on isLive, so the controls reappear when the same id switches between live and
    // on-demand playback.
    var controlsVisible by remember(contentKey, state.isLive) { mutableStateOf(true) }
    var controlsNavigationEnabled by remember(contentKey) { mutableStateOf(false) }
    // Bumped on every interaction. Because it is a key of the auto-hide effect, each bump restarts
    // the 5 second timer even when the controls are already visible.
    var interactionVersion by remember(contentKey) { mutableIntStateOf(0) }
    // Null until the surface hands back its on-demand player. For live content it stays null,
    // which makes the VOD-only actions such as togglePlayback do nothing.
    var currentVodPlayer by remember(contentKey) { mutableStateOf<ExoPlayer?>(null) }
    var currentPositionMs by remember(contentKey) { mutableLongStateOf(0L) }
    var durationMs by remember(contentKey) { mutableLongStateOf(0L) }
    var isPlaying by remember(contentKey) { mutableStateOf(false) }
    var audioLabel by remember(contentKey) { mutableStateOf("Default") }
    var subtitleLabel by remember(contentKey) { mutableStateOf("Off") }
    var hasMultipleVideoTracks by remember(contentKey) { mutableStateOf(false) }
    var trackPickerKind by remember(contentKey) { mutableStateOf<TrackPickerKind?>(null) }
    var showPlaybackInfo by remember(contentKey) { mutableStateOf(false) }
    val isSeriesPlayback = state.returnScreen == AppScreen.SERIES_DETAILS
    // Saved positions live in a private preferences file, with one long value (in milliseconds)
    // per playbackKey.
    val playbackPrefs = remember(view.context) { view.context.getSharedPreferences("vod_playback_positions", Context.MODE_PRIVATE) }
    // The key combines the playlist and the item. When the playlist id is null the literal
    // "playlist" is used, and when the content id is null the title's hash is used, so two
    // untitled items with the same title share one entry.
    val playbackKey = remember(state.playlistId, state.contentId, state.title) {
        "${state.playlistId ?: "playlist"}:${state.contentId ?: state.title.hashCode()}"
    }
    // Read once per (isLive, playbackKey). Live content never reads preferences and gets 0.
    val savedResumeMs = remember(state.isLive, playbackKey) {
        if (state.isLive) 0L else playbackPrefs.getLong(playbackKey, 0L)
    }
    // The prompt is shown only for on-demand items with at least 30 s saved. For example, 45_000
    // shows it, while 12_000 does not, and in that case this screen applies no resume seek.
    var showResumeDialog by remember(state.isLive, playbackKey) {
        mutableStateOf(!state.isLive && savedResumeMs >= 30_000L)
    }
    // This is the inverse of the prompt for on-demand items: playback is held back while a saved
    // position of 30 s or more waits for the viewer's choice.
    var playbackAllowed by remember(state.isLive, playbackKey) {
        mutableStateOf(state.isLive || savedResumeMs < 30_000L)
    }
    // Holds a resume target chosen before the player exists. The resume effect consumes it and
    // resets it to 0.
    var pendingResumeMs by remember(playbackKey) { mutableLongStateOf(0L) }
    var seekDirection by remember(contentKey) { mutableIntStateOf(0) }
    // Seconds accumulated from seek presses that have not yet been applied. Together with
    // seekDirection it drives the on-screen "+Ns" indicator, and the debounced effect clears both
    // after it seeks.
    var pendingSeekSeconds by remember(contentKey) { mutableIntStateOf(0) }
    // Bumped on every press. As a LaunchedEffect key it restarts the 650 ms debounce, so a burst
    // of presses produces one seek.
    var seekRequestVersion by remember(contentKey) { mutableIntStateOf(0) }
    var qualityText by remember(contentKey) {
        // Seeds live quality from the shared player only when it is already playing this content.
        // Otherwise the badge would show the previous channel's size.
        val liveQuality = if (state.isLive && livePlayer.currentMediaItem?.mediaId == state.contentId) livePlayer.videoSize.qualityLabel() else "AUTO"
        mutableStateOf(liveQuality)
    }

    // Makes the controls visible and counts an interaction, so the auto-hide timer starts over.
    fun showControls() {
        interactionVersion++
        controlsVisible = true
    }

    // Each press adds 10 s to the batch. For example, three right presses within 650 ms of each
    // other leave 30 pending, and a single +30 s seek follows.
    fun queueSeek(direction: Int) {
        seekDirection = direction
        pendingSeekSeconds += 10
        seekRequestVersion += 1
        showControls()
    }

    // Pause or play depends on the player's live isPlaying value rather than the polled copy, so a
    // quick double press is not decided on stale state.
    fun togglePlayback() {
        val vod = currentVodPlayer ?: return
        if (vod.isPlaying) vod.pause() else vod.play()
        showControls()
    }

    // Exactly one of these two handlers is enabled at a time, chosen by controlsNavigationEnabled.
    // Both are off while the resume, picker or info dialog is open, so Back reaches the dialog
    // instead. This one leaves button navigation and gives focus back to the key-handling box.
    BackHandler(enabled = controlsNavigationEnabled && !showResumeDialog && trackPickerKind == null && !showPlaybackInfo) {
        controlsNavigationEnabled = false
        runCatching { playerFocus.requestFocus() }
    }
    // Outside button navigation, Back leaves the player.
    BackHandler(enabled = !controlsNavigationEnabled && !showResumeDialog && trackPickerKind == null && !showPlaybackInfo) {
        onBack()
    }

    // Keyed on Unit, so immersive mode is entered once when the screen enters composition and
    // undone only when it leaves.
    DisposableEffect(Unit) {
        val activity = view.context.findActivity()
        val window = activity?.window
        if (window != null) {
            // API 30 and up use the insets controller and let the bars reappear temporarily on a
            // swipe. Older versions set the equivalent legacy visibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
                window.insetsController?.apply {
                    hide(WindowInsets.Type.systemBars())
                    systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )
            }
        }
        // The window captured at entry is used again here, so the bars are restored on the same
        // window that hid them.
        onDispose {
            // Restore the system bars hidden for full-screen playback
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.setDecorFitsSystemWindows(true)
                    window.insetsController?.show(WindowInsets.Type.systemBars())
                } else {
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
            }
        }
    }

    // For on-demand content this is null until the surface reports its player, and the effect
    // below then does nothing.
    val player = if (state.isLive) livePlayer else currentVodPlayer
    // Re-runs whenever the player instance or content changes. Disposal removes the old listener,
    // so a replaced player stops writing into this screen's state.
    DisposableEffect(player, state.contentId) {
        if (player == null) return@DisposableEffect onDispose {}
        // The state is seeded from the player's current values before listening, because the
        // listener fires only on later changes.
        qualityText = player.videoSize.qualityLabel()
        isPlaying = player.isPlaying
        audioLabel = player.selectedTrackLabel(C.TRACK_TYPE_AUDIO, "Default")
        subtitleLabel = player.selectedTrackLabel(C.TRACK_TYPE_TEXT, "Off")
        hasMultipleVideoTracks = player.availableTrackChoices(C.TRACK_TYPE_VIDEO).size > 1
        val listener = object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                qualityText = videoSize.qualityLabel()
            }

            // Track labels and the quality-picker flag are recomputed from the player rather than
            // from the tracks argument. Both read the same currentTracks after a change.
            override fun onTracksChanged(tracks: Tracks) {
                audioLabel = player.selectedTrackLabel(C.TRACK_TYPE_AUDIO, "Default")
                subtitleLabel = player.selectedTrackLabel(C.TRACK_TYPE_TEXT, "Off")
                hasMultipleVideoTracks = player.availableTrackChoices(C.TRACK_TYPE_VIDEO).size > 1
            }

            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying = playing
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    // The disposal block runs when the player, key or live flag changes or when the screen leaves.
    // It reads currentVodPlayer at that moment, and the position is clamped so a negative value is
    // stored as 0.
    DisposableEffect(currentVodPlayer, playbackKey, state.isLive) {
        onDispose {
            // Remember where VOD playback stopped so it can be resumed later
            val vod = currentVodPlayer
            if (!state.isLive && vod != null) {
                playbackPrefs.edit().putLong(playbackKey, vod.currentPosition.coerceAtLeast(0L)).apply()
            }
        }
    }

    // Completes a resume chosen before the player existed. It runs once the player is present,
    // playback is allowed and the prompt is closed.
    LaunchedEffect(currentVodPlayer, pendingResumeMs, playbackAllowed, showResumeDialog, state.isLive) {
        if (!state.isLive && playbackAllowed && !showResumeDialog && pendingResumeMs > 0L) {
            val vod = currentVodPlayer ?: return@LaunchedEffect
            vod.seekTo(pendingResumeMs)
            // The target is cleared before play so that later changes to the other keys cannot
            // repeat the seek.
            pendingResumeMs = 0L
            vod.play()
        }
    }

    // Polls every 500 ms because Media3 has no position callback. Changing the player, the content
    // or the live flag cancels the loop and starts a new one.
    LaunchedEffect(currentVodPlayer, contentKey, state.isLive) {
        if (state.isLive) return@LaunchedEffect
        while (true) {
            currentVodPlayer?.let { vod ->
                currentPositionMs = vod.currentPosition.coerceAtLeast(0L)
                // An unknown or unset duration is stored as 0. The progress bar then stays empty
                // and the time label shows "00:00".
                durationMs = vod.duration.takeIf { it > 0L && it != C.TIME_UNSET } ?: 0L
                isPlaying = vod.isPlaying
            }
            delay(500)
        }
    }

    // Version 0 is the initial state with no press yet, so nothing is applied on first
    // composition.
    LaunchedEffect(seekRequestVersion, contentKey, state.isLive) {
        if (state.isLive || seekRequestVersion == 0) return@LaunchedEffect
        // Any new press before this delay ends cancels this run, because seekRequestVersion is a
        // key.
        delay(650L)
        val vod = currentVodPlayer
        val secondsToApply = pendingSeekSeconds
        val directionToApply = seekDirection
        if (vod != null && secondsToApply > 0 && directionToApply != 0) {
            val duration = vod.duration.takeIf { it > 0L && it != C.TIME_UNSET }
            // The offset is direction × seconds × 1000 and the result is clamped to the range 0 to
            // duration. For example, at 20 s a −30 s batch gives −10_000, which becomes 0. When
            // the duration is unknown, only the lower clamp applies.
            val target = (vod.currentPosition + directionToApply * secondsToApply * 1000L).coerceAtLeast(0L)
            vod.seekTo(duration?.let { target.coerceAtMost(it) } ?: target)
        }
        pendingSeekSeconds = 0
        seekDirection = 0
    }

    // The short delay gives the box time to attach its focus requester. Focus is not taken while
    // the resume prompt is up, because its own dialog needs it.
    LaunchedEffect(contentKey, state.isLive, showResumeDialog) {
        delay(40)
        if (!showResumeDialog) {
            runCatching { playerFocus.requestFocus() }
        }
        controlsVisible = true
    }

    // On entering button navigation, focus moves to the play/pause control after the same short
    // attach delay.
    LaunchedEffect(controlsNavigationEnabled, contentKey) {
        if (controlsNavigationEnabled) {
            delay(40)
            runCatching { primaryControlFocus.requestFocus() }
        }
    }

    // Any change to these keys cancels the pending hide and re-evaluates the condition, which is
    // how interactions extend the timeout.
    LaunchedEffect(controlsVisible, controlsNavigationEnabled, interactionVersion, contentKey, isPlaying, showResumeDialog, trackPickerKind, showPlaybackInfo) {
        // The controls hide only when nothing else needs them. Paused on-demand playback keeps
        // them on screen, while live playback hides them regardless of play state.
        if (controlsVisible && !controlsNavigationEnabled && !showResumeDialog && trackPickerKind == null && !showPlaybackInfo && (state.isLive || isPlaying)) {
            delay(5_000)
            controlsVisible = false
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .focusRequester(playerFocus)
            .onPreviewKeyEvent { event ->
                // Remote keys: channel switching for live, seeking and controls for VOD
                if (event.type != KeyEventType.KeyDown || showResumeDialog || trackPickerKind != null || showPlaybackInfo) {
                    return@onPreviewKeyEvent false
                }
                // In button navigation the keys are not consumed, so focus traversal and clicks
                // reach the buttons, but each key still resets the hide timer.
                if (controlsNavigationEnabled) {
                    showControls()
                    return@onPreviewKeyEvent false
                }
                // Only KeyDown events get here, so each held-key repeat reaches this point and,
                // for left and right, adds another 10 s to the seek batch.
                when (event.key) {
                    Key.Escape -> {
                        onBack()
                        true
                    }
                    // Up and Channel Up switch to the previous channel when live. For on-demand
                    // items they only reveal the controls.
                    Key.DirectionUp, Key.ChannelUp -> {
                        if (state.isLive) onPreviousLive() else showControls()
                        true
                    }
                    // Down enters button navigation for on-demand items, which hands focus to the
                    // play button through the effect above.
                    Key.DirectionDown, Key.ChannelDown -> {
                        if (state.isLive) {
                            onNextLive()
                        } else {
                            controlsNavigationEnabled = true
                            showControls()
                        }
                        true
                    }
                    // Left and right seek only for on-demand items. Live streams just show the
                    // info bar.
                    Key.DirectionLeft -> {
                        if (state.isLive) showControls() else queueSeek(-1)
                        true
                    }
                    Key.DirectionRight -> {
                        if (state.isLive) showControls() else queueSeek(1)
                        true
                    }
                    // Centre also enters button navigation for on-demand items. For live it only
                    // shows the info bar.
                    Key.DirectionCenter, Key.Enter, Key.NumPadEnter -> {
                        if (!state.isLive) controlsNavigationEnabled = true
                        showControls()
                        true
                    }
                    // For live content togglePlayback returns at once because no VOD player is
                    // stored.
                    Key.MediaPlayPause -> {
                        togglePlayback()
                        true
                    }
                    // The key is returned unconsumed when there is no next episode, so other
                    // handlers may still act on it.
                    Key.MediaNext -> {
                        if (isSeriesPlayback && hasNextEpisode) {
                            onNextEpisode()
                            true
                        } else {
                            false
                        }
                    }
                    Key.Menu -> {
                        if (isSeriesPlayback) {
                            onEpisodes()
                            true
                        } else {
                            false
                        }
                    }
                    else -> false
                }
            }
            .focusable()
    ) {
        // Live content passes the shared livePlayer and no callback. On-demand content passes null
        // and a callback that stores the player handed back. The argument computed from
        // playbackAllowed is false for on-demand items while the resume choice is pending.
        CyraVioSurface(
            state.url,
            state.fallbackUrl,
            state.isLive,
            false,
            Modifier.fillMaxSize(),
            false,
            state.isLive,
            state.contentId,
            if (state.isLive) livePlayer else null,
            false,
            state.isLive || playbackAllowed,
            if (state.isLive) {
                null
            } else {
                { vod: ExoPlayer ->
                    currentVodPlayer = vod
                    // If the player arrives while the prompt is still open, it is held paused so
                    // it does not start before the viewer's choice.
                    if (showResumeDialog) {
                        vod.playWhenReady = false
                    }
                }
            }
        )

        // The transparent tap layer exists only on mobile for on-demand items while no dialog is
        // open, and it sits above the video surface.
        if (isMobile && !state.isLive && !showResumeDialog && trackPickerKind == null && !showPlaybackInfo) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(state.contentId) {
                        detectTapGestures { tap ->
                            when {
                                // The screen is split into thirds. For example, on a 1000 px wide
                                // layer a tap at x=300 seeks back, at x=700 seeks forward, and at
                                // x=500 only shows the controls.
                                tap.x <= size.width * 0.34f -> queueSeek(-1)
                                tap.x >= size.width * 0.66f -> queueSeek(1)
                                else -> showControls()
                            }
                        }
                    }
            )
        }

        // Shown only while a seek batch is waiting, on the side of its direction, and it
        // disappears when the debounced effect clears the batch.
        if (!state.isLive && pendingSeekSeconds > 0 && seekDirection != 0) {
            Box(
                modifier = Modifier
                    .align(if (seekDirection > 0) Alignment.CenterEnd else Alignment.CenterStart)
                    .padding(horizontal = if (isMobile) 30.dp else 58.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    if (seekDirection > 0) "▶▶  +${pendingSeekSeconds}s" else "◀◀  -${pendingSeekSeconds}s",
                    color = LocalIptvColors.current.accent,
                    fontSize = if (isMobile) 20.sp else 27.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }
        }

        // Live playback shows the channel bar and on-demand playback shows the full control panel,
        // both only while controlsVisible is true.
        if (state.isLive && controlsVisible) {
            LiveChannelInfoBar(
                state = state,
                quality = qualityText,
                mobileMode = isMobile,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(
                        horizontal = if (isMobile) 14.dp else 34.dp,
                        vertical = if (isMobile) 12.dp else 28.dp
                    )
            )
        } else if (controlsVisible) {
            // The play button here carries primaryControlFocus, which the button-navigation effect
            // focuses. Each picker callback opens its dialog and refreshes the hide timer.
            VodInfoControls(
                state = state,
                quality = qualityText,
                positionMs = currentPositionMs,
                durationMs = durationMs,
                playing = isPlaying,
                isSeriesPlayback = isSeriesPlayback,
                hasNextEpisode = hasNextEpisode,
                audioLabel = audioLabel,
                subtitleLabel = subtitleLabel,
                hasQualityPicker = hasMultipleVideoTracks,
                playFocusRequester = primaryControlFocus,
                mobileMode = isMobile,
                onPlayPause = ::togglePlayback,
                onAudio = {
                    trackPickerKind = TrackPickerKind.AUDIO
                    showControls()
                },
                onSubtitles = {
                    trackPickerKind = TrackPickerKind.SUBTITLE
                    showControls()
                },
                onQuality = {
                    trackPickerKind = TrackPickerKind.QUALITY
                    showControls()
                },
                onInfo = {
                    showPlaybackInfo = true
                    showControls()
                },
                onEpisodes = onEpisodes,
                onNextEpisode = onNextEpisode,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(
                        horizontal = if (isMobile) 12.dp else 28.dp,
                        vertical = if (isMobile) 10.dp else 24.dp
                    )
            )
        }
    }

    // Continue either seeks the existing player now or parks the position in pendingResumeMs for
    // the resume effect. Start over deletes the saved entry and seeks to 0. Cancelling the dialog
    // leaves the player.
    if (showResumeDialog) {
        ResumePlaybackDialog(
            title = state.title,
            savedPositionMs = savedResumeMs,
            mobileMode = isMobile,
            onContinue = {
                val vod = currentVodPlayer
                if (vod != null) {
                    vod.seekTo(savedResumeMs)
                } else {
                    pendingResumeMs = savedResumeMs
                }
                playbackAllowed = true
                showResumeDialog = false
                vod?.play()
            },
            onStartOver = {
                playbackPrefs.edit().remove(playbackKey).apply()
                currentVodPlayer?.seekTo(0L)
                playbackAllowed = true
                showResumeDialog = false
                currentVodPlayer?.play()
            },
            onCancel = onBack
        )
    }

    // The track pickers are only available for on-demand playback, because they act on
    // currentVodPlayer.
    currentVodPlayer?.let { player ->
        val activePicker = trackPickerKind
        if (activePicker != null) {
            // The subtitle picker is the only one offered with an Off row.
            val trackType = when (activePicker) {
                TrackPickerKind.AUDIO -> C.TRACK_TYPE_AUDIO
                TrackPickerKind.SUBTITLE -> C.TRACK_TYPE_TEXT
                TrackPickerKind.QUALITY -> C.TRACK_TYPE_VIDEO
            }
            // The choices are read from the player on each recomposition. After a selection, the
            // labels are refreshed immediately instead of waiting for onTracksChanged.
            TrackPickerDialog(
                title = when (activePicker) {
                    TrackPickerKind.AUDIO -> "Audio track"
                    TrackPickerKind.SUBTITLE -> "Subtitles"
                    TrackPickerKind.QUALITY -> "Video quality"
                },
                choices = player.availableTrackChoices(trackType),
                allowOff = activePicker == TrackPickerKind.SUBTITLE,
                mobileMode = isMobile,
                onSelect = { choice ->
                    player.selectTrack(trackType, choice)
                    audioLabel = player.selectedTrackLabel(C.TRACK_TYPE_AUDIO, "Default")
                    subtitleLabel = player.selectedTrackLabel(C.TRACK_TYPE_TEXT, "Off")
                    qualityText = player.videoSize.qualityLabel()
                    trackPickerKind = null
                    showControls()
                },
                onOff = {
                    player.disableTrack(C.TRACK_TYPE_TEXT)
                    subtitleLabel = "Off"
                    trackPickerKind = null
                    showControls()
                },
                onDismiss = { trackPickerKind = null }
            )
        }
    }

    // The info dialog shows the values last polled or reported, not a fresh read from the player.
    if (showPlaybackInfo) {
        PlaybackInfoDialog(
            state = state,
            quality = qualityText,
            positionMs = currentPositionMs,
            durationMs = durationMs,
            audioLabel = audioLabel,
            subtitleLabel = subtitleLabel,
            mobileMode = isMobile,
            onDismiss = { showPlaybackInfo = false }
        )
    }
}

// State accessors for the player's controls, seek, track and resume values, plus the
// helpers that show the controls, queue a seek, toggle playback and confirm a resume.
private fun getControlsVisible(controlsVisible: MutableState<Boolean>): Boolean = controlsVisible.value

/**
 * Each get/set pair here reads or writes the value of the MutableState it receives, which lets the
 * helpers below act on state held by a caller.
 */
private fun setControlsVisible(controlsVisible: MutableState<Boolean>, value: Boolean) { controlsVisible.value = value }

internal fun getControlsNavigationMode(controlsNavigationMode: MutableState<Boolean>): Boolean = controlsNavigationMode.value

internal fun setControlsNavigationMode(controlsNavigationMode: MutableState<Boolean>, value: Boolean) { controlsNavigationMode.value = value }

private fun getInteractionVersion(interactionVersion: MutableIntState): Int = interactionVersion.intValue

private fun setInteractionVersion(interactionVersion: MutableIntState, value: Int) { interactionVersion.intValue = value }

private fun getVodPlayer(vodPlayer: MutableState<ExoPlayer?>): ExoPlayer? = vodPlayer.value

private fun setVodPlayer(vodPlayer: MutableState<ExoPlayer?>, value: ExoPlayer?) { vodPlayer.value = value }

private fun getPositionMs(positionMs: MutableLongState): Long = positionMs.longValue

private fun setPositionMs(positionMs: MutableLongState, value: Long) { positionMs.longValue = value }

private fun getDurationMs(durationMs: MutableLongState): Long = durationMs.longValue

private fun setDurationMs(durationMs: MutableLongState, value: Long) { durationMs.longValue = value }

private fun getPlaying(playing: MutableState<Boolean>): Boolean = playing.value

private fun setPlaying(playing: MutableState<Boolean>, value: Boolean) { playing.value = value }

private fun getAudioLabel(audioLabel: MutableState<String>): String = audioLabel.value

private fun setAudioLabel(audioLabel: MutableState<String>, value: String) { audioLabel.value = value }

private fun getSubtitleLabel(subtitleLabel: MutableState<String>): String = subtitleLabel.value

private fun setSubtitleLabel(subtitleLabel: MutableState<String>, value: String) { subtitleLabel.value = value }

private fun getHasMultipleVideoTracks(hasMultipleVideoTracks: MutableState<Boolean>): Boolean = hasMultipleVideoTracks.value

private fun setHasMultipleVideoTracks(hasMultipleVideoTracks: MutableState<Boolean>, value: Boolean) { hasMultipleVideoTracks.value = value }

private fun getTrackPicker(trackPicker: MutableState<TrackPickerKind>): TrackPickerKind = trackPicker.value

private fun setTrackPicker(trackPicker: MutableState<TrackPickerKind>, value: TrackPickerKind) { trackPicker.value = value }

private fun getShowPlaybackInfo(showPlaybackInfo: MutableState<Boolean>): Boolean = showPlaybackInfo.value

private fun setShowPlaybackInfo(showPlaybackInfo: MutableState<Boolean>, value: Boolean) { showPlaybackInfo.value = value }

private fun getResumePromptVisible(resumePromptVisible: MutableState<Boolean>): Boolean = resumePromptVisible.value

private fun setResumePromptVisible(resumePromptVisible: MutableState<Boolean>, value: Boolean) { resumePromptVisible.value = value }

private fun getPlaybackAllowed(playbackAllowed: MutableState<Boolean>): Boolean = playbackAllowed.value

private fun setPlaybackAllowed(playbackAllowed: MutableState<Boolean>, value: Boolean) { playbackAllowed.value = value }

private fun getPendingResumeSeekMs(pendingResumeSeekMs: MutableLongState): Long = pendingResumeSeekMs.longValue

private fun setPendingResumeSeekMs(pendingResumeSeekMs: MutableLongState, value: Long) { pendingResumeSeekMs.longValue = value }

private fun getSeekDirection(seekDirection: MutableIntState): Int = seekDirection.intValue

private fun setSeekDirection(seekDirection: MutableIntState, value: Int) { seekDirection.intValue = value }

private fun getPendingSeekSeconds(pendingSeekSeconds: MutableIntState): Int = pendingSeekSeconds.intValue

private fun setPendingSeekSeconds(pendingSeekSeconds: MutableIntState, value: Int) { pendingSeekSeconds.intValue = value }

private fun getSeekSequence(seekSequence: MutableIntState): Int = seekSequence.intValue

private fun setSeekSequence(seekSequence: MutableIntState, value: Int) { seekSequence.intValue = value }

private fun getQuality(quality: MutableState<String>): String = quality.value

internal fun setQuality(quality: MutableState<String>, value: String) { quality.value = value }

/**
 * The visible flag is set before the interaction count is bumped. Either change restarts an
 * auto-hide effect that is keyed on both.
 */
private fun showControls(
    controlsVisible: MutableState<Boolean>,
    interactionVersion: MutableIntState,
) {
    setControlsVisible(controlsVisible, true)
    setInteractionVersion(interactionVersion, getInteractionVersion(interactionVersion) + 1)
}

// Repeated presses in the same direction add 10 seconds, up to 40; a new direction restarts at 10.
private fun queueSeek(
    seekDirection: MutableIntState,
    pendingSeekSeconds: MutableIntState,
    seekSequence: MutableIntState,
    controlsVisible: MutableState<Boolean>,
    interactionVersion: MutableIntState,
    direction: Int,
) {
    // Example: four right presses give 10, 20, 30 and then 40, and a fifth stays at 40. A left
    // press after that resets the batch to 10 in the new direction.
    if (getSeekDirection(seekDirection) == direction) {
        setPendingSeekSeconds(pendingSeekSeconds, (getPendingSeekSeconds(pendingSeekSeconds) + 10).coerceAtMost(40))
    } else {
        setSeekDirection(seekDirection, direction)
        setPendingSeekSeconds(pendingSeekSeconds, 10)
    }
    // The sequence number is bumped on every press, including capped ones, so the debounce
    // restarts even when the seconds do not change.
    setSeekSequence(seekSequence, getSeekSequence(seekSequence) + 1)
    showControls(controlsVisible, interactionVersion)
}

/**
 * Returns without effect when no player is stored, so the controls are not shown in that case
 * either.
 */
private fun togglePlayback(
    vodPlayer: MutableState<ExoPlayer?>,
    controlsVisible: MutableState<Boolean>,
    interactionVersion: MutableIntState,
) {
    val player = getVodPlayer(vodPlayer) ?: return
    if (player.isPlaying) player.pause() else player.play()
    showControls(controlsVisible, interactionVersion)
}

// Without a player yet, the resume position is kept until one is available.
private fun onResumeConfirmed(
    savedResumeMs: Long,
    vodPlayer: MutableState<ExoPlayer?>,
    pendingResumeSeekMs: MutableLongState,
    playbackAllowed: MutableState<Boolean>,
    resumePromptVisible: MutableState<Boolean>,
) {
    // No player exists yet, so the saved position is parked in pendingResumeSeekMs for later use.
    // Playback is allowed and the prompt closed, but play is not called here.
    val player = getVodPlayer(vodPlayer) ?: run {
        // These three writes happen together, so any effect that waits for the prompt to close
        // also sees the pending target and the allowed flag.
        setPendingResumeSeekMs(pendingResumeSeekMs, savedResumeMs)
        setPlaybackAllowed(playbackAllowed, true)
        setResumePromptVisible(resumePromptVisible, false)
        return
    }
    // With a player present, the seek happens before playback is allowed, so playback does not
    // start from the old position.
    player.seekTo(savedResumeMs)
    setPlaybackAllowed(playbackAllowed, true)
    setResumePromptVisible(resumePromptVisible, false)
    // The allowed flag and prompt state are updated before play starts, in both branches.
    player.play()
}

// Live channel information bar: draws the channel logo, title, quality, number and category in a row.
@Composable
private fun LiveChannelInfoBar(
    state: PlaybackUiState,
    quality: String,
    mobileMode: Boolean = false,
    modifier: Modifier = Modifier
) {
    // The larger layout applies only to non-mobile screens at least 800 dp wide. Mobile mode
    // overrides every size, whatever the screen width.
    val colors = LocalIptvColors.current
    val isTablet = LocalConfiguration.current.screenWidthDp >= 800
    val shouldUseLargerLayout = !mobileMode && isTablet
    val border = if (mobileMode) 8.dp else 10.dp
    // For example, a TV at 960 dp uses an 80 dp logo, 24 sp titles and 15 sp metadata, while a 720
    // dp non-mobile screen uses 68 dp, 20 sp and 13 sp.
    val logoSize = if (mobileMode) 46.dp else if (shouldUseLargerLayout) 80.dp else 68.dp
    val titleSize = if (mobileMode) 14.sp else if (shouldUseLargerLayout) 24.sp else 20.sp
    val metaSize = if (mobileMode) 10.sp else if (shouldUseLargerLayout) 15.sp else 13.sp
    val borderWidth = if (mobileMode) 1.dp else 1.5.dp
    val horizontalPadding = if (mobileMode) 12.dp else if (shouldUseLargerLayout) 18.dp else 14.dp
    val verticalPadding = if (mobileMode) 9.dp else if (shouldUseLargerLayout) 18.dp else 15.dp
    val panelShape = RoundedCornerShape(border)
    Row(
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.72f), panelShape)
            .border(borderWidth, colors.border, panelShape)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(logoSize)
                .background(Color.Black.copy(alpha = 0.28f), RoundedCornerShape(5.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The dark logo tile is drawn even without a logo. The image is loaded only for a
            // non-blank URL, which keeps the text aligned across channels.
            state.logoUrl?.takeIf { it.isNotBlank() }?.let {
                AsyncImage(
                    model = it,
                    contentDescription = state.title,
                    modifier = Modifier.fillMaxSize().padding(if (mobileMode) 4.dp else 6.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
        Spacer(Modifier.width(if (mobileMode) 10.dp else 16.dp))
        // The weighted column takes the width left after the logo, so long titles ellipsize while
        // the quality badge stays visible.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = state.title,
                    modifier = Modifier.weight(1f),
                    color = colors.text,
                    fontSize = titleSize,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.width(if (mobileMode) 8.dp else 14.dp))
                Text(
                    text = quality.ifBlank { "AUTO" },
                    color = colors.accent,
                    fontSize = metaSize,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(if (mobileMode) 5.dp else 8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A missing channel number shows "LIVE" and a missing category shows "Live".
                Text(
                    text = state.channelNumber?.let { "CH $it" } ?: "LIVE",
                    color = colors.accent,
                    fontSize = metaSize,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.width(if (mobileMode) 10.dp else 16.dp))
                Text("•", color = colors.border, fontSize = metaSize)
                Spacer(Modifier.width(if (mobileMode) 10.dp else 16.dp))
                Text(
                    text = state.categoryName ?: "Live",
                    color = colors.secondaryText,
                    fontSize = metaSize,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

// Poster, title, progress bar, time label and playback controls for VOD and series playback.
@Composable
private fun VodInfoControls(
    state: PlaybackUiState,
    quality: String,
    positionMs: Long,
    durationMs: Long,
    playing: Boolean,
    isSeriesPlayback: Boolean,
    hasNextEpisode: Boolean,
    audioLabel: String,
    subtitleLabel: String,
    hasQualityPicker: Boolean,
    playFocusRequester: FocusRequester,
    mobileMode: Boolean = false,
    onPlayPause: () -> Unit,
    onAudio: () -> Unit,
    onSubtitles: () -> Unit,
    onQuality: () -> Unit,
    onInfo: () -> Unit,
    onEpisodes: () -> Unit,
    onNextEpisode: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalIptvColors.current
    // The progress is a position-to-duration ratio clamped to 0..1. For example, 30 min of 120 min
    // gives 0.25. An unknown duration (0) shows an empty bar.
    val progress = if (durationMs > 0) {
        (positionMs.toFloat() / durationMs.toFloat()).coerceIn(0f, 1f)
    } else {
        0f
    }
    val cornerRadius = if (mobileMode) 8.dp else 10.dp
    val shape = RoundedCornerShape(cornerRadius)
    val posterWidth = if (mobileMode) 42.dp else 70.dp
    val posterHeight = if (mobileMode) 58.dp else 96.dp
    val contentPadding = if (mobileMode) 12.dp else 20.dp
    val verticalPadding = if (mobileMode) 9.dp else 18.dp
    Row(
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.72f), shape)
            .border(if (mobileMode) 1.dp else 1.5.dp, colors.border, shape)
            .padding(horizontal = contentPadding, vertical = verticalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The poster and its trailing spacer appear together only for a non-blank URL, so text
        // starts flush left when there is no poster.
        state.logoUrl?.takeIf { it.isNotBlank() }?.let { logo ->
            AsyncImage(
                model = logo,
                contentDescription = state.title,
                modifier = Modifier
                    .width(posterWidth)
                    .height(posterHeight)
                    .background(Color.Black.copy(alpha = 0.25f), RoundedCornerShape(5.dp)),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(if (mobileMode) 10.dp else 16.dp))
        }
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = state.title,
                    color = colors.text,
                    fontSize = if (mobileMode) 14.sp else 21.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )
                Spacer(Modifier.width(if (mobileMode) 8.dp else 14.dp))
                Text(
                    text = quality.ifBlank { "AUTO" },
                    color = colors.accent,
                    fontSize = if (mobileMode) 10.sp else 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(if (mobileMode) 6.dp else 11.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (mobileMode) 3.dp else 6.dp)
                    .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(2.dp))
            ) {
                // The fill is drawn only above zero, so at the start only the faint track is
                // shown.
                if (progress > 0f) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(progress)
                            .height(if (mobileMode) 3.dp else 6.dp)
                            .background(colors.accent, RoundedCornerShape(2.dp))
                    )
                }
            }
            Spacer(Modifier.height(if (mobileMode) 7.dp else 12.dp))
            // Mobile stacks the info line above a full-width button row, while other devices put
            // the line and the buttons side by side with the line ellipsized.
            if (mobileMode) {
                Text(
                    text = "${timeLabel(positionMs)} / ${timeLabel(durationMs)}   •   Audio: $audioLabel   •   Subtitles: $subtitleLabel",
                    color = colors.secondaryText,
                    fontSize = 9.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.height(6.dp))
                PlayerIconRow(
                    playing = playing,
                    isSeriesPlayback = isSeriesPlayback,
                    hasNextEpisode = hasNextEpisode,
                    hasQualityPicker = hasQualityPicker,
                    playFocusRequester = playFocusRequester,
                    onPlayPause = onPlayPause,
                    onAudio = onAudio,
                    onSubtitles = onSubtitles,
                    onQuality = onQuality,
                    onInfo = onInfo,
                    onEpisodes = onEpisodes,
                    onNextEpisode = onNextEpisode,
                    mobileMode = true,
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                val infoLine = "${timeLabel(positionMs)} / ${timeLabel(durationMs)}   •   Audio: $audioLabel   •   Subtitles: $subtitleLabel"
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = infoLine,
                        color = colors.secondaryText,
                        fontSize = 13.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f)
                    )
                    Spacer(Modifier.width(14.dp))
                    PlayerIconRow(
                        playing = playing,
                        isSeriesPlayback = isSeriesPlayback,
                        hasNextEpisode = hasNextEpisode,
                        hasQualityPicker = hasQualityPicker,
                        playFocusRequester = playFocusRequester,
                        onPlayPause = onPlayPause,
                        onAudio = onAudio,
                        onSubtitles = onSubtitles,
                        onQuality = onQuality,
                        onInfo = onInfo,
                        onEpisodes = onEpisodes,
                        onNextEpisode = onNextEpisode,
                        mobileMode = false
                    )
                }
            }
        }
    }
}

/**
 * The icon buttons for the on-demand panel, aligned to the end of the row, with optional quality
 * and series buttons.
 */
@Composable
private fun PlayerIconRow(
    playing: Boolean,
    isSeriesPlayback: Boolean,
    hasNextEpisode: Boolean,
    hasQualityPicker: Boolean,
    playFocusRequester: FocusRequester,
    mobileMode: Boolean,
    onPlayPause: () -> Unit,
    onAudio: () -> Unit,
    onSubtitles: () -> Unit,
    onQuality: () -> Unit,
    onInfo: () -> Unit,
    onEpisodes: () -> Unit,
    onNextEpisode: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(if (mobileMode) 5.dp else 8.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // The play/pause button comes first and carries the focus requester used when button
        // navigation starts.
        PlayerIconControl(if (playing) "Pause" else "Play", if (playing) "Ⅱ" else "▶", onPlayPause, mobileMode, Modifier.focusRequester(playFocusRequester))
        PlayerIconControl("Audio", "♪", onAudio, mobileMode)
        PlayerIconControl("Subtitles", "CC", onSubtitles, mobileMode)
        // The quality button appears only when more than one supported video track exists.
        if (hasQualityPicker) {
            PlayerIconControl("Quality", "HD", onQuality, mobileMode)
        }
        PlayerIconControl("Info", "ⓘ", onInfo, mobileMode)
        // The episodes button appears for series playback. The next-episode button also needs
        // hasNextEpisode.
        if (isSeriesPlayback) {
            PlayerIconControl("Episodes", "▤", onEpisodes, mobileMode)
            if (hasNextEpisode) {
                PlayerIconControl("Next Episode", "⏭", onNextEpisode, mobileMode)
            }
        }
    }
}

/**
 * A circular focusable button that shows a text glyph, highlighted with the accent colour while
 * focused.
 */
@Composable
private fun PlayerIconControl(
    label: String,
    icon: String,
    onClick: () -> Unit,
    mobileMode: Boolean,
    modifier: Modifier = Modifier
) {
    val colors = LocalIptvColors.current
    TvFocusableBox(
        onClick = onClick,
        modifier = modifier.size(if (mobileMode) 30.dp else 38.dp),
        normalColor = Color.Transparent,
        focusedColor = colors.accent.copy(alpha = 0.14f),
        normalBorderColor = Color.Transparent,
        focusedBorderColor = colors.accent,
        borderWidth = if (mobileMode) 1.dp else 1.5.dp,
        focusedScale = 1f,
        shape = CircleShape
    ) { focused ->
        Text(
            icon,
            color = if (focused) colors.accent else colors.text,
            fontSize = if (mobileMode) {
                // Glyphs of more than one character, such as "CC" or "HD", get a smaller size so
                // they fit inside the circle.
                if (icon.length > 1) 9.sp else 14.sp
            } else if (icon.length > 1) 11.sp else 18.sp,
            fontWeight = FontWeight.Black,
            maxLines = 1
        )
    }
}

// The resume-playback dialog offers continuing or starting over and focuses the continue
// button after a short delay.
@Composable
private fun ResumePlaybackDialog(
    title: String,
    savedPositionMs: Long,
    onContinue: () -> Unit,
    onStartOver: () -> Unit,
    onCancel: () -> Unit,
    mobileMode: Boolean = false
) {
    val colors = LocalIptvColors.current
    // A new requester and focus request are made when the title or saved position changes, so a
    // reopened prompt for another item focuses Continue again.
    val continueFocus = remember(title, savedPositionMs) { FocusRequester() }
    LaunchedEffect(title, savedPositionMs) {
        delay(80L)
        // The requester may not be attached yet; a failed request is ignored.
        runCatching { continueFocus.requestFocus() }
    }
    // Dismissing the dialog, for example with Back or an outside tap, calls onCancel, which
    // PlayerScreen wires to leaving the player.
    Dialog(onDismissRequest = onCancel) {
        ResumePlaybackDialogContent(mobileMode, colors, title, savedPositionMs, continueFocus, onContinue, onStartOver)
    }
}

/*
 * Content of the resume playback dialog: a heading, the item title, and two
 * focusable actions (continue from the saved position, or start over).
 */
@Composable
private fun ResumePlaybackDialogContent(
    mobileMode: Boolean,
    colors: IptvColors,
    title: String,
    savedPositionMs: Long,
    continueFocus: FocusRequester,
    onContinue: () -> Unit,
    onStartOver: () -> Unit
) {
    // The panel fills the dialog width up to 390 dp on mobile or 440 dp otherwise.
    Column(
        modifier = Modifier
            .widthIn(max = if (mobileMode) 390.dp else 440.dp)
            .fillMaxWidth()
            .background(colors.panel, RoundedCornerShape(10.dp))
            .padding(if (mobileMode) 14.dp else 16.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "Continue watching?",
            color = colors.text,
            fontSize = if (mobileMode) 17.sp else 25.sp,
            fontWeight = FontWeight.ExtraBold
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = title,
            color = colors.secondaryText,
            fontSize = if (mobileMode) 11.sp else 17.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(Modifier.height(if (mobileMode) 10.dp else 20.dp))
        TvFocusableBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (mobileMode) 38.dp else 42.dp)
                .focusRequester(continueFocus),
            normalColor = colors.selectedTile,
            focusedColor = colors.focusedTile,
            normalBorderColor = colors.border,
            focusedBorderColor = colors.accent,
            onClick = onContinue,
            borderWidth = 2.dp,
            shape = RoundedCornerShape(6.dp)
        ) {
            // The Continue button shows the saved time. For example, 125_000 ms is shown as "▶
            // 02:05".
            Text(
                text = "▶  ${timeLabel(savedPositionMs)}",
                color = colors.text,
                fontSize = if (mobileMode) 12.sp else 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.height(if (mobileMode) 6.dp else 10.dp))
        // Start over is the second button and does not take initial focus.
        TvFocusableBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (mobileMode) 36.dp else 40.dp),
            normalColor = colors.tile,
            focusedColor = colors.focusedTile,
            normalBorderColor = colors.border,
            focusedBorderColor = colors.accent,
            onClick = onStartOver,
            shape = RoundedCornerShape(6.dp)
        ) {
            Text(
                text = "↺",
                color = colors.text,
                fontSize = if (mobileMode) 18.sp else 22.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

// A titled, scrollable list of track choices shown inside a dialog.
@Composable
private fun TrackPickerDialog(
    title: String,
    choices: List<TrackChoice>,
    allowOff: Boolean,
    onSelect: (TrackChoice) -> Unit,
    onOff: () -> Unit,
    onDismiss: () -> Unit,
    mobileMode: Boolean = false
) {
    val colors = LocalIptvColors.current
    // Keyed on the title, so switching between the audio, subtitle and quality pickers gives each
    // one a new requester.
    val initialFocus = remember(title) { FocusRequester() }
    // This is −1 when no listed track is selected, for example when subtitles are disabled. That
    // value decides which row gets the initial focus.
    val selectedIndex = choices.indexOfFirst { choice -> choice.group.isTrackSelected(choice.index) }
    // Give the dialog a moment to attach before moving focus into it.
    LaunchedEffect(title, choices.size, selectedIndex) {
        delay(80)
        runCatching { initialFocus.requestFocus() }
    }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .widthIn(max = if (mobileMode) 390.dp else 460.dp)
                .fillMaxWidth()
                .heightIn(max = if (mobileMode) 360.dp else 430.dp)
                .background(colors.panel, RoundedCornerShape(10.dp))
                .padding(if (mobileMode) 12.dp else 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = colors.text,
                fontSize = if (mobileMode) 16.sp else 24.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Spacer(Modifier.height(if (mobileMode) 8.dp else 16.dp))
            LazyColumn(verticalArrangement = Arrangement.spacedBy(if (mobileMode) 5.dp else 6.dp)) {
                // When nothing is selected, the Off row holds the initial focus requester.
                if (allowOff) {
                    item {
                        Text(
                            text = "Off",
                            color = colors.text,
                            modifier = Modifier
                                .fillMaxWidth()
                                .then(if (selectedIndex < 0) Modifier.focusRequester(initialFocus) else Modifier)
                                .clickable { onOff() }
                                .padding(if (mobileMode) 8.dp else 10.dp)
                        )
                    }
                }
                // With an empty list and no Off row, no row holds the requester, and the
                // runCatching around requestFocus absorbs the failed request.
                itemsIndexed(choices) { index, choice ->
                    // The selected track takes the initial focus; with nothing selected and no "off" row, the first one does.
                    val takesFocus = index == selectedIndex || (!allowOff && selectedIndex < 0 && index == 0)
                    Text(
                        text = choice.label,
                        color = colors.text,
                        fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(if (takesFocus) Modifier.focusRequester(initialFocus) else Modifier)
                            .clickable { onSelect(choice) }
                            .padding(if (mobileMode) 8.dp else 10.dp)
                    )
                }
            }
        }
    }
}

// Playback information dialog: title, position, quality, audio and subtitle rows and a close control.
@Composable
private fun PlaybackInfoDialog(
    state: PlaybackUiState,
    quality: String,
    positionMs: Long,
    durationMs: Long,
    audioLabel: String,
    subtitleLabel: String,
    onDismiss: () -> Unit,
    mobileMode: Boolean = false
) {
    val colors = LocalIptvColors.current
    // Remembered without keys, so one requester serves the whole time the dialog is shown.
    val closeFocus = remember { FocusRequester() }
    // Focus is requested on first composition with no delay, and runCatching covers the case where
    // the close button is not attached yet.
    LaunchedEffect(Unit) { runCatching { closeFocus.requestFocus() } }
    Dialog(onDismissRequest = onDismiss) {
        // widthIn before fillMaxWidth: the panel fills the window width but never exceeds 390 dp on
        // mobile or 440 dp otherwise.
        Column(
            Modifier
                .widthIn(max = if (mobileMode) 390.dp else 440.dp)
                .fillMaxWidth()
                .background(colors.panel, RoundedCornerShape(10.dp))
                .padding(if (mobileMode) 14.dp else 16.dp)
        ) {
            Text("Playback information", color = colors.text, fontSize = if (mobileMode) 16.sp else 24.sp, fontWeight = FontWeight.ExtraBold)
            Spacer(Modifier.height(if (mobileMode) 7.dp else 14.dp))
            Text(state.title, color = colors.text, fontSize = if (mobileMode) 12.sp else 18.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(if (mobileMode) 6.dp else 12.dp))
            // The position and duration use the same clock format as the control panel, so an
            // unknown duration reads "00:00".
            Text("Position: ${timeLabel(positionMs)} / ${timeLabel(durationMs)}", color = colors.secondaryText, fontSize = if (mobileMode) 11.sp else 17.sp)
            Text("Quality: ${quality.ifBlank { "AUTO" }}", color = colors.secondaryText, fontSize = if (mobileMode) 11.sp else 17.sp)
            Text("Audio: $audioLabel", color = colors.secondaryText, fontSize = if (mobileMode) 11.sp else 17.sp)
            Text("Subtitles: $subtitleLabel", color = colors.secondaryText, fontSize = if (mobileMode) 11.sp else 17.sp)
            Spacer(Modifier.height(if (mobileMode) 9.dp else 18.dp))
            // The single close button receives the initial focus, so a remote's centre key
            // dismisses the dialog at once.
            TvFocusableBox(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth().height(if (mobileMode) 34.dp else 40.dp).focusRequester(closeFocus),
                normalColor = colors.selectedTile,
                focusedColor = colors.focusedTile,
                normalBorderColor = colors.border,
                focusedBorderColor = colors.accent,
                shape = RoundedCornerShape(6.dp)
            ) {
                Text("×", color = colors.text, fontWeight = FontWeight.Bold, fontSize = if (mobileMode) 20.sp else 21.sp)
            }
        }
    }
}

/**
 * An Off row for a track list, built on TvFocusableBox. It takes the first focus and a selected
 * background when no track is selected.
 */
@Composable
private fun LazyItemScope.trackPickerOffItem(
    selectedIndex: Int,
    onOff: () -> Unit,
    mobileMode: Boolean,
    firstFocus: FocusRequester,
    colors: IptvColors,
) {
    // A negative index means no track is chosen, so "Off" is the selected row.
    val selectedOff = selectedIndex < 0
    // The focus requester is attached only when Off is the current choice, so a selected track row
    // can take it instead.
    TvFocusableBox(
        onClick = onOff,
        modifier = Modifier
            .fillMaxWidth()
            .height(if (mobileMode) 34.dp else 40.dp)
            .then(if (selectedOff) Modifier.focusRequester(firstFocus) else Modifier),
        normalColor = if (selectedOff) colors.selectedTile else colors.tile,
        focusedColor = colors.focusedTile,
        normalBorderColor = colors.border,
        focusedBorderColor = colors.accent,
        shape = RoundedCornerShape(5.dp),
    ) {
        // The check mark shows that subtitles or the given type are currently switched off.
        Text(if (selectedOff) "✓  Off" else "Off", color = colors.text, fontSize = if (mobileMode) 11.sp else 17.sp, fontWeight = FontWeight.Bold)
    }
}
