/*
 * Binds updateSearch as a Function1 over String and forwards each value it receives to the
 * captured AppViewModel.
 */
package com.cyravio.app

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class UpdateSearchReference(viewModel: Any) : FunctionReferenceImpl(1, viewModel, AppViewModel::class.java, "updateSearch", "updateSearch(Ljava/lang/String;)V", 0), Function1<String, Unit> {
    override fun invoke(p1: String) = (receiver as AppViewModel).updateSearch(p1)
}
