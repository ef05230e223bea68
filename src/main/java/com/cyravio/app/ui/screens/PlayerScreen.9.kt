package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.cyravio.app.PlaybackUiState
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.LocalIptvColors

// Playback information dialog: title, position, quality, audio and subtitle rows and a close control.
@Composable
private fun PlaybackInfoDialog(
    state: PlaybackUiState,
    quality: String,
    positionMs: Long,
    durationMs: Long,
    audioLabel: String,
    subtitleLabel: String,
    onDismiss: () -> Unit,
    mobileMode: Boolean = false
) {
    val colors = LocalIptvColors.current
    // Remembered so the effect and the close control's modifier share one requester across
    // recompositions.
    val closeFocus = remember { FocusRequester() }
    // Runs once when the dialog first composes. requestFocus throws if closeFocus is not yet
    // attached to a composed node, so runCatching swallows that and simply leaves focus unset.
    LaunchedEffect(Unit) { runCatching { closeFocus.requestFocus() } }
    Dialog(onDismissRequest = onDismiss) {
        // fillMaxWidth with widthIn: the panel fills the window width but never exceeds 390 dp on
        // mobile or 440 dp otherwise.
        Column(
            Modifier
                .fillMaxWidth()
                .widthIn(max = if (mobileMode) 390.dp else 440.dp)
                .background(colors.panel, RoundedCornerShape(10.dp))
                .padding(if (mobileMode) 14.dp else 16.dp)
        ) {
            Text("Playback information", color = colors.text, fontSize = if (mobileMode) 16.sp else 24.sp, fontWeight = FontWeight.ExtraBold)
            Spacer(Modifier.height(if (mobileMode) 7.dp else 14.dp))
            // Capped at two lines so a long title cannot push the rows and close control down.
            Text(state.title, color = colors.text, fontSize = if (mobileMode) 12.sp else 18.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(if (mobileMode) 6.dp else 12.dp))
            Text("Position: ${timeLabel(positionMs)} / ${timeLabel(durationMs)}", color = colors.secondaryText, fontSize = if (mobileMode) 11.sp else 17.sp)
            // An empty or whitespace-only quality is shown as AUTO.
            Text("Quality: ${quality.ifBlank { "AUTO" }}", color = colors.secondaryText, fontSize = if (mobileMode) 11.sp else 17.sp)
            Text("Audio: $audioLabel", color = colors.secondaryText, fontSize = if (mobileMode) 11.sp else 17.sp)
            Text("Subtitles: $subtitleLabel", color = colors.secondaryText, fontSize = if (mobileMode) 11.sp else 17.sp)
            Spacer(Modifier.height(if (mobileMode) 9.dp else 18.dp))
            // Both this control and the dialog's own dismiss request call onDismiss.
            TvFocusableBox(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth().height(if (mobileMode) 34.dp else 40.dp).focusRequester(closeFocus),
                containerColor = colors.selectedTile,
                focusedContainerColor = colors.focusedTile,
                borderColor = colors.border,
                focusedBorderColor = colors.accent,
                shape = RoundedCornerShape(6.dp)
            ) {
                Text("×", color = colors.text, fontWeight = FontWeight.Bold, fontSize = if (mobileMode) 20.sp else 21.sp)
            }
        }
    }
}
