/*
 * Progress record for one played item; History stores it as JSON and finds it by key.
 */
package com.cyravio.app.data

data class HistoryEntry(
    val key: String,
    val section: String,
    val id: String,
    val name: String,
    val image: String?,
    val categoryId: String,
    val added: Long,
    val ext: String,
    val title: String,
    val url: String,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long,
)
