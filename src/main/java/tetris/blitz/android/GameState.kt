package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.UUID
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.Set
import skip.lib.Tuple2
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.setOf
import skip.lib.sref
import skip.model.Observable
import skip.model.Observed

/**
 * One round of play: the 10 x 20 matrix, the piece queue, movement with the kicks of GameModel.kt,
 * hold, drops, quick placements, line clears with cascade gravity, scoring by BlitzScoring, the
 * multiplier, Frenzy, the round clock and the powerup queue. Row 0 is the top visible row; rows
 * above it are negative. A piece's position is the top-left cell of its rotated block matrix.
 * Game time moves only through update(deltaTime:), which GameView calls from its timer.
 */
internal class GameState: Observable {

    // Cells of one placement, top to bottom; equal cells compare equal so footprints can be hashed.
    class PlacementCell(internal val row: Int, internal val col: Int) {
        override fun equals(other: Any?): Boolean = other is PlacementCell && row == other.row && col == other.col
        override fun hashCode(): Int = row * 31 + col
    }

    /** A legal resting place of the current piece, reachable from its spawn by moves and rotations. */
    class SmartPlacement(internal val rotation: Int, internal val column: Int, internal val landingY: Int, internal val occupiedCells: Array<PlacementCell>, internal val score: Double, internal val linesCleared: Int, internal val spinKind: SpinKind, internal val route: Array<PieceAnimationState>) {
        internal val id: String
            get() = "$rotation:$column:$landingY"

        override fun equals(other: Any?): Boolean = other is SmartPlacement && rotation == other.rotation && column == other.column && landingY == other.landingY
        override fun hashCode(): Int = id.hashCode()
    }

    /** A search state of the current piece. */
    class PieceState(internal val x: Int, internal val y: Int, internal val rotation: Int) {
        override fun equals(other: Any?): Boolean = other is PieceState && x == other.x && y == other.y && rotation == other.rotation
        override fun hashCode(): Int = (x * 64 + y) * 4 + rotation
    }

    class HeldPieceInfo(internal val slot: Int, internal val piece: Tetromino?, internal val isAvailable: Boolean)

    /** A block sliding from fromRow to its block's row after a clear. */
    class FallingAnimationBlock(internal val block: PlacedBlock, internal val fromRow: Int, internal val startedAt: Date, internal val duration: Double)

    class PowerupQueueEntry(internal val id: UUID, internal val type: PowerupType, internal val activationRow: Int, internal val activationCol: Int, internal val activationColor: skip.ui.Color? = null) {
        override fun equals(other: Any?): Boolean = other is PowerupQueueEntry && id == other.id
        override fun hashCode(): Int = id.hashCode()
    }

    class TimerBarFlashState(internal val startDate: Date, internal val duration: Double, internal val onDuration: Double, internal val offDuration: Double)

    class CosmicShiftBlockMove(internal val startRow: Int, internal val startCol: Int, internal val targetRow: Int, internal val targetCol: Int, internal val startedAt: Date, internal val duration: Double, internal val easingName: String)
    class CosmicShiftPresentationState(internal val startDate: Date, internal val entryDuration: Double = 0.8, internal val beamDuration: Double = 1.2, internal val exitDuration: Double = 0.7, internal val dimOpacity: Double = 0.55) {
        internal val exitStartDelay: Double
            get() = entryDuration + beamDuration
    }

    enum class Phase {
        ready,
        intro,
        playing,
        finished
    }

    // MARK: Configuration

    internal val boardWidth: Int = 10
    internal val boardHeight: Int = 20
    internal val selectedPowerups: Set<PowerupType>
    internal val selectedFinisher: FinisherType?
    internal val boosters: Set<BoosterType>
    internal val initialTimeDuration: Double
    internal val powerupSpawnPace: Int
    internal val randomnessMode: RandomnessMode
    internal val controlScheme: ControlScheme
    internal val initialScoreMultiplier: Double
    internal val visualPowerupLevels: Dictionary<PowerupType, Int>
    internal val usesRetroModeForPresentation: Boolean
    private val random: MatchReplayRandomSource

    internal val holdSlotCount: Int
        get() = if (boosters.contains(BoosterType.extraHold)) 2 else 1

    internal val visibleNextCount: Int
        get() = if (boosters.contains(BoosterType.extendedNext)) 3 else 1

    // MARK: Observed state

    internal var phase: Phase
        get() = _phase.wrappedValue
        private set(newValue) {
            _phase.wrappedValue = newValue
        }
    internal var _phase: Observed<Phase> = Observed(Phase.ready)
    internal var isPaused: Boolean
        get() = _isPaused.wrappedValue
        private set(newValue) {
            _isPaused.wrappedValue = newValue
        }
    internal var _isPaused: Observed<Boolean> = Observed(false)
    internal var placedBlocks: Array<PlacedBlock>
        get() = _placedBlocks.wrappedValue.sref({ this.placedBlocks = it })
        private set(newValue) {
            _placedBlocks.wrappedValue = newValue.sref()
        }
    internal var _placedBlocks: Observed<Array<PlacedBlock>> = Observed(arrayOf())
    internal var neighborCache: Dictionary<UUID, BlockNeighborInfo>
        get() = _neighborCache.wrappedValue.sref({ this.neighborCache = it })
        private set(newValue) {
            _neighborCache.wrappedValue = newValue.sref()
        }
    internal var _neighborCache: Observed<Dictionary<UUID, BlockNeighborInfo>> = Observed(dictionaryOf())
    internal var currentPiece: Tetromino?
        get() = _currentPiece.wrappedValue.sref({ this.currentPiece = it })
        private set(newValue) {
            _currentPiece.wrappedValue = newValue.sref()
        }
    internal var _currentPiece: Observed<Tetromino?> = Observed(null)
    internal var nextPieces: Array<Tetromino>
        get() = _nextPieces.wrappedValue.sref({ this.nextPieces = it })
        private set(newValue) {
            _nextPieces.wrappedValue = newValue.sref()
        }
    internal var _nextPieces: Observed<Array<Tetromino>> = Observed(arrayOf())
    internal var heldPieces: Array<Tetromino?>
        get() = _heldPieces.wrappedValue.sref({ this.heldPieces = it })
        private set(newValue) {
            _heldPieces.wrappedValue = newValue.sref()
        }
    internal var _heldPieces: Observed<Array<Tetromino?>> = Observed(arrayOf())
    internal var canHold: Boolean
        get() = _canHold.wrappedValue
        private set(newValue) {
            _canHold.wrappedValue = newValue
        }
    internal var _canHold: Observed<Boolean> = Observed(true)
    internal var smartPlacements: Array<SmartPlacement>
        get() = _smartPlacements.wrappedValue.sref({ this.smartPlacements = it })
        private set(newValue) {
            _smartPlacements.wrappedValue = newValue.sref()
        }
    internal var _smartPlacements: Observed<Array<SmartPlacement>> = Observed(arrayOf())
    internal var score: Long
        get() = _score.wrappedValue
        private set(newValue) {
            _score.wrappedValue = newValue
        }
    internal var _score: Observed<Long> = Observed(0L)
    internal var linesCleared: Int
        get() = _linesCleared.wrappedValue
        private set(newValue) {
            _linesCleared.wrappedValue = newValue
        }
    internal var _linesCleared: Observed<Int> = Observed(0)
    internal var scoreMultiplier: Double
        get() = _scoreMultiplier.wrappedValue
        private set(newValue) {
            _scoreMultiplier.wrappedValue = newValue
        }
    internal var _scoreMultiplier: Observed<Double> = Observed(1.0)
    internal var comboCount: Int
        get() = _comboCount.wrappedValue
        private set(newValue) {
            _comboCount.wrappedValue = newValue
        }
    internal var _comboCount: Observed<Int> = Observed(0)
    internal var isFrenzyActive: Boolean
        get() = _isFrenzyActive.wrappedValue
        private set(newValue) {
            _isFrenzyActive.wrappedValue = newValue
        }
    internal var _isFrenzyActive: Observed<Boolean> = Observed(false)
    internal var frenzyMeterSteps: Int
        get() = _frenzyMeterSteps.wrappedValue
        private set(newValue) {
            _frenzyMeterSteps.wrappedValue = newValue
        }
    internal var _frenzyMeterSteps: Observed<Int> = Observed(0)
    /** Whole seconds left on the clock, rounded up; it changes once a second, so views follow it. */
    internal var clockSeconds: Int
        get() = _clockSeconds.wrappedValue
        private set(newValue) {
            _clockSeconds.wrappedValue = newValue
        }
    internal var _clockSeconds: Observed<Int> = Observed(0)
    /** The intro count shown before play: 3, 2, 1, then 0 when play starts. */
    internal var introCount: Int
        get() = _introCount.wrappedValue
        private set(newValue) {
            _introCount.wrappedValue = newValue
        }
    internal var _introCount: Observed<Int> = Observed(0)
    internal var timeRemaining: Double = 0.0
        private set(newValue) {
            field = newValue
            if (kotlin.math.ceil(newValue).toInt() != clockSeconds) GameStateInvoker(19, this).invoke()
        }
    internal var introTimeRemaining: Double = 0.0
        private set(newValue) {
            field = newValue
            val count = if (newValue <= Companion.countdownDuration) kotlin.math.ceil(newValue).toInt() else 0
            if (count != introCount) introCount = count
        }
    internal var introStartedAt: Date? = null
        private set
    private var introDuration = 0.0

    /** The part of the intro now showing: the round time drops in, the bar fills, then 3, 2, 1. */
    internal val introPhaseName: String
        get() {
            if (phase != Phase.intro) return "hidden"
            val elapsed = introDuration - introTimeRemaining
            return when {
                elapsed < OriginalRoundTimeIntro.exitStartedAt -> "timeDrop"
                elapsed < OriginalRoundTimeIntro.duration -> "timeBarFill"
                else -> "countdown"
            }
        }
    internal var frenzyTimeRemaining: Double = 0.0
        private set
    internal var powerupQueue: Array<PowerupQueueEntry>
        get() = _powerupQueue.wrappedValue.sref({ this.powerupQueue = it })
        private set(newValue) {
            _powerupQueue.wrappedValue = newValue.sref()
        }
    internal var _powerupQueue: Observed<Array<PowerupQueueEntry>> = Observed(arrayOf())
    internal var scorePopups: Array<ScorePopup>
        get() = _scorePopups.wrappedValue.sref({ this.scorePopups = it })
        private set(newValue) {
            _scorePopups.wrappedValue = newValue.sref()
        }
    internal var _scorePopups: Observed<Array<ScorePopup>> = Observed(arrayOf())
    internal var actionCallout: OriginalBlitzActionCallout?
        get() = _actionCallout.wrappedValue
        private set(newValue) {
            _actionCallout.wrappedValue = newValue
        }
    internal var _actionCallout: Observed<OriginalBlitzActionCallout?> = Observed(null)
    internal var placementAnimation: PiecePlacementAnimation?
        get() = _placementAnimation.wrappedValue.sref({ this.placementAnimation = it })
        private set(newValue) {
            _placementAnimation.wrappedValue = newValue.sref()
        }
    internal var _placementAnimation: Observed<PiecePlacementAnimation?> = Observed(null)
    internal var classicHardDropTrailPresentation: ClassicHardDropTrailPresentation?
        get() = _classicHardDropTrailPresentation.wrappedValue
        private set(newValue) {
            _classicHardDropTrailPresentation.wrappedValue = newValue
        }
    internal var _classicHardDropTrailPresentation: Observed<ClassicHardDropTrailPresentation?> = Observed(null)
    internal var lineClearAnimationCells: Array<LineClearAnimationCell>
        get() = _lineClearAnimationCells.wrappedValue.sref({ this.lineClearAnimationCells = it })
        private set(newValue) {
            _lineClearAnimationCells.wrappedValue = newValue.sref()
        }
    internal var _lineClearAnimationCells: Observed<Array<LineClearAnimationCell>> = Observed(arrayOf())
    internal var lineClearStartedAt: Date? = null
    internal var fallingAnimationBlocks: Array<FallingAnimationBlock>
        get() = _fallingAnimationBlocks.wrappedValue.sref({ this.fallingAnimationBlocks = it })
        private set(newValue) {
            _fallingAnimationBlocks.wrappedValue = newValue.sref()
        }
    internal var _fallingAnimationBlocks: Observed<Array<FallingAnimationBlock>> = Observed(arrayOf())
    internal var timerBarFlashState: TimerBarFlashState?
        get() = _timerBarFlashState.wrappedValue
        private set(newValue) {
            _timerBarFlashState.wrappedValue = newValue
        }
    internal var _timerBarFlashState: Observed<TimerBarFlashState?> = Observed(null)
    internal var timeShiftPresentations: Array<TimeShiftPresentation>
        get() = _timeShiftPresentations.wrappedValue.sref({ this.timeShiftPresentations = it })
        private set(newValue) {
            _timeShiftPresentations.wrappedValue = newValue.sref()
        }
    internal var _timeShiftPresentations: Observed<Array<TimeShiftPresentation>> = Observed(arrayOf())
    internal var multiplierPresentations: Array<MultiplierIncreasePresentation>
        get() = _multiplierPresentations.wrappedValue.sref({ this.multiplierPresentations = it })
        private set(newValue) {
            _multiplierPresentations.wrappedValue = newValue.sref()
        }
    internal var _multiplierPresentations: Observed<Array<MultiplierIncreasePresentation>> = Observed(arrayOf())
    internal var roundResult: OdysseyRoundResult?
        get() = _roundResult.wrappedValue
        private set(newValue) {
            _roundResult.wrappedValue = newValue
        }
    internal var _roundResult: Observed<OdysseyRoundResult?> = Observed(null)

    internal val isGameOver: Boolean
        get() = phase == Phase.finished

    internal val isPlaying: Boolean
        get() = phase == Phase.playing && !isPaused

    // MARK: Round bookkeeping

    internal var activatedPowerups: Array<PowerupType> = arrayOf()
        private set
    internal var finisherUsed = false
        private set
    internal var finisherPoints = 0L
        private set
    internal var didTopOut = false
        private set
    internal var maxCombo = 0
        private set
    internal var threeLineClears = 0
        private set
    internal var tetrisClears = 0
        private set
    internal var tetrisPlusClears = 0
        private set
    internal var allClears = 0
        private set
    internal var frenzyActivations = 0
        private set
    internal var lastSpinKind: SpinKind = SpinKind.none
        private set
    private var isBackToBackReady = false
    private var lastActionWasRotation = false
    private var lastKickIndex = 0
    private var sevenBag: MutableList<TetrominoShape> = mutableListOf()
    private var powerupBag: MutableList<PowerupType> = mutableListOf()
    private var gravityElapsed = 0.0
    private var lockDelayElapsed = 0.0
    private var lockResets = 0
    private var powerupActivationElapsed = 0.0
    private var elapsedGameTime = 0.0
    private var boardVersion = 0
    private var placementCache: Tuple2<String, Array<SmartPlacement>>? = null

    /** Called when a new piece becomes current, so classic handling can replay buffered input. */
    internal var onPieceSpawn: ((ClassicHandlingPieceSpawnReason) -> Unit)? = null
    /** Called once when the round reaches its result. */
    internal var onRoundFinished: ((OdysseyRoundResult) -> Unit)? = null
    /** Daily challenge tracking: each rotation (true when clockwise), each hold, and each locked piece. */
    internal var onPieceRotated: ((Boolean) -> Unit)? = null
    internal var onPieceHeld: (() -> Unit)? = null
    internal var onPieceLocked: ((DailyChallengePieceEvent) -> Unit)? = null
    private var currentPieceWasMoved = false
    private var currentPieceRotations = 0
    /** Hears each input command that the round carries out, with its arguments, so that a replay can record it. */
    internal var onReplayCommand: ((MatchReplayCommand, Array<Long>) -> Unit)? = null
    private fun replayed(done: Boolean, command: MatchReplayCommand, vararg arguments: Long): Boolean {
        if (done) onReplayCommand?.invoke(command, Array(arguments.toList()))
        return done
    }

    constructor(selectedPowerups: Set<PowerupType> = setOf(), selectedFinisher: FinisherType? = null, powerupLevels: Dictionary<PowerupType, Int> = dictionaryOf(), boosters: Set<BoosterType> = setOf(), initialTimeDuration: Double = OriginalBlitzCoreMechanics.gameTime, powerupSpawnPace: Int = OriginalBlitzCoreMechanics.powerUpPace, randomnessMode: RandomnessMode = RandomnessMode.sevenBag, controlScheme: ControlScheme = ControlScheme.quickTap, initialScoreMultiplier: Double = 1.0, initialFrenzyMeterSteps: Int = 0, usesRetroMode: Boolean = false, seed: ULong = kotlin.random.Random.nextLong().toULong()) {
        this.selectedPowerups = selectedPowerups.sref()
        this.selectedFinisher = selectedFinisher
        this.boosters = boosters.sref()
        this.initialTimeDuration = initialTimeDuration
        this.powerupSpawnPace = kotlin.math.max(1, powerupSpawnPace)
        this.randomnessMode = randomnessMode
        this.controlScheme = controlScheme
        this.initialScoreMultiplier = initialScoreMultiplier
        this.visualPowerupLevels = powerupLevels.sref()
        this.usesRetroModeForPresentation = usesRetroMode
        this.random = MatchReplayRandomSource(seed)
        // Initial values go straight into storage, so building a state marks no view for recomposition.
        this._clockSeconds = Observed(kotlin.math.ceil(initialTimeDuration).toInt())
        this.timeRemaining = initialTimeDuration
        this._scoreMultiplier = Observed(initialScoreMultiplier)
        this._frenzyMeterSteps = Observed(initialFrenzyMeterSteps)
        this._heldPieces = Observed(Array<Tetromino?>(repeating = null, count = holdSlotCount))
    }

    // MARK: Round flow

    /**
     * Lays the starting stack, fills the queue and begins the intro countdown; play starts when
     * the intro has run out.
     */
    internal fun startGame(introDuration: Double = Companion.introDuration, startingBlockCount: Int = Companion.startingBlockCount) {
        if (phase != Phase.ready) return
        rainStartingBlocks(startingBlockCount)
        layOdysseyStartingBoard(startingBlockCount)
        refillQueue()
        this.introDuration = introDuration
        introStartedAt = Date()
        introTimeRemaining = introDuration
        phase = Phase.intro
        if (introDuration <= 0.0) GameStateInvoker(21, this).invoke()
    }

    internal fun pauseGame() {
        if (phase == Phase.finished) return
        isPaused = true
    }

    internal fun resumeGame() {
        isPaused = false
    }

    /**
     * Advances game time: the intro, the clock, Frenzy, classic gravity and lock delay, the
     * powerup queue and the expiry of presentations. Nothing moves while paused or finished.
     */
    internal fun update(deltaTime: Double) {
        if (isPaused || deltaTime <= 0.0) return
        when (phase) {
            Phase.ready, Phase.finished -> return
            Phase.intro -> {
                val remaining = introTimeRemaining - deltaTime
                if (remaining <= 0.0) GameStateInvoker(21, this).invoke() else introTimeRemaining = remaining
                return
            }
            Phase.playing -> Unit
        }
        elapsedGameTime += deltaTime
        tournamentObjectiveCounters.activeSeconds += deltaTime
        if (isFinisherRunning) {
            advanceFinisherSteps(deltaTime)
            advanceEffectsTo(this, Date())
            return
        }
        if (isFrenzyActive) {
            val remaining = frenzyTimeRemaining - deltaTime
            if (remaining <= 0.0) onFrenzyModeExpired(this) else frenzyTimeRemaining = remaining
        }
        if (controlScheme == ControlScheme.classic) advanceClassicGravity(deltaTime)
        advanceTimeShifts(deltaTime)
        if (!powerupQueue.isEmpty) {
            powerupActivationElapsed += deltaTime
            if (powerupActivationElapsed >= Companion.powerupActivationInterval) {
                // The time past the interval carries over (also to powerups that this one queues), so the queue
                // keeps the same pace however the round's time is cut into ticks, as a replay's playback cuts it.
                val carry = powerupActivationElapsed - Companion.powerupActivationInterval
                activateNextQueuedPowerup()
                powerupActivationElapsed = carry
            }
        }
        advanceEffectsTo(this, Date())
        val remaining = timeRemaining - (if (isTimeWarpActive) deltaTime * Companion.timeWarpClockRate else deltaTime)
        recordTimeWarpSnapshotIfNeeded(timeRemaining, remaining)
        if (remaining <= 0.0) {
            timeRemaining = 0.0
            finishRound()
        } else {
            timeRemaining = remaining
        }
    }

    /** Ends the round now, as when the clock runs out: the finisher's sequence runs first, then the result is set. */
    internal fun finishRound() {
        if (phase == Phase.finished) return
        if (phase == Phase.playing && !didTopOut && beginFinisherSequenceIfNeeded()) return
        GameStateInvoker(20, this).invoke()
    }

    private fun completeRound() {
        if (finisherUsed) finisherPoints = score - finisherScoreStart
        finisherSequenceID = null
        finisherSteps.clear()
        isTimeWarpActive = false
        activeFinisher = null
        stopGameplayMusic()
        currentPiece = null
        smartPlacements = arrayOf()
        phase = Phase.finished
        isPaused = false
        val result = makeRoundResult()
        roundResult = result
        onRoundFinished?.invoke(result)
    }

    internal fun makeRoundResult(): OdysseyRoundResult {
        return OdysseyRoundResult(score = score, extraGoldBonus = extraGoldBonus, linesCleared = linesCleared, finalMultiplier = scoreMultiplier, powerupsUsed = activatedPowerups.count, finisherUsed = finisherUsed, equippedPowerups = PowerupType.selectableCases.filter { selectedPowerups.contains(it) }, activatedPowerups = activatedPowerups.sref(), finisherType = selectedFinisher, finisherPoints = finisherPoints, maxCombo = maxCombo, threeLineClears = threeLineClears, tetrisClears = tetrisClears, tetrisPlusClears = tetrisPlusClears, allClears = allClears, frenzyActivations = frenzyActivations, basicXRemovedByPowerups = basicXRemovedByPowerups, effectiveTargetScore = odysseyEffectiveTargetScore)
    }

    // MARK: Pieces and the queue

    private fun nextShape(): TetrominoShape {
        val shapes = odysseyAllowedShapes(TetrominoShape.standardCases)
        if (randomnessMode == RandomnessMode.random) {
            return shapes[random.nextInt(shapes.count)]
        }
        if (sevenBag.isEmpty()) {
            sevenBag = random.shuffled(shapes).toMutableList()
        }
        return sevenBag.removeAt(0)
    }

    /**
     * New queue entries carry their powerup from the moment they are queued, so a powerup is known
     * several pieces ahead; one piece in powerupSpawnPace gets one on a random mino.
     */
    private fun makeQueuedPiece(): Tetromino {
        val shape = nextShape()
        val piece = Tetromino(shape = shape, position = Tuple2(0, 0))
        if (!selectedPowerups.isEmpty && PowerupSpawnConflictRollLambda(this)() < 1.0 / powerupSpawnPace) {
            val cells = rotatedCells(shape, 0)
            val cell = cells[random.nextInt(cells.size)]
            val powerups = dictionaryOf<MinoCellCoordinate, PowerupType>()
            powerups[MinoCellCoordinate(cell.first, cell.second)] = NextPowerupFromBagLambda(this)()
            piece.minoPowerups = powerups
            piece.powerupSpawnSource = PowerupSpawnSource.normalPacing
        }
        return piece
    }

    /** The selected powerups in a shuffled bag, refilled when empty, so each comes up in turn. */
    internal fun getNextPowerupFromBag(): PowerupType {
        if (powerupBag.isEmpty()) {
            powerupBag = random.shuffled(PowerupType.selectableCases.filter { selectedPowerups.contains(it) }).toMutableList()
        }
        return powerupBag.removeAt(0)
    }

    /** A roll in 0..<1 from the round's generator; a piece gets a powerup when it falls under 1 / pace. */
    internal fun powerupSpawnConflictRoll(): Double = random.nextInt(Companion.rollResolution).toDouble() / Companion.rollResolution

    private fun refillQueue() {
        val queue = nextPieces.sref()
        while (queue.count < Companion.queueLength) {
            queue.append(makeQueuedPiece())
        }
        nextPieces = queue
    }

    private fun spawnPosition(shape: TetrominoShape, rotation: Int): Tuple2<Int, Int>? {
        val width = rotatedCells(shape, rotation).maxOf { it.second } + 1
        val x = (boardWidth - width) / 2
        for (y in 0 downTo -Companion.hiddenRows) {
            if (fits(shape, rotation, x, y, occupancy())) return Tuple2(x, y)
        }
        return null
    }

    /** Takes the head of the queue, or the given piece, as the current piece at its spawn. */
    private fun spawnNextPiece(reason: ClassicHandlingPieceSpawnReason, replacement: Tetromino? = null) {
        val piece: Tetromino
        if (replacement != null) {
            piece = replacement.sref()
        } else {
            val queue = nextPieces.sref()
            if (queue.isEmpty) queue.append(makeQueuedPiece())
            piece = queue[0].sref()
            queue.remove(at = 0)
            nextPieces = queue
            refillQueue()
        }
        piece.rotation = 0
        val position = spawnPosition(piece.shape, 0)
        lastActionWasRotation = false
        gravityElapsed = 0.0
        lockDelayElapsed = 0.0
        lockResets = 0
        if (position == null) {
            currentPiece = null
            topOut()
            return
        }
        piece.position = position
        currentPiece = piece
        refreshSmartPlacements()
        if (controlScheme == ControlScheme.quickTap && smartPlacements.isEmpty) {
            topOut()
            return
        }
        onPieceSpawn?.invoke(reason)
    }

    private fun topOut() {
        didTopOut = true
        finishRound()
    }

    // MARK: Geometry

    /** Filled cells of a shape's block matrix after rotation quarter turns, as (row, col). */
    internal fun rotatedCells(shape: TetrominoShape, rotation: Int): List<Pair<Int, Int>> = rotatedShapeCells(shape, rotation)

    /** Board occupancy; rows above the hidden rows count as open sky. */
    internal inner class Occupancy(blocks: Iterable<PlacedBlock>) {
        private val filled = BooleanArray(boardWidth * (boardHeight + Companion.hiddenRows))

        init {
            for (block in blocks) set(block.row, block.col, true)
        }

        internal fun set(row: Int, col: Int, value: Boolean) {
            if (col in 0 until boardWidth && row in -Companion.hiddenRows until boardHeight) {
                filled[(row + Companion.hiddenRows) * boardWidth + col] = value
            }
        }

        internal fun isBlocked(row: Int, col: Int): Boolean {
            if (col < 0 || col >= boardWidth || row >= boardHeight) return true
            if (row < -Companion.hiddenRows) return false
            return filled[(row + Companion.hiddenRows) * boardWidth + col]
        }
    }

    internal fun occupancy(): Occupancy = Occupancy(placedBlocks)

    internal fun fits(shape: TetrominoShape, rotation: Int, x: Int, y: Int, board: Occupancy): Boolean {
        return rotatedCells(shape, rotation).all { !board.isBlocked(y + it.first, x + it.second) }
    }

    internal fun cells(shape: TetrominoShape, rotation: Int, x: Int, y: Int): Array<PlacementCell> {
        return Array(rotatedCells(shape, rotation).map { PlacementCell(y + it.first, x + it.second) })
    }

    internal val currentPieceCells: Array<PlacementCell>
        get() {
            val piece = currentPiece ?: return arrayOf()
            return cells(piece.shape, piece.rotation, piece.position.element0, piece.position.element1)
        }

    /** Row where the current piece would land if dropped straight down. */
    internal val ghostLandingY: Int?
        get() {
            val piece = currentPiece ?: return null
            val board = occupancy()
            var y = piece.position.element1
            while (fits(piece.shape, piece.rotation, piece.position.element0, y + 1, board)) y += 1
            return y
        }

    // MARK: Classic movement

    private fun tryMove(dx: Int, dy: Int): Boolean {
        val piece = currentPiece ?: return false
        if (!isPlaying) return false
        val x = piece.position.element0 + dx
        val y = piece.position.element1 + dy
        if (!fits(piece.shape, piece.rotation, x, y, occupancy())) return false
        piece.position = Tuple2(x, y)
        currentPiece = piece
        lastActionWasRotation = false
        if (dx != 0) currentPieceWasMoved = true
        // A step down reaches a new row, which gives the lock delay its resets back.
        if (dy > 0) lockResets = 0
        resetLockDelayAfterMove()
        return true
    }

    internal fun moveLeft(): Boolean = replayed(tryMove(-1, 0), MatchReplayCommand.moveLeftStep)

    internal fun moveRight(): Boolean = replayed(tryMove(1, 0), MatchReplayCommand.moveRightStep)

    /** Moves as far as the piece goes in one direction; true when it moved at all. */
    internal fun moveToWall(direction: Int): Boolean {
        var moved = false
        while (tryMove(if (direction < 0) -1 else 1, 0)) moved = true
        return replayed(moved, if (direction < 0) MatchReplayCommand.moveLeftToWall else MatchReplayCommand.moveRightToWall)
    }

    internal fun softDrop(): Boolean {
        val moved = tryMove(0, 1)
        if (moved) gravityElapsed = 0.0
        return replayed(moved, MatchReplayCommand.softDropStep)
    }

    /** Rotates with the kick tests of getKickOffsets, taking the first position that fits. */
    internal fun rotate(clockwise: Boolean = true): Boolean {
        val piece = currentPiece ?: return false
        if (!isPlaying) return false
        val board = occupancy()
        val target = ((piece.rotation + (if (clockwise) 1 else 3)) % 4)
        val kicks = getKickOffsets(piece.shape, piece.rotation, clockwise)
        val kicked = TuplePairAction(piece.position, 1)
        for ((index, kick) in kicks.withIndex()) {
            @Suppress("UNCHECKED_CAST") val position = kicked.invoke(kick) as Tuple2<Int, Int>
            val x = position.element0
            val y = position.element1
            if (fits(piece.shape, target, x, y, board)) {
                piece.rotation = target
                piece.position = Tuple2(x, y)
                currentPiece = piece
                lastActionWasRotation = true
                lastKickIndex = index
                resetLockDelayAfterMove()
                currentPieceRotations += 1
                onPieceRotated?.invoke(clockwise)
                return replayed(true, if (clockwise) MatchReplayCommand.rotateClockwise else MatchReplayCommand.rotateCounterClockwise)
            }
        }
        return false
    }

    internal fun hardDrop() {
        val piece = currentPiece ?: return
        if (!isPlaying) return
        val landing = ghostLandingY ?: return
        replayed(true, MatchReplayCommand.hardDrop)
        val startY = piece.position.element1
        if (landing != startY) lastActionWasRotation = false
        piece.position = Tuple2(piece.position.element0, landing)
        currentPiece = piece
        val trailCells = arrayOf<ClassicHardDropTrailPresentation.Cell>()
        for (cell in cells(piece.shape, piece.rotation, piece.position.element0, startY)) {
            trailCells.append(ClassicHardDropTrailPresentation.Cell(row = cell.row, col = cell.col))
        }
        classicHardDropTrailPresentation = ClassicHardDropTrailPresentation(id = UUID(), startedAt = Date(), assetName = piece.shape.originalBlitzHardDropTrailAssetName(), cells = trailCells)
        GameStateInvoker(18, this).invoke()
    }

    /** Swaps the current piece into a hold slot; allowed once per placed piece. */
    internal fun holdPiece(slot: Int = 0): Boolean {
        val piece = currentPiece ?: return false
        if (!isPlaying || !canHold || slot < 0 || slot >= holdSlotCount) return false
        replayed(true, if (slot == 0) MatchReplayCommand.hold else MatchReplayCommand.extraHold)
        val slots = heldPieces.sref()
        val previous = slots[slot]
        piece.rotation = 0
        slots[slot] = piece
        heldPieces = slots
        GameStateInvoker(25, this).invoke()
        spawnNextPiece(ClassicHandlingPieceSpawnReason.hold, replacement = previous)
        return true
    }

    internal val heldPieceInfos: Array<HeldPieceInfo>
        get() = Array((0 until holdSlotCount).map { HeldPieceInfo(slot = it, piece = heldPieces[it], isAvailable = canHold) })

    private fun resetLockDelayAfterMove() {
        if (lockResets < Companion.maximumLockResets) {
            lockDelayElapsed = 0.0
            lockResets += 1
        }
    }

    private fun advanceClassicGravity(deltaTime: Double) {
        val piece = currentPiece ?: return
        val board = occupancy()
        val grounded = !fits(piece.shape, piece.rotation, piece.position.element0, piece.position.element1 + 1, board)
        if (grounded) {
            lockDelayElapsed += deltaTime
            if (lockDelayElapsed >= Companion.lockDelay) GameStateInvoker(11, this).invoke()
            return
        }
        gravityElapsed += deltaTime
        val interval = ClassicHandlingSettings.baseGravityFrames / ClassicHandlingSettings.framesPerSecond.toDouble()
        if (gravityElapsed >= interval) {
            gravityElapsed -= interval
            GameStateInvoker(13, this).invoke()
        }
    }

    // MARK: Quick placements

    /**
     * Searches every state the current piece reaches from its spawn by moves, soft drops and
     * kicked rotations; each state that cannot move down is a placement, ranked by the board it
     * leaves.
     */
    internal fun allReachablePlacements(): Array<SmartPlacement> {
        val piece = currentPiece ?: return arrayOf()
        val cacheKey = "$boardVersion:${piece.id}:${piece.rotation}:${piece.position.element0}:${piece.position.element1}"
        val cached = placementCache
        if (cached != null && cached.element0 == cacheKey) return cached.element1
        val board = occupancy()
        val start = PieceState(piece.position.element0, piece.position.element1, piece.rotation)
        val parents = HashMap<PieceState, PieceState?>()
        val viaRotation = HashMap<PieceState, Int>()
        parents[start] = null
        val queue = ArrayDeque<PieceState>()
        queue.add(start)
        val landings = mutableListOf<PieceState>()
        while (queue.isNotEmpty()) {
            val state = queue.removeFirst()
            if (!fits(piece.shape, state.rotation, state.x, state.y + 1, board)) landings.add(state)
            val next = mutableListOf(PieceState(state.x - 1, state.y, state.rotation), PieceState(state.x + 1, state.y, state.rotation), PieceState(state.x, state.y + 1, state.rotation))
            for (clockwise in listOf(true, false)) {
                val target = (state.rotation + (if (clockwise) 1 else 3)) % 4
                for ((index, kick) in getKickOffsets(piece.shape, state.rotation, clockwise).withIndex()) {
                    val candidate = PieceState(state.x + kick.element0, state.y + kick.element1, target)
                    if (fits(piece.shape, target, candidate.x, candidate.y, board)) {
                        if (!parents.containsKey(candidate)) viaRotation[candidate] = index
                        next.add(candidate)
                        break
                    }
                }
            }
            for (candidate in next) {
                if (parents.containsKey(candidate)) continue
                if (candidate.rotation == state.rotation && !fits(piece.shape, candidate.rotation, candidate.x, candidate.y, board)) continue
                parents[candidate] = state
                queue.add(candidate)
            }
        }
        val placements = arrayOf<SmartPlacement>()
        val seen = HashSet<kotlin.collections.Set<PlacementCell>>()
        for (landing in landings) {
            val occupied = cells(piece.shape, landing.rotation, landing.x, landing.y)
            if (!seen.add(occupied.toSet())) continue
            val route = mutableListOf<PieceAnimationState>()
            var step: PieceState? = landing
            while (step != null) {
                route.add(0, PieceAnimationState(step.x, step.y, step.rotation))
                step = parents[step]
            }
            val endsWithRotation = viaRotation.containsKey(landing) && parents[landing]?.rotation != landing.rotation
            val spin = if (endsWithRotation) spinKind(piece.shape, landing.rotation, landing.x, landing.y, viaRotation[landing] ?: 0, board) else SpinKind.none
            placements.append(evaluate(landing, occupied, spin, Array(route)))
        }
        placementCache = Tuple2(cacheKey, placements)
        return placements
    }

    private fun evaluate(landing: PieceState, occupied: Array<PlacementCell>, spin: SpinKind, route: Array<PieceAnimationState>): SmartPlacement {
        val board = occupancy()
        for (cell in occupied) board.set(cell.row, cell.col, true)
        val cleared = fullRows(board).toSet()
        val heights = IntArray(boardWidth)
        var holes = 0
        for (col in 0 until boardWidth) {
            var seenTop = false
            for (row in 0 until boardHeight) {
                if (cleared.contains(row)) continue
                if (board.isBlocked(row, col)) {
                    if (!seenTop) heights[col] = boardHeight - row - cleared.count { it > row }
                    seenTop = true
                } else if (seenTop) {
                    holes += 1
                }
            }
        }
        val aggregate = heights.sum()
        var bumpiness = 0
        for (col in 1 until boardWidth) bumpiness += kotlin.math.abs(heights[col] - heights[col - 1])
        val value = 0.76 * cleared.size - 0.51 * aggregate - 0.36 * holes - 0.18 * bumpiness + (if (spin.isScoringSpin && cleared.isNotEmpty()) 1.0 else 0.0)
        return SmartPlacement(landing.rotation, landing.x, landing.y, occupied, value, cleared.size, spin, route)
    }

    /**
     * The quick-tap suggestions: the best placements by score whose cells do not overlap one
     * another, topped up with overlapping ones when too few remain, and with one reachable scoring
     * spin kept in when there is one.
     */
    internal fun rankedSmartPlacements(count: Int = Companion.quickPlaceSuggestionCount): Array<SmartPlacement> {
        val legal = allReachablePlacements().filter(IsLegalQuickPlacementLambda(this))
        val sorted = legal.sortedByDescending(::diverseTopPlacements2)
        val chosen = mutableListOf<SmartPlacement>()
        val taken = HashSet<PlacementCell>()
        for (placement in sorted) {
            if (chosen.size >= count) break
            if (placement.occupiedCells.any { taken.contains(it) }) continue
            chosen.add(placement)
            taken.addAll(placement.occupiedCells)
        }
        for (placement in sorted) {
            if (chosen.size >= count) break
            if (!chosen.contains(placement)) chosen.add(placement)
        }
        val spin = sorted.firstOrNull(::isDiverseTopPlacement)
        if (spin != null && !chosen.contains(spin) && chosen.isNotEmpty()) chosen[chosen.size - 1] = spin
        return Array(chosen)
    }

    /** A quick placement is legal when every cell lands inside the visible matrix. */
    internal fun isLegalQuickPlacementForVisibleMatrix(placement: SmartPlacement): Boolean {
        return placement.occupiedCells.all { it.row >= 0 && it.row < boardHeight && it.col >= 0 && it.col < boardWidth }
    }

    private fun refreshSmartPlacements() {
        smartPlacements = if (currentPiece == null) arrayOf() else rankedSmartPlacements()
    }

    /**
     * Places the current piece at a quick-tap placement: the piece glides along the placement's
     * route while the board takes it at once.
     */
    internal fun applySmartPlacement(placement: SmartPlacement): Boolean {
        val piece = currentPiece ?: return false
        if (!isPlaying) return false
        if (!allReachablePlacements().contains(placement)) return false
        replayed(true, MatchReplayCommand.quickTapPlacement, placement.rotation.toLong(), placement.landingY.toLong(), placement.column.toLong())
        val start = piece.position
        piece.rotation = placement.rotation
        piece.position = Tuple2(placement.column, placement.landingY)
        currentPiece = piece
        lastActionWasRotation = placement.spinKind != SpinKind.none
        lastKickIndex = 0
        placementAnimation = PiecePlacementAnimation(piece = piece, startColumn = start.element0, startRow = start.element1, targetColumn = placement.column, targetRow = placement.landingY, route = placement.route, startedAt = Date(), segmentDuration = Companion.placementSegmentDuration)
        lockCurrentPiece(ClassicHandlingPieceSpawnReason.other, spinOverride = placement.spinKind)
        return true
    }

    // MARK: Spins

    /**
     * T: the last move was a rotation and three of the four corners around the centre are blocked;
     * full when both front corners are, or when the fifth kick test was used. I, J, L, S and Z:
     * the rotated piece cannot move left, right, up or down.
     */
    internal fun spinKind(shape: TetrominoShape, rotation: Int, x: Int, y: Int, kickIndex: Int, board: Occupancy): SpinKind {
        if (shape == TetrominoShape.T) {
            val center = when (rotation) {
                0 -> Pair(y + 1, x + 1)
                1 -> Pair(y + 1, x)
                2 -> Pair(y, x + 1)
                else -> Pair(y + 1, x + 1)
            }
            val corners = listOf(Tuple2(-1, -1), Tuple2(-1, 1), Tuple2(1, -1), Tuple2(1, 1))
            val centre = Tuple2(center.first, center.second)
            val blocked = corners.filter(GameStateTuplePredicate(this, centre, 0) as (Tuple2<Int, Int>) -> Boolean)
            if (blocked.size < 3) return SpinKind.none
            val front = when (rotation) {
                0 -> listOf(Tuple2(-1, -1), Tuple2(-1, 1))
                1 -> listOf(Tuple2(-1, 1), Tuple2(1, 1))
                2 -> listOf(Tuple2(1, -1), Tuple2(1, 1))
                else -> listOf(Tuple2(-1, -1), Tuple2(1, -1))
            }
            return if (front.all(GameStateTuplePredicate(this, centre, 1) as (Tuple2<Int, Int>) -> Boolean) || kickIndex == 4) SpinKind.fullT else SpinKind.miniT
        }
        val kind = when (shape) {
            TetrominoShape.I -> SpinKind.i
            TetrominoShape.J -> SpinKind.j
            TetrominoShape.L -> SpinKind.l
            TetrominoShape.S -> SpinKind.s
            TetrominoShape.Z -> SpinKind.z
            else -> return SpinKind.none
        }
        val immobile = listOf(Pair(-1, 0), Pair(1, 0), Pair(0, -1)).none { fits(shape, rotation, x + it.first, y + it.second, board) }
        return if (immobile) kind else SpinKind.none
    }

    // MARK: Locking, clears and gravity

    private fun lockCurrentPiece(reason: ClassicHandlingPieceSpawnReason, spinOverride: SpinKind? = null) {
        val piece = currentPiece ?: return
        val board = occupancy()
        val x = piece.position.element0
        val y = piece.position.element1
        val spin = spinOverride ?: if (lastActionWasRotation) spinKind(piece.shape, piece.rotation, x, y, lastKickIndex, board) else SpinKind.none
        lastSpinKind = spin
        val blocks = placedBlocks.sref()
        val boardBefore = placedBlocks.sref()
        val scoreBefore = score
        for (cell in rotatedCells(piece.shape, piece.rotation)) {
            blocks.append(PlacedBlock(id = UUID(), tetrominoId = piece.id, color = piece.shape.color, row = y + cell.first, col = x + cell.second, powerupType = piece.powerup(at = cell.first, col = cell.second), visualAssetName = piece.shape.originalBlitzMinoAssetName))
        }
        markOdysseySpawnedMinos(blocks, piece.id)
        currentPiece = null
        placedBlocks = blocks
        boardVersion += 1
        placementsSinceLastClear += 1
        TetrisBlitzDropSoundPool.play(variant = random.nextInt(2) + 1, volume = sfxVolume)
        tournamentObjectiveCounters.piecesDropped += 1
        addScore(BlitzScoring.pieceLockPoints.toLong(), row = y, col = x, applyFrenzy = false)
        val clearedRows = if (onPieceLocked != null) fullRows() else listOf()
        val coloursBefore = if (onPieceLocked != null) placedBlocks.map { it.color }.toSet() else emptySet()
        val cleared = resolveClears(spin)
        recordPlacement(boardBefore, blocks.filter { it.tetrominoId == piece.id }, score - scoreBefore)
        val colourCleared = cleared > 0 && !placedBlocks.map { it.color }.toSet().containsAll(coloursBefore)
        onPieceLocked?.invoke(DailyChallengePieceEvent(piece.shape, piece.rotation, x, y, x + 1, cleared, Array(clearedRows), spin, comboCount, heldPieces.compactMap { it?.shape }, currentPieceWasMoved, currentPieceRotations, boardWidth, boardHeight, colourCleared))
        currentPieceWasMoved = false
        currentPieceRotations = 0
        if (cleared == 0) {
            GameStateInvoker(6, this).invoke()
            if (spin.isScoringSpin) awardSpinWithoutLines(spin, y, x)
            if (!isFrenzyActive && frenzyMeterSteps > 0) frenzyMeterSteps = kotlin.math.max(0, frenzyMeterSteps - 1)
        }
        canHold = true
        refreshNeighbors()
        if (phase == Phase.playing) spawnNextPiece(reason)
    }

    private fun fullRows(board: Occupancy = occupancy()): List<Int> {
        return (-Companion.hiddenRows until boardHeight).filter { row -> (0 until boardWidth).all { board.isBlocked(row, it) } && placedBlocks.none { it.row == row && !it.odysseyMinoFeature.isLineClearable } }
    }

    /**
     * Clears full rows, lets what is left fall as whole pieces and clears again while rows fill;
     * returns the number of lines. The first clear of a chain carries the spin.
     */
    private fun resolveClears(spin: SpinKind): Int {
        var chainLines = 0
        var chainCount = 0
        var rows = fullRows().filter { rowClearsWithCascadeMinos(it) }
        while (rows.isNotEmpty()) {
            chainCount += 1
            val rowSet = rows.toSet()
            val removed = placedBlocks.filter { rowSet.contains(it.row) }
            val remaining = placedBlocks.filter { !rowSet.contains(it.row) }
            lineClearAnimationCells = removed.map { LineClearAnimationCell(id = it.id, row = it.row, col = it.col, visualAssetName = it.visualAssetName ?: "") }
            lineClearStartedAt = Date()
            placedBlocks = remaining
            scoreSpecialMinos(removed)
            collectPowerups(removed)
            scoreRemovedCascadeMinos(removed)
            GameStateInvoker(0, this).invoke()
            val lines = rows.size
            scoreClear(lines, if (chainCount == 1) spin else SpinKind.none, chainCount, chainLines, rows)
            echoRepeatMinos(removed, lines, rows)
            chainLines += lines
            applyCascadeGravity()
            rows = fullRows().filter { rowClearsWithCascadeMinos(it) }
        }
        if (chainCount > 0) {
            placementsSinceLastClear = 0
            comboCount = chainCount
            maxCombo = kotlin.math.max(maxCombo, chainCount)
            boardVersion += 1
            if (placedBlocks.isEmpty) awardAllClear()
            advanceFrenzyMeter(chainLines)
            validateAndRepairFrenzyRows()
        }
        return chainLines
    }

    private fun scoreClear(lines: Int, spin: SpinKind, chainIndex: Int, linesBefore: Int, rows: List<Int>) {
        linesCleared += lines
        tournamentObjectiveCounters.recordClear(lines)
        when {
            lines == 3 -> threeLineClears += 1
            lines == 4 -> tetrisClears += 1
            lines > 4 -> tetrisPlusClears += 1
        }
        val isDifficult = lines >= 4 || (spin.isScoringSpin && spin != SpinKind.none)
        val isBackToBack = isDifficult && isBackToBackReady
        isBackToBackReady = isDifficult || (isBackToBackReady && chainIndex > 1)
        var base = BlitzScoring.lineClearBase(lines = lines, spinKind = spin).toLong()
        if (isBackToBack) base += base / 2
        base += BlitzScoring.comboBonus(comboCount = chainIndex)
        val row = rows.sum() / rows.size
        addScore(base, row = row, col = boardWidth / 2, isTetris = lines >= 4)
        // A four-line clear, each eighth line of a chain and the larger spins raise the multiplier.
        var steps = 0
        if (lines >= 4) steps += 1
        if ((linesBefore + lines) / 8 > linesBefore / 8) steps += 1
        if (lines == 2 && spin.earnsDoubleSpinMultiplierBonus) steps += 1
        if (lines >= 3 && spin.earnsTripleSpinMultiplierBonus) steps += 2
        if (steps > 0) raiseMultiplier(steps.toDouble())
        actionCallout = OriginalBlitzActionCallout.make(linesCleared = lines, spinKind = spin, comboCount = chainIndex, isAllClear = false, isBackToBack = isBackToBack, isQuad = lines == 4, isQuadPlus = lines > 4, createdAt = Date())
        TetrisBlitzDropSoundPool.play(named = "line_clear_" + kotlin.math.min(9, kotlin.math.max(1, chainIndex)) + "x", volume = sfxVolume)
    }

    private fun awardSpinWithoutLines(spin: SpinKind, row: Int, col: Int) {
        addScore(BlitzScoring.lineClearBase(lines = 0, spinKind = spin).toLong(), row = row, col = col)
        actionCallout = OriginalBlitzActionCallout.make(linesCleared = 0, spinKind = spin, comboCount = 0, isAllClear = false, isBackToBack = false, isQuad = false, isQuadPlus = false, createdAt = Date())
    }

    /** An empty matrix pays the all-clear bonus, rains a fresh stack in and starts Frenzy. */
    private fun awardAllClear() {
        allClears += 1
        addScore(BlitzScoring.allClearBonus.toLong(), row = boardHeight / 2, col = boardWidth / 2, label = "ALL CLEAR", applyFrenzy = false)
        odysseyAllClearDidOccur()
        rainStartingBlocks(Companion.startingBlockCount)
        startFrenzy()
    }

    /**
     * Drops every connected group of minos that came from one piece as a unit, lowest group first,
     * until nothing moves; returns whether anything fell.
     */
    internal fun applyCascadeGravity(): Boolean {
        val groups = pieceGroups(placedBlocks)
        val startRows = HashMap<UUID, Int>()
        for (block in placedBlocks) startRows[block.id] = block.row
        var moved = false
        var changed = true
        while (changed) {
            changed = false
            groups.sortByDescending { group -> group.maxOf { it.row } }
            for (group in groups) {
                val ids = group.map { it.id }.toSet()
                val others = Occupancy(groups.flatten().filter { !ids.contains(it.id) })
                var distance = 0
                while (group.all { !others.isBlocked(it.row + distance + 1, it.col) }) distance += 1
                if (distance > 0) {
                    for (block in group) block.row += distance
                    changed = true
                    moved = true
                }
            }
        }
        if (!moved) return false
        val now = Date()
        val settled = Array(groups.flatten())
        placedBlocks = settled
        fallingAnimationBlocks = settled.filter { (startRows[it.id] ?: it.row) != it.row }.map { FallingAnimationBlock(block = it, fromRow = startRows[it.id] ?: it.row, startedAt = now, duration = Companion.fallDuration) }
        boardVersion += 1
        return true
    }

    /** Minos of one piece that still touch each other; a piece split by a clear becomes two groups. */
    private fun pieceGroups(blocks: Array<PlacedBlock>): MutableList<MutableList<PlacedBlock>> {
        val copies = blocks.map { it.sref() }.toList()
        val byCell = HashMap<Pair<Int, Int>, PlacedBlock>()
        for (block in copies) byCell[Pair(block.row, block.col)] = block
        val visited = HashSet<UUID>()
        val groups = mutableListOf<MutableList<PlacedBlock>>()
        for (block in copies) {
            if (!visited.add(block.id)) continue
            val group = mutableListOf(block)
            var index = 0
            while (index < group.size) {
                val current = group[index]
                index += 1
                for (offset in listOf(Pair(-1, 0), Pair(1, 0), Pair(0, -1), Pair(0, 1))) {
                    val neighbor = byCell[Pair(current.row + offset.first, current.col + offset.second)] ?: continue
                    if (neighbor.tetrominoId == block.tetrominoId && visited.add(neighbor.id)) group.add(neighbor)
                }
            }
            groups.add(group)
        }
        return groups
    }

    private fun refreshNeighbors() {
        val byCell = HashMap<Pair<Int, Int>, PlacedBlock>()
        for (block in placedBlocks) byCell[Pair(block.row, block.col)] = block
        val cache = dictionaryOf<UUID, BlockNeighborInfo>()
        for (block in placedBlocks) {
            fun linked(dr: Int, dc: Int): Boolean = byCell[Pair(block.row + dr, block.col + dc)]?.tetrominoId == block.tetrominoId
            cache[block.id] = BlockNeighborInfo(hasTop = linked(-1, 0), hasBottom = linked(1, 0), hasLeft = linked(0, -1), hasRight = linked(0, 1))
        }
        neighborCache = cache
    }

    /** Lays count minos as falling single pieces from the bottom up, the way a round begins. */
    internal fun rainStartingBlocks(count: Int) {
        val board = occupancy()
        val cells = mutableListOf<PlacementCell>()
        var attempts = 0
        while (cells.size < count && attempts < count * 20) {
            attempts += 1
            val col = random.nextInt(boardWidth)
            var row = boardHeight - 1
            while (row >= 0 && board.isBlocked(row, col)) row -= 1
            if (row < boardHeight - Companion.startingStackRows) continue
            // A row is never filled completely, so the stack starts without a clear.
            if ((0 until boardWidth).count { board.isBlocked(row, it) } >= boardWidth - 1) continue
            board.set(row, col, true)
            cells.add(PlacementCell(row, col))
        }
        placeBlocks(Array(cells))
    }

    /** Lays a single mino of a random colour on each free cell given, each mino its own piece. */
    internal fun placeBlocks(cells: Array<PlacementCell>) {
        val blocks = placedBlocks.sref()
        val board = occupancy()
        for (cell in cells) {
            if (board.isBlocked(cell.row, cell.col)) continue
            board.set(cell.row, cell.col, true)
            val shape = TetrominoShape.standardCases[random.nextInt(7)]
            blocks.append(PlacedBlock(id = UUID(), tetrominoId = UUID(), color = shape.color, row = cell.row, col = cell.col, visualAssetName = shape.originalBlitzMinoAssetName))
        }
        placedBlocks = blocks
        boardVersion += 1
        refreshNeighbors()
        if (currentPiece != null) refreshSmartPlacements()
    }

    // MARK: Score, multiplier and Frenzy

    private val sfxVolume: Float
        get() = 1.0f

    /**
     * Adds base x multiplier (x2 in Frenzy when applyFrenzy) and shows a popup over the cell.
     */
    internal fun addScore(base: Long, row: Int, col: Int, label: String? = null, isTetris: Boolean = false, applyFrenzy: Boolean = true, style: ScorePopupStyle = ScorePopupStyle.normal) {
        if (base <= 0L) return
        var amount = (base.toDouble() * scoreMultiplier * odysseyScoringFactor(isTetris)).toLong()
        if (applyFrenzy && isFrenzyActive) amount *= 2
        if (isTimeWarpActive) amount *= Companion.timeWarpScoreFactor
        score = if (Long.MAX_VALUE - score < amount) Long.MAX_VALUE else score + amount
        val popups = scorePopups.sref()
        popups.append(ScorePopup(amount = amount, label = label, position = Tuple2(col.toDouble(), row.toDouble()), isTetris = isTetris, style = style, createdAt = Date()))
        scorePopups = popups
    }

    internal fun raiseMultiplier(steps: Double) {
        val previous = scoreMultiplier
        scoreMultiplier = kotlin.math.max(initialScoreMultiplier, previous + steps + odysseyMultiplierIncreaseBonus(steps))
        tournamentObjectiveCounters.highestMultiplier = kotlin.math.max(tournamentObjectiveCounters.highestMultiplier, kotlin.math.round(scoreMultiplier * 1000.0).toLong())
        if (scoreMultiplier == previous) return
        odysseyMultiplierDidIncrease()
        val presentations = multiplierPresentations.sref()
        presentations.append(MultiplierIncreasePresentation(id = UUID(), previousValue = previous, newValue = scoreMultiplier, holdDuration = MultiplierIncreasePresentation.originalHoldDuration, flightDuration = MultiplierIncreasePresentation.originalFlightDuration, bloomDuration = MultiplierIncreasePresentation.originalBloomDuration, startDate = Date()))
        multiplierPresentations = presentations
    }

    /** Each cleared line is a meter step; a full meter starts Frenzy. */
    private fun advanceFrenzyMeter(lines: Int) {
        if (isFrenzyActive) {
            frenzyTimeRemaining = kotlin.math.min(Companion.frenzyDuration, frenzyTimeRemaining + lines)
            return
        }
        val steps = frenzyMeterSteps + lines
        if (steps >= Companion.frenzyMeterStepCount) startFrenzy() else frenzyMeterSteps = steps
    }

    /** Frenzy starts: its rows enter from the bottom and its music plays (not during Last Hurrah). */
    internal fun startFrenzy() {
        if (suppressesFrenzyStart) return
        if (!isFrenzyActive) frenzyActivations += 1
        if (!isFrenzyActive) odysseyFrenzyDidActivate()
        isFrenzyActive = true
        frenzyMeterSteps = 0
        frenzyTimeRemaining = Companion.frenzyDuration
        validateAndRepairFrenzyRows()
        playBundledFrenzyMusic2(this)
    }

    // MARK: Odyssey round

    /** The Odyssey round this state plays: its round, target and the run's perks; null outside Odyssey. */
    internal var odyssey: OdysseyRoundSetup? = null
        private set

    internal fun configureOdysseyRound(setup: OdysseyRoundSetup) {
        odyssey = setup
    }

    internal fun hasOdysseyPerk(perk: OdysseyPerkType): Boolean = odyssey?.perks?.contains(perk) == true

    /** The factor that the run's perks put on every score: as each perk's text says. */
    private fun odysseyScoringFactor(isTetris: Boolean): Double {
        val setup = odyssey ?: return 1.0
        var factor = 1.0
        if (hasOdysseyPerk(OdysseyPerkType.allScoringMultiplier)) factor *= 1.5
        if (hasOdysseyPerk(OdysseyPerkType.extendedRoundTimerScorePenalty)) factor *= 0.8
        if (hasOdysseyPerk(OdysseyPerkType.bossRoundScoringMultiplier) && OdysseyRules.isBossRound(setup.round)) factor *= 1.25
        if (hasOdysseyPerk(OdysseyPerkType.ownedInventoryScoringMultiplier)) factor *= Math.pow(1.01, setup.ownedInventoryCount.toDouble())
        if (hasOdysseyPerk(OdysseyPerkType.lowNormalMinoScoringMultiplier) && placedBlocks.count(IsNormalBoardMinoLambda(this)) < 10) factor *= 3.0
        if (isTetris && hasOdysseyPerk(OdysseyPerkType.everySecondTetrisScoresDouble) && tetrisClears > 0 && tetrisClears % 2 == 0) factor *= 2.0
        return factor
    }

    /** A plain mino: no Power-Up and no Odyssey feature (X, Shiny, Linked, Cascade or Repeat). */
    internal fun isNormalBoardMino(block: PlacedBlock): Boolean = block.powerupType == null && block.odysseyMinoFeature == OdysseyMinoFeature.normal

    /** Each multiplier increase adds +0.2x more with its perk. */
    private fun odysseyMultiplierIncreaseBonus(steps: Double): Double = if (steps > 0.0 && hasOdysseyPerk(OdysseyPerkType.bonusMultiplierIncrease)) 0.2 else 0.0

    private fun odysseyMultiplierDidIncrease() {
        if (hasOdysseyPerk(OdysseyPerkType.multiplierIncreaseAddsTime)) addTime(3.0, row = boardHeight / 2, col = boardWidth / 2)
    }

    private fun odysseyFrenzyDidActivate() {
        if (hasOdysseyPerk(OdysseyPerkType.frenzyAddsTime)) addTime(5.0, row = boardHeight / 2, col = boardWidth / 2)
    }

    /** Seconds added to the clock (a Time Shift's or a perk's), shown as the bonus-time popup and flashing timer bar. */
    private fun addTime(seconds: Double, row: Int, col: Int, id: UUID = UUID(), flashDuration: Double = 1.2) {
        val before = timeRemaining
        timeRemaining = kotlin.math.max(0.0, before + seconds)
        val presentations = timeShiftPresentations.sref()
        presentations.append(TimeShiftPresentation(id = id, label = (if (seconds >= 0) "+" else "") + seconds.toInt() + "s", secondsAdded = seconds, timeRemainingBeforeAddition = before, startDate = Date(), activationRow = row, activationCol = col))
        timeShiftPresentations = presentations
        timerBarFlashState = TimerBarFlashState(startDate = Date(), duration = flashDuration, onDuration = 0.15, offDuration = 0.15)
    }

    /** All Clears add +5x multiplier, or pay half of the round's target, with their perks. */
    private fun odysseyAllClearDidOccur() {
        val setup = odyssey ?: return
        if (hasOdysseyPerk(OdysseyPerkType.allClearMultiplierBonus)) raiseMultiplier(5.0)
        if (hasOdysseyPerk(OdysseyPerkType.allClearHalfTargetScore)) score = kotlin.math.min(Long.MAX_VALUE - setup.targetScore / 2, score) + setup.targetScore / 2
    }

    /** The target that the round is judged by: each Power-Up activation lowers it by 1% with its perk. */
    internal val odysseyEffectiveTargetScore: Long?
        get() {
            val setup = odyssey ?: return null
            if (!hasOdysseyPerk(OdysseyPerkType.powerupActivationsReduceTargetScore)) return setup.targetScore
            return kotlin.math.max(1L, (setup.targetScore.toDouble() * Math.pow(0.99, activatedPowerups.count.toDouble())).toLong())
        }

    /** S and Z, or L and J, no longer spawn with their perks. */
    private fun odysseyAllowedShapes(shapes: Array<TetrominoShape>): Array<TetrominoShape> {
        if (odyssey == null) return shapes
        val removed = mutableSetOf<TetrominoShape>()
        if (hasOdysseyPerk(OdysseyPerkType.noSZPieces)) removed.addAll(listOf(TetrominoShape.S, TetrominoShape.Z))
        if (hasOdysseyPerk(OdysseyPerkType.noLJPieces)) removed.addAll(listOf(TetrominoShape.L, TetrominoShape.J))
        return shapes.filter { !removed.contains(it) }
    }

    /** The starting tower doubles with its perk, and a boss round lays its row of X minos under it. */
    private fun layOdysseyStartingBoard(startingBlockCount: Int) {
        val setup = odyssey ?: return
        if (hasOdysseyPerk(OdysseyPerkType.doubleStartingMinoTower)) rainStartingBlocks(startingBlockCount)
        if (OdysseyRules.isBossRound(setup.round)) generateOdysseyBossStartingBlockRow(this)
    }

    // MARK: Powerups

    /** A collected Time Shift: Time Shifts resolve one at a time, in the order they were collected. */
    class PendingTimeShiftActivation(internal val id: UUID, internal val order: Int, internal val seconds: Double, internal val activationRow: Int, internal val activationCol: Int) {
        override fun equals(other: Any?): Boolean = other is PendingTimeShiftActivation && id == other.id
        override fun hashCode(): Int = id.hashCode()
    }

    /** A collected Quake: it skips the queue, and the Quakes of one collection strike together. */
    class PendingImmediateQuakeActivation(internal val order: Int, internal val row: Int, internal val col: Int)

    /** The columns that Bombs shatter, around its activation column. */
    class BombsPowerupTargets(internal val columns: Set<Int>)

    /** The cells that Nuke removes, a large area around its activation cell. */
    class NukePowerupTargets(internal val cells: Set<PlacementCell>)

    /** The colour that Color Shatter removes, taken from the mino that carried it. */
    class ColorShatterTargets(internal val colorKey: String)

    /** One mino touched by Linker's bouncing laser. */
    class LinkerLazerTarget(internal val row: Int, internal val col: Int, internal val blockId: UUID)

    /** One mino that Spinner carves out of the stack. */
    class SpinnerRemovalTarget(internal val row: Int, internal val col: Int)

    /** Twin Rams: the rows shoved in from both sides, and each moved mino's new column. */
    class TwinRamsLayoutPlan(internal val rows: Array<Int>, internal val targetColumns: Dictionary<UUID, Int>)

    /** Bulldozer: the rows it drives through, the side it drives towards, and each pushed mino's new column. */
    class BulldozerLayoutPlan(internal val rows: Array<Int>, internal val direction: Int, internal val targetColumns: Dictionary<UUID, Int>)

    /** A five-row band that Dragon Trail crosses, bottom to top; the outer bands pay more. */
    class DragonTrailBand(internal val topRow: Int, internal val bottomRow: Int, internal val isOuter: Boolean)

    /** One column of BlitzAmor's sweep and the burst it pays. */
    class BlitzAmorColumnSweep(internal val column: Int, internal val minoCount: Int, internal val points: Long)

    /** A cell that Gemini fills or Delta erases, by its distance from the activation cell. */
    class GeminiDeltaSweepCell(internal val row: Int, internal val col: Int, internal val distance: Int)

    internal var pendingTimeShiftActivations: Array<PendingTimeShiftActivation> = arrayOf()
        private set
    internal var pendingImmediateQuakeActivations: Array<PendingImmediateQuakeActivation> = arrayOf()
        private set
    private var activeTimeShift: PendingTimeShiftActivation? = null
    private var activeTimeShiftApplied = false
    private var timeShiftElapsed = 0.0
    private var collectionOrder = 0
    /** The queue entry whose effect is running, so each step knows its cell, colour and level. */
    internal var activePowerupEntry: PowerupQueueEntry? = null
        private set
    /** Minos that Magnet is sliding left, by block id. */
    internal var magnetBlockSlides: Dictionary<UUID, MagnetBlockSlide>
        get() = _magnetBlockSlides.wrappedValue.sref({ this.magnetBlockSlides = it })
        private set(newValue) {
            _magnetBlockSlides.wrappedValue = newValue.sref()
        }
    internal var _magnetBlockSlides: Observed<Dictionary<UUID, MagnetBlockSlide>> = Observed(dictionaryOf())
    internal var cosmicShiftPresentationState: CosmicShiftPresentationState?
        get() = _cosmicShiftPresentationState.wrappedValue
        private set(newValue) {
            _cosmicShiftPresentationState.wrappedValue = newValue
        }
    internal var _cosmicShiftPresentationState: Observed<CosmicShiftPresentationState?> = Observed(null)
    /** Gold that Extra Gold pays after the round. */
    internal var extraGoldBonus = 0
        private set
    /** Pieces placed since the last line clear, which Jubilee Flair remembers. */
    internal var placementsSinceLastClear = 0
        private set

    private fun powerupLevel(type: PowerupType): Int = if (PowerupLevelRules.isLevelable(type)) PowerupLevelRules.sanitizedLevel(visualPowerupLevels[type] ?: PowerupLevelRules.baseLevel) else PowerupLevelRules.baseLevel

    /** The powerups that removed minos carried, each as a queue entry at its cell, in board order. */
    private fun collectPowerups(blocks: Iterable<PlacedBlock>) {
        for (block in blocks.sortedWith(compareByDescending<PlacedBlock> { it.row }.thenBy { it.col })) {
            val type = block.powerupType ?: continue
            PowerupQueueEntryThunk(this, PowerupQueueEntry(id = UUID(), type = type, activationRow = block.row, activationCol = block.col, activationColor = block.powerupActivationColor ?: block.color), 0).invoke()
        }
    }

    private fun activateNextQueuedPowerup() {
        val queue = powerupQueue.sref()
        if (queue.isEmpty) return
        val entry = queue[0]
        queue.remove(at = 0)
        powerupQueue = queue
        applyPendingPowerupActivations(this, arrayOf(entry))
    }

    /** Effects that reshape the matrix and then let it settle, one a type. */
    internal fun activatePowerup(type: PowerupType, row: Int, col: Int) {
        applyPowerupEntry(this, PowerupQueueEntry(id = UUID(), type = type, activationRow = row, activationCol = col))
    }

    /** Time Shift's bonus waits a moment, counts in, and lets the next collected Time Shift begin. */
    private fun advanceTimeShifts(deltaTime: Double) {
        val active = activeTimeShift
        if (active == null) {
            if (!pendingTimeShiftActivations.isEmpty) GameStateTimeShiftFunction(this, pendingTimeShiftActivations[0], 0).invoke()
            return
        }
        timeShiftElapsed += deltaTime
        if (!activeTimeShiftApplied && timeShiftElapsed >= Companion.timeShiftActivationDelay) applyTimeShiftActivation(this, active, timeShiftElapsed)
        if (timeShiftElapsed >= Companion.timeShiftActivationDelay + Companion.timeShiftCountInDuration) GameStateTimeShiftFunction(this, active, 1).invoke()
    }

    private fun nearestCells(row: Int, col: Int, occupied: Boolean, count: Int): Array<GeminiDeltaSweepCell> {
        val board = occupancy()
        val cells = mutableListOf<GeminiDeltaSweepCell>()
        for (r in 0 until boardHeight) for (c in 0 until boardWidth) {
            if (board.isBlocked(r, c) == occupied) cells.add(GeminiDeltaSweepCell(r, c, kotlin.math.abs(r - row) + kotlin.math.abs(c - col)))
        }
        return Array(cells.sortedWith(compareBy<GeminiDeltaSweepCell> { it.distance }.thenByDescending { it.row }.thenBy { it.col }).take(count))
    }

    /** Copies of the placed blocks, changed by transform and stored back. */
    private fun rebuildBlocks(transform: (PlacedBlock) -> Unit) {
        val blocks = Array(placedBlocks.toList())
        for (block in blocks) transform(block)
        placedBlocks = blocks
        boardVersion += 1
    }

    private fun newMino(row: Int, col: Int, color: skip.ui.Color, assetName: String?, powerupType: PowerupType? = null, isFreezeGenerated: Boolean = false, isBoltMino: Boolean = false, tetrominoId: UUID = UUID()): PlacedBlock {
        return PlacedBlock(id = UUID(), tetrominoId = tetrominoId, color = color, row = row, col = col, powerupType = powerupType, visualAssetName = assetName, isBoltMino = isBoltMino, isFreezeGenerated = isFreezeGenerated)
    }

    private fun addBlocks(blocks: Iterable<PlacedBlock>) {
        val board = occupancy()
        val all = placedBlocks.sref()
        for (block in blocks) {
            if (board.isBlocked(block.row, block.col)) continue
            board.set(block.row, block.col, true)
            all.append(block)
        }
        placedBlocks = all
        boardVersion += 1
    }

    /** Drops one single mino onto the top of a column; false when the column is full. */
    private fun dropMino(col: Int, color: skip.ui.Color, assetName: String?, powerupType: PowerupType? = null): Boolean {
        val row = columnTop(col) - 1
        if (row < 0) return false
        addBlocks(listOf(newMino(row, col, color, assetName, powerupType)))
        return true
    }

    private fun removeWhere(predicate: (PlacedBlock) -> Boolean) {
        val removed = placedBlocks.filter(predicate)
        for (block in removed) addScore(BlitzScoring.singleMinoDestroyed.toLong(), row = block.row, col = block.col, applyFrenzy = false)
        placedBlocks = placedBlocks.filter { !predicate(it) }
        boardVersion += 1
        scoreRemovedCascadeMinos(removed)
        scoreSpecialMinos(removed)
        collectPowerups(removed)
    }

    /** Every mino becomes its own piece, so gravity lets each one fall into the gaps below. */
    private fun breakIntoSingles(predicate: (PlacedBlock) -> Boolean = { true }) {
        rebuildBlocks { if (predicate(it)) it.tetrominoId = UUID() }
    }

    /** Fills up to count empty cells that lie under the stack, lowest first. */
    private fun fillLowestGaps(count: Int) {
        val board = occupancy()
        val blocks = mutableListOf<PlacedBlock>()
        loop@ for (row in boardHeight - 1 downTo 0) {
            for (col in 0 until boardWidth) {
                if (blocks.size >= count) break@loop
                if (board.isBlocked(row, col)) continue
                val covered = (row - 1 downTo 0).any { board.isBlocked(it, col) }
                if (!covered && row < boardHeight - 1 && !board.isBlocked(row + 1, col)) continue
                board.set(row, col, true)
                blocks.add(newMino(row, col, skip.ui.Color.cyan, "OriginalMinoFreeze", isFreezeGenerated = true))
            }
        }
        addBlocks(blocks)
    }

    /**
     * Removed special minos pay: Linked 3,000 (and pull the other Linked minos with them),
     * Bolt 500, Cosmic Shift by tier, each x multiplier (Cascade in scoreRemovedCascadeMinos).
     */
    private fun scoreSpecialMinos(removed: Iterable<PlacedBlock>) {
        var linkedRemoved = false
        for (block in removed) {
            if (block.odysseyMinoFeature.isLinked) {
                linkedRemoved = true
                addScore(BlitzScoring.linkedMinoRemoved.toLong(), row = block.row, col = block.col, applyFrenzy = false)
            }
            if (block.isBoltMino) addScore(BlitzScoring.boltMinoRemoved.toLong(), row = block.row, col = block.col, applyFrenzy = false, style = ScorePopupStyle.bolt)
            val tier = block.cosmicShiftTier
            if (tier != null) addScore((tier.baseScore * powerupLevel(PowerupType.cosmicShift) / BlitzScoring.cosmicShiftScoreLevelDivisor).toLong(), row = block.row, col = block.col, applyFrenzy = false, style = ScorePopupStyle.cosmicShift)
        }
        if (linkedRemoved && placedBlocks.any { it.odysseyMinoFeature.isLinked }) removeWhere { it.odysseyMinoFeature.isLinked }
    }

    /** Each cleared Repeat mino echoes the clear's score and queues its collected non-Repeater Power-Ups again. */
    private fun echoRepeatMinos(removed: Iterable<PlacedBlock>, lines: Int, rows: List<Int>) {
        val echoes = removed.count { it.odysseyMinoFeature.isRepeat }
        for (unused in 0 until echoes) {
            addScore(BlitzScoring.lineClearBase(lines = lines).toLong(), row = rows.sum() / rows.size, col = boardWidth / 2, label = "REPEAT")
            collectPowerups(removed.filter { it.powerupType != null && it.powerupType != PowerupType.repeater })
        }
    }

    /** Every Power-Up left on the board is queued and taken off its mino. */
    private fun queueBoardPowerups() {
        val carriers = placedBlocks.filter { it.powerupType != null }
        if (carriers.isEmpty) return
        collectPowerups(carriers)
        rebuildBlocks { it.powerupType = null }
    }

    /** Each column's minos close up downward, as when the matrix is squeezed. */
    private fun squeezeColumns() {
        val byColumn = placedBlocks.groupBy { it.col }
        val rows = HashMap<UUID, Int>()
        for ((_, blocks) in byColumn) {
            var row = boardHeight - 1
            for (block in blocks.sortedByDescending { it.row }) {
                rows[block.id] = row
                row -= 1
            }
        }
        rebuildBlocks { block ->
            val row = rows[block.id] ?: block.row
            if (row != block.row) block.tetrominoId = UUID()
            block.row = row
        }
    }

    /** The best quick placement of a shape from its spawn, with spins, kicks and tucks, by the placement heuristic. */
    private fun bestPlacement(shape: TetrominoShape): SmartPlacement? {
        val position = spawnPosition(shape, 0) ?: return null
        val saved = _currentPiece.wrappedValue
        _currentPiece.wrappedValue = Tetromino(shape = shape, position = position)
        val best = allReachablePlacements().filter(IsLegalQuickPlacementLambda(this)).maxByOrNull { it.score }
        _currentPiece.wrappedValue = saved
        return best
    }

    private fun placeShape(shape: TetrominoShape, placement: SmartPlacement, isBoltMino: Boolean = false) {
        val tetrominoId = UUID()
        addBlocks(placement.occupiedCells.map { newMino(it.row, it.col, if (isBoltMino) skip.ui.Color.yellow else shape.color, if (isBoltMino) "BoltMino" else shape.originalBlitzMinoAssetName, isBoltMino = isBoltMino, tetrominoId = tetrominoId) })
    }

    /** The rows the Lasers sweep: the fullest occupied rows, two at Lv 1 and one more every second level. */
    private fun lazersRows(level: Int): Array<Int> {
        val counts = placedBlocks.filter { it.row >= 0 }.map { it.row }.groupingBy { it }.eachCount()
        val powerupRows = if (hasOdysseyPerk(OdysseyPerkType.lazersPreferPowerupRows)) placedBlocks.filter { it.powerupType != null }.map { it.row }.toSet() else emptySet()
        return Array(counts.entries.sortedWith(compareByDescending<Map.Entry<Int, Int>> { powerupRows.contains(it.key) }.thenByDescending { it.value }.thenByDescending { it.key }).take(2 + level / 2 + odysseyPowerupBonus(OdysseyPerkType.lazersClearExtraLine, 1)).map { it.key }.sorted())
    }

    /** Bulldozer's band of rows from its cell, driving to the wall farther from it. */
    private fun planBulldozer(row: Int, col: Int): BulldozerLayoutPlan {
        val height = Companion.bulldozerHeight + odysseyPowerupBonus(OdysseyPerkType.bulldozerOneMoreTall, 1)
        val top = (row - height + 1).coerceIn(0, boardHeight - height)
        val rows = Array((top until top + height).toList())
        val direction = if (col < boardWidth / 2) 1 else -1
        val targets = dictionaryOf<UUID, Int>()
        for (r in rows) {
            val blocks = placedBlocks.filter { it.row == r }.sortedWith { a, b -> (b.col - a.col) * direction }
            for ((index, block) in blocks.withIndex()) targets[block.id] = if (direction > 0) boardWidth - 1 - index else index
        }
        return BulldozerLayoutPlan(rows = rows, direction = direction, targetColumns = targets)
    }

    /** Twin Rams' rows around its cell; each row's left half is shoved right and its right half left. */
    private fun planTwinRams(row: Int): TwinRamsLayoutPlan {
        val rows = Array(((row - Companion.twinRamsReach)..(row + Companion.twinRamsReach)).filter { it in 0 until boardHeight })
        val targets = dictionaryOf<UUID, Int>()
        val middle = boardWidth / 2
        for (r in rows) {
            val blocks = placedBlocks.filter { it.row == r }
            for ((index, block) in blocks.filter { it.col < middle }.sortedByDescending { it.col }.withIndex()) targets[block.id] = middle - 1 - index
            for ((index, block) in blocks.filter { it.col >= middle }.sortedBy { it.col }.withIndex()) targets[block.id] = middle + index
        }
        return TwinRamsLayoutPlan(rows = rows, targetColumns = targets)
    }

    // MARK: Finishers and Frenzy

    /** Starfall's stars: where each drops and the powerup at its centre; nextStar counts those dropped. */
    class StarfallLayoutPlan(internal val columns: Array<Int>, internal val powerups: Array<PowerupType?>) {
        internal var nextStar = 0
        /** The star last dropped (its minos' piece) and its centre mino. */
        internal var starID: UUID? = null
        internal var centerID: UUID? = null
    }

    /** Mino Rain's waves: the columns each wave drops a mino into, and the drops that carry a powerup (wave * width + column). */
    class MinoRainLayoutPlan(internal val waves: Array<Array<Int>>, internal val powerupDrops: Dictionary<Int, PowerupType>) {
        internal var nextWave = 0
    }

    /** A symbol on Supernova's reels: a slot face, each a multiplier step (wild matches any symbol), or an equipped powerup. */
    class SupernovaSlotSymbol private constructor(internal val face: String, internal val powerup: PowerupType?) {
        override fun equals(other: Any?): Boolean = other is SupernovaSlotSymbol && face == other.face && powerup == other.powerup
        override fun hashCode(): Int = face.hashCode() * 31 + (powerup?.hashCode() ?: 0)

        companion object {
            internal val seven = SupernovaSlotSymbol("seven", null)
            internal val cherry = SupernovaSlotSymbol("cherry", null)
            internal val bell = SupernovaSlotSymbol("bell", null)
            internal val bar = SupernovaSlotSymbol("bar", null)
            internal val star = SupernovaSlotSymbol("star", null)
            internal val wild = SupernovaSlotSymbol("wild", null)
            internal val faces = listOf(seven, cherry, bell, bar, star, wild)

            internal fun powerup(type: PowerupType): SupernovaSlotSymbol = SupernovaSlotSymbol("powerup", type)
        }
    }

    /** A reel of Supernova's panel stopping on its symbol after spinDuration. */
    class SupernovaReelPresentation(internal val id: UUID, internal val reelIndex: Int, internal val symbol: SupernovaSlotSymbol, internal val startedAt: Date, internal val spinDuration: Double)

    /** The panel lowered over the matrix for one spin. */
    class SupernovaIntroPresentation(internal val startedAt: Date, internal val reelCount: Int)

    /** The board of a finisher that builds its own matrix (Gifting Tree, Birthday Cake), shown while it stands. */
    class TimeUpMatrixPresentation(internal val finisher: FinisherType, internal val cells: Array<OriginalBlitzFinisherMatrixCell>, internal val startedAt: Date)

    /** The finisher now running (null outside the end-of-round sequence). */
    internal var activeFinisher: FinisherType?
        get() = _activeFinisher.wrappedValue
        private set(newValue) {
            _activeFinisher.wrappedValue = newValue
        }
    internal var _activeFinisher: Observed<FinisherType?> = Observed(null)
    internal var timeUpMatrixPresentation: TimeUpMatrixPresentation?
        get() = _timeUpMatrixPresentation.wrappedValue
        private set(newValue) {
            _timeUpMatrixPresentation.wrappedValue = newValue
        }
    internal var _timeUpMatrixPresentation: Observed<TimeUpMatrixPresentation?> = Observed(null)
    internal var supernovaIntroPresentation: SupernovaIntroPresentation?
        get() = _supernovaIntroPresentation.wrappedValue
        private set(newValue) {
            _supernovaIntroPresentation.wrappedValue = newValue
        }
    internal var _supernovaIntroPresentation: Observed<SupernovaIntroPresentation?> = Observed(null)
    internal var supernovaReels: Array<SupernovaReelPresentation>
        get() = _supernovaReels.wrappedValue.sref({ this.supernovaReels = it })
        private set(newValue) {
            _supernovaReels.wrappedValue = newValue.sref()
        }
    internal var _supernovaReels: Observed<Array<SupernovaReelPresentation>> = Observed(arrayOf())
    internal var timeWarpFallbackNotice: String?
        get() = _timeWarpFallbackNotice.wrappedValue
        private set(newValue) {
            _timeWarpFallbackNotice.wrappedValue = newValue
        }
    internal var _timeWarpFallbackNotice: Observed<String?> = Observed(null)
    /** During Time Warp's second clock: the clock runs 3x and score counts 5x. */
    internal var isTimeWarpActive: Boolean
        get() = _isTimeWarpActive.wrappedValue
        private set(newValue) {
            _isTimeWarpActive.wrappedValue = newValue
        }
    internal var _isTimeWarpActive: Observed<Boolean> = Observed(false)
    internal var frenzyBlockIds: Set<UUID>
        get() = _frenzyBlockIds.wrappedValue.sref({ this.frenzyBlockIds = it })
        private set(newValue) {
            _frenzyBlockIds.wrappedValue = newValue.sref()
        }
    internal var _frenzyBlockIds: Observed<Set<UUID>> = Observed(setOf())
    internal var instantFrenzyBlockIds: Set<UUID>
        get() = _instantFrenzyBlockIds.wrappedValue.sref({ this.instantFrenzyBlockIds = it })
        private set(newValue) {
            _instantFrenzyBlockIds.wrappedValue = newValue.sref()
        }
    internal var _instantFrenzyBlockIds: Observed<Set<UUID>> = Observed(setOf())

    internal var backgroundMusicPlayer: BlitzAudioPlayer? = null
    internal var preparedFrenzyMusicPlayer: BlitzAudioPlayer? = null
    /** What each music slot plays; GameView sets it from the player's settings. */
    internal var musicSources: Dictionary<GameMusicSlot, GameMusicSource> = dictionaryOf()
    internal var isFrenzyMusicPlaying = false
        private set

    private var finisherSequenceID: UUID? = null
    private var finisherSteps = mutableListOf<Pair<Double, () -> Any?>>()
    private var finisherClock = 0.0
    private var finisherScoreStart = 0L
    private var isClosingFinisher = false
    private var suppressesFrenzyStart = false
    private var supernovaSpins = 0
    private var timeWarpSnapshot: Array<PlacedBlock>? = null
    private var didTimeWarp = false
    private var bestPlacement: Tuple2<Array<PlacedBlock>, Array<PlacedBlock>>? = null
    private var bestPlacementPoints = 0L

    internal val isFinisherRunning: Boolean
        get() = finisherSequenceID != null && !isTimeWarpActive

    internal fun musicSource(slot: GameMusicSlot): GameMusicSource = musicSources[slot] ?: GameMusicSource.off

    internal fun audioURL(name: String): skip.foundation.URL? = skip.foundation.Bundle.module.url(forResource = name, withExtension = "mp3") ?: skip.foundation.Bundle.module.url(forResource = name, withExtension = "mp3", subdirectory = "sounds")

    /** Runs a finisher step after delay seconds of the end-of-round sequence. */
    private fun scheduleFinisherStep(delay: Double, step: () -> Any?) {
        finisherSteps.add(Pair(finisherClock + delay, step))
    }

    /** Advances the end-of-round sequence, running each step whose time has come (steps may schedule more). */
    private fun advanceFinisherSteps(deltaTime: Double) {
        finisherClock += deltaTime
        while (phase == Phase.playing && !isTimeWarpActive) {
            val due = finisherSteps.filter { it.first <= finisherClock }.minByOrNull { it.first } ?: return
            finisherSteps.remove(due)
            due.second()
        }
    }

    /** At time-up: starts the selected finisher's sequence, or Time Warp's closing; false when the round ends now. */
    private fun beginFinisherSequenceIfNeeded(): Boolean {
        val type = selectedFinisher ?: return false
        val uuid = finisherSequenceID
        if (uuid != null) {
            if (!isTimeWarpActive) return true
            isTimeWarpActive = false
            holdPieceForFinisher()
            scheduleFinisherStep(0.0, GameStateFinisherFunction(this, uuid, type, 4))
            return true
        }
        if (finisherUsed) return false
        finisherUsed = true
        finisherScoreStart = score
        val id = UUID()
        finisherSequenceID = id
        finisherClock = 0.0
        finisherSteps.clear()
        scheduleFinisherStep(0.0, GameStateFinisherFunction(this, id, type, 0))
        return true
    }

    private fun holdPieceForFinisher() {
        currentPiece = null
        smartPlacements = arrayOf()
        placementAnimation = null
    }

    /** Settles, clears and refreshes after a finisher changed the board. */
    private fun settleFinisherBoard() {
        applyCascadeGravity()
        GameStateInvoker(7, this).invoke()
        refreshNeighbors()
    }

    /** Every queued powerup goes off, each settling the board, before the sequence moves on. */
    private fun activateQueuedPowerupsForFinisher() {
        GameStateInvoker(Companion.pendingEffectsFlushSelector, this).invoke()
    }

    /** A single mino of its own piece. */
    private fun finisherMino(row: Int, col: Int, color: skip.ui.Color, visualAssetName: String? = null, powerupType: PowerupType? = null): PlacedBlock {
        return PlacedBlock(id = UUID(), tetrominoId = UUID(), color = color, row = row, col = col, powerupType = powerupType, visualAssetName = visualAssetName)
    }

    private fun setBlocks(blocks: Array<PlacedBlock>) {
        placedBlocks = blocks
        boardVersion += 1
        refreshNeighbors()
    }

    /** The highest row that holds a mino in each column, or boardHeight when the column is empty. */
    private fun columnTop(col: Int, board: Occupancy = occupancy()): Int {
        var row = -Companion.hiddenRows
        while (row < boardHeight && !board.isBlocked(row, col)) row += 1
        return row
    }

    /** The equipped powerups in order, for finishers that hand them out. */
    private val equippedPowerupList: Array<PowerupType>
        get() = PowerupType.selectableCases.filter { selectedPowerups.contains(it) }

    // Instant Replay: the board before the best-scoring placement, and that placement's minos.
    private fun recordPlacement(boardBefore: Array<PlacedBlock>, piece: Array<PlacedBlock>, points: Long) {
        if (finisherSequenceID != null || selectedFinisher != FinisherType.instantReplay || points <= bestPlacementPoints) return
        bestPlacementPoints = points
        bestPlacement = Tuple2(boardBefore, piece)
    }

    // Time Warp's 1:00 matrix.
    private fun recordTimeWarpSnapshotIfNeeded(before: Double, after: Double) {
        if (selectedFinisher == FinisherType.timeWarp && timeWarpSnapshot == null && before > Companion.timeWarpSnapshotTime && after <= Companion.timeWarpSnapshotTime) {
            timeWarpSnapshot = Array(placedBlocks.map { it.sref() })
            recordTimeWarpRewindFrame()
        } else if (timeWarpSnapshot != null && !didTimeWarp && after > 0.0 && kotlin.math.floor(before / Companion.timeWarpFrameInterval) > kotlin.math.floor(after / Companion.timeWarpFrameInterval)) {
            recordTimeWarpRewindFrame()
        }
    }

    internal fun dismissTimeWarpFallbackNotice() {
        timeWarpFallbackNotice = null
    }

    internal fun giftTreeColor(symbol: Char): skip.ui.Color = when (symbol) {
        'S' -> skip.ui.Color.yellow
        'T' -> skip.ui.Color.brown
        'R' -> skip.ui.Color.red
        'B' -> skip.ui.Color.blue
        'P' -> skip.ui.Color.purple
        else -> skip.ui.Color.green
    }

    internal fun giftTreeVisualAssetName(symbol: Char): String = PlacedBlock.defaultOriginalMinoAssetName(giftTreeColor(symbol))

    internal fun birthdayCakeColor(symbol: Char): skip.ui.Color = when (symbol) {
        'F' -> skip.ui.Color.orange
        'W' -> skip.ui.Color.cyan
        'I' -> skip.ui.Color.pink
        'P' -> skip.ui.Color.purple
        'B' -> skip.ui.Color.blue
        else -> skip.ui.Color.yellow
    }

    internal fun birthdayCakeVisualAssetName(symbol: Char): String = PlacedBlock.defaultOriginalMinoAssetName(birthdayCakeColor(symbol))

    /** Gifting Tree and Birthday Cake: the old stack leaves (its powerups queued), the finisher's matrix stands in its place, its P cells holding powerups. */
    private fun buildOriginalFinisherMatrix(type: FinisherType) {
        val pattern = if (type == FinisherType.giftingTree) Companion.giftingTreePattern else Companion.birthdayCakePattern
        val color: (Char) -> skip.ui.Color = if (type == FinisherType.giftingTree) GiftTreeColorLambda(this) else BirthdayCakeColorLambda(this)
        val asset: (Char) -> String = if (type == FinisherType.giftingTree) GiftTreeVisualAssetNameLambda(this) else BirthdayCakeVisualAssetNameLambda(this)
        placedBlocks.forEach { beginOriginalFinisherMatrixSequence2(this, it) }
        val cells = arrayOf<OriginalBlitzFinisherMatrixCell>()
        val top = boardHeight - pattern.size
        for ((index, line) in pattern.withIndex()) {
            for ((col, symbol) in line.withIndex()) {
                if (symbol != '.') cells.append(OriginalBlitzFinisherMatrixCell(row = top + index, col = col, color = color(symbol), visualAssetName = asset(symbol), tag = if (symbol == 'P') symbol else null))
            }
        }
        val blocks = arrayOf<PlacedBlock>()
        val tagged = arrayOf<OriginalBlitzFinisherTaggedCell>()
        val powerups = equippedPowerupList
        for (cell in cells) {
            val block = finisherMino(cell.row, cell.col, cell.color, cell.visualAssetName)
            if (cell.tag != null) {
                tagged.append(OriginalBlitzFinisherTaggedCell(blockID = block.id, groupIndex = tagged.count, becomesPowerup = !powerups.isEmpty, baseColor = cell.color, baseVisualAssetName = cell.visualAssetName))
                if (!powerups.isEmpty) block.powerupType = powerups[random.nextInt(powerups.count)]
            }
            blocks.append(block)
        }
        // The tag roulette settles: tagged cells keep their powerup, or go back to their base mino.
        val finalized = Array(blocks.map { block ->
            val cell = tagged.first { GameStateCellPredicate(it, 0).invoke(block) as Boolean }
            if (cell == null) block else GameStateCellPredicate(cell, 1).invoke(block) as PlacedBlock
        })
        timeUpMatrixPresentation = TimeUpMatrixPresentation(finisher = type, cells = cells, startedAt = Date())
        setBlocks(finalized)
    }

    private var popcornWavesLeft = 0

    /** A Supernova result: a slot face raises the multiplier a step; a powerup seeds a mino of the matrix that has none. */
    private fun awardSupernovaSymbol(symbol: SupernovaSlotSymbol) {
        val powerup = symbol.powerup
        if (powerup == null || !isPowerupSymbolOfType(powerup, symbol)) {
            raiseMultiplier(1.0)
            return
        }
        val candidates = placedBlocks.filter { it.powerupType == null }
        if (candidates.isEmpty) return
        val target = candidates[random.nextInt(candidates.count)].id
        val blocks = placedBlocks.sref()
        for (block in blocks) if (UuidPlacedBlockPredicate(target, 2).invoke(block) as Boolean) block.powerupType = powerup
        setBlocks(blocks)
    }

    /** Frenzy keeps its band of rows at the bottom: rows of the band emptied of Frenzy minos are replaced from below. */
    private fun validateAndRepairFrenzyRows() {
        if (!isFrenzyActive || finisherSequenceID != null) return
        val emptied = (boardHeight - Companion.frenzyRowCount until boardHeight).count { validateAndRepairFrenzyRows2(it, this) }
        if (emptied > 0) restoreEmptiedFrenzyRowsAtomically(emptied)
    }

    /**
     * Pushes the board up count rows at once (what passes the hidden rows is lost) and lays that
     * many Frenzy rows at the bottom, each with one hole.
     */
    private fun restoreEmptiedFrenzyRowsAtomically(count: Int) {
        val blocks = Array(placedBlocks.map { restoreEmptiedFrenzyRowsAtomically2(count, it) }.filter { it.row >= -Companion.hiddenRows })
        val ids = frenzyBlockIds.sref()
        for (index in 0 until count) {
            val row = boardHeight - 1 - index
            val hole = random.nextInt(boardWidth)
            val rowPiece = UUID()
            for (col in 0 until boardWidth) {
                if (col == hole) continue
                val block = PlacedBlock(id = UUID(), tetrominoId = rowPiece, color = skip.ui.Color.purple, row = row, col = col, visualAssetName = "OriginalMinoFrenzy")
                ids.insert(block.id)
                blocks.append(block)
            }
        }
        frenzyBlockIds = ids
        setBlocks(blocks)
        val piece = currentPiece ?: return
        if (!fits(piece.shape, piece.rotation, piece.position.element0, piece.position.element1, occupancy())) {
            spawnNextPiece(ClassicHandlingPieceSpawnReason.other, replacement = piece)
        } else {
            refreshSmartPlacements()
        }
    }

    /** A full row with Cascade minos clears only when it also holds a Frenzy mino. */
    private fun rowClearsWithCascadeMinos(row: Int): Boolean {
        val inRow = placedBlocks.filter { it.row == row }
        return !inRow.contains { it.odysseyMinoFeature.isCascade } || inRow.contains { currentFrenzyRowNumbers3(this, it) }
    }

    /** Every Cascade mino removed scores its points times the multiplier. */
    private fun scoreRemovedCascadeMinos(removed: Array<PlacedBlock>) {
        for (block in removed) {
            if (block.odysseyMinoFeature.isCascade) addScore(BlitzScoring.cascadeMinoRemoved.toLong(), row = block.row, col = block.col, applyFrenzy = false)
        }
    }

    private fun startGameplayMusic() {
        backgroundMusicPlayer?.let { resumePlayer(it) }
    }

    internal fun stopGameplayMusic() {
        backgroundMusicPlayer?.let { stopPlayer(it) }
        preparedFrenzyMusicPlayer?.let { stopPlayer(it) }
        isFrenzyMusicPlaying = false
    }

    // MARK: Presentation and sound

    internal fun playHoldSound() {
        TetrisBlitzDropSoundPool.play(named = "cycle", volume = sfxVolume)
    }

    internal fun playFinalRollupCycleSound() {
        TetrisBlitzDropSoundPool.restartFinalRollup(sfxVolume)
    }

    internal fun stopFinalRollupCycleSound(afterCurrent: Boolean) {
        TetrisBlitzDropSoundPool.stopFinalRollup()
    }

    // MARK: Tournament objectives

    /** What a tournament's objective scoring counts: clears by size, the highest multiplier (x1000), pieces dropped and seconds in play. */
    internal var tournamentObjectiveCounters: TournamentObjectiveCounters = TournamentObjectiveCounters()
        get() = field.sref({ updateTournamentObjectiveCounters(this, it) })
        set(newValue) {
            field = newValue.sref()
        }

    /** The rows the Lasers have just swept, which score as one line clear when the sweep finishes. */
    private var lazerSweptRows: List<Int> = listOf()

    /** Frenzy minos that a powerup shatters turn into ordinary minos, in the colours of the board's ordinary minos. */
    private fun turnFrenzyMinosOrdinary(ids: kotlin.collections.Set<UUID>) {
        if (ids.isEmpty()) return
        val ordinaryColors = placedBlocks.filter { !currentFrenzyRowNumbers3(this, it) }.map { it.color }.toSet().toList()
        frenzyBlockIds = Set(frenzyBlockIds.filter { !ids.contains(it) })
        instantFrenzyBlockIds = Set(instantFrenzyBlockIds.filter { !ids.contains(it) })
        rebuildBlocks { block ->
            if (ids.contains(block.id)) {
                block.color = if (ordinaryColors.isEmpty()) skip.ui.Color.purple else ordinaryColors[random.nextInt(ordinaryColors.size)]
                block.visualAssetName = PlacedBlock.defaultOriginalMinoAssetName(block.color)
            }
        }
    }
    /** Time Warp's past boards, oldest first: the 1:00 matrix, one each ten seconds after it, and the board the rewind starts from. */
    internal var timeWarpRewindFrames: Array<Array<PlacedBlock>> = arrayOf()
        private set

    private fun recordTimeWarpRewindFrame() {
        val frames = timeWarpRewindFrames.sref()
        frames.append(Array(placedBlocks.map { it.sref() }))
        timeWarpRewindFrames = frames
    }

    /**
     * A reel's strip in motion: it runs down through symbols, slowing as the spin ends, and stops
     * with the reel's symbol in the middle lane.
     */
    class SupernovaReelMotion(internal val reel: SupernovaReelPresentation, internal val symbols: Array<SupernovaSlotSymbol>) {
        /** Lanes the strip passes in the whole spin (a lane each 0.08 s at full speed). */
        internal val laneCount: Int = kotlin.math.max(1, (reel.spinDuration / 0.08).toInt())

        /** How far the spin has run at date, 0 to 1. */
        internal fun progress(date: Date): Double = if (reel.spinDuration <= 0.0) 1.0 else (date.timeIntervalSince(reel.startedAt) / reel.spinDuration).coerceIn(0.0, 1.0)

        /** Lanes passed at that progress, easing out to laneCount. */
        internal fun offset(progress: Double): Double = laneCount * (1.0 - (1.0 - progress) * (1.0 - progress))

        /** The symbol in a lane (0 the middle, -1 above, 1 below) at the offset; the middle lane holds the reel's symbol at the end. */
        internal fun symbol(lane: Int, offset: Double): SupernovaSlotSymbol {
            if (symbols.isEmpty) return reel.symbol
            val landed = kotlin.math.max(0, symbols.firstIndex(of = reel.symbol) ?: 0)
            val index = landed - laneCount + kotlin.math.floor(offset).toInt() - lane
            return symbols[((index % symbols.count) + symbols.count) % symbols.count]
        }
    }

    /** What Supernova's reels run through: the equipped powerups, then the multiplier faces. */
    internal val supernovaSymbols: Array<SupernovaSlotSymbol>
        get() = Array(equippedPowerupList.map { SupernovaSlotSymbol.powerup(it) } + SupernovaSlotSymbol.faces)

    internal val supernovaReelMotions: Array<SupernovaReelMotion>
        get() = Array(supernovaReels.map { SupernovaReelMotion(it, supernovaSymbols) })

    /** A puff over a popcorn mino as it pops. */
    class PopcornCloudPresentation(internal val id: UUID, internal val row: Int, internal val col: Int, internal val startedAt: Date)

    /** Where a Starfall star struck the stack, with the powerup it brings. */
    class StarfallCollisionPresentation(internal val id: UUID, internal val row: Int, internal val col: Int, internal val powerup: PowerupType?, internal val startedAt: Date)

    internal var popcornClouds: Array<PopcornCloudPresentation>
        get() = _popcornClouds.wrappedValue.sref({ this.popcornClouds = it })
        private set(newValue) {
            _popcornClouds.wrappedValue = newValue.sref()
        }
    internal var _popcornClouds: Observed<Array<PopcornCloudPresentation>> = Observed(arrayOf())
    internal var starfallCollisions: Array<StarfallCollisionPresentation>
        get() = _starfallCollisions.wrappedValue.sref({ this.starfallCollisions = it })
        private set(newValue) {
            _starfallCollisions.wrappedValue = newValue.sref()
        }
    internal var _starfallCollisions: Observed<Array<StarfallCollisionPresentation>> = Observed(arrayOf())

    /** The landed star's strike: at its powerup mino, else at its lowest mino. */
    private fun starfallCollision(plan: StarfallLayoutPlan): StarfallCollisionPresentation? {
        val star = plan.starID ?: return null
        val starBlocks = placedBlocks.filter { UuidPlacedBlockPredicate(star, 1).invoke(it) as Boolean }
        val center = plan.centerID
        val source = if (center == null) null else starBlocks.first { UuidPlacedBlockPredicate(center, 3).invoke(it) as Boolean }
        val struck = source ?: starBlocks.maxByOrNull { it.row } ?: return null
        return StarfallCollisionPresentation(id = UUID(), row = struck.row, col = struck.col, powerup = source?.powerupType, startedAt = Date())
    }
    /** X minos that Power-Ups removed this round (with `powerupsClearBasicX`), for the round's result. */
    internal var basicXRemovedByPowerups = 0
        private set

    /**
     * The minos of a locked tetromino (those without a Power-Up): the help's X minos, from round 11 each has a small
     * chance, rising a point a round (to at most 15%), to become an X mino, and from round 35 a Super X mino, which
     * their perks halve or double; else Linked (5%) and Cascade (1 in 10) minos with their perks, doubled by
     * `doubleOdysseyProbabilities`.
     */
    private fun markOdysseySpawnedMinos(blocks: Array<PlacedBlock>, tetrominoId: UUID) {
        val setup = odyssey ?: return
        val doubled = if (hasOdysseyPerk(OdysseyPerkType.doubleOdysseyProbabilities)) 2.0 else 1.0
        val factor = doubled * (if (hasOdysseyPerk(OdysseyPerkType.halvedTetrominoXSpawnChance)) 0.5 else 1.0)
        val superChance = odysseyXMinoChance(setup.round, Companion.odysseySuperXMinoFirstRound) * factor
        val basicChance = odysseyXMinoChance(setup.round, Companion.odysseyXMinoFirstRound) * factor
        for (block in blocks) {
            if (block.tetrominoId != tetrominoId || block.powerupType != null) continue
            val feature = block.odysseyMinoFeature
            if (setup.round >= Companion.odysseyXMinoFirstRound) {
                val roll = odysseyRoll()
                if (roll < superChance + basicChance) {
                    block.odysseyMinoFeature = OdysseyMinoFeature(noClearKind = if (roll < superChance) OdysseyMinoNoClearKind.superX else OdysseyMinoNoClearKind.basicX)
                    continue
                }
            }
            if (hasOdysseyPerk(OdysseyPerkType.linkedMinos) && odysseyRoll() < 0.05 * doubled) feature.isLinked = true
            if (hasOdysseyPerk(OdysseyPerkType.cascadeMinos) && odysseyRoll() < 0.1 * doubled) feature.isCascade = true
            block.odysseyMinoFeature = feature
        }
    }

    private fun odysseyRoll(): Double = random.nextInt(Companion.rollResolution).toDouble() / Companion.rollResolution

    private fun odysseyXMinoChance(round: Int, firstRound: Int): Double = if (round < firstRound) 0.0 else kotlin.math.min(0.15, 0.01 * (round - firstRound + 1))

    /** An activated Power-Up clears one X mino with its perk, scoring 10,000 x multiplier with the removal perk. */
    internal fun odysseyPowerupDidActivate() {
        if (!hasOdysseyPerk(OdysseyPerkType.powerupsClearBasicX)) return
        val candidates = placedBlocks.filter(::removeOneBasicXForPowerup2)
        if (candidates.isEmpty) return
        val block = candidates[random.nextInt(candidates.count)]
        placedBlocks = placedBlocks.filter { it.id != block.id }
        boardVersion += 1
        basicXRemovedByPowerups += 1
        if (hasOdysseyPerk(OdysseyPerkType.powerupXRemovalScore)) addScore(Companion.odysseyXRemovalScore, row = block.row, col = block.col, applyFrenzy = false)
    }

    /** Time Shift's extra seconds from its perks (+3 and +1). */
    internal val odysseyTimeShiftBonusSeconds: Double
        get() = (if (hasOdysseyPerk(OdysseyPerkType.timeShiftBonusSeconds)) 3.0 else 0.0) + (if (hasOdysseyPerk(OdysseyPerkType.timeShiftExtraSecond)) 1.0 else 0.0)
    // MARK: members gsA begin
    // MARK: members gsA end
    // MARK: members gsB begin
    // MARK: members gsB end
    // MARK: members gv begin
    // MARK: members gv end
    // MARK: members round begin
    // MARK: members round end
    // MARK: members finrep begin
    // MARK: members finrep end
    // MARK: members menus begin
    // MARK: members menus end
    // MARK: members odyssey begin
    /** What an Odyssey perk adds to a single Power-Up's reach (rows, columns, pieces, minos); nothing without it. */
    internal fun odysseyPowerupBonus(perk: OdysseyPerkType, amount: Int): Int = if (hasOdysseyPerk(perk)) amount else 0
    // MARK: members odyssey end
    // MARK: members tb begin
    // MARK: members tb end
    companion object {
        // MARK: companion gsA begin
        // MARK: companion gsA end
        // MARK: companion gsB begin
        // MARK: companion gsB end
        // MARK: companion gv begin
        // MARK: companion gv end
        // MARK: companion round begin
        // MARK: companion round end
        // MARK: companion finrep begin
        // MARK: companion finrep end
        // MARK: companion menus begin
        // MARK: companion menus end
        // MARK: companion odyssey begin
        // MARK: companion odyssey end
        // MARK: companion tb begin
        // MARK: companion tb end
        @JvmStatic
        fun updateTournamentObjectiveCounters(state: GameState, counters: TournamentObjectiveCounters) {
            state.tournamentObjectiveCounters = counters
        }

        internal val hiddenRows = 4
        internal val queueLength = 5
        internal val quickPlaceSuggestionCount = 4
        internal val rollResolution = 1_000_000
        internal val countdownDuration = 3.0
        internal val introDuration = OriginalRoundTimeIntro.duration + countdownDuration
        internal val startingBlockCount = 50
        internal val startingStackRows = 8

        /**
         * A boss round's starting board: the bottom row's minos become X minos that block its clear, and with the
         * boss perk 5% of them stay normal.
         */
        @JvmStatic
        fun generateOdysseyBossStartingBlockRow(state: GameState): Unit? {
            val bottom = state.boardHeight - 1
            val keepsNormal = state.hasOdysseyPerk(OdysseyPerkType.bossXNormalReplacement)
            val blocks = state.placedBlocks.sref()
            for (index in blocks.indices) {
                if (blocks[index].row != bottom || (keepsNormal && state.random.nextInt(100) < 5)) continue
                val block = blocks[index]
                block.odysseyMinoFeature = OdysseyMinoFeature(noClearKind = OdysseyMinoNoClearKind.basicX)
                blocks[index] = block
            }
            state.placedBlocks = blocks
            state.boardVersion += 1
            return Unit
        }
        internal val lockDelay = 0.5
        internal val maximumLockResets = 15
        internal val frenzyMeterStepCount = 8
        internal val frenzyDuration = 12.0
        internal val powerupActivationInterval = 0.8
        internal val timeShiftSeconds = 10.0
        internal val nostalgicTimeShiftSeconds = 5.0
        internal val popupLifetime = 1.6
        internal val lineClearDuration = 0.35
        internal val fallDuration = 0.25
        internal val placementSegmentDuration = 0.02
        private val cellCache = HashMap<Int, List<Pair<Int, Int>>>()

        // MARK: Timing and presentation steps, under the names the dispatchers give them

        /** The intro's countdown ran out: play begins, with Insta-Frenzy when it was bought, and the first piece. */
        @JvmStatic
        fun countdownFinished(state: GameState): Unit? {
            state.phase = Phase.playing
            state.introTimeRemaining = 0.0
            state.startGameplayMusic()
            if (state.boosters.contains(BoosterType.instaFrenzy)) state.startFrenzy()
            state.spawnNextPiece(ClassicHandlingPieceSpawnReason.initial)
            return Unit
        }

        /** One step of classic gravity: the current piece falls a row. */
        @JvmStatic
        fun gravityTick(state: GameState): Unit? {
            val piece = state.currentPiece ?: return null
            piece.position = Tuple2(piece.position.element0, piece.position.element1 + 1)
            state.currentPiece = piece
            state.lastActionWasRotation = false
            state.lockResets = 0
            return Unit
        }

        /** A grounded piece has sat out its lock delay: it locks where it lies. */
        @JvmStatic
        fun lockDelayExpired(state: GameState): Unit? {
            state.lockCurrentPiece(ClassicHandlingPieceSpawnReason.automaticLock)
            return Unit
        }

        /** The hard-dropped piece has reached its landing row and locks there. */
        @JvmStatic
        fun hardDropFinished(state: GameState): Unit? {
            state.lockCurrentPiece(ClassicHandlingPieceSpawnReason.hardDrop)
            return Unit
        }

        /** The piece went into its hold slot: holding is spent until a piece locks. */
        @JvmStatic
        fun holdSwapFinished(state: GameState): Unit? {
            state.canHold = false
            state.onPieceHeld?.invoke()
            state.playHoldSound()
            return Unit
        }

        /** Moves the presentations on to the given moment: the animations, then the effects. */
        @JvmStatic
        fun advanceEffectsTo(state: GameState, now: Date): Unit? {
            advanceAnimationsTo(state, now)
            expireEffectsAt(state, now)
            return Unit
        }

        /** Ends the placement glide, the line clear and the falling minos whose time has run out. */
        @JvmStatic
        fun advanceAnimationsTo(state: GameState, now: Date): Unit? {
            state.placementAnimation?.let { if (now.timeIntervalSince(it.startedAt) > it.totalDuration) state.placementAnimation = null }
            state.lineClearStartedAt?.let { if (now.timeIntervalSince(it) > Companion.lineClearDuration) GameStateInvoker(3, state).invoke() }
            if (!state.fallingAnimationBlocks.isEmpty && state.fallingAnimationBlocks.all { now.timeIntervalSince(it.startedAt) > it.duration }) GameStateInvoker(12, state).invoke()
            if (state.magnetBlockSlides.values.any { now.timeIntervalSince(it.startedAt) > it.duration }) GameStateInvoker(2, state).invoke()
            return Unit
        }

        @JvmStatic
        fun lineClearAnimationFinished(state: GameState): Unit? {
            state.lineClearStartedAt = null
            state.lineClearAnimationCells = arrayOf()
            return Unit
        }

        /** The minos that fell after a clear have landed. */
        @JvmStatic
        fun dropAnimationFinished(state: GameState): Unit? {
            state.fallingAnimationBlocks = arrayOf()
            return Unit
        }

        /** Removes each popup, callout, trail, flash and banner that has shown for its time. */
        @JvmStatic
        fun expireEffectsAt(state: GameState, now: Date): Unit? {
            while (state.scorePopups.first?.let { now.timeIntervalSince(it.createdAt) > Companion.popupLifetime } == true) GameStateInvoker(15, state).invoke()
            state.actionCallout?.let { if (now.timeIntervalSince(it.createdAt) > OriginalBlitzActionCallout.displayDuration) GameStateInvoker(28, state).invoke() }
            state.classicHardDropTrailPresentation?.let { if (now.timeIntervalSince(it.startedAt) > ClassicHardDropTrailPresentation.duration) removeHardDropTrail(state, it) }
            state.timerBarFlashState?.let { if (now.timeIntervalSince(it.startDate) > it.duration) removeTimerBarFlash(state, it) }
            if (state.timeShiftPresentations.any { now.timeIntervalSince(it.startDate) > it.totalDuration }) {
                state.timeShiftPresentations = state.timeShiftPresentations.filter { now.timeIntervalSince(it.startDate) <= it.totalDuration }
            }
            while (state.multiplierPresentations.first?.let { now.timeIntervalSince(it.startDate) > it.totalDuration } == true) GameStateInvoker(26, state).invoke()
            return Unit
        }

        /** The oldest score popup has shown for its time; popups share one lifetime, so they go in the order they came. */
        @JvmStatic
        fun scorePopupExpired(state: GameState): Unit? {
            state.scorePopups.first?.let { removeScorePopup(state, it) }
            return Unit
        }

        /** The spin and clear callout has shown for its time. */
        @JvmStatic
        fun tSpinBannerExpired(state: GameState): Unit? {
            state.actionCallout?.let { removeActionCallout(state, it) }
            return Unit
        }

        @JvmStatic
        fun removeScorePopup(state: GameState, popup: ScorePopup): Unit? {
            if (state.scorePopups.any { it.id == popup.id }) state.scorePopups = state.scorePopups.filter { it.id != popup.id }
            return Unit
        }

        @JvmStatic
        fun removeActionCallout(state: GameState, callout: OriginalBlitzActionCallout): Unit? {
            if (state.actionCallout?.id == callout.id) state.actionCallout = null
            return Unit
        }

        @JvmStatic
        fun removeHardDropTrail(state: GameState, trail: ClassicHardDropTrailPresentation): Unit? {
            if (state.classicHardDropTrailPresentation?.id == trail.id) state.classicHardDropTrailPresentation = null
            return Unit
        }

        @JvmStatic
        fun removeTimerBarFlash(state: GameState, flash: TimerBarFlashState): Unit? {
            if (state.timerBarFlashState === flash) state.timerBarFlashState = null
            return Unit
        }

        @JvmStatic
        fun removeMultiplierIncrease(state: GameState, presentation: MultiplierIncreasePresentation): Unit? {
            if (state.multiplierPresentations.any { it.id == presentation.id }) state.multiplierPresentations = state.multiplierPresentations.filter { it.id != presentation.id }
            return Unit
        }

        /** Quick placements rank by the score of the board each leaves. */
        @JvmStatic
        fun diverseTopPlacements2(placement: SmartPlacement): Double = placement.score

        /** A placement kept among the suggestions whatever its rank: a scoring spin that clears lines. */
        @JvmStatic
        fun isDiverseTopPlacement(placement: SmartPlacement): Boolean = placement.spinKind.isScoringSpin && placement.linesCleared > 0


        @JvmStatic
        fun rotatedShapeCells(shape: TetrominoShape, rotation: Int): List<Pair<Int, Int>> {
            val turns = ((rotation % 4) + 4) % 4
            val key = shape.ordinal * 4 + turns
            cellCache[key]?.let { return it }
            val blocks = shape.blocks
            var matrix = List(blocks.count) { r -> List(blocks[r].count) { c -> blocks[r][c] } }
            for (unused in 0 until turns) {
                val rows = matrix.size
                val cols = matrix[0].size
                // Same quarter turn as Tetromino: (row, col) moves to (col, rows - 1 - row).
                matrix = List(cols) { c -> List(rows) { r -> matrix[rows - 1 - r][c] } }
            }
            val cells = mutableListOf<Pair<Int, Int>>()
            for (r in matrix.indices) for (c in matrix[r].indices) if (matrix[r][c]) cells.add(Pair(r, c))
            cellCache[key] = cells
            return cells
        }

        // MARK: Powerup effects, one a type

        internal val timeShiftActivationDelay = 0.5
        internal val timeShiftCountInDuration = 1.2
        internal val quakeRowReach = 1
        internal val bombsColumnReach = 1
        internal val nukeReach = 2
        internal val pieceCleanerReach = 1
        internal val crusherWidth = 3
        internal val crusherDropRows = 2
        internal val bulldozerHeight = 2
        internal val twinRamsReach = 1
        internal val avalancheRows = 2
        internal val meteorCount = 6
        internal val meteorsPerLevel = 3
        internal val threeStrikesPieces = 3
        internal val lucky7Pieces = 7
        internal val boltPieces = 5
        internal val groundswellRows = 4
        internal val cascadistRows = 5
        internal val cascadistMinosPerRow = 2
        internal val superCrusherRows = 3
        internal val spinnerSearchBudget = 20_000
        internal val spinnerPowerupChancePerLevel = 0.05
        internal val frostbiteMinos = 4
        internal val blitznMinos = 6
        internal val geminiDeltaMinos = 8
        internal val minoVortexMinos = 4
        internal val extraGoldAmount = 100

        /**
         * A collected powerup goes where the original order puts it: Quake strikes at once (with
         * the other Quakes of the same collection), Time Shift waits its turn in collection order,
         * Multiplier acts directly, and the rest wait in the queue.
         */
        @JvmStatic
        fun enqueuePowerupEntry(state: GameState, entry: PowerupQueueEntry): Any {
            state.collectionOrder += 1
            when (entry.type) {
                PowerupType.quake -> {
                    val pending = state.pendingImmediateQuakeActivations.sref()
                    pending.append(PendingImmediateQuakeActivation(order = state.collectionOrder, row = entry.activationRow, col = entry.activationCol))
                    state.pendingImmediateQuakeActivations = pending
                }
                PowerupType.timeShift -> {
                    val pending = state.pendingTimeShiftActivations.sref()
                    pending.append(PendingTimeShiftActivation(id = entry.id, order = state.collectionOrder, seconds = timeShiftSeconds + (state.powerupLevel(PowerupType.timeShift) - 1).toDouble(), activationRow = entry.activationRow, activationCol = entry.activationCol))
                    state.pendingTimeShiftActivations = pending
                }
                PowerupType.multiplier -> {
                    state.activatedPowerups.append(entry.type)
                    state.odysseyPowerupDidActivate()
                    activateMultiplierPowerupStep(state)
                }
                else -> {
                    val queue = state.powerupQueue.sref()
                    if (queue.isEmpty) state.powerupActivationElapsed = 0.0
                    queue.append(entry)
                    state.powerupQueue = queue
                }
            }
            return Unit
        }

        /** Two queue entries are the same entry when their ids match. */
        @JvmStatic
        fun comparePowerupQueueEntries(entry: PowerupQueueEntry, other: PowerupQueueEntry): Boolean = entry.id == other.id

        /** Activates each given queue entry in turn, the board settling after each. */
        @JvmStatic
        fun applyPendingPowerupActivations(state: GameState, entries: Array<*>) {
            for (entry in entries) {
                if (state.phase == Phase.finished && state.finisherUsed) break
                PowerupQueueEntryThunk(state, entry as PowerupQueueEntry, 1).invoke()
            }
        }

        /** The given Quakes strike all their locations at once while gravity waits, then the matrix settles. */
        @JvmStatic
        fun applyPendingImmediateQuakeActivations(state: GameState, activations: Array<*>) {
            if (activations.isEmpty()) return
            val origins = Set<Int>()
            for (activation in activations) {
                activation as PendingImmediateQuakeActivation
                state.activatedPowerups.append(PowerupType.quake)
                TetrisBlitzDropSoundPool.play(named = "powerup_activate", volume = state.sfxVolume)
                state.odysseyPowerupDidActivate()
                origins.insert(activation.row)
            }
            val shaken = GameStateBlockPredicate(origins, quakeRowReach, state, 0)
            val converted = GameStateBlockPredicate(origins, quakeRowReach, state, 1)
            state.turnFrenzyMinosOrdinary(state.placedBlocks.filter { converted.invoke(it) as Boolean }.map { it.id }.toSet())
            state.breakIntoSingles { shaken.invoke(it) as Boolean }
            GameStateInvoker(1, state).invoke()
        }

        /** Quakes collected since the last strike go off now, before gravity resumes. */
        @JvmStatic
        fun quakeActivationRetry(state: GameState): Unit? {
            val pending = state.pendingImmediateQuakeActivations.sref()
            if (pending.isEmpty) return null
            state.pendingImmediateQuakeActivations = arrayOf()
            applyPendingImmediateQuakeActivations(state, pending)
            return Unit
        }

        /** Starts the first of the given Time Shifts when none is resolving. */
        @JvmStatic
        fun applyPendingTimeShiftActivations(state: GameState, activations: Array<*>) {
            if (state.activeTimeShift == null && !activations.isEmpty()) beginTimeShift(state, activations[0] as PendingTimeShiftActivation)
        }

        @JvmStatic
        fun beginTimeShift(state: GameState, activation: PendingTimeShiftActivation): Any {
            state.activeTimeShift = activation
            state.activeTimeShiftApplied = false
            state.timeShiftElapsed = 0.0
            state.activatedPowerups.append(PowerupType.timeShift)
            state.odysseyPowerupDidActivate()
            TetrisBlitzDropSoundPool.play(named = "powerup_activate", volume = state.sfxVolume)
            return Unit
        }

        /** Adds the level-adjusted seconds and shows the blue bonus-time popup and flashing timer bar. */
        @JvmStatic
        fun applyTimeShiftActivation(state: GameState, activation: PendingTimeShiftActivation, elapsed: Double) {
            state.activeTimeShiftApplied = true
            state.addTime(activation.seconds + (if (activation.seconds > 0.0) state.odysseyTimeShiftBonusSeconds else 0.0), activation.activationRow, activation.activationCol, id = activation.id, flashDuration = timeShiftCountInDuration)
        }

        @JvmStatic
        fun endTimeShift(state: GameState, activation: PendingTimeShiftActivation): Any {
            val isActivation = PendingTimeShiftActivationLambda(activation, 1)
            state.pendingTimeShiftActivations = state.pendingTimeShiftActivations.filter { isActivation.invoke(it) != true }
            state.activeTimeShift = null
            return Unit
        }

        /** Whether a pending activation is the given one. */
        @JvmStatic
        fun finishTimeShiftOrder(activation: PendingTimeShiftActivation, other: PendingTimeShiftActivation): Boolean = other.id == activation.id

        /** Whether a time-shift presentation shows the given activation. */
        @JvmStatic
        fun startNextTimeShiftActivationIfNeeded3(activation: PendingTimeShiftActivation, presentation: TimeShiftPresentation): Boolean = presentation.id == activation.id

        /** Runs one queued powerup's own effect at its cell, then lets the board settle. */
        @JvmStatic
        fun applyPowerupEntry(state: GameState, entry: PowerupQueueEntry): Any {
            val type = entry.type
            state.activePowerupEntry = entry
            state.activatedPowerups.append(type)
            state.odysseyPowerupDidActivate()
            TetrisBlitzDropSoundPool.play(named = "powerup_activate", volume = state.sfxVolume)
            val row = entry.activationRow
            val col = entry.activationCol
            val level = state.powerupLevel(type)
            when (type) {
                PowerupType.timeShift -> applyTimeShiftActivation(state, PendingTimeShiftActivation(entry.id, state.collectionOrder, timeShiftSeconds + (level - 1).toDouble(), row, col), 0.0)
                PowerupType.nostalgicTimeShift -> applyTimeShiftActivation(state, PendingTimeShiftActivation(entry.id, state.collectionOrder, -nostalgicTimeShiftSeconds, row, col), 0.0)
                PowerupType.multiplier -> activateMultiplierPowerupStep(state)
                PowerupType.nostalgicMultiplier -> invokeActivateNostalgicMultiplierPowerup(state)
                PowerupType.instantFrenzy -> completePowerupAfterInstantFrenzyCallback(state)
                PowerupType.quake -> applyPendingImmediateQuakeActivations(state, arrayOf(PendingImmediateQuakeActivation(state.collectionOrder, row, col))).also { state.activatedPowerups.removeLast() }
                PowerupType.nostalgicQuake -> GameStateSetLambda(Set((row - quakeRowReach)..(row + quakeRowReach)), state, 2).invoke()
                PowerupType.magnet -> magnetCompletionHandler(state)
                PowerupType.lazers -> completePowerupAfterLazers2(state)
                PowerupType.nostalgicLazers -> fireNostalgicLazers(state, Date(), state.lazersRows(level))
                PowerupType.linker -> activateLinkerPowerup(state)
                PowerupType.bombs -> completePowerupAfterBombs2(state)
                PowerupType.nuke -> completePowerupAfterNuke2(state)
                PowerupType.pieceCleaner -> state.removeWhere { kotlin.math.abs(it.row - row) <= pieceCleanerReach && kotlin.math.abs(it.col - col) <= pieceCleanerReach }
                PowerupType.colorShatter -> completePowerupAfterColorShatter2(state)
                PowerupType.crusher -> crusherPowerupCompletion(state)
                PowerupType.superCrusher -> completeSuperCrusherPowerup(state)
                PowerupType.bulldozer -> runBulldozerPlan(state, Date(), state.planBulldozer(row, col))
                PowerupType.twinRams -> animateTwinRamsSlide(state, Date(), state.planTwinRams(row))
                PowerupType.tunnelVision -> tunnelVisionPowerupStep(state)
                PowerupType.freeze -> runFreezePowerupActivation(state, entry.id)
                PowerupType.avalanche -> activateAvalanchePowerup(state)
                PowerupType.blockStorm -> completeBlockStormPowerup(state)
                PowerupType.blitzn -> activateBlitznPowerupStep(state)
                PowerupType.elfin -> activateElfinPowerup(state)
                PowerupType.minoVortex -> minoVortexPowerupStep(state, entry.id)
                PowerupType.gemini, PowerupType.delta -> activateGeminiDeltaPowerupStep(state, type, state.nearestCells(row, col, type == PowerupType.delta, geminiDeltaMinos + (if (type == PowerupType.gemini) level - 1 else 0)), level)
                PowerupType.groundswell -> activateGroundswellPowerup(state)
                PowerupType.cascadist -> onCascadistPowerupActivated(state)
                PowerupType.repeater -> repeaterPowerupHandler(state)
                PowerupType.threeStrikes -> completeThreeStrikesPowerup(state)
                PowerupType.lucky7 -> {
                    repeat(lucky7Pieces + state.odysseyPowerupBonus(OdysseyPerkType.lucky7ExtraPieces, 3)) {
                        performLucky7Step(state, state.nextShape())
                        TetrisBlitzDropSoundPool.play(named = "SFX_Lucky7_Mino_land_${it + 1}", volume = state.sfxVolume)
                    }
                    TetrisBlitzDropSoundPool.play(named = "SFX_Lucky7_End Bonus", volume = state.sfxVolume)
                }
                PowerupType.bolt -> activateBoltPowerup(state)
                PowerupType.spinner -> activateSpinnerPowerup(state)
                PowerupType.amplifier -> completePowerupAfterAmplifier2(state)
                PowerupType.luckyDragon -> activateDragonTrailPowerupFirst(state)
                PowerupType.cupid -> activateBlitzAmorPowerup(state)
                PowerupType.jubileeFlair -> activateJubileeFlairPowerup(state)
                PowerupType.cosmicShift -> CosmicShiftStateDispatch(state, CosmicShiftPresentationState(startDate = Date()), 5).invoke()
                PowerupType.printer -> GameStateDateAction(state, Date(), 0).invoke()
                PowerupType.wildcard -> finishWildcardPowerup(state)
                PowerupType.doubleDrop -> completePowerupAfterDoubleDrop2(state)
                PowerupType.portal -> completePowerupAfterPortal2(state)
                PowerupType.extraGold -> extraGoldPowerupCompletion(state)
            }
            state.activePowerupEntry = null
            if (state.phase == Phase.playing) completePowerup(state, type)
            return Unit
        }

        /** After a powerup changed the board: pending Quakes strike, the matrix settles and clears, quick placements follow. */
        @JvmStatic
        fun completePowerup(state: GameState, type: PowerupType) {
            GameStateInvoker(0, state).invoke()
            GameStateInvoker(powerupFinishedSelector(type), state).invoke()
        }

        /** After a powerup changed the board: settle, clear, and recompute the quick placements. */
        @JvmStatic
        fun powerupActivationFinished(state: GameState): Unit? {
            state.applyCascadeGravity()
            GameStateInvoker(7, state).invoke()
            state.refreshNeighbors()
            val piece = state.currentPiece
            if (piece != null && !state.fits(piece.shape, piece.rotation, piece.position.element0, piece.position.element1, state.occupancy())) {
                state.spawnNextPiece(ClassicHandlingPieceSpawnReason.other, replacement = piece)
            } else {
                state.refreshSmartPlacements()
            }
            return Unit
        }

        @JvmStatic
        fun activateMultiplierPowerupStep(state: GameState) = state.raiseMultiplier(1.0)

        /** One step down, never below the starting multiplier. */
        @JvmStatic
        fun invokeActivateNostalgicMultiplierPowerup(state: GameState) = state.raiseMultiplier(-1.0)

        @JvmStatic
        fun completePowerupAfterInstantFrenzyCallback(state: GameState) = state.startFrenzy()

        /** Nostalgic Quake glues the minos of the given rows into connected chunks that fall together. */
        @JvmStatic
        fun nostalgicQuakePowerupStep(state: GameState, rows: Set<Int>): Unit? {
            val glue = UUID()
            state.rebuildBlocks { if (rows.contains(it.row)) it.tetrominoId = glue }
            return Unit
        }

        /** Magnet pulls each row's minos to the left, closing the gaps between them. */
        @JvmStatic
        fun magnetCompletionHandler(state: GameState) {
            val targets = HashMap<UUID, Int>()
            for ((_, blocks) in state.placedBlocks.groupBy { it.row }) {
                for ((index, block) in blocks.sortedBy { it.col }.withIndex()) targets[block.id] = index
            }
            val now = Date()
            val slides = dictionaryOf<UUID, MagnetBlockSlide>()
            state.rebuildBlocks { block ->
                val target = targets[block.id] ?: block.col
                if (target != block.col) {
                    slides[block.id] = MagnetBlockSlide(startColumn = block.col, targetColumn = target, startedAt = now, duration = magnetSlideDuration)
                    block.col = target
                }
            }
            state.magnetBlockSlides = slides
        }

        /** When the pull has shown, the slides are dropped. */
        @JvmStatic
        fun magneticPullFinished(state: GameState): Unit? {
            state.magnetBlockSlides = dictionaryOf()
            return Unit
        }

        internal val magnetSlideDuration = 0.3

        /** Whether a row is one the Lasers sweep. */
        @JvmStatic
        fun activateLazersPowerupRow(row: Int?, state: GameState): Boolean = row != null && state.lazersRows(state.powerupLevel(PowerupType.lazers)).contains(row)

        /**
         * Lasers sweep their rows; the swept rows score as one line clear of that many lines,
         * with the multiplier, combo and Frenzy, and what falls after may cascade.
         */
        @JvmStatic
        fun completePowerupAfterLazers2(state: GameState) {
            val rows = state.lazersRows(state.powerupLevel(PowerupType.lazers))
            if (rows.isEmpty) return
            val rowSet = rows.toSet()
            val removed = state.placedBlocks.filter { rowSet.contains(it.row) }
            state.placedBlocks = state.placedBlocks.filter { !rowSet.contains(it.row) }
            state.lineClearAnimationCells = removed.map { LineClearAnimationCell(id = it.id, row = it.row, col = it.col, visualAssetName = it.visualAssetName ?: "") }
            state.lineClearStartedAt = Date()
            state.boardVersion += 1
            state.scoreRemovedCascadeMinos(removed)
            state.scoreSpecialMinos(removed)
            state.collectPowerups(removed)
            state.lazerSweptRows = rows.toList()
        }

        /** Nostalgic Lasers joins every mino of its rows into one connected group per row. */
        @JvmStatic
        fun fireNostalgicLazers(state: GameState, date: Date, rows: Array<*>) {
            val ids = HashMap<Int, UUID>()
            for (row in rows) ids[row as Int] = UUID()
            state.rebuildBlocks { block -> ids[block.row]?.let { block.tetrominoId = it } }
        }

        /** Linker's laser bounces through every second occupied row, linking one clearable mino in each. */
        @JvmStatic
        fun activateLinkerPowerup(state: GameState) {
            val rows = state.placedBlocks.map { it.row }.toSet().sorted()
            val targets = mutableListOf<LinkerLazerTarget>()
            for ((index, row) in rows.withIndex()) {
                if (index % 2 != 0) continue
                val candidates = state.placedBlocks.filter { it.row == row && !it.odysseyMinoFeature.isLinked }
                if (candidates.isEmpty) continue
                val block = candidates[state.random.nextInt(candidates.count)]
                targets.add(LinkerLazerTarget(row = block.row, col = block.col, blockId = block.id))
            }
            val ids = targets.map { it.blockId }.toSet()
            state.rebuildBlocks { if (ids.contains(it.id)) it.odysseyMinoFeature.isLinked = true }
        }

        /** Bombs shatter the minos of the columns around the activation column into single minos; the Frenzy minos there turn ordinary. */
        @JvmStatic
        fun completePowerupAfterBombs2(state: GameState) {
            val col = state.activePowerupEntry?.activationCol ?: (state.boardWidth / 2)
            val targets = BombsPowerupTargets(if (state.hasOdysseyPerk(OdysseyPerkType.bombsAffectEveryColumn)) Set(0 until state.boardWidth) else Set((col - bombsColumnReach)..(col + bombsColumnReach)))
            state.turnFrenzyMinosOrdinary(state.placedBlocks.filter { targets.columns.contains(it.col) && currentFrenzyRowNumbers3(state, it) }.map { it.id }.toSet())
            state.breakIntoSingles { targets.columns.contains(it.col) }
        }

        /** Nuke removes a large area around its activation cell. */
        @JvmStatic
        fun completePowerupAfterNuke2(state: GameState) {
            val entry = state.activePowerupEntry ?: return
            val cells = HashSet<PlacementCell>()
            for (r in (entry.activationRow - nukeReach)..(entry.activationRow + nukeReach)) for (c in (entry.activationCol - nukeReach)..(entry.activationCol + nukeReach)) cells.add(PlacementCell(r, c))
            val targets = NukePowerupTargets(Set(cells))
            state.removeWhere { targets.cells.contains(PlacementCell(it.row, it.col)) }
        }

        /** Color Shatter removes every mino of the colour of the mino that carried it. */
        @JvmStatic
        fun completePowerupAfterColorShatter2(state: GameState) {
            val color = state.activePowerupEntry?.activationColor ?: return
            val targets = ColorShatterTargets(color.toString())
            val others = if (state.hasOdysseyPerk(OdysseyPerkType.colorShatterAddsRandomColor)) state.placedBlocks.map { it.color.toString() }.filter { it != targets.colorKey }.distinct() else emptyList()
            val extra = if (others.isEmpty()) null else ColorShatterTargets(others[state.random.nextInt(others.size)])
            state.removeWhere { isColorShatterTarget(targets, it) || (extra != null && isColorShatterTarget(extra, it)) }

        }

        @JvmStatic
        fun isColorShatterTarget(targets: ColorShatterTargets, block: PlacedBlock): Boolean = block.color.toString() == targets.colorKey

        /**
         * Crusher slams a block through its columns, removing what it hits, and leaves its own
         * minos at the bottom of those columns.
         */
        @JvmStatic
        fun crusherPowerupCompletion(state: GameState) {
            val col = state.activePowerupEntry?.activationCol ?: (state.boardWidth / 2)
            val width = crusherWidth + state.odysseyPowerupBonus(OdysseyPerkType.crusherOneMoreWide, 1)
            val start = (col - width / 2).coerceIn(0, state.boardWidth - width)
            val columns = (start until start + width).toSet()
            state.removeWhere { columns.contains(it.col) }
            val crusherId = UUID()
            runCrusherPowerup(state, Array(columns.flatMap { c -> (state.boardHeight - crusherDropRows until state.boardHeight).map { r -> state.newMino(r, c, skip.ui.Color.gray, TetrominoShape.O.originalBlitzMinoAssetName, tetrominoId = crusherId) } }))
        }

        /** The crusher's dropped minos come to rest. */
        @JvmStatic
        fun runCrusherPowerup(state: GameState, blocks: Array<*>) {
            state.addBlocks(blocks.map { it as PlacedBlock })
        }

        /**
         * Super Crusher lowers three purple rows into the top of the matrix, destroying the minos
         * there and queuing their Power-Ups; on impact every board Power-Up is queued, the Frenzy
         * minos are crushed and every column squeezes closed under the purple rows before the clears resolve.
         */
        @JvmStatic
        fun completeSuperCrusherPowerup(state: GameState) {
            GameStateSetLambda(Set(0 until superCrusherRows), state, 0).invoke()
            state.queueBoardPowerups()
            state.removeWhere { currentFrenzyRowNumbers3(state, it) }
            state.squeezeColumns()
            val top = (0 until state.boardWidth).minOf { state.columnTop(it) }
            val rows = (top - superCrusherRows until top)
            val crusherId = UUID()
            state.addBlocks(rows.flatMap { r -> (0 until state.boardWidth).map { c -> state.newMino(r, c, skip.ui.Color.purple, TetrominoShape.T.originalBlitzMinoAssetName, tetrominoId = crusherId) } })
        }

        /** The bulldozer drives through its rows away from its cell and pushes their minos to the far wall, leaving new blocks behind it. */
        @JvmStatic
        fun runBulldozerPlan(state: GameState, date: Date, plan: BulldozerLayoutPlan) {
            state.rebuildBlocks { block -> plan.targetColumns[block.id]?.let { block.col = it; block.tetrominoId = UUID() } }
            val startCol = if (plan.direction > 0) 0 else state.boardWidth - 1
            state.addBlocks(plan.rows.map { state.newMino(it, startCol, skip.ui.Color.yellow, TetrominoShape.O.originalBlitzMinoAssetName) })
        }

        /** Twin Rams shove each row's minos in from both sides towards the middle. */
        @JvmStatic
        fun animateTwinRamsSlide(state: GameState, date: Date, plan: TwinRamsLayoutPlan) {
            state.rebuildBlocks { block -> plan.targetColumns[block.id]?.let { block.col = it; block.tetrominoId = UUID() } }
        }

        /** Tunnel Vision drops minos down both outer columns, crushing what is there, and narrows the matrix. */
        @JvmStatic
        fun tunnelVisionPowerupStep(state: GameState) {
            val level = state.powerupLevel(PowerupType.tunnelVision)
            val board = state.occupancy()
            val top = (0 until state.boardWidth).minOf { state.columnTop(it, board) }
            val columns = setOf(0, state.boardWidth - 1)
            val crushed = state.placedBlocks.filter { columns.contains(it.col) }
            if (level > 1) for (block in crushed) state.addScore((BlitzScoring.tunnelVisionCrushedMinoPerBonusLevel * (level - 1)).toLong(), row = block.row, col = block.col, applyFrenzy = false, style = ScorePopupStyle.powerupLevelBonus)
            state.removeWhere { columns.contains(it.col) }
            val id = UUID()
            state.addBlocks(columns.flatMap { c -> (top until state.boardHeight).map { r -> state.newMino(r, c, skip.ui.Color.gray, TetrominoShape.J.originalBlitzMinoAssetName, tetrominoId = id) } })
        }

        /** Frostbite lays icy minos in the lowest open cells. */
        @JvmStatic
        fun runFreezePowerupActivation(state: GameState, id: UUID) {
            state.fillLowestGaps(frostbiteMinos + state.powerupLevel(PowerupType.freeze) - 1)
        }

        /** Avalanche drops a wave of rows of single minos, one gap column left open in each row. */
        @JvmStatic
        fun activateAvalanchePowerup(state: GameState) {
            val level = state.powerupLevel(PowerupType.avalanche)
            for (unused in 0 until avalancheRows + state.odysseyPowerupBonus(OdysseyPerkType.avalancheOneMoreTall, 1)) {
                val gap = state.random.nextInt(state.boardWidth)
                for (col in 0 until state.boardWidth) if (col != gap) state.dropMino(col, skip.ui.Color.cyan, TetrominoShape.I.originalBlitzMinoAssetName)
            }
            for (unused in 1 until level) state.dropMino(state.random.nextInt(state.boardWidth), skip.ui.Color.cyan, TetrominoShape.I.originalBlitzMinoAssetName)
        }

        /** Meteor Storm's meteors crash into random columns and clear the minos where they land. */
        @JvmStatic
        fun completeBlockStormPowerup(state: GameState) {
            val count = meteorCount + meteorsPerLevel * (state.powerupLevel(PowerupType.blockStorm) - 1)
            for (unused in 0 until count) {
                val col = state.random.nextInt(state.boardWidth)
                val top = state.columnTop(col)
                if (top >= state.boardHeight) continue
                state.removeWhere { it.col == col && it.row == top }
            }
        }

        /** Blitz'n drops gift minos from above into random columns. */
        @JvmStatic
        fun activateBlitznPowerupStep(state: GameState) {
            val count = blitznMinos + state.powerupLevel(PowerupType.blitzn) - 1
            for (unused in 0 until count) state.dropMino(state.random.nextInt(state.boardWidth), skip.ui.Color.red, TetrominoShape.Z.originalBlitzMinoAssetName)
        }

        /**
         * Elfin paints from the bottom row up to the top of the stack: odd rows turn their minos
         * red, even rows fill with white minos; from Lv 2 every fourth row gets a loadout Power-Up.
         */
        @JvmStatic
        fun activateElfinPowerup(state: GameState) {
            val level = state.powerupLevel(PowerupType.elfin)
            val top = (0 until state.boardWidth).minOf { state.columnTop(it) }
            if (top >= state.boardHeight) return
            val loadout = PowerupType.selectableCases.filter { state.selectedPowerups.contains(it) && it != PowerupType.elfin }
            val board = state.occupancy()
            val added = mutableListOf<PlacedBlock>()
            var powerupsLeft = level - 1
            for (row in state.boardHeight - 1 downTo top) {
                val number = state.boardHeight - row
                if (number % 2 == 1) continue
                val id = UUID()
                for (col in 0 until state.boardWidth) if (!board.isBlocked(row, col)) added.add(state.newMino(row, col, skip.ui.Color.white, TetrominoShape.singleMino.originalBlitzMinoAssetName, tetrominoId = id))
                if (powerupsLeft > 0 && number % 4 == 0 && !loadout.isEmpty && added.isNotEmpty()) {
                    added.last().powerupType = loadout[state.random.nextInt(loadout.count)]
                    powerupsLeft -= 1
                }
            }
            state.rebuildBlocks { block ->
                if ((state.boardHeight - block.row) % 2 == 1) {
                    block.color = skip.ui.Color.red
                    block.visualAssetName = TetrominoShape.Z.originalBlitzMinoAssetName
                }
            }
            state.addBlocks(added)
        }

        /** Mino Vortex fills single-cell gaps near the bottom: empty cells walled in on both sides. */
        @JvmStatic
        fun minoVortexPowerupStep(state: GameState, id: UUID) {
            val count = minoVortexMinos + state.powerupLevel(PowerupType.minoVortex) - 1 + state.odysseyPowerupBonus(OdysseyPerkType.minoVortexExtraMinos, 3)
            val board = state.occupancy()
            val added = mutableListOf<PlacedBlock>()
            loop@ for (row in state.boardHeight - 1 downTo 0) for (col in 0 until state.boardWidth) {
                if (added.size >= count) break@loop
                if (board.isBlocked(row, col) || !board.isBlocked(row, col - 1) || !board.isBlocked(row, col + 1)) continue
                board.set(row, col, true)
                added.add(state.newMino(row, col, skip.ui.Color.purple, TetrominoShape.T.originalBlitzMinoAssetName))
            }
            state.addBlocks(added)
        }

        /** Gemini fills the given empty cells, Delta erases the given minos, outward from the activation cell. */
        @JvmStatic
        fun activateGeminiDeltaPowerupStep(state: GameState, type: PowerupType, cells: Array<*>, level: Int) {
            val targets = cells.map { it as GeminiDeltaSweepCell }
            if (type == PowerupType.delta) {
                val keys = targets.map { PlacementCell(it.row, it.col) }.toSet()
                GameStateSetLambda(Set(state.placedBlocks.filter { keys.contains(PlacementCell(it.row, it.col)) }.map { it.id }), state, 3).invoke()
            } else {
                state.addBlocks(targets.map { state.newMino(it.row, it.col, skip.ui.Color.green, TetrominoShape.S.originalBlitzMinoAssetName) })
            }
        }

        /**
         * Groundswell turns four normal rows purple, filling them but for the column with the most
         * holes, and beams up that open column. In Frenzy it takes the four rows above the Frenzy rows.
         */
        @JvmStatic
        fun activateGroundswellPowerup(state: GameState) {
            val bottom = state.boardHeight - 1 - (if (state.isFrenzyActive) frenzyRowCount else 0)
            val rows = ((bottom - groundswellRows + 1)..bottom).filter { it >= 0 }.toSet()
            if (rows.isEmpty()) return
            val board = state.occupancy()
            val hole = (0 until state.boardWidth).maxByOrNull { c -> rows.count { !board.isBlocked(it, c) } } ?: 0
            state.removeWhere { rows.contains(it.row) && it.col == hole }
            val id = UUID()
            state.rebuildBlocks { block ->
                if (rows.contains(block.row)) {
                    block.color = skip.ui.Color.purple
                    block.visualAssetName = TetrominoShape.T.originalBlitzMinoAssetName
                    block.tetrominoId = id
                }
            }
            val filled = state.occupancy()
            state.addBlocks(rows.flatMap { r -> (0 until state.boardWidth).filter { it != hole && !filled.isBlocked(r, it) }.map { c -> state.newMino(r, c, skip.ui.Color.purple, TetrominoShape.T.originalBlitzMinoAssetName, tetrominoId = id) } })
        }

        /** Cascadist turns up to two minos in each of five rows into Cascade minos: the bottom five, in Frenzy the five above the Frenzy rows. */
        @JvmStatic
        fun onCascadistPowerupActivated(state: GameState) {
            val bottom = state.boardHeight - 1 - (if (state.isFrenzyActive) frenzyRowCount else 0)
            for (row in (bottom - cascadistRows + 1)..bottom) activateCascadistPowerupStep(row, state)
        }

        @JvmStatic
        fun activateCascadistPowerupStep(row: Int, state: GameState) {
            val candidates = state.placedBlocks.filter { it.row == row && !it.odysseyMinoFeature.isCascade }
            val chosen = state.random.shuffled(candidates).prefix(cascadistMinosPerRow).map { it.id }.toSet()
            if (chosen.isEmpty()) return
            state.rebuildBlocks { if (chosen.contains(it.id)) it.odysseyMinoFeature.isCascade = true }
        }

        /** Repeater turns one clearable mino per level into a Repeat mino. */
        @JvmStatic
        fun repeaterPowerupHandler(state: GameState) {
            val candidates = state.placedBlocks.filter { !it.odysseyMinoFeature.isRepeat }
            val chosen = state.random.shuffled(candidates).prefix(state.powerupLevel(PowerupType.repeater)).map { it.id }.toSet()
            state.rebuildBlocks { if (chosen.contains(it.id)) it.odysseyMinoFeature.isRepeat = true }
        }

        /** Three Strikes turns the next pieces into straight pieces. */
        @JvmStatic
        fun completeThreeStrikesPowerup(state: GameState) {
            val queue = state.nextPieces.sref()
            for (index in 0 until kotlin.math.min(threeStrikesPieces + state.odysseyPowerupBonus(OdysseyPerkType.threeStrikesFourthPiece, 1), queue.count)) {

                val piece = queue[index]
                queue[index] = Tetromino(shape = TetrominoShape.I, position = Tuple2(0, 0), minoPowerups = piece.minoPowerups, powerupSpawnSource = piece.powerupSpawnSource)
            }
            state.nextPieces = queue
        }

        /** Lucky Seven places one best-fit piece without clearing; the lines clear together after the run. */
        @JvmStatic
        fun performLucky7Step(state: GameState, shape: TetrominoShape) {
            val placement = state.bestPlacement(shape) ?: return
            state.placeShape(shape, placement)
        }

        /**
         * Bolt drops vertical I pieces into the deepest wells, each mino a Bolt mino; the clears wait
         * until every piece has landed.
         */
        @JvmStatic
        fun activateBoltPowerup(state: GameState) {
            val count = boltPieces + state.powerupLevel(PowerupType.bolt) - 1
            for (unused in 0 until count) {
                val board = state.occupancy()
                val tops = (0 until state.boardWidth).map { state.columnTop(it, board) }
                val depth = { c: Int -> kotlin.math.min(if (c > 0) tops[c] - tops[c - 1] else state.boardHeight, if (c < state.boardWidth - 1) tops[c] - tops[c + 1] else state.boardHeight) }
                val col = (0 until state.boardWidth).filter { tops[it] >= 4 }.maxWithOrNull(compareBy<Int> { depth(it) }.thenBy { tops[it] }) ?: return
                val cells = Array((tops[col] - 4 until tops[col]).map { PlacementCell(it, col) })
                state.placeShape(TetrominoShape.I, SmartPlacement(1, col, tops[col] - 4, cells, 0.0, 0, SpinKind.none, arrayOf()), isBoltMino = true)
            }
        }

        /**
         * Spinner carves a reachable full T-spin slot with the spinner solver, then puts a T in
         * front of the current piece; each of its minos may carry another equipped Power-Up.
         */
        @JvmStatic
        fun activateSpinnerPowerup(state: GameState) {
            val level = state.powerupLevel(PowerupType.spinner)
            val cells = state.placedBlocks.filter { it.row >= 0 }.map { SpinnerSolverCell(row = it.row, col = it.col, isRemovable = true, isLineClearable = true, isCascade = it.odysseyMinoFeature.isCascade, isFrenzy = false) }
            val solution = SpinnerTargetSearch(state.boardWidth, state.boardHeight, cells).solve(spinnerSearchBudget).solution
            if (solution != null) {
                val targets = solution.removalCells.map { SpinnerRemovalTarget(row = it.row, col = it.col) }
                for (target in targets) TetrisBlitzDropSoundPool.play(named = "spin", volume = state.sfxVolume)
                state.removeWhere { block -> targets.any { matchesSpinnerRemovalTarget(it, block) } }
            }
            val others = PowerupType.selectableCases.filter { state.selectedPowerups.contains(it) && it != PowerupType.spinner }
            val powerups = dictionaryOf<MinoCellCoordinate, PowerupType>()
            if (!others.isEmpty) for (cell in state.rotatedCells(TetrominoShape.T, 0)) {
                if (state.random.nextInt(rollResolution) < (spinnerPowerupChancePerLevel * level * rollResolution).toInt()) powerups[MinoCellCoordinate(cell.first, cell.second)] = others[state.random.nextInt(others.count)]
            }
            val displaced = state.currentPiece ?: return
            val queue = state.nextPieces.sref()
            queue.insert(displaced, at = 0)
            state.nextPieces = queue
            state.spawnNextPiece(ClassicHandlingPieceSpawnReason.other, replacement = Tetromino(shape = TetrominoShape.T, position = Tuple2(0, 0), minoPowerups = powerups, powerupSpawnSource = if (powerups.isEmpty) null else PowerupSpawnSource.normalPacing))
        }

        @JvmStatic
        fun matchesSpinnerRemovalTarget(target: SpinnerRemovalTarget, block: PlacedBlock): Boolean = block.row == target.row && block.col == target.col

        /** Amplifier bursts into six popups of 1,000 x multiplier around its activation cell. */
        @JvmStatic
        fun completePowerupAfterAmplifier2(state: GameState) {
            val entry = state.activePowerupEntry ?: return
            val offsets = listOf(Pair(-1, -1), Pair(-1, 1), Pair(0, -2), Pair(0, 2), Pair(1, -1), Pair(1, 1))
            for (offset in offsets.take(BlitzScoring.amplifierScoreItemCount)) state.addScore(BlitzScoring.amplifierScoreItemBase.toLong(), row = entry.activationRow + offset.first, col = entry.activationCol + offset.second, applyFrenzy = false)
        }

        /** Dragon Trail crosses the occupied five-row bands from the bottom up, paying five bursts in each. */
        @JvmStatic
        fun activateDragonTrailPowerupFirst(state: GameState) {
            val occupiedRows = state.placedBlocks.map { it.row }.toSet()
            val bands = mutableListOf<DragonTrailBand>()
            var bottom = state.boardHeight - 1
            while (bottom >= 0) {
                val top = bottom - BlitzScoring.dragonTrailBandRowCount + 1
                if ((top..bottom).any { occupiedRows.contains(it) }) bands.add(DragonTrailBand(topRow = kotlin.math.max(0, top), bottomRow = bottom, isOuter = false))
                bottom = top - 1
            }
            val level = state.powerupLevel(PowerupType.luckyDragon)
            for ((index, band) in bands.withIndex()) {
                val outer = index == 0 || index == bands.size - 1
                val base = (if (outer) BlitzScoring.dragonTrailOuterBandScoreItemBase else BlitzScoring.dragonTrailInnerBandScoreItemBase) + (if (level >= 2) BlitzScoring.dragonTrailScoreItemPerLevel * level else 0)
                for (item in 0 until BlitzScoring.dragonTrailScoreItemCount) state.addScore(base.toLong(), row = (band.topRow + band.bottomRow) / 2, col = item * 2, applyFrenzy = false, style = ScorePopupStyle.dragonTrail)
            }
        }

        /** BlitzAmor sweeps the columns from the outside inward; each pays its mino count x the level's coefficient. */
        @JvmStatic
        fun activateBlitzAmorPowerup(state: GameState) {
            val coefficient = BlitzScoring.blitzAmorBonusScoreMultiplier(state.powerupLevel(PowerupType.cupid))
            val order = (0 until state.boardWidth / 2).flatMap { listOf(it, state.boardWidth - 1 - it) }
            for (col in order) {
                val count = state.placedBlocks.filter { it.col == col }.count
                val sweep = BlitzAmorColumnSweep(column = col, minoCount = count, points = (count * coefficient).toLong())
                if (sweep.points > 0) state.addScore(sweep.points, row = state.columnTop(col), col = col, applyFrenzy = false, style = ScorePopupStyle.blitzAmor)
            }
        }

        /** Jubilee Flair pays for the placements since the last clear and for every occupied mino. */
        @JvmStatic
        fun activateJubileeFlairPowerup(state: GameState) {
            val level = state.powerupLevel(PowerupType.jubileeFlair)
            val points = (state.placementsSinceLastClear.toLong() * BlitzScoring.pieceLockPoints + state.placedBlocks.count.toLong() * BlitzScoring.singleMinoDestroyed) * level
            state.addScore(points, row = state.boardHeight / 2, col = state.boardWidth / 2, label = PowerupType.jubileeFlair.displayName.uppercase(), applyFrenzy = false)
        }

        /** Cosmic Shift dims the screen (its overlay shows), then the UFO does its work. */
        @JvmStatic
        fun startCosmicShiftPowerup(state: GameState, presentationState: CosmicShiftPresentationState): Any {
            prepareCosmicShiftPowerup(state, presentationState)
            beginCosmicShiftPowerup(state, presentationState)
            runCosmicShiftPowerup(state, presentationState)
            return Unit
        }

        @JvmStatic
        fun prepareCosmicShiftPowerup(state: GameState, presentationState: CosmicShiftPresentationState): Any {
            state.cosmicShiftPresentationState = presentationState
            return Unit
        }

        /** The board's Power-Ups are queued first. */
        @JvmStatic
        fun beginCosmicShiftPowerup(state: GameState, presentationState: CosmicShiftPresentationState): Any {
            state.queueBoardPowerups()
            return Unit
        }

        /** The matrix is compressed, and each group of adjacent matching minos becomes tiered Cosmic Shift minos. */
        @JvmStatic
        fun runCosmicShiftPowerup(state: GameState, presentationState: CosmicShiftPresentationState): Any {
            state.squeezeColumns()
            val byCell = HashMap<Pair<Int, Int>, PlacedBlock>()
            for (block in state.placedBlocks) byCell[Pair(block.row, block.col)] = block
            val tiers = HashMap<UUID, CosmicShiftMinoTier>()
            val seen = HashSet<UUID>()
            for (block in state.placedBlocks) {
                if (!seen.add(block.id)) continue
                val group = mutableListOf(block)
                var index = 0
                while (index < group.size) {
                    val current = group[index++]
                    for (offset in listOf(Pair(-1, 0), Pair(1, 0), Pair(0, -1), Pair(0, 1))) {
                        val next = byCell[Pair(current.row + offset.first, current.col + offset.second)] ?: continue
                        if (next.color == block.color && seen.add(next.id)) group.add(next)
                    }
                }
                if (group.size < 2) continue
                val tier = CosmicShiftMinoTier(kotlin.math.min(group.size - 1, CosmicShiftMinoTier.tier5.rawValue)) ?: CosmicShiftMinoTier.tier1
                for (member in group) tiers[member.id] = tier
            }
            state.rebuildBlocks { block -> tiers[block.id]?.let { block.cosmicShiftTier = it; block.visualAssetName = it.assetName } }
            return Unit
        }

        /** When its overlay has played out, Cosmic Shift's presentation goes. */
        @JvmStatic
        fun finishCosmicShiftPowerup(state: GameState, presentationState: CosmicShiftPresentationState): Any {
            if (state.cosmicShiftPresentationState === presentationState) resetCosmicShiftPowerup(state, presentationState)
            return Unit
        }

        @JvmStatic
        fun resetCosmicShiftPowerup(state: GameState, presentationState: CosmicShiftPresentationState): Any {
            state.cosmicShiftPresentationState = null
            return Unit
        }

        /** Printer's copy is made when its icon has been collected. */
        @JvmStatic
        fun schedulePrinterPowerup(state: GameState, date: Date): Any = GameStateDateAction(state, date, 1).invoke()

        /** Printer copies the bottom row into a new row pushed in from the bottom. */
        @JvmStatic
        fun activatePrinterPowerup2(state: GameState, date: Date): Any {
            val bottom = state.boardHeight - 1
            val copies = state.placedBlocks.filter { it.row == bottom }.map { state.newMino(bottom, it.col, it.color, it.visualAssetName) }
            if (copies.isEmpty) return Unit
            state.rebuildBlocks { it.row -= 1 }
            state.addBlocks(copies)
            return Unit
        }

        /** Wildcard becomes another of the equipped Power-Ups and runs it. */
        @JvmStatic
        fun finishWildcardPowerup(state: GameState) {
            val choices = PowerupType.selectableCases.filter { state.selectedPowerups.contains(it) && it != PowerupType.wildcard }
            val entry = state.activePowerupEntry ?: return
            if (choices.isEmpty) return
            state.activatedPowerups.removeLast()
            applyPowerupEntry(state, PowerupQueueEntry(id = UUID(), type = choices[state.random.nextInt(choices.count)], activationRow = entry.activationRow, activationCol = entry.activationCol, activationColor = entry.activationColor))
        }

        /** Double Drop duplicates the next piece, so it comes twice. */
        @JvmStatic
        fun completePowerupAfterDoubleDrop2(state: GameState) {
            val queue = state.nextPieces.sref()
            if (queue.isEmpty) return
            queue.insert(Tetromino(shape = queue[0].shape, position = Tuple2(0, 0)), at = 1)
            state.nextPieces = queue
        }

        /** Portal shifts every column one place to the right, the last wrapping round to the first. */
        @JvmStatic
        fun completePowerupAfterPortal2(state: GameState) {
            state.rebuildBlocks { it.col = (it.col + 1) % state.boardWidth }
        }

        /** Extra Gold pays gold after the round, not score. */
        @JvmStatic
        fun extraGoldPowerupCompletion(state: GameState) {
            state.extraGoldBonus += extraGoldAmount
        }

        @JvmStatic
        fun powerupDisplayName(type: PowerupType): String = type.displayName

        @JvmStatic
        fun powerupIconName(type: PowerupType): String? = type.assetName

        // MARK: Finisher and Frenzy steps: the lambda bodies that the dispatchers name.

        internal val finisherStepDelay = 0.5
        internal val timeWarpSnapshotTime = 60.0
        internal val timeWarpFrameInterval = 10.0
        internal val timeWarpClockRate = 3.0
        internal val timeWarpScoreFactor = 5L
        internal val frenzyRowCount = 4
        internal val frenzyFreakAirFraction = 0.8
        internal val minoRainWaveCount = 3
        internal val popcornWaveCount = 3
        internal val popcornKernelsPerWave = 4
        internal val supernovaReelCount = 3
        internal val supernovaMaximumSpins = 3
        internal val supernovaSpinDuration = 0.9
        /** Gifting Tree's matrix, bottom-aligned: S star, G needles, T trunk, R and B gifts, P a powerup marker. */
        internal val giftingTreePattern = listOf(
            "....SS....",
            "....GG....",
            "...GPGG...",
            "...GGGG...",
            "..GGGGPG..",
            "..GGGGGG..",
            ".GPGGGGGG.",
            ".GGGGGGGG.",
            "GGGGGGPGGG",
            "RR..TT..BB",
            "RRBBTTRRBB",
            "RRBPTTRRBB"
        )
        /** Birthday Cake's matrix, bottom-aligned: F flames, W candles, I icing, C cake, B the plate, P a powerup marker. */
        internal val birthdayCakePattern = listOf(
            "..F..F..F.",
            "..W..W..W.",
            "IIIIIIIIII",
            "CCCPCCCCCC",
            "CCCCCCPCCC",
            "IIIIIIIIII",
            "CPCCCCCCCC",
            "CCCCCPCCCC",
            "CCCCCCCCPC",
            "BBBBBBBBBB"
        )

        @JvmStatic
        fun beginFinisher(state: GameState, uuid: UUID, finisherType: FinisherType): Unit? {
            if (state.finisherSequenceID != uuid) return null
            state.holdPieceForFinisher()
            state.activeFinisher = finisherType
            state.scheduleFinisherStep(finisherStepDelay, GameStateFinisherFunction(state, uuid, finisherType, 1))
            return Unit
        }

        /** Each finisher's own effect; each ends in continueFinisherSequence. */
        @JvmStatic
        fun applyFinisher(state: GameState, uuid: UUID, finisherType: FinisherType): Unit? {
            if (state.finisherSequenceID != uuid) return null
            when (finisherType) {
                FinisherType.lastHurrah, FinisherType.timeWarp -> continueFinisherSequence(state, uuid)
                FinisherType.inversion -> activateInversionFinisherStep(state, uuid)
                FinisherType.frenzyFreak -> frenzyFreakFinisherHandler(state, uuid)
                FinisherType.giftingTree, FinisherType.birthdayCake -> {
                    state.buildOriginalFinisherMatrix(finisherType)
                    continueFinisherSequence(state, uuid)
                }
                FinisherType.instantReplay -> {
                    replayBestPlacement(state)
                    continueFinisherSequence(state, uuid)
                }
                FinisherType.minoRain -> activateMinoRainFinisher2(state, state.equippedPowerupList)
                FinisherType.popcorn -> activatePopcornStep(state, uuid)
                FinisherType.starfall -> {
                    val powerups = state.equippedPowerupList
                    val columns = arrayOf(1, 4, 7)
                    val plan = StarfallLayoutPlan(columns = columns, powerups = Array(columns.indices.map { if (powerups.isEmpty) null else powerups[it % powerups.count] }))
                    GameStateLayoutThunk(state, uuid, plan, true, columns.count == 1, 0).invoke()
                }
                FinisherType.supernova -> beginSupernovaVortex2(state, uuid)
            }
            return Unit
        }

        /** After the effect: the board settles and its clears score. */
        @JvmStatic
        fun advanceFinisher(state: GameState, uuid: UUID, finisherType: FinisherType): Unit? {
            if (state.finisherSequenceID != uuid) return null
            state.settleFinisherBoard()
            state.scheduleFinisherStep(finisherStepDelay, GameStateFinisherFunction(state, uuid, finisherType, 3))
            return Unit
        }

        /** Powerups collected so far go off, then Last Hurrah closes. */
        @JvmStatic
        fun revealFinisher(state: GameState, uuid: UUID, finisherType: FinisherType): Unit? {
            if (state.finisherSequenceID != uuid) return null
            state.activateQueuedPowerupsForFinisher()
            GameStateFinisherThunk(state, finisherType, 1).invoke()
            return Unit
        }

        @JvmStatic
        fun scheduleSelectedFinisherRepeatIfNeeded2(state: GameState, finisherType: FinisherType): Unit? {
            // Nothing in a round here makes the selected finisher run twice, so Last Hurrah's closing follows.
            val uuid = state.finisherSequenceID ?: return null
            state.scheduleFinisherStep(finisherStepDelay, GameStateFinisherFunction(state, uuid, finisherType, 4))
            return Unit
        }

        /** The closing: Last Hurrah, the default final scramble, ends every finisher. */
        @JvmStatic
        fun clearFinisher(state: GameState, uuid: UUID, finisherType: FinisherType): Unit? {
            if (state.finisherSequenceID != uuid) return null
            state.isClosingFinisher = true
            state.activeFinisher = finisherType
            state.timeUpMatrixPresentation = null
            state.scheduleFinisherStep(finisherStepDelay) { scheduleLastHurrahStep(state, uuid) }
            return Unit
        }

        @JvmStatic
        fun completeFinisher(state: GameState, uuid: UUID, finisherType: FinisherType): Unit? {
            if (state.finisherSequenceID != uuid) return null
            GameStateFinisherThunk(state, finisherType, 0).invoke()
            return Unit
        }

        @JvmStatic
        fun finisherCompletionHandler(state: GameState, finisherType: FinisherType): Unit? {
            state.finisherPoints = state.score - state.finisherScoreStart
            state.activeFinisher = null
            state.finisherSequenceID = null
            state.finisherSteps.clear()
            state.popcornClouds = arrayOf()
            state.starfallCollisions = arrayOf()
            finisherSequenceFinished(state)
            return Unit
        }

        @JvmStatic
        fun finisherSequenceFinished(state: GameState): Unit? {
            state.completeRound()
            return Unit
        }

        /** A finisher's effect (or the closing Last Hurrah) is done: on to the settle, or to Time Warp's rewind, or to the end. */
        @JvmStatic
        fun continueFinisherSequence(state: GameState, uuid: UUID): Unit? {
            if (state.finisherSequenceID != uuid) return null
            val type = state.activeFinisher ?: return null
            when {
                !state.isClosingFinisher -> state.scheduleFinisherStep(finisherStepDelay, GameStateFinisherFunction(state, uuid, type, 2))
                type == FinisherType.timeWarp && !state.didTimeWarp -> state.scheduleFinisherStep(finisherStepDelay) { activateTimeWarpFinisherStep(state) }
                else -> state.scheduleFinisherStep(finisherStepDelay, GameStateFinisherFunction(state, uuid, type, 5))
            }
            return Unit
        }

        /** Last Hurrah: an active Frenzy settles, every powerup left on the board is collected and goes off. */
        @JvmStatic
        fun scheduleLastHurrahStep(state: GameState, uuid: UUID): Unit? {
            if (state.finisherSequenceID != uuid) return null
            if (state.isFrenzyActive) frenzyModeFinished(state)
            state.suppressesFrenzyStart = true
            val queue = state.powerupQueue.sref()
            val blocks = state.placedBlocks.sref()
            for (block in blocks) {
                convertOdysseyXMinoForLastHurrah(state, block)
                val type = block.powerupType ?: continue
                queue.append(PowerupQueueEntry(id = UUID(), type = type, activationRow = block.row, activationCol = block.col))
                block.powerupType = null
            }
            state.setBlocks(blocks)
            state.powerupQueue = queue
            state.activateQueuedPowerupsForFinisher()
            state.scheduleFinisherStep(finisherStepDelay) { startLastHurrahBreakupAndCascade2(state, uuid) }
            return Unit
        }

        /** Last Hurrah breaks the board into single minos. */
        @JvmStatic
        fun startLastHurrahBreakupAndCascade2(state: GameState, uuid: UUID): Unit? {
            if (state.finisherSequenceID != uuid) return null
            state.breakIntoSingles()
            state.refreshNeighbors()
            state.scheduleFinisherStep(finisherStepDelay) { startLastHurrahCascade(state, uuid) }
            return Unit
        }

        /** The singles fall and the last cascades clear; what they collect goes off; no new Frenzy starts. */
        @JvmStatic
        fun startLastHurrahCascade(state: GameState, uuid: UUID): Unit? {
            if (state.finisherSequenceID != uuid) return null
            state.settleFinisherBoard()
            state.activateQueuedPowerupsForFinisher()
            state.suppressesFrenzyStart = false
            continueFinisherSequence(state, uuid)
            return Unit
        }

        /** Inversion: every empty cell from the top of the stack down becomes a mino. */
        @JvmStatic
        fun activateInversionFinisherStep(state: GameState, uuid: UUID): Unit? {
            if (state.finisherSequenceID != uuid) return null
            val occupied = HashSet(state.placedBlocks.map { inversionFinisherCoordinate(state, it) })
            val top = state.placedBlocks.filter { it.row >= 0 }.map { it.row }.minOrNull()
            if (top != null) {
                val blocks = state.placedBlocks.sref()
                for (row in top until state.boardHeight) {
                    for (col in 0 until state.boardWidth) {
                        if (!occupied.contains(MinoCellCoordinate(row = row, col = col))) blocks.append(state.finisherMino(row, col, FinisherType.inversion.color))
                    }
                }
                state.setBlocks(blocks)
            }
            continueFinisherSequence(state, uuid)
            return Unit
        }

        @JvmStatic
        fun inversionFinisherCoordinate(state: GameState, block: PlacedBlock): MinoCellCoordinate = MinoCellCoordinate(row = block.row, col = block.col)

        /** Frenzy Freak's windup: the purple flash turns every mino into a single Cascade mino. */
        @JvmStatic
        fun frenzyFreakFinisherHandler(state: GameState, uuid: UUID): Unit? {
            if (state.finisherSequenceID != uuid) return null
            val blocks = state.placedBlocks.sref()
            for (block in blocks) {
                block.tetrominoId = UUID()
                val feature = block.odysseyMinoFeature
                feature.isCascade = true
                block.odysseyMinoFeature = feature
            }
            state.setBlocks(blocks)
            state.scheduleFinisherStep(finisherStepDelay) { finishFrenzyFreakWindup(state, uuid) }
            return Unit
        }

        /** Lightning strikes four fifths of the air cells with Insta-Frenzy minos, then Frenzy starts. */
        @JvmStatic
        fun finishFrenzyFreakWindup(state: GameState, uuid: UUID): Unit? {
            if (state.finisherSequenceID != uuid) return null
            val board = state.occupancy()
            val air = Array((0 until state.boardHeight).flatMap { row -> (0 until state.boardWidth).filter { !board.isBlocked(row, it) }.map { MinoCellCoordinate(row = row, col = it) } })
            val strikes = state.random.shuffled(air).prefix((air.count * frenzyFreakAirFraction).toInt())
            val blocks = state.placedBlocks.sref()
            val ids = state.instantFrenzyBlockIds.sref()
            for (strike in strikes) {
                val block = state.finisherMino(strike.row, strike.col, skip.ui.Color.purple, "OriginalMinoInstaFrenzy")
                ids.insert(block.id)
                blocks.append(block)
            }
            state.instantFrenzyBlockIds = ids
            state.setBlocks(blocks)
            state.startFrenzy()
            continueFinisherSequence(state, uuid)
            return Unit
        }

        /** Gifting Tree and Birthday Cake: a mino of the old stack leaves, its powerup collected. */
        @JvmStatic
        fun beginOriginalFinisherMatrixSequence2(state: GameState, block: PlacedBlock): Unit? {
            val type = block.powerupType ?: return null
            val queue = state.powerupQueue.sref()
            queue.append(PowerupQueueEntry(id = UUID(), type = type, activationRow = block.row, activationCol = block.col))
            state.powerupQueue = queue
            return Unit
        }

        @JvmStatic
        fun isFinisherTaggedBlockMatch(cell: OriginalBlitzFinisherTaggedCell, block: PlacedBlock): Boolean = block.id == cell.blockID

        /** A tagged cell keeps its powerup, or goes back to its base mino. */
        @JvmStatic
        fun finalizeOriginalFinisherTaggedPowerups2(cell: OriginalBlitzFinisherTaggedCell, block: PlacedBlock): PlacedBlock {
            if (cell.becomesPowerup) return block
            val base = block.sref()
            base.powerupType = null
            base.color = cell.baseColor
            base.visualAssetName = cell.baseVisualAssetName
            return base
        }

        /** Instant Replay: the board before the best placement comes back and that placement locks again; the settle replays its cascade. */
        private fun replayBestPlacement(state: GameState) {
            val best = state.bestPlacement ?: return
            val blocks = Array(best.element0.map { it.sref() })
            val piece = UUID()
            for (block in best.element1) blocks.append(PlacedBlock(id = UUID(), tetrominoId = piece, color = block.color, row = block.row, col = block.col, visualAssetName = block.visualAssetName))
            state.setBlocks(blocks)
        }

        /** Mino Rain: three waves, a mino for every column each, one per wave carrying an equipped powerup. */
        @JvmStatic
        fun activateMinoRainFinisher2(state: GameState, selectedPowerups: Array<PowerupType>): Unit? {
            val uuid = state.finisherSequenceID ?: return null
            val waves = Array((0 until minoRainWaveCount).map { state.random.shuffled(Array(0 until state.boardWidth)) })
            val drops = dictionaryOf<Int, PowerupType>()
            if (!selectedPowerups.isEmpty) {
                for (wave in 0 until minoRainWaveCount) drops[wave * state.boardWidth + state.random.nextInt(state.boardWidth)] = selectedPowerups[wave % selectedPowerups.count]
            }
            runMinoRainPlan(state, uuid, MinoRainLayoutPlan(waves = waves, powerupDrops = drops))
            return Unit
        }

        @JvmStatic
        fun runMinoRainPlan(state: GameState, uuid: UUID, plan: MinoRainLayoutPlan): Unit? {
            state.scheduleFinisherStep(0.0, GameStateLayoutThunk(state, uuid, plan, true, plan.waves.count <= 1, 2))
            return Unit
        }

        /** One wave of Mino Rain falls from the sky onto each column and settles. */
        @JvmStatic
        fun minoRainBlockAnimationHandler(state: GameState, uuid: UUID, plan: MinoRainLayoutPlan, drops: Boolean, isLastWave: Boolean): Unit? {
            if (state.finisherSequenceID != uuid) return null
            val wave = plan.nextWave
            plan.nextWave += 1
            if (drops && wave < plan.waves.count) {
                val board = state.occupancy()
                val blocks = state.placedBlocks.sref()
                val shapes = TetrominoShape.standardCases
                for (col in plan.waves[wave]) {
                    val row = state.columnTop(col, board) - 1
                    if (row < -hiddenRows) continue
                    board.set(row, col, true)
                    val shape = shapes[state.random.nextInt(shapes.count)]
                    blocks.append(state.finisherMino(row, col, shape.color, shape.originalBlitzMinoAssetName, plan.powerupDrops[wave * state.boardWidth + col]))
                }
                state.setBlocks(blocks)
                state.settleFinisherBoard()
            }
            if (isLastWave) {
                continueFinisherSequence(state, uuid)
            } else {
                state.scheduleFinisherStep(finisherStepDelay, GameStateLayoutThunk(state, uuid, plan, true, plan.nextWave + 1 >= plan.waves.count, 2))
            }
            return Unit
        }

        /** Starfall: the next star drops from above the matrix at its column. */
        @JvmStatic
        fun activateStarfall2(state: GameState, uuid: UUID, plan: StarfallLayoutPlan, animates: Boolean, isLastStar: Boolean): Unit? {
            if (state.finisherSequenceID != uuid) return null
            val index = plan.nextStar
            plan.nextStar += 1
            if (index < plan.columns.count) {
                val center = plan.columns[index]
                val star = UUID()
                val blocks = state.placedBlocks.sref()
                for (offset in listOf(Pair(-3, 0), Pair(-2, -1), Pair(-2, 0), Pair(-2, 1), Pair(-1, 0))) {
                    val col = center + offset.second
                    if (col < 0 || col >= state.boardWidth) continue
                    val block = PlacedBlock(id = UUID(), tetrominoId = star, color = skip.ui.Color.yellow, row = offset.first, col = col, powerupType = if (offset == Pair(-2, 0)) plan.powerups[index] else null)
                    if (offset == Pair(-2, 0)) plan.centerID = block.id
                    blocks.append(block)
                }
                plan.starID = star
                state.setBlocks(blocks)
            }
            if (animates) state.scheduleFinisherStep(finisherStepDelay, GameStateLayoutThunk(state, uuid, plan, false, isLastStar, 1))
            return Unit
        }

        /** A dropped star falls and settles into its chain; then the next star, or the sequence goes on. */
        @JvmStatic
        fun animateStarfallBlocksStep(state: GameState, uuid: UUID, plan: StarfallLayoutPlan, animates: Boolean, isLastStar: Boolean): Unit? {
            if (state.finisherSequenceID != uuid) return null
            state.applyCascadeGravity()
            state.starfallCollision(plan)?.let { triggerStarfallCollision(state, it) }
            state.settleFinisherBoard()
            if (isLastStar) {
                continueFinisherSequence(state, uuid)
            } else {
                state.scheduleFinisherStep(finisherStepDelay, GameStateLayoutThunk(state, uuid, plan, true, plan.nextStar + 1 >= plan.columns.count, 0))
            }
            return Unit
        }

        /** Popcorn: three waves rise from the bottom. */
        @JvmStatic
        fun activatePopcornStep(state: GameState, uuid: UUID): Unit? {
            if (state.finisherSequenceID != uuid) return null
            state.popcornWavesLeft = popcornWaveCount
            startPopcornWaveStep(state, uuid)
            return Unit
        }

        @JvmStatic
        fun startPopcornWaveStep(state: GameState, uuid: UUID): Unit? {
            if (state.finisherSequenceID != uuid) return null
            if (state.popcornWavesLeft <= 0) {
                continueFinisherSequence(state, uuid)
                return null
            }
            state.popcornClouds = arrayOf()
            state.popcornWavesLeft -= 1
            val slots = state.random.shuffled(Array(0 until state.boardWidth))
            state.scheduleFinisherStep(finisherStepDelay) { startPopcornWave2(state, uuid, UUID(), slots, popcornKernelsPerWave) }
            return Unit
        }

        /**
         * One wave: the board rises a row (what passes the top of the hidden rows is lost), a row of
         * popcorn fills the bottom and clears, and count kernels pop out onto the stack in the slot columns.
         */
        @JvmStatic
        fun startPopcornWave2(state: GameState, uuid: UUID, waveID: UUID, slots: Array<Int>, count: Int): Unit? {
            if (state.finisherSequenceID != uuid) return null
            val blocks = Array(state.placedBlocks.map { it.sref().apply { row -= 1 } }.filter { it.row >= -hiddenRows })
            for (col in 0 until state.boardWidth) blocks.append(PlacedBlock(id = UUID(), tetrominoId = waveID, color = skip.ui.Color.yellow, row = state.boardHeight - 1, col = col))
            state.setBlocks(blocks)
            val row = state.placedBlocks.filter { UuidPlacedBlockPredicate(waveID, 0).invoke(it) as Boolean }
            GameStateSetLambda(Set(row.map { it.id }), state, 1).invoke()
            state.settleFinisherBoard()
            val board = state.occupancy()
            val popped = state.placedBlocks.sref()
            for (col in slots.prefix(count)) {
                val row = state.columnTop(col, board) - 1
                if (row < -hiddenRows) continue
                board.set(row, col, true)
                popped.append(state.finisherMino(row, col, skip.ui.Color.yellow))
            }
            state.setBlocks(popped)
            state.settleFinisherBoard()
            state.scheduleFinisherStep(finisherStepDelay) { startPopcornWaveStep(state, uuid) }
            return Unit
        }

        /** Supernova: the panel lowers and its three reels spin; each result is awarded. */
        @JvmStatic
        fun beginSupernovaVortex2(state: GameState, uuid: UUID): Unit? {
            if (state.finisherSequenceID != uuid) return null
            state.supernovaSpins += 1
            SupernovaIntroPresentationAction(state.supernovaSpins, SupernovaIntroPresentation(startedAt = Date(), reelCount = supernovaReelCount), true).invoke(state)
            val reels = Array((0 until supernovaReelCount).map { makeSupernovaReelPresentation2(supernovaSpinDuration, state, it) })
            state.supernovaReels = reels
            for (reel in reels) state.awardSupernovaSymbol(reel.symbol)
            state.scheduleFinisherStep(supernovaSpinDuration * supernovaReelCount) { supernovaReelFinished(state) }
            return Unit
        }

        @JvmStatic
        fun applySupernovaIntro(presentation: SupernovaIntroPresentation, slot: Int, enabled: Boolean, state: GameState): Unit? {
            state.supernovaIntroPresentation = if (enabled && slot > 0) presentation else null
            return Unit
        }

        /** A reel stops on one of the equipped powerups or one of the slot faces. */
        @JvmStatic
        fun makeSupernovaReelPresentation2(value: Double, state: GameState, reelIndex: Int): SupernovaReelPresentation {
            val symbols = state.supernovaSymbols
            return SupernovaReelPresentation(id = UUID(), reelIndex = reelIndex, symbol = symbols[state.random.nextInt(symbols.count)], startedAt = Date(), spinDuration = value * (reelIndex + 1))
        }

        /** Matching reels spin again; otherwise the panel lifts and the sequence goes on. */
        @JvmStatic
        fun supernovaReelFinished(state: GameState): Unit? {
            val uuid = state.finisherSequenceID ?: return null
            val reels = state.supernovaReels
            val named = reels.filter { !isWildSymbol(it.symbol) }
            if (!reels.isEmpty && named.all { it.symbol == named[0].symbol } && state.supernovaSpins < supernovaMaximumSpins) {
                beginSupernovaMatchedReroll2(state.supernovaSpins, state)
                return null
            }
            state.supernovaReels = arrayOf()
            SupernovaIntroPresentationAction(0, SupernovaIntroPresentation(startedAt = Date(), reelCount = 0), false).invoke(state)
            continueFinisherSequence(state, uuid)
            return Unit
        }

        @JvmStatic
        fun isWildSymbol(symbol: SupernovaSlotSymbol): Boolean = symbol == SupernovaSlotSymbol.wild

        @JvmStatic
        fun isPowerupSymbolOfType(type: PowerupType, symbol: SupernovaSlotSymbol): Boolean = symbol.powerup == type

        @JvmStatic
        fun beginSupernovaMatchedReroll2(spin: Int, state: GameState): Unit? {
            val uuid = state.finisherSequenceID ?: return null
            state.scheduleFinisherStep(finisherStepDelay) { beginSupernovaVortex2(state, uuid) }
            return Unit
        }

        /** Time Warp: the 1:00 matrix comes back with 60 seconds on a 3x clock and 5x score; without one, a notice says Last Hurrah was all. */
        @JvmStatic
        fun activateTimeWarpFinisherStep(state: GameState): Unit? {
            val uuid = state.finisherSequenceID ?: return null
            state.didTimeWarp = true
            val snapshot = state.timeWarpSnapshot
            if (snapshot == null) {
                state.timeWarpFallbackNotice = "No 1:00 matrix to warp to: Last Hurrah finished the round."
                state.scheduleFinisherStep(finisherStepDelay, GameStateFinisherFunction(state, uuid, FinisherType.timeWarp, 5))
                return null
            }
            state.recordTimeWarpRewindFrame()
            state.setBlocks(Array(snapshot.map { it.sref() }))
            state.timeRemaining = timeWarpSnapshotTime
            state.isTimeWarpActive = true
            state.activeFinisher = null
            GameStateInvoker(4, state).invoke()
            return Unit
        }

        // Frenzy

        /** Frenzy's timer ran out. */
        @JvmStatic
        fun onFrenzyModeExpired(state: GameState): Unit? {
            frenzyModeFinished(state)
            return Unit
        }

        /** Frenzy ends: its minos stay as ordinary minos and the normal music comes back. */
        @JvmStatic
        fun frenzyModeFinished(state: GameState): Unit? {
            state.isFrenzyActive = false
            state.frenzyTimeRemaining = 0.0
            val special = state.frenzyBlockIds.union(state.instantFrenzyBlockIds)
            if (!special.isEmpty()) {
                val blocks = state.placedBlocks.sref()
                for (block in blocks) if (special.contains(block.id)) block.visualAssetName = PlacedBlock.defaultOriginalMinoAssetName(block.color)
                state.setBlocks(blocks)
            }
            state.frenzyBlockIds = setOf()
            state.instantFrenzyBlockIds = setOf()
            crossfadeBundledMusicStep(state)
            return Unit
        }

        /** A row of the Frenzy band that holds no Frenzy mino has been emptied. */
        @JvmStatic
        fun validateAndRepairFrenzyRows2(row: Int, state: GameState): Boolean = !state.placedBlocks.contains { it.row == row && currentFrenzyRowNumbers3(state, it) }

        @JvmStatic
        fun currentFrenzyRowNumbers3(state: GameState, block: PlacedBlock): Boolean = state.frenzyBlockIds.contains(block.id) || state.instantFrenzyBlockIds.contains(block.id)

        /** A mino pushed up by count rows as replacement Frenzy rows enter below. */
        @JvmStatic
        fun restoreEmptiedFrenzyRowsAtomically2(count: Int, block: PlacedBlock): PlacedBlock {
            val moved = block.sref()
            moved.row -= count
            return moved
        }

        // Music

        /** Frenzy's music takes over from the normal track. */
        @JvmStatic
        fun playBundledFrenzyMusic2(state: GameState): Unit? {
            val player = state.preparedFrenzyMusicPlayer ?: return null
            if (state.isFrenzyMusicPlaying || state.phase != Phase.playing) return null
            state.backgroundMusicPlayer?.let { if (!isSameAudioPlayer(it, player)) it.pause() }
            resumePlayer(player)
            state.isFrenzyMusicPlaying = true
            return Unit
        }

        /** Frenzy's music stops and the normal track goes on. */
        @JvmStatic
        fun crossfadeBundledMusicStep(state: GameState): Unit? {
            if (!state.isFrenzyMusicPlaying) return null
            state.isFrenzyMusicPlaying = false
            state.preparedFrenzyMusicPlayer?.let { stopPlayer(it) }
            if (state.phase == Phase.playing) state.backgroundMusicPlayer?.let { resumePlayer(it) }
            return Unit
        }

        @JvmStatic
        fun stopPlayer(player: BlitzAudioPlayer): Unit? {
            player.stop()
            player.currentTime = 0.0
            return Unit
        }

        @JvmStatic
        fun resumePlayer(player: BlitzAudioPlayer): Unit? {
            player.volume = AudioVolumeSettings.shared.scaledMusicVolume(0.5f)
            player.play()
            return Unit
        }

        @JvmStatic
        fun isSameAudioPlayer(player: BlitzAudioPlayer, other: BlitzAudioPlayer): Boolean = player === other

        /** A recorded quick-tap placement's match among the reachable placements: its rotation, landing row and column. */
        @JvmStatic
        fun applyMatchReplayEvent(rotation: Int, landingY: Int, column: Int, placement: SmartPlacement): Boolean = placement.rotation == rotation && placement.landingY == landingY && placement.column == column

        /** What each music slot plays, from the player's music settings. */
        internal fun gameplayMusicSources(soundtrack: GameplaySoundtrack, frenzySoundtrack: GameplaySoundtrack, useNormalMusicDuringFrenzy: Boolean, useOriginalAltTheme: Boolean, normalLibraryMusicTrack: LibraryMusicTrack?, frenzyLibraryMusicTrack: LibraryMusicTrack?, normalShuffleSoundtracks: kotlin.collections.Set<GameplaySoundtrack>, frenzyShuffleSoundtracks: kotlin.collections.Set<GameplaySoundtrack>): Dictionary<GameMusicSlot, GameMusicSource> {
            val sources = dictionaryOf<GameMusicSlot, GameMusicSource>()
            val normal = soundtrack.resolvedRandomly(GameMusicSlot.normal, Set(normalShuffleSoundtracks))
            sources[GameMusicSlot.normal] = when {
                normalLibraryMusicTrack != null -> GameMusicSource.library(normalLibraryMusicTrack)
                normal == GameplaySoundtrack.off -> GameMusicSource.off
                else -> GameMusicSource.bundled(normal.mainTrackName(useOriginalAltTheme))
            }
            val frenzy = frenzySoundtrack.resolvedRandomly(GameMusicSlot.frenzy, Set(frenzyShuffleSoundtracks))
            sources[GameMusicSlot.frenzy] = when {
                useNormalMusicDuringFrenzy || frenzy == GameplaySoundtrack.off -> GameMusicSource.off
                frenzyLibraryMusicTrack != null -> GameMusicSource.library(frenzyLibraryMusicTrack)
                else -> GameMusicSource.bundled(frenzy.frenzyTrackName)
            }
            return sources
        }

        /** A GameStateInvoker selector past its last case: it flushes the pending effects. */
        internal const val pendingEffectsFlushSelector = 29

        /** The GameStateInvoker step that ends a powerup's effect: its family's own finish, else the plain settle. */
        internal fun powerupFinishedSelector(type: PowerupType): Int = when (type) {
            PowerupType.lazers -> 22
            PowerupType.bombs, PowerupType.nuke, PowerupType.blockStorm -> 23
            PowerupType.colorShatter -> 24
            PowerupType.groundswell, PowerupType.cosmicShift -> 9
            PowerupType.elfin, PowerupType.bolt, PowerupType.gemini, PowerupType.delta, PowerupType.repeater, PowerupType.linker -> 10
            PowerupType.magnet, PowerupType.portal, PowerupType.bulldozer, PowerupType.twinRams -> 16
            PowerupType.printer -> 27
            else -> 14
        }

        /** A position moved by a kick offset. */
        @JvmStatic
        fun applyOffset(position: Tuple2<Int, Int>, offset: Tuple2<Int, Int>): Tuple2<Int, Int> = Tuple2(position.element0 + offset.element0, position.element1 + offset.element1)

        /** A mino that the Quakes shake: it lies within reach rows of a Quake's row. */
        @JvmStatic
        fun isQuakeRippleCandidate(origins: Set<Int>, reach: Int, state: GameState, block: PlacedBlock): Boolean = origins.any { kotlin.math.abs(block.row - it) <= reach }

        /** A Frenzy mino among the shaken ones, which the Quake turns into an ordinary mino. */
        @JvmStatic
        fun applyQuakeRipple2(origins: Set<Int>, reach: Int, state: GameState, block: PlacedBlock): Boolean = isQuakeRippleCandidate(origins, reach, state, block) && currentFrenzyRowNumbers3(state, block)

        /** Quake's shake is over: gravity resumes so the shattered minos fall, and Frenzy rows it emptied come back from the bottom. */
        @JvmStatic
        fun quakeShakeFinished(state: GameState): Unit? {
            state.applyCascadeGravity()
            state.validateAndRepairFrenzyRows()
            return Unit
        }

        /** The Lasers' sweep is over: the swept rows score as one line clear, with the multiplier, combo and Frenzy; then the matrix settles. */
        @JvmStatic
        fun laserSweepFinished(state: GameState): Unit? {
            val rows = state.lazerSweptRows
            state.lazerSweptRows = listOf()
            if (rows.isNotEmpty()) {
                state.comboCount += 1
                state.maxCombo = kotlin.math.max(state.maxCombo, state.comboCount)
                state.scoreClear(rows.size, SpinKind.none, state.comboCount, 0, rows)
                state.advanceFrenzyMeter(rows.size)
            }
            return powerupActivationFinished(state)
        }

        /** Bombs, Nuke and Meteor Storm have gone off: what they shattered or left hanging falls, and full rows clear. */
        @JvmStatic
        fun bombExplosionFinished(state: GameState): Unit? = powerupActivationFinished(state)

        /** Color Shatter's burst is over: the matrix settles without the shattered colour. */
        @JvmStatic
        fun colorBurstFinished(state: GameState): Unit? = powerupActivationFinished(state)

        /** Groundswell's beam up its open column, or Cosmic Shift's UFO beam, is done: the matrix settles and clears. */
        @JvmStatic
        fun beamActivationFinished(state: GameState): Unit? = powerupActivationFinished(state)

        /** The gravity freeze of Elfin, Bolt, Gemini, Delta, Repeater or Linker ends: gravity resumes and the deferred clears resolve. */
        @JvmStatic
        fun freezeTimerExpired(state: GameState): Unit? = powerupActivationFinished(state)

        /** Magnet, Portal, Bulldozer or Twin Rams have moved the minos sideways: what lost its support falls, and full rows clear. */
        @JvmStatic
        fun boardShiftFinished(state: GameState): Unit? = powerupActivationFinished(state)

        /** Printer's row has risen in from the bottom: the matrix settles, and a piece the rise reached spawns again. */
        @JvmStatic
        fun garbageRiseFinished(state: GameState): Unit? = powerupActivationFinished(state)

        /** The rows that an effect made full clear now, as one chain with no spin. */
        @JvmStatic
        fun clearPendingRows(state: GameState): Unit? {
            state.resolveClears(SpinKind.none)
            return Unit
        }

        /** A piece locked without clearing: the combo runs out. */
        @JvmStatic
        fun comboTimerExpired(state: GameState): Unit? {
            state.comboCount = 0
            return Unit
        }

        /** The Blitz clock ticks past a whole second: the shown seconds follow the time left. */
        @JvmStatic
        fun blitzTimerTick(state: GameState): Unit? {
            state.clockSeconds = kotlin.math.ceil(state.timeRemaining).toInt()
            return Unit
        }

        /** The oldest multiplier level-up has played out (they share one length, so they go in the order they came). */
        @JvmStatic
        fun levelUpFinished(state: GameState): Unit? {
            state.multiplierPresentations.first?.let { removeMultiplierIncrease(state, it) }
            return Unit
        }

        /** The next piece of the queue becomes current. */
        @JvmStatic
        fun spawnNextPiece(state: GameState): Unit? {
            state.spawnNextPiece(ClassicHandlingPieceSpawnReason.other)
            return Unit
        }

        /** The round is over with no finisher to run (or none left): the result is set. */
        @JvmStatic
        fun gameOverSequenceFinished(state: GameState): Unit? {
            state.completeRound()
            return Unit
        }

        /** Every pending effect goes off now: the queued powerups in order, each settling the board, and the Time Shifts in turn. */
        @JvmStatic
        fun pendingEffectsFlushed(state: GameState): Unit? {
            var guard = 0
            while ((!state.powerupQueue.isEmpty || state.activeTimeShift != null || !state.pendingTimeShiftActivations.isEmpty) && guard < 200) {
                guard += 1
                if (!state.powerupQueue.isEmpty) state.activateNextQueuedPowerup() else state.advanceTimeShifts(timeShiftActivationDelay + timeShiftCountInDuration)
            }
            state.powerupActivationElapsed = 0.0
            return Unit
        }

        /** T-spin corner test: the cell at the corner offset from the T's centre (row, column) is blocked. */
        @JvmStatic
        fun matchesRawTSpinKind(state: GameState, center: Tuple2<Int, Int>, corner: Tuple2<Int, Int>): Boolean = state.occupancy().isBlocked(center.element0 + corner.element0, center.element1 + corner.element1)

        /** A full T-spin needs both front corners (those the T points at) blocked: the same corner test over the front pair. */
        @JvmStatic
        fun rawTSpinKindMatches(state: GameState, center: Tuple2<Int, Int>, corner: Tuple2<Int, Int>): Boolean = matchesRawTSpinKind(state, center, corner)

        /** Super Crusher's purple rows come down into the top rows and destroy the minos there. */
        @JvmStatic
        fun clearTopRows(state: GameState, rows: Set<Int>): Unit? {
            state.removeWhere { rows.contains(it.row) }
            return Unit
        }

        /** Delta destroys the minos its sweep passed over. */
        @JvmStatic
        fun removeDeltaSweptBlockIDs2(state: GameState, ids: Set<UUID>): Unit? = removeBlocksInSet(state, ids)

        /** Destroys the placed minos whose ids are in the set: each pays and queues its Power-Up. */
        @JvmStatic
        fun removeBlocksInSet(state: GameState, ids: Set<UUID>): Unit? {
            state.removeWhere { ids.contains(it.id) }
            return Unit
        }
        /** A mino of the popcorn row that a wave raised. */
        @JvmStatic
        fun startPopcornWave3(waveID: UUID, block: PlacedBlock): Boolean = block.tetrominoId == waveID

        /** A mino of the same star (the same dropped piece). */
        @JvmStatic
        fun isSameBlockSource(source: UUID, block: PlacedBlock): Boolean = block.tetrominoId == source

        /** The mino a finisher picked as its target. */
        @JvmStatic
        fun isFinisherTargetBlock(target: UUID, block: PlacedBlock): Boolean = block.id == target

        /** The mino that carries a star's powerup. */
        @JvmStatic
        fun isPowerupSourceBlock(source: UUID, block: PlacedBlock): Boolean = block.id == source && block.powerupType != null

        /** The popping minos puff into clouds. */
        @JvmStatic
        fun startPopcornCloudsAction(state: GameState, ids: Set<UUID>): Unit? {
            val now = Date()
            state.popcornClouds = Array(state.placedBlocks.filter { ids.contains(it.id) }.map { PopcornCloudPresentation(id = it.id, row = it.row, col = it.col, startedAt = now) })
            return Unit
        }

        /** A star's strike shows until the next step of the sequence. */
        @JvmStatic
        fun triggerStarfallCollision(state: GameState, collision: StarfallCollisionPresentation): Unit? {
            if (state.starfallCollisions.contains { triggerStarfallCollision3(collision, it) }) return null
            val collisions = state.starfallCollisions.sref()
            collisions.append(collision)
            state.starfallCollisions = collisions
            state.scheduleFinisherStep(finisherStepDelay) { removeStarfallCollision(state, collision) }
            return Unit
        }

        @JvmStatic
        fun triggerStarfallCollision3(collision: StarfallCollisionPresentation, other: StarfallCollisionPresentation): Boolean = other.id == collision.id

        @JvmStatic
        fun removeStarfallCollision(state: GameState, collision: StarfallCollisionPresentation): Unit? {
            state.starfallCollisions = state.starfallCollisions.filter { !triggerStarfallCollision3(collision, it) }
            return Unit
        }
        /** Whether a checkpoint is the one at the replay's end, whose checksum the played-back round's final state must give. */
        @JvmStatic
        fun applyReplayCheckpoint(replay: MatchReplay, checkpoint: MatchReplayCheckpoint): Boolean = checkpoint.activeTimeMilliseconds == replay.durationMilliseconds
        internal val odysseyXMinoFirstRound = 11
        internal val odysseySuperXMinoFirstRound = 35
        internal val odysseyXRemovalScore = 10_000L

        /** An X mino that a Power-Up may clear: a basic one (Super X minos resist). */
        @JvmStatic
        fun removeOneBasicXForPowerup2(block: PlacedBlock): Boolean = block.odysseyMinoFeature.noClearKind == OdysseyMinoNoClearKind.basicX

        /** With its perk, Last Hurrah turns the X minos back into normal minos. */
        @JvmStatic
        fun convertOdysseyXMinoForLastHurrah(state: GameState, block: PlacedBlock) {
            if (block.odysseyMinoFeature.noClearKind != null && state.hasOdysseyPerk(OdysseyPerkType.lastHurrahConvertsXMinos)) block.odysseyMinoFeature = OdysseyMinoFeature.normal.sref()
        }
    }
}
