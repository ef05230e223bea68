/*
 * Draws a translucent, rounded title card as the content of an animated-visibility block. It reads
 * the text from shared mutable state, so the card recomposes whenever that state changes. The text
 * is split at its last " - T" into a bold first line and a smaller, dimmed second line.
 */
package com.cyravio.app

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class PlayerActivityTitleOverlay(
    private val shown: MutableState<String>
) : @Composable AnimatedVisibilityScope.() -> Unit {
  @Composable
  override fun invoke(scope: AnimatedVisibilityScope) {
    // The split uses the last " - T" and puts back the "T" that the split removes. For example,
    // "Show - T2" gives "T2" here and "Show" below, and text without the marker is shown whole.
    val namePart  = if (shown.value.contains(" - T")) "T" + shown.value.substringAfterLast(" - T") else shown.value
    val groupPart = if (shown.value.contains(" - T")) shown.value.substringBeforeLast(" - T") else ""
    Column(
      verticalArrangement = Arrangement.Top,
      modifier = Modifier.clip(RoundedCornerShape(10.dp))
      .background(Color.Black.copy(alpha = 0.40f)).padding(horizontal = 16.dp, vertical = 10.dp),
    ) {
      Text(
        namePart,
        color = Color(0xE6FFFFFF),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
      )
      // This line is skipped when the marker is missing or the text before it is blank, so only
      // one line is shown.
      if (groupPart.isNotBlank()) {
        Text(
          groupPart,
          color = Color(0xB3FFFFFF),
          fontSize = 13.sp,
          maxLines = 1,
        )
      }
    }
  }
}
