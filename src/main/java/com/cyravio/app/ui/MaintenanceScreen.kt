/*
 * Renders a full-screen maintenance takeover from the view model's maintenance state, in one of
 * two modes chosen by its block flag. In blocking mode the user can only retry the check or finish
 * the activity; in warning mode they can dismiss the screen and keep using the app. Back presses,
 * taps on the backdrop and initial focus are all handled here, so a primary button is focused
 * without a tap. Nothing is drawn while the view model has no maintenance state.
 */
package com.cyravio.app.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.AppViewModel

@Composable
fun MaintenanceScreen(model: AppViewModel) {
    // Returning early leaves the composition empty, so the screen shows only while maintenance is
    // non-null and disappears on the recomposition after it clears.
    val m = model.maintenance ?: return
    val blocking = m.block
    val context = LocalContext.current
    // If the context is not an Activity, activity is null and every finish call below is skipped
    // without effect.
    val activity = context as? Activity
    // One requester survives recompositions and is attached to whichever primary button the
    // current mode shows, so both branches share it.
    val requester = remember { FocusRequester() }

    // Android back can't escape the takeover: blocking -> exit the app, warning -> dismiss.
    BackHandler(enabled = true) {
        if (blocking) activity?.finish() else model.dismissMaintenance()
    }

    // Keyed on blocking, so the effect runs again when the mode flips and moves focus to the newly
    // shown primary button. runCatching absorbs the exception requestFocus throws if the requester
    // is not yet attached to a node.
    LaunchedEffect(blocking) {
        runCatching { requester.requestFocus() }
    }

    // The outer box paints the opaque backdrop over the whole window, and its tap detector
    // consumes taps so they don't pass through the takeover.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF020B22))
            .pointerInput(Unit) { detectTapGestures { /* swallow touches behind */ } },
        contentAlignment = Alignment.Center,
    ) {
        // The inner box pads the content by the system bars and the display cutout so text and
        // buttons never sit under them, while the backdrop above still fills edge to edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars.union(WindowInsets.displayCutout)),
            contentAlignment = Alignment.Center,
        ) {
            // Capping the width at 560dp keeps lines readable on wide screens, and vertical
            // scrolling lets long messages still reach the buttons on short screens.
            Column(
                modifier = Modifier
                    .widthIn(max = 560.dp)
                    .padding(horizontal = 28.dp, vertical = 20.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "AVISO DO SISTEMA",
                    color = Color(0xFF19D3FF),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    m.title,
                    color = Color.White,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(14.dp))
                // Blank message or ETA values produce no row; the ETA brings its own spacer so a
                // missing ETA leaves no empty gap.
                if (m.message.isNotBlank()) {
                    Text(
                        m.message,
                        color = Color(0xFFB0C4E8),
                        fontSize = 17.sp,
                        textAlign = TextAlign.Center,
                    )
                }
                if (m.eta.isNotBlank()) {
                    Spacer(Modifier.height(14.dp))
                    Text(
                        "Previsão de volta: ${m.eta}",
                        color = Color(0xFF19D3FF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
                Spacer(Modifier.height(22.dp))
                // The hint follows the mode: blocking says the app unlocks on its own once service
                // returns, warning says the app stays usable.
                Text(
                    if (blocking)
                        "Estamos verificando sozinhos. Quando voltar, o app libera na hora."
                    else
                        "Você pode continuar usando, mas algumas coisas podem falhar.",
                    color = Color(0xFF8FA3CC),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
                // An optional note from the view model, shown in amber only when non-null.
                model.maintenanceNote?.let {
                    Spacer(Modifier.height(8.dp))
                    Text(it, color = Color(0xFFFFC04D), fontSize = 13.sp, textAlign = TextAlign.Center)
                }
                Spacer(Modifier.height(16.dp))
                if (blocking) {
                    // The label switches to the checking text while a check runs, but the button
                    // stays clickable, so repeat presses still reach retryMaintenance.
                    TvButton(
                        if (model.maintenanceChecking) "VERIFICANDO..." else "TENTAR NOVAMENTE",
                        onClick = { model.retryMaintenance() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(requester),
                        fontSize = 16.sp,
                    )
                    Spacer(Modifier.height(8.dp))
                    // The same exit a back press takes in blocking mode.
                    TvButton(
                        "FECHAR O APP",
                        onClick = { activity?.finish() },
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp,
                    )
                } else {
                    // Warning mode offers a single button, matching the back-press dismissal.
                    TvButton(
                        "CONTINUAR USANDO",
                        onClick = { model.dismissMaintenance() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(requester),
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }
}
