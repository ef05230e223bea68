/*
 * Turns a per-entry content-type function into a lookup by list index.
 */
package com.cyravio.app.ui

import com.cyravio.app.data.MediaEntry

class PortraitItemContentType(
    private val contentType: (MediaEntry) -> Any?,
    private val items: List<MediaEntry>,
) : (Int) -> Any? {
    /**
     * An index outside items throws from the list access.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
