/*
 * Callback form of selectPlaylist: each invoke passes the given Playlist to the AppViewModel
 * captured at construction.
 */
package com.cyravio.app

import com.cyravio.app.data.model.Playlist
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class SelectPlaylistReference(viewModel: Any) : FunctionReferenceImpl(1, viewModel, AppViewModel::class.java, "selectPlaylist", "selectPlaylist(Lcom/cyravio/app/data/model/Playlist;)V", 0), Function1<Playlist, Unit> {
    override fun invoke(p1: Playlist) = (receiver as AppViewModel).selectPlaylist(p1)
}
