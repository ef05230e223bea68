/*
 * Gathers the whole app's UI state into one immutable data class. Its defaults describe a first
 * launch: loading is on, the screen is STARTUP, there are no playlists, the back stack is empty
 * and no device type is chosen.
 */
package com.cyravio.app

import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.data.local.AppFontSize
import com.cyravio.app.data.local.HomeLayoutMode
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.theme.AppThemeMode

/**
 * As a data class, it gets equality and copy from every constructor field, so copy can change a
 * few fields and keep the rest. Both playback and livePreview hold a PlaybackUiState, and each may
 * be null.
 */
data class AppUiState(
    val loading: Boolean = true,
    val homeRefreshing: Boolean = false,
    val playlists: List<Playlist> = emptyList(),
    val currentPlaylist: Playlist? = null,
    val editingPlaylist: Playlist? = null,
    val screen: AppScreen = AppScreen.STARTUP,
    val message: String? = null,
    val content: ContentUiState = ContentUiState(),
    val movieDetails: MovieDetailsUiState = MovieDetailsUiState(),
    val seriesDetails: SeriesDetailsUiState = SeriesDetailsUiState(),
    val playback: PlaybackUiState? = null,
    val livePreview: PlaybackUiState? = null,
    val backStack: List<AppScreen> = emptyList(),
    val themeMode: AppThemeMode = AppThemeMode.MAGIC_FLAT,
    val deviceType: AppDeviceType? = null,
    val fontSize: AppFontSize = AppFontSize.EXTRA_LARGE,
    val homeLayout: HomeLayoutMode = HomeLayoutMode.LAYOUT_3,
    val homeFocusSection: ContentSection = ContentSection.LIVE,
    val changePlaylistFocusId: String? = null,
    val deviceMacAddress: String = "",
    val deviceKey: String = "",
)
