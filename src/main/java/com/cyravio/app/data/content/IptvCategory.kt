package com.cyravio.app.data.content

/**
 * fixed marks the built-in entries from fixedCategories, not server categories.
 */
data class IptvCategory(
    val id: String,
    val name: String,
    /** Item count reported by the server for this category, when available. */
    val count: Int? = null,
    val fixed: Boolean = false
)
