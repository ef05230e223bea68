/*
 * Makes openEditPlaylist usable as a Function1 over Playlist. Each invoke passes its argument
 * unchanged to the AppViewModel captured at construction.
 */
package com.cyravio.app

import com.cyravio.app.data.model.Playlist
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class OpenEditPlaylistReference(viewModel: Any) : FunctionReferenceImpl(1, viewModel, AppViewModel::class.java, "openEditPlaylist", "openEditPlaylist(Lcom/cyravio/app/data/model/Playlist;)V", 0), Function1<Playlist, Unit> {
    override fun invoke(p1: Playlist) = (receiver as AppViewModel).openEditPlaylist(p1)
}
