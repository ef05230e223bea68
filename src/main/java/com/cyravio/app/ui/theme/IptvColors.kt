/*
 * Holds one palette as named color roles; as a data class, instances compare by value and copy can
 * change single roles.
 */
package com.cyravio.app.ui.theme

import androidx.compose.ui.graphics.Color

data class IptvColors(
    val background: Color,
    val backgroundAlt: Color,
    val panel: Color,
    val panelAlt: Color,
    val tile: Color,
    val selectedTile: Color,
    val focusedTile: Color,
    val accent: Color,
    val border: Color,
    val separator: Color,
    val text: Color,
    val secondaryText: Color,
    val danger: Color
)
