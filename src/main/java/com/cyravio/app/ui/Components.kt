/*
 * Shared Compose widgets for a remote-driven TV interface, where each interactive piece tracks its
 * own focus flag and changes scale, fill or border when focused. TvToggle builds on TvButton, and
 * PendingScreen places a RoundIconButton back control over a centred notice inside TvBackground.
 * FocusColor and TvBackground come from elsewhere in the package.
 */
package com.cyravio.app.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TvButton(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 18.sp,
    onClick: () -> Unit
) {
    // Local focus flag, kept across recompositions by remember; it drives the scale, background
    // and border below.
    var focused by remember { mutableStateOf(false) }
    // Animates between 1 and 1.04 instead of jumping. As a draw-time scale it leaves layout alone:
    // a 200dp-wide button is drawn 208dp wide, about 4dp past each edge, without moving its
    // neighbours.
    val scale by animateFloatAsState(if (focused) 1.04f else 1f, label = "s")
    // Modifier order matters: scale comes first so the border grows too, clip precedes background
    // so the fill is rounded, onFocusChanged sits before clickable so it sees that node's focus,
    // and padding comes last so the whole padded area is clickable.
    Box(
        modifier = modifier
            .scale(scale)
            .onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(10.dp))
            .background(if (focused) Color(0xFF00B87A) else Color(0xFF123A7A))
            .border(
                if (focused) 3.dp else 1.dp,
                if (focused) FocusColor else Color(0x55FFFFFF),
                RoundedCornerShape(10.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = Color.White, fontSize = fontSize, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    }
}

@Composable
fun TvToggle(label: String, checked: Boolean, modifier: Modifier = Modifier, onChange: (Boolean) -> Unit) {
    // Holds no state of its own; it reports the negated value and the caller must pass the new
    // checked back. With checked = true the label reads "label: SIM" and a click calls
    // onChange(false).
    TvButton("$label: ${if (checked) "SIM" else "NÃO"}", modifier = modifier) { onChange(!checked) }
}

@Composable
fun Logo(fontSize: TextUnit = 28.sp) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Two differently coloured texts side by side form the wordmark; fontSize scales both
        // halves together.
        Text("Sala", color = Color.White, fontSize = fontSize, fontWeight = FontWeight.ExtraBold)
        Text("Play", color = Color(0xFF1E90FF), fontSize = fontSize, fontWeight = FontWeight.ExtraBold)
    }
}

@Composable
fun RoundIconButton(icon: ImageVector, desc: String, tint: Color = Color.White, onClick: () -> Unit) {
    // Same focus tracking as TvButton but without scaling, only a thicker FocusColor ring.
    var focused by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .size(42.dp)
            .clip(CircleShape)
            .background(Color(0x99000000))
            .border(if (focused) 3.dp else 1.dp, if (focused) FocusColor else Color(0x33FFFFFF), CircleShape)
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(icon, contentDescription = desc, modifier = Modifier.size(22.dp), tint = tint)
    }
}

@Composable
fun PendingScreen(title: String, onBack: () -> Unit) {
    TvBackground {
        // align here is the Box-scope modifier, so TvBackground's content lambda must provide that
        // scope; the back button is pinned top-left above the centred column.
        Box(Modifier.align(Alignment.TopStart).padding(16.dp), contentAlignment = Alignment.TopStart) {
            RoundIconButton(Icons.Filled.ArrowBack, "Voltar", onClick = onBack)
        }
        Column(
            Modifier.fillMaxSize().padding(48.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(title, color = Color.White, fontSize = 40.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))
            // Static notice text only; this screen loads no data, and its sole action is onBack.
            Text(
                "Integração pendente: a API de conteúdo (categorias, canais, filmes, séries) ainda não foi configurada.\n" +
                    "Nenhum conteúdo fictício é exibido.",
                color = Color(0xFFB0C4E8), fontSize = 20.sp
            )
        }
    }
}
