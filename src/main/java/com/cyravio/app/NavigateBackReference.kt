/*
 * Zero-argument callback that forwards to the bound AppViewModel's navigateBack, so it can be
 * passed where a Function0 is expected.
 */
package com.cyravio.app

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class NavigateBackReference(viewModel: Any) : FunctionReferenceImpl(0, viewModel, AppViewModel::class.java, "navigateBack", "navigateBack()V", 0), Function0<Unit> {
    override fun invoke() = (receiver as AppViewModel).navigateBack()
}
