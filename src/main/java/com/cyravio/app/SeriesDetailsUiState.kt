/*
 * Holds a series item, its episode list, an optional selected season and a loading flag,
 * defaulting to null, empty or false.
 */
package com.cyravio.app

import com.cyravio.app.data.content.IptvItem
import com.cyravio.app.data.content.SeriesEpisode

data class SeriesDetailsUiState(
    val series: IptvItem? = null,
    val episodes: List<SeriesEpisode> = emptyList(),
    val selectedSeason: Int? = null,
    val loading: Boolean = false,
)
