/*
 * Hosts the whole app in one Compose tree: it collects AppViewModel state, chooses a screen from
 * state.screen, and wires each screen's callbacks back into the view model. A single live player
 * is shared by the content screens and the player screen, and an effect stops it whenever neither
 * a live list nor live playback is showing. On TV devices the density is scaled so layouts fit a
 * fixed reference canvas, and the font scale is multiplied by the user's chosen font size. Each
 * screen decides how the system back press is handled.
 */
package com.cyravio.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.ui.components.rememberSharedLivePlayer
import com.cyravio.app.ui.screens.AddPlaylistScreen
import com.cyravio.app.ui.screens.ChangePlaylistScreen
import com.cyravio.app.ui.screens.ContentScreen
import com.cyravio.app.ui.screens.DeviceTypeScreen
import com.cyravio.app.ui.screens.HomeScreen
import com.cyravio.app.ui.screens.MovieDetailsScreen
import com.cyravio.app.ui.screens.PlayerScreen
import com.cyravio.app.ui.screens.SeriesDetailsScreen
import com.cyravio.app.ui.screens.SettingsScreen
import com.cyravio.app.ui.screens.StartupScreen
import com.cyravio.app.ui.theme.IptvTheme

class MainActivity : ComponentActivity() {
    /**
     * Obtained through viewModels(), so the instance is scoped to the activity and its state,
     * including the back stack and playback, outlives configuration changes.
     */
    private val viewModel: AppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Recomposes on every emitted state; collection pauses while the lifecycle is below
            // STARTED.
            val state by viewModel.state.collectAsStateWithLifecycle()
            // Created at the setContent level so ContentScreen and PlayerScreen receive the same
            // player instance, letting a live preview carry on into full live playback.
            val livePlayer = rememberSharedLivePlayer()
            // Keyed on screen and playback liveness, so it reruns on every screen change. For
            // example, LIVE to PLAYER with a live stream keeps the player running, while LIVE to
            // SETTINGS stops it.
            LaunchedEffect(state.screen, state.playback?.isLive) {
                // The shared player is only kept running for live previews and live playback.
                val liveInUse = state.screen == AppScreen.LIVE ||
                    (state.screen == AppScreen.PLAYER && state.playback?.isLive == true)
                // Also runs on first composition, for example at STARTUP, so stop may be called
                // when nothing is playing.
                if (!liveInUse) livePlayer.stop()
            }
            IptvTheme(state.themeMode) {
                val baseDensity = LocalDensity.current
                val configuration = LocalConfiguration.current
                // Worked example on TV: a 1920x1080 dp screen gives max(2, 2) = 2, so every dp is
                // drawn twice as large and the layout sees a 960x540 dp canvas. A 640x360 dp
                // screen gives 0.667, which is raised to 0.8. A null deviceType falls into the
                // else branch and scales by 1, even though several screens below treat null as TV.
                val tvCanvasScale = if (state.deviceType == AppDeviceType.TV) {
                    maxOf(
                        configuration.screenWidthDp / TvReferenceWidthDp,
                        configuration.screenHeightDp / TvReferenceHeightDp,
                    ).coerceIn(TvMinCanvasScale, TvMaxCanvasScale)
                } else {
                    1f
                }
                // Text size in pixels is density times fontScale, so sp text grows by both the
                // canvas scale and the chosen font size. For example, a canvas scale of 2 with a
                // font scale of 1.2 gives text 2.4 times its base size.
                val appDensity = Density(
                    density = baseDensity.density * tvCanvasScale,
                    fontScale = baseDensity.fontScale * state.fontSize.scale,
                )
                // Every composable under this provider measures dp and sp with appDensity instead
                // of the system density.
                CompositionLocalProvider(LocalDensity provides appDensity) {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background,
                        contentColor = MaterialTheme.colorScheme.onBackground,
                    ) {
                    when (state.screen) {
                        AppScreen.STARTUP -> {
                            // The empty handler consumes back presses, so startup cannot be
                            // dismissed with the back key.
                            BackHandler {}
                            StartupScreen(
                                loading = state.loading,
                                message = state.message,
                                onRetry = viewModel::retryStartup,
                            )
                        }
                        AppScreen.DEVICE_TYPE -> {
                            // Back is consumed here as well, so a device type must be chosen
                            // before the app continues.
                            BackHandler {}
                            DeviceTypeScreen(onSelect = viewModel::setDeviceType)
                        }

                        AppScreen.ADD_PLAYLIST -> {
                            // With an empty back stack, for example when adding the first
                            // playlist, back is consumed but does nothing; onCancel receives null
                            // in that case too.
                            BackHandler { if (state.backStack.isNotEmpty()) viewModel.navigateBack() }
                            AddPlaylistScreen(
                                count = state.playlists.size,
                                loading = state.loading,
                                message = state.message,
                                initialPlaylist = state.editingPlaylist,
                                onSave = viewModel::savePlaylist,
                                onCancel = if (state.backStack.isNotEmpty()) viewModel::navigateBack else null,
                                onManagePlaylists = if (state.playlists.isNotEmpty()) viewModel::openChangePlaylist else null,
                                deviceType = state.deviceType ?: AppDeviceType.TV,
                            )
                        }

                        AppScreen.CHANGE_PLAYLIST -> {
                            // Same rule as the add screen: back only navigates when there is
                            // somewhere to return to, and onBack receives null otherwise.
                            BackHandler { if (state.backStack.isNotEmpty()) viewModel.navigateBack() }
                            ChangePlaylistScreen(
                                playlists = state.playlists,
                                currentPlaylistId = state.currentPlaylist?.id,
                                preferredFocusId = state.changePlaylistFocusId,
                                loading = state.loading,
                                message = state.message,
                                onSelect = viewModel::selectPlaylist,
                                onAdd = viewModel::openAdd,
                                onDelete = viewModel::deletePlaylist,
                                onEdit = viewModel::openEditPlaylist,
                                onReorder = viewModel::reorderPlaylists,
                                onBack = if (state.backStack.isNotEmpty()) viewModel::navigateBack else null,
                                deviceType = state.deviceType,
                                deviceMacAddress = state.deviceMacAddress,
                                deviceKey = state.deviceKey,
                            )
                        }

                        // HOME registers no BackHandler, so back falls through to the activity's
                        // default handling. Exit is also available explicitly through onConfirmExit.
                        AppScreen.HOME -> HomeScreen(
                            playlist = state.currentPlaylist,
                            loading = state.loading,
                            refreshing = state.homeRefreshing,
                            message = state.message,
                            onLive = viewModel::openLive,
                            onMovies = viewModel::openMovies,
                            onSeries = viewModel::openSeries,
                            onSettings = viewModel::openSettings,
                            onChangePlaylist = viewModel::openChangePlaylist,
                            onRefresh = viewModel::refreshCurrent,
                            onConfirmExit = { finish() },
                            preferredFocusSection = state.homeFocusSection,
                            deviceType = state.deviceType ?: AppDeviceType.TV,
                            layoutMode = state.homeLayout,
                        )

                        // All three sections render through ContentScreen, and state.content
                        // carries which section's data is shown.
                        AppScreen.LIVE, AppScreen.MOVIES, AppScreen.SERIES -> {
                            // While a category is being moved, the first back press cancels the
                            // move instead of leaving the screen.
                            BackHandler {
                                if (state.content.movingCategoryId != null) viewModel.cancelCategoryMove()
                                else viewModel.navigateBack()
                            }
                            ContentScreen(
                                state = state.content,
                                livePreview = state.livePreview,
                                livePlayer = livePlayer,
                                message = state.message,
                                deviceType = state.deviceType ?: AppDeviceType.TV,
                                onSelectCategory = viewModel::selectCategory,
                                onOpenItem = viewModel::openItem,
                                onToggleFavorite = viewModel::toggleFavorite,
                                onToggleLocked = viewModel::toggleLocked,
                                onVerifyPin = viewModel::verifyParentalPin,
                                onSearch = viewModel::updateSearch,
                                onStartMove = viewModel::startCategoryMove,
                                onMove = viewModel::moveCategory,
                                onConfirmMove = viewModel::confirmCategoryMove,
                                onCancelMove = viewModel::cancelCategoryMove,
                                onEnsureCategoryCount = viewModel::ensureCategoryCount,
                                onLoadMore = viewModel::loadMoreContent,
                                onRefresh = viewModel::refreshCurrent,
                                onCategoryViewport = viewModel::updateLiveCategoryViewport,
                                onItemViewport = viewModel::updateLiveItemViewport,
                                onFocusItem = viewModel::focusLiveItem,
                            )
                        }

                        AppScreen.MOVIE_DETAILS -> {
                            // Back always pops the back stack here, without the empty-stack check
                            // used on the playlist screens.
                            BackHandler { viewModel.navigateBack() }
                            MovieDetailsScreen(
                                state = state.movieDetails,
                                message = state.message,
                                onWatch = viewModel::playMovie,
                                onBack = viewModel::navigateBack,
                                deviceType = state.deviceType ?: AppDeviceType.TV,
                            )
                        }

                        AppScreen.SERIES_DETAILS -> {
                            BackHandler { viewModel.navigateBack() }
                            SeriesDetailsScreen(
                                state = state.seriesDetails,
                                message = state.message,
                                onSeason = viewModel::selectSeason,
                                onEpisode = viewModel::playEpisode,
                            )
                        }

                        AppScreen.PLAYER -> {
                            // Read into a local val so the null check smart-casts for the rest of
                            // the branch.
                            val playback = state.playback
                            if (playback == null) {
                                // Keyed on Unit, so it runs once each time this branch enters
                                // composition and sends the user home instead of showing an empty
                                // player.
                                LaunchedEffect(Unit) { viewModel.goHome() }
                            } else {
                                val episodes = state.seriesDetails.episodes
                                // Matches the playing content against the loaded series episodes;
                                // the result is -1 when the content is not among them, for example
                                // during a movie or live stream.
                                val currentEpisodeIndex = episodes.indexOfFirst { it.id == playback.contentId }
                                // Example with 5 episodes: lastIndex is 4 and the range is 0..3,
                                // so index 3 has a next episode while index 4 (the last) and -1 do
                                // not. Playback must also have been started from SERIES_DETAILS,
                                // so episodes opened from elsewhere never offer a next one.
                                val hasNextEpisode = playback.returnScreen == AppScreen.SERIES_DETAILS &&
                                    currentEpisodeIndex in 0 until state.seriesDetails.episodes.lastIndex
                                // PLAYER registers no BackHandler here; back leaving the player is
                                // left to PlayerScreen through onBack.
                                PlayerScreen(
                                    state = playback,
                                    livePlayer = livePlayer,
                                    deviceType = state.deviceType,
                                    onBack = viewModel::navigateBack,
                                    onPreviousLive = viewModel::previousLiveChannel,
                                    onNextLive = viewModel::nextLiveChannel,
                                    hasNextEpisode = hasNextEpisode,
                                    onNextEpisode = viewModel::playNextEpisode,
                                )
                            }
                        }

                        // Device type can be changed here as well, which changes the canvas scale
                        // computed above on the next recomposition.
                        AppScreen.SETTINGS -> {
                            BackHandler { viewModel.navigateBack() }
                            SettingsScreen(
                                message = state.message,
                                themeMode = state.themeMode,
                                onSetTheme = viewModel::setTheme,
                                fontSize = state.fontSize,
                                onSetFontSize = viewModel::setFontSize,
                                onClearCache = viewModel::clearCache,
                                onSetLayout = viewModel::setHomeLayout,
                                deviceType = state.deviceType ?: AppDeviceType.TV,
                                onSetDeviceType = viewModel::setDeviceType,
                                currentLayout = state.homeLayout,
                                onChangeParentalPin = viewModel::changeParentalPin,
                                onShowAbout = viewModel::showAbout,
                            )
                        }
                    }
                }
            }
            }
        }
    }
}

/**
 * The TV reference canvas is 960x540 dp, a 16:9 frame. The scale is the larger of the two
 * screen-to-reference ratios, so the layout never sees more than 960 dp of width or 540 dp of
 * height unless the minimum clamp applies.
 */
private const val TvReferenceWidthDp = 960f
private const val TvReferenceHeightDp = 540f
/**
 * The clamp bounds the TV scale. Scales below 0.8 are raised to it, and screens up to 2400x1350 dp
 * scale proportionally before the 2.5 ceiling is reached.
 */
private const val TvMinCanvasScale = 0.8f
private const val TvMaxCanvasScale = 2.5f
