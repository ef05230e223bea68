/*
 * Draws the server row's trailing status cue: a dot in the given colour, a 10dp gap, then a bold
 * accent "TESTAR" label, all emitted as siblings into the caller's layout.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun SettingsStatusContent(statusColor: Color) {
    StatusDot(statusColor)
    Spacer(Modifier.width(10.dp))
    Text("TESTAR", color = Accent, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
}
