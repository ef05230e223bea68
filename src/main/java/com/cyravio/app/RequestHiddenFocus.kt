package com.cyravio.app

import androidx.compose.ui.focus.FocusRequester

/**
 * runCatching swallows any failure from the focus request.
 */
fun PlayerActivity.requestHiddenFocus(nextFocus: FocusRequester) {
    // SEM controles visíveis o foco vai direto para 'próximo'.
    if (!controlsVisible) runCatching { nextFocus.requestFocus() }
}
