/*
 * Zero-argument callback that forwards to openSettings on the AppViewModel stored as its receiver.
 */
package com.cyravio.app

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class OpenSettingsReference(viewModel: Any) : FunctionReferenceImpl(0, viewModel, AppViewModel::class.java, "openSettings", "openSettings()V", 0), Function0<Unit> {
    override fun invoke() = (receiver as AppViewModel).openSettings()
}
