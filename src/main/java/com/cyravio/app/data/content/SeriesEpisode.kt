/*
 * Describes one playable series episode with its season and episode numbers.
 */
package com.cyravio.app.data.content

data class SeriesEpisode(
    val id: String,
    val title: String,
    val season: Int,
    val episodeNumber: Int,
    val containerExtension: String? = null,
    val iconUrl: String? = null,
    val directSource: String? = null
)
