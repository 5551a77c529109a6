/*
 * Plays seeded classic rounds and fires powerups directly with activatePowerup, then checks the
 * board: which blocks are in frenzyBlockIds, which show the Frenzy asset, and which rows hold
 * what. startFrenzy fills a band of Frenzy minos at the bottom that most tests aim at. Timed
 * effects are moved on in two ways: idling Robolectric's main looper for a span, for the Super
 * Crusher's fall and impact, or calling GameState.advanceEffectsTo with a target date, for
 * Magnet's slides. spinKind is also called directly with an occupancy snapshot to check the T-spin
 * corner rule.
 */
package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import skip.foundation.Date
import skip.lib.Array

// The round's steps that run through GameStateInvoker and the Frenzy rules of the powerups that hit the band: Quake's shake, Super Crusher's impact, and the end of Magnet's pull.
@RunWith(RobolectricTestRunner::class)
class GameStateStepsTest {
    /**
     * Seed 5 with no intro and no starting blocks, so a powerup aimed at a row or column meets the
     * same board on every run.
     */
    private fun round() = GameState(controlScheme = ControlScheme.classic, seed = 5uL).apply { startGame(introDuration = 0.0, startingBlockCount = 0) }

    @Test fun quakeTurnsTheFrenzyMinosItShakesOrdinaryAndTheBandComesBackFromTheBottom() {
        val state = round()
        state.startFrenzy()
        val bottom = state.boardHeight - 1
        // The ids in the rows within quakeRowReach of the bottom, which must all be Frenzy minos
        // before the Quake for the test to mean anything.
        val shaken = state.placedBlocks.filter { it.row >= bottom - GameState.quakeRowReach }.map { it.id }.toSet()
        assertTrue(shaken.isNotEmpty() && shaken.all { state.frenzyBlockIds.contains(it) })
        // The Quake is aimed at the bottom row, column 0.
        state.activatePowerup(PowerupType.quake, bottom, 0)
        val survivors = state.placedBlocks.filter { shaken.contains(it.id) }
        assertTrue(survivors.isNotEmpty())
        assertTrue(survivors.all { !state.frenzyBlockIds.contains(it.id) && it.visualAssetName != "OriginalMinoFrenzy" })
        // The rows the Quake emptied of Frenzy minos are laid again at the bottom.
        val bottomRow = state.placedBlocks.filter { it.row == bottom }
        // One short of the board width: the relaid bottom row keeps one empty cell.
        assertEquals(state.boardWidth - 1, bottomRow.count)
        // Every block in it has a new id, so the band is made of fresh blocks rather than
        // survivors moved down.
        assertTrue(bottomRow.all { state.frenzyBlockIds.contains(it.id) && !shaken.contains(it.id) })
    }

    @Test fun bombsTurnOnlyTheFrenzyMinosOfTheirColumnsOrdinary() {
        val state = round()
        state.startFrenzy()
        val bottom = state.boardHeight - 1
        // Columns 0 through bombsColumnReach are the ones hit when the bombs are aimed at column
        // 0; blocks further right keep their Frenzy mark.
        val hit = state.placedBlocks.filter { it.col <= GameState.bombsColumnReach }.map { it.id }.toSet()
        val spared = state.placedBlocks.filter { it.col > GameState.bombsColumnReach }.map { it.id }.toSet()
        assertTrue(hit.isNotEmpty() && hit.all { state.frenzyBlockIds.contains(it) })
        state.activatePowerup(PowerupType.bombs, bottom, 0)
        assertTrue(hit.none { state.frenzyBlockIds.contains(it) })
        val survivors = state.placedBlocks.filter { spared.contains(it.id) }
        assertTrue(survivors.isNotEmpty() && survivors.all { state.frenzyBlockIds.contains(it.id) })
        // The hit blocks that remain also lose the Frenzy asset, not just their id in the set.
        assertTrue(state.placedBlocks.filter { hit.contains(it.id) }.none { it.visualAssetName == "OriginalMinoFrenzy" })
    }

    @Test fun superCrushersImpactCrushesTheFrenzyMinos() {
        val state = round()
        state.startFrenzy()
        // Copied into a new Kotlin set first, so later changes to frenzyBlockIds do not change
        // what is checked.
        val frenzy = state.frenzyBlockIds.toList().toSet()
        assertTrue(frenzy.isNotEmpty())
        state.activatePowerup(PowerupType.superCrusher, 0, 0)
        // No state.update call is made: the crusher's fall and impact run from main-looper tasks,
        // and ten seconds covers them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(state.placedBlocks.none { frenzy.contains(it.id) })
    }

    @Test fun superCrushersRowsHoldAtTheTopThenComeDownRowByRowAndClearOnImpact() {
        val state = round()
        // Six blocks in columns 0 to 5 of the bottom row, so the row is not complete.
        state.placeBlocks(Array((0..5).map { GameState.PlacementCell(state.boardHeight - 1, it) }))
        state.activatePowerup(PowerupType.superCrusher, 0, 0)
        // The crusher's blocks are told apart by their purple colour.
        fun purpleRows() = state.placedBlocks.filter { it.color == skip.ui.Color.purple }.map { it.row }.toSet()
        // Right after activation the crusher holds rows 0 to 2 and has cleared nothing.
        assertEquals(setOf(0, 1, 2), purpleRows())
        assertEquals(0, state.linesCleared)
        // 1.5 fall steps in milliseconds: enough for exactly one step down, so the rows are now 1
        // to 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((GameState.fallDuration * 1000 * 1.5).toLong()))
        assertEquals(setOf(1, 2, 3), purpleRows())
        // They land on the stack, then their three full rows clear and the stack is left as it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(3, state.linesCleared)
        // The six original blocks are back in the bottom row, columns 0 to 5, sorted by column for
        // the comparison.
        assertEquals((0..5).map { Pair(state.boardHeight - 1, it) }, state.placedBlocks.map { Pair(it.row, it.col) }.sortedBy { it.second })
    }

    @Test fun aTSpinIsFullOnlyWhenBothFrontCornersAreBlocked() {
        val state = round()
        // Three rows above the bottom, so the cells at top + 2 under the T are its back corners.
        val top = state.boardHeight - 3
        // A T pointing up at column 3: its centre is (top + 1, 4), its front corners (top, 3) and (top, 5).
        state.placeBlocks(Array(listOf(GameState.PlacementCell(top + 2, 3), GameState.PlacementCell(top + 2, 5))))
        // Only the two back corners are blocked, with neither front corner, so the move is not a
        // spin.
        assertEquals(SpinKind.none, state.spinKind(TetrominoShape.T, 0, 3, top, 0, state.occupancy()))
        state.placeBlocks(Array(listOf(GameState.PlacementCell(top, 3))))
        // One front corner is added, which makes a mini T-spin; occupancy() is read again so the
        // new block counts.
        assertEquals(SpinKind.miniT, state.spinKind(TetrominoShape.T, 0, 3, top, 0, state.occupancy()))
        state.placeBlocks(Array(listOf(GameState.PlacementCell(top, 5))))
        // With both front corners blocked the spin is full.
        assertEquals(SpinKind.fullT, state.spinKind(TetrominoShape.T, 0, 3, top, 0, state.occupancy()))
    }

    @Test fun inFrenzyCascadistTakesTheRowsAboveTheFrenzyRows() {
        val state = round()
        state.startFrenzy()
        // The first row of the Frenzy band, so band - 1 is the row just above it.
        val band = state.boardHeight - GameState.frenzyRowCount
        // Three blocks in columns 1, 4 and 7 of the row above the band.
        state.placeBlocks(Array(listOf(1, 4, 7).map { GameState.PlacementCell(band - 1, it) }))
        state.activatePowerup(PowerupType.cascadist, band - 1, 1)
        val cascade = state.placedBlocks.filter { it.odysseyMinoFeature.isCascade }
        // Two cascade minos result, all in the row above the band and none in the band itself.
        assertEquals(2, cascade.count)
        assertTrue(cascade.all { it.row == band - 1 })
    }

    @Test fun magnetsSlidesEndWhenTheirPullHasShown() {
        val state = round()
        // Blocks in columns 2, 5 and 9 of the bottom row, pulled toward column 2 by the Magnet
        // below.
        state.placeBlocks(Array(listOf(2, 5, 9).map { GameState.PlacementCell(state.boardHeight - 1, it) }))
        state.activatePowerup(PowerupType.magnet, state.boardHeight - 1, 2)
        // One slide for each of the three blocks.
        assertEquals(3, state.magnetBlockSlides.count)
        // Halfway through magnetSlideDuration all three slides are still listed.
        GameState.advanceEffectsTo(state, Date().addingTimeInterval(GameState.magnetSlideDuration / 2))
        assertEquals(3, state.magnetBlockSlides.count)
        // A second from now the pull has shown and the list is empty.
        GameState.advanceEffectsTo(state, Date().addingTimeInterval(1.0))
        assertTrue(state.magnetBlockSlides.isEmpty)
    }
}
