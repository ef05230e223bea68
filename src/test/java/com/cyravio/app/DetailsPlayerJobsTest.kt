/*
 * TV-layout tests of details, series episodes, the live player and saved VOD positions, run on
 * MainActivity seeded with demo/demo123 and device type TV. click() waits for a text before
 * clicking it. showing(marker, gone) waits for the move between screens, using texts from the
 * companion object that only one screen shows. awaitRequest checks which stream URL the player
 * fetched from XtreamStubServer. remote() first advances the main clock so the player holds focus,
 * then sends a key to the root node.
 */
package com.cyravio.app

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyravio.app.data.local.AppDeviceType
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Jobs 8-10 from MainActivity against the Xtream stand-in: movie details and play, series
 * seasons/episodes/next episode, live channel up/down in the player, and resuming a saved VOD
 * position. Video is not decoded here; playback is checked by the stream URL the player
 * requested from the stand-in, and positions by what the player reports. The device is a TV
 * (960x540 dp, the canvas the TV layouts are drawn for), driven by clicks and remote keys.
 * Graphics are LEGACY: with NATIVE, Robolectric's ImageDecoder now and then aborts the JVM
 * ("Using JNIEnv in the wrong thread") when Coil decodes posters on its worker threads.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w960dp-h540dp-land")
@OptIn(ExperimentalTestApi::class)
class DetailsPlayerJobsTest {
    /**
     * A TV device type makes the app draw its TV layouts instead of the mobile ones.
     */
    private val fresh = FreshInstall(signedIn(deviceType = AppDeviceType.TV))
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(fresh).around(compose)

    @Test
    fun movieDetailsShowTheServerInfoAndWatchPlaysTheMovie() {
        click("MOVIES")
        click("Steel Horizon")
        // What get_vod_info returned, parsed by the repository.
        compose.awaitText(compose, "Director: Mara Quinn")
        // These are matched as substrings because each is part of a longer label on the details
        // screen.
        listOf("Year  2021", "★ 7.4", "Duration  01:52:00", "Action, Sci-Fi", "Cast: Leo Hart, Ada Brooks", "A salvage pilot")
            .forEach { compose.onNodeWithText(it, substring = true).assertExists() }

        click(DETAILS_MOVIE)
        awaitRequest("/movie/demo/demo123/2001.mp4")
        // The gone text ensures the details screen is no longer composed, not just that the player
        // appeared.
        showing(PLAYER_VOD, DETAILS_MOVIE)

        // Back leaves one screen at a time: player, details, grid.
        back()
        showing(DETAILS_MOVIE, PLAYER_VOD)
        back()
        showing(GRID, DETAILS_MOVIE)
        compose.onNodeWithText("Steel Horizon").assertExists()
    }

    @Test
    fun seriesSeasonEpisodeAndNextEpisode() {
        click("SERIES")
        click("Harbour Lights")
        // The series opens on a season with 3 episodes. Clicking Season 2 changes the count to 2.
        compose.awaitText(compose, "Episodes (3)")
        click("Season 2")
        compose.awaitText(compose, "Episodes (2)")
        // The episode row holds more text than its code and title, so a substring match is used.
        click("S02E01 - Winter", substring = true)
        awaitRequest("/series/demo/demo123/300121.mkv")
        showing(PLAYER_VOD, DETAILS_SERIES)

        // "⏭" is the player's next-episode control.
        click("⏭")
        awaitRequest("/series/demo/demo123/300122.mkv")
        compose.awaitText(compose, "S02E02 - Signals")
        // The last episode offers no next one.
        compose.onNodeWithText("⏭").assertDoesNotExist()

        back()
        showing(DETAILS_SERIES, PLAYER_VOD)
        back()
        showing(GRID, DETAILS_SERIES)
    }

    @Test
    fun liveChannelUpAndDownInThePlayer() {
        click("LIVE TV")
        click("World News 24")
        awaitRequest("/live/demo/demo123/1001.ts")
        // A second open of the previewed channel goes full screen on the shared player.
        click("World News 24")
        // "CH 1" is the channel number the live player shows. Its presence and the grid's absence
        // mean full screen is open.
        showing("CH 1", GRID)
        listOf("World News 24", "AUTO", "News").forEach { compose.awaitText(compose, it) }

        remote(Key.ChannelDown)
        awaitRequest("/live/demo/demo123/1002.ts")
        compose.awaitText(compose, "City Headlines")
        compose.onNodeWithText("CH 2").assertExists()
        // Up from the first channel of the category wraps to its last one.
        remote(Key.ChannelUp)
        remote(Key.ChannelUp)
        awaitRequest("/live/demo/demo123/1003.ts")
        compose.awaitText(compose, "Business Today")

        back()
        // The gone text "CH 3" shows the live player has closed, not merely been covered.
        showing(GRID, "CH 3")
    }

    @Test
    fun vodPositionIsSavedAndOfferedAgain() {
        click("MOVIES")
        click("Steel Horizon")
        click(DETAILS_MOVIE)
        showing(PLAYER_VOD, DETAILS_MOVIE)
        // Three presses of Right queue one seek of +30 s, run 650 ms after the last press.
        repeat(3) { remote(Key.DirectionRight) }
        compose.awaitText(compose, "+30s")
        // This moves the virtual clock well past the 650 ms delay, so the queued seek runs.
        compose.mainClock.advanceTimeBy(1_200)
        // The player shows its position before the duration. "00:30 / " confirms the seek landed
        // at 30 s.
        compose.awaitText(compose, "00:30 / ")

        // Leaving saves the position; the next Watch offers it.
        back()
        click(DETAILS_MOVIE)
        compose.awaitText(compose, RESUME)
        click("▶  00:30")
        // This advances the clock so the resumed player reports its position before it is checked.
        compose.mainClock.advanceTimeBy(600)
        showing("00:30 / ", RESUME)
        // "ⓘ" opens the info panel that shows the position, and "×" closes it.
        click("ⓘ")
        compose.awaitText(compose, "Position: 00:30")
        click("×")

        // Start over drops the saved position, so it is not offered again.
        back()
        click(DETAILS_MOVIE)
        compose.awaitText(compose, RESUME)
        // "↺" starts the movie from the beginning.
        click("↺")
        showing(PLAYER_VOD, RESUME)
        back()
        click(DETAILS_MOVIE)
        // With no saved position, Watch goes straight to the player without the resume prompt.
        showing(PLAYER_VOD, DETAILS_MOVIE)
        compose.onNodeWithText(RESUME).assertDoesNotExist()
    }

    private companion object {
        // Texts that only one screen shows.
        const val GRID = "Search"
        const val DETAILS_MOVIE = "▶  Watch"
        const val DETAILS_SERIES = "Episodes ("
        const val PLAYER_VOD = "Subtitles: "
        const val RESUME = "Continue watching?"
    }

    private fun click(text: String, substring: Boolean = false) {
        // Waiting first avoids failing on a node that has not been composed yet, such as a screen
        // still loading.
        compose.awaitText(compose, text)
        compose.onNodeWithText(text, substring = substring).performClick()
        compose.waitForIdle()
    }

    /** A key of the TV remote; the player takes the focus 40 ms after it opens. */
    private fun remote(key: Key) {
        // Advancing 100 ms on the virtual clock passes the focus delay, so the key reaches the
        // player's focused node.
        compose.mainClock.advanceTimeBy(100)
        compose.onRoot().performKeyInput { pressKey(key) }
    }

    private fun back() {
        // OnBackPressedDispatcher has to be called on the main thread.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /** Waits until [marker] is on screen and [gone] is not. */
    private fun showing(marker: String, gone: String) {
        // Both texts are checked in the same poll, so a frame where both screens are still
        // composed does not count.
        compose.waitUntil(15_000) { exists(marker) && !exists(gone) }
    }

    private fun exists(text: String) =
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun awaitRequest(path: String) {
        // On timeout this rethrows with the full request log, which shows which stream URL was
        // actually fetched.
        runCatching { compose.waitUntil(15_000) { path in fresh.server.requestedPaths() } }
            .onFailure { throw AssertionError("$path not requested; requests: ${fresh.server.requestedPaths()}", it) }
    }
}
