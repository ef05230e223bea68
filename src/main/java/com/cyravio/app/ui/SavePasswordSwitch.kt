/*
 * Shows the savePassword flag as a display-only switch; with a null onCheckedChange it does not
 * handle taps, so the enclosing row's click does the toggling.
 */
package com.cyravio.app.ui

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.cyravio.app.AppViewModel

@Composable
internal fun SavePasswordSwitch(vm: AppViewModel) {
    Switch(
        checked = vm.savePassword,
        onCheckedChange = null,
        colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = Accent),
    )
}
