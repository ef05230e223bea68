/*
 * Immutable record of one series episode with its season, number and metadata.
 */
package com.cyravio.app.data

data class Episode(
    val id: String,
    val season: Int,
    val number: Int,
    val title: String,
    val ext: String,
    val image: String?,
    val duration: String,
    val plot: String,
)
