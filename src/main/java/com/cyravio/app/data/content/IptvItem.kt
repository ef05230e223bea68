/*
 * Holds one catalogue entry with optional metadata.
 */
package com.cyravio.app.data.content

data class IptvItem(
    val id: String,
    val name: String,
    val iconUrl: String? = null,
    val rating: String? = null,
    val year: String? = null,
    val containerExtension: String? = null,
    val directSource: String? = null,
    val categoryId: String? = null,
    val channelNumber: String? = null,
    val addedAt: Long? = null,
    val updatedAt: Long? = null
) {
    /**
     * Gives the later of updatedAt and addedAt, ignoring nulls: 100 and 250 give 250, and both
     * null gives null.
     */
    val latestChangeAt: Long?
        get() = listOfNotNull(updatedAt, addedAt).maxOrNull()
}
