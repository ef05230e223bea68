/*
 * Draws one episode row of a lazy list as a focusable tile that passes its episode to onEpisode
 * when clicked. The index picks the episode from items. Only the row at index 0 gets
 * firstEpisodeFocus, so focus can be sent to the first episode. Row height comes from the two
 * compact flags.
 */
package com.cyravio.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp

import com.cyravio.app.data.content.SeriesEpisode
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.IptvColors

/**
 * colors supplies the tile's normal and focused backgrounds and its focused border.
 */
class ItemsIndexedItem(
    private val items: List<SeriesEpisode>,
    private val onEpisode: (SeriesEpisode) -> Unit,
    private val firstEpisodeFocus: FocusRequester,
    private val veryCompact: Boolean,
    private val compact: Boolean,
    private val colors: IptvColors,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must be below items.size, or this lookup throws.
        val episode = items[index]
        TvFocusableBox(
            onClick = {
                onEpisode(episode)
            },
            modifier =
                Modifier
                    .then(if (index == 0) Modifier.focusRequester(firstEpisodeFocus) else Modifier)
                    .fillMaxWidth()
                    .height(
                        when {
                            // veryCompact is checked first, so when both flags are true the row is
                            // 40.dp.
                            veryCompact -> 40.dp
                            compact -> 50.dp
                            else -> 76.dp
                        },
                    ),
            background = colors.tile,
            focusedBackground = colors.focusedTile,
            focusedBorder = colors.accent,
            focusedScale = 1f,
            alignment = Alignment.CenterStart,
            content = episodeContent(compact, episode, colors, veryCompact),
        )
    }
}
