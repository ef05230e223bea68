package com.cyravio.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.AppThemeMode
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.LocalIptvThemeMode
import com.cyravio.app.ui.theme.magicBrandGold

// Content of a Smarters-style feature tile: a glyph, the title and a short description
// picked from the title.
@Composable
private fun SmartersFeatureTileContent(
    title: String,
    compact: Boolean,
    veryCompact: Boolean
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(if (compact) 14.dp else 24.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the exact strings "LIVE TV" and "MOVIES" get their own glyph. Any other title,
        // including an empty one, shows the series glyph.
        val icon = when (title) {
            "LIVE TV" -> "▣"
            "MOVIES" -> "▶"
            else -> "▤"
        }
        // veryCompact is checked before compact, so it wins even when compact is false.
        Text(
            text = icon,
            color = Color.White,
            fontSize = if (veryCompact) 19.sp else if (compact) 25.sp else 42.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(if (compact) 6.dp else 12.dp))
        Text(
            text = title,
            color = Color.White,
            fontSize = if (veryCompact) 12.sp else if (compact) 16.sp else 24.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
        // At the smallest size the description is dropped so the tile shows only the glyph and
        // title.
        if (!veryCompact) {
            Spacer(Modifier.height(2.dp))
            // Uses the same fallback as the glyph: an unrecognised title is described as a series
            // library.
            Text(
                text = when (title) {
                    "LIVE TV" -> "Live channels"
                    "MOVIES" -> "Movie library"
                    else -> "Series library"
                },
                color = Color.White.copy(alpha = 0.78f),
                fontSize = if (compact) 9.sp else 12.sp,
                maxLines = 1
            )
        }
    }
}

// ── Home feature tiles ────────────────────────────────────────────────────────

@Composable
private fun HomeFeatureTile(
    title: String,
    subtitle: String,
    height: Dp,
    onClick: () -> Unit,
    disabled: Boolean,
    compact: Boolean,
    veryCompact: Boolean,
    modifier: Modifier = Modifier
) {
    val c = LocalIptvColors.current
    val smartersHome = LocalIptvThemeMode.current == AppThemeMode.MAGIC_FLAT
    // Pair of (base colour, focused colour) for the tile.
    val gradient = if (smartersHome) {
        // Titles match exactly and case-sensitively. Any other title keeps the theme's own tile
        // colours, even in the flat theme.
        when (title) {
            "MOVIES"  -> listOf(Color(0xFFB62C51), Color(0xFFE44766))
            "SERIES"  -> listOf(Color(0xFF6332A8), Color(0xFF8952DC))
            "LIVE TV" -> listOf(Color(0xFF1068D9), Color(0xFF2487FF))
            else -> listOf(c.tile, c.selectedTile)
        }
    } else {
        listOf(c.tile, c.selectedTile)
    }
    // Every list built above has exactly two entries, so first() is the base colour and last() is
    // the focused colour.
    TvFocusableBox(
        onClick = onClick,
        enabled = !disabled,
        baseColor = gradient.first(),
        focusedColor = gradient.last(),
        borderColor = if (smartersHome) Color(0xFF6C5896) else c.border,
        glowColor = if (smartersHome) magicBrandGold else c.accent,
        modifier = modifier.height(height),
        scaleFactor = 1.0f,
        shape = RoundedCornerShape(if (compact) 10.dp else 12.dp),
        elevation = if (compact) 1.5.dp else 2.dp
    ) { focused ->
        Column(
            modifier = Modifier.fillMaxSize().padding(if (compact) 14.dp else 24.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // Off the flat theme, an unfocused title uses the accent colour. It turns white once
            // focused.
            Text(
                text = title,
                color = if (smartersHome || focused) Color.White else c.accent,
                fontSize = if (veryCompact) 12.sp else if (compact) 16.sp else 24.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
            // veryCompact hides the subtitle, leaving only the title.
            if (!veryCompact) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = subtitle,
                    color = Color.White.copy(alpha = 0.78f),
                    fontSize = if (compact) 9.sp else 12.sp,
                    maxLines = 1
                )
            }
        }
    }
}
