/*
 * Gives a lazy-list item key by passing an index and its item to key.
 */
package com.cyravio.app.ui.screens

class ItemsIndexedKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
