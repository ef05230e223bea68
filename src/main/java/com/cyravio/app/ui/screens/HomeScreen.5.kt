package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.MagicBrandGold
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The hero card shown at the top of the home screen.
 * It draws the current time, the playlist name, a title and subtitle, and a watch button.
 */
@Composable
private fun HomeHeroCard(playlist: Playlist?, now: Long, compact: Boolean, title: String, subtitle: String, onPrimary: () -> Unit, primaryEnabled: Boolean) {
    val colors = LocalIptvColors.current
    // Keyed on now so the string is rebuilt only when the time changes. Locale.US keeps the AM/PM
    // marker in English on any device, and "hh" gives a 12-hour clock, so 13:05 shows as "01:05
    // PM".
    val time = remember(now) { SimpleDateFormat("hh:mm a", Locale.US).format(Date(now)) }
    val gradient = Brush.horizontalGradient(listOf(colors.panelAlt, colors.selectedTile, colors.backgroundAlt))
    // Background and border use the same corner radius so the outline follows the filled shape in
    // both compact and full sizes.
    Row(
        Modifier
            .fillMaxWidth()
            .background(gradient, RoundedCornerShape(if (compact) 14.dp else 20.dp))
            .border(1.5.dp, colors.border, RoundedCornerShape(if (compact) 14.dp else 20.dp))
            .padding(if (compact) 12.dp else 22.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes this column take whatever width the clock column leaves. Long titles
        // then ellipsize instead of pushing the clock out of the row.
        Column(
            Modifier.weight(1f)
        ) {
            Text(
                title,
                color = colors.text,
                fontSize = if (compact) 18.sp else 32.sp,
                fontWeight = FontWeight.Black,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(if (compact) 3.dp else 7.dp))
            Text(
                subtitle,
                color = colors.secondaryText,
                fontSize = if (compact) 10.sp else 15.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(if (compact) 8.dp else 14.dp))
            TvFocusableBox(
                onClick = onPrimary,
                modifier = Modifier
                    .width(if (compact) 120.dp else 180.dp)
                    .height(if (compact) 36.dp else 52.dp),
                enabled = primaryEnabled,
                containerColor = MagicBrandGold,
                focusedContainerColor = colors.accent,
                borderColor = MagicBrandGold,
                focusedBorderColor = Color.White,
                focusedScale = 1f,
                shape = RoundedCornerShape(if (compact) 8.dp else 10.dp)
            ) {
                // The label colour is fixed rather than taken from the theme, so it stays dark on
                // the gold button.
                Text(
                    "\u25b6  WATCH LIVE",
                    color = Color(0xFF111111),
                    fontSize = if (compact) 10.sp else 14.sp,
                    fontWeight = FontWeight.Black
                )
            }
        }
        Column(
            Modifier,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                time,
                color = colors.text,
                fontSize = if (compact) 18.sp else 30.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(4.dp))
            // A null playlist shows the placeholder text. This is limited to one line with no
            // ellipsis, so long names are cut off.
            Text(
                playlist?.name ?: "No playlist",
                color = MagicBrandGold,
                fontSize = if (compact) 10.sp else 15.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
        }
    }
}
