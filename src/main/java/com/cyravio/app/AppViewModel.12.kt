package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvItem
import com.cyravio.app.data.local.ContentStateStore
import com.cyravio.app.data.local.ParentalPinStore
import com.cyravio.app.data.model.Playlist
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val contentStateStore: ContentStateStore
    private val parentalPinStore = ParentalPinStore(application.applicationContext)
    private val contentCache = object : HashMap<String, List<IptvItem>>() {}

    private val _state = MutableStateFlow(AppUiState())
    val state: StateFlow<AppUiState> = _state

    // Hash of the parental PIN, read synchronously by the PIN checks.
    @Volatile
    private var parentalPinHash: String? = null

    init {
        contentStateStore = ContentStateStore(application.applicationContext, "default")
    }

    companion object

    /** Toggle an item's favorite state in the current section and refresh the favorites view. */
    fun toggleFavorite(item: IptvItem) {
        val snapshot = _state.value
        val playlist = snapshot.currentPlaylist ?: return
        val section = snapshot.content.section ?: return
        viewModelScope.launch {
            contentStateStore.toggleFavorite(playlist.id, section, item)
            val favorites = contentStateStore.favorites(playlist.id, section)
            // Dropping the cached favorites list makes the next load of that category read the
            // store again instead of showing the old list.
            contentCache.remove(cacheKey(playlist, section, "__favorites__"))
            // The playlist or section may have changed while the store call ran, so the result is
            // applied only if both still match the values captured at launch; otherwise the state
            // is left as is.
            _state.update { state ->
                if (state.currentPlaylist?.id != playlist.id || state.content.section != section) {
                    state
                } else {
                    // The visible items are replaced only while the favorites category is open;
                    // otherwise only its count and the favorite ids change.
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
        val snapshot = _state.value
        val playlist = snapshot.currentPlaylist ?: return
        if (snapshot.content.section != ContentSection.LIVE) return
        // The 500 cap applies only to adding a lock; unlocking an already locked item is always
        // allowed. The count comes from the snapshot, not the store.
        if (item.id !in snapshot.content.lockedItemIds && snapshot.content.lockedItemIds.size >= 500) {
            _state.update { it.copy(message = "Locked channels limit reached (500).") }
            return
        }
        viewModelScope.launch {
            contentStateStore.toggleLockedLive(playlist.id, item)
            val locked = contentStateStore.lockedLive(playlist.id)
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
        // A new PIN must also be exactly four digits; on any failure nothing changes and false is
        // returned.
        if (!verifyParentalPin(oldPin) || newPin.length != 4 || !newPin.all { it.isDigit() }) return false
        // The hash in memory is set before the PIN is saved in the background, so
        // verifyParentalPin accepts the new PIN at once.
        parentalPinHash = ParentalPinStore.hash(newPin)
        viewModelScope.launch { parentalPinStore.setPin(newPin) }
        _state.update { it.copy(message = "Parental PIN changed.") }
        return true
    }

    private fun recordRecent(section: ContentSection, playlist: Playlist, item: IptvItem) {
        viewModelScope.launch {
            contentStateStore.addRecent(playlist.id, section, item)
            val recent = contentStateStore.recent(playlist.id, section)
            contentCache.remove(cacheKey(playlist, section, "__recent__"))
            // Only the recent count is refreshed here; the visible items are left unchanged even
            // when the recent category is open.
            _state.update { st ->
                if (st.currentPlaylist?.id != playlist.id || st.content.section != section) st
                else st.copy(content = st.content.copy(
                    categoryCounts = st.content.categoryCounts + ("__recent__" to recent.size)
                ))
            }
        }
    }
}
