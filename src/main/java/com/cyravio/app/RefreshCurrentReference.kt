/*
 * Wraps refreshCurrent as a Function0. The receiver cast happens inside invoke on every call, so
 * construction itself checks nothing about the receiver.
 */
package com.cyravio.app

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class RefreshCurrentReference(viewModel: Any) : FunctionReferenceImpl(0, viewModel, AppViewModel::class.java, "refreshCurrent", "refreshCurrent()V", 0), Function0<Unit> {
    override fun invoke() = (receiver as AppViewModel).refreshCurrent()
}
