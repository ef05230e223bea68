package com.cyravio.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.MagicBrandGold

@Composable
private fun HomeRailButton(
    icon: String,
    label: String,
    onClick: () -> Unit,
    disabled: Boolean,
    compact: Boolean,
    modifier: Modifier = Modifier
) {
    val colors = LocalIptvColors.current
    // This spacer is emitted before the box, not inside it, so it adds a 3 dp (compact) or 6 dp
    // gap above each button in the parent layout.
    Spacer(Modifier.height(if (compact) 3.dp else 6.dp))
    // The "Home" entry is always drawn as the selected one.
    TvFocusableBox(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(if (compact) 30.dp else 48.dp),
        enabled = !disabled,
        unfocusedBackground = if (label == "Home") colors.selectedTile else colors.tile,
        focusedBackground = colors.focusedTile,
        unfocusedBorder = if (label == "Home") MagicBrandGold else Color.Transparent,
        focusedBorder = MagicBrandGold,
        focusedBorderWidth = 1f,
        shape = RoundedCornerShape(if (compact) 7.dp else 9.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = if (compact) 7.dp else 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Home icon is gold to match its border.
            Text(icon, color = if (label == "Home") MagicBrandGold else colors.accent, fontSize = if (compact) 13.sp else 18.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.width(if (compact) 6.dp else 10.dp))
            // One line with ellipsis keeps long labels from breaking the fixed 30 or 48 dp height.
            Text(label, color = colors.text, fontSize = if (compact) 9.sp else 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Highlighting depends on the label being exactly "Home", so any other label text is never drawn
 * as selected.
 */
@Composable
private fun HomeTopNav(
    icon: String,
    label: String,
    onClick: () -> Unit,
    disabled: Boolean,
    compact: Boolean,
    modifier: Modifier = Modifier
) {
    val colors = LocalIptvColors.current
    // Non-Home entries have a transparent background until focused, unlike the tiled rail buttons.
    TvFocusableBox(
        onClick = onClick,
        modifier = modifier
            .width(if (compact) 68.dp else 104.dp)
            .height(if (compact) 30.dp else 44.dp),
        enabled = !disabled,
        unfocusedBackground = if (label == "Home") colors.selectedTile else Color.Transparent,
        focusedBackground = colors.focusedTile,
        unfocusedBorder = if (label == "Home") MagicBrandGold else Color.Transparent,
        focusedBorder = MagicBrandGold,
        focusedBorderWidth = 1f,
        shape = RoundedCornerShape(8.dp)
    ) {
        // Only maxLines limits this text, with no ellipsis, inside a fixed 68 or 104 dp width.
        Text(
            "$icon  $label",
            color = colors.text,
            fontSize = if (compact) 8.sp else 13.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1
        )
    }
}
