package com.cyravio.app.data.content

/**
 * Total item count for a section plus the item count per category id.
 */
data class ContentCountSummary(
    val total: Int,
    val byCategory: Map<String, Int>
)
