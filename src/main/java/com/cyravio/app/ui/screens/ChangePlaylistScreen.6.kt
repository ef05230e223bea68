package com.cyravio.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cyravio.app.ui.theme.LocalIptvColors

// Lays out the MAC address and device key rows, separated by a divider.
@Composable
private fun DeviceIdentityPane(
    mac: String,
    deviceKey: String,
    compact: Boolean,
    modifier: Modifier = Modifier
    ) {
        val colors = LocalIptvColors.current
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty or whitespace-only MAC shows "Generating…", so this row never displays a
            // blank value.
            IdentityRow(
                icon = "↗",
                label = "MAC Address",
                value = mac.ifBlank { "Generating…" },
                compact = compact
            )

            // Matches the spacer below so the divider sits midway between the rows; compact mode
            // uses 14dp gaps instead of 22dp.
            Spacer(Modifier.height(if (compact) 14.dp else 22.dp))

            // 72% alpha keeps the divider fainter than the full border colour.
            HorizontalDivider(
                color = colors.border.copy(alpha = 0.72f),
                thickness = 1.dp
            )

            Spacer(Modifier.height(if (compact) 14.dp else 22.dp))

            // Same blank fallback as the MAC row.
            IdentityRow(
                icon = "◆",
                label = "Device Key",
                value = deviceKey.ifBlank { "Generating…" },
                compact = compact
            )
        }
}
