/*
 * Holds a movie item, its details and a loading flag, all empty by default.
 */
package com.cyravio.app

import com.cyravio.app.data.content.IptvItem
import com.cyravio.app.data.content.MovieDetails

data class MovieDetailsUiState(
    val movie: IptvItem? = null,
    val details: MovieDetails? = null,
    val loading: Boolean = false,
)
