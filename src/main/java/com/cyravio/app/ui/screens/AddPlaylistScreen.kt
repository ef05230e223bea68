/*
 * Shows a form for adding or editing a playlist: a brand pane and a three-field login form. They
 * sit side by side when the screen is at least 680dp wide, and are stacked in a scrolling column
 * otherwise. AddPlaylistScreen owns the name, username, password and password-visibility state and
 * passes each value down with a setter lambda. FlatLoginForm chains its three FlatLoginField
 * instances through FocusRequesters, ending at the save button, whose click reports the three
 * current strings upward. In TV mode a field can take focus without the soft keyboard opening; a
 * confirm key opens it.
 */
package com.cyravio.app.ui.screens

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.MagicBrandGold

import kotlinx.coroutines.delay

/**
 * Holds the form state and picks the layout from the available size. onSave receives name,
 * username and password in that order. count is the number of existing playlists and is compared
 * against 3. The manage and back buttons appear only when their callbacks are non-null. deviceType
 * MOBILE forces compact sizing and turns off TV key handling.
 */
@Composable
fun AddPlaylistScreen(
    count: Int,
    loading: Boolean,
    message: String?,
    initialPlaylist: Playlist? = null,
    onSave: (String, String, String) -> Unit,
    onCancel: (() -> Unit)?,
    onManagePlaylists: (() -> Unit)? = null,
    deviceType: AppDeviceType = AppDeviceType.TV
) {
    val colors = LocalIptvColors.current
    // Each remember is keyed on the playlist id, so passing a playlist with a different id, or
    // switching between null and a playlist, resets the text to that playlist's values. A null
    // playlist gives empty strings through orEmpty. A new object with the same id keeps whatever
    // the user has typed.
    var name by remember(initialPlaylist?.id) { mutableStateOf(initialPlaylist?.name.orEmpty()) }
    var username by remember(initialPlaylist?.id) { mutableStateOf(initialPlaylist?.username.orEmpty()) }
    var password by remember(initialPlaylist?.id) { mutableStateOf(initialPlaylist?.password.orEmpty()) }
    // Visibility starts hidden and falls back to hidden whenever the id key changes, even if the
    // user had revealed the password.
    var passwordVisible by remember(initialPlaylist?.id) { mutableStateOf(false) }
    // Edit mode changes the title and the button label, and it lifts the three-playlist limit on
    // the save button.
    val isEditMode = initialPlaylist != null

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        val mobileMode = deviceType == AppDeviceType.MOBILE
        // Example on a 1280x720dp TV: compact is false (720 ≥ 560 and 1280 ≥ 980), veryCompact is
        // false and wide is true. On a 400dp-wide phone: compact is true because of MOBILE,
        // veryCompact is true because 400 < 720, and wide is false, so the stacked column is used.
        val compact = mobileMode || maxHeight < 560.dp || maxWidth < 980.dp
        val veryCompact = maxHeight < 410.dp || maxWidth < 720.dp
        // Because wide starts at 680dp but veryCompact runs up to 720dp, widths from 680 to 719dp
        // get the side-by-side layout with the smallest sizes.
        val wide = maxWidth >= 680.dp
        // The narrow-width branch is tested first, so any width under 720dp takes 92% even when
        // compact is also true. Example: at 1280dp and not compact, 0.76 × 1280 gives 972.8dp.
        val cardWidth = when {
            maxWidth < 720.dp -> maxWidth * 0.92f
            compact -> maxWidth * 0.84f
            else -> maxWidth * 0.76f
        }
        // cardHeight is used only by the side-by-side Row; the stacked column has no fixed height
        // and scrolls instead. Example: 0.78 × 720dp gives 561.6dp.
        val cardHeight = when {
            veryCompact -> maxHeight * 0.94f
            compact -> maxHeight * 0.86f
            else -> maxHeight * 0.78f
        }

        if (wide) {
            Row(
                modifier = Modifier
                    .width(cardWidth)
                    .widthIn(max = 1080.dp)
                    .height(cardHeight)
                    .align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The brand pane and the form split the card by weight: 0.36 to 0.64 when compact,
                // 0.40 to 0.60 otherwise. Both panes fill the card's full height.
                FlatBrandPane(
                    compact = compact,
                    modifier = Modifier
                        .weight(if (compact) 0.36f else 0.40f)
                        .fillMaxHeight()
                )
                // The onSave lambda reads name, username and password at click time, so the caller
                // always gets the latest typed values.
                FlatLoginForm(
                    count = count,
                    loading = loading,
                    message = message,
                    editing = isEditMode,
                    name = name,
                    username = username,
                    password = password,
                    passwordVisible = passwordVisible,
                    onName = { name = it },
                    onUsername = { username = it },
                    onPassword = { password = it },
                    onTogglePassword = { passwordVisible = !passwordVisible },
                    onSave = { onSave(name, username, password) },
                    onManagePlaylists = onManagePlaylists,
                    onCancel = onCancel,
                    tvMode = !mobileMode,
                    compact = compact,
                    veryCompact = veryCompact,
                    modifier = Modifier
                        .weight(if (compact) 0.64f else 0.60f)
                        .fillMaxHeight()
                )
            }
        } else {
            // Stacked layout for narrow screens. It always passes compact true, veryCompact false
            // and tvMode false, whatever deviceType is, and the brand pane shrinks to a fixed
            // 112dp strip.
            Column(
                modifier = Modifier
                    .width(cardWidth)
                    .align(Alignment.Center)
                    .verticalScroll(rememberScrollState())
            ) {
                FlatBrandPane(
                    compact = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(112.dp)
                )
                FlatLoginForm(
                    count = count,
                    loading = loading,
                    message = message,
                    editing = isEditMode,
                    name = name,
                    username = username,
                    password = password,
                    passwordVisible = passwordVisible,
                    onName = { name = it },
                    onUsername = { username = it },
                    onPassword = { password = it },
                    onTogglePassword = { passwordVisible = !passwordVisible },
                    onSave = { onSave(name, username, password) },
                    onManagePlaylists = onManagePlaylists,
                    onCancel = onCancel,
                    tvMode = false,
                    compact = true,
                    veryCompact = false,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Draws the static brand block. compact only chooses the smaller padding, icon box, font sizes and
 * letter spacing; it holds no state.
 */
@Composable
private fun FlatBrandPane(
    compact: Boolean,
    modifier: Modifier = Modifier
) {
    val colors = LocalIptvColors.current
    Box(
        modifier = modifier
            .background(colors.panel)
            .padding(if (compact) 16.dp else 24.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
                modifier = Modifier.size(if (compact) 64.dp else 88.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "▶",
                    color = colors.accent,
                    fontSize = if (compact) 28.sp else 38.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(if (compact) 10.dp else 16.dp))
            Text(
                text = "MAGIC OTT",
                color = MagicBrandGold,
                fontSize = if (compact) 23.sp else 32.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Text(
                text = "TV PLAYER",
                color = colors.secondaryText,
                fontSize = if (compact) 8.sp else 10.sp,
                letterSpacing = if (compact) 3.sp else 4.sp
            )
        }
    }
}

/**
 * Lays out the title, the three fields, an optional status message, the save button and an
 * optional row holding the manage and back buttons. All text values and changes come from the
 * caller through the value and callback parameters.
 */
@Composable
private fun FlatLoginForm(
    count: Int,
    loading: Boolean,
    message: String?,
    editing: Boolean,
    name: String,
    username: String,
    password: String,
    passwordVisible: Boolean,
    onName: (String) -> Unit,
    onUsername: (String) -> Unit,
    onPassword: (String) -> Unit,
    onTogglePassword: () -> Unit,
    onSave: () -> Unit,
    onManagePlaylists: (() -> Unit)?,
    onCancel: (() -> Unit)?,
    tvMode: Boolean,
    compact: Boolean,
    veryCompact: Boolean,
    modifier: Modifier = Modifier
) {
    val colors = LocalIptvColors.current
    // These requesters are remembered without keys, so each form instance keeps one chain: name →
    // username → password → save button. Each field moves focus to the next requester when its IME
    // action fires.
    val firstFocus = remember { FocusRequester() }
    val secondFocus = remember { FocusRequester() }
    val thirdFocus = remember { FocusRequester() }
    val actionFocus = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // veryCompact is checked before compact, so a very compact screen gets 52dp even though
    // compact is also true there.
    val fieldHeight: Dp = when {
        veryCompact -> 52.dp
        compact -> 58.dp
        else -> 66.dp
    }
    val fieldGap = if (compact) 8.dp else 11.dp

    // Focus the first field once shown; on TV keep the soft keyboard closed until confirmed.
    LaunchedEffect(Unit) {
        // The short delay gives the first field time to attach its focusRequester. requestFocus
        // throws if the requester is not attached to any node, and runCatching keeps that from
        // ending the effect with an exception.
        delay(100)
        runCatching { firstFocus.requestFocus() }
        if (tvMode) keyboardController?.hide()
    }

    Column(
        modifier = modifier
            .background(colors.panelAlt)
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = if (compact) 18.dp else 26.dp,
                vertical = if (compact) 16.dp else 22.dp
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = if (editing) "Edit playlist" else "Sign in to your playlist",
            color = colors.text,
            fontSize = if (veryCompact) 15.sp else if (compact) 18.sp else 23.sp,
            fontWeight = FontWeight.ExtraBold
        )
        Spacer(Modifier.height(if (compact) 12.dp else 18.dp))

        FlatLoginField(
            value = name,
            onValueChange = onName,
            label = "Playlist name",
            leading = "▤",
            focusRequester = firstFocus,
            nextFocus = secondFocus,
            tvMode = tvMode,
            compact = compact,
            fieldHeight = fieldHeight
        )
        Spacer(Modifier.height(fieldGap))
        FlatLoginField(
            value = username,
            onValueChange = onUsername,
            label = "Username",
            leading = "●",
            focusRequester = secondFocus,
            nextFocus = thirdFocus,
            tvMode = tvMode,
            compact = compact,
            fieldHeight = fieldHeight
        )
        Spacer(Modifier.height(fieldGap))
        FlatLoginField(
            value = password,
            onValueChange = onPassword,
            label = "Password",
            leading = "◆",
            focusRequester = thirdFocus,
            nextFocus = actionFocus,
            tvMode = tvMode,
            compact = compact,
            fieldHeight = fieldHeight,
            isPassword = true,
            passwordVisible = passwordVisible,
            onTogglePassword = onTogglePassword
        )

        // A null or blank message takes no space at all. A non-blank one is shown in the accent
        // color and cut to two lines.
        if (!message.isNullOrBlank()) {
            Spacer(Modifier.height(if (compact) 6.dp else 9.dp))
            Text(
                text = message,
                color = colors.accent,
                fontSize = if (compact) 9.sp else 11.sp,
                maxLines = 2
            )
        }

        Spacer(Modifier.height(if (compact) 10.dp else 15.dp))
        // New playlists are limited to three; editing an existing one is always allowed.
        val canAdd = !loading && (editing || count < 3)
        // Example for canAdd: with count 3 and not editing it is false; with count 3 while editing
        // it is true; while loading it is always false.
        TvFocusableBox(
            onClick = {
                keyboardController?.hide()
                focusManager.clearFocus(force = true)
                onSave()
            },
            modifier = Modifier
                .focusRequester(actionFocus)
                // 0.78 of the form's width, at most 390dp: the cap comes first, scaled up by 1/0.78.
                .widthIn(max = (390 / 0.78f).dp)
                .fillMaxWidth(0.78f)
                .height(if (compact) 44.dp else 50.dp),
            enabled = canAdd,
            normalColor = colors.selectedTile,
            focusedColor = colors.focusedTile,
            normalBorderColor = colors.accent,
            focusedBorderColor = MagicBrandGold,
            borderWidth = 1.5.dp,
            focusedScale = 1f,
            shape = RoundedCornerShape(8.dp)
        ) {
            // While loading, the button shows a spinner and "CHECKING...". It is also disabled
            // through canAdd, so a second save cannot start.
            if (loading) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(17.dp),
                        color = colors.text,
                        strokeWidth = 2.dp
                    )
                    Spacer(Modifier.width(8.dp))
                    Text("CHECKING...", color = colors.text, fontSize = if (compact) 10.sp else 12.sp, fontWeight = FontWeight.Bold)
                }
            } else {
                Text(if (editing) "SAVE" else "ADD PLAYLIST", color = colors.text, fontSize = if (compact) 11.sp else 13.sp, fontWeight = FontWeight.Bold)
            }
        }

        // The secondary row is composed only when at least one of the two callbacks is non-null.
        // Both of its buttons are disabled while loading.
        if (onManagePlaylists != null || onCancel != null) {
            Spacer(Modifier.height(if (compact) 8.dp else 11.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (onManagePlaylists != null) {
                    TvFocusableBox(
                        onClick = onManagePlaylists,
                        modifier = Modifier
                            .width(if (compact) 142.dp else 178.dp)
                            .height(if (compact) 36.dp else 40.dp),
                        enabled = !loading,
                        normalColor = colors.panel,
                        focusedColor = colors.selectedTile,
                        normalBorderColor = colors.border,
                        focusedBorderColor = colors.accent,
                        focusedScale = 1f,
                        shape = RoundedCornerShape(8.dp)
                    ) {
                        // count is shown as is against the fixed 3, with no clamping; a count of 4
                        // would read "4 / 3".
                        Text(
                            text = "PLAYLISTS  $count / 3",
                            color = colors.text,
                            fontSize = if (compact) 9.sp else 11.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
                if (onCancel != null) {
                    TvFocusableBox(
                        onClick = onCancel,
                        modifier = Modifier
                            .width(if (compact) 58.dp else 70.dp)
                            .height(if (compact) 36.dp else 40.dp),
                        enabled = !loading,
                        normalColor = colors.panel,
                        focusedColor = colors.selectedTile,
                        normalBorderColor = colors.border,
                        focusedBorderColor = colors.accent,
                        focusedScale = 1f,
                        shape = RoundedCornerShape(8.dp)
                    ) {
                        Text("←", color = colors.text, fontSize = if (compact) 14.sp else 17.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

/**
 * A single-line BasicTextField with a custom decoration: a leading glyph, a small label, a
 * placeholder and, for passwords, a SHOW/HIDE button. focusRequester is this field's own link in
 * the chain, and nextFocus is where its IME action sends focus.
 */
@Composable
private fun FlatLoginField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    leading: String,
    focusRequester: FocusRequester,
    nextFocus: FocusRequester,
    tvMode: Boolean,
    compact: Boolean,
    fieldHeight: Dp,
    isPassword: Boolean = false,
    passwordVisible: Boolean = false,
    onTogglePassword: (() -> Unit)? = null
) {
    val colors = LocalIptvColors.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // This local flag mirrors focus, set in onFocusChanged below, and drives the field's
    // background color and leading glyph color.
    var focused by remember { mutableStateOf(false) }
    val textStyle = TextStyle(
        color = Color.White,
        fontSize = if (compact) 15.sp else 18.sp,
        lineHeight = if (compact) 20.sp else 23.sp
    )
    // The transformation only masks what is drawn. onValueChange still receives the real
    // characters, so a hidden password is stored unmasked.
    val visualTransformation = if (isPassword && !passwordVisible) {
        PasswordVisualTransformation()
    } else {
        VisualTransformation.None
    }
    // Password fields ask for a password keyboard with a Done key. Other fields show Next, which
    // moves to the following field.
    val keyboardOptions = KeyboardOptions(
        keyboardType = if (isPassword) KeyboardType.Password else KeyboardType.Text,
        imeAction = if (isPassword) ImeAction.Done else ImeAction.Next
    )
    // onDone hides the keyboard before moving focus; for the password field that next requester is
    // the save button. onNext moves focus first and hides the keyboard only on TV, so on touch
    // devices it stays open for the next field.
    val keyboardActions = KeyboardActions(
        onDone = {
            keyboardController?.hide()
            runCatching { nextFocus.requestFocus() }
        },
        onNext = {
            runCatching { nextFocus.requestFocus() }
            if (tvMode) keyboardController?.hide()
        }
    )

    // singleLine keeps Enter from inserting a newline, so the IME action keys always trigger the
    // keyboardActions above.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(colors.accent),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        if (focused) colors.focusedTile else colors.panel,
                        RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = if (compact) 12.dp else 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = leading,
                    color = if (focused) colors.accent else colors.secondaryText,
                    fontSize = if (compact) 12.sp else 14.sp
                )
                Spacer(Modifier.width(if (compact) 10.dp else 13.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = label,
                        color = colors.secondaryText,
                        fontSize = if (compact) 8.sp else 10.sp,
                        maxLines = 1
                    )
                    Spacer(Modifier.height(1.dp))
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                        // The placeholder sits under innerTextField in the same Box and disappears
                        // once any character is entered. Its text is built from the label, for
                        // example "Enter Username".
                        if (value.isEmpty()) {
                            Text(
                                text = "Enter $label",
                                color = Color.White.copy(alpha = 0.46f),
                                fontSize = if (compact) 12.sp else 14.sp,
                                maxLines = 1
                            )
                        }
                        innerTextField()
                    }
                }
                // The toggle needs both isPassword and a callback, so a password field passed
                // without onTogglePassword shows no button.
                if (isPassword && onTogglePassword != null) {
                    TextButton(onClick = onTogglePassword) {
                        Text(
                            if (passwordVisible) "HIDE" else "SHOW",
                            color = colors.accent,
                            fontSize = if (compact) 9.sp else 11.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        },
        modifier = Modifier
            .focusRequester(focusRequester)
            .onFocusChanged {
                // In TV mode, gaining focus hides the keyboard, so moving through the fields with
                // the D-pad does not keep opening it.
                focused = it.isFocused
                if (tvMode && it.isFocused) keyboardController?.hide()
            }
            // On TV the keyboard only opens when a confirm key is pressed on the field.
            .onPreviewKeyEvent { event ->
                val native = event.nativeKeyEvent
                // The three key codes treated as confirm are D-pad center, Enter and numpad Enter.
                val isConfirm = native.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER ||
                    native.keyCode == AndroidKeyEvent.KEYCODE_ENTER ||
                    native.keyCode == AndroidKeyEvent.KEYCODE_NUMPAD_ENTER
                // Off TV, other keys, key-up events and auto-repeats all return false and reach
                // the text field as usual. Only the first key-down of a confirm press is handled
                // here.
                if (!tvMode || !isConfirm || native.action != AndroidKeyEvent.ACTION_DOWN || native.repeatCount != 0) {
                    false
                } else {
                    // Returning true consumes the confirm press, so the text field does not also
                    // receive the key.
                    keyboardController?.show()
                    true
                }
            }
            .fillMaxWidth()
            .height(fieldHeight)
    )
}
