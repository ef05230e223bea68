package com.cyravio.app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.data.local.HomeLayoutMode
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.ui.theme.localIptvColors
import kotlinx.coroutines.delay

@Composable
fun HomeScreen(
    playlist: Playlist?, // Estado da playlist ativa
    loading: Boolean, // Carregamento da Home
    refreshing: Boolean = false, // Atualização em andamento
    message: String?, // Mensagem de status
    onLive: () -> Unit,
    onMovies: () -> Unit,
    onSeries: () -> Unit,
    onSettings: () -> Unit,
    onChangePlaylist: () -> Unit,
    onRefresh: () -> Unit,
    onConfirmExit: () -> Unit,
    preferredFocusSection: ContentSection = ContentSection.LIVE,
    deviceType: AppDeviceType = AppDeviceType.TV,
    layoutMode: HomeLayoutMode = HomeLayoutMode.LAYOUT_3
) {
    // Cores do tema
    val colors = localIptvColors.current

    // Foco de cada botão principal
    val liveFocus = remember { FocusRequester() }
    // Remembered so each button keeps the same requester across recompositions; the effect only
    // works once HomeScreenContent attaches them.
    val moviesFocus = remember { FocusRequester() }
    val seriesFocus = remember { FocusRequester() }

    // Controle interno do exit-dialog quando o usuário pressiona Back
    val showExitDialog = remember { mutableStateOf(false) }

    // Relógio da home para exibir a hora atual
    val now = remember { mutableStateOf(System.currentTimeMillis()) }

    // Quando a tela entra/atualiza layout, foca a seção desejada
    LaunchedEffect(preferredFocusSection, layoutMode) {
        // Pequeno atraso antes de pedir o foco
        delay(80)
        // requestFocus throws if the FocusRequester is not yet attached to a node, so the failure
        // is swallowed and the screen keeps running without initial focus.
        runCatching {
            when (preferredFocusSection) {
                ContentSection.LIVE -> liveFocus.requestFocus()
                ContentSection.MOVIES -> moviesFocus.requestFocus()
                ContentSection.SERIES -> seriesFocus.requestFocus()
            }
        }

        // Atualiza o relógio da home a cada 30s
        while (true) {
            // The clock loop shares this effect, so a change of section or layout restarts it and
            // asks for focus again. The first tick comes 30 s after launch, and the loop stops
            // when the Home leaves composition.
            delay(30_000)
            writeNow(now, System.currentTimeMillis())
        }
    }

    // Back na home abre diálogo de confirmação de saída, exceto durante carregamento/atualização
    BackHandler {
        // Back is always consumed here, even while loading or refreshing, so in those states it
        // does nothing instead of leaving the screen.
        if (!loading && !refreshing) {
            writeShowExitDialog(showExitDialog, true)
        }
    }

    // Tela raiz com o fundo do tema
    var modifier = Modifier.fillMaxSize()
    // Applied after fillMaxSize so the background covers the whole screen.
    modifier = modifier.background(colors.background)
    BoxWithConstraints(modifier = modifier) {
        // Conteúdo da Home conforme o tipo de dispositivo e o espaço disponível
        HomeScreenContent(
            deviceType,
            colors,
            refreshing,
            onConfirmExit,
            playlist,
            loading,
            message,
            liveFocus,
            moviesFocus,
            seriesFocus,
            onLive,
            onMovies,
            onSeries,
            onSettings,
            onChangePlaylist,
            onRefresh,
            now,
            showExitDialog
        )
    }
}

private fun readShowExitDialog(            showExitDialog: MutableState<Boolean> ): Boolean {
    return showExitDialog.value
}

private fun writeShowExitDialog(            showExitDialog: MutableState<Boolean>, value: Boolean ) {
    showExitDialog.value = value
}

private fun readNow(            now: MutableState<Long> ): Long {
    return now.value
}

private fun writeNow(            now: MutableState<Long>, value: Long ) {
    now.value = value
}
