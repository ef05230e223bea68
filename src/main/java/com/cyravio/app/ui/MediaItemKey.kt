/*
 * Maps a grid index to the key computed from that entry.
 */
package com.cyravio.app.ui

import com.cyravio.app.data.MediaEntry

class MediaItemKey(
    private val key: (MediaEntry) -> Any,
    private val items: List<MediaEntry>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
