/*
 * Defines one dark palette and publishes it two ways: as IptvColors through LocalIptvColors, and
 * as a Material 3 dark color scheme built from that same palette. Composables reading these locals
 * outside IptvTheme get the same palette and mode as defaults.
 */
package com.cyravio.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

val MagicBrandGold = Color(0xFFFFD35C)

private val MagicFlatColors = IptvColors(
    background = Color(0xFF071727),
    backgroundAlt = Color(0xFF0A2136),
    panel = Color(0xFF10283D),
    panelAlt = Color(0xFF17344E),
    tile = Color(0xFF18354E),
    selectedTile = Color(0xFF1C4467),
    focusedTile = Color(0xFF24557E),
    accent = Color(0xFF5A9BF4),
    border = Color(0xFF29465F),
    separator = Color(0xFF294157),
    text = Color(0xFFF4F7FA),
    secondaryText = Color(0xFFA9B6C3),
    danger = Color(0xFFE4676F)
)

/**
 * These are static locals, so changing the provided value recomposes the whole subtree, not only
 * the readers.
 */
val LocalIptvColors = staticCompositionLocalOf { MagicFlatColors }
val LocalIptvThemeMode = staticCompositionLocalOf { AppThemeMode.MAGIC_FLAT }

/**
 * Maps palette roles onto Material slots: panel becomes surface, and secondaryText becomes
 * onSurfaceVariant.
 */
private fun scheme(colors: IptvColors) = darkColorScheme(
    primary = colors.accent,
    onPrimary = Color.White,
    background = colors.background,
    onBackground = colors.text,
    surface = colors.panel,
    onSurface = colors.text,
    surfaceVariant = colors.panelAlt,
    onSurfaceVariant = colors.secondaryText,
    error = colors.danger,
    onError = Color.White
)

@Composable
fun IptvTheme(
    mode: AppThemeMode = AppThemeMode.MAGIC_FLAT,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalIptvColors provides MagicFlatColors,
        LocalIptvThemeMode provides AppThemeMode.MAGIC_FLAT
    ) {
        MaterialTheme(colorScheme = scheme(MagicFlatColors), content = content)
    }
}
