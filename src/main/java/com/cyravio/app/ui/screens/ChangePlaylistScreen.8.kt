package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.theme.LocalIptvColors

// Overlay that lists the actions for one playlist: connect, edit, delete and back.
@Composable
private fun PlaylistActionOverlay(
    playlist: Playlist,
    onConnect: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onClose: () -> Unit,
    mobileMode: Boolean = false
) {
    val colors = LocalIptvColors.current
    // Remembered so the requester focused above stays the same one handed to CONNECT across
    // recompositions.
    val firstAction = remember { FocusRequester() }
    // Keyed on the playlist id, so focus moves to CONNECT when the overlay opens and again if it
    // switches to another playlist. Recomposing for the same playlist does not pull focus back.
    LaunchedEffect(playlist.id) { firstAction.requestFocus() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.78f)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .widthIn(min = if (mobileMode) 230.dp else 280.dp, max = if (mobileMode) 330.dp else 390.dp)
                .background(colors.panel, RoundedCornerShape(12.dp))
                .padding(if (mobileMode) 12.dp else 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // One line only, so a long name cannot push the buttons down.
            Text(playlist.name, color = colors.text, fontSize = if (mobileMode) 16.sp else 23.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            Spacer(Modifier.height(if (mobileMode) 10.dp else 14.dp))
            // Only CONNECT gets the requester, which makes it the starting focus. The other
            // buttons pass null.
            ActionButton("CONNECT", onConnect, firstAction, mobileMode)
            Spacer(Modifier.height(7.dp))
            ActionButton("EDIT", onEdit, null, mobileMode = mobileMode)
            Spacer(Modifier.height(7.dp))
            ActionButton("DELETE", onDelete, null, destructive = true, mobileMode = mobileMode)
            Spacer(Modifier.height(8.dp))
            ActionButton("BACK", onClose, null, small = true, mobileMode = mobileMode)
        }
    }
}
