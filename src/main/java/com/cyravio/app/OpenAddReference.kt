/*
 * Zero-argument callback that forwards to openAdd on the AppViewModel it was built with, each time
 * it is invoked.
 */
package com.cyravio.app

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class OpenAddReference(viewModel: Any) : FunctionReferenceImpl(0, viewModel, AppViewModel::class.java, "openAdd", "openAdd()V", 0), Function0<Unit> {
    override fun invoke() = (receiver as AppViewModel).openAdd()
}
