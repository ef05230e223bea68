/*
 * Shows one series with its seasons and episodes, using a SeriesDetailsUiState for its data. The
 * season list is built from the episodes themselves, and one season is picked: either the state's
 * choice or the lowest number. The shown episodes are filtered to that season. Season cards report
 * clicks through onSeason and episode cards through onEpisode, but the screen never changes the
 * selection on its own, so a new state must come back with the new selectedSeason. Layout sizes
 * come from three tiers based on the space available. Once loading ends, focus jumps to the first
 * episode card through a FocusRequester that is recreated for each series and season.
 */
package com.cyravio.app.ui.screens

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import coil3.compose.AsyncImage
import com.cyravio.app.SeriesDetailsUiState
import com.cyravio.app.data.content.SeriesEpisode
import com.cyravio.app.ui.theme.LocalIptvColors
import com.cyravio.app.ui.theme.MagicBrandGold
import kotlinx.coroutines.delay

/**
 * Stateless apart from the remembered FocusRequester and the focus effect. Every visible value is
 * derived from the arguments on each recomposition.
 */
@Composable
fun SeriesDetailsScreen(
    state: SeriesDetailsUiState,
    message: String?,
    onSeason: (Int) -> Unit,
    onEpisode: (SeriesEpisode) -> Unit,
) {
    val colors = LocalIptvColors.current
    val series = state.series
    val episodes = state.episodes
    // Distinct season numbers in ascending order. For example, episodes in seasons [2, 1, 2, 3]
    // give [1, 2, 3], and no episodes give an empty list.
    val seasons = episodes.map { it.season }.distinct().sorted()
    // If the state names a season that no episode has, no season card is highlighted and the
    // filter below finds nothing. When there are no episodes and no state choice, selected is
    // null, which matches no season, so the "No episodes" box is shown.
    val selected = state.selectedSeason ?: seasons.firstOrNull()
    val seasonEpisodes = episodes.filter { it.season == selected }

    // Keyed on series id and season, so switching season gives a fresh requester. That requester
    // is attached only to the first card of the newly shown list.
    val firstEpisodeFocus = remember(series?.id, selected) { FocusRequester() }

    // Runs again when the series, the season or the first episode id changes, or when loading
    // flips. This way focus is set again after new content arrives, not just once.
    LaunchedEffect(series?.id, selected, seasonEpisodes.firstOrNull()?.id, state.loading) {
        if (!state.loading && seasonEpisodes.isNotEmpty()) {
            // The short wait lets the LazyColumn compose item 0 and attach the requester before
            // focus is asked for. runCatching swallows a failed request, such as one made before
            // the requester is attached.
            delay(100)
            runCatching { firstEpisodeFocus.requestFocus() }
        }
    }

    // Forces left-to-right whatever the device locale is. This keeps the poster column on the left
    // and the season and episode lists on the right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(colors.background, colors.backgroundAlt, colors.background)))
        ) {
            // Sets the size tier. At 1280×720 both flags are false, giving the full layout. At
            // 960×540 the layout is compact only, since 960 ≥ 780 and 540 ≥ 410. At 720×400 it is
            // very compact. Very compact always implies compact, because falling below 780 or 410
            // also falls below 1000 or 560. For that reason the chains below test veryCompact
            // first.
            val wideEnough = maxWidth >= 1000.dp && maxHeight >= 560.dp
            val compact = !wideEnough
            val veryCompact = !(maxWidth >= 780.dp && maxHeight >= 410.dp)

            // Each size follows the same three-way pick: very compact, then compact, then full.
            // Changing a threshold above changes all of them together.
            val outerPadding = if (veryCompact) 8.dp else if (compact) 12.dp else 24.dp
            val sectionGap = if (veryCompact) 6.dp else if (compact) 10.dp else 18.dp
            val posterWidth = if (veryCompact) 105.dp else if (compact) 140.dp else 270.dp
            val posterHeight = if (veryCompact) 150.dp else if (compact) 205.dp else 390.dp

            Column(Modifier.fillMaxSize().padding(outerPadding), horizontalAlignment = Alignment.Start) {
                // Header: series title on the left, brand on the right.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the title whatever width the right-hand label leaves, and a
                    // long name is cut with an ellipsis. The right-hand label is never pushed out.
                    Text(
                        series?.name ?: "Series",
                        color = colors.text,
                        fontSize = if (veryCompact) 15.sp else if (compact) 20.sp else 32.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f)
                    )
                    Text(
                        "NOVA TV",
                        color = MagicBrandGold,
                        fontSize = if (veryCompact) 14.sp else if (compact) 18.sp else 27.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
                // Shown only for a non-blank message and kept to one line. With no message, the
                // header sits straight above the section gap.
                if (!message.isNullOrBlank()) {
                    Spacer(Modifier.height(if (compact) 4.dp else 8.dp))
                    Text(
                        message,
                        color = colors.accent,
                        fontSize = if (veryCompact) 9.sp else if (compact) 11.sp else 17.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                Spacer(Modifier.height(sectionGap))

                // fillMaxSize takes the height left under the header, so both columns can use
                // fillMaxHeight.
                Row(
                    Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 22.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Left side: poster with year and rating below it.
                    Column(Modifier.width(posterWidth).fillMaxHeight()) {
                        // The rounded panel also acts as the placeholder when there is no icon or
                        // while the image is still loading.
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(posterHeight)
                                .background(colors.panelAlt, RoundedCornerShape(if (compact) 8.dp else 14.dp)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // With no series at all, the null-safe access makes this check fail,
                            // and only the empty panel is drawn.
                            if (!series?.iconUrl.isNullOrBlank()) {
                                AsyncImage(
                                    model = series?.iconUrl,
                                    contentDescription = series?.name,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }
                        Spacer(Modifier.height(if (compact) 6.dp else 14.dp))
                        // Year and rating lines are left out entirely when they are null or blank,
                        // rather than shown empty.
                        if (!series?.year.isNullOrBlank()) {
                            Text(
                                "Year: ${series?.year}",
                                color = colors.secondaryText,
                                fontSize = if (veryCompact) 9.sp else if (compact) 11.sp else 17.sp,
                                maxLines = 1
                            )
                        }
                        if (!series?.rating.isNullOrBlank()) {
                            Text(
                                "Rating: ${series?.rating}",
                                color = colors.accent,
                                fontSize = if (veryCompact) 9.sp else if (compact) 11.sp else 17.sp,
                                maxLines = 1
                            )
                        }
                    }

                    // Right side: season picker above the episode list.
                    Column(Modifier.weight(1f).fillMaxHeight()) {
                        Text(
                            "Seasons",
                            color = colors.text,
                            fontSize = if (veryCompact) 12.sp else if (compact) 15.sp else 22.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Spacer(Modifier.height(if (compact) 5.dp else 10.dp))
                        // Scrolls sideways, so any number of seasons fits into one row.
                        LazyRow(horizontalArrangement = Arrangement.spacedBy(if (compact) 6.dp else 10.dp)) {
                            // focusedScale of 1f keeps a focused card from growing. The selected
                            // season is marked only by the accent container color.
                            items(seasons) { season ->
                                Card(
                                    onClick = { onSeason(season) },
                                    scale = CardDefaults.scale(focusedScale = 1f),
                                    colors = CardDefaults.colors(containerColor = if (season == selected) colors.accent else colors.tile),
                                    shape = CardDefaults.shape(RoundedCornerShape(if (compact) 7.dp else 12.dp)),
                                    modifier = Modifier.width(if (veryCompact) 72.dp else if (compact) 92.dp else 125.dp)
                                ) {
                                    Box(
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = if (compact) 8.dp else 14.dp, vertical = if (compact) 7.dp else 12.dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // Black text stays readable on the accent fill of the
                                        // selected card.
                                        Text(
                                            "Season $season",
                                            color = if (season == selected) Color.Black else colors.text,
                                            fontSize = if (veryCompact) 9.sp else if (compact) 11.sp else 17.sp
                                        )
                                    }
                                }
                            }
                        }

                        Spacer(Modifier.height(if (compact) 8.dp else 18.dp))
                        // The count is for the filtered season only, not for all episodes of the
                        // series.
                        Text(
                            "Episodes (${seasonEpisodes.size})",
                            color = colors.text,
                            fontSize = if (veryCompact) 12.sp else if (compact) 15.sp else 22.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Spacer(Modifier.height(if (compact) 5.dp else 10.dp))
                        // Loading takes priority. While it is true, the spinner replaces the list
                        // even if episodes are already present.
                        if (state.loading) {
                            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator(color = colors.accent)
                            }
                        } else if (seasonEpisodes.isEmpty()) {
                            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                Text("No episodes", color = colors.text, fontSize = if (compact) 12.sp else 20.sp)
                            }
                        } else {
                            LazyColumn(verticalArrangement = Arrangement.spacedBy(if (compact) 5.dp else 9.dp)) {
                                // Keys are episode ids, so ids must be unique within a season,
                                // because duplicate keys make the lazy list fail. The index is
                                // used only to attach the focus requester to the first card.
                                itemsIndexed(seasonEpisodes, key = { _, episode -> episode.id }) { index, episode ->
                                    Card(
                                        onClick = { onEpisode(episode) },
                                        scale = CardDefaults.scale(focusedScale = 1f),
                                        colors = CardDefaults.colors(containerColor = colors.tile),
                                        shape = CardDefaults.shape(RoundedCornerShape(if (compact) 8.dp else 13.dp)),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(if (veryCompact) 50.dp else if (compact) 66.dp else 94.dp)
                                            .then(if (index == 0) Modifier.focusRequester(firstEpisodeFocus) else Modifier)
                                    ) {
                                        Row(
                                            Modifier
                                                .fillMaxSize()
                                                .padding(horizontal = if (compact) 8.dp else 14.dp, vertical = if (compact) 5.dp else 10.dp),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // A fixed-size tile keeps every row aligned, whether
                                            // it shows a thumbnail or a number.
                                            Box(
                                                modifier = Modifier
                                                    .size(if (compact) 54.dp else 82.dp, if (compact) 38.dp else 56.dp)
                                                    .background(colors.panelAlt, RoundedCornerShape(if (compact) 6.dp else 10.dp)),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                val thumbnail = episode.iconUrl
                                                // With no thumbnail URL, the episode number is drawn
                                                // in its place.
                                                if (!thumbnail.isNullOrBlank()) {
                                                    AsyncImage(
                                                        model = thumbnail,
                                                        contentDescription = episode.title,
                                                        modifier = Modifier.fillMaxSize(),
                                                        contentScale = ContentScale.Crop
                                                    )
                                                } else {
                                                    Text(
                                                        episode.episodeNumber.toString(),
                                                        color = colors.accent,
                                                        fontSize = if (compact) 12.sp else 18.sp,
                                                        fontWeight = FontWeight.Bold
                                                    )
                                                }
                                            }
                                            Spacer(Modifier.width(if (compact) 8.dp else 14.dp))
                                            // The weighted title takes the space between the tile
                                            // and the play glyph, and long titles are cut to one
                                            // line.
                                            Text(
                                                episode.title,
                                                color = colors.text,
                                                fontSize = if (veryCompact) 11.sp else if (compact) 13.sp else 20.sp,
                                                maxLines = 1,
                                                overflow = TextOverflow.Ellipsis,
                                                modifier = Modifier.weight(1f)
                                            )
                                            Spacer(Modifier.width(if (compact) 8.dp else 16.dp))
                                            // A decorative glyph only. The click is handled by the
                                            // whole card, which calls onEpisode.
                                            Text("▶", color = colors.accent, fontSize = if (compact) 16.sp else 28.sp)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
