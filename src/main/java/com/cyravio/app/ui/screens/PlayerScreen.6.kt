package com.cyravio.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.LocalIptvColors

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
        // Only this control takes the focus requester, so the caller can put focus on play/pause;
        // its label and glyph swap with the playing state.
        PlayerIconControl(if (playing) "Pause" else "Play", if (playing) "Ⅱ" else "▶", onPlayPause, mobileMode, Modifier.focusRequester(playFocusRequester))
        PlayerIconControl("Audio", "♪", onAudio, mobileMode)
        PlayerIconControl("Subtitles", "CC", onSubtitles, mobileMode)
        if (hasQualityPicker) {
            PlayerIconControl("Quality", "HD", onQuality, mobileMode)
        }
        PlayerIconControl("Info", "ⓘ", onInfo, mobileMode)
        // Next Episode appears only during series playback; outside it, hasNextEpisode is ignored.
        if (isSeriesPlayback) {
            PlayerIconControl("Episodes", "▤", onEpisodes, mobileMode)
            if (hasNextEpisode) {
                PlayerIconControl("Next Episode", "⏭", onNextEpisode, mobileMode)
            }
        }
    }
}

@Composable
private fun PlayerIconControl(
    label: String,
    icon: String,
    onClick: () -> Unit,
    mobileMode: Boolean,
    modifier: Modifier = Modifier
) {
    val colors = LocalIptvColors.current
    // A focused scale of 1 means focus shows only through the accent tint and border, never
    // through resizing.
    TvFocusableBox(
        onClick = onClick,
        modifier = modifier.size(if (mobileMode) 30.dp else 38.dp),
        unfocusedBackground = Color.Transparent,
        focusedBackground = colors.accent.copy(alpha = 0.14f),
        unfocusedBorder = Color.Transparent,
        focusedBorder = colors.accent,
        borderWidth = if (mobileMode) 1.dp else 1.5.dp,
        focusedScale = 1f,
        shape = CircleShape
    ) { focused ->
        Text(
            icon,
            color = if (focused) colors.accent else colors.text,
            fontSize = if (mobileMode) {
                // Only the two-letter glyphs "CC" and "HD" count as longer than one character;
                // every other icon is a single character, so these two alone shrink to fit the
                // circle (9sp inside 30dp on mobile, 11sp inside 38dp otherwise).
                if (icon.length > 1) 9.sp else 14.sp
            } else if (icon.length > 1) 11.sp else 18.sp,
            fontWeight = FontWeight.Black,
            maxLines = 1
        )
    }
}
