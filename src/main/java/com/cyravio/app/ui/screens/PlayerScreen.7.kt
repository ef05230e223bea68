package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.IptvColors

/*
 * Content of the resume playback dialog: a heading, the item title, and two
 * focusable actions (continue from the saved position, or start over).
 */
@Composable
private fun ResumePlaybackDialogContent(
    mobileMode: Boolean,
    colors: IptvColors,
    title: String,
    savedPositionMs: Long,
    continueFocus: FocusRequester,
    onContinue: () -> Unit,
    onStartOver: () -> Unit
) {
    // The background comes before the padding, so the panel colour and rounded corners also cover
    // the padded margin. Mobile mode uses a narrower width cap and tighter padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .widthIn(max = if (mobileMode) 390.dp else 440.dp)
            .background(colors.panel, RoundedCornerShape(10.dp))
            .padding(if (mobileMode) 14.dp else 16.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "Continue watching?",
            color = colors.text,
            fontSize = if (mobileMode) 17.sp else 25.sp,
            fontWeight = FontWeight.ExtraBold
        )
        Spacer(Modifier.height(8.dp))
        // The title is capped at two lines with an ellipsis, so a long title cannot push the
        // actions down.
        Text(
            text = title,
            color = colors.secondaryText,
            fontSize = if (mobileMode) 11.sp else 17.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(Modifier.height(if (mobileMode) 10.dp else 20.dp))
        // Only this action takes the caller's FocusRequester, so requesting focus when the dialog
        // opens lands on continue. Its selectedTile fill also sets it apart from start over before
        // either button is focused.
        TvFocusableBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (mobileMode) 38.dp else 42.dp)
                .focusRequester(continueFocus),
            color = colors.selectedTile,
            focusedColor = colors.focusedTile,
            borderColor = colors.border,
            focusedBorderColor = colors.accent,
            onClick = onContinue,
            borderWidth = 2.dp,
            shape = RoundedCornerShape(6.dp)
        ) {
            // The label shows only the play glyph and the saved position as formatted by
            // timeLabel.
            Text(
                text = "▶  ${timeLabel(savedPositionMs)}",
                color = colors.text,
                fontSize = if (mobileMode) 12.sp else 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.height(if (mobileMode) 6.dp else 10.dp))
        TvFocusableBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (mobileMode) 36.dp else 40.dp),
            color = colors.tile,
            focusedColor = colors.focusedTile,
            borderColor = colors.border,
            focusedBorderColor = colors.accent,
            onClick = onStartOver,
            shape = RoundedCornerShape(6.dp)
        ) {
            // Start over is shown by the ↺ glyph alone, with no text.
            Text(
                text = "↺",
                color = colors.text,
                fontSize = if (mobileMode) 18.sp else 22.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
