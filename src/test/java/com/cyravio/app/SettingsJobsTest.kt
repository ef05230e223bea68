/*
 * Runs MainActivity under Robolectric against a fresh signed-in install and checks what the user
 * sees and what the app stores. Each test launches the activity itself through ActivityScenario on
 * an empty compose rule. That lets one test close the activity and launch it again, to show that
 * settings come back after a restart. The server that fresh holds records every path it is asked
 * for, so a test can tell whether a poster or a category was fetched over HTTP. The reminder test
 * never opens a screen: it sends the app a broadcast and reads the posted notification through
 * Robolectric's shadows.
 */
package com.cyravio.app

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocusable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import coil3.Extras
import coil3.SingletonImageLoader
import coil3.request.transitionFactory
import coil3.transition.CrossfadeTransition
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.local.AppFontSize
import com.cyravio.app.data.local.ContentIndexStore
import com.cyravio.app.data.local.ParentalPinStore
import com.cyravio.app.data.local.PlaylistCacheStateStore
import com.cyravio.app.data.repository.PlaylistRepository
import java.io.File
import java.util.Calendar
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * From the app's own start: Settings (persisted and applied settings, the
 * parental PIN, clear cache, About), posters through IptvApp's image loader, and the programme
 * reminder notification.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class SettingsJobsTest {
    private val fresh = FreshInstall(signedIn())
    private val compose = createEmptyComposeRule()

    /**
     * fresh is the outer rule, so its setup runs before the compose rule starts and its teardown
     * runs after the compose rule has finished.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(fresh).around(compose)

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Null until launch(); each launch replaces it, so pressBack and closeApp always act on the
     * activity launched last.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * Each test runs as a new process would: the view-model factory and the image loader are
     * statics that otherwise keep the first test's application.
     */
    @After
    fun closeApp() {
        // The ?. covers the reminder test, which never launches the activity; in the restart test
        // this closes the second launch, the first having been closed already.
        scenario?.close()
    }

    @Test
    fun settingsSurviveRestartAndPinChangeChecksOldPin() {
        openSettingsFromHome()
        // A fresh install starts on EXTRA_LARGE; MainActivity lays text out with the setting's
        // scale on top of the system one.
        assertTrue(isCurrent("EXTRA_LARGE"))
        // Dividing out the setting's factor leaves the system's own scale: if EXTRA_LARGE.scale
        // were 1.3 and the title reported 1.3, systemScale is 1.0. After NORMAL the title must
        // come back to 1.0, so NORMAL is expected to add nothing on top.
        val systemScale = titleFontScale() / AppFontSize.EXTRA_LARGE.scale
        tap("NORMAL")
        compose.waitUntil(15_000) { abs(titleFontScale() - systemScale) < 0.001f }
        tap("TV")
        compose.waitUntil(15_000) { isCurrent("TV") }
        tap("LAYOUT_2")
        compose.waitUntil(15_000) { isCurrent("LAYOUT_2") }

        // A wrong old PIN must be refused before the default one is accepted.
        changePin("1111", "1234")
        compose.awaitText("Wrong PIN.")
        changePin("0000", "1234")
        compose.awaitText("Parental PIN changed.")
        // Exactly one node may hold the success text, so the message must not be shown twice.
        assertEquals(1, compose.onAllNodes(hasText("PIN changed.", substring = true)).fetchSemanticsNodes().size)
        val pinStore = ParentalPinStore(context)
        // Polled rather than read once, so a hash that is written after the message appears still
        // passes; what is stored is ParentalPinStore.hash of the PIN, not the digits.
        compose.waitUntil(15_000) { runBlocking { pinStore.pinHash.first() } == ParentalPinStore.hash("1234") }

        // Closing and launching again is the restart: everything asserted after this has to
        // survive the first activity being destroyed.
        scenario!!.close()
        openSettingsFromHome()
        assertTrue(isCurrent("NORMAL"))
        assertTrue(isCurrent("TV"))
        assertTrue(isCurrent("LAYOUT_2"))
        assertEquals(systemScale, titleFontScale(), 0.001f)
        // The default PIN no longer opens the change; the saved one does.
        changePin("0000", "5678")
        compose.awaitText("Wrong PIN.")
        changePin("1234", "5678")
        compose.awaitText("Parental PIN changed.")

        // Home draws LAYOUT_2: LIVE TV beside MOVIES stacked over SERIES, each tile opening its screen.
        pressBack()
        compose.awaitText("CHANGE PLAYLIST")
        val live = tileBounds("LIVE TV")
        val movies = tileBounds("MOVIES")
        val series = tileBounds("SERIES")
        assertTrue(live.height > movies.height && live.height > series.height)
        // Bounds are in root pixels, so left >= right means no overlap, and series.left ==
        // movies.left demands an exact column.
        assertTrue(movies.left >= live.right && series.left == movies.left && series.top >= movies.bottom)
        // Each pair is a tile and a title from the server's data that its screen is expected to
        // show; Back must return to Home before the next tile is tapped.
        listOf("LIVE TV" to "World News 24", "MOVIES" to "Steel Horizon", "SERIES" to "Harbour Lights").forEach { (tile, shown) ->
            compose.onNodeWithText(tile).performClick()
            compose.awaitText(shown)
            pressBack()
            compose.awaitText("CHANGE PLAYLIST")
        }
        // LAYOUT_1 gives back the three tiles in a row.
        compose.onAllNodesWithText("SETTINGS", substring = true)[0].performClick()
        tap("LAYOUT_1")
        compose.waitUntil(15_000) { isCurrent("LAYOUT_1") }
        pressBack()
        compose.awaitText("CHANGE PLAYLIST")
        val row = listOf("LIVE TV", "MOVIES", "SERIES").map { tileBounds(it) }
        assertTrue(row.all { it.top == row[0].top && it.height == row[0].height })
        assertTrue(row[0].right <= row[1].left && row[1].right <= row[2].left)
    }

    @Test
    fun postersLoadThroughTheLoaderIptvAppBuilds() {
        openMovies()
        // The poster request reaching the server proves the image was loaded over HTTP; the wait
        // covers images that load after the list appears.
        compose.waitUntil(15_000) { "/images/movie_2001.png" in fresh.server.requestedPaths() }
        // The app's one image loader, which fetched it, is the one IptvApp built (its disk cache
        // and crossfade).
        val loader = SingletonImageLoader.get(context)
        // The !! fails the test if the loader has no disk cache.
        assertEquals(File(context.cacheDir, "image_cache").path, loader.diskCache!!.directory.toString())
        assertEquals(100, (loader.defaults.extras[Extras.Key.transitionFactory] as CrossfadeTransition.Factory).durationMillis)
    }

    @Test
    fun clearCacheEmptiesStoresAndAboutShowsBranding() {
        openMovies()
        // single() fails unless exactly one playlist is saved.
        val playlistId = runBlocking { PlaylistRepository(context).playlists.first().single().id }
        val index = ContentIndexStore(context)
        // Opening Movies must have cached category 10, so clearing has something to remove.
        assertTrue(runBlocking { index.hasCategoryCache(playlistId, ContentSection.MOVIES, "10") })
        val snapshots = context.getSharedPreferences("content_snapshots", Context.MODE_PRIVATE)
        // The test writes a snapshot itself under the key playlistId:MOVIES; commit() writes
        // synchronously, so the entry exists before Clear Cache runs.
        snapshots.edit().putString("$playlistId:MOVIES", "{}").commit()

        pressBack()
        compose.awaitText("SETTINGS")
        compose.onAllNodesWithText("SETTINGS", substring = true)[0].performClick()
        compose.awaitText("CLEAR CACHE")
        tap("ABOUT")
        compose.awaitText("${AppBranding.NAME} - ${AppBranding.TAGLINE}")
        tap("CLEAR CACHE")
        compose.awaitText("Cache cleared.")
        runBlocking {
            assertTrue(index.categories(playlistId, ContentSection.MOVIES).isEmpty())
            assertTrue(index.categories(playlistId, ContentSection.LIVE).isEmpty())
            assertFalse(index.hasCategoryCache(playlistId, ContentSection.MOVIES, "10"))
        }
        assertFalse(PlaylistCacheStateStore(context).isInitialized(playlistId))
        // The whole snapshots file must be empty afterwards, not only the entry written above.
        assertTrue(snapshots.all.isEmpty())

        // The in-memory lists are gone too: Movies asks the server for its first category again.
        fresh.server.clearRequests()
        pressBack()
        compose.awaitText("MOVIES")
        compose.onAllNodesWithText("MOVIES")[0].performClick()
        compose.awaitText("Steel Horizon")
        // Movies has to ask again for category 10's streams, which proves the list was not served
        // from memory.
        assertTrue(fresh.server.requestedPaths().any { "action=get_vod_streams" in it && "category_id=10" in it })
    }

    @Test
    fun reminderPostsNotificationThatOpensApp() {
        val app = context as Application
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // Today at 20:45 local time; the expected text below is the channel, a middle dot, then
        // this start as HH:mm.
        val start = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 20); set(Calendar.MINUTE, 45) }.timeInMillis
        val fire = Intent("com.cyravio.app.REMINDER_FIRE").setPackage(context.packageName)
            .putExtra("title", "Evening News").putExtra("channel", "World News 24").putExtra("start", start)

        // Without the permission nothing is posted.
        context.sendBroadcast(fire)
        // Idling the main looper delivers the broadcast before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        context.sendBroadcast(fire)
        shadowOf(Looper.getMainLooper()).idle()
        // single() also proves that the first broadcast posted nothing late.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("reminders", notification.channelId)
        assertTrue(manager.getNotificationChannel("reminders") != null)
        assertEquals(R.drawable.ic_stat_reminder, notification.smallIcon.resId)
        assertEquals("Evening News", shadowOf(notification).contentTitle)
        assertEquals("World News 24 · 20:45", shadowOf(notification).contentText)
        // Tapping the notification must start MainActivity as an activity.
        val open = shadowOf(notification.contentIntent)
        assertTrue(open.isActivity)
        assertEquals(MainActivity::class.java.name, open.savedIntent.component!!.className)
    }

    private fun openMovies() {
        launch()
        compose.awaitText("MOVIES")
        compose.onAllNodesWithText("MOVIES")[0].performClick()
        compose.awaitText("Steel Horizon")
    }

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    private fun openSettingsFromHome() {
        launch()
        compose.awaitText("SETTINGS")
        compose.onAllNodesWithText("SETTINGS", substring = true)[0].performClick()
        compose.awaitText("CLEAR CACHE")
    }

    private fun pressBack() {
        // Goes through the dispatcher, so the back callbacks the app registered decide what
        // happens.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
    }

    /** Scrolls [label]'s node into the window and taps it. */
    private fun tap(label: String) {
        compose.onNodeWithText(label).performScrollTo().performClick()
    }

    /** The bounds of the focusable Home tile labelled [label]. */
    private fun tileBounds(label: String): Rect =
        compose.onNode(isFocusable().and(hasAnyChild(hasText(label)))).fetchSemanticsNode().boundsInRoot

    /**
     * A choice counts as current when any node with its label is in the selected state.
     */
    private fun isCurrent(label: String): Boolean =
        compose.onAllNodes(hasText(label).and(isSelected())).fetchSemanticsNodes().isNotEmpty()

    /** The font scale of the density the "Settings" title was laid out with. */
    private fun titleFontScale(): Float {
        val layouts = mutableListOf<TextLayoutResult>()
        // The semantics action fills layouts; single() fails unless the title gives exactly one
        // layout result.
        compose.onNodeWithText("Settings").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        return layouts.single().layoutInput.density.fontScale
    }

    private fun changePin(oldPin: String, newPin: String) {
        // The first two text-input nodes on screen are taken as old PIN and new PIN, in that
        // order; fewer than two fails.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement(oldPin)
        fields[1].performTextReplacement(newPin)
        tap("CHANGE PIN")
    }

    /** Waits, running the main looper, until a node with [text] (substring) exists. */
    private fun ComposeTestRule.awaitText(text: String) {
        // Fails with a timeout after 15 seconds.
        waitUntil(15_000) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }
}
