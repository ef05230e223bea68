/*
 * Possible playlist states; UNKNOWN is the default status in Playlist.
 */
package com.cyravio.app.data.model

enum class PlaylistStatus {
    ACTIVE,
    EXPIRED,
    INVALID,
    INACTIVE,
    UNKNOWN
}
