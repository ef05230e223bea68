/*
 * Wraps openChangePlaylist of the given AppViewModel as a Function0. The receiver is captured at
 * construction and reused on every invoke.
 */
package com.cyravio.app

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class OpenChangePlaylistReference(viewModel: Any) : FunctionReferenceImpl(0, viewModel, AppViewModel::class.java, "openChangePlaylist", "openChangePlaylist()V", 0), Function0<Unit> {
    override fun invoke() = (receiver as AppViewModel).openChangePlaylist()
}
