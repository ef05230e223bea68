/*
 * Zero-argument callback that forwards to openSeries on the AppViewModel stored as its receiver.
 */
package com.cyravio.app

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class OpenSeriesReference(viewModel: Any) : FunctionReferenceImpl(0, viewModel, AppViewModel::class.java, "openSeries", "openSeries()V", 0), Function0<Unit> {
    override fun invoke() = (receiver as AppViewModel).openSeries()
}
