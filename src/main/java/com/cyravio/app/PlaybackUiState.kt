/*
 * Carries what playback needs: a required URL, title, live flag and return screen, plus an
 * optional fallback URL and metadata, all null by default.
 */
package com.cyravio.app

data class PlaybackUiState(
    val url: String,
    val title: String,
    val isLive: Boolean,
    val returnScreen: AppScreen,
    val fallbackUrl: String? = null,
    val contentId: String? = null,
    val logoUrl: String? = null,
    val channelNumber: String? = null,
    val categoryName: String? = null,
    val playlistId: String? = null,
)
