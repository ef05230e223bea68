package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.magicBrandGold

// Lays out the header, the feature tiles, the utility tiles, the status bar, the message
// and the loading indicator.
@Composable
private fun SmartersHomeLayout(
    playlist: Playlist,
    now: Long,
    loading: Boolean,
    refreshing: Boolean,
    message: String?,
    compact: Boolean,
    veryCompact: Boolean,
    ultraCompact: Boolean,
    maxWidth: Dp,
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

    // veryCompact is checked before compact, so it wins when both are set. ultraCompact is not
    // checked here, so it gets whichever of these branches its other flags select. Example: 1280dp
    // gives 1152dp, and 1800dp is capped at 1500dp.
    val contentMaxWidth = when {
        veryCompact -> maxWidth * 0.90f
        compact -> maxWidth * 0.91f
        else -> if (maxWidth > 1700.dp) 1500.dp else maxWidth * 0.90f
    }

    // Horizontal padding is applied inside the fixed width, so it reduces the tiles' usable width
    // rather than adding to it.
    val contentPadding = when {
        veryCompact -> 5.dp
        compact -> 8.dp
        else -> 12.dp
    }

    // ultraCompact is checked first here and in the height values below, so the smallest value
    // wins when several flags are set.
    val verticalPadding = when {
        ultraCompact -> 8.dp
        veryCompact -> 11.dp
        compact -> 16.dp
        else -> 24.dp
    }

    val featureHeight = when {
        ultraCompact -> 74.dp
        veryCompact -> 86.dp
        compact -> 104.dp
        else -> 205.dp
    }

    val utilityHeight = when {
        ultraCompact -> 34.dp
        veryCompact -> 39.dp
        compact -> 46.dp
        else -> 64.dp
    }

    // Padding comes after verticalScroll, so it scrolls with the content instead of staying as a
    // fixed inset. A fixed width keeps the layout from stretching past contentMaxWidth.
    Column(
        modifier = Modifier
            .width(contentMaxWidth)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = contentPadding, vertical = verticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SmartersHomeHeader(now, playlist, compact, veryCompact)
        Spacer(Modifier.height(if (ultraCompact) 8.dp else if (veryCompact) 11.dp else if (compact) 15.dp else 25.dp))

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(if (veryCompact) 8.dp else if (compact) 11.dp else 18.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The focusRequester on each feature tile lets the caller move focus to a specific
            // tile.
            SmartersFeatureTile(
                title = "LIVE TV",
                overlayColor = Color(0xFF2E6EB8),
                height = featureHeight,
                onClick = onLive,
                disabled = loading || refreshing,
                compact = compact,
                veryCompact = veryCompact,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(liveFocus)
            )
            SmartersFeatureTile(
                title = "MOVIES",
                overlayColor = Color(0xFF5E579F),
                height = featureHeight,
                onClick = onMovies,
                disabled = loading || refreshing,
                compact = compact,
                veryCompact = veryCompact,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(moviesFocus)
            )
            SmartersFeatureTile(
                title = "SERIES",
                overlayColor = Color(0xFF2B7771),
                height = featureHeight,
                onClick = onSeries,
                disabled = loading || refreshing,
                compact = compact,
                veryCompact = veryCompact,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(seriesFocus)
            )
        }

        Spacer(Modifier.height(if (ultraCompact) 8.dp else if (veryCompact) 10.dp else if (compact) 14.dp else 19.dp))

        // Weights are 1, 1.25, 1 and 0.78, for a total of 4.03. CHANGE PLAYLIST gets about 31% of
        // the width left after spacing, and EXIT gets about 19%.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(if (veryCompact) 7.dp else if (compact) 9.dp else 13.dp),
            verticalAlignment = Alignment.Top
        ) {
            HomeUtilityTile(
                title = "SETTINGS",
                onClick = onSettings,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(1f)
            )
            HomeUtilityTile(
                title = "CHANGE PLAYLIST",
                onClick = onChangePlaylist,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(1.25f)
            )
            // The refresh state appears only in this title, because the spinner below is shown
            // only for loading.
            HomeUtilityTile(
                title = if (refreshing) "REFRESHING..." else "REFRESH",
                onClick = onRefresh,
                disabled = loading || refreshing,
                height = utilityHeight,
                compact = compact,
                modifier = Modifier.weight(1f)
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

        Spacer(Modifier.height(if (ultraCompact) 8.dp else if (veryCompact) 10.dp else if (compact) 14.dp else 20.dp))
        PlaylistStatusBar(playlist, compact, veryCompact)

        // A null or blank message adds no box or spacer. Any message is also hidden during a
        // refresh.
        if (!message.isNullOrBlank() && !refreshing) {
            Spacer(Modifier.height(if (compact) 6.dp else 10.dp))
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .background(colors.panelAlt, RoundedCornerShape(10.dp))
                    .padding(
                        horizontal = if (compact) 12.dp else 18.dp,
                        vertical = if (compact) 5.dp else 8.dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    message,
                    color = colors.accent,
                    fontSize = if (compact) 10.sp else 13.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // The spinner is placed last and centered, so showing it only adds height below the
        // message.
        if (loading) {
            Spacer(Modifier.height(if (compact) 5.dp else 9.dp))
            CircularProgressIndicator(
                modifier = Modifier
                    .size(if (compact) 19.dp else 25.dp)
                    .align(Alignment.CenterHorizontally),
                color = magicBrandGold,
                strokeWidth = if (compact) 2.dp else 3.dp
            )
        }
    }
}
