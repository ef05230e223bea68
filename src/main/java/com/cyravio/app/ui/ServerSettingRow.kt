/*
 * Renders the server row, whose subtitle is the view model's connection text and whose tap calls
 * checkConnection; its trailing slot shows a status dot in the caller-supplied colour beside a
 * test label.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.cyravio.app.AppViewModel

@Composable
private fun ColumnScope.ServerSettingRow(vm: AppViewModel, statusColor: Color) {
    SettingRow(
        icon = Icons.Filled.Wifi,
        title = "Servidor",
        subtitle = vm.connection,
        onClick = remember(vm) { { vm.checkConnection() } },
    ) { SettingsStatusContent(statusColor) }
}
