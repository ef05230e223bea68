package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.IptvColors
import com.cyravio.app.ui.theme.magicBrandGold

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
    onDelete: (Playlist) -> Unit
) {
    val mobileMode = deviceType == AppDeviceType.MOBILE
    // Mobile devices always use the compact layout.
    val compact = mobileMode || maxWidth < 1000.dp || maxHeight < 560.dp
    // Any width under 700 dp also drops to the stacked layout below.
    val veryCompact = maxWidth < 700.dp || maxHeight < 410.dp
    // The split depends on width alone, so a wide but short window stays side by side. For
    // example, 800 x 400 dp is compact and very compact but still split.
    val splitLayout = maxWidth >= 700.dp
    // Very compact is checked first because it can be true together with compact.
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
                    color = magicBrandGold,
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
            // The limit shown here is fixed at 3 and does not change with the list.
            Text(
                text = "${playlists.size} / 3",
                color = colors.secondaryText,
                fontSize = if (compact) 12.sp else 15.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // A null or blank message skips both the box and its spacer, so the gap closes up.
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

        // weight(1f) gives the panes only the height left after the header, message and back
        // button, so the back button is never pushed off screen.
        if (splitLayout) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // A card opens the overlay only by writing into actionPlaylist. The state itself
                // is owned by the caller.
                val onShowActions = remember<(Playlist) -> Unit> {
                    { playlist -> actionPlaylist.value = playlist }
                }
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
                // The stacked layout always passes compact = true, whatever the size checks gave.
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

        if (onBack != null) {
            Spacer(modifier = Modifier.height(if (compact) 8.dp else 12.dp))
            // Disabled while loading so the user cannot leave in the middle of an operation.
            TvFocusableBox(
                onClick = onBack,
                modifier = Modifier
                    .width(if (compact) 74.dp else 96.dp)
                    .height(if (compact) 34.dp else 40.dp),
                enabled = !loading,
                backgroundColor = colors.panel,
                focusedBackgroundColor = colors.panelAlt,
                borderColor = colors.border,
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

    // The overlay is placed after the Column in the same box, so it draws above the header, panes
    // and back button. It shows only while actionPlaylist holds a playlist.
    val playlist = actionPlaylist.value
    if (playlist != null) {
        PlaylistActionOverlay(
            playlist,
            remember(onSelect, playlist) {
                {
                    // Each action runs first and then clears actionPlaylist, which closes the
                    // overlay. Clearing it first would lose the playlist the action needs.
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
            mobileMode
        )
    }
}
