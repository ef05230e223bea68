/*
 * Draws a playlist manager where up to three playlists appear as cards in a horizontal row, beside
 * or above a pane that shows the device MAC address and device key. ChangePlaylistScreen owns the
 * one piece of shared state: the playlist whose action overlay is open. It passes that
 * MutableState down, so a long press on a card sets it, each overlay button runs the caller's
 * callback and then clears it, and back also clears it. The available size and the device type
 * produce compact, very compact and split flags that pick every size and font. Each card's status
 * label comes from playlistDisplayState, which combines the playlist status with its expiry in
 * epoch seconds.
 */
package com.cyravio.app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.model.PlaylistStatus
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.IptvColors
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.MagicBrandGold
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stateless toward the caller. Playlists, the loading flag and the message come in, and every user
 * choice goes out through a callback, so the caller must apply the change and recompose with new
 * data.
 */
@Composable
fun ChangePlaylistScreen(
    playlists: List<Playlist>,
    currentPlaylistId: String? = null,
    preferredFocusId: String? = null,
    loading: Boolean,
    message: String?,
    onSelect: (Playlist) -> Unit,
    onAdd: () -> Unit,
    onEdit: (Playlist) -> Unit,
    onDelete: (Playlist) -> Unit,
    onReorder: (List<Playlist>) -> Unit,
    onBack: (() -> Unit)?,
    deviceType: AppDeviceType? = AppDeviceType.TV,
    deviceMacAddress: String? = "",
    deviceKey: String? = ""
) {
    val colors = LocalIptvColors.current
    // One requester that the card pane attaches to a single card, or to the add card. It is
    // remembered so the same instance survives recomposition and can still be requested later.
    val firstFocus = remember { FocusRequester() }
    // The state object itself is kept, not only its value, because ChangePlaylistBoxContent must
    // write to it. When the overlay clears it there, this composable recomposes and the focus
    // effect below runs again.
    val actionPlaylistState = remember { mutableStateOf<Playlist?>(null) }
    // A delegated view of the same state. Reading it here makes the LaunchedEffect key and the
    // BackHandler flag follow changes that the child makes.
    var actionPlaylist by actionPlaylistState
    // Donne le focus au premier élément tant qu'aucune playlist n'est en cours d'action.
    LaunchedEffect(playlists, preferredFocusId, currentPlaylistId, actionPlaylist) {
        // While the overlay is open, it owns focus through its own requester. Taking focus back
        // here would pull it out of the overlay.
        if (actionPlaylist == null) {
            // requestFocus throws when no node carries the requester, for example when
            // preferredFocusId matches no card. runCatching swallows that, and nothing gets
            // initial focus.
            runCatching { firstFocus.requestFocus() }
        }
    }
    // Back is intercepted only while the overlay is open, and it just closes the overlay. With no
    // overlay, back goes to whatever other handler exists, such as the caller's navigation.
    BackHandler(enabled = actionPlaylist != null) { actionPlaylist = null }
    BoxWithConstraints(Modifier.fillMaxSize().background(colors.background)) {
        // A null deviceType falls back to TV, which is the non-mobile layout. orEmpty turns null
        // identity values into empty strings, which DeviceIdentityPane then shows as
        // "Generating…".
        ChangePlaylistBoxContent(
            deviceType ?: AppDeviceType.TV,
            message,
            colors,
            onBack,
            loading,
            playlists,
            currentPlaylistId,
            preferredFocusId,
            onSelect,
            onAdd,
            firstFocus,
            deviceMacAddress.orEmpty(),
            deviceKey.orEmpty(),
            actionPlaylistState,
            onEdit,
            onDelete,
            onReorder
        )
    }
}

// Lays out the playlist manager content: the header, the optional message,
// the split or stacked playlist and device panes, and the back button and action overlay.
@Composable
private fun BoxWithConstraintsScope.ChangePlaylistBoxContent(
    deviceType: AppDeviceType,
    message: String?,
    colors: IptvColors,
    onBack: (() -> Unit)?,
    loading: Boolean,
    playlists: List<Playlist>,
    currentPlaylistId: String?,
    preferredFocusId: String?,
    onSelect: (Playlist) -> Unit,
    onAdd: () -> Unit,
    firstFocus: FocusRequester,
    deviceMacAddress: String,
    deviceKey: String,
    actionPlaylist: MutableState<Playlist?>,
    onEdit: (Playlist) -> Unit,
    onDelete: (Playlist) -> Unit,
    onReorder: (List<Playlist>) -> Unit
) {
    // Mobile mode also shrinks the action overlay and its buttons, because it is passed on to
    // PlaylistActionOverlay.
    val mobileMode = deviceType == AppDeviceType.MOBILE
    // Mobile devices always use the compact layout.
    val compact = mobileMode || maxWidth < 1000.dp || maxHeight < 560.dp
    // Very compact never depends on device type. Its limits (700 and 410 dp) sit below the compact
    // limits (1000 and 560 dp), so veryCompact always implies compact.
    val veryCompact = maxWidth < 700.dp || maxHeight < 410.dp
    // The split is decided by width alone. A 411 dp wide phone gets the stacked Column, while a
    // mobile device 700 dp or wider still gets the side-by-side Row in compact sizes.
    val splitLayout = maxWidth >= 700.dp
    // Worked example: an 800×600 dp TV window is compact (800 < 1000) but not very compact, so it
    // gets 28 dp padding and the split layout. A 1280×720 window gets 52 dp padding.
    val screenPadding = when {
        veryCompact -> 18.dp
        compact -> 28.dp
        else -> 52.dp
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = screenPadding, vertical = if (compact) 20.dp else 34.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = "MAGIC OTT",
                    color = MagicBrandGold,
                    fontSize = when {
                        veryCompact -> 22.sp
                        compact -> 29.sp
                        else -> 39.sp
                    },
                    fontWeight = FontWeight.ExtraBold
                )
                Text(
                    text = "PLAYLIST MANAGER",
                    color = colors.secondaryText,
                    fontSize = if (compact) 9.sp else 11.sp,
                    letterSpacing = if (compact) 2.sp else 3.sp
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // The total is fixed at 3, the same limit that hides the add card in
            // PlaylistCardsPane.
            Text(
                text = "${playlists.size} / 3",
                color = colors.secondaryText,
                fontSize = if (compact) 12.sp else 15.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // A null, empty or whitespace-only message hides the banner and its spacer completely. A
        // long message is cut at two lines.
        if (!message.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(if (compact) 8.dp else 12.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.panelAlt, RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 7.dp)
            ) {
                Text(
                    text = message,
                    color = colors.accent,
                    fontSize = if (compact) 10.sp else 12.sp,
                    maxLines = 2
                )
            }
        }

        Spacer(modifier = Modifier.height(if (compact) 16.dp else 24.dp))

        // Both branches give the content area weight(1f), so it takes all the height left after
        // the header, the message and the back button.
        if (splitLayout) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // The lambda only writes the shared MutableState, which is a stable remembered
                // object, so it is remembered without keys. Long press passes through it to open
                // the overlay.
                val onShowActions = remember<(Playlist) -> Unit> {
                    { playlist -> actionPlaylist.value = playlist }
                }
                // The playlist pane gets two thirds of the row's width, after the divider's 1 dp
                // is taken out. The identity pane gets the other third.
                PlaylistCardsPane(
                    playlists,
                    currentPlaylistId,
                    preferredFocusId,
                    loading,
                    onSelect,
                    onShowActions,
                    onAdd,
                    firstFocus,
                    compact,
                    Modifier
                        .weight(0.67f)
                        .fillMaxHeight()
                        .padding(end = if (compact) 18.dp else 28.dp)
                )
                // A 1 dp vertical rule between the two panes, at 75% opacity of the border color.
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .fillMaxHeight()
                        .background(colors.border.copy(alpha = 0.75f))
                )
                DeviceIdentityPane(
                    deviceMacAddress,
                    deviceKey,
                    compact,
                    Modifier
                        .weight(0.33f)
                        .fillMaxHeight()
                        .padding(start = if (compact) 18.dp else 30.dp)
                )
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                val onShowActions = remember<(Playlist) -> Unit> {
                    { playlist -> actionPlaylist.value = playlist }
                }
                // In the stacked layout, compact is forced to true for both panes, whatever the
                // computed flag. The playlist pane takes 62% of the remaining height and the
                // identity pane 38%.
                PlaylistCardsPane(
                    playlists,
                    currentPlaylistId,
                    preferredFocusId,
                    loading,
                    onSelect,
                    onShowActions,
                    onAdd,
                    firstFocus,
                    true,
                    Modifier
                        .fillMaxWidth()
                        .weight(0.62f)
                )
                HorizontalDivider(
                    thickness = 1.dp,
                    color = colors.border.copy(alpha = 0.7f)
                )
                DeviceIdentityPane(
                    deviceMacAddress,
                    deviceKey,
                    true,
                    Modifier
                        .fillMaxWidth()
                        .weight(0.38f)
                        .padding(top = 10.dp)
                )
            }
        }

        // A null onBack removes the back button and its spacer entirely. When it is shown, it is
        // disabled while loading, like the cards.
        if (onBack != null) {
            Spacer(modifier = Modifier.height(if (compact) 8.dp else 12.dp))
            TvFocusableBox(
                onClick = onBack,
                modifier = Modifier
                    .width(if (compact) 74.dp else 96.dp)
                    .height(if (compact) 34.dp else 40.dp),
                enabled = !loading,
                normalColor = colors.panel,
                focusedColor = colors.panelAlt,
                normalBorderColor = colors.border,
                focusedBorderColor = colors.accent,
                focusedScale = 1f,
                shape = RoundedCornerShape(8.dp)
            ) { _ ->
                Text(
                    text = "\u2190",
                    color = colors.text,
                    fontSize = if (compact) 15.sp else 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    // The overlay is emitted after the Column inside the same BoxWithConstraints, so it is drawn
    // on top of the whole screen and covers it. It appears only while a playlist is set.
    val playlist = actionPlaylist.value
    if (playlist != null) {
        // Each action lambda is remembered against its callback and the playlist, then runs the
        // caller's callback before clearing the overlay state. So the callback still sees the
        // overlay as open when it runs.
        PlaylistActionOverlay(
            playlist,
            remember(onSelect, playlist) {
                {
                    onSelect(playlist)
                    actionPlaylist.value = null
                }
            },
            remember(onEdit, playlist) {
                {
                    onEdit(playlist)
                    actionPlaylist.value = null
                }
            },
            remember(onDelete, playlist) {
                {
                    onDelete(playlist)
                    actionPlaylist.value = null
                }
            },
            remember { { actionPlaylist.value = null } },
            mobileMode,
            // MOVE UP is offered only when the playlist is not first. It hands onReorder the list
            // with this playlist swapped with the one before it.
            onMoveUp = playlists.indexOfFirst { it.id == playlist.id }.takeIf { it > 0 }?.let { index ->
                {
                    // Worked example: playlists [A, B, C] with C chosen gives index 2. removeAt(2)
                    // returns C, and add(1, C) gives [A, C, B]. toMutableList makes a new list, so
                    // the caller's list is left as it was.
                    onReorder(playlists.toMutableList().apply { add(index - 1, removeAt(index)) })
                    actionPlaylist.value = null
                }
            }
        )
    }
}

/**
 * Unlike the overlay lambdas, this clears the action state first and only then forwards the
 * playlist to the callback. The edit and delete helpers below use the same order.
 */
private fun selectPlaylistAction(
    onSelect: (Playlist) -> Unit,
    playlist: Playlist,
    setActionPlaylist: (Playlist?) -> Unit
) {
    setActionPlaylist(null)
    onSelect(playlist)
}

/**
 * Same order as selectPlaylistAction: the state is cleared, then onEdit receives the playlist.
 */
private fun editPlaylistAction(
    onEdit: (Playlist) -> Unit,
    playlist: Playlist,
    setActionPlaylist: (Playlist?) -> Unit
) {
    setActionPlaylist(null)
    onEdit(playlist)
}

/**
 * Same order as selectPlaylistAction: the state is cleared, then onDelete receives the playlist.
 */
private fun deletePlaylistAction(
    onDelete: (Playlist) -> Unit,
    playlist: Playlist,
    setActionPlaylist: (Playlist?) -> Unit
) {
    setActionPlaylist(null)
    onDelete(playlist)
}

/**
 * The opt-in covers experimental foundation APIs. Long press on a card is how the overlay opens; a
 * plain click selects the playlist right away.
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

        // The row scrolls sideways if the cards do not fit the pane width. Spacing is 10 dp when
        // compact and 14 dp otherwise.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 14.dp)
        ) {
            // Playlist ids serve as lazy keys, so they must be unique within the list, because
            // LazyRow rejects duplicate keys. Stable keys also keep each item's state with its
            // playlist when the list is reordered.
            itemsIndexed(playlists, key = { _, playlist -> playlist.id }) { index, playlist ->
                val isCurrent = playlist.id == currentPlaylistId
                // When preferredFocusId is set, only the card with that id receives firstFocus,
                // and if no card matches, none does. When it is null, the first card receives it.
                // An empty list gives firstFocus to the add card instead.
                val isFirstFocusTarget = preferredFocusId?.let { it == playlist.id } ?: (index == 0)
                // Cards share the add card's size: 190×166 dp, or 150×126 dp when compact.
                PlaylistFlatCard(
                    playlist = playlist,
                    current = isCurrent,
                    loading = loading,
                    onClick = { onSelect(playlist) },
                    onLongClick = { onLongPress(playlist) },
                    modifier = Modifier
                        .width(if (compact) 150.dp else 190.dp)
                        .height(if (compact) 126.dp else 166.dp)
                        .then(if (isFirstFocusTarget) Modifier.focusRequester(firstFocus) else Modifier),
                    compact = compact,
                )
            }

            // The add card appears only while there are fewer than three playlists. With two
            // playlists at full size, the row is 3×190 + 2×14 = 598 dp wide.
            if (playlists.size < 3) {
                // This fixed key must differ from every playlist id, or it collides with a card's
                // key.
                item(key = "add_playlist") {
                    addPlaylistCardItem(loading, onAdd, compact, playlists, firstFocus)
                }
            }
        }

        Spacer(Modifier.height(if (compact) 12.dp else 20.dp))
        // The hint box stops at 420 dp, or 560 dp when not compact, so it may be narrower than the
        // pane. Its text is cut at two lines.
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

/**
 * Declared on LazyItemScope so that it can only be called inside a lazy item. The same card sizes
 * as the playlist cards keep the row evenly sized.
 */
@Composable
private fun LazyItemScope.addPlaylistCardItem(
    loading: Boolean,
    onAdd: () -> Unit,
    compact: Boolean,
    playlists: List<Playlist>,
    firstFocus: FocusRequester,
) {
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

/**
 * Shows one playlist as a focusable card. The current playlist gets an accent border 1.8 dp wide
 * instead of the 1.2 dp normal border. Any focused card switches its border to the brand gold.
 */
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
    // This is worked out again on every recomposition from the system clock, not from observed
    // state. A label changes from valid to expired only when the card is recomposed for some other
    // reason.
    val displayState = playlistDisplayState(playlist)
    val borderColor = if (current) colors.accent else colors.border
    val borderWidth = if (current) 1.8.dp else 1.2.dp
    val shape = RoundedCornerShape(if (compact) 10.dp else 12.dp)
    // focusedScale 1f keeps the card at its size when focused, so focus shows only through the
    // colors. The focused flag passed to the content drives the name's marquee.
    TvFocusableBox(
        onClick = onClick,
        onLongClick = onLongClick,
        enabled = !loading,
        normalColor = colors.panel,
        focusedColor = colors.panelAlt,
        normalBorderColor = borderColor,
        focusedBorderColor = MagicBrandGold,
        borderWidth = borderWidth,
        focusedScale = 1f,
        shape = shape,
        contentAlignment = Alignment.CenterStart,
        modifier = modifier,
    ) { focused ->
        PlaylistFlatCardContent(
            compact = compact,
            current = current,
            colors = colors,
            playlist = playlist,
            displayState = displayState,
            focused = focused,
        )
    }
}

// Content of one playlist card in the change-playlist list: the icon tile,
// the name and state label, and the "current" badge shown for the active playlist.
@Composable
private fun PlaylistFlatCardContent(
    compact: Boolean,
    current: Boolean,
    colors: IptvColors,
    playlist: Playlist,
    displayState: PlaylistDisplayState,
    focused: Boolean
) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(if (compact) 14.dp else 18.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier
                    .size(if (compact) 34.dp else 42.dp)
                    .background(colors.selectedTile, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text("▣", color = colors.accent, fontSize = if (compact) 16.sp else 20.sp)
            }
            Spacer(Modifier.width(if (compact) 10.dp else 13.dp))
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                // When focused, clipping replaces the ellipsis so the marquee can scroll the whole
                // name. An unfocused name is cut to one line with an ellipsis.
                Text(
                    text = playlist.name,
                    color = colors.text,
                    fontSize = if (compact) 15.sp else 20.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1,
                    overflow = if (focused) TextOverflow.Clip else TextOverflow.Ellipsis,
                    // Scroll the full name while the card has focus
                    modifier = if (focused) Modifier.basicMarquee(Int.MAX_VALUE) else Modifier
                )
                Spacer(Modifier.height(3.dp))
                Text(displayState.label, color = displayState.color, fontSize = if (compact) 9.sp else 11.sp, maxLines = 1)
            }
        }
        // The weighted spacer pushes the CURRENT badge to the bottom of the fixed-height card.
        // Cards that are not current just leave the space empty.
        Spacer(Modifier.weight(1f))
        if (current) {
            Box(
                Modifier
                    .background(Color(0xFF09372F), RoundedCornerShape(20.dp))
                    .padding(horizontal = if (compact) 9.dp else 12.dp, vertical = if (compact) 4.dp else 5.dp),
                contentAlignment = Alignment.TopStart
            ) { Text("✓  CURRENT", color = Color(0xFF4CF0C7), fontSize = if (compact) 8.sp else 10.sp, fontWeight = FontWeight.Bold) }
        }
    }
}

/**
 * Has no long-press action, so the add card never opens the overlay. Like the playlist cards, it
 * is disabled while loading.
 */
@Composable
private fun AddPlaylistFlatCard(
    loading: Boolean,
    onAdd: () -> Unit,
    compact: Boolean,
    modifier: Modifier
) {
    val colors = LocalIptvColors.current
    TvFocusableBox(
        modifier = modifier,
        enabled = !loading,
        normalColor = colors.panel,
        focusedColor = colors.panelAlt,
        normalBorderColor = colors.border,
        focusedBorderColor = MagicBrandGold,
        focusedScale = 1f,
        shape = RoundedCornerShape(if (compact) 10.dp else 12.dp),
        onClick = onAdd
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .size(if (compact) 42.dp else 54.dp)
                    .background(
                        color = colors.panelAlt,
                        shape = RoundedCornerShape(10.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "+",
                    color = colors.accent,
                    fontSize = if (compact) 28.sp else 34.sp,
                    fontWeight = FontWeight.Light,
                )
            }

            Spacer(modifier = Modifier.height(if (compact) 8.dp else 12.dp))

            Text(
                text = "Add Playlist",
                color = colors.text,
                fontSize = if (compact) 11.sp else 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

private data class MenuItem(
    val title: String,
    val subtitle: String,
    val icon: String
)

// Lays out the MAC address and device key rows, separated by a divider.
@Composable
private fun DeviceIdentityPane(
    mac: String,
    deviceKey: String,
    compact: Boolean,
    modifier: Modifier = Modifier
    ) {
        /**
         * A blank value, including the empty string that ChangePlaylistScreen makes from null, is
         * shown as "Generating…" instead of an empty row.
         */
        val colors = LocalIptvColors.current
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            IdentityRow(
                icon = "↗",
                label = "MAC Address",
                value = mac.ifBlank { "Generating…" },
                compact = compact
            )

            Spacer(Modifier.height(if (compact) 14.dp else 22.dp))

            HorizontalDivider(
                color = colors.border.copy(alpha = 0.72f),
                thickness = 1.dp
            )

            Spacer(Modifier.height(if (compact) 14.dp else 22.dp))

            IdentityRow(
                icon = "◆",
                label = "Device Key",
                value = deviceKey.ifBlank { "Generating…" },
                compact = compact
            )
        }
}

// Draws an icon tile beside a label and a value.
@Composable
private fun IdentityRow(icon: String, label: String, value: String, compact: Boolean) {
    val c = LocalIptvColors.current
    // The icon tile is 38 dp square when compact and 48 dp otherwise. The label and value sizes
    // shrink with it.
    val tile = if (compact) 38.dp else 48.dp
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Titik ikon
        Box(
            Modifier.size(tile).background(c.selectedTile, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                icon, color = c.accent,
                fontSize = if (compact) 16.sp else 20.sp, fontWeight = FontWeight.Bold,
            )
        }
        Spacer(Modifier.width(if (compact) 10.dp else 14.dp))
        Column {
            Text(label, color = c.accent, fontSize = if (compact) 10.sp else 13.sp)
            Spacer(Modifier.height(2.dp))
            // With one line and no overflow setting, a long MAC address or key is cut at the row
            // edge rather than wrapped.
            Text(
                value, color = c.text,
                fontSize = if (compact) 14.sp else 19.sp,
                fontWeight = FontWeight.Bold, maxLines = 1,
            )
        }
    }
}

// Overlay that lists the actions for one playlist: connect, edit, move up, delete and back.
@Composable
private fun PlaylistActionOverlay(
    playlist: Playlist,
    onConnect: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onClose: () -> Unit,
    mobileMode: Boolean = false,
    onMoveUp: (() -> Unit)? = null
) {
    val colors = LocalIptvColors.current
    // Remembered per overlay instance, and attached only to the CONNECT button.
    val firstAction = remember { FocusRequester() }
    // Keyed by playlist id, so focus moves to CONNECT each time the overlay opens for another
    // playlist. CONNECT is always composed, so the requester is attached when this runs.
    LaunchedEffect(playlist.id) { firstAction.requestFocus() }

    // The dimmed layer fills the whole screen under the dialog column, at 78% black.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.78f)),
        contentAlignment = Alignment.Center
    ) {
        // The width stays between 280 and 390 dp on TV, or between 230 and 330 dp in mobile mode,
        // and the padding shrinks to match.
        Column(
            modifier = Modifier
                .widthIn(min = if (mobileMode) 230.dp else 280.dp, max = if (mobileMode) 330.dp else 390.dp)
                .background(colors.panel, RoundedCornerShape(12.dp))
                .padding(if (mobileMode) 12.dp else 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(playlist.name, color = colors.text, fontSize = if (mobileMode) 16.sp else 23.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            Spacer(Modifier.height(if (mobileMode) 10.dp else 14.dp))
            ActionButton("CONNECT", onConnect, firstAction, mobileMode)
            Spacer(Modifier.height(7.dp))
            ActionButton("EDIT", onEdit, null, mobileMode = mobileMode)
            Spacer(Modifier.height(7.dp))
            // onMoveUp is null for the first playlist, so that overlay has no MOVE UP button and
            // no spacer for it.
            if (onMoveUp != null) {
                ActionButton("MOVE UP", onMoveUp, null, mobileMode = mobileMode)
                Spacer(Modifier.height(7.dp))
            }
            // Marked destructive, so it uses the fixed red palette in ActionButton instead of the
            // theme colors.
            ActionButton("DELETE", onDelete, null, destructive = true, mobileMode = mobileMode)
            Spacer(Modifier.height(8.dp))
            // BACK calls onClose, the same action as the system back handler in
            // ChangePlaylistScreen.
            ActionButton("BACK", onClose, null, small = true, mobileMode = mobileMode)
        }
    }
}

/**
 * Every overlay button shares this full-width focusable box. Only the first button passes a
 * requester, and the others pass null and so get no focus hook.
 */
@Composable
private fun ActionButton(
    label: String,
    onClick: () -> Unit,
    requester: FocusRequester?,
    mobileMode: Boolean,
    destructive: Boolean = false,
    small: Boolean = false
) {
    val c = LocalIptvColors.current
    // Mobile is checked before small. A small button is 34 dp high in mobile mode and 44 dp
    // otherwise, and a normal one is 40 or 50 dp.
    val height = when {
        mobileMode && small -> 34.dp
        mobileMode -> 40.dp
        small -> 44.dp
        else -> 50.dp
    }
    val base = Modifier.fillMaxWidth().height(height)
    val modifier = if (requester == null) base else base.focusRequester(requester)
    // Destructive buttons replace all four theme colors with fixed red shades. The white label
    // text is the same for every button.
    TvFocusableBox(
        onClick = onClick,
        modifier = modifier,
        normalColor = if (destructive) Color(0xFF321B20) else c.panelAlt,
        focusedColor = if (destructive) Color(0xFF4A242B) else c.selectedTile,
        normalBorderColor = if (destructive) Color(0xFF6B343C) else c.border,
        focusedBorderColor = if (destructive) Color(0xFFE57373) else c.accent,
        focusedScale = 1f,
        shape = RoundedCornerShape(8.dp)
    ) { _ ->
        Text(
            label,
            color = Color.White,
            fontSize = if (mobileMode) 11.sp else 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

// Status label and color for a playlist; a past expiry date counts as expired even if the status says otherwise.
private fun playlistDisplayState(playlist: Playlist): PlaylistDisplayState {
    // Milliseconds are divided down to seconds so they compare directly with
    // expiresAtEpochSeconds.
    val now = System.currentTimeMillis() / 1000L
    // An expiry of zero or less is treated the same as no expiry. An ACTIVE playlist with expiry 0
    // is therefore shown as unlimited.
    val expiry = playlist.expiresAtEpochSeconds?.takeIf { it > 0L }
    // An expiry equal to the current second already counts as expired.
    val expiredByDate = expiry != null && expiry <= now
    // Branch order matters. INVALID and INACTIVE win over any expiry, and a past expiry turns an
    // ACTIVE playlist into EXPIRED. For example, ACTIVE with an expiry one second ago shows
    // EXPIRED in red.
    return when {
        playlist.status == PlaylistStatus.INVALID -> PlaylistDisplayState("INVALID", Color(0xFFFF7373))
        playlist.status == PlaylistStatus.INACTIVE -> PlaylistDisplayState("INACTIVE", Color(0xFFFF7373))
        playlist.status == PlaylistStatus.EXPIRED || expiredByDate -> PlaylistDisplayState("EXPIRED", Color(0xFFFF7373))
        // Reached only when the expiry lies in the future, because a past expiry was caught by the
        // branch above.
        playlist.status == PlaylistStatus.ACTIVE && expiry != null -> PlaylistDisplayState("VALID UNTIL ${formatDate(expiry)}", Color(0xFF66E59A))
        playlist.status == PlaylistStatus.ACTIVE -> PlaylistDisplayState("VALID • UNLIMITED", Color(0xFF66E59A))
        else -> PlaylistDisplayState("CHECK REQUIRED", Color(0xFFFFD166))
    }
}

/**
 * Seconds are multiplied by 1000 into the milliseconds that Date expects. SimpleDateFormat uses
 * the device default time zone, so the shown day can differ between zones for the same expiry.
 */
private fun formatDate(epochSeconds: Long): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(epochSeconds * 1000L))
