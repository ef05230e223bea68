/*
 * Turns AppViewModel.deletePlaylist into a one-argument callback. The arity 1 and the JVM
 * descriptor passed to FunctionReferenceImpl describe its single Playlist parameter.
 */
package com.cyravio.app

import com.cyravio.app.data.model.Playlist
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class DeletePlaylistReference(viewModel: Any) : FunctionReferenceImpl(1, viewModel, AppViewModel::class.java, "deletePlaylist", "deletePlaylist(Lcom/cyravio/app/data/model/Playlist;)V", 0), Function1<Playlist, Unit> {
    override fun invoke(p1: Playlist) = (receiver as AppViewModel).deletePlaylist(p1)
}
