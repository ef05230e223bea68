package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.cyravio.app.ui.theme.LocalIptvColors
import kotlinx.coroutines.delay

// A titled, scrollable list of track choices shown inside a dialog.
@Composable
private fun TrackPickerDialog(
    title: String,
    choices: List<TrackChoice>,
    allowOff: Boolean,
    onSelect: (TrackChoice) -> Unit,
    onOff: () -> Unit,
    onDismiss: () -> Unit,
    mobileMode: Boolean = false
) {
    val colors = LocalIptvColors.current
    // The requester is rebuilt only when the title changes, so recompositions keep the same
    // requester on the same row.
    val initialFocus = remember(title) { FocusRequester() }
    // This is -1 when no choice reports its track as selected. It decides which row is bold and
    // which row gets the first focus.
    val selectedIndex = choices.indexOfFirst { choice -> choice.group.isTrackSelected(choice.index) }
    // Give the dialog a moment to attach before moving focus into it.
    LaunchedEffect(title, choices.size, selectedIndex) {
        delay(80)
        // If choices is empty and allowOff is false, no row holds the requester. A selected row
        // outside the composed part of the lazy list also lacks it. requestFocus then throws, and
        // the failure is dropped here.
        runCatching { initialFocus.requestFocus() }
    }
    Dialog(onDismissRequest = onDismiss) {
        // fillMaxWidth fills the dialog only up to the widthIn cap. The heightIn cap makes the
        // list scroll instead of growing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = if (mobileMode) 390.dp else 460.dp)
                .heightIn(max = if (mobileMode) 360.dp else 430.dp)
                .background(colors.panel, RoundedCornerShape(10.dp))
                .padding(if (mobileMode) 12.dp else 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = colors.text,
                fontSize = if (mobileMode) 16.sp else 24.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Spacer(Modifier.height(if (mobileMode) 8.dp else 16.dp))
            LazyColumn(verticalArrangement = Arrangement.spacedBy(if (mobileMode) 5.dp else 6.dp)) {
                // At most one row carries the requester. The "off" row takes it only when nothing
                // is selected.
                if (allowOff) {
                    item {
                        Text(
                            text = "关闭",
                            color = colors.text,
                            modifier = Modifier
                                .fillMaxWidth()
                                .then(if (selectedIndex < 0) Modifier.focusRequester(initialFocus) else Modifier)
                                .clickable { onOff() }
                                .padding(if (mobileMode) 8.dp else 10.dp)
                        )
                    }
                }
                itemsIndexed(choices) { index, choice ->
                    // The selected track takes the initial focus; with nothing selected and no "off" row, the first one does.
                    val takesFocus = index == selectedIndex || (!allowOff && selectedIndex < 0 && index == 0)
                    Text(
                        text = choice.label,
                        color = colors.text,
                        fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(if (takesFocus) Modifier.focusRequester(initialFocus) else Modifier)
                            .clickable { onSelect(choice) }
                            .padding(if (mobileMode) 8.dp else 10.dp)
                    )
                }
            }
        }
    }
}
