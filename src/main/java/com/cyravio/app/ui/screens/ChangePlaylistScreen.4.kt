package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.theme.IptvColors

// Content of one playlist card in the change-playlist list: the icon tile,
// the name and state label, and the "current" badge shown for the active playlist.
@Composable
private fun PlaylistFlatCardContent(
    compact: Boolean,
    current: Boolean,
    colors: IptvColors,
    playlist: Playlist,
    displayState: PlaylistDisplayState,
    focused: Boolean
) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(if (compact) 14.dp else 18.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier
                    .size(if (compact) 34.dp else 42.dp)
                    .background(colors.selectedTile, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text("▣", color = colors.accent, fontSize = if (compact) 16.sp else 20.sp)
            }
            Spacer(Modifier.width(if (compact) 10.dp else 13.dp))
            // The weight gives the text column only the width left after the icon tile and spacer,
            // so a long name is bounded and can ellipsize or scroll instead of pushing the row
            // wider.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                // Ellipsis applies only while unfocused. When focused, the marquee scrolls the
                // whole name (Int.MAX_VALUE repeats, so it keeps going while focus lasts), and
                // clipping avoids cutting it short with an ellipsis.
                Text(
                    text = playlist.name,
                    color = colors.text,
                    fontSize = if (compact) 15.sp else 20.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1,
                    overflow = if (focused) TextOverflow.Clip else TextOverflow.Ellipsis,
                    // Scroll the full name while the card has focus
                    modifier = if (focused) Modifier.basicMarquee(Int.MAX_VALUE) else Modifier
                )
                Spacer(Modifier.height(3.dp))
                Text(displayState.label, color = displayState.color, fontSize = if (compact) 9.sp else 11.sp, maxLines = 1)
            }
        }
        // The outer column fills the card and is top-arranged, so this weighted spacer pushes the
        // badge to the bottom edge. Without a badge, the space is simply left empty.
        Spacer(Modifier.weight(1f))
        // The badge appears only for the active playlist.
        if (current) {
            Box(
                Modifier
                    .background(Color(0xFF09372F), RoundedCornerShape(20.dp))
                    .padding(horizontal = if (compact) 9.dp else 12.dp, vertical = if (compact) 4.dp else 5.dp),
                contentAlignment = Alignment.TopStart
            ) { Text("✓  CURRENT", color = Color(0xFF4CF0C7), fontSize = if (compact) 8.sp else 10.sp, fontWeight = FontWeight.Bold) }
        }
    }
}
