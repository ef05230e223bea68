package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.theme.LocalIptvColors

// Home screen grid: a large live tile beside stacked movie and series tiles,
// a row of utility tiles, the playlist status bar, an optional message and a
// loading indicator.
@Composable
private fun HomeLayoutTwo(
    playlist: Playlist,
    now: Long,
    loading: Boolean,
    refreshing: Boolean,
    message: String?,
    compact: Boolean,
    veryCompact: Boolean,
    maxWidth: androidx.compose.ui.unit.Dp,
    maxHeight: androidx.compose.ui.unit.Dp,
    liveFocus: FocusRequester,
    moviesFocus: FocusRequester,
    seriesFocus: FocusRequester,
    onLive: () -> Unit,
    onMovies: () -> Unit,
    onSeries: () -> Unit,
    onSettings: () -> Unit,
    onChangePlaylist: () -> Unit,
    onRefresh: () -> Unit,
    onExit: () -> Unit
) {
    val colors = LocalIptvColors.current
    val spacing = if (compact) 8.dp else 14.dp
    // Width and height are fractions of the given bounds, leaving a margin around the grid.
    // Compact mode uses larger fractions to keep more usable room.
    val contentWidth = if (compact) maxWidth * 0.91f else maxWidth * 0.87f
    val featureHeight = when {
        veryCompact -> 116.dp
        compact -> 148.dp
        else -> 260.dp
    }
    val utilityHeight = when {
        veryCompact -> 34.dp
        compact -> 44.dp
        else -> 66.dp
    }
    val contentHeight = if (compact) maxHeight * 0.94f else maxHeight * 0.90f

    // The column has a fixed height, so content taller than it scrolls instead of being clipped.
    // Padding comes after verticalScroll, so it scrolls with the content.
    Column(
        modifier = Modifier
            .width(contentWidth)
            .height(contentHeight)
            .verticalScroll(rememberScrollState())
            .padding(vertical = if (compact) 10.dp else 22.dp),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start
    ) {
        HomeHeader(now = now, playlist = playlist, compact = compact, veryCompact = veryCompact)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top
        ) {
            // Every tile is disabled while loading or refreshing, so nothing can navigate away or
            // start a second refresh until the playlist settles.
            HomeFeatureTile(
                title = "LIVE TV",
                subtitle = "Watch live channels",
                height = featureHeight,
                onClick = onLive,
                disabled = loading || refreshing,
                compact = compact,
                veryCompact = veryCompact,
                modifier = Modifier
                    .weight(1.45f)
                    .focusRequester(liveFocus)
            )

            Column(
                modifier = Modifier.weight(1.00f),
                verticalArrangement = Arrangement.spacedBy(spacing),
                horizontalAlignment = Alignment.Start
            ) {
                // Halving what is left after one gap makes the two stacked tiles plus the gap
                // between them as tall as the live tile. For example, 260dp minus 14dp leaves
                // 246dp, so each tile is 123dp; in compact mode 148dp minus 8dp gives 70dp each.
                val smallFeatureHeight = (featureHeight - spacing) / 2

                HomeFeatureTile(
                    title = "MOVIES",
                    subtitle = "Browse your movie library",
                    height = smallFeatureHeight,
                    onClick = onMovies,
                    disabled = loading || refreshing,
                    compact = compact,
                    veryCompact = veryCompact,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(moviesFocus)
                )

                HomeFeatureTile(
                    title = "SERIES",
                    subtitle = "Seasons and episodes",
                    height = smallFeatureHeight,
                    onClick = onSeries,
                    disabled = loading || refreshing,
                    compact = compact,
                    veryCompact = veryCompact,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(seriesFocus)
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top
        ) {
            HomeUtilityTile(
                title = "SETTINGS",
                onClick = onSettings,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(1.00f)
            )

            HomeUtilityTile(
                title = "CHANGE PLAYLIST",
                onClick = onChangePlaylist,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(1.25f)
            )

            HomeUtilityTile(
                title = if (refreshing) "REFRESHING..." else "REFRESH",
                onClick = onRefresh,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(1.00f)
            )

            HomeUtilityTile(
                title = "EXIT",
                onClick = onExit,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(0.78f)
            )
        }

        PlaylistStatusBar(playlist = playlist, compact = compact, veryCompact = veryCompact)

        // While refreshing, the message is hidden and the refresh tile's label shows the progress
        // instead. Blank or null messages never render.
        if (!message.isNullOrBlank() && !refreshing) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .background(colors.panelAlt, RoundedCornerShape(10.dp))
                    .padding(horizontal = if (compact) 12.dp else 18.dp, vertical = if (compact) 6.dp else 9.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = message,
                    color = colors.accent,
                    fontSize = if (compact) 11.sp else 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }

        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(if (compact) 20.dp else 26.dp)
                    .align(Alignment.CenterHorizontally),
                color = colors.accent,
                strokeWidth = if (compact) 2.dp else 4.dp
            )
        }
    }
}
