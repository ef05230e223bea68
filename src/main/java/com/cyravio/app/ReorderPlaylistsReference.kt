/*
 * Binds reorderPlaylists as a callback over List<Playlist>. The descriptor names java/util/List
 * because the element type is not part of the JVM signature.
 */
package com.cyravio.app

import com.cyravio.app.data.model.Playlist
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class ReorderPlaylistsReference(viewModel: Any) : FunctionReferenceImpl(1, viewModel, AppViewModel::class.java, "reorderPlaylists", "reorderPlaylists(Ljava/util/List;)V", 0), Function1<List<Playlist>, Unit> {
    override fun invoke(p1: List<Playlist>) = (receiver as AppViewModel).reorderPlaylists(p1)
}
