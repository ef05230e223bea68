package com.cyravio.app.data

/**
 * Um item de mídia (canal, filme ou série).
 */
data class MediaEntry(
    val id: String,
    val name: String,
    val image: String?,
    val categoryId: String,
    val added: Long,
    val ext: String,
    val year: Int = 0,
    val rating: Float = 0f
)
