/*
 * Launches MainActivity under Robolectric, sometimes with an intent, and checks how it hosts the
 * program: replay file pickers started for a result, back presses, key routing across pause and
 * destroy, the player identity read from system properties, the main menu buttons, and tournament
 * notification intents at launch and while running. launch records each controller so finish can
 * tear down every activity still alive. signOut clears the identity properties the identity test
 * sets. Screen.current is the program's screen after setup, and settle lets its pending work
 * finish before a test reads it.
 */
package tetris.blitz.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.KeyEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import skip.ui.Screen
import java.io.File

// The start through MainActivity as the program joins it: launchers, back, identity refresh, menu, notification intents.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Every controller that launch creates, kept so finish can destroy those a test left running.
     */
    private val launched = ArrayList<ActivityController<MainActivity>>()

    private fun launch(intent: Intent? = null): Pair<ActivityController<MainActivity>, Screen> {
        // setup takes the activity through create, start and resume before the screen is read.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also(launched::add)
        val screen = checkNotNull(Screen.current) { "MainActivity set no content" }
        screen.settle()
        return controller to screen
    }

    private fun tournamentIntent(recordID: String) =
        Intent("com.example.blitzarcade.action.OPEN_TOURNAMENT_NOTIFICATION").putExtra("tournament_record_id", recordID)

    private val profile get() = TournamentPlayerIdentityStore.shared.currentProfile

    private fun signOut() =
        listOf("playgames.player.id", "playgames.player.name", "playgames.player.image").forEach(System::clearProperty)

    @After fun finish() {
        signOut()
        // Only one activity runs at a time, as on a device: the next test's start gets the notifications.
        launched.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    }

    @Test fun replayLaunchersOpenThePickersAndTheirResultsComeBack() {
        val (controller, _) = launch()
        val shadow = shadowOf(controller.get())
        // Returns true when it could start a picker, which is an ACTION_OPEN_DOCUMENT activity
        // started for a result.
        assertTrue(TetrisBlitzReplayFiles.beginImport())
        val picker = checkNotNull(shadow.nextStartedActivityForResult) { "the import launcher started nothing" }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // While the picker is open a second import is refused; its cancelled result frees the picker.
        assertFalse(TetrisBlitzReplayFiles.beginImport())
        // The refusal leaves the error code import_busy, which can be read back here.
        assertEquals("import_busy", TetrisBlitzReplayFiles.consumeLastImportErrorCode())
        shadow.receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        assertTrue(TetrisBlitzReplayFiles.beginImport())
        // The second picker is answered too, so no import stays open into a later test.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
    }

    @Test fun systemBackIsConsumedAndNeverFinishesTheActivity() {
        val (controller, _) = launch()
        // Goes through the dispatcher, as a system back gesture does.
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertFalse(controller.get().isFinishing)
    }

    @Test fun pausingCancelsHeldKeysAndDestroyingEndsTheKeyboardSession() {
        val (controller, _) = launch()
        val events = ArrayList<String>()
        // Records each input with its phase as the gameplay handler receives it.
        TetrisBlitzKeyboardRouter.registerGameplayHandler { input, phase -> events += "$input $phase" }
        assertTrue(controller.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)))
        controller.pause()
        // Pausing alone cancels the held left key, with no key-up sent.
        assertEquals(listOf("left began", "left cancelled"), events)
        controller.stop().destroy()
        TetrisBlitzKeyboardRouter.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        // After destroy the router no longer delivers keys to the handler, so the count stays at
        // two.
        assertEquals(2, events.size)
    }

    @Test fun identityRefreshPublishesThePlayGamesPlayerAndFallsBackWhenSignedOut() {
        val image = File(RuntimeEnvironment.getApplication().filesDir, "avatar.png")
        // A 200 × 120 image, wider than tall, so the square avatar checked below shows a crop
        // rather than only a scale.
        image.outputStream().use { Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The spaces around the ID are trimmed: the profile ID becomes playGames:g-4711.
        System.setProperty("playgames.player.id", " g-4711 ")
        System.setProperty("playgames.player.name", "Ada")
        System.setProperty("playgames.player.image", Uri.fromFile(image).toString())
        val (controller, screen) = launch()
        screen.settle()
        assertEquals("playGames:g-4711", profile.playerID)
        assertEquals("Ada", profile.displayName)
        // The menu's footer names the player as the result arrives, without BATTLES opened.
        assertNotNull(screen.text, screen.find("ADA"))
        // The avatar is cropped to a square and scaled to 128 points.
        val avatar = checkNotNull(profile.avatarPNGData) { "no avatar was published" }.platformValue
        // The published PNG bytes are decoded back into a bitmap to measure them.
        val decoded = BitmapFactory.decodeByteArray(avatar, 0, avatar.size)
        assertEquals(128 to 128, decoded.width to decoded.height)

        // Signed out: the next resume's refresh returns to the installation identity.
        signOut()
        // Pausing and resuming triggers the identity refresh again, now with no player properties
        // set.
        controller.pause().resume()
        screen.settle()
        assertTrue(profile.playerID, profile.playerID.startsWith("installation:"))
        assertNull(profile.avatarPNGData)
        // The footer shows the installation profile's display name in upper case.
        assertNotNull(screen.text, screen.find(profile.displayName.uppercase()))
    }

    @Test fun theStartShowsTheMainMenu() {
        val (_, screen) = launch()
        for (button in listOf("PLAY", "DAILY CHALLENGES", "ODYSSEY", "TOURNAMENTS", "BATTLES")) {
            // A button counts only if the node with that identifier has a tap action, not merely a
            // label.
            assertNotNull(screen.text, screen.root.walk().firstOrNull { it.identifier == button && it.taps.isNotEmpty() })
        }
    }

    @Test fun odysseyOpensFromTheMenuAndItsHomeButtonReturns() {
        val (_, screen) = launch()
        screen.tap("ODYSSEY")
        screen.advance(1500)
        assertNotNull(screen.text, screen.find("START"))
        // The home button is found by its system image name.
        screen.tap("system:house.fill")
        screen.advance(1500)
        assertNotNull(screen.text, screen.find("DAILY CHALLENGES"))
    }

    @Test fun aTournamentNotificationAtLaunchOpensTheTournamentsScreen() {
        val intent = tournamentIntent("occurrence-1")
        val (controller, screen) = launch(intent)
        // With tournament access unconfigured, the tournaments screen shows this message and the
        // menu's PLAY button is gone.
        assertTrue(screen.text, "Android tournament access has not been configured yet." in screen.text)
        assertNull(screen.find("PLAY"))
        // Consumed: the route is empty and the intent no longer names the notification.
        assertNull(TournamentNotificationRoute.consumePendingTournamentRoute())
        assertNull(controller.get().intent.action)
        assertFalse(controller.get().intent.hasExtra("tournament_record_id"))
    }

    @Test fun aTournamentNotificationWhileRunningOpensTheTournamentsScreen() {
        val (controller, screen) = launch()
        assertNotNull(screen.find("PLAY"))
        val intent = tournamentIntent("occurrence-2")
        // Delivers the notification to the activity that is already running, as the system does on
        // a tap.
        controller.newIntent(intent)
        screen.settle()
        assertTrue(screen.text, "Android tournament access has not been configured yet." in screen.text)
        assertNull(TournamentNotificationRoute.consumePendingTournamentRoute())
        // The intent passed in is itself changed, not a copy of it.
        assertNull(intent.action)
        assertFalse(intent.hasExtra("tournament_record_id"))
    }
}
