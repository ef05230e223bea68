/*
 * Builds a settings screen that works on both TV remotes and phones. SettingsScreen stacks titled
 * sections and hands each choice to the caller's callback at once; the selected marks come only
 * from the values passed back in, so the screen shows a new choice only after the caller
 * recomposes it. Only the two PIN strings and the PIN failure text live in local state. A single
 * compact flag, derived from device type and window size, is passed down to every helper to pick
 * heights, gaps and font sizes. On TV the PIN fields take over the confirm key so the soft
 * keyboard opens only on demand.
 */
package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.data.local.AppFontSize
import com.cyravio.app.data.local.HomeLayoutMode
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.AppThemeMode
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.MagicBrandGold
import android.view.KeyEvent as AndroidKeyEvent

/**
 * Settings page: each option row hands the picked value straight to its callback and marks the
 * current one. The PIN fields are kept locally and passed to onChangeParentalPin only on CHANGE PIN.
 */
@Composable
fun SettingsScreen(
    message: String?,
    themeMode: AppThemeMode,
    onSetTheme: (AppThemeMode) -> Unit,
    fontSize: AppFontSize,
    onSetFontSize: (AppFontSize) -> Unit,
    onClearCache: () -> Unit,
    onSetLayout: (HomeLayoutMode) -> Unit,
    deviceType: AppDeviceType,
    onSetDeviceType: (AppDeviceType) -> Unit,
    currentLayout: HomeLayoutMode,
    onChangeParentalPin: (String, String) -> Boolean,
    onShowAbout: () -> Unit
) {
    val colors = LocalIptvColors.current
    // Passed only to the Theme row, which attaches it to its first option, so the LaunchedEffect
    // below focuses that option.
    val firstFocus = remember { FocusRequester() }
    // Both PIN strings survive recomposition and are cleared only after a successful change, so a
    // failed attempt keeps what was typed.
    var oldPin by remember { mutableStateOf("") }
    var newPin by remember { mutableStateOf("") }
    // Failure text shown under the PIN row; null hides it.
    var pinResult by remember { mutableStateOf<String?>(null) }

    // Gives the first theme option initial focus so a remote's D-pad has a starting point;
    // runCatching drops the throw of a requester that is not attached yet.
    LaunchedEffect(Unit) { runCatching { firstFocus.requestFocus() } }

    // BoxWithConstraints supplies the maxWidth and maxHeight that decide compact mode and the
    // column width.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        // Besides forcing compact mode, this decides whether the PIN fields run their TV key
        // handling (tvMode = !mobileMode).
        val mobileMode = deviceType == AppDeviceType.MOBILE
        // Mobile is always compact; a TV becomes compact on a small window.
        val compact = mobileMode || maxWidth < 900.dp || maxHeight < 520.dp
        // Column width tracks the window: a 600dp window gives 552dp (92%), a 1000dp window gives
        // 800dp (80%), and 1100dp or wider is fixed at 860dp.
        val contentWidth = when {
            maxWidth < 720.dp -> maxWidth * 0.92f
            maxWidth < 1100.dp -> maxWidth * 0.80f
            else -> 860.dp
        }
        // One height for option tiles, PIN fields and buttons, so every row in the column lines
        // up.
        val optionHeight = if (compact) 44.dp else 54.dp
        val sectionGap = if (compact) 14.dp else 20.dp

        // The column scrolls vertically, so sections that are taller than the window stay
        // reachable even in non-compact mode.
        Column(
            modifier = Modifier
                .width(contentWidth)
                .align(Alignment.TopCenter)
                .verticalScroll(rememberScrollState())
                .padding(vertical = if (compact) 16.dp else 28.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Settings",
                color = MagicBrandGold,
                fontSize = if (compact) 24.sp else 32.sp,
                fontWeight = FontWeight.ExtraBold
            )
            // Status text from the caller; the spacer and text appear only when it is non-null.
            if (message != null) {
                Spacer(Modifier.height(6.dp))
                Text(text = message, color = colors.secondaryText, fontSize = if (compact) 11.sp else 13.sp)
            }

            Spacer(Modifier.height(sectionGap))
            SettingsSectionTitle("Theme", compact)
            // Option labels are the enum names; none of these enums has a label property.
            SettingsOptionRow(AppThemeMode.entries, themeMode, { it.name }, onSetTheme, optionHeight, compact, firstFocus)

            Spacer(Modifier.height(sectionGap))
            SettingsSectionTitle("Font size", compact)
            // No focus requester is passed here or in the rows below, so only the Theme row's
            // first option can take initial focus.
            SettingsOptionRow(AppFontSize.entries, fontSize, { it.name }, onSetFontSize, optionHeight, compact)

            Spacer(Modifier.height(sectionGap))
            SettingsSectionTitle("Home layout", compact)
            SettingsOptionRow(HomeLayoutMode.entries, currentLayout, { it.name }, onSetLayout, optionHeight, compact)

            Spacer(Modifier.height(sectionGap))
            SettingsSectionTitle("Device type", compact)
            SettingsOptionRow(AppDeviceType.entries, deviceType, { it.name }, onSetDeviceType, optionHeight, compact)

            Spacer(Modifier.height(sectionGap))
            SettingsSectionTitle("Parental PIN", compact)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(if (compact) 8.dp else 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each of the three children gets weight 1f, so the two fields and the button
                // split the row into equal thirds.
                PinField("Current PIN", oldPin, { oldPin = it }, !mobileMode, compact, optionHeight, Modifier.weight(1f))
                PinField("New PIN", newPin, { newPin = it }, !mobileMode, compact, optionHeight, Modifier.weight(1f))
                SettingsButton("CHANGE PIN", optionHeight, compact, Modifier.weight(1f)) {
                    // The view model checks the old PIN and the 4-digit new PIN; false leaves the
                    // PIN unchanged.
                    // Success is told by the view model's message; only failures are shown here.
                    if (onChangeParentalPin(oldPin, newPin)) {
                        // On success the fields and any earlier failure text are cleared together.
                        pinResult = null
                        oldPin = ""
                        newPin = ""
                    } else {
                        // The reason is inferred locally: a new PIN that is not 4 characters, e.g.
                        // "12", gives the length message, and any other false result is reported
                        // as a wrong current PIN.
                        pinResult = if (newPin.length != 4) "New PIN must be 4 digits." else "Wrong PIN."
                    }
                }
            }
            // The failure text stays visible until the next CHANGE PIN press replaces or clears
            // it.
            pinResult?.let {
                Spacer(Modifier.height(6.dp))
                Text(text = it, color = colors.secondaryText, fontSize = if (compact) 11.sp else 13.sp)
            }

            Spacer(Modifier.height(sectionGap))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(if (compact) 8.dp else 12.dp)
            ) {
                // Both buttons only forward the click; any result is left to the caller, for
                // example through message.
                SettingsButton("CLEAR CACHE", optionHeight, compact, Modifier.weight(1f), onClearCache)
                SettingsButton("ABOUT", optionHeight, compact, Modifier.weight(1f), onShowAbout)
            }
        }
    }
}

/**
 * Section heading followed by a small gap, so each option row sits close to its own title.
 */
@Composable
private fun SettingsSectionTitle(title: String, compact: Boolean) {
    Text(
        text = title,
        color = LocalIptvColors.current.text,
        fontSize = if (compact) 14.sp else 18.sp,
        fontWeight = FontWeight.Bold
    )
    Spacer(Modifier.height(if (compact) 6.dp else 8.dp))
}

/**
 * One row of equal-width choices. The current value gets a gold dot in its ring and is reported as
 * selected to accessibility; focus turns the ring gold.
 */
@Composable
private fun <T> SettingsOptionRow(
    options: List<T>,
    current: T,
    label: (T) -> String,
    onSelect: (T) -> Unit,
    height: Dp,
    compact: Boolean,
    firstFocus: FocusRequester? = null
) {
    // Options appear in list order; the screen passes enum entries, so tiles follow declaration
    // order.
    val colors = LocalIptvColors.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(if (compact) 8.dp else 12.dp)
    ) {
        // Equality with current picks the marked tile; if no option equals current, no tile is
        // marked.
        options.forEachIndexed { index, option ->
            val isCurrent = option == current
            // The requester is attached only to index 0 and only when one is given; other tiles
            // get an empty Modifier.
            val focusModifier = if (index == 0 && firstFocus != null) Modifier.focusRequester(firstFocus) else Modifier
            // Semantics merge the ring and label into one node flagged selected for accessibility;
            // the content lambda's focused flag drives the ring colour, while the tile fill shows
            // the current value.
            TvFocusableBox(
                onClick = { onSelect(option) },
                modifier = Modifier
                    .weight(1f)
                    .height(height)
                    .semantics(mergeDescendants = true) { selected = isCurrent }
                    .then(focusModifier),
                normalColor = if (isCurrent) colors.selectedTile else colors.panel,
                focusedColor = colors.focusedTile,
                shape = RoundedCornerShape(if (compact) 10.dp else 12.dp),
                contentAlignment = Alignment.CenterStart
            ) { focused ->
                Row(
                    modifier = Modifier.padding(horizontal = if (compact) 10.dp else 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Ring border turns gold when the tile is current or focused, and is
                    // secondary-text coloured otherwise.
                    Box(
                        modifier = Modifier
                            .size(if (compact) 16.dp else 20.dp)
                            .border(
                                width = 1.5.dp,
                                color = if (isCurrent || focused) MagicBrandGold else colors.secondaryText,
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Inner dot drawn only for the current value, so the ring alone marks
                        // focus.
                        if (isCurrent) {
                            Box(
                                modifier = Modifier
                                    .size(if (compact) 8.dp else 10.dp)
                                    .background(MagicBrandGold, CircleShape)
                            )
                        }
                    }
                    Spacer(Modifier.width(if (compact) 8.dp else 12.dp))
                    Text(
                        text = label(option),
                        color = colors.text,
                        fontSize = if (compact) 12.sp else 15.sp,
                        fontWeight = if (isCurrent) FontWeight.Bold else FontWeight.Normal,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * Plain labelled button sharing the option tiles' shape and height; the caller's modifier carries
 * the row weight.
 */
@Composable
private fun SettingsButton(
    text: String,
    height: Dp,
    compact: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val colors = LocalIptvColors.current
    // Height is appended to the caller's modifier, so the weight set outside is kept.
    TvFocusableBox(
        onClick = onClick,
        modifier = modifier.height(height),
        normalColor = colors.panelAlt,
        focusedColor = colors.focusedTile,
        shape = RoundedCornerShape(if (compact) 10.dp else 12.dp)
    ) {
        Text(
            text = text,
            color = colors.text,
            fontSize = if (compact) 12.sp else 15.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
    }
}

/**
 * Masked numeric field that keeps at most four digits. On TV the soft keyboard opens only on a
 * confirm key, so D-pad moves across the field do not pop it up.
 */
@Composable
private fun PinField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    tvMode: Boolean,
    compact: Boolean,
    height: Dp,
    modifier: Modifier = Modifier
) {
    // Colours and keyboard controller are read once per composition for use in the callbacks
    // below.
    val colors = LocalIptvColors.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Mirrors the field's focus so the decoration box can switch background, because
    // BasicTextField draws no focus styling of its own.
    var focused by remember { mutableStateOf(false) }
    // The input filter keeps digits only and cuts to four; typing or pasting "12a345" stores
    // "1234".
    BasicTextField(
        value = value,
        onValueChange = { typed -> onValueChange(typed.filter { it.isDigit() }.take(4)) },
        textStyle = TextStyle(color = Color.White, fontSize = if (compact) 14.sp else 17.sp),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        cursorBrush = SolidColor(colors.accent),
        decorationBox = { innerTextField ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(if (focused) colors.focusedTile else colors.panel, RoundedCornerShape(8.dp))
                    .padding(horizontal = if (compact) 10.dp else 14.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // The small label sits above the masked digits inside the same panel.
                Text(text = label, color = colors.secondaryText, fontSize = if (compact) 8.sp else 10.sp, maxLines = 1)
                // innerTextField must be called inside decorationBox, or the text and cursor are
                // not drawn.
                innerTextField()
            }
        },
        modifier = modifier
            .height(height)
            .onFocusChanged {
                // Updates the flag that recolours the panel.
                focused = it.isFocused
                // On TV the keyboard is hidden when focus arrives, so stepping through with the
                // D-pad does not raise it.
                if (tvMode && it.isFocused) keyboardController?.hide()
            }
            .onPreviewKeyEvent { event ->
                val native = event.nativeKeyEvent
                // D-pad centre, Enter and numpad Enter all count as confirm.
                val isConfirm = native.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER ||
                    native.keyCode == AndroidKeyEvent.KEYCODE_ENTER ||
                    native.keyCode == AndroidKeyEvent.KEYCODE_NUMPAD_ENTER
                // Only the first confirm down on TV is consumed; everything else reaches the field.
                if (!tvMode || !isConfirm || native.action != AndroidKeyEvent.ACTION_DOWN || native.repeatCount != 0) {
                    // Returning false passes the event on, so arrows still move focus and repeats,
                    // key-ups and phone input reach the field normally.
                    false
                } else {
                    // Consuming this first down press opens the keyboard, and the field does not
                    // also handle the key.
                    keyboardController?.show()
                    true
                }
            }
    )
}
