package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.cyravio.app.PlaybackUiState
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.IptvColors
import com.cyravio.app.ui.theme.LocalIptvColors
import kotlinx.coroutines.delay

// Rows of the track picker list: an optional "off" row followed by one row per choice.
private fun LazyListScope.trackPickerItems(
    allowOff: Boolean,
    choices: List<String>,
    selectedIndex: Int,
    onOff: () -> Unit,
    mobileMode: Boolean,
    firstFocus: FocusRequester,
    colors: IptvColors,
    onSelect: (Int) -> Unit,
) {
    // The string key "off" keeps the Off row distinct from the choice rows, which use default
    // positional keys.
    if (allowOff) {
        item(key = "off") { trackPickerOffItem(selectedIndex, onOff, mobileMode, firstFocus, colors) }
    }
    itemsIndexed(choices) { index, _ ->
        trackPickerRow(
            choices = choices,
            index = index,
            onSelect = onSelect,
            mobileMode = mobileMode,
            selectedIndex = selectedIndex,
            allowOff = allowOff,
            firstFocus = firstFocus,
            colors = colors,
        )
    }
}

@Composable
private fun LazyItemScope.trackPickerOffItem(
    selectedIndex: Int,
    onOff: () -> Unit,
    mobileMode: Boolean,
    firstFocus: FocusRequester,
    colors: IptvColors,
) {
    // A negative index means no track is chosen, so "Off" is the selected row.
    val selectedOff = selectedIndex < 0
    TvFocusableBox(
        onClick = onOff,
        modifier = Modifier
            .fillMaxWidth()
            .height(if (mobileMode) 34.dp else 40.dp)
            .then(if (selectedOff) Modifier.focusRequester(firstFocus) else Modifier),
        normalColor = if (selectedOff) colors.selectedTile else colors.tile,
        focusedColor = colors.focusedTile,
        borderColor = colors.border,
        focusBorderColor = colors.accent,
        shape = RoundedCornerShape(5.dp),
    ) {
        Text(if (selectedOff) "✓  Off" else "Off", color = colors.text, fontSize = if (mobileMode) 11.sp else 17.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun PlaybackInfoDialog(
    state: PlaybackUiState,
    quality: String,
    positionMs: Long,
    durationMs: Long,
    audioLabel: String,
    subtitleLabel: String,
    onDismiss: () -> Unit,
    mobileMode: Boolean = false,
) {
    val colors = LocalIptvColors.current
    // Keyed on contentId, so switching streams creates a fresh requester and reruns the focus
    // effect below.
    val closeFocus = remember(state.contentId) { FocusRequester() }
    // Give the dialog a moment to attach before moving focus to the close button.
    LaunchedEffect(state.contentId) {
        delay(80)
        // requestFocus throws when the requester is attached to no node. The close button exists
        // only in mobile mode, so outside it the failure is swallowed here.
        runCatching { closeFocus.requestFocus() }
    }
    Dialog(onDismissRequest = onDismiss) {
        // The height cap comes before verticalScroll, so longer content scrolls inside at most 360
        // or 420 dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = if (mobileMode) 360.dp else 420.dp)
                .background(Color(0xF7080A0D), RoundedCornerShape(8.dp))
                .border(2.dp, colors.border, RoundedCornerShape(8.dp))
                .padding(if (mobileMode) 14.dp else 24.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(if (mobileMode) 8.dp else 12.dp)) {
                Text("Stream Info", color = colors.text, fontSize = if (mobileMode) 16.sp else 30.sp, fontWeight = FontWeight.Black)
                // Falls back from the active title to the content id, then to "Stream".
                PlaybackInfoRow("Title", state.activeTitle.ifBlank { state.contentId.ifBlank { "Stream" } }, mobileMode)
                PlaybackInfoRow("Resolution", quality.ifBlank { "Auto" }, mobileMode)
                PlaybackInfoRow("Network KPI", state.networkKpiText().ifBlank { "Pending" }, mobileMode)
                PlaybackInfoRow("Progress", "${formatPlaybackTime(positionMs)} / ${formatPlaybackTime(durationMs)}", mobileMode)
                PlaybackInfoRow("Audio", audioLabel, mobileMode)
                PlaybackInfoRow("Subtitles", subtitleLabel, mobileMode)
                // Null parts are dropped before joining, so container "mkv", video codec null and
                // audio "aac" give "mkv / aac". If all three are null, the row shows "Unknown".
                PlaybackInfoRow("Container", listOfNotNull(state.video?.container, state.video?.videoCodec, state.video?.audioCodec).joinToString(" / ").ifBlank { "Unknown" }, mobileMode)
                // Outside mobile mode there are no buttons, and the dialog closes only through
                // onDismissRequest (back press or a tap outside).
                if (mobileMode) {
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        TvFocusableBox(
                            onClick = onDismiss,
                            modifier = Modifier
                                .weight(1f)
                                .height(34.dp)
                                .focusRequester(closeFocus),
                            normalColor = colors.tile,
                            focusedColor = colors.focusedTile,
                            borderColor = colors.border,
                            focusBorderColor = colors.accent,
                            shape = RoundedCornerShape(5.dp),
                        ) { Text("Close", color = colors.text, fontSize = 10.sp, fontWeight = FontWeight.Bold) }
                        TvFocusableBox(
                            onClick = {},
                            modifier = Modifier
                                .weight(1f)
                                .height(34.dp),
                            normalColor = colors.tile,
                            focusedColor = colors.focusedTile,
                            borderColor = colors.border,
                            focusBorderColor = colors.accent,
                            shape = RoundedCornerShape(5.dp),
                        ) { Text("Stats ready", color = colors.text, fontSize = 10.sp, fontWeight = FontWeight.Bold) }
                    }
                }
            }
        }
    }
}
