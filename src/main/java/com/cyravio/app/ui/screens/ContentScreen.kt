package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import com.cyravio.app.ContentUiState
import com.cyravio.app.PlaybackUiState
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvCategory
import com.cyravio.app.data.content.IptvItem
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.ui.theme.LocalIptvColors

/**
 * Browse screen for LIVE, MOVIES and SERIES: categories, items, live preview, search, favourites,
 * parental lock and category moves. For now it shows only the section title.
 */
@Composable
fun ContentScreen(
    state: ContentUiState,
    livePreview: PlaybackUiState?,
    livePlayer: ExoPlayer,
    message: String?,
    deviceType: AppDeviceType,
    onSelectCategory: (IptvCategory) -> Unit,
    onOpenItem: (IptvItem) -> Unit,
    onToggleFavorite: (IptvItem) -> Unit,
    onToggleLocked: (IptvItem) -> Unit,
    onVerifyPin: (String) -> Boolean,
    onSearch: (String) -> Unit,
    onStartMove: (IptvCategory) -> Unit,
    onMove: (Int) -> Unit,
    onConfirmMove: () -> Unit,
    onCancelMove: () -> Unit,
    onEnsureCategoryCount: (IptvCategory) -> Unit,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit,
    onCategoryViewport: (Int, Int) -> Unit,
    onItemViewport: (Int, Int) -> Unit,
    onFocusItem: (String) -> Unit
) {
    val colors = LocalIptvColors.current
    Box(Modifier.fillMaxSize().background(colors.background), contentAlignment = Alignment.Center) {
        Text(
            when (state.section) {
                ContentSection.LIVE -> "LIVE TV"
                ContentSection.MOVIES -> "MOVIES"
                ContentSection.SERIES -> "SERIES"
                null -> ""
            },
            color = colors.text,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
