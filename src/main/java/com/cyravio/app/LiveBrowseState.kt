package com.cyravio.app

/**
 * Keeps each list's first visible index and scroll offset, so both scroll positions can be
 * restored for a playlist.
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
