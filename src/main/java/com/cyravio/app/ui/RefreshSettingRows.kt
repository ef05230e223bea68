/*
 * Offers two action rows that pass taps straight to AppViewModel, one calling refreshLists and one
 * calling clearCache, each marked as an action by a trailing chevron with no content description.
 */
package com.cyravio.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.cyravio.app.AppViewModel

@Composable
private fun ColumnScope.RefreshSettingRows(vm: AppViewModel) {
    SettingRow(
        icon = Icons.Filled.Refresh,
        title = "Atualizar listas agora",
        subtitle = "Baixa canais, filmes e séries de novo",
        onClick = remember(vm) { { vm.refreshLists() } },
        content = { Icon(Icons.Filled.ChevronRight, contentDescription = null) },
    )
    Divider()
    SettingRow(
        icon = Icons.Filled.Delete,
        title = "Limpar cache",
        subtitle = "Listas e imagens salvas: ${vm.cacheSize}",
        onClick = remember(vm) { { vm.clearCache() } },
        content = { Icon(Icons.Filled.ChevronRight, contentDescription = null) },
    )
}
