/*
 * Wraps an AppViewModel as a zero-argument callback: invoke casts the stored receiver back to
 * AppViewModel and calls cancelCategoryMove.
 */
package com.cyravio.app

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class CancelCategoryMoveReference(viewModel: Any) : FunctionReferenceImpl(0, viewModel, AppViewModel::class.java, "cancelCategoryMove", "cancelCategoryMove()V", 0), Function0<Unit> {
    override fun invoke() = (receiver as AppViewModel).cancelCategoryMove()
}
