/*
 * Tracks a player's progress toward one daily challenge during a single game, turning game events
 * into a progress count and a one-time completion. The game calls recordRotation, recordHold, the
 * soft-drop begin/end hooks, recordBoardTopRows and recordPlacement as things happen; each checks
 * run.challengeID and updates only the counters that challenge needs. Progress either counts up
 * toward definition.target or is replaced by a streak value through updateProgress. Reaching the
 * target in finishIfNeeded clamps progress, marks the session completed and calls onCompleted
 * once. After completion every recorder except recordBoardTopRows returns false and changes
 * nothing.
 */
package tetris.blitz.android

import skip.lib.FloatingPointRoundingRule
import skip.lib.Int
import skip.lib.NullReturnException
import skip.lib.Set
import skip.lib.max
import skip.lib.rounded
import skip.lib.setOf
import skip.lib.sref
import skip.model.Observable
import skip.model.Observed

/**
 * Every piece of state is held in an Observed wrapper, so observers of this Observable see
 * progress, completion and the internal counters change.
 */
internal class DailyChallengeGameSession: Observable {
    internal val run: DailyChallengeRun
    internal val definition: DailyChallengeDefinition
    /**
     * Set only inside this class, through updateProgress, direct challenge-specific assignments or
     * the clamp in finishIfNeeded.
     */
    internal var progress: Int
        get() = _progress.wrappedValue
        private set(newValue) {
            _progress.wrappedValue = newValue
        }
    internal var _progress: Observed<Int> = Observed(0)
    internal var isCompleted: Boolean
        get() = _isCompleted.wrappedValue
        private set(newValue) {
            _isCompleted.wrappedValue = newValue
        }
    internal var _isCompleted: Observed<Boolean> = Observed(false)
    /**
     * Called once, from finishIfNeeded, at the moment the target is first reached; it must be set
     * before that event to be seen.
     */
    internal var onCompleted: (() -> Unit)?
        get() = _onCompleted.wrappedValue
        set(newValue) {
            _onCompleted.wrappedValue = newValue
        }
    internal var _onCompleted: Observed<(() -> Unit)?> = Observed(null)

    private var rotations: Int
        get() = _rotations.wrappedValue
        set(newValue) {
            _rotations.wrappedValue = newValue
        }
    private var _rotations: Observed<Int> = Observed(0)
    private var holds: Int
        get() = _holds.wrappedValue
        set(newValue) {
            _holds.wrappedValue = newValue
        }
    private var _holds: Observed<Int> = Observed(0)
    private var placements: Int
        get() = _placements.wrappedValue
        set(newValue) {
            _placements.wrappedValue = newValue
        }
    private var _placements: Observed<Int> = Observed(0)
    /**
     * Shared by many streak-style challenges; a session follows a single challengeID, so no two
     * challenges ever compete for it.
     */
    private var streak: Int
        get() = _streak.wrappedValue
        set(newValue) {
            _streak.wrappedValue = newValue
        }
    private var _streak: Observed<Int> = Observed(0)
    /**
     * Used only by threeDoublesSamePiece, paired with sameDoubleShape.
     */
    private var secondaryStreak: Int
        get() = _secondaryStreak.wrappedValue
        set(newValue) {
            _secondaryStreak.wrappedValue = newValue
        }
    private var _secondaryStreak: Observed<Int> = Observed(0)
    private var holdUsedSinceLastPlacement: Boolean
        get() = _holdUsedSinceLastPlacement.wrappedValue
        set(newValue) {
            _holdUsedSinceLastPlacement.wrappedValue = newValue
        }
    private var _holdUsedSinceLastPlacement: Observed<Boolean> = Observed(false)
    private var holdUsedDuringCombo: Boolean
        get() = _holdUsedDuringCombo.wrappedValue
        set(newValue) {
            _holdUsedDuringCombo.wrappedValue = newValue
        }
    private var _holdUsedDuringCombo: Observed<Boolean> = Observed(false)
    private var onlyCounterclockwiseStreak: Int
        get() = _onlyCounterclockwiseStreak.wrappedValue
        set(newValue) {
            _onlyCounterclockwiseStreak.wrappedValue = newValue
        }
    private var _onlyCounterclockwiseStreak: Observed<Int> = Observed(0)
    /**
     * Starts true and is reset to true after each placement; any clockwise rotation of the current
     * piece clears it.
     */
    private var currentPieceOnlyCounterclockwise: Boolean
        get() = _currentPieceOnlyCounterclockwise.wrappedValue
        set(newValue) {
            _currentPieceOnlyCounterclockwise.wrappedValue = newValue
        }
    private var _currentPieceOnlyCounterclockwise: Observed<Boolean> = Observed(true)
    private var softDropIsHeld: Boolean
        get() = _softDropIsHeld.wrappedValue
        set(newValue) {
            _softDropIsHeld.wrappedValue = newValue
        }
    private var _softDropIsHeld: Observed<Boolean> = Observed(false)
    private var continuousSoftDropPlacements: Int
        get() = _continuousSoftDropPlacements.wrappedValue
        set(newValue) {
            _continuousSoftDropPlacements.wrappedValue = newValue
        }
    private var _continuousSoftDropPlacements: Observed<Int> = Observed(0)
    /**
     * Seconds the top three rows have stayed occupied without a break; only
     * topThreeRowsThreeSeconds uses it.
     */
    private var topRowsDuration: Double
        get() = _topRowsDuration.wrappedValue
        set(newValue) {
            _topRowsDuration.wrappedValue = newValue
        }
    private var _topRowsDuration: Observed<Double> = Observed(0.0)
    /**
     * Consecutive clears that were quads or spin clears; placements that clear nothing leave it
     * unchanged.
     */
    private var difficultClearStreak: Int
        get() = _difficultClearStreak.wrappedValue
        set(newValue) {
            _difficultClearStreak.wrappedValue = newValue
        }
    private var _difficultClearStreak: Observed<Int> = Observed(0)
    /**
     * Number of consecutive placements that cleared lines, counting the current one; a clearing
     * placement right after a non-clearing one makes it 1.
     */
    private var currentCombo: Int
        get() = _currentCombo.wrappedValue
        set(newValue) {
            _currentCombo.wrappedValue = newValue
        }
    private var _currentCombo: Observed<Int> = Observed(0)
    private var sameDoubleShape: TetrominoShape?
        get() = _sameDoubleShape.wrappedValue
        set(newValue) {
            _sameDoubleShape.wrappedValue = newValue
        }
    private var _sameDoubleShape: Observed<TetrominoShape?> = Observed(null)
    private var distinctColumns: Set<Int>
        get() = _distinctColumns.wrappedValue.sref({ DailyChallengeSetDispatcher(this, 0).invoke(it) })
        set(newValue) {
            _distinctColumns.wrappedValue = newValue.sref()
        }
    private var _distinctColumns: Observed<Set<Int>> = Observed(setOf())
    private var distinctSpinShapes: Set<TetrominoShape>
        get() = _distinctSpinShapes.wrappedValue.sref({ DailyChallengeSetDispatcher(this, 1).invoke(it) })
        set(newValue) {
            _distinctSpinShapes.wrappedValue = newValue.sref()
        }
    private var _distinctSpinShapes: Observed<Set<TetrominoShape>> = Observed(setOf())
    private var comboSpinCount: Int
        get() = _comboSpinCount.wrappedValue
        set(newValue) {
            _comboSpinCount.wrappedValue = newValue
        }
    private var _comboSpinCount: Observed<Int> = Observed(0)

    /**
     * Throws NullReturnException before any property is assigned, so a session always has a
     * definition and a target.
     */
    constructor(run: DailyChallengeRun) {
        // A run without a definition cannot start a session.
        val definition = run.definition
        if (definition == null) {
            throw NullReturnException()
        }
        this.run = run
        this.definition = definition
    }

    internal val progressLabel: String
        get() = "${minOf(progress, definition.target)}/${definition.target}"

    /**
     * Because completed sessions return false at once, a true result means this very call finished
     * the challenge.
     */
    internal fun recordRotation(clockwise: Boolean): Boolean {
        if (isCompleted) return false
        rotations += 1
        // A single clockwise turn disqualifies the whole current piece for
        // twelveOnlyCounterclockwise, even if it was otherwise turned counterclockwise.
        if (clockwise) currentPieceOnlyCounterclockwise = false
        when (run.challengeID) {
            DailyChallengeID.rotateTwenty, DailyChallengeID.rotateEighty, DailyChallengeID.rotateThreeHundred -> updateProgress(rotations)
            else -> { }
        }
        return isCompleted
    }

    internal fun recordHold(): Boolean {
        if (isCompleted) return false
        holds += 1
        holdUsedSinceLastPlacement = true
        holdUsedDuringCombo = true
        when (run.challengeID) {
            DailyChallengeID.holdEight -> updateProgress(holds)
            // A hold breaks these no-hold streaks immediately, so progress drops to zero before
            // the next placement.
            DailyChallengeID.placeTwentyFiveWithoutHold, DailyChallengeID.combo3WithoutHold, DailyChallengeID.eightSinglesNoOtherClearOrHold -> {
                streak = 0
                updateProgress(0)
            }
            else -> { }
        }
        return isCompleted
    }

    internal fun softDropDidBegin() {
        softDropIsHeld = true
    }

    /**
     * Releasing soft drop breaks the continuous run; the counter resets for every challenge, but
     * progress is only zeroed for the challenge that uses it.
     */
    internal fun softDropDidEnd() {
        softDropIsHeld = false
        continuousSoftDropPlacements = 0
        if (!isCompleted && run.challengeID == DailyChallengeID.tenPiecesContinuousSoftDrop) {
            updateProgress(0)
        }
    }

    /**
     * Unlike the other recorders, this returns true on every call once the session is completed,
     * and does nothing for other challenges.
     */
    internal fun recordBoardTopRows(hasOccupiedTopThreeRows: Boolean, deltaTime: Double): Boolean {
        if (isCompleted || run.challengeID != DailyChallengeID.topThreeRowsThreeSeconds) return isCompleted
        // Negative frame times are treated as zero; any frame with free top rows restarts the
        // timer. For example 0.9 s plus 1.2 s gives 2.1 s.
        topRowsDuration = if (hasOccupiedTopThreeRows) topRowsDuration + max(0.0, deltaTime) else 0.0
        // Rounding down turns 2.1 s into progress 2, so a target of 3 needs three full continuous
        // seconds.
        updateProgress(Int(topRowsDuration.rounded(FloatingPointRoundingRule.down)))
        return isCompleted
    }

    /**
     * Updates the combo and difficult-clear counters first, because several challenges read them,
     * then applies the active challenge's rule, then resets per-piece state. A true result means
     * this placement completed the challenge.
     */
    internal fun recordPlacement(event: DailyChallengePieceEvent): Boolean {
        if (isCompleted) return false
        placements += 1

        val lines = event.linesCleared
        val isMini = event.spinKind.isScoringSpin
        val isSZ = event.shape == TetrominoShape.S || event.shape == TetrominoShape.Z
        val isLJ = event.shape == TetrominoShape.L || event.shape == TetrominoShape.J
        val isNonTSpin = isSZ || isLJ
        // Only a false wasMoved counts; a null value does not qualify as unmoved.
        val isNoMoveRotate = event.wasMoved == false && event.rotationCount == 0
        val isDifficultClear = lines >= 4 || (isMini && lines > 0)
        if (lines > 0) {
            currentCombo += 1
        } else {
            currentCombo = 0
        }
        // A non-clearing placement keeps the streak, so quad, empty placement, quad gives
        // difficultClearStreak 2.
        if (isDifficultClear) {
            difficultClearStreak += 1
        } else if (lines > 0) {
            difficultClearStreak = 0
        }

        when (run.challengeID) {
            DailyChallengeID.rotateTwenty, DailyChallengeID.rotateEighty, DailyChallengeID.rotateThreeHundred -> { }
            DailyChallengeID.holdEight, DailyChallengeID.topThreeRowsThreeSeconds -> { }
            // Assignments like this skip updateProgress; finishIfNeeded at the end of the method
            // still compares them with the target.
            DailyChallengeID.colorClear -> if (event.isColorClear) progress = 1
            DailyChallengeID.placeTwentyFiveWithoutHold -> {
                // Reads the hold flag before it is reset after the switch, so a hold made while
                // this piece was active ends the streak.
                streak = if (holdUsedSinceLastPlacement) 0 else streak + 1
                updateProgress(streak)
            }
            DailyChallengeID.combo3WithoutHold -> {
                // A placement that clears nothing ends the combo, so a hold before it no longer
                // blocks the next combo.
                if (lines == 0) holdUsedDuringCombo = false
                if (holdUsedDuringCombo) updateProgress(0)
                else updateProgress(currentCombo)
            }
            DailyChallengeID.eightSinglesNoOtherClearOrHold -> {
                // Doubles or larger clears and any hold reset the count; placements that clear
                // nothing keep it.
                if (holdUsedSinceLastPlacement || lines > 1) {
                    streak = 0
                } else if (lines == 1) {
                    streak += 1
                }
                updateProgress(streak)
            }
            DailyChallengeID.sixLines, DailyChallengeID.fortyLines -> progress += lines
            DailyChallengeID.oSingle -> if (event.shape == TetrominoShape.O && lines == 1) progress = 1
            DailyChallengeID.combo3, DailyChallengeID.combo5, DailyChallengeID.combo7 -> updateProgress(currentCombo)
            DailyChallengeID.twoDoubles, DailyChallengeID.fourDoubles -> { if (lines == 2) progress += 1 }
            DailyChallengeID.oDouble -> if (event.shape == TetrominoShape.O && lines == 2) progress = 1
            DailyChallengeID.oneQuad, DailyChallengeID.fourQuads -> { if (lines >= 4) progress += 1 }
            DailyChallengeID.ljTriple -> if (isLJ && lines == 3) progress = 1
            DailyChallengeID.szDouble -> if (isSZ && lines == 2) progress = 1
            DailyChallengeID.threeLinesHoldingI -> if (event.heldShapes.contains(TetrominoShape.I)) progress += lines
            DailyChallengeID.twoSinglesConsecutive -> {
                streak = if (lines == 1) streak + 1 else 0
                updateProgress(streak)
            }
            // Needs the quad to be at least the second consecutive clearing placement, since
            // currentCombo already includes it.
            DailyChallengeID.quadOnCombo2 -> if (lines >= 4 && currentCombo >= 2) progress = 1
            DailyChallengeID.sixLinesWithO -> if (event.shape == TetrominoShape.O) progress += lines
            DailyChallengeID.threeTriples -> { if (lines == 3) progress += 1 }
            DailyChallengeID.twoOConsecutive -> {
                streak = if (event.shape == TetrominoShape.O) streak + 1 else 0
                updateProgress(streak)
            }
            DailyChallengeID.tSpinSingle -> if (event.spinKind == SpinKind.fullT && lines == 1) progress = 1
            DailyChallengeID.tSpinDouble -> if (event.spinKind == SpinKind.fullT && lines == 2) progress = 1
            // Only T pieces affect this count; a rotated T resets it and other shapes leave it
            // unchanged.
            DailyChallengeID.threeTNoRotation -> if (event.shape == TetrominoShape.T) {
                if (event.rotationCount == 0) progress += 1 else progress = 0
            }
            DailyChallengeID.szSpinTriple -> if (isSZ && isMini && lines == 3) progress = 1
            DailyChallengeID.szSpin -> if (isSZ && isMini && lines > 0) progress = 1
            DailyChallengeID.ljSpinTriple -> if (isLJ && isMini && lines == 3) progress = 1
            DailyChallengeID.ljSpin -> if (isLJ && isMini && lines > 0) progress = 1
            DailyChallengeID.anySpin -> if (isMini) progress = 1
            DailyChallengeID.tSpinTriple -> if (event.spinKind == SpinKind.fullT && lines == 3) progress = 1
            // Accepts only rotation values divisible by 4, so the piece's rotation state at
            // placement decides the result.
            DailyChallengeID.tSpinDoublePointingUp -> if (event.spinKind == SpinKind.fullT && lines == 2 && (event.rotation % 4) == 0) progress = 1
            DailyChallengeID.tSpinDoubleOnCombo2 -> if (event.spinKind == SpinKind.fullT && lines == 2 && currentCombo >= 2) progress = 1
            DailyChallengeID.iSpinDouble -> if (event.spinKind == SpinKind.i && lines == 2) progress = 1
            DailyChallengeID.twoSZDoubles -> if (isSZ && lines == 2) progress += 1
            DailyChallengeID.twoLJTriples -> if (isLJ && lines == 3) progress += 1
            DailyChallengeID.twoSZSinglesConsecutive -> {
                streak = if (isSZ && lines == 1) streak + 1 else 0
                updateProgress(streak)
            }
            DailyChallengeID.twoSZSpinDoublesConsecutive -> {
                streak = if (isSZ && isMini && lines == 2) streak + 1 else 0
                updateProgress(streak)
            }
            DailyChallengeID.twoLJSpinDoublesConsecutive -> {
                streak = if (isLJ && isMini && lines == 2) streak + 1 else 0
                updateProgress(streak)
            }
            DailyChallengeID.iSpin -> if (event.spinKind == SpinKind.i && lines > 0) progress = 1
            DailyChallengeID.iSingleNoMoveRotate -> if (event.shape == TetrominoShape.I && lines == 1 && isNoMoveRotate) progress = 1
            DailyChallengeID.edgeTSpinDoubleOrTriple -> {
                // With boardWidth 10, the spin center must be in column 0 or column 9.
                val centerColumn = event.spinCenterColumn
                if (event.spinKind == SpinKind.fullT
                    && (lines == 2 || lines == 3)
                    && (centerColumn == 0 || centerColumn == event.boardWidth - 1)
                ) progress = 1
            }
            DailyChallengeID.oDoubleNoMoveRotate -> if (event.shape == TetrominoShape.O && lines == 2 && isNoMoveRotate) progress = 1
            // The isEmpty check is needed because allSatisfy holds for an empty list. With
            // boardHeight 20, every cleared row must be below 10.
            DailyChallengeID.upperHalfQuad -> if (lines >= 4 && !event.clearedRows.isEmpty && event.clearedRows.allSatisfy({ it -> isInUpperHalf(event, it) })) progress = 1
            DailyChallengeID.twoSpinsOneCombo, DailyChallengeID.fourSpinsOneCombo -> {
                // A non-clearing placement ends the combo and zeroes the count; a clearing
                // placement without a scoring spin keeps it.
                if (lines == 0) {
                    comboSpinCount = 0
                } else if (isMini) {
                    comboSpinCount += 1
                }
                updateProgress(comboSpinCount)
            }
            DailyChallengeID.twoLinesHorizontalI -> if (event.shape == TetrominoShape.I && (event.rotation % 2) == 0) progress += lines
            DailyChallengeID.twelveOnlyCounterclockwise -> {
                // Counts the piece just placed, then marks the next piece as clean before any of
                // its rotations arrive.
                onlyCounterclockwiseStreak = if (currentPieceOnlyCounterclockwise) onlyCounterclockwiseStreak + 1 else 0
                currentPieceOnlyCounterclockwise = true
                updateProgress(onlyCounterclockwiseStreak)
            }
            DailyChallengeID.sixSinglesWithoutCombo -> {
                // currentCombo already counts this placement, so a single after a non-clearing
                // placement has combo 1 and counts. A second consecutive clear makes combo 2 and
                // resets progress.
                if (lines == 1 && currentCombo <= 1) {
                    progress += 1
                } else if (currentCombo > 1) {
                    progress = 0
                }
            }
            DailyChallengeID.tenLinesWithoutTI -> {
                if ((event.shape == TetrominoShape.T || event.shape == TetrominoShape.I) && lines > 0) {
                    progress = 0
                } else {
                    progress += lines
                }
            }
            DailyChallengeID.threeNoLineSpins -> if (isMini && lines == 0) progress += 1
            DailyChallengeID.twoNonTSpins -> if (isMini && isNonTSpin) progress += 1
            // Non-double placements leave the tracked shape and count alone; a double by a
            // different shape restarts the count at 1.
            DailyChallengeID.threeDoublesSamePiece -> if (lines == 2) {
                if (sameDoubleShape == event.shape) {
                    secondaryStreak += 1
                } else {
                    sameDoubleShape = event.shape
                    secondaryStreak = 1
                }
                updateProgress(secondaryStreak)
            }
            DailyChallengeID.placeThreeNoMoveRotate, DailyChallengeID.placeFiveNoMoveRotate -> {
                streak = if (isNoMoveRotate) streak + 1 else 0
                updateProgress(streak)
            }
            DailyChallengeID.placeFourteenNoClear -> {
                streak = if (lines == 0) streak + 1 else 0
                updateProgress(streak)
            }
            DailyChallengeID.placeTwenty -> updateProgress(placements)
            DailyChallengeID.backToBackFour -> updateProgress(difficultClearStreak)
            DailyChallengeID.tenPiecesContinuousSoftDrop -> {
                // Only placements made while soft drop is held extend the run; softDropDidEnd also
                // resets it between pieces.
                continuousSoftDropPlacements = if (softDropIsHeld) continuousSoftDropPlacements + 1 else 0
                updateProgress(continuousSoftDropPlacements)
            }
            DailyChallengeID.threeOInColumnOne -> if (event.shape == TetrominoShape.O && event.positionX == 0) progress += 1
            DailyChallengeID.quadsTwoColumns -> {
                // Columns are stored as a set, so a second quad in the same positionX adds
                // nothing.
                if (lines >= 4) distinctColumns.insert(event.positionX)
                updateProgress(distinctColumns.count)
            }
            DailyChallengeID.twoQuadsConsecutive -> {
                streak = if (lines >= 4) streak + 1 else 0
                updateProgress(streak)
            }
            DailyChallengeID.twoODoublesConsecutive -> {
                streak = if (event.shape == TetrominoShape.O && lines == 2) streak + 1 else 0
                updateProgress(streak)
            }
            DailyChallengeID.holdTwelveConsecutivePieces -> {
                streak = if (holdUsedSinceLastPlacement) streak + 1 else 0
                updateProgress(streak)
            }
            DailyChallengeID.fourTSpinMinis -> if (event.spinKind == SpinKind.miniT && lines > 0) progress += 1
            DailyChallengeID.spinClearsThreePieces -> {
                // Several spin clears by one shape count once toward the number of distinct
                // shapes.
                if (isMini && lines > 0) distinctSpinShapes.insert(event.shape)
                updateProgress(distinctSpinShapes.count)
            }
        }

        // These resets must run after the switch, because the rules above read the per-piece flags
        // for the piece just placed.
        holdUsedSinceLastPlacement = false
        if (lines == 0) holdUsedDuringCombo = false
        currentPieceOnlyCounterclockwise = true
        finishIfNeeded()
        return isCompleted
    }

    private fun finishIfNeeded() {
        // The isCompleted check makes completion and the onCompleted call happen only once per
        // session.
        if (isCompleted || progress < definition.target) return
        // Clamps any overshoot, for example 8 lines collected toward a target of 6 leaves progress
        // at 6.
        progress = definition.target
        isCompleted = true
        val completed = onCompleted
        if (completed != null) {
            completed()
        }
    }

    /**
     * Replaces progress rather than adding to it, so a broken streak can lower it; negative values
     * become 0.
     */
    private fun updateProgress(value: Int) {
        progress = maxOf(0, value)
        finishIfNeeded()
    }

    companion object {
        // The sets' write-back lambdas, as DailyChallengeSetDispatcher calls them.

        /** Whether a cleared row lies in the board's upper half, as ObjectArgDispatcher calls it. */
        @JvmStatic
        fun isInUpperHalf(event: DailyChallengePieceEvent, row: Int): Boolean = row < event.boardHeight / 2

        /**
         * Stores the given set in distinctColumns on the given session; returns a non-null Unit.
         */
        @JvmStatic
        fun applyDistinctColumns(session: DailyChallengeGameSession, value: Set<Int>): Unit? {
            session.distinctColumns = value
            return Unit
        }

        @JvmStatic
        fun applyDistinctSpinShapes(session: DailyChallengeGameSession, value: Set<TetrominoShape>): Unit? {
            session.distinctSpinShapes = value
            return Unit
        }
    }
}
