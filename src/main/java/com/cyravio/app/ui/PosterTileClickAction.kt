/*
 * Binds one entry to the click callback so it can run without arguments.
 */
package com.cyravio.app.ui

import com.cyravio.app.data.MediaEntry

internal class PosterTileClickAction(
    private val onClick: (MediaEntry) -> Unit,
    private val entry: MediaEntry
) : () -> Unit {
    override fun invoke() {
        onClick(entry)
    }
}
