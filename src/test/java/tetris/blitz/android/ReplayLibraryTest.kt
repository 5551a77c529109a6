package tetris.blitz.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import skip.ui.Screen

// The REPLAYS screen with a round recorded from the start: the scrubber seeks back, a selected replay is saved and deleted.
@RunWith(RobolectricTestRunner::class)
class ReplayLibraryTest {
    @Test fun theScrubberSeeksBackAndASelectedReplayIsSavedAndDeleted() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        MatchReplayLibraryStore.shared.entries().forEach { MatchReplayLibraryStore.shared.delete(it.id) }
        screen.tap("PLAY")
        screen.advance(500)
        screen.tap("button.finisher.none")
        screen.tap("button.powerups.play")
        screen.advance(6000)
        screen.tap("quickPlacement0")
        screen.advance(135_000)
        // A round with no powerup and no finisher: the results say NONE for each.
        assertEquals(screen.text, 2, Regex("\\bNONE\\b").findAll(screen.text).count())
        screen.tap("postgame.continue")
        val entry = MatchReplayLibraryStore.shared.entries().single()
        screen.tap("hamburgerMenu")
        screen.tap("REPLAYS")

        // Dragged back from the end, the thumb seeks to the middle: the round is built again from the seed and, sent on to the end, meets the recording again.
        screen.tap("replayWatch-${entry.id}")
        screen.tap("matchReplayEnd")
        val matched = "FINISHED  FINAL SCORE ${entry.finalScore}"
        assertTrue(screen.text, screen.text.contains(matched))
        screen.drag("matchReplayScrubber", -140.0, 0.0)
        assertTrue(screen.text, screen.text.contains("PAUSED") && screen.text.contains("${MatchReplayPlaybackSessionView.clockText(Math.round(entry.durationMilliseconds * 0.5))} / "))
        // Play/pause runs the playback on from there, and a second tap holds it again.
        screen.tap("matchReplayPlayPause")
        assertTrue(screen.text, screen.text.contains("PLAYING"))
        screen.tap("matchReplayPlayPause")
        assertTrue(screen.text, screen.text.contains("PAUSED"))
        screen.tap("matchReplayEnd")
        assertTrue(screen.text, screen.text.contains(matched))
        screen.tap("matchReplayExit")

        // A tapped row is selected and the toolbar acts on it: SAVE asks where to, and TO A FILE opens the save-document picker.
        screen.tap("replayRow-${entry.id}")
        screen.tap("replaySelectionSave")
        screen.tap("replayExportFile")
        val shadow = shadowOf(controller.get())
        val picker = checkNotNull(shadow.nextStartedActivityForResult) { "TO A FILE started no picker" }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        shadow.receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        // DELETE asks first: CANCEL keeps the replay, DELETE removes it and the selection with it.
        screen.tap("replaySelectionDelete")
        screen.tap("replayLibraryCancelDelete")
        assertEquals(1, MatchReplayLibraryStore.shared.entries().count)
        screen.tap("replaySelectionDelete")
        screen.tap("replayLibraryConfirmDelete")
        assertTrue(MatchReplayLibraryStore.shared.entries().isEmpty)
        assertNotNull(screen.text, screen.find("NO REPLAYS YET"))
        assertNull(screen.text, screen.find("replaySelectionDone"))
        controller.pause().stop().destroy()
    }

    // A replay file opened with the app is copied in the background and offered on the menu; a damaged one is refused.
    @Test fun aReplayFileOpenedWithTheAppIsOfferedAndADamagedOneRefused() {
        val recorder = MatchReplayRecorder(createdAtMilliseconds = 1_000L, producer = MatchReplayGameplayBridge.currentProducer(), gameMode = MatchReplayGameMode.standard, seed = 7uL, configuration = MatchReplayConfiguration())
        val replay = recorder.finish(durationMilliseconds = 2_000L, finalScore = 0L, finalLines = 0, completedAtMilliseconds = 3_000L)
        val bytes = MatchReplayCodec.encode(replay).platformValue.copyOf()
        val dir = File(System.getProperty("java.io.tmpdir"), "opened-replays").apply { mkdirs() }
        val good = File(dir, "good.bbreplay").apply { writeBytes(bytes) }
        val opened = Intent(Intent.ACTION_VIEW).setData(Uri.fromFile(good))
        val controller = Robolectric.buildActivity(MainActivity::class.java, opened).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        MatchReplayLibraryStore.shared.entries().forEach { MatchReplayLibraryStore.shared.delete(it.id) }
        awaitOnScreen(screen, "WATCH THE REPLAY YOU OPENED?")
        screen.tap("KEEP IN LIBRARY")
        assertEquals(replay, MatchReplayLibraryStore.shared.replay(replay.id))
        assertTrue(TetrisBlitzReplayFiles.pendingExternalOpenPaths().isEmpty())

        bytes[bytes.size / 2] = (bytes[bytes.size / 2].toInt() xor 0x5A).toByte()
        val damaged = File(dir, "damaged.bbreplay").apply { writeBytes(bytes) }
        controller.newIntent(Intent(Intent.ACTION_VIEW).setData(Uri.fromFile(damaged)))
        awaitOnScreen(screen, "REPLAY UNAVAILABLE")
        assertTrue(screen.text, screen.text.contains("THE REPLAY COULD NOT BE"))
        assertEquals(1, MatchReplayLibraryStore.shared.entries().count)
        assertNull(screen.text, screen.find("WATCH THE REPLAY YOU OPENED?"))
        controller.pause().stop().destroy()
    }

    private fun awaitOnScreen(screen: Screen, text: String) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            screen.settle()
            if (screen.text.contains(text)) return
            Thread.sleep(50)
        }
        fail("\"$text\" never showed:\n${screen.text}")
    }
}
