/*
 * Binds verifyParentalPin as a Function1 from String to Boolean. Invoke returns the view model's
 * result, which matches the Z return type in the descriptor.
 */
package com.cyravio.app

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class VerifyParentalPinReference(viewModel: Any) : FunctionReferenceImpl(1, viewModel, AppViewModel::class.java, "verifyParentalPin", "verifyParentalPin(Ljava/lang/String;)Z", 0), Function1<String, Boolean> {
    override fun invoke(p1: String) = (receiver as AppViewModel).verifyParentalPin(p1)
}
