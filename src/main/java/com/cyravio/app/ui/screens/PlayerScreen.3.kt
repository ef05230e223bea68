package com.cyravio.app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

// State accessors for the player's controls, seek, track and resume values, plus the
// helpers that show the controls, queue a seek, toggle playback and confirm a resume.
private fun getControlsVisible(controlsVisible: MutableState<Boolean>): Boolean = controlsVisible.value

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

private fun getPlaybackAuthorized(playbackAuthorized: MutableState<Boolean>): Boolean = playbackAuthorized.value

private fun setPlaybackAuthorized(playbackAuthorized: MutableState<Boolean>, value: Boolean) { playbackAuthorized.value = value }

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

private fun showControls(
    controlsVisible: MutableState<Boolean>,
    interactionVersion: MutableIntState,
) {
    setControlsVisible(controlsVisible, true)
    // Bumping the counter yields a new value on every call, even when the controls are already
    // visible, so each separate interaction can be observed.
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
    if (getSeekDirection(seekDirection) == direction) {
        // Example: pressing the same direction three times gives 10, 20, 30; the fourth press and
        // later ones stay at 40.
        setPendingSeekSeconds(pendingSeekSeconds, (getPendingSeekSeconds(pendingSeekSeconds) + 10).coerceAtMost(40))
    } else {
        // Switching direction discards whatever amount was built up the other way.
        setSeekDirection(seekDirection, direction)
        setPendingSeekSeconds(pendingSeekSeconds, 10)
    }
    // The sequence advances on every press, even when the amount is already capped at 40 and does
    // not change, so each press still produces a new value.
    setSeekSequence(seekSequence, getSeekSequence(seekSequence) + 1)
    showControls(controlsVisible, interactionVersion)
}

private fun togglePlayback(
    vodPlayer: MutableState<ExoPlayer?>,
    controlsVisible: MutableState<Boolean>,
    interactionVersion: MutableIntState,
) {
    // With no player this does nothing at all, and the controls are not shown either.
    val player = getVodPlayer(vodPlayer) ?: return
    // Decides from the player's live isPlaying, not from the playing state value, which may lag
    // behind.
    if (player.isPlaying) player.pause() else player.play()
    showControls(controlsVisible, interactionVersion)
}

// Without a player yet, the resume position is kept until one is available.
private fun onResumeConfirmed(
    savedResumeMs: Long,
    vodPlayer: MutableState<ExoPlayer?>,
    pendingResumeSeekMs: MutableLongState,
    playbackAuthorized: MutableState<Boolean>,
    resumePromptVisible: MutableState<Boolean>,
) {
    // No player exists yet, so the saved position is parked in pendingResumeSeekMs for later use.
    // Playback is authorized and the prompt closed, but play is not called here.
    val player = getVodPlayer(vodPlayer) ?: run {
        setPendingResumeSeekMs(pendingResumeSeekMs, savedResumeMs)
        setPlaybackAuthorized(playbackAuthorized, true)
        setResumePromptVisible(resumePromptVisible, false)
        return
    }
    // Seek before play so playback starts at the saved position rather than wherever the player
    // currently stands.
    player.seekTo(savedResumeMs)
    setPlaybackAuthorized(playbackAuthorized, true)
    setResumePromptVisible(resumePromptVisible, false)
    // Authorization and prompt state are updated before play starts, in both branches.
    player.play()
}
