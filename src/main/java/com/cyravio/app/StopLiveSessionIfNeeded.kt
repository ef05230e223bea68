package com.cyravio.app

import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer

/**
 * Releases the shared live player's queued media once the user is no longer watching live content.
 */
private suspend fun stopLiveSessionIfNeeded(
    sharedLivePlayer: ExoPlayer,
    state: State<AppUiState>
) {
    // The shared live player survives only on the live screen or while a live stream is playing.
    val keepLiveSession = state.value.screen == AppScreen.LIVE || (state.value.screen == AppScreen.PLAYER && state.value.playback?.isLive == true)
    // An empty player has nothing to release, so stop and clear run only when items are queued.
    if (!keepLiveSession && sharedLivePlayer.mediaItemCount > 0) {
        sharedLivePlayer.stop()
        sharedLivePlayer.clearMediaItems()
    }
}
