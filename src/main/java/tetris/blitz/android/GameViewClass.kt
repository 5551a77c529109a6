package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Date
import skip.foundation.Timer
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.Set
import skip.lib.Task
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.setOf
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.Binding
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.DismissAction
import skip.ui.EnvironmentValues
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.GeometryProxy
import skip.ui.GeometryReader
import skip.ui.HStack
import skip.ui.Renderable
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.View
import skip.ui.ZStack

/**
 * One round of play: builds the GameState from the chosen loadout, drives it from a timer, routes
 * taps, keys and board gestures to it, and shows the pause menu and the result screen.
 */
internal class GameView: View {
    internal val selectedFinisher: FinisherType?
    internal val selectedPowerups: Set<PowerupType>
    internal val powerupLevels: Dictionary<PowerupType, Int>
    internal val purchasedBoosters: Set<BoosterType>
    internal val controlScheme: ControlScheme
    internal val quickPlaceAssignmentMode: QuickPlaceAssignmentMode
    internal val classicKeyBindings: ClassicKeyBindings
    internal val classicHandlingSettings: ClassicHandlingSettings
    internal val quickPlaceKeyBindings: QuickPlaceKeyBindings
    internal val initialTimeDuration: Double
    internal val powerupSpawnPace: Int
    internal val usesRetroMode: Boolean
    internal val onRoundFinished: ((OdysseyRoundResult) -> Unit)?
    internal val onLoaded: (() -> Unit)?
    internal val onPracticeFinished: ((Boolean) -> Unit)?
    /** Leaves the game for the menu; without it the view dismisses its presentation. */
    internal val onReturnToMenu: (() -> Unit)?
    internal val showsResultScreen: Boolean
    /** What the round's music slots play. */
    private val musicSources: Dictionary<GameMusicSlot, GameMusicSource>
    /** A daily challenge attempt: its goal is tracked in play, and its end goes to [onDailyChallengeAttemptFinished]. */
    internal var dailyChallengeRun: DailyChallengeRun? = null
    internal var onDailyChallengeAttemptFinished: ((DailyChallengeRun, Boolean) -> DailyChallengeAttemptResolution?)? = null
    internal var onDailyChallengeStarted: (() -> Unit)? = null
    internal lateinit var dismiss: DismissAction

    private lateinit var _session: State<Session>
    private val session: Session
        get() = _session.wrappedValue

    internal val gameState: GameState
        get() = session.gameState

    /** What lives as long as the round: the state, its clock, the key registration and classic handling. */
    internal class Session(internal val gameState: GameState, settings: ClassicHandlingSettings) {
        internal val handling = ClassicHandlingEngine(settings = settings)
        internal var timer: Timer? = null
        internal var lastTick: Date? = null
        internal var keyboardToken: Int? = null
        internal var frameRemainder = 0.0
        internal var didReportResult = false
        internal var dailyChallenge: DailyChallengeGameSession? = null
        internal var dailyChallengeResolution: DailyChallengeAttemptResolution? = null
        internal var replayRecorder: MatchReplayRecorder? = null
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(selectedFinisher: FinisherType? = null, selectedPowerups: Set<PowerupType> = setOf(), powerupLevels: Dictionary<PowerupType, Int> = dictionaryOf(), purchasedBoosters: Set<BoosterType> = setOf(), soundtrack: GameplaySoundtrack = GameplaySoundtrack.original, frenzySoundtrack: GameplaySoundtrack = GameplaySoundtrack.original, useNormalMusicDuringFrenzy: Boolean = false, useOriginalAltTheme: Boolean = false, useSelectedMusicDuringRetro: Boolean = false, normalLibraryMusicTrack: LibraryMusicTrack? = null, frenzyLibraryMusicTrack: LibraryMusicTrack? = null, normalShuffleSoundtracks: Set<GameplaySoundtrack> = setOf(), frenzyShuffleSoundtracks: Set<GameplaySoundtrack> = setOf(), controlScheme: ControlScheme = ControlScheme.platformDefault, quickPlaceAssignmentMode: QuickPlaceAssignmentMode = QuickPlaceAssignmentMode.suggestionIndex, quickTapSwipeHoldDuration: Double = 0.1, classicKeyBindings: ClassicKeyBindings = ClassicKeyBindings(), classicHandlingSettings: ClassicHandlingSettings = ClassicHandlingSettings.standard, quickPlaceKeyBindings: QuickPlaceKeyBindings = QuickPlaceKeyBindings(), controllerBindings: ControllerBindings? = null, initialTimeDuration: Double = OriginalBlitzCoreMechanics.gameTime, powerupSpawnPace: Int = OriginalBlitzCoreMechanics.powerUpPace, isBattle: Boolean = false, battleLoadingPresentation: BattleLoadingPresentation? = null, onBattleRoundFinished: ((OdysseyRoundResult) -> Unit)? = null, tournamentRunConfiguration: TournamentGameplayRunConfiguration? = null, onTournamentAttemptStarted: ((TournamentGameplaySnapshot) -> Unit)? = null, onTournamentCheckpoint: ((TournamentGameplaySnapshot) -> Unit)? = null, onTournamentAttemptSealed: ((TournamentGameplayResult) -> Unit)? = null, dailyChallengeRun: DailyChallengeRun? = null, onDailyChallengeAttemptFinished: ((DailyChallengeRun, Boolean) -> DailyChallengeAttemptResolution?)? = null, onDailyChallengeAbandoned: (() -> Unit)? = null, onDailyChallengeStarted: (() -> Unit)? = null, goldStore: GoldStore? = null, consumableManager: Binding<ConsumableManager>? = null, battleMatchID: String? = null, onPracticeFinished: ((Boolean) -> Unit)? = null, onReturnToMenu: (() -> Unit)? = null) {
        this.selectedFinisher = selectedFinisher
        this.selectedPowerups = selectedPowerups.sref()
        this.powerupLevels = powerupLevels.sref()
        this.purchasedBoosters = purchasedBoosters.sref()
        this.controlScheme = controlScheme
        this.quickPlaceAssignmentMode = quickPlaceAssignmentMode
        this.classicKeyBindings = classicKeyBindings.sref()
        this.classicHandlingSettings = classicHandlingSettings
        this.quickPlaceKeyBindings = quickPlaceKeyBindings.sref()
        this.initialTimeDuration = initialTimeDuration
        this.powerupSpawnPace = powerupSpawnPace
        this.usesRetroMode = useOriginalAltTheme
        this.onRoundFinished = onBattleRoundFinished
        this.onLoaded = null
        this.onPracticeFinished = onPracticeFinished
        this.onReturnToMenu = onReturnToMenu
        this.showsResultScreen = true
        this.musicSources = GameState.gameplayMusicSources(soundtrack, frenzySoundtrack, useNormalMusicDuringFrenzy, useOriginalAltTheme, normalLibraryMusicTrack, frenzyLibraryMusicTrack, normalShuffleSoundtracks, frenzyShuffleSoundtracks)
        this.dailyChallengeRun = dailyChallengeRun
        this.onDailyChallengeAttemptFinished = onDailyChallengeAttemptFinished
        this.onDailyChallengeStarted = onDailyChallengeStarted
    }

    /** An Odyssey round: the run's powerups, and the run takes the result instead of a result screen. */
    constructor(equippedPowerups: Array<PowerupType>, onLoaded: () -> Unit, onRoundFinished: (OdysseyRoundResult) -> Unit) {
        this.selectedFinisher = null
        this.selectedPowerups = Set(equippedPowerups)
        this.powerupLevels = PowerupLevelStore.odyssey.levels
        this.purchasedBoosters = setOf()
        this.controlScheme = ControlScheme.platformDefault
        this.quickPlaceAssignmentMode = QuickPlaceAssignmentMode.suggestionIndex
        this.classicKeyBindings = ClassicKeyBindings()
        this.classicHandlingSettings = ClassicHandlingSettings.standard
        this.quickPlaceKeyBindings = QuickPlaceKeyBindings()
        this.initialTimeDuration = OriginalBlitzCoreMechanics.gameTime
        this.powerupSpawnPace = OriginalBlitzCoreMechanics.powerUpPace
        this.usesRetroMode = false
        this.onRoundFinished = onRoundFinished
        this.onLoaded = onLoaded
        this.onPracticeFinished = null
        this.onReturnToMenu = null
        this.showsResultScreen = false
        this.musicSources = dictionaryOf()
    }

    private fun makeSession(): Session {
        val seed = kotlin.random.Random.nextLong().toULong()
        val state = GameState(selectedPowerups = selectedPowerups, selectedFinisher = selectedFinisher, powerupLevels = powerupLevels, boosters = purchasedBoosters, initialTimeDuration = initialTimeDuration, powerupSpawnPace = powerupSpawnPace, controlScheme = controlScheme, usesRetroMode = usesRetroMode, seed = seed)
        state.musicSources = musicSources
        val session = Session(state, classicHandlingSettings)
        session.replayRecorder = MatchReplayGameplayBridge.recorder(this, seed)
        val daily = dailyChallengeRun?.let { createDailyChallengeSession(it) } ?: return session
        session.dailyChallenge = daily
        trackDailyChallenge(state, daily)
        return session
    }

    /** Resolves the daily challenge attempt once, when the round ends: met when the goal was reached. */
    private fun finishDailyChallenge(session: Session) {
        val daily = session.dailyChallenge ?: return
        if (session.dailyChallengeResolution != null) return
        session.dailyChallengeResolution = onDailyChallengeAttemptFinished?.invoke(daily.run, daily.isCompleted)
    }

    // MARK: Round lifecycle

    /** Starts the intro, the clock and the key routing once the view appears, and lets a menu transition waiting for gameplay open. */
    internal fun startRound() {
        val session = session
        if (session.timer != null) return
        val state = session.gameState
        state.onPieceSpawn = { reason -> onHandlingPieceSpawn(state, session.handling, reason) }
        state.onRoundFinished = { result -> handleRoundFinished(result) }
        beginMatchReplayRecording(state)
        state.startGame()
        Task { state.prepareGameplayResourcesStep() }
        session.lastTick = Date()
        session.timer = Timer.scheduledTimer(withTimeInterval = tickInterval, repeats = true) { _ -> onTimerTick() }
        session.keyboardToken = TetrisBlitzKeyboardRouter.registerGameplayHandler { input, phase -> handleKey(input, phase) }
        onLoaded?.invoke()
        if (session.dailyChallenge != null) onDailyChallengeStarted?.invoke()
        MenuTransitionCoordinator.shared.gameplayDidAppear()
    }

    internal fun stopRound() {
        val session = session
        session.timer?.invalidate()
        session.timer = null
        session.keyboardToken?.let { TetrisBlitzKeyboardRouter.unregisterGameplayHandler(it) }
        session.keyboardToken = null
        session.handling.cancelAllInputs()
        gameState.stopGameplayMusic()
    }

    /** Advances the round by the time since the last tick, and classic handling by as many frames. */
    internal fun onTimerTick() {
        val session = session
        val now = Date()
        val elapsed = kotlin.math.min(maximumTickDelta, kotlin.math.max(0.0, now.timeIntervalSince(session.lastTick ?: now)))
        session.lastTick = now
        val state = session.gameState
        state.update(elapsed)
        session.dailyChallenge?.recordBoardTopRows(state.placedBlocks.any { it.row < 3 }, elapsed)
        if (controlScheme == ControlScheme.classic && state.isPlaying) {
            session.frameRemainder += elapsed * ClassicHandlingSettings.framesPerSecond
            while (session.frameRemainder >= 1.0) {
                session.frameRemainder -= 1.0
                applyHandlingActions(session.handling.advanceFrame(pieceIsActive = state.currentPiece != null))
            }
        }
        if (state.isGameOver) {
            session.timer?.invalidate()
            session.timer = null
        }
    }

    private fun handleRoundFinished(result: OdysseyRoundResult) {
        val session = session
        if (session.didReportResult) return
        session.didReportResult = true
        session.handling.cancelAllInputs()
        finishDailyChallenge(session)
        AchievementManager.shared.recordRound(result)
        saveMatchReplay(session.gameState)
        onRoundFinished?.invoke(result)
        onPracticeFinished?.invoke(gameState.didTopOut)
    }

    internal fun pauseGame() {
        if (gameState.isGameOver) return
        session.handling.cancelAllInputs()
        if (!gameState.isPaused) recordMatchReplay { it.pause(MatchReplayTime.wallTimeMilliseconds()) }
        gameState.pauseGame()
    }

    internal fun resumeFromPauseMenu() {
        session.lastTick = Date()
        if (gameState.isPaused) recordMatchReplay { it.resume(MatchReplayTime.wallTimeMilliseconds()) }
        gameState.resumeGame()
    }

    /** Leaves the round from the pause menu; the round ends where it stands. */
    internal fun returnToMenuFromPauseMenu() {
        stopRound()
        gameState.resumeGame()
        returnToMenu()
    }

    internal fun handleGameOverReturnToMenu() {
        stopRound()
        returnToMenu()
    }

    private fun returnToMenu() {
        val onReturnToMenu = onReturnToMenu
        if (onReturnToMenu != null) onReturnToMenu() else dismiss()
    }

    // MARK: Match replay recording

    /** Starts the round's replay clock and records each command that the round carries out. */
    private fun beginMatchReplayRecording(state: GameState) {
        recordMatchReplay { it.begin(MatchReplayTime.wallTimeMilliseconds()) }
        state.onReplayCommand = { command, arguments -> recordMatchReplay { it.record(command, arguments = arguments, atWallTimeMilliseconds = MatchReplayTime.wallTimeMilliseconds()) } }
    }

    /** Runs one step of the recording; a recording that breaks a replay's limits stops, and the round goes on without it. */
    private fun recordMatchReplay(step: (MatchReplayRecorder) -> Unit) {
        val recorder = session.replayRecorder ?: return
        try {
            step(recorder)
        } catch (error: Throwable) {
            session.replayRecorder = null
        }
    }

    /** At the round's end: the final state as the last checkpoint, the replay into the library, then the upload journal flushed. */
    private fun saveMatchReplay(state: GameState) {
        recordMatchReplay { recorder ->
            val now = MatchReplayTime.wallTimeMilliseconds()
            val duration = recorder.currentActiveMilliseconds(now)
            recorder.recordCheckpoint(MatchReplayGameplayBridge.stateChecksum(state), atActiveTimeMilliseconds = duration)
            MatchReplayLibraryStore.shared.save(recorder.finish(durationMilliseconds = duration, finalScore = state.score, finalLines = state.linesCleared, completedAtMilliseconds = now))
        }
        session.replayRecorder = null
        Task(isMainActor = true) { enqueueOnlineMatchReplay() }
    }

    // MARK: Input

    /** Keys arrive as TetrisBlitzKeyboardRouter names them, with phase "began", "ended" or "cancelled". */
    internal fun handleKey(input: String, phase: String) {
        val state = gameState
        val began = phase == "began"
        if (began && (input == classicKeyBindings.pause || input == "escape")) {
            if (state.isPaused) resumeFromPauseMenu() else pauseGame()
            return
        }
        if (!state.isPlaying && began) return
        if (controlScheme == ControlScheme.quickTap) {
            if (!began) return
            val index = quickPlaceKeyBindings.choices.firstIndex(of = input)
            if (index != null) {
                quickPlacements.getOrNull(index)?.let { applySmartPlacement(it) }
                return
            }
            if (input == classicKeyBindings.hold) state.holdPiece(0)
            if (input == classicKeyBindings.extraHold) state.holdPiece(1)
            return
        }
        val handlingInput = when (input) {
            classicKeyBindings.moveLeft -> ClassicHandlingInput.moveLeft
            classicKeyBindings.moveRight -> ClassicHandlingInput.moveRight
            classicKeyBindings.softDrop -> ClassicHandlingInput.softDrop
            classicKeyBindings.hardDrop -> ClassicHandlingInput.hardDrop
            classicKeyBindings.rotate -> ClassicHandlingInput.rotateClockwise
            classicKeyBindings.rotateCounterClockwise -> ClassicHandlingInput.rotateCounterClockwise
            classicKeyBindings.hold -> ClassicHandlingInput.hold
            else -> null
        }
        if (handlingInput == null) {
            if (began && input == classicKeyBindings.extraHold) state.holdPiece(1)
            return
        }
        val handlingPhase = ClassicHandlingInputPhase(rawValue = phase) ?: return
        applyHandlingActions(session.handling.process(ClassicHandlingInputEvent(handlingInput, handlingPhase), pieceIsActive = state.currentPiece != null))
    }

    internal fun applyHandlingActions(actions: Array<ClassicHandlingAction>) {
        val state = gameState
        for (action in actions) {
            when (action) {
                is ClassicHandlingAction.MoveHorizontalCase -> if (action.associated0 == ClassicHandlingHorizontalDirection.left) state.moveLeft() else state.moveRight()
                is ClassicHandlingAction.MoveHorizontalToWallCase -> state.moveToWall(action.associated0.rawValue)
                is ClassicHandlingAction.RotateCase -> if (state.rotate(clockwise = action.associated0 == ClassicHandlingRotation.clockwise)) session.handling.successfulRotationDidOccur()
                is ClassicHandlingAction.SoftDropCase -> state.softDrop()
                is ClassicHandlingAction.HardDropCase -> state.hardDrop()
                is ClassicHandlingAction.HoldCase -> state.holdPiece(0)
                else -> Unit
            }
        }
    }

    /** The quick-tap suggestions in the order their keys and labels are assigned. */
    internal val quickPlacements: Array<GameState.SmartPlacement>
        get() {
            val placements = gameState.smartPlacements
            return if (quickPlaceAssignmentMode == QuickPlaceAssignmentMode.leftToRight) QuickTapSwipePicker(placements).placements else placements
        }

    internal fun applySmartPlacement(placement: GameState.SmartPlacement) {
        gameState.applySmartPlacement(placement)
    }

    internal fun handleHoldSlotTap(slot: Int) {
        gameState.holdPiece(slot)
    }

    // MARK: Body

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val state = gameState
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    skip.ui.Rectangle().fill(Color.black).ignoresSafeArea().Compose(composectx)
                    if (state.isGameOver && showsResultScreen) {
                        resultScreen(state).Compose(composectx)
                    } else {
                        playScreen(state).Compose(composectx)
                        if (state.isPaused) {
                            PauseMenuView(onResume = ResumeFromPauseMenuAction(this), onReturnToMenu = ReturnToMenuFromPauseMenuAction(this)).zIndex(50.0).Compose(composectx)
                        }
                    }
                    ComposeResult.ok
                }
            }
            .onAppear { startRound() }
            .onDisappear { stopRound() }
            .Compose(composectx)
        }
    }

    /** The HUD above the hold, matrix and next row, sized to the space the screen gives. */
    private fun playScreen(state: GameState): View {
        return GeometryReader { proxy ->
            VStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(GameViewGeometryFunction(this, proxy, proxy.size.width, 1)).Compose(composectx)
                    ComposeBuilder(GameViewGeometryFunction(this, proxy, proxy.size.width, 0)).Compose(composectx)
                    if (controlScheme == ControlScheme.classic) {
                        classicControls(state).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
        }
    }

    private fun board(state: GameState, blockSize: Double): View {
        return ZStack(alignment = Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                AndroidNativeGameplayBoard(gameState = state, blockSize = blockSize, onTapPlacement = { applySmartPlacement(it) }, onClassicMove = { direction -> if (direction < 0) state.moveLeft() else state.moveRight() }, onClassicRotate = { state.rotate(true) }, onClassicSoftDrop = { state.softDrop() }, onClassicHardDrop = { state.hardDrop() }).Compose(composectx)
                if (!state.isGameOver) {
                    if (controlScheme == ControlScheme.quickTap) {
                        MultiGhostView(gameState = state, placements = quickPlacements, keyLabels = quickPlaceKeyBindings.choices, blockSize = blockSize, onSelect = { applySmartPlacement(it) }).Compose(composectx)
                    } else {
                        GhostPieceBlocksView(gameState = state, blockSize = blockSize).Compose(composectx)
                        CurrentPieceView(gameState = state, blockSize = blockSize).Compose(composectx)
                    }
                }
                state.placementAnimation?.let { PlacementGlideView(animation = it, visualPowerupLevels = state.visualPowerupLevels, usesRetroMode = usesRetroMode, blockSize = blockSize).Compose(composectx) }
                state.classicHardDropTrailPresentation?.let { ClassicHardDropTrailView(presentation = it, boardWidth = state.boardWidth, boardHeight = state.boardHeight, blockSize = blockSize).Compose(composectx) }
                AndroidNativeScorePopupOverlay(gameState = state, blockSize = blockSize).Compose(composectx)
                AndroidNativePowerupQueueOverlay(gameState = state, blockSize = blockSize).Compose(composectx)
                if (state.phase == GameState.Phase.intro) {
                    AndroidNativeStartSequenceOverlay(gameState = state, blockSize = blockSize).Compose(composectx)
                }
                ComposeResult.ok
            }
        }
        .frame(width = state.boardWidth * blockSize, height = state.boardHeight * blockSize, alignment = Alignment.topLeading)
        .accessibilityIdentifier("gameBoard")
    }

    private fun classicControls(state: GameState): View {
        return HStack(spacing = 10.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                controlButton("LEFT", "moveLeftButton") { state.moveLeft() }.Compose(composectx)
                controlButton("RIGHT", "moveRightButton") { state.moveRight() }.Compose(composectx)
                controlButton("ROTATE", "rotateButton") { state.rotate(true) }.Compose(composectx)
                controlButton("DOWN", "softDropButton") { state.softDrop() }.Compose(composectx)
                controlButton("DROP", "hardDropButton") { state.hardDrop() }.Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    private fun controlButton(title: String, identifier: String, action: () -> Unit): View {
        return Button(action = action) { Text(title).font(Font.caption).foregroundColor(Color.white) }.accessibilityIdentifier(identifier)
    }

    private fun resultScreen(state: GameState): View {
        val run = session.dailyChallenge?.run
        val resolution = session.dailyChallengeResolution
        if (run != null && resolution != null) return DailyChallengeResultView(run, resolution, onContinue = { handleGameOverReturnToMenu() })
        val result = state.roundResult ?: state.makeRoundResult()
        return GameOverView(score = result.score, extraGoldBonus = result.extraGoldBonus, onReturnToMenu = GameOverDestinationReturnToMenuAction(this), linesCleared = result.linesCleared, finalMultiplier = result.finalMultiplier, equippedPowerups = selectedPowerups, usedPowerups = result.activatedPowerups, usedFinisher = if (result.finisherUsed) result.finisherType else null, equippedFinisher = selectedFinisher, powerupsUsed = result.powerupsUsed, finisherUsed = result.finisherUsed, finisherPoints = result.finisherPoints)
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // The session is made once per place in the tree, so recompositions keep the round.
        val rememberedSession by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Session>, Any>) { mutableStateOf(State(makeSession())) }
        _session = rememberedSession
        dismiss = EnvironmentValues.shared.dismiss
        return super.Evaluate(context, options)
    }

    companion object {
        internal val tickInterval = 1.0 / 30.0
        internal val maximumTickDelta = 0.25
        internal val previewBlockSize = 12.0
        internal val minimumBlockSize = 8.0
        internal val reservedHeight = 150.0

        /** The goal tracker of a daily challenge run; null when the run's challenge has no definition. */
        @JvmStatic
        fun createDailyChallengeSession(run: DailyChallengeRun): DailyChallengeGameSession? {
            return try { DailyChallengeGameSession(run) } catch (_: skip.lib.NullReturnException) { null }
        }

        /** Feeds the round's rotations, holds and locked pieces to the goal tracker; the met goal ends the round. */
        @JvmStatic
        fun trackDailyChallenge(state: GameState, daily: DailyChallengeGameSession) {
            state.onPieceRotated = { daily.recordRotation(it) }
            state.onPieceHeld = { daily.recordHold() }
            state.onPieceLocked = { daily.recordPlacement(it) }
            daily.onCompleted = { state.finishRound() }
        }

        @JvmStatic
        fun hudLayerContent(view: GameView, proxy: GeometryProxy, width: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            HStack(alignment = VerticalAlignment.top) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzHUDHolder(gameState = state, usesRetroMode = view.usesRetroMode).Compose(composectx)
                    view.session.dailyChallenge?.let { DailyChallengeGameplayHUD(it).Compose(composectx) }
                    Spacer().Compose(composectx)
                    Button(action = PauseGameAction(view)) { Text("PAUSE").font(Font.headline) }.accessibilityIdentifier("pauseButton").Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(8.0).frame(width = width).Compose(context)
            ZStack(alignment = Alignment.leading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    AndroidNativeGameplayTimerBar(gameState = state, usesRetroMode = view.usesRetroMode).frame(height = 12.0).Compose(composectx)
                    AndroidGameplayTimerText(gameState = state, fontSize = 14.0, usesRetroMode = view.usesRetroMode).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        /** Hold slots, the matrix and the next queue; the matrix takes what the previews leave. */
        @JvmStatic
        fun boardLayerContent(view: GameView, proxy: GeometryProxy, width: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            val blockSize = boardBlockSize(width = width, height = proxy.size.height)
            HStack(alignment = VerticalAlignment.top, spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    HeldPieceView(infos = state.heldPieceInfos, blockSize = previewBlockSize, onTapSlot = { slot -> view.handleHoldSlotTap(slot) }).Compose(composectx)
                    view.board(state, blockSize).Compose(composectx)
                    VStack(spacing = 4.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Text("NEXT").font(Font.caption).foregroundColor(Color.white).Compose(composectx)
                            ForEach(state.nextPieces.take(state.visibleNextCount), id = { it.id }) { piece ->
                                PieceBlocksGroupView(piece = piece, blockSize = previewBlockSize)
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.accessibilityIdentifier("nextQueue").Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        /** The largest cell that fits ten columns beside both previews and twenty rows under the HUD. */
        internal fun boardBlockSize(width: Double, height: Double): Double {
            val columns = (width - 2.0 * (previewBlockSize * 4.0 + 12.0)) / 10.0
            val rows = (height - reservedHeight) / 20.0
            return kotlin.math.max(minimumBlockSize, kotlin.math.min(columns, rows))
        }

        /** The classic handling engine hears of each new piece so buffered input can apply to it. */
        @JvmStatic
        fun onHandlingPieceSpawn(state: GameState, engine: ClassicHandlingEngine, reason: ClassicHandlingPieceSpawnReason) {
            val actions = engine.pieceDidSpawn(reason)
            for (action in actions) {
                when (action) {
                    is ClassicHandlingAction.RotateCase -> if (state.rotate(clockwise = action.associated0 == ClassicHandlingRotation.clockwise)) engine.successfulRotationDidOccur()
                    is ClassicHandlingAction.HoldCase -> state.holdPiece(0)
                    else -> Unit
                }
            }
        }
    }
}
