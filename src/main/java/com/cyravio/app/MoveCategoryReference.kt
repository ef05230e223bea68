/*
 * Binds moveCategory as a callback that takes an Int. The descriptor (I)V records one primitive
 * int parameter and no return value.
 */
package com.cyravio.app

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class MoveCategoryReference(viewModel: Any) : FunctionReferenceImpl(1, viewModel, AppViewModel::class.java, "moveCategory", "moveCategory(I)V", 0), Function1<Int, Unit> {
    override fun invoke(p1: Int) = (receiver as AppViewModel).moveCategory(p1)
}
