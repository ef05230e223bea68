package com.cyravio.app.ui.screens

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.magicBrandGold

@Composable
private fun LazyItemScope.addPlaylistCardItem(
    loading: Boolean,
    onAdd: () -> Unit,
    compact: Boolean,
    playlists: List<Playlist>,
    firstFocus: FocusRequester,
) {
    // Compact mode shrinks the card from 190x166 dp to 150x126 dp.
    AddPlaylistFlatCard(
        loading = loading,
        onAdd = onAdd,
        compact = compact,
        modifier = Modifier
            .width(if (compact) 150.dp else 190.dp)
            .height(if (compact) 126.dp else 166.dp)
            // The add card takes the initial focus when there is no playlist to focus.
            .then(if (playlists.isEmpty()) Modifier.focusRequester(firstFocus) else Modifier),
    )
}

@Composable
private fun PlaylistFlatCard(
    playlist: Playlist,
    current: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier,
    compact: Boolean,
) {
    val colors = LocalIptvColors.current
    val displayState = playlistDisplayState(playlist)
    // The current playlist gets the accent border at 1.8 dp, other cards get 1.2 dp. Focus swaps
    // only the colour, not the width.
    val borderColor = if (current) colors.accent else colors.border
    val borderWidth = if (current) 1.8.dp else 1.2.dp
    val shape = RoundedCornerShape(if (compact) 10.dp else 12.dp)
    // The card is enabled only while no load is running. A focused scale of 1f keeps it from
    // growing on focus, so focus shows only through the gold border and the panelAlt background.
    TvFocusableBox(
        onClick = onClick,
        onLongClick = onLongClick,
        enabled = !loading,
        background = colors.panel,
        focusedBackground = colors.panelAlt,
        borderColor = borderColor,
        focusedBorderColor = magicBrandGold,
        borderWidth = borderWidth,
        focusedScale = 1f,
        shape = shape,
        alignment = Alignment.CenterStart,
        modifier = modifier,
    ) { focused ->
        playlistFlatCardContent(
            compact = compact,
            current = current,
            colors = colors,
            playlist = playlist,
            displayState = displayState,
            focused = focused,
        )
    }
}
