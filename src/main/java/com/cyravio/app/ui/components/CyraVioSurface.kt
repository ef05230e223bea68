/*
 * Plays one stream URL in a Compose screen through a Media3 ExoPlayer, retries once with a
 * fallback URL on a playback error, and overlays a spinner or an error panel. createCyraVio sets
 * up HTTP timeouts, redirects, decoder fallback and lenient track selection.
 * rememberSharedLivePlayer keeps one such player per application context. CyraVioSurface either
 * borrows a caller's player or creates its own, loads the item built by mediaItemForSurface, and
 * keeps its error, fallback and buffering state in step with player callbacks. The surface
 * releases only a player it created.
 */
package com.cyravio.app.ui.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView

/**
 * Sets a MIME type from the URL path's extension so the media source factory need not guess the
 * container. Query and fragment are cut off first, so "a/live.m3u8?token=x" still matches .m3u8.
 * Any other extension leaves the MIME type unset, and the item carries only its URI and id.
 */
@OptIn(UnstableApi::class)
internal fun mediaItemForSurface(url: String, mediaId: String): MediaItem {
    // Lowercasing makes the match case-insensitive: "Movie.MP4#t=10" becomes "movie.mp4".
    val lowerPath = url.substringBefore('?').substringBefore('#').lowercase()
    val builder = MediaItem.Builder()
        .setUri(url)
        .setMediaId(mediaId)

    // Branches are checked in order and the first matching suffix wins. ".m2ts" needs its own
    // check because it does not end with ".ts".
    when {
        lowerPath.endsWith(".m3u8") -> builder.setMimeType(MimeTypes.APPLICATION_M3U8)
        lowerPath.endsWith(".ts") || lowerPath.endsWith(".m2ts") -> builder.setMimeType(MimeTypes.VIDEO_MP2T)
        lowerPath.endsWith(".mp4") || lowerPath.endsWith(".m4v") -> builder.setMimeType(MimeTypes.VIDEO_MP4)
        lowerPath.endsWith(".mkv") -> builder.setMimeType(MimeTypes.VIDEO_MATROSKA)
        lowerPath.endsWith(".webm") -> builder.setMimeType(MimeTypes.VIDEO_WEBM)
    }

    return builder.build()
}

/**
 * Builds a fresh player on each call, and the caller owns it and must release it. The HTTP source
 * is wrapped by DefaultDataSource, so local, asset and content URIs load as well as HTTP(S) ones.
 */
@OptIn(UnstableApi::class)
private fun createCyraVio(context: android.content.Context): ExoPlayer {
    // Cross-protocol redirects let an http URL that redirects to https, or back, still load.
    // Connecting may take up to 15 s and each read up to 30 s before the load fails.
    val httpFactory = DefaultHttpDataSource.Factory()
        .setAllowCrossProtocolRedirects(true)
        .setConnectTimeoutMs(15_000)
        .setReadTimeoutMs(30_000)
        .setUserAgent("Mozilla/5.0 (Linux; Android) MagicOTT/1.2")

    val dataSourceFactory = DefaultDataSource.Factory(context, httpFactory)
    val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

    // Decoder fallback lets the player try another decoder when the first one fails to initialise.
    // PREFER ranks extension renderers ahead of platform ones when both can play a track.
    val renderersFactory = DefaultRenderersFactory(context)
        .setEnableDecoderFallback(true)
        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)

    // Allow selecting tracks even when the renderers report them as unsupported.
    val trackSelector = DefaultTrackSelector(context).apply {
        parameters = buildUponParameters()
            .setExceedRendererCapabilitiesIfNecessary(true)
            .build()
    }

    // Passing true to setAudioAttributes below makes the player request and handle audio focus for
    // this movie/media usage.
    val audioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
        .setUsage(C.USAGE_MEDIA)
        .build()

    return ExoPlayer.Builder(context, renderersFactory)
        .setMediaSourceFactory(mediaSourceFactory)
        .setTrackSelector(trackSelector)
        .build().apply {
            setAudioAttributes(audioAttributes, true)
            // Pauses playback when output becomes noisy, such as when headphones are unplugged.
            setHandleAudioBecomingNoisy(true)
            volume = 1f
        }
}

/**
 * Keyed on the application context, so the same player survives recomposition. It is released when
 * this call leaves composition, so a CyraVioSurface given it as externalPlayer must not outlive
 * that.
 */
@Composable
fun rememberSharedLivePlayer(): ExoPlayer {
    val context = LocalContext.current.applicationContext
    val player = remember(context) { createCyraVio(context) }
    DisposableEffect(player) {
        onDispose { player.release() }
    }
    return player
}

@OptIn(UnstableApi::class)
@Composable
fun CyraVioSurface(
    url: String,
    fallbackUrl: String?,
    isLive: Boolean,
    showController: Boolean,
    modifier: Modifier = Modifier,
    fillVideo: Boolean = false,
    stretchVideo: Boolean = false,
    mediaId: String? = null,
    externalPlayer: ExoPlayer? = null,
    allowFocus: Boolean = true,
    autoPlay: Boolean = true,
    onPlayerReady: ((ExoPlayer) -> Unit)? = null,
) {
    val context = LocalContext.current
    // A player is created here only when none is passed in; otherwise the remembered value is
    // null. Switching externalPlayer between null and non-null recomputes this value.
    val internalPlayer = remember(context, externalPlayer) {
        if (externalPlayer == null) createCyraVio(context.applicationContext) else null
    }
    // requireNotNull cannot fail, because internalPlayer is non-null exactly when externalPlayer
    // is null.
    val player = externalPlayer ?: requireNotNull(internalPlayer)
    // Without an explicit id, the URL doubles as the media id, so the same URL counts as the same
    // item below.
    val resolvedMediaId = mediaId ?: url
    var loadError by remember { mutableStateOf(false) }
    var triedFallback by remember { mutableStateOf(false) }
    // Starts true for a fresh, idle player, so the spinner shows before the first state callback
    // arrives.
    var isBuffering by remember {
        mutableStateOf(player.playbackState == Player.STATE_IDLE || player.playbackState == Player.STATE_BUFFERING)
    }

    // The listener is registered once per player, so it reads these holders to get the newest URL,
    // fallback, id and autoplay flag rather than the values from when it was added.
    val latestUrl by rememberUpdatedState(url)
    val latestFallback by rememberUpdatedState(fallbackUrl)
    val latestMediaId by rememberUpdatedState(resolvedMediaId)
    val latestAutoPlay by rememberUpdatedState(autoPlay)

    // Runs again whenever the player or the callback instance changes, so passing a new lambda on
    // each recomposition invokes it again.
    LaunchedEffect(player, onPlayerReady) {
        onPlayerReady?.invoke(player)
    }

    // Reruns when any key changes. A player that already holds an item with this id and has not
    // ended is kept as is, and only its play/pause state and the overlay flags are synced.
    // Otherwise it is reset and the primary URL is loaded.
    LaunchedEffect(player, resolvedMediaId, url, fallbackUrl, autoPlay) {
        val alreadyHasSameItem = player.currentMediaItem?.mediaId == resolvedMediaId && player.mediaItemCount > 0
        if (alreadyHasSameItem && player.playbackState != Player.STATE_ENDED) {
            loadError = false
            isBuffering = player.playbackState == Player.STATE_IDLE || player.playbackState == Player.STATE_BUFFERING
            if (autoPlay && !player.playWhenReady) player.playWhenReady = true
            if (!autoPlay && player.playWhenReady) player.playWhenReady = false
        } else {
            // A fresh load resets triedFallback, so each new URL gets its own single fallback
            // attempt.
            triedFallback = false
            loadError = false
            isBuffering = true
            // stop and clearMediaItems come before the new item so no old item or error state
            // carries into this load. Any exception shows the error panel instead of escaping the
            // effect.
            try {
                player.stop()
                player.clearMediaItems()
                player.setMediaItem(mediaItemForSurface(url, resolvedMediaId))
                player.prepare()
                player.playWhenReady = autoPlay
            } catch (e: Throwable) {
                isBuffering = false
                loadError = true
            }
        }
    }

    // Also keyed on externalPlayer, so onDispose knows whether this surface owns the player.
    DisposableEffect(player, externalPlayer) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Idle counts as buffering, so after stop() or a failure the spinner stays up
                // until loadError hides it.
                isBuffering = playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_IDLE
                if (playbackState == Player.STATE_READY) {
                    loadError = false
                }
            }

            // On the first error, loads the fallback if it is set and differs from both the
            // playing URI and the primary URL. For example, with url=A and fallback=B, an error on
            // A loads B under the same media id. A second error, or no usable fallback, shows the
            // error panel.
            override fun onPlayerError(error: PlaybackException) {
                val currentUrl = latestUrl
                val fallback = latestFallback
                val currentUri = player.currentMediaItem?.localConfiguration?.uri?.toString()

                if (!triedFallback && !fallback.isNullOrBlank() && fallback != currentUri && fallback != currentUrl) {
                    triedFallback = true
                    loadError = false
                    isBuffering = true
                    try {
                        player.stop()
                        player.clearMediaItems()
                        player.setMediaItem(mediaItemForSurface(fallback, latestMediaId))
                        player.prepare()
                        player.playWhenReady = latestAutoPlay
                    } catch (e: Throwable) {
                        isBuffering = false
                        loadError = true
                    }
                    // Returning skips the error flags below, so the spinner shows while the
                    // fallback prepares.
                    return
                }

                isBuffering = false
                loadError = true
            }
        }

        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            // Only release the player this composable created itself.
            if (externalPlayer == null) player.release()
        }
    }

    // Children draw in order: video, then spinner, then the error panel covering the video.
    Box(
        modifier = modifier.background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // factory runs once per view. update reapplies player, controller, resize and focus
        // settings on recomposition, so parameter changes reach the existing view.
        // controllerAutoShow and controllerHideOnTouch are set only at creation.
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    this.player = player
                    useController = showController
                    controllerAutoShow = showController
                    controllerHideOnTouch = false
                    keepScreenOn = true
                    // Keeps the last frame visible across a player reset, such as the stop and
                    // reload above, instead of blanking the view.
                    setKeepContentOnPlayerReset(true)
                    // stretchVideo wins over fillVideo. FILL stretches to the frame, ZOOM crops to
                    // fill it, and FIT fits the whole picture inside.
                    resizeMode = when {
                        stretchVideo -> androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL
                        fillVideo -> androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        else -> androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
                    }
                    isFocusable = allowFocus
                    isFocusableInTouchMode = allowFocus
                    // BLOCK_DESCENDANTS also keeps the controller's buttons from taking focus.
                    descendantFocusability = if (allowFocus) {
                        android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS
                    } else {
                        android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    }
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = {
                it.player = player
                it.useController = showController
                it.setKeepContentOnPlayerReset(true)
                it.resizeMode = when {
                    stretchVideo -> androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL
                    fillVideo -> androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    else -> androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
                }
                it.isFocusable = allowFocus
                it.isFocusableInTouchMode = allowFocus
                it.descendantFocusability = if (allowFocus) {
                    android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS
                } else {
                    android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS
                }
            }
        )

        // The spinner hides once an error is shown, leaving only the panel.
        if (isBuffering && !loadError) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = Color.White
            )
        }

        if (loadError) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF05080B)),
                contentAlignment = Alignment.Center
            ) {
                // Live content gets a short placeholder, and anything else gets a message to retry
                // later.
                if (isLive) {
                    Text(
                        text = "COMING SOON",
                        color = Color.White,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                } else {
                    Text(
                        text = "CONTENT UNAVAILABLE\nPlease try again later",
                        modifier = Modifier.padding(24.dp),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        lineHeight = 32.sp
                    )
                }
            }
        }
    }
}
