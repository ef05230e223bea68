/*
 * Holds, as one immutable value, what a content screen shows: section, categories with item
 * counts, items, loading and paging flags, search text, scroll positions, and favorite and locked
 * item ids.
 */
package com.cyravio.app

import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvCategory
import com.cyravio.app.data.content.IptvItem

/**
 * Defaults describe an idle, empty screen scrolled to the top; as a data class it changes only
 * through copy(), which returns a new value.
 */
data class ContentUiState(
    val section: ContentSection? = null,
    val categories: List<IptvCategory> = emptyList(),
    val categoryCounts: Map<String, Int> = emptyMap(),
    val loadingCategoryCounts: Set<String> = emptySet(),
    val selectedCategory: IptvCategory? = null,
    val items: List<IptvItem> = emptyList(),
    val loadingCategories: Boolean = false,
    val loadingItems: Boolean = false,
    val loadingMoreItems: Boolean = false,
    val canLoadMore: Boolean = false,
    val allIndexedCount: Int = 0,
    val allIndexComplete: Boolean = false,
    val search: String = "",
    val focusedItemId: String? = null,
    val categoryFirstVisibleIndex: Int = 0,
    val categoryFirstVisibleScrollOffset: Int = 0,
    val itemFirstVisibleIndex: Int = 0,
    val itemFirstVisibleScrollOffset: Int = 0,
    val movingCategoryId: String? = null,
    val moveOriginalCategories: List<IptvCategory> = emptyList(),
    val favoriteItemIds: Set<String> = emptySet(),
    val lockedItemIds: Set<String> = emptySet()
)
