/*
 * Binds one entry to the favorite-toggle callback so it can run without arguments.
 */
package com.cyravio.app.ui

import com.cyravio.app.data.MediaEntry

internal class PosterTileFavoriteAction(
    private val onToggleFav: (MediaEntry) -> Unit,
    private val entry: MediaEntry
) : () -> Unit {
    override fun invoke() {
        onToggleFav(entry)
    }
}
