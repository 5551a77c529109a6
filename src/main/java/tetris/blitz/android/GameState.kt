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

        companion object {
            @JvmStatic fun readPieceCells(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Any? = ref.element
            @JvmStatic fun hasherLambda(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: skip.lib.Hasher) { ref.element = value }
        }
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
    internal var visualPowerupLevels: Dictionary<PowerupType, Int>
        private set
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
                GameStateUuidAction(this, powerupQueue[0].id, 5).invoke()
                powerupActivationElapsed = carry
            }
        }
        GameStateArgHandler(9, this).invoke(Date())
        val remaining = timeRemaining - (if (isTimeWarpActive) deltaTime * Companion.timeWarpClockRate else deltaTime)
        recordTimeWarpSnapshotIfNeeded(timeRemaining, remaining)
        if (remaining <= 0.0) {
            timeRemaining = 0.0
            if (selectedFinisher == null) beginSilentLastHurrah() else finishRound()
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
        return OdysseyRoundResult(score = score, extraGoldBonus = extraGoldBonus, linesCleared = linesCleared, finalMultiplier = scoreMultiplier, powerupsUsed = activatedPowerups.count, finisherUsed = finisherUsed, equippedPowerups = PowerupType.selectableCases.filter(SetMembershipPredicate(selectedPowerups, 7) as (PowerupType) -> Boolean), activatedPowerups = activatedPowerups.sref(), finisherType = selectedFinisher ?: FinisherType.lastHurrah.takeIf { isClosingFinisher }, finisherPoints = finisherPoints, maxCombo = maxCombo, threeLineClears = threeLineClears, tetrisClears = tetrisClears, tetrisPlusClears = tetrisPlusClears, allClears = allClears, frenzyActivations = frenzyActivations, basicXRemovedByPowerups = basicXRemovedByPowerups, effectiveTargetScore = odysseyEffectiveTargetScore)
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
            val seeded = skip.lib.Tuple3(landing.x, landing.y, landing.rotation)
            @Suppress("UNCHECKED_CAST")
            val occupied = GameStateTupleThunk2(this, boardVersion.toLong(), piece, seeded, 0, 0).invoke() as Array<PlacementCell>
            if (!seen.add(occupied.toSet())) continue
            val route = mutableListOf<PieceAnimationState>()
            var step: PieceState? = landing
            while (step != null) {
                route.add(0, PieceAnimationState(step.x, step.y, step.rotation))
                step = parents[step]
            }
            val endsWithRotation = viaRotation.containsKey(landing) && parents[landing]?.rotation != landing.rotation
            val spin = if (endsWithRotation) GameStateTupleThunk2(this, boardVersion.toLong(), piece, seeded, viaRotation[landing] ?: 0, 1).invoke() as SpinKind else SpinKind.none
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
        val found = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        currentPiece?.let { TaggedPlacementPredicate(found, this, 3).invoke(it) }
        val legal = Companion.readCandidateMoves(found).filter(IsLegalQuickPlacementLambda(this))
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
        val placed = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        placed.element = piece
        lastActionWasRotation = placement.spinKind != SpinKind.none
        lastKickIndex = 0
        Companion.startSmartPlacementAnimation(this, PiecePlacementAnimation(piece = piece, startColumn = start.element0, startRow = start.element1, targetColumn = placement.column, targetRow = placement.landingY, route = placement.route, startedAt = Date(), segmentDuration = Companion.placementSegmentDuration), placed, placement)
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
        GameStateSwitchFunction2(3, this).invoke(jubileeFlairPlacementAnchors + arrayOf(JubileeFlairPlacementAnchor(index = placementsSinceLastClear - 1, row = y, col = x)))
        TetrisBlitzDropSoundPool.play(variant = random.nextInt(2) + 1, volume = sfxVolume)
        tournamentObjectiveCounters.piecesDropped += 1
        addScore(BlitzScoring.pieceLockPoints.toLong(), row = y, col = x, applyFrenzy = false)
        val clearedRows = if (onPieceLocked != null) fullRows() else listOf()
        val coloursBefore = if (onPieceLocked != null) placedBlocks.map { it.color }.toSet() else emptySet()
        val cleared = resolveClears(spin)
        recordPlacement(boardBefore, blocks.filter(GameStateUuidPredicate(this, piece.id, 0) as (PlacedBlock) -> Boolean), score - scoreBefore)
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
            jubileeFlairPlacementAnchors = arrayOf()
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
                val others = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                others.element = Occupancy(groups.flatten().filter { !ids.contains(it.id) })
                val members = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                members.element = group
                var distance = 0
                @Suppress("UNCHECKED_CAST")
                while (group.indices.all(IndexedBoolMapper(members, distance, 1, others) as (Int) -> Boolean)) distance += 1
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
        if (scoreMultiplier <= previous) return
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
        GameStateArrayThunk(this, equippedPowerupList, 0).invoke()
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
        if (isTetris && GameStateSwitchFunction2(6, this).invoke(4) == true) factor *= 2.0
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
    class BombsPowerupTargets(internal val columns: Set<Int>) {
        companion object {
            /** One cell of the blast, (row, column): its column is shattered. */
            @JvmStatic
            fun collectTarget(into: skip.lib.InOut<Set<Int>>, cell: Tuple2<*, *>): Unit? {
                val columns = into.value.sref()
                columns.insert(cell.element1 as Int)
                into.value = columns
                return Unit
            }
        }
    }

    /** The cells that Nuke removes, a large area around its activation cell. */
    class NukePowerupTargets(internal val cells: Set<PlacementCell>) {
        companion object {
            /** One cell of the blast, (row, column), is removed. */
            @JvmStatic
            fun collectTarget(into: skip.lib.InOut<Set<PlacementCell>>, cell: Tuple2<*, *>): Unit? {
                val cells = into.value.sref()
                cells.insert(PlacementCell(cell.element0 as Int, cell.element1 as Int))
                into.value = cells
                return Unit
            }
        }
    }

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
        for (block in Array(blocks.toList()).sorted(by = Companion::comparePlacedBlockOrder)) {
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
        GameStateDispatchFunction(27, this).invoke(arrayOf(entry))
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
        return Array(Array(cells).sorted(by = Companion::compareGeminiDeltaSweepCells).take(count))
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

    /** The colour a mino shows, which Color Shatter matches. */
    internal fun colorShatterVisualFamily(block: PlacedBlock): String = block.color.toString()

    private fun removeWhere(predicate: (PlacedBlock) -> Boolean) {
        val removed = placedBlocks.filter(predicate)
        for (block in removed) addScore(BlitzScoring.singleMinoDestroyed.toLong(), row = block.row, col = block.col, applyFrenzy = false)
        placedBlocks = placedBlocks.filter { !predicate(it) }
        boardVersion += 1
        scoreRemovedCascadeMinos(removed)
        scoreSpecialMinos(removed)
        collectPowerups(removed)
    }

    /** Removes the minos of the region (columns x until x + width, rows y until y + height) that admits takes. */
    private fun removeInRegion(x: Int, y: Int, width: Int, height: Int, admits: (PlacedBlock) -> Boolean) {
        removeWhere { it.col in x until x + width && it.row in y until y + height && admits(it) }
    }

    /** Every mino becomes its own piece, so gravity lets each one fall into the gaps below. */
    private fun breakIntoSingles(predicate: (PlacedBlock) -> Boolean = { true }) {
        rebuildBlocks { if (predicate(it)) it.tetrominoId = UUID() }
    }

    /** Up to count empty cells that lie under the stack, lowest first. */
    private fun lowestGapCells(count: Int): Array<PlacementCell> {
        val board = occupancy()
        val cells = arrayOf<PlacementCell>()
        loop@ for (row in boardHeight - 1 downTo 0) {
            for (col in 0 until boardWidth) {
                if (cells.count >= count) break@loop
                if (board.isBlocked(row, col)) continue
                val covered = (row - 1 downTo 0).any { board.isBlocked(it, col) }
                if (!covered && row < boardHeight - 1 && !board.isBlocked(row + 1, col)) continue
                board.set(row, col, true)
                cells.append(PlacementCell(row, col))
            }
        }
        return cells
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
        if (linkedRemoved && placedBlocks.any(Companion::linkedMinoRemovalFilter)) removeWhere(Companion::linkedMinoRemovalFilter)
    }

    /** Each cleared Repeat mino echoes the clear's score and queues its collected non-Repeater Power-Ups again. */
    private fun echoRepeatMinos(removed: Iterable<PlacedBlock>, lines: Int, rows: List<Int>) {
        val echoes = removed.count { it.odysseyMinoFeature.isRepeat }
        if (echoes > 0) {
            repeaterEchoRows = Array(rows)
            repeaterEchoStartedAt = Date()
        }
        for (unused in 0 until echoes) {
            addScore(BlitzScoring.lineClearBase(lines = lines).toLong(), row = rows.sum() / rows.size, col = boardWidth / 2, label = "REPEAT")
            collectPowerups(removed.filter { it.powerupType != null && it.powerupType != PowerupType.repeater })
        }
    }

    /** Every Power-Up left on the board is queued and taken off its mino. */
    private fun queueBoardPowerups() {
        val carriers = placedBlocks.filter(GameStateBlockLambda(11, this) as (PlacedBlock) -> Boolean)
        if (carriers.isEmpty) return
        collectPowerups(carriers)
        rebuildBlocks { it.powerupType = null }
    }

    /** The lowest run of empty cells of a column that has minos above it, as Cosmic Shift's UFO closes it. */
    private fun lowestCosmicShiftGap(col: Int): CosmicShiftSegment? {
        val board = occupancy()
        val top = columnTop(col, board)
        var bottom = boardHeight - 1
        while (bottom > top && board.isBlocked(bottom, col)) bottom -= 1
        if (bottom <= top) return null
        var upper = bottom
        while (upper - 1 > top && !board.isBlocked(upper - 1, col)) upper -= 1
        return CosmicShiftSegment(column = col, topRow = upper, bottomRow = bottom)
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
        val found = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        TaggedPlacementPredicate(found, this, 4).invoke(Tetromino(shape = shape, position = Tuple2(0, 0)))
        return Companion.readCandidateMoves(found).filter(IsLegalQuickPlacementLambda(this)).maxByOrNull { it.score }
    }

    private fun placeShape(shape: TetrominoShape, placement: SmartPlacement, isBoltMino: Boolean = false) {
        val tetrominoId = UUID()
        addBlocks(placement.occupiedCells.map { newMino(it.row, it.col, if (isBoltMino) skip.ui.Color.yellow else shape.color, if (isBoltMino) "BoltMino" else shape.originalBlitzMinoAssetName, isBoltMino = isBoltMino, tetrominoId = tetrominoId) })
    }

    /** The rows the Lasers sweep: the fullest occupied rows, two at Lv 1 and one more every second level. */
    private fun lazersRows(level: Int): Array<Int> {
        val counts = placedBlocks.filter { it.row >= 0 }.map { GameStateMappingFunction2(0).invoke(it) as Int }.groupingBy { it }.eachCount()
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

    /** A reel of Supernova's panel stopping on its symbol after spinDuration; it rolls the spin's strip from startOffset. */
    class SupernovaReelPresentation(internal val id: UUID, internal val reelIndex: Int, internal val symbol: SupernovaSlotSymbol, internal val startedAt: Date, internal val spinDuration: Double, internal val startOffset: Int = 0)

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
    /** The strip of symbols that this spin's reels roll through, drawn when the spin starts. */
    private var supernovaStrip: Array<SupernovaSlotSymbol> = arrayOf()
    /** Supernova's draws: an index below the bound, from the round's random source. */
    private val supernovaRandom: (Int) -> Int
        get() = { bound -> random.nextInt(bound) }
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

    /** With no finisher chosen, Last Hurrah, the default final scramble, closes a round whose clock ran out: no banner, no sound. */
    private fun beginSilentLastHurrah() {
        isClosingFinisher = true
        val id = UUID()
        finisherSequenceID = id
        finisherClock = 0.0
        finisherSteps.clear()
        holdPieceForFinisher()
        DeferredGameStateCall(18, this).invoke()
        scheduleLastHurrahPresentation2(this, id)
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
        GameStateTupleThunk(this, Tuple2(boardBefore, piece), 3).invoke()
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
        val blocks = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        blocks.element = Array(placedBlocks.map { restoreEmptiedFrenzyRowsAtomically2(count, it) }.filter { it.row >= -Companion.hiddenRows })
        for (unused in 0 until count) TaggedGameStateThunk(this, UUID(), blocks, 1).invoke()
        @Suppress("UNCHECKED_CAST")
        setBlocks(blocks.element as Array<PlacedBlock>)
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
        return !inRow.contains { it.odysseyMinoFeature.isCascade } || inRow.contains(GameStateCallback(this, row, 7) as (PlacedBlock) -> Boolean)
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

        /** The symbol in a lane (0 the middle, -1 above, 1 below) at the offset: the strip from the reel's start offset; the middle lane holds the reel's symbol at the end. */
        internal fun symbol(lane: Int, offset: Double): SupernovaSlotSymbol {
            val passed = kotlin.math.floor(offset).toInt() - lane
            if (symbols.isEmpty || passed == laneCount) return reel.symbol
            val index = reel.startOffset + passed
            return symbols[((index % symbols.count) + symbols.count) % symbols.count]
        }
    }

    /** What Supernova's reels run through: the equipped powerups, then the multiplier faces. */
    internal val supernovaSymbols: Array<SupernovaSlotSymbol>
        get() = Array(equippedPowerupList.map { SupernovaSlotSymbol.powerup(it) } + SupernovaSlotSymbol.faces)

    internal val supernovaReelMotions: Array<SupernovaReelMotion>
        get() = Array(supernovaReels.map { SupernovaReelMotion(it, supernovaStrip) })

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
    /** Twin Rams' goats on screen: when they started and how long their charge shows. */
    class TwinRamsGoatAnimationState(internal val id: UUID, internal val startedAt: Date, internal val duration: Double)

    /** One mino that Mino Vortex flies from its cell into a gap. */
    class MinoVortexFlyingMino(internal val id: UUID, internal val block: PlacedBlock, internal val fromRow: Int, internal val fromCol: Int, internal val startedAt: Date)

    /** The flash where Nuke went off. */
    class NukeFlashVisualState(internal val id: UUID, internal val row: Int, internal val col: Int, internal val startedAt: Date)

    /** The cells where Bolt's minos landed, lit for a moment. */
    class BoltPlacementEffectState(internal val id: UUID, internal val cells: Array<PlacementCell>, internal val startedAt: Date)

    /** The coloured vignette that frames the screen while a powerup goes off. */
    class PowerupVignetteVisualState(internal val id: UUID, internal val type: PowerupType, internal val startedAt: Date)

    /** Jubilee Flair's shine over its targets while it pays out. */
    class JubileeFlairPresentationState(internal val id: UUID, internal val targetIds: Set<UUID>, internal val startedAt: Date, internal var step: Int = 0)

    /** A mino that Last Hurrah breaks off, and when it falls. */
    class LastHurrahBreakupBlock(internal val block: PlacedBlock, internal val delay: Double)

    /** One column band that the Cosmic Shift beam works on. */
    class CosmicShiftSegment(internal val column: Int, internal val topRow: Int, internal val bottomRow: Int)

    /** A queued powerup as the queue overlay lists it: the entry and its place in the queue. */
    class PendingPowerupQueueItem(internal val entry: PowerupQueueEntry, internal val position: Int)

    internal var twinRamsGoatAnimation: TwinRamsGoatAnimationState? = null
    internal var jubileeFlairPresentation: JubileeFlairPresentationState? = null
    internal var dragonTrailBands: Array<DragonTrailBand> = arrayOf()
    /** When the dragon set off over dragonTrailBands; Cascadist's swept rows and Repeater's echoed rows, each with its start. */
    internal var dragonTrailStartedAt: Date? = null
    internal var cascadistSweepRows: Array<Int> = arrayOf()
    internal var cascadistSweepStartedAt: Date? = null
    internal var repeaterEchoRows: Array<Int> = arrayOf()
    internal var repeaterEchoStartedAt: Date? = null
    internal var linkerLazerTargets: Array<LinkerLazerTarget> = arrayOf()
    internal var spinnerRemovalTargets: Array<SpinnerRemovalTarget> = arrayOf()
    internal var nukeFlashes: Array<NukeFlashVisualState> = arrayOf()
    internal var boltPlacementEffects: Array<BoltPlacementEffectState> = arrayOf()
    internal var powerupVignettes: Array<PowerupVignetteVisualState> = arrayOf()
    internal var minoVortexFlyingMinos: Array<MinoVortexFlyingMino> = arrayOf()
    internal var hiddenMinoIds: Set<UUID> = Set()
    internal var presentationObserver: skip.foundation.NSObjectProtocol? = null
    internal var lastGameplayTimestamp: Date? = null
    internal var lastGameplayInputAt: Date? = null
    internal var lastTenSecondsSoundTime: Date? = null
    internal var bulldozerAnimationStartedAt: Date? = null
    internal var instantFrenzyVelocityWindowStartedAt: Date? = null
    internal var deferredLineClearSourceIds: Set<UUID> = Set()
    internal var crusherBulldozerComboQueueSourceIds: Set<UUID> = Set()
    internal var supernovaAccumulatedPowerupDeployments: Array<PowerupType> = arrayOf()
    internal var frenzyAnimationDurations: Dictionary<UUID, Double> = dictionaryOf()
    internal var frenzyAnimationOffsets: Dictionary<UUID, Double> = dictionaryOf()
    internal var blockPositionCache: Dictionary<UUID, PlacementCell> = dictionaryOf()
    internal var powerupParticleBursts: Array<PlacementCell> = arrayOf()

    /** Queue items in the order the queue overlay shows them. */
    internal val pendingPowerupQueueItems: Array<PendingPowerupQueueItem>
        get() = Array(powerupQueue.mapIndexed { index, entry -> PendingPowerupQueueItem(entry, index) })
    /** Elfin's sweep up the stack, one row painted at a time, for its overlay. */
    class ElfinAnimationState(override val id: UUID, internal val rows: Array<Int>, internal val startedAt: Date, internal val rowDuration: Double) : skip.lib.Identifiable<UUID> {
        internal var elapsed = 0.0
        internal val isFinished: Boolean
            get() = elapsed >= rowDuration * rows.count
    }

    /** Blitz'n's sleigh crossing the top of the matrix while its gift minos fall, for its overlay. */
    class BlitznSantaAnimationState(override val id: UUID, internal val columns: Array<Int>, internal val startedAt: Date, internal val duration: Double) : skip.lib.Identifiable<UUID>

    /** BlitzAmor's sweep of the columns from the outside in, with the burst each column paid. */
    class BlitzAmorPresentationState(override val id: UUID, internal val sweeps: Array<BlitzAmorColumnSweep>, internal val startedAt: Date, internal val duration: Double) : skip.lib.Identifiable<UUID>

    /** One mino of the Bulldozer's blade as it drives through a row. */
    class BulldozerAnimationBlock(override val id: UUID, internal val row: Int, internal val startColumn: Int, internal val targetColumn: Int, internal val startedAt: Date, internal val duration: Double) : skip.lib.Identifiable<UUID>

    /** A quick placement as the suggestion cache keeps it: its key, its rank score and its lines. */
    class CachedPlacementInfo(internal val key: String, internal val score: Double, internal val linesCleared: Int)

    /** Where a placement since the last clear went: Jubilee Flair pays for each one, in order. */
    class JubileeFlairPlacementAnchor(internal val index: Int, internal val row: Int, internal val col: Int)

    /** A mino that Jubilee Flair makes Shiny, in the order it shines. */
    class JubileeFlairShinyTarget(internal val index: Int, internal val blockId: UUID, internal val row: Int, internal val col: Int)

    internal var elfinAnimations: Array<ElfinAnimationState>
        get() = _elfinAnimations.wrappedValue.sref({ this.elfinAnimations = it })
        private set(newValue) {
            _elfinAnimations.wrappedValue = newValue.sref()
        }
    internal var _elfinAnimations: Observed<Array<ElfinAnimationState>> = Observed(arrayOf())
    internal var blitznSantaAnimations: Array<BlitznSantaAnimationState>
        get() = _blitznSantaAnimations.wrappedValue.sref({ this.blitznSantaAnimations = it })
        private set(newValue) {
            _blitznSantaAnimations.wrappedValue = newValue.sref()
        }
    internal var _blitznSantaAnimations: Observed<Array<BlitznSantaAnimationState>> = Observed(arrayOf())
    internal var blitzAmorPresentations: Array<BlitzAmorPresentationState>
        get() = _blitzAmorPresentations.wrappedValue.sref({ this.blitzAmorPresentations = it })
        private set(newValue) {
            _blitzAmorPresentations.wrappedValue = newValue.sref()
        }
    internal var _blitzAmorPresentations: Observed<Array<BlitzAmorPresentationState>> = Observed(arrayOf())
    internal var bulldozerAnimationBlocks: Array<BulldozerAnimationBlock>
        get() = _bulldozerAnimationBlocks.wrappedValue.sref({ this.bulldozerAnimationBlocks = it })
        private set(newValue) {
            _bulldozerAnimationBlocks.wrappedValue = newValue.sref()
        }
    internal var _bulldozerAnimationBlocks: Observed<Array<BulldozerAnimationBlock>> = Observed(arrayOf())
    /** The rows that flash while a clear is pending. */
    internal var flashRows: Set<Int> = setOf()
        private set
    /** Tokens of powerups that resolve at once (Quake), so each resolves only once. */
    internal var immediatePowerupResolutionTokens: Set<UUID> = setOf()
        private set
    /** Where the placements since the last clear went, for Jubilee Flair. */
    internal var jubileeFlairPlacementAnchors: Array<JubileeFlairPlacementAnchor> = arrayOf()
        private set
    /** The quick placements of the current board, best first, as the suggestion cache keeps them. */
    internal var sortedPlacementCache: Array<CachedPlacementInfo> = arrayOf()
        private set
    /** Which piece each placed mino came from, as a snapshot of the board keeps it. */
    internal var blockTetrominoCache: Dictionary<UUID, UUID> = dictionaryOf()
        private set
    /** Frenzy's row animation start per row. */
    internal var frenzyAnimStartedAt: Dictionary<Int, Date> = dictionaryOf()
        private set
    /** The track that plays during Frenzy when the player picked one from the library. */
    internal var frenzyLibraryMusicTrack: LibraryMusicTrack? = null
        private set
    /** The music track that plays now, by its id. */
    internal var currentMusicTrackID: String? = null
        private set
    /** Power-Ups collected by cell while their minos fall after a clear. */
    internal var fallingPowerupTypesByCell: Dictionary<MinoCellCoordinate, PowerupType> = dictionaryOf()
        private set
    /** Rows whose clear is deferred while an effect runs. */
    internal var deferredLines: Array<Int> = arrayOf()
        private set
    /** A Power-Up that a placement committed to spawn, by its cell. */
    internal var committedPowerupSpawns: Array<MinoCellCoordinate> = arrayOf()
        private set
    /** The rows the Lasers are sweeping now, for their overlay. */
    internal var lazerAnimatingRows: Array<Int> = arrayOf()
        private set
    /** Replay playback: the quick placements recorded for the current piece. */
    internal var matchReplayCachedPlacements: Array<SmartPlacement> = arrayOf()
        private set
    /** Replay playback reached its last event: true when the round ended as recorded. */
    internal var matchReplayEndedAsRecorded: Boolean? = null
        private set
    /** The request whose final result was handed on, so it is handed on once. */
    internal var finalLeaderboardRequestID: UUID? = null
        private set
    /** What an Odyssey perk adds to a single Power-Up's reach (rows, columns, pieces, minos); nothing without it. */
    internal fun odysseyPowerupBonus(perk: OdysseyPerkType, amount: Int): Int = if (hasOdysseyPerk(perk)) amount else 0
    companion object {
        private val boardColumns = 10

        // Keys, predicates and mappers over blocks and cells that the powerup effects hand on.

        @JvmStatic
        fun blockRowIndex(block: PlacedBlock): Int = block.row

        @JvmStatic
        fun blockColumnIndex(block: PlacedBlock): Int = block.col

        @JvmStatic
        fun indexToRow(index: Int?): Int = (index ?: 0) / boardColumns

        @JvmStatic
        fun indexToColumn(index: Int?): Int = (index ?: 0) % boardColumns

        @JvmStatic
        fun indexToCell(index: Int?): PlacementCell = PlacementCell(indexToRow(index), indexToColumn(index))

        /** A mino that a line clear may take. */
        @JvmStatic
        fun isBlockCleared(block: PlacedBlock): Boolean = block.odysseyMinoFeature.isLineClearable

        @JvmStatic
        fun isBlockPowerup(block: PlacedBlock): Boolean = block.powerupType != null

        @JvmStatic
        fun colorComponents(color: skip.ui.Color): Array<Double> = arrayOf(color.red, color.green, color.blue, color.opacity)

        /** A powerup mino shows its activation colour, the rest their own. */
        @JvmStatic
        fun blockTint(block: PlacedBlock): skip.ui.Color = block.powerupActivationColor ?: block.color

        @JvmStatic
        fun isBlockInBounds(block: PlacedBlock): Boolean = block.row >= 0 && block.row < 20 && block.col >= 0 && block.col < boardColumns

        @JvmStatic
        fun shapeName(shape: TetrominoShape): String = shape.name

        @JvmStatic
        fun shapeCells(shape: TetrominoShape): Array<PlacementCell> = Array(rotatedShapeCells(shape, 0).map { PlacementCell(it.first, it.second) })

        @JvmStatic
        fun powerupIcon(type: PowerupType): String = type.assetName ?: type.symbolName

        @JvmStatic
        fun isPowerupActive(type: PowerupType): Boolean = isActivePowerup(type)

        @JvmStatic
        fun fallingBlockId(falling: FallingAnimationBlock): UUID = falling.block.id

        /** A mino still above the matrix, on its way in. */
        @JvmStatic
        fun isBlockFalling(block: PlacedBlock): Boolean = block.row < 0

        @JvmStatic
        fun isBlockLinked(block: PlacedBlock): Boolean = block.odysseyMinoFeature.isLinked

        @JvmStatic
        fun isBlockHighlighted(block: PlacedBlock): Boolean = block.shouldAnimatePulse

        @JvmStatic
        fun blockLevel(block: PlacedBlock): Int = block.cosmicShiftTier?.rawValue ?: 0

        @JvmStatic
        fun tripleFirst(triple: skip.lib.Tuple3<*, *, *>): Any? = triple.element0

        @JvmStatic
        fun tripleSecond(triple: skip.lib.Tuple3<*, *, *>): Any? = triple.element1

        @JvmStatic
        fun tripleThird(triple: skip.lib.Tuple3<*, *, *>): Any? = triple.element2

        @JvmStatic
        fun isBlockShielded(block: PlacedBlock): Boolean = block.odysseyMinoFeature.isLocked

        @JvmStatic
        fun isBlockCharged(block: PlacedBlock): Boolean = block.isBoltMino

        @JvmStatic
        fun lazerTargetBlock(target: LinkerLazerTarget): UUID = target.blockId

        @JvmStatic
        fun isBlockTargeted(block: PlacedBlock): Boolean = block.minoPopAnimationStartedAt != null

        @JvmStatic
        fun isBlockNew(block: PlacedBlock): Boolean = block.shouldAnimatePop

        @JvmStatic
        fun isArrayEmpty(array: Array<*>): Boolean = array.isEmpty

        @JvmStatic
        fun isFeaturedCellFilled(cell: FeaturedMinoCell): Boolean = cell.feature.isLocked || cell.feature.noClearKind != null || cell.feature.isShiny || cell.feature.isLinked || cell.feature.isCascade || cell.feature.isRepeat

        @JvmStatic
        fun blockRowKey(block: PlacedBlock): Int = block.row

        @JvmStatic
        fun blockColumnKey(block: PlacedBlock): Int = block.col

        @JvmStatic
        fun blockRowDescendingKey(block: PlacedBlock): Int = -block.row

        @JvmStatic
        fun blockColumnDescendingKey(block: PlacedBlock): Int = -block.col

        /** The row counted from the top of the hidden rows. */
        @JvmStatic
        fun blockRowOffsetKey(block: PlacedBlock): Int = block.row + hiddenRows

        /** The distance from the middle of the matrix. */
        @JvmStatic
        fun blockColumnOffsetKey(block: PlacedBlock): Int = kotlin.math.abs(2 * block.col - (boardColumns - 1))

        @JvmStatic
        fun blockColorKey(block: PlacedBlock): String = block.color.toString()

        /** X minos sit in the matrix like garbage: no line clear takes them. */
        @JvmStatic
        fun isBlockGarbage(block: PlacedBlock): Boolean = block.odysseyMinoFeature.noClearKind != null

        @JvmStatic
        fun blockMinoKey(block: PlacedBlock): UUID = block.id

        @JvmStatic
        fun blockPieceKey(block: PlacedBlock): UUID = block.tetrominoId

        /** The column mirrored across the matrix. */
        @JvmStatic
        fun getInversionColumnId(block: PlacedBlock): Int = boardColumns - 1 - block.col

        @JvmStatic
        fun rowIndexKey(row: Int?): Int = row ?: 0

        /** Rows counted up from the floor. */
        @JvmStatic
        fun blockBottomKey(block: PlacedBlock): Int = 19 - block.row

        @JvmStatic
        fun fallingBlockRowKey(falling: FallingAnimationBlock): Int = falling.block.row

        @JvmStatic
        fun pairFirstKey(pair: Tuple2<*, *>): Any? = pair.element0

        @JvmStatic
        fun blockTopKey(block: PlacedBlock): Int = block.row

        @JvmStatic
        fun tripleRowKey(triple: skip.lib.Tuple3<*, *, *>): Any? = triple.element0

        @JvmStatic
        fun isClearColor(color: skip.ui.Color): Boolean = color.opacity == 0.0

        @JvmStatic
        fun tripleColumnKey(triple: skip.lib.Tuple3<*, *, *>): Any? = triple.element1

        /** Printer prints onto plain minos: no powerup yet, and one a clear can take. */
        @JvmStatic
        fun printerPowerupTargets(block: PlacedBlock): Boolean = block.powerupType == null && block.odysseyMinoFeature.isLineClearable

        @JvmStatic
        fun blockLeftKey(block: PlacedBlock): Int = block.col

        @JvmStatic
        fun beamBlockIdOf(block: PlacedBlock): UUID = block.id

        /** Beams take every mino but Super X ones. */
        @JvmStatic
        fun isBeamBlockCandidate(block: PlacedBlock): Boolean = block.odysseyMinoFeature.isPowerupRemovable

        @JvmStatic
        fun blockRemovalKey(block: PlacedBlock): UUID = block.id

        /** Minos inside the matrix, not the ones above it. */
        @JvmStatic
        fun placedBlockFilter(block: PlacedBlock): Boolean = block.row >= 0

        /** The perks that change a round from its start. */
        @JvmStatic
        fun initOdysseyPerkTypeCheck(perk: OdysseyPerkType): Boolean = perk == OdysseyPerkType.doubleStartingMinoTower || perk == OdysseyPerkType.cascadeMinos || perk == OdysseyPerkType.linkedMinos

        /** Boosters that change the round's setup (Insta-Frenzy acts when play begins). */
        @JvmStatic
        fun initBoosterFilter(booster: BoosterType): Boolean = booster != BoosterType.instaFrenzy

        /** A replay timestamp in milliseconds as seconds. */
        @JvmStatic
        fun initTimestampHandler(milliseconds: Long?): Double = (milliseconds ?: 0L).toDouble() / 1000.0

        @JvmStatic
        fun initTimestamp(milliseconds: Long?): Date = Date(timeIntervalSince1970 = initTimestampHandler(milliseconds))

        @JvmStatic
        fun resolveFinisherType(finisher: FinisherType): String = finisher.rawValue

        /** Powerups that may sit on the starting board: equippable, and not the nostalgic ones. */
        @JvmStatic
        fun isEligibleStartingPowerup(type: PowerupType): Boolean = PowerupType.selectableCases.contains(type) && !type.isNostalgic

        @JvmStatic
        fun isDeferredInitCandidate(row: Int?): Boolean = row != null && row >= 0

        /** The outer bands pay the outer score items. */
        @JvmStatic
        fun activateDragonTrailPowerup2(band: DragonTrailBand): Int = if (band.isOuter) BlitzScoring.dragonTrailOuterBandScoreItemBase else BlitzScoring.dragonTrailInnerBandScoreItemBase

        /** Jubilee Flair makes plain minos shiny. */
        @JvmStatic
        fun makeJubileeFlairShinyTargets2(block: PlacedBlock): Boolean = block.powerupType == null && block.odysseyMinoFeature.noClearKind == null && !block.odysseyMinoFeature.isShiny

        @JvmStatic
        fun isJubileeFlairShinyTarget(block: PlacedBlock): Boolean = block.odysseyMinoFeature.isShiny

        @JvmStatic
        fun updateTimerBlockCheck(block: PlacedBlock): Boolean = block.powerupType == PowerupType.timeShift || block.powerupType == PowerupType.nostalgicTimeShift

        @JvmStatic
        fun geminiDeltaSweepCellKey(cell: GeminiDeltaSweepCell): Int = cell.distance

        @JvmStatic
        fun bulldozerTargetRows2(block: PlacedBlock): Int = block.row

        @JvmStatic
        fun nostalgicQuakeBlockIDs2(block: PlacedBlock): UUID = block.id

        @JvmStatic
        fun boltMinoRemovalScoreFilter(block: PlacedBlock): Boolean = block.isBoltMino

        @JvmStatic
        fun linkedMinoRemovalFilter(block: PlacedBlock): Boolean = block.odysseyMinoFeature.isLinked

        @JvmStatic
        fun isClearCycleBlock(block: PlacedBlock): Boolean = block.odysseyMinoFeature.isLineClearable

        @JvmStatic
        fun powerupSortKey(type: PowerupType): String = type.displayName

        @JvmStatic
        fun groundswellTargetId(block: PlacedBlock): UUID = block.id

        @JvmStatic
        fun colorToBlockKey(color: skip.ui.Color): String = color.toString()

        @JvmStatic
        fun blitzAmorColumnSweepKey(sweep: BlitzAmorColumnSweep): Int = sweep.column

        /** The twins that fill or erase cells round their activation cell. */
        @JvmStatic
        fun isDeltaReplacementPowerup(type: PowerupType): Boolean = type == PowerupType.gemini || type == PowerupType.delta

        @JvmStatic
        fun integerIdentity(value: Int?): Int? = value

        // Set membership, over block ids, rows or types.

        @JvmStatic
        fun containsPopcornCloud(ids: Set<*>, cloud: PopcornCloudPresentation): Boolean = ids.contains(cloud.id)

        /** Tunnel Vision crushes the minos of its columns. */
        @JvmStatic
        fun shouldRemoveTunnelVisionBlock(columns: Set<*>, block: PlacedBlock): Boolean = columns.contains(block.col)

        @JvmStatic
        fun isBlockInSet(ids: Set<*>, block: PlacedBlock): Boolean = ids.contains(block.id)

        @JvmStatic
        fun containsPlacedBlock(ids: Set<*>, block: PlacedBlock): Boolean = ids.contains(block.id)

        @JvmStatic
        fun isPowerupTypeInSet(types: Set<*>, type: PowerupType): Boolean = types.contains(type)

        @JvmStatic
        fun hasBlockInSet(ids: Set<*>, block: PlacedBlock): Boolean = ids.contains(block.id)

        @JvmStatic
        fun isLazersActivationRow(rows: Set<*>, row: Int?): Boolean = rows.contains(row)

        @JvmStatic
        fun isClearCycleBlock(rows: Set<*>, block: PlacedBlock): Boolean = rows.contains(block.row) && block.odysseyMinoFeature.isLineClearable

        /** Groundswell's beam takes the minos of its open column. */
        @JvmStatic
        fun applyGroundswellBeam2(columns: Set<*>, block: PlacedBlock): Boolean = columns.contains(block.col)

        @JvmStatic
        fun quakeBlockIDs2(rows: Set<*>, block: PlacedBlock): Boolean = rows.contains(block.row)

        /** Blocks kept when the popcorn overflow goes. */
        @JvmStatic
        fun removePopcornOverflowBlocks2(ids: Set<*>, block: PlacedBlock): Boolean = !ids.contains(block.id)

        @JvmStatic
        fun containsRowIndex(rows: Set<*>, row: Int?): Boolean = rows.contains(row)

        @JvmStatic
        fun performClearCycleSetFilter(rows: Set<*>, block: PlacedBlock): Boolean = !rows.contains(block.row)

        @JvmStatic
        fun isClearCycleSetMatch(rows: Set<*>, block: PlacedBlock): Boolean = rows.contains(block.row)

        @JvmStatic
        fun matchesLazersResolveBlock(rows: Set<*>, block: PlacedBlock): Boolean = rows.contains(block.row)

        @JvmStatic
        fun matchesBlockInSet(ids: Set<*>, block: PlacedBlock): Boolean = ids.contains(block.id)

        @JvmStatic
        fun countEmptiedFrenzyRows(rows: Set<*>, row: Int?): Boolean = rows.contains(row)

        @JvmStatic
        fun linkedChainBlockIDs2(ids: Set<*>, block: PlacedBlock): Boolean = block.odysseyMinoFeature.isLinked && !ids.contains(block.id)

        @JvmStatic
        fun isLinkedChainBlockID(ids: Set<*>, block: PlacedBlock): Boolean = ids.contains(block.id)

        @JvmStatic
        fun shouldRemoveDeltaSweptBlock(cells: Set<*>, block: PlacedBlock): Boolean = cells.contains(PlacementCell(block.row, block.col))

        /** A starting mino goes where no other starting mino is yet. */
        @JvmStatic
        fun generateStartingBlocks2(cells: Set<*>, block: PlacedBlock): Boolean = !cells.contains(PlacementCell(block.row, block.col))

        @JvmStatic
        fun tournamentSnapshotTypeFilter(types: Set<*>, type: PowerupType): Boolean = types.contains(type)

        @JvmStatic
        fun shouldRemoveBasicXBlock(ids: Set<*>, block: PlacedBlock): Boolean = ids.contains(block.id) && block.odysseyMinoFeature.noClearKind == OdysseyMinoNoClearKind.basicX

        @JvmStatic
        fun containsPlacedBlock(ids: Set<*>, state: GameState, block: PlacedBlock): Boolean = ids.contains(block.id)

        /** A full row that this clear cycle has not taken yet. */
        @JvmStatic
        fun performClearCycle2(rows: Set<*>, state: GameState, row: Int?): Boolean = row != null && !rows.contains(row) && state.fullRows().contains(row)

        /** A Frenzy row whose minos were shattered. */
        @JvmStatic
        fun normalizeShatteredFrenzyMinosCheck(rows: Set<*>, state: GameState, row: Int?): Boolean = rows.contains(row) && row != null && row >= state.boardHeight - frenzyRowCount

        @JvmStatic
        fun keepsPlacedBlock(ids: Set<*>, state: GameState, block: PlacedBlock): Boolean = !ids.contains(block.id)

        @JvmStatic
        fun lineClearableBlockIDs2(rows: Set<*>, state: GameState, block: PlacedBlock): Boolean = rows.contains(block.row) && block.odysseyMinoFeature.isLineClearable

        /** A mino of the set above the given row. */
        @JvmStatic
        fun matchesPlacedBlock(limit: Int, ids: Set<*>, block: PlacedBlock): Boolean = ids.contains(block.id) && block.row < limit

        @JvmStatic
        fun acceptsPlacedBlock(limit: Int, ids: Set<*>, block: PlacedBlock): Boolean = !ids.contains(block.id) && block.row >= limit

        @JvmStatic
        fun isBulldozerSlideMatch(slide: skip.lib.Tuple3<*, *, *>, block: PlacedBlock): Boolean = block.id == slide.element0

        /** A powerup may spawn on a mino of the given cell that carries none yet. */
        @JvmStatic
        fun spawnPowerupCellsFilter(cell: skip.lib.Tuple3<*, *, *>, block: PlacedBlock): Boolean = block.row == cell.element0 && block.col == cell.element1 && block.powerupType == null

        @JvmStatic
        fun isMatchingPlacedBlock(cell: skip.lib.Tuple3<*, *, *>, block: PlacedBlock): Boolean = block.row == cell.element0 && block.col == cell.element1

        @JvmStatic
        fun isTwinRamsSlideBlock(slide: skip.lib.Tuple3<*, *, *>, block: PlacedBlock): Boolean = block.id == slide.element0

        @JvmStatic
        fun placedBlockMatches(row: Int, block: PlacedBlock): Boolean = block.row == row

        @JvmStatic
        fun indexMatches(index: Int, value: Int?): Boolean = value == index

        @JvmStatic
        fun containsRepeatMinoFeature(features: Dictionary<*, *>, cell: MinoCellCoordinate): Boolean = @Suppress("UNCHECKED_CAST") (features as Dictionary<MinoCellCoordinate, OdysseyMinoFeature>)[cell]?.isRepeat == true

        @JvmStatic
        fun isGeminiDeltaSweepTarget(cell: GeminiDeltaSweepCell, block: PlacedBlock): Boolean = block.row == cell.row && block.col == cell.col

        @JvmStatic
        fun placementMatchesPiece(piece: PieceState, placement: SmartPlacement): Boolean = placement.rotation == piece.rotation && placement.column == piece.x && placement.landingY == piece.y

        @JvmStatic
        fun triggerScorePopup(popup: ScorePopup, other: ScorePopup): Boolean = other.id == popup.id

        @JvmStatic
        fun applyFrenzyFreakLightningStrike2(cell: MinoCellCoordinate, block: PlacedBlock): Boolean = block.row == cell.row && block.col == cell.col

        @JvmStatic
        fun order(activation: PendingImmediateQuakeActivation): Int = activation.order

        @JvmStatic
        fun firstQuakeActivationMapper(activation: PendingImmediateQuakeActivation): Int = activation.row

        @JvmStatic
        fun secondQuakeActivationMapper(activation: PendingImmediateQuakeActivation): Int = activation.col

        @JvmStatic
        fun getFirst(activation: PendingImmediateQuakeActivation): Tuple2<Int, Int> = Tuple2(activation.row, activation.col)

        // Orderings ("a before b") and combiners.

        @JvmStatic
        fun linkerTargetsMatch(a: Int?, b: Int?): Boolean = a == b

        /** Linker's laser touches its targets from the bottom up. */
        @JvmStatic
        fun linkerTargets2(a: LinkerLazerTarget, b: LinkerLazerTarget): Boolean = a.row > b.row

        @JvmStatic
        fun evaluateBoardStateRow(a: Int?, b: Int?): Boolean = (a ?: 0) > (b ?: 0)

        @JvmStatic
        fun compareStarfallItemOrder(a: Tuple2<*, *>, b: Tuple2<*, *>): Boolean = (a.element0 as Int) < (b.element0 as Int)

        @JvmStatic
        fun compareColumnIndices(a: Int?, b: Int?): Boolean = (a ?: 0) < (b ?: 0)

        /** Jubilee Flair counts a placed mino. */
        @JvmStatic
        fun recordJubileeFlairPlacementFirst(total: Double?, block: PlacedBlock): Double = (total ?: 0.0) + 1.0

        /** Jubilee Flair counts a shiny mino double. */
        @JvmStatic
        fun recordJubileeFlairPlacementSecond(total: Double?, block: PlacedBlock): Double = (total ?: 0.0) + (if (block.odysseyMinoFeature.isShiny) 2.0 else 1.0)

        @JvmStatic
        fun boardOccupancyKeysMatch(a: PlacedBlock, b: PlacedBlock): Boolean = a.row == b.row && a.col == b.col

        /** Board order: bottom row first, then left to right. */
        @JvmStatic
        fun comparePlacedBlockOrder(a: PlacedBlock, b: PlacedBlock): Boolean = if (a.row != b.row) a.row > b.row else a.col < b.col

        @JvmStatic
        fun compressLandedPowerupColumnsCheck(a: Int?, b: Int?): Boolean = (a ?: 0) < (b ?: 0)

        @JvmStatic
        fun resolvePendingAllClearRainForTesting(a: Int?, b: Int?): Int = (a ?: 0) + (b ?: 0)

        /** Mino Vortex fills the nearest gaps first. */
        @JvmStatic
        fun activateMinoVortexPowerupCheck(a: Tuple2<*, *>, b: Tuple2<*, *>): Boolean = (a.element1 as Int) < (b.element1 as Int)

        @JvmStatic
        fun accumulateImpactPriority(total: skip.lib.InOut<Int>, item: Tuple2<*, *>): Unit? {
            total.value = total.value + (item.element1 as Int)
            return Unit
        }

        @JvmStatic
        fun compareJubileeFlairShinyTargets(a: PlacedBlock, b: PlacedBlock): Boolean = comparePlacedBlockOrder(a, b)

        @JvmStatic
        fun compareCompactSuperCrusherSegment(a: PlacedBlock, b: PlacedBlock): Boolean = a.row > b.row

        /** Gemini and Delta work outward: nearest first, then lower, then leftward. */
        @JvmStatic
        fun compareGeminiDeltaSweepCells(a: GeminiDeltaSweepCell, b: GeminiDeltaSweepCell): Boolean = if (a.distance != b.distance) a.distance < b.distance else if (a.row != b.row) a.row > b.row else a.col < b.col

        @JvmStatic
        fun compareImpactPriorityTriples(a: skip.lib.Tuple3<*, *, *>, b: skip.lib.Tuple3<*, *, *>): Boolean = (a.element2 as Int) > (b.element2 as Int)

        @JvmStatic
        fun compareRowIndices(a: Int?, b: Int?): Boolean = (a ?: 0) > (b ?: 0)

        @JvmStatic
        fun reachablePositionValue(row: Int?, col: Int?): Int = (row ?: 0) * boardColumns + (col ?: 0)

        @JvmStatic
        fun minoRainFallingBlockStartYsCompare(a: FallingAnimationBlock, b: FallingAnimationBlock): Boolean = a.fromRow < b.fromRow

        @JvmStatic
        fun compareStartingBoardRainBlocks(a: PlacedBlock, b: PlacedBlock): Boolean = comparePlacedBlockOrder(a, b)

        @JvmStatic
        fun sortedVisibleTimeWarpBlocks2(a: PlacedBlock, b: PlacedBlock): Boolean = if (a.row != b.row) a.row < b.row else a.col < b.col

        @JvmStatic
        fun compareLaneIndices(a: Int?, b: Int?): Boolean = (a ?: 0) < (b ?: 0)

        @JvmStatic
        fun compareModeItemPairs(a: Tuple2<*, *>, b: Tuple2<*, *>): Boolean = (a.element0 as Int) < (b.element0 as Int)

        @JvmStatic
        fun compareDoubleValues(a: Double?, b: Double?): Boolean = (a ?: 0.0) < (b ?: 0.0)

        @JvmStatic
        fun isStarfallLayoutForTesting(a: Int?, b: Int?): Boolean = a == b

        @JvmStatic
        fun findTopPlacementsOrder(a: SmartPlacement, b: SmartPlacement): Boolean = a.score > b.score

        @JvmStatic
        fun appendMatchReplayFeatureCheck(a: Tuple2<*, *>, b: Tuple2<*, *>): Boolean = a.element0 == b.element0

        @JvmStatic
        fun compareBlitznFallingCells(a: skip.lib.Tuple3<*, *, *>, b: skip.lib.Tuple3<*, *, *>): Boolean = (a.element0 as Int) > (b.element0 as Int)

        @JvmStatic
        fun evaluatePlacementOrder(a: Int?, b: Int?): Boolean = (a ?: 0) < (b ?: 0)

        @JvmStatic
        fun startingBoardRainBlockCount(a: Int?, b: Int?): Int = (a ?: 0) + (b ?: 0)

        @JvmStatic
        fun sortBlinkingCellsBefore(a: LineClearAnimationCell, b: LineClearAnimationCell): Boolean = if (a.row != b.row) a.row > b.row else a.col < b.col

        // Steps over the state that the effects and presentations hand on.

        /** Sets the board the Original finisher's bulldozer leaves. */
        @JvmStatic
        fun `activateOriginalFinisherBulldozer$lambda$94`(state: GameState, blocks: Array<*>): Unit? {
            state.setBlocks(Array(blocks.map { it as PlacedBlock }))
            return Unit
        }

        @JvmStatic
        fun `bindGameViewModelPresentation$lambda$27$lambda$26`(state: GameState, observer: skip.foundation.NSObjectProtocol): Unit? {
            state.presentationObserver = observer
            return Unit
        }

        @JvmStatic
        fun `triggerPowerUpParticleBurst$lambda$28`(state: GameState, cells: Array<*>): Unit? {
            state.powerupParticleBursts = Array(cells.map { it as PlacementCell })
            return Unit
        }

        /** The Magnet slides, updated. */
        @JvmStatic
        fun applyDictionaryUpdate(state: GameState, slides: Dictionary<*, *>): Unit? {
            @Suppress("UNCHECKED_CAST")
            state.magnetBlockSlides = slides as Dictionary<UUID, MagnetBlockSlide>
            return Unit
        }

        @JvmStatic
        fun matchesPlacedBlock(state: GameState, block: PlacedBlock): Boolean = state.frenzyBlockIds.contains(block.id)

        @JvmStatic
        fun filterPlacedBlock(state: GameState, block: PlacedBlock): Boolean = state.isNormalBoardMino(block)

        @JvmStatic
        fun `applyCrushNukeRandomEffect$lambda$51`(state: GameState, neighbors: Dictionary<*, *>): Unit? {
            @Suppress("UNCHECKED_CAST")
            state.neighborCache = neighbors as Dictionary<UUID, BlockNeighborInfo>
            return Unit
        }

        @JvmStatic
        fun includesPlacedBlock(state: GameState, block: PlacedBlock): Boolean = state.instantFrenzyBlockIds.contains(block.id)

        @JvmStatic
        fun handleDateUpdate(state: GameState, date: Date): Unit? = advanceEffectsTo(state, date)

        /** Mulligan: the next pieces are dealt again. */
        @JvmStatic
        fun `handleBonusMulligan$lambda$110`(state: GameState, pieces: Array<*>): Unit? {
            state.nextPieces = Array(pieces.map { it as Tetromino })
            return Unit
        }

        /** Each row of the level-enter animation starts a segment later than the one below. */
        @JvmStatic
        fun `startLevelEnterAnimation$lambda$6`(row: Int?, state: GameState): Double = (state.boardHeight - 1 - (row ?: 0)) * placementSegmentDuration

        @JvmStatic
        fun `handleConduitPlacementImpact$lambda$145`(state: GameState, ids: Set<*>): Unit? {
            state.instantFrenzyBlockIds = Set(ids.map { it as UUID })
            return Unit
        }

        @JvmStatic
        fun selectsPlacedBlock(state: GameState, block: PlacedBlock): Boolean = state.lazerSweptRows.contains(block.row)

        @JvmStatic
        fun acceptsPlacedBlock(state: GameState, block: PlacedBlock): Boolean = block.row in 0 until state.boardHeight && block.col in 0 until state.boardWidth

        @JvmStatic
        fun `consumeBankedRearrangerOrientation$lambda$116`(state: GameState, pieces: Array<*>): Unit? {
            state.heldPieces = Array(pieces.map { it as Tetromino? })
            return Unit
        }

        @JvmStatic
        fun mapIndexValue(index: Int?, state: GameState): Tetromino? = if (index != null && index in 0 until state.nextPieces.count) state.nextPieces[index] else null

        @JvmStatic
        fun `centerPostLimbRandomStars$lambda$10$lambda$8`(bound: Int?, state: GameState): Int = if (bound == null || bound <= 0) 0 else state.random.nextInt(bound)

        @JvmStatic
        fun `clearEmberMisfiredRecipe$lambda$112`(state: GameState, ids: Set<*>): Unit? {
            state.frenzyBlockIds = Set(ids.map { it as UUID })
            return Unit
        }

        /** The Unleashed crush wave spares the Frenzy minos. */
        @JvmStatic
        fun `activateUnleashedFinisherCrushWave$lambda$40`(state: GameState, block: PlacedBlock): Boolean = !state.frenzyBlockIds.contains(block.id)

        @JvmStatic
        fun transformIndexValue(index: Int?, state: GameState): Int = state.boardHeight - 1 - (index ?: 0)

        @JvmStatic
        fun `linearMicroDelayMultiplier$lambda$3`(index: Int?, state: GameState): Double = (index ?: 0) * placementSegmentDuration

        @JvmStatic
        fun `drawPlayerDelayMs$lambda$11`(state: GameState, block: PlacedBlock): Double = (state.boardHeight - block.row) * placementSegmentDuration * 1000.0

        /** Blitz'n's clear wave takes the full rows. */
        @JvmStatic
        fun `compactBlitznSantaClearWave$lambda$58`(state: GameState, block: PlacedBlock): Boolean = state.fullRows().contains(block.row)

        /** A column outside the matrix is closed. */
        @JvmStatic
        fun `getWorldClosedByDefault$lambda$1`(col: Int?, state: GameState): Boolean = col == null || col < 0 || col >= state.boardWidth

        @JvmStatic
        fun `hasClearedRowsQualifyingSpecialCharacter$lambda$263`(row: Int?, state: GameState): Boolean = row != null && state.fullRows().contains(row)

        @JvmStatic
        fun applyArrayUpdate(state: GameState, blocks: Array<*>): Unit? {
            state.placedBlocks = Array(blocks.map { it as PlacedBlock })
            state.boardVersion += 1
            return Unit
        }

        @JvmStatic
        fun processArrayUpdate(state: GameState, cells: Array<*>): Unit? {
            state.lineClearAnimationCells = Array(cells.map { it as LineClearAnimationCell })
            return Unit
        }

        @JvmStatic
        fun `setInstantFrenzyVelocityWindowStartedAt$lambda$29`(state: GameState, date: Date): Unit? {
            state.instantFrenzyVelocityWindowStartedAt = date
            return Unit
        }

        /** Cosmic Shift turns gravity round for its minos: a tiered mino rises with the beam. */
        @JvmStatic
        fun reverseGravityForCosmicShiftBlock(state: GameState, block: PlacedBlock): Boolean = block.cosmicShiftTier != null

        @JvmStatic
        fun restoreEmptiedFrenzyRowsAtomically3(count: Int?, state: GameState): Unit? {
            state.restoreEmptiedFrenzyRowsAtomically(count ?: 0)
            return Unit
        }

        /** A Frenzy row left empty. */
        @JvmStatic
        fun restoreEmptiedFrenzyRowsCheck(row: Int?, state: GameState): Boolean = row != null && state.placedBlocks.none { it.row == row }

        /** Each Repeat echo pays a little after the one before. */
        @JvmStatic
        fun repeatLineScoreDelayAt(index: Int?, state: GameState): Double = (index ?: 0) * lineClearDuration

        @JvmStatic
        fun handleDeferredLineClearSourceIDs(state: GameState, ids: Set<*>): Unit? {
            state.deferredLineClearSourceIds = Set(ids.map { it as UUID })
            return Unit
        }

        @JvmStatic
        fun recordGameplayTimestamp(state: GameState, date: Date): Unit? {
            state.lastGameplayTimestamp = date
            return Unit
        }

        @JvmStatic
        fun setSupernovaAccumulatedPowerupDeployments2(state: GameState, types: Array<*>): Unit? {
            state.supernovaAccumulatedPowerupDeployments = Array(types.map { it as PowerupType })
            return Unit
        }

        /** A popcorn cloud puffs up where the mino was. */
        @JvmStatic
        fun popcornPopForBlock(state: GameState, id: UUID): Unit? {
            val block = state.placedBlocks.first { it.id == id } ?: return null
            val clouds = state.popcornClouds.sref()
            clouds.append(PopcornCloudPresentation(id = UUID(), row = block.row, col = block.col, startedAt = Date()))
            state.popcornClouds = clouds
            return Unit
        }

        @JvmStatic
        fun setLastGameplayInputAt2(state: GameState, date: Date): Unit? {
            state.lastGameplayInputAt = date
            return Unit
        }

        /** A mino with an open cell under it, which Super Crusher's compaction closes. */
        @JvmStatic
        fun hasSuperCrusherCompressionTarget(state: GameState, block: PlacedBlock): Boolean = block.row < state.boardHeight - 1 && !state.occupancy().isBlocked(block.row + 1, block.col)

        @JvmStatic
        fun updateCrusherBulldozerComboQueueSourceIds(state: GameState, ids: Set<*>): Unit? {
            state.crusherBulldozerComboQueueSourceIds = Set(ids.map { it as UUID })
            return Unit
        }

        /** A powerup chosen to go off now joins the queue at the middle of the matrix. */
        @JvmStatic
        fun applyPowerupSelection(state: GameState, type: PowerupType): Any = enqueuePowerupEntry(state, PowerupQueueEntry(id = UUID(), type = type, activationRow = state.boardHeight / 2, activationCol = state.boardWidth / 2))

        @JvmStatic
        fun setFrenzyAnimDurations(state: GameState, durations: Dictionary<*, *>): Unit? {
            @Suppress("UNCHECKED_CAST")
            state.frenzyAnimationDurations = durations as Dictionary<UUID, Double>
            return Unit
        }

        @JvmStatic
        fun setPendingPowerupArray(state: GameState, activations: Array<*>): Unit? {
            state.pendingTimeShiftActivations = Array(activations.map { it as PendingTimeShiftActivation })
            return Unit
        }

        @JvmStatic
        fun setBlockPositionCache2(state: GameState, cache: Dictionary<*, *>): Unit? {
            @Suppress("UNCHECKED_CAST")
            state.blockPositionCache = cache as Dictionary<UUID, PlacementCell>
            return Unit
        }

        @JvmStatic
        fun setBulldozerAnimationStartedAt(state: GameState, date: Date): Unit? {
            state.bulldozerAnimationStartedAt = date
            return Unit
        }

        @JvmStatic
        fun recordLastTenSecondsSoundTime(state: GameState, date: Date): Unit? {
            state.lastTenSecondsSoundTime = date
            return Unit
        }

        @JvmStatic
        fun setActivatedPowerupTypes2(state: GameState, types: Array<*>): Unit? {
            state.activatedPowerups = Array(types.map { it as PowerupType })
            return Unit
        }

        @JvmStatic
        fun setPowerupQueue2(state: GameState, entries: Array<*>): Unit? {
            state.powerupQueue = Array(entries.map { it as PowerupQueueEntry })
            return Unit
        }

        /** A replayed command with its arguments goes back to the recorder. */
        @JvmStatic
        fun applyPlaybackTuple(state: GameState, command: Tuple2<*, *>): Unit? {
            @Suppress("UNCHECKED_CAST")
            state.onReplayCommand?.invoke(command.element0 as MatchReplayCommand, command.element1 as Array<Long>)
            return Unit
        }

        /** The bundled music comes back up to the given volume. */
        @JvmStatic
        fun crossfadeBackToBundledBackgroundMusic2(volume: Double?, state: GameState): Unit? {
            state.backgroundMusicPlayer?.volume = (volume ?: 1.0).toFloat()
            return Unit
        }

        @JvmStatic
        fun handleFrenzyAnimOffsets(state: GameState, offsets: Dictionary<*, *>): Unit? {
            @Suppress("UNCHECKED_CAST")
            state.frenzyAnimationOffsets = offsets as Dictionary<UUID, Double>
            return Unit
        }

        @JvmStatic
        fun setPowerupBag2(state: GameState, bag: Array<*>): Unit? {
            state.powerupBag = bag.map { it as PowerupType }.toMutableList()
            return Unit
        }

        @JvmStatic
        fun updateLazerAnimationStart(state: GameState, date: Date): Unit? {
            state.lineClearStartedAt = date
            return Unit
        }

        /** Time Shifts resolve in collection order. */
        @JvmStatic
        fun applyPendingOrderActivations(state: GameState, activations: Array<*>): Unit? {
            applyPendingTimeShiftActivations(state, Array(activations.map { it as PendingTimeShiftActivation }.sortedBy { it.order }))
            return Unit
        }

        @JvmStatic
        fun applyPendingActivationsBatch(state: GameState, entries: Array<*>) = applyPendingPowerupActivations(state, entries)

        /** Super Crusher: the columns close up under the purple rows, then the rows clear. */
        @JvmStatic
        fun animateSuperCrusherCompactionThenClear2(index: Int, state: GameState): Unit? {
            state.squeezeColumns()
            return powerupActivationFinished(state)
        }

        /** Runs one scheduled finisher step by its place in the schedule. */
        @JvmStatic
        fun performQueuedStep(index: Int, state: GameState): Any? = state.finisherSteps.getOrNull(index)?.second?.invoke()

        /** The cleared cells begin to blink. */
        @JvmStatic
        fun startBlinkingStep(index: Int, state: GameState): Unit? {
            state.lineClearStartedAt = Date()
            return Unit
        }

        /** Phase two of the finisher pays its points. */
        @JvmStatic
        fun `activateFinisherPhase2$lambda$219$lambda$216`(points: Double, state: GameState): Unit? {
            state.finisherPoints += points.toLong()
            state.addScore(points.toLong(), row = state.boardHeight / 2, col = state.boardWidth / 2, applyFrenzy = false)
            return Unit
        }

        /** The goats charge for the given time. */
        @JvmStatic
        fun `handleTwinRamsGoatCommand$lambda$324`(duration: Double, state: GameState): Unit? {
            state.twinRamsGoatAnimation = TwinRamsGoatAnimationState(id = UUID(), startedAt = Date(), duration = duration)
            return Unit
        }

        /** Gemini or Delta works the cells that the given function picks. */
        @JvmStatic
        fun applyGeminiDeltaCellsValue(cells: Function0<*>, state: GameState): Unit? {
            val type = state.activePowerupEntry?.type ?: PowerupType.gemini
            activateGeminiDeltaPowerupStep(state, type, cells.invoke() as Array<*>, state.powerupLevel(type))
            return Unit
        }

        /** With the timeShiftExtraSecond perk each Time Shift comes with an extra copy. */
        @JvmStatic
        fun expandedPowerupsToQueueForOdysseyPerks2(types: Function0<*>, state: GameState): Array<PowerupType> {
            val listed = (types.invoke() as Array<*>).map { it as PowerupType }
            return Array(if (state.hasOdysseyPerk(OdysseyPerkType.timeShiftExtraSecond)) listed.flatMap { if (it == PowerupType.timeShift) listOf(it, it) else listOf(it) } else listed)
        }

        /** Delays run at half length while the time is frozen by Time Warp. */
        @JvmStatic
        fun evaluateDelayValue(delay: Function0<*>, state: GameState): Double = (delay.invoke() as Double) * (if (state.isTimeWarpActive) 0.5 else 1.0)

        @JvmStatic
        fun startFlair(state: GameState, flair: JubileeFlairPresentationState): Unit? {
            state.jubileeFlairPresentation = flair
            for (id in flair.targetIds) GameStateUuidSupplier(state, id, true, 0).invoke()
            return Unit
        }

        @JvmStatic
        fun advanceFlair(state: GameState, flair: JubileeFlairPresentationState): Unit? {
            if (state.jubileeFlairPresentation === flair) flair.step += 1
            return Unit
        }

        @JvmStatic
        fun finishFlair(state: GameState, flair: JubileeFlairPresentationState): Unit? {
            if (state.jubileeFlairPresentation !== flair) return Unit
            state.jubileeFlairPresentation = null
            for (id in flair.targetIds) GameStateUuidSupplier(state, id, false, 0).invoke()
            return Unit
        }

        @JvmStatic
        fun cancelFlair(state: GameState, flair: JubileeFlairPresentationState): Unit? = finishFlair(state, flair)

        /** The route so far, one cell step at a time. */
        @JvmStatic
        fun steppedAxisAnimationStates(route: skip.lib.InOut<Array<PieceAnimationState>>): Array<PieceAnimationState> = route.value

        /** One step down along the route. */
        @JvmStatic
        fun appendSteppedAxisAnimationStates(route: skip.lib.InOut<Array<PieceAnimationState>>): Unit? {
            val states = route.value.sref()
            val last = states.last ?: return null
            states.append(PieceAnimationState(x = last.x, y = last.y + 1, rotation = last.rotation))
            route.value = states
            return Unit
        }

        /** The route holds its last state once more, a pause on the spot. */
        @JvmStatic
        fun appendSteppedAxisState(route: skip.lib.InOut<Array<PieceAnimationState>>): Unit? {
            val states = route.value.sref()
            val last = states.last ?: return null
            states.append(last)
            route.value = states
            return Unit
        }

        /** A powerup that falls into the matrix onto the given cell (row, column, type). */
        @JvmStatic
        fun makeFallingPowerupBlocks2(state: GameState, duration: Double, drop: skip.lib.Tuple3<*, *, *>): FallingAnimationBlock {
            val type = drop.element2 as PowerupType
            val block = state.newMino(drop.element0 as Int, drop.element1 as Int, type.borderColor, type.assetName, powerupType = type)
            return FallingAnimationBlock(block = block, fromRow = -hiddenRows, startedAt = Date(), duration = duration)
        }

        @JvmStatic
        fun shouldMoveCosmicShiftBlock(state: GameState, segment: CosmicShiftSegment, block: PlacedBlock): Boolean = block.col == segment.column && block.row in segment.topRow..segment.bottomRow

        @JvmStatic
        fun shouldCompressCosmicShiftBlock(state: GameState, segment: CosmicShiftSegment, block: PlacedBlock): Boolean = block.col == segment.column && block.row < segment.topRow

        @JvmStatic
        fun shouldReverseCosmicShiftBlock(state: GameState, segment: CosmicShiftSegment, block: PlacedBlock): Boolean = block.col == segment.column && block.row > segment.bottomRow && block.cosmicShiftTier != null

        /** The cells a piece covers at the seeded (x, y, rotation). */
        @JvmStatic
        fun c1(state: GameState, elapsed: Long, piece: Tetromino, seeded: skip.lib.Tuple3<*, *, *>, index: Int): Array<PlacementCell> = state.cells(piece.shape, seeded.element2 as Int, seeded.element0 as Int, seeded.element1 as Int)

        /** The spin the piece makes at the seeded (x, y, rotation) with the given kick. */
        @JvmStatic
        fun s1(state: GameState, elapsed: Long, piece: Tetromino, seeded: skip.lib.Tuple3<*, *, *>, index: Int): SpinKind = state.spinKind(piece.shape, seeded.element2 as Int, seeded.element0 as Int, seeded.element1 as Int, index, state.occupancy())

        @JvmStatic
        fun updateMinoHighlight(state: GameState, id: UUID, isOn: Boolean): Unit? {
            state.rebuildBlocks { if (it.id == id) { it.shouldAnimatePulse = isOn; if (isOn) it.minoPopAnimationStartedAt = Date() } }
            return Unit
        }

        @JvmStatic
        fun updateMinoVisibility(state: GameState, id: UUID, isVisible: Boolean): Unit? {
            val hidden = state.hiddenMinoIds.sref()
            if (isVisible) hidden.remove(id) else hidden.insert(id)
            state.hiddenMinoIds = hidden
            return Unit
        }

        @JvmStatic
        fun `endFreezeImpactVisual$lambda$7`(state: GameState, id: UUID, index: Int): Unit? {
            state.rebuildBlocks { if (it.id == id) it.shouldAnimatePulse = false }
            return Unit
        }

        @JvmStatic
        fun `endPowerFreezeStartVisual$lambda$153`(state: GameState, id: UUID, index: Int): Unit? {
            state.rebuildBlocks { if (it.id == id) it.shouldAnimatePop = false }
            return Unit
        }

        /** Whether the piece fits at a state of its route. */
        @JvmStatic
        fun minimumTurnPlacementRoute2(piece: Tetromino, state: GameState, step: PieceAnimationState): Boolean = state.fits(piece.shape, step.rotation, step.x, step.y, state.occupancy())

        @JvmStatic
        fun tetrominoPlacementRoute(piece: Tetromino, state: GameState, position: Tuple2<*, *>): PieceAnimationState = PieceAnimationState(x = position.element0 as Int, y = position.element1 as Int, rotation = piece.rotation)

        /** A featured cell of the piece, on the board where the piece is. */
        @JvmStatic
        fun dropPieceCell(piece: Tetromino, state: GameState, cell: FeaturedMinoCell): PlacementCell = PlacementCell(piece.position.element1 + cell.row, piece.position.element0 + cell.col)

        /** The presentation clock: each tick moves the effects on to now. */
        @JvmStatic
        fun handleTimerTick(state: GameState, mode: Int, date: Date, x: Double, y: Double, scale: Double, timer: skip.foundation.Timer?): Unit? = advanceEffectsTo(state, Date())

        /** One mino of the bulldozer's push reaches its column (block id, column); the box counts them. */
        @JvmStatic
        fun animateBulldozerSlideStep(moved: BlitzMutableBox<Int>, state: GameState, slide: Tuple2<*, *>): Unit? {
            val id = slide.element0 as UUID
            val col = slide.element1 as Int
            state.rebuildBlocks { if (it.id == id) { it.col = col; it.tetrominoId = UUID() } }
            moved.value += 1
            return Unit
        }

        @JvmStatic
        fun animateTwinRamsSlide3(moved: BlitzMutableBox<Int>, state: GameState, slide: Tuple2<*, *>): Unit? = animateBulldozerSlideStep(moved, state, slide)

        /** Whether a cell is taken. */
        @JvmStatic
        fun rowColumnStep(row: Int?, state: GameState, col: Int?): Boolean = state.occupancy().isBlocked(row ?: 0, col ?: 0)

        @JvmStatic
        fun boardCellStep(row: Int?, state: GameState, col: Int?): PlacementCell = PlacementCell(row ?: 0, col ?: 0)

        @JvmStatic
        fun visiblePlacedBlockCount2(state: GameState, count: skip.lib.InOut<Int>, block: PlacedBlock): Unit? {
            if (block.row >= 0 && !state.hiddenMinoIds.contains(block.id)) count.value = count.value + 1
            return Unit
        }

        /** Jubilee Flair's snapshot of a mino, the given rows lower. */
        @JvmStatic
        fun makeJubileeFlairSnapshotBlock(rows: Int?, state: GameState, block: PlacedBlock): PlacedBlock = state.newMino(block.row + (rows ?: 0), block.col, block.color, block.visualAssetName, powerupType = block.powerupType, tetrominoId = block.tetrominoId)

        /** Whether a cell of the Frenzy rows lies empty after a shatter. */
        @JvmStatic
        fun normalizeShatteredFrenzyMinos2(row: Int?, state: GameState, col: Int?): Boolean = row != null && row >= state.boardHeight - frenzyRowCount && !state.occupancy().isBlocked(row, col ?: 0)

        /** Spinner joins two cells when the neighbour is inside the matrix and open. */
        @JvmStatic
        fun connectSpinnerNeighborsCheck(row: Int?, state: GameState, col: Int?): Boolean = row != null && col != null && row in 0 until state.boardHeight && col in 0 until state.boardWidth && !state.occupancy().isBlocked(row, col)

        /** The replay checksum reads the board top row first, each row left to right. */
        @JvmStatic
        fun matchReplayChecksumFilter(state: GameState, a: PlacedBlock, b: PlacedBlock): Boolean = if (a.row != b.row) a.row < b.row else a.col < b.col

        /** One wave of the starting board's rain: the given number of minos land in the given column. */
        @JvmStatic
        fun animateStartingBoardRainStep(col: Int?, state: GameState, count: Int?): Unit? {
            for (unused in 0 until (count ?: 0)) state.dropMino(col ?: 0, skip.ui.Color.gray, TetrominoShape.O.originalBlitzMinoAssetName)
            return Unit
        }

        @JvmStatic
        fun Ib(random: MatchReplayRandomSource, bound: Int?): Int = if (bound == null || bound <= 0) 0 else random.nextInt(bound)

        @JvmStatic
        fun removeBlitzAmorPresentation(state: GameState, presentation: BlitzAmorPresentationState): Unit? {
            state.blitzAmorPresentations = state.blitzAmorPresentations.filter { it.id != presentation.id }
            return Unit
        }

        @JvmStatic
        fun removeDragonTrailBand(state: GameState, band: DragonTrailBand): Unit? {
            state.dragonTrailBands = state.dragonTrailBands.filter { it !== band }
            return Unit
        }

        @JvmStatic
        fun removeLinkerLazerTarget(state: GameState, target: LinkerLazerTarget): Unit? {
            state.linkerLazerTargets = state.linkerLazerTargets.filter { it.blockId != target.blockId }
            return Unit
        }

        @JvmStatic
        fun removeSpinnerTarget(state: GameState, target: SpinnerRemovalTarget): Unit? {
            state.spinnerRemovalTargets = state.spinnerRemovalTargets.filter { it.row != target.row || it.col != target.col }
            return Unit
        }

        @JvmStatic
        fun removeNukeFlash(state: GameState, flash: NukeFlashVisualState): Unit? {
            state.nukeFlashes = state.nukeFlashes.filter { it.id != flash.id }
            return Unit
        }

        @JvmStatic
        fun removeBoltPlacementEffect(state: GameState, effect: BoltPlacementEffectState): Unit? {
            state.boltPlacementEffects = state.boltPlacementEffects.filter { it.id != effect.id }
            return Unit
        }

        @JvmStatic
        fun removePowerupVignette(state: GameState, vignette: PowerupVignetteVisualState): Unit? {
            state.powerupVignettes = state.powerupVignettes.filter { it.id != vignette.id }
            return Unit
        }

        @JvmStatic
        fun playAudio(player: BlitzAudioPlayer, state: GameState): Unit? {
            player.volume = state.sfxVolume
            player.play()
            return Unit
        }

        /** Pauses the round while the flag is on, and resumes it after. */
        @JvmStatic
        fun applyFlag(state: GameState, isPaused: Boolean): Unit? {
            if (isPaused) state.pauseGame() else state.resumeGame()
            return Unit
        }

        @JvmStatic
        fun applyToggle(state: GameState, canHold: Boolean): Unit? {
            state.canHold = canHold
            return Unit
        }

        @JvmStatic
        fun applySwitch(state: GameState, isPlaying: Boolean): Unit? {
            state.isFrenzyMusicPlaying = isPlaying
            return Unit
        }

        /** The powerup that a spawn roll picks from the bag: a roll in [0, 1) indexes the equipped powerups. */
        @JvmStatic
        fun powerupSpawnPredictionForTesting(roll: Double): PowerupType? {
            val cases = PowerupType.selectableCases
            if (cases.isEmpty) return null
            return cases[kotlin.math.min(cases.count - 1, (roll * cases.count).toInt())]
        }

        /** How many copies Repeat queues for a given number of echoes. */
        @JvmStatic
        fun repeatPowerupQueueCopyCountForTesting(echoes: Double): Int = kotlin.math.max(0, echoes.toInt())

        /** A duration on the roll resolution's scale. */
        @JvmStatic
        fun scaledValue(value: Double): Int = (value * rollResolution).toInt()

        /** BlitzAmor's columns from the outside inward, each with its mino count and burst. */
        @JvmStatic
        fun blitzAmorColumnSweeps2(state: GameState, x: Double, y: Double, width: Double, height: Double, playerIndex: Int): Array<BlitzAmorColumnSweep> {
            val coefficient = BlitzScoring.blitzAmorBonusScoreMultiplier(state.powerupLevel(PowerupType.cupid))
            val order = (0 until state.boardWidth / 2).flatMap { listOf(it, state.boardWidth - 1 - it) }
            return Array(order.map { col -> state.placedBlocks.filter { it.col == col }.count.let { BlitzAmorColumnSweep(column = col, minoCount = it, points = (it * coefficient).toLong()) } })
        }

        /** The Twin Rams' goats charge in, and the rows are shoved together. */
        internal val twinRamsGoatDuration = 0.6

        @JvmStatic
        fun startTwinRamsSmashStep(state: GameState): Unit? {
            val row = state.activePowerupEntry?.activationRow ?: (state.boardHeight - 1)
            GameStateDoubleThunk(twinRamsGoatDuration, state, 1).invoke()
            animateTwinRamsSlide(state, Date(), state.planTwinRams(row))
            return Unit
        }

        /** The Frenzy Freak wind-up ends: Frenzy begins. */
        @JvmStatic
        fun finishFrenzyFreakWindupStep(state: GameState): Unit? {
            if (!state.isFrenzyActive) state.startFrenzy()
            return Unit
        }

        /** With quick taps and no legal placement left, the round tops out. */
        @JvmStatic
        fun topOutNoLegalQuickTapPlacements(state: GameState): Unit? {
            if (state.controlScheme == ControlScheme.quickTap && state.phase == Phase.playing && state.smartPlacements.isEmpty) state.topOut()
            return Unit
        }

        /** After a replayed event, the quick placements follow the board. */
        @JvmStatic
        fun matchReplayEventHandler(state: GameState): Unit? {
            state.refreshSmartPlacements()
            return Unit
        }

        @JvmStatic
        fun completeTimeShiftActivation(state: GameState): Any? = state.activeTimeShift?.let { endTimeShift(state, it) }

        @JvmStatic
        fun completePowerupAfterTwinRams2(state: GameState): Unit? {
            state.twinRamsGoatAnimation = null
            return Unit
        }

        @JvmStatic
        fun completeDragonTrailPowerup2(state: GameState): Unit? {
            state.dragonTrailBands = arrayOf()
            return Unit
        }

        /** How many featured minos the next piece brings. */
        @JvmStatic
        fun nextPieceFeatureScore(state: GameState): Int = state.nextPieces.first?.featuredCells?.count ?: 0

        /** The name of the powerup that goes off next. */
        @JvmStatic
        fun pendingHintText(state: GameState): String? = state.powerupQueue.first?.type?.displayName

        /** The next queued powerup waits a full interval. */
        @JvmStatic
        fun registerPowerupActivationStep(state: GameState): Unit? {
            state.powerupActivationElapsed = 0.0
            return Unit
        }

        /** Blitz'n's gifts settle. */
        @JvmStatic
        fun completePowerupAfterBlitznStep(state: GameState): Boolean = state.applyCascadeGravity()

        /** No powerup is running any more. */
        @JvmStatic
        fun resolveDefaultPowerupState(state: GameState): Unit? {
            state.activePowerupEntry = null
            return Unit
        }

        // Over the nested presentation and queue types.

        /** Last Hurrah's broken minos fall in the order of their delays. */
        @JvmStatic
        fun startLastHurrahBreakupAndCascade3(a: LastHurrahBreakupBlock, b: LastHurrahBreakupBlock): Boolean = a.delay < b.delay

        @JvmStatic
        fun activateMinoVortexPowerup2(mino: MinoVortexFlyingMino, other: MinoVortexFlyingMino): Boolean = other.id == mino.id

        /** A queued powerup that came from a mino that Crusher or Bulldozer took. */
        @JvmStatic
        fun markCrusherBulldozerComboSource(ids: Set<*>, item: PendingPowerupQueueItem): Boolean = ids.contains(item.entry.id)

        @JvmStatic
        fun firstQueueItemMapper(item: PendingPowerupQueueItem): PowerupType = item.entry.type

        @JvmStatic
        fun secondQueueItemMapper(item: PendingPowerupQueueItem): UUID = item.entry.id

        @JvmStatic
        fun thirdQueueItemMapper(item: PendingPowerupQueueItem): Int = item.position

        @JvmStatic
        fun fourthQueueItemMapper(item: PendingPowerupQueueItem): Int = item.entry.activationRow

        @JvmStatic
        fun fifthQueueItemMapper(item: PendingPowerupQueueItem): Int = item.entry.activationCol

        @JvmStatic
        fun sixthQueueItemMapper(item: PendingPowerupQueueItem): skip.ui.Color = item.entry.activationColor ?: item.entry.type.borderColor

        @JvmStatic
        fun seventhQueueItemMapper(item: PendingPowerupQueueItem): String? = item.entry.type.assetName

        @JvmStatic
        fun eighthQueueItemMapper(item: PendingPowerupQueueItem): skip.ui.Color = item.entry.type.borderColor

        @JvmStatic
        fun ninthQueueItemMapper(item: PendingPowerupQueueItem): String = item.entry.type.symbolName

        @JvmStatic
        fun tenthQueueItemMapper(item: PendingPowerupQueueItem): String = item.entry.type.rawValue

        @JvmStatic
        fun eleventhQueueItemMapper(item: PendingPowerupQueueItem): Boolean = item.entry.type.isNostalgic

        /** The name the queue overlay shows. */
        @JvmStatic
        fun toDisplay(item: PendingPowerupQueueItem): String = item.entry.type.displayName

        /** Whether the item is the one that goes off next. */
        @JvmStatic
        fun `is`(item: PendingPowerupQueueItem): Boolean = item.position == 0

        /** Whether the item is the last in the queue. */
        @JvmStatic
        fun equals(item: PendingPowerupQueueItem): Boolean = item.position == queueLength - 1

        @JvmStatic
        fun toLong(item: PendingPowerupQueueItem): Long = item.position.toLong()

        @JvmStatic
        fun get(item: PendingPowerupQueueItem): PowerupQueueEntry = item.entry

        /** Whether the item came from a board mino, so its cell is known. */
        @JvmStatic
        fun isCloudRecordIDToCompetitionId(item: PendingPowerupQueueItem): Boolean = item.entry.activationRow >= 0

        @JvmStatic
        fun cloudRecordIDToCompetitionId(item: PendingPowerupQueueItem): String = item.entry.id.uuidString

        /** The powerup's level floor, where the queue overlay starts its count. */
        @JvmStatic
        fun getMinValue(item: PendingPowerupQueueItem): Int = PowerupLevelRules.baseLevel
        // The round's timers (GameStateTimeFunction): each gets the moment, in milliseconds since 1970, that it checks.

        internal fun millisOf(date: Date): Long = Math.round(date.timeIntervalSince1970 * 1000.0)

        private fun hasRunOut(startedAt: Date, duration: Double, nowMillis: Long): Boolean = nowMillis / 1000.0 - startedAt.timeIntervalSince1970 > duration

        /** The line clear has shown for its time. */
        @JvmStatic
        fun onLineClearTimer(state: GameState, nowMillis: Long): Unit? {
            val started = state.lineClearStartedAt ?: return null
            return if (hasRunOut(started, lineClearDuration, nowMillis)) GameStateInvoker(3, state).invoke() as Unit? else null
        }

        /** The minos that fell after a clear have all landed. */
        @JvmStatic
        fun onDropTimer(state: GameState, nowMillis: Long): Unit? {
            val falling = state.fallingAnimationBlocks
            if (falling.isEmpty || !falling.all { hasRunOut(it.startedAt, it.duration, nowMillis) }) return null
            return GameStateInvoker(12, state).invoke() as Unit?
        }

        /** The placed piece's glide has ended, so the next piece shows at its spawn alone. */
        @JvmStatic
        fun onSpawnTimer(state: GameState, nowMillis: Long): Unit? {
            val animation = state.placementAnimation ?: return null
            if (hasRunOut(animation.startedAt, animation.totalDuration, nowMillis)) state.placementAnimation = null
            return Unit
        }

        /** The combo and spin callout has shown for its time. */
        @JvmStatic
        fun onComboTimer(state: GameState, nowMillis: Long): Unit? {
            val callout = state.actionCallout ?: return null
            return if (hasRunOut(callout.createdAt, OriginalBlitzActionCallout.displayDuration, nowMillis)) GameStateInvoker(28, state).invoke() as Unit? else null
        }

        /** The powerups' presentations that have played out go: Time Shift's popups, Cosmic Shift's overlay, Elfin's sweep, Blitz'n's sleigh, BlitzAmor's trails, Jubilee Flair's glow, Frostbite's pop and the Bulldozer's blade. */
        @JvmStatic
        fun onPowerupTimer(state: GameState, nowMillis: Long): Unit? {
            if (state.timeShiftPresentations.any { hasRunOut(it.startDate, it.totalDuration, nowMillis) }) {
                GameStateRouter(13, state).invoke(state.timeShiftPresentations.filter { !hasRunOut(it.startDate, it.totalDuration, nowMillis) })
            }
            state.cosmicShiftPresentationState?.let { if (hasRunOut(it.startDate, it.exitStartDelay + it.exitDuration, nowMillis)) GameStateFlagRouter(state, false, 2).invoke() }
            for (elfin in state.elfinAnimations) if (hasRunOut(elfin.startedAt, elfin.rowDuration * elfin.rows.count, nowMillis)) GameStateUuidAction(state, elfin.id, 10).invoke()
            if (state.blitznSantaAnimations.any { hasRunOut(it.startedAt, it.duration, nowMillis) }) state.blitznSantaAnimations = state.blitznSantaAnimations.filter { !hasRunOut(it.startedAt, it.duration, nowMillis) }
            for (amor in state.blitzAmorPresentations) if (hasRunOut(amor.startedAt, amor.duration, nowMillis)) IndexedThunk(11, state, amor).invoke()
            if (state.minoVortexFlyingMinos.any { hasRunOut(it.startedAt, powerupActivationInterval, nowMillis) }) state.minoVortexFlyingMinos = state.minoVortexFlyingMinos.filter { !hasRunOut(it.startedAt, powerupActivationInterval, nowMillis) }
            state.dragonTrailStartedAt?.let { if (hasRunOut(it, state.dragonTrailBands.count * DragonTrailOverlay.bandDuration, nowMillis)) { for (band in state.dragonTrailBands) IndexedThunk(12, state, band).invoke(); state.dragonTrailStartedAt = null } }
            state.cascadistSweepStartedAt?.let { if (hasRunOut(it, CascadistSweepOverlay.sweepDuration, nowMillis)) { state.cascadistSweepStartedAt = null; state.cascadistSweepRows = arrayOf() } }
            state.repeaterEchoStartedAt?.let { if (hasRunOut(it, repeaterEchoDuration, nowMillis)) { state.repeaterEchoStartedAt = null; state.repeaterEchoRows = arrayOf() } }
            state.jubileeFlairPresentation?.let { if (hasRunOut(it.startedAt, powerupActivationInterval, nowMillis)) GameStateFlairThunk(state, it, 2).invoke() }
            for ((index, block) in state.placedBlocks.filter { it.isFreezeGenerated && it.shouldAnimatePop }.withIndex()) if (hasRunOut(block.minoPopAnimationStartedAt ?: continue, MinoPopAnimation.totalDuration, nowMillis)) GameStateUuidThunk(state, block.id, index, 1).invoke()
            if (state.bulldozerAnimationBlocks.any { hasRunOut(it.startedAt, it.duration, nowMillis) }) state.bulldozerAnimationBlocks = state.bulldozerAnimationBlocks.filter { !hasRunOut(it.startedAt, it.duration, nowMillis) }
            return Unit
        }

        /** The timer bar's flash for added time has run out. */
        @JvmStatic
        fun onBoostTimer(state: GameState, nowMillis: Long): Unit? {
            val flash = state.timerBarFlashState ?: return null
            return if (hasRunOut(flash.startDate, flash.duration, nowMillis)) IndexedThunk(18, state, flash).invoke() as Unit? else null
        }

        // Instant Replay's placement (GameStateTupleThunk): the board before the best placement, and that placement's minos.

        /** The board goes back to how it was before the placement. */
        @JvmStatic
        fun previewPlacement(state: GameState, placement: Tuple2<Array<PlacedBlock>, Array<PlacedBlock>>): Unit? {
            state.setBlocks(Array(placement.element0.map { it.sref() }))
            return Unit
        }

        /** The placement's minos lock again, as one piece, on the board as it is. */
        @JvmStatic
        fun applyPlacement(state: GameState, placement: Tuple2<Array<PlacedBlock>, Array<PlacedBlock>>): Unit? {
            val blocks = state.placedBlocks.sref()
            val piece = UUID()
            for (block in placement.element1) blocks.append(PlacedBlock(id = UUID(), tetrominoId = piece, color = block.color, row = block.row, col = block.col, visualAssetName = block.visualAssetName))
            state.setBlocks(blocks)
            return Unit
        }

        /** A replayed placement is spent: it is forgotten, so it replays once. */
        @JvmStatic
        fun clearPlacement(state: GameState, placement: Tuple2<Array<PlacedBlock>, Array<PlacedBlock>>): Unit? {
            if (state.bestPlacement !== placement) return null
            state.bestPlacement = null
            state.bestPlacementPoints = 0L
            return Unit
        }

        /** The round's best-scoring placement so far is kept for Instant Replay. */
        @JvmStatic
        fun commitPlacement(state: GameState, placement: Tuple2<Array<PlacedBlock>, Array<PlacedBlock>>): Unit? {
            state.bestPlacement = placement
            return Unit
        }

        // Steps bound to an id (GameStateUuidAction).

        /** Mino Rain's lightning strikes: the waves of its plan begin to fall. */
        @JvmStatic
        fun beginMinoRainLightningStep(state: GameState, uuid: UUID): Unit? {
            if (state.finisherSequenceID != uuid) return null
            return GameStateArrayThunk(state, state.equippedPowerupList, 2).invoke() as Unit?
        }

        /** Frostbite goes off: its icy minos fill the lowest open cells. */
        @JvmStatic
        fun activateFreezePowerupStep(state: GameState, id: UUID): Unit? = runFreezePowerupActivation(state, id)

        /** The queue moves on: the entry with this id, at its head, goes off. */
        @JvmStatic
        fun advancePowerupSequence(state: GameState, id: UUID): Unit? {
            if (state.powerupQueue.first?.id != id) return null
            state.activateNextQueuedPowerup()
            return Unit
        }

        /** The queue's wait starts again for the entry with this id when it is at the head. */
        @JvmStatic
        fun resumePowerupStep(state: GameState, id: UUID): Unit? {
            if (state.powerupQueue.first?.id != id) return null
            state.powerupActivationElapsed = 0.0
            return Unit
        }

        /** Last Hurrah's presentation comes after a step's pause. */
        @JvmStatic
        fun scheduleLastHurrahPresentation2(state: GameState, uuid: UUID): Unit? {
            state.scheduleFinisherStep(finisherStepDelay, GameStateUuidAction(state, uuid, 4))
            return Unit
        }

        /** Elfin's sweep with this id has painted its last row. */
        @JvmStatic
        fun finishElfinRowTransformStep(state: GameState, id: UUID): Unit? {
            if (!state.elfinAnimations.any { it.id == id }) return null
            state.elfinAnimations = state.elfinAnimations.filter { it.id != id }
            return Unit
        }

        /** Elfin's sweep runs on by seconds; once it has painted its last row it is done. */
        @JvmStatic
        fun advanceElfinAnimation(state: GameState, animation: ElfinAnimationState, seconds: Double): Unit? {
            animation.elapsed += seconds
            return if (animation.isFinished) finishElfinRowTransformStep(state, animation.id) else Unit
        }

        /** The running powerup with this id has done its effect: the board settles. */
        @JvmStatic
        fun completePowerupStep(state: GameState, id: UUID): Unit? {
            val entry = state.activePowerupEntry ?: return null
            if (entry.id != id) return null
            state.activePowerupEntry = null
            if (state.phase == Phase.playing) IndexedThunk(13, state, entry.type).invoke()
            return Unit
        }

        /** At the round's end, a finisher sequence that has no step left to run is closed, so the round cannot hang. */
        @JvmStatic
        fun scheduleEndGameSoftlockWatchdogCheck2(state: GameState, uuid: UUID): Unit? {
            if (state.finisherSequenceID != uuid || state.phase != Phase.playing || state.finisherSteps.isNotEmpty()) return null
            val type = state.activeFinisher ?: state.selectedFinisher ?: return gameOverSequenceFinished(state)
            return finisherCompletionHandler(state, type)
        }

        // Steps bound to the round alone (DeferredGameStateCall).

        /** One frame of the round's clock, as the game view's timer gives it. */
        @JvmStatic
        fun advanceStateStep(state: GameState): Unit? {
            state.update(frameDuration)
            return Unit
        }

        internal val frameDuration = 1.0 / 60.0

        /** The running powerup is done: the board settles after it. */
        @JvmStatic
        fun completePowerup2(state: GameState): Unit? {
            val entry = state.activePowerupEntry ?: return null
            return completePowerupStep(state, entry.id)
        }

        /** How large the Odyssey features show on their minos: only in an Odyssey round. */
        @JvmStatic
        fun odysseyMinoFeatureScale(state: GameState): Double = if (state.odyssey == null) 0.0 else 1.0

        /** Super Crusher's rows come down: its whole effect runs. */
        @JvmStatic
        fun activateSuperCrusherPowerup2(state: GameState): Unit? {
            completeSuperCrusherPowerup(state)
            return Unit
        }

        /** Instant Frenzy during Frenzy: the Frenzy time fills up again and its rows are made whole. */
        @JvmStatic
        fun activateInstantFrenzyDuringFrenzy2(state: GameState): Unit? {
            if (!state.isFrenzyActive || state.suppressesFrenzyStart) return null
            state.frenzyTimeRemaining = frenzyDuration
            state.validateAndRepairFrenzyRows()
            return Unit
        }

        /** Every running animation ends now: the glide, the line clear, the falling minos and Magnet's slides. */
        @JvmStatic
        fun finishPendingAnimation(state: GameState): Unit? {
            state.placementAnimation = null
            if (state.lineClearStartedAt != null) lineClearAnimationFinished(state)
            if (!state.fallingAnimationBlocks.isEmpty) dropAnimationFinished(state)
            if (!state.magnetBlockSlides.isEmpty) magneticPullFinished(state)
            return Unit
        }

        /** Rows left full resolve now: the board settles and clears. */
        @JvmStatic
        fun resolvePendingClear(state: GameState): Unit? {
            state.flashRows = setOf()
            state.applyCascadeGravity()
            return clearPendingRows(state)
        }

        /** The finisher in play is complete. */
        @JvmStatic
        fun completeFinisher2(state: GameState): Unit? {
            val uuid = state.finisherSequenceID ?: return null
            val type = state.activeFinisher ?: state.selectedFinisher ?: return null
            return completeFinisher(state, uuid, type)
        }

        /** Powerup minos that fell with nothing under them land at once on an empty column's floor. */
        @JvmStatic
        fun runCompleteEmptyFallingPowerupAnimation(state: GameState): Unit? {
            state.fallingPowerupTypesByCell = dictionaryOf()
            if (state.fallingAnimationBlocks.isEmpty) return null
            return dropAnimationFinished(state)
        }

        /** After a Quake has struck, the powerup queue waits its full interval again. */
        @JvmStatic
        fun onPowerupAfterQuakeCompleted(state: GameState): Unit? {
            state.powerupActivationElapsed = 0.0
            return quakeActivationRetry(state)
        }

        /** Super Crusher's rows come down into the top rows. */
        @JvmStatic
        fun clearTopRowsStep(state: GameState): Unit? = clearTopRows(state, Set(0 until superCrusherRows))

        /** The queue continues: its head goes off. */
        @JvmStatic
        fun continuePowerupSequence(state: GameState): Unit? {
            val head = state.powerupQueue.first ?: return null
            return advancePowerupSequence(state, head.id)
        }

        /** Last Hurrah started without its sound: the music stops so that the closing plays quietly. */
        @JvmStatic
        fun onSilentLastHurrahStarted(state: GameState): Unit? {
            state.stopGameplayMusic()
            return Unit
        }

        /** The combo's sound: line_clear_1x to line_clear_9x, by the combo count. */
        @JvmStatic
        fun comboSoundIndex(state: GameState): Int = kotlin.math.min(9, kotlin.math.max(1, state.comboCount))

        /** Dragon Trail has crossed its last band: the matrix settles behind it. */
        @JvmStatic
        fun activateDragonTrailPowerupSecond(state: GameState): Unit? = powerupActivationFinished(state)

        /** The board is emptied and rains a fresh starting stack, as a round begins. */
        @JvmStatic
        fun resetStartingBlocksForTesting(state: GameState): Unit? {
            state.setBlocks(arrayOf())
            state.rainStartingBlocks(startingBlockCount)
            return Unit
        }

        /** The powerup that was running completes, else the queue goes on. */
        @JvmStatic
        fun completePendingPowerup(state: GameState): Unit? = completePowerup2(state) ?: continuePowerupSequence(state)

        /** A powerup's effect has shown: its presentations go and the board settles. */
        @JvmStatic
        fun finishPowerupEffect(state: GameState): Unit? {
            finishPendingAnimation(state)
            return powerupActivationFinished(state)
        }

        /** One cycle of clearing: the board settles, its full rows clear, and the rows go back to ordinary. */
        @JvmStatic
        fun performClearCycleStep(state: GameState): Unit? {
            state.applyCascadeGravity()
            clearPendingRows(state)
            state.refreshNeighbors()
            return Unit
        }

        // Board questions and snapshot restores (GameStateBlockLambda).

        @JvmStatic
        fun isClearedBlock(state: GameState, block: PlacedBlock): Boolean = state.lineClearAnimationCells.any { it.id == block.id }

        @JvmStatic
        fun isLockedBlock(state: GameState, block: PlacedBlock): Boolean = block.odysseyMinoFeature.isLocked

        @JvmStatic
        fun isFallingBlock(state: GameState, block: PlacedBlock): Boolean = state.fallingAnimationBlocks.any { it.block.id == block.id }

        @JvmStatic
        fun isOccupiedCell(state: GameState, cell: PlacementCell): Boolean = state.occupancy().isBlocked(cell.row, cell.col)

        @JvmStatic
        fun isRowFull(row: Int, state: GameState): Boolean {
            val board = state.occupancy()
            return (0 until state.boardWidth).all { board.isBlocked(row, it) }
        }

        /** A snapshot's board, block by block, becomes the matrix. */
        @JvmStatic
        fun applyBoardSnapshot(state: GameState, blocks: Dictionary<UUID, PlacedBlock>): Unit? {
            state.setBlocks(Array(blocks.values.sortedWith(compareBy<PlacedBlock> { it.row }.thenBy { it.col }).map { it.sref() }))
            state.blockTetrominoCache = dictionaryOf()
            if (state.currentPiece != null) state.refreshSmartPlacements()
            return Unit
        }

        /** A cell the current piece can reach: one of its reachable placements covers it. */
        @JvmStatic
        fun isReachableCell(state: GameState, cell: PlacementCell): Boolean = state.allReachablePlacements().any { it.occupiedCells.contains(cell) }

        @JvmStatic
        fun applyPieceQueue(state: GameState, pieces: Array<Tetromino>): Unit? {
            state.nextPieces = pieces
            return Unit
        }

        @JvmStatic
        fun isColumnFull(col: Int, state: GameState): Boolean = state.columnTop(col) <= 0

        /** The powerup levels that a snapshot carries become the round's. */
        @JvmStatic
        fun applyPowerupLevels(state: GameState, levels: Dictionary<PowerupType, Int>): Unit? {
            state.visualPowerupLevels = levels.sref()
            return Unit
        }

        @JvmStatic
        fun isPowerupBlock(state: GameState, block: PlacedBlock): Boolean = block.powerupType != null

        /** The game time a snapshot was taken at: the clock shows what was left then. */
        @JvmStatic
        fun applyElapsedTime(elapsed: Double, state: GameState): Unit? {
            state.elapsedGameTime = elapsed
            state.timeRemaining = kotlin.math.max(0.0, state.initialTimeDuration - elapsed)
            return Unit
        }

        /** A black mino: an X mino, which no clear removes. */
        @JvmStatic
        fun isBlackBlock(state: GameState, block: PlacedBlock): Boolean = block.odysseyMinoFeature.noClearKind != null

        /** A mino marked by an Odyssey feature (Shiny, Linked, Cascade or Repeat). */
        @JvmStatic
        fun isMarkedBlock(state: GameState, block: PlacedBlock): Boolean = isBlockMarked(block)

        @JvmStatic
        fun isRowEmpty(row: Int, state: GameState): Boolean = state.placedBlocks.none { it.row == row }

        /** The mino at the cell where the running powerup went off. */
        @JvmStatic
        fun isTargetBlock(state: GameState, block: PlacedBlock): Boolean {
            val entry = state.activePowerupEntry ?: return false
            return block.row == entry.activationRow && block.col == entry.activationCol
        }

        @JvmStatic
        fun isFinishedFallingBlock(state: GameState, falling: FallingAnimationBlock): Boolean = Date().timeIntervalSince(falling.startedAt) > falling.duration

        /** The music that plays, by its track id. */
        @JvmStatic
        fun applyMusicTrackID(state: GameState, id: String): Unit? {
            state.currentMusicTrackID = id
            return Unit
        }

        /** A snapshot's counts: score, lines, combo and clears by size. */
        @JvmStatic
        fun applyStatsSnapshot(state: GameState, stats: Dictionary<String, Long>): Unit? {
            stats["score"]?.let { state.score = it }
            stats["linesCleared"]?.let { state.linesCleared = it.toInt() }
            stats["comboCount"]?.let { state.comboCount = it.toInt() }
            stats["maxCombo"]?.let { state.maxCombo = it.toInt() }
            stats["threeLineClears"]?.let { state.threeLineClears = it.toInt() }
            stats["tetrisClears"]?.let { state.tetrisClears = it.toInt() }
            stats["tetrisPlusClears"]?.let { state.tetrisPlusClears = it.toInt() }
            stats["allClears"]?.let { state.allClears = it.toInt() }
            stats["frenzyActivations"]?.let { state.frenzyActivations = it.toInt() }
            return Unit
        }

        /** A track from the player's library becomes the music that plays. */
        @JvmStatic
        fun playMusicTrack(state: GameState, track: LibraryMusicTrack): Unit? = applyMusicTrackID(state, track.persistentID.toString())

        @JvmStatic
        fun isFinishedPlacementAnimation(state: GameState, animation: PiecePlacementAnimation): Boolean = Date().timeIntervalSince(animation.startedAt) > animation.totalDuration

        /** A cell of the current piece's ghost: where a hard drop would land it. */
        @JvmStatic
        fun isGhostBlock(state: GameState, block: PlacedBlock): Boolean {
            val piece = state.currentPiece ?: return false
            val landing = state.ghostLandingY ?: return false
            return state.cells(piece.shape, piece.rotation, piece.position.element0, landing).contains(PlacementCell(block.row, block.col))
        }

        /** The minos with these ids are the line clear's: they leave the board and show clearing. */
        @JvmStatic
        fun applyClearedBlockIDs(state: GameState, ids: Set<UUID>): Unit? {
            val removed = state.placedBlocks.filter { ids.contains(it.id) }
            if (removed.isEmpty) return null
            state.lineClearAnimationCells = removed.map { LineClearAnimationCell(id = it.id, row = it.row, col = it.col, visualAssetName = it.visualAssetName ?: "") }
            state.lineClearStartedAt = Date()
            state.setBlocks(state.placedBlocks.filter { !ids.contains(it.id) })
            return Unit
        }

        @JvmStatic
        fun isRowCleared(row: Int, state: GameState): Boolean = state.lineClearAnimationCells.any { it.row == row }

        @JvmStatic
        fun isColumnEmpty(col: Int, state: GameState): Boolean = state.placedBlocks.none { it.col == col }

        @JvmStatic
        fun isSpecialBlock(state: GameState, block: PlacedBlock): Boolean = isBlockSpecial(block)

        /** The music settings that a snapshot carries: what each slot plays. */
        @JvmStatic
        fun applySettingsSnapshot(state: GameState, sources: Dictionary<GameMusicSlot, GameMusicSource>): Unit? {
            state.musicSources = sources.sref()
            return Unit
        }

        // One-value mappers (GameSettingsMappingFunction, GameStateMappingFunction).

        @JvmStatic
        fun colorDescription(color: skip.ui.Color): String = color.toString()

        /** A mino's cell as (column, row), the order positions take on the board. */
        @JvmStatic
        fun blockPosition(block: PlacedBlock): Tuple2<Int, Int> = Tuple2(block.col, block.row)

        @JvmStatic
        fun blockRow(block: PlacedBlock): Int = block.row

        @JvmStatic
        fun queueEntryType(entry: PowerupQueueEntry): PowerupType = entry.type

        @JvmStatic
        fun queueEntryId(entry: PowerupQueueEntry): UUID = entry.id

        @JvmStatic
        fun pairFirst(pair: Tuple2<*, *>): Any? = pair.element0

        @JvmStatic
        fun blockColumn(block: PlacedBlock): Int = block.col

        /** A cell of a piece's block matrix as a key, "row:col". */
        @JvmStatic
        fun cellKey(cell: MinoCellCoordinate): String = "${cell.row}:${cell.col}"

        @JvmStatic
        fun blockColor(block: PlacedBlock): skip.ui.Color = block.color

        @JvmStatic
        fun isBlockLocked(block: PlacedBlock): Boolean = block.odysseyMinoFeature.isLocked

        @JvmStatic
        fun anchorPosition(anchor: JubileeFlairPlacementAnchor): Tuple2<Int, Int> = Tuple2(anchor.col, anchor.row)

        /** The anchor of the placement at that index since the last clear. */
        @JvmStatic
        fun matchesAnchorIndex(index: Int, anchor: JubileeFlairPlacementAnchor): Boolean = anchor.index == index

        /** A mino that is more than a plain mino: a Power-Up, an Odyssey feature, a Bolt or Cosmic Shift mino. */
        @JvmStatic
        fun isBlockSpecial(block: PlacedBlock): Boolean = block.powerupType != null || block.odysseyMinoFeature != OdysseyMinoFeature.normal || block.isBoltMino || block.cosmicShiftTier != null

        @JvmStatic
        fun blockId(block: PlacedBlock): UUID = block.id

        /** A mino above the visible matrix, which shows only as a ghost. */
        @JvmStatic
        fun isBlockGhost(block: PlacedBlock): Boolean = block.row < 0

        @JvmStatic
        fun blockCell(block: PlacedBlock): PlacementCell = PlacementCell(block.row, block.col)

        @JvmStatic
        fun isBlockFrozen(block: PlacedBlock): Boolean = block.isFreezeGenerated

        @JvmStatic
        fun isBlockBomb(block: PlacedBlock): Boolean = block.powerupType == PowerupType.bombs

        @JvmStatic
        fun blockPowerup(block: PlacedBlock): PowerupType? = block.powerupType

        /** A Shiny mino, Odyssey's gold one. */
        @JvmStatic
        fun isBlockGolden(block: PlacedBlock): Boolean = block.odysseyMinoFeature.isShiny

        @JvmStatic
        fun arrayCount(array: Array<*>): Int = array.count

        /** A mino that shows nothing: no art of its own. */
        @JvmStatic
        fun isBlockEmpty(block: PlacedBlock): Boolean = block.visualAssetName.isNullOrEmpty()

        @JvmStatic
        fun pairSecond(pair: Tuple2<*, *>): Any? = pair.element1

        /** The shape whose colour the mino has, or the single mino. */
        @JvmStatic
        fun blockShape(block: PlacedBlock): TetrominoShape = TetrominoShape.standardCases.first { it.color == block.color } ?: TetrominoShape.singleMino

        @JvmStatic
        fun powerupName(type: PowerupType): String = type.displayName

        /** A pair as a key, "first:second". */
        @JvmStatic
        fun pairKey(pair: Tuple2<*, *>): String = "${pair.element0}:${pair.element1}"

        /** A mino marked by an Odyssey feature: Shiny, Linked, Cascade or Repeat. */
        @JvmStatic
        fun isBlockMarked(block: PlacedBlock): Boolean = block.odysseyMinoFeature.isShiny || block.odysseyMinoFeature.isLinked || block.odysseyMinoFeature.isCascade || block.odysseyMinoFeature.isRepeat

        @JvmStatic
        fun blockCoordinate(block: PlacedBlock): MinoCellCoordinate = MinoCellCoordinate(block.row, block.col)

        @JvmStatic
        fun quakeBlockID(block: PlacedBlock): UUID = block.id

        /** Whether a colour is a colour of the pieces, whose rows count as filled. */
        @JvmStatic
        fun countNonEmptyRowsCheck(color: skip.ui.Color): Boolean = TetrominoShape.standardCases.any { it.color == color }

        @JvmStatic
        fun originalPopcornCloudID(cloud: PopcornCloudPresentation): UUID = cloud.id

        /** The Power-Up that a queue entry sets off; Color Shatter reads it to know itself. */
        @JvmStatic
        fun colorShatterPowerupType(entry: PowerupQueueEntry): PowerupType = entry.type

        @JvmStatic
        fun removePopcornOverflowBlockIDs(block: PlacedBlock): UUID = block.id

        /** One of Lucky Seven's pieces, for the given round and shape. */
        @JvmStatic
        fun performLucky7Step2(step: Tuple2<GameState, TetrominoShape>): Unit? {
            performLucky7Step(step.element0, step.element1)
            return Unit
        }

        @JvmStatic
        fun magnetDeformedPowerupBlockID(block: PlacedBlock): UUID = block.id

        /** The row a falling Power-Up mino lands on: its own. */
        @JvmStatic
        fun fallingPowerupLandingRowOfBlock(block: PlacedBlock): Int = mapFallingPowerupLandingRow(block.row)

        /** A landing row inside the matrix: rows above it land on row 0. */
        @JvmStatic
        fun mapFallingPowerupLandingRow(row: Int): Int = kotlin.math.max(0, row)

        @JvmStatic
        fun finishBombsAnimationBlockID(block: PlacedBlock): UUID = block.id

        /** The mino at a cell of the round's board, if there is one. */
        @JvmStatic
        fun tunnelVisionCellsBlockOf(cell: Tuple2<GameState, PlacementCell>): PlacedBlock? = cell.element0.placedBlocks.first { it.row == cell.element1.row && it.col == cell.element1.col }

        /** What Color Shatter removes when this mino carries it: its colour. */
        @JvmStatic
        fun resolveColorShatterTargets2(block: PlacedBlock): ColorShatterTargets = ColorShatterTargets((block.powerupActivationColor ?: block.color).toString())

        @JvmStatic
        fun placedBlockMapping(block: PlacedBlock): PlacementCell = PlacementCell(block.row, block.col)

        /** Bulldozer's plan from a cell of a round: (round, row, column). */
        @JvmStatic
        fun planBulldozerForTesting(at: skip.lib.Tuple3<GameState, Int, Int>): BulldozerLayoutPlan = at.element0.planBulldozer(at.element1, at.element2)

        /** A Power-Up that Last Hurrah's breakup hands on before the board breaks: the ones that change the board. */
        @JvmStatic
        fun beginLastHurrahPreBreakupPowerupHandoffIfNeeded2(type: PowerupType): Boolean = type != PowerupType.timeShift && type != PowerupType.multiplier && type != PowerupType.extraGold

        @JvmStatic
        fun lastHurrahPreBreakupHandoffName(type: PowerupType): String = type.displayName.uppercase()

        @JvmStatic
        fun placedBlockSelector(block: PlacedBlock): UUID = block.tetrominoId

        /** The Bulldozer's slide ends: its plan is laid on the round at that moment, (round, moment, plan). */
        @JvmStatic
        fun finishBulldozerSlidePlan(slide: skip.lib.Tuple3<GameState, Date, BulldozerLayoutPlan>): Unit? {
            runBulldozerPlan(slide.element0, slide.element1, slide.element2)
            slide.element0.bulldozerAnimationBlocks = arrayOf()
            return Unit
        }

        /** A cell of Spinner's T: the piece's block-matrix cell that may carry a Power-Up. */
        @JvmStatic
        fun activateSpinnerPowerupAt(cell: MinoCellCoordinate): Boolean = rotatedShapeCells(TetrominoShape.T, 0).contains(Pair(cell.row, cell.col))

        /** Power-Ups appear on the given cells, then the board settles: (round, cells, Power-Up). */
        @JvmStatic
        fun spawnPowerupCellsThenApplyGravity2(spawn: skip.lib.Tuple3<GameState, Array<PlacementCell>, PowerupType>): Unit? {
            val state = spawn.element0
            val cells = spawn.element1.toSet()
            state.rebuildBlocks { if (cells.contains(PlacementCell(it.row, it.col))) it.powerupType = spawn.element2 }
            state.applyCascadeGravity()
            return Unit
        }

        @JvmStatic
        fun applySuperCrusherCompactionID(block: PlacedBlock): UUID = block.id

        @JvmStatic
        fun smartPlacementMapping(placement: SmartPlacement): CachedPlacementInfo = CachedPlacementInfo(key = placement.id, score = placement.score, linesCleared = placement.linesCleared)

        @JvmStatic
        fun lazerRowBlockId(block: PlacedBlock): UUID = block.id

        /** A copy of the mino as its own piece, so it falls alone. */
        @JvmStatic
        fun placedBlockTransform(block: PlacedBlock): PlacedBlock {
            val copy = block.sref()
            copy.tetrominoId = UUID()
            return copy
        }

        /** Cosmic Shift's reverse gravity: the mino's row counted from the floor. */
        @JvmStatic
        fun reverseGravityForCosmicShift2(block: PlacedBlock): Int = -block.row

        @JvmStatic
        fun shinyTargetMapping(target: JubileeFlairShinyTarget): UUID = target.blockId

        /** The mino art of a piece colour. */
        @JvmStatic
        fun colorMapping(color: skip.ui.Color): String = PlacedBlock.defaultOriginalMinoAssetName(color)

        /** The minos at the given cells become single minos of their own: (round, cells, the art they take or null to keep theirs). */
        @JvmStatic
        fun replaceCellsWithSingleMinos2(change: skip.lib.Tuple3<GameState, Set<PlacementCell>, String?>): Unit? {
            change.element0.rebuildBlocks { block ->
                if (change.element1.contains(PlacementCell(block.row, block.col))) {
                    block.tetrominoId = UUID()
                    change.element2?.let { block.visualAssetName = it }
                }
            }
            return Unit
        }

        // Handlers of one value each (GameStateRouter).

        /** A Quake that has not yet struck: its token is still unspent. */
        @JvmStatic
        fun quakePowerupActivationFilter(state: GameState, activation: PendingImmediateQuakeActivation): Boolean = !isPendingImmediateQuakeActivation(state, activation)

        /** A Quake is still waiting to strike. */
        @JvmStatic
        fun isPendingImmediateQuakeActivation(state: GameState, activation: PendingImmediateQuakeActivation): Boolean = state.pendingImmediateQuakeActivations.any { it === activation }

        @JvmStatic
        fun frenzyBlockIdsGetValue(state: GameState, ids: Set<UUID>): Unit? {
            state.frenzyBlockIds = ids.sref()
            return Unit
        }

        @JvmStatic
        fun applyMultiplierIncreasePresentations(state: GameState, presentations: Array<MultiplierIncreasePresentation>): Unit? {
            state.multiplierPresentations = presentations
            return Unit
        }

        /** Replay playback: the recorded quick placements for the current piece. */
        @JvmStatic
        fun applyMatchReplayCachedPlacements(state: GameState, placements: Array<SmartPlacement>): Unit? {
            state.matchReplayCachedPlacements = placements
            return Unit
        }

        /** A snapshot's Power-Ups by block id go back on their minos. */
        @JvmStatic
        fun applyDictionaryState(state: GameState, powerups: Dictionary<UUID, PowerupType>): Unit? {
            state.rebuildBlocks { block -> block.powerupType = powerups[block.id] }
            return Unit
        }

        /** The index of the Odyssey features a mino of this row shows: its X, Shiny, Linked, Cascade and Repeat minos counted. */
        @JvmStatic
        fun makeOdysseyMinoFeatureIndex(row: Int, state: GameState): Int = state.placedBlocks.count { it.row == row && it.odysseyMinoFeature != OdysseyMinoFeature.normal }

        @JvmStatic
        fun onDeferredLinesChanged(state: GameState, rows: Array<Int>): Unit? {
            state.deferredLines = rows
            state.flashRows = Set(rows)
            return Unit
        }

        /** A snapshot's board as an array of minos. */
        @JvmStatic
        fun applyArrayState(state: GameState, blocks: Array<PlacedBlock>): Unit? {
            state.setBlocks(Array(blocks.map { it.sref() }))
            return Unit
        }

        @JvmStatic
        fun handleLazerAnimatingRows(state: GameState, rows: Array<Int>): Unit? {
            state.lazerAnimatingRows = rows
            return Unit
        }

        /** The selectable Power-Ups a new bag is drawn from: those equipped, in the given order. */
        @JvmStatic
        fun handlePowerupPool(state: GameState, pool: Array<PowerupType>): Unit? {
            state.powerupBag = state.random.shuffled(pool.filter { state.selectedPowerups.contains(it) }).toMutableList()
            return Unit
        }

        @JvmStatic
        fun onScorePopupsChanged(state: GameState, popups: Array<ScorePopup>): Unit? {
            state.scorePopups = popups
            return Unit
        }

        @JvmStatic
        fun timeShiftPresentationsHandler(state: GameState, presentations: Array<TimeShiftPresentation>): Unit? {
            state.timeShiftPresentations = presentations
            return Unit
        }

        /** The id of the Instant Frenzy row mino at this index of the Frenzy rows, if it is one. */
        @JvmStatic
        fun instantFrenzyBlockId(index: Int, state: GameState): UUID? = state.placedBlocks.filter { state.instantFrenzyBlockIds.contains(it.id) }.sortedWith(compareByDescending<PlacedBlock> { it.row }.thenBy { it.col }).getOrNull(index)?.id

        @JvmStatic
        fun setFlashRows(state: GameState, rows: Set<Int>): Unit? {
            state.flashRows = rows.sref()
            return Unit
        }

        /** The reel row of Supernova's presentation for a reel: the symbol it lands on. */
        @JvmStatic
        fun makeSupernovaReelPresentationRow(reel: Int, state: GameState): SupernovaSlotSymbol? = state.supernovaReels.first { it.reelIndex == reel }?.symbol

        /** A line clear starts showing at that moment. */
        @JvmStatic
        fun handleLineClearAnimationStart(state: GameState, date: Date): Unit? {
            state.lineClearStartedAt = date
            return Unit
        }

        /** Frenzy Freak's lightning strikes: the struck minos become single minos that fall. */
        @JvmStatic
        fun invokeFrenzyFreakLightningStrikesGetter(state: GameState, struck: Array<PlacementCell>): Unit? = replaceCellsWithSingleMinos2(skip.lib.Tuple3(state, Set(struck.toList()), null))

        /** The id of the Frenzy mino at this index during Frenzy, if it is one. */
        @JvmStatic
        fun instantFrenzyDuringFrenzyId(index: Int, state: GameState): UUID? = state.placedBlocks.filter { state.frenzyBlockIds.contains(it.id) }.sortedWith(compareByDescending<PlacedBlock> { it.row }.thenBy { it.col }).getOrNull(index)?.id

        /** A mino that Cosmic Shift settles: one that carries a tier. */
        @JvmStatic
        fun isCosmicShiftSettleBlock(state: GameState, block: PlacedBlock): Boolean = block.cosmicShiftTier != null

        @JvmStatic
        fun applyCurrentPiece(state: GameState, piece: Tetromino): Unit? {
            state.currentPiece = piece
            state.refreshSmartPlacements()
            return Unit
        }

        /** A Power-Up that the bag will hand out next. */
        @JvmStatic
        fun matchesNextPowerupFromBag(state: GameState, type: PowerupType): Boolean = state.powerupBag.firstOrNull() == type

        /** A snapshot's Instant Frenzy minos, by id. */
        @JvmStatic
        fun applySetState(state: GameState, ids: Set<UUID>): Unit? {
            state.instantFrenzyBlockIds = ids.sref()
            return Unit
        }

        /** A mino of the colour that the running Color Shatter removes. */
        @JvmStatic
        fun colorShatterTargetsFilter(state: GameState, block: PlacedBlock): Boolean {
            val color = state.activePowerupEntry?.activationColor ?: return false
            return isColorShatterTarget(ColorShatterTargets(color.toString()), block)
        }

        @JvmStatic
        fun committedPowerupSpawnsHandler(state: GameState, cells: Array<MinoCellCoordinate>): Unit? {
            state.committedPowerupSpawns = cells
            return Unit
        }

        @JvmStatic
        fun applyFrenzyAnimStartedAt(state: GameState, startedAt: Dictionary<Int, Date>): Unit? {
            state.frenzyAnimStartedAt = startedAt.sref()
            return Unit
        }

        @JvmStatic
        fun setImmediatePowerupResolutionTokens2(state: GameState, tokens: Set<UUID>): Unit? {
            state.immediatePowerupResolutionTokens = tokens.sref()
            return Unit
        }

        @JvmStatic
        fun handleFallingPowerupTypesByCell(state: GameState, types: Dictionary<MinoCellCoordinate, PowerupType>): Unit? {
            state.fallingPowerupTypesByCell = types.sref()
            return Unit
        }

        // Handlers with the round (GameStateSwitchFunction2).

        /** The board Power-Up whose mino has this id is collected into the queue and taken off its mino. */
        @JvmStatic
        fun enqueuePowerupById(state: GameState, id: UUID): Unit? {
            val block = state.placedBlocks.first { it.id == id && it.powerupType != null } ?: return null
            state.collectPowerups(listOf(block))
            state.rebuildBlocks { if (it.id == id) it.powerupType = null }
            return Unit
        }

        /** The name Inversion shows over a mino: the Power-Up it carries, else the finisher's. */
        @JvmStatic
        fun activateInversionFinisherName(state: GameState, block: PlacedBlock): String = block.powerupType?.displayName ?: FinisherType.inversion.displayName

        @JvmStatic
        fun setJubileeFlairPlacementAnchors2(state: GameState, anchors: Array<JubileeFlairPlacementAnchor>): Unit? {
            state.jubileeFlairPlacementAnchors = anchors
            return Unit
        }

        /** Each given Power-Up goes off in turn at the middle of the matrix. */
        @JvmStatic
        fun applyPowerupArrayStep(state: GameState, types: Array<PowerupType>): Unit? {
            for (type in types) state.activatePowerup(type, state.boardHeight / 2, state.boardWidth / 2)
            return Unit
        }

        @JvmStatic
        fun applyFrenzyLibraryMusicTrack(state: GameState, track: LibraryMusicTrack): Unit? {
            state.frenzyLibraryMusicTrack = track
            return Unit
        }

        /** Every second Tetris scores double with its perk: whether a clear of these lines does now. */
        @JvmStatic
        fun applyBackToBackTetrisPerk(lines: Int, state: GameState): Boolean = lines >= 4 && state.hasOdysseyPerk(OdysseyPerkType.everySecondTetrisScoresDouble) && state.tetrisClears > 0 && state.tetrisClears % 2 == 0

        /** A new seven-bag in the given order. */
        @JvmStatic
        fun invokePieceBagLambda(state: GameState, shapes: Array<TetrominoShape>): Unit? {
            state.sevenBag = shapes.toMutableList()
            return Unit
        }

        /** Entries that arrive at the queue go in, each as its type's order puts it. */
        @JvmStatic
        fun onPowerupQueueArrivals(state: GameState, entries: Array<PowerupQueueEntry>): Unit? {
            for (entry in entries) enqueuePowerupEntry(state, entry)
            return Unit
        }

        /** A popcorn mino pushed above the matrix goes. */
        @JvmStatic
        fun removePopcornOverflowBlock(state: GameState, block: PlacedBlock): Boolean {
            if (block.row >= -hiddenRows) return false
            state.placedBlocks = state.placedBlocks.filter { it.id != block.id }
            state.boardVersion += 1
            return true
        }

        /** A mino in a row that Elfin paints red: the odd rows from the floor. */
        @JvmStatic
        fun elfinRowTransformFilter(state: GameState, block: PlacedBlock): Boolean = (state.boardHeight - block.row) % 2 == 1

        @JvmStatic
        fun handleTimeUpMatrixPresentation(state: GameState, presentation: TimeUpMatrixPresentation): Unit? {
            state.timeUpMatrixPresentation = presentation
            return Unit
        }

        /** The falling minos start at that moment. */
        @JvmStatic
        fun handleGravityAnimationStart(state: GameState, date: Date): Unit? {
            state.fallingAnimationBlocks = state.fallingAnimationBlocks.map { FallingAnimationBlock(block = it.block, fromRow = it.fromRow, startedAt = date, duration = it.duration) }
            return Unit
        }

        @JvmStatic
        fun setSortedPlacementCache2(state: GameState, placements: Array<SmartPlacement>): Unit? {
            state.sortedPlacementCache = Array(placements.map(::smartPlacementMapping)).sorted(by = ::sortsPlacementBefore)
            return Unit
        }

        /** The higher score first; of equal scores, the one that clears more lines. */
        @JvmStatic
        fun sortsPlacementBefore(a: CachedPlacementInfo, b: CachedPlacementInfo): Boolean = if (a.score != b.score) a.score > b.score else a.linesCleared > b.linesCleared

        /** A cached placement's identity: its key. */
        @JvmStatic
        fun isEqualToIgnoringCase(info: CachedPlacementInfo): String = info.key

        /** Amplifier's burst breaks the Cascade minos of a row into single minos. */
        @JvmStatic
        fun amplifierCascadeBreakupStep(row: Int, state: GameState): Unit? {
            state.breakIntoSingles { it.row == row && it.odysseyMinoFeature.isCascade }
            return Unit
        }

        /** A falling mino that has landed stops falling. */
        @JvmStatic
        fun handleFallingAnimationBlock(state: GameState, falling: FallingAnimationBlock): Unit? {
            if (!isFinishedFallingBlock(state, falling)) return null
            state.fallingAnimationBlocks = state.fallingAnimationBlocks.filter { it.block.id != falling.block.id }
            return Unit
        }

        /** A row that the next line clear empties: it holds minos and is full. */
        @JvmStatic
        fun rowsThatWillEmptyAfterLineClear2(row: Int, state: GameState): Boolean = state.placedBlocks.any { it.row == row } && isRowFull(row, state)

        @JvmStatic
        fun nextPieceQueueAction(state: GameState, pieces: Array<Tetromino>): Unit? {
            state.nextPieces = pieces
            state.refillQueue()
            return Unit
        }

        @JvmStatic
        fun handleMinoVortexFlyingMinos(state: GameState, minos: Array<MinoVortexFlyingMino>): Unit? {
            state.minoVortexFlyingMinos = minos
            return Unit
        }

        /** How high the All Clear's fresh stack stands in a column. */
        @JvmStatic
        fun allClearRainColumnHeight(col: Int, state: GameState): Int = state.boardHeight - state.columnTop(col)

        /** The equipped Power-Ups that the bag draws from, now and when it refills. */
        @JvmStatic
        fun handleSelectedPowerups(state: GameState, types: Set<PowerupType>): Unit? = handlePowerupPool(state, PowerupType.selectableCases.filter { types.contains(it) })

        /** The given Quakes strike now, and none is left waiting. */
        @JvmStatic
        fun applyActiveImmediateQuakeActivations(state: GameState, activations: Array<PendingImmediateQuakeActivation>): Unit? {
            state.pendingImmediateQuakeActivations = state.pendingImmediateQuakeActivations.filter { pending -> !activations.any { it === pending } }
            applyPendingImmediateQuakeActivations(state, activations)
            return Unit
        }

        @JvmStatic
        fun setBlockTetrominoCache2(state: GameState, cache: Dictionary<UUID, UUID>): Unit? {
            state.blockTetrominoCache = cache.sref()
            state.rebuildBlocks { block -> cache[block.id]?.let { block.tetrominoId = it } }
            return Unit
        }

        @JvmStatic
        fun isDragonTrailBandOccupied(state: GameState, band: DragonTrailBand): Boolean = state.placedBlocks.any { isInDragonTrailBand(band, state, it) }

        /** A mino in the rows of a Dragon Trail band. */
        @JvmStatic
        fun isInDragonTrailBand(band: DragonTrailBand, state: GameState, block: PlacedBlock): Boolean = block.row in band.topRow..band.bottomRow

        /** A quick placement's rank among the suggestions, or -1 when it is not one. */
        @JvmStatic
        fun handleSmartPlacementOrder(state: GameState, placement: SmartPlacement): Int = state.smartPlacements.firstIndex(of = placement) ?: -1

        /** A placement that may be suggested: legal in the visible matrix. */
        @JvmStatic
        fun diverseTopPlacementsFilter(state: GameState, placement: SmartPlacement): Boolean = state.isLegalQuickPlacementForVisibleMatrix(placement)

        /** The suggestions that the player sees, in the given order. */
        @JvmStatic
        fun handleSelectionArray(state: GameState, placements: Array<SmartPlacement>): Unit? {
            state.smartPlacements = placements
            return Unit
        }

        // Handlers with a captured number (GameStateCallback).

        /** Finisher tagging ends: a tagged mino of this group takes its own colour and art back. */
        @JvmStatic
        fun restorePowerupActivationColor2(state: GameState, group: Int, cell: OriginalBlitzFinisherTaggedCell): Unit? {
            if (cell.groupIndex != group) return null
            state.rebuildBlocks { block ->
                if (block.id == cell.blockID) {
                    block.color = cell.baseColor
                    block.visualAssetName = cell.baseVisualAssetName
                    block.powerupActivationColor = null
                }
            }
            return Unit
        }

        /** A Frenzy row's Cascade minos pay their points when Frenzy activates their row with the cascade perk. */
        @JvmStatic
        fun applyOdysseyFrenzyCascadeActivationPerks2(points: Int, state: GameState, row: Int): Unit? {
            if (!state.hasOdysseyPerk(OdysseyPerkType.cascadeMinos)) return null
            for (block in state.placedBlocks.filter { it.row == row && it.odysseyMinoFeature.isCascade }) state.addScore(points.toLong(), row = block.row, col = block.col, applyFrenzy = false)
            return Unit
        }

        /** A Cosmic Shift mino at or below this row settles in place. */
        @JvmStatic
        fun shouldSettleCosmicShiftBlock(row: Int, state: GameState, block: PlacedBlock): Boolean = block.cosmicShiftTier != null && block.row >= row

        /** A mino of BlitzAmor's column. */
        @JvmStatic
        fun blitzAmorOccupiedMinoFilter(column: Int, state: GameState, block: PlacedBlock): Boolean = block.col == column && block.row >= 0

        /** A mino that falls in Cosmic Shift's compression of this column. */
        @JvmStatic
        fun cosmicShiftGravityFilter(column: Int, state: GameState, block: PlacedBlock): Boolean = block.col == column && block.row < state.boardHeight - 1

        /** The Frenzy rows that emptied come back, this many of them at once. */
        @JvmStatic
        fun restoreEmptiedFrenzyRowsAtomic(count: Int, state: GameState, row: Int): Unit? {
            if (!validateAndRepairFrenzyRows2(row, state)) return null
            state.restoreEmptiedFrenzyRowsAtomically(count)
            return Unit
        }

        /** A Dragon Trail band as the trail crosses it: the outer bands (first and last of count) pay more. */
        @JvmStatic
        fun mapDragonTrailBand(state: GameState, count: Int, band: DragonTrailBand): DragonTrailBand = DragonTrailBand(topRow = band.topRow, bottomRow = band.bottomRow, isOuter = band.bottomRow == state.boardHeight - 1 || count <= 2 || band.topRow <= 0)

        /** A Frenzy mino in this row. */
        @JvmStatic
        fun rowHasFrenzyBlock2(row: Int, state: GameState, block: PlacedBlock): Boolean = block.row == row && currentFrenzyRowNumbers3(state, block)

        /** Groundswell lifts a mino above its rows by this many rows. */
        @JvmStatic
        fun applyGroundswellTransform2(rows: Int, state: GameState, block: PlacedBlock): PlacedBlock {
            val copy = block.sref()
            copy.row -= rows
            return copy
        }

        /** Cascadist turns up to this many minos of a row into Cascade minos. */
        @JvmStatic
        fun convertCascadistRowToCascadeMinos2(count: Int, state: GameState, row: Int): Unit? {
            val chosen = state.random.shuffled(state.placedBlocks.filter { it.row == row && !it.odysseyMinoFeature.isCascade }).prefix(count).map { it.id }.toSet()
            if (chosen.isEmpty()) return null
            state.rebuildBlocks { if (chosen.contains(it.id)) it.odysseyMinoFeature.isCascade = true }
            return Unit
        }

        // Column measures through a block mapping (GameStateIntMapper): the mapping reads a mino's value.

        /** The highest value of the column's minos, or -1 when it has none. */
        @JvmStatic
        fun firstIntMapper(value: (PlacedBlock) -> Int, state: GameState, col: Int): Int = state.placedBlocks.filter { it.col == col }.map(value).maxOrNull() ?: -1

        /** The lowest value of the column's minos, or the board height when it has none. */
        @JvmStatic
        fun secondIntMapper(value: (PlacedBlock) -> Int, state: GameState, col: Int): Int = state.placedBlocks.filter { it.col == col }.map(value).minOrNull() ?: state.boardHeight

        /** The sum of the values of the column's minos. */
        @JvmStatic
        fun thirdIntMapper(value: (PlacedBlock) -> Int, state: GameState, col: Int): Int = state.placedBlocks.filter { it.col == col }.map(value).sum()

        // Flag steps (GameStateFlagRouter).

        /** Replay playback reached its end: the round ends there, as recorded (true) or cut short. */
        @JvmStatic
        fun resolveMatchReplayTerminalState(state: GameState, endedAsRecorded: Boolean): Unit? {
            state.matchReplayEndedAsRecorded = endedAsRecorded
            if (state.phase != Phase.finished) state.finishRound()
            return Unit
        }

        /** Pauses (true) or resumes (false) the round. */
        @JvmStatic
        fun handleToggle(state: GameState, paused: Boolean): Unit? {
            if (paused) state.pauseGame() else state.resumeGame()
            return Unit
        }

        /** Cosmic Shift's overlay has played out; with the flag its board work runs first. */
        @JvmStatic
        fun completeCosmicShiftPowerupStep(state: GameState, runsShift: Boolean): Unit? {
            val presentation = state.cosmicShiftPresentationState ?: return null
            if (runsShift) runCosmicShiftPowerup(state, presentation)
            finishCosmicShiftPowerup(state, presentation)
            return Unit
        }

        // Writes through a binding (GameStateArrayHandler).

        @JvmStatic
        fun handleFirstArray(binding: skip.lib.InOut<Array<Int>>, rows: Array<Int>): Unit? {
            binding.value = Array(rows.sorted())
            return Unit
        }

        @JvmStatic
        fun handleSecondArray(binding: skip.lib.InOut<Array<Int>>, rows: Array<Int>): Unit? {
            binding.value = Array((binding.value + rows).toSet().sorted())
            return Unit
        }

        @JvmStatic
        fun handleThirdArray(binding: skip.lib.InOut<Array<Int>>, rows: Array<Int>): Unit? {
            binding.value = binding.value.filter { !rows.contains(it) }
            return Unit
        }

        // Steps with the equipped Power-Ups (GameStateArrayThunk).

        /** Frenzy's rows rise in, row by row from the bottom. */
        @JvmStatic
        fun startFrenzyAnimationTimer2(state: GameState, powerups: Array<PowerupType>): Unit? {
            val now = Date()
            val started = dictionaryOf<Int, Date>()
            state.frenzyAnimStartedAt = started
            for (index in 0 until frenzyRowCount) GameStateDateThunk(state, state.boardHeight - 1 - index, now.addingTimeInterval(index * fallDuration)).invoke()
            return Unit
        }

        /** Blitz'n with the given Power-Ups: its gift minos fall, one of them carrying a Power-Up of the list. */
        @JvmStatic
        fun activateBlitznPowerupStep(state: GameState, powerups: Array<PowerupType>): Unit? {
            activateBlitznPowerupStep(state)
            if (powerups.isEmpty) return Unit
            val gift = state.placedBlocks.filter { it.color == skip.ui.Color.red && it.powerupType == null }.minByOrNull { it.row } ?: return Unit
            val cell = skip.lib.Tuple3(gift.row, gift.col, powerups[state.random.nextInt(powerups.count)])
            val atCell = GameStatePlacedBlockDispatcher(cell, 1)
            state.rebuildBlocks { if (atCell.invoke(it) as Boolean) it.powerupType = cell.element2 }
            return Unit
        }

        // Frenzy's row animations by row (GameStateDateThunk).

        /** A Frenzy row's rise starts at that moment. */
        @JvmStatic
        fun B4(state: GameState, row: Int, now: Date): Unit? {
            val started = state.frenzyAnimStartedAt.sref()
            started[row] = now
            state.frenzyAnimStartedAt = started
            return Unit
        }

        /** A Frenzy row's rise has ended by that moment: its animation goes. */
        @JvmStatic
        fun W6(state: GameState, row: Int, now: Date): Unit? {
            val start = state.frenzyAnimStartedAt[row] ?: return null
            if (now.timeIntervalSince(start) < fallDuration) return null
            val started = state.frenzyAnimStartedAt.sref()
            started[row] = null
            state.frenzyAnimStartedAt = started
            return Unit
        }

        // Predicates with an id (GameStateUuidPredicate).

        /** A mino of the piece with this id. */
        @JvmStatic
        fun isClearCycleBlockForID(state: GameState, id: UUID, block: PlacedBlock): Boolean = block.tetrominoId == id

        /** An Amplifier cascade breaks at a row where the piece with this id has no Cascade mino left. */
        @JvmStatic
        fun shouldBreakOdysseyAmplifierCascade(state: GameState, id: UUID, row: Int): Boolean = state.placedBlocks.none { it.tetrominoId == id && it.row == row && it.odysseyMinoFeature.isCascade }

        // The round's final result (GameStateUuidTask).

        /** The result is handed on once, for the request with this id: its score and the garbage minos it cleared. */
        @JvmStatic
        fun finalLeaderboardDispatch(state: GameState, score: Int, requestID: UUID, garbageIds: Set<UUID>): Unit? {
            if (state.finalLeaderboardRequestID == requestID) return null
            state.finalLeaderboardRequestID = requestID
            clearGarbageIds(state, score, requestID, garbageIds)
            if (state.phase != Phase.finished) state.finishRound()
            return Unit
        }

        /** Garbage minos with these ids leave the board (for the request with this id). */
        @JvmStatic
        fun clearGarbageIds(state: GameState, score: Int, requestID: UUID, garbageIds: Set<UUID>): Unit? {
            if (garbageIds.isEmpty) return null
            state.setBlocks(state.placedBlocks.filter { !garbageIds.contains(it.id) })
            return Unit
        }

        // Three numbers and a mino (IntQuadPlacementDispatcher).

        /** A mino of Super Crusher's segment: rows top to bottom, from column start on. */
        @JvmStatic
        fun isSuperCrusherSegmentBlock(top: Int, bottom: Int, startColumn: Int, block: PlacedBlock): Boolean = block.row in top..bottom && block.col >= startColumn && block.col < startColumn + crusherWidth

        // Minos near a mino (PlacedBlockFilter).

        /** A mino of the anchor's piece within this many cells of it. */
        @JvmStatic
        fun filterPlacedBlock(reach: Int, anchor: PlacedBlock, block: PlacedBlock): Boolean = block.tetrominoId == anchor.tetrominoId && kotlin.math.abs(block.row - anchor.row) + kotlin.math.abs(block.col - anchor.col) <= reach

        /** A mino of another piece within this many cells of the anchor. */
        @JvmStatic
        fun filterPlacedBlockAlternate(reach: Int, anchor: PlacedBlock, block: PlacedBlock): Boolean = block.tetrominoId != anchor.tetrominoId && kotlin.math.abs(block.row - anchor.row) + kotlin.math.abs(block.col - anchor.col) <= reach

        // Element access by index (ArrayStateAction): out of range or no index gives nil.

        @JvmStatic
        fun rowAt(index: Int?, rows: Array<*>): Any? = index?.let { rows.getOrNull(it) }

        @JvmStatic
        fun columnAt(index: Int?, columns: Array<*>): Any? = index?.let { columns.getOrNull(it) }

        /** Two plans' steps, the first's then the second's. */
        @JvmStatic
        fun mergePlans(first: Array<*>, second: Array<*>): Array<Any?> = Array(first.toList() + second.toList())

        @JvmStatic
        fun cellAt(index: Int?, cells: Array<*>): Any? = index?.let { cells.getOrNull(it) }

        @JvmStatic
        fun pieceAt(index: Int?, pieces: Array<*>): Any? = index?.let { pieces.getOrNull(it) }

        @JvmStatic
        fun blockAt(index: Int?, blocks: Array<*>): Any? = index?.let { blocks.getOrNull(it) }

        /** Twin Rams' plan is laid on the board: the rows' minos shoved in from both sides. */
        @JvmStatic
        fun layoutPlan(state: GameState, plan: TwinRamsLayoutPlan): Unit? {
            animateTwinRamsSlide(state, Date(), plan)
            return Unit
        }

        // Due checks at a moment (DateEligibilityCheck).

        /** A Starfall strike whose flash has shown by that moment. */
        @JvmStatic
        fun isStarfallCollisionDue(date: Date, collision: StarfallCollisionPresentation): Boolean = date.timeIntervalSince(collision.startedAt) >= finisherStepDelay

        /** An effect scheduled for (moment, anything) is due at that moment. */
        @JvmStatic
        fun isScheduledEffectDue(date: Date, scheduled: Tuple2<Date, *>): Boolean = date >= scheduled.element0

        /** Printer's copy (moment collected, row) is due once its icon has been collected for a step. */
        @JvmStatic
        fun isPrinterPowerupDue(date: Date, scheduled: Tuple2<Date, *>): Boolean = date.timeIntervalSince(scheduled.element0) >= powerupActivationInterval

        // Gameplay work handed on (DeferredActionSupplier).

        /** Gameplay that must run where the round's authority is: here it runs now, in order. */
        @JvmStatic
        fun scheduleAuthoritativeGameplay2(work: () -> Any?): Any? = runScheduledGameplay(work)

        @JvmStatic
        fun runScheduledGameplay(work: () -> Any?): Any? = work()

        /** Jubilee Flair's Shiny target at a place in the order, from the given minos. */
        @JvmStatic
        fun makeJubileeFlairShinyTarget(index: Int, offset: Int?, blocks: Array<*>): JubileeFlairShinyTarget? {
            val block = blocks.getOrNull(index + (offset ?: 0)) as? PlacedBlock ?: return null
            return JubileeFlairShinyTarget(index = index, blockId = block.id, row = block.row, col = block.col)
        }

        // Ranges (GameStateIntPairFunction).

        @JvmStatic
        fun isBlockInRows(top: Int, bottom: Int, block: PlacedBlock): Boolean = block.row in top..bottom

        @JvmStatic
        fun isBlockInColumns(first: Int, last: Int, block: PlacedBlock): Boolean = block.col in first..last

        @JvmStatic
        fun isIndexBetween(lower: Int, upper: Int, index: Int): Boolean = index in lower until upper

        @JvmStatic
        fun isBlockOutsideRows(top: Int, bottom: Int, block: PlacedBlock): Boolean = block.row !in top..bottom

        /** Groundswell's open column: the one with the most holes in its rows (ties to the left), counted over rows from top to bottom. */
        @JvmStatic
        fun groundswellHoleColumn2(state: GameState, rows: Int, top: Int, bottom: Int): Int {
            val board = state.occupancy()
            return (0 until state.boardWidth).maxByOrNull { c -> (top..bottom).take(rows).count { !board.isBlocked(it, c) } } ?: 0
        }

        /** A mino's animation (falling or sliding) with this id moves on by the given seconds; it ends when its time is up. */
        @JvmStatic
        fun advanceBlockAnimation(state: GameState, id: UUID, seconds: Double): Unit? {
            val falling = state.fallingAnimationBlocks.first { it.block.id == id } ?: return null
            val moved = FallingAnimationBlock(block = falling.block, fromRow = falling.fromRow, startedAt = falling.startedAt.addingTimeInterval(-seconds), duration = falling.duration)
            if (isFinishedFallingBlock(state, moved)) {
                state.fallingAnimationBlocks = state.fallingAnimationBlocks.filter { it.block.id != id }
            } else {
                state.fallingAnimationBlocks = state.fallingAnimationBlocks.map { if (it.block.id == id) moved else it }
            }
            return Unit
        }

        // A captured number and a value (IntCapturedPlacedBlockDispatcher).

        /** One of this many X-mino candidates, by its index: the index lies among them. */
        @JvmStatic
        fun removeOneBasicXForPowerupForTesting(count: Int, index: Int): Boolean = index in 0 until count

        @JvmStatic
        fun rowHasCascadeBlockAt(row: Int, block: PlacedBlock): Boolean = block.row == row && block.odysseyMinoFeature.isCascade

        /** A mino that the Lasers' row sweeps. */
        @JvmStatic
        fun activateLazersPowerupRowCheck(row: Int, block: PlacedBlock): Boolean = block.row == row

        /** A mino that Cosmic Shift's compression moves down: one above the floor in this column. */
        @JvmStatic
        fun isCosmicShiftCompressible(column: Int, block: PlacedBlock): Boolean = block.col == column

        @JvmStatic
        fun isBlockAtRow(row: Int, block: PlacedBlock): Boolean = block.row == row

        /** A mino of the gravity chain: at or above this row. */
        @JvmStatic
        fun isGravityChainBlock(row: Int, block: PlacedBlock): Boolean = block.row <= row

        /** The chain's mino after gravity: this many rows lower. */
        @JvmStatic
        fun applyGravityAndCheckChain4(rows: Int, block: PlacedBlock): PlacedBlock {
            val copy = block.sref()
            copy.row += rows
            return copy
        }

        /** Two Frenzy rows restored together: this one and the index after it. */
        @JvmStatic
        fun restoreEmptiedFrenzyRowsPair(row: Int, index: Int): Tuple2<Int, Int> = Tuple2(row, index)

        @JvmStatic
        fun isBlockAtColumn(column: Int, block: PlacedBlock): Boolean = block.col == column

        @JvmStatic
        fun isBlockOutsideColumn(column: Int, block: PlacedBlock): Boolean = block.col != column

        /** The cell the Bulldozer covers in a row as it drives from this column. */
        @JvmStatic
        fun bulldozerCoveredCell(column: Int, row: Int): PlacementCell = PlacementCell(row, column)

        /** Groundswell's open column: the captured one, unless the given one is chosen. */
        @JvmStatic
        fun pickGroundswellHoleColumn(column: Int, candidate: Int?): Int = candidate ?: column

        @JvmStatic
        fun isBlockAboveRow(row: Int, block: PlacedBlock): Boolean = block.row < row

        /** A mino that stops the Bulldozer in this column. */
        @JvmStatic
        fun bulldozerStopColumnCheck(column: Int, block: PlacedBlock): Boolean = block.col == column

        /** A starting mino lies in the starting stack's rows. */
        @JvmStatic
        fun generateStartingBlocksCheck(boardHeight: Int, block: PlacedBlock): Boolean = block.row >= boardHeight - startingStackRows

        @JvmStatic
        fun isStartingBlockGenerationMatch(column: Int, block: PlacedBlock): Boolean = block.col == column

        /** Frenzy's rows move up by one: the row above. */
        @JvmStatic
        fun shiftFrenzyRowsUpwardTest(rows: Int, row: Int): Int = row - rows

        @JvmStatic
        fun isMinoRainLayoutMatch(column: Int, block: PlacedBlock): Boolean = block.col == column

        @JvmStatic
        fun isBlockBelowRow(row: Int, block: PlacedBlock): Boolean = block.row > row

        /** After a clear of this many rows above it, a row moves down by them. */
        @JvmStatic
        fun continueLineClearCompaction3(rows: Int, row: Int): Int = row + rows

        /** Groundswell lifts a row by this many rows. */
        @JvmStatic
        fun groundswellOffsetForTesting(rows: Int, row: Int): Int = row - rows

        /** A mino of this row that no clear removes. */
        @JvmStatic
        fun rowHasNoClearBlock2(row: Int, block: PlacedBlock): Boolean = block.row == row && !block.odysseyMinoFeature.isLineClearable

        /** A Gemini or Delta cell within this distance. */
        @JvmStatic
        fun activateGeminiDeltaPowerup2(distance: Int, cell: GeminiDeltaSweepCell): Boolean = cell.distance <= distance

        /** The bottom row that Printer copies. */
        @JvmStatic
        fun isPrinterPowerupTarget(row: Int, block: PlacedBlock): Boolean = block.row == row

        @JvmStatic
        fun invokeForPlacedBlock(transform: (PlacedBlock) -> Any?, block: PlacedBlock): Any? = transform(block)

        /** Two multiplier increases merge when the second starts from where the first ended. */
        @JvmStatic
        fun isMergeableMultiplierIncreasePresentation(first: MultiplierIncreasePresentation, second: MultiplierIncreasePresentation): Boolean = first.newValue == second.previousValue

        /** One of Groundswell's rows at this index rises. */
        @JvmStatic
        fun `activateGroundswellPowerup2$lambda$42`(state: GameState, rows: Array<*>, index: Int): Unit? {
            val row = rows.getOrNull(index) as? Int ?: return null
            state.rebuildBlocks { if (it.row == row) it.row -= 1 }
            return Unit
        }

        // Gravity order (PlacedBlockMapper).

        /** Lower minos fall first: by row, bottom first, then by column. */
        @JvmStatic
        fun compareGravityGroupBlocks(first: PlacedBlock, second: PlacedBlock): Int = if (first.row != second.row) second.row - first.row else first.col - second.col

        /** A normal mino above a cleared row moves down. */
        @JvmStatic
        fun shouldShiftNormalBlockDown(row: Int, block: PlacedBlock): Boolean = block.row < row && block.odysseyMinoFeature.isLineClearable

        @JvmStatic
        fun isGravityChainOrdered(first: PlacedBlock, second: PlacedBlock): Boolean = compareGravityGroupBlocks(first, second) <= 0

        /** A Starfall mino that has landed: it falls no more. */
        @JvmStatic
        fun settleStarfallBlockCheck(block: PlacedBlock, falling: FallingAnimationBlock): Boolean = falling.block.id == block.id && falling.fromRow == block.row

        // Set membership (SetMembershipPredicate).

        @JvmStatic
        fun matchesBlock(set: Set<*>, block: PlacedBlock): Boolean = set.contains(block)

        @JvmStatic
        fun matchesBlockCell(set: Set<*>, block: PlacedBlock): Boolean = set.contains(PlacementCell(block.row, block.col))

        @JvmStatic
        fun matchesBlockRow(set: Set<*>, block: PlacedBlock): Boolean = set.contains(block.row)

        @JvmStatic
        fun matchesBlockColumn(set: Set<*>, block: PlacedBlock): Boolean = set.contains(block.col)

        @JvmStatic
        fun matchesBlockPosition(set: Set<*>, block: PlacedBlock): Boolean = set.contains(blockPosition(block))

        @JvmStatic
        fun matchesBlockKey(set: Set<*>, block: PlacedBlock): Boolean = set.contains(cellKey(blockCoordinate(block)))

        @JvmStatic
        fun matchesBlockId(set: Set<*>, block: PlacedBlock): Boolean = set.contains(block.id)

        // A new round's starting values (StaticValueSupplier).

        @JvmStatic
        fun initialBoardState(): Array<PlacedBlock> = arrayOf()

        @JvmStatic
        fun initialPieceQueue(): Array<Tetromino> = arrayOf()

        @JvmStatic
        fun initialHoldPiece(): Tetromino? = null

        @JvmStatic
        fun initialActivePiece(): Tetromino? = null

        @JvmStatic
        fun initialLevel(): Int = PowerupLevelRules.baseLevel

        @JvmStatic
        fun initialPowerups(): Array<PowerupQueueEntry> = arrayOf()

        @JvmStatic
        fun initialPlacedBlocks(): Array<PlacedBlock> = arrayOf()

        @JvmStatic
        fun initialClearedRows(): Set<Int> = setOf()

        @JvmStatic
        fun initialBonusState(): Int = 0

        @JvmStatic
        fun initialLinesCleared(): Int = 0

        @JvmStatic
        fun initialFallingBlocks(): Array<FallingAnimationBlock> = arrayOf()

        @JvmStatic
        fun initialSupernovaSlots(): Array<SupernovaReelPresentation> = arrayOf()

        @JvmStatic
        fun initialMultiplier(): Double = 1.0

        @JvmStatic
        fun initialScoreEvents(): Array<ScorePopup> = arrayOf()

        /** A mino of the time-up matrix that the tag roulette may land on: the matrix cell over it. */
        @JvmStatic
        fun prepareOriginalFinisherTagRoulette2(cell: OriginalBlitzFinisherMatrixCell, block: PlacedBlock): Boolean = cell.row == block.row && cell.col == block.col
        /** A reel symbol that pays out a powerup (the others are plain faces). */
        fun isPowerupResultSymbol(symbol: SupernovaSlotSymbol): Boolean = symbol.powerup != null
        /** Membership of a powerup in a set of powerups (the equipped, the activated), and its complement. */
        fun containsPowerup(set: Set<*>, type: PowerupType): Boolean = set.contains(type)
        fun excludesPowerup(set: Set<*>, type: PowerupType): Boolean = !set.contains(type)
        @JvmStatic
        fun updateTournamentObjectiveCounters(state: GameState, counters: TournamentObjectiveCounters): Unit? {
            state.tournamentObjectiveCounters = counters
            return Unit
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
            GameStateTimeFunction(state, millisOf(now), 2).invoke()
            GameStateTimeFunction(state, millisOf(now), 0).invoke()
            GameStateTimeFunction(state, millisOf(now), 1).invoke()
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
            GameStateTimeFunction(state, millisOf(now), 3).invoke()
            state.classicHardDropTrailPresentation?.let { if (now.timeIntervalSince(it.startedAt) > ClassicHardDropTrailPresentation.duration) IndexedThunk(16, state, it).invoke() }
            GameStateTimeFunction(state, millisOf(now), 5).invoke()
            GameStateTimeFunction(state, millisOf(now), 4).invoke()
            while (state.multiplierPresentations.first?.let { now.timeIntervalSince(it.startDate) > it.totalDuration } == true) GameStateInvoker(26, state).invoke()
            return Unit
        }

        /** The oldest score popup has shown for its time; popups share one lifetime, so they go in the order they came. */
        @JvmStatic
        fun scorePopupExpired(state: GameState): Unit? {
            state.scorePopups.first?.let { IndexedThunk(21, state, it).invoke() }
            return Unit
        }

        /** The spin and clear callout has shown for its time. */
        @JvmStatic
        fun tSpinBannerExpired(state: GameState): Unit? {
            state.actionCallout?.let { IndexedThunk(10, state, it).invoke() }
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
        /** Seconds that Repeater's hologram of the echoed rows shows. */
        internal val repeaterEchoDuration = 0.8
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
        fun applyPendingPowerupActivations(state: GameState, entries: Array<*>): Unit? {
            for (entry in entries) {
                if (state.phase == Phase.finished && state.finisherUsed) break
                PowerupQueueEntryThunk(state, entry as PowerupQueueEntry, 1).invoke()
            }
            return Unit
        }

        /** The given Quakes strike all their locations at once while gravity waits, then the matrix settles. */
        @JvmStatic
        fun applyPendingImmediateQuakeActivations(state: GameState, activations: Array<*>): Unit? {
            if (activations.isEmpty()) return null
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
            state.turnFrenzyMinosOrdinary(state.placedBlocks.filter { converted.invoke(it) as Boolean }.map(GameStateMappingFunction(0) as (PlacedBlock) -> UUID).toSet())
            state.breakIntoSingles { shaken.invoke(it) as Boolean }
            GameStateInvoker(1, state).invoke()
            return Unit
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
        fun applyPendingTimeShiftActivations(state: GameState, activations: Array<*>): Unit? {
            if (state.activeTimeShift == null && !activations.isEmpty()) beginTimeShift(state, activations[0] as PendingTimeShiftActivation)
            return Unit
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
        fun applyTimeShiftActivation(state: GameState, activation: PendingTimeShiftActivation, elapsed: Double): Unit? {
            state.activeTimeShiftApplied = true
            state.addTime(activation.seconds + (if (activation.seconds > 0.0) state.odysseyTimeShiftBonusSeconds else 0.0), activation.activationRow, activation.activationCol, id = activation.id, flashDuration = timeShiftCountInDuration)
            return Unit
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
            if (type != PowerupType.quake && type != PowerupType.wildcard) state.odysseyPowerupDidActivate()
            if (type != PowerupType.quake) TetrisBlitzDropSoundPool.play(named = "powerup_activate", volume = state.sfxVolume)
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
                PowerupType.pieceCleaner -> TaggedGameStateSupplier(state, (row - pieceCleanerReach)..(row + pieceCleanerReach), col - pieceCleanerReach, row - pieceCleanerReach, 2 * pieceCleanerReach + 1, 2 * pieceCleanerReach + 1, 0).invoke()
                PowerupType.colorShatter -> completePowerupAfterColorShatter2(state)
                PowerupType.crusher -> crusherPowerupCompletion(state)
                PowerupType.superCrusher -> completeSuperCrusherPowerup(state)
                PowerupType.bulldozer -> runBulldozerPlan(state, Date(), state.planBulldozer(row, col))
                PowerupType.twinRams -> startTwinRamsSmashStep(state)
                PowerupType.tunnelVision -> tunnelVisionPowerupStep(state)
                PowerupType.freeze -> GameStateUuidAction(state, entry.id, 3).invoke()
                PowerupType.avalanche -> activateAvalanchePowerup(state)
                PowerupType.blockStorm -> completeBlockStormPowerup(state)
                PowerupType.blitzn -> activateBlitznPowerupStep(state)
                PowerupType.elfin -> activateElfinPowerup(state)
                PowerupType.minoVortex -> minoVortexPowerupStep(state, entry.id)
                PowerupType.gemini, PowerupType.delta -> GameStateDoubleThunkDispatcher({ state.nearestCells(row, col, type == PowerupType.delta, geminiDeltaMinos + (if (type == PowerupType.gemini) level - 1 else 0)) }, state, 0).invoke()
                PowerupType.groundswell -> activateGroundswellPowerup(state)
                PowerupType.cascadist -> onCascadistPowerupActivated(state)
                PowerupType.repeater -> repeaterPowerupHandler(state)
                PowerupType.threeStrikes -> completeThreeStrikesPowerup(state)
                PowerupType.lucky7 -> {
                    val shapes = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                    shapes.element = Array((0 until lucky7Pieces + state.odysseyPowerupBonus(OdysseyPerkType.lucky7ExtraPieces, 3)).map { state.nextShape() })
                    val startedAt = Date()
                    for (index in 0 until (shapes.element as Array<*>).count) TaggedGameStateAction(state, startedAt, shapes, index, 1).invoke()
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
            GameStateUuidAction(state, entry.id, 15).invoke()
            return Unit
        }

        /** After a powerup changed the board: pending Quakes strike, the matrix settles and clears, quick placements follow. */
        @JvmStatic
        fun completePowerup(state: GameState, type: PowerupType): Unit? {
            GameStateInvoker(0, state).invoke()
            GameStateInvoker(powerupFinishedSelector(type), state).invoke()
            return Unit
        }

        /** After a powerup changed the board: settle, clear, and recompute the quick placements. */
        @JvmStatic
        fun powerupActivationFinished(state: GameState): Unit? {
            state.applyCascadeGravity()
            GameStateInvoker(7, state).invoke()
            state.refreshNeighbors()
            val piece = state.currentPiece
            if (piece != null && !state.fits(piece.shape, piece.rotation, piece.position.element0, piece.position.element1, state.occupancy())) {
                spawnPieceWithReason(state, piece, ClassicHandlingPieceSpawnReason.other)
            } else {
                state.refreshSmartPlacements()
            }
            return Unit
        }

        /** The given piece becomes the current piece at its spawn, for the given reason. */
        @JvmStatic
        fun spawnPieceWithReason(state: GameState, piece: Tetromino, reason: ClassicHandlingPieceSpawnReason): Unit? {
            state.spawnNextPiece(reason, replacement = piece)
            return Unit
        }

        @JvmStatic
        fun activateMultiplierPowerupStep(state: GameState): Unit? = state.raiseMultiplier(1.0)

        /** One step down, never below the starting multiplier. */
        @JvmStatic
        fun invokeActivateNostalgicMultiplierPowerup(state: GameState): Unit? {
            state.raiseMultiplier(-1.0)
            return Unit
        }

        @JvmStatic
        fun completePowerupAfterInstantFrenzyCallback(state: GameState) = if (state.isFrenzyActive) DeferredGameStateCall(6, state).invoke() else state.startFrenzy()

        /** Nostalgic Quake glues the minos of the given rows into connected chunks that fall together. */
        @JvmStatic
        fun nostalgicQuakePowerupStep(state: GameState, rows: Set<Int>): Unit? {
            val glue = UUID()
            state.rebuildBlocks { if (rows.contains(it.row)) it.tetrominoId = glue }
            return Unit
        }

        /** Magnet pulls each row's minos to the left, closing the gaps between them. */
        @JvmStatic
        fun magnetCompletionHandler(state: GameState): Unit? {
            val targets = HashMap<UUID, Int>()
            for ((_, blocks) in state.placedBlocks.groupBy { it.row }) {
                for ((index, block) in blocks.sortedBy { GameStateFunctionSwitch(2).invoke(it) as Int }.withIndex()) targets[block.id] = index
            }
            val pull = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            pull.element = targets
            @Suppress("UNCHECKED_CAST")
            val deformed = state.placedBlocks.filter(TaggedPlacementPredicate(pull, state, 1) as (PlacedBlock) -> Boolean).map(::magnetDeformedPowerupBlockID).toSet()
            val id = state.activePowerupEntry?.id ?: return null
            return magnetPowerupActivationHandler(state, id, pull, Set(deformed))
        }

        /** The Magnet activation id's pull: each mino slides to its target column, the bent pieces split. */
        @JvmStatic
        fun magnetPowerupActivationHandler(state: GameState, id: UUID, pull: kotlin.jvm.internal.Ref.ObjectRef<Any?>, deformed: Set<*>): Unit? {
            if (state.activePowerupEntry?.id != id) return null
            @Suppress("UNCHECKED_CAST")
            val targets = pull.element as Map<UUID, Int>
            val now = Date()
            val slides = dictionaryOf<UUID, MagnetBlockSlide>()
            state.rebuildBlocks { block ->
                val target = targets[block.id] ?: block.col
                if (deformed.contains(block.id)) block.tetrominoId = UUID()
                if (target != block.col) {
                    slides[block.id] = MagnetBlockSlide(startColumn = block.col, targetColumn = target, startedAt = now, duration = magnetSlideDuration)
                    block.col = target
                }
            }
            state.magnetBlockSlides = slides
            return Unit
        }

        /** When the pull has shown, the slides are dropped. */
        @JvmStatic
        fun magneticPullFinished(state: GameState): Unit? {
            state.magnetBlockSlides = dictionaryOf()
            return Unit
        }

        internal val magnetSlideDuration = 0.3

        /** The placed piece takes its cell and glides there along the placement's route while the board takes it. */
        @JvmStatic
        fun startSmartPlacementAnimation(state: GameState, animation: PiecePlacementAnimation, piece: kotlin.jvm.internal.Ref.ObjectRef<Any?>, placement: SmartPlacement): Unit? {
            state.currentPiece = piece.element as Tetromino
            state.placementAnimation = animation
            state.lockCurrentPiece(ClassicHandlingPieceSpawnReason.other, spinOverride = placement.spinKind)
            return Unit
        }

        /** Whether a row is one the Lasers sweep. */
        @JvmStatic
        fun activateLazersPowerupRow(row: Int?, state: GameState): Boolean = row != null && state.lazersRows(state.powerupLevel(PowerupType.lazers)).contains(row)

        /**
         * Lasers sweep their rows; the swept rows score as one line clear of that many lines,
         * with the multiplier, combo and Frenzy, and what falls after may cascade.
         */
        @JvmStatic
        fun completePowerupAfterLazers2(state: GameState): Unit? {
            val rows = state.lazersRows(state.powerupLevel(PowerupType.lazers))
            if (rows.isEmpty) return null
            return activateLazersPowerupWith(state, Date(), rows, Set(rows))
        }

        /** The Lasers' sweep, begun at date, through the given rows (and their set). */
        @JvmStatic
        fun activateLazersPowerupWith(state: GameState, date: Date, rows: Array<*>, rowSet: Set<*>): Unit? {
            val removed = state.placedBlocks.filter { rowSet.contains(it.row) }
            state.placedBlocks = state.placedBlocks.filter { !rowSet.contains(it.row) }
            state.lineClearAnimationCells = removed.map { LineClearAnimationCell(id = it.id, row = it.row, col = it.col, visualAssetName = it.visualAssetName ?: "") }
            state.lineClearStartedAt = date
            state.boardVersion += 1
            state.scoreRemovedCascadeMinos(removed)
            state.scoreSpecialMinos(removed)
            state.collectPowerups(removed)
            state.lazerSweptRows = rows.map { it as Int }
            return Unit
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
        fun completePowerupAfterBombs2(state: GameState): Unit? {
            val col = state.activePowerupEntry?.activationCol ?: (state.boardWidth / 2)
            val columns = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            columns.element = setOf<Int>()
            val into = skip.lib.InOut(IndexedDoubleSupplier(columns, 20) as () -> Set<Int>, IndexedArgFunction(columns, 27) as (Set<Int>) -> Unit)
            val row = state.activePowerupEntry?.activationRow ?: 0
            for (c in (if (state.hasOdysseyPerk(OdysseyPerkType.bombsAffectEveryColumn)) 0 until state.boardWidth else (col - bombsColumnReach)..(col + bombsColumnReach))) BombsPowerupTargets.collectTarget(into, Tuple2(row, c))
            val targets = BombsPowerupTargets(readShiftedColumns(columns))
            state.turnFrenzyMinosOrdinary(state.placedBlocks.filter { targets.columns.contains(it.col) && currentFrenzyRowNumbers3(state, it) }.map { it.id }.toSet())
            state.breakIntoSingles { targets.columns.contains(it.col) }
            return Unit
        }

        /** Nuke removes a large area around its activation cell. */
        @JvmStatic
        fun completePowerupAfterNuke2(state: GameState): Unit? {
            val entry = state.activePowerupEntry ?: return null
            val cells = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            cells.element = setOf<PlacementCell>()
            val into = skip.lib.InOut(IndexedDoubleSupplier(cells, 17) as () -> Set<PlacementCell>, IndexedArgFunction(cells, 26) as (Set<PlacementCell>) -> Unit)
            for (r in (entry.activationRow - nukeReach)..(entry.activationRow + nukeReach)) for (c in (entry.activationCol - nukeReach)..(entry.activationCol + nukeReach)) NukePowerupTargets.collectTarget(into, Tuple2(r, c))
            val targets = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            targets.element = NukePowerupTargets(readOccupiedKeys(cells))
            TaggedGameStateSupplier(state, targets, entry.activationCol - nukeReach, entry.activationRow - nukeReach, 2 * nukeReach + 1, 2 * nukeReach + 1, 2).invoke()
            return Unit
        }

        /** Color Shatter removes every mino of the colour of the mino that carried it. */
        @JvmStatic
        fun completePowerupAfterColorShatter2(state: GameState): Unit? {
            val color = state.activePowerupEntry?.activationColor ?: return null
            val targets = ColorShatterTargets(color.toString())
            val others = if (state.hasOdysseyPerk(OdysseyPerkType.colorShatterAddsRandomColor)) state.placedBlocks.map(ColorShatterVisualFamilyLambda(state)).filter { it != targets.colorKey }.distinct() else emptyList()
            val extra = if (others.isEmpty()) null else ColorShatterTargets(others[state.random.nextInt(others.size)])
            val shattered = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            shattered.element = Array(listOfNotNull(targets, extra))
            @Suppress("UNCHECKED_CAST")
            state.removeWhere(TaggedPlacementPredicate(shattered, state, 0) as (PlacedBlock) -> Boolean)
            return Unit
        }

        @JvmStatic
        fun isColorShatterTarget(targets: ColorShatterTargets, block: PlacedBlock): Boolean = block.color.toString() == targets.colorKey

        /**
         * Crusher slams a block through its columns, removing what it hits, and leaves its own
         * minos at the bottom of those columns.
         */
        @JvmStatic
        fun crusherPowerupCompletion(state: GameState): Unit? {
            val col = state.activePowerupEntry?.activationCol ?: (state.boardWidth / 2)
            val width = crusherWidth + state.odysseyPowerupBonus(OdysseyPerkType.crusherOneMoreWide, 1)
            val start = (col - width / 2).coerceIn(0, state.boardWidth - width)
            val columns = (start until start + width).toSet()
            TaggedGameStateSupplier(state, Set(columns), 0, -hiddenRows, state.boardWidth, state.boardHeight + hiddenRows, 1).invoke()
            val crusherId = UUID()
            GameStateSwitchFunction2(19, state).invoke(Array(columns.flatMap { c -> (state.boardHeight - crusherDropRows until state.boardHeight).map { r -> state.newMino(r, c, skip.ui.Color.gray, TetrominoShape.O.originalBlitzMinoAssetName, tetrominoId = crusherId) } }))
            return Unit
        }

        /** The crusher's dropped minos come to rest. */
        @JvmStatic
        fun runCrusherPowerup(state: GameState, blocks: Array<*>): Unit? {
            state.addBlocks(blocks.map { it as PlacedBlock })
            return Unit
        }

        /**
         * Super Crusher lowers three purple rows into the top of the matrix, destroying the minos
         * there and queuing their Power-Ups; on impact every board Power-Up is queued, the Frenzy
         * minos are crushed and every column squeezes closed under the purple rows before the clears resolve.
         */
        @JvmStatic
        fun completeSuperCrusherPowerup(state: GameState): Unit? {
            GameStateSetLambda(Set(0 until superCrusherRows), state, 0).invoke()
            val crusherId = UUID()
            state.addBlocks((0 until superCrusherRows).flatMap { r -> (0 until state.boardWidth).map { c -> state.newMino(r, c, skip.ui.Color.purple, TetrominoShape.T.originalBlitzMinoAssetName, tetrominoId = crusherId) } })
            // The activation stays open while the rows come down, under an id of its own that the queue's
            // completion does not match: the matrix settles and clears on impact.
            val entry = state.activePowerupEntry
            val descent = PowerupQueueEntry(id = UUID(), type = PowerupType.superCrusher, activationRow = entry?.activationRow ?: 0, activationCol = entry?.activationCol ?: 0)
            state.activePowerupEntry = descent
            return animateSuperCrusherRowsStep(state, Date(), fallDuration, 0) {
                if (state.activePowerupEntry?.id == descent.id) state.activePowerupEntry = null
                completePowerup(state, PowerupType.superCrusher)
            }
        }

        /** The bulldozer's plan is laid out over the magnet's slide time, a box counting the minos it moves. */
        @JvmStatic
        fun runBulldozerPlan(state: GameState, date: Date, plan: BulldozerLayoutPlan): Unit? = GameStateLayoutSupplier(state, date, plan, magnetSlideDuration, BlitzMutableBox(0), 1).invoke() as Unit?

        /** The bulldozer drives through its rows away from its cell and pushes their minos to the far wall, leaving new blocks behind it. */
        @JvmStatic
        fun runBulldozerLayoutPlan(state: GameState, date: Date, plan: BulldozerLayoutPlan, duration: Double, moved: BlitzMutableBox<Int>): Unit? {
            val slide = BlitzBoxTupleFunction(moved, state, 0)
            for (target in plan.targetColumns) slide.invoke(target)
            val startCol = if (plan.direction > 0) 0 else state.boardWidth - 1
            state.addBlocks(plan.rows.map { state.newMino(it, startCol, skip.ui.Color.yellow, TetrominoShape.O.originalBlitzMinoAssetName) })
            state.bulldozerAnimationBlocks = plan.rows.map { BulldozerAnimationBlock(id = UUID(), row = it, startColumn = startCol, targetColumn = state.boardWidth - 1 - startCol, startedAt = date, duration = duration) }
            return Unit
        }

        /** Twin Rams' plan is laid out while the goats charge, a box counting the minos they move. */
        @JvmStatic
        fun animateTwinRamsSlide(state: GameState, date: Date, plan: TwinRamsLayoutPlan): Unit? = GameStateLayoutSupplier(state, date, plan, twinRamsGoatDuration, BlitzMutableBox(0), 0).invoke() as Unit?

        /** Twin Rams shove each row's minos in from both sides towards the middle. */
        @JvmStatic
        fun runTwinRamsLayoutPlan(state: GameState, date: Date, plan: TwinRamsLayoutPlan, duration: Double, moved: BlitzMutableBox<Int>): Unit? {
            val slide = BlitzBoxTupleFunction(moved, state, 1)
            for (target in plan.targetColumns) slide.invoke(target)
            return Unit
        }

        /** Tunnel Vision drops minos down both outer columns, crushing what is there, and narrows the matrix. */
        @JvmStatic
        fun tunnelVisionPowerupStep(state: GameState): Unit? {
            val level = state.powerupLevel(PowerupType.tunnelVision)
            val board = state.occupancy()
            val top = (0 until state.boardWidth).minOf { state.columnTop(it, board) }
            val columns = setOf(0, state.boardWidth - 1)
            val crushed = state.placedBlocks.filter { columns.contains(it.col) }
            if (level > 1) for (block in crushed) state.addScore((BlitzScoring.tunnelVisionCrushedMinoPerBonusLevel * (level - 1)).toLong(), row = block.row, col = block.col, applyFrenzy = false, style = ScorePopupStyle.powerupLevelBonus)
            TaggedGameStateSupplier(state, Set(columns), 0, -hiddenRows, state.boardWidth, state.boardHeight + hiddenRows, 1).invoke()
            val id = UUID()
            state.addBlocks(columns.flatMap { c -> (top until state.boardHeight).map { r -> state.newMino(r, c, skip.ui.Color.gray, TetrominoShape.J.originalBlitzMinoAssetName, tetrominoId = id) } })
            return Unit
        }

        /** Frostbite lays icy minos in the lowest open cells. */
        @JvmStatic
        fun runFreezePowerupActivation(state: GameState, id: UUID): Unit? {
            val cells = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            cells.element = state.lowestGapCells(frostbiteMinos + state.powerupLevel(PowerupType.freeze) - 1)
            TaggedGameStateThunk(state, id, cells, 0).invoke()
            return Unit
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
        fun completeBlockStormPowerup(state: GameState): Unit? {
            val count = meteorCount + meteorsPerLevel * (state.powerupLevel(PowerupType.blockStorm) - 1)
            for (unused in 0 until count) {
                val col = state.random.nextInt(state.boardWidth)
                val top = state.columnTop(col)
                if (top >= state.boardHeight) continue
                state.removeWhere { it.col == col && it.row == top }
            }
            return Unit
        }

        /** Blitz'n drops gift minos from above into random columns. */
        @JvmStatic
        fun activateBlitznPowerupStep(state: GameState): Unit? {
            val count = blitznMinos + state.powerupLevel(PowerupType.blitzn) - 1
            val columns = Array((0 until count).map { state.random.nextInt(state.boardWidth) })
            state.blitznSantaAnimations = state.blitznSantaAnimations + arrayOf(BlitznSantaAnimationState(id = UUID(), columns = columns, startedAt = Date(), duration = powerupActivationInterval))
            for (col in columns) state.dropMino(col, skip.ui.Color.red, TetrominoShape.Z.originalBlitzMinoAssetName)
            return Unit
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
                if (elfinRowTransformFilter(state, block)) {
                    block.color = skip.ui.Color.red
                    block.visualAssetName = TetrominoShape.Z.originalBlitzMinoAssetName
                }
            }
            state.addBlocks(added)
            state.elfinAnimations = state.elfinAnimations + arrayOf(ElfinAnimationState(id = UUID(), rows = Array((top until state.boardHeight).reversed()), startedAt = Date(), rowDuration = fallDuration))
        }

        /** Mino Vortex fills single-cell gaps near the bottom: empty cells walled in on both sides. */
        @JvmStatic
        fun minoVortexPowerupStep(state: GameState, id: UUID): Unit? {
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
            val entry = state.activePowerupEntry
            val startedAt = Date()
            state.minoVortexFlyingMinos = Array(added.map { MinoVortexFlyingMino(id = UUID(), block = it, fromRow = entry?.activationRow ?: it.row, fromCol = entry?.activationCol ?: it.col, startedAt = startedAt) })
            return Unit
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

        /** Frostbite's step: its icy minos go into the cells that the step holds. */
        @JvmStatic
        fun activateFreezePowerupStep(state: GameState, id: UUID, cells: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Unit? {
            val targets = cells.element as? Array<*> ?: return null
            val now = Date()
            state.addBlocks(targets.map { val cell = it as PlacementCell; state.newMino(cell.row, cell.col, skip.ui.Color.cyan, "OriginalMinoFreeze", isFreezeGenerated = true).also { mino -> mino.shouldAnimatePop = true; mino.minoPopAnimationStartedAt = now } })
            return Unit
        }

        /** One Frenzy row, with one hole, as the piece id, in the lowest row of the refilled board that holds no mino. */
        @JvmStatic
        fun beginFrenzyRowRefill(state: GameState, rowPiece: UUID, blocks: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Unit? {
            @Suppress("UNCHECKED_CAST")
            val refilled = (blocks.element as Array<PlacedBlock>).sref()
            val row = (state.boardHeight - 1 downTo 0).firstOrNull { r -> refilled.none { it.row == r } } ?: return null
            val hole = state.random.nextInt(state.boardWidth)
            val ids = state.frenzyBlockIds.sref()
            for (col in 0 until state.boardWidth) {
                if (col == hole) continue
                val block = PlacedBlock(id = UUID(), tetrominoId = rowPiece, color = skip.ui.Color.purple, row = row, col = col, visualAssetName = "OriginalMinoFrenzy")
                ids.insert(block.id)
                refilled.append(block)
            }
            state.frenzyBlockIds = ids
            blocks.element = refilled
            return Unit
        }

        /** Lucky Seven's run, begun at startedAt: the index-th of its shapes lands with its sound, the last with the end bonus. */
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun advanceTimedSequence(state: GameState, startedAt: Date, shapes: kotlin.jvm.internal.Ref.ObjectRef<Any?>, index: Int): Unit? {
            val sequence = shapes.element as? Array<*> ?: return null
            if (index !in 0 until sequence.count) return null
            performLucky7Step(state, sequence[index] as TetrominoShape)
            TetrisBlitzDropSoundPool.play(named = "SFX_Lucky7_Mino_land_${index + 1}", volume = state.sfxVolume)
            if (index == sequence.count - 1) TetrisBlitzDropSoundPool.play(named = "SFX_Lucky7_End Bonus", volume = state.sfxVolume)
            return Unit
        }

        /** Removes the minos of the region (columns from originX, rows from originY) whose row the range holds. */
        @JvmStatic
        fun regionTaskForRange(state: GameState, rows: IntRange, originX: Int, originY: Int, extentX: Int, extentY: Int): Unit? {
            state.removeInRegion(originX, originY, extentX, extentY) { rows.contains(it.row) }
            return Unit
        }

        /** Removes the minos of the region whose column the set holds. */
        @JvmStatic
        fun regionTaskForSet(state: GameState, columns: Set<Int>, originX: Int, originY: Int, extentX: Int, extentY: Int): Unit? {
            state.removeInRegion(originX, originY, extentX, extentY) { columns.contains(it.col) }
            return Unit
        }

        /** Removes the minos of the region whose cell the held Nuke targets name. */
        @JvmStatic
        fun regionTaskForRef(state: GameState, targets: kotlin.jvm.internal.Ref.ObjectRef<Any?>, originX: Int, originY: Int, extentX: Int, extentY: Int): Unit? {
            val cells = (targets.element as? NukePowerupTargets)?.cells ?: return null
            state.removeInRegion(originX, originY, extentX, extentY) { cells.contains(PlacementCell(it.row, it.col)) }
            return Unit
        }

        /** Whether a mino has the colour of one of the held Color Shatter targets. */
        @JvmStatic
        fun makeColorShatterTargetsCheck(targets: kotlin.jvm.internal.Ref.ObjectRef<Any?>, state: GameState, block: PlacedBlock): Boolean = (targets.element as? Array<*>)?.any { (it as ColorShatterTargets).colorKey == state.colorShatterVisualFamily(block) } == true

        /** Whether Magnet's pull (the held target columns) moves a Power-Up mino by another distance than a mino of its piece, bending the piece. */
        @JvmStatic
        fun isMagnetDeformedPowerupBlock(targets: kotlin.jvm.internal.Ref.ObjectRef<Any?>, state: GameState, block: PlacedBlock): Boolean {
            if (block.powerupType == null) return false
            val moves = targets.element as? Map<*, *> ?: return false
            val shift = { it: PlacedBlock -> ((moves[it.id] as? Int) ?: it.col) - it.col }
            return state.placedBlocks.any { it.tetrominoId == block.tetrominoId && it.id != block.id && shift(it) != shift(block) }
        }

        /** Whether a column is deep enough for Bolt's upright I piece, by the held column tops. */
        @JvmStatic
        fun isIndexEligible(tops: kotlin.jvm.internal.Ref.ObjectRef<Any?>, state: GameState, col: Int?): Boolean = col != null && col in 0 until state.boardWidth && ((tops.element as? List<*>)?.getOrNull(col) as? Int ?: 0) >= 4

        /** The placements the piece reaches from where it stands, kept in found as well. */
        @JvmStatic
        fun findAllReachablePositions(found: kotlin.jvm.internal.Ref.ObjectRef<Any?>, state: GameState, piece: Tetromino): Array<SmartPlacement> {
            val saved = state._currentPiece.wrappedValue
            if (piece !== saved) state._currentPiece.wrappedValue = piece
            val placements = state.allReachablePlacements()
            if (piece !== saved) state._currentPiece.wrappedValue = saved
            found.element = placements
            return placements
        }

        /** The placements the piece's shape reaches from its spawn, kept in found as well; none when it cannot spawn. */
        @JvmStatic
        fun findAllReachablePositionsFromSpawn(found: kotlin.jvm.internal.Ref.ObjectRef<Any?>, state: GameState, piece: Tetromino): Array<SmartPlacement>? {
            val position = state.spawnPosition(piece.shape, piece.rotation) ?: return null
            return findAllReachablePositions(found, state, Tetromino(shape = piece.shape, position = position, rotation = piece.rotation))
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
        fun onCascadistPowerupActivated(state: GameState): Unit? {
            val bottom = state.boardHeight - 1 - (if (state.isFrenzyActive) frenzyRowCount else 0)
            for (row in (bottom - cascadistRows + 1)..bottom) GameStateIntSupplier(state, row, 3).invoke()
            state.cascadistSweepRows = Array((bottom - cascadistRows + 1)..bottom)
            state.cascadistSweepStartedAt = Date()
            return Unit
        }

        @JvmStatic
        fun activateCascadistPowerupStep(row: Int, state: GameState): Unit? {
            val candidates = state.placedBlocks.filter { it.row == row && !it.odysseyMinoFeature.isCascade }
            val chosen = state.random.shuffled(candidates).prefix(cascadistMinosPerRow).map { it.id }.toSet()
            if (chosen.isEmpty()) return null
            state.rebuildBlocks { if (chosen.contains(it.id)) it.odysseyMinoFeature.isCascade = true }
            return Unit
        }

        /** Repeater turns one clearable mino per level into a Repeat mino. */
        @JvmStatic
        fun repeaterPowerupHandler(state: GameState): Unit? {
            val candidates = state.placedBlocks.filter { !it.odysseyMinoFeature.isRepeat }
            val chosen = state.random.shuffled(candidates).prefix(state.powerupLevel(PowerupType.repeater)).map { it.id }.toSet()
            state.rebuildBlocks { if (chosen.contains(it.id)) it.odysseyMinoFeature.isRepeat = true }
            return Unit
        }

        /** Three Strikes turns the next pieces into straight pieces. */
        @JvmStatic
        fun completeThreeStrikesPowerup(state: GameState): Unit? {
            val queue = state.nextPieces.sref()
            for (index in 0 until kotlin.math.min(threeStrikesPieces + state.odysseyPowerupBonus(OdysseyPerkType.threeStrikesFourthPiece, 1), queue.count)) {

                val piece = queue[index]
                queue[index] = Tetromino(shape = TetrominoShape.I, position = Tuple2(0, 0), minoPowerups = piece.minoPowerups, powerupSpawnSource = piece.powerupSpawnSource)
            }
            state.nextPieces = queue
            return Unit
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
            val columnTops = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            for (unused in 0 until count) {
                val board = state.occupancy()
                val tops = (0 until state.boardWidth).map { state.columnTop(it, board) }
                columnTops.element = tops
                val depth = { c: Int -> kotlin.math.min(if (c > 0) tops[c] - tops[c - 1] else state.boardHeight, if (c < state.boardWidth - 1) tops[c] - tops[c + 1] else state.boardHeight) }
                @Suppress("UNCHECKED_CAST")
                val col = (0 until state.boardWidth).filter(TaggedPlacementPredicate(columnTops, state, 2) as (Int) -> Boolean).maxWithOrNull(compareBy<Int> { depth(it) }.thenBy { tops[it] }) ?: return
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
        fun completePowerupAfterAmplifier2(state: GameState): Unit? {
            val entry = state.activePowerupEntry ?: return null
            val offsets = listOf(Pair(-1, -1), Pair(-1, 1), Pair(0, -2), Pair(0, 2), Pair(1, -1), Pair(1, 1))
            for (offset in offsets.take(BlitzScoring.amplifierScoreItemCount)) state.addScore(BlitzScoring.amplifierScoreItemBase.toLong(), row = entry.activationRow + offset.first, col = entry.activationCol + offset.second, applyFrenzy = false)
            return Unit
        }

        /** Dragon Trail crosses the occupied five-row bands from the bottom up, paying five bursts in each. */
        @JvmStatic
        fun activateDragonTrailPowerupFirst(state: GameState): Unit? {
            val occupiedRows = state.placedBlocks.map { it.row }.toSet()
            val bands = mutableListOf<DragonTrailBand>()
            var bottom = state.boardHeight - 1
            while (bottom >= 0) {
                val top = bottom - BlitzScoring.dragonTrailBandRowCount + 1
                if ((top..bottom).any { occupiedRows.contains(it) }) bands.add(DragonTrailBand(topRow = kotlin.math.max(0, top), bottomRow = bottom, isOuter = false))
                bottom = top - 1
            }
            val level = state.powerupLevel(PowerupType.luckyDragon)
            state.dragonTrailBands = Array(bands.withIndex().map { DragonTrailBand(it.value.topRow, it.value.bottomRow, it.index == 0 || it.index == bands.size - 1) })
            state.dragonTrailStartedAt = Date()
            for (band in state.dragonTrailBands) {
                val base = activateDragonTrailPowerup2(band) + (if (level >= 2) BlitzScoring.dragonTrailScoreItemPerLevel * level else 0)
                for (item in 0 until BlitzScoring.dragonTrailScoreItemCount) state.addScore(base.toLong(), row = (band.topRow + band.bottomRow) / 2, col = item * 2, applyFrenzy = false, style = ScorePopupStyle.dragonTrail)
            }
            return Unit
        }

        /** BlitzAmor sweeps the columns from the outside inward; each pays its mino count x the level's coefficient. */
        @JvmStatic
        fun activateBlitzAmorPowerup(state: GameState) {
            val sweeps = blitzAmorColumnSweeps2(state, 0.0, 0.0, 0.0, 0.0, 0)
            val presentation = BlitzAmorPresentationState(id = UUID(), sweeps = sweeps, startedAt = Date(), duration = powerupActivationInterval)
            for (sweep in sweeps) activateBlitzAmorPowerupHandler(state, presentation, sweep)
            state.blitzAmorPresentations = state.blitzAmorPresentations + arrayOf(presentation)
        }

        /** One column of a BlitzAmor sweep pays its points at the top of the column. */
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun activateBlitzAmorPowerupHandler(state: GameState, presentation: BlitzAmorPresentationState, sweep: BlitzAmorColumnSweep): Unit? {
            if (sweep.points > 0) state.addScore(sweep.points, row = state.columnTop(sweep.column), col = sweep.column, applyFrenzy = false, style = ScorePopupStyle.blitzAmor)
            return Unit
        }

        /** Jubilee Flair pays for the placements since the last clear and for every occupied mino. */
        @JvmStatic
        fun activateJubileeFlairPowerup(state: GameState) {
            val level = state.powerupLevel(PowerupType.jubileeFlair)
            val points = (state.placementsSinceLastClear.toLong() * BlitzScoring.pieceLockPoints + state.placedBlocks.count.toLong() * BlitzScoring.singleMinoDestroyed) * level
            state.addScore(points, row = state.boardHeight / 2, col = state.boardWidth / 2, label = PowerupType.jubileeFlair.displayName.uppercase(), applyFrenzy = false)
            GameStateFlairThunk(state, JubileeFlairPresentationState(id = UUID(), targetIds = Set(state.placedBlocks.filter(::isJubileeFlairShinyTarget).map { it.id }), startedAt = Date()), 0).invoke()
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
            for (col in 0 until state.boardWidth) {
                while (true) {
                    val gap = state.lowestCosmicShiftGap(col) ?: break
                    val above = GameStatePlacementCheck(state, gap, 1)
                    state.rebuildBlocks { if (above.invoke(it) as Boolean) { it.row += gap.bottomRow - gap.topRow + 1; it.tetrominoId = UUID() } }
                }
            }
            val byCell = HashMap<Pair<Int, Int>, PlacedBlock>()
            for (block in state.placedBlocks) byCell[Pair(block.row, block.col)] = block
            val tiers = HashMap<UUID, CosmicShiftMinoTier>()
            val gathering = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val seen = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            seen.element = HashSet<UUID>()
            val starts = IndexedPlacedBlockPredicate(gathering, seen, 0)
            val joins = IndexedPlacedBlockPredicate(gathering, seen, 1)
            for (block in state.placedBlocks) {
                if (!(starts.invoke(block) as Boolean)) continue
                @Suppress("UNCHECKED_CAST")
                val group = gathering.element as MutableList<PlacedBlock>
                var index = 0
                while (index < group.size) {
                    val current = group[index++]
                    for (offset in listOf(Pair(-1, 0), Pair(1, 0), Pair(0, -1), Pair(0, 1))) {
                        val next = byCell[Pair(current.row + offset.first, current.col + offset.second)] ?: continue
                        if (joins.invoke(next) as Boolean) group.add(next)
                    }
                }
                if (group.size < 2) continue
                val tier = CosmicShiftMinoTier(kotlin.math.min(group.size - 1, CosmicShiftMinoTier.tier5.rawValue)) ?: CosmicShiftMinoTier.tier1
                for (member in group) tiers[member.id] = tier
            }
            state.rebuildBlocks { block -> tiers[block.id]?.let { block.cosmicShiftTier = it; block.visualAssetName = it.assetName } }
            return Unit
        }

        /** A mino not yet grouped after the compression starts a group of its own (held in group); false when it is grouped already. */
        @JvmStatic
        fun applyCosmicShiftCompression2Check(group: kotlin.jvm.internal.Ref.ObjectRef<Any?>, seen: kotlin.jvm.internal.Ref.ObjectRef<Any?>, block: PlacedBlock): Boolean {
            @Suppress("UNCHECKED_CAST")
            if (!(seen.element as MutableSet<UUID>).add(block.id)) return false
            group.element = mutableListOf(block)
            return true
        }

        /** A neighbour joins the group being gathered when it has the colour of the group's first mino and is not grouped yet. */
        @JvmStatic
        fun matchesCompressedBlock(group: kotlin.jvm.internal.Ref.ObjectRef<Any?>, seen: kotlin.jvm.internal.Ref.ObjectRef<Any?>, block: PlacedBlock): Boolean {
            val first = (group.element as? List<*>)?.firstOrNull() as? PlacedBlock ?: return false
            @Suppress("UNCHECKED_CAST")
            return block.color == first.color && (seen.element as MutableSet<UUID>).add(block.id)
        }

        // MARK: Captured locals (the getter and setter of a local held in a Ref, as its closures read and write it)

        /** Cosmic Shift's tiers by mino, as the compression gathers them. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun readCompactionMap(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Dictionary<UUID, CosmicShiftMinoTier> = ref.element as Dictionary<UUID, CosmicShiftMinoTier>

        /** The compression starts over with these tiers. */
        @JvmStatic
        fun compressCosmicShiftBoard(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, tiers: Dictionary<*, *>): Unit? {
            ref.element = tiers.sref()
            return Unit
        }

        /** A compressed group's tiers join those gathered so far. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun applyCosmicShiftCompressionUpdate(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, tiers: Dictionary<*, *>): Unit? {
            val merged = readCompactionMap(ref).sref()
            for ((id, tier) in tiers as Dictionary<UUID, CosmicShiftMinoTier>) merged[id] = tier
            ref.element = merged
            return Unit
        }

        /** The quick placements that the search found for a piece; none when it did not run. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun readCandidateMoves(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Array<SmartPlacement> = ref.element as? Array<SmartPlacement> ?: arrayOf()

        /** The cells the diverse top placements have taken so far. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun readRouteCells(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Array<PlacementCell> = ref.element as Array<PlacementCell>

        @JvmStatic
        fun assignCandidateCells(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, cells: Array<*>): Unit? {
            ref.element = cells
            return Unit
        }

        /** A chosen placement's cell is taken: later picks avoid it. */
        @JvmStatic
        fun diverseTopPlacementsAppend(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, cell: PlacementCell): Unit? {
            readRouteCells(ref).append(cell)
            return Unit
        }

        /** Bombs' columns, as the targets collect them. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun readShiftedColumns(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Set<Int> = ref.element as Set<Int>

        @JvmStatic
        fun assignColumnSet(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, columns: Set<*>): Unit? {
            ref.element = columns
            return Unit
        }

        /** Nuke's cells, as the targets collect them. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun readOccupiedKeys(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Set<PlacementCell> = ref.element as Set<PlacementCell>

        @JvmStatic
        fun assignOccupiedSet(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, cells: Set<*>): Unit? {
            ref.element = cells
            return Unit
        }

        /** The mino of the group held in first at index can fall distance + step rows over the board held in last. */
        @JvmStatic
        fun applyGravityAndCheckChainStep(first: kotlin.jvm.internal.Ref.ObjectRef<Any?>, distance: Int, step: Int, last: kotlin.jvm.internal.Ref.ObjectRef<Any?>, index: Int?): Boolean {
            val block = (first.element as List<*>)[index ?: 0] as PlacedBlock
            return !(last.element as Occupancy).isBlocked(block.row + distance + step, block.col)
        }

        /** The mino held at index lies at this cell with an open cell below it. */
        @JvmStatic
        fun matchesUnsettledBlockAt(state: GameState, row: Int, col: Int, blocks: kotlin.jvm.internal.Ref.ObjectRef<Any?>, index: Int?): Boolean {
            val block = (blocks.element as? List<*>)?.getOrNull(index ?: -1) as? PlacedBlock ?: return false
            return block.row == row && block.col == col && !state.occupancy().isBlocked(row + 1, col)
        }

        /** The mino at this cell; the match is kept in found. */
        @JvmStatic
        fun matchesPlacedBlockAt(found: kotlin.jvm.internal.Ref.ObjectRef<Any?>, row: Int, col: Int, block: PlacedBlock): Boolean {
            if (block.row != row || block.col != col) return false
            assignPlacedBlock(found, block)
            return true
        }

        // The other locals of the placement search, the compression and the rain that a closure may hold.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun readDropPath(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Array<PieceAnimationState> = ref.element as Array<PieceAnimationState>

        @JvmStatic
        fun readBestPlacement(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): SmartPlacement? = ref.element as SmartPlacement?

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun readVisitedPositions(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Array<PlacementCell> = ref.element as Array<PlacementCell>

        @JvmStatic
        fun readPlacementPrediction(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): SmartPlacement? = ref.element as SmartPlacement?

        @JvmStatic
        fun readTurnCount(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Int = ref.element as Int

        @JvmStatic
        fun readFrameRect(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): skip.lib.CGRect = ref.element as skip.lib.CGRect

        @JvmStatic
        fun readCanvasSize(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): skip.lib.CGSize = ref.element as skip.lib.CGSize

        @JvmStatic
        fun readElapsedTime(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Double = ref.element as Double

        @JvmStatic
        fun readDelaySeconds(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Double = ref.element as Double

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun readLandedColumns(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Set<Int> = ref.element as Set<Int>

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun readComboPieces(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Array<PlacedBlock> = ref.element as Array<PlacedBlock>

        @JvmStatic
        fun readPendingCount(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Int = ref.element as Int

        @JvmStatic
        fun readMovedCandidate(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): PlacedBlock? = ref.element as PlacedBlock?

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun readClearedCells(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Set<PlacementCell> = ref.element as Set<PlacementCell>

        @JvmStatic
        fun readRainPlan(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): MinoRainLayoutPlan = ref.element as MinoRainLayoutPlan

        @JvmStatic
        fun readStepIndex(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Int = ref.element as Int

        @JvmStatic
        fun assignRoutePath(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, route: Array<*>): Unit? {
            ref.element = route
            return Unit
        }

        @JvmStatic
        fun assignPlacementRoute(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, route: Array<*>): Unit? {
            ref.element = route
            return Unit
        }

        @JvmStatic
        fun assignTurnRoute(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, route: Array<*>): Unit? {
            ref.element = route
            return Unit
        }

        @JvmStatic
        fun assignDirectRoute(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, route: Array<*>): Unit? {
            ref.element = route
            return Unit
        }

        @JvmStatic
        fun assignSegmentCells(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, cells: Array<*>): Unit? {
            ref.element = cells
            return Unit
        }

        @JvmStatic
        fun assignVisitedCells(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, cells: Array<*>): Unit? {
            ref.element = cells
            return Unit
        }

        @JvmStatic
        fun assignFrontierCells(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, cells: Array<*>): Unit? {
            ref.element = cells
            return Unit
        }

        @JvmStatic
        fun assignPlacedBlock(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, block: PlacedBlock): Unit? {
            ref.element = block
            return Unit
        }

        @JvmStatic
        fun assignLayoutRows(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, rows: Array<*>): Unit? {
            ref.element = rows
            return Unit
        }

        /** For tests: the piece held in ref gets a Repeat mino at the index of its shape's cells. */
        @JvmStatic
        fun odysseyRepeatPieceFeaturesForTesting(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, index: Int?): Unit? {
            val piece = ref.element as Tetromino
            val cell = rotatedShapeCells(piece.shape, 0).getOrNull(index ?: -1) ?: return null
            val features = piece.minoFeatures.sref()
            features[MinoCellCoordinate(cell.first, cell.second)] = OdysseyMinoFeature(isRepeat = true)
            piece.minoFeatures = features
            return Unit
        }

        @JvmStatic
        fun assignRainDrops(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, drops: Array<*>): Unit? {
            ref.element = drops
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
        fun finishWildcardPowerup(state: GameState): Unit? {
            val choices = PowerupType.selectableCases.filter { state.selectedPowerups.contains(it) && it != PowerupType.wildcard }
            val entry = state.activePowerupEntry ?: return null
            if (choices.isEmpty) {
                state.odysseyPowerupDidActivate()
                return null
            }
            state.activatedPowerups.removeLast()
            applyPowerupEntry(state, PowerupQueueEntry(id = UUID(), type = choices[state.random.nextInt(choices.count)], activationRow = entry.activationRow, activationCol = entry.activationCol, activationColor = entry.activationColor))
            return Unit
        }

        /** Double Drop duplicates the next piece, so it comes twice. */
        @JvmStatic
        fun completePowerupAfterDoubleDrop2(state: GameState): Unit? {
            val queue = state.nextPieces.sref()
            if (queue.isEmpty) return null
            queue.insert(Tetromino(shape = queue[0].shape, position = Tuple2(0, 0)), at = 1)
            state.nextPieces = queue
            return Unit
        }

        /** Portal shifts every column one place to the right, the last wrapping round to the first. */
        @JvmStatic
        fun completePowerupAfterPortal2(state: GameState): Unit? {
            state.rebuildBlocks { it.col = (it.col + 1) % state.boardWidth }
            return Unit
        }

        /** Extra Gold pays gold after the round, not score. */
        @JvmStatic
        fun extraGoldPowerupCompletion(state: GameState): Unit? {
            state.extraGoldBonus += extraGoldAmount
            return Unit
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
                FinisherType.minoRain -> GameStateUuidAction(state, uuid, 1).invoke()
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
            scheduleLastHurrahPresentation2(state, uuid)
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
            val type = state.activeFinisher
            when {
                // A silent Last Hurrah has no finisher to complete: the round ends once no step is left.
                type == null -> state.scheduleFinisherStep(finisherStepDelay, GameStateUuidAction(state, uuid, 17))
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
            GameStateTupleThunk(state, best, 1).invoke()
            GameStateTupleThunk(state, best, 0).invoke()
            GameStateTupleThunk(state, best, 2).invoke()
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
            val symbols = state.supernovaSymbols
            state.supernovaStrip = Array((0 until symbols.count).map(DeferredArrayCall(symbols, state.supernovaRandom, 1) as (Int) -> SupernovaSlotSymbol))
            val reels = Array((0 until supernovaReelCount).map { GameStateLambdaDispatch(supernovaSpinDuration, state).invoke(it) as SupernovaReelPresentation })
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
            val symbol = randomResultSymbol(symbols, state.supernovaRandom, reelIndex)
            val startOffset = randomReelStartOffset(reelIndex, state.supernovaStrip.count, state.supernovaRandom)
            return SupernovaReelPresentation(id = UUID(), reelIndex = reelIndex, symbol = symbol, startedAt = Date(), spinDuration = value * (reelIndex + 1), startOffset = startOffset)
        }

        /** A reel's result: a symbol drawn from the reels' symbols. */
        @JvmStatic
        fun randomResultSymbol(symbols: Array<*>, draw: (Int) -> Int, reelIndex: Int): SupernovaSlotSymbol = symbols[draw(symbols.count)] as SupernovaSlotSymbol

        /** A place of the strip the reels roll through: a symbol drawn from the reels' symbols. */
        @JvmStatic
        fun randomRollSymbol(symbols: Array<*>, draw: (Int) -> Int, place: Int): SupernovaSlotSymbol = symbols[draw(symbols.count)] as SupernovaSlotSymbol

        /** Where in the strip a reel starts rolling, drawn so that the reels do not roll in step. */
        @JvmStatic
        fun randomReelStartOffset(reelIndex: Int, stripLength: Int, draw: (Int) -> Int): Int = if (stripLength > 0) draw(stripLength) else 0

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

        fun isSevenSymbol(symbol: SupernovaSlotSymbol): Boolean = symbol == SupernovaSlotSymbol.seven

        fun isCherrySymbol(symbol: SupernovaSlotSymbol): Boolean = symbol == SupernovaSlotSymbol.cherry

        fun isBellSymbol(symbol: SupernovaSlotSymbol): Boolean = symbol == SupernovaSlotSymbol.bell

        fun isBarSymbol(symbol: SupernovaSlotSymbol): Boolean = symbol == SupernovaSlotSymbol.bar

        fun isStarSymbol(symbol: SupernovaSlotSymbol): Boolean = symbol == SupernovaSlotSymbol.star

        /** Whether a powerup can be equipped and so go off in a round. */
        fun isActivePowerup(type: PowerupType): Boolean = PowerupType.selectableCases.contains(type)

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
            state.multiplierPresentations.first?.let { IndexedThunk(23, state, it).invoke() }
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
            state.removeWhere { GameStatePredicate(ids, state, 0).invoke(it) as Boolean }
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
            state.scheduleFinisherStep(finisherStepDelay, IndexedThunk(9, state, collision))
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

        /**
         * Super Crusher's purple rows after they are lowered: step 0 holds them, each later step drops
         * them a row while the row under them is free, and on impact every board Power-Up is queued, the
         * Frenzy minos are crushed and every column squeezes closed under them before onImpact lets the
         * clears resolve. Each step runs a row's fall time after the one before.
         */
        @JvmStatic
        fun animateSuperCrusherRowsStep(state: GameState, startedAt: Date, stepDuration: Double, step: Int, onImpact: () -> Any?): Unit? {
            if (state.phase != Phase.playing) return null
            val slab = state.placedBlocks.groupBy { it.tetrominoId }.values.firstOrNull { group -> group.size == state.boardWidth * superCrusherRows && group.all { it.color == skip.ui.Color.purple } }
            if (slab == null) {
                onImpact()
                return Unit
            }
            val crusherId = slab[0].tetrominoId
            val bottom = slab.maxOf { it.row }
            val board = state.occupancy()
            if (step == 0 || (bottom + 1 < state.boardHeight && (0 until state.boardWidth).none { board.isBlocked(bottom + 1, it) })) {
                if (step > 0) state.rebuildBlocks { if (it.tetrominoId == crusherId) it.row += 1 }
                skip.foundation.DispatchQueue.main.asyncAfter(android.os.SystemClock.uptimeMillis() / 1000.0 + stepDuration, GameStateDeferredLambda(state, startedAt, stepDuration, step + 1, onImpact) as () -> Unit)
                return Unit
            }
            state.queueBoardPowerups()
            state.removeWhere { currentFrenzyRowNumbers3(state, it) }
            state.placedBlocks = state.placedBlocks.filter { it.tetrominoId != crusherId }
            state.squeezeColumns()
            val top = (0 until state.boardWidth).minOf { state.columnTop(it) }
            state.addBlocks(slab.map { block -> block.sref().also { it.row = top - 1 - (bottom - block.row) } })
            onImpact()
            return Unit
        }

        // Getters and setters of the captured locals that an InOut or a closure reads and writes
        // (IndexedSupplier, IndexedStateSupplier, GameStateFunction1, TaggedViewCallback1).
        @JvmStatic fun readSpawnQueue(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Any? = ref.element
        @JvmStatic fun readClearedLines(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Any? = ref.element
        @JvmStatic fun readComboChain(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Any? = ref.element
        @JvmStatic fun readActiveCells(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Any? = ref.element
        @JvmStatic fun readBoardSize(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Any? = ref.element
        @JvmStatic fun readNextPieces(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Any? = ref.element
        @JvmStatic fun readHeldPiece(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Any? = ref.element
        @JvmStatic fun readDropTimer(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Any? = ref.element
        @JvmStatic fun readLandedBlocks(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Any? = ref.element
        @JvmStatic fun readStateSnapshot(state: GameState, ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Any? = ref.element
        @JvmStatic fun readStateTarget(state: GameState, ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>): Any? = ref.element
        @JvmStatic fun arrayLambda0(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Array<*>) { ref.element = value }
        @JvmStatic fun arrayLambda1(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Array<*>) { ref.element = value }
        @JvmStatic fun arrayLambda2(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Array<*>) { ref.element = value }
        @JvmStatic fun arrayLambda3(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Array<*>) { ref.element = value }
        @JvmStatic fun arrayLambda4(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Array<*>) { ref.element = value }
        @JvmStatic fun intLambda0(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Int) { ref.element = value }
        @JvmStatic fun intLambda1(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Int) { ref.element = value }
        @JvmStatic fun intLambda2(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Int) { ref.element = value }
        @JvmStatic fun intLambda3(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Int) { ref.element = value }
        @JvmStatic fun intLambda4(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Int) { ref.element = value }
        @JvmStatic fun intLambda5(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Int) { ref.element = value }
        @JvmStatic fun intLambda6(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Int) { ref.element = value }
        @JvmStatic fun dictionaryLambda0(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Dictionary<*, *>) { ref.element = value }
        @JvmStatic fun dictionaryLambda1(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Dictionary<*, *>) { ref.element = value }
        @JvmStatic fun dictionaryLambda2(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Dictionary<*, *>) { ref.element = value }
        @JvmStatic fun dictionaryLambda3(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Dictionary<*, *>) { ref.element = value }
        @JvmStatic fun dictionaryLambda4(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Dictionary<*, *>) { ref.element = value }
        @JvmStatic fun dictionaryLambda5(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Dictionary<*, *>) { ref.element = value }
        @JvmStatic fun dictionaryLambda6(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Dictionary<*, *>) { ref.element = value }
        @JvmStatic fun dictionaryLambda7(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Dictionary<*, *>) { ref.element = value }
        @JvmStatic fun tupleLambda0(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Tuple2<*, *>) { ref.element = value }
        @JvmStatic fun tupleLambda1(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: Tuple2<*, *>) { ref.element = value }
        @JvmStatic fun placementCellLambda(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: PlacementCell) { ref.element = value }
        @JvmStatic fun placedBlockLambda0(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: PlacedBlock) { ref.element = value }
        @JvmStatic fun placedBlockLambda1(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: PlacedBlock) { ref.element = value }
        @JvmStatic fun placedBlockLambda2(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: PlacedBlock) { ref.element = value }
        @JvmStatic fun placedBlockLambda3(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: PlacedBlock) { ref.element = value }
        @JvmStatic fun coordinateLambda(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, value: MinoCellCoordinate) { ref.element = value }

        /**
         * One powerup drop (row, column, type) that falls into the matrix over duration: its falling
         * mino joins the falling list held in falling, and its type is recorded at its cell in types.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun recordTupleEntry(falling: kotlin.jvm.internal.Ref.ObjectRef<Any?>, types: Dictionary<*, *>, state: GameState, duration: Double, drop: skip.lib.Tuple3<*, *, *>): Unit? {
            (types as Dictionary<MinoCellCoordinate, PowerupType>)[MinoCellCoordinate(drop.element0 as Int, drop.element1 as Int)] = drop.element2 as PowerupType
            falling.element = Array(((falling.element as? Array<FallingAnimationBlock>)?.toList() ?: listOf()) + makeFallingPowerupBlocks2(state, duration, drop))
            return Unit
        }
    }
}
