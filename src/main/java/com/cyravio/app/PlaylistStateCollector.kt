/*
 * Replaces the view model's playlists with each emitted list as a whole.
 */
package com.cyravio.app

import com.cyravio.app.data.model.Playlist

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class PlaylistStateCollector(
    private val model: AppViewModel,
) : FlowCollector<List<Playlist>> {
    override suspend fun emit(value: List<Playlist>) {
        // An empty emission clears the playlists; nothing is merged with the old list.
        model._state.update { it.copy(playlists = value) }
    }
}
