/*
 * Maps a list index to the key of that year.
 */
package com.cyravio.app.ui

class YearItemKey(
    private val key: (Int) -> Any?,
    private val items: List<Int>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
