/*
 * Routes a signed-in user between the app's screens with a single string held in Compose state,
 * and shows the login screen with a loading overlay while no session exists. Each screen's
 * callbacks change that string and the shared selection state: section, category filter, selected
 * entry, kids mode and trailer id. The back handler maps each screen to its parent. Playback
 * leaves Compose by starting PlayerActivity with a URL, a title and, for movies and series, a JSON
 * metadata extra built by metaJson. The kids entry is resolved asynchronously: openKids raises a
 * pending flag, and an effect watches the movie and series sections until one yields a matching
 * category.
 */
package com.cyravio.app.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.cyravio.app.AppViewModel
import com.cyravio.app.PlayerActivity
import com.cyravio.app.data.Category
import com.cyravio.app.data.Episode
import com.cyravio.app.data.History
import com.cyravio.app.data.MediaEntry
import com.cyravio.app.data.Section
import com.cyravio.app.data.SectionData
import com.cyravio.app.data.Store
import com.cyravio.app.ui.AccountScreen
import com.cyravio.app.ui.CategoryScreen
import com.cyravio.app.ui.ContentGridScreen
import com.cyravio.app.ui.ContinueScreen
import com.cyravio.app.ui.HomeScreen
import com.cyravio.app.ui.LoadingOverlay
import com.cyravio.app.ui.LoginScreen
import com.cyravio.app.ui.MovieInfoScreen
import com.cyravio.app.ui.PendingScreen
import com.cyravio.app.ui.SeriesInfoScreen
import com.cyravio.app.ui.SettingsScreen
import com.cyravio.app.ui.TrailerScreen
import com.cyravio.app.ui.TvBackground
import com.cyravio.app.ui.youtubeId
import org.json.JSONArray
import org.json.JSONObject
import java.text.Normalizer

@Composable
fun AppNavigation(model: AppViewModel) {
    // Current route; the when block below renders "home", "account", "settings", "continue",
    // "cats", "grid", "movie", "series", "trailer" and "catchup", and any other value renders the
    // MULTITELA placeholder.
    var screen by remember { mutableStateOf("home") }
    var section by remember { mutableStateOf(Section.MOVIES) }
    var selected by remember { mutableStateOf<MediaEntry?>(null) }
    // Besides real category ids, "ALL" and "FAV" act as filters: no filter and favorites only.
    var categoryId by remember { mutableStateOf("ALL") }
    var showAll by remember { mutableStateOf(false) }
    var kidsMode by remember { mutableStateOf(false) }
    var pendingKids by remember { mutableStateOf(false) }
    // Set once the series section has been requested during a kids lookup, so the effect asks for
    // it at most once per lookup.
    var seriesKidsChecked by remember { mutableStateOf(false) }
    var trailerId by remember { mutableStateOf("") }
    val context = LocalContext.current

    // Returning early keeps the back handler and the navigation state from taking part while
    // logged out; the remembered values still survive until the user logs in.
    if (!model.loggedIn) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            LoginScreen(model)
            LoadingOverlay(model.loading, 500L, "Entrando...")
        }
        return
    }

    // Clearing pendingKids stops a kids lookup still in progress from later forcing the grid open
    // after the user has gone back.
    BackHandler(enabled = screen != "home") {
        pendingKids = false
        screen = when (screen) {
            "trailer" -> if (section == Section.SERIES) "series" else "movie"
            "series" -> "grid"
            "grid" -> if (kidsMode) "home" else "cats"
            "movie" -> "grid"
            else -> "home"
        }
        // Kids mode lasts only until home is reached, so the next grid shows its normal back path
        // to categories.
        if (screen == "home") kidsMode = false
    }

    val goHome: () -> Unit = {
        kidsMode = false
        screen = "home"
    }

    // First category that has items and whose accent-stripped name contains "animac".
    fun animCat(sectionData: SectionData?): Category? {
        // A null section (not loaded yet) yields no match, which the pending effect reads as "keep
        // waiting".
        val data = sectionData ?: return null
        return data.categories.firstOrNull { category ->
            val items = data.items
            if (items.isEmpty() || items.none { it.categoryId == category.id }) return@firstOrNull false
            // NFD splits accented letters into base letter plus combining mark, and removing
            // \p{Mn} drops the marks, so a name like "Animação" becomes "Animacao" and matches.
            val name = Normalizer.normalize(category.name, Normalizer.Form.NFD)
                .replace(Regex("\\p{Mn}+"), "")
            name.contains("animac", ignoreCase = true)
        }
    }

    // The screen goes to "cats" at once, but while pendingKids is set that route draws only the
    // background, so no category list flashes before the lookup finishes.
    fun openKids() {
        pendingKids = true
        seriesKidsChecked = false
        showAll = false
        kidsMode = false
        section = Section.MOVIES
        model.loadSection(Section.MOVIES)
        screen = "cats"
    }

    // The effect below restarts whenever either section, either loading flag or the error changes,
    // re-evaluating the branches in order each time.
    if (pendingKids) {
        val movies = model.sections[Section.MOVIES]
        val series = model.sections[Section.SERIES]
        // Resolves the kids entry once the movie (and, if needed, series) sections have loaded.
        LaunchedEffect(
            movies,
            series,
            model.isSectionLoading(Section.MOVIES),
            model.isSectionLoading(Section.SERIES),
            model.sectionError
        ) {
            val movieKids = animCat(movies)
            val seriesKids = animCat(series)
            // Branch order matters: a movie match wins over a series match, and series are fetched
            // only after movies have loaded without one.
            when {
                movieKids != null -> {
                    section = Section.MOVIES
                    categoryId = movieKids.id
                    kidsMode = true
                    screen = "grid"
                    pendingKids = false
                }
                // Movies loaded with no match and series never requested: request series and wait
                // for the next restart.
                movies != null &&
                    series == null &&
                    !seriesKidsChecked -> {
                    seriesKidsChecked = true
                    model.loadSection(Section.SERIES)
                }
                seriesKids != null -> {
                    section = Section.SERIES
                    categoryId = seriesKids.id
                    kidsMode = true
                    screen = "grid"
                    pendingKids = false
                }
                // No match in either section, or the series load ended without data: fall back to
                // the ordinary movie category screen.
                movies != null &&
                    (series != null ||
                        (seriesKidsChecked && !model.isSectionLoading(Section.SERIES))) -> {
                    section = Section.MOVIES
                    screen = "cats"
                    pendingKids = false
                }
                // Movies failed to load: drop the flag so the "cats" route shows the category
                // screen with the error instead of an empty background.
                movies == null &&
                    !model.isSectionLoading(Section.MOVIES) &&
                    model.sectionError != null -> {
                    pendingKids = false
                }
            }
        }
    }

    // Remembered so the store is built once per composition of this function, not on every
    // recomposition.
    val store = remember { Store(context) }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        when (screen) {
            "home" -> HomeScreen(model) { key ->
                when (key) {
                    "movies" -> {
                        kidsMode = false
                        section = Section.MOVIES
                        model.loadSection(Section.MOVIES)
                        screen = "cats"
                    }
                    "series" -> {
                        kidsMode = false
                        section = Section.SERIES
                        model.loadSection(Section.SERIES)
                        screen = "cats"
                    }
                    "live" -> {
                        kidsMode = false
                        section = Section.LIVE
                        model.loadSection(Section.LIVE)
                        screen = "cats"
                    }
                    "kids" -> openKids()
                    else -> screen = key
                }
            }
            "account" -> AccountScreen(model, goHome)
            "settings" -> SettingsScreen(model, goHome, { screen = "home" })
            "continue" -> {
                // Remembered inside this branch, so history is read again from the store each time
                // the user enters the screen.
                var history by remember { mutableStateOf(History.load(store)) }
                ContinueScreen(history, goHome, { entry ->
                    context.startActivity(
                        Intent(context, PlayerActivity::class.java)
                            .putExtra("url", entry.url)
                            .putExtra("title", entry.title)
                            .putExtra("meta", JSONObject().put("key", entry.key).put("section", entry.section).put("id", entry.id).put("name", entry.name).put("image", entry.image ?: "").put("categoryId", entry.categoryId).put("added", entry.added).put("ext", entry.ext).put("title", entry.title).toString())
                    )
                }, { entry ->
                    History.remove(store, entry.key)
                    history = History.load(store)
                }, {
                    History.clear(store)
                    history = emptyList()
                })
            }
            "cats" -> if (pendingKids) {
                TvBackground {}
            } else {
                val data = model.sections[section]
                // With the section loaded, favorites are counted against its items; otherwise the
                // count falls back to favorite keys beginning with the section name and a colon.
                val favoriteCount = data?.items?.count { model.isFavorite(section, it) }
                    ?: model.favorites.count { it.startsWith("${section.name}:") }
                CategoryScreen(section, data, model.isSectionLoading(section), model.sectionError, favoriteCount,
                    { model.loadSection(section, true) }, goHome,
                    { categoryId = "ALL"; showAll = true; screen = "grid" },
                    { categoryId = it; showAll = false; screen = "grid" },
                    { entry -> categoryId = "ALL"; openItem(model, section, { selected = it }, { screen = it }, context, entry) },
                    { key ->
                        when (key) {
                            "movies" -> openSection(model, { kidsMode = it }, { section = it }, { screen = it }, Section.MOVIES)
                            "series" -> openSection(model, { kidsMode = it }, { section = it }, { screen = it }, Section.SERIES)
                            "fav" -> { categoryId = "FAV"; showAll = false; screen = "grid" }
                            "home" -> screen = "home"
                            "account" -> screen = "account"
                        }
                    })
            }
            "grid" -> {
                val data = model.sections[section]
                val all = data?.items.orEmpty()
                // For example categoryId "FAV" keeps only items marked favorite in this section,
                // and an unknown id gives an empty list with an empty title.
                val items = when (categoryId) {
                    "ALL" -> all
                    "FAV" -> all.filter { model.isFavorite(section, it) }
                    else -> all.filter { it.categoryId == categoryId }
                }
                val title = when (categoryId) {
                    "ALL" -> "TODOS"
                    "FAV" -> "FAVORITOS"
                    else -> data?.categories?.firstOrNull { it.id == categoryId }?.name ?: ""
                }
                // In kids mode the grid's back action goes home, skipping the category list the
                // user never saw.
                ContentGridScreen(section, title, items, { model.isFavorite(section, it) }, showAll,
                    { if (kidsMode) goHome() else screen = "cats" }, { openItem(model, section, { selected = it }, { screen = it }, context, it) },
                    { model.toggleFavorite(section, it) })
            }
            "movie" -> selected?.let { entry ->
                MovieInfoScreen(entry, model.movieInfo, model.movieInfoLoading,
                    model.sections[Section.MOVIES]?.items.orEmpty().filter { it.categoryId == entry.categoryId && it.id != entry.id }.take(30),
                    model.isFavorite(section, entry), { model.toggleFavorite(section, entry) }, { screen = "grid" },
                    { play(model, context, section, entry) }, { trailer(context, { trailerId = it }, { screen = it }, model.movieInfo?.trailer) },
                    { selected = it; model.loadMovieInfo(it) })
            }
            "series" -> selected?.let { entry ->
                SeriesInfoScreen(entry, model.seriesInfo, model.seriesLoading, model.seriesError,
                    model.isFavorite(section, entry), { model.toggleFavorite(section, entry) }, { screen = "grid" },
                    { model.loadSeriesInfo(entry, true) }, { playEpisode(model, context, entry, it) },
                    { trailer(context, { trailerId = it }, { screen = it }, model.seriesInfo?.trailer) },
                    model.sections[Section.SERIES]?.items.orEmpty().filter { it.categoryId == entry.categoryId && it.id != entry.id }.take(30),
                    { selected = it; model.loadSeriesInfo(it) })
            }
            "trailer" -> TrailerScreen(trailerId, selected?.name ?: "", { screen = if (section == Section.SERIES) "series" else "movie" }) { openYoutube(context, trailerId) }
            "catchup" -> PendingScreen("REPLAY", goHome)
            else -> PendingScreen("MULTITELA", goHome)
        }
        // The overlay shows only while a section is loading with no data yet, so a forced refresh
        // over loaded data does not cover the screen.
        LoadingOverlay(
            when (screen) {
                "cats", "grid" -> model.isSectionLoading(section) && model.sections[section] == null
                else -> false
            }
        )
    }
}

/**
 * Resets kids mode before switching, so the new section's grid returns to its categories on back.
 */
private fun openSection(
    model: AppViewModel,
    setKidsMode: (Boolean) -> Unit,
    setSection: (Section) -> Unit,
    setScreen: (String) -> Unit,
    target: Section
) {
    setKidsMode(false); setSection(target); model.loadSection(target); setScreen("cats")
}

/**
 * Movies and series first store the selection and start loading details, then switch route; every
 * other section, such as live, starts playback directly.
 */
private fun openItem(model: AppViewModel, section: Section, setSelected: (MediaEntry) -> Unit, setScreen: (String) -> Unit, context: Context, entry: MediaEntry) {
    when (section) {
        Section.MOVIES -> { setSelected(entry); model.loadMovieInfo(entry); setScreen("movie") }
        Section.SERIES -> { setSelected(entry); model.loadSeriesInfo(entry); setScreen("series") }
        else -> play(model, context, section, entry)
    }
}

/**
 * The key is section name, a colon and the entry id plus an optional suffix, e.g. "MOVIES:7" for a
 * movie or "SERIES:42:1x3" for season 1 episode 3. A null image is written as an empty string.
 */
private fun metaJson(model: AppViewModel, section: Section, entry: MediaEntry, title: String, suffix: String = ""): String =
    JSONObject().put("key", "${section.name}:${entry.id}$suffix").put("section", section.name).put("id", entry.id).put("name", entry.name).put("image", entry.image ?: "").put("categoryId", entry.categoryId).put("added", entry.added).put("ext", entry.ext).put("title", title).put("private", model.isPrivateItem(section, entry)).toString()

private fun play(model: AppViewModel, context: Context, section: Section, entry: MediaEntry) {
    // A null stream URL stops here with a toast and starts no activity.
    val url = model.streamUrl(section, entry) ?: run { Toast.makeText(context, "Séries: episódios ainda não implementados.", Toast.LENGTH_SHORT).show(); return }
    val intent = Intent(context, PlayerActivity::class.java).putExtra("url", url).putExtra("title", entry.name)
    // Live entries are started without metadata.
    if (section != Section.LIVE) intent.putExtra("meta", metaJson(model, section, entry, entry.name))
    context.startActivity(intent)
}

private fun playEpisode(model: AppViewModel, context: Context, entry: MediaEntry, episode: Episode) {
    val seasons = model.seriesInfo?.seasons
    // Seasons are sorted by key and episodes by number, giving one flat viewing order across the
    // series.
    val ordered = if (seasons != null) seasons.keys.sorted().flatMap { season -> seasons[season].orEmpty().sortedBy { it.number } } else emptyList()
    val index = ordered.indexOfFirst { it.id == episode.id }
    // The queue starts at the chosen episode and holds at most 50. For seasons {1: [E1, E2], 2:
    // [E1]}, choosing S1 E2 queues S1 E2 then S2 E1. If the episode is not found, the queue holds
    // only that episode.
    val queue = if (index >= 0) ordered.drop(index).take(50) else listOf(episode)
    val playlist = JSONArray()
    queue.forEach { item ->
        val title = "${entry.name} - T${item.season} E${item.number}"
        playlist.put(JSONObject().put("url", model.episodeUrl(entry, item)).put("title", title).put("meta", metaJson(model, Section.SERIES, entry, title, ":${item.season}x${item.number}")))
    }
    // The chosen episode is passed both as the starting URL and as the first playlist item.
    context.startActivity(Intent(context, PlayerActivity::class.java)
        .putExtra("url", model.episodeUrl(entry, episode))
        .putExtra("title", "${entry.name} - T${episode.season} E${episode.number}")
        .putExtra("meta", metaJson(model, Section.SERIES, entry, "${entry.name} - T${episode.season} E${episode.number}", ":${episode.season}x${episode.number}"))
        .putExtra("playlist", playlist.toString()))
}

/**
 * Tries in order: blank input shows a toast, a YouTube id opens the in-app trailer screen, a URL
 * starting with "http" (any case) goes to the player, and anything else shows an error toast.
 */
private fun trailer(context: Context, setId: (String) -> Unit, setScreen: (String) -> Unit, raw: String?) {
    val url = raw?.trim().orEmpty()
    if (url.isBlank()) { Toast.makeText(context, "Sem trailer disponível.", Toast.LENGTH_SHORT).show(); return }
    youtubeId(url)?.let { setId(it); setScreen("trailer"); return }
    if (url.startsWith("http", true)) context.startActivity(Intent(context, PlayerActivity::class.java).putExtra("url", url).putExtra("title", "Trailer"))
    else Toast.makeText(context, "Trailer inválido.", Toast.LENGTH_SHORT).show()
}

private fun openYoutube(context: Context, id: String) {
    // Opens the watch URL in any app that handles it; with no such app the exception becomes a
    // toast instead of a crash.
    try { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$id"))) }
    catch (_: ActivityNotFoundException) { Toast.makeText(context, "Nenhum app para abrir o trailer.", Toast.LENGTH_SHORT).show() }
}
