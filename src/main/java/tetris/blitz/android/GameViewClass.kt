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
import skip.lib.CGRect
import skip.lib.CGSize
import skip.lib.Dictionary
import skip.lib.Set
import skip.lib.Task
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.setOf
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.AnyView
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
    internal val controllerBindings: ControllerBindings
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
    /** A recorded round played back instead of one played: watching only, from a start position, closed by [onExitMatchReplayPlayback]. */
    internal var matchReplay: MatchReplay? = null
    internal var matchReplayStartPositionMilliseconds = 0L
    internal var onExitMatchReplayPlayback: (() -> Unit)? = null

    private lateinit var _session: State<Session>
    internal val session: Session
        get() = _session.wrappedValue

    internal val gameState: GameState
        get() = session.gameState

    /** What lives as long as the round: the state, its clock, the key registration and classic handling. */
    internal class Session(internal var gameState: GameState, settings: ClassicHandlingSettings) {
        internal val handling = ClassicHandlingEngine(settings = settings)
        internal var timer: Timer? = null
        internal var lastTick: Date? = null
        internal var keyboardToken: Int? = null
        internal var controllerToken: Int? = null
        internal val keyboardDeduplicator = KeyboardInputEventDeduplicator()
        internal var frameRemainder = 0.0
        internal var didReportResult = false
        internal var dailyChallenge: DailyChallengeGameSession? = null
        internal var dailyChallengeResolution: DailyChallengeAttemptResolution? = null
        internal var replayRecorder: MatchReplayRecorder? = null
        internal var matchReplayPlayback: GameViewMatchReplayPlayback? = null
        /** A timer ticks the round only while its token is the generation's current one. */
        internal val timerGeneration = GameplayTimerGeneration()
        internal var timerToken = 0L
        internal var tournamentAttempt: TournamentAttemptTracker? = null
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
        this.controllerBindings = (controllerBindings ?: ControllerBindings()).sref()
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
        this.tournamentRunConfiguration = tournamentRunConfiguration
        this.onTournamentAttemptStarted = onTournamentAttemptStarted
        this.onTournamentCheckpoint = onTournamentCheckpoint
        this.onTournamentAttemptSealed = onTournamentAttemptSealed
        this.isBattle = isBattle
        this.battleLoadingPresentation = battleLoadingPresentation
        this.battleMatchID = battleMatchID
    }

    /**
     * An Odyssey round: the run's powerups and finisher, played to the run's target with its clock, pace and
     * starting multiplier and meter; the run takes the result instead of a result screen.
     */
    constructor(equippedPowerups: Array<PowerupType>, odysseyRound: Int, odysseyTargetScore: Long, odysseyPerks: Set<OdysseyPerkType>, initialTimeDuration: Double, powerupSpawnPace: Int, initialScoreMultiplier: Double, initialFrenzyMeterSteps: Int, selectedFinisher: FinisherType?, soundtrack: GameplaySoundtrack, frenzySoundtrack: GameplaySoundtrack, useNormalMusicDuringFrenzy: Boolean, controlScheme: ControlScheme, onLoaded: () -> Unit, onRoundFinished: (OdysseyRoundResult) -> Unit, onSaveProgress: () -> Unit, onReturnToMenu: () -> Unit, odysseyInventoryContent: ((() -> Unit) -> AnyView)? = null) {
        this.odysseyInventoryContent = odysseyInventoryContent
        this.selectedFinisher = selectedFinisher
        this.selectedPowerups = Set(equippedPowerups)
        this.powerupLevels = PowerupLevelStore.odyssey.levels
        this.purchasedBoosters = odysseyBoosters(odysseyPerks)
        this.controlScheme = controlScheme
        this.quickPlaceAssignmentMode = QuickPlaceAssignmentMode.suggestionIndex
        this.classicKeyBindings = ClassicKeyBindings()
        this.classicHandlingSettings = ClassicHandlingSettings.standard
        this.quickPlaceKeyBindings = QuickPlaceKeyBindings()
        this.controllerBindings = ControllerBindings()
        this.initialTimeDuration = initialTimeDuration
        this.powerupSpawnPace = powerupSpawnPace
        this.usesRetroMode = false
        this.onRoundFinished = onRoundFinished
        this.onLoaded = onLoaded
        this.onPracticeFinished = null
        this.onReturnToMenu = { onSaveProgress(); onReturnToMenu() }
        this.showsResultScreen = false
        this.musicSources = GameState.gameplayMusicSources(soundtrack, frenzySoundtrack, useNormalMusicDuringFrenzy, false, null, null, emptySet(), emptySet())
        this.odyssey = OdysseyRoundSetup(odysseyRound, odysseyTargetScore, odysseyPerks, initialScoreMultiplier, initialFrenzyMeterSteps, equippedPowerups.count + odysseyPerks.count)
    }

    /** A recorded round played back through this view's round: the replay's loadout and seed, fed its commands; no result screen. */
    constructor(matchReplay: MatchReplay, matchReplayStartPositionMilliseconds: Long = 0L, onExitMatchReplayPlayback: () -> Unit) {
        val state = MatchReplayGameplayBridge.gameState(matchReplay)
        this.selectedFinisher = state.selectedFinisher
        this.selectedPowerups = state.selectedPowerups
        this.powerupLevels = state.visualPowerupLevels
        this.purchasedBoosters = state.boosters
        this.controlScheme = state.controlScheme
        this.quickPlaceAssignmentMode = QuickPlaceAssignmentMode.suggestionIndex
        this.classicKeyBindings = ClassicKeyBindings()
        this.classicHandlingSettings = ClassicHandlingSettings.standard
        this.quickPlaceKeyBindings = QuickPlaceKeyBindings()
        this.controllerBindings = ControllerBindings()
        this.initialTimeDuration = state.initialTimeDuration
        this.powerupSpawnPace = state.powerupSpawnPace
        this.usesRetroMode = state.usesRetroModeForPresentation
        this.onRoundFinished = null
        this.onLoaded = null
        this.onPracticeFinished = null
        this.onReturnToMenu = null
        this.showsResultScreen = false
        this.musicSources = dictionaryOf()
        this.matchReplay = matchReplay
        this.matchReplayStartPositionMilliseconds = matchReplayStartPositionMilliseconds
        this.onExitMatchReplayPlayback = onExitMatchReplayPlayback
        // Made and begun now, as the recording's round was, so that the playback's controls read it before the view is first composed.
        state.startGame()
        _session = State(Session(state, classicHandlingSettings).apply { matchReplayPlayback = GameViewMatchReplayPlayback(matchReplay) })
    }

    /** The Odyssey round's numbers and perks that the round's state starts from; null outside Odyssey. */
    internal var odyssey: OdysseyRoundSetup? = null

    private fun makeSession(): Session {
        val seed = kotlin.random.Random.nextLong().toULong()
        val tournament = tournamentRunConfiguration
        val state = GameState(selectedPowerups = selectedPowerups, selectedFinisher = selectedFinisher, powerupLevels = powerupLevels, boosters = purchasedBoosters, initialTimeDuration = tournament?.initialTimeDuration ?: initialTimeDuration, powerupSpawnPace = tournamentPowerupSpawnPace(tournament), controlScheme = controlScheme, initialScoreMultiplier = odyssey?.initialScoreMultiplier ?: 1.0, initialFrenzyMeterSteps = odyssey?.initialFrenzyMeterSteps ?: 0, usesRetroMode = usesRetroMode || tournament?.modifiers?.retroMode == true, seed = seed)
        odyssey?.let { state.configureOdysseyRound(it) }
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
        if (session.matchReplayPlayback != null) return matchReplayPlaybackStart(this)
        val state = session.gameState
        state.onPieceSpawn = { reason -> onHandlingPieceSpawn(state, session.handling, reason) }
        state.onRoundFinished = { result -> handleRoundFinished(result) }
        beginMatchReplayRecording(state)
        state.startGame()
        beginTournamentAttempt(session)
        Task { state.prepareGameplayResourcesStep() }
        session.lastTick = Date()
        session.timerToken = session.timerGeneration.currentToken
        session.timer = Timer.scheduledTimer(withTimeInterval = tickInterval, repeats = true) { timer -> onTimerTick(this, timer) }
        session.keyboardToken = TetrisBlitzKeyboardRouter.registerGameplayHandler { input, phase -> routeKeyPress(input, phase) }
        session.controllerToken = TetrisBlitzKeyboardRouter.registerControllerHandler { input, phase -> routeControllerInput(input, phase) }
        onLoaded?.invoke()
        if (session.dailyChallenge != null) onDailyChallengeStarted?.invoke()
        MenuTransitionCoordinator.shared.gameplayDidAppear()
    }

    internal fun stopRound() {
        val session = session
        sealTournamentAttempt(session, TournamentGameplaySealReason.viewDisappeared)
        session.timer?.invalidate()
        session.timer = null
        session.timerGeneration.invalidate()
        session.keyboardToken?.let { TetrisBlitzKeyboardRouter.unregisterGameplayHandler(it) }
        session.keyboardToken = null
        session.controllerToken?.let { TetrisBlitzKeyboardRouter.unregisterControllerHandler(it) }
        session.controllerToken = null
        session.keyboardDeduplicator.cancelAll()
        session.handling.cancelAllInputs()
        gameState.stopGameplayMusic()
    }

    /** Advances the round by the time since the last tick, and classic handling by as many frames. */
    internal fun onTimerTick() {
        val session = session
        val now = Date()
        val elapsed = kotlin.math.min(maximumTickDelta, kotlin.math.max(0.0, now.timeIntervalSince(session.lastTick ?: now)))
        session.lastTick = now
        session.matchReplayPlayback?.let { return advanceMatchReplayPlayback(it, elapsed) }
        val state = session.gameState
        state.update(elapsed)
        checkpointTournamentAttempt(session)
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
        sealTournamentAttempt(session, TournamentGameplaySealReason.completed)
        AchievementManager.shared.recordRound(result)
        saveMatchReplay(session.gameState)
        attachBattleReplayReference(result)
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
        sealTournamentAttempt(session, TournamentGameplaySealReason.quit)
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

    // MARK: Tournament attempt

    /** A tournament attempt: its run (modifiers, score context), and where its start, checkpoints and seal go. */
    internal var tournamentRunConfiguration: TournamentGameplayRunConfiguration? = null
    internal var onTournamentAttemptStarted: ((TournamentGameplaySnapshot) -> Unit)? = null
    internal var onTournamentCheckpoint: ((TournamentGameplaySnapshot) -> Unit)? = null
    internal var onTournamentAttemptSealed: ((TournamentGameplayResult) -> Unit)? = null

    /** The attempt beside its round: the snapshots' revision, the numbers last checkpointed, and whether it is sealed. */
    internal class TournamentAttemptTracker(internal val configuration: TournamentGameplayRunConfiguration) {
        internal var revision = 0L
        internal var lastCheckpointed: List<Long>? = null
        internal var isSealed = false
    }

    /** The powerup pace under the run's spawn multiplier: twice the powerups, half the pieces between them; none at 0. */
    private fun tournamentPowerupSpawnPace(configuration: TournamentGameplayRunConfiguration?): Int {
        val multiplier = configuration?.powerupSpawnMultiplier ?: return powerupSpawnPace
        if (multiplier <= 0.0) return Int.MAX_VALUE
        return kotlin.math.max(1, kotlin.math.round(powerupSpawnPace / multiplier).toInt())
    }

    /** The attempt as it stands, under the next revision; its ranking score follows the run's scoring method. */
    private fun tournamentSnapshot(session: Session, tracker: TournamentAttemptTracker): TournamentGameplaySnapshot {
        val state = session.gameState
        val configuration = tracker.configuration
        val counters = state.tournamentObjectiveCounters
        val activated = state.activatedPowerups.sref()
        tracker.revision += 1
        return TournamentGameplaySnapshot(tournamentOccurrenceIdentifier = configuration.tournamentOccurrenceIdentifier, attemptIdentifier = configuration.attemptIdentifier, revision = tracker.revision,
            rawScore = state.score, rankingScore = configuration.rankingScore(state.score, state.linesCleared, activated.count, counters), linesCleared = state.linesCleared,
            powerupsActivated = activated.count, activatedPowerups = activated, equippedPowerups = PowerupType.selectableCases.filter { selectedPowerups.contains(it) },
            finisherWasUsed = state.finisherUsed, finisher = if (state.finisherUsed) selectedFinisher else null, finisherPoints = state.finisherPoints, equippedFinisher = selectedFinisher,
            timeRemaining = state.timeRemaining, elapsedMilliseconds = counters.secondsPlayed)
    }

    /** When the round starts: a startable attempt's first snapshot. */
    private fun beginTournamentAttempt(session: Session) {
        val configuration = tournamentRunConfiguration ?: return
        if (!configuration.canStartAttempt || session.tournamentAttempt != null) return
        val tracker = TournamentAttemptTracker(configuration)
        session.tournamentAttempt = tracker
        onTournamentAttemptStarted?.invoke(tournamentSnapshot(session, tracker))
    }

    /** In play: a checkpoint whenever the score, lines, powerups used or pieces dropped changed since the last one. */
    private fun checkpointTournamentAttempt(session: Session) {
        val tracker = session.tournamentAttempt ?: return
        if (tracker.isSealed) return
        val state = session.gameState
        val numbers = listOf(state.score, state.linesCleared.toLong(), state.activatedPowerups.count.toLong(), state.tournamentObjectiveCounters.piecesDropped)
        if (numbers == tracker.lastCheckpointed) return
        tracker.lastCheckpointed = numbers
        onTournamentCheckpoint?.invoke(tournamentSnapshot(session, tracker))
    }

    /** Seals the attempt once: completed at the round's end, quit from the pause menu, or when the view leaves mid-round. */
    private fun sealTournamentAttempt(session: Session, reason: TournamentGameplaySealReason) {
        val tracker = session.tournamentAttempt ?: return
        if (tracker.isSealed) return
        tracker.isSealed = true
        onTournamentAttemptSealed?.invoke(TournamentGameplayResult(tournamentSnapshot(session, tracker), reason))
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
            MatchReplayLibraryStore.shared.save(recorder.finish(durationMilliseconds = duration, finalScore = state.score, finalLines = state.linesCleared, completedAtMilliseconds = now).also { battleReplay = it })
        }
        session.replayRecorder = null
        Task(isMainActor = true) { enqueueOnlineMatchReplay() }
    }

    // MARK: Battle round

    /** A battle's round: its replay goes to the relay in the battle context, and its reference travels with the result. */
    internal var isBattle = false
    /** Both players' plates, shown over the round while the transition that opened it is still on screen. */
    internal var battleLoadingPresentation: BattleLoadingPresentation? = null
    internal var battleMatchID: String? = null
    private var battleReplay: MatchReplay? = null

    private fun battleLoadingOverlay(): View? {
        val presentation = battleLoadingPresentation ?: return null
        return if (MenuTransitionCoordinator.shared.isActive) BattleLoadingTransitionView(presentation).accessibilityIdentifier("battleLoading") else null
    }

    /** Queues a battle round's replay for upload and hands its reference to the result; without one the result goes alone. */
    private fun attachBattleReplayReference(result: OdysseyRoundResult) {
        val replay = battleReplay ?: return
        battleReplay = null
        if (!isBattle) return
        val profile = TournamentPlayerIdentityStore.shared.currentProfile
        result.replayReference = try {
            MatchReplayUploadJournal.shared.enqueue(replayData = MatchReplayCodec.encode(replay), replayID = replay.id, context = MatchReplayRemoteContext.battle, contextIdentifier = battleMatchID ?: replay.id, ownerIdentifier = profile.playerID, saveSlot = SaveSlotManager.shared.activeSlot, formatVersion = replay.containerFormatVersion, simulationRevision = replay.simulationRevision, durationMilliseconds = replay.durationMilliseconds, createdAtMilliseconds = replay.createdAtMilliseconds, completedAtMilliseconds = replay.completedAtMilliseconds)
        } catch (error: Throwable) {
            null
        }
    }

    // MARK: Input

    /** A key's press from the router goes through the deduplicator, so each input begins and ends once. */
    internal fun routeKeyPress(input: String, phase: String) {
        val deduplicator = session.keyboardDeduplicator
        val events = when (phase) {
            "began" -> deduplicator.pressBegan(input)
            "ended" -> deduplicator.pressEnded(input)
            else -> deduplicator.pressCancelled(input)
        }
        for (event in events) handleKey(event.input, event.phase.rawValue)
    }

    /**
     * A controller input acts as the key bound to the same action, as a key command: a key already
     * held for that action swallows it, so the two never begin the action twice.
     */
    internal fun routeControllerInput(input: String, phase: String): Boolean {
        val controllerInput = ControllerInput(rawValue = input) ?: return false
        val key = keyForControllerInput(controllerInput) ?: return false
        val deduplicator = session.keyboardDeduplicator
        val events = if (phase == "began") deduplicator.keyCommandBegan(key) else deduplicator.finishKeyCommandFallback(key)
        for (event in events) handleKey(event.input, event.phase.rawValue)
        return true
    }

    /** The key bound to the action that the controller input is bound to in the round's control scheme. */
    internal fun keyForControllerInput(input: ControllerInput): String? {
        val bindings = controllerBindings
        val keys = classicKeyBindings
        if (input == bindings.pause) return keys.pause
        if (controlScheme == ControlScheme.quickTap) {
            val choices = arrayOf(bindings.quickChoice1, bindings.quickChoice2, bindings.quickChoice3, bindings.quickChoice4)
            choices.firstIndex(of = input)?.let { return quickPlaceKeyBindings.choices.getOrNull(it) }
        } else {
            when (input) {
                bindings.moveLeft -> return keys.moveLeft
                bindings.moveRight -> return keys.moveRight
                bindings.softDrop -> return keys.softDrop
                bindings.hardDrop -> return keys.hardDrop
                bindings.rotate -> return keys.rotate
                else -> Unit
            }
        }
        return when (input) {
            bindings.hold -> keys.hold
            bindings.extraHold -> keys.extraHold
            else -> null
        }
    }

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
                // An instant soft drop takes the piece to its landing row without locking it.
                is ClassicHandlingAction.SoftDropCase -> if (action.associated0.isInstant) { while (state.softDrop()) Unit } else state.softDrop()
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
                    ComposeBuilder(GameViewContent(this, 14)).Compose(composectx)
                    if (state.isGameOver && showsResultScreen) {
                        ComposeBuilder(GameViewContent(this, 9)).Compose(composectx)
                    } else {
                        playScreen(state).disabled(session.matchReplayPlayback != null).Compose(composectx)
                        battleLoadingOverlay()?.zIndex(60.0)?.Compose(composectx)
                        ComposeBuilder(GameViewContent(this, 8)).zIndex(50.0).Compose(composectx)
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
    @Suppress("UNUSED_PARAMETER")
    private fun playScreen(state: GameState): View {
        return GeometryReader { proxy -> buildMainGameContent(this, proxy) }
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
                GeometryReader { proxy -> endGameFinisherPresentationOverlay(this, proxy) }.Compose(composectx)
                AndroidNativePowerupQueueOverlay(gameState = state, blockSize = blockSize).Compose(composectx)
                ComposeBuilder(GameViewContent(this, 12)).Compose(composectx)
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
        val rememberedSession by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Session>, Any>) { mutableStateOf(if (matchReplay != null) _session else State(makeSession())) }
        _session = rememberedSession
        dismiss = EnvironmentValues.shared.dismiss
        return super.Evaluate(context, options)
    }

    /** The matrix's cell size in the layout being composed: the layout sets it, the board and its countdown read it. */
    internal var boardBlockSize = minimumBlockSize
    /** An Odyssey round's inventory sheet, which its pause menu offers (INVENTORY), handed the menu's close. */
    internal var odysseyInventoryContent: ((() -> Unit) -> AnyView)? = null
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
        // MARK: Match replay playback: the lambda bodies that the replay dispatchers name.

        /** Playback's start when the view appears: the round's clock runs, and the start entry is scheduled. */
        @JvmStatic
        fun matchReplayPlaybackStart(view: GameView) {
            val session = view.session
            session.lastTick = Date()
            session.timer = Timer.scheduledTimer(withTimeInterval = tickInterval, repeats = true) { _ -> view.onTimerTick() }
            scheduleMatchReplayStartEntry(view)
        }

        /** The start entry runs once the view has appeared, on the main queue. */
        @JvmStatic
        fun scheduleMatchReplayStartEntry(view: GameView) {
            skip.foundation.DispatchQueue.main.async { startMatchReplayPlaybackAtConfiguredPosition2(view) }
        }

        /** Plays from the configured start position. */
        @JvmStatic
        fun startMatchReplayPlaybackAtConfiguredPosition2(view: GameView) {
            view.requestMatchReplaySeek(view.matchReplayStartPositionMilliseconds, true)
        }

        @JvmStatic
        fun exitMatchReplayPlayback2(view: GameView) {
            view.exitMatchReplayPlayback()
        }

        // MARK: Finisher presentation: the lambda bodies that the finisher dispatchers name.

        /** Over the matrix while a finisher runs: its name, Supernova's reels, Time Warp's rewind and its fallback notice. */
        @JvmStatic
        fun endGameFinisherPresentationOverlay(view: GameView, proxy: GeometryProxy): View {
            return buildEndGameFinisherOverlay(view, CGRect(0.0, 0.0, proxy.size.width, proxy.size.height), proxy)
        }

        /** The overlay over the matrix's rect. */
        @JvmStatic
        fun buildEndGameFinisherOverlay(view: GameView, rect: CGRect, proxy: GeometryProxy): View {
            return ZStack(alignment = Alignment.top) { ->
                ComposeBuilder { composectx: ComposeContext -> endGameFinisherOverlayContent(view, rect, proxy, composectx, Composer.current ?: Composer(), 0) }
            }.frame(width = rect.width, height = rect.height)
        }

        @JvmStatic
        fun endGameFinisherOverlayContent(view: GameView, rect: CGRect, proxy: GeometryProxy, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            val composectx = context
            if (state.isTimeWarpActive) TimeWarpRewindOverlay(state).Compose(composectx)
            (state.activeFinisher ?: state.timeUpMatrixPresentation?.finisher)?.let { finisher ->
                OriginalEndGameTitleOverlay(finisher.displayName.uppercase(), finisher.color).Compose(composectx)
            }
            ComposeBuilder(GameViewContent(view, 11)).Compose(composectx)
            finisherMatrixEffects(state, proxy).Compose(composectx)
            state.timeWarpFallbackNotice?.let { notice ->
                VStack(spacing = 6.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        Text(verbatim = notice).font(Font.caption).foregroundColor(Color.white).Compose(composectx)
                        Button(action = TimeWarpFallbackNoticeDismissAction(state)) { Text("OK").font(Font.headline) }.accessibilityIdentifier("timeWarpFallbackNotice.dismiss").Compose(composectx)
                        ComposeResult.ok
                    }
                }.padding(8.0).background(Color.black.opacity(0.85)).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** Supernova's panel while it is lowered: each reel spins through the faces, then shows the symbol it stopped on. */
        @JvmStatic
        fun supernovaContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            state.supernovaIntroPresentation ?: return ComposeResult.ok
            VStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = "SUPERNOVA").font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
                    SupernovaReelLayer(state.supernovaReelMotions, CGSize(44.0, 44.0)).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(8.0).background(Color.purple.opacity(0.85)).Compose(context)
            return ComposeResult.ok
        }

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
            hud(view, width).Compose(context)
            return ComposeResult.ok
        }

        /** Hold slots, the matrix and the next queue; the matrix takes what the previews leave. */
        @JvmStatic
        fun boardLayerContent(view: GameView, proxy: GeometryProxy, width: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return composeSizedContent(view, proxy.size, boardBlockSize(width = width, height = proxy.size.height), 6.0, context, composer, changed)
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

        // MARK: The round's layout (portrait and landscape), as the layout dispatchers name its parts

        /** Block size beside the landscape channel: twenty rows under the timer bar. */
        internal val landscapeReservedHeight = 40.0

        /** Wider than tall: the side panels flank the board's channel instead of standing over it. */
        internal fun isLandscape(width: Double, height: Double): Boolean = width > height

        internal fun landscapeBlockSize(height: Double): Double = kotlin.math.max(minimumBlockSize, (height - landscapeReservedHeight) / 20.0)

        /** The round's clock: a timer from an earlier start, whose generation has passed, stops instead. */
        @JvmStatic
        fun onTimerTick(view: GameView, timer: Timer) {
            val session = view.session
            if (timer !== session.timer || !session.timerGeneration.accepts(session.timerToken)) {
                timer.invalidate()
                return
            }
            view.onTimerTick()
        }

        /** The whole round inside the space the screen offers. */
        @JvmStatic
        fun buildMainGameContent(view: GameView, proxy: GeometryProxy): View = ComposeBuilder(GameViewComposable(view, proxy))

        @JvmStatic
        fun composeMainGameContent(proxy: GeometryProxy, view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val width = proxy.size.width
            val height = proxy.size.height
            ZStack(alignment = Alignment.top) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    if (isLandscape(width, height)) {
                        (GameViewDoubleInvoker(view, width, height, 0).invoke() as View).Compose(composectx)
                    } else {
                        ComposeBuilder(GameViewComposeDispatcher2(view, width, height, 0)).Compose(composectx)
                    }
                    ComposeBuilder(GameViewContent(view, 13)).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = width, height = height, alignment = Alignment.top).Compose(context)
            return ComposeResult.ok
        }

        /** Portrait: the HUD over the board layer, with classic controls under it. */
        @JvmStatic
        fun composeContentWithDimensions(view: GameView, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (GameViewDoubleInvoker(view, width, height, 3).invoke() as View).Compose(composectx)
                    (GameViewDoubleInvoker(view, width, height, 1).invoke() as View).Compose(composectx)
                    controlsLayer(view).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeLayerWithDimensions(view: GameView, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return composeSizedContent(view, CGSize(width, height), boardBlockSize(width = width, height = height), 6.0, context, composer, changed)
        }

        /** The action callout and combo banner over the upper part of the board. */
        @JvmStatic
        fun composeOverlayWithDimensions(view: GameView, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            VStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(GameViewContent(view, 7)).Compose(composectx)
                    state.actionCallout?.let { OriginalBlitzActionCalloutView(callout = it, scale = kotlin.math.min(1.0, width / 390.0)).Compose(composectx) }
                    ComposeResult.ok
                }
            }.padding(skip.ui.Edge.Set.top, height * 0.3).frame(width = width, height = height, alignment = Alignment.top).allowsHitTesting(false).Compose(context)
            return ComposeResult.ok
        }

        /** Landscape: the board's channel in the middle, the side panels over its flanks. */
        @JvmStatic
        fun buildActiveGameLayer(view: GameView, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ZStack(alignment = Alignment.top) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(GameViewComposeDispatcher2(view, width, height, 4)).Compose(composectx)
                    (GameViewDoubleInvoker(view, width, height, 2).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = width, height = height, alignment = Alignment.top).Compose(context)
            return ComposeResult.ok
        }

        /** Landscape centre: the timer bar over the board. */
        @JvmStatic
        fun composeCenterGameChannel(view: GameView, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val blockSize = landscapeBlockSize(height)
            val boardWidth = view.gameState.boardWidth * blockSize
            VStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    timerBar(view).frame(width = boardWidth).Compose(composectx)
                    view.boardBlockSize = blockSize
                    ComposeBuilder(GameViewContent(view, 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(skip.ui.Edge.Set.top, 8.0).Compose(context)
            return ComposeResult.ok
        }

        /** Landscape flanks: score and hold on the left, the next queue, pause and controls on the right. */
        @JvmStatic
        fun sidePiecePanelsOverlayEntry(view: GameView, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val channelWidth = view.gameState.boardWidth * landscapeBlockSize(height)
            val panel = CGSize(kotlin.math.max(0.0, (width - channelWidth) / 2.0 - 8.0), height)
            HStack(alignment = VerticalAlignment.top) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (GameViewSizeThunk(view, panel, 1.0, 8.0, 0).invoke() as View).Compose(composectx)
                    Spacer().Compose(composectx)
                    (GameViewFrameThunk(view, panel, true, previewBlockSize, panel, 0).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = width, height = height, alignment = Alignment.top).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun activeGameLayerView(view: GameView, width: Double, height: Double): View = ComposeBuilder(GameViewComposeDispatcher2(view, width, height, 3))

        @JvmStatic
        fun boardLayerView(view: GameView, width: Double, height: Double): View = ComposeBuilder(GameViewComposeDispatcher2(view, width, height, 1))

        @JvmStatic
        fun sidePiecePanelsOverlay2(view: GameView, width: Double, height: Double): View = ComposeBuilder(GameViewComposeDispatcher2(view, width, height, 5))

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun hudLayerView(view: GameView, width: Double, height: Double): View = hud(view, width)

        /** The score panel and pause over the timer bar. */
        private fun hud(view: GameView, width: Double): View {
            return VStack(spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    HStack(alignment = VerticalAlignment.top) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            multiplierPanel(view).Compose(composectx)
                            Spacer().Compose(composectx)
                            pauseButton(view).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.padding(8.0).frame(width = width).Compose(composectx)
                    timerBar(view).Compose(composectx)
                    ComposeBuilder(GameViewContent(view, 6)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        private fun multiplierPanel(view: GameView): View = ComposeBuilder(GameViewContent(view, 3))

        private fun controlsLayer(view: GameView): View = ComposeBuilder(GameViewContent(view, 10))

        private fun pauseButton(view: GameView): View = Button(action = PauseGameAction(view)) { Text("PAUSE").font(Font.headline) }.accessibilityIdentifier("pauseButton")

        private fun timerBar(view: GameView): View = ComposeBuilder(GameViewContent(view, 5))

        /** The parts of the round by their place in the layout, each handed the screen's geometry. */
        @JvmStatic
        fun boardLayerContent(proxy: GeometryProxy, view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = boardLayerContent(view, proxy, proxy.size.width, context, composer, changed)

        @JvmStatic
        fun hudLayerContent(proxy: GeometryProxy, view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = hudLayerContent(view, proxy, proxy.size.width, context, composer, changed)

        @JvmStatic
        fun sidePanelContent(proxy: GeometryProxy, view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = sidePiecePanelsOverlayEntry(view, proxy.size.width, proxy.size.height, context, composer, changed)

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun multiplierPanelLayout(proxy: GeometryProxy, view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            multiplierPanel(view).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun previewPanelContent(proxy: GeometryProxy, view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (GameViewFrameThunk(view, proxy.size, true, previewBlockSize, proxy.size, 1).invoke() as View).Compose(context)
            return ComposeResult.ok
        }

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun controlsLayerContent(proxy: GeometryProxy, view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            controlsLayer(view).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun effectsLayerContent(proxy: GeometryProxy, view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = composeOverlayWithDimensions(view, proxy.size.width, proxy.size.height, context, composer, changed)

        /** The callout of the last placement, scaled to the screen's width, over the board. */
        @JvmStatic
        fun composeActionCallout(view: GameView, proxy: GeometryProxy, callout: OriginalBlitzActionCallout, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzActionCalloutView(callout = callout, scale = kotlin.math.min(1.0, proxy.size.width / 390.0)).allowsHitTesting(false).Compose(context)
            return ComposeResult.ok
        }

        /** A running chain of clears, while it lasts. */
        @JvmStatic
        fun comboBannerContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val combo = view.gameState.comboCount
            if (combo > 1) {
                Text("COMBO x$combo").font(Font.agencyBold(size = 22.0)).foregroundColor(Color.yellow).accessibilityIdentifier("comboBanner").Compose(context)
            }
            return ComposeResult.ok
        }

        /** The next queue: as many previews as the round shows, in a panel of frameSize. */
        @JvmStatic
        fun composeNextPiecePanel(view: GameView, size: CGSize, enabled: Boolean, panelSize: Double, frameSize: CGSize): View {
            val state = view.gameState
            return VStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text("NEXT").font(Font.caption).foregroundColor(Color.white).Compose(composectx)
                    if (enabled) (DeferredViewCall(Array(state.nextPieces.take(state.visibleNextCount)), view, panelSize, frameSize, 2).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = kotlin.math.min(size.width, frameSize.width)).accessibilityIdentifier("nextQueue")
        }

        /** Landscape right flank: the next queue, then pause, then classic controls. */
        @JvmStatic
        fun buildLandscapeNextPiecePanel(view: GameView, size: CGSize, enabled: Boolean, panelSize: Double, frameSize: CGSize): View {
            return VStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    pauseButton(view).Compose(composectx)
                    composeNextPiecePanel(view, size, enabled, panelSize, frameSize).Compose(composectx)
                    controlsLayer(view).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(8.0).frame(width = frameSize.width, alignment = Alignment.top)
        }

        @JvmStatic
        fun composeLeftPiecePanel(view: GameView, size: CGSize, scale: Double, topInset: Double): View = ComposeBuilder(GameViewSizedComposeDispatcher(view, size, scale, topInset, 1))

        @JvmStatic
        fun landscapeLeftPiecePanelView(view: GameView, size: CGSize, scale: Double, topInset: Double): View = ComposeBuilder(GameViewComposeAdapter(view, size, 0)).scaleEffect(scale).padding(skip.ui.Edge.Set.top, topInset)

        /** Landscape left flank: the score panel over the hold slots. */
        @JvmStatic
        fun buildLandscapeLeftPiecePanel(view: GameView, size: CGSize, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(alignment = skip.ui.HorizontalAlignment.leading, spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    multiplierPanel(view).Compose(composectx)
                    ComposeBuilder(GameViewComposeAdapter(view, size, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(8.0).frame(width = size.width, alignment = Alignment.topLeading).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun leftPiecePanelContent(view: GameView, size: CGSize, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (GameViewSizeThunk(view, size, 1.0, 0.0, 1).invoke() as View).Compose(context)
            return ComposeResult.ok
        }

        /** The hold slots, previews scaled, below topInset. */
        @JvmStatic
        fun composeLeftPiecePanel(view: GameView, size: CGSize, scale: Double, topInset: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (info in view.gameState.heldPieceInfos) (DeferredViewCall(info, view, previewBlockSize * scale, size, 1).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(skip.ui.Edge.Set.top, topInset).frame(width = kotlin.math.min(size.width, previewBlockSize * scale * 4.0 + 12.0), alignment = Alignment.top).Compose(context)
            return ComposeResult.ok
        }

        /** Portrait board layer: hold, the matrix at blockSize, and the next queue, spacing apart. */
        @JvmStatic
        fun composeSizedContent(view: GameView, size: CGSize, blockSize: Double, spacing: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(alignment = VerticalAlignment.top, spacing = spacing) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(GameViewContent(view, 1)).Compose(composectx)
                    view.boardBlockSize = blockSize
                    ComposeBuilder(GameViewContent(view, 0)).Compose(composectx)
                    ComposeBuilder(GameViewContent(view, 2)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }
        /** Popcorn's clouds where its minos pop, and the strike of each Starfall star with the powerup it brings, on their cells. */
        @JvmStatic
        fun finisherMatrixEffects(state: GameState, proxy: GeometryProxy): View {
            val size = proxy.size.width / state.boardWidth
            return ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (cloud in state.popcornClouds) {
                        Text(verbatim = "POP!").font(Font.agencyBold(size * 0.45)).foregroundStyle(Color.orange).frame(width = size, height = size).background(Color.white.opacity(0.85)).offset(x = cloud.col * size, y = cloud.row * size).accessibilityIdentifier("popcornCloud").Compose(composectx)
                    }
                    for (collision in state.starfallCollisions) {
                        val asset = collision.powerup?.assetName
                        (if (asset != null) skip.ui.Image(asset).resizable().scaledToFit() else skip.ui.Image(systemName = "sparkles").foregroundStyle(Color.yellow))
                            .frame(width = size * 1.5, height = size * 1.5).background(Color.yellow.opacity(0.6)).offset(x = (collision.col - 0.25) * size, y = (collision.row - 0.25) * size).accessibilityIdentifier("starfallCollision").Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.frame(width = proxy.size.width, height = proxy.size.height, alignment = Alignment.topLeading).allowsHitTesting(false)
        }
        // The round's regions, as GameViewContent names them; the layout hands it where each goes.

        @JvmStatic
        fun backgroundContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            skip.ui.Rectangle().fill(Color.black).ignoresSafeArea().Compose(context)
            return ComposeResult.ok
        }

        /** The matrix with its pieces and overlays, at the cell size the layout chose. */
        @JvmStatic
        fun boardContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            view.board(view.gameState, view.boardBlockSize).Compose(context)
            return ComposeResult.ok
        }

        /** Width of the hold and next columns beside the portrait matrix. */
        internal val sidePanelSize = CGSize(previewBlockSize * 4.0 + 12.0, previewBlockSize * 4.0 + 12.0)

        @JvmStatic
        fun holdPanelContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            composeLeftPiecePanel(view, sidePanelSize, 1.0, 0.0).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun nextQueueContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (GameViewFrameThunk(view, sidePanelSize, true, previewBlockSize, sidePanelSize, 1).invoke() as View).Compose(context)
            return ComposeResult.ok
        }

        /** Score, multiplier and lines, the Frenzy meter, and a daily challenge's goal under them. */
        @JvmStatic
        fun scorePanelContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(alignment = skip.ui.HorizontalAlignment.leading, spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzHUDHolder(gameState = view.gameState, usesRetroMode = view.usesRetroMode).Compose(composectx)
                    ComposeBuilder(GameViewContent(view, 4)).Compose(composectx)
                    view.session.dailyChallenge?.let { DailyChallengeGameplayHUD(it).Compose(composectx) }
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        /** The Frenzy meter: a step for each line toward Frenzy, lit as the lines come. */
        @JvmStatic
        fun levelPanelContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            val lit = if (state.isFrenzyActive) GameState.frenzyMeterStepCount else state.frenzyMeterSteps
            HStack(spacing = 2.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (step in 0 until GameState.frenzyMeterStepCount) {
                        skip.ui.Rectangle().fill(if (step < lit) Color.purple else Color.gray.opacity(0.4)).frame(width = 8.0, height = 6.0).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.accessibilityLabel("$lit/${GameState.frenzyMeterStepCount}").accessibilityIdentifier("frenzyMeter").Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun timerContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ZStack(alignment = Alignment.leading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    TimerBarFillView(gameState = view.gameState, usesRetroMode = view.usesRetroMode).frame(height = 12.0).Compose(composectx)
                    AndroidGameplayTimerText(gameState = view.gameState, fontSize = 14.0, usesRetroMode = view.usesRetroMode).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        /** The Power-Ups equipped for the round, in their selection order. */
        @JvmStatic
        fun powerupBarContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val equipped = PowerupType.selectableCases.filter { view.selectedPowerups.contains(it) }
            if (equipped.isEmpty()) return ComposeResult.ok
            HStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (type in equipped) {
                        val asset = type.assetName
                        if (asset != null) skip.ui.Image(asset).resizable().frame(width = 24.0, height = 24.0).Compose(composectx)
                        else Text(verbatim = type.displayName.uppercase()).font(Font.caption).foregroundColor(Color.white).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.padding(skip.ui.Edge.Set.horizontal, 8.0).accessibilityIdentifier("powerupBar").Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun pauseOverlayContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (view.gameState.isPaused) PauseMenuView(onResume = ResumeFromPauseMenuAction(view), onReturnToMenu = ReturnToMenuFromPauseMenuAction(view), inventoryContent = view.odysseyInventoryContent).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun gameOverOverlayContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            view.resultScreen(view.gameState).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun controlsContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (view.controlScheme == ControlScheme.classic) view.classicControls(view.gameState).Compose(context)
            return ComposeResult.ok
        }

        /** The start sequence over the matrix while the round's intro runs. */
        @JvmStatic
        fun countdownContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            if (state.phase == GameState.Phase.intro) GameStartSequenceOverlay(gameState = state, blockSize = view.boardBlockSize).Compose(context)
            return ComposeResult.ok
        }

        /** The callout and combo banner layer, over the space the round is given. */
        @JvmStatic
        fun effectsLayerContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            GeometryReader { proxy -> ComposeBuilder(GameViewComposable(view, proxy, 7)) }.Compose(context)
            return ComposeResult.ok
        }

        /** One hold slot, its piece drawn at blockSize cells, within size. */
        @JvmStatic
        fun holdSlotPanel2(info: GameState.HeldPieceInfo, view: GameView, blockSize: Double, size: CGSize): View {
            return HeldPieceView(infos = arrayOf(info), blockSize = blockSize, onTapSlot = { slot -> view.handleHoldSlotTap(slot) })
        }

        /** The next queue's previews, top to bottom, at blockSize cells. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun nextPiecePreviewStack2(pieces: Array<*>, view: GameView, blockSize: Double, size: CGSize): View {
            return ForEach(pieces as Array<Tetromino>, id = { it.id }) { piece -> PieceBlocksGroupView(piece = piece, blockSize = blockSize) }
        }
    }
}
