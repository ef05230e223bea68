package com.cyravio.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvCategory
import com.cyravio.app.data.content.IptvItem
import com.cyravio.app.data.local.CategoryOrderStore
import com.cyravio.app.data.model.Playlist
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val _state = MutableStateFlow(AppUiState())
    private val state: StateFlow<AppUiState> = _state.asStateFlow()

    private val categoryOrderStore = CategoryOrderStore(application)
    private var contentRequestGeneration = 0L

    private var contentLoadJob: Job? = null

    private var allPageTarget = 0
    private val contentCache = linkedMapOf<String, List<IptvItem>>()

    fun selectCategory(category: IptvCategory) =
        selectCategoryInternal(category, restore = null, autoStartFirstLive = false)

    private fun selectCategoryInternal(
        category: IptvCategory,
        restore: LiveBrowseState?,
        autoStartFirstLive: Boolean,
    ) {
        val snap = _state.value
        val playlist = snap.currentPlaylist ?: return
        val section = snap.content.section ?: return
        // Category selection is ignored while a category is being arranged.
        if (snap.content.movingCategoryId != null) return
        contentLoadJob?.cancel()
        contentLoadJob = null
        // Each selection gets a new generation number, and the previous load job is cancelled
        // first; the job launched below is handed this number.
        contentRequestGeneration++
        val requestGeneration = contentRequestGeneration
        if (category.id == "__all__") {
            // The "__all__" view is paged. When restoring, the target covers the restored position
            // plus one page: page size 50 and restored index 120 give 170.
            allPageTarget =
                if (restore != null) {
                    maxOf(allPageSize(section), restore.itemFirstVisibleIndex + allPageSize(section))
                } else {
                    allPageSize(section)
                }
            // "__all__" starts with canLoadMore true because it is paged; other categories start
            // with it false.
            _state.update {
                it.copy(
                    contentError = null,
                    content = it.content.copy(
                        selectedCategory = category,
                        visibleItems = emptyList(),
                        loadingContent = true,
                        loadingMoreItems = false,
                        canLoadMore = true,
                        searchQuery = "",
                        focusedItemId = restore?.focusedItemId,
                        itemFirstVisibleIndex = restore?.itemFirstVisibleIndex ?: 0,
                        itemFirstVisibleScrollOffset = restore?.itemFirstVisibleScrollOffset ?: 0,
                    ),
                )
            }
            contentLoadJob = viewModelScope.launch {
                selectCategoryInternalAll(requestGeneration, playlist, section)
            }
            return
        }
        _state.update {
            it.copy(
                contentError = null,
                content = it.content.copy(
                    selectedCategory = category,
                    visibleItems = emptyList(),
                    loadingContent = true,
                    loadingMoreItems = false,
                    canLoadMore = false,
                    searchQuery = "",
                    focusedItemId = restore?.focusedItemId,
                    itemFirstVisibleIndex = restore?.itemFirstVisibleIndex ?: 0,
                    itemFirstVisibleScrollOffset = restore?.itemFirstVisibleScrollOffset ?: 0,
                ),
            )
        }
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

    fun loadMoreContent() {
        val snap = _state.value
        val playlist = snap.currentPlaylist ?: return
        val section = snap.content.section ?: return
        if (snap.content.selectedCategory?.id != "__all__") return
        // Only one page request at a time, so the target grows by one page per completed request.
        if (!snap.content.canLoadMore || snap.content.loadingMoreItems) return
        allPageTarget += allPageSize(section)
        _state.update {
            // Checked again because the selection may have changed since the snapshot was read.
            if (it.content.selectedCategory?.id == "__all__") {
                it.copy(content = it.content.copy(loadingMoreItems = true))
            } else {
                it
            }
        }
        // This job is not kept in contentLoadJob, so a later selection does not cancel it.
        viewModelScope.launch { refreshAllPageFromDiskIfSelected(playlist, section) }
    }

    /** Fill in a category's count lazily; only fixed categories are fetched from the source. */
    fun ensureCategoryCount(category: IptvCategory) {
        val snap = _state.value
        val playlist = snap.currentPlaylist ?: return
        val section = snap.content.section ?: return
        if (category.id in snap.content.categoryCounts) return
        // A count already carried by the category is recorded without any lookup.
        category.count?.let { knownCount ->
            _state.update {
                // Skipped if the user switched playlist or section in the meantime.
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
        val cacheKey = cacheKey(playlist, section, category.id)
        // A cached item list gives the count directly.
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
        // Only fixed categories are fetched. "__all__" is never fetched, and a category already
        // being counted is not requested twice.
        if (!category.fixed) return
        if (category.id in snap.content.loadingCategoryCounts) return
        if (category.id == "__all__") return
        // Marked as loading before the launch so repeated calls return early.
        _state.update {
            it.copy(
                content = it.content.copy(
                    loadingCategoryCounts = it.content.loadingCategoryCounts + category.id,
                ),
            )
        }
        viewModelScope.launch { ensureCategoryCountLoad(category, playlist, section) }
    }

    /** Enter user arrangement mode (no-op for fixed categories). */
    fun startCategoryMove(category: IptvCategory) {
        if (category.fixed) return
        _state.update {
            // Only one move at a time. The current order is kept so that cancelling can restore
            // it.
            if (it.content.movingCategoryId != null) it else it.copy(
                contentError = null,
                content = it.content.copy(
                    movingCategoryId = category.id,
                    moveOriginalCategories = it.content.categories,
                ),
            )
        }
    }

    fun moveCategory(delta: Int) {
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
        // Only user category ids are saved, and fixed ones keep their place. Move mode ends before
        // the save finishes.
        val userIds = snap.content.categories.filter { !it.fixed }.map { it.id }
        _state.update {
            it.copy(
                contentError = null,
                content = it.content.copy(movingCategoryId = null, moveOriginalCategories = emptyList()),
            )
        }
        viewModelScope.launch {
            categoryOrderStore.saveOrder(playlist.id, section, userIds)
        }
    }

    fun cancelCategoryMove() {
        _state.update {
            if (it.content.movingCategoryId == null) {
                it
            } else {
                it.copy(
                    contentError = null,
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
}
