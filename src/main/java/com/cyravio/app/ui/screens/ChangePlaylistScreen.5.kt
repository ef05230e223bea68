package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.magicBrandGold

@Composable
fun ChangePlaylistScreen(
    state: PortalUiState,
    compactHeight: Boolean = false,
    compactWidth: Boolean = false,
    onSelect: (PlaylistEntity, () -> Unit, () -> Unit, () -> Unit) -> Unit,
    onDelete: (PlaylistEntity) -> Unit,
    onAdd: () -> Unit,
    onBack: () -> Unit,
    onOpenSettings: () -> Unit
) {
    // Compact sizes trim the padding: 22 dp instead of 32 dp at the sides, and 18/12 dp instead of
    // 20/16 dp at top and bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(magicShellGradient)
            .padding(horizontal = if (compactWidth) 22.dp else 32.dp)
            .padding(top = if (compactHeight) 18.dp else 20.dp, bottom = if (compactHeight) 12.dp else 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(modifier = Modifier.height(if (compactHeight) 12.dp else 14.dp))

        // The add card and the hint text below it appear only when the playlist list is empty.
        if (state.playlists.isEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (compactHeight) 168.dp else 196.dp),
                horizontalArrangement = Arrangement.spacedBy(if (compactHeight) 16.dp else 20.dp)
            ) {
                // The weight makes this single card span the whole row width, and it fills the
                // fixed row height (168 dp compact, 196 dp otherwise).
                Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                    AddPlaylistFlatCard(state.loadingPlaylists, onAdd, compactHeight, Modifier.fillMaxSize())
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "No playlists found.",
                color = LocalIptvColors.current.text,
                fontSize = if (compactHeight) 15.sp else 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.size(10.dp))
            Text(
                text = "Tap Add Playlist to import your M3U or Xtream portal.",
                color = LocalIptvColors.current.textMuted,
                fontSize = if (compactHeight) 12.sp else 13.sp
            )
        }
    }
}

@Composable
private fun AddPlaylistFlatCard(
    loading: Boolean,
    onAdd: () -> Unit,
    compact: Boolean,
    modifier: Modifier
) {
    val colors = LocalIptvColors.current
    // Adding is disabled while playlists are loading, so the card cannot start a second import
    // mid-load. A focus scale of 1 keeps the focused card inside its fixed-height row instead of
    // growing past it.
    TvFocusableBox(
        modifier = modifier,
        enabled = !loading,
        normalColor = colors.panel,
        focusedColor = colors.panelAlt,
        normalBorder = colors.border,
        focusedBorder = magicBrandGold,
        focusedScale = 1f,
        shape = RoundedCornerShape(if (compact) 10.dp else 12.dp),
        onClick = onAdd
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The tile uses panelAlt, the same colour as the focused card, so the tile's fill
            // merges with the card background when it has focus and stands out only when
            // unfocused.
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
