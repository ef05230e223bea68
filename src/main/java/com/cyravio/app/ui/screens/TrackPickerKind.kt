package com.cyravio.app.ui.screens

/**
 * Which kind of track list a picker shows.
 */
private enum class TrackPickerKind {
    AUDIO,
    SUBTITLE,
    QUALITY,
}
