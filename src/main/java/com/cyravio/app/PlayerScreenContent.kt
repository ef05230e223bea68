/*
 * Draws the video player screen as a stack of layers in one full-screen box: the video, a tap
 * catcher, the controls, a next-episode button, a banner, an error panel, the track menu and the
 * report dialog. Later children are drawn above earlier ones. All screen state lives in fields of
 * the activity, which this code reads to decide what to show and writes from taps and timers. The
 * player itself comes from outside and is only attached, prepared and played here.
 */
package com.cyravio.app

import android.view.LayoutInflater
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.cyravio.app.ui.ReportDialog
import com.cyravio.app.ui.TvButton
import kotlinx.coroutines.delay

@Composable private fun PlayerScreenContent(activity: PlayerActivity, player: ExoPlayer) {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // View via AndroidView com um layout próprio,
        // apontada para o player persistente.
        AndroidView(factory = { ctx ->
            LayoutInflater.from(ctx).inflate(R.layout.player_texture, null).let { v ->
                (v as PlayerView).player = player
                // The factory runs only when the view is first created, so the player is attached
                // once. The update block re-applies the resize mode on each recomposition.
                v
            }
        },
            modifier = Modifier.fillMaxSize().graphicsLayer {
                // Zoom scales both axes equally around the layer's center, so a zoom of 1.2
                // enlarges the picture by 20% and crops the edges.
                scaleX = activity.zoom; scaleY = activity.zoom
            },
            update = { it.resizeMode = activity.resizeMode }
        )
        // Captura toques (mostrar controles)
        Box(modifier = Modifier.fillMaxSize().pointerInput(Unit) {
            // Each tap stamps a new time, which changes a key of the hide effect below and
            // restarts its countdown even when the controls are already showing.
            detectTapGestures(onTap = {
                activity.controlsVisible = true
                activity.lastTouch = System.currentTimeMillis()
            })
        })
        // esconde os controles após inatividade
        LaunchedEffect(activity.controlsVisible, activity.lastTouch, activity.showMenu) {
            // The effect restarts whenever visibility, the last touch or the menu flag changes.
            // Whether the player is playing is checked only at that moment, so paused video keeps
            // its controls on screen.
            if (activity.controlsVisible && !activity.showMenu && player.isPlaying) {
                delay(5000)
                activity.controlsVisible = false
            }
        }
        // The controls come after the tap catcher, so they sit on top and get their own input. An
        // open menu hides them.
        if (activity.controlsVisible && !activity.showMenu) activity.Controls(player)
        // carregamento inicial
        LaunchedEffect(Unit) {
            player.playWhenReady = true
            // This is keyed on Unit, so it runs once each time the screen enters composition.
            player.prepare()
        }
        // botão de PRÓXIMO episódio
        if (activity.nextVisible && !activity.showMenu && activity.error == null) {
            // auto-foco no botão assim que aparece (sem precisar tocar na tela)
            val nbFocus = remember { FocusRequester() }
            // runCatching ignores a failed focus request. The request repeats each time the button
            // re-enters composition.
            LaunchedEffect(Unit) { runCatching { nbFocus.requestFocus() } }
            // The bottom padding rises from 32dp to 120dp while the controls show, so the button
            // stays clear of them.
            TvButton("PRÓXIMO EPISÓDIO  \u25B6",
                modifier = Modifier.align(Alignment.BottomEnd).padding(end = 24.dp, bottom = if (activity.controlsVisible) 120.dp else 32.dp).focusRequester(nbFocus),
                onClick = { activity.skipToNext() })
        }
        val bnr = activity.banner
        // guarda o último texto do banner para o fade-out
        val bannerHolder = remember { mutableStateOf("") }.also { if (bnr != null) it.value = bnr }
        // some com o banner após alguns segundos
        LaunchedEffect(bnr) {
            if (bnr != null) {
                // Each new banner text restarts the 3-second timer. Setting the same text again
                // does not, because the key is unchanged.
                delay(3000)
                activity.banner = null
            }
        }
        // Visibility follows the live banner, but the text comes from the holder. That way the
        // fade-out still shows the last message instead of an empty string.
        AnimatedVisibility(visible = bnr != null, modifier = Modifier.align(Alignment.TopStart).padding(24.dp),
            enter = fadeIn(), exit = fadeOut()) {
            Text(bannerHolder.value, color = Color.White, fontSize = 20.sp)
        }
        // Erro + ação de recarga
        activity.error?.let { e ->
            Column(
                modifier = Modifier.align(Alignment.Center).padding(16.dp).widthIn(max = 480.dp)
                    .clip(RoundedCornerShape(12.dp)).background(Color(0xE6101010)).padding(20.dp),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(e, color = Color.White, fontSize = 20.sp)
                Spacer(Modifier.height(16.dp))
                Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {

                    // All recovery flags return to their defaults before the player is prepared
                    // again. Clearing the error also removes this panel and lets the next button
                    // show again.
                    TvButton("TENTAR DE NOVO", modifier = Modifier.fillMaxWidth(), onClick = {
                        // recomeça do zero: limpa erro + camadas de recovery
                        // (software, FFmpeg-audio) e toca de novo
                        activity.error = null; activity.decodeRetries = 0; activity.preferSoftware = false; activity.audioViaFfmpeg = false
                        player.prepare(); player.play()
                    })
                }
            }
        }
        // The menu is drawn above the video, controls and error panel. While it is open, the
        // controls, the next button and the auto-hide timer are all suppressed.
        if (activity.showMenu) activity.TrackMenu(player)
        // diálogo de REPORTE
        if (activity.showReport) ReportDialog(
            mediaTitle = activity.currentTitle(),
            sending = activity.reportSending,
            onSend = { activity.sendReport(it) },
            onCancel = { activity.showReport = false },
        )
    }
}
