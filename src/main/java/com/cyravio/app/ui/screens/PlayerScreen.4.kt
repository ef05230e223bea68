package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.cyravio.app.PlaybackUiState
import com.cyravio.app.ui.theme.LocalIptvColors

// Live channel information bar: draws the channel logo, title, quality, number and category in a row.
@Composable
private fun LiveChannelInfoBar(
    state: PlaybackUiState,
    quality: String,
    mobileMode: Boolean = false,
    modifier: Modifier = Modifier
) {
    val colors = LocalIptvColors.current
    val isTablet = LocalConfiguration.current.screenWidthDp >= 800
    // Three size tiers: mobileMode always wins, even on a screen of 800dp or wider; the larger
    // layout needs both a non-mobile mode and a wide screen.
    val shouldUseLargerLayout = !mobileMode && isTablet
    val border = if (mobileMode) 8.dp else 10.dp
    val logoSize = if (mobileMode) 46.dp else if (shouldUseLargerLayout) 80.dp else 68.dp
    val titleSize = if (mobileMode) 14.sp else if (shouldUseLargerLayout) 24.sp else 20.sp
    val metaSize = if (mobileMode) 10.sp else if (shouldUseLargerLayout) 15.sp else 13.sp
    val borderWidth = if (mobileMode) 1.dp else 1.5.dp
    val horizontalPadding = if (mobileMode) 12.dp else if (shouldUseLargerLayout) 18.dp else 14.dp
    val verticalPadding = if (mobileMode) 9.dp else if (shouldUseLargerLayout) 18.dp else 15.dp
    val panelShape = RoundedCornerShape(border)
    // Background and border come before padding, so the padding sits inside the rounded border.
    Row(
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.72f), panelShape)
            .border(borderWidth, colors.border, panelShape)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The logo box keeps its fixed size even when no image is drawn, so the text column starts
        // at the same place for every channel.
        Box(
            modifier = Modifier
                .size(logoSize)
                .background(Color.Black.copy(alpha = 0.28f), RoundedCornerShape(5.dp)),
            contentAlignment = Alignment.Center
        ) {
            // A null or blank logo URL draws no image and leaves only the dark box.
            state.logoUrl?.takeIf { it.isNotBlank() }?.let {
                AsyncImage(
                    model = it,
                    contentDescription = state.title,
                    modifier = Modifier.fillMaxSize().padding(if (mobileMode) 4.dp else 6.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
        Spacer(Modifier.width(if (mobileMode) 10.dp else 16.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title takes the space left over and ellipsizes, so a long name never pushes
                // the quality label out of the row.
                Text(
                    text = state.title,
                    modifier = Modifier.weight(1f),
                    color = colors.text,
                    fontSize = titleSize,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.width(if (mobileMode) 8.dp else 14.dp))
                // A blank quality string shows "AUTO".
                Text(
                    text = quality.ifBlank { "AUTO" },
                    color = colors.accent,
                    fontSize = metaSize,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(if (mobileMode) 5.dp else 8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null channel number shows "LIVE" instead of "CH n".
                Text(
                    text = state.channelNumber?.let { "CH $it" } ?: "LIVE",
                    color = colors.accent,
                    fontSize = metaSize,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.width(if (mobileMode) 10.dp else 16.dp))
                Text("•", color = colors.border, fontSize = metaSize)
                Spacer(Modifier.width(if (mobileMode) 10.dp else 16.dp))
                // Only a null category falls back to "Live"; an empty name shows as empty text.
                Text(
                    text = state.categoryName ?: "Live",
                    color = colors.secondaryText,
                    fontSize = metaSize,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
