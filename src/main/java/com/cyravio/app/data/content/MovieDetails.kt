/*
 * Adds descriptive fields to an IptvItem.
 */
package com.cyravio.app.data.content

data class MovieDetails(
    val item: IptvItem,
    val plot: String? = null,
    val genre: String? = null,
    val duration: String? = null,
    val releaseDate: String? = null,
    val director: String? = null,
    val cast: String? = null,
    val backdropUrl: String? = null,
    val posterUrl: String? = item.iconUrl,
    val rating: String? = item.rating,
    val year: String? = item.year
)
