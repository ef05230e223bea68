/*
 * Shows a full-screen dimmed overlay with a spinner and message while `visible` is true, but only
 * after a delay, so short loads never flash it. One LaunchedEffect keyed on `visible` drives two
 * flags: `show` turns on after delayMs, then `slow` turns on ten seconds later. The overlay box
 * consumes taps so the content underneath cannot be clicked.
 */
package com.cyravio.app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * Loading suave com delay ao abrir + mensagem de "lento" apos 10s. Bloqueia toques
 * enquanto visivel (absorve cliques).
 */
@Composable
fun LoadingOverlay(
    visible: Boolean,
    delayMs: Long = 800,
    message: String = "Carregando...",
) {
    var show by remember { mutableStateOf(false) }
    var slow by remember { mutableStateOf(false) }

    // Keyed on visible, so each change cancels the running timers and starts over; if loading ends
    // before delayMs, the coroutine is cancelled before `show` flips and nothing appears.
    LaunchedEffect(visible) {
        // Both flags reset on every change, so a new load waits the full delay again and does not
        // inherit the slow hint from the last one.
        show = false
        slow = false
        if (visible) {
            delay(delayMs)
            show = true
            // Counted after the overlay appears, so with defaults the hint shows 800 + 10000 =
            // 10800 ms after visible becomes true.
            delay(10_000)
            slow = true
        }
    }
    // Checking `visible` as well lets the fade-out start in the same frame that `visible` drops,
    // before the effect resets `show`.
    AnimatedVisibility(
        visible = visible && show,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xCC020716))
                .pointerInput(Unit) { detectTapGestures(onTap = {}) },  // absorve o toque
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp),
                    color = Color(0xFF1E90FF),
                    strokeWidth = 3.dp,
                )
                Spacer(Modifier.height(8.dp))
                Text(message, color = Color.White, fontSize = 14.sp, textAlign = TextAlign.Center)
                if (slow) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        "Está demorando mais que o normal. Verifique sua internet ou toque em voltar.",
                        color = Color(0xFFB8C4D8),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
