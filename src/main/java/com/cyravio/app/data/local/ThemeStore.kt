/*
 * Exposes the theme mode as a Flow that emits AppThemeMode.MAGIC_FLAT once and then completes.
 */
package com.cyravio.app.data.local

import android.content.Context
import com.cyravio.app.ui.theme.AppThemeMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ThemeStore(private val context: Context) {

    val themeMode: Flow<AppThemeMode> = flowOf(AppThemeMode.MAGIC_FLAT)

    suspend fun setTheme(mode: AppThemeMode) {}
}
