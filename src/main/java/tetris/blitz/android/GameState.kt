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

    class PowerupQueueEntry(internal val id: UUID, internal val type: PowerupType, internal val activationRow: Int, internal val activationCol: Int) {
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
            val seconds = kotlin.math.ceil(newValue).toInt()
            if (seconds != clockSeconds) clockSeconds = seconds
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
        refillQueue()
        this.introDuration = introDuration
        introStartedAt = Date()
        introTimeRemaining = introDuration
        phase = Phase.intro
        if (introDuration <= 0.0) beginPlay()
    }

    private fun beginPlay() {
        phase = Phase.playing
        introTimeRemaining = 0.0
        if (boosters.contains(BoosterType.instaFrenzy)) startFrenzy()
        spawnNextPiece(ClassicHandlingPieceSpawnReason.initial)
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
                if (remaining <= 0.0) beginPlay() else introTimeRemaining = remaining
                return
            }
            Phase.playing -> Unit
        }
        elapsedGameTime += deltaTime
        if (isFrenzyActive) {
            val remaining = frenzyTimeRemaining - deltaTime
            if (remaining <= 0.0) endFrenzy() else frenzyTimeRemaining = remaining
        }
        if (controlScheme == ControlScheme.classic) advanceClassicGravity(deltaTime)
        if (!powerupQueue.isEmpty) {
            powerupActivationElapsed += deltaTime
            if (powerupActivationElapsed >= Companion.powerupActivationInterval) {
                powerupActivationElapsed = 0.0
                activateNextQueuedPowerup()
            }
        }
        expirePresentations()
        val remaining = timeRemaining - deltaTime
        if (remaining <= 0.0) {
            timeRemaining = 0.0
            finishRound()
        } else {
            timeRemaining = remaining
        }
    }

    /** Ends the round now, as when the clock runs out: the finisher runs, then the result is set. */
    internal fun finishRound() {
        if (phase == Phase.finished) return
        if (phase == Phase.playing && !didTopOut) runFinisher()
        currentPiece = null
        smartPlacements = arrayOf()
        phase = Phase.finished
        isPaused = false
        val result = makeRoundResult()
        roundResult = result
        onRoundFinished?.invoke(result)
    }

    internal fun makeRoundResult(): OdysseyRoundResult {
        return OdysseyRoundResult(score = score, extraGoldBonus = 0, linesCleared = linesCleared, finalMultiplier = scoreMultiplier, powerupsUsed = activatedPowerups.count, finisherUsed = finisherUsed, equippedPowerups = PowerupType.selectableCases.filter { selectedPowerups.contains(it) }, activatedPowerups = activatedPowerups.sref(), finisherType = selectedFinisher, finisherPoints = finisherPoints, maxCombo = maxCombo, threeLineClears = threeLineClears, tetrisClears = tetrisClears, tetrisPlusClears = tetrisPlusClears, allClears = allClears, frenzyActivations = frenzyActivations)
    }

    // MARK: Pieces and the queue

    private fun nextShape(): TetrominoShape {
        val shapes = TetrominoShape.standardCases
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
        for ((index, kick) in kicks.withIndex()) {
            val x = piece.position.element0 + kick.element0
            val y = piece.position.element1 + kick.element1
            if (fits(piece.shape, target, x, y, board)) {
                piece.rotation = target
                piece.position = Tuple2(x, y)
                currentPiece = piece
                lastActionWasRotation = true
                lastKickIndex = index
                resetLockDelayAfterMove()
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
        lockCurrentPiece(ClassicHandlingPieceSpawnReason.hardDrop)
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
        canHold = false
        playHoldSound()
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
            if (lockDelayElapsed >= Companion.lockDelay) lockCurrentPiece(ClassicHandlingPieceSpawnReason.automaticLock)
            return
        }
        gravityElapsed += deltaTime
        val interval = ClassicHandlingSettings.baseGravityFrames / ClassicHandlingSettings.framesPerSecond.toDouble()
        if (gravityElapsed >= interval) {
            gravityElapsed -= interval
            piece.position = Tuple2(piece.position.element0, piece.position.element1 + 1)
            currentPiece = piece
            lastActionWasRotation = false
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
        val sorted = legal.sortedByDescending { it.score }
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
        val spin = sorted.firstOrNull { it.spinKind.isScoringSpin && it.linesCleared > 0 }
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
            val corners = listOf(Pair(-1, -1), Pair(-1, 1), Pair(1, -1), Pair(1, 1))
            val blocked = corners.filter { board.isBlocked(center.first + it.first, center.second + it.second) }
            if (blocked.size < 3) return SpinKind.none
            val front = when (rotation) {
                0 -> listOf(Pair(-1, -1), Pair(-1, 1))
                1 -> listOf(Pair(-1, 1), Pair(1, 1))
                2 -> listOf(Pair(1, -1), Pair(1, 1))
                else -> listOf(Pair(-1, -1), Pair(1, -1))
            }
            return if (blocked.containsAll(front) || kickIndex == 4) SpinKind.fullT else SpinKind.miniT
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
        for (cell in rotatedCells(piece.shape, piece.rotation)) {
            blocks.append(PlacedBlock(id = UUID(), tetrominoId = piece.id, color = piece.shape.color, row = y + cell.first, col = x + cell.second, powerupType = piece.powerup(at = cell.first, col = cell.second), visualAssetName = piece.shape.originalBlitzMinoAssetName))
        }
        currentPiece = null
        placedBlocks = blocks
        boardVersion += 1
        TetrisBlitzDropSoundPool.play(variant = random.nextInt(2) + 1, volume = sfxVolume)
        addScore(BlitzScoring.pieceLockPoints.toLong(), row = y, col = x, applyFrenzy = false)
        val cleared = resolveClears(spin)
        if (cleared == 0) {
            comboCount = 0
            if (spin.isScoringSpin) awardSpinWithoutLines(spin, y, x)
            if (!isFrenzyActive && frenzyMeterSteps > 0) frenzyMeterSteps = kotlin.math.max(0, frenzyMeterSteps - 1)
        }
        canHold = true
        refreshNeighbors()
        if (phase == Phase.playing) spawnNextPiece(reason)
    }

    private fun fullRows(board: Occupancy = occupancy()): List<Int> {
        return (-Companion.hiddenRows until boardHeight).filter { row -> (0 until boardWidth).all { board.isBlocked(row, it) } }
    }

    /**
     * Clears full rows, lets what is left fall as whole pieces and clears again while rows fill;
     * returns the number of lines. The first clear of a chain carries the spin.
     */
    private fun resolveClears(spin: SpinKind): Int {
        var chainLines = 0
        var chainCount = 0
        var rows = fullRows()
        while (rows.isNotEmpty()) {
            chainCount += 1
            val rowSet = rows.toSet()
            val removed = placedBlocks.filter { rowSet.contains(it.row) }
            val remaining = placedBlocks.filter { !rowSet.contains(it.row) }
            lineClearAnimationCells = removed.map { LineClearAnimationCell(id = it.id, row = it.row, col = it.col, visualAssetName = it.visualAssetName ?: "") }
            lineClearStartedAt = Date()
            placedBlocks = remaining
            collectPowerups(removed)
            val lines = rows.size
            scoreClear(lines, if (chainCount == 1) spin else SpinKind.none, chainCount, chainLines, rows)
            chainLines += lines
            applyCascadeGravity()
            rows = fullRows()
        }
        if (chainCount > 0) {
            comboCount = chainCount
            maxCombo = kotlin.math.max(maxCombo, chainCount)
            boardVersion += 1
            if (placedBlocks.isEmpty) awardAllClear()
            advanceFrenzyMeter(chainLines)
        }
        return chainLines
    }

    private fun scoreClear(lines: Int, spin: SpinKind, chainIndex: Int, linesBefore: Int, rows: List<Int>) {
        linesCleared += lines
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
    internal fun addScore(base: Long, row: Int, col: Int, label: String? = null, isTetris: Boolean = false, applyFrenzy: Boolean = true) {
        if (base <= 0L) return
        var amount = (base.toDouble() * scoreMultiplier).toLong()
        if (applyFrenzy && isFrenzyActive) amount *= 2
        score = if (Long.MAX_VALUE - score < amount) Long.MAX_VALUE else score + amount
        val popups = scorePopups.sref()
        popups.append(ScorePopup(amount = amount, label = label, position = Tuple2(col.toDouble(), row.toDouble()), isTetris = isTetris, style = ScorePopupStyle.normal, createdAt = Date()))
        scorePopups = popups
    }

    internal fun raiseMultiplier(steps: Double) {
        val previous = scoreMultiplier
        scoreMultiplier = kotlin.math.max(initialScoreMultiplier, previous + steps)
        if (scoreMultiplier == previous) return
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

    internal fun startFrenzy() {
        if (!isFrenzyActive) frenzyActivations += 1
        isFrenzyActive = true
        frenzyMeterSteps = 0
        frenzyTimeRemaining = Companion.frenzyDuration
    }

    private fun endFrenzy() {
        isFrenzyActive = false
        frenzyTimeRemaining = 0.0
    }

    // MARK: Powerups

    /** Collected powerups: Time Shift and Multiplier act at once, the rest wait in the queue. */
    private fun collectPowerups(blocks: Array<PlacedBlock>) {
        val queue = powerupQueue.sref()
        for (block in blocks) {
            val type = block.powerupType ?: continue
            if (type == PowerupType.timeShift || type == PowerupType.multiplier) {
                activatePowerup(type, block.row, block.col)
            } else {
                queue.append(PowerupQueueEntry(id = UUID(), type = type, activationRow = block.row, activationCol = block.col))
            }
        }
        if (queue.count != powerupQueue.count) powerupActivationElapsed = 0.0
        powerupQueue = queue
    }

    private fun activateNextQueuedPowerup() {
        val queue = powerupQueue.sref()
        if (queue.isEmpty) return
        val entry = queue[0]
        queue.remove(at = 0)
        powerupQueue = queue
        activatePowerup(entry.type, entry.activationRow, entry.activationCol)
        if (phase == Phase.playing) refreshAfterBoardChange()
    }

    /** After a powerup changed the board: settle, clear, and recompute the quick placements. */
    private fun refreshAfterBoardChange() {
        applyCascadeGravity()
        resolveClears(SpinKind.none)
        refreshNeighbors()
        val piece = currentPiece
        if (piece != null && !fits(piece.shape, piece.rotation, piece.position.element0, piece.position.element1, occupancy())) {
            spawnNextPiece(ClassicHandlingPieceSpawnReason.other, replacement = piece)
        } else {
            refreshSmartPlacements()
        }
    }

    /**
     * Each powerup acts on the matrix around its activation cell: some add time or multiplier,
     * some remove minos, some fill gaps, some pay score.
     */
    internal fun activatePowerup(type: PowerupType, row: Int, col: Int) {
        val level = PowerupLevelRules.sanitizedLevel(visualPowerupLevels[type] ?: PowerupLevelRules.baseLevel)
        activatedPowerups.append(type)
        TetrisBlitzDropSoundPool.play(named = "powerup_activate", volume = sfxVolume)
        when (type) {
            PowerupType.timeShift -> addTime(Companion.timeShiftSeconds + (level - 1).toDouble(), row, col)
            PowerupType.nostalgicTimeShift -> addTime(-Companion.nostalgicTimeShiftSeconds, row, col)
            PowerupType.multiplier -> raiseMultiplier(1.0)
            PowerupType.nostalgicMultiplier -> raiseMultiplier(-1.0)
            PowerupType.instantFrenzy -> startFrenzy()
            PowerupType.lazers, PowerupType.linker, PowerupType.nostalgicLazers -> removeWhere { block -> fullestRows(2 + level / 2).contains(block.row) }
            PowerupType.bombs, PowerupType.colorShatter, PowerupType.tunnelVision -> removeWhere { block -> kotlin.math.abs(block.col - col) <= 1 }
            PowerupType.nuke, PowerupType.pieceCleaner, PowerupType.delta, PowerupType.crusher, PowerupType.superCrusher, PowerupType.bulldozer -> removeWhere { block -> kotlin.math.abs(block.col - col) <= 2 && kotlin.math.abs(block.row - row) <= 2 }
            PowerupType.quake, PowerupType.nostalgicQuake, PowerupType.magnet, PowerupType.twinRams, PowerupType.portal -> breakIntoSingles()
            PowerupType.freeze, PowerupType.avalanche, PowerupType.blockStorm, PowerupType.blitzn, PowerupType.elfin, PowerupType.minoVortex, PowerupType.gemini, PowerupType.groundswell, PowerupType.printer, PowerupType.cascadist -> fillLowestGaps(3 + level)
            PowerupType.lucky7, PowerupType.threeStrikes, PowerupType.bolt, PowerupType.spinner, PowerupType.doubleDrop, PowerupType.wildcard -> fillLowestGaps(6 + level)
            PowerupType.amplifier, PowerupType.luckyDragon, PowerupType.cupid, PowerupType.jubileeFlair, PowerupType.cosmicShift, PowerupType.repeater, PowerupType.extraGold -> addScore((BlitzScoring.amplifierScoreItemBase * BlitzScoring.amplifierScoreItemCount * level).toLong(), row = row, col = col, label = type.displayName.uppercase())
        }
    }

    private fun addTime(seconds: Double, row: Int, col: Int) {
        val before = timeRemaining
        timeRemaining = kotlin.math.max(0.0, before + seconds)
        val presentations = timeShiftPresentations.sref()
        presentations.append(TimeShiftPresentation(id = UUID(), label = (if (seconds >= 0) "+" else "") + seconds.toInt() + "s", secondsAdded = seconds, timeRemainingBeforeAddition = before, startDate = Date(), activationRow = row, activationCol = col))
        timeShiftPresentations = presentations
        timerBarFlashState = TimerBarFlashState(startDate = Date(), duration = 1.2, onDuration = 0.15, offDuration = 0.15)
    }

    private fun fullestRows(count: Int): Set<Int> {
        val counts = placedBlocks.map { it.row }.groupingBy { it }.eachCount()
        return Set(counts.entries.sortedByDescending { it.value }.take(count).map { it.key })
    }

    private fun removeWhere(predicate: (PlacedBlock) -> Boolean) {
        val removed = placedBlocks.filter(predicate)
        for (block in removed) addScore(BlitzScoring.singleMinoDestroyed.toLong(), row = block.row, col = block.col, applyFrenzy = false)
        placedBlocks = placedBlocks.filter { !predicate(it) }
        collectPowerups(removed)
        boardVersion += 1
    }

    /** Every mino becomes its own piece, so gravity lets each one fall into the gaps below. */
    private fun breakIntoSingles() {
        val blocks = placedBlocks.sref()
        for (block in blocks) block.tetrominoId = UUID()
        placedBlocks = blocks
        boardVersion += 1
    }

    /** Fills up to count empty cells that lie under the stack, lowest first. */
    private fun fillLowestGaps(count: Int) {
        val board = occupancy()
        val blocks = placedBlocks.sref()
        var filled = 0
        loop@ for (row in boardHeight - 1 downTo 0) {
            for (col in 0 until boardWidth) {
                if (filled >= count) break@loop
                if (board.isBlocked(row, col)) continue
                val covered = (row - 1 downTo 0).any { board.isBlocked(it, col) }
                if (!covered && row < boardHeight - 1 && !board.isBlocked(row + 1, col)) continue
                board.set(row, col, true)
                blocks.append(PlacedBlock(id = UUID(), tetrominoId = UUID(), color = skip.ui.Color.cyan, row = row, col = col, visualAssetName = TetrominoShape.I.originalBlitzMinoAssetName, isFreezeGenerated = true))
                filled += 1
            }
        }
        placedBlocks = blocks
        boardVersion += 1
    }

    // MARK: Finisher

    /**
     * At the end of the clock the selected finisher breaks the stack into single minos and lets
     * them fall; the clears that follow are its points.
     */
    private fun runFinisher() {
        if (selectedFinisher == null || finisherUsed) return
        finisherUsed = true
        val before = score
        currentPiece = null
        breakIntoSingles()
        applyCascadeGravity()
        resolveClears(SpinKind.none)
        refreshNeighbors()
        finisherPoints = score - before
    }

    // MARK: Presentation and sound

    private fun expirePresentations() {
        val now = Date()
        if (scorePopups.any { now.timeIntervalSince(it.createdAt) > Companion.popupLifetime }) {
            scorePopups = scorePopups.filter { now.timeIntervalSince(it.createdAt) <= Companion.popupLifetime }
        }
        actionCallout?.let { if (now.timeIntervalSince(it.createdAt) > OriginalBlitzActionCallout.displayDuration) actionCallout = null }
        placementAnimation?.let { if (now.timeIntervalSince(it.startedAt) > it.totalDuration) placementAnimation = null }
        classicHardDropTrailPresentation?.let { if (now.timeIntervalSince(it.startedAt) > ClassicHardDropTrailPresentation.duration) classicHardDropTrailPresentation = null }
        lineClearStartedAt?.let {
            if (now.timeIntervalSince(it) > Companion.lineClearDuration) {
                lineClearStartedAt = null
                lineClearAnimationCells = arrayOf()
            }
        }
        if (!fallingAnimationBlocks.isEmpty && fallingAnimationBlocks.all { now.timeIntervalSince(it.startedAt) > it.duration }) fallingAnimationBlocks = arrayOf()
        timerBarFlashState?.let { if (now.timeIntervalSince(it.startDate) > it.duration) timerBarFlashState = null }
        if (timeShiftPresentations.any { now.timeIntervalSince(it.startDate) > it.totalDuration }) {
            timeShiftPresentations = timeShiftPresentations.filter { now.timeIntervalSince(it.startDate) <= it.totalDuration }
        }
        if (multiplierPresentations.any { now.timeIntervalSince(it.startDate) > it.totalDuration }) {
            multiplierPresentations = multiplierPresentations.filter { now.timeIntervalSince(it.startDate) <= it.totalDuration }
        }
    }

    internal fun playHoldSound() {
        TetrisBlitzDropSoundPool.play(named = "cycle", volume = sfxVolume)
    }

    internal fun playFinalRollupCycleSound() {
        TetrisBlitzDropSoundPool.restartFinalRollup(sfxVolume)
    }

    internal fun stopFinalRollupCycleSound(afterCurrent: Boolean) {
        TetrisBlitzDropSoundPool.stopFinalRollup()
    }

    companion object {
        internal val hiddenRows = 4
        internal val queueLength = 5
        internal val quickPlaceSuggestionCount = 4
        internal val rollResolution = 1_000_000
        internal val countdownDuration = 3.0
        internal val introDuration = OriginalRoundTimeIntro.duration + countdownDuration
        internal val startingBlockCount = 50
        internal val startingStackRows = 8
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

        @JvmStatic
        fun powerupDisplayName(type: PowerupType): String = type.displayName

        @JvmStatic
        fun powerupIconName(type: PowerupType): String? = type.assetName
    }
}
