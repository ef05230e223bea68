/*
 * Builds the audio and subtitle picker as a rounded, translucent card with capped size. A header
 * row with a close button sits above a constrained area whose content comes from
 * PlayerActivityTrackMenu312. The audio and subtitle option lists, the focus requester and the
 * activity are passed to that content. The close button clears the activity's showMenu flag.
 */
package com.cyravio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class PlayerActivityTrackMenuPanel(
    private val audio: List<PlayerActivity.Option>,
    private val activity: PlayerActivity,
    private val requester: FocusRequester,
    private val text: List<PlayerActivity.Option>,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Width is 94% of the parent but at most 780dp, and height is at most 400dp. On a 1000dp-wide
    // parent, 94% is 940dp, so the cap gives 780dp.
    Column(
      modifier = Modifier.fillMaxWidth(0.94f).widthIn(max = 780.dp).heightIn(max = 400.dp)
      .clip(RoundedCornerShape(18.dp)).background(Color(0xCC0E1116))
      .border(1.dp, Color(0x33FFFFFF), RoundedCornerShape(18.dp))
      .padding(start = 18.dp, end = 10.dp, top = 8.dp, bottom = 14.dp),
    ) {
      Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text("ÁUDIO E LEGENDAS", color = Color.White, fontSize = 16.sp,
             fontWeight = FontWeight.ExtraBold, modifier = Modifier.weight(1f))
        activity.IconBtn(Icons.Filled.Close, "Fechar", onClick = { activity.showMenu = false })
      }
      Spacer(Modifier.height(4.dp))
      // -1 when no audio track is selected
      val audioSelIdx = audio.indexOfFirst { it.selected }
      // Weight 1f lets the list area fill whatever the header and spacer leave within the 400dp
      // cap. The selected audio index is passed on along with both lists.
      BoxWithConstraints(
        Modifier.weight(1f).padding(end = 8.dp),
        content = PlayerActivityTrackMenu312(activity, audio, audioSelIdx, requester, text),
      )
    }
  }
}
