package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyravio.app.data.content.ContentRepository
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvItem
import com.cyravio.app.data.content.MovieDetails
import com.cyravio.app.data.content.PlaybackUrlFactory
import com.cyravio.app.data.content.SeriesEpisode
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.repository.PlaylistRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = PlaylistRepository(application)
    private val contentRepository = ContentRepository(application)
    private val _state = MutableStateFlow(AppUiState())
    val state: StateFlow<AppUiState> = _state.asStateFlow()
    private var movieDetailsLoadJob: Job? = null
    private var movieRequestGeneration: Long = 0
    private var seriesDetailsLoadJob: Job? = null
    private var seriesRequestGeneration: Long = 0
    /**
     * Without a current playlist nothing happens, and the screen does not change.
     */
    private fun openMovieDetails(item: IptvItem) {
        val playlist = _state.value.currentPlaylist ?: return

        // Cancelling alone is not enough, because a load that has already returned could still
        // write its result. The generation bump below covers that case.
        movieDetailsLoadJob?.cancel()
        // Results from an older request are dropped.
        movieRequestGeneration += 1
        val requestGeneration = movieRequestGeneration

        // The screen switches at once, with details built from the list item, before the network
        // load starts.
        _state.update { current ->
            current.copy(
                screen = AppScreen.MOVIE_DETAILS,
                message = null,
                backStack = current.backStack + current.screen,
                movieDetails = current.movieDetails.copy(
                    movie = item,
                    details = MovieDetails(item),
                    loading = true
                )
            )
        }

        movieDetailsLoadJob = viewModelScope.launch {
            val result = contentRepository.movieDetails(playlist, item)
            // Both conditions gate the success path: a newer open or a close since launch bumps
            // the generation and drops this result.
            if (result.isSuccess && requestGeneration == movieRequestGeneration) {
                val details = result.getOrNull() as MovieDetails
                // The checks are repeated inside the update, so a result is applied only if this
                // is still the newest request and the same movie is still on screen. Otherwise the
                // state is returned unchanged.
                _state.update { current ->
                    if (requestGeneration != movieRequestGeneration ||
                        current.screen != AppScreen.MOVIE_DETAILS ||
                        current.movieDetails.movie?.id != item.id
                    ) {
                        current
                    } else {
                        current.copy(
                            movieDetails = current.movieDetails.copy(
                                details = details,
                                loading = false
                            )
                        )
                    }
                }
            }
            // On failure the placeholder built from the list item is kept, so the screen still
            // shows the item and playMovie can still start it.
            result.exceptionOrNull()?.let {
                if (requestGeneration == movieRequestGeneration) {
                    _state.update { current ->
                        if (current.screen != AppScreen.MOVIE_DETAILS ||
                            current.movieDetails.movie?.id != item.id
                        ) {
                            return@update current
                        }
                        current.copy(
                            movieDetails = current.movieDetails.copy(
                                details = MovieDetails(item),
                                loading = false
                            ),
                            message = "Movie details are not available from this server."
                        )
                    }
                }
            }
        }
    }

    fun playMovie() {
        val snapshot = _state.value
        val playlist = snapshot.currentPlaylist ?: return
        val item = snapshot.movieDetails.movie ?: return
        recordRecent(ContentSection.MOVIES, playlist, item)
        recordContinue(ContentSection.MOVIES, playlist, item)
        val generated = PlaybackUrlFactory.movie(
            playlist,
            item.id,
            item.containerExtension
        )
        // A direct source from the server wins. The generated URL becomes the fallback only when
        // it differs, so the player never retries the same URL.
        val primary = item.directSource ?: generated
        startPlayback(
            url = primary,
            fallbackUrl = generated.takeIf { it != primary },
            title = item.name,
            isLive = false,
            returnScreen = AppScreen.MOVIE_DETAILS,
            contentId = item.id,
            logoUrl = snapshot.movieDetails.details?.posterUrl ?: item.iconUrl
        )
    }

    private fun openSeriesDetails(item: IptvItem) {
        val playlist = _state.value.currentPlaylist ?: return

        seriesDetailsLoadJob?.cancel()
        seriesRequestGeneration += 1
        val requestGeneration = seriesRequestGeneration

        _state.update { current ->
            current.copy(
                screen = AppScreen.SERIES_DETAILS,
                message = null,
                backStack = current.backStack + current.screen,
                seriesDetails = SeriesDetailsUiState(
                    series = item,
                    loading = true
                )
            )
        }

        seriesDetailsLoadJob = viewModelScope.launch {
            val result = contentRepository.seriesEpisodes(playlist, item.id)
            // A success that arrives after a newer open or a close is ignored entirely.
            if (result.isSuccess && requestGeneration == seriesRequestGeneration) {
                val episodes = result.getOrNull() as List<SeriesEpisode>
                // Picks the lowest season number. For seasons [3, 1, 3, 2] this selects 1. It is
                // null when the server returns no episodes.
                val selectedSeason = episodes.map { it.season }.distinct().sorted().firstOrNull()
                _state.update { current ->
                    if (requestGeneration != seriesRequestGeneration ||
                        current.screen != AppScreen.SERIES_DETAILS ||
                        current.seriesDetails.series?.id != item.id
                    ) {
                        current
                    } else {
                        current.copy(
                            seriesDetails = current.seriesDetails.copy(
                                episodes = episodes,
                                selectedSeason = selectedSeason,
                                loading = false
                            ),
                            message = if (episodes.isEmpty()) "No episodes returned by the server." else null
                        )
                    }
                }
            }
            result.exceptionOrNull()?.let {
                if (requestGeneration == seriesRequestGeneration) {
                    // On failure the episodes set when the screen opened are kept, and only
                    // loading and the message change.
                    _state.update { current ->
                        if (requestGeneration != seriesRequestGeneration ||
                            current.screen != AppScreen.SERIES_DETAILS ||
                            current.seriesDetails.series?.id != item.id
                        ) {
                            return@update current
                        }
                        current.copy(
                            seriesDetails = current.seriesDetails.copy(loading = false),
                            message = "Unable to load series episodes."
                        )
                    }
                }
            }
        }
    }

    fun selectSeason(season: Int) {
        _state.update { it.copy(seriesDetails = it.seriesDetails.copy(selectedSeason = season)) }
    }

    fun playEpisode(episode: SeriesEpisode) {
        val playlist = _state.value.currentPlaylist ?: return
        // The series may be null. In that case the title uses "Series" and nothing is recorded.
        val series = _state.value.seriesDetails.series
        series?.let {
            recordRecent(ContentSection.SERIES, playlist, it)
            recordContinue(ContentSection.SERIES, playlist, it)
        }
        val seriesName = series?.name ?: "Series"
        val generated = PlaybackUrlFactory.seriesEpisode(
            playlist,
            episode.id,
            episode.containerExtension
        )
        val primary = episode.directSource ?: generated
        startPlayback(
            url = primary,
            fallbackUrl = generated.takeIf { it != primary },
            title = "$seriesName • ${episode.title}",
            isLive = false,
            returnScreen = AppScreen.SERIES_DETAILS,
            contentId = episode.id,
            logoUrl = episode.iconUrl ?: series?.iconUrl
        )
    }

    fun playNextEpisode() {
        val snapshot = _state.value
        // Only applies while the player was opened from series details. After this check, playback
        // is known to be non-null.
        if (snapshot.screen != AppScreen.PLAYER || snapshot.playback?.returnScreen != AppScreen.SERIES_DETAILS) return
        val currentId = snapshot.playback.contentId ?: return
        val episodes = snapshot.seriesDetails.episodes
        // If the current id is not in the list, indexOfFirst gives -1, so the next index is 0 and
        // the first episode plays. List order is used, not season order.
        val currentIndex = episodes.indexOfFirst { it.id == currentId }
        // After the last episode there is no next one, and playback is left as it is.
        val next = episodes.getOrNull(currentIndex + 1) ?: return
        val playlist = snapshot.currentPlaylist ?: return
        val series = snapshot.seriesDetails.series
        val generated = PlaybackUrlFactory.seriesEpisode(
            playlist,
            next.id,
            next.containerExtension
        )
        val primary = next.directSource ?: generated
        // Only the playback changes. The screen stays PLAYER and nothing is pushed to the back
        // stack, so closing still returns to series details. Unlike playEpisode, this does not
        // record recent or continue entries.
        _state.update { current ->
            current.copy(
                message = null,
                playback = PlaybackUiState(
                    url = primary,
                    fallbackUrl = generated.takeIf { it != primary },
                    title = "${series?.name ?: "Series"} • ${next.title}",
                    isLive = false,
                    returnScreen = AppScreen.SERIES_DETAILS,
                    contentId = next.id,
                    logoUrl = next.iconUrl ?: series?.iconUrl,
                    playlistId = playlist.id
                )
            )
        }
    }

    private fun startPlayback(
        url: String,
        title: String,
        isLive: Boolean,
        returnScreen: AppScreen,
        fallbackUrl: String? = null,
        contentId: String? = null,
        logoUrl: String? = null
    ) {
        // The current screen is pushed onto the back stack before switching to the player.
        _state.update { current ->
            current.copy(
                screen = AppScreen.PLAYER,
                message = null,
                backStack = current.backStack + current.screen,
                playback = PlaybackUiState(
                    url = url,
                    fallbackUrl = fallbackUrl,
                    title = title,
                    isLive = isLive,
                    returnScreen = returnScreen,
                    contentId = contentId,
                    logoUrl = logoUrl,
                    playlistId = current.currentPlaylist?.id
                )
            )
        }
    }

    fun closePlayer() {
        // Returns to the screen recorded when playback started, or HOME if there is no playback.
        val returnScreen = _state.value.playback?.returnScreen ?: AppScreen.HOME
        _state.update { it.copy(screen = returnScreen, message = null, playback = null) }
    }

    fun closeSeriesDetails() {
        seriesDetailsLoadJob?.cancel()
        seriesDetailsLoadJob = null
        // Bumping the generation makes a load that finishes after closing drop its result, even if
        // the cancel came too late.
        seriesRequestGeneration += 1
        _state.update {
            it.copy(
                screen = AppScreen.SERIES,
                message = null,
                seriesDetails = SeriesDetailsUiState()
            )
        }
    }
}
