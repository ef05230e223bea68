package com.cyravio.app.ui.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.cyravio.app.ui.theme.LocalIptvColors
import kotlinx.coroutines.delay

// The resume-playback dialog offers continuing or starting over and focuses the continue
// button after a short delay.
@Composable
private fun ResumePlaybackDialog(
    title: String,
    savedPositionMs: Long,
    onContinue: () -> Unit,
    onStartOver: () -> Unit,
    onCancel: () -> Unit,
    mobileMode: Boolean = false
) {
    val colors = LocalIptvColors.current
    // Keyed on the same values as the effect below, so a new prompt gets a fresh requester rather
    // than reusing one bound to an earlier dialog.
    val continueFocus = remember(title, savedPositionMs) { FocusRequester() }
    // Runs again whenever the prompt changes. The delay gives the dialog window time to compose
    // and attach the requester before focus is requested.
    LaunchedEffect(title, savedPositionMs) {
        delay(80L)
        // The requester may not be attached yet; a failed request is ignored.
        runCatching { continueFocus.requestFocus() }
    }
    // Back or tapping outside calls onCancel, which is separate from onStartOver.
    Dialog(onDismissRequest = onCancel) {
        Surface(
            modifier = Modifier
                .fillMaxWidth(if (mobileMode) 0.86f else 0.58f)
                .border(1.dp, colors.border.copy(alpha = 0.90f), RoundedCornerShape(8.dp)),
            shape = RoundedCornerShape(8.dp),
            color = colors.panel
        ) {
            Column(
                modifier = Modifier.padding(if (mobileMode) 18.dp else 24.dp),
                verticalArrangement = Arrangement.spacedBy(if (mobileMode) 12.dp else 16.dp)
            ) {
                Text(
                    text = "Continue watching",
                    color = colors.textPrimary,
                    fontSize = if (mobileMode) 20.sp else 24.sp,
                    fontWeight = FontWeight.Black
                )
                Text(
                    text = "Pick up \"$title\" near ${formatTime(savedPositionMs)}, or start this title from the beginning.",
                    color = colors.textSecondary,
                    fontSize = if (mobileMode) 14.sp else 15.sp
                )
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    PrimaryActionButton(
                        text = "Continue",
                        icon = Icons.Default.PlayArrow,
                        onClick = onContinue,
                        modifier = Modifier.focusRequester(continueFocus)
                    )
                    SecondaryActionButton(
                        text = "Start over",
                        icon = Icons.Default.RestartAlt,
                        onClick = onStartOver
                    )
                }
            }
        }
    }
}
