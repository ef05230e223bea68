/*
 * Callback form of toggleFavorite: invoke passes the IptvItem it receives to the bound
 * AppViewModel's toggleFavorite.
 */
package com.cyravio.app

import com.cyravio.app.data.content.IptvItem
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class ToggleFavoriteReference(viewModel: Any) : FunctionReferenceImpl(1, viewModel, AppViewModel::class.java, "toggleFavorite", "toggleFavorite(Lcom/cyravio/app/data/content/IptvItem;)V", 0), Function1<IptvItem, Unit> {
    override fun invoke(p1: IptvItem) = (receiver as AppViewModel).toggleFavorite(p1)
}
