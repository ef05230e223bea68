/*
 * Builds stream URLs in the form base/type/username/password/fileName. The live, movie and episode
 * file names all pass through one shared builder.
 */
package com.cyravio.app.data.content

import android.net.Uri
import com.cyravio.app.ServerConfig
import com.cyravio.app.data.model.Playlist

object PlaybackUrlFactory {
    fun liveHls(playlist: Playlist, streamId: String): String {
        return build("live", playlist, "$streamId.m3u8")
    }

    fun liveTs(playlist: Playlist, streamId: String): String {
        return build("live", playlist, "$streamId.ts")
    }

    fun movie(playlist: Playlist, streamId: String, extension: String?): String {
        return build("movie", playlist, "$streamId.${extension.cleanExtension("mp4")}")
    }

    fun seriesEpisode(playlist: Playlist, episodeId: String, extension: String?): String {
        return build("series", playlist, "$episodeId.${extension.cleanExtension("mp4")}")
    }

    /**
     * appendPath encodes each segment, so credentials containing slashes or spaces stay a single
     * path segment.
     */
    private fun build(type: String, playlist: Playlist, fileName: String): String {
        return Uri.parse(ServerConfig.baseUrl)
            .buildUpon()
            .appendPath(type)
            .appendPath(playlist.username)
            .appendPath(playlist.password)
            .appendPath(fileName)
            .build()
            .toString()
    }

    /**
     * Trims whitespace and leading dots, so " .mkv" gives "mkv". Null or blank input gives the
     * fallback, so movie(p, "7", null) ends in 7.mp4.
     */
    private fun String?.cleanExtension(fallback: String): String {
        return this?.trim()?.trimStart('.')?.takeIf { it.isNotBlank() } ?: fallback
    }
}
