package com.cyravio.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.MagicBrandGold
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Header row: brand title, the current time, and the current playlist name.
@Composable
private fun SmartersHomeHeader(
    now: Long,
    playlist: Playlist?,
    compact: Boolean,
    veryCompact: Boolean
) {
    val colors = LocalIptvColors.current
    // Recomputed only when now changes. Locale.US keeps the AM/PM marker in English on any device
    // locale; "hh" is a zero-padded 12-hour clock, so 14:05 shows as "02:05 PM".
    val time = remember(now) { SimpleDateFormat("hh:mm a", Locale.US).format(Date(now)) }
    // veryCompact is checked first, so it wins when both flags are true.
    val headerHeight = if (veryCompact) 42.dp else if (compact) 52.dp else 78.dp

    // The three children each take weight 1f, splitting the row into equal thirds whatever their
    // text length.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Ellipsis keeps the brand title inside its third when the large font does not fit.
        Text(
            text = "MAGIC OTT",
            modifier = Modifier.weight(1f),
            color = MagicBrandGold,
            fontSize = if (veryCompact) 21.sp else if (compact) 27.sp else 42.sp,
            fontWeight = FontWeight.ExtraBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = time,
            modifier = Modifier.weight(1f),
            color = colors.text,
            fontSize = if (veryCompact) 14.sp else if (compact) 18.sp else 30.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The label and spacer follow compact only, so veryCompact alone keeps the full 12sp
            // label.
            Text(
                "CURRENT PLAYLIST",
                color = colors.secondaryText,
                fontSize = if (compact) 8.sp else 12.sp,
                letterSpacing = if (compact) 0.8.sp else 1.3.sp,
                maxLines = 1
            )
            Spacer(Modifier.height(if (compact) 1.dp else 4.dp))
            // A null playlist shows "No playlist".
            Text(
                playlist?.name ?: "No playlist",
                color = colors.text,
                fontSize = if (veryCompact) 10.sp else if (compact) 13.sp else 19.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
