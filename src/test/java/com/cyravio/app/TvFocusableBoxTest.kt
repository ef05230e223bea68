/*
 * Checks that TvFocusableBox runs the onClick from its latest composition, not one kept from an
 * earlier composition. A plain compose rule hosts the box in a blank ComponentActivity, which an
 * outer rule first registers with Robolectric's package manager.
 */
package com.cyravio.app

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyravio.app.ui.components.TvFocusableBox
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The focus box that every screen's buttons and rows are made of. */
@RunWith(AndroidJUnit4::class)
class TvFocusableBoxTest {
    private val compose = createComposeRule()

    // The rule's blank activity is not in the app's manifest.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // Runs before the compose rule launches its activity, because RuleChain starts the
            // outer rule first.
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun tapRunsTheClickActionOfTheLatestComposition() {
        // A row that is tapped, then recomposed to show another item, must open that item.
        var item by mutableStateOf("first")
        val opened = mutableListOf<String>()
        compose.setContent {
            val current = item
            // Each composition builds a new lambda that captures that composition's item, so a box
            // that kept its first onClick would record first twice.
            TvFocusableBox(onClick = { opened += current }) { Text("Row") }
        }
        compose.onNodeWithText("Row").performClick()
        // Changing the state schedules a recomposition; the next node lookup waits for idle, so
        // the second tap sees the new lambda.
        item = "second"
        compose.onNodeWithText("Row").performClick()
        assertEquals(listOf("first", "second"), opened)
    }
}
