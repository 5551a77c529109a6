/*
 * Tests each finisher's time-up sequence on a GameState built by round(), which uses seed 7,
 * classic controls, a 5 s clock and no intro or starting blocks. Boards are set up with
 * placeBlocks on a 10-column, 20-row grid with row 19 at the bottom. The clock is then driven with
 * update(). timeUpThroughEffect ends the clock and runs to the effect; runToResult steps 0.25 s
 * until game over; assertFinisherPaid checks that the final score is the time-up score plus the
 * finisher points. The UI tests compose GameView in a plain Activity, or run MainActivity, and
 * poll with advanceUntil until a node or state shows up.
 */
package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import skip.foundation.Bundle
import skip.lib.Array
import skip.lib.setOf
import skip.ui.Screen

// Each finisher's own sequence at time-up, on a board set up through GameState, and Frenzy's rows and music.
@RunWith(RobolectricTestRunner::class)
class FinisherTest {
    /**
     * Every row paired with every column: cells(listOf(19), 0..4) gives (19,0) through (19,4),
     * five cells.
     */
    private fun cells(rows: Iterable<Int>, cols: Iterable<Int>) = Array(rows.flatMap { row -> cols.map { GameState.PlacementCell(row, it) } })

    /**
     * startGame with no intro and no starting blocks, so the board holds only what the test
     * places.
     */
    private fun round(finisher: FinisherType?, powerups: Set<PowerupType> = kotlin.collections.setOf(), time: Double = 5.0, scheme: ControlScheme = ControlScheme.classic) =
        GameState(selectedPowerups = skip.lib.Set(powerups), selectedFinisher = finisher, initialTimeDuration = time, controlScheme = scheme, seed = 7uL).apply { startGame(introDuration = 0.0, startingBlockCount = 0) }

    /** Runs the clock out and then the sequence up to its effect (begin, then apply). */
    private fun GameState.timeUpThroughEffect() {
        // The 0.01 margins put each step just past its threshold instead of exactly on it.
        update(timeRemaining + 0.01)
        update(0.01)
        update(GameState.finisherStepDelay + 0.01)
    }

    /**
     * At most 400 steps of 0.25 s, which is 100 s of game time. A sequence that never ends fails
     * at checkNotNull instead of looping forever.
     */
    private fun GameState.runToResult(): OdysseyRoundResult {
        var steps = 0
        while (!isGameOver && steps++ < 400) update(0.25)
        return checkNotNull(roundResult)
    }

    /**
     * Final score equals the time-up score plus finisherPoints, so nothing else may add score
     * after time-up.
     */
    private fun GameState.assertFinisherPaid(scoreAtTimeUp: Long) {
        val result = runToResult()
        assertTrue(result.finisherUsed)
        assertTrue("finisher points ${result.finisherPoints}", result.finisherPoints > 0)
        assertEquals(scoreAtTimeUp + result.finisherPoints, result.score)
    }

    /**
     * The stack top is row 18, where (18,0) stands. Filling every empty cell in rows 18 and 19
     * gives 20 blocks: two full rows whose clear empties the board.
     */
    @Test fun inversionFillsTheEmptyCellsUnderTheStackTopAndClearsThem() {
        val state = round(FinisherType.inversion)
        state.placeBlocks(cells(listOf(19), 0..4) + cells(listOf(18), listOf(0)))
        val score = state.score
        state.timeUpThroughEffect()
        assertNull(state.currentPiece)
        assertEquals(20, state.placedBlocks.count)
        assertTrue(state.placedBlocks.all { it.row == 18 || it.row == 19 })
        state.assertFinisherPaid(score)
        assertTrue(state.linesCleared >= 2)
        assertEquals(1, state.allClears)
    }

    /**
     * 9 blocks leave 191 of the 200 cells empty; 80% of 191 is 152.8, truncated to 152 frenzy
     * blocks.
     */
    @Test fun frenzyFreakTurnsTheMatrixToCascadeMinosStrikesTheAirAndStartsFrenzy() {
        val state = round(FinisherType.frenzyFreak)
        state.placeBlocks(cells(listOf(19), 0..8))
        val score = state.score
        state.timeUpThroughEffect()
        assertTrue(state.placedBlocks.all { it.odysseyMinoFeature.isCascade })
        state.update(GameState.finisherStepDelay + 0.01)
        assertEquals(((200 - 9) * 0.8).toInt(), state.instantFrenzyBlockIds.count())
        assertTrue(state.isFrenzyActive)
        assertEquals(1, state.frenzyActivations)
        state.assertFinisherPaid(score)
        assertFalse(state.isFrenzyActive)
    }

    /**
     * Each pattern is laid against the bottom: line i goes to row 20 - pattern.size + i, so a
     * six-line pattern starts at row 14. The block count must equal the pattern's non-'.' cells
     * exactly, so the four placed blocks do not survive. Only 'P' cells carry the multiplier.
     */
    @Test fun giftingTreeAndBirthdayCakeBuildTheirMatrixWithPowerupMarkers() {
        for ((type, pattern) in listOf(FinisherType.giftingTree to GameState.giftingTreePattern, FinisherType.birthdayCake to GameState.birthdayCakePattern)) {
            val state = round(type, kotlin.collections.setOf(PowerupType.multiplier))
            state.placeBlocks(cells(listOf(19), 0..3))
            val score = state.score
            state.timeUpThroughEffect()
            val expected = pattern.withIndex().flatMap { (i, line) -> line.withIndex().filter { it.value != '.' }.map { Triple(20 - pattern.size + i, it.index, it.value) } }
            assertEquals(type.toString(), expected.size, state.placedBlocks.count)
            for ((row, col, symbol) in expected) {
                val block = checkNotNull(state.placedBlocks.first { it.row == row && it.col == col })
                assertEquals("$type $row,$col", if (symbol == 'P') PowerupType.multiplier else null, block.powerupType)
            }
            assertNotNull(state.timeUpMatrixPresentation)
            state.assertFinisherPaid(score)
            assertTrue(state.linesCleared >= pattern.count { !it.contains('.') })
            // Its markers' powerups went off before the round ended.
            assertEquals(pattern.sumOf { line -> line.count { it == 'P' } }, state.activatedPowerups.count { it == PowerupType.multiplier })
        }
    }

    /**
     * Tries seeds 1 to 100 and keeps the first round whose first piece is a T.
     */
    @Test fun instantReplayRelocksTheBestPlacementAndScoresItsClearAgain() {
        val state = (1uL..100uL).asSequence()
            .map { GameState(selectedFinisher = FinisherType.instantReplay, controlScheme = ControlScheme.classic, initialTimeDuration = 5.0, seed = it).apply { startGame(introDuration = 0.0, startingBlockCount = 0) } }
            .first { it.currentPiece!!.shape == TetrominoShape.T }
        val piece = state.currentPieceCells
        // The columns of the piece's lowest row are left open in the bottom row, so a straight
        // hard drop fills them and clears that line.
        val gaps = piece.filter { it.row == piece.maxOf { cell -> cell.row } }.map { it.col }
        state.placeBlocks(cells(listOf(19), (0 until 10).filter { it !in gaps }))
        state.hardDrop()
        assertEquals(1, state.linesCleared)
        val placementPoints = state.score
        val score = state.score
        state.timeUpThroughEffect()
        // The board before the placement is back with the T locked in it.
        assertEquals(10 + piece.count - gaps.size, state.placedBlocks.count)
        state.update(GameState.finisherStepDelay + 0.01)
        assertEquals(2, state.linesCleared)
        // The score starts at 0, so placementPoints is all the placement earned. The replay must
        // earn it again, less at most one lock's points.
        assertTrue(state.score - score >= placementPoints - BlitzScoring.pieceLockPoints)
        state.assertFinisherPaid(score)
    }

    /**
     * One timeShift goes off per wave, so the count of those activations equals minoRainWaveCount.
     */
    @Test fun minoRainDropsAWaveIntoEveryColumnAndItsPowerupsGoOff() {
        val state = round(FinisherType.minoRain, kotlin.collections.setOf(PowerupType.timeShift))
        state.placeBlocks(cells(listOf(19), 0..8))
        val score = state.score
        state.timeUpThroughEffect()
        // The first wave filled column 9 of the bottom row, which cleared, leaving the other nine.
        assertEquals(1, state.linesCleared)
        assertEquals(9, state.placedBlocks.count)
        state.assertFinisherPaid(score)
        assertEquals(GameState.minoRainWaveCount, state.activatedPowerups.count { it == PowerupType.timeShift })
    }

    /**
     * After the effect and one more step, one risen row has cleared and a wave of kernels has
     * landed on the five placed blocks.
     */
    @Test fun popcornRowsRiseFromTheBottomClearAndPopKernelsOntoTheStack() {
        val state = round(FinisherType.popcorn)
        state.placeBlocks(cells(listOf(19), 0..4))
        val score = state.score
        state.timeUpThroughEffect()
        state.update(GameState.finisherStepDelay + 0.01)
        assertEquals(1, state.linesCleared)
        assertEquals(5 + GameState.popcornKernelsPerWave, state.placedBlocks.count)
        // The risen row popped: a cloud over each of its cells.
        assertEquals((0 until 10).toList(), state.popcornClouds.filter { it.row == 19 }.map { it.col }.sorted())
        state.assertFinisherPaid(score)
        assertTrue(state.popcornClouds.isEmpty)
        assertTrue(state.linesCleared >= GameState.popcornWaveCount)
    }

    /**
     * Column 4 is left open. The star adds five minos above the board; its multiplier mino starts
     * at (-2, 1).
     */
    @Test fun starfallDropsStarsCarryingTheEquippedPowerups() {
        val state = round(FinisherType.starfall, kotlin.collections.setOf(PowerupType.multiplier))
        state.placeBlocks(cells(listOf(19), (0 until 10).filter { it != 4 }))
        val score = state.score
        state.timeUpThroughEffect()
        assertEquals(9 + 5, state.placedBlocks.count)
        assertEquals(PowerupType.multiplier, state.placedBlocks.first { it.row == -2 && it.col == 1 }?.powerupType)
        // The star falls onto the stack and strikes where its powerup mino lands.
        state.update(GameState.finisherStepDelay + 0.01)
        // Exactly one strike. It lands at row 17 in column 1, where the star comes to rest on the
        // stack.
        val strike = checkNotNull(state.starfallCollisions.singleOrNull())
        assertEquals(Triple(17, 1, PowerupType.multiplier), Triple(strike.row, strike.col, strike.powerup))
        // One step later the strike is gone from the list.
        state.update(GameState.finisherStepDelay + 0.01)
        assertTrue(state.starfallCollisions.none { it.id == strike.id })
        state.assertFinisherPaid(score)
        assertEquals(3, state.activatedPowerups.count { it == PowerupType.multiplier })
        assertTrue(state.linesCleared >= 1)
    }

    /**
     * Each reel without a powerup adds 1 to scoreMultiplier, and each reel with one places a
     * timeShift block. With two plain reels and one powerup reel, that is +2 and one block.
     */
    @Test fun supernovaAwardsEachOfItsThreeReels() {
        val state = round(FinisherType.supernova, kotlin.collections.setOf(PowerupType.timeShift))
        state.placeBlocks(cells(listOf(19), 0..8))
        val multiplier = state.scoreMultiplier
        state.timeUpThroughEffect()
        val reels = state.supernovaReels
        assertEquals(3, reels.count)
        assertNotNull(state.supernovaIntroPresentation)
        val steps = reels.count { it.symbol.powerup == null }
        assertEquals(multiplier + steps, state.scoreMultiplier, 0.0)
        assertEquals(reels.count { it.symbol.powerup != null }, state.placedBlocks.count { it.powerupType == PowerupType.timeShift })
        val result = state.runToResult()
        assertTrue(result.finisherUsed)
        assertTrue(state.activatedPowerups.count { it == PowerupType.timeShift } >= reels.count { it.symbol.powerup != null })
    }

    /** Each reel rolls the spin's strip from its own start and lands on its result in the middle lane. */
    @Test fun supernovasReelsRollTheSpinsStripFromTheirStartAndLandOnTheirSymbols() {
        // A motion's offset at progress 0.0 shows the symbol at its startOffset, and at 1.0 the
        // reel's result. Every strip is a reordering of the full symbol set of the same length.
        val state = round(FinisherType.supernova, kotlin.collections.setOf(PowerupType.timeShift))
        state.placeBlocks(cells(listOf(19), 0..8))
        state.timeUpThroughEffect()
        val motions = state.supernovaReelMotions
        assertEquals(3, motions.count)
        for (motion in motions) {
            assertEquals(state.supernovaSymbols.count, motion.symbols.count)
            assertTrue(motion.symbols.all { state.supernovaSymbols.contains(it) })
            assertEquals(motion.symbols[motion.reel.startOffset], motion.symbol(0, motion.offset(0.0)))
            assertEquals(motion.reel.symbol, motion.symbol(0, motion.offset(1.0)))
        }
    }

    /**
     * Runs from the first update to the result with no intermediate checks, so only the cleared
     * line and the score sum are asserted.
     */
    @Test fun lastHurrahFiresTheBoardsPowerupsThenBreaksItIntoSinglesThatFall() {
        val state = round(FinisherType.lastHurrah)
        // A column of three over a gap at the bottom: broken into singles it fills the row.
        state.placeBlocks(cells(listOf(19), (0 until 10).filter { it != 5 }) + cells(15..17, listOf(5)))
        val score = state.score
        state.runToResult()
        assertTrue(state.linesCleared >= 1)
        assertEquals(score + state.finisherPoints, state.score)
        assertTrue(state.finisherPoints > 0)
    }

    @Test fun timeWarpRewindsToTheOneMinuteMatrixOnAThreeTimesClockAtFiveTimesScore() {
        // A 61 s clock: the 1.5 s update passes the 1:00 mark at 59.5 s left. The board snapshot
        // is taken then, before three more blocks are placed.
        val state = round(FinisherType.timeWarp, time = 61.0)
        state.placeBlocks(cells(listOf(19), 0..2))
        state.update(1.5)
        val atOneMinute = state.placedBlocks.map { Pair(it.row, it.col) }.toSet()
        state.placeBlocks(cells(listOf(19), 3..5))
        state.update(state.timeRemaining + 0.01)
        var steps = 0
        while (!state.isTimeWarpActive && steps++ < 100) state.update(0.25)
        assertTrue(state.isTimeWarpActive)
        assertEquals(atOneMinute, state.placedBlocks.map { Pair(it.row, it.col) }.toSet())
        // The rewound clock restarts at exactly 60 s.
        assertEquals(60.0, state.timeRemaining, 0.0)
        assertNotNull(state.currentPiece)
        state.update(1.0)
        // One second of update takes three off the clock: 60 - 3 = 57.
        assertEquals(57.0, state.timeRemaining, 1e-9)
        val before = state.score
        state.hardDrop()
        // A single lock scores five times pieceLockPoints while the warp runs.
        assertEquals(before + BlitzScoring.pieceLockPoints * 5, state.score)
        val result = state.runToResult()
        assertTrue(result.finisherPoints >= BlitzScoring.pieceLockPoints * 5)
        assertNull(state.timeWarpFallbackNotice)

        // A round that never reached 1:00 has nothing to warp to: a notice says so, and it ends.
        val short = round(FinisherType.timeWarp, time = 30.0)
        // 30.01 s ends a 30 s round that never reached 1:00.
        short.update(30.01)
        short.runToResult()
        assertFalse(short.isTimeWarpActive)
        assertNotNull(short.timeWarpFallbackNotice)
        TimeWarpFallbackNoticeDismissAction(short).invoke()
        assertNull(short.timeWarpFallbackNotice)
    }

    @Test fun frenzyLaysItsRowsRepairsThemAndEndsWithItsMusic() {
        // Every MediaPlayer under Robolectric is given 1,000 ms of media, so the audio players can
        // be built and played.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val state = round(null, time = 100.0)
        // Looks in the sounds subdirectory first, then at the bundle's root.
        val url = { name: String -> checkNotNull(Bundle.module.url(forResource = name, withExtension = "mp3", subdirectory = "sounds") ?: Bundle.module.url(forResource = name, withExtension = "mp3")) }
        state.backgroundMusicPlayer = BlitzAudioPlayer(url("gameplayLoop_OLD"))
        state.preparedFrenzyMusicPlayer = BlitzAudioPlayer(url("frenzy_OLD"))
        GameState.resumePlayer(state.backgroundMusicPlayer!!)
        state.placeBlocks(cells(listOf(19), listOf(0)))
        state.startFrenzy()
        // Four rows with one hole each entered below and pushed the stack up.
        assertEquals(4 * 9, state.frenzyBlockIds.count())
        for (row in 16..19) assertEquals(9, state.placedBlocks.count { it.row == row && state.frenzyBlockIds.contains(it.id) })
        // The lone block placed at (19,0) sits four rows higher after the four rows come in below
        // it.
        assertNotNull(state.placedBlocks.first { it.row == 15 && it.col == 0 })
        assertTrue(state.preparedFrenzyMusicPlayer!!.isPlaying)
        assertFalse(state.backgroundMusicPlayer!!.isPlaying)
        // Filling the bottom row's hole clears it, and a replacement row enters from below.
        val hole = (0 until 10).first { col -> state.placedBlocks.first { it.row == 19 && it.col == col } == null }
        state.placeBlocks(cells(listOf(19), listOf(hole)))
        state.hardDrop()
        assertTrue(state.linesCleared >= 1)
        // After the clear, each of rows 16 to 19 still holds frenzy blocks, so the four-row band
        // is kept full.
        for (row in 16..19) assertTrue("row $row", state.placedBlocks.contains { it.row == row && state.frenzyBlockIds.contains(it.id) })
        // Running past frenzyDuration ends frenzy, removes its blocks and hands the music back to
        // the background player.
        state.update(GameState.frenzyDuration + 0.1)
        assertFalse(state.isFrenzyActive)
        assertTrue(state.frenzyBlockIds.isEmpty())
        assertTrue(state.placedBlocks.none { it.visualAssetName == "OriginalMinoFrenzy" })
        assertFalse(state.preparedFrenzyMusicPlayer!!.isPlaying)
        assertTrue(state.backgroundMusicPlayer!!.isPlaying)
    }

    @Test fun aFinisherUnlockedByLevelIsChosenAndPaysOnTheResultScreen() {
        // Player level 3 and exactly one mino rain's standard price in gold, so the finisher page
        // offers it and can buy it.
        LevelStore.shared.debugSetLevel(3)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        // Coins enough to buy one, as rounds would have paid them.
        checkNotNull(GoldStore.shared).addGold(ConsumableManager.standardPrice(FinisherType.minoRain))
        screen.tap("PLAY")
        screen.advance(500)
        screen.tap("Page 1")
        assertNotNull(screen.text, screen.find("finisherPage.minoRain"))
        screen.tap("button.finisher.select")
        screen.tap("button.powerups.play")
        // 6 s to start, 125 s to run the clock out, then 10 s for the finisher and the result
        // screen.
        screen.advance(6000)
        screen.advance(125_000)
        screen.advance(10_000)
        // Takes the Text node after "Finisher Points:", allowing an optional " at ..." suffix on
        // the label, and reads its digits and commas.
        val points = checkNotNull(Regex("Text \"Finisher Points:\"( at \\S+)?\n\\s*Text \"([0-9,]+)\"").find(screen.text), { screen.text }).groupValues[2]
        assertTrue(screen.text, points != "0")
        assertTrue(screen.text, screen.text.contains("MINO RAIN", ignoreCase = true))
    }

    /** GameView shows the running finisher over its matrix: Supernova's reels stop on their symbols; Time Warp rewinds its clock, then badges it. */
    @Test fun gameViewShowsSupernovasReelsAndTimeWarpsRewindOverTheMatrix() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // A 2 s clock reaches time-up quickly. Once reel 0 appears, another second lets it stop on
        // its symbol, shown as the powerup's display name or else the face.
        val supernova = GameView(selectedFinisher = FinisherType.supernova, initialTimeDuration = 2.0)
        val screen = Screen(activity) { supernova.Compose(skip.ui.ComposeContext()) }.also { it.compose(); it.settle() }
        screen.advanceUntil(20_000) { screen.find("supernovaReel0") != null }
        assertNotNull(screen.text, screen.find("finisherBanner"))
        val reel = checkNotNull(supernova.gameState.supernovaReels.first { it.reelIndex == 0 })
        screen.advance(1000)
        assertTrue(screen.text, checkNotNull(screen.find("supernovaReel0")).toString().contains(reel.symbol.powerup?.displayName ?: reel.symbol.face, ignoreCase = true))
        screen.advanceUntil(30_000) { supernova.gameState.isGameOver }
        // The reel views are gone once the round is over.
        assertNull(screen.text, screen.find("supernovaReel0"))

        // A 61 s clock, so the round passes 1:00 and the warp has a board to rewind to.
        val timeWarp = GameView(selectedFinisher = FinisherType.timeWarp, initialTimeDuration = 61.0)
        val warped = Screen(activity) { timeWarp.Compose(skip.ui.ComposeContext()) }.also { it.compose(); it.settle() }
        warped.advanceUntil(80_000) { warped.find("timeWarpRewindOverlay") != null }
        assertNotNull(warped.text, warped.find("REWIND"))
        // The rewind passes through the past boards: the 1:00 matrix, one each ten seconds after, the last.
        assertEquals(7, timeWarp.gameState.timeWarpRewindFrames.count)
        assertNotNull(warped.text, warped.find("timeWarpMatrixStack"))
        warped.advance(2000)
        // Two seconds after the rewind, the badge names the 3x clock and 5x score.
        assertNotNull(warped.text, warped.find("TIME WARP  3X CLOCK  5X SCORE"))
    }

    /** With no finisher, time-up runs Last Hurrah with no banner: the board's Power-Up goes off and the board breaks into singles before the results, which count what they cleared. */
    @Test fun aRoundWithNoFinisherClosesWithASilentLastHurrahBeforeItsResults() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The lazers powerup is selected, and only quick-tap placements are used.
        val view = GameView(selectedPowerups = setOf(PowerupType.lazers), controlScheme = ControlScheme.quickTap, initialTimeDuration = 3.0, powerupSpawnPace = 1)
        val screen = Screen(activity) { view.Compose(skip.ui.ComposeContext()) }.also { it.compose(); it.settle() }
        val state = view.gameState
        screen.advanceUntil(10_000) { state.isPlaying }
        // A placement that clears nothing leaves the piece, with its Power-Up mino, on the board.
        screen.tap("quickPlacement${view.quickPlacements.indexOfFirst { it.linesCleared == 0 }}")
        // Advances in 50 ms steps until the clock reaches zero.
        while (state.timeRemaining > 0.0) screen.advance(50)
        assertTrue(state.placedBlocks.any { it.powerupType == PowerupType.lazers })
        // Fewer distinct tetrominoIds than blocks means some pieces still stand whole before
        // time-up.
        assertTrue(state.placedBlocks.map { it.tetrominoId }.distinct().size < state.placedBlocks.count)
        val score = state.score
        screen.advanceUntil(1_000) { state.activatedPowerups.contains(PowerupType.lazers) }
        assertNull(screen.text, screen.find("finisherBanner"))
        screen.advanceUntil(10_000) { state.isGameOver }
        assertTrue(state.placedBlocks.none { it.powerupType != null })
        // Afterwards every block has its own tetrominoId: all are singles, and none carries a
        // powerup.
        assertEquals(state.placedBlocks.count, state.placedBlocks.map { it.tetrominoId }.distinct().size)
        assertTrue(state.score > score)
        screen.advance(10_000)
        // The FINAL SCORE text, with its commas removed, must equal the state's score.
        assertEquals(screen.text, state.score.toString(), Regex("Text \"FINAL SCORE\"( at \\S+)?\n\\s*Text \"([\\d,]+)\"").find(screen.text)?.groupValues?.get(2)?.replace(",", ""))
        // The result names Last Hurrah, which the results hide: no finisher was used and it paid no finisher points.
        val result = checkNotNull(state.roundResult)
        assertEquals(Triple(FinisherType.lastHurrah, false, 0L), Triple(result.finisherType, result.finisherUsed, result.finisherPoints))
    }

    /** Popcorn's clouds and Starfall's strikes show over the matrix while their finisher runs. */
    @Test fun gameViewShowsPopcornsCloudsAndStarfallsStrikes() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Each finisher's overlay, found by its identifier, must appear while it runs and be gone
        // once the round is over.
        for ((finisher, effect) in listOf(FinisherType.popcorn to "popcornCloud", FinisherType.starfall to "starfallCollision")) {
            val view = GameView(selectedFinisher = finisher, initialTimeDuration = 2.0)
            val screen = Screen(activity) { view.Compose(skip.ui.ComposeContext()) }.also { it.compose(); it.settle() }
            screen.advanceUntil(20_000) { screen.find(effect) != null }
            assertNotNull(screen.text, screen.find("finisherBanner"))
            screen.advanceUntil(30_000) { view.gameState.isGameOver }
            assertNull(screen.text, screen.find(effect))
        }
    }

    /**
     * Polls in 250 ms steps until done() holds or the budget runs out; a budget that is not a
     * multiple of 250 overruns by one step. Failing dumps the screen text.
     */
    private fun Screen.advanceUntil(millis: Long, done: () -> Boolean) {
        var left = millis
        while (!done() && left > 0) {
            advance(250)
            left -= 250
        }
        assertTrue(text, done())
    }
}
