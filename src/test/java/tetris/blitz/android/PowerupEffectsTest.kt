/*
 * Exercises GameState's powerup effects on boards laid directly with placeBlocks, then checks
 * score, cleared lines and where minos end up after each activatePowerup call. The round helper
 * builds each game with no intro and no starting blocks, and cells supplies the exact minos a test
 * needs. Later tests drive the powerup queue through update and enqueuePowerupEntry to check what
 * waits and in what order it resolves. The last test records a whole round's replay commands and
 * plays them into a second GameState with the same seed, comparing score and checksum.
 */
package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import skip.foundation.UUID
import skip.lib.Array
import skip.lib.dictionaryOf
import skip.lib.setOf

// Each family of powerup effects on a board laid through GameState, and the order collected powerups go off in.
@RunWith(RobolectricTestRunner::class)
class PowerupEffectsTest {
    /**
     * Pairs every row with every column, row by row: rows 18 and 19 with columns 0..5 give twelve
     * cells, (18,0) to (18,5) and then (19,0) to (19,5).
     */
    private fun cells(rows: Iterable<Int>, cols: Iterable<Int>) = Array(rows.flatMap { row -> cols.map { GameState.PlacementCell(row, it) } })

    /**
     * multiplier comes first so that the vararg powerups can follow it positionally, and every
     * later argument must be named. introDuration 0 and startingBlockCount 0 mean the board holds
     * only the cells a test places.
     */
    private fun round(multiplier: Double = 1.0, vararg powerups: PowerupType, levels: Map<PowerupType, Int> = mapOf(), pace: Int = 1000, seed: ULong = 1uL): GameState {
        // The plain Kotlin map is copied entry by entry into the library dictionary type that
        // GameState takes as powerupLevels.
        val dictionary = dictionaryOf<PowerupType, Int>()
        for ((type, level) in levels) dictionary[type] = level
        return GameState(selectedPowerups = setOf(*powerups), powerupLevels = dictionary, powerupSpawnPace = pace, controlScheme = ControlScheme.classic, initialScoreMultiplier = multiplier, seed = seed).apply { startGame(introDuration = 0.0, startingBlockCount = 0) }
    }

    @Test fun lasersSweepTheFullestRowsAsOneClearWithTheMultiplier() {
        val state = round(multiplier = 2.0)
        state.placeBlocks(cells(listOf(18, 19), 0..5) + cells(listOf(17), listOf(8)))
        state.activatePowerup(PowerupType.lazers, 19, 0)
        // Rows 18 and 19 hold six minos each and row 17 holds one, so the two fuller rows go as a
        // single two-line clear: lineClearBase(2) times the 2.0 multiplier.
        assertEquals(BlitzScoring.lineClearBase(lines = 2) * 2L, state.score)
        assertEquals(2, state.linesCleared)
        // The mino above the swept rows falls to the floor.
        assertEquals(listOf(Pair(19, 8)), state.placedBlocks.map { Pair(it.row, it.col) })
    }

    @Test fun nukeRemovesAnAreaAndScoresEachMino() {
        val state = round(multiplier = 2.0)
        state.placeBlocks(cells(15..19, 0..8))
        state.activatePowerup(PowerupType.nuke, 17, 4)
        // The 5 by 9 block holds 45 minos, and the blast at (17,4) takes a 5 by 5 square, rows 15
        // to 19 and columns 2 to 6. That is 25 minos at singleMinoDestroyed each, doubled by the
        // multiplier, leaving 45 − 25 = 20.
        assertEquals(25L * BlitzScoring.singleMinoDestroyed * 2, state.score)
        assertTrue(state.placedBlocks.all { it.col < 2 || it.col > 6 })
        assertEquals(20, state.placedBlocks.count)
    }

    @Test fun magnetPullsEachRowLeft() {
        val state = round()
        state.placeBlocks(cells(listOf(19), listOf(2, 5, 9)))
        state.activatePowerup(PowerupType.magnet, 19, 2)
        // Minos at columns 2, 5 and 9 end up packed into columns 0 to 2, and magnetBlockSlides
        // holds one slide for each of the three.
        assertEquals(setOf(0, 1, 2), skip.lib.Set(state.placedBlocks.map { it.col }))
        assertEquals(3, state.magnetBlockSlides.count)
    }

    @Test fun frostbiteFillsTheLowestGapsAndCompletesARow() {
        val state = round()
        // Columns 0 to 7 of the bottom row are filled, so the lowest gaps are columns 8 and 9.
        state.placeBlocks(cells(listOf(19), 0..7))
        state.activatePowerup(PowerupType.freeze, 19, 0)
        assertEquals(1, state.linesCleared)
        // Four icy minos: two finish the bottom row, two more lie on it and fall after the clear.
        assertEquals(listOf(Pair(19, 0), Pair(19, 1)), state.placedBlocks.map { Pair(it.row, it.col) }.sortedBy { it.second })
        // The eight placed minos went with the cleared row, so only the icy ones remain.
        assertTrue(state.placedBlocks.all { it.isFreezeGenerated })
    }

    @Test fun minoVortexFillsSingleGapsAndItsMinosFlyFromItsCellUntilTheyLand() {
        val state = round()
        // Row 19 has single gaps at columns 2 and 5 and a double gap at 8 and 9; row 18 has one
        // single gap at column 2, between its minos at 1 and 3. Only the three single gaps are
        // filled.
        state.placeBlocks(cells(listOf(19), listOf(0, 1, 3, 4, 6, 7)) + cells(listOf(18), listOf(0, 1, 3)))
        state.activatePowerup(PowerupType.minoVortex, 18, 9)
        val filled = listOf(Pair(18, 2), Pair(19, 2), Pair(19, 5))
        assertTrue(state.placedBlocks.map { Pair(it.row, it.col) }.containsAll(filled))
        assertEquals(9 + filled.size, state.placedBlocks.count)
        assertEquals(filled.toSet(), state.minoVortexFlyingMinos.map { Pair(it.block.row, it.block.col) }.toSet())
        assertTrue(state.minoVortexFlyingMinos.all { it.fromRow == 18 && it.fromCol == 9 })
        // The flights end by the shadowed system clock rather than by update's step. Advancing it
        // 1.1 activation intervals (seconds × 1100 ms) and then making a tiny update empties the
        // list.
        ShadowSystemClock.advanceBy(Duration.ofMillis((GameState.powerupActivationInterval * 1100).toLong()))
        state.update(0.01)
        assertTrue(state.minoVortexFlyingMinos.isEmpty)
    }

    @Test fun cosmicShiftClosesEachColumnsGapsAndTiersTouchingMinosOfOneColour() {
        val state = round()
        state.placeBlocks(cells(listOf(14, 16, 19), listOf(3)) + cells(listOf(17, 19), listOf(0)))
        state.activatePowerup(PowerupType.cosmicShift, 19, 0)
        // Column 3's minos at rows 14, 16 and 19 close their gaps and settle onto rows 17 to 19.
        assertEquals(listOf(17, 18, 19), state.placedBlocks.filter { it.col == 3 }.map { it.row }.sorted())
        val column = state.placedBlocks.filter { it.col == 0 }.sortedBy { it.row }
        assertEquals(listOf(18, 19), column.map { it.row })
        // The two touching minos in column 0 become tier1 exactly when they share a colour, so the
        // check holds whichever colours the placement gave them.
        assertEquals(column[0].color == column[1].color, column.all { it.cosmicShiftTier == CosmicShiftMinoTier.tier1 })
    }

    /** A round whose first piece is an I carrying a powerup, dropped onto a bottom row that it completes. */
    private fun clearLineCarrying(powerup: PowerupType): GameState {
        // Tries seeds 1 to 200 and keeps the first game whose opening piece is an I. With pace 1
        // that piece carries the powerup; if no seed yields an I, first throws.
        val state = (1uL..200uL).asSequence().map { round(1.0, powerup, pace = 1, seed = it) }.first { it.currentPiece!!.shape == TetrominoShape.I }
        val cols = state.currentPieceCells.map { it.col }
        // Fills row 19 everywhere except the I's own columns, so the dropped piece completes
        // exactly that row.
        state.placeBlocks(cells(listOf(19), (0 until state.boardWidth).filter { it !in cols }))
        state.hardDrop()
        assertEquals(1, state.linesCleared)
        return state
    }

    @Test fun quakeGoesOffAtOnceWhileOtherPowerupsWaitInTheQueue() {
        val quake = clearLineCarrying(PowerupType.quake)
        assertEquals(listOf(PowerupType.quake), quake.activatedPowerups.toList())
        assertTrue(quake.powerupQueue.isEmpty)
        val nuke = clearLineCarrying(PowerupType.nuke)
        assertTrue(nuke.activatedPowerups.isEmpty)
        assertEquals(listOf(PowerupType.nuke), nuke.powerupQueue.map { it.type })
        // The nuke waits one powerupActivationInterval in the queue, while the quake above fires
        // as soon as the line clears.
        nuke.update(GameState.powerupActivationInterval)
        assertEquals(listOf(PowerupType.nuke), nuke.activatedPowerups.toList())
    }

    @Test fun timeShiftsResolveOneAtATimeInCollectionOrder() {
        val state = round(levels = mapOf(PowerupType.timeShift to 3))
        val first = GameState.PowerupQueueEntry(UUID(), PowerupType.timeShift, 19, 0)
        val second = GameState.PowerupQueueEntry(UUID(), PowerupType.timeShift, 19, 9)
        GameState.enqueuePowerupEntry(state, first)
        GameState.enqueuePowerupEntry(state, second)
        val start = state.timeRemaining
        state.update(0.01)
        state.update(GameState.timeShiftActivationDelay)
        assertEquals(listOf(first.id), state.timeShiftPresentations.map { it.id })
        // Adds back the time the two updates used, so the check shows that a level 3 Time Shift
        // adds 12 seconds.
        assertEquals(start + 12.0, state.timeRemaining + 0.01 + GameState.timeShiftActivationDelay, 1e-9)
        state.update(GameState.timeShiftCountInDuration)
        state.update(0.01)
        state.update(GameState.timeShiftActivationDelay)
        assertEquals(listOf(first.id, second.id), state.timeShiftPresentations.map { it.id })
        // With both presentations shown, one activation still counts as pending.
        assertTrue(state.pendingTimeShiftActivations.count == 1)

        // Time Shifts still pending when the clock runs out resolve, in order, before the finisher's effect.
        val finishing = GameState(selectedFinisher = FinisherType.inversion, initialTimeDuration = 5.0, controlScheme = ControlScheme.classic, seed = 3uL).apply { startGame(introDuration = 0.0, startingBlockCount = 0) }
        val shifts = listOf(19, 18).map { GameState.PowerupQueueEntry(UUID(), PowerupType.timeShift, it, 0) }
        shifts.forEach { GameState.enqueuePowerupEntry(finishing, it) }
        finishing.update(finishing.timeRemaining + 0.01)
        var steps = 0
        // Steps 0.25 s at most 400 times, about 100 s, so the loop ends even if the game never
        // does.
        while (!finishing.isGameOver && steps++ < 400) finishing.update(0.25)
        assertTrue(finishing.pendingTimeShiftActivations.isEmpty)
        assertEquals(shifts.map { it.id }, finishing.timeShiftPresentations.map { it.id })
    }

    @Test fun aRoundWithPowerupsPlaysBackFromItsCommandsToTheSameState() {
        // Recorded at 17 ms frames, played back in the replay's steps of up to 50 ms, as MatchReplayPlaybackSessionView does.
        fun make() = GameState(selectedPowerups = setOf(PowerupType.amplifier, PowerupType.bombs, PowerupType.cupid), powerupSpawnPace = 2, initialTimeDuration = 30.0, seed = 7uL)
        val recorded = make()
        val events = mutableListOf<MatchReplayEvent>()
        var time = 0L
        // Each command is stamped with the elapsed milliseconds before the current frame's 17 ms
        // is added, which is the time playback reaches before applying it.
        recorded.onReplayCommand = { command, arguments -> events.add(MatchReplayEvent(activeTimeMilliseconds = time, command = command, arguments = arguments)) }
        recorded.startGame()
        var frame = 0
        while (!recorded.isGameOver) {
            recorded.update(0.017)
            time += 17
            // Every 23rd frame, about every 0.4 s, while in play, the first smart placement is
            // applied; the 30 s clock ends the loop.
            if (++frame % 23 == 0 && recorded.isPlaying) recorded.smartPlacements.firstOrNull()?.let { recorded.applySmartPlacement(it) }
        }
        // More than five activations make sure the comparison covers powerup effects and not just
        // plain moves.
        assertTrue(recorded.activatedPowerups.count > 5)
        val played = make().apply { startGame() }
        var position = 0L
        fun runTo(until: Long) {
            while (position < until) {
                // Steps are 50 ms, with a shorter last step to land exactly on the target: from 0
                // to 120 the steps are 50, 50 and 20.
                val step = minOf(50L, until - position)
                played.update(step / 1000.0)
                position += step
            }
        }
        for (event in events) {
            runTo(event.activeTimeMilliseconds)
            MatchReplayGameplayBridge.apply(event, played)
        }
        // Runs on to the recorded end so both games have covered the same total time after the
        // last command.
        runTo(time)
        assertEquals(recorded.score, played.score)
        assertEquals(MatchReplayGameplayBridge.stateChecksum(recorded), MatchReplayGameplayBridge.stateChecksum(played))
    }
}
