/*
 * Asks on first run whether the app is on a touch device or a TV box, and passes the chosen
 * AppDeviceType to the caller through onSelect without storing anything itself. DeviceTypeScreen
 * measures the space it gets, sorts it into narrow and very-short size tiers, and scales headings,
 * spacing and card height from them. It hands the same tiers to two DeviceModeOption cards so
 * their insides shrink in step. The first card takes initial focus, so a remote's D-pad has
 * somewhere to start.
 */
package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.MagicBrandGold

@Composable
fun DeviceTypeScreen(
    onSelect: (AppDeviceType) -> Unit
) {
    val colors = LocalIptvColors.current
    val firstFocus = remember { FocusRequester() }

    // Runs once, on first composition. runCatching swallows any exception from requestFocus, so a
    // focus failure leaves the screen usable instead of crashing it; touch users lose nothing.
    LaunchedEffect(Unit) { runCatching { firstFocus.requestFocus() } }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        val pageWidth = maxWidth
        val pageHeight = maxHeight
        // Either dimension alone trips the narrow tier. A 1280x480 dp landscape phone is narrow
        // because 480 < 520, but it is not very short because 480 ≥ 390.
        val isNarrow = pageWidth < 900.dp || pageHeight < 520.dp
        val isVeryShort = pageHeight < 390.dp
        // The column width is a share of the page up to 1100 dp, then a fixed cap. A 600 dp page
        // gives 492 dp and a 1000 dp page gives 700 dp. Just below the 1100 dp threshold the share
        // (about 769 dp) is slightly wider than the 760 dp cap that applies above it.
        val contentWidth = when {
            pageWidth < 720.dp -> pageWidth * 0.82f
            pageWidth < 1100.dp -> pageWidth * 0.70f
            else -> 760.dp
        }
        // isVeryShort is tested first because any height under 390 dp is also under 520 dp, so
        // both flags are then true. Reversing the branches would make the 54 dp case unreachable.
        val cardHeight = when {
            isVeryShort -> 54.dp
            isNarrow -> 68.dp
            else -> 90.dp
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.width(contentWidth),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "MAGIC OTT",
                    color = MagicBrandGold,
                    fontSize = when {
                        isVeryShort -> 24.sp
                        isNarrow -> 32.sp
                        else -> 46.sp
                    },
                    fontWeight = FontWeight.ExtraBold
                )
                Spacer(Modifier.height(if (isVeryShort) 1.dp else 4.dp))
                Text(
                    text = "TV PLAYER",
                    color = colors.text,
                    fontSize = if (isNarrow) 9.sp else 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = if (isNarrow) 3.sp else 5.sp
                )
                Spacer(Modifier.height(if (isVeryShort) 5.dp else 8.dp))
                Box(
                    modifier = Modifier
                        .width(if (isNarrow) 54.dp else 76.dp)
                        .height(3.dp)
                        .background(MagicBrandGold, RoundedCornerShape(2.dp))
                )

                Spacer(Modifier.height(if (isVeryShort) 8.dp else if (isNarrow) 14.dp else 24.dp))
                Text(
                    text = "Choose device type",
                    color = colors.text,
                    fontSize = if (isVeryShort) 14.sp else if (isNarrow) 20.sp else 28.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(if (isNarrow) 3.dp else 6.dp))
                Text(
                    text = "The app will adapt navigation and sizing to your device.",
                    color = colors.secondaryText,
                    fontSize = if (isNarrow) 9.sp else 12.sp,
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(if (isVeryShort) 10.dp else if (isNarrow) 18.dp else 28.dp))
                // Only this card carries firstFocus, which makes it the initial focus target. Both
                // cards pass selected = false, so the inner dot of DeviceModeOption never appears
                // on this screen and only focus changes their look.
                DeviceModeOption(
                    title = "MOBILE / TABLETTE",
                    subtitle = "Touch navigation",
                    icon = "▯",
                    selected = false,
                    onSelected = { onSelect(AppDeviceType.MOBILE) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(cardHeight)
                        .focusRequester(firstFocus),
                    compact = isNarrow,
                    veryCompact = isVeryShort
                )

                Spacer(Modifier.height(if (isNarrow) 8.dp else 12.dp))
                DeviceModeOption(
                    title = "TV / ANDROID BOX",
                    subtitle = "Remote control navigation",
                    icon = "▣",
                    selected = false,
                    onSelected = { onSelect(AppDeviceType.TV) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(cardHeight),
                    compact = isNarrow,
                    veryCompact = isVeryShort
                )

                // This footer follows the second card with no spacer, so on short pages it sits
                // tight against the card.
                Text(
                    text = "You can change this later from Settings.",
                    color = colors.secondaryText,
                    fontSize = if (isNarrow) 8.sp else 10.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Draws one full-width choice card with a radio-style ring, a glyph icon, a title and an optional
 * subtitle. The compact flag shrinks padding and corner radius, and veryCompact shrinks sizes
 * further and hides the subtitle. TvFocusableBox supplies the focused flag, and that flag,
 * together with selected, picks the ring and icon colors. Clicking calls onSelected directly.
 */
@Composable
private fun DeviceModeOption(
    title: String,
    subtitle: String,
    icon: String,
    selected: Boolean,
    onSelected: () -> Unit,
    modifier: Modifier,
    compact: Boolean,
    veryCompact: Boolean
) {
    val colors = LocalIptvColors.current
    // The border is transparent and zero width, and the focused scale is 1, so focus shows only
    // through the background switching from panel to focusedTile and through the gold ring and
    // accent icon below.
    TvFocusableBox(
        modifier = modifier,
        onClick = onSelected,
        shape = RoundedCornerShape(if (compact) 12.dp else 16.dp),
        normalColor = colors.panel,
        focusedColor = colors.focusedTile,
        normalBorderColor = Color.Transparent,
        focusedBorderColor = Color.Transparent,
        borderWidth = 0.dp,
        focusedScale = 1f,
        contentAlignment = Alignment.CenterStart
    ) { focused ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (compact) 16.dp else 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The outer ring turns gold and thickens from 1.5 dp to 2 dp when the card is focused
            // or selected. Its diameter follows the tiers: 30, 24 or 20 dp.
            Box(
                modifier = Modifier
                    .size(if (veryCompact) 20.dp else if (compact) 24.dp else 30.dp)
                    .border(
                        width = if (selected || focused) 2.dp else 1.5.dp,
                        color = if (selected || focused) MagicBrandGold else colors.secondaryText,
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The filled dot is drawn only for an explicit selection, not for focus. This
                // keeps "highlighted" and "chosen" visually distinct wherever selected can be
                // true.
                if (selected) {
                    Box(
                        modifier = Modifier
                            .size(if (veryCompact) 9.dp else if (compact) 11.dp else 14.dp)
                            .background(MagicBrandGold, CircleShape)
                    )
                }
            }
            Spacer(Modifier.width(if (compact) 14.dp else 20.dp))
            Text(
                text = icon,
                color = if (selected || focused) colors.accent else colors.text,
                fontSize = if (veryCompact) 18.sp else if (compact) 24.sp else 30.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.width(if (compact) 14.dp else 20.dp))
            // weight(1f) gives the text column whatever width is left after the ring, icon and
            // spacers. Combined with maxLines = 1, a long title is held to one line instead of
            // wrapping and growing past the fixed card height.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = title,
                    color = colors.text,
                    fontSize = if (veryCompact) 11.sp else if (compact) 14.sp else 19.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                // In the very-short tier the card is only 54 dp high, so the subtitle and its
                // spacer are left out and the title sits alone, centred vertically by the Row.
                if (!veryCompact) {
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = subtitle,
                        color = colors.secondaryText,
                        fontSize = if (compact) 8.sp else 11.sp,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
