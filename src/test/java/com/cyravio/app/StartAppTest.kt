/*
 * Starts MainActivity as on a fresh install, with FreshInstall set up before the compose rule
 * launches the activity. It checks that the device-type choice appears with both options, then
 * saves a screenshot.
 */
package com.cyravio.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: the app starts as on a fresh install and shows the device-type
 * screen, drawn to target/screenshots/start.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    private val fresh = FreshInstall()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(fresh).around(compose)

    @Test
    fun freshInstallShowsDeviceTypeChoice() {
        compose.awaitText(compose, "Choose device type")
        compose.onNodeWithText("TV / ANDROID BOX").assertExists()
        compose.onNodeWithText("MOBILE / TABLETTE").assertExists()
        // NATIVE graphics mode makes Robolectric draw real pixels, so the saved file must not be
        // empty.
        assertTrue(compose.screenshot("start").length() > 0)
    }
}
