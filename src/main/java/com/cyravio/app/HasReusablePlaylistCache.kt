package com.cyravio.app

import com.cyravio.app.data.content.ContentSection

// The cache is reusable only when the "all" count and every category's count are stored.
private suspend fun AppViewModel.hasReusablePlaylistCache(
    playlistId: String,
    section: ContentSection,
): Boolean {
    val categories = contentIndexStore.categories(playlistId, section)
    val counts = contentIndexStore.counts(playlistId, section)
    // Even with no categories the "__all__" count is required; any missing count makes it
    // non-reusable.
    return counts.containsKey("__all__") && categories.all { category -> counts.containsKey(category.id) }
}
