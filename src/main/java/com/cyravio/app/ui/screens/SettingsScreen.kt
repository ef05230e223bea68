package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.data.local.AppFontSize
import com.cyravio.app.data.local.HomeLayoutMode
import com.cyravio.app.ui.theme.AppThemeMode
import com.cyravio.app.ui.theme.LocalIptvColors

/**
 * Settings: theme, font size, home layout, device type, parental PIN, clear cache and about. For
 * now it shows only the section title.
 */
@Composable
fun SettingsScreen(
    message: String?,
    themeMode: AppThemeMode,
    onSetTheme: (AppThemeMode) -> Unit,
    fontSize: AppFontSize,
    onSetFontSize: (AppFontSize) -> Unit,
    onClearCache: () -> Unit,
    onSetLayout: (HomeLayoutMode) -> Unit,
    deviceType: AppDeviceType,
    onSetDeviceType: (AppDeviceType) -> Unit,
    currentLayout: HomeLayoutMode,
    onChangeParentalPin: (String, String) -> Boolean,
    onShowAbout: () -> Unit
) {
    val colors = LocalIptvColors.current
    Box(Modifier.fillMaxSize().background(colors.background), contentAlignment = Alignment.Center) {
        Text("SETTINGS", color = colors.text, fontSize = 24.sp, fontWeight = FontWeight.Bold)
    }
}
