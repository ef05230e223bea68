/*
 * Renders a movie's detail page: a header row with a back button, the title and a brand label, an
 * optional message line, then a poster next to a panel of metadata, a Watch button and a
 * scrollable plot. All sizes come from three nested layout tiers chosen from deviceType and the
 * space measured by BoxWithConstraints. Data is read only from MovieDetailsUiState, and user
 * actions leave through the onWatch and onBack callbacks. When a movie is present, focus moves to
 * the Watch button after a short delay. While the plot box is focused, it takes Up/Down keys to
 * scroll its own text before focus may move on.
 */
package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.cyravio.app.MovieDetailsUiState
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.ui.components.TvFocusableBox
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.MagicBrandGold
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The caller owns the state, and this function only reads it. Fields left null or blank in details
 * are skipped rather than shown empty, so a half-loaded state still lays out.
 */
@Composable
fun MovieDetailsScreen(
    state: MovieDetailsUiState,
    message: String?,
    onWatch: () -> Unit,
    onBack: () -> Unit,
    deviceType: AppDeviceType = AppDeviceType.TV,
) {
    val colors = LocalIptvColors.current
    val movie = state.movie
    val details = state.details
    val plotScrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Keyed on movie?.id so a different movie gets a fresh requester. The requester is attached to
    // the Watch button below, making that button the target of the initial focus.
    val playFocusRequester = remember(movie?.id) { FocusRequester() }

    // Runs again only when the movie id changes, so ordinary recompositions do not pull focus back
    // to Watch.
    LaunchedEffect(movie?.id) {
        if (movie != null) {
            // Gives the Watch button one short pause to be composed and attached before focus is
            // requested.
            delay(100)
            // requestFocus throws if no node uses the requester yet. runCatching swallows that so
            // a missed focus attempt cannot crash the screen.
            runCatching { playFocusRequester.requestFocus() }
        }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(colors.background, colors.backgroundAlt, colors.background))),
    ) {
        // Any MOBILE device is compact, and so is any other device whose measured width is under
        // 1000 dp or height is under 560 dp.
        val isMobileCompact = deviceType == AppDeviceType.MOBILE || maxWidth < 1000.dp || maxHeight < 560.dp
        // Both thresholds sit below the compact ones, so isTooSmall always implies isMobileCompact
        // and the tiers nest. Example: a 900x500 dp TV window is compact but not too small, so it
        // gets 16 dp padding and a 180x255 dp poster.
        val isTooSmall = maxWidth < 760.dp || maxHeight < 420.dp
        // isTooSmall is tested first in each of these ternaries, so the smallest tier wins over
        // the compact one.
        val pagePadding = if (isTooSmall) 10.dp else if (isMobileCompact) 16.dp else 34.dp
        val posterWidth = if (isTooSmall) 120.dp else if (isMobileCompact) 180.dp else 300.dp
        val posterHeight = if (isTooSmall) 170.dp else if (isMobileCompact) 255.dp else 425.dp
        val plotBoxHeight = if (isTooSmall) 90.dp else if (isMobileCompact) 135.dp else 220.dp

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(pagePadding),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // For the back button, the deviceType check comes before the size check. A MOBILE
                // device therefore gets the smallest button even on a wide screen.
                TvFocusableBox(
                    normalColor = colors.tile,
                    focusedColor = colors.focusedTile,
                    focusedBorderColor = colors.accent,
                    focusedScale = 1f,
                    onClick = onBack,
                    modifier = Modifier
                        .width(if (deviceType == AppDeviceType.MOBILE) 50.dp else if (isMobileCompact) 54.dp else 62.dp)
                        .height(if (deviceType == AppDeviceType.MOBILE) 34.dp else if (isMobileCompact) 38.dp else 44.dp),
                ) {
                    Text("←", color = colors.text, fontSize = (if (deviceType == AppDeviceType.MOBILE) 17 else if (isMobileCompact) 16 else 19).sp)
                }
                Spacer(Modifier.width(if (isMobileCompact) 14.dp else 24.dp))
                // weight(1f) gives the title all width the back button and brand label leave, so a
                // long name is cut with an ellipsis instead of pushing the label off screen.
                // "Movie" stands in while no movie is loaded.
                Text(
                    text = movie?.name ?: "Movie",
                    color = colors.text,
                    fontSize = (if (isTooSmall) 18 else if (isMobileCompact) 24 else 36).sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f),
                )
                Text("MAGIC OTT", color = MagicBrandGold, fontSize = (if (isMobileCompact) 17 else 27).sp, fontWeight = FontWeight.ExtraBold)
            }
            // A null or blank message adds neither the text nor its spacer.
            message?.takeIf { it.isNotBlank() }?.let {
                Spacer(Modifier.height(8.dp))
                Text(it, color = colors.accent, fontSize = (if (isMobileCompact) 11 else 16).sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }

            Spacer(Modifier.height(if (isMobileCompact) 14.dp else 26.dp))
            // fillMaxSize lets this row take all height left under the header, which the details
            // column then fills.
            Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(if (isMobileCompact) 18.dp else 34.dp), verticalAlignment = Alignment.Top) {
                Box(
                    modifier = Modifier
                        .width(posterWidth)
                        .height(posterHeight)
                        .background(colors.panelAlt, RoundedCornerShape(if (isMobileCompact) 8.dp else 14.dp)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The details poster wins over the list icon unless it is blank. If both are null
                    // or blank, only the panel background shows.
                    val poster = details?.posterUrl?.takeIf { it.isNotBlank() } ?: movie?.iconUrl
                    // Crop fills the fixed poster size whatever the image's aspect ratio.
                    if (!poster.isNullOrBlank()) AsyncImage(model = poster, contentDescription = movie?.name, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }

                // Takes all width left after the fixed-width poster and the row spacing.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(colors.panel, RoundedCornerShape(if (isMobileCompact) 10.dp else 16.dp))
                        .padding(if (isMobileCompact) 16.dp else 26.dp),
                ) {
                    // The spinner shows above whatever details already exist. While details is
                    // null, every details field below is skipped, leaving the spinner and the
                    // Watch button.
                    if (state.loading) {
                        CircularProgressIndicator(color = colors.accent)
                        Spacer(Modifier.height(10.dp))
                    }

                    // Each item is added only when non-blank. With none present, the row is empty
                    // and takes no height.
                    Row(horizontalArrangement = Arrangement.spacedBy(if (isMobileCompact) 14.dp else 24.dp)) {
                        details?.year?.takeIf { it.isNotBlank() }?.let {
                            Text("Year  $it", color = colors.secondaryText, fontSize = (if (isMobileCompact) 12 else 18).sp)
                        }
                        details?.rating?.takeIf { it.isNotBlank() }?.let {
                            Text("★ $it", color = colors.accent, fontSize = (if (isMobileCompact) 12 else 18).sp, fontWeight = FontWeight.Bold)
                        }
                        details?.duration?.takeIf { it.isNotBlank() }?.let {
                            Text("Duration  $it", color = colors.secondaryText, fontSize = (if (isMobileCompact) 12 else 18).sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    }

                    details?.genre?.takeIf { it.isNotBlank() }?.let {
                        Spacer(Modifier.height(if (isMobileCompact) 7.dp else 12.dp))
                        Text(it, color = colors.accent, fontSize = (if (isMobileCompact) 12 else 18).sp)
                    }

                    Spacer(Modifier.height(if (isMobileCompact) 10.dp else 16.dp))
                    // The Watch button is always composed, whatever the loading state, so the
                    // delayed focus request above has a target.
                    TvFocusableBox(
                        normalColor = colors.selectedTile,
                        focusedColor = colors.focusedTile,
                        normalBorderColor = colors.border,
                        focusedBorderColor = colors.accent,
                        focusedScale = 1f,
                        onClick = onWatch,
                        modifier = Modifier
                            .focusRequester(playFocusRequester)
                            .width(if (deviceType == AppDeviceType.MOBILE) 132.dp else if (isMobileCompact) 158.dp else 180.dp)
                            .height(if (deviceType == AppDeviceType.MOBILE) 38.dp else if (isMobileCompact) 44.dp else 50.dp),
                    ) {
                        Text("▶  Watch", color = colors.text, fontSize = (if (deviceType == AppDeviceType.MOBILE) 12 else if (isMobileCompact) 14 else 16).sp, fontWeight = FontWeight.Bold)
                    }

                    details?.plot?.takeIf { it.isNotBlank() }?.let { plot ->
                        Spacer(Modifier.height(if (isMobileCompact) 10.dp else 16.dp))
                        // Keyed on isMobileCompact so the step size follows layout changes. It is
                        // also keyed on the scroll state and scope that the lambda captures.
                        val plotKeyHandler: (KeyEvent) -> Boolean = remember(isMobileCompact, plotScrollState, coroutineScope) {
                            // Up/Down scroll the plot text while it can still scroll; otherwise focus moves on
                            { event ->
                                val step = if (isMobileCompact) 80f else 120f
                                // Only key-down events can scroll. Key-up and other event types
                                // always pass through unhandled.
                                if (event.type != KeyEventType.KeyDown) {
                                    false
                                } else if (event.key == Key.DirectionDown && plotScrollState.canScrollForward) {
                                    // animateScrollBy suspends, so it is launched in the
                                    // composition's scope. Returning true right away consumes the
                                    // key, so focus stays in the box while the text still has room
                                    // to scroll.
                                    coroutineScope.launch { plotScrollState.animateScrollBy(step) }
                                    true
                                } else if (event.key == Key.DirectionUp && plotScrollState.canScrollBackward) {
                                    // Mirrors the Down case: a negative step scrolls back, and at
                                    // the top the Up key is left for focus navigation.
                                    coroutineScope.launch { plotScrollState.animateScrollBy(-step) }
                                    true
                                } else {
                                    false
                                }
                            }
                        }
                        // The click does nothing; the box serves as a focus stop.
                        // onPreviewKeyEvent sees D-pad keys while this box or its content holds
                        // focus, before normal handling runs.
                        TvFocusableBox(
                            normalColor = colors.panelAlt,
                            focusedColor = colors.panelAlt,
                            normalBorderColor = colors.separator,
                            focusedBorderColor = colors.accent,
                            focusedScale = 1f,
                            contentAlignment = Alignment.TopStart,
                            onClick = {},
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(plotBoxHeight)
                                .onPreviewKeyEvent(plotKeyHandler),
                        ) {
                            // The text scrolls inside the fixed plotBoxHeight using the same
                            // plotScrollState the key handler checks and moves. That shared state
                            // keeps canScrollForward and canScrollBackward in step with what is
                            // shown.
                            Text(
                                text = plot,
                                color = colors.text,
                                fontSize = (if (isTooSmall) 11 else if (isMobileCompact) 14 else 20).sp,
                                lineHeight = (if (isMobileCompact) 20 else 29).sp,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(if (isMobileCompact) 10.dp else 16.dp)
                                    .verticalScroll(plotScrollState),
                            )
                        }
                    }

                    // The director is shown on one line with an ellipsis and is omitted when
                    // blank.
                    details?.director?.takeIf { it.isNotBlank() }?.let {
                        Spacer(Modifier.height(if (isMobileCompact) 7.dp else 12.dp))
                        Text("Director: $it", color = colors.secondaryText, fontSize = (if (isMobileCompact) 11 else 16).sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                    // The cast list may wrap to two lines before it is cut, and is omitted when
                    // blank.
                    details?.cast?.takeIf { it.isNotBlank() }?.let {
                        Spacer(Modifier.height(if (isMobileCompact) 5.dp else 8.dp))
                        Text("Cast: $it", color = colors.secondaryText, fontSize = (if (isMobileCompact) 11 else 16).sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}
