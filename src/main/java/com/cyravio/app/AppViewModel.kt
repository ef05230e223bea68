/*
 * Drives the app's screens from one StateFlow of AppUiState, built from persisted stores, a
 * playlist repository and a content repository. Startup picks a saved playlist and checks its
 * status and expiry locally. It then opens home straight from the cached catalog, or it
 * revalidates with the server and prepares the category shells first. Opening a section reads
 * categories from the local index, or from the server when the index is empty. A selected
 * category's items come from a five-entry in-memory LRU, the on-disk category cache, the server or
 * the finished content index, in that order. Job handles and generation counters let a newer
 * request cancel or ignore an older one, and state updates re-check the playlist, section and
 * category before they write.
 */
package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyravio.app.data.content.ContentRepository
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvCategory
import com.cyravio.app.data.content.IptvItem
import com.cyravio.app.data.content.MovieDetails
import com.cyravio.app.data.content.PlaybackUrlFactory
import com.cyravio.app.data.content.SeriesEpisode
import com.cyravio.app.data.content.fixedCategories
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.data.local.AppFontSize
import com.cyravio.app.data.local.CategoryOrderStore
import com.cyravio.app.data.local.ContentIndexStore
import com.cyravio.app.data.local.ContentSnapshotStore
import com.cyravio.app.data.local.ContentStateStore
import com.cyravio.app.data.local.DeviceIdentityStore
import com.cyravio.app.data.local.DeviceTypeStore
import com.cyravio.app.data.local.FontSizeStore
import com.cyravio.app.data.local.HomeLayoutMode
import com.cyravio.app.data.local.HomeLayoutStore
import com.cyravio.app.data.local.ParentalPinStore
import com.cyravio.app.data.local.PlaylistCacheStateStore
import com.cyravio.app.data.local.ThemeStore
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.model.PlaylistStatus
import com.cyravio.app.data.network.AuthResult
import com.cyravio.app.data.repository.AddPlaylistResult
import com.cyravio.app.data.repository.PlaylistRepository
import com.cyravio.app.ui.theme.AppThemeMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Builds its stores and repositories from the application context. The job handles, generation
 * counters, stale keys and saved browse positions are plain fields, read and written from
 * coroutines launched on viewModelScope and from the public methods that the UI calls.
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = PlaylistRepository(application)
    private val contentRepository = ContentRepository()
    private val themeStore = ThemeStore(application)
    private val deviceTypeStore = DeviceTypeStore(application)
    private val deviceIdentityStore = DeviceIdentityStore(application)
    private val fontSizeStore = FontSizeStore(application)
    private val homeLayoutStore = HomeLayoutStore(application)
    private val categoryOrderStore = CategoryOrderStore(application)
    private val contentStateStore = ContentStateStore(application)
    private val parentalPinStore = ParentalPinStore(application)
    private val contentIndexStore = ContentIndexStore(application)
    private val contentSnapshotStore = ContentSnapshotStore(application)
    private val playlistCacheStateStore = PlaylistCacheStateStore(application)
    // Cache of loaded content lists.
    private val contentCache = ContentCache()
    /**
     * Loader for the selected category's items. selectCategoryInternal replaces it, and
     * cancelContentNetworkWork cancels it and sets it to null.
     */
    private var contentLoadJob: Job? = null
    /**
     * Raised by each category selection and by cancelContentNetworkWork. A loader captures the
     * value when it starts and drops its result once the field has moved on.
     */
    private var contentRequestGeneration = 0L
    /**
     * How many rows of the all-items page are read from the index. selectCategoryInternal and
     * updateSearch reset it to one page, and loadMoreContent adds a page. For example, Live starts
     * at 60 and reaches 180 after two loadMoreContent calls.
     */
    private var allPageTarget = LIVE_ALL_PAGE_SIZE
    /**
     * Loads a section's category list in openContent. cancelContentNetworkWork cancels it.
     */
    private var categoriesLoadJob: Job? = null
    /**
     * Holds at most one background shell refresh or first-category prefetch, because starting a
     * new one cancels the previous job.
     */
    private var backgroundCatalogJob: Job? = null
    /**
     * Raised by cancelContentNetworkWork. openContent captures it after cancelling, so a category
     * load from an earlier section switch returns without writing.
     */
    private var sectionRequestGeneration = 0L
    /**
     * Raised on opening, closing or leaving series details and by cancelContentNetworkWork.
     * Episode results carrying an older value are discarded.
     */
    private var seriesRequestGeneration = 0L
    /**
     * Episode loader for the series details screen. It is cancelled when those details are
     * replaced or closed.
     */
    private var seriesDetailsLoadJob: Job? = null
    /**
     * Raised when movie details open or when back leaves them, so a late details response for
     * another movie is ignored.
     */
    private var movieRequestGeneration = 0L
    private var movieDetailsLoadJob: Job? = null
    /**
     * In-memory copy of cache keys ("playlistId:SECTION:categoryId") flagged stale. Staleness
     * checks also ask playlistCacheStateStore, which keeps the flags across restarts, and both are
     * updated together.
     */
    private val staleCategoryKeys = mutableSetOf<String>()
    /**
     * Browse positions saved per "playlistId:SECTION" key when a browse screen is left. They are
     * held in memory and restored by openContent.
     */
    private val savedBrowseStates = mutableMapOf<String, LiveBrowseState>()
    /**
     * Single source of UI state. Writes go through update, so each change is applied atomically to
     * the latest value.
     */
    private val _state = MutableStateFlow(AppUiState())
    val state: StateFlow<AppUiState> = _state.asStateFlow()
    /**
     * Starts as the hash of "0000" until the pin store's flow emits. Volatile makes writes from
     * the collector or from changeParentalPin visible to later verifyParentalPin calls.
     */
    @Volatile private var parentalPinHash = ParentalPinStore.hash("0000")

    init {
        // The identity is read synchronously, so the MAC address and device key are in state
        // before any collector below emits.
        val identity = deviceIdentityStore.getOrCreate()
        _state.update { it.copy(deviceMacAddress = identity.macAddress, deviceKey = identity.deviceKey) }
        // Each collector below runs until viewModelScope is cancelled and mirrors one stored
        // preference into state.
        viewModelScope.launch {
            // Copies the saved playlist list into state on every emission. Other fields, including
            // currentPlaylist, are left as they are.
            repository.playlists.collect { playlists ->
                _state.update { old ->
                    old.copy(
                        playlists = playlists,
                        deviceMacAddress = old.deviceMacAddress,
                    )
                }
            }
        }
        viewModelScope.launch {
            themeStore.themeMode.collect { theme ->
                _state.update { it.copy(themeMode = theme) }
            }
        }
        viewModelScope.launch {
            fontSizeStore.fontSize.collect { fontSize ->
                _state.update { it.copy(fontSize = fontSize) }
            }
        }
        // Keeps the PIN hash in a field rather than in state, so it never reaches the UI.
        viewModelScope.launch {
            parentalPinStore.pinHash.collect { currentHash ->
                parentalPinHash = currentHash
            }
        }
        viewModelScope.launch {
            homeLayoutStore.layoutMode.collect { layout ->
                _state.update { it.copy(homeLayout = layout) }
            }
        }
        viewModelScope.launch {
            // first() reads the stored device type once. A null means the user has not chosen one
            // yet.
            val type = deviceTypeStore.deviceType.first()
            if (type == null) {
                // No device type saved yet: ask the user before starting up.
                _state.update {
                    it.copy(
                        loading = false,
                        screen = AppScreen.DEVICE_TYPE,
                        message = null,
                        deviceType = null,
                    )
                }
            } else {
                // With a stored type, startup runs at once. Without one, it waits until
                // setDeviceType is called.
                _state.update { it.copy(deviceType = type) }
                startup()
            }
        }
    }

    /**
     * Persists the choice, then runs startup when no type was set before or the device-type screen
     * is showing. A change from elsewhere, such as settings, only updates the state.
     */
    fun setDeviceType(type: AppDeviceType) {
        viewModelScope.launch {
            deviceTypeStore.setDeviceType(type)
            // Read before the update below, because that update sets deviceType and would hide
            // that it had been null.
            val wasUnset = _state.value.deviceType == null
            _state.update { it.copy(message = null, deviceType = type) }
            if (wasUnset || _state.value.screen == AppScreen.DEVICE_TYPE) startup()
        }
    }

    /**
     * The store is written first, then state, so the displayed layout matches what is saved.
     */
    fun setHomeLayout(mode: HomeLayoutMode) {
        viewModelScope.launch {
            homeLayoutStore.setLayout(mode)
            _state.update { it.copy(message = null, homeLayout = mode) }
        }
    }

    // Picks the saved playlist to open, checks its status and either opens the home screen or redirects.
    private fun startup() {
        // Reads the playlists once, since the collector in init may not have filled state yet.
        viewModelScope.launch {
            val playlists = repository.playlists.first()
            // With no saved playlist there is nothing to open, so the user is sent to the playlist
            // picker.
            if (playlists.isEmpty()) {
                _state.update {
                    it.copy(
                        loading = false,
                        currentPlaylist = null,
                        screen = AppScreen.CHANGE_PLAYLIST,
                        message = "No playlist saved. Add a playlist to continue.",
                    )
                }
                return@launch
            }
            // Seconds since the epoch, the same unit as expiresAtEpochSeconds.
            val nowEpoch = System.currentTimeMillis() / 1000L
            val preferredId = repository.lastPlaylistId.first()
            // The last used playlist, or null when its id is no longer among the saved playlists.
            val preferredPlaylist = playlists.firstOrNull { it.id == preferredId }
            // The first ACTIVE playlist whose expiry is null, zero or negative (read as no expiry)
            // or still in the future. With now = 1000, expiries 0 and 1500 pass and 900 fails.
            val validActivePlaylist = playlists.firstOrNull {
                it.status == PlaylistStatus.ACTIVE &&
                    (it.expiresAtEpochSeconds ?: 0L).let { expiry -> expiry <= 0L || expiry > nowEpoch }
            }
            // Choice order: the preferred playlist if usable, else the first usable one, else the
            // preferred one anyway, else the first saved one. If preferred B is EXPIRED and A is
            // ACTIVE with no expiry, A wins; if none is usable, B is still picked so that its
            // problem can be reported.
            val target = when {
                preferredPlaylist != null &&
                    preferredPlaylist.status == PlaylistStatus.ACTIVE &&
                    (preferredPlaylist.expiresAtEpochSeconds ?: 0L).let { expiry -> expiry <= 0L || expiry > nowEpoch } ->
                    preferredPlaylist
                validActivePlaylist != null -> validActivePlaylist
                preferredPlaylist != null -> preferredPlaylist
                else -> playlists.first()
            }
            // True only for a positive expiry at or before now. Zero or null counts as no expiry.
            val localExpired = (target.expiresAtEpochSeconds ?: 0L).let { expiry ->
                expiry > 0L && expiry <= nowEpoch
            }
            // Unusable targets are rejected locally before any network call, and currentPlaylist
            // is cleared so nothing opens on stale access.
            if (target.status == PlaylistStatus.EXPIRED || target.status == PlaylistStatus.INVALID || target.status == PlaylistStatus.INACTIVE || localExpired) {
                _state.update {
                    it.copy(
                        loading = false,
                        currentPlaylist = null,
                        screen = AppScreen.CHANGE_PLAYLIST,
                        message = when {
                            // A local expiry is reported with the same wording as a server EXPIRED
                            // status.
                            localExpired || target.status == PlaylistStatus.EXPIRED ->
                                "${target.name}: subscription expired. Add or choose another playlist."
                            else ->
                                "${target.name}: subscription is not valid. Add or choose another playlist."
                        },
                    )
                }
                return@launch
            }
            // Fast path: when every section's index still has its counts, home opens from the
            // cache and the server check runs later.
            val cacheReady = hasReusablePlaylistCache(target.id)
            if (cacheReady) {
                // Selected in the repository before home is shown, so the repository and state
                // agree on the open playlist.
                repository.select(target)
                playlistCacheStateStore.markInitialized(target.id)
                _state.update {
                    it.copy(
                        loading = false,
                        currentPlaylist = target,
                        message = null,
                        screen = AppScreen.HOME,
                    )
                }
                // The local status was checked above; refresh the cached playlist in the background.
                refreshCachedPlaylistInBackground(target)
                return@launch
            }
            // Without a reusable cache, the startup page shows while the server is asked.
            _state.update {
                it.copy(
                    loading = true,
                    message = "Loading...",
                    currentPlaylist = target,
                    screen = AppScreen.STARTUP
                )
            }
            // Only Active goes on to catalog preparation. Auth failures redirect to the picker,
            // and network or server errors offer a retry.
            when (val result = repository.revalidate(target)) {
                is AuthResult.Active -> {
                    repository.select(target)
                    // Re-read from the repository so the instance carries the status written by
                    // revalidation, falling back to the old instance.
                    val refreshedTarget = repository.playlists.first().firstOrNull { it.id == target.id } ?: target
                    // Fetches category shells and counts without marking cached content stale,
                    // since no cache was reusable.
                    prepareFirstPlaylistEntry(refreshedTarget)
                        .onSuccess {
                            playlistCacheStateStore.markInitialized(refreshedTarget.id)
                            _state.update {
                                it.copy(
                                    loading = false,
                                    currentPlaylist = refreshedTarget,
                                    message = null,
                                    screen = AppScreen.HOME,
                                )
                            }
                            // The shells were just fetched, so the background job skips
                            // re-fetching them and only prefetches the first category of each
                            // section.
                            startBackgroundCatalogRefresh(refreshedTarget, refreshCategories = false, prefetchFirstCategories = true)
                        }.onFailure {
                            // Leaves the STARTUP screen with a message. retryStartup runs startup
                            // again from the beginning.
                            showStartupRetry("Unable to prepare the playlist. Check the connection and retry.")
                        }
                }
                is AuthResult.Expired -> redirectInvalidSavedPlaylist("The saved subscription is expired. Add a valid playlist.")
                AuthResult.InvalidCredentials -> redirectInvalidSavedPlaylist("Invalid username or password. Add a valid playlist.")
                is AuthResult.Inactive -> redirectInvalidSavedPlaylist("The saved subscription is not active. Add a valid playlist.")
                is AuthResult.NetworkError -> showStartupRetry("Connection error. Check the network and try again.")
                is AuthResult.ServerError -> showStartupRetry("Unable to verify the subscription. Please try again.")
            }
        }
    }

    // The cache is reusable only when every section's snapshot is; the checks run in parallel.
    private suspend fun hasReusablePlaylistCache(playlistId: String): Boolean {
        // The three section checks run as parallel children of coroutineScope, which waits for
        // them all before returning.
        val reusable = coroutineScope {
            listOf(ContentSection.LIVE, ContentSection.MOVIES, ContentSection.SERIES).map { section ->
                async { hasReusablePlaylistCache(playlistId, section) }
            }.awaitAll()
        }.all { it }
        // A positive result records the playlist as initialized, which selectPlaylist later
        // consults before a background refresh.
        if (reusable) {
            playlistCacheStateStore.markInitialized(playlistId)
        }
        return reusable
    }

    // The cache is reusable only when the "all" count and every category's count are stored.
    private suspend fun hasReusablePlaylistCache(
        playlistId: String,
        section: ContentSection,
    ): Boolean {
        // Both reads come from the same playlist and section.
        val categories = contentIndexStore.categories(playlistId, section)
        val counts = contentIndexStore.counts(playlistId, section)
        // Needs an "__all__" count and a count for each stored category. Categories {a, b} with
        // counts {__all__, a} give false, and an empty category list with an "__all__" count gives
        // true.
        return counts.containsKey(ALL_CATEGORY_ID) && categories.all { category -> counts.containsKey(category.id) }
    }

    /**
     * Revalidates a playlist that is already shown from cache. Active refreshes the shells with
     * stale marking, and an auth failure redirects. Network or server errors are ignored, so the
     * cached view stays usable offline.
     */
    private fun refreshCachedPlaylistInBackground(playlist: Playlist) {
        // Cancels a previous background job first, so two shell refreshes never run at once.
        stopBackgroundCatalogRefresh()
        viewModelScope.launch {
            when (val authResult = repository.revalidate(playlist)) {
                is AuthResult.Active -> {
                    // Reads the repository list once to pick up the status written by
                    // revalidation.
                    val refreshedPlaylist = repository.playlists.map { playlists ->
                        playlists.firstOrNull { it.id == playlist.id } ?: playlist
                    }.first()
                    _state.update {
                        it.copy(
                            currentPlaylist = if (it.currentPlaylist?.id == playlist.id) {
                                refreshedPlaylist
                            } else {
                                it.currentPlaylist
                            }
                        )
                    }
                    // Checked again after the update, since the user may have switched playlists
                    // while revalidation was running.
                    if (_state.value.currentPlaylist?.id == playlist.id) {
                        startBackgroundCatalogRefresh(refreshedPlaylist, true)
                    }
                }
                is AuthResult.Expired -> {
                    // Auth failures redirect only when this playlist is still current. Otherwise
                    // the outcome is dropped.
                    if (_state.value.currentPlaylist?.id == playlist.id) {
                        redirectInvalidSavedPlaylist("The saved subscription is expired. Add a valid playlist.")
                    }
                }
                AuthResult.InvalidCredentials -> {
                    if (_state.value.currentPlaylist?.id == playlist.id) {
                        redirectInvalidSavedPlaylist("Invalid username or password. Add a valid playlist.")
                    }
                }
                is AuthResult.Inactive -> {
                    if (_state.value.currentPlaylist?.id == playlist.id) {
                        redirectInvalidSavedPlaylist("The saved subscription is not active. Add a valid playlist.")
                    }
                }
                is AuthResult.NetworkError,
                is AuthResult.ServerError -> Unit
            }
        }
    }

    /**
     * Refreshes the category shells of the live, movie and series sections of [playlist],
     * dropping caches of removed categories and, if [markCachedContentStale] is set,
     * marking the cached content of the remaining categories stale.
     */
    private suspend fun refreshCategoryShells(
        playlist: Playlist,
        markCachedContentStale: Boolean
    ): Result<Unit> = coroutineScope {
        // The three sections are fetched in parallel, and each may make several network calls.
        val preparedResults = listOf(
            ContentSection.LIVE,
            ContentSection.MOVIES,
            ContentSection.SERIES
        ).map { section ->
            async { prepareSectionResult(playlist, section) }
        }.awaitAll()
        // A single failed section fails the whole refresh before anything is written, so the
        // stored categories and counts stay as they were.
        preparedResults.firstOrNull { it.isFailure }?.let { return@coroutineScope Result.failure(it.exceptionOrNull() ?: IllegalStateException("Unable to prepare provider catalog")) }
        // Safe to unwrap here, since a failure would have returned above.
        val preparedSections = preparedResults.map { it.getOrThrow() }

        // Results are applied one section at a time, in LIVE, MOVIES, SERIES order.
        preparedSections.forEach { prepared ->
        val section = prepared.section
        val serverCategories = prepared.categories
        val oldCategories = contentIndexStore.categories(playlist.id, section)

            // An empty category list from the provider keeps the categories already stored.
            if (serverCategories.isEmpty() && oldCategories.isNotEmpty()) return@forEach

            // removedIds holds stored ids missing from the server list. Old {1, 2, 3} and server
            // {2, 3, 4} give removed {1}.
            val newIds = serverCategories.map { it.id }.toHashSet()
            val removedIds = oldCategories.mapTo(HashSet()) { it.id }.filterNotTo(LinkedHashSet(), newIds::contains)
            if (removedIds.isNotEmpty()) {
                // Removed categories lose their disk cache, in-memory entry and stale flags, so no
                // orphan stays marked stale.
                contentIndexStore.invalidateCategoryCaches(playlist.id, section, removedIds)
                removedIds.forEach { categoryId ->
                    val key = cacheKey(playlist, section, categoryId)
                    contentCache.remove(key)
                    staleCategoryKeys -= key
                    playlistCacheStateStore.clearStale(key)
                }
            }
            // The category list and counts are replaced together, which keeps
            // hasReusablePlaylistCache consistent with the new list.
            contentIndexStore.replaceCategories(playlist.id, section, serverCategories)
            contentIndexStore.replaceCounts(playlist.id, section, prepared.counts)

            // When set, caches of categories still on the server are kept but flagged stale.
            // Opening them later serves the cache and starts a background refresh.
            if (markCachedContentStale) {
                val keys = linkedSetOf<String>()
                // Only category ids still present on the server and already cached on disk are
                // flagged.
                keys += contentIndexStore.cachedCategoryIds(playlist.id, section)
                    .filter(newIds::contains)
                    .map { categoryId -> cacheKey(playlist, section, categoryId) }
                // The all-items key is flagged only when its index was complete, because an
                // incomplete index is rebuilt anyway when opened.
                if (contentIndexStore.status(playlist.id, section).complete) {
                    keys += cacheKey(playlist, section, ALL_CATEGORY_ID)
                }
                if (keys.isNotEmpty()) {
                    staleCategoryKeys += keys
                    playlistCacheStateStore.markStale(keys)
                }
            }
        }
        Result.success(Unit)
    }

    /**
     * Delegates to prepareCatalogSection unchanged.
     */
    private suspend fun prepareSectionResult(
        playlist: Playlist,
        section: ContentSection,
    ): Result<PreparedCatalogSection> = prepareCatalogSection(playlist, section)

    /**
     * Fetches a section's categories and resolves a count for each of them plus an "__all__"
     * total. It returns a failure if the categories or any needed count cannot be fetched.
     */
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
        // The failure case has been handled above, so the default is never used for an error.
        val categories = categoryResult.getOrDefault(emptyList())
        // An empty section still gets an "__all__" count of zero, which hasReusablePlaylistCache
        // needs.
        if (categories.isEmpty()) {
            return Result.success(PreparedCatalogSection(section, categories, mapOf(ALL_CATEGORY_ID to 0)))
        }

        val counts = LinkedHashMap<String, Int>()
        var fullAllCount: Int? = null
        var snapshotError: Throwable? = null
        // One snapshot call supplies the total and per-category counts. Its failure is kept only
        // as a fallback error for a later count failure.
        contentRepository.contentSnapshot(playlist, section).onSuccess { snapshot ->
            fullAllCount = snapshot.total
            categories.forEach { category ->
                snapshot.byCategory[category.id]?.let { counts[category.id] = it }
            }
        }.onFailure { snapshotError = it }

        // Count sources in order: snapshot, then the count advertised with the category, then a
        // per-category network count. The first failed network count fails the section.
        for (category in categories) {
            if (counts.containsKey(category.id)) continue
            category.count?.let { counts[category.id] = it }
            if (counts.containsKey(category.id)) continue
            val countResult = contentRepository.contentCount(
                playlist = playlist,
                section = section,
                categoryId = category.id
            )
            if (countResult.isFailure) {
                return Result.failure(
                    countResult.exceptionOrNull() ?: snapshotError
                        ?: IllegalStateException("Unable to count category ${category.name}")
                )
            }
            // A success here is known, so getOrThrow cannot throw.
            counts[category.id] = countResult.getOrThrow()
        }

        // The "all" entry is never smaller than the sum of the visible categories.
        val visibleCategoryTotal = categories.sumOf { counts[it.id] ?: 0 }
        // With a snapshot total of 100 and categories 40 + 50, "__all__" is 100. With a total of
        // 80, it is 90. Without a snapshot, it is 90.
        counts += ALL_CATEGORY_ID to (fullAllCount?.let { maxOf(it, visibleCategoryTotal) } ?: visibleCategoryTotal)
        return Result.success(PreparedCatalogSection(section, categories, counts))
    }

    /**
     * Shows either the startup page or a "Please wait..." message, then refreshes the shells with
     * existing caches flagged stale. Used by refreshCurrent with showStartupPage false.
     */
    private suspend fun synchronizePlaylistContent(
        playlist: Playlist,
        showStartupPage: Boolean = true
    ): Result<Unit> {
        // Stops the background job so it cannot refresh the same shells at the same time.
        stopBackgroundCatalogRefresh()
        _state.update {
            it.copy(
                loading = showStartupPage || it.loading,
                currentPlaylist = playlist,
                screen = if (showStartupPage) AppScreen.STARTUP else it.screen,
                message = if (showStartupPage) "Loading..." else "Please wait..."
            )
        }
        // The caller decides the screen on success or failure. This method leaves the loading
        // flags set.
        return refreshCategoryShells(playlist, markCachedContentStale = true)
    }

    /**
     * Shows the startup page, refreshes the shells without stale marking, and records the playlist
     * as initialized when that succeeds.
     */
    private suspend fun prepareFirstPlaylistEntry(playlist: Playlist): Result<Unit> {
        stopBackgroundCatalogRefresh()
        _state.update {
            it.copy(
                loading = true,
                currentPlaylist = playlist,
                screen = AppScreen.STARTUP,
                message = "Loading..."
            )
        }
        // Existing caches are not flagged stale here, because this runs when no reusable cache was
        // found.
        val result = refreshCategoryShells(playlist, markCachedContentStale = false)
        if (result.isSuccess) {
            playlistCacheStateStore.markInitialized(playlist.id)
        }
        return result
    }

    /**
     * Cancelling and nulling keeps the field from pointing at a finished job.
     */
    private fun stopBackgroundCatalogRefresh() {
        backgroundCatalogJob?.cancel()
        backgroundCatalogJob = null
    }

    /**
     * The defaults refresh the shells and skip the prefetch, which is how the cached-start and
     * edit paths use it.
     */
    private fun startBackgroundCatalogRefresh(
        playlist: Playlist,
        refreshCategories: Boolean = true,
        prefetchFirstCategories: Boolean = false
    ) {
        // The previous job is cancelled before the new one is stored.
        backgroundCatalogJob?.cancel()
        backgroundCatalogJob = viewModelScope.launch {
            // Refresh the category shells in the background, then build the first categories ahead
            // of time.
            startBackgroundCatalogRefreshBody(this, refreshCategories, playlist, prefetchFirstCategories)
        }
    }

    /**
     * The shell refresh result is ignored. Between each suspending call, the body stops if
     * cancelled, if the playlist changed or, for the prefetch, if the screen left HOME.
     */
    private suspend fun startBackgroundCatalogRefreshBody(
        scope: CoroutineScope,
        refreshCategories: Boolean,
        playlist: Playlist,
        prefetchFirstCategories: Boolean,
    ) {
        // With refreshCategories false, the body skips straight to the prefetch checks.
        if (refreshCategories) {
            refreshCategoryShells(playlist, true)
            if (!scope.isActive) return
            if (_state.value.currentPlaylist?.id != playlist.id) return
        }
        // Prefetch happens only while home is showing, so it does not compete with a section the
        // user opened.
        if (!prefetchFirstCategories || _state.value.screen != AppScreen.HOME) return
        listOf(ContentSection.LIVE, ContentSection.MOVIES, ContentSection.SERIES).forEach { section ->
            if (!scope.isActive) return
            if (_state.value.currentPlaylist?.id != playlist.id) return
            if (_state.value.screen != AppScreen.HOME) return
            // Uses the first stored server category, not the fixed ones, and skips a section that
            // has no categories.
            val firstCategory = contentIndexStore.categories(playlist.id, section).firstOrNull() ?: return@forEach
            // A category with a disk cache is not fetched again.
            if (contentIndexStore.hasCategoryCache(playlist.id, section, firstCategory.id)) return@forEach
            val result = contentRepository.content(playlist, section, firstCategory.id)
            if (!scope.isActive) return
            if (_state.value.currentPlaylist?.id != playlist.id) return
            // Failures are ignored, and the category is loaded on demand when opened.
            result.onSuccess { page ->
                contentIndexStore.replaceCategoryCache(playlist.id, section, firstCategory.id, page)
                cacheContent(playlist, section, firstCategory.id, page)
            }
        }
    }

    /**
     * Keeps currentPlaylist and content, and only stops the spinner and shows the message on the
     * startup screen.
     */
    private fun showStartupRetry(message: String) {
        _state.update {
            it.copy(
                loading = false,
                screen = AppScreen.STARTUP,
                message = message,
            )
        }
    }

    /**
     * Shows the spinner with no message before startup runs again from the saved playlists.
     */
    fun retryStartup() {
        _state.update {
            it.copy(
                loading = true,
                screen = AppScreen.STARTUP,
                message = null,
            )
        }
        startup()
    }

    /**
     * Stops pending content work, clears the content cache and sends the user
     * to the playlist picker, resetting the playlist-derived state in a single update.
     */
    private fun redirectInvalidSavedPlaylist(message: String) {
        // Network work is cancelled first, so no pending loader writes content for the playlist
        // being dropped.
        cancelContentNetworkWork()
        stopBackgroundCatalogRefresh()
        // Clears the whole in-memory cache, not only this playlist's keys.
        contentCache.clear()
        _state.update {
            it.copy(
                loading = false,
                currentPlaylist = null,
                screen = AppScreen.CHANGE_PLAYLIST,
                message = message,
                content = ContentUiState(),
            )
        }
    }

    /**
     * The theme collector in init updates the state after the store changes.
     */
    fun setTheme(mode: AppThemeMode) {
        viewModelScope.launch {
            themeStore.setTheme(mode)
        }
    }

    /**
     * The font size collector in init updates the state.
     */
    fun setFontSize(size: AppFontSize) {
        viewModelScope.launch {
            fontSizeStore.setFontSize(size)
        }
    }

    /**
     * Adds a playlist, or updates the one being edited, then opens it. Blank fields are rejected
     * before any network call.
     */
    fun savePlaylist(name: String, username: String, password: String) {
        if (name.isBlank() || username.isBlank() || password.isBlank()) {
            _state.update { it.copy(message = "Name, username and password are required.") }
            return
        }
        // Read before launching, so the add-or-update choice is fixed at the moment of the tap.
        val editingPlaylist = _state.value.editingPlaylist
        viewModelScope.launch {
            // The spinner shows while the repository checks the credentials with the server.
            _state.update { it.copy(loading = true, message = "Loading...") }
            when (val result = if (editingPlaylist == null) {
                repository.add(name, username, password)
            } else {
                repository.update(editingPlaylist.id, name, username, password)
            }) {
                is AddPlaylistResult.Saved -> {
                    // Stops content loading for whatever was open before the new playlist is
                    // applied.
                    cancelContentNetworkWork()
                    val savedPlaylist = result.playlist
                    // A login counts as changed when the trimmed usernames differ or the passwords
                    // differ exactly. "bob " becoming "bob" is not a change.
                    val loginChanged = editingPlaylist != null &&
                        (editingPlaylist.username.trim() != savedPlaylist.username.trim() ||
                            editingPlaylist.password != savedPlaylist.password)
                    // New playlists and changed logins invalidate all cached content of the playlist.
                    if (editingPlaylist == null || loginChanged) {
                        // Keys are removed by "playlistId:" prefix. filter builds a new list
                        // before removal starts.
                        contentCache.keys.filter { it.startsWith("${savedPlaylist.id}:") }
                            .forEach { contentCache.remove(it) }
                        contentIndexStore.clearPlaylist(savedPlaylist.id)
                        contentSnapshotStore.clearPlaylist(savedPlaylist.id)
                        playlistCacheStateStore.clear(savedPlaylist.id)
                    }
                    // A saved but unusable playlist stays in the list. The picker opens with it
                    // focused and its status shown.
                    if (savedPlaylist.status != PlaylistStatus.ACTIVE) {
                        val detail = when (savedPlaylist.status) {
                            PlaylistStatus.EXPIRED -> "${savedPlaylist.name}: EXPIRED"
                            PlaylistStatus.INACTIVE -> "${savedPlaylist.name}: INACTIVE"
                            PlaylistStatus.INVALID -> "${savedPlaylist.name}: INVALID username or password"
                            else -> "${savedPlaylist.name}: CHECK REQUIRED"
                        }
                        _state.update {
                            it.copy(
                                loading = false,
                                editingPlaylist = null,
                                screen = AppScreen.CHANGE_PLAYLIST,
                                message = detail,
                                changePlaylistFocusId = savedPlaylist.id,
                            )
                        }
                        return@launch
                    }
                    repository.select(savedPlaylist)
                    // Reuse is allowed only for an edit that kept the same login and still has
                    // counts for every section.
                    val keepCurrentAppVisibleForCacheRefresh = editingPlaylist != null &&
                        !loginChanged &&
                        hasReusablePlaylistCache(savedPlaylist.id)
                    // Home opens at once with content reset, and the shells refresh in the
                    // background with stale marking.
                    if (keepCurrentAppVisibleForCacheRefresh) {
                        playlistCacheStateStore.markInitialized(savedPlaylist.id)
                        _state.update {
                            it.copy(
                                loading = false,
                                currentPlaylist = savedPlaylist,
                                editingPlaylist = null,
                                screen = AppScreen.HOME,
                                message = null,
                                content = ContentUiState(),
                                playback = null,
                                movieDetails = MovieDetailsUiState(),
                                seriesDetails = SeriesDetailsUiState(),
                                changePlaylistFocusId = savedPlaylist.id,
                            )
                        }
                        startBackgroundCatalogRefresh(savedPlaylist, refreshCategories = true)
                        return@launch
                    }
                    // Otherwise the startup page shows while the shells are fetched for the first
                    // time.
                    _state.update {
                        it.copy(
                            loading = true,
                            currentPlaylist = savedPlaylist,
                            editingPlaylist = null,
                            screen = AppScreen.STARTUP,
                            message = "Loading...",
                            content = ContentUiState(),
                            playback = null,
                            movieDetails = MovieDetailsUiState(),
                            seriesDetails = SeriesDetailsUiState(),
                            changePlaylistFocusId = savedPlaylist.id,
                        )
                    }
                    // On failure the state stays on STARTUP with loading true until
                    // showStartupRetry takes over.
                    val loadResult = prepareFirstPlaylistEntry(savedPlaylist)
                    // On success, the state resets detail and playback state again, because the
                    // user may have interacted while loading.
                    if (loadResult.isSuccess) {
                        _state.update {
                            it.copy(
                                loading = false,
                                currentPlaylist = savedPlaylist,
                                editingPlaylist = null,
                                screen = AppScreen.HOME,
                                message = null,
                                content = ContentUiState(),
                                playback = null,
                                movieDetails = MovieDetailsUiState(),
                                seriesDetails = SeriesDetailsUiState(),
                                changePlaylistFocusId = savedPlaylist.id,
                            )
                        }
                        // The shells were just fetched, so only the first-category prefetch runs.
                        startBackgroundCatalogRefresh(savedPlaylist, refreshCategories = false, prefetchFirstCategories = true)
                    } else {
                        showStartupRetry("Unable to prepare the playlist. Check the connection and retry.")
                    }
                }

                AddPlaylistResult.LimitReached -> {
                    // The count in this message is text only. The limit is decided by the
                    // repository.
                    _state.update { it.copy(loading = false, message = "Maximum 3 playlists allowed.") }
                }

                is AddPlaylistResult.NetworkError -> {
                    // The form stays open with the entered values, so the user can retry.
                    _state.update { it.copy(loading = false, message = "Connection error. Please retry.") }
                }

                is AddPlaylistResult.ServerError -> {
                    _state.update { it.copy(loading = false, message = "Unable to read the server response.") }
                }
            }
        }
    }

    /**
     * Same as savePlaylist. If an edit is open in state, this updates that playlist rather than
     * adding one.
     */
    fun addPlaylist(name: String, username: String, password: String) {
        savePlaylist(name, username, password)
    }

    /**
     * Key for savedBrowseStates. It has no category part, so one state is kept per section.
     */
    private fun browseStateKey(playlistId: String, section: ContentSection): String {
        return "$playlistId:${section.name}"
    }

    /**
     * Does nothing without a current playlist or an open section. A later capture for the same key
     * overwrites the earlier one.
     */
    private fun captureBrowseState() {
        val currentState = _state.value
        val playlist = currentState.currentPlaylist ?: return
        val content = currentState.content
        val section = content.section ?: return
        // Stores the selected category id rather than the category, so openContent can match it
        // against a fresh list.
        savedBrowseStates[browseStateKey(playlist.id, section)] = LiveBrowseState(
            playlistId = playlist.id,
            selectedCategoryId = content.selectedCategory?.id,
            focusedItemId = content.focusedItemId,
            categoryFirstVisibleIndex = content.categoryFirstVisibleIndex,
            categoryFirstVisibleScrollOffset = content.categoryFirstVisibleScrollOffset,
            itemFirstVisibleIndex = content.itemFirstVisibleIndex,
            itemFirstVisibleScrollOffset = content.itemFirstVisibleScrollOffset,
        )
    }

    /**
     * Returns the same state when nothing changed, so StateFlow does not emit for repeated scroll
     * reports. Negative inputs are stored as 0.
     */
    fun updateLiveCategoryViewport(firstVisibleIndex: Int, firstVisibleScrollOffset: Int) {
        _state.update {
            if (it.content.section == null || it.content.categoryFirstVisibleIndex == firstVisibleIndex && it.content.categoryFirstVisibleScrollOffset == firstVisibleScrollOffset) it
            else it.copy(content = it.content.copy(categoryFirstVisibleIndex = firstVisibleIndex.coerceAtLeast(0), categoryFirstVisibleScrollOffset = firstVisibleScrollOffset.coerceAtLeast(0)))
        }
    }

    /**
     * Same as the category viewport, for the item list.
     */
    fun updateLiveItemViewport(firstVisibleIndex: Int, firstVisibleScrollOffset: Int) {
        _state.update {
            if (it.content.section == null || it.content.itemFirstVisibleIndex == firstVisibleIndex && it.content.itemFirstVisibleScrollOffset == firstVisibleScrollOffset) it
            else it.copy(content = it.content.copy(itemFirstVisibleIndex = firstVisibleIndex.coerceAtLeast(0), itemFirstVisibleScrollOffset = firstVisibleScrollOffset.coerceAtLeast(0)))
        }
    }

    /**
     * Ignored outside a browse section, or when the item is already focused.
     */
    fun focusLiveItem(itemId: String) {
        _state.update {
            if (it.content.section == null || it.content.focusedItemId == itemId) it
            else it.copy(content = it.content.copy(focusedItemId = itemId))
        }
    }

    /**
     * Pushes the current screen unless it is the target, so reopening a screen does not grow the
     * stack. The transform sees the old state before the screen is replaced.
     */
    private fun pushAndOpen(screen: AppScreen, transform: (AppUiState) -> AppUiState = { it }) {
        _state.update { state ->
            val nextStack = if (state.screen == screen) state.backStack else state.backStack + state.screen
            transform(state).copy(screen = screen, message = null, backStack = nextStack)
        }
    }

    /**
     * Before popping, stops the loaders of the screen being left: browse screens save their
     * position and cancel content work, and details screens drop their pending request. With an
     * empty back stack, the update leaves the state as it is.
     */
    fun navigateBack() {
        val before = _state.value
        // Captured before cancelling, so the focus and scroll offsets reflect what the user last
        // saw.
        if (before.screen == AppScreen.LIVE || before.screen == AppScreen.MOVIES || before.screen == AppScreen.SERIES) {
            captureBrowseState()
            cancelContentNetworkWork()
        } else if (before.screen == AppScreen.MOVIE_DETAILS) {
            movieDetailsLoadJob?.cancel()
            movieDetailsLoadJob = null
            // Raising the generation makes a details response still in flight land as a no-op.
            movieRequestGeneration += 1
        } else if (before.screen == AppScreen.SERIES_DETAILS) {
            seriesDetailsLoadJob?.cancel()
            seriesDetailsLoadJob = null
            seriesRequestGeneration += 1
        }
        _state.update { state ->
            val previous = state.backStack.lastOrNull() ?: return@update state
            // Returning home keeps the focus on the section that was just browsed.
            val focusSection = (if (previous == AppScreen.HOME) state.content.section else null) ?: state.homeFocusSection
            state.copy(
                editingPlaylist = if (state.screen == AppScreen.ADD_PLAYLIST) null else state.editingPlaylist,
                screen = previous,
                message = null,
                playback = null,
                backStack = state.backStack.dropLast(1),
                homeFocusSection = focusSection,
            )
        }
    }

    /**
     * Opens the form for a new playlist by clearing any edit target, and does not stack
     * ADD_PLAYLIST on itself.
     */
    fun openAdd() {
        _state.update { state ->
            val nextStack = if (state.screen == AppScreen.ADD_PLAYLIST) state.backStack else state.backStack + state.screen
            state.copy(editingPlaylist = null, screen = AppScreen.ADD_PLAYLIST, message = null, backStack = nextStack)
        }
    }

    /**
     * Two updates: editingPlaylist is set first, so the form opened by pushAndOpen sees the
     * playlist to edit.
     */
    fun openEditPlaylist(playlist: Playlist) {
        _state.update { it.copy(editingPlaylist = playlist) }
        pushAndOpen(AppScreen.ADD_PLAYLIST)
    }

    /**
     * Focuses the current playlist in the picker, or keeps the previous focus when none is open.
     */
    fun openChangePlaylist() {
        _state.update { it.copy(changePlaylistFocusId = it.currentPlaylist?.id ?: it.changePlaylistFocusId) }
        pushAndOpen(AppScreen.CHANGE_PLAYLIST)
    }

    /**
     * Resets content, details and playback state and empties the back stack, so back from home has
     * nowhere to go.
     */
    fun goHome() {
        if (_state.value.screen == AppScreen.LIVE || _state.value.screen == AppScreen.MOVIES || _state.value.screen == AppScreen.SERIES) {
            captureBrowseState()
        }
        // Called whatever screen is showing, so loaders from details or browse stop as well.
        cancelContentNetworkWork()
        _state.update { state ->
            state.copy(
                screen = AppScreen.HOME,
                message = null,
                content = ContentUiState(),
                movieDetails = MovieDetailsUiState(),
                seriesDetails = SeriesDetailsUiState(),
                playback = null,
                livePreview = null,
                backStack = emptyList(),
                homeFocusSection = state.content.section ?: state.homeFocusSection,
            )
        }
    }

    /**
     * Settings joins the back stack like the other pushed screens.
     */
    fun openSettings() {
        pushAndOpen(AppScreen.SETTINGS)
    }

    /**
     * The three open methods differ only in the section and screen they pass.
     */
    fun openLive() {
        openContent(ContentSection.LIVE, AppScreen.LIVE)
    }

    fun openMovies() {
        openContent(ContentSection.MOVIES, AppScreen.MOVIES)
    }

    fun openSeries() {
        openContent(ContentSection.SERIES, AppScreen.SERIES)
    }

    /**
     * Format "playlistId:SECTION:categoryId", for example "p1:LIVE:__all__". The prefix and suffix
     * matching elsewhere depends on it.
     */
    private fun cacheKey(playlist: Playlist, section: ContentSection, categoryId: String): String =
        "${playlist.id}:${section.name}:$categoryId"

    /**
     * Stores items in the in-memory LRU. Storing "__all__" first evicts every cached list of this
     * playlist in every section.
     */
    private fun cacheContent(playlist: Playlist, section: ContentSection, categoryId: String, items: List<IptvItem>) {
        if (categoryId == ALL_CATEGORY_ID) {
            // An "All" snapshot supersedes every cached category of this playlist.
            val prefix = "${playlist.id}:"
            // toList copies the keys, because removing from the live key view while iterating it
            // would throw ConcurrentModificationException.
            contentCache.keys
                .toList()
                .filter { it.startsWith(prefix) }
                .forEach(contentCache::remove)
        }
        // The put can evict the least recently used entry once the map grows past five entries.
        contentCache[cacheKey(playlist, section, categoryId)] = items
    }

    /**
     * Refetches a category in the background when it or its section's all-items key is flagged
     * stale. It returns at once when neither is flagged.
     */
    private fun refreshStaleCategoryCacheInBackground(playlist: Playlist, section: ContentSection, categoryId: String) {
        val key = cacheKey(playlist, section, categoryId)
        val rootKey = cacheKey(playlist, section, ALL_CATEGORY_ID)
        val needsRefresh = key in staleCategoryKeys || playlistCacheStateStore.isStale(key) ||
            rootKey in staleCategoryKeys || playlistCacheStateStore.isStale(rootKey)
        if (!needsRefresh) return
        viewModelScope.launch {
            // On success the disk cache, memory cache and stale flags are updated. On failure the
            // flags are set again.
            contentRepository.content(playlist, section, categoryId).onSuccess { refreshed ->
                val advertisedCount = contentIndexStore.categories(playlist.id, section)
                    .firstOrNull { it.id == categoryId }?.count
                // An empty result only replaces the cache when the category is advertised as empty
                // or nothing is cached for it yet.
                val acceptEmpty = advertisedCount == 0 || !contentIndexStore.hasCategoryCache(playlist.id, section, categoryId)
                // With advertised count 12 and an existing cache, an empty response keeps the old
                // items and stays stale. With advertised count 0, the cache is replaced by the
                // empty list.
                if (refreshed.isEmpty() && !acceptEmpty) {
                    staleCategoryKeys += key
                    playlistCacheStateStore.markStale(key)
                    return@launch
                }
                // Disk is written before memory, so a later lookup that falls through to disk sees
                // the same items.
                contentIndexStore.replaceCategoryCache(playlist.id, section, categoryId, refreshed)
                cacheContent(playlist, section, categoryId, refreshed)
                staleCategoryKeys -= key
                playlistCacheStateStore.clearStale(key)
            }.onFailure {
                // The refresh failed, so the category stays marked stale.
                staleCategoryKeys += key
                playlistCacheStateStore.markStale(key)
            }
        }
    }

    /**
     * Rebuilds the section's content index when the all-items key is stale, then reloads the
     * visible page. A failed rebuild leaves the key flagged.
     */
    private suspend fun refreshStaleAllIndexIfNeeded(
        playlist: Playlist,
        section: ContentSection,
    ) {
        val staleKey = cacheKey(playlist, section, ALL_CATEGORY_ID)
        val isStale = staleKey in staleCategoryKeys || playlistCacheStateStore.isStale(staleKey)
        if (!isStale) return

        // The rebuild writes into contentIndexStore. No progress callback is passed here.
        val result = contentRepository.rebuildContentIndex(playlist, section, contentIndexStore)
        if (result.isSuccess) {
            staleCategoryKeys.remove(staleKey)
            playlistCacheStateStore.clearStale(staleKey)
            // The page is reloaded only when the user is still on the all-items category of this
            // section.
            refreshAllPageFromDiskIfSelected(playlist, section)
        } else {
            staleCategoryKeys.add(staleKey)
            playlistCacheStateStore.markStale(staleKey)
        }
    }

    /**
     * Keeps at most one all-items list of this playlist in memory, since these lists can be large.
     */
    private fun pruneLargeAllFromOtherSections(
        playlist: Playlist,
        keepSection: ContentSection,
    ) {
        // Drop this playlist's All caches for every section except the one being kept.
        val playlistPrefix = "${playlist.id}:"
        // The ":__all__" suffix below matches ALL_CATEGORY_ID, so both must change together.
        val keepKey = cacheKey(playlist, keepSection, ALL_CATEGORY_ID)
        contentCache.keys.toList().forEach { key ->
            if (key.startsWith(playlistPrefix) && key.endsWith(":__all__") && key != keepKey) {
                contentCache.remove(key)
            }
        }
    }

    /**
     * Cancels the category, content and episode loaders and raises their generations. Movie
     * details loading is handled separately by navigateBack and openMovieDetails.
     */
    private fun cancelContentNetworkWork() {
        categoriesLoadJob?.cancel()
        categoriesLoadJob = null
        contentLoadJob?.cancel()
        contentLoadJob = null
        seriesDetailsLoadJob?.cancel()
        seriesDetailsLoadJob = null
        // Raising the counters, not only cancelling, also stops results that are already past
        // their last suspension point from being written.
        sectionRequestGeneration += 1L
        contentRequestGeneration += 1L
        seriesRequestGeneration += 1L
    }

    /**
     * Saved ids come first in saved order, followed by server categories that are not saved, in
     * server order. Saved [c, x, a] with server [a, b, c] gives [c, a, b], and x is dropped
     * because the server no longer has it.
     */
    private fun applySavedCategoryOrder(
        serverCategories: List<IptvCategory>,
        savedIds: List<String>,
    ): List<IptvCategory> {
        if (savedIds.isEmpty()) return serverCategories
        val byId = serverCategories.associateBy { it.id }
        val ordered = savedIds.mapNotNull { id -> byId[id] }.toMutableList()
        val seen = savedIds.toHashSet()
        serverCategories.forEach { category ->
            if (category.id !in seen) ordered.add(category)
        }
        return ordered
    }

    /**
     * Starts from the indexed counts, including "__all__", and adds the sizes of the local
     * favourites, locked, recent and continue lists. Locked exists only for Live, and continue
     * only outside Live.
     */
    private suspend fun fixedCategoryCounts(
        playlist: Playlist,
        section: ContentSection,
    ): Map<String, Int> {
        val counts = mutableMapOf<String, Int>()
        counts.putAll(contentIndexStore.counts(playlist.id, section))
        counts["__favorites__"] =
            contentStateStore.favorites(playlist.id, section).size
        if (section == ContentSection.LIVE) {
            counts["__locked__"] = contentStateStore.lockedLive(playlist.id).size
        }
        counts["__recent__"] = contentStateStore.recent(playlist.id, section).size
        if (section != ContentSection.LIVE) {
            counts[CONTINUE_CATEGORY_ID] =
                contentStateStore.continueWatching(playlist.id, section).size
        }
        return counts
    }

    // Reloads the all-items page and its match count from the content index, but only while
    // the same playlist, section and the all-items category are still selected.
    private suspend fun refreshAllPageFromDiskIfSelected(
        playlist: Playlist,
        section: ContentSection,
    ) {
        // Returns when the user has left this playlist, section or the all-items category, so a
        // late call does not overwrite another view.
        val current = _state.value
        if (current.currentPlaylist?.id != playlist.id ||
            current.content.section != section ||
            current.content.selectedCategory?.id != ALL_CATEGORY_ID
        ) {
            return
        }

        // The index status decides between the "still indexing" view and a real page.
        val status = contentIndexStore.status(playlist.id, section)
        if (!status.complete) {
            _state.update { latest ->
                if (latest.currentPlaylist?.id != playlist.id ||
                    latest.content.section != section ||
                    latest.content.selectedCategory?.id != ALL_CATEGORY_ID
                ) {
                    latest
                } else {
                    // While indexing is unfinished, the page is emptied and canLoadMore is false, so
                    // no paging is attempted. The count shows items indexed so far.
                    latest.copy(
                        content = latest.content.copy(
                            items = emptyList(),
                            allIndexComplete = false,
                            loadingItems = false,
                            loadingMoreItems = false,
                            canLoadMore = false,
                            allIndexedCount = status.indexed,
                        ),
                    )
                }
            }
            return
        }

        // Whitespace-only search text counts as no search.
        val search = current.content.search.trim().ifEmpty { null }
        // Reads from offset 0 up to allPageTarget rows. More pages are loaded by raising the
        // target and reading again from the start.
        val items = contentIndexStore.page(
            playlistId = playlist.id,
            section = section,
            offset = 0,
            limit = allPageTarget,
            search = search,
        )
        // The matching count uses the same search, so canLoadMore compares like with like.
        val filteredCount = contentIndexStore.matchingCount(playlist.id, section, search)

        // Checked again inside the update, because the reads above suspend and the selection may
        // have changed.
        _state.update { latest ->
            if (latest.currentPlaylist?.id != playlist.id ||
                latest.content.section != section ||
                latest.content.selectedCategory?.id != ALL_CATEGORY_ID
            ) {
                latest
            } else {
                // canLoadMore example: 50 items loaded of 120 matches gives true.
                latest.copy(
                    content = latest.content.copy(
                        items = items,
                        loadingItems = false,
                        loadingMoreItems = false,
                        canLoadMore = items.size < filteredCount,
                        allIndexComplete = true,
                        allIndexedCount = status.indexed,
                    ),
                )
            }
        }
    }

    /**
     * Switches to a browse section and loads its categories, counts, favourites and locked
     * items in the background, then selects the saved category or the first real one.
     */
    private fun openContent(section: ContentSection, screen: AppScreen) {
        // Needs a current playlist, and reopening the same screen and section does nothing.
        val current = _state.value
        val playlist = current.currentPlaylist ?: return
        if (current.screen == screen && current.content.section == section) return

        if (current.screen == AppScreen.LIVE || current.screen == AppScreen.MOVIES || current.screen == AppScreen.SERIES) {
            // Moving between two browse screens saves the one being left. Reopening the same
            // screen does not overwrite its saved state.
            if (current.screen != screen) captureBrowseState()
        }

        // Read before the state is reset below, since the new ContentUiState replaces the current
        // positions.
        val browseRestore: LiveBrowseState? = savedBrowseStates[browseStateKey(playlist.id, section)]
        cancelContentNetworkWork()
        stopBackgroundCatalogRefresh()
        // Leaves the all-items list of the target section in memory and drops the others of this
        // playlist.
        pruneLargeAllFromOtherSections(playlist, section)
        // Captured after cancelContentNetworkWork raised it, so only this call's loader matches.
        val gen = sectionRequestGeneration
        _state.update { state ->
            val inBrowse = state.screen == AppScreen.LIVE || state.screen == AppScreen.MOVIES || state.screen == AppScreen.SERIES
            val incomingBrowse = screen == AppScreen.LIVE || screen == AppScreen.MOVIES || screen == AppScreen.SERIES
            // Switching between browse screens replaces the current one instead of stacking it, so
            // back returns to where browsing started.
            val newBackStack = when {
                state.screen == screen -> state.backStack
                inBrowse && incomingBrowse -> state.backStack
                else -> state.backStack + state.screen
            }
            state.copy(
                screen = screen,
                backStack = newBackStack,
                homeFocusSection = if (state.screen == AppScreen.HOME) section else state.homeFocusSection,
                movieDetails = MovieDetailsUiState(),
                seriesDetails = SeriesDetailsUiState(),
                message = null,
                content = ContentUiState(
                    section = section,
                    loadingCategories = true,
                    focusedItemId = browseRestore?.focusedItemId,
                    categoryFirstVisibleIndex = browseRestore?.categoryFirstVisibleIndex ?: 0,
                    categoryFirstVisibleScrollOffset = browseRestore?.categoryFirstVisibleScrollOffset ?: 0,
                    itemFirstVisibleIndex = browseRestore?.itemFirstVisibleIndex ?: 0,
                    itemFirstVisibleScrollOffset = browseRestore?.itemFirstVisibleScrollOffset ?: 0,
                ),
            )
        }

        // Stored so the next section switch or navigation can cancel it.
        categoriesLoadJob = viewModelScope.launch {
            // The index is read first, and the server is asked only when no categories are stored.
            var categories = contentIndexStore.categories(playlist.id, section)
            if (categories.isEmpty()) {
                val fromServer = contentRepository.categories(playlist, section)
                // A newer section switch has raised the generation, so this result is dropped.
                if (gen != sectionRequestGeneration) return@launch
                if (fromServer.isFailure) {
                    _state.update {
                        if (gen != sectionRequestGeneration || it.currentPlaylist?.id != playlist.id || it.content.section != section) return@update it
                        it.copy(
                            message = "Unable to load categories. Check the connection.",
                            content = it.content.copy(loadingCategories = false),
                        )
                    }
                    return@launch
                }
                categories = fromServer.getOrDefault(emptyList())
                // Server categories are stored, so the next open reads them locally.
                contentIndexStore.replaceCategories(playlist.id, section, categories)
            }
            val savedOrder = categoryOrderStore.readOrder(playlist.id, section)
            val orderedCategories = applySavedCategoryOrder(categories, savedOrder)
            // The fixed categories come first, followed by the user-ordered server categories.
            val categoryItems = fixedCategories(section) + orderedCategories
            val favorites = contentStateStore.favorites(playlist.id, section)
            val lockedItems = if (section == ContentSection.LIVE) contentStateStore.lockedLive(playlist.id) else emptyList()
            // Index counts are kept only for real categories. The "__all__" and fixed counts come
            // from fixedCategoryCounts.
            val indexedCounts = contentIndexStore.counts(playlist.id, section)
                .filterKeys { key -> orderedCategories.any { category -> category.id == key } }
            // Counts advertised by the server for its categories.
            val serverCounts = categories.mapNotNull { category -> category.count?.let { category.id to it } }.toMap()
            val otherFixedCounts = fixedCategoryCounts(playlist, section)
            // Later maps win on equal keys: server counts over indexed counts over stored fixed
            // counts. For category a, indexed 10 and server 12 give 12.
            val mergedCounts = otherFixedCounts + indexedCounts + serverCounts
            // The "all" count is derived only when every real category already has a count.
            val derivedAllCount = if (
                !mergedCounts.containsKey(ALL_CATEGORY_ID) &&
                orderedCategories.isNotEmpty() &&
                orderedCategories.all { category -> mergedCounts.containsKey(category.id) }
            ) {
                // Real categories a = 10 and b = 5, with no stored "__all__", give "__all__" = 15.
                mapOf(ALL_CATEGORY_ID to orderedCategories.sumOf { category -> mergedCounts[category.id] ?: 0 })
            } else {
                emptyMap()
            }
            val categoryCounts = mergedCounts + derivedAllCount
            // Checked after the suspending reads, before anything is written.
            if (gen != sectionRequestGeneration) return@launch
            // A saved selection may be a fixed category. Without one, the first server category is
            // used, and with neither, nothing is selected.
            val firstRealCategory = categoryItems.firstOrNull { it.id == browseRestore?.selectedCategoryId } ?: orderedCategories.firstOrNull()
            _state.update {
                // The section and playlist are checked again, since the update may run after a
                // switch.
                if (it.currentPlaylist?.id != playlist.id || it.content.section != section) return@update it
                it.copy(
                    content = it.content.copy(
                        categories = categoryItems,
                        categoryCounts = categoryCounts,
                        loadingCategoryCounts = emptySet(),
                        loadingCategories = false,
                        favoriteItemIds = favorites.map { item -> item.id }.toSet(),
                        lockedItemIds = lockedItems.map { item -> item.id }.toSet(),
                    ),
                )
            }
            if (firstRealCategory != null) {
                // Selection starts from the saved category, else the first real category, skipping
                // the fixed ones; auto-start applies only to live content.
                selectCategoryInternal(firstRealCategory, restore = browseRestore, autoStartFirstLive = section == ContentSection.LIVE)
            }
        }
    }

    /**
     * A user tap carries no restore state and does not auto-start a live channel.
     */
    fun selectCategory(category: IptvCategory) =
        selectCategoryInternal(category, restore = null, autoStartFirstLive = false)

    /**
     * Sets the selection and loading flags at once, then loads items in a job stored in
     * contentLoadJob. The all-items category takes a separate paged path.
     */
    private fun selectCategoryInternal(
        category: IptvCategory,
        restore: LiveBrowseState?,
        autoStartFirstLive: Boolean,
    ) {
        val snap = _state.value
        val playlist = snap.currentPlaylist ?: return
        val section = snap.content.section ?: return
        // Category switching is blocked while the user is rearranging categories.
        if (snap.content.movingCategoryId != null) return
        contentLoadJob?.cancel()
        contentLoadJob = null
        // Raising the generation before launching makes the previous loader's results land as
        // no-ops.
        contentRequestGeneration++
        val requestGeneration = contentRequestGeneration
        // The all-items category is paged from the index. Other categories load their full list at
        // once.
        if (category.id == ALL_CATEGORY_ID) {
            allPageTarget =
                if (restore != null) {
                    // With LIVE (page 60) and a restored first visible index of 100, the target is
                    // max(60, 160) = 160, so the restored position is inside the loaded rows.
                    maxOf(allPageSize(section), restore.itemFirstVisibleIndex + allPageSize(section))
                } else {
                    allPageSize(section)
                }
            _state.update {
                it.copy(
                    message = null,
                    content = it.content.copy(
                        selectedCategory = category,
                        items = emptyList(),
                        loadingItems = true,
                        loadingMoreItems = false,
                        canLoadMore = true,
                        search = "",
                        focusedItemId = restore?.focusedItemId,
                        itemFirstVisibleIndex = restore?.itemFirstVisibleIndex ?: 0,
                        itemFirstVisibleScrollOffset = restore?.itemFirstVisibleScrollOffset ?: 0,
                    ),
                )
            }
            // canLoadMore starts true here, and the page read sets the real value.
            contentLoadJob = viewModelScope.launch {
                selectCategoryInternalAll(requestGeneration, playlist, section)
            }
            return
        }
        // Other categories arrive as one complete list, so canLoadMore is false.
        _state.update {
            it.copy(
                message = null,
                content = it.content.copy(
                    selectedCategory = category,
                    items = emptyList(),
                    loadingItems = true,
                    loadingMoreItems = false,
                    canLoadMore = false,
                    search = "",
                    focusedItemId = restore?.focusedItemId,
                    itemFirstVisibleIndex = restore?.itemFirstVisibleIndex ?: 0,
                    itemFirstVisibleScrollOffset = restore?.itemFirstVisibleScrollOffset ?: 0,
                ),
            )
        }
        // The loader's order of sources is decided in selectCategoryInternalLoad.
        contentLoadJob = viewModelScope.launch {
            selectCategoryInternalLoad(
                category,
                playlist,
                section,
                requestGeneration,
                autoStartFirstLive,
                restore,
            )
        }
    }

    /**
     * A complete index shows its page and then rebuilds if flagged stale. An incomplete one is
     * rebuilt, with progress shown as it goes.
     */
    private suspend fun selectCategoryInternalAll(
        requestGeneration: Long,
        playlist: Playlist,
        section: ContentSection,
    ) {
        // The selection may have changed before the launched coroutine started.
        if (requestGeneration != contentRequestGeneration) return
        val status = contentIndexStore.status(playlist.id, section)
        if (status.complete) {
            refreshAllPageFromDiskIfSelected(playlist, section)
            refreshStaleAllIndexIfNeeded(playlist, section)
            return
        }
        // The progress callback updates the indexed count and reloads the page. It does nothing
        // once a newer selection has raised the generation.
        val indexResult = contentRepository.rebuildContentIndex(playlist, section, contentIndexStore) { progress ->
            if (requestGeneration != contentRequestGeneration) return@rebuildContentIndex
            _state.update { current ->
                if (current.currentPlaylist?.id != playlist.id ||
                    current.content.section != section ||
                    current.content.selectedCategory?.id != ALL_CATEGORY_ID
                ) return@update current
                current.copy(
                    content = current.content.copy(
                        allIndexedCount = progress.indexed,
                        allIndexComplete = progress.complete,
                    ),
                )
            }
            refreshAllPageFromDiskIfSelected(playlist, section)
        }
        // A superseded request does not report its outcome.
        if (requestGeneration != contentRequestGeneration) return
        if (indexResult.isFailure) {
            // The failure message appears only while the all-items category is still selected.
            _state.update { current ->
                if (current.content.selectedCategory?.id != ALL_CATEGORY_ID) return@update current
                current.copy(
                    message = "Unable to load All content.",
                    content = current.content.copy(loadingItems = false, loadingMoreItems = false),
                )
            }
        } else {
            refreshAllPageFromDiskIfSelected(playlist, section)
        }
    }

    /**
     * Resolves the items for a category, from local lists for the fixed ids or from memory, disk,
     * server or index for the rest. It then writes them to state when the request is still
     * current.
     */
    private suspend fun selectCategoryInternalLoad(
        category: IptvCategory,
        playlist: Playlist,
        section: ContentSection,
        requestGeneration: Long,
        autoStartFirstLive: Boolean,
        restore: LiveBrowseState?,
    ) {
        // Set when items came from a cache or the index rather than a fresh server call. Only
        // those results trigger the stale background refresh.
        var usedServedCache = false
        // The fixed categories read the local content-state lists directly.
        val result = when (category.id) {
            "__favorites__" -> Result.success(contentStateStore.favorites(playlist.id, section))
            "__locked__" -> Result.success(
                if (section == ContentSection.LIVE) contentStateStore.lockedLive(playlist.id) else emptyList()
            )
            CONTINUE_CATEGORY_ID -> Result.success(contentStateStore.continueWatching(playlist.id, section))
            "__recent__" -> Result.success(contentStateStore.recent(playlist.id, section))
            else -> {
                val cacheKey = cacheKey(playlist, section, category.id)
                // The in-memory LRU is tried first. A hit also marks the entry as most recently
                // used.
                contentCache[cacheKey]?.let {
                    usedServedCache = true
                    Result.success(it)
                } ?: if (contentIndexStore.hasCategoryCache(playlist.id, section, category.id)) {
                    Result.success(contentIndexStore.categoryCache(playlist.id, section, category.id))
                        .onSuccess { cached ->
                            cacheContent(playlist, section, category.id, cached)
                            usedServedCache = true
                        }
                } else if (!contentIndexStore.status(playlist.id, section).complete) {
                    contentRepository.content(playlist, section, category.id).onSuccess { fetched ->
                        contentIndexStore.replaceCategoryCache(playlist.id, section, category.id, fetched)
                        cacheContent(playlist, section, category.id, fetched)
                    }
                } else {
                    // With a complete index, the category is taken from it without a network call.
                    Result.success(contentIndexStore.categoryItemsFromIndex(playlist.id, section, category.id))
                        .onSuccess { items ->
                            cacheContent(playlist, section, category.id, items)
                            usedServedCache = true
                        }
                }
            }
        }
        // A newer category request has superseded this one.
        if (requestGeneration != contentRequestGeneration) return
        // Set only when items were written, so a failed load does not start a stale refresh.
        var shouldRefreshStaleCache = false
        result.onSuccess { items ->
            if (requestGeneration != contentRequestGeneration) return@onSuccess
            _state.update { value ->
                if (
                    value.content.section != section ||
                    value.currentPlaylist?.id != playlist.id ||
                    value.content.selectedCategory?.id != category.id
                ) {
                    return@update value
                }
                // The loaded size becomes the category's count, replacing a server-advertised
                // figure.
                val counts = value.content.categoryCounts + (category.id to items.size)
                // Derive the "all" count once every non-fixed category has a count.
                val allCategoriesCounted = if (counts.containsKey(ALL_CATEGORY_ID)) counts else
                    value.content.categories
                        .filterNot { it.fixed }
                        .takeIf { it.isNotEmpty() && it.all { cat -> counts.containsKey(cat.id) } }
                        ?.let { counts + (ALL_CATEGORY_ID to it.sumOf { cat -> counts[cat.id] ?: 0 }) }
                        ?: counts
                // A restored focus is kept only if the item is still in the list. Otherwise the
                // scroll resets to the top.
                val restoredFocusId = restore?.focusedItemId?.takeIf { restoredId ->
                    items.any { it.id == restoredId }
                }
                // In Live, focus falls back to the channel already previewed when it belongs to
                // this category.
                val activeLiveId = value.livePreview?.contentId?.takeIf { liveId ->
                    section == ContentSection.LIVE && items.any { liveItem -> liveItem.id == liveId }
                }
                value.copy(
                    content = value.content.copy(
                        items = items,
                        categoryCounts = allCategoriesCounted,
                        loadingCategoryCounts = value.content.loadingCategoryCounts - category.id,
                        loadingItems = false,
                        loadingMoreItems = false,
                        focusedItemId = restoredFocusId ?: activeLiveId,
                        itemFirstVisibleIndex = if (restoredFocusId != null && restore != null) restore.itemFirstVisibleIndex else 0,
                        itemFirstVisibleScrollOffset = if (restoredFocusId != null && restore != null) restore.itemFirstVisibleScrollOffset else 0,
                    ),
                )
            }
            // The first Live open starts a preview of the first unlocked channel. With every
            // channel locked, nothing is previewed.
            if (section == ContentSection.LIVE && autoStartFirstLive && items.isNotEmpty()) {
                val firstNonLockedItem = items.firstOrNull { it.id !in _state.value.content.lockedItemIds }
                    ?: return@onSuccess
                val preview = buildLivePlayback(playlist, firstNonLockedItem)
                // Written only when no preview exists, so a channel the user started meanwhile is
                // not replaced.
                _state.update { value ->
                    if (
                        requestGeneration == contentRequestGeneration &&
                        value.currentPlaylist?.id == playlist.id &&
                        value.content.section == ContentSection.LIVE &&
                        value.content.selectedCategory?.id == category.id &&
                        value.livePreview == null
                    ) {
                        value.copy(
                            livePreview = preview,
                            content = value.content.copy(
                                focusedItemId = firstNonLockedItem.id,
                            ),
                        )
                    } else {
                        value
                    }
                }
                // The last live channel and recent list are recorded only when this preview
                // actually took effect.
                if (_state.value.livePreview?.contentId == firstNonLockedItem.id) {
                    contentStateStore.setLastLive(playlist.id, firstNonLockedItem)
                    recordRecent(ContentSection.LIVE, playlist, firstNonLockedItem)
                }
            }
            shouldRefreshStaleCache = true
        }
        // Runs for non-fixed categories served from cache or index. A fresh server fetch needs no
        // refresh.
        if (shouldRefreshStaleCache && usedServedCache && !category.fixed) {
            refreshStaleCategoryCacheInBackground(playlist, section, category.id)
        }
        // On failure the loading flags clear and a message shows, but the list stays empty.
        result.onFailure {
            _state.update { value ->
                if (
                    requestGeneration != contentRequestGeneration ||
                    value.content.section != section ||
                    value.currentPlaylist?.id != playlist.id ||
                    value.content.selectedCategory?.id != category.id
                ) {
                    return@update value
                }
                value.copy(
                    message = "Unable to load content for this category.",
                    content = value.content.copy(
                        loadingCategoryCounts = value.content.loadingCategoryCounts - category.id,
                        loadingItems = false,
                        loadingMoreItems = false,
                    ),
                )
            }
        }
    }

    /**
     * Applies only to the all-items category, and not while a page is already loading or nothing
     * more matches.
     */
    fun loadMoreContent() {
        val snap = _state.value
        val playlist = snap.currentPlaylist ?: return
        val section = snap.content.section ?: return
        if (snap.content.selectedCategory?.id != ALL_CATEGORY_ID) return
        if (!snap.content.canLoadMore || snap.content.loadingMoreItems) return
        // With LIVE at 120, the target becomes 180, and the next read returns up to 180 rows from
        // offset 0.
        allPageTarget += allPageSize(section)
        _state.update {
            if (it.content.selectedCategory?.id == ALL_CATEGORY_ID) {
                it.copy(content = it.content.copy(loadingMoreItems = true))
            } else {
                it
            }
        }
        // The disk read clears loadingMoreItems and recomputes canLoadMore.
        viewModelScope.launch { refreshAllPageFromDiskIfSelected(playlist, section) }
    }

    /** Fill in a category's count lazily; only fixed categories are fetched from the source. */
    fun ensureCategoryCount(category: IptvCategory) {
        val snap = _state.value
        val playlist = snap.currentPlaylist ?: return
        val section = snap.content.section ?: return
        // Categories that already have a count are left alone.
        if (category.id in snap.content.categoryCounts) return
        // An advertised count is used directly, without loading the category.
        category.count?.let { knownCount ->
            _state.update {
                if (it.content.section == section &&
                    it.currentPlaylist?.id == playlist.id
                ) {
                    it.copy(
                        content = it.content.copy(
                            categoryCounts = it.content.categoryCounts + (category.id to knownCount),
                        ),
                    )
                } else {
                    it
                }
            }
            return
        }
        // Falls back to the size of an in-memory list when one is cached.
        val cacheKey = cacheKey(playlist, section, category.id)
        val cached = contentCache[cacheKey]
        if (cached != null) {
            _state.update {
                if (it.content.section == section &&
                    it.currentPlaylist?.id == playlist.id
                ) {
                    it.copy(
                        content = it.content.copy(
                            categoryCounts = it.content.categoryCounts + (category.id to cached.size),
                        ),
                    )
                } else {
                    it
                }
            }
            return
        }
        // Non-fixed categories without a known count stay blank until loaded. Fixed ones are
        // counted from the local lists.
        if (!category.fixed) return
        // The loading set prevents two count jobs for the same category.
        if (category.id in snap.content.loadingCategoryCounts) return
        // The "__all__" count comes from the index, not from a local list.
        if (category.id == ALL_CATEGORY_ID) return
        _state.update {
            it.copy(
                content = it.content.copy(
                    loadingCategoryCounts = it.content.loadingCategoryCounts + category.id,
                ),
            )
        }
        viewModelScope.launch { ensureCategoryCountLoad(category, playlist, section) }
    }


    /**
     * Counts fixed categories from the content-state lists. Unknown ids count as 0, and
     * "__locked__" outside Live is 0.
     */
    private suspend fun ensureCategoryCountLoad(
        category: IptvCategory,
        playlist: Playlist,
        section: ContentSection,
    ) {
        val count = when (category.id) {
            "__favorites__" -> contentStateStore.favorites(playlist.id, section).size
            "__locked__" -> if (section == ContentSection.LIVE) contentStateStore.lockedLive(playlist.id).size else 0
            CONTINUE_CATEGORY_ID -> contentStateStore.continueWatching(playlist.id, section).size
            "__recent__" -> contentStateStore.recent(playlist.id, section).size
            else -> 0
        }
        // Discarded if the user left the section or playlist. Otherwise the count is stored and
        // the loading mark cleared.
        _state.update { current ->
            if (current.content.section != section || current.currentPlaylist?.id != playlist.id) {
                return@update current
            }
            current.copy(
                content = current.content.copy(
                    categoryCounts = current.content.categoryCounts + (category.id to count),
                    loadingCategoryCounts = current.content.loadingCategoryCounts - category.id,
                ),
            )
        }
    }

    /** Enter user arrangement mode (no-op for fixed categories). */
    fun startCategoryMove(category: IptvCategory) {
        // Fixed categories cannot be moved.
        if (category.fixed) return
        _state.update {
            // A move already in progress is kept, and the original order is saved for
            // cancelCategoryMove.
            if (it.content.movingCategoryId != null) it else it.copy(
                message = null,
                content = it.content.copy(
                    movingCategoryId = category.id,
                    moveOriginalCategories = it.content.categories,
                ),
            )
        }
    }

    /**
     * Moves the chosen category by delta positions, clamped to the user part of the list. In [F1,
     * F2, a, b, c], moving b by -5 clamps to index 2 and gives [F1, F2, b, a, c].
     */
    fun moveCategory(delta: Int) {
        // A zero step would not change the list, so it returns early.
        if (delta == 0) return
        _state.update { state ->
            val movingId = state.content.movingCategoryId ?: return@update state
            val list = state.content.categories.toMutableList()
            val from = list.indexOfFirst { it.id == movingId }
            if (from < 0) return@update state
            // User section starts at the first non-fixed item.
            val firstUser = list.indexOfFirst { !it.fixed }.let { if (it < 0) list.size else it }
            val to = (from + delta).coerceIn(firstUser, list.lastIndex)
            if (to == from) return@update state
            val item = list.removeAt(from)
            list.add(to, item)
            state.copy(content = state.content.copy(categories = list))
        }
    }

    /** Persist the arranged order and exit arrangement mode. */
    fun confirmCategoryMove() {
        val snap = _state.value
        if (snap.content.movingCategoryId == null) return
        val playlist = snap.currentPlaylist ?: return
        val section = snap.content.section ?: return
        // Only non-fixed ids are saved, matching what applySavedCategoryOrder expects.
        val userIds = snap.content.categories.filter { !it.fixed }.map { it.id }
        // The state leaves move mode at once, and the order is written afterwards in a coroutine.
        _state.update {
            it.copy(
                message = null,
                content = it.content.copy(movingCategoryId = null, moveOriginalCategories = emptyList()),
            )
        }
        viewModelScope.launch {
            categoryOrderStore.saveOrder(playlist.id, section, userIds)
        }
    }

    /**
     * Restores the order captured in startCategoryMove, or keeps the current order when no
     * snapshot was taken.
     */
    fun cancelCategoryMove() {
        _state.update {
            if (it.content.movingCategoryId == null) {
                it
            } else {
                it.copy(
                    message = null,
                    content = it.content.copy(
                        movingCategoryId = null,
                        categories =
                            it.content.moveOriginalCategories.ifEmpty { it.content.categories },
                        moveOriginalCategories = emptyList(),
                    ),
                )
            }
        }
    }

    /** Toggle an item's favorite state in the current section and refresh the favorites view. */
    fun toggleFavorite(item: IptvItem) {
        // Playlist and section are captured before launching, so the toggle applies to the item's
        // own section even if the user moves on.
        val snapshot = _state.value
        val playlist = snapshot.currentPlaylist ?: return
        val section = snapshot.content.section ?: return
        viewModelScope.launch {
            contentStateStore.toggleFavorite(playlist.id, section, item)
            val favorites = contentStateStore.favorites(playlist.id, section)
            // The in-memory favourites list is dropped, so the next open reads the store.
            contentCache.remove(cacheKey(playlist, section, "__favorites__"))
            _state.update { state ->
                if (state.currentPlaylist?.id != playlist.id || state.content.section != section) {
                    state
                } else {
                    // When favourites is the selected category, its list is replaced so that the
                    // toggled item appears or disappears at once.
                    val isSelected = state.content.selectedCategory?.id == "__favorites__"
                    state.copy(
                        message = null,
                        content = state.content.copy(
                            categoryCounts = state.content.categoryCounts + ("__favorites__" to favorites.size),
                            items = if (isSelected) favorites else state.content.items,
                            favoriteItemIds = favorites.mapTo(mutableSetOf()) { it.id }
                        )
                    )
                }
            }
        }
    }

    /** Toggle a live channel's local parental lock. Enforces a 500-item cap. */
    fun toggleLocked(item: IptvItem) {
        // The lock applies to Live items only.
        val snapshot = _state.value
        val playlist = snapshot.currentPlaylist ?: return
        if (snapshot.content.section != ContentSection.LIVE) return
        // The cap is checked only when adding. Unlocking is allowed at any size, and at 500 locked
        // channels the 501st add is refused.
        if (item.id !in snapshot.content.lockedItemIds && snapshot.content.lockedItemIds.size >= 500) {
            _state.update { it.copy(message = "Locked channels limit reached (500).") }
            return
        }
        viewModelScope.launch {
            contentStateStore.toggleLockedLive(playlist.id, item)
            val locked = contentStateStore.lockedLive(playlist.id)
            // The "__locked__" list is rebuilt from the store on its next open.
            contentCache.remove(cacheKey(playlist, ContentSection.LIVE, "__locked__"))
            _state.update { state ->
                if (state.currentPlaylist?.id != playlist.id || state.content.section != ContentSection.LIVE) {
                    state
                } else {
                    val isSelected = state.content.selectedCategory?.id == "__locked__"
                    state.copy(
                        message = null,
                        content = state.content.copy(
                            categoryCounts = state.content.categoryCounts + ("__locked__" to locked.size),
                            items = if (isSelected) locked else state.content.items,
                            lockedItemIds = locked.mapTo(mutableSetOf()) { it.id }
                        )
                    )
                }
            }
        }
    }

    /** Validate the entered parental PIN against the stored hash. Must be 4 digits. */
    fun verifyParentalPin(pin: String): Boolean =
        pin.length == 4 && pin.all { it.isDigit() } && ParentalPinStore.hash(pin) == parentalPinHash

    /** Change the parental PIN after verifying the old one. Returns true on success. */
    fun changeParentalPin(oldPin: String, newPin: String): Boolean {
        // The new PIN must also be four digits.
        if (!verifyParentalPin(oldPin) || newPin.length != 4 || !newPin.all { it.isDigit() }) return false
        // The field is set before the store write completes, so the new PIN works at once.
        parentalPinHash = ParentalPinStore.hash(newPin)
        viewModelScope.launch { parentalPinStore.setPin(newPin) }
        _state.update { it.copy(message = "Parental PIN changed.") }
        return true
    }

    /**
     * Adds the item to the section's recent list and updates the "__recent__" count if the section
     * is still open.
     */
    private fun recordRecent(section: ContentSection, playlist: Playlist, item: IptvItem) {
        viewModelScope.launch {
            contentStateStore.addRecent(playlist.id, section, item)
            val recent = contentStateStore.recent(playlist.id, section)
            contentCache.remove(cacheKey(playlist, section, "__recent__"))
            _state.update { st ->
                if (st.currentPlaylist?.id != playlist.id || st.content.section != section) st
                else st.copy(content = st.content.copy(
                    categoryCounts = st.content.categoryCounts + ("__recent__" to recent.size)
                ))
            }
        }
    }

    /**
     * Live has no continue-watching list, so it returns at once.
     */
    private fun recordContinue(section: ContentSection, playlist: Playlist, item: IptvItem) {
        if (section == ContentSection.LIVE) return
        viewModelScope.launch {
            contentStateStore.addContinue(playlist.id, section, item)
            val continueItems = contentStateStore.continueWatching(playlist.id, section)
            contentCache.remove(cacheKey(playlist, section, CONTINUE_CATEGORY_ID))
            _state.update { state ->
                if (state.currentPlaylist?.id == playlist.id && state.content.section == section)
                    state.copy(
                        content = state.content.copy(
                            categoryCounts = state.content.categoryCounts + (CONTINUE_CATEGORY_ID to continueItems.size),
                        ),
                    )
                else state
            }
        }
    }


    /**
     * For the all-items category, the page size is reset and the page is re-read from the index
     * with the new text. Other categories only store the text in state.
     */
    fun updateSearch(value: String) {
        val state = _state.value
        val playlist = state.currentPlaylist
        val section = state.content.section
        val allSelected = state.content.selectedCategory?.id == ALL_CATEGORY_ID &&
            playlist != null && section != null
        // allSelected already proves playlist and section non-null, so these !! cannot throw.
        // The target is taken before the search value changes.
        if (allSelected) allPageTarget = allPageSize(section!!)
        _state.update { it.copy(content = it.content.copy(search = value)) }
        // The read happens after the search text is stored, so it uses the new value.
        if (allSelected) viewModelScope.launch { refreshAllPageFromDiskIfSelected(playlist!!, section!!) }
    }


    /**
     * A channel's direct source is preferred, with the TS URL as fallback. Without a direct
     * source, TS is primary and HLS is the fallback. The arguments are positional, so their order
     * must match PlaybackUiState's constructor.
     */
    private fun buildLivePlayback(playlist: Playlist, item: IptvItem): PlaybackUiState {
        val ts = PlaybackUrlFactory.liveTs(playlist, item.id)
        val streamUrl = item.directSource ?: ts
        val fallback = if (streamUrl != ts) ts else PlaybackUrlFactory.liveHls(playlist, item.id)
        val contentState = _state.value.content
        // The category name comes from the item's own category, else from the selected non-fixed
        // category, else "Live".
        val categoryName = item.categoryId?.let { cid -> contentState.categories.find { it.id == cid }?.name }
            ?: contentState.selectedCategory?.takeIf { !it.fixed }?.name
        return PlaybackUiState(
            streamUrl,
            item.name,
            true,
            AppScreen.LIVE,
            fallback,
            item.id,
            item.iconUrl,
            item.channelNumber ?: item.id,
            categoryName ?: "Live",
            playlist.id,
        )
    }

    /**
     * In Live, the first tap on a channel previews it, and a second tap on the previewed channel
     * opens the full player. Movies and series open their details screens.
     */
    fun openItem(item: IptvItem) {
        val playlist = _state.value.currentPlaylist ?: return
        val section = _state.value.content.section ?: return
        when (section) {
            ContentSection.LIVE -> {
                // Recent and last-live are recorded on each tap, including preview-only taps.
                recordRecent(ContentSection.LIVE, playlist, item)
                viewModelScope.launch { contentStateStore.setLastLive(playlist.id, item) }
                val playback = buildLivePlayback(playlist, item)
                val existingPreview = _state.value.livePreview
                // The player opens only for the channel already in preview, and the browse screen
                // is pushed so back returns to it.
                if (existingPreview?.contentId == item.id) {
                    _state.update {
                        it.copy(
                            screen = AppScreen.PLAYER,
                            content = it.content.copy(focusedItemId = item.id),
                            message = null,
                            playback = playback,
                            backStack = it.backStack + it.screen,
                        )
                    }
                } else {
                    _state.update {
                        it.copy(
                            content = it.content.copy(focusedItemId = item.id),
                            message = null,
                            livePreview = playback,
                        )
                    }
                }
            }
            // Focus is stored first, so back from details lands on the same movie.
            ContentSection.MOVIES -> {
                _state.update {
                    it.copy(
                        content = it.content.copy(focusedItemId = item.id),

                    )
                }
                openMovieDetails(item)
            }
            ContentSection.SERIES -> {
                _state.update {
                    it.copy(
                        content = it.content.copy(focusedItemId = item.id),

                    )
                }
                openSeriesDetails(item)
            }
        }
    }

    /**
     * Channel zapping wraps around the visible list in both directions.
     */
    fun previousLiveChannel() = switchLiveChannel(-1)
    fun nextLiveChannel() = switchLiveChannel(1)

    /**
     * Steps through the channels the user can see (matching the search, not locked) and updates
     * both preview and playback.
     */
    private fun switchLiveChannel(delta: Int) {
        val state = _state.value
        val playlist = state.currentPlaylist ?: return
        val current = state.playback ?: return
        if (!current.isLive) return

        // The search match is a case-insensitive substring test on the channel name.
        val filtered = if (state.content.search.isBlank()) state.content.items
        else state.content.items.filter { it.name.contains(state.content.search, ignoreCase = true) }
        val items = filtered.filterNot { it.id in state.content.lockedItemIds }
        if (items.isEmpty()) return
        // A current channel missing from the list counts as index 0.
        val currentIndex = items.indexOfFirst { it.id == current.contentId }.takeIf { it >= 0 } ?: 0
        // A guard above ensures the list is non-empty before this division.
        val next = items[((currentIndex + delta) + items.size) % items.size]

        val nextPlayback = buildLivePlayback(playlist, next)
        viewModelScope.launch {
            contentStateStore.setLastLive(playlist.id, next)
        }
        recordRecent(ContentSection.LIVE, playlist, next)

        _state.update {
            it.copy(
                content = it.content.copy(focusedItemId = next.id),
                message = null,
                livePreview = nextPlayback,
                playback = nextPlayback,
            )
        }
    }

    /**
     * Opens the details screen at once with a placeholder built from the item, then loads full
     * details. Results from an older request are dropped.
     */
    private fun openMovieDetails(item: IptvItem) {
        val playlist = _state.value.currentPlaylist ?: return

        movieDetailsLoadJob?.cancel()
        // Results from an older request are dropped.
        movieRequestGeneration += 1
        val requestGeneration = movieRequestGeneration

        // The current screen is pushed, so back returns to the browse list.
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
            // Written only while the same request is current and the same movie is shown.
            if (result.isSuccess && requestGeneration == movieRequestGeneration) {
                val details = result.getOrThrow()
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
            // On failure the placeholder stays, loading stops and a message explains it.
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

    /**
     * Records the movie as recent and continue-watching before playing.
     */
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
        // A direct source is preferred, and the generated URL becomes the fallback only when it
        // differs.
        val primary = item.directSource ?: generated
        startPlayback(
            url = primary,
            fallbackUrl = generated.takeIf { it != primary },
            title = item.name,
            isLive = false,
            returnScreen = AppScreen.MOVIE_DETAILS,
            contentId = item.id,
            logoUrl = snapshot.movieDetails.details?.posterUrl?.takeIf { it.isNotBlank() } ?: item.iconUrl
        )
    }

    /**
     * Opens the series details screen with an empty episode list and loading set, then fetches the
     * episodes.
     */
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
            if (result.isSuccess && requestGeneration == seriesRequestGeneration) {
                val episodes = result.getOrThrow()
                // The lowest season number is selected first. Seasons [3, 1, 2] select 1, and no
                // episodes select null.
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

    /**
     * Only the season shown is stored. The episode list itself is unchanged.
     */
    fun selectSeason(season: Int) {
        _state.update { it.copy(seriesDetails = it.seriesDetails.copy(selectedSeason = season)) }
    }

    /**
     * The series, not the episode, is recorded as recent and continue-watching.
     */
    fun playEpisode(episode: SeriesEpisode) {
        val playlist = _state.value.currentPlaylist ?: return
        val series = _state.value.seriesDetails.series
        series?.let {
            recordRecent(ContentSection.SERIES, playlist, it)
            recordContinue(ContentSection.SERIES, playlist, it)
        }
        // "Series" replaces a missing series name in the player title.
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

    /**
     * Works only in the player opened from series details. The next episode is the next entry in
     * the loaded list, regardless of season.
     */
    fun playNextEpisode() {
        val snapshot = _state.value
        if (snapshot.screen != AppScreen.PLAYER || snapshot.playback?.returnScreen != AppScreen.SERIES_DETAILS) return
        // playback is known non-null here because of the check above.
        val currentId = snapshot.playback.contentId ?: return
        val episodes = snapshot.seriesDetails.episodes
        val currentIndex = episodes.indexOfFirst { it.id == currentId }
        // At the last episode, getOrNull returns null and nothing happens.
        val next = episodes.getOrNull(currentIndex + 1) ?: return
        val playlist = snapshot.currentPlaylist ?: return
        val series = snapshot.seriesDetails.series
        val generated = PlaybackUrlFactory.seriesEpisode(
            playlist,
            next.id,
            next.containerExtension
        )
        val primary = next.directSource ?: generated
        // Playback is replaced in place, with no screen change and no back-stack push.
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

    /**
     * Opens the player and pushes the current screen. closePlayer pops it again.
     */
    private fun startPlayback(
        url: String,
        title: String,
        isLive: Boolean,
        returnScreen: AppScreen,
        fallbackUrl: String? = null,
        contentId: String? = null,
        logoUrl: String? = null
    ) {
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

    /**
     * Returns to the screen stored in playback, or to home when none is stored, and pops one stack
     * entry.
     */
    fun closePlayer() {
        val returnScreen = _state.value.playback?.returnScreen ?: AppScreen.HOME
        _state.update { it.copy(screen = returnScreen, message = null, playback = null, backStack = it.backStack.dropLast(1)) }
    }

    /**
     * Goes to the series browse screen and drops a pending episode request.
     */
    fun closeSeriesDetails() {
        seriesDetailsLoadJob?.cancel()
        seriesDetailsLoadJob = null
        seriesRequestGeneration += 1
        _state.update {
            it.copy(
                screen = AppScreen.SERIES,
                message = null,
                backStack = it.backStack.dropLast(1),
                seriesDetails = SeriesDetailsUiState()
            )
        }
    }

    // Local playlist expiry only decides whether the cache may be reused; otherwise the server
    // revalidates the playlist before the app leaves the startup screen.
    // Cache decides the first frame; the server remains the authority for playlist authorization
    // when usable cache is not available.
    fun selectPlaylist(playlist: Playlist) {
        // Picking the open playlist returns home without reloading.
        val isSameSelectedPlaylist = _state.value.currentPlaylist?.id == playlist.id
        if (isSameSelectedPlaylist) {
            _state.update {
                it.copy(
                    loading = false,
                    message = null,
                    screen = AppScreen.HOME,
                    changePlaylistFocusId = playlist.id
                )
            }
            // A background refresh runs only when the playlist was initialized before.
            if (playlistCacheStateStore.isInitialized(playlist.id)) {
                refreshCachedPlaylistInBackground(playlist)
            }
            return
        }
        // The background job is stopped before the switch, so it cannot write shells for the old
        // playlist.
        stopBackgroundCatalogRefresh()
        viewModelScope.launch {
            cancelContentNetworkWork()
            val nowSeconds = System.currentTimeMillis() / 1000
            val knownExpiry = playlist.expiresAtEpochSeconds
            // A null, zero or negative expiry counts as no expiry, the same rule startup uses.
            val localLifecycleAllowsAccess =
                playlist.status != PlaylistStatus.EXPIRED &&
                    playlist.status != PlaylistStatus.INVALID &&
                    playlist.status != PlaylistStatus.INACTIVE &&
                    (knownExpiry == null || knownExpiry <= 0 || knownExpiry > nowSeconds)
            // The cache check is skipped when the local status already forbids access.
            val hasUsableCache = localLifecycleAllowsAccess && hasReusablePlaylistCache(playlist.id)
            // A usable cache opens home at once. revalidation then runs in the background and may
            // redirect.
            if (hasUsableCache) {
                repository.select(playlist)
                playlistCacheStateStore.markInitialized(playlist.id)
                _state.update {
                    it.copy(
                        loading = false,
                        currentPlaylist = playlist,
                        screen = AppScreen.HOME,
                        changePlaylistFocusId = playlist.id,
                        message = null,
                        content = ContentUiState()
                    )
                }
                refreshCachedPlaylistInBackground(playlist)
                return@launch
            }
            // Without a usable cache, the startup page shows while the server is asked.
            _state.update {
                it.copy(
                    loading = true,
                    currentPlaylist = playlist,
                    screen = AppScreen.STARTUP,
                    changePlaylistFocusId = playlist.id,
                    message = "Loading..."
                )
            }
            // Only Active goes on. The other results return to the picker with a reason.
            when (val authentication = repository.revalidate(playlist)) {
                is AuthResult.Active -> repository.select(playlist)
                is AuthResult.Expired -> {
                    _state.update { it.copy(
                            loading = false,
                            screen = AppScreen.CHANGE_PLAYLIST,
                            message = "${playlist.name}: EXPIRED",
                            changePlaylistFocusId = playlist.id,
                        )
                    }
                    return@launch
                }
                AuthResult.InvalidCredentials -> {
                    _state.update { it.copy(
                            loading = false,
                            screen = AppScreen.CHANGE_PLAYLIST,
                            message = "${playlist.name}: INVALID username or password",
                            changePlaylistFocusId = playlist.id,
                        )
                    }
                    return@launch
                }
                is AuthResult.Inactive -> {
                    // The server's status text is shown when it has one, otherwise "INACTIVE".
                    _state.update { it.copy(
                            loading = false,
                            screen = AppScreen.CHANGE_PLAYLIST,
                            message = "${playlist.name}: ${authentication.status ?: "INACTIVE"}",
                            changePlaylistFocusId = playlist.id,
                        )
                    }
                    return@launch
                }
                is AuthResult.NetworkError -> {
                    _state.update { it.copy(
                            loading = false,
                            screen = AppScreen.CHANGE_PLAYLIST,
                            message = "Connection error. Please retry.",
                        )
                    }
                    return@launch
                }
                is AuthResult.ServerError -> {
                    _state.update { it.copy(loading = false, screen = AppScreen.CHANGE_PLAYLIST, message = "Unable to read the server response.",) }
                    return@launch
                }
            }
            // A new playlist must not inherit the previous playlist's cached content.
            contentCache.clear()
            // Reuse the instance stored by the repository so it carries the status applied by the revalidation.
            val refreshedPlaylist = repository.playlists.first().firstOrNull { it.id == playlist.id } ?: playlist
            // Catalog preparation must succeed before the playlist is entered.
            val preparation = prepareFirstPlaylistEntry(refreshedPlaylist)

            // A preparation failure offers a retry on the startup page rather than going back to
            // the picker.
            if (preparation.isFailure) {
                showStartupRetry("Unable to prepare the playlist. Check the connection and retry.")
            } else {
                playlistCacheStateStore.markInitialized(refreshedPlaylist.id)
                _state.update {
                    it.copy(
                        loading = false,
                        currentPlaylist = refreshedPlaylist,
                        screen = AppScreen.HOME,
                        changePlaylistFocusId = refreshedPlaylist.id,
                        message = null,
                        content = ContentUiState()
                    )
                }
                // The shells were just fetched, so only the first-category prefetch runs.
                startBackgroundCatalogRefresh(refreshedPlaylist, refreshCategories = false, prefetchFirstCategories = true)
            }
        }
    }

    /**
     * Revalidates the open playlist, then refreshes its category shells with existing caches
     * flagged stale. Home stays visible throughout.
     */
    fun refreshCurrent() {
        val playlist = _state.value.currentPlaylist ?: return

        // A refresh already in progress blocks a second one.
        if (_state.value.homeRefreshing) return

        // Content loaders and the background job are stopped before the refresh begins.
        cancelContentNetworkWork()

        stopBackgroundCatalogRefresh()

        viewModelScope.launch {

            _state.update {

                it.copy(

                    loading = false,

                    homeRefreshing = true,

                    message = "Please wait...",

                )

            }

            // An auth failure clears the current playlist and goes to the picker. A network or
            // server error keeps the cached content on home.
            val authResult = repository.revalidate(playlist)

            when (authResult) {

                is AuthResult.Active -> Unit

                is AuthResult.Expired -> {

                    _state.update {

                        it.copy(

                            loading = false,

                            homeRefreshing = false,

                            currentPlaylist = null,

                            screen = AppScreen.CHANGE_PLAYLIST,


                            message = "${playlist.name}: EXPIRED. Add or choose another playlist.",

                        )

                    }

                    return@launch

                }

                AuthResult.InvalidCredentials -> {

                    _state.update {

                        it.copy(

                            loading = false,

                            homeRefreshing = false,

                            currentPlaylist = null,

                            screen = AppScreen.CHANGE_PLAYLIST,


                            message = "${playlist.name}: INVALID username or password",

                        )

                    }

                    return@launch

                }

                is AuthResult.Inactive -> {

                    _state.update {

                        it.copy(

                            loading = false,

                            homeRefreshing = false,

                            currentPlaylist = null,

                            screen = AppScreen.CHANGE_PLAYLIST,


                            message = "${playlist.name}: ${authResult.status ?: "INACTIVE"}",

                        )

                    }

                    return@launch

                }

                is AuthResult.NetworkError,

                is AuthResult.ServerError -> {

                    _state.update {

                        it.copy(

                            loading = false,

                            homeRefreshing = false,

                            screen = AppScreen.HOME,

                            message = "Unable to refresh. Cached content is still available.",

                        )

                    }

                    return@launch

                }

            }

            // The repository's copy carries the status written by revalidation.
            val refreshedPlaylist =

                repository.playlists.first().firstOrNull { it.id == playlist.id } ?: playlist

            _state.update {

                it.copy(

                    currentPlaylist = refreshedPlaylist,

                    screen = AppScreen.HOME,

                    message = "Please wait...",

                )

            }

            // showStartupPage false keeps home visible with a "Please wait..." message.
            val result = synchronizePlaylistContent(

                playlist = refreshedPlaylist,

                showStartupPage = false,

            )

            // On failure the previous shells stay, because refreshCategoryShells writes nothing
            // when a section fails.
            if (result.isFailure) {

                _state.update {

                    it.copy(

                        loading = false,

                        homeRefreshing = false,

                        screen = AppScreen.HOME,

                        message = "Unable to refresh. Check the connection and retry.",

                    )

                }

            } else {

                _state.update {

                    it.copy(

                        loading = false,

                        homeRefreshing = false,

                        currentPlaylist = refreshedPlaylist,

                        screen = AppScreen.HOME,

                        message = null,


                    )

                }

            }

        }

    }

    /**
     * Removes the playlist and every cached trace of it in memory, on disk and in the stale flags,
     * then shows the picker.
     */
    fun deletePlaylist(playlist: Playlist) {

        viewModelScope.launch {

            // Content work is cancelled only when the deleted playlist is the one open.
            if (_state.value.currentPlaylist?.id == playlist.id) {

                cancelContentNetworkWork()

            }

            // Deleted from the repository before its caches are cleared.
            repository.delete(playlist.id)

            // Cached keys are prefixed with "<playlistId>:".
            contentCache.keys.removeAll { it.startsWith("${playlist.id}:") }

            contentIndexStore.clearPlaylist(playlist.id)

            contentSnapshotStore.clearPlaylist(playlist.id)

            playlistCacheStateStore.clear(playlist.id)

            // Stale keys share the "playlistId:" prefix with the cache keys.
            staleCategoryKeys.removeAll { it.startsWith("${playlist.id}:") }

            // Read after the delete, so the focus fallback picks a playlist that still exists.
            val remainingPlaylists = repository.playlists.first()

            _state.update {

                val deletingCurrent = it.currentPlaylist?.id == playlist.id

                // The current playlist survives unless it was deleted. Focus then goes to it, or
                // to the last remaining playlist.
                val nextPlaylist = if (deletingCurrent) null else it.currentPlaylist

                it.copy(

                    currentPlaylist = nextPlaylist,

                    screen = AppScreen.CHANGE_PLAYLIST,

                    message = null,

                    changePlaylistFocusId = nextPlaylist?.id ?: remainingPlaylists.lastOrNull()?.id,

                )

            }

        }

    }

    /**
     * The playlists collector in init updates state with the new order.
     */
    fun reorderPlaylists(playlists: List<Playlist>) {

        viewModelScope.launch {

            repository.reorder(playlists)

        }

    }

    /**
     * Replaces any message currently shown.
     */
    fun showMessage(message: String) {
        _state.update { it.copy(message = message) }
    }

    fun clearMessage() {
        _state.update { it.copy(message = null) }
    }

    /** Empties what is cached for the current playlist, on disk and in memory. */
    fun clearCache() {
        // Clears only the current playlist's caches. The background job is stopped so it does not
        // refill them during clearing.
        val playlist = _state.value.currentPlaylist ?: return
        stopBackgroundCatalogRefresh()
        viewModelScope.launch {
            contentCache.keys.removeAll { it.startsWith("${playlist.id}:") }
            contentIndexStore.clearPlaylist(playlist.id)
            contentSnapshotStore.clearPlaylist(playlist.id)
            playlistCacheStateStore.clear(playlist.id)
            staleCategoryKeys.removeAll { it.startsWith("${playlist.id}:") }
            showMessage("Cache cleared.")
        }
    }

    /** Shows the app name and tagline as a message. */
    fun showAbout() {
        showMessage("${AppBranding.NAME} - ${AppBranding.TAGLINE}")
    }

    /**
     * The number of rows added per all-items page, set per section.
     */
    private fun allPageSize(section: ContentSection): Int = when (section) {

        ContentSection.LIVE -> LIVE_ALL_PAGE_SIZE

        ContentSection.MOVIES -> MOVIES_ALL_PAGE_SIZE

        ContentSection.SERIES -> SERIES_ALL_PAGE_SIZE

    }

    /**
     * Both ids are also written as literals elsewhere, as in the ":__all__" suffix test, so a
     * change must be made in both places.
     */
    companion object {
        private const val LIVE_ALL_PAGE_SIZE = 60
        private const val MOVIES_ALL_PAGE_SIZE = 48
        private const val SERIES_ALL_PAGE_SIZE = 48
        private const val CONTINUE_CATEGORY_ID = "__continue__"
        private const val ALL_CATEGORY_ID = "__all__"
    }
}

/**
 * Saved browse position for one playlist and section: the selected category id, the focused item
 * and the first visible row and offset of both lists.
 */
private data class LiveBrowseState(
    val playlistId: String,
    val selectedCategoryId: String?,
    val focusedItemId: String?,
    val categoryFirstVisibleIndex: Int,
    val categoryFirstVisibleScrollOffset: Int,
    val itemFirstVisibleIndex: Int,
    val itemFirstVisibleScrollOffset: Int,
)

/**
 * One section's fetched categories and counts, held until every section has succeeded and before
 * anything is stored.
 */
private data class PreparedCatalogSection(
    val section: ContentSection,
    val categories: List<IptvCategory>,
    val counts: Map<String, Int>,
)

// Access-ordered map that keeps only the five most recently used entries.
private class ContentCache : LinkedHashMap<String, List<IptvItem>>(8, 0.75f, true) {
    /**
     * Called by LinkedHashMap after each put. Access order (the true argument) makes gets refresh
     * an entry, so a sixth put evicts the entry least recently read or written.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<IptvItem>>?): Boolean =
        size > 5
}
