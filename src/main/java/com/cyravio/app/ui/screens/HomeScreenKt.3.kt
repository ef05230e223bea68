package com.cyravio.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.MagicBrandGold
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Header row: brand title, the current time and date, and the current playlist name.
@Composable
private fun HomeHeader(now: Long, playlist: Playlist?, compact: Boolean, veryCompact: Boolean) {
    val colors = LocalIptvColors.current
    // Locale.US keeps the AM/PM marker and the day and month names in English whatever the device
    // locale. "hh" is 12-hour, so 15:05 shows as "03:05 PM". remember(now) formats again only when
    // now changes.
    val time = remember(now) { SimpleDateFormat("hh:mm a", Locale.US).format(Date(now)) }
    val date = remember(now) { SimpleDateFormat("EEE, MMM dd, yyyy", Locale.US).format(Date(now)) }
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The weights 1.05, 0.9 and 1.05 add up to 3.0, so the three columns get 35%, 30% and 35%
        // of the row width.
        Column(modifier = Modifier.weight(1.05f)) {
            // veryCompact is tested before compact, so it wins when both are true.
            Text("MAGIC OTT", color = MagicBrandGold, fontWeight = FontWeight.ExtraBold, fontSize = if (veryCompact) 22.sp else if (compact) 28.sp else 40.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (!veryCompact) Text("TV PLAYER", color = colors.secondaryText, fontWeight = FontWeight.SemiBold, fontSize = if (compact) 8.sp else 12.sp, letterSpacing = if (compact) 1.2.sp else 2.1.sp, maxLines = 1)
        }
        Column(modifier = Modifier.weight(0.9f), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(time, color = colors.text, fontWeight = FontWeight.Bold, fontSize = if (veryCompact) 15.sp else if (compact) 18.sp else 34.sp, maxLines = 1)
            if (!veryCompact) {
                Spacer(Modifier.height(1.dp))
                Text(date, color = colors.secondaryText, fontSize = if (compact) 8.sp else 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        Column(modifier = Modifier.weight(1.05f), horizontalAlignment = Alignment.End) {
            Text("CURRENT PLAYLIST", color = colors.secondaryText, fontSize = if (compact) 8.sp else 10.sp, letterSpacing = if (compact) 0.8.sp else 1.5.sp, maxLines = 1)
            Spacer(Modifier.height(if (compact) 1.dp else 4.dp))
            // A null playlist shows "No playlist".
            Text(playlist?.name ?: "No playlist", color = colors.text, fontWeight = FontWeight.SemiBold, fontSize = if (compact) 13.sp else 18.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
