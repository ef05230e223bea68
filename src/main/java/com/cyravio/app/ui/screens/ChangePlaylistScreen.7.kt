package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.ui.theme.LocalIptvColors

// Draws an icon tile beside a label and a value.
@Composable
private fun IdentityRow(icon: String, label: String, value: String, compact: Boolean) {
    val c = LocalIptvColors.current
    // Every size in this row follows the compact flag, so compact mode shrinks the tile from 48 to
    // 38 dp along with the text and the gap.
    val tile = if (compact) 38.dp else 48.dp
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Titik ikon
        Box(
            Modifier.size(tile).background(c.selectedTile, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                icon, color = c.accent,
                fontSize = if (compact) 16.sp else 20.sp, fontWeight = FontWeight.Bold,
            )
        }
        // The gap also narrows in compact mode, from 14 to 10 dp.
        Spacer(Modifier.width(if (compact) 10.dp else 14.dp))
        Column {
            Text(label, color = c.accent, fontSize = if (compact) 10.sp else 13.sp)
            Spacer(Modifier.height(2.dp))
            // maxLines = 1 keeps a long value on a single line, so it never wraps and adds height
            // to the row.
            Text(
                value, color = c.text,
                fontSize = if (compact) 14.sp else 19.sp,
                fontWeight = FontWeight.Bold, maxLines = 1,
            )
        }
    }
}
