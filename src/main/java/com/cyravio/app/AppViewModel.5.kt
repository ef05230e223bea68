package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyravio.app.data.content.ContentRepository
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.local.PlaylistCacheStateStore
import com.cyravio.app.data.local.ThemeStore
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.theme.AppThemeMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {

    private val _state = MutableStateFlow(AppUiState())

    private val contentRepository = ContentRepository(application)
    private val themeStore = ThemeStore(application)
    private val playlistCacheStateStore = PlaylistCacheStateStore(application)

    // Cache of loaded content lists.
    private val contentCache = object : LinkedHashMap<String, Any>() {}
    private var backgroundCatalogJob: Job? = null

    private suspend fun prepareCatalogSection(
        playlist: Playlist,
        section: ContentSection
    ): Result<PreparedCatalogSection> {
        val categoryResult = contentRepository.categories(playlist, section)
        if (categoryResult.isFailure) {
            return Result.failure(
                categoryResult.exceptionOrNull() ?: IllegalStateException("Unable to load provider categories")
            )
        }
        val categories = categoryResult.getOrDefault(emptyList())
        if (categories.isEmpty()) {
            // With no categories, no snapshot or count is fetched, and only "__all__" is returned,
            // set to 0.
            return Result.success(PreparedCatalogSection(section, categories, mapOf("__all__" to 0)))
        }

        val counts = LinkedHashMap<String, Int>()
        var fullAllCount: Int? = null
        var snapshotError: Throwable? = null
        // A failed snapshot does not fail the section. Its error is kept only as a fallback cause
        // if a per-category count later fails without its own exception.
        contentRepository.contentSnapshot(playlist, section).onSuccess { snapshot ->
            fullAllCount = snapshot.total
            categories.forEach { category ->
                snapshot.byCategory[category.id]?.let { counts[category.id] = it }
            }
        }.onFailure { snapshotError = it }

        // Count sources are tried in order: snapshot entry, then the category's own count, then a
        // separate count request. Any failed request fails the whole section.
        for (category in categories) {
            if (counts.containsKey(category.id)) continue
            category.count?.let { counts[category.id] = it }
            // Skips the request when the category already supplied its count.
            if (counts.containsKey(category.id)) continue
            val countResult = contentRepository.contentCount(
                playlist = playlist,
                type = section,
                categoryId = category.id
            )
            if (countResult.isFailure) {
                return Result.failure(
                    countResult.exceptionOrNull() ?: snapshotError
                        ?: IllegalStateException("Unable to count category ${category.name}")
                )
            }
            counts[category.id] = countResult.getOrThrow()
        }

        // The "all" entry is never smaller than the sum of the visible categories.
        val visibleCategoryTotal = categories.sumOf { counts[it.id] ?: 0 }
        // A snapshot total of 120 with visible categories summing to 130 gives "__all__" 130;
        // without a snapshot it is just the sum.
        counts += "__all__" to (fullAllCount?.let { maxOf(it, visibleCategoryTotal) } ?: visibleCategoryTotal)
        return Result.success(PreparedCatalogSection(section, categories, counts))
    }

    private suspend fun synchronizePlaylistContent(
        playlist: Playlist,
        showStartupPage: Boolean = true
    ): Result<Unit> {
        // Any background refresh is stopped first, so it cannot run refreshCategoryShells
        // alongside this one.
        stopBackgroundCatalogRefresh()
        _state.update {
            it.copy(
                loading = showStartupPage || it.loading,
                playlist = playlist,
                screen = if (showStartupPage) AppScreen.STARTUP else it.screen,
                message = if (showStartupPage) "Loading..." else "Please wait..."
            )
        }
        // Unlike the first entry, a resync marks already cached content stale.
        return refreshCategoryShells(playlist, markCachedContentStale = true)
    }

    private suspend fun prepareFirstPlaylistEntry(playlist: Playlist): Result<Unit> {
        stopBackgroundCatalogRefresh()
        _state.update {
            it.copy(
                loading = true,
                playlist = playlist,
                screen = AppScreen.STARTUP,
                message = "Loading..."
            )
        }
        val result = refreshCategoryShells(playlist, markCachedContentStale = false)
        if (result.isSuccess) {
            // The playlist is marked initialized only after its category shells loaded, so a
            // failed first entry is tried again as a first entry.
            playlistCacheStateStore.markInitialized(playlist.id)
        }
        return result
    }

    private fun stopBackgroundCatalogRefresh() {
        backgroundCatalogJob?.cancel()
        backgroundCatalogJob = null
    }

    private fun startBackgroundCatalogRefresh(
        playlist: Playlist,
        refreshCategories: Boolean = true,
        prefetchFirstCategories: Boolean = false
    ) {
        // The previous job is cancelled before being replaced, so only one background refresh runs
        // at a time.
        backgroundCatalogJob?.cancel()
        backgroundCatalogJob = viewModelScope.launch {
            // Refresh the category shells in the background.
            if (refreshCategories) {
                refreshCategoryShells(
                    playlist = playlist,
                    markCachedContentStale = false
                )
            }
            if (prefetchFirstCategories) {
                // Build the first categories ahead of time.
                warmFirstCategories(playlist)
            }
        }
    }

    private fun showStartupRetry(message: String) {
        _state.update {
            it.copy(
                loading = false,
                screen = AppScreen.STARTUP,
                message = message,
                categories = emptyList()
            )
        }
    }

    fun retryStartup() {
        _state.update {
            it.copy(
                loading = true,
                screen = AppScreen.STARTUP,
                message = null,
                categories = emptyList()
            )
        }
        // Categories and message are reset before startup runs again.
        startup()
    }

    /**
     * Stops pending content work, clears the content cache and sends the user
     * to the playlist picker, resetting the playlist-derived state in a single update.
     */
    private fun redirectInvalidSavedPlaylist(message: String) {
        // Pending work is cancelled before the cache is cleared, so it cannot refill the cache for
        // the dropped playlist.
        cancelContentNetworkWork()
        stopBackgroundCatalogRefresh()
        contentCache.clear()
        _state.update {
            it.copy(
                loading = false,
                playlist = null,
                screen = AppScreen.CHANGE_PLAYLIST,
                message = message,
                content = ContentUiState(),
                selectedCategory = null,
                selectedItem = null,
                categories = emptyList()
            )
        }
    }

    fun setTheme(mode: AppThemeMode) {
        viewModelScope.launch {
            themeStore.setTheme(mode)
        }
    }

    val state: StateFlow<AppUiState> = _state

    companion object
}
