/*
 * An immutable value holding one series' details, with its episode lists keyed by season number.
 */
package com.cyravio.app.data

data class SeriesInfo(
    val plot: String, val cast: String, val genre: String,
    val release: String, val rating5: Float, val trailer: String?,
    val backdrop: String?, val cover: String?,
    val seasons: Map<Int, List<Episode>>
)
