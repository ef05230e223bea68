/*
 * Supplies the app's dark Material colour scheme and full-screen backgrounds. IptvTheme sets Navy
 * as both background and surface. AppBackground picks one of four drawables from BgState.home and
 * screen shape, and adds a darkening overlay only on the home variant.
 */
package com.cyravio.app.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import com.cyravio.app.R

val Navy = Color(0xFF020B22)
val FocusColor = Color(0xFFFFFFFF)
val CardGreen = Color(0xFF6FA882)

@Composable
fun IptvTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = Color(0xFF00E096),
            background = Navy,
            surface = Navy
        ),
        content = content
    )
}

/** Фон: картинка по BgState.home и ориентации экрана, смена через Crossfade. */
@Composable
fun AppBackground(modifier: Modifier = Modifier) {
    val config = LocalConfiguration.current
    // Height must strictly exceed width, so a square 800x800 screen counts as landscape and uses
    // the land images.
    val portrait = config.screenHeightDp > config.screenWidthDp
    // Only a change in BgState.home triggers the fade; a rotation just redraws the current slot
    // with the other drawable.
    Crossfade(targetState = BgState.home, modifier = modifier, label = "bg") { home ->
        Box(Modifier.fillMaxSize().background(Color(0xFF060A14)), contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(
                    when {
                        home && portrait -> R.drawable.bg_home_portrait
                        home -> R.drawable.bg_home_land
                        portrait -> R.drawable.bg_blue_portrait
                        else -> R.drawable.bg_blue_land
                    }
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Semi-transparent scrim, least opaque in the middle and darkest at the bottom.
            if (home) {
                Box(
                    Modifier.fillMaxSize().background(
                        Brush.verticalGradient(
                            listOf(Color(0xB3060A14), Color(0x8C060A14), Color(0xCC060A14)),
                        )
                    )
                )
            }
        }
    }
}

@Composable
fun TvBackground(content: @Composable BoxScope.() -> Unit) {
    // Draws nothing itself; it only fills the screen and hosts the content.
    Box(Modifier.fillMaxSize()) {
        content()
    }
}
