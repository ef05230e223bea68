package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvItem
import com.cyravio.app.data.content.PlaybackUrlFactory
import com.cyravio.app.data.local.ContentStateStore
import com.cyravio.app.data.model.Playlist
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val CONTINUE_CATEGORY_ID = "__continue__"
        private const val ALL_CATEGORY_ID = "__all__"
    }

    private val contentStateStore = ContentStateStore(application)
    private val contentCache = object : LinkedHashMap<String, Any>() {}

    private val _state = MutableStateFlow(AppUiState())
    val state: StateFlow<AppUiState> = _state.asStateFlow()
    private var allPageTarget = 0

    private fun recordContinue(section: ContentSection, playlist: Playlist, item: IptvItem) {
        // Live channels are never added to continue-watching; only movies and series are.
        if (section == ContentSection.LIVE) return
        viewModelScope.launch {
            contentStateStore.addContinue(playlist.id, section, item)
            val continueItems = contentStateStore.continueWatching(playlist.id, section)
            // Drop the cached continue list so the next open of that category reloads from the
            // store.
            contentCache.remove(cacheKey(playlist, section, CONTINUE_CATEGORY_ID))
            // The write runs later, so the count is changed only if the user still views the same
            // playlist and section.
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


    fun updateSearch(value: String) {
        val state = _state.value
        val playlist = state.currentPlaylist
        val section = state.content.section
        val selectedOrAll = state.content.selectedCategory?.id == ALL_CATEGORY_ID &&
            playlist != null && section != null
        // selectedOrAll already proves playlist and section non-null, so these !! cannot throw.
        // The target is taken before the search value changes.
        if (selectedOrAll) allPageTarget = allPageSize(section!!)
        _state.update { it.copy(content = it.content.copy(search = value)) }
        if (selectedOrAll) viewModelScope.launch { refreshAllPageFromDiskIfSelected(playlist!!, section!!) }
    }


    private fun buildLivePlayback(playlist: Playlist, item: IptvItem): PlaybackUiState {
        val ts = PlaybackUrlFactory.liveTs(playlist, item.id)
        val streamUrl = item.directSource ?: ts
        // A direct source falls back to the TS URL. When TS is itself the stream, HLS is the
        // fallback instead.
        val fallback = if (streamUrl != ts) ts else PlaybackUrlFactory.liveHls(playlist, item.id)
        val contentState = _state.value.content
        // Prefer the item's own category, then the selected one unless it is fixed, and finally
        // "Live".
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

    fun openItem(item: IptvItem) {
        val playlist = _state.value.currentPlaylist ?: return
        val section = _state.value.content.section ?: return
        when (section) {
            ContentSection.LIVE -> {
                recordRecent(ContentSection.LIVE, playlist, item)
                viewModelScope.launch { contentStateStore.setLastLive(playlist.id, item) }
                val playback = buildLivePlayback(playlist, item)
                val existingPreview = _state.value.livePreview
                // A second open of the channel already previewed goes full screen and pushes the
                // current screen onto the back stack. Any other channel only replaces the preview.
                if (existingPreview?.contentId == item.id) {
                    _state.update {
                        it.copy(
                            screen = AppScreen.PLAYER,
                            content = it.content.copy(selectedItemId = item.id),
                            error = null,
                            playback = playback,
                            backStack = it.backStack + it.screen,
                        )
                    }
                } else {
                    _state.update {
                        it.copy(
                            content = it.content.copy(selectedItemId = item.id),
                            error = null,
                            livePreview = playback,
                        )
                    }
                }
            }
            ContentSection.MOVIES -> {
                _state.update {
                    it.copy(
                        content = it.content.copy(selectedItemId = item.id),

                    )
                }
                openMovieDetails(item)
            }
            ContentSection.SERIES -> {
                _state.update {
                    it.copy(
                        content = it.content.copy(selectedItemId = item.id),

                    )
                }
                openSeriesDetails(item)
            }
        }
    }

    fun previousLiveChannel() = switchLiveChannel(-1)
    fun nextLiveChannel() = switchLiveChannel(1)

    private fun switchLiveChannel(delta: Int) {
        val state = _state.value
        val playlist = state.currentPlaylist ?: return
        val current = state.playback ?: return
        if (!current.isLive) return

        // Stepping follows the visible list: the same case-insensitive name search, minus locked
        // channels.
        val filtered = if (state.content.search.isBlank()) state.content.items
        else state.content.items.filter { it.name.contains(state.content.search, ignoreCase = true) }
        val items = filtered.filterNot { it.id in state.content.lockedItemIds }
        if (items.isEmpty()) return
        // If the playing channel is not in that list, stepping starts from index 0. Adding
        // items.size keeps a -1 step non-negative: index 0 with 5 items gives (0 - 1 + 5) % 5 = 4.
        val currentIndex = items.indexOfFirst { it.id == current.contentId }.takeIf { it >= 0 } ?: 0
        // A guard above ensures the list is non-empty before this division.
        val next = items[((currentIndex + delta) + items.size) % items.size]

        val nextPlayback = buildLivePlayback(playlist, next)
        viewModelScope.launch {
            contentStateStore.setLastLive(playlist.id, next)
        }
        recordRecent(ContentSection.LIVE, playlist, next)

        // Preview and player are both set so they show the same channel.
        _state.update {
            it.copy(
                content = it.content.copy(selectedItemId = next.id),
                error = null,
                livePreview = nextPlayback,
                playback = nextPlayback,
            )
        }
    }

}
