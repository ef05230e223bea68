/*
 * Zero-argument callback that forwards to openLive on the AppViewModel stored as its receiver.
 */
package com.cyravio.app

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class OpenLiveReference(viewModel: Any) : FunctionReferenceImpl(0, viewModel, AppViewModel::class.java, "openLive", "openLive()V", 0), Function0<Unit> {
    override fun invoke() = (receiver as AppViewModel).openLive()
}
