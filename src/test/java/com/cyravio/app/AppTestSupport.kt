/*
 * Shared setup for the app's Robolectric UI tests. FreshInstall resets process-wide state and the
 * shared XtreamStubServer, then runs a seed that writes what the test should find saved; signedIn
 * builds such a seed. Each test class must place FreshInstall outside the Compose rule in a
 * RuleChain, so that clearing and seeding finish before MainActivity launches. The wait helpers
 * poll Compose semantics until a condition holds, and screenshot renders the live window to disk.
 * The server object lives for the whole JVM, so its down flag and request log are reset here
 * instead of being recreated.
 */
package com.cyravio.app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import coil3.SingletonImageLoader
import androidx.test.core.app.ApplicationProvider
import com.cyravio.app.data.local.AppDeviceType
import com.cyravio.app.data.local.DeviceTypeStore
import com.cyravio.app.data.local.categoryOrderDataStore
import com.cyravio.app.data.local.contentStateDataStore
import com.cyravio.app.data.local.dataStore
import com.cyravio.app.data.local.deviceTypeDataStore
import com.cyravio.app.data.local.fontSizeDataStore
import com.cyravio.app.data.local.homeLayoutDataStore
import com.cyravio.app.data.local.parentalPinDataStore
import com.cyravio.app.data.repository.PlaylistRepository
import com.cyravio.stubs.XtreamStubServer
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/**
 * Starts the Xtream stand-in (the app reaches it through `cyravio.server.url`) and empties the
 * app's DataStores, which live for the whole test JVM, so each test begins as a fresh install.
 * [seed] runs after that, before the activity starts.
 */
class FreshInstall(private val seed: suspend (Context) -> Unit = {}) : ExternalResource() {
    // shared() gives one instance per JVM, which is the same server the app calls, so tests can
    // read requestedPaths() from this field.
    val server: XtreamStubServer = XtreamStubServer.shared()

    override fun before() {
        // An earlier test may have left the server refusing calls through setDown(true); every
        // test starts with it up.
        server.setDown(false)
        // After this, requestedPaths() holds only calls made during the current test.
        server.clearRequests()
        // The view-model factory and the image loader keep the first test's Application in static
        // fields; a fresh install gets its own.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }
            .set(null, null)
        SingletonImageLoader.reset()
        // Robolectric's native graphics look up their JNI classes on first use; a first lookup on
        // one of the image loader's decoder threads has aborted the test JVM, so do it here.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
        // This is the same application context the app's stores are bound to, so clearing through
        // it wipes what the app reads.
        val context = ApplicationProvider.getApplicationContext<Context>()
        // runBlocking keeps before() from returning until every store is cleared and the seed has
        // written its data. Clearing comes first so the seed's writes are not wiped.
        runBlocking {
            listOf(
                context.categoryOrderDataStore, context.contentStateDataStore, context.dataStore,
                context.deviceTypeDataStore, context.fontSizeDataStore, context.homeLayoutDataStore,
                context.parentalPinDataStore,
            ).forEach { store -> store.edit { it.clear() } }
            seed(context)
        }
    }

    // Brings the server back up even when a test failed while it was down, so the next test does
    // not start against a refusing server.
    override fun after() {
        server.setDown(false)
    }
}

/**
 * A device that chose [deviceType] and saved the given playlists through the app's repository
 * (validated against the stand-in); the last one saved is the one start-up opens.
 */
fun signedIn(
    vararg accounts: Pair<String, String> = arrayOf("demo" to "demo123"),
    deviceType: AppDeviceType = AppDeviceType.MOBILE,
): suspend (Context) -> Unit = { context ->
    DeviceTypeStore(context).setDeviceType(deviceType)
    val repository = PlaylistRepository(context)
    accounts.forEach { (user, password) -> repository.add(user, user, password) }
}

/**
 * Waits until [condition] holds. Each check first lets the main looper and Compose go idle, so the
 * view model's coroutines and the stores' writes make progress while waiting.
 */
fun AndroidComposeTestRule<*, *>.until(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    // waitUntil throws a ComposeTimeoutException once timeoutMillis passes with the condition
    // still false.
    waitUntil(timeoutMillis) {
        waitForIdle()
        condition()
    }
}

/** Waits until a node with [text] (substring) exists. */
fun SemanticsNodeInteractionsProvider.awaitText(
    rule: AndroidComposeTestRule<*, *>,
    text: String,
    timeoutMillis: Long = 15_000,
) {
    rule.until(timeoutMillis) {
        // onAllNodes(...).fetchSemanticsNodes() gives an empty list instead of throwing when
        // nothing matches, so a miss just means polling again.
        onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }
}

/** Draws the activity's window into a PNG under target/screenshots. */
fun AndroidComposeTestRule<*, MainActivity>.screenshot(name: String): File {
    val view = activity.window.decorView
    // The bitmap takes the decor view's current size, so the window must already be laid out,
    // because createBitmap refuses a width or height of 0.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    // The relative path resolves against the test JVM's working directory.
    val file = File("target/screenshots/$name.png")
    file.parentFile.mkdirs()
    // The PNG quality argument of 100 does not change the output, because PNG is lossless.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}
