/*
 * Requests focus for the controls, dropping any exception requestFocus throws.
 */
package com.cyravio.app

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.requestControlsFocus(requester: FocusRequester) {
    runCatching { requester.requestFocus() }
}
