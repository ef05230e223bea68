/*
 * Lists every screen the app can show, from startup to settings.
 */
package com.cyravio.app

enum class AppScreen {
    STARTUP,
    DEVICE_TYPE,
    ADD_PLAYLIST,
    CHANGE_PLAYLIST,
    HOME,
    LIVE,
    MOVIES,
    SERIES,
    MOVIE_DETAILS,
    SERIES_DETAILS,
    PLAYER,
    SETTINGS,
}
