/*
 * Holds how many items have been indexed and whether indexing has finished.
 */
package com.cyravio.app.data.content

data class ContentIndexProgress(
    val indexed: Int,
    val complete: Boolean
)
