package com.cyravio.app.ui.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.AppThemeMode
import com.cyravio.app.ui.theme.IptvColors
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.LocalIptvThemeMode
import com.cyravio.app.ui.theme.magicBrandGold

/**
 * Content of the large feature tile: a circular icon, the title and, unless
 * very compact, a one-line subtitle.
 */
@Composable
private fun homeFeatureTileLambda0(
    veryCompact: Boolean,
    compact: Boolean,
    smartersStyle: Boolean,
    colors: IptvColors,
    title: String,
    subtitle: String,
    focused: Boolean
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // veryCompact is tested before compact, so it wins when both are set: 31, 38 or 78 dp.
        val iconBoxSize = when {
            veryCompact -> 31.dp
            compact -> 38.dp
            else -> 78.dp
        }
        val iconColor = if (focused) colors.text else colors.secondaryText
        val borderWidth = if (compact) 1.5.dp else 2.dp
        // Gold is used only when the tile is focused and smartersStyle is set; an unfocused icon
        // always has the secondary text colour, whatever the style.
        val iconBorder = if (focused && smartersStyle) magicBrandGold else if (focused) colors.accent else colors.secondaryText
        Box(
            modifier = Modifier.size(iconBoxSize)
                .border(borderWidth, iconBorder, RoundedCornerShape(50.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The glyph is picked by exact title match, so any other title, including a different
            // case or wording, gets the third glyph.
            Text(
                text = when (title) {
                    "LIVE TV" -> "▣"
                    "MOVIES" -> "▶"
                    else -> "▤"
                },
                color = iconColor,
                fontSize = when {
                    veryCompact -> 13.sp
                    compact -> 16.sp
                    else -> 31.sp
                },
                fontWeight = FontWeight.Bold
            )
        }
        // Gaps depend only on compact, so veryCompact without compact keeps the full 18 dp gap
        // under a 31 dp icon.
        Spacer(Modifier.height(if (compact) 5.dp else 18.dp))
        Text(
            text = title,
            color = colors.text,
            fontSize = when {
                veryCompact -> 11.sp
                compact -> 14.sp
                else -> 25.sp
            },
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // Only veryCompact drops the subtitle; compact keeps it at 8 sp.
        if (!veryCompact) {
            Spacer(Modifier.height(if (compact) 2.dp else 7.dp))
            Text(
                text = subtitle,
                color = colors.secondaryText,
                fontSize = if (compact) 8.sp else 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/** Small utility tile built on a focusable TV surface. */
@Composable
private fun HomeUtilityTile(
    title: String,
    onClick: () -> Unit,
    disabled: Boolean,
    height: Dp,
    compact: Boolean,
    modifier: Modifier = Modifier
) {
    val colors = LocalIptvColors.current
    val flatSurfaces = LocalIptvThemeMode.current == AppThemeMode.MAGIC_FLAT
    // Both border colours are transparent, so focus shows only through the container colour, and
    // disabledAlpha of 1 keeps a disabled tile fully opaque.
    TvFocusableBox(
        onClick = onClick,
        enabled = !disabled,
        containerColor = colors.tile,
        focusedContainerColor = colors.focusedTile,
        normalBorderColor = Color.Transparent,
        focusedBorderColor = Color.Transparent,
        borderWidth = if (compact) 1.35.dp else 1.75.dp,
        disabledAlpha = 1f,
        shape = RoundedCornerShape(if (compact) 9.dp else 10.dp),
        modifier = modifier.height(height)
    ) { focused ->
        homeUtilityTileLambda0(title, compact, colors, focused)
    }
}
