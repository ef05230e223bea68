// Stand-in for androidx.tv:tv-material, which no Maven repository here serves. It holds only the
// Card members the app calls (SeriesDetailsScreen), built on Compose foundation; the names and
// parameters follow the library, so the real artifact can replace this file unchanged.
package androidx.tv.material3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/** Scale of a Card when it is not focused and when it is. */
class CardScale internal constructor(internal val scale: Float, internal val focusedScale: Float)

/** Fill of a Card. */
class CardColors internal constructor(internal val containerColor: Color)

/** Outline of a Card. */
class CardShape internal constructor(internal val shape: Shape)

object CardDefaults {
    /**
     * The library's CardDefaults.scale also takes a pressed scale; this stub has none, so a
     * pressed card keeps its focused or resting scale.
     */
    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f): CardScale = CardScale(scale, focusedScale)

    @Composable
    fun colors(containerColor: Color = MaterialTheme.colorScheme.surfaceVariant): CardColors = CardColors(containerColor)

    fun shape(shape: Shape = RoundedCornerShape(8.dp)): CardShape = CardShape(shape)
}

/**
 * A focusable, clickable card. Focus shows through the focused scale and a 3 dp outline, as in the
 * library's default border; OK/Enter on the focused card and a tap both call onClick.
 */
@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: CardShape = CardDefaults.shape(),
    colors: CardColors = CardDefaults.colors(),
    scale: CardScale = CardDefaults.scale(),
    content: @Composable ColumnScope.() -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val focusBorder = MaterialTheme.colorScheme.outline
    Column(
        modifier = modifier
            .graphicsLayer {
                val factor = if (focused) scale.focusedScale else scale.scale
                scaleX = factor
                scaleY = factor
            }
            .clip(shape.shape)
            .background(colors.containerColor, shape.shape)
            .then(if (focused) Modifier.border(3.dp, focusBorder, shape.shape) else Modifier)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        content = content
    )
}
