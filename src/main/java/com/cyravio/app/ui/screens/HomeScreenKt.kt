package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.theme.IptvColors

// Content of the home screen's constraint box: the main layout sized by the viewport,
// a refresh overlay at the bottom and the exit confirmation dialog.
@Composable
private fun BoxWithConstraintsScope.HomeScreenContent(
    deviceType: AppDeviceType,
    colors: IptvColors,
    refreshing: Boolean,
    onConfirmExit: () -> Unit,
    playlist: Playlist,
    loading: Boolean,
    message: String?,
    liveFocus: FocusRequester,
    moviesFocus: FocusRequester,
    seriesFocus: FocusRequester,
    onLive: () -> Unit,
    onMovies: () -> Unit,
    onSeries: () -> Unit,
    onSettings: () -> Unit,
    onChangePlaylist: () -> Unit,
    onRefresh: () -> Unit,
    now: MutableState<Long>,
    showExitDialog: MutableState<Boolean>
) {
    val mobileMode = deviceType == AppDeviceType.MOBILE
    // Mobile devices always use the compact layout; otherwise it is chosen by viewport size. An
    // 800×600 dp tablet is compact (800 < 900) but not very compact (800 ≥ 760 and 600 ≥ 390).
    val compactLayout = mobileMode || maxWidth < 900.dp || maxHeight < 520.dp
    // Unlike compact, this depends only on the viewport, so a large mobile screen can be compact
    // without being very compact.
    val veryCompactLayout = maxWidth < 760.dp || maxHeight < 390.dp
    // Only height matters here, so a short but wide window still counts as ultra-compact.
    val ultraCompactLayout = maxHeight < 330.dp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(0.dp)
            .background(Brush.horizontalGradient(listOf(Color.Transparent, colors.accent, Color.Transparent)))
            .align(Alignment.TopCenter)
    )

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Reading now.value here means each clock update recomposes this scope and passes a plain
        // Long down.
        SmartersHomeLayout(
            playlist = playlist,
            now = now.value,
            loading = loading,
            refreshing = refreshing,
            message = message,
            compact = compactLayout,
            veryCompact = veryCompactLayout,
            ultraCompact = ultraCompactLayout,
            maxWidth = maxWidth,
            liveFocus = liveFocus,
            moviesFocus = moviesFocus,
            seriesFocus = seriesFocus,
            onLive = onLive,
            onMovies = onMovies,
            onSeries = onSeries,
            onSettings = onSettings,
            onChangePlaylist = onChangePlaylist,
            onRefresh = onRefresh,
            onExitRequest = remember { { showExitDialog.value = true } }
        )
    }

    // Placed after the main layout so the overlay draws above it.
    if (refreshing) {
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = if (compactLayout) 10.dp else 18.dp)
                .background(colors.panel, RoundedCornerShape(12.dp))
                .padding(horizontal = if (compactLayout) 14.dp else 20.dp, vertical = if (compactLayout) 8.dp else 11.dp),
            horizontalArrangement = Arrangement.spacedBy(if (compactLayout) 9.dp else 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(if (compactLayout) 17.dp else 21.dp),
                color = colors.accent,
                strokeWidth = 2.dp
            )
            // A null or blank message falls back to the default text.
            Text(
                message?.takeIf { it.isNotBlank() } ?: "Updating content...",
                color = colors.text,
                fontSize = if (compactLayout) 11.sp else 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
    if (showExitDialog.value) {
        ExitConfirmDialog(
            compact = compactLayout,
            mobileMode = deviceType == AppDeviceType.MOBILE,
            maxDialogWidth = maxWidth,
            onNo = remember { { showExitDialog.value = false } },
            onYes = remember(onConfirmExit) {
                {
                    // The dialog is hidden before the exit callback runs.
                    showExitDialog.value = false
                    onConfirmExit()
                }
            }
        )
    }
}
