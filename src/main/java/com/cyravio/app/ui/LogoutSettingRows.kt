/*
 * Lays out a row that clears stored credentials and a danger-coloured logout row, sending both
 * taps to AppViewModel and, for logout, on to the caller's callback.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.cyravio.app.AppViewModel

@Composable
private fun ColumnScope.LogoutSettingRows(vm: AppViewModel, onLogout: () -> Unit) {
    SettingRow(
        icon = Icons.Filled.Delete,
        title = "Limpar credenciais salvas",
        subtitle = "Remove o usuário e a senha guardados",
        onClick = remember(vm) { { vm.clearCredentials() } },
        content = { Icon(Icons.Filled.ChevronRight, contentDescription = null) },
    )
    Divider()
    SettingRow(
        icon = Icons.Filled.ExitToApp,
        title = "Sair da conta",
        subtitle = if (vm.sessionUser.isNotBlank()) "Conectado como ${vm.sessionUser}" else null,
        titleColor = Danger,
        iconColor = Danger,
        onClick = remember(vm, onLogout) {
            {
                // On each tap the view model's logout runs first and the caller's callback second.
                vm.logout()
                onLogout()
            }
        },
    )
}
