package com.cyravio.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.cyravio.app.ui.theme.IptvColors
import com.cyravio.app.ui.theme.LocalIptvColors

// Tile label prefixed with an icon chosen from the title.
@Composable
private fun HomeUtilityTile(title: String, compact: Boolean, colors: IptvColors, focused: Boolean) {
    // Prefix match is case-sensitive; titles matching none get a bullet.
    val icon = when {
        title.startsWith("SETTINGS") -> "⚙"
        title.startsWith("CHANGE") -> "☷"
        title.startsWith("REFRESH") -> "↻"
        title.startsWith("EXIT") -> "⇥"
        else -> "•"
    }
    Text(
        "$icon  $title",
        color = if (focused) colors.text else colors.secondaryText,
        fontSize = if (compact) 10.sp else 16.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
private fun ExitConfirmDialog(
    compact: Boolean,
    mobileMode: Boolean,
    maxDialogWidth: Dp,
    onNo: () -> Unit,
    onYes: () -> Unit
) {
    val colors = LocalIptvColors.current
    val noFocus = remember { FocusRequester() }
    // Runs once on first composition, putting initial focus on the requester passed to the dialog
    // content as noFocus.
    LaunchedEffect(Unit) { noFocus.requestFocus() }
    val width = when {
        // Mobile takes 46% of the available width, capped at 340dp; e.g. 600dp gives 276dp, 800dp
        // gives 340dp.
        mobileMode -> (maxDialogWidth * 0.46f).coerceAtMost(340.dp)
        compact -> (maxDialogWidth * 0.58f).coerceAtMost(390.dp)
        else -> 400.dp
    }
    // Dismissing the dialog by back press or outside tap counts as answering No.
    Dialog(onDismissRequest = onNo) {
        ExitConfirmDialogLambda2(width=width, colors=colors, compact=compact, mobileMode=mobileMode, onNo=onNo, noFocus=noFocus, onYes=onYes)
    }
}
