/*
 * Holds a section signature and per-category signatures, each defaulting to empty.
 */
package com.cyravio.app.data.local

data class SavedContentSnapshot(
    val sectionSignature: String = "",
    val categorySignatures: Map<String, String> = emptyMap()
)
