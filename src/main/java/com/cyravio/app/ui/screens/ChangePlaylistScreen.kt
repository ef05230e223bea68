package com.cyravio.app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.theme.LocalIptvColors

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
    val firstFocus = remember { FocusRequester() }
    // The state holder itself is passed down so the content can open and clear the same action
    // playlist.
    val actionPlaylistState = remember { mutableStateOf<Playlist?>(null) }
    var actionPlaylist by actionPlaylistState
    // Donne le focus au premier élément tant qu'aucune playlist n'est en cours d'action.
    LaunchedEffect(playlists, preferredFocusId, currentPlaylistId, actionPlaylist) {
        if (actionPlaylist == null) {
            // requestFocus throws if the requester is not yet attached to a focusable element, so
            // a failed request is dropped instead of crashing the screen.
            runCatching { firstFocus.requestFocus() }
        }
    }
    // Back is only consumed while an action is open. Clearing it re-runs the focus effect, so
    // focus returns to the first element.
    BackHandler(enabled = actionPlaylist != null) { actionPlaylist = null }
    BoxWithConstraints(Modifier.fillMaxSize().background(colors.background)) {
        ChangePlaylistScreenContent(
            deviceType,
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
            deviceMacAddress,
            deviceKey,
            actionPlaylistState,
            onEdit,
            onDelete
        )
    }
}
