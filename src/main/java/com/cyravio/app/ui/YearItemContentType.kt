/*
 * Maps a list index to the content type of that year.
 */
package com.cyravio.app.ui

class YearItemContentType(
    private val contentType: (Int) -> Any?,
    private val items: List<Int>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
