package tetris.blitz.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import skip.foundation.Data
import skip.ui.Screen

// A round played from the start is recorded and kept; its file survives the codec and the document launchers.
@RunWith(RobolectricTestRunner::class)
class MatchReplaysTest {
    @Test fun aRoundFromTheStartIsRecordedKeptListedAndCarriedThroughItsFiles() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        // The library is one for the whole run: rounds of other tests leave theirs in it.
        MatchReplayLibraryStore.shared.entries().forEach { MatchReplayLibraryStore.shared.delete(it.id) }
        screen.tap("PLAY")
        screen.advance(500)
        screen.tap("button.finisher.none")
        screen.tap("button.powerups.play")
        screen.advance(6000)
        screen.tap("quickPlacement0")
        screen.advance(125_000)
        val entry = MatchReplayLibraryStore.shared.entries().single()
        val replay = MatchReplayLibraryStore.shared.replay(entry.id)
        assertEquals(screen.text, Regex("FINAL SCORE\"( at \\S+)?\n\\s*Text \"([\\d,]+)\"").find(screen.text)?.groupValues?.get(2)?.replace(",", ""), replay.finalScore.toString())
        assertEquals(MatchReplayCommand.quickTapPlacement, replay.events.first { it.command != MatchReplayCommand.pauseBoundary }?.command)
        assertEquals(replay.durationMilliseconds, replay.checkpoints.last!!.activeTimeMilliseconds)
        screen.advance(10_000)
        screen.tap("postgame.continue")
        screen.tap("hamburgerMenu")
        screen.tap("REPLAYS")
        assertNull(screen.text, screen.find("NO REPLAYS YET"))
        // WATCH plays it through GameView's round: 2x, then the end button seeks to the end, where the recorded state is met; EXIT closes it.
        screen.tap("WATCH")
        screen.tap("matchReplaySpeed")
        screen.advance(1000)
        assertTrue(screen.text, screen.text.contains("2X") && screen.text.contains("PLAYING"))
        // STEP pauses and plays on to the next recorded move.
        fun playedMoves() = screen.find("matchReplayMoves")?.text?.removePrefix("MOVES ")?.substringBefore("/")?.toInt() ?: -1
        val movesBeforeStep = playedMoves()
        screen.tap("matchReplayStep")
        assertTrue(screen.text, screen.text.contains("PAUSED") && playedMoves() > movesBeforeStep)
        screen.tap("matchReplayEnd")
        assertTrue(screen.text, screen.text.contains("FINISHED  FINAL SCORE ${replay.finalScore}"))
        screen.tap("matchReplayExit")
        assertNull(screen.text, screen.find("matchReplayPlayback"))

        // Encoded and decoded it is the same replay, and played back it ends on the same score, lines and checksum; a damaged byte is refused.
        val encoded = MatchReplayCodec.encode(replay)
        assertEquals(replay, MatchReplayCodec.decode(encoded))
        val playback = GameView(matchReplay = MatchReplayCodec.decode(encoded), onExitMatchReplayPlayback = { }).apply { requestMatchReplaySeek(replay.durationMilliseconds, false) }
        assertEquals(replay.finalScore, playback.gameState.score)
        assertNull(playback.matchReplayPlayback!!.terminalValidationFailure)
        playback.exitMatchReplayPlayback()
        val bytes = encoded.platformValue.copyOf()
        bytes[bytes.size / 2] = (bytes[bytes.size / 2].toInt() xor 0x5A).toByte()
        try {
            MatchReplayCodec.decode(Data(skip.lib.Array(bytes.map { it.toUByte() })))
            fail("a damaged replay was decoded")
        } catch (error: MatchReplayFormatError) {
        }

        // Exported through the save-document launcher, then imported back through the open-document launcher.
        val shadow = shadowOf(controller.get())
        val exported = File(controller.get().cacheDir, "exported.bbreplay")
        assertNull(TetrisBlitzReplayFiles.beginSaveReplay(MatchReplayLibraryStore.shared.shareURL(entry.id).path, "round"))
        shadow.receiveResult(checkNotNull(shadow.nextStartedActivityForResult).intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(exported)))
        awaitFiles { TetrisBlitzReplayFiles.consumeLastExportErrorCode() == null && exported.length() > 0 }
        MatchReplayLibraryStore.shared.delete(entry.id)
        // The export's copy may still hold the files busy for a moment after its bytes are written.
        awaitFiles { TetrisBlitzReplayFiles.beginImport() }
        shadow.receiveResult(checkNotNull(shadow.nextStartedActivityForResult).intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(exported)))
        // The open REPLAYS screen takes the imported file into the library.
        awaitFiles { MatchReplayLibraryStore.shared.entries().count == 1 }
        assertEquals(MatchReplayLibraryOrigin.imported, MatchReplayLibraryStore.shared.entries().single().origin)
        assertEquals(replay, MatchReplayLibraryStore.shared.replay(entry.id))
    }

    // The loadout's levels are recorded, one per powerup in identifier order, and a replayed round starts with them.
    @Test fun aLoadoutsPowerupLevelsAreRecordedAndReplayedWithTheRound() {
        val view = GameView(selectedPowerups = skip.lib.setOf(PowerupType.magnet, PowerupType.bombs), powerupLevels = skip.lib.dictionaryOf(skip.lib.Tuple2(PowerupType.magnet, 3), skip.lib.Tuple2(PowerupType.bombs, 2)))
        val recorder = MatchReplayGameplayBridge.recorder(view, 7UL)
        assertEquals(listOf("bombs" to 2, "magnet" to 3), recorder.configuration.powerupLevels.map { it.identifier to it.level })
        val replay = recorder.finish(durationMilliseconds = 0L, finalScore = 0L, finalLines = 0, completedAtMilliseconds = recorder.createdAtMilliseconds)
        assertEquals(3, MatchReplayGameplayBridge.gameState(replay).visualPowerupLevels[PowerupType.magnet])
    }

    private fun awaitFiles(done: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
        fail("the replay file work did not finish")
    }
}
