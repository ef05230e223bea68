package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyravio.app.data.content.ContentRepository
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.data.local.CategoryOrderStore
import com.cyravio.app.data.local.ContentIndexStore
import com.cyravio.app.data.local.ContentSnapshotStore
import com.cyravio.app.data.local.ContentStateStore
import com.cyravio.app.data.local.DeviceIdentityStore
import com.cyravio.app.data.local.DeviceTypeStore
import com.cyravio.app.data.local.FontSizeStore
import com.cyravio.app.data.local.HomeLayoutStore
import com.cyravio.app.data.local.ParentalPinStore
import com.cyravio.app.data.local.PlaylistCacheStateStore
import com.cyravio.app.data.local.ThemeStore
import com.cyravio.app.data.repository.PlaylistRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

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
    private val contentCache = ContentCache()
    private var contentLoadJob: Job? = null
    private var contentRequestGeneration = 0L
    /**
     * Starts at the live page size.
     */
    private var allPageTarget = LIVE_ALL_PAGE_SIZE
    private var categoriesLoadJob: Job? = null
    private var backgroundCatalogJob: Job? = null
    private var sectionRequestGeneration = 0L
    private var seriesRequestGeneration = 0L
    private var seriesDetailsLoadJob: Job? = null
    private var movieRequestGeneration = 0L
    private var movieDetailsLoadJob: Job? = null
    private val staleCategoryKeys = mutableSetOf<String>()
    private val savedBrowseStates = mutableMapOf<String, LiveBrowseState>()
    private val _state = MutableStateFlow(AppUiState())
    val state: StateFlow<AppUiState> = _state.asStateFlow()
    /**
     * Until the PIN store's flow first emits, PIN checks compare against the hash of "0000".
     * Volatile because the collector coroutine writes it and other callers read it.
     */
    @Volatile private var parentalPinHash = ParentalPinStore.hash("0000")

    init {
        // Runs synchronously, so the MAC address and device key are in state before any collector
        // below updates it.
        val identity = deviceIdentityStore.getOrCreate()
        _state.update { it.copy(macAddress = identity.macAddress, deviceKey = identity.deviceKey) }
        viewModelScope.launch {
            // activeProfileId is null when the list is empty or no playlist is marked active.
            repository.playlists.collect { playlists ->
                _state.update { old ->
                    old.copy(
                        playlists = playlists,
                        activeProfileId = playlists.firstOrNull { it.active }?.id,
                        macAddress = old.macAddress,
                    )
                }
            }
        }
        viewModelScope.launch {
            themeStore.themeMode.collect { theme ->
                _state.update { it.copy(theme = theme) }
            }
        }
        viewModelScope.launch {
            fontSizeStore.fontSize.collect { fontSize ->
                _state.update { it.copy(fontSize = fontSize) }
            }
        }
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
            // first() reads the saved type once, so a later change to the store does not run
            // startup again from here.
            val type = deviceTypeStore.deviceType.first()
            if (type == null) {
                // No device type saved yet: ask the user before starting up.
                _state.update {
                    // Clears loading, errors and categories so the device-type screen shows
                    // nothing left over from an earlier session.
                    it.copy(
                        isLoading = false,
                        screen = AppScreen.DEVICE_TYPE,
                        errorMessage = null,
                        categories = emptyList(),
                        deviceType = null,
                    )
                }
            } else {
                _state.update { it.copy(deviceType = type) }
                startup()
            }
        }
    }

    fun setDeviceType(type: AppDeviceType) {
        viewModelScope.launch {
            deviceTypeStore.setDeviceType(type)
            // Read before the update below. Afterwards deviceType is always non-null, so this
            // would never be true.
            val wasUnset = _state.value.deviceType == null
            _state.update { it.copy(errorMessage = null, deviceType = type) }
            // Startup runs on the first choice or while the device-type screen is shown. Otherwise
            // a changed type is saved and stored in state without restarting.
            if (wasUnset || _state.value.screen == AppScreen.DEVICE_TYPE) startup()
        }
    }

    companion object {
        private const val LIVE_ALL_PAGE_SIZE = 60
        private const val MOVIES_ALL_PAGE_SIZE = 48
        private const val SERIES_ALL_PAGE_SIZE = 48
    }
}
