/*
 * Singleton Compose state flag home; composables reading it recompose whenever it changes.
 */
package com.cyravio.app.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object BgState {
    var home by mutableStateOf(false)
}
