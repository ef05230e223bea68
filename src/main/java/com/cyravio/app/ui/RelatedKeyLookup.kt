/*
 * Gives the key for an index by applying key to the item at that index.
 */
package com.cyravio.app.ui

private class RelatedKeyLookup(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any { override fun invoke(i: Int) = key(items[i]) }
