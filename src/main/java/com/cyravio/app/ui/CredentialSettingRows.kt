/*
 * Builds two toggle rows for saved-login preferences, each flipping an AppViewModel flag on tap
 * and showing that flag through a switch in the row's trailing slot.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.cyravio.app.AppViewModel

@Composable
private fun ColumnScope.CredentialSettingRows(vm: AppViewModel) {
    SettingRow(
        icon = Icons.Filled.Person,
        title = "Lembrar usuário",
        subtitle = "Preenche o usuário na tela de entrada",
        onClick = remember(vm) { { vm.updateRemember(!vm.rememberUser) } },
    ) { RememberUserSwitch(vm) }
    Divider()
    SettingRow(
        icon = Icons.Filled.Lock,
        title = "Salvar senha",
        subtitle = "Guardada com criptografia neste aparelho",
        onClick = remember(vm) { { vm.updateSavePassword(!vm.savePassword) } },
    ) { SavePasswordSwitch(vm) }
}
