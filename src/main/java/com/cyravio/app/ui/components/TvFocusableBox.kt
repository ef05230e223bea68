/*
 * Draws a clickable box whose scale, background and border follow its focus, and turns remote
 * confirm keys and touch gestures into click and long-click callbacks. Focus changes update
 * isFocused, which drives the animated scale, the colors and the content's parameter. Key events
 * are handled in the preview pass, before any child sees them. The three remembered flags carry
 * one key press across its separate DOWN, repeated DOWN and UP events, so a long press depends on
 * that order. Touch input is handled separately by a tap detector.
 */
package com.cyravio.app.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Reusable Android TV focus wrapper for large, high-contrast controls.
 *
 * It keeps the visual focus (scale, background, border) and the actual focus target
 * in the same element by using .focusable() and handling D-Pad CENTER/ENTER/NUMPAD ENTER
 * key events directly.
 */
@Composable
fun TvFocusableBox(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    normalColor: Color = Color(0xFF153746),
    focusedColor: Color = Color(0xFF1F7893),
    normalBorderColor: Color = Color.Transparent,
    focusedBorderColor: Color = Color.Transparent,
    borderWidth: Dp = 1.5.dp,
    focusedScale: Float = 1f,
    shape: Shape = RoundedCornerShape(14.dp),
    contentAlignment: Alignment = Alignment.Center,
    content: @Composable (isFocused: Boolean) -> Unit
) {
    // Set only by onFocusChanged; the visuals use it only while enabled, but content always gets
    // the raw value.
    var isFocused by remember { mutableStateOf(false) }
    var longPressTriggered by remember { mutableStateOf(false) }
    // True only after a first DOWN (repeatCount 0) arrives here, so an UP without that DOWN never
    // clicks.
    var confirmDownSeen by remember { mutableStateOf(false) }

    // With the default focusedScale of 1f, the target never changes and nothing animates.
    val animatedScale by animateFloatAsState(
        targetValue = if (isFocused && enabled) focusedScale else 1f,
        label = "tvFocusScale"
    )

    val interactionSource = remember { MutableInteractionSource() }
    // The tap detector below is not restarted for a new onClick, so it calls the latest one.
    val currentOnClick by rememberUpdatedState(onClick)

    Box(
        modifier = modifier
            .scale(animatedScale)
            .clip(shape)
            .background(if (isFocused && enabled) focusedColor else normalColor)
            .border(borderWidth, if (isFocused && enabled) focusedBorderColor else normalBorderColor, shape)
            .onFocusChanged { focusState ->
                isFocused = focusState.isFocused
                onFocusChanged?.invoke(focusState.isFocused)
            }
            .onPreviewKeyEvent { keyEvent ->
                val nativeEvent = keyEvent.nativeKeyEvent
                // Returning false leaves the event unconsumed, so a disabled box lets keys pass
                // through.
                if (!enabled) return@onPreviewKeyEvent false

                val isConfirmKey =
                    nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
                        nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER ||
                        nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_NUMPAD_ENTER

                // Arrow and other keys are not consumed, so focus navigation keeps working.
                if (!isConfirmKey) return@onPreviewKeyEvent false

                // Without a long-click handler, only the first DOWN clicks, and all repeats and
                // the UP are consumed, so holding the key fires once.
                if (onLongClick == null) {
                    // For normal controls, short actions should behave like a single confirm press.
                    if (nativeEvent.action == android.view.KeyEvent.ACTION_DOWN && nativeEvent.repeatCount == 0) {
                        onClick()
                    }
                    return@onPreviewKeyEvent true
                }

                when (nativeEvent.action) {
                    android.view.KeyEvent.ACTION_DOWN -> {
                        // Trace of a held key: DOWN(0) sets seen; DOWN(1) fires onLongClick once;
                        // DOWN(2+) does nothing; UP skips onClick and clears both flags. Trace of
                        // a short press: DOWN(0), then UP, which calls onClick.
                        if (nativeEvent.repeatCount == 0) {
                            confirmDownSeen = true
                            longPressTriggered = false
                        } else if (!longPressTriggered) {
                            longPressTriggered = true
                            onLongClick()
                        }
                    }
                    android.view.KeyEvent.ACTION_UP -> {
                        if (confirmDownSeen && !longPressTriggered) {
                            onClick()
                        }
                        // Resetting on every UP keeps each press independent of the last one.
                        confirmDownSeen = false
                        longPressTriggered = false
                    }
                }
                // Every confirm-key event is consumed here, including actions other than DOWN and
                // UP.
                true
            }
            .focusable(enabled = enabled, interactionSource = interactionSource)
            .pointerInput(enabled, onLongClick) {
                // When disabled, the block returns at once and no gestures are detected.
                if (!enabled) return@pointerInput
                if (onLongClick == null) {
                    detectTapGestures(onTap = { currentOnClick() })
                } else {
                    detectTapGestures(
                        onTap = { currentOnClick() },
                        onLongPress = { onLongClick() }
                    )
                }
            },
        contentAlignment = contentAlignment
    ) {
        // Content can style itself from focus even when disabled.
        content(isFocused)
    }
}
