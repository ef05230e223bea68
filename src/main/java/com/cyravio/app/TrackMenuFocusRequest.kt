package com.cyravio.app

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/** Pede o foco sem derrubar a tela quando o alvo do FocusRequester ainda não existe. */
internal fun CoroutineScope.requestFocusSafely(focus: FocusRequester) {
    // Exceptions from requestFocus, such as an unattached requester, are discarded and focus stays
    // unchanged.
    runCatching { focus.requestFocus() }
}
