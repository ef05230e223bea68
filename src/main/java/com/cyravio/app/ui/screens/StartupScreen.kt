/*
 * Draws a full-screen startup view on a vertical gradient, with a centred brand icon and title
 * followed by one of two states picked by the loading flag. While loading it shows a spinner and
 * the caller's message, or a default. Otherwise it shows the message, or a failure default, and a
 * focusable retry button wired to onRetry. The screen keeps no state of its own, so the caller
 * controls what appears by recomposing it with new loading and message values.
 */
package com.cyravio.app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyravio.app.R
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.MagicBrandGold

@Composable
fun StartupScreen(
    loading: Boolean,
    message: String?,
    onRetry: () -> Unit,
) {
    // Colours come from a composition local, so the screen follows whatever palette an enclosing
    // provider supplies.
    val colors = LocalIptvColors.current

    // The gradient runs background, then backgroundAlt, then background again, so the top and
    // bottom edges share one colour and the alternate tone sits at mid-screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        colors.background,
                        colors.backgroundAlt,
                        colors.background,
                    ),
                ),
            ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(28.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.splash_icon),
                contentDescription = "MAGIC OTT",
                modifier = Modifier
                    .width(84.dp)
                    .height(84.dp),
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = "MAGIC OTT",
                color = MagicBrandGold,
                fontSize = 46.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = "TV PLAYER",
                color = colors.secondaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(30.dp))
            // The same message feeds either branch, and each branch has its own fallback: loading
            // true with a null message shows "Loading...", and loading false with a null message
            // shows "Unable to continue.".
            if (loading) {
                CircularProgressIndicator(color = colors.accent)
                Spacer(Modifier.height(16.dp))
                Text(
                    text = message ?: "Loading...",
                    color = colors.text,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            } else {
                Text(
                    text = message ?: "Unable to continue.",
                    color = colors.text,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(18.dp))
                // The fill and border colours differ between the normal and focused states, and
                // the border stays transparent until the box is focused, when it turns accent. A
                // click only calls onRetry, so the caller must start any reload and show this
                // screen again with loading true.
                TvFocusableBox(
                    onClick = onRetry,
                    modifier = Modifier
                        .width(190.dp)
                        .height(52.dp),
                    normalColor = colors.tile,
                    focusedColor = colors.focusedTile,
                    normalBorderColor = Color.Transparent,
                    focusedBorderColor = colors.accent,
                    shape = RoundedCornerShape(12.dp),
                ) {
                    Text(
                        text = "RETRY",
                        color = colors.text,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
