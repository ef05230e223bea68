package com.cyravio.app.data

/** Detalhes de um filme/série. */
data class MovieInfo(
    val plot: String,
    val director: String,
    val cast: String,
    val genre: String,
    val release: String,
    val duration: String,
    val rating5: Float,
    val trailer: String?,
    val backdrop: String?,
    val image: String?
)
