/*
 * Turns a per-entry key function into a key lookup by list index over a fixed list.
 */
package com.cyravio.app.ui

import com.cyravio.app.data.MediaEntry

class RelatedItemKey(
    private val key: (MediaEntry) -> Any,
    private val items: List<MediaEntry>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
