package com.cyravio.app.ui.screens

import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import com.cyravio.app.AppScreen
import com.cyravio.app.PlaybackUiState
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.ui.components.CyraVioSurface
import com.cyravio.app.ui.theme.LocalIptvColors
import kotlinx.coroutines.delay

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
    val contentKey = state.contentId
    val playerFocus = remember(contentKey) { FocusRequester() }
    val primaryControlFocus = remember(contentKey) { FocusRequester() }
    val view = LocalView.current
    val isMobile = deviceType == AppDeviceType.MOBILE
    // Keyed on isLive as well as content, so switching between live and VOD shows the controls
    // again.
    var controlsVisible by remember(contentKey, state.isLive) { mutableStateOf(true) }
    var controlsNavigationEnabled by remember(contentKey) { mutableStateOf(false) }
    var interactionVersion by remember(contentKey) { mutableIntStateOf(0) }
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
    val playbackPrefs = remember(view.context) { view.context.getSharedPreferences("vod_playback_positions", Context.MODE_PRIVATE) }
    // The key falls back to "playlist" when there is no playlist id, and to the title's hash when
    // there is no content id. For example, playlist "p1" with content "42" gives "p1:42".
    val playbackKey = remember(state.playlistId, state.contentId, state.title) {
        "${state.playlistId ?: "playlist"}:${state.contentId ?: state.title.hashCode()}"
    }
    // A saved position is read only for VOD. Live playback always starts at 0 and never shows the
    // resume prompt.
    val savedResumeMs = remember(state.isLive, playbackKey) {
        if (state.isLive) 0L else playbackPrefs.getLong(playbackKey, 0L)
    }
    // The resume prompt appears only when at least 30 seconds were saved. A saved 12 000 ms starts
    // from the beginning with no prompt, while 95 000 ms asks first.
    var showResumeDialog by remember(state.isLive, playbackKey) {
        mutableStateOf(!state.isLive && savedResumeMs >= 30_000L)
    }
    // Playback is held back while the resume prompt is open. This is the exact inverse of the
    // prompt condition for VOD, so exactly one of the two is true until the user chooses.
    var playbackAllowed by remember(state.isLive, playbackKey) {
        mutableStateOf(state.isLive || savedResumeMs < 30_000L)
    }
    var pendingResumeMs by remember(playbackKey) { mutableLongStateOf(0L) }
    var seekDirection by remember(contentKey) { mutableIntStateOf(0) }
    var pendingSeekSeconds by remember(contentKey) { mutableIntStateOf(0) }
    var seekRequestVersion by remember(contentKey) { mutableIntStateOf(0) }
    var qualityText by remember(contentKey) {
        // The live player's current size is used only if it is already playing this same content.
        // Otherwise the label would describe the previous channel, so it starts as "AUTO".
        val liveQuality = if (state.isLive && livePlayer.currentMediaItem?.mediaId == state.contentId) livePlayer.videoSize.qualityLabel() else "AUTO"
        mutableStateOf(liveQuality)
    }

    fun showControls() {
        interactionVersion++
        controlsVisible = true
    }

    fun queueSeek(direction: Int) {
        seekDirection = direction
        pendingSeekSeconds += 10
        seekRequestVersion += 1
        showControls()
    }

    fun togglePlayback() {
        val vod = currentVodPlayer ?: return
        if (vod.isPlaying) vod.pause() else vod.play()
        showControls()
    }

    // This handler and the next are mutually exclusive on controlsNavigationEnabled. The first
    // Back leaves control navigation and refocuses the player, and only a second Back leaves the
    // screen. Both are off while a dialog is open, so the dialog gets Back.
    BackHandler(enabled = controlsNavigationEnabled && !showResumeDialog && trackPickerKind == null && !showPlaybackInfo) {
        controlsNavigationEnabled = false
        runCatching { playerFocus.requestFocus() }
    }
    BackHandler(enabled = !controlsNavigationEnabled && !showResumeDialog && trackPickerKind == null && !showPlaybackInfo) {
        onBack()
    }

    // Keyed on Unit, so the bars are hidden once on entering the screen, not on every channel or
    // episode change.
    DisposableEffect(Unit) {
        val activity = view.context.findActivity()
        val window = activity?.window
        if (window != null) {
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

    val player = if (state.isLive) livePlayer else currentVodPlayer
    // The listener only reports later changes, so the current values are copied in first.
    // Otherwise the labels would keep the previous content's values until the next event.
    DisposableEffect(player, state.contentId) {
        if (player == null) return@DisposableEffect onDispose {}
        qualityText = player.videoSize.qualityLabel()
        isPlaying = player.isPlaying
        audioLabel = player.selectedTrackLabel(C.TRACK_TYPE_AUDIO, "Default")
        subtitleLabel = player.selectedTrackLabel(C.TRACK_TYPE_TEXT, "Off")
        hasMultipleVideoTracks = player.availableTrackChoices(C.TRACK_TYPE_VIDEO).size > 1
        val listener = object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                qualityText = videoSize.qualityLabel()
            }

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
    // The position is saved when the player, key or live flag changes and when the screen leaves.
    // A negative position is stored as 0.
    DisposableEffect(currentVodPlayer, playbackKey, state.isLive) {
        onDispose {
            // Remember where VOD playback stopped so it can be resumed later
            val vod = currentVodPlayer
            if (!state.isLive && vod != null) {
                playbackPrefs.edit().putLong(playbackKey, vod.currentPosition.coerceAtLeast(0L)).apply()
            }
        }
    }

    // This covers choosing Resume before the VOD player existed. The stored position is applied
    // once the player arrives, and resetting it to 0 stops a second seek when other keys change.
    LaunchedEffect(currentVodPlayer, pendingResumeMs, playbackAllowed, showResumeDialog, state.isLive) {
        if (!state.isLive && playbackAllowed && !showResumeDialog && pendingResumeMs > 0L) {
            val vod = currentVodPlayer ?: return@LaunchedEffect
            vod.seekTo(pendingResumeMs)
            pendingResumeMs = 0L
            vod.play()
        }
    }

    // The position and duration are polled every 500 ms because the listener gives no progress
    // events. An unknown or non-positive duration is shown as 0.
    LaunchedEffect(currentVodPlayer, contentKey, state.isLive) {
        if (state.isLive) return@LaunchedEffect
        while (true) {
            currentVodPlayer?.let { vod ->
                currentPositionMs = vod.currentPosition.coerceAtLeast(0L)
                durationMs = vod.duration.takeIf { it > 0L && it != C.TIME_UNSET } ?: 0L
                isPlaying = vod.isPlaying
            }
            delay(500)
        }
    }

    // Each press bumps seekRequestVersion, which restarts this effect. The seek therefore runs 650
    // ms after the last press, using the accumulated total. For example, three Right presses give
    // +30 s in one seek.
    LaunchedEffect(seekRequestVersion, contentKey, state.isLive) {
        if (state.isLive || seekRequestVersion == 0) return@LaunchedEffect
        delay(650L)
        val vod = currentVodPlayer
        val secondsToApply = pendingSeekSeconds
        val directionToApply = seekDirection
        if (vod != null && secondsToApply > 0 && directionToApply != 0) {
            val duration = vod.duration.takeIf { it > 0L && it != C.TIME_UNSET }
            // The target is clamped to at least 0, and to the duration when that is known. For
            // example, position 20 000 ms with −30 s gives 0.
            val target = (vod.currentPosition + directionToApply * secondsToApply * 1000L).coerceAtLeast(0L)
            vod.seekTo(duration?.let { target.coerceAtMost(it) } ?: target)
        }
        // These are reset even when no player exists, so the overlay and the counter never carry
        // over into a later press.
        pendingSeekSeconds = 0
        seekDirection = 0
    }

    // The short delay lets the focus target attach first. requestFocus throws if the requester is
    // not attached yet, hence runCatching.
    LaunchedEffect(contentKey, state.isLive, showResumeDialog) {
        delay(40)
        if (!showResumeDialog) {
            runCatching { playerFocus.requestFocus() }
        }
        controlsVisible = true
    }

    LaunchedEffect(controlsNavigationEnabled, contentKey) {
        if (controlsNavigationEnabled) {
            delay(40)
            runCatching { primaryControlFocus.requestFocus() }
        }
    }

    // Controls hide after 5 s of no interaction. This happens only when no dialog or control
    // navigation is active, and only for live or playing VOD, so paused VOD keeps them shown. Any
    // change to interactionVersion restarts the countdown.
    LaunchedEffect(controlsVisible, controlsNavigationEnabled, interactionVersion, contentKey, isPlaying, showResumeDialog, trackPickerKind, showPlaybackInfo) {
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
                // While the controls have focus, keys go on to them. They still reset the
                // auto-hide timer.
                if (controlsNavigationEnabled) {
                    showControls()
                    return@onPreviewKeyEvent false
                }
                when (event.key) {
                    Key.Escape -> {
                        onBack()
                        true
                    }
                    Key.DirectionUp, Key.ChannelUp -> {
                        if (state.isLive) onPreviousLive() else showControls()
                        true
                    }
                    // For VOD, Down moves focus into the controls instead of switching content.
                    Key.DirectionDown, Key.ChannelDown -> {
                        if (state.isLive) {
                            onNextLive()
                        } else {
                            controlsNavigationEnabled = true
                            showControls()
                        }
                        true
                    }
                    Key.DirectionLeft -> {
                        if (state.isLive) showControls() else queueSeek(-1)
                        true
                    }
                    Key.DirectionRight -> {
                        if (state.isLive) showControls() else queueSeek(1)
                        true
                    }
                    Key.DirectionCenter, Key.Enter, Key.NumPadEnter -> {
                        if (!state.isLive) controlsNavigationEnabled = true
                        showControls()
                        true
                    }
                    Key.MediaPlayPause -> {
                        togglePlayback()
                        true
                    }
                    // Returning false lets the key reach other handlers when there is no next
                    // episode.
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
                // Live playback passes livePlayer in directly, so no callback is needed to capture
                // a player.
                null
            } else {
                { vod: ExoPlayer ->
                    currentVodPlayer = vod
                    // The VOD player can be created while the resume prompt is still open. Turning
                    // off playWhenReady stops it from playing before the user chooses.
                    if (showResumeDialog) {
                        vod.playWhenReady = false
                    }
                }
            }
        )

        if (isMobile && !state.isLive && !showResumeDialog && trackPickerKind == null && !showPlaybackInfo) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(state.contentId) {
                        // Tap zones are left third seeks back, right third seeks forward, and the
                        // middle shows the controls. On a 1000 px width, x ≤ 340 seeks back and x
                        // ≥ 660 seeks forward.
                        detectTapGestures { tap ->
                            when {
                                tap.x <= size.width * 0.34f -> queueSeek(-1)
                                tap.x >= size.width * 0.66f -> queueSeek(1)
                                else -> showControls()
                            }
                        }
                    }
            )
        }

        // The overlay shows while a seek is still being accumulated and disappears once the
        // debounced seek resets the counter.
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

        if (state.isLive && controlsVisible) {
            LiveChannelInfoBar(
                state = state,
                qualityText = qualityText,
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
            VodInfoControls(
                state = state,
                qualityText = qualityText,
                positionMs = currentPositionMs,
                durationMs = durationMs,
                playing = isPlaying,
                isSeriesPlayback = isSeriesPlayback,
                hasNextEpisode = hasNextEpisode,
                audioText = audioLabel,
                subtitleText = subtitleLabel,
                hasMultipleVideoTracks = hasMultipleVideoTracks,
                playControlFocus = primaryControlFocus,
                mobileMode = isMobile,
                onTogglePlayback = ::togglePlayback,
                onAudio = {
                    trackPickerKind = TrackPickerKind.AUDIO
                    showControls()
                },
                onSubtitle = {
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

    if (showResumeDialog) {
        ResumePlaybackDialog(
            title = state.title,
            resumePositionMs = savedResumeMs,
            mobileMode = isMobile,
            onResume = {
                val vod = currentVodPlayer
                if (vod != null) {
                    // If the player does not exist yet, the seek is deferred to the pending-resume
                    // effect.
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
            onBack = onBack
        )
    }

    // Track pickers are available only for VOD, since they need a VOD player instance.
    currentVodPlayer?.let { player ->
        val activePicker = trackPickerKind
        if (activePicker != null) {
            val trackType = when (activePicker) {
                TrackPickerKind.AUDIO -> C.TRACK_TYPE_AUDIO
                TrackPickerKind.SUBTITLE -> C.TRACK_TYPE_TEXT
                TrackPickerKind.QUALITY -> C.TRACK_TYPE_VIDEO
            }
            // The labels are refreshed right after selection rather than waiting for the
            // tracks-changed event.
            TrackPickerDialog(
                title = when (activePicker) {
                    TrackPickerKind.AUDIO -> "Audio track"
                    TrackPickerKind.SUBTITLE -> "Subtitles"
                    TrackPickerKind.QUALITY -> "Video quality"
                },
                choices = player.availableTrackChoices(trackType),
                showDisable = activePicker == TrackPickerKind.SUBTITLE,
                mobileMode = isMobile,
                onSelect = { choice ->
                    player.selectTrack(trackType, choice)
                    audioLabel = player.selectedTrackLabel(C.TRACK_TYPE_AUDIO, "Default")
                    subtitleLabel = player.selectedTrackLabel(C.TRACK_TYPE_TEXT, "Off")
                    qualityText = player.videoSize.qualityLabel()
                    trackPickerKind = null
                    showControls()
                },
                onDisable = {
                    player.disableTrack(C.TRACK_TYPE_TEXT)
                    subtitleLabel = "Off"
                    trackPickerKind = null
                    showControls()
                },
                onDismiss = { trackPickerKind = null }
            )
        }
    }

    if (showPlaybackInfo) {
        PlaybackInfoDialog(
            state = state,
            qualityText = qualityText,
            positionMs = currentPositionMs,
            durationMs = durationMs,
            audioText = audioLabel,
            subtitleText = subtitleLabel,
            mobileMode = isMobile,
            onDismiss = { showPlaybackInfo = false }
        )
    }
}
