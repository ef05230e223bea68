/*
 * Pairs section item counts with signature strings for the section and each category.
 */
package com.cyravio.app.data.content

data class ContentSnapshotSummary(
    val total: Int,
    val byCategory: Map<String, Int>,
    val sectionSignature: String,
    val categorySignatures: Map<String, String>
)
