package com.cyravio.app.data.content

/**
 * Live yields All, Favorites, Locked, Recently Watched; movies and series yield All, Favorites,
 * Recently Watched, Continue Watching, always in that order.
 */
fun fixedCategories(section: ContentSection): List<IptvCategory> = buildList {
    add(IptvCategory(VirtualCategoryIds.ALL, when (section) {
        ContentSection.LIVE -> "All Channels"
        ContentSection.MOVIES -> "All Movies"
        ContentSection.SERIES -> "All Series"
    }, fixed = true))
    add(IptvCategory(VirtualCategoryIds.FAVORITES, "Favorites", fixed = true))
    // The locked facet exists only in the live section.
    if (section == ContentSection.LIVE) {
        add(IptvCategory(VirtualCategoryIds.LOCKED, "Locked", fixed = true))
    }
    add(IptvCategory(VirtualCategoryIds.RECENT, "Recently Watched", fixed = true))
    // Continue watching applies only to movies and series.
    if (section != ContentSection.LIVE) {
        add(IptvCategory(VirtualCategoryIds.CONTINUE, "Continue Watching", fixed = true))
    }
}
