package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.cyravio.app.PlaybackUiState
import com.cyravio.app.ui.theme.LocalIptvColors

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
    // An unknown or zero duration gives 0 rather than dividing by zero. The clamp keeps a position
    // past the end, or a negative one, inside the bar. Example: 90 000 ms into 3 600 000 ms gives
    // 0.025, a 2.5 % fill.
    val progress = if (durationMs > 0) {
        (positionMs.toFloat() / durationMs.toFloat()).coerceIn(0f, 1f)
    } else {
        0f
    }
    // The mobile values are smaller throughout: radius, poster, padding and fonts.
    val cornerRadius = if (mobileMode) 8.dp else 10.dp
    val shape = RoundedCornerShape(cornerRadius)
    val posterWidth = if (mobileMode) 42.dp else 70.dp
    val posterHeight = if (mobileMode) 58.dp else 96.dp
    val contentPadding = if (mobileMode) 12.dp else 20.dp
    val verticalPadding = if (mobileMode) 9.dp else 18.dp
    // A translucent black panel with a themed border keeps the text readable over video.
    Row(
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.72f), shape)
            .border(if (mobileMode) 1.dp else 1.5.dp, colors.border, shape)
            .padding(horizontal = contentPadding, vertical = verticalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The poster and its spacer appear only for a non-null, non-blank logo URL. Without one,
        // the text column starts at the left padding.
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
        // This column takes whatever width is left after the poster and padding.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weight lets a long title ellipsize while the quality label after it keeps
                // its full width.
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
                // A blank quality string is shown as "AUTO".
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
                // The accent fill is drawn only when there is some progress, so at 0 only the
                // faint track shows.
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
            // Mobile stacks the info line above a compact icon row at full width. The wide layout
            // puts both on one row, and the weighted info line is the part that gets truncated.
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
                    compact = true,
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                // This is the same text as the mobile line. Keep the two in step when changing the
                // format.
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
                        compact = false
                    )
                }
            }
        }
    }
}
