package com.cyravio.app.ui.screens

import androidx.media3.common.Tracks

/**
 * Index is a track position inside group, so it must be below group.length.
 */
private data class TrackChoice(
    val group: Tracks.Group,
    val index: Int,
    val label: String,
)
