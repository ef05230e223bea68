/*
 * Playlist and start-up tests whose saved state is chosen by test name. TestName runs first in the
 * chain, so FreshInstall's seed can look the method up in seeds; a test missing from the map
 * starts from empty stores, as on a first run. Tests drive MainActivity, read stores back through
 * PlaylistRepository and DeviceTypeStore, and check XtreamStubServer's request log, with
 * authRequested picking out account checks. relaunch recreates the activity over a cleared
 * ViewModelStore, so start-up logic runs again on the same stores.
 */
package com.cyravio.app

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.data.local.DeviceIdentityStore
import com.cyravio.app.data.local.DeviceTypeStore
import com.cyravio.app.data.local.PlaylistStore
import com.cyravio.app.data.model.Playlist
import com.cyravio.app.data.model.PlaylistStatus
import com.cyravio.app.data.repository.PlaylistRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Run from MainActivity against the Xtream stand-in: first run, start-up, adding and
 * editing playlists, the playlist manager and Home, with the subscription checks they rest on.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w1280dp-h720dp")
class PlaylistJobsTest {
    /**
     * TestName must be the outermost rule so methodName is already set when FreshInstall runs the
     * seed.
     */
    private val test = TestName()
    /**
     * A method name not found in seeds gives null, so nothing is seeded.
     */
    private val fresh = FreshInstall { context -> seeds[test.methodName]?.invoke(context) }
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(test).around(fresh).around(compose)

    /**
     * This is the application context whose stores FreshInstall clears and the app reads.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** What each test finds saved when the app starts. */
    private val seeds: Map<String, suspend (Context) -> Unit> = mapOf(
        "startupRetriesWhenServerDownThenOpensHomeAndRevalidates" to { context ->
            signedIn("demo" to "demo123")(context)
            // The server goes down only after signedIn, because saving through the repository
            // checks each account against the server.
            fresh.server.setDown(true)
        },
        "startupSendsExpiredOrDisabledPlaylistToChangePlaylist" to { context ->
            // Both were active when saved; the server now reports one expired, one disabled.
            DeviceTypeStore(context).setDeviceType(AppDeviceType.MOBILE)
            // Writing through PlaylistStore skips server validation, so both playlists stay ACTIVE
            // locally whatever the server now reports.
            val store = PlaylistStore(context)
            store.saveAll(
                listOf(
                    Playlist("old", "Old", "expired", "expired123", PlaylistStatus.ACTIVE),
                    Playlist("off", "Off", "disabled", "disabled123", PlaylistStatus.ACTIVE),
                ),
            )
            // "old" is the playlist start-up tries first.
            store.setLastPlaylist("old")
        },
        "addPlaylistOpensHomeAndEditChangesIt" to { DeviceTypeStore(it).setDeviceType(AppDeviceType.MOBILE) },
        "addPlaylistRefusesBadAccountsAndAFourth" to { DeviceTypeStore(it).setDeviceType(AppDeviceType.MOBILE) },
        "changePlaylistListsSelectsReordersDeletesAndKeepsDeviceIdentity" to
            signedIn("demo" to "demo123", "second" to "second123"),
        "homeTilesRefreshAndExit" to signedIn("demo" to "demo123"),
    )

    @Test
    fun firstRunChoosesDeviceTypeThenOpensPlaylistScreens() {
        compose.awaitText(compose, "Choose device type")
        // Back on the device-type chooser leaves the activity running.
        pressBack()
        compose.onNodeWithText("Choose device type").assertExists()
        assertFalse(compose.activity.isFinishing)

        compose.onNodeWithText("TV / ANDROID BOX").performClick()
        compose.awaitText(compose, "No playlist saved. Add a playlist to continue.")
        compose.onNodeWithText("PLAYLIST MANAGER").assertExists()
        // first() reads the flow's current stored value once.
        assertEquals(AppDeviceType.TV, runBlocking { DeviceTypeStore(context).deviceType.first() })
    }

    @Test
    fun startupRetriesWhenServerDownThenOpensHomeAndRevalidates() {
        // The seed left the server down, so the first start-up check fails.
        compose.awaitText(compose, "Connection error. Check the network and try again.")
        fresh.server.setDown(false)
        compose.onNodeWithText("RETRY").performClick()
        awaitHome("demo")

        // Started again with the catalogue cached, Home opens without waiting for the server,
        // which re-validates in the background.
        fresh.server.setDown(true)
        relaunch()
        awaitHome("demo")
        fresh.server.setDown(false)
        // Clearing the log means authRequested only sees the background check from the relaunch
        // below.
        fresh.server.clearRequests()
        relaunch()
        awaitHome("demo")
        awaitCondition { authRequested("demo") }
    }

    @Test
    fun startupSendsExpiredOrDisabledPlaylistToChangePlaylist() {
        // The saved playlist is re-validated; the server now reports it expired.
        compose.awaitText(compose, "The saved subscription is expired. Add a valid playlist.")
        compose.onNodeWithText("EXPIRED").assertExists()
        // Next start falls back to the other one, which the server reports disabled.
        relaunch()
        compose.awaitText(compose, "The saved subscription is not active. Add a valid playlist.")
        compose.onNodeWithText("INACTIVE").assertExists()
        // Now both are known bad: the local check refuses without asking the server.
        fresh.server.clearRequests()
        relaunch()
        // The local refusal names the first playlist. The empty request log shows no server call
        // was made.
        compose.awaitText(compose, "Old: subscription expired. Add or choose another playlist.")
        assertTrue(fresh.server.requestedPaths().isEmpty())
        compose.onNodeWithText("CHANGE PLAYLIST", substring = true).assertDoesNotExist()
    }

    @Test
    fun addPlaylistOpensHomeAndEditChangesIt() {
        compose.awaitText(compose, "No playlist saved. Add a playlist to continue.")
        compose.onNodeWithText("Add Playlist").performClick()
        compose.awaitText(compose, "Sign in to your playlist")
        fillPlaylistForm("My TV", "demo", "demo123")
        compose.onNodeWithText("ADD PLAYLIST").performClick()
        awaitHome("My TV")
        val added = savedPlaylists().single()
        assertEquals(PlaylistStatus.ACTIVE, added.status)
        // Adding a playlist also makes it the last one opened.
        assertEquals(added.id, runBlocking { PlaylistRepository(context).lastPlaylistId.first() })

        compose.onNodeWithText("CHANGE PLAYLIST", substring = true).performClick()
        compose.awaitText(compose, "PLAYLIST MANAGER")
        // A long press opens the card's action buttons.
        compose.onNodeWithText("My TV").performTouchInput { longClick() }
        compose.onNodeWithText("EDIT").performClick()
        compose.awaitText(compose, "Edit playlist")
        // The edit form is prefilled, which is why fillPlaylistForm replaces text instead of
        // appending.
        fillPlaylistForm("Second", "second", "second123")
        compose.onNodeWithText("SAVE").performClick()
        awaitHome("Second")
        val edited = savedPlaylists().single()
        // Editing keeps the playlist's id and replaces its account and status.
        assertEquals(added.id, edited.id)
        assertEquals("second" to "second123", edited.username to edited.password)
        assertEquals(PlaylistStatus.ACTIVE, edited.status)
    }

    @Test
    fun addPlaylistRefusesBadAccountsAndAFourth() {
        compose.awaitText(compose, "No playlist saved. Add a playlist to continue.")
        // Each row is, in order: playlist name, username, password, the expected message and the
        // expected status label.
        listOf(
            listOf("Bad", "demo", "wrong", "Bad: INVALID username or password", "INVALID"),
            listOf("Old", "expired", "expired123", "Old: EXPIRED", "EXPIRED"),
            listOf("Off", "disabled", "disabled123", "Off: INACTIVE", "INACTIVE"),
        ).forEach { (name, user, password, message, label) ->
            compose.onNodeWithText("Add Playlist").performClick()
            compose.awaitText(compose, "Sign in to your playlist")
            fillPlaylistForm(name, user, password)
            compose.onNodeWithText("ADD PLAYLIST").performClick()
            compose.awaitText(compose, message)
            compose.onNodeWithText(label).assertExists()
        }
        // All three were saved even though none is active.
        assertTrue(savedPlaylists().none { it.status == PlaylistStatus.ACTIVE })

        // Three saved: the add card is gone, and a fourth save is refused before any server call.
        compose.onNodeWithText("3 / 3").assertExists()
        compose.onNodeWithText("Add Playlist").assertDoesNotExist()
        fresh.server.clearRequests()
        // No screen offers a fourth add, so the save the add screen would make goes to the view
        // model itself (a plain factory: the default one re-queries through a lifecycle mismatch).
        compose.runOnUiThread {
            // get() returns the AppViewModel already in the activity's store, because the store is
            // keyed by class, so the factory is not used to build a second one.
            ViewModelProvider(compose.activity.viewModelStore, ViewModelProvider.NewInstanceFactory())[AppViewModel::class.java]
                .savePlaylist("Four", "fourth", "fourth123")
        }
        compose.awaitText(compose, "Maximum 3 playlists allowed.")
        assertEquals(3, savedPlaylists().size)
        assertTrue(fresh.server.requestedPaths().isEmpty())
        compose.onNodeWithText("CHANGE PLAYLIST", substring = true).assertDoesNotExist()
    }

    @Test
    fun changePlaylistListsSelectsReordersDeletesAndKeepsDeviceIdentity() {
        awaitHome("second")
        compose.onNodeWithText("CHANGE PLAYLIST", substring = true).performClick()
        compose.awaitText(compose, "PLAYLIST MANAGER")
        compose.onNodeWithText("2 / 3").assertExists()
        // The expiry is in epoch seconds and is multiplied by 1000 for Date. It is formatted
        // yyyy-MM-dd in the default locale, as the manager shows it, and both playlists share it.
        val until = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(4070908800L * 1000))
        compose.onAllNodesWithText("VALID UNTIL $until").assertCountEquals(2)
        compose.onNodeWithText("✓  CURRENT").assertExists()
        val identity = shownIdentity()
        // The MAC address is six pairs of uppercase hex separated by colons, and the device key is
        // six digits.
        assertTrue(identity.macAddress.matches(Regex("([0-9A-F]{2}:){5}[0-9A-F]{2}")))
        assertTrue(identity.deviceKey.matches(Regex("[0-9]{6}")))

        // Long press: the second card can move up; the first has no MOVE UP.
        compose.onNodeWithText("second").performTouchInput { longClick() }
        listOf("CONNECT", "EDIT", "DELETE", "BACK").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("MOVE UP").performClick()
        // MOVE UP is saved straight away, and the stored order now puts "second" first.
        awaitCondition { savedPlaylists().map { it.name } == listOf("second", "demo") }
        compose.onNodeWithText("second").performTouchInput { longClick() }
        // The first card has no MOVE UP.
        compose.onNodeWithText("MOVE UP").assertDoesNotExist()
        compose.onNodeWithText("BACK").performClick()
        compose.onNodeWithText("CONNECT").assertDoesNotExist()

        compose.onNodeWithText("second").performTouchInput { longClick() }
        compose.onNodeWithText("DELETE").performClick()
        // The counter falls from 2 / 3 to 1 / 3 once the delete is saved.
        compose.awaitText(compose, "1 / 3")
        assertEquals(listOf("demo"), savedPlaylists().map { it.name })

        // Selecting re-validates with the server and opens Home.
        fresh.server.clearRequests()
        compose.onNodeWithText("demo").performClick()
        awaitHome("demo")
        // Selecting a saved playlist checks its account with the server before Home opens.
        assertTrue(authRequested("demo"))

        // The MAC address and key survive a restart.
        relaunch()
        awaitHome("demo")
        compose.onNodeWithText("CHANGE PLAYLIST", substring = true).performClick()
        compose.awaitText(compose, "PLAYLIST MANAGER")
        assertEquals(identity, shownIdentity())
    }

    @Test
    fun homeTilesRefreshAndExit() {
        awaitHome("demo")
        // Each tile is paired with a text that only its target screen shows.
        listOf(
            "LIVE TV" to "Search", "MOVIES" to "Search", "SERIES" to "Search",
            "SETTINGS" to "Parental PIN", "CHANGE PLAYLIST" to "PLAYLIST MANAGER",
        ).forEach { (tile, shown) ->
            compose.onNodeWithText(tile, substring = true).performClick()
            compose.awaitText(compose, shown)
            // The Live, Movies and Series screens also show their own tile name as a title.
            if (shown == "Search") compose.onNodeWithText(tile).assertExists()
            pressBack()
            awaitHome("demo")
        }

        // Refresh re-validates and reloads the categories.
        fresh.server.clearRequests()
        compose.onNodeWithText("↻  REFRESH").performClick()
        awaitCondition {
            // A get_live_categories call shows the categories were reloaded, not just the account
            // re-checked.
            authRequested("demo") && fresh.server.requestedPaths().any { "action=get_live_categories" in it }
        }
        // This waits until the REFRESH button is shown again after the reload.
        awaitCondition { compose.onAllNodesWithText("↻  REFRESH").fetchSemanticsNodes().isNotEmpty() }

        pressBack()
        compose.awaitText(compose, "Exit Application?")
        // "×" dismisses the exit dialog, while "✓" below confirms it and finishes the activity.
        compose.onNodeWithText("×").performClick()
        compose.onNodeWithText("Exit Application?").assertDoesNotExist()
        assertFalse(compose.activity.isFinishing)
        pressBack()
        compose.awaitText(compose, "Exit Application?")
        compose.onNodeWithText("✓").performClick()
        compose.waitForIdle()
        assertTrue(compose.activity.isFinishing)
    }

    /** Waits for [condition], letting the main looper run the app's work in between. */
    private fun awaitCondition(condition: () -> Boolean) {
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            condition()
        }
    }

    private fun awaitHome(playlistName: String) {
        compose.waitUntil(20_000) {
            // Both texts must be present: the Home tile and the name of the playlist that is open.
            compose.onAllNodes(hasText("CHANGE PLAYLIST", substring = true)).fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodes(hasText(playlistName)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** The MAC address and device key as the playlist manager shows them, under their labels. */
    private fun shownIdentity(): DeviceIdentityStore.Identity {
        // An empty substring matches every node that carries text. Flattening gives all shown
        // strings in tree order, so each value is the string right after its label.
        val texts = compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
            .flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
        return DeviceIdentityStore.Identity(
            macAddress = texts[texts.indexOf("MAC Address") + 1],
            deviceKey = texts[texts.indexOf("Device Key") + 1],
        )
    }

    private fun fillPlaylistForm(name: String, username: String, password: String) {
        // The form's editable fields are, in order: name, username, password.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement(name)
        fields[1].performTextReplacement(username)
        fields[2].performTextReplacement(password)
    }

    private fun pressBack() {
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /** Starts the app again on the same stores: a new activity with a new view model. */
    private fun relaunch() {
        // recreate() alone would keep the view model across the restart. Clearing the store first
        // forces a new AppViewModel, so start-up runs again.
        compose.activityRule.scenario.onActivity { it.viewModelStore.clear() }
        compose.activityRule.scenario.recreate()
    }

    /**
     * This reads the repository's current list once, straight from the stores.
     */
    private fun savedPlaylists(): List<Playlist> = runBlocking { PlaylistRepository(context).playlists.first() }

    /** Whether the app checked [user]'s account (a player_api call without an action). */
    private fun authRequested(user: String): Boolean = fresh.server.requestedPaths().any {
        // An account check is a player_api.php call for this username that carries no action
        // parameter. Catalogue calls such as get_live_categories carry an action.
        it.startsWith("/player_api.php?username=$user&") && "action=" !in it
    }
}
