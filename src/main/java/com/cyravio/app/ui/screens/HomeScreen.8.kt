package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.AppThemeMode
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.LocalIptvThemeMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Status row sized by two flags: compact shrinks fonts, corners and padding, while veryCompact
 * only trims the vertical padding further.
 */
@Composable
private fun PlaylistStatusBar(playlist: Playlist?, compact: Boolean, veryCompact: Boolean) {
    val colors = LocalIptvColors.current
    val themeMode = LocalIptvThemeMode.current
    val flat = themeMode == AppThemeMode.MAGIC_FLAT
    // Expiry is shown as a date only when the playlist has a positive expiry timestamp
    val expiry = playlist?.expiresAtEpochSeconds?.takeIf { it > 0 }
        ?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(it * 1000)) }
        ?: "Unlimited"
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.panel, RoundedCornerShape(if (compact) 8.dp else 10.dp))
            .padding(horizontal = if (compact) 10.dp else 20.dp, vertical = if (veryCompact) 5.dp else if (compact) 7.dp else 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("Playlist", color = colors.secondaryText, fontSize = if (compact) 8.sp else 11.sp, maxLines = 1)
        Spacer(Modifier.width(if (compact) 5.dp else 9.dp))
        // weight(1f) gives the name all leftover width, so a long name ellipsizes and the expiry
        // block stays pinned at the right end.
        Text(playlist?.name ?: "—", modifier = Modifier.weight(1f), color = colors.text, fontSize = if (compact) 10.sp else 14.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text("Expires", color = colors.secondaryText, fontSize = if (compact) 8.sp else 11.sp, maxLines = 1)
        Spacer(Modifier.width(if (compact) 5.dp else 9.dp))
        // Seconds are multiplied by 1000 because Date takes milliseconds, and the date is
        // formatted in the device's default time zone.
        Text(expiry, color = colors.accent, fontSize = if (compact) 10.sp else 14.sp, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}

/**
 * Tile sized by the caller's height; disabled is passed through as enabled = false.
 */
@Composable
private fun SmartersFeatureTile(title: String, overlayColor: Color, height: Dp, onClick: () -> Unit, disabled: Boolean, compact: Boolean, veryCompact: Boolean, modifier: Modifier = Modifier) {
    val colors = LocalIptvColors.current
    // focusedScale 1f and transparent borders keep the tile's size and edge fixed on focus. The
    // focus cue is only the 0.88 alpha container plus the accent tint below.
    TvFocusableBox(
        onClick = onClick,
        modifier = modifier.height(height),
        enabled = !disabled,
        containerColor = overlayColor,
        focusedContainerColor = overlayColor.copy(alpha = 0.88f),
        borderColor = Color.Transparent,
        focusedBorderColor = Color.Transparent,
        focusedScale = 1f,
        shape = RoundedCornerShape(if (compact) 8.dp else 10.dp)
    ) { focused ->
        val colors = LocalIptvColors.current
        // Clipping to the container's corner radius keeps the focus tint inside the rounded shape.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(if (compact) 8.dp else 10.dp))
                .background(if (focused) colors.accent.copy(alpha = 0.22f) else Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            // At most two uppercased lines. veryCompact changes only the font size, and line
            // height follows compact alone.
            Text(
                title.uppercase(),
                color = colors.text,
                fontWeight = FontWeight.Black,
                fontSize = if (veryCompact) 12.sp else if (compact) 17.sp else 24.sp,
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                lineHeight = if (compact) 14.sp else 26.sp,
                modifier = Modifier.padding(horizontal = if (compact) 4.dp else 8.dp)
            )
        }
    }
}
