package com.cyravio.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.MagicBrandGold

// Compact-aware home card: an icon, a title and a subtitle inside a focusable box.
@Composable
private fun HomeMiniCard(
    icon: String,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    disabled: Boolean,
    compact: Boolean,
    modifier: Modifier = Modifier
) {
    // Every size below switches on compact together; keep the pairs consistent.
    val c = LocalIptvColors.current
    // The height is fixed (54 dp compact, 86 dp otherwise), so content never resizes the card.
    // enabled is the inverse of disabled, and focusedScale 1f leaves focus shown by colour and the
    // gold border.
    TvFocusableBox(
        onClick = onClick,
        modifier = modifier.height(if (compact) 54.dp else 86.dp),
        enabled = !disabled,
        normalColor = c.tile,
        focusedColor = c.selectedTile,
        normalBorder = c.separator,
        focusedBorder = MagicBrandGold,
        focusedScale = 1f,
        shape = RoundedCornerShape(if (compact) 9.dp else 12.dp)
    ) { _ ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (compact) 8.dp else 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                icon,
                color = c.accent,
                fontSize = if (compact) 18.sp else 28.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.width(if (compact) 7.dp else 12.dp))
            // weight(1f) gives the text column only the width left after the icon and spacer, so a
            // long title or subtitle is cut with an ellipsis instead of overflowing the box.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Title and subtitle are each held to one line so both fit the fixed height.
                Text(
                    title,
                    color = c.text,
                    fontSize = if (compact) 10.sp else 15.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    subtitle,
                    color = c.secondaryText,
                    fontSize = if (compact) 7.sp else 11.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
