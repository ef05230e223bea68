/*
 * Maps a grid index to the content type computed from that entry.
 */
package com.cyravio.app.ui

import com.cyravio.app.data.MediaEntry

class MediaItemContentType(
    private val contentType: (MediaEntry) -> Any,
    private val items: List<MediaEntry>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
