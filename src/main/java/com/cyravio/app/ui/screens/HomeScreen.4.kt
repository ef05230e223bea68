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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.theme.LocalIptvColors

// Lays out the home screen body: the header, the feature tiles, the utility tiles,
// the status bar, an optional message and the loading indicator.
@Composable
private fun HomeLayoutThree(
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
    // Branches are checked from the smallest layout flag down, so when several flags are true the
    // smallest one wins. The 1460dp cap applies only to non-compact layouts. At 1700dp the 0.86
    // factor gives about 1462dp, so above that threshold the width stays near 1460dp instead of
    // growing to 1548dp at 1800dp.
    val contentWidth = when {
        ultraCompact -> maxWidth * 0.86f
        veryCompact -> maxWidth * 0.86f
        compact -> maxWidth * 0.88f
        maxWidth > 1700.dp -> 1460.dp
        else -> maxWidth * 0.86f
    }
    val horizontalPadding = when {
        veryCompact -> 6.dp
        compact -> 8.dp
        else -> 12.dp
    }
    val verticalPadding = when {
        ultraCompact -> 12.dp
        veryCompact -> 16.dp
        compact -> 22.dp
        else -> 38.dp
    }
    val featureHeight = when {
        ultraCompact -> 76.dp
        veryCompact -> 88.dp
        compact -> 104.dp
        else -> 215.dp
    }
    val utilityHeight = when {
        ultraCompact -> 36.dp
        veryCompact -> 42.dp
        compact -> 48.dp
        else -> 70.dp
    }
    val featureGap = when {
        veryCompact -> 10.dp
        compact -> 13.dp
        else -> 18.dp
    }
    val utilityGap = when {
        veryCompact -> 8.dp
        compact -> 10.dp
        else -> 14.dp
    }
    // The fixed layout heights can exceed short screens, so the column scrolls. Padding comes
    // after width, so it sits inside contentWidth rather than adding to it.
    Column(modifier = Modifier.width(contentWidth).verticalScroll(rememberScrollState()).padding(horizontal = horizontalPadding, vertical = verticalPadding), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        HomeHeader(now, playlist, compact, veryCompact = veryCompact)
        Spacer(Modifier.height(when { ultraCompact -> 12.dp; veryCompact -> 16.dp; compact -> 22.dp; else -> 42.dp }))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(featureGap), verticalAlignment = Alignment.Top) {
            // Every tile gets the same loading || refreshing flag, so all tiles change state
            // together while either is in progress.
            HomeFeatureTile("LIVE TV", "Watch live channels", featureHeight, onLive, loading || refreshing, compact = compact, veryCompact = veryCompact, modifier = Modifier.weight(1f).focusRequester(liveFocus))
            HomeFeatureTile("MOVIES", "Browse your movie library", featureHeight, onMovies, loading || refreshing, compact = compact, veryCompact = veryCompact, modifier = Modifier.weight(1f).focusRequester(moviesFocus))
            HomeFeatureTile("SERIES", "Seasons and episodes", featureHeight, onSeries, loading || refreshing, compact = compact, veryCompact = veryCompact, modifier = Modifier.weight(1f).focusRequester(seriesFocus))
        }
        Spacer(Modifier.height(when { ultraCompact -> 10.dp; veryCompact -> 14.dp; compact -> 18.dp; else -> 24.dp }))
        // The weights 1 : 1.25 : 1 : 0.78 sum to 4.03. After the gaps, CHANGE PLAYLIST gets about
        // 31% of the row and EXIT about 19%, which leaves room for the longer label.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(utilityGap), verticalAlignment = Alignment.Top) {
            HomeUtilityTile("SETTINGS", onSettings, loading || refreshing, utilityHeight, compact = compact, modifier = Modifier.weight(1f))
            HomeUtilityTile("CHANGE PLAYLIST", onChangePlaylist, loading || refreshing, utilityHeight, compact = compact, modifier = Modifier.weight(1.25f))
            // A refresh shows only through this label, because the spinner below appears for
            // loading alone.
            HomeUtilityTile(if (refreshing) "REFRESHING..." else "REFRESH", onRefresh, loading || refreshing, utilityHeight, compact = compact, modifier = Modifier.weight(1f))
            HomeUtilityTile("EXIT", onExit, loading || refreshing, utilityHeight, compact = compact, modifier = Modifier.weight(0.78f))
        }
        Spacer(Modifier.height(when { ultraCompact -> 10.dp; veryCompact -> 14.dp; compact -> 18.dp; else -> 28.dp }))
        PlaylistStatusBar(playlist, compact, veryCompact)
        // Null or blank messages show nothing, and any message is hidden while a refresh runs.
        if (!message.isNullOrBlank() && !refreshing) {
            Spacer(Modifier.height(if (compact) 7.dp else 14.dp))
            // The message is capped at two lines with an ellipsis, so a long message cannot push
            // the layout down without limit.
            Box(modifier = Modifier.align(Alignment.CenterHorizontally).background(colors.panelAlt, RoundedCornerShape(10.dp)).padding(horizontal = if (compact) 12.dp else 18.dp, vertical = if (compact) 6.dp else 9.dp), contentAlignment = Alignment.TopStart) { Text(text = message, color = colors.accent, fontSize = if (compact) 11.sp else 14.sp, overflow = TextOverflow.Ellipsis, maxLines = 2) }
        }
        if (loading) {
            Spacer(Modifier.height(if (compact) 6.dp else 12.dp))
            CircularProgressIndicator(modifier = Modifier.size(if (compact) 20.dp else 26.dp).align(Alignment.CenterHorizontally), color = colors.accent, strokeWidth = if (compact) 2.dp else 4.dp)
        }
    }
}
