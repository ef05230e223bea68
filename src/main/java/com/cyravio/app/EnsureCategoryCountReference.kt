/*
 * Exposes ensureCategoryCount as a callback that takes an IptvCategory. The receiver is stored as
 * Any, so a receiver that is not an AppViewModel only fails with ClassCastException when invoke
 * runs.
 */
package com.cyravio.app

import com.cyravio.app.data.content.IptvCategory
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class EnsureCategoryCountReference(viewModel: Any) : FunctionReferenceImpl(1, viewModel, AppViewModel::class.java, "ensureCategoryCount", "ensureCategoryCount(Lcom/cyravio/app/data/content/IptvCategory;)V", 0), Function1<IptvCategory, Unit> {
    override fun invoke(p1: IptvCategory) = (receiver as AppViewModel).ensureCategoryCount(p1)
}
