package com.cyravio.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.model.PlaylistStatus
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.LocalIptvColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
private fun ActionButton(
    label: String,
    onClick: () -> Unit,
    requester: FocusRequester?,
    mobileMode: Boolean,
    destructive: Boolean = false,
    small: Boolean = false
) {
    val c = LocalIptvColors.current
    // Mobile mode is checked first, so small mobile buttons get 34dp.
    val height = when {
        mobileMode && small -> 34.dp
        mobileMode -> 40.dp
        small -> 44.dp
        else -> 50.dp
    }
    val base = Modifier.fillMaxWidth().height(height)
    // Only buttons given a requester can be focused programmatically.
    val modifier = if (requester == null) base else base.focusRequester(requester)
    TvFocusableBox(
        onClick = onClick,
        modifier = modifier,
        background = if (destructive) Color(0xFF321B20) else c.panelAlt,
        focusedBackground = if (destructive) Color(0xFF4A242B) else c.selectedTile,
        border = if (destructive) Color(0xFF6B343C) else c.border,
        focusedBorder = if (destructive) Color(0xFFE57373) else c.accent,
        focusedScale = 1f,
        shape = RoundedCornerShape(8.dp)
    ) { _ ->
        Text(
            label,
            color = Color.White,
            fontSize = if (mobileMode) 11.sp else 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

// Status label and color for a playlist; a past expiry date counts as expired even if the status says otherwise.
private fun playlistDisplayState(playlist: Playlist): PlaylistDisplayState {
    // Whole seconds, to compare against expiresAtEpochSeconds; an expiry equal to now already
    // counts as expired.
    val now = System.currentTimeMillis() / 1000L
    // Zero or negative expiry is treated as none, so such a playlist shows as unlimited rather
    // than expired.
    val expiry = playlist.expiresAtEpochSeconds?.takeIf { it > 0L }
    val expiredByDate = expiry != null && expiry <= now
    // Order matters: INVALID and INACTIVE win over a past date, and a past date overrides ACTIVE.
    return when {
        playlist.status == PlaylistStatus.INVALID -> PlaylistDisplayState("INVALID", Color(0xFFFF7373))
        playlist.status == PlaylistStatus.INACTIVE -> PlaylistDisplayState("INACTIVE", Color(0xFFFF7373))
        playlist.status == PlaylistStatus.EXPIRED || expiredByDate -> PlaylistDisplayState("EXPIRED", Color(0xFFFF7373))
        playlist.status == PlaylistStatus.ACTIVE && expiry != null -> PlaylistDisplayState("VALID UNTIL ${formatDate(expiry)}", Color(0xFF66E59A))
        playlist.status == PlaylistStatus.ACTIVE -> PlaylistDisplayState("VALID • UNLIMITED", Color(0xFF66E59A))
        else -> PlaylistDisplayState("CHECK REQUIRED", Color(0xFFFFD166))
    }
}

/**
 * Seconds are scaled to milliseconds for Date; the day uses the default time zone, so it can
 * differ near midnight.
 */
private fun formatDate(epochSeconds: Long): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(epochSeconds * 1000L))
