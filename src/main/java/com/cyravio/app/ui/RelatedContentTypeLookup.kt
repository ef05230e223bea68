/*
 * Maps an index to the content type computed from the item at that index.
 */
package com.cyravio.app.ui

private class RelatedContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? { override fun invoke(i: Int) = contentType(items[i]) }
