package com.cyravio.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.model.PlaylistType
import com.cyravio.app.ui.theme.LocalIptvColors

/**
 * Each action helper clears the pending action target before running its callback, so a callback
 * that sets a new target is not overwritten afterwards.
 */
private fun selectPlaylistAction(
    onSelect: (Playlist) -> Unit,
    playlist: Playlist,
    setActionPlaylist: (Playlist?) -> Unit
) {
    setActionPlaylist(null)
    onSelect(playlist)
}

private fun editPlaylistAction(
    onEdit: (Playlist) -> Unit,
    playlist: Playlist,
    setActionPlaylist: (Playlist?) -> Unit
) {
    setActionPlaylist(null)
    onEdit(playlist)
}

private fun deletePlaylistAction(
    onDelete: (Playlist) -> Unit,
    playlist: Playlist,
    setActionPlaylist: (Playlist?) -> Unit
) {
    setActionPlaylist(null)
    onDelete(playlist)
}

/**
 * Horizontal row of playlist cards, with an add card when there are fewer than three playlists,
 * followed by a usage hint. `compact` switches every size to its smaller variant.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PlaylistCardsPane(
    playlists: List<Playlist>,
    currentPlaylistId: String?,
    preferredFocusId: String?,
    loading: Boolean,
    onSelect: (Playlist) -> Unit,
    onLongPress: (Playlist) -> Unit,
    onAdd: () -> Unit,
    firstFocus: FocusRequester,
    compact: Boolean,
    modifier: Modifier = Modifier
) {
    val colors = LocalIptvColors.current
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            "Your Playlists",
            color = colors.text,
            fontSize = if (compact) 13.sp else 17.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(if (compact) 10.dp else 16.dp))

        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 14.dp)
        ) {
            // Items are keyed by playlist id, so each card's remembered focus state follows its
            // playlist when the list reorders. LazyRow requires these keys to be unique, so two
            // playlists with the same id would fail here.
            itemsIndexed(playlists, key = { _, playlist -> playlist.id }) { index, playlist ->
                val isCurrent = playlist.id == currentPlaylistId
                // When preferredFocusId is set, only the card with that id receives firstFocus,
                // and if no card matches, none does. When it is null, the first card receives it.
                // An empty list attaches firstFocus to nothing, because the add card never takes
                // it.
                val isFirstFocusTarget = preferredFocusId?.let { it == playlist.id } ?: (index == 0)
                // Set from onFocusChanged, and also forced true on long press so the card stays
                // highlighted while its actions are shown.
                var focused by remember { mutableStateOf(false) }
                // Focused and current cards share the thicker focus-ring border and the more
                // opaque panel. Only focus raises the elevation. Full-size cards are 160×214 dp
                // and compact cards are 100×132 dp.
                Card(
                    modifier = Modifier
                        .width(if (compact) 100.dp else 160.dp)
                        .height(if (compact) 132.dp else 214.dp)
                        .then(if (isFirstFocusTarget) Modifier.focusRequester(firstFocus) else Modifier)
                        .onFocusChanged { focused = it.isFocused }
                        .combinedClickable(
                            onClick = { onSelect(playlist) },
                            onLongClick = {
                                focused = true
                                onLongPress(playlist)
                            }
                        ),
                    shape = RoundedCornerShape(12.dp),
                    border = BorderStroke(
                        if (focused || isCurrent) 2.dp else 1.dp,
                        if (focused || isCurrent) colors.focusRing else colors.border
                    ),
                    colors = CardDefaults.cardColors(containerColor = colors.panel.copy(alpha = if (focused || isCurrent) 0.96f else 0.86f)),
                    elevation = CardDefaults.cardElevation(defaultElevation = if (focused) 14.dp else 0.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(if (compact) 8.dp else 12.dp),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Card(
                                shape = CircleShape,
                                colors = CardDefaults.cardColors(containerColor = colors.background),
                                modifier = Modifier.size(if (compact) 34.dp else 54.dp)
                            ) {
                                Box(contentAlignment = Alignment.Center) {
                                    // Any type other than M3U is shown as "{}" here and as "Xtream
                                    // UI" below.
                                    Text(
                                        if (playlist.type == PlaylistType.M3U) "M3U" else "{}",
                                        color = if (isCurrent) colors.focusRing else colors.accent,
                                        fontSize = if (compact) 8.sp else 10.sp,
                                        fontWeight = FontWeight.Black
                                    )
                                }
                            }
                            // The weight pushes the ACTIVE badge to the right edge of the header
                            // row.
                            Spacer(Modifier.weight(1f))
                            // Only the card whose id equals currentPlaylistId shows the badge. A
                            // null currentPlaylistId marks no card as current.
                            if (isCurrent) {
                                Card(
                                    shape = RoundedCornerShape(5.dp),
                                    colors = CardDefaults.cardColors(containerColor = colors.lime, contentColor = colors.onLime),
                                    elevation = CardDefaults.cardElevation(0.dp),
                                    modifier = Modifier.defaultMinSize(minHeight = 1.dp)
                                ) {
                                    Box(
                                        Modifier
                                            .padding(horizontal = if (compact) 7.dp else 9.dp, vertical = if (compact) 2.dp else 4.dp)
                                            .height(if (compact) 20.dp else 22.dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        BasicText("ACTIVE", style = TextStyle(color = Color.Black, fontSize = if (compact) 8.sp else 10.sp))
                                    }
                                }
                            }
                        }

                        // With SpaceBetween, this name block sits at the bottom of the card and
                        // the header row sits at the top.
                        Column {
                            Text(
                                playlist.name,
                                color = colors.text,
                                fontSize = if (compact) 10.sp else 14.sp,
                                fontWeight = FontWeight.Bold,
                                maxLines = 2,
                                lineHeight = if (compact) 12.sp else 16.sp
                            )
                            Spacer(Modifier.height(if (compact) 2.dp else 4.dp))
                            Text(
                                if (playlist.type == PlaylistType.M3U) "M3U / M3U8" else "Xtream UI",
                                color = if (playlist.type == PlaylistType.M3U) colors.warning else colors.accent,
                                fontSize = if (compact) 7.sp else 10.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }

            // The add card appears only while there are fewer than three playlists. With two
            // playlists at full size, the row is 3×160 + 2×14 = 508 dp wide.
            if (playlists.size < 3) {
                // A fixed string key keeps the add card distinct from playlist-id keys, as long as
                // no playlist uses the id "add_playlist".
                item(key = "add_playlist") {
                    Card(
                        modifier = Modifier
                            .width(if (compact) 100.dp else 160.dp)
                            .height(if (compact) 132.dp else 214.dp)
                            .combinedClickable(onClick = onAdd),
                        shape = RoundedCornerShape(12.dp),
                        border = BorderStroke(if (compact) 1.5.dp else 2.dp, Color(0xFF33435B)),
                        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
                    ) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text("+", color = Color(0xFF93A4BC), fontSize = if (compact) 28.sp else 38.sp, fontWeight = FontWeight.Medium)
                            Spacer(Modifier.height(if (compact) 6.dp else 10.dp))
                            Text("Add Playlist", color = colors.text, fontSize = if (compact) 11.sp else 16.sp, fontWeight = FontWeight.Bold)
                            Text("Add New Source", color = Color(0xFF93A4BC), fontSize = if (compact) 9.sp else 13.sp)
                        }
                    }
                }
            }
        }

        Spacer(Modifier.height(if (compact) 12.dp else 20.dp))
        // The width cap keeps the hint to a readable line length on wide screens, at 420 dp when
        // compact and 560 dp otherwise.
        Box(
            modifier = Modifier
                .widthIn(max = if (compact) 420.dp else 560.dp)
                .background(colors.panel.copy(alpha = 0.82f), RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 9.dp)
        ) {
            Text(
                "ⓘ  Long press a playlist card for Connect / Edit / Delete",
                color = colors.secondaryText,
                fontSize = if (compact) 9.sp else 11.sp,
                maxLines = 2
            )
        }
    }
}
