/*
 * Renders one lazy-grid cell by index: it looks up the entry in items and, by the live flag, draws
 * either a PosterCard with aspect 1.6 or a PosterTile. Both branches wrap the click and favorite
 * callbacks with the entry and remember them per entry. The favorite flag is read on every
 * composition.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.cyravio.app.data.MediaEntry

// Live channels are shown as wide cards, other media as poster tiles.
class MediaItemContent(
    private val items: List<MediaEntry>,
    private val live: Boolean,
    private val isFavorite: (MediaEntry) -> Boolean,
    private val onClick: (MediaEntry) -> Unit,
    private val onToggleFav: (MediaEntry) -> Unit
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index comes from the grid and must lie within items, because an index past the end
        // of the list throws here.
        val it = items[index]
        if (live) {
            val favorite = isFavorite(it)
            // The action is keyed on both the callback and the entry, so the same instance
            // survives recomposition until either of them changes.
            val onClick = remember(onClick, it) {
                PosterCardClickAction(onClick, it)
            }
            val onLongClick = remember(onToggleFav, it) {
                PosterCardFavoriteAction(onToggleFav, it)
            }
            PosterCard(
                it,
                aspect = 1.6f,
                isFav = favorite,
                onClick = onClick,
                onLongClick = onLongClick,
            )
        } else {
            val favorite = isFavorite(it)
            val onClick = remember(onClick, it) {
                PosterTileClickAction(onClick, it)
            }
            val onLongClick = remember(onToggleFav, it) {
                PosterTileFavoriteAction(onToggleFav, it)
            }
            PosterTile(
                it,
                isFav = favorite,
                onClick = onClick,
                onLongClick = onLongClick,
            )
        }
    }
}
