/*
 * Adds the zoom, aspect-ratio, subtitle, audio and report buttons into the caller's row, keeping
 * no state of its own: every click writes a field on the passed PlayerActivity, and the screen
 * reacts to those fields. Each click lambda is wrapped in remember(pa), so the same instance is
 * reused across recompositions while the activity stays the same. The report button appears only
 * when the activity reports a target.
 */
package com.cyravio.app

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.ZoomIn
import androidx.compose.material.icons.filled.ZoomOut
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.ui.AspectRatioFrameLayout
import kotlin.math.roundToInt

/** Linha de ferramentas dos controles: zoom, aspect-ratio, legendas/áudio e reportar. */
@Composable
fun RowScope.ControlsTools(pa: PlayerActivity) {
    pa.IconBtn(Icons.Filled.ZoomOut, "Diminuir", onClick = remember(pa) { {
        // Snaps to the nearest tenth before stepping down: 1.04 becomes 10.4, rounds to 10, then
        // 9, giving 0.9. The clamp keeps 0.5 at 0.5.
        pa.zoom = (((pa.zoom * 10).roundToInt() - 1) / 10f).coerceIn(0.5f, 3f)
    } })
    // Indicador do nível de zoom (clicar volta a 100%)
    Text("${(pa.zoom * 100).roundToInt()}%",
        modifier = Modifier.clip(RoundedCornerShape(50)).background(Color(0xFFE6E6E6))
            .clickable(onClick = remember(pa) { {
                // Tapping the percentage resets zoom to exactly 100% and records the interaction
                // time on the activity, as the volume slider also does.
                pa.zoom = 1f
                pa.lastTouch = System.currentTimeMillis()
            } })
            .padding(horizontal = 10.dp, vertical = 3.dp),
        color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    pa.IconBtn(Icons.Filled.ZoomIn, "Aumentar", onClick = remember(pa) { {
        // Same tenth-snapping going up: 2.96 becomes 29.6, rounds to 30, then 31 gives 3.1, which
        // the clamp holds at 3.
        pa.zoom = (((pa.zoom * 10).roundToInt() + 1) / 10f).coerceIn(0.5f, 3f)
    } })
    pa.IconBtn(Icons.Filled.AspectRatio, "Formato da imagem", onClick = remember(pa) { {
        // Cycles FIT to ZOOM to FILL and back to FIT; any other resize mode falls to the else
        // branch and returns to FIT.
        val (nm, label) = when (pa.resizeMode) {
            AspectRatioFrameLayout.RESIZE_MODE_FIT -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM to "Preencher (corta bordas)"
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> AspectRatioFrameLayout.RESIZE_MODE_FILL to "Esticar"
            else -> AspectRatioFrameLayout.RESIZE_MODE_FIT to "Original"
        }
        pa.resizeMode = nm
        // The toast names the newly chosen mode, not the previous one.
        Toast.makeText(pa, label, Toast.LENGTH_SHORT).show()
    } })
    // The subtitle and audio buttons both set the same flag, so both open the same menu.
    pa.IconBtn(Icons.Filled.Subtitles, "Legendas", onClick = remember(pa) { { pa.showMenu = true } })
    pa.IconBtn(Icons.Filled.MusicNote, "Áudio", onClick = remember(pa) { { pa.showMenu = true } })
    // reportTarget() is checked while composing, so the flag button only shows or hides when this
    // row recomposes.
    if (pa.reportTarget() != null)
        pa.IconBtn(Icons.Filled.Flag, "Reportar problema", onClick = remember(pa) { { pa.showReport = true } })
}
