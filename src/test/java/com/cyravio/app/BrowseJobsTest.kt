/*
 * Browse tests that drive MainActivity through Compose finders and then check two things:
 * AppViewModel state, read through the vm and content getters, and XtreamStubServer's request log,
 * which shows which stream URLs the player fetched. Each test opens a section from Home with
 * openSection, acts on categories and items, and asserts. pressBack returns to Home and waits for
 * its CHANGE PLAYLIST tile, and re-entering a section shows what state the view model kept.
 * awaitRequest, enterPin, search and scrollItemsTo wrap the repeated waits and inputs the tests
 * share.
 */
package com.cyravio.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.local.CategoryOrderStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * Live, Movies and Series browsing from Home, signed in as demo/demo123 against the stand-in:
 * live preview and full screen, search, favourites, the parental PIN gate, category move, paging
 * of "All" and the restored browse position.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BrowseJobsTest {
    /**
     * signedIn() with its defaults saves demo/demo123 and a MOBILE device type.
     */
    private val fresh = FreshInstall(signedIn())
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The chain runs fresh.before() before the Compose rule launches the activity, and
     * fresh.after() after the activity closes.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(fresh).around(compose)

    /**
     * The getter is evaluated on every access. ViewModelProvider returns the AppViewModel already
     * held in the activity's ViewModelStore, which is the instance the screens use.
     */
    private val vm: AppViewModel get() = ViewModelProvider(compose.activity)[AppViewModel::class.java]
    /**
     * This reads a fresh state snapshot on each call, so it can be used inside polling lambdas.
     */
    private val content get() = vm.state.value.content

    @Test
    fun livePreviewThenSecondOpenGoesFullScreen() {
        openSection("LIVE TV")
        // The fixed categories are listed before the server's categories.
        listOf("All Channels", "Favorites", "Locked", "Recently Watched", "News", "Sports", "Kids").forEach {
            compose.awaitText(compose, it)
        }
        // The first real category opens and its first channel starts in the preview.
        awaitRequest("/live/demo/demo123/1001.ts")

        // A click on a different channel only moves the preview to it: the 1002 stream is
        // requested while the screen stays LIVE.
        compose.onNodeWithText("City Headlines").performClick()
        awaitRequest("/live/demo/demo123/1002.ts")
        assertEquals(AppScreen.LIVE, vm.state.value.screen)
        assertEquals("1002", vm.state.value.livePreview?.contentId)

        // A second click on the channel already in the preview switches to PLAYER with the same
        // content id.
        compose.onNodeWithText("City Headlines").performClick()
        compose.until { vm.state.value.screen == AppScreen.PLAYER }
        assertEquals("1002", vm.state.value.playback?.contentId)
        assertTrue(vm.state.value.playback!!.url.endsWith("/live/demo/demo123/1002.ts"))
    }

    @Test
    fun moviesAndSeriesSearchFiltersThePosterGrid() {
        openSection("MOVIES")
        compose.awaitText(compose, "Steel Horizon")
        compose.onNodeWithText("All Movies").performClick()
        compose.awaitText(compose, "Letters to Autumn")
        search("harbour")
        // Steel Horizon disappearing from the grid shows the search has been applied. Quiet
        // Harbour is then checked to still be there.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Steel Horizon").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Quiet Harbour").assertExists()
        // "All" pages from the local index, which applies the same search.
        compose.until { content.items.map { it.name } == listOf("Quiet Harbour") }

        pressBack()
        openSection("SERIES")
        compose.awaitText(compose, "Harbour Lights")
        compose.onNodeWithText("Cold Case Unit").assertExists()
        search("case")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Harbour Lights").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Cold Case Unit").assertExists()
    }

    @Test
    fun longPressAddsAChannelToFavorites() {
        openSection("LIVE TV")
        compose.awaitText(compose, "Business Today")
        compose.onNodeWithText("Business Today").performTouchInput { longClick() }
        // 1003 is the id whose stream Business Today plays in the player tests, so the long press
        // toggled that channel into the favourites.
        compose.until { "1003" in content.favoriteItemIds }
        compose.onNodeWithText("★").assertExists()

        compose.onNodeWithText("Favorites").performClick()
        // Waiting for loadingItems to turn false ensures the items list is the favourites list
        // before anything is asserted on it.
        compose.until { content.selectedCategory?.id == "__favorites__" && !content.loadingItems }
        compose.onNodeWithText("Business Today").assertExists()
        compose.onNodeWithText("World News 24").assertDoesNotExist()
    }

    @Test
    fun lockedChannelsAndTheLockedCategoryNeedTheParentalPin() {
        openSection("LIVE TV")
        compose.awaitText(compose, "City Headlines")
        awaitRequest("/live/demo/demo123/1001.ts")

        // Locking asks for the PIN: a wrong one locks nothing, the default "0000" locks.
        compose.onAllNodesWithText("LOCK")[1].performClick()
        enterPin("1234")
        compose.onNodeWithText("Wrong PIN").assertExists()
        assertTrue(content.lockedItemIds.isEmpty())
        enterPin("0000")
        compose.until { content.lockedItemIds == setOf("1002") }
        compose.onNodeWithText("UNLOCK").assertExists()

        // Opening the locked channel: a wrong PIN opens nothing, the right one starts it.
        compose.onNodeWithText("City Headlines").performClick()
        enterPin("9999")
        compose.onNodeWithText("Wrong PIN").assertExists()
        compose.onNodeWithText("CANCEL").performClick()
        compose.waitForIdle()
        // After cancelling, the preview still holds 1001.
        assertEquals("1001", vm.state.value.livePreview?.contentId)
        // The prefix ends in "." so a request for 1002 in any container format counts as a leak.
        assertFalse(fresh.server.requestedPaths().any { it.startsWith("/live/demo/demo123/1002.") })
        compose.onNodeWithText("City Headlines").performClick()
        enterPin("0000")
        awaitRequest("/live/demo/demo123/1002.ts")
        assertEquals("1002", vm.state.value.livePreview?.contentId)

        // The Locked category also asks first.
        compose.onNodeWithText("Locked").performClick()
        compose.onNodeWithText("Enter PIN").assertExists()
        // The selection stays on category "1" while the PIN dialog is open.
        assertEquals("1", content.selectedCategory?.id)
        enterPin("0000")
        compose.until { content.selectedCategory?.id == "__locked__" && !content.loadingItems }
        assertEquals(listOf("City Headlines"), content.items.map { it.name })
    }

    @Test
    fun movedCategoryOrderIsSavedAndReused() {
        openSection("LIVE TV")
        compose.awaitText(compose, "World News 24")
        // A long press on a category enters move mode for it, which sets movingCategoryId until
        // DONE clears it.
        compose.onNodeWithText("Sports").performTouchInput { longClick() }
        compose.awaitText(compose, "MOVE: Sports")
        compose.onNodeWithText("MOVE UP").performClick()
        compose.onNodeWithText("DONE").performClick()
        compose.until { content.movingCategoryId == null }
        // One MOVE UP swaps Sports above News.
        assertEquals(listOf("Sports", "News", "Kids", "More Channels"), realCategoryNames())
        // The order is saved in the background; leave once it is stored.
        val store = CategoryOrderStore(compose.activity)
        val playlistId = vm.state.value.currentPlaylist!!.id
        // The stored value holds category ids, so Sports, News, Kids and More Channels read as
        // "2", "1", "3", "4". withTimeoutOrNull turns a slow read into null, so that poll fails
        // and the next one retries instead of blocking.
        compose.until { runBlocking(Dispatchers.IO) { withTimeoutOrNull(500) { store.readOrder(playlistId, ContentSection.LIVE) } } == listOf("2", "1", "3", "4") }

        pressBack()
        openSection("LIVE TV")
        compose.until { content.categories.isNotEmpty() }
        assertEquals(listOf("Sports", "News", "Kids", "More Channels"), realCategoryNames())
    }

    @Test
    fun allChannelsLoadMoreTwiceAndPositionIsRestored() {
        openSection("LIVE TV")
        compose.awaitText(compose, "World News 24")
        compose.onNodeWithText("All Channels").performClick()
        // The first page of "All" holds 60 items.
        compose.until(15_000) { content.selectedCategory?.id == "__all__" && content.items.size == 60 }
        assertTrue(content.canLoadMore)

        // Each load adds a page of 60; 158 needs two. The screen may ask for the second itself
        // while the list still ends near the footer.
        scrollItemsTo("__load_more__")
        compose.until { content.items.size >= 120 && !content.loadingMoreItems }
        // The screen may already have fetched the second page on its own, so a second scroll is
        // made only when more remain.
        if (content.canLoadMore) scrollItemsTo("__load_more__")
        // Three pages make 158 items: 60 + 60 + 38.
        compose.until { content.items.size == 158 && !content.loadingMoreItems }
        assertFalse(content.canLoadMore)
        // The item keyed 5150 is the one that shows the text Channel 150.
        scrollItemsTo("5150")
        compose.awaitText(compose, "Channel 150")

        // Back on Home and into Live again: All Channels and the scrolled position come back.
        pressBack()
        openSection("LIVE TV")
        compose.until(15_000) { content.selectedCategory?.id == "__all__" && content.items.size == 158 }
        compose.awaitText(compose, "Channel 150")
        // World News 24 is at the top of the list. Its absence shows the list reopened at the
        // saved scroll position, not at the top.
        compose.onNodeWithText("World News 24").assertDoesNotExist()
    }

    private fun openSection(tile: String) {
        compose.awaitText(compose, tile)
        compose.onNodeWithText(tile).performClick()
        // Categories arriving means the section screen has loaded its first data from the server.
        compose.until(15_000) { content.categories.isNotEmpty() }
    }

    /** Waits until the app has requested [path] from the stand-in. */
    private fun awaitRequest(path: String) {
        compose.until(20_000) { path in fresh.server.requestedPaths() }
    }

    private fun search(text: String) {
        // The search field is the editable node whose text or label matches "Search".
        compose.onNode(hasSetTextAction() and hasText("Search")).performTextInput(text)
    }

    private fun enterPin(pin: String) {
        compose.awaitText(compose, "Enter PIN")
        // Typing into the PIN field and confirming with OK are both needed before the view model
        // checks the PIN.
        compose.onNode(hasSetTextAction() and hasText("PIN")).performTextInput(pin)
        compose.onNodeWithText("OK").performClick()
        compose.waitForIdle()
    }

    private fun pressBack() {
        // onActivity runs the back press on the main thread. Waiting for CHANGE PLAYLIST confirms
        // Home is showing again.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.awaitText(compose, "CHANGE PLAYLIST")
    }

    /**
     * Categories flagged fixed are left out. The list at the top of the first test names them
     * beside the server categories News, Sports and Kids.
     */
    private fun realCategoryNames() = content.categories.filterNot { it.fixed }.map { it.name }

    /** Scrolls the lazy list holding [key] (the item list; category keys differ) to it. */
    private fun scrollItemsTo(key: String) {
        // The category list and the item list are both lazy lists. Only the one whose IndexForKey
        // gives a non-negative index for this key is matched.
        val holdsKey = SemanticsMatcher("lazy list holding $key") { node ->
            node.config.getOrNull(SemanticsProperties.IndexForKey)?.invoke(key)?.let { it >= 0 } == true
        }
        // performScrollToKey needs the IndexForKey property and a scroll action on the matched
        // node, and the lazy list provides both.
        compose.onNode(holdsKey).performScrollToKey(key)
        compose.waitForIdle()
    }
}
