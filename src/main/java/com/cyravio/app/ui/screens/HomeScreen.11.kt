package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.IptvColors

// Body of the exit confirmation dialog: the title, the question, and the two choice tiles.
@Composable
fun ExitConfirmDialogContent(
    width: Dp,
    colors: IptvColors,
    compactPopup: Boolean,
    mobilePopup: Boolean,
    onNo: () -> Unit,
    noFocus: FocusRequester,
    onYes: () -> Unit
) {
    // When both mobilePopup and compactPopup are true, mobilePopup wins because it is checked
    // first. The same order applies to every three-way size choice below.
    val exitButtonHeight = if (mobilePopup) 32.dp else if (compactPopup) 38.dp else 42.dp
    // Glyph size for the two tiles. On mobile it is 18.sp, larger than compact's 13.sp, even
    // though the mobile tile is shorter (32.dp).
    val exitButtonText = if (mobilePopup) 18.sp else if (compactPopup) 13.sp else 17.sp
    Column(
        Modifier.width(width).background(colors.panel, RoundedCornerShape(if (compactPopup) 14.dp else 18.dp))
            .padding(horizontal = if (mobilePopup) 12.dp else if (compactPopup) 16.dp else 20.dp, vertical = if (mobilePopup) 10.dp else if (compactPopup) 14.dp else 18.dp),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        Text(
            "Exit Application?",
            color = colors.text,
            fontSize = if (mobilePopup) 15.sp else if (compactPopup) 18.sp else 21.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
        // This gap depends only on compactPopup, so a mobile popup that is not compact gets 10.dp.
        Spacer(Modifier.height(if (compactPopup) 5.dp else 10.dp))
        // Kept to one line and cut with an ellipsis. The title above has maxLines = 1 without an
        // ellipsis.
        Text(
            "Do you want to close Demo Player?",
            color = colors.secondaryText,
            fontSize = if (mobilePopup) 9.sp else if (compactPopup) 11.sp else 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.height(if (mobilePopup) 9.dp else if (compactPopup) 12.dp else 15.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(if (mobilePopup) 6.dp else if (compactPopup) 8.dp else 14.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Only the "No" tile takes noFocus, so the caller can move focus to it. The "Yes" tile
            // has no requester.
            TvFocusableBox(
                onNo,
                modifier = Modifier.focusRequester(noFocus).weight(1f).height(exitButtonHeight),
                isSelected = false,
                normalBaseColor = colors.selectedTile,
                normalFocusedColor = colors.focusedTile,
                borderColor = colors.border,
                focusedBorderColor = colors.accent,
                shape = RoundedCornerShape(10.dp)
            ) {
                // The tiles carry only a glyph, so "×" means No and "✓" means Yes.
                Text("×", color = colors.text, fontSize = exitButtonText, fontWeight = FontWeight.Bold)
            }
            TvFocusableBox(
                onYes,
                modifier = Modifier.weight(1f).height(exitButtonHeight),
                isSelected = false,
                normalBaseColor = colors.tile,
                normalFocusedColor = colors.focusedTile,
                borderColor = colors.border,
                focusedBorderColor = colors.accent,
                shape = RoundedCornerShape(10.dp)
            ) {
                Text("✓", color = colors.text, fontSize = exitButtonText, fontWeight = FontWeight.Bold)
            }
        }
    }
}
