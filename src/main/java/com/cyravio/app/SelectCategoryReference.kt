/*
 * Callback form of selectCategory: invoke takes an IptvCategory and passes it unchanged to the
 * AppViewModel stored as the reference's receiver.
 */
package com.cyravio.app

import com.cyravio.app.data.content.IptvCategory
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class SelectCategoryReference(viewModel: Any) : FunctionReferenceImpl(1, viewModel, AppViewModel::class.java, "selectCategory", "selectCategory(Lcom/cyravio/app/data/content/IptvCategory;)V", 0), Function1<IptvCategory, Unit> {
    override fun invoke(p1: IptvCategory) = (receiver as AppViewModel).selectCategory(p1)
}
