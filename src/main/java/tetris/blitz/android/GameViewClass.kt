/*
 * Runs one round on screen, from its loadout to its result. Evaluate remembers a Session per tree
 * position, holding the GameState, the tick timer, the input registrations, the classic handling
 * engine and the replay, daily and tournament trackers, along with the presentation States beside
 * it. On appear, startRound hooks the state, starts the game and schedules a repeating timer whose
 * ticks call onTimerTick. Keys, controller inputs, buttons and drags reach the state either
 * directly or through the handling engine. The round's end passes once through
 * handleRoundFinished, and the companion holds the static bodies that the numbered dispatcher
 * classes call.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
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
    /**
     * The finisher handed to GameState. Snapshots and the result screen always name it as
     * equipped, but name it as used only when the state reports finisherUsed.
     */
    internal val selectedFinisher: FinisherType?
    internal val selectedPowerups: Set<PowerupType>
    /**
     * Levels per powerup handed to GameState. The Odyssey constructor takes them from
     * PowerupLevelStore.odyssey and the replay constructor from the rebuilt state's
     * visualPowerupLevels, so only the menu round uses the caller's map.
     */
    internal val powerupLevels: Dictionary<PowerupType, Int>
    /**
     * Boosters handed to GameState. The Odyssey constructor derives them from the run's perks
     * through odysseyBoosters, and a replay takes the rebuilt state's boosters.
     */
    internal val purchasedBoosters: Set<BoosterType>
    /**
     * Chooses the input path for the whole round. quickTap sends keys and board touches to smart
     * placements and holds. classic sends keys through the handling engine, whose frames
     * onTimerTick advances.
     */
    internal val controlScheme: ControlScheme
    /**
     * Only leftToRight changes anything: quickPlacements then reorders GameState's suggestions
     * through QuickTapSwipePicker, so key i and ghost label i follow that order instead of the
     * suggestion index.
     */
    internal val quickPlaceAssignmentMode: QuickPlaceAssignmentMode
    /**
     * Key names compared with the router's input in handleKey. Both schemes read pause, hold and
     * extraHold from here, and keyForControllerInput turns controller inputs into these keys
     * before they reach handleKey.
     */
    internal val classicKeyBindings: ClassicKeyBindings
    /**
     * Seeds each Session's ClassicHandlingEngine. The replay constructor reads it back from the
     * recording's configuration; the Odyssey constructor uses the standard settings.
     */
    internal val classicHandlingSettings: ClassicHandlingSettings
    /**
     * Its choices list runs in step with quickPlacements: the key at index i places the i-th
     * suggestion, and the same strings label the ghosts that MultiGhostView draws.
     */
    internal val quickPlaceKeyBindings: QuickPlaceKeyBindings
    /**
     * Not null after construction. The menu constructor replaces a missing set with
     * ControllerBindings(), and the other two constructors use the defaults.
     */
    internal val controllerBindings: ControllerBindings
    /**
     * Round length in seconds handed to GameState. In makeSession a tournament run's
     * initialTimeDuration takes its place.
     */
    internal val initialTimeDuration: Double
    /**
     * The base pace handed to GameState. tournamentPowerupSpawnPace scales it when a tournament
     * run gives a spawn multiplier.
     */
    internal val powerupSpawnPace: Int
    /**
     * Read by the board's layers for retro drawing. In the menu constructor it is the alt theme
     * flag; makeSession also turns retro mode on in GameState when a tournament modifier asks for
     * it.
     */
    internal val usesRetroMode: Boolean
    /**
     * Gets the round's result once, from handleRoundFinished, after the replay is saved and any
     * battle reference is attached. The menu constructor wires it to onBattleRoundFinished, the
     * Odyssey constructor to the run.
     */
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
    /**
     * Given the run and whether its goal was met. Its return value is stored as the session's
     * resolution, and a non-null resolution makes resultScreen show DailyChallengeResultView
     * instead of GameOverView.
     */
    internal var onDailyChallengeAttemptFinished: ((DailyChallengeRun, Boolean) -> DailyChallengeAttemptResolution?)? = null
    /**
     * Called from startRound, and only when makeSession built a daily challenge tracker.
     */
    internal var onDailyChallengeStarted: (() -> Unit)? = null
    /**
     * Refreshed from the environment on every Evaluate. returnToMenu calls it only when
     * onReturnToMenu is null, which happens for a menu round built without that callback and for a
     * replay.
     */
    internal lateinit var dismiss: DismissAction
    /** A recorded round played back instead of one played: watching only, from a start position, closed by [onExitMatchReplayPlayback]. */
    internal var matchReplay: MatchReplay? = null
    /**
     * Handed to requestMatchReplaySeek, with true as its second argument, once playback has
     * started.
     */
    internal var matchReplayStartPositionMilliseconds = 0L
    internal var onExitMatchReplayPlayback: (() -> Unit)? = null

    /**
     * The replay constructor fills it at once; the other constructors leave it to Evaluate, so in
     * those rounds session and gameState must not be read before the first composition. Each
     * Evaluate then overwrites it with the remembered State, which keeps one Session across
     * recompositions.
     */
    private lateinit var _session: State<Session>
    /**
     * Reads through the State on every access, so code that must keep one session across a closure
     * copies it into a local first, as startRound does.
     */
    internal val session: Session
        get() = _session.wrappedValue

    /**
     * The state of whichever Session is current; the input handlers read it here on each call.
     */
    internal val gameState: GameState
        get() = session.gameState

    /** What lives as long as the round: the state, its clock, the key registration and classic handling. */
    internal class Session(internal var gameState: GameState, settings: ClassicHandlingSettings) {
        /**
         * One engine per round, built from classicHandlingSettings. Its held inputs are cleared on
         * stop, pause, a change of the pause flag and the round's end, so a key held across those
         * does not keep acting afterward.
         */
        internal val handling = ClassicHandlingEngine(settings = settings)
        /**
         * The repeating tick timer. startRound treats non-null as already started, onTimerTick
         * clears it at game over, and stopRound invalidates and clears it.
         */
        internal var timer: Timer? = null
        /**
         * Wall time of the previous tick; null before the first tick, which then measures zero.
         * The resume paths set it to now so the paused stretch is not fed to update as one step.
         */
        internal var lastTick: Date? = null
        /**
         * Handles returned by the keyboard router, kept so that stopRound can unregister the same
         * handlers; null means there is nothing to unregister.
         */
        internal var keyboardToken: Int? = null
        internal var controllerToken: Int? = null
        /**
         * Shared by keyboard and controller routing, so a key and its controller binding cannot
         * both begin the same press. cancelAll drops what it holds on stop and pause.
         */
        internal val keyboardDeduplicator = KeyboardInputEventDeduplicator()
        /**
         * The fractional classic frames left between ticks. A tick adds elapsed times
         * framesPerSecond and runs one frame per whole unit, so frames are not lost to rounding:
         * 0.7 left plus 1.6 added runs two frames and keeps 0.3.
         */
        internal var frameRemainder = 0.0
        /**
         * Set by the first handleRoundFinished call; later calls return at once, so the result,
         * achievements and replay are reported once per session.
         */
        internal var didReportResult = false
        /**
         * The daily goal tracker made in makeSession; null outside a daily run, or when
         * createDailyChallengeSession gave none.
         */
        internal var dailyChallenge: DailyChallengeGameSession? = null
        /**
         * Written by finishDailyChallenge and read by resultScreen; while it is null the ordinary
         * game-over screen shows.
         */
        internal var dailyChallengeResolution: DailyChallengeAttemptResolution? = null
        /**
         * Set in makeSession. recordMatchReplay drops it when a step throws and saveMatchReplay
         * clears it, after which every recording step returns without doing anything.
         */
        internal var replayRecorder: MatchReplayRecorder? = null
        /**
         * Set only by the replay constructor. Its presence sends startRound and onTimerTick down
         * the playback path, and body disables input to the play screen.
         */
        internal var matchReplayPlayback: GameViewMatchReplayPlayback? = null
        /** A timer ticks the round only while its token is the generation's current one. */
        internal val timerGeneration = GameplayTimerGeneration()
        /**
         * The generation token that was current when startRound made the timer. onTimerTick(view,
         * timer) checks it against the generation, and onTimerGeneration replaces it after
         * invalidating.
         */
        internal var timerToken = 0L
        /**
         * Made by beginTournamentAttempt for a startable run; checkpointing and sealing do nothing
         * while it is null.
         */
        internal var tournamentAttempt: TournamentAttemptTracker? = null
    }

    /**
     * The menu's round. The soundtrack parameters are folded into musicSources here, the result
     * screen is shown, onLoaded stays null, and the tournament, daily and battle values are stored
     * for makeSession, startRound and the round's end.
     */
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
        // A null set of controller bindings falls back to the defaults.
        this.controllerBindings = (controllerBindings ?: ControllerBindings()).sref()
        this.initialTimeDuration = initialTimeDuration
        this.powerupSpawnPace = powerupSpawnPace
        // The alt theme flag doubles as retro mode for this round.
        this.usesRetroMode = useOriginalAltTheme
        this.onRoundFinished = onBattleRoundFinished
        this.onLoaded = null
        this.onPracticeFinished = onPracticeFinished
        this.onReturnToMenu = onReturnToMenu
        // The menu round ends on its own result screen, unlike the Odyssey and replay rounds.
        this.showsResultScreen = true
        // The music choices are resolved into slot sources now; makeSession copies the result onto
        // each new GameState.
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
        // The inventory sheet that the pause menu offers; the other constructors leave it null, so
        // only Odyssey rounds get one.
        this.odysseyInventoryContent = odysseyInventoryContent
        this.selectedFinisher = selectedFinisher
        // The equipped list becomes a set, so repeated entries collapse into one.
        this.selectedPowerups = Set(equippedPowerups)
        this.powerupLevels = PowerupLevelStore.odyssey.levels
        // Boosters follow from the run's perks instead of from a purchase list.
        this.purchasedBoosters = odysseyBoosters(odysseyPerks)
        this.controlScheme = controlScheme
        // Odyssey plays with the default quick-place order, key bindings and handling, whatever
        // the player set elsewhere.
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
        // Leaving saves the run's progress, then leaves. This closure is not null, so returnToMenu
        // does not fall back to dismiss in Odyssey.
        this.onReturnToMenu = { onSaveProgress(); onReturnToMenu() }
        // The run receives the result through onRoundFinished instead of a result screen.
        this.showsResultScreen = false
        // Odyssey plays without the alt theme, library tracks or shuffle sets.
        this.musicSources = GameState.gameplayMusicSources(soundtrack, frenzySoundtrack, useNormalMusicDuringFrenzy, false, null, null, emptySet(), emptySet())
        // The last argument counts the equipped list plus the perks: three powerups and two perks
        // give 5.
        this.odyssey = OdysseyRoundSetup(odysseyRound, odysseyTargetScore, odysseyPerks, initialScoreMultiplier, initialFrenzyMeterSteps, equippedPowerups.count + odysseyPerks.count)
    }

    /** A recorded round played back through this view's round: the replay's loadout and seed, fed its commands; no result screen. */
    constructor(matchReplay: MatchReplay, matchReplayStartPositionMilliseconds: Long = 0L, onExitMatchReplayPlayback: () -> Unit) {
        // The recording's state is rebuilt first, so every field below copies the replayed loadout
        // instead of defaults.
        val state = MatchReplayGameplayBridge.gameState(matchReplay)
        this.selectedFinisher = state.selectedFinisher
        this.selectedPowerups = state.selectedPowerups
        this.powerupLevels = state.visualPowerupLevels
        this.purchasedBoosters = state.boosters
        this.controlScheme = state.controlScheme
        // Case 3 of GameViewSwitchLambda gives the recorded assignment mode and case 4 the
        // recorded handling settings; each result is cast to the type its field stores.
        this.quickPlaceAssignmentMode = GameViewSwitchLambda(3).invoke(matchReplay.configuration) as QuickPlaceAssignmentMode
        this.classicKeyBindings = ClassicKeyBindings()
        this.classicHandlingSettings = GameViewSwitchLambda(4).invoke(matchReplay.configuration) as ClassicHandlingSettings
        this.quickPlaceKeyBindings = QuickPlaceKeyBindings()
        this.controllerBindings = ControllerBindings()
        this.initialTimeDuration = state.initialTimeDuration
        this.powerupSpawnPace = state.powerupSpawnPace
        this.usesRetroMode = state.usesRetroModeForPresentation
        // No result callbacks in playback: nothing reaches onRoundFinished, onPracticeFinished or
        // onReturnToMenu, and leaving goes through onExitMatchReplayPlayback.
        this.onRoundFinished = null
        this.onLoaded = null
        this.onPracticeFinished = null
        this.onReturnToMenu = null
        this.showsResultScreen = false
        // Playback gets no music sources.
        this.musicSources = dictionaryOf()
        this.matchReplay = matchReplay
        this.matchReplayStartPositionMilliseconds = matchReplayStartPositionMilliseconds
        this.onExitMatchReplayPlayback = onExitMatchReplayPlayback
        // Made and begun now, as the recording's round was, so that the playback's controls read it before the view is first composed.
        state.startGame()
        // Made here instead of in Evaluate: gameplayStateOf hands back this _session when
        // matchReplay is set, so the started state and its playback become the remembered session.
        _session = State(Session(state, classicHandlingSettings).apply { matchReplayPlayback = GameViewMatchReplayPlayback(matchReplay) })
    }

    /** The Odyssey round's numbers and perks that the round's state starts from; null outside Odyssey. */
    internal var odyssey: OdysseyRoundSetup? = null

    /**
     * Builds a new round for every mode but replay: a random seed, a GameState from the loadout
     * with tournament and Odyssey overrides, the replay recorder, and the daily tracker when a run
     * has one.
     */
    private fun makeSession(): Session {
        // A fresh seed for each session; the same value goes to the replay recorder below.
        val seed = kotlin.random.Random.nextLong().toULong()
        val tournament = tournamentRunConfiguration
        // A tournament's clock replaces initialTimeDuration and its modifiers can add retro mode;
        // Odyssey supplies the starting multiplier and meter steps, which are otherwise 1.0 and 0.
        val state = GameState(selectedPowerups = selectedPowerups, selectedFinisher = selectedFinisher, powerupLevels = powerupLevels, boosters = purchasedBoosters, initialTimeDuration = tournament?.initialTimeDuration ?: initialTimeDuration, powerupSpawnPace = tournamentPowerupSpawnPace(tournament), controlScheme = controlScheme, initialScoreMultiplier = odyssey?.initialScoreMultiplier ?: 1.0, initialFrenzyMeterSteps = odyssey?.initialFrenzyMeterSteps ?: 0, usesRetroMode = usesRetroMode || tournament?.modifiers?.retroMode == true, seed = seed)
        // Odyssey's setup is applied after construction and before the round starts.
        odyssey?.let { state.configureOdysseyRound(it) }
        // The music sources resolved in the constructor go onto the new state.
        state.musicSources = musicSources
        val session = Session(state, classicHandlingSettings)
        // The recorder is built from the view and the seed by MatchReplayGameplayBridge.
        session.replayRecorder = MatchReplayGameplayBridge.recorder(this, seed)
        // No daily run, or a run whose tracker could not be made, returns the session without a
        // tracker.
        val daily = dailyChallengeRun?.let { createDailyChallengeSession(it) } ?: return session
        session.dailyChallenge = daily
        // Hooks the state's rotation, hold and lock callbacks into the tracker and lets the met
        // goal finish the round.
        trackDailyChallenge(state, daily)
        return session
    }

    /** Resolves the daily challenge attempt once, when the round ends: met when the goal was reached. */
    private fun finishDailyChallenge(session: Session) {
        // Outside a daily run there is nothing to resolve.
        val daily = session.dailyChallenge ?: return
        // Once a resolution is stored, later calls keep it.
        if (session.dailyChallengeResolution != null) return
        // The callback's answer may be null, which keeps the ordinary game-over screen.
        session.dailyChallengeResolution = onDailyChallengeAttemptFinished?.invoke(daily.run, daily.isCompleted)
    }

    // MARK: Round lifecycle

    /** Starts the intro, the clock and the key routing once the view appears, and lets a menu transition waiting for gameplay open. */
    internal fun startRound() {
        // Copied once so the closures below capture this session, not the getter, which would read
        // whatever _session holds when they run.
        val session = session
        // A running timer means this session already started, so a repeated appear neither
        // restarts the round nor registers handlers twice.
        if (session.timer != null) return
        // A replay only starts its clock and its seek; none of the hooks, recording or
        // registrations below apply to it.
        if (session.matchReplayPlayback != null) { matchReplayPlaybackStart(this); return }
        val state = session.gameState
        // Each spawn lets the handling engine apply buffered rotations and holds to the new piece.
        state.onPieceSpawn = { reason -> onHandlingPieceSpawn(state, session.handling, reason) }
        // The state's end of round comes back into handleRoundFinished, which guards against
        // repeats.
        state.onRoundFinished = { result -> handleRoundFinished(result) }
        // Recording begins before startGame, so the replay clock and the command hook exist for
        // any command the start issues.
        beginMatchReplayRecording(state)
        // The state starts its round here; for a replay this already happened in the constructor.
        state.startGame()
        // The attempt begins after startGame, so its first snapshot reads the started round.
        beginTournamentAttempt(session)
        // Resource preparation runs in a Task, apart from this call, so the timer and
        // registrations below do not wait for it.
        Task { state.prepareGameplayResourcesStep() }
        // lastTick is set just before the timer is scheduled, so the first tick measures only the
        // time since now.
        session.lastTick = Date()
        // The token is read from the generation now; a timer made under an older token is rejected
        // by accepts.
        session.timerToken = session.timerGeneration.currentToken
        // Repeats every tickInterval, a thirtieth of a second. The action carries the token, so a
        // later generation can stop this timer at its next firing.
        session.timer = Timer.scheduledTimer(withTimeInterval = tickInterval, repeats = true, block = GameViewTimerAction(this, session.timerToken, 0) as (Timer) -> Unit)
        // Keyboard input reaches routeKeyPress only while this registration stands; stopRound
        // removes it by its token.
        session.keyboardToken = TetrisBlitzKeyboardRouter.registerGameplayHandler { input, phase -> routeKeyPress(input, phase) }
        // Controller input likewise goes to routeControllerInput until stopRound removes it.
        session.controllerToken = TetrisBlitzKeyboardRouter.registerControllerHandler { input, phase -> routeControllerInput(input, phase) }
        // Lets an Odyssey caller know that the round is on screen; other rounds have no callback.
        onLoaded?.invoke()
        // The daily callback fires only when the session holds a tracker.
        if (session.dailyChallenge != null) onDailyChallengeStarted?.invoke()
        // A menu transition waiting for gameplay can finish now.
        MenuTransitionCoordinator.shared.gameplayDidAppear()
    }

    /**
     * Stops everything that startRound began, sealing an open attempt as viewDisappeared; an
     * attempt already sealed by the round's end or a quit keeps that reason.
     */
    internal fun stopRound() {
        val session = session
        sealTournamentAttempt(session, TournamentGameplaySealReason.viewDisappeared)
        // Invalidating the timer and the generation together also stops any timer still holding
        // the old token, such as a pending lock-delay timer, at its next firing.
        session.timer?.invalidate()
        session.timer = null
        session.timerGeneration.invalidate()
        // Handlers are unregistered before the tokens are cleared, so a second stopRound finds
        // nothing left to remove.
        session.keyboardToken?.let { TetrisBlitzKeyboardRouter.unregisterGameplayHandler(it) }
        session.keyboardToken = null
        session.controllerToken?.let { TetrisBlitzKeyboardRouter.unregisterControllerHandler(it) }
        session.controllerToken = null
        // Drops presses in flight so no key stays held into the next round or the menu.
        session.keyboardDeduplicator.cancelAll()
        session.handling.cancelAllInputs()
        // The music stops here even when the round ended earlier.
        gameState.stopGameplayMusic()
    }

    /** Advances the round by the time since the last tick, and classic handling by as many frames. */
    internal fun onTimerTick() {
        // Read once, so the whole tick works on a single session.
        val session = session
        val now = Date()
        // Elapsed is clamped to 0 through maximumTickDelta: a clock that went back gives 0, a
        // two-second stall gives 0.25, so one late tick cannot jump the round. The first tick,
        // with no lastTick, gives 0.
        val elapsed = kotlin.math.min(maximumTickDelta, kotlin.math.max(0.0, now.timeIntervalSince(session.lastTick ?: now)))
        session.lastTick = now
        // Playback advances the replay by the same clamped time and skips the round's own update
        // below.
        session.matchReplayPlayback?.let { return advanceMatchReplayPlayback(it, elapsed) }
        val state = session.gameState
        // The round advances by the clamped time.
        state.update(elapsed)
        // Checkpoints after the update, so a checkpoint reports this tick's numbers.
        checkpointTournamentAttempt(session)
        // Tells the daily tracker whether any placed block sits in rows 0 to 2, together with the
        // time that passed.
        session.dailyChallenge?.recordBoardTopRows(state.placedBlocks.any { it.row < 3 }, elapsed)
        // Handling frames run only in the classic scheme while playing; a paused or ended round
        // leaves its remainder untouched.
        if (controlScheme == ControlScheme.classic && state.isPlaying) {
            session.frameRemainder += elapsed * ClassicHandlingSettings.framesPerSecond
            while (session.frameRemainder >= 1.0) {
                session.frameRemainder -= 1.0
                // Each whole frame may yield moves, rotations, drops or holds, which are applied
                // at once and in order.
                applyHandlingActions(session.handling.advanceFrame(pieceIsActive = state.currentPiece != null))
            }
        }
        // At game over the timer stops and the field is cleared; onGravityTick also invalidates
        // its own timer when it finds the field null after a tick.
        if (state.isGameOver) {
            session.timer?.invalidate()
            session.timer = null
        }
    }

    /**
     * Reports the round's end in a fixed order, and only on the first call.
     */
    private fun handleRoundFinished(result: OdysseyRoundResult) {
        val session = session
        if (session.didReportResult) return
        session.didReportResult = true
        // Held inputs stop so no repeat acts on the finished board.
        session.handling.cancelAllInputs()
        // The daily resolution is stored first, so the result screen that composes next can show
        // it.
        finishDailyChallenge(session)
        // Sealed as completed here; the later viewDisappeared seal from stopRound then finds it
        // sealed and sends nothing.
        sealTournamentAttempt(session, TournamentGameplaySealReason.completed)
        // Achievements hear of the round before any caller does.
        AchievementManager.shared.recordRound(result)
        // The replay must be saved before the battle reference is attached, since saving sets
        // battleReplay.
        saveMatchReplay(session.gameState)
        attachBattleReplayReference(result)
        // Callers hear of the result only after a battle reference, if any, is on it.
        onRoundFinished?.invoke(result)
        // Practice callers get whether the round ended by topping out.
        onPracticeFinished?.invoke(gameState.didTopOut)
    }

    /**
     * A finished round cannot be paused.
     */
    internal fun pauseGame() {
        if (gameState.isGameOver) return
        // Held inputs are dropped so that keys released during the pause do not act afterward.
        session.handling.cancelAllInputs()
        // A pause is recorded only when the state is not yet paused, so two calls in a row record
        // it once.
        if (!gameState.isPaused) recordMatchReplay { it.pause(MatchReplayTime.wallTimeMilliseconds()) }
        gameState.pauseGame()
    }

    internal fun resumeFromPauseMenu() {
        // lastTick is set to now so the next tick measures from the resume instead of from before
        // the pause.
        session.lastTick = Date()
        // The resume is recorded only when the state is leaving a real pause.
        if (gameState.isPaused) recordMatchReplay { it.resume(MatchReplayTime.wallTimeMilliseconds()) }
        gameState.resumeGame()
    }

    /** Leaves the round from the pause menu; the round ends where it stands. */
    internal fun returnToMenuFromPauseMenu() {
        // Sealing as quit first means stopRound's own seal finds the attempt sealed and keeps the
        // quit reason.
        sealTournamentAttempt(session, TournamentGameplaySealReason.quit)
        // The timer, registrations and music stop before the state is touched again.
        stopRound()
        // Resumed after the timer has stopped, so the state drops its paused flag without
        // advancing.
        gameState.resumeGame()
        // Leaves through the caller's exit or dismiss.
        returnToMenu()
    }

    /**
     * The result screen's way out: everything stops, then the view leaves.
     */
    internal fun handleGameOverReturnToMenu() {
        stopRound()
        returnToMenu()
    }

    /** The score reel has rolled up to the final score: the round's end is presented. */
    internal fun handleAndroidScoreReelSettled() {
        // The end is noted now; handleGameOverDetectedAt ignores later calls.
        handleGameOverDetectedAt(this, Date())
    }

    /**
     * Prefers the caller's exit; without one, the view dismisses its presentation.
     */
    private fun returnToMenu() {
        val onReturnToMenu = onReturnToMenu
        if (onReturnToMenu != null) onReturnToMenu() else dismiss()
    }

    // MARK: Tournament attempt

    /** A tournament attempt: its run (modifiers, score context), and where its start, checkpoints and seal go. */
    internal var tournamentRunConfiguration: TournamentGameplayRunConfiguration? = null
    /**
     * Each gets a snapshot with the next revision; when a callback is null nothing is sent, though
     * the revision still rises.
     */
    internal var onTournamentAttemptStarted: ((TournamentGameplaySnapshot) -> Unit)? = null
    internal var onTournamentCheckpoint: ((TournamentGameplaySnapshot) -> Unit)? = null
    internal var onTournamentAttemptSealed: ((TournamentGameplayResult) -> Unit)? = null

    /** The attempt beside its round: the snapshots' revision, the numbers last checkpointed, and whether it is sealed. */
    internal class TournamentAttemptTracker(internal val configuration: TournamentGameplayRunConfiguration) {
        /**
         * Raised before each snapshot is built, so the start snapshot carries revision 1 and each
         * later one the next number.
         */
        internal var revision = 0L
        /**
         * Score, lines, activated powerup count and pieces dropped at the last checkpoint; null
         * before the first one.
         */
        internal var lastCheckpointed: List<Long>? = null
        /**
         * Once true, checkpoints and further seals do nothing.
         */
        internal var isSealed = false
    }

    /** The powerup pace under the run's spawn multiplier: twice the powerups, half the pieces between them; none at 0. */
    private fun tournamentPowerupSpawnPace(configuration: TournamentGameplayRunConfiguration?): Int {
        // No tournament, or a run without a multiplier, keeps the base pace.
        val multiplier = configuration?.powerupSpawnMultiplier ?: return powerupSpawnPace
        // A multiplier of zero or below maps to Int.MAX_VALUE.
        if (multiplier <= 0.0) return Int.MAX_VALUE
        // The pace is divided by the multiplier and rounded, at least 1: pace 8 with 2.0 gives 4,
        // with 0.3 gives 26.67 rounded to 27, and with 100 gives 0.08, raised to 1.
        return kotlin.math.max(1, kotlin.math.round(powerupSpawnPace / multiplier).toInt())
    }

    /** The attempt as it stands, under the next revision; its ranking score follows the run's scoring method. */
    private fun tournamentSnapshot(session: Session, tracker: TournamentAttemptTracker): TournamentGameplaySnapshot {
        // The round's numbers are read as they stand now; the count of activated powerups and
        // their list come from the same value.
        val state = session.gameState
        val configuration = tracker.configuration
        val counters = state.tournamentObjectiveCounters
        val activated = state.activatedPowerups.sref()
        // The revision rises even when the snapshot is then dropped by a null callback.
        tracker.revision += 1
        // The ranking score comes from the run's configuration, given score, lines, activations
        // and objective counters; equipped powerups follow selectableCases order, and a finisher
        // is named only if it was used.
        return TournamentGameplaySnapshot(tournamentOccurrenceIdentifier = configuration.tournamentOccurrenceIdentifier, attemptIdentifier = configuration.attemptIdentifier, revision = tracker.revision,
            rawScore = state.score, rankingScore = configuration.rankingScore(state.score, state.linesCleared, activated.count, counters), linesCleared = state.linesCleared,
            powerupsActivated = activated.count, activatedPowerups = activated, equippedPowerups = PowerupType.selectableCases.filter { selectedPowerups.contains(it) },
            finisherWasUsed = state.finisherUsed, finisher = if (state.finisherUsed) selectedFinisher else null, finisherPoints = state.finisherPoints, equippedFinisher = selectedFinisher,
            timeRemaining = state.timeRemaining, elapsedMilliseconds = counters.secondsPlayed)
    }

    /** When the round starts: a startable attempt's first snapshot. */
    private fun beginTournamentAttempt(session: Session) {
        // Only a configured tournament run has an attempt.
        val configuration = tournamentRunConfiguration ?: return
        // A run that cannot start an attempt, or a session that already has one, is left alone, so
        // a repeated start makes no second attempt.
        if (!configuration.canStartAttempt || session.tournamentAttempt != null) return
        val tracker = TournamentAttemptTracker(configuration)
        // Stored before the start callback, so anything that callback triggers already finds the
        // tracker.
        session.tournamentAttempt = tracker
        onTournamentAttemptStarted?.invoke(tournamentSnapshot(session, tracker))
    }

    /** In play: a checkpoint whenever the score, lines, powerups used or pieces dropped changed since the last one. */
    private fun checkpointTournamentAttempt(session: Session) {
        // Without an attempt there is nothing to checkpoint.
        val tracker = session.tournamentAttempt ?: return
        if (tracker.isSealed) return
        val state = session.gameState
        // The four numbers compared: score, lines, activated powerup count and pieces dropped.
        val numbers = listOf(state.score, state.linesCleared.toLong(), state.activatedPowerups.count.toLong(), state.tournamentObjectiveCounters.piecesDropped)
        // Lists compare element by element, so a tick that changed none of them sends nothing,
        // while one more dropped piece with an unchanged score still sends a checkpoint.
        if (numbers == tracker.lastCheckpointed) return
        // Remembered before the callback runs, so the same numbers are not sent again on the next
        // tick.
        tracker.lastCheckpointed = numbers
        onTournamentCheckpoint?.invoke(tournamentSnapshot(session, tracker))
    }

    /** Seals the attempt once: completed at the round's end, quit from the pause menu, or when the view leaves mid-round. */
    private fun sealTournamentAttempt(session: Session, reason: TournamentGameplaySealReason) {
        // Without an attempt there is nothing to seal.
        val tracker = session.tournamentAttempt ?: return
        // The first seal wins, whether completed, quit or viewDisappeared.
        if (tracker.isSealed) return
        // Marked sealed before the callback so a seal re-entered from it does nothing.
        tracker.isSealed = true
        onTournamentAttemptSealed?.invoke(TournamentGameplayResult(tournamentSnapshot(session, tracker), reason))
    }

    // MARK: Match replay recording

    /** Starts the round's replay clock and records each command that the round carries out. */
    private fun beginMatchReplayRecording(state: GameState) {
        // The begin mark carries wall time; the recorder's active time is measured from it.
        recordMatchReplay { it.begin(MatchReplayTime.wallTimeMilliseconds()) }
        // Each command the state reports is recorded with the wall time at which it ran.
        state.onReplayCommand = { command, arguments -> recordMatchReplay { it.record(command, arguments = arguments, atWallTimeMilliseconds = MatchReplayTime.wallTimeMilliseconds()) } }
    }

    /** Runs one step of the recording; a recording that breaks a replay's limits stops, and the round goes on without it. */
    private fun recordMatchReplay(step: (MatchReplayRecorder) -> Unit) {
        // A null recorder means recording never started, failed, or was already saved.
        val recorder = session.replayRecorder ?: return
        try {
            step(recorder)
        } catch (error: Throwable) {
            // Any throw drops the recorder for the rest of the round, and the error is not passed
            // on, so the round continues unrecorded.
            session.replayRecorder = null
        }
    }

    /** At the round's end: the final state as the last checkpoint, the replay into the library, then the upload journal flushed. */
    private fun saveMatchReplay(state: GameState) {
        // Runs through recordMatchReplay, so a throw here drops the replay without stopping the
        // round's end.
        recordMatchReplay { recorder ->
            val now = MatchReplayTime.wallTimeMilliseconds()
            // The recorder's active time at now serves as both the last checkpoint's time and the
            // replay's duration.
            val duration = recorder.currentActiveMilliseconds(now)
            // A checksum of the final state closes the recording as its last checkpoint.
            recorder.recordCheckpoint(MatchReplayGameplayBridge.stateChecksum(state), atActiveTimeMilliseconds = duration)
            // The finished replay is saved to the library and also kept as battleReplay for
            // attachBattleReplayReference.
            MatchReplayLibraryStore.shared.save(recorder.finish(durationMilliseconds = duration, finalScore = state.score, finalLines = state.linesCleared, completedAtMilliseconds = now).also { battleReplay = it })
        }
        // Cleared whether or not the steps succeeded, so nothing is recorded after the end.
        session.replayRecorder = null
        // The upload journal is flushed on the main actor, apart from this call.
        Task(isMainActor = true) { enqueueOnlineMatchReplay() }
    }

    // MARK: Battle round

    /** A battle's round: its replay goes to the relay in the battle context, and its reference travels with the result. */
    internal var isBattle = false
    /** Both players' plates, shown over the round while the transition that opened it is still on screen. */
    internal var battleLoadingPresentation: BattleLoadingPresentation? = null
    /**
     * The battle's identifier for the upload context; when it is null, the replay's own id is used
     * instead.
     */
    internal var battleMatchID: String? = null
    /**
     * Set by saveMatchReplay and taken, once, by attachBattleReplayReference.
     */
    private var battleReplay: MatchReplay? = null

    /**
     * Shown only while a battle presentation exists and the menu transition is active; otherwise
     * nothing is added.
     */
    private fun battleLoadingOverlay(): View? {
        val presentation = battleLoadingPresentation ?: return null
        return if (MenuTransitionCoordinator.shared.isActive) BattleLoadingTransitionView(presentation).accessibilityIdentifier("battleLoading") else null
    }

    /** Queues a battle round's replay for upload and hands its reference to the result; without one the result goes alone. */
    private fun attachBattleReplayReference(result: OdysseyRoundResult) {
        // Without a saved replay nothing is attached.
        val replay = battleReplay ?: return
        // Cleared before the battle check, so a non-battle round also lets the replay go.
        battleReplay = null
        if (!isBattle) return
        val profile = TournamentPlayerIdentityStore.shared.currentProfile
        // If encoding or enqueuing throws, the reference stays null and the result goes on without
        // it.
        result.replayReference = try {
            // The upload carries the replay's ids, format, simulation revision and times, with the
            // player's id and the active save slot.
            MatchReplayUploadJournal.shared.enqueue(replayData = MatchReplayCodec.encode(replay), replayID = replay.id, context = MatchReplayRemoteContext.battle, contextIdentifier = battleMatchID ?: replay.id, ownerIdentifier = profile.playerID, saveSlot = SaveSlotManager.shared.activeSlot, formatVersion = replay.containerFormatVersion, simulationRevision = replay.simulationRevision, durationMilliseconds = replay.durationMilliseconds, createdAtMilliseconds = replay.createdAtMilliseconds, completedAtMilliseconds = replay.completedAtMilliseconds)
        } catch (error: Throwable) {
            null
        }
    }

    // MARK: Input

    /** A key's press from the router goes through the deduplicator, so each input begins and ends once. */
    internal fun routeKeyPress(input: String, phase: String) {
        // "began" and "ended" map to their own calls; any other phase string is treated as a
        // cancel.
        val deduplicator = session.keyboardDeduplicator
        val events = when (phase) {
            "began" -> deduplicator.pressBegan(input)
            "ended" -> deduplicator.pressEnded(input)
            else -> deduplicator.pressCancelled(input)
        }
        // The deduplicator may return no event, one or several; each reaches handleKey with its
        // phase's raw value.
        for (event in events) handleKey(event.input, event.phase.rawValue)
    }

    /**
     * A controller input acts as the key bound to the same action, as a key command: a key already
     * held for that action swallows it, so the two never begin the action twice.
     */
    internal fun routeControllerInput(input: String, phase: String): Boolean {
        // An input string that ControllerInput does not know is reported as unhandled.
        val controllerInput = ControllerInput(rawValue = input) ?: return false
        // An input bound to no action is also unhandled.
        val key = keyForControllerInput(controllerInput) ?: return false
        val deduplicator = session.keyboardDeduplicator
        // "began" starts a key command for the mapped key; any other phase finishes it.
        val events = if (phase == "began") deduplicator.keyCommandBegan(key) else deduplicator.finishKeyCommandFallback(key)
        for (event in events) handleKey(event.input, event.phase.rawValue)
        // True even when the deduplicator returned no events, since the input was recognised.
        return true
    }

    /** The key bound to the action that the controller input is bound to in the round's control scheme. */
    internal fun keyForControllerInput(input: ControllerInput): String? {
        // Pause is checked first in every scheme, so an input bound to pause never reaches the
        // other actions.
        val bindings = controllerBindings
        val keys = classicKeyBindings
        if (input == bindings.pause) return keys.pause
        if (controlScheme == ControlScheme.quickTap) {
            // The four quick choices map by position: the input bound to quickChoice2 gives the
            // second quick-place key, or null when fewer keys are bound.
            val choices = arrayOf(bindings.quickChoice1, bindings.quickChoice2, bindings.quickChoice3, bindings.quickChoice4)
            choices.firstIndex(of = input)?.let { return quickPlaceKeyBindings.choices.getOrNull(it) }
        } else {
            // In the classic scheme the first matching binding wins when two actions share an
            // input.
            when (input) {
                bindings.moveLeft -> return keys.moveLeft
                bindings.moveRight -> return keys.moveRight
                bindings.softDrop -> return keys.softDrop
                bindings.hardDrop -> return keys.hardDrop
                bindings.rotate -> return keys.rotate
                else -> Unit
            }
        }
        // Hold and the second hold work in both schemes; any other input has no key.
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
        // The pause key and escape toggle pause on press only; their releases fall through to the
        // checks below.
        if (began && (input == classicKeyBindings.pause || input == "escape")) {
            if (state.isPaused) resumeFromPauseMenu() else pauseGame()
            return
        }
        // Presses are dropped while the round is not playing, but releases and cancels still pass,
        // so the handling engine hears of a key released during a pause.
        if (!state.isPlaying && began) return
        // Quick tap: only presses count, choice keys place, hold keys hold.
        if (controlScheme == ControlScheme.quickTap) {
            if (!began) return
            // The key's index in choices picks the suggestion with the same index in
            // quickPlacements; an index past the suggestions does nothing.
            val index = quickPlaceKeyBindings.choices.firstIndex(of = input)
            if (index != null) {
                quickPlacements.getOrNull(index)?.let { applySmartPlacement(it) }
                return
            }
            // Hold uses slot 0 and the second hold slot 1; both are checked, so one key bound to
            // both holds twice.
            if (input == classicKeyBindings.hold) state.holdPiece(0)
            if (input == classicKeyBindings.extraHold) state.holdPiece(1)
            return
        }
        // The first binding that matches wins when two actions share a key.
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
        // The second hold has no handling input, so it acts directly on press, and other unmatched
        // keys are ignored.
        if (handlingInput == null) {
            if (began && input == classicKeyBindings.extraHold) state.holdPiece(1)
            return
        }
        // A phase string that the handling enum does not know drops the event.
        val handlingPhase = ClassicHandlingInputPhase(rawValue = phase) ?: return
        // The engine returns the actions for this input, given whether a piece is on the board,
        // and they apply at once.
        applyHandlingActions(session.handling.process(ClassicHandlingInputEvent(handlingInput, handlingPhase), pieceIsActive = state.currentPiece != null))
    }

    /**
     * Applies engine actions to the state in the order given.
     */
    internal fun applyHandlingActions(actions: Array<ClassicHandlingAction>) {
        val state = gameState
        for (action in actions) {
            // Moves go one cell or to the wall by the direction's raw value; a rotation is
            // reported back to the engine only when the state accepts it; an instant soft drop
            // loops until softDrop fails; hold uses slot 0; other actions are ignored.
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
            // leftToRight reorders through QuickTapSwipePicker; other modes keep GameState's
            // order.
            return if (quickPlaceAssignmentMode == QuickPlaceAssignmentMode.leftToRight) QuickTapSwipePicker(placements).placements else placements
        }

    /**
     * The one path for quick placements from keys, ghosts, board drags and the board's own taps.
     */
    internal fun applySmartPlacement(placement: GameState.SmartPlacement) {
        gameState.applySmartPlacement(placement)
    }

    /**
     * Slot 0 or 1, from the tray buttons and the hold views.
     */
    internal fun handleHoldSlotTap(slot: Int) {
        gameState.holdPiece(slot)
    }

    // MARK: Body

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val state = gameState
            // observeRound wraps the stack so its change handlers hang on the whole round.
            observeRound(this, ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(GameViewContent(this, 14)).Compose(composectx)
                    // The result screen replaces the play screen only when the round is over and
                    // this round shows one; Odyssey rounds and replays keep the board on screen.
                    if (state.isGameOver && showsResultScreen) {
                        ComposeBuilder(GameViewContent(this, 9)).Compose(composectx)
                    } else {
                        // The play screen ignores touches while a replay plays, so only the
                        // recording moves the pieces.
                        playScreen(state).disabled(session.matchReplayPlayback != null).Compose(composectx)
                        // The battle plates sit above the zIndex 50 layer while the opening
                        // transition runs.
                        battleLoadingOverlay()?.zIndex(60.0)?.Compose(composectx)
                        ComposeBuilder(GameViewContent(this, 8)).zIndex(50.0).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
            .onAppear(GameViewThunk(this, 8) as () -> Unit)
            .onDisappear(GameViewThunkDispatcher(this, 25) as () -> Unit))
            .Compose(composectx)
        }
    }

    /** The HUD above the hold, matrix and next row, sized to the space the screen gives. */
    @Suppress("UNUSED_PARAMETER")
    private fun playScreen(state: GameState): View {
        // The layout reads the screen's geometry through case 29 of GameViewCallbackDispatcher.
        return GeometryReader(GameViewCallbackDispatcher(this, 29) as (GeometryProxy) -> View)
    }

    /**
     * Layers are drawn in order, each over the last: the board, the ghosts or current piece, the
     * glides and trails, popups, effects, the finisher, the queue, and the overlays.
     */
    private fun board(state: GameState, blockSize: Double): View {
        return ZStack(alignment = Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                AndroidNativeGameplayBoard(gameState = state, blockSize = blockSize, onTapPlacement = { applySmartPlacement(it) }, onClassicMove = { direction -> if (direction < 0) state.moveLeft() else state.moveRight() }, onClassicRotate = { state.rotate(true) }, onClassicSoftDrop = { state.softDrop() }, onClassicHardDrop = { state.hardDrop() }).Compose(composectx)
                // Ghosts and the current piece are hidden once the round is over.
                if (!state.isGameOver) {
                    // Quick tap shows every suggestion with its key label; the classic scheme
                    // shows the landing ghost and the falling piece.
                    if (controlScheme == ControlScheme.quickTap) {
                        MultiGhostView(gameState = state, placements = quickPlacements, keyLabels = quickPlaceKeyBindings.choices, blockSize = blockSize, onSelect = { applySmartPlacement(it) }).Compose(composectx)
                    } else {
                        GhostPieceBlocksView(gameState = state, blockSize = blockSize).Compose(composectx)
                        CurrentPieceView(gameState = state, blockSize = blockSize).Compose(composectx)
                    }
                }
                // The glide of the last placement, while one runs.
                state.placementAnimation?.let { PlacementGlideView(animation = it, visualPowerupLevels = state.visualPowerupLevels, usesRetroMode = usesRetroMode, blockSize = blockSize).Compose(composectx) }
                // The hard drop trail, while the state has one.
                state.classicHardDropTrailPresentation?.let { ClassicHardDropTrailView(presentation = it, boardWidth = state.boardWidth, boardHeight = state.boardHeight, blockSize = blockSize).Compose(composectx) }
                AndroidNativeScorePopupOverlay(gameState = state, blockSize = blockSize).Compose(composectx)
                AndroidNativePowerupEffectsOverlay(gameState = state, blockSize = blockSize).Compose(composectx)
                GeometryReader { proxy -> endGameFinisherPresentationOverlay(this, proxy) }.Compose(composectx)
                AndroidNativePowerupQueueOverlay(gameState = state, blockSize = blockSize).Compose(composectx)
                boardOverlays(this, blockSize).Compose(composectx)
                ComposeBuilder(GameViewContent(this, 12)).Compose(composectx)
                ComposeResult.ok
            }
        }
        .frame(width = state.boardWidth * blockSize, height = state.boardHeight * blockSize, alignment = Alignment.topLeading)
        .accessibilityIdentifier("gameBoard")
    }

    /**
     * The buttons call the state directly rather than going through the handling engine, so each
     * tap acts once with no buffering.
     */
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

    /**
     * The daily result screen wins over the game-over screen when both a run and a resolution
     * exist.
     */
    private fun resultScreen(state: GameState): View {
        val run = session.dailyChallenge?.run
        val resolution = session.dailyChallengeResolution
        // Both the run and a stored resolution are needed; otherwise the ordinary screen shows.
        if (run != null && resolution != null) return DailyChallengeResultView(run, resolution, onContinue = { handleGameOverReturnToMenu() })
        // The state's stored result, or one made now from the state.
        val result = state.roundResult ?: state.makeRoundResult()
        // A used finisher is shown as used; the equipped one is shown either way.
        return GameOverView(score = result.score, extraGoldBonus = result.extraGoldBonus, onReturnToMenu = GameOverDestinationReturnToMenuAction(this), linesCleared = result.linesCleared, finalMultiplier = result.finalMultiplier, equippedPowerups = selectedPowerups, usedPowerups = result.activatedPowerups, usedFinisher = if (result.finisherUsed) result.finisherType else null, equippedFinisher = selectedFinisher, powerupsUsed = result.powerupsUsed, finisherUsed = result.finisherUsed, finisherPoints = result.finisherPoints)
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // The session is made once per place in the tree, so recompositions keep the round.
        val rememberedSession by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Session>, Any>, init = DeferredGameViewAccessCall(this, 29) as () -> androidx.compose.runtime.MutableState<State<Session>>)
        // Overwritten on every evaluation so session and gameState read the remembered Session
        // instead of a new one.
        _session = rememberedSession
        // Called at the same place each time, since remembered values are matched to their calls
        // by position.
        rememberPresentationStates(context)
        // The dismiss action is taken from the environment now, before the body composes.
        dismiss = EnvironmentValues.shared.dismiss
        return super.Evaluate(context, options)
    }

    /** The matrix's cell size in the layout being composed: the layout sets it, the board and its countdown read it. */
    internal var boardBlockSize = minimumBlockSize
    /** An Odyssey round's inventory sheet, which its pause menu offers (INVENTORY), handed the menu's close. */
    internal var odysseyInventoryContent: ((() -> Unit) -> AnyView)? = null
    // The round's presentation state beside its session: where its parts were laid out, and what the screen shows over
    // them. Each is remembered per place in the tree (rememberPresentationStates), so a recomposition keeps it.
    internal var _gameRootSize: State<CGSize> = State(CGSize())
    /**
     * The board's global frame, set by storeFrame from the board's geometry; background taps,
     * score popups and Cosmic Shift read it.
     */
    internal var _boardFrame: State<CGRect> = State(CGRect())
    /**
     * The gameplay area's frame, set through updateFrame.
     */
    internal var _gameplayFrame: State<CGRect> = State(CGRect())
    /**
     * The powerup queue's frame, set through handlePowerupQueueFrameChange.
     */
    internal var _powerupQueueFrame: State<CGRect> = State(CGRect())
    /**
     * The playfield's frame, set through onRectChanged.
     */
    internal var _playfieldFrame: State<CGRect> = State(CGRect())
    /**
     * The score panel's frame; its centre is where score popups head.
     */
    internal var _scorePanelFrame: State<CGRect> = State(CGRect())
    /** The board's shake: an offset that a quake or a garbage hit sets and that settles back. */
    internal var _boardOffset: State<CGSize> = State(CGSize())
    /** Where a drag over the board is now; null when no finger is down. */
    internal var _dragPoint: State<skip.lib.CGPoint?> = State(null)
    /**
     * Set through mainGameContentBody13; while true, the floating buttons close and the compact
     * tray is drawn over the round.
     */
    internal var _isCompactControlTray: State<Boolean> = State(false)
    /**
     * Whether the floating buttons are open; background taps, compact trays and the toggle change
     * it.
     */
    internal var _showingFabButtons: State<Boolean> = State(false)
    /** The timer bar's fill while the round's start runs it up (0 to 1); 1 once the round plays. */
    internal var _timeBarFill: State<Double> = State(0.0)
    /** A short notice over the board, and the work item that takes it down. */
    internal var _message: State<String?> = State(null)
    /**
     * The work item that will clear the current notice; showMessage cancels it before replacing
     * it.
     */
    internal var _messageDismissal: State<DispatchWorkItem?> = State(null)
    /**
     * The powerup tapped once in the bar; a second tap on it activates it.
     */
    internal var _selectedPowerup: State<PowerupType?> = State(null)
    /** The columns where queued powerups came down, for the column badges over the board. */
    internal var _landedPowerupColumns: State<Array<Int>> = State(arrayOf())
    /**
     * The date that score popups animate against; onDateTick writes it.
     */
    internal var _presentationDate: State<Date> = State(Date())
    /**
     * When the round's end was noticed, set once by handleGameOverDetectedAt.
     */
    internal var _gameOverDetectedAt: State<Date?> = State(null)
    /** The round was paused because the app left the foreground, so it resumes when the app comes back. */
    internal var _pausedByScenePhase: State<Boolean> = State(false)
    /** The repeat of a held controller direction, and the direction it repeats. */
    internal var _controllerRepeatTimer: State<Timer?> = State(null)
    /**
     * -1 for left, 1 for right, 0 when no direction is held.
     */
    internal var _controllerRepeatDirection: State<Int> = State(0)
    /** Effects taken off the board before the state drops them. */
    internal var _hiddenEffectIDs: State<Set<skip.foundation.UUID>> = State(setOf())
    /**
     * Once true, handleGameOverDetectedAt returns at once.
     */
    internal var _gameOverPresented: State<Boolean> = State(false)
    /** The one-shot timer that ends a grounded classic piece's lock delay on time. */
    internal var _lockDelayTimer: State<Timer?> = State(null)
    /**
     * The pause word shown in the hint, set by bindAndroidGameplayStrings.
     */
    internal var _pauseLabel: State<String> = State("PAUSE")

    /** Remembers each presentation state through the init lambda that its dispatcher case names. */
    @Suppress("UNCHECKED_CAST")
    @Composable
    internal fun rememberPresentationStates(context: ComposeContext) {
        // Each call remembers one State through rememberSaveable, with the context's saver and the
        // init lambda passed in.
        fun <T> remembered(init: () -> Any?): State<T> {
            val state by rememberSaveable(stateSaver = context.stateSaver as Saver<State<T>, Any>, init = init as () -> androidx.compose.runtime.MutableState<State<T>>)
            return state
        }
        // These run in a fixed order on every composition; rememberSaveable matches each to its
        // slot by position, so adding, removing or reordering a line shifts which saved value each
        // State receives.
        _gameRootSize = remembered(DeferredGameViewAccessCall(this, 21))
        _boardFrame = remembered(GameViewActionThunk(this, 10))
        _gameplayFrame = remembered(GameViewDispatchThunk(this, 8))
        _powerupQueueFrame = remembered(DeferredGameViewAccessCall(this, 12))
        _playfieldFrame = remembered(DeferredGameViewAccessCall(this, 19))
        _scorePanelFrame = remembered(DeferredGameViewAccessCall(this, 6))
        _boardOffset = remembered(DeferredGameViewAccessCall(this, 13))
        _dragPoint = remembered(GameViewActionThunk(this, 3))
        _isCompactControlTray = remembered(DeferredGameViewAccessCall(this, 23))
        _showingFabButtons = remembered(DeferredGameViewAccessCall(this, 5))
        _timeBarFill = remembered(DeferredGameViewAccessCall(this, 18))
        _message = remembered(DeferredGameViewAccessCall(this, 26))
        _messageDismissal = remembered(DeferredGameViewAccessCall(this, 24))
        _selectedPowerup = remembered(DeferredGameViewAccessCall(this, 11))
        _landedPowerupColumns = remembered(GameViewActionThunk(this, 20))
        _presentationDate = remembered(GameViewDispatchThunk(this, 0))
        _gameOverDetectedAt = remembered(GameViewActionThunk(this, 25))
        _pausedByScenePhase = remembered(DeferredGameViewAccessCall(this, 4))
        _controllerRepeatTimer = remembered(GameViewActionThunk(this, 18))
        _controllerRepeatDirection = remembered(GameViewActionThunk(this, 13))
        _hiddenEffectIDs = remembered(GameViewActionThunk(this, 17))
        _gameOverPresented = remembered(DeferredGameViewAccessCall(this, 7))
        _lockDelayTimer = remembered(GameViewActionThunk(this, 16))
        _pauseLabel = remembered(DeferredGameViewAccessCall(this, 14))
    }

    /** Sets a presentation state only when the value changes, so a layout pass that reports the same frame composes nothing again. */
    internal fun <T> update(state: State<T>, value: T) {
        // Compares with != and writes only on a change, so reporting the same CGRect twice causes
        // no recomposition.
        if (state.wrappedValue != value) state.wrappedValue = value
    }
    /**
     * The static bodies that the dispatcher classes call by case number; most take the view, or
     * its values, as their first arguments.
     */
    companion object {
        // MARK: The presentation states' init lambdas (rememberPresentationStates hands each its dispatcher case)

        @JvmStatic fun gameplayStateOf(view: GameView): Any = mutableStateOf(if (view.matchReplay != null) view._session else State(view.makeSession()))
        /**
         * Each wraps the State that the view's field holds at the first composition; later
         * compositions get that remembered State back, so the field's starting value matters only
         * once.
         */
        @JvmStatic fun evaluateLayoutState(view: GameView): Any = mutableStateOf(view._gameRootSize)
        @JvmStatic fun evaluateBoardState(view: GameView): Any = mutableStateOf(view._boardFrame)
        @JvmStatic fun evaluateGameBoardState(view: GameView): Any = mutableStateOf(view._gameplayFrame)
        @JvmStatic fun evaluateQueueState(view: GameView): Any = mutableStateOf(view._powerupQueueFrame)
        @JvmStatic fun evaluateFrameState(view: GameView): Any = mutableStateOf(view._playfieldFrame)
        @JvmStatic fun evaluateScoreState(view: GameView): Any = mutableStateOf(view._scorePanelFrame)
        @JvmStatic fun evaluateBoardState2(view: GameView): Any = mutableStateOf(view._boardOffset)
        @JvmStatic fun evaluateInputState(view: GameView): Any = mutableStateOf(view._dragPoint)
        @JvmStatic fun evaluateControlState(view: GameView): Any = mutableStateOf(view._isCompactControlTray)
        @JvmStatic fun evaluateOverlayState(view: GameView): Any = mutableStateOf(view._showingFabButtons)
        @JvmStatic fun evaluateTimerState(view: GameView): Any = mutableStateOf(view._timeBarFill)
        @JvmStatic fun evaluateBannerState(view: GameView): Any = mutableStateOf(view._message)
        @JvmStatic fun evaluateAlertState(view: GameView): Any = mutableStateOf(view._messageDismissal)
        @JvmStatic fun evaluatePowerupState(view: GameView): Any = mutableStateOf(view._selectedPowerup)
        @JvmStatic fun evaluateEffectsState(view: GameView): Any = mutableStateOf(view._landedPowerupColumns)
        @JvmStatic fun evaluateCurrentState(view: GameView): Any = mutableStateOf(view._presentationDate)
        @JvmStatic fun evaluateResultState(view: GameView): Any = mutableStateOf(view._gameOverDetectedAt)
        @JvmStatic fun evaluatePauseState(view: GameView): Any = mutableStateOf(view._pausedByScenePhase)
        @JvmStatic fun evaluateHoldState(view: GameView): Any = mutableStateOf(view._controllerRepeatTimer)
        @JvmStatic fun evaluatePieceState(view: GameView): Any = mutableStateOf(view._controllerRepeatDirection)
        @JvmStatic fun evaluateGhostState(view: GameView): Any = mutableStateOf(view._hiddenEffectIDs)
        @JvmStatic fun evaluateGameState(view: GameView): Any = mutableStateOf(view._gameOverPresented)
        @JvmStatic fun evaluateMenuState(view: GameView): Any = mutableStateOf(view._pauseLabel)
        // The other init lambdas that the state dispatchers name read one of the states above.
        @JvmStatic fun evaluateHudState(view: GameView): Any = mutableStateOf(view._scorePanelFrame)
        @JvmStatic fun evaluateComboState(view: GameView): Any = mutableStateOf(view._message)
        @JvmStatic fun evaluateLevelState(view: GameView): Any = mutableStateOf(view._timeBarFill)
        @JvmStatic fun evaluateReplayState(view: GameView): Any = mutableStateOf(view._presentationDate)
        @JvmStatic fun evaluatePlaybackState(view: GameView): Any = mutableStateOf(view._presentationDate)
        @JvmStatic fun evaluateSoundState(view: GameView): Any = mutableStateOf(view._pausedByScenePhase)
        @JvmStatic fun evaluateComposeState(view: GameView): Any = mutableStateOf(view._gameRootSize)
        @JvmStatic fun evaluateState(view: GameView): Any = mutableStateOf(view._gameplayFrame)
        @JvmStatic fun evaluate(view: GameView): Any = mutableStateOf(view._boardFrame)
        @JvmStatic fun evaluate2(view: GameView): Any = mutableStateOf(view._boardFrame)
        @JvmStatic fun evaluateCachedState(view: GameView): Any = mutableStateOf(view._playfieldFrame)
        @JvmStatic fun evaluatePendingState(view: GameView): Any = mutableStateOf(view._messageDismissal)
        @JvmStatic fun evaluateStateHolder(view: GameView): Any = mutableStateOf(view._session)
        @JvmStatic fun evaluateStateHolder2(view: GameView): Any = mutableStateOf(view._session)
        @JvmStatic fun evaluateDerivedState(view: GameView): Any = mutableStateOf(view._landedPowerupColumns)
        @JvmStatic fun evaluateLiveState(view: GameView): Any = mutableStateOf(view._presentationDate)
        @JvmStatic fun evaluateStoredState(view: GameView): Any = mutableStateOf(view._selectedPowerup)
        @JvmStatic fun evaluateLatestState(view: GameView): Any = mutableStateOf(view._gameOverDetectedAt)
        @JvmStatic fun evaluateResolvedState(view: GameView): Any = mutableStateOf(view._gameOverPresented)
        @JvmStatic fun evaluateComputedState(view: GameView): Any = mutableStateOf(view._timeBarFill)
        @JvmStatic fun evaluateObservedState(view: GameView): Any = mutableStateOf(view._gameRootSize)
        @JvmStatic fun evaluateBoundState(view: GameView): Any = mutableStateOf(view._isCompactControlTray)
        @JvmStatic fun evaluateSharedState(view: GameView): Any = mutableStateOf(view._showingFabButtons)
        @JvmStatic fun evaluateLocalState(view: GameView): Any = mutableStateOf(view._dragPoint)
        @JvmStatic fun evaluateActiveState(view: GameView): Any = mutableStateOf(view._controllerRepeatTimer)
        @JvmStatic fun evaluateVisibleState(view: GameView): Any = mutableStateOf(view._hiddenEffectIDs)
        @JvmStatic fun evaluateTrackedState(view: GameView): Any = mutableStateOf(view._powerupQueueFrame)
        @JvmStatic fun evaluateViewState(view: GameView): Any = mutableStateOf(view._gameRootSize)
        @JvmStatic fun evaluateDefaultState(view: GameView): Any = mutableStateOf(view._session)
        @JvmStatic fun evaluateStateEntry98(view: GameView): Any = mutableStateOf(view._scorePanelFrame)
        @JvmStatic fun evaluateStateEntry144(view: GameView): Any = mutableStateOf(view._lockDelayTimer)
        @JvmStatic fun evaluateState22(view: GameView): Any = mutableStateOf(view._boardFrame)
        @JvmStatic fun evaluateState46(view: GameView): Any = mutableStateOf(view._gameplayFrame)
        @JvmStatic fun evaluateState56(view: GameView): Any = mutableStateOf(view._powerupQueueFrame)
        @JvmStatic fun evaluateState58(view: GameView): Any = mutableStateOf(view._playfieldFrame)
        @JvmStatic fun evaluateState66(view: GameView): Any = mutableStateOf(view._scorePanelFrame)
        @JvmStatic fun evaluateState106(view: GameView): Any = mutableStateOf(view._boardOffset)
        @JvmStatic fun evaluateState116(view: GameView): Any = mutableStateOf(view._dragPoint)
        @JvmStatic fun evaluateState122(view: GameView): Any = mutableStateOf(view._isCompactControlTray)
        @JvmStatic fun evaluateState124(view: GameView): Any = mutableStateOf(view._showingFabButtons)
        @JvmStatic fun evaluateState126(view: GameView): Any = mutableStateOf(view._timeBarFill)
        @JvmStatic fun evaluateState156(view: GameView): Any = mutableStateOf(view._message)
        @JvmStatic fun evaluateState168(view: GameView): Any = mutableStateOf(view._pauseLabel)
        @JvmStatic fun observeStateSlot10(view: GameView): Any = mutableStateOf(view._gameRootSize)
        @JvmStatic fun observeStateSlot18(view: GameView): Any = mutableStateOf(view._boardFrame)
        @JvmStatic fun observeStateSlot34(view: GameView): Any = mutableStateOf(view._selectedPowerup)
        @JvmStatic fun observeStateSlot36(view: GameView): Any = mutableStateOf(view._landedPowerupColumns)
        @JvmStatic fun observeStateSlot52(view: GameView): Any = mutableStateOf(view._presentationDate)
        @JvmStatic fun observeStateSlot82(view: GameView): Any = mutableStateOf(view._gameOverDetectedAt)
        @JvmStatic fun observeStateSlot86(view: GameView): Any = mutableStateOf(view._pausedByScenePhase)
        @JvmStatic fun observeStateSlot136(view: GameView): Any = mutableStateOf(view._controllerRepeatTimer)
        @JvmStatic fun observeStateSlot138(view: GameView): Any = mutableStateOf(view._controllerRepeatDirection)
        @JvmStatic fun gameplayStateAt88(view: GameView): Any = mutableStateOf(view._hiddenEffectIDs)
        @JvmStatic fun gameplayStateAt162(view: GameView): Any = mutableStateOf(view._gameOverPresented)
        @JvmStatic fun gameplayStateAt164(view: GameView): Any = mutableStateOf(view._messageDismissal)

        // MARK: Round actions and callbacks (GameViewThunk, GameViewThunkDispatcher, DeferredGameViewAccessCall, GameViewDispatchThunk)

        /** The pause menu's resume. */
        @JvmStatic fun resumeGameCallback(view: GameView): Unit? { view.resumeFromPauseMenu(); return Unit }
        /**
         * Aliases that different dispatcher cases name; each resumes the same way.
         */
        @JvmStatic fun handleResumeAction(view: GameView): Unit? = resumeGameCallback(view)
        @JvmStatic fun resumeAction(view: GameView): Unit? = resumeGameCallback(view)
        /**
         * Seals the attempt as quit, stops the round and leaves.
         */
        @JvmStatic fun returnToMenuFromPauseMenuTapped(view: GameView): Unit? { view.returnToMenuFromPauseMenu(); return Unit }
        /** The result screen's way out: back to the menu. */
        @JvmStatic fun handleDismissAction(view: GameView): Unit? { view.handleGameOverReturnToMenu(); return Unit }
        /** The pause button and the pause key: pauses a running round, resumes a paused one. */
        @JvmStatic fun requestPauseGame(view: GameView): Unit? { if (view.gameState.isPaused) view.resumeFromPauseMenu() else view.pauseGame(); return Unit }
        @JvmStatic fun pauseButtonAction(view: GameView): Unit? = requestPauseGame(view)
        /** The primary action of the round's screen: a finished round leaves, a running one pauses. */
        @JvmStatic fun handlePrimaryAction(view: GameView): Unit? = if (view.gameState.isGameOver) handleDismissAction(view) else requestPauseGame(view)
        /** The secondary action: a paused round leaves for the menu (a replay closes its playback). */
        @JvmStatic fun handleSecondaryAction(view: GameView): Unit? {
            // In a replay the secondary action closes playback, paused or not.
            if (view.session.matchReplayPlayback != null) return exitMatchReplayPlayback2(view)
            // Outside a replay only a paused round leaves; a running one ignores the action.
            if (view.gameState.isPaused) view.returnToMenuFromPauseMenu()
            return Unit
        }
        /** The hint under the pause button where a hardware keyboard pauses the round. */
        @JvmStatic fun macPauseHintText(view: GameView): String = "${view.classicKeyBindings.pause.uppercase()} TO ${view._pauseLabel.wrappedValue}"
        /**
         * The appear hook starts the round, which returns at once if it already runs.
         */
        @JvmStatic fun onBodyAction(view: GameView): Unit? { view.startRound(); return Unit }
        /**
         * The disappear hook stops everything that the round started.
         */
        @JvmStatic fun bodyCallback(view: GameView): Unit? { view.stopRound(); return Unit }
        /** The round's start: the starting blocks rain onto the board and the intro begins. */
        @JvmStatic fun onInitialBoardRainSequence(view: GameView): Unit? { view.gameState.startGame(); return Unit }
        /** The intro's countdown: the timer bar fills while it runs. */
        @JvmStatic fun onStartCountdown(view: GameView): Unit? = startTimeBarFillSequence2(view)
        /**
         * Another entry to startRound, with the same already-running guard.
         */
        @JvmStatic fun runStartCountdown(view: GameView): Unit? { view.startRound(); return Unit }
        /**
         * The bar starts empty, then follows the intro step by step.
         */
        @JvmStatic fun startTimeBarFillSequence2(view: GameView): Unit? {
            view.update(view._timeBarFill, 0.0)
            return runTimeBarFillSequence(view)
        }
        /** One step of the fill: it follows the intro's progress, and is full once the round plays. */
        @JvmStatic fun runTimeBarFillSequence(view: GameView): Unit? {
            val state = view.gameState
            val started = state.introStartedAt
            // Outside the intro, or before the intro has a start time, the bar is full.
            val fill = if (state.phase != GameState.Phase.intro || started == null) 1.0 else {
                // The fill runs from fillStartedAt to the intro's end: with fillStartedAt at 1 s
                // and a duration of 3 s, 2 s in gives (2 − 1) / (3 − 1) = 0.5, and anything before
                // 1 s clamps to 0.
                val elapsed = Date().timeIntervalSince(started) - OriginalRoundTimeIntro.fillStartedAt
                kotlin.math.min(1.0, kotlin.math.max(0.0, elapsed / (OriginalRoundTimeIntro.duration - OriginalRoundTimeIntro.fillStartedAt)))
            }
            view.update(view._timeBarFill, fill)
            // Steps again after a tick while not full; the chain ends once the fill reaches 1,
            // which happens at the latest when the phase leaves intro.
            if (fill < 1.0) after(tickInterval) { runTimeBarFillSequence(view) }
            return Unit
        }
        /** The classic scheme's handling frames run on the round's clock; a round without a clock gets one. */
        @JvmStatic fun startClassicHandlingFrameTimerIfNeeded2(view: GameView): Unit? {
            // Starts the round's clock only for a classic round that is playing without one;
            // startRound itself returns if a timer exists.
            if (view.controlScheme == ControlScheme.classic && view.session.timer == null && view.gameState.isPlaying) view.startRound()
            return Unit
        }
        /** Looks again shortly whether the round has ended, and presents its end once. */
        @JvmStatic fun schedulePendingGameOverPresentationCheck2(view: GameView): Unit? {
            // Checks once more after maximumTickDelta, a quarter second.
            after(maximumTickDelta) { bodyTimerAction4(view) }
            return Unit
        }
        @JvmStatic fun bodyTimerAction4(view: GameView): Unit? {
            // handleGameOverDetectedAt ignores repeats, so a check after the end was presented
            // does nothing.
            if (view.gameState.isGameOver) handleGameOverDetectedAt(view, Date())
            return Unit
        }
        /** A tap on the board's background closes the floating buttons. */
        @JvmStatic fun bodyTapAction5(view: GameView): Unit? { view.update(view._showingFabButtons, false); return Unit }
        /**
         * Clears the notice at once, without waiting for its dismissal.
         */
        @JvmStatic fun bodyOverlayAction3(view: GameView): Unit? { view.update(view._message, null); return Unit }
        /**
         * Flips between open and closed on each call, with no change check.
         */
        @JvmStatic fun fabButtonsOverlayAction(view: GameView): Unit? { view._showingFabButtons.wrappedValue = !view._showingFabButtons.wrappedValue; return Unit }
        /**
         * Mirrors body's choice: the board is hidden only behind a result screen.
         */
        @JvmStatic fun isGameBoardVisible(view: GameView): Boolean = !(view.gameState.isGameOver && view.showsResultScreen)
        /** The columns where queued powerups come down, left to right. */
        @JvmStatic fun collectLandedPowerupColumns(view: GameView): Array<Int> = Array(view.gameState.powerupQueue.map { it.activationCol }.distinct().sorted())

        // The round's parts as views, by the places the layout names.
        @JvmStatic fun composeBody(view: GameView): View = GeometryReader { proxy -> buildMainGameContent(view, proxy) }
        /**
         * Aliases for the whole body that different dispatcher cases name.
         */
        @JvmStatic fun bodyView(view: GameView): View = composeBody(view)
        @JvmStatic fun renderBody(view: GameView): View = composeBody(view)
        @JvmStatic fun mainGameContentBodyView(view: GameView): View = composeBody(view)
        @JvmStatic fun mainGameContentBody2(view: GameView): View = ComposeBuilder(GameViewContent(view, 14))
        /**
         * The HUD takes its width from the last reported root size.
         */
        @JvmStatic fun topBarContent(view: GameView): View = hud(view, view._gameRootSize.wrappedValue.width)
        @JvmStatic fun scoreHeaderContent(view: GameView): View = multiplierPanel(view)
        @JvmStatic fun boardOverlayContent(view: GameView): View = ComposeBuilder(GameViewContent(view, 12))
        @JvmStatic fun rightPiecePanelEntry(view: GameView): View = ComposeBuilder(GameViewContent(view, 2))
        @JvmStatic fun holdPanelEntry(view: GameView): View = ComposeBuilder(GameViewContent(view, 1))
        @JvmStatic fun leftPiecePanelEntry(view: GameView): View = composeLeftPiecePanel(view, sidePanelSize, 1.0, 0.0)
        /**
         * The timer bar fades in as its fill rises, so at fill 0.5 it is half transparent.
         */
        @JvmStatic fun timeBarContent(view: GameView): View = timerBar(view).opacity(view._timeBarFill.wrappedValue)
        @JvmStatic fun powerupBarContent(view: GameView): View = ComposeBuilder(GameViewContent(view, 6))
        @JvmStatic fun gameOverOverlayContent(view: GameView): View = ComposeBuilder(GameViewContent(view, 9))
        @JvmStatic fun countdownOverlayContent(view: GameView): View = ComposeBuilder(GameViewContent(view, 12))
        @JvmStatic fun comboBannerContent(view: GameView): View = ComposeBuilder(GameViewContent(view, 7))
        @JvmStatic fun pauseMenuSheetEntry(view: GameView): View = ComposeBuilder(GameViewContent(view, 8))

        // MARK: Callbacks with one value (GameViewCallbackDispatcher)

        @JvmStatic fun onArrayChanged(view: GameView, columns: Array<*>): Unit? { @Suppress("UNCHECKED_CAST") view.update(view._landedPowerupColumns, columns as Array<Int>); return Unit }
        /**
         * Aliases of onArrayChanged for other dispatcher cases.
         */
        @JvmStatic fun applyArray(view: GameView, columns: Array<*>): Unit? = onArrayChanged(view, columns)
        @JvmStatic fun handleArrayUpdate(view: GameView, columns: Array<*>): Unit? = onArrayChanged(view, columns)
        @JvmStatic fun layoutContent(view: GameView, proxy: GeometryProxy): View = ComposeBuilder(GameViewComposable(view, proxy, 0))
        @JvmStatic fun layoutOverlay(view: GameView, proxy: GeometryProxy): View = ComposeBuilder(GameViewComposable(view, proxy, 7))
        @JvmStatic fun layoutBoard(view: GameView, proxy: GeometryProxy): View = ComposeBuilder(GameViewComposable(view, proxy, 0))
        @JvmStatic fun layoutSidePanel(view: GameView, proxy: GeometryProxy): View = ComposeBuilder(GameViewComposable(view, proxy, 2))
        /**
         * Both timer entries check the timer and its generation before ticking.
         */
        @JvmStatic fun handleTimerCallback(view: GameView, timer: Timer): Unit? { onTimerTick(view, timer); return Unit }
        @JvmStatic fun processTimerTick(view: GameView, timer: Timer): Unit? { onTimerTick(view, timer); return Unit }
        /** A repeat of a held controller direction. */
        @JvmStatic fun onRepeatTimerFired(view: GameView, timer: Timer): Unit? = startControllerHorizontalMoveTimerTick(view, view._controllerRepeatDirection.wrappedValue, timer)
        /** A new timer generation: every timer of an earlier start stops at its next tick. */
        @JvmStatic fun onTimerGeneration(view: GameView, generation: GameplayTimerGeneration): Unit? {
            // Invalidating first means the token read next is the new current one, and any timer
            // still carrying the old token fails accepts.
            generation.invalidate()
            view.session.timerToken = generation.currentToken
            return Unit
        }
        @JvmStatic fun handleTimerGeneration(view: GameView, generation: GameplayTimerGeneration): Unit? = onTimerGeneration(view, generation)
        /**
         * Written without the change check, so each new date recomposes its readers.
         */
        @JvmStatic fun onDateTick(view: GameView, date: Date): Unit? { view._presentationDate.wrappedValue = date; return Unit }
        @JvmStatic fun handleDateUpdate(view: GameView, date: Date): Unit? = onDateTick(view, date)
        @JvmStatic fun onClockDate(view: GameView, date: Date): Unit? = onDateTick(view, date)
        @JvmStatic fun recordDate(view: GameView, date: Date): Unit? = onDateTick(view, date)
        /**
         * The playfield's frame, through the change check.
         */
        @JvmStatic fun onRectChanged(view: GameView, rect: CGRect): Unit? { view.update(view._playfieldFrame, rect); return Unit }
        @JvmStatic fun applySmartPlacement(view: GameView, placement: GameState.SmartPlacement): Unit? { view.applySmartPlacement(placement); return Unit }
        /**
         * The root size, through the change check.
         */
        @JvmStatic fun onSizeChanged(view: GameView, size: CGSize): Unit? { view.update(view._gameRootSize, size); return Unit }
        @JvmStatic fun updateSize(view: GameView, size: CGSize): Unit? = onSizeChanged(view, size)
        /**
         * The gameplay frame, through the change check.
         */
        @JvmStatic fun updateFrame(view: GameView, rect: CGRect): Unit? { view.update(view._gameplayFrame, rect); return Unit }
        @JvmStatic fun handleFrameChange(view: GameView, rect: CGRect): Unit? = updateFrame(view, rect)
        /**
         * The board's frame, through the change check.
         */
        @JvmStatic fun storeFrame(view: GameView, rect: CGRect): Unit? { view.update(view._boardFrame, rect); return Unit }
        /** The count of queued powerups changed: the landed columns follow the queue. */
        @JvmStatic fun handleCountChange(view: GameView, count: Int?): Unit? = onArrayChanged(view, collectLandedPowerupColumns(view))
        /** A powerup chosen from the bar goes off over the middle of the board. */
        @JvmStatic fun activatePowerup(view: GameView, type: PowerupType): Unit? {
            val state = view.gameState
            // Powerups go off only while the round plays; otherwise the selection stays as it is.
            if (!state.isPlaying) return Unit
            // Activates at the board's middle, row first: a board 10 wide and 20 high activates at
            // row 10, column 5.
            state.activatePowerup(type, state.boardHeight / 2, state.boardWidth / 2)
            // The bar's selection clears after activation.
            view.update(view._selectedPowerup, null)
            return Unit
        }
        /**
         * Stores the type into the reference cell that the calling closure reads afterward.
         */
        @JvmStatic fun powerupLambda(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, type: PowerupType) { ref.element = type }
        /**
         * Tapping the selected type deselects it; tapping any other selects the new one.
         */
        @JvmStatic fun selectPowerup(view: GameView, type: PowerupType): Unit? { view._selectedPowerup.wrappedValue = if (view._selectedPowerup.wrappedValue == type) null else type; return Unit }
        @JvmStatic fun onPointChanged(view: GameView, point: skip.lib.CGPoint): Unit? { view.update(view._dragPoint, point); return Unit }
        /** A finger over the board: the quick-tap placement whose cells hold that point is placed. */
        @JvmStatic fun handleDragPoint(view: GameView, point: skip.lib.CGPoint): Unit? {
            // The point is stored in every scheme; placing happens only in quick tap.
            onPointChanged(view, point)
            if (view.controlScheme != ControlScheme.quickTap) return Unit
            val size = view.boardBlockSize
            // Cells come from flooring the point by the cell size: at 30 points a cell, (95, 40)
            // is column 3, row 1, and a point left of or above the board floors to −1 and matches
            // nothing.
            val col = kotlin.math.floor(point.x / size).toInt()
            val row = kotlin.math.floor(point.y / size).toInt()
            // The first suggestion in key order that covers the cell is placed; when none covers
            // it, nothing happens.
            view.quickPlacements.firstOrNull { placement -> placement.occupiedCells.any { it.col == col && it.row == row } }?.let { view.applySmartPlacement(it) }
            return Unit
        }

        /** Runs [block] on the main queue after [seconds]. */
        private fun after(seconds: Double, block: () -> Unit) {
            // The one-shot timer is not kept, so it cannot be cancelled once scheduled.
            Timer.scheduledTimer(withTimeInterval = seconds, repeats = false) { _ -> block() }
        }

        // MARK: Changes of two values, old and new (GameViewPairDispatcher)

        /** The pause label as the screen's language gives it, for the pause hint. */
        @JvmStatic fun bindAndroidGameplayStrings(view: GameView, old: String, new: String): Unit? { view.update(view._pauseLabel, new); return Unit }
        /**
         * Aliases that forward only the new value to the matching handler.
         */
        @JvmStatic fun onTextChange(view: GameView, old: String, new: String): Unit? = bindAndroidGameplayStrings(view, old, new)
        @JvmStatic fun onGameplayFrameChange(view: GameView, old: CGRect, new: CGRect): Unit? = updateFrame(view, new)
        @JvmStatic fun onGameplayRectChange(view: GameView, old: CGRect, new: CGRect): Unit? = updateFrame(view, new)
        @JvmStatic fun onPowerupQueueFrameChange(view: GameView, old: CGRect, new: CGRect): Unit? = handlePowerupQueueFrameChange(view, new)
        @JvmStatic fun onBoardFrameChange(view: GameView, old: CGRect, new: CGRect): Unit? = storeFrame(view, new)
        @JvmStatic fun onPlayfieldFrameChange(view: GameView, old: CGRect, new: CGRect): Unit? = onRectChanged(view, new)
        /** A finisher's or an effect's identifier changed: the effects taken off for the old one come back. */
        @JvmStatic fun onIdentifierChange(view: GameView, old: skip.foundation.UUID?, new: skip.foundation.UUID?): Unit? { view.update(view._hiddenEffectIDs, setOf()); return Unit }
        /** The queued powerups' count changed. */
        @JvmStatic fun onIntegerChange(view: GameView, old: Int?, new: Int?): Unit? = handleCountChange(view, new)
        /** The combo went up: a running chain shows its banner a moment. */
        @JvmStatic fun onIntegerPairChange(view: GameView, old: Int?, new: Int?): Unit? {
            // Only a rise past 1 shows: 1 to 2 shows COMBO x2 for a second, 3 to 0 shows nothing,
            // and null counts as 0.
            if ((new ?: 0) > (old ?: 0) && (new ?: 0) > 1) showMessage(view, "COMBO x$new", 1.0)
            return Unit
        }
        /** The round paused or resumed: held inputs and controller repeats stop on a pause. */
        @JvmStatic fun onFlagChange(view: GameView, old: Boolean?, paused: Boolean?): Unit? {
            // On a pause, held keys, deduplicated presses and controller repeats all stop.
            if (paused == true) {
                view.session.handling.cancelAllInputs()
                view.session.keyboardDeduplicator.cancelAll()
                stopControllerRepeat(view)
            } else {
                // On a resume the tick clock restarts from now, so the pause is not counted as
                // elapsed.
                view.session.lastTick = Date()
            }
            return Unit
        }
        /** The round ended: its end is presented once. */
        @JvmStatic fun onStateFlagChange(view: GameView, old: Boolean?, isGameOver: Boolean?): Unit? {
            // Only the change to true matters; the presented flag is never cleared here.
            if (isGameOver == true) handleGameOverDetectedAt(view, Date())
            return Unit
        }
        @JvmStatic fun bodyOnStateChange(view: GameView, old: Boolean?, isGameOver: Boolean?): Unit? = onStateFlagChange(view, old, isGameOver)
        /** Frenzy began or ended: the board settles its shake. */
        @JvmStatic fun onToggleChange(view: GameView, old: Boolean?, new: Boolean?): Unit? = applyBoardOffset(view, 0.0, 0.0, false)
        /** The floating buttons close when the control tray turns compact. */
        @JvmStatic fun mainGameContentBody13(view: GameView, old: Boolean?, compact: Boolean?): Unit? {
            // The flag follows the new value; a null new value counts as false.
            view.update(view._isCompactControlTray, compact == true)
            // Turning compact closes the floating buttons; turning wide leaves them as they were.
            if (compact == true) view.update(view._showingFabButtons, false)
            return Unit
        }
        /**
         * Aliases that different dispatcher cases name.
         */
        @JvmStatic fun onBooleanPairChange(view: GameView, old: Boolean?, new: Boolean?): Unit? = mainGameContentBody13(view, old, new)
        @JvmStatic fun onBooleanPairChange2(view: GameView, old: Boolean?, new: Boolean?): Unit? = onFlagChange(view, old, new)
        @JvmStatic fun onBooleanPairChange3(view: GameView, old: Boolean?, new: Boolean?): Unit? = onStateFlagChange(view, old, new)
        @JvmStatic fun onBooleanPairChange4(view: GameView, old: Boolean?, new: Boolean?): Unit? = onToggleChange(view, old, new)
        @JvmStatic fun onBooleanPairChange5(view: GameView, old: Boolean?, new: Boolean?): Unit? = mainGameContentBody13(view, old, new)
        @JvmStatic fun onBooleanPairChange6(view: GameView, old: Boolean?, new: Boolean?): Unit? = onFlagChange(view, old, new)
        /** Leaving the foreground pauses a running round; coming back resumes it if that pause was this one's. */
        @JvmStatic fun handleScenePhaseChange(view: GameView, old: skip.ui.ScenePhase, new: skip.ui.ScenePhase): Unit? {
            val state = view.gameState
            // Any phase other than active counts as leaving, inactive or background alike.
            if (new != skip.ui.ScenePhase.active) {
                // Only a running round pauses here, and only that pause is marked as the scene's.
                if (state.isPlaying && !state.isPaused) {
                    view.pauseGame()
                    view.update(view._pausedByScenePhase, true)
                }
            } else if (view._pausedByScenePhase.wrappedValue) {
                // The mark is cleared first. A pause the player made before leaving carries no
                // mark, so coming back leaves that round paused.
                view.update(view._pausedByScenePhase, false)
                // Resumes only if the round is still paused.
                if (state.isPaused) view.resumeFromPauseMenu()
            }
            return Unit
        }

        // MARK: The round's timers (GameViewTimerAction, GameViewLambda2)

        /**
         * The gravity timer: while its token is the generation's current one, it advances the round (the clock,
         * classic gravity and handling frames); a timer of an earlier start stops instead.
         */
        @JvmStatic fun onGravityTick(view: GameView, token: Long, timer: Timer): Unit? {
            val session = view.session
            // A token the generation no longer accepts: the timer invalidates itself and the round
            // is not advanced.
            if (!session.timerGeneration.accepts(token)) {
                timer.invalidate()
                return Unit
            }
            // The full tick: clock, checkpoints, daily tracking and classic frames.
            view.onTimerTick()
            // When the tick ended the round, the session's timer was cleared; this timer stops
            // with it.
            if (session.timer == null) timer.invalidate()
            // The lock-delay check runs after each accepted tick, with this timer's token.
            scheduleLockDelayTimer(view, token)
            return Unit
        }

        /** A classic piece that has landed gets a lock-delay timer, once, for the lock delay from now. */
        internal fun scheduleLockDelayTimer(view: GameView, token: Long) {
            val state = view.gameState
            // Grounded means classic, playing, a piece present and its y equal to the ghost's
            // landing y, so the piece cannot fall further.
            val grounded = view.controlScheme == ControlScheme.classic && state.isPlaying && state.currentPiece != null && state.currentPiece?.position?.element1 == state.ghostLandingY
            // A piece off the ground, a finished round or another scheme cancels any pending
            // lock-delay timer.
            if (!grounded) {
                view._lockDelayTimer.wrappedValue?.invalidate()
                view.update(view._lockDelayTimer, null)
                return
            }
            // An existing timer is kept, so the delay counts from when the piece first landed, not
            // from each tick.
            if (view._lockDelayTimer.wrappedValue != null) return
            // The new timer carries the same token, so it is ignored after a later start.
            view.update(view._lockDelayTimer, Timer.scheduledTimer(withTimeInterval = GameState.lockDelay, repeats = false, block = GameViewTimerAction(view, token, 1) as (Timer) -> Unit))
        }

        /**
         * The lock-delay timer, started when a classic piece lands: when it fires under the same generation and the
         * round is still running, the lock delay has passed, so the round's clock catches up and locks the piece.
         */
        @JvmStatic fun onLockDelayTick(view: GameView, token: Long, timer: Timer): Unit? {
            // One-shot: invalidated as soon as it fires.
            timer.invalidate()
            // The stored timer is cleared only if it is this one, so a newer timer is not lost.
            if (view._lockDelayTimer.wrappedValue === timer) view.update(view._lockDelayTimer, null)
            val session = view.session
            // A stale token or a round no longer playing ends here.
            if (!session.timerGeneration.accepts(token) || !view.gameState.isPlaying) return Unit
            // An extra tick outside the timer's rhythm, so the state's update sees the passed
            // delay now instead of at the next regular tick.
            view.onTimerTick()
            return Unit
        }

        /** One repeat of a held controller direction (-1 left, 1 right); it stops with the round or the release. */
        @JvmStatic fun startControllerHorizontalMoveTimerTick(view: GameView, direction: Int, timer: Timer): Unit? {
            val state = view.gameState
            // Stops when a newer repeat timer replaced it, when the direction is 0, or when the
            // round no longer plays.
            if (timer !== view._controllerRepeatTimer.wrappedValue || direction == 0 || !state.isPlaying) {
                timer.invalidate()
                return Unit
            }
            // A negative direction moves left, a positive one right; its size does not matter.
            if (direction < 0) state.moveLeft() else state.moveRight()
            return Unit
        }

        /**
         * Invalidates the repeat timer, then clears it and the direction, so the hold indicator
         * hides.
         */
        internal fun stopControllerRepeat(view: GameView) {
            view._controllerRepeatTimer.wrappedValue?.invalidate()
            view.update(view._controllerRepeatTimer, null)
            view.update(view._controllerRepeatDirection, 0)
        }

        // MARK: Frames and sizes (GameViewRectLambda, GameViewSupplier, ViewSizeThunk, DeferredGameViewCall)

        @JvmStatic fun gameRootSizeTrackerCallback(view: GameView, rect: CGRect): Unit? = onSizeChanged(view, rect.size)
        /**
         * Other names for the frame setters, for other dispatcher cases.
         */
        @JvmStatic fun recordFrame(view: GameView, rect: CGRect): Unit? = storeFrame(view, rect)
        @JvmStatic fun applyFrame(view: GameView, rect: CGRect): Unit? = onRectChanged(view, rect)
        @JvmStatic fun handlePowerupQueueFrameChange(view: GameView, rect: CGRect): Unit? { view.update(view._powerupQueueFrame, rect); return Unit }
        /**
         * The score panel's frame, through the change check.
         */
        @JvmStatic fun scorePanelEntry(view: GameView, rect: CGRect): Unit? { view.update(view._scorePanelFrame, rect); return Unit }
        @JvmStatic fun boardRectHandler(view: GameView, rect: CGRect): Unit? = storeFrame(view, rect)
        /** The first size the round is given, and each later one. */
        @JvmStatic fun handleFirstSize(view: GameView, size: CGSize): Unit? = onSizeChanged(view, size)
        /**
         * Both sizes go to the same setter.
         */
        @JvmStatic fun handleSecondSize(view: GameView, size: CGSize): Unit? = onSizeChanged(view, size)
        /** A new size: the root size, and whether the control tray turns compact (a landscape screen, or a scaled-down one). */
        @JvmStatic fun updateLayoutForSize(view: GameView, size: CGSize, isLandscape: Boolean, scale: Double): Unit? {
            // The root size updates first, through the change check.
            onSizeChanged(view, size)
            // Compact when landscape or scaled below 1; roundOverlays passes min(1, width / 390),
            // so a 360-wide portrait screen gives about 0.92 and turns compact, while a 390-wide
            // one does not.
            mainGameContentBody13(view, view._isCompactControlTray.wrappedValue, isLandscape || scale < 1.0)
            return Unit
        }
        @JvmStatic fun applySizeChange(view: GameView, size: CGSize, isLandscape: Boolean, scale: Double): Unit? = updateLayoutForSize(view, size, isLandscape, scale)
        /** The board's shake offset, set at once. */
        @JvmStatic fun applyBoardOffset(view: GameView, x: Double, y: Double, settles: Boolean): Unit? {
            // Set through update, so repeating the same offset does not recompose.
            view.update(view._boardOffset, CGSize(x, y))
            // A settling shake comes back after 0.15 seconds through DeferredGameViewCall with a
            // zero offset and settles false, so the return schedules nothing further.
            if (settles) after(0.15) { DeferredGameViewCall(view, 0.0, 0.0, false, 0).invoke() }
            return Unit
        }
        /** The shake as it plays: out to the offset, then back to rest. */
        @JvmStatic fun animateBoardOffset(view: GameView, x: Double, y: Double, settles: Boolean): Unit? = applyBoardOffset(view, x, y, true)

        // MARK: Taps, drags and the powerup bar (GameViewSwitchFunction, GameViewGestureDispatch)

        /** A tap on the round's background: outside the board it closes the floating buttons. */
        @JvmStatic fun handleGameTapBackground(view: GameView, point: skip.lib.CGPoint): Unit? {
            // A tap inside the board's last reported frame leaves the floating buttons as they
            // are.
            if (!view._boardFrame.wrappedValue.contains(point)) bodyTapAction5(view)
            return Unit
        }
        /** The round's end, noticed once: its date is kept, and a result screen shows when the round gives one. */
        @JvmStatic fun handleGameOverDetectedAt(view: GameView, date: Date): Unit? {
            // The presented flag makes this run once per view; later calls return at once.
            if (view._gameOverPresented.wrappedValue) return Unit
            view.update(view._gameOverDetectedAt, date)
            view.update(view._gameOverPresented, true)
            // A held controller direction stops repeating at the end.
            stopControllerRepeat(view)
            return Unit
        }
        /**
         * Whether the round has the type equipped.
         */
        @JvmStatic fun isLandscapeEquippedPowerup(view: GameView, type: PowerupType): Boolean = view.selectedPowerups.contains(type)
        @JvmStatic fun buildGameOverlayPanel(view: GameView, proxy: GeometryProxy): View = ComposeBuilder(GameViewComposable(view, proxy, 7))
        @JvmStatic fun scorePanelView(view: GameView, proxy: GeometryProxy): View = ComposeBuilder(GameViewComposable(view, proxy, 3))
        /** Landscape's left flank, placed at a point. */
        @JvmStatic fun landscapeLeftPiecePanel2(view: GameView, point: skip.lib.CGPoint): View = landscapeLeftPiecePanelView(view, sidePanelSize, 1.0, 0.0).offset(x = point.x, y = point.y)

        // MARK: The replay's configuration read back (GameViewSwitchLambda)

        /** The case of a gameplay enum that a recorded identifier names. */
        private inline fun <reified E : Enum<E>> recorded(identifier: String?): E? = enumValues<E>().firstOrNull { (it as? skip.lib.RawRepresentable<*>)?.rawValue == identifier || it.name == identifier }

        /**
         * Appends a fillMaxSize modifier element after whatever the modifier already holds.
         */
        @JvmStatic fun applyComposeValue(modifier: androidx.compose.ui.Modifier): androidx.compose.ui.Modifier = modifier.then(androidx.compose.ui.ModifierElement("fillMaxSize", listOf()))
        @JvmStatic fun configurationOf(replay: MatchReplay): MatchReplayConfiguration = replay.configuration
        @JvmStatic fun resolveDailyChallengeRun(configuration: MatchReplayConfiguration): String? = configuration.dailyChallengeIdentifier
        /** A configuration this build can play: its schema is not newer than the one it writes. */
        @JvmStatic fun isReplayConfigurationActive(configuration: MatchReplayConfiguration): Boolean = configuration.schemaVersion <= MatchReplayConfiguration.currentSchemaVersion
        /**
         * Perks are written by their id, powerups by their raw value, and read back the same way.
         */
        @JvmStatic fun perkValueFor(perk: OdysseyPerkType): String = perk.id
        @JvmStatic fun powerupValueFor(type: PowerupType): String = type.rawValue
        /**
         * An unknown identifier gives null; recorded matches either a case's raw value or its enum
         * name.
         */
        @JvmStatic fun mapStringValue(identifier: String): PowerupType? = recorded<PowerupType>(identifier)
        /** Every booster that the shop sells takes effect in a replayed round. */
        @JvmStatic fun isBoosterActive(booster: BoosterType): Boolean = BoosterType.allCases.contains(booster)
        /**
         * Identifiers this build does not know are dropped rather than failing the replay.
         */
        @JvmStatic fun boosterTypesFor(configuration: MatchReplayConfiguration): Array<BoosterType> = Array(configuration.boosterIdentifiers.compactMap { recorded<BoosterType>(it) }.filter { isBoosterActive(it) })
        @JvmStatic fun boosterSetFor(configuration: MatchReplayConfiguration): Set<BoosterType> = Set(boosterTypesFor(configuration))
        @JvmStatic fun createReplayArray(configuration: MatchReplayConfiguration): Array<PowerupType> = Array(configuration.selectedPowerupIdentifiers.compactMap { mapStringValue(it) })
        @JvmStatic fun matchReplayConfigurationSet(configuration: MatchReplayConfiguration): Set<PowerupType> = Set(createReplayArray(configuration))
        /**
         * Perks are matched by id; unknown ones are dropped.
         */
        @JvmStatic fun configurationSetFor(configuration: MatchReplayConfiguration): Set<OdysseyPerkType> = Set(configuration.odysseyPerkIdentifiers.compactMap { id -> OdysseyPerkType.allCases.firstOrNull { perkValueFor(it) == id } })
        @JvmStatic fun matchReplayConfigurationDictionary(configuration: MatchReplayConfiguration): Dictionary<PowerupType, Int> {
            val levels = Dictionary<PowerupType, Int>()
            // Levels whose powerup is unknown are skipped; a powerup listed twice keeps the later
            // level.
            for (level in configuration.powerupLevels) mapStringValue(level.identifier)?.let { levels[it] = level.level }
            return levels
        }
        @JvmStatic fun powerupSettingsFor(configuration: MatchReplayConfiguration): Dictionary<PowerupType, Int> = matchReplayConfigurationDictionary(configuration)
        @JvmStatic fun matchReplayConfigurationValue(configuration: MatchReplayConfiguration): Long? = configuration.odysseyTargetScore
        @JvmStatic fun startingLevelFor(configuration: MatchReplayConfiguration): Int = configuration.initialFrenzyMeterSteps
        @JvmStatic fun tournamentModeFor(configuration: MatchReplayConfiguration): TournamentFrenzyMode? = recorded<TournamentFrenzyMode>(configuration.frenzyModeIdentifier)
        @JvmStatic fun resolveTournamentSpinMode(configuration: MatchReplayConfiguration): TournamentSpinMode? = recorded<TournamentSpinMode>(configuration.spinModeIdentifier)
        /**
         * A missing or unknown soundtrack identifier falls back to modern, for the normal and the
         * Frenzy soundtrack alike.
         */
        @JvmStatic fun soundtrackFor(configuration: MatchReplayConfiguration): GameplaySoundtrack = recorded<GameplaySoundtrack>(configuration.soundtrackIdentifier) ?: GameplaySoundtrack.modern
        @JvmStatic fun soundtrackForReplay(configuration: MatchReplayConfiguration): GameplaySoundtrack = recorded<GameplaySoundtrack>(configuration.frenzySoundtrackIdentifier) ?: GameplaySoundtrack.modern
        /**
         * A missing or unknown control scheme falls back to quickTap.
         */
        @JvmStatic fun controlSchemeFor(configuration: MatchReplayConfiguration): ControlScheme = recorded<ControlScheme>(configuration.controlSchemeIdentifier) ?: ControlScheme.quickTap
        /**
         * A missing assignment falls back to suggestionIndex.
         */
        @JvmStatic fun quickPlaceAssignmentModeFor(configuration: MatchReplayConfiguration): QuickPlaceAssignmentMode = recorded<QuickPlaceAssignmentMode>(configuration.quickPlaceAssignmentIdentifier) ?: QuickPlaceAssignmentMode.suggestionIndex
        /** The round's time in seconds. */
        @JvmStatic fun initTiming(configuration: MatchReplayConfiguration): Double = configuration.initialDurationMilliseconds / 1000.0
        /** Cascade gravity's multiplier, from millionths. */
        @JvmStatic fun gravitySettingsFor(configuration: MatchReplayConfiguration): Double = configuration.cascadeGravityMultiplierMillionths.toDouble() / MatchReplayConfiguration.fixedPointScale.toDouble()
        /** The level score bonus's multiplier, from millionths. */
        @JvmStatic fun levelSettingsFor(configuration: MatchReplayConfiguration): Double = configuration.effectiveLevelScoreBonusMultiplierMillionths.toDouble() / MatchReplayConfiguration.fixedPointScale.toDouble()
        /**
         * Whether classic handling was recorded at all.
         */
        @JvmStatic fun handlingFlagFor(configuration: MatchReplayConfiguration): Boolean = configuration.classicHandling != null
        /** The recorded classic handling, its frames from microframes; the standard settings when none was recorded. */
        @JvmStatic fun createClassicHandlingSettings(configuration: MatchReplayConfiguration): ClassicHandlingSettings {
            // No recorded handling gives the standard settings.
            val recorded = configuration.classicHandling ?: return ClassicHandlingSettings.standard
            // ARR, DAS and DCD are stored as integers scaled by fixedPointScale; dividing restores
            // frames, so with a scale of 1,000,000 a stored 2,500,000 is 2.5 frames.
            val scale = MatchReplayConfiguration.fixedPointScale.toDouble()
            // A recording without a soft drop multiplier means an instant soft drop.
            val softDrop = recorded.softDropMultiplier?.let { ClassicSoftDropSpeed(multiplier = it.toDouble()) } ?: ClassicSoftDropSpeed.instant
            // A buffering identifier that the enum does not know falls back to the standard
            // setting for that buffer.
            return ClassicHandlingSettings(arrFrames = recorded.arrMicroframes / scale, dasFrames = recorded.dasMicroframes / scale, dcdFrames = recorded.dcdMicroframes / scale, softDropSpeed = softDrop,
                preventsAccidentalHardDrops = recorded.preventsAccidentalHardDrops, cancelsDASWhenChangingDirections = recorded.cancelsDASWhenChangingDirections, prefersSoftDropOverHorizontalMovement = recorded.prefersSoftDropOverHorizontalMovement,
                rotationBuffering = ClassicHandlingBufferMode(rawValue = recorded.rotationBufferingIdentifier) ?: ClassicHandlingSettings.standard.rotationBuffering, holdBuffering = ClassicHandlingBufferMode(rawValue = recorded.holdBufferingIdentifier) ?: ClassicHandlingSettings.standard.holdBuffering)
        }
        @JvmStatic fun handlingSettingsFor(configuration: MatchReplayConfiguration): ClassicHandlingSettings = createClassicHandlingSettings(configuration)

        // MARK: Small lambdas over values (PowerupQueueEntryPredicate, GameViewDispatchFunction, and the shared dispatchers)

        @JvmStatic fun isSameQueueEntry(entry: GameState.PowerupQueueEntry, other: GameState.PowerupQueueEntry): Boolean = entry.id == other.id
        @JvmStatic fun containsPowerup(set: Set<*>, type: PowerupType?): Boolean = set.contains(type)
        @JvmStatic fun indexMatches(index: Int, other: Int?): Boolean = index == other
        /** Quick placements by their key order: left to right by column, then by rotation. */
        @JvmStatic fun placementForQuickPlace(lhs: GameState.SmartPlacement, rhs: GameState.SmartPlacement): Boolean = if (lhs.column != rhs.column) lhs.column < rhs.column else lhs.rotation < rhs.rotation
        /**
         * Runs the work item at once.
         */
        @JvmStatic fun performWorkItem(item: DispatchWorkItem): Unit? { item.perform(); return Unit }
        @JvmStatic fun heldPieceInfoRow(info: GameState.HeldPieceInfo): Int = info.slot
        @JvmStatic fun powerupTooltip(type: PowerupType): String = "${type.displayName}: ${type.description}"
        @JvmStatic fun statusLabelText(text: String): View = Text(verbatim = text).font(Font.caption).foregroundColor(Color.white)
        @JvmStatic fun gameTextLabel(text: String): View = Text(verbatim = text).font(Font.agencyBold(size = 18.0)).foregroundColor(Color.white)
        @JvmStatic fun extractPowerupQueueKey(pair: skip.lib.Tuple2<*, *>): Any? = pair.element0
        /**
         * The tuple's first element is taken as the row and its second as the column.
         */
        @JvmStatic fun makeTupleCell(cell: skip.lib.Tuple2<*, *>): BoardCellKey = BoardCellKey(row = cell.element0 as Int, col = cell.element1 as Int)
        @JvmStatic fun presentationClockValue(value: BlitzPresentationClockEnvironmentValue): MatchReplayPresentationClockSnapshot? = value.snapshot
        /** The time since a date as minutes and seconds. */
        @JvmStatic fun formatElapsedDate(date: Date): String {
            // Whole seconds since the date, never below 0.
            val seconds = kotlin.math.max(0, Date().timeIntervalSince(date).toInt())
            // 125 seconds prints 2:05; a date in the future prints 0:00.
            return "${seconds / 60}:${(seconds % 60).toString().padStart(2, '0')}"
        }
        /** The board's backdrop layers under the cells: all but the Frenzy layer while no Frenzy runs. */
        @JvmStatic fun isBackgroundLayerVisible(layer: Int?): Boolean = layer != null && layer >= 0
        /**
         * The target for a round number with three empty sets and false; a null round gives null.
         */
        @JvmStatic fun odysseyTargetScoreFor(round: Int?): Long? = round?.let { OdysseyRules.targetScore(it, setOf(), setOf(), setOf(), false) }

        // MARK: The round's layers as composable bodies (GameViewComposeRenderer and the layout dispatchers)

        /** A powerup going off (the queue's active entry, of the given kinds) marked by its icon on its activation cell. */
        private fun activeEffectMarker(view: GameView, scale: Double, context: ComposeContext, types: kotlin.collections.Set<PowerupType>?): ComposeResult {
            // Nothing is drawn without an active queue entry.
            val entry = view.gameState.activePowerupEntry ?: return ComposeResult.ok
            // A null set accepts every type; otherwise only the listed ones draw.
            if (types != null && !types.contains(entry.type)) return ComposeResult.ok
            // An effect already hidden by removeEffectAfterDelay stays hidden until the hidden set
            // is emptied.
            if (view._hiddenEffectIDs.wrappedValue.contains(entry.id)) return ComposeResult.ok
            val size = view.boardBlockSize * scale
            // The glyph is 1.5 cells wide and starts a quarter cell up and left, so its centre
            // lands on the cell's centre: column 4 at 30 points spans 112.5 to 157.5, centred on
            // 135.
            powerupGlyph(entry.type, size * 1.5).background(Color.white.opacity(0.35)).offset(x = (entry.activationCol - 0.25) * size, y = (entry.activationRow - 0.25) * size)
                .allowsHitTesting(false).accessibilityIdentifier("powerupEffect.${entry.type.rawValue}").Compose(context)
            return ComposeResult.ok
        }

        /** A powerup's art, or its name where it has none. */
        private fun powerupGlyph(type: PowerupType, size: Double): View {
            // Without an asset name the upper-cased name fills the square instead.
            val asset = type.assetName
            return if (asset != null) skip.ui.Image(asset).resizable().scaledToFit().frame(width = size, height = size)
            else Text(verbatim = type.displayName.uppercase()).font(Font.caption).foregroundColor(Color.white).frame(width = size, height = size)
        }

        /** Cells of the board at blockSize, each a square of colour. */
        private fun cellsOverlay(cells: kotlin.collections.List<Pair<Int, Int>>, blockSize: Double, color: Color, identifier: String): View {
            return ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (cell in cells) skip.ui.Rectangle().fill(color).frame(width = blockSize, height = blockSize).offset(x = cell.second * blockSize, y = cell.first * blockSize).Compose(composectx)
                    ComposeResult.ok
                }
            }.allowsHitTesting(false).accessibilityIdentifier(identifier)
        }

        @JvmStatic fun `scorePopupOverlay$lambda$10`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The score popups at the scaled cell size.
            AndroidNativeScorePopupOverlay(gameState = view.gameState, blockSize = view.boardBlockSize * scale).Compose(context)
            return ComposeResult.ok
        }
        /** Each score popup where it rose, as the presentation clock has it now. */
        @JvmStatic fun `scorePopupOverlay$lambda$52`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // One date is read for all popups, so they move in step.
            val date = view._presentationDate.wrappedValue
            for (popup in view.gameState.scorePopups) scorePopupOverlay(scale, view, date, popup).Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun `landscapeGameBoard$lambda$13`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The landscape cell size is set on the view before the board composes, so the board
            // and its overlays read it.
            view.boardBlockSize = landscapeBlockSize(view._gameRootSize.wrappedValue.height) * scale
            return boardContent(view, context, composer, changed)
        }
        /** Powerups going off on their cells; Bulldozer and Twin Rams have their own layers. */
        @JvmStatic fun `vfxOverlayComposable$lambda$15`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = activeEffectMarker(view, scale, context, PowerupType.entries.toSet() - kotlin.collections.setOf(PowerupType.bulldozer, PowerupType.twinRams))
        @JvmStatic fun `vfxOverlay$lambda$43`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The action callout draws first, then the active effect marker of any type over it.
            view.gameState.actionCallout?.let { OriginalBlitzActionCalloutView(callout = it, scale = scale).allowsHitTesting(false).Compose(context) }
            return activeEffectMarker(view, scale, context, null)
        }
        @JvmStatic fun `elfinFieldVfxOverlay$lambda$17`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = activeEffectMarker(view, scale, context, kotlin.collections.setOf(PowerupType.elfin))
        @JvmStatic fun `blitznSantaPresentationOverlaySystem$lambda$30`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = activeEffectMarker(view, scale, context, kotlin.collections.setOf(PowerupType.blitzn))
        @JvmStatic fun `rageSpinVfxOverlayView$lambda$36`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = activeEffectMarker(view, scale, context, kotlin.collections.setOf(PowerupType.spinner))
        /** The queue still to go off, as a bar that empties as its powerups fire. */
        @JvmStatic fun `blitznSantaPresentationProgressIndicator$lambda$32`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // An empty queue draws nothing.
            val queued = view.gameState.powerupQueue.count
            if (queued == 0) return ComposeResult.ok
            HStack(spacing = 2.0 * scale) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    val head = view.gameState.powerupQueue.first
                    // Case 1 of PowerupQueueEntryPredicate compares each entry with the head: the
                    // head shows at full opacity, the rest at 0.6.
                    for (entry in view.gameState.powerupQueue) powerupGlyph(entry.type, 16.0 * scale).opacity(if (PowerupQueueEntryPredicate(entry, 1).invoke(head) == true) 1.0 else 0.6).Compose(composectx)
                    ComposeResult.ok
                }
            }.accessibilityLabel("$queued").accessibilityIdentifier("powerupQueueProgress").Compose(context)
            return ComposeResult.ok
        }
        /** A held controller direction's repeat, while it runs. */
        @JvmStatic fun `controllerBindHoldProgress$lambda$19`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val direction = view._controllerRepeatDirection.wrappedValue
            // Shown only while a direction is set and its repeat timer exists.
            if (direction == 0 || view._controllerRepeatTimer.wrappedValue == null) return ComposeResult.ok
            Text(verbatim = if (direction < 0) "<<" else ">>").font(Font.agencyBold(size = 16.0 * scale)).foregroundColor(Color.white.opacity(0.6)).accessibilityIdentifier("controllerRepeat").Compose(context)
            return ComposeResult.ok
        }
        /** The spin of the last placement, called out while it stands. */
        @JvmStatic fun `heavyT$lambda$21`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val spin = view.gameState.lastSpinKind
            // No spin, no callout.
            if (spin == SpinKind.none) return ComposeResult.ok
            Text(verbatim = spin.name.uppercase()).font(Font.agencyBold(size = 18.0 * scale)).foregroundColor(Color.purple).allowsHitTesting(false).Compose(context)
            return ComposeResult.ok
        }
        /** Frenzy's blocks glint while Frenzy runs. */
        @JvmStatic fun `sparkleOverlay$lambda$24`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            if (!state.isFrenzyActive) return ComposeResult.ok
            val ids = state.frenzyBlockIds
            // Only placed blocks whose ids are in the Frenzy set glint.
            cellsOverlay(state.placedBlocks.filter { ids.contains(it.id) }.map { Pair(it.row, it.col) }, view.boardBlockSize * scale, Color.white.opacity(0.3), "frenzySparkle").Compose(context)
            return ComposeResult.ok
        }
        /** The cells of the clearing lines, lit while they clear. */
        @JvmStatic fun `particleParticleOverlay$lambda$28`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val cells = view.gameState.lineClearAnimationCells
            // No clearing cells, nothing drawn.
            if (cells.isEmpty) return ComposeResult.ok
            cellsOverlay(cells.map { Pair(it.row, it.col) }, view.boardBlockSize * scale, Color.white.opacity(0.8), "lineClear").Compose(context)
            return ComposeResult.ok
        }
        /** The matrix's dark cells. */
        @JvmStatic fun `boardGrid$lambda$25`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            // The dark cells turn high-energy while Frenzy runs.
            DarkBoardCellsBackground(boardWidth = state.boardWidth, visibleRows = state.boardHeight, blockSize = view.boardBlockSize * scale, usesRetroMode = view.usesRetroMode, prefersHighEnergy = state.isFrenzyActive).Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun `boardBackground$lambda$26`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = backgroundContent(view, context, composer, changed)
        /** The board's backdrop: its cells, and the skyline over the stack's top. */
        @JvmStatic fun `boardBackground$lambda$36`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The grid first, then the skyline, whose content hides once the round is over.
            `boardGrid$lambda$25`(view, scale, context, composer, changed)
            GuidelineSkylineView(gameState = view.gameState, blockSize = view.boardBlockSize * scale, hidesContent = view.gameState.isGameOver).Compose(context)
            return ComposeResult.ok
        }
        /** The first piece of the next queue, on deck over the queue. */
        @JvmStatic fun `onDeckPieceOverlay$lambda$34`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // An empty next queue shows nothing.
            val piece = view.gameState.nextPieces.firstOrNull() ?: return ComposeResult.ok
            PieceBlocksGroupView(piece = piece, blockSize = previewBlockSize * scale).accessibilityIdentifier("onDeckPiece").Compose(context)
            return ComposeResult.ok
        }
        /** Frenzy's tint over the whole screen while it runs. */
        @JvmStatic fun `firestormScreenOverlay$lambda$33`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (view.gameState.isFrenzyActive) Color.orange.opacity(0.12).ignoresSafeArea().allowsHitTesting(false).accessibilityIdentifier("frenzyTint").Compose(context)
            return ComposeResult.ok
        }
        /** The intro's fade from black into the round. */
        @JvmStatic fun `crossfadeOverlay$lambda$53`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Black over the screen while the intro runs, fading with the time bar: fill 0 gives
            // opacity 0.5, fill 0.6 gives 0.2, and a full bar gives none.
            if (view.gameState.phase == GameState.Phase.intro) Color.black.opacity(0.5 * (1.0 - view._timeBarFill.wrappedValue)).ignoresSafeArea().allowsHitTesting(false).Compose(context)
            return ComposeResult.ok
        }
        /** An Odyssey round's target over the board: the score it needs. */
        @JvmStatic fun `bossOverlaySystem$lambda$54`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Without an effective target there is nothing to show.
            val target = view.gameState.odysseyEffectiveTargetScore ?: return ComposeResult.ok
            // The target turns green once the score reaches it.
            Text(verbatim = "TARGET $target").font(Font.agencyBold(size = 16.0 * scale)).foregroundColor(if (view.gameState.score >= target) Color.green else Color.white).accessibilityIdentifier("odysseyTarget").Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun `trackedGameBoard$lambda$38`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = boardContent(view, context, composer, changed)
        /** The board, shaken by the board's offset. */
        @JvmStatic fun `trackedGameBoard$lambda$42`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val offset = view._boardOffset.wrappedValue
            // Case 0 of GameViewContent, moved by the shake offset.
            ComposeBuilder(GameViewContent(view, 0)).offset(x = offset.width, y = offset.height).Compose(context)
            return ComposeResult.ok
        }
        /** What goes over the tracked board: the clearing lines and Frenzy's glints. */
        @JvmStatic fun `trackedGameBoard$lambda$45`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The clearing lines draw under Frenzy's glints.
            `particleParticleOverlay$lambda$28`(view, scale, context, composer, changed)
            return `sparkleOverlay$lambda$24`(view, scale, context, composer, changed)
        }
        /** The score panel, which shakes with the board. */
        @JvmStatic fun `shakeableScoreDisplay$lambda$40`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val offset = view._boardOffset.wrappedValue
            // The panel is scaled, then moved by the same offset as the board.
            multiplierPanel(view).scaleEffect(scale).offset(x = offset.width, y = offset.height).Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun `mainGameBody$lambda$46`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = composeBody(view).scaleEffect(scale).Compose(context)
        @JvmStatic fun `mainGameView$lambda$41`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = composeBody(view).Compose(context)
        @JvmStatic fun `portraitLayout$lambda$38`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val size = view._gameRootSize.wrappedValue
            // The portrait layout at the last reported root size.
            return composeContentWithDimensions(view, size.width, size.height, context, composer, changed)
        }
        @JvmStatic fun `rightPiecePanel$lambda$49`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (GameViewFrameThunk(view, sidePanelSize, true, previewBlockSize * scale, sidePanelSize, 1).invoke() as View).Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun `leftPiecePanel$lambda$47`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = composeLeftPiecePanel(view, sidePanelSize, scale, 0.0, context, composer, changed)
        /** An Odyssey round can end early: its END ROUND button ends the round where it stands. */
        @JvmStatic fun `endRoundButton$lambda$49`(view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Only Odyssey rounds that are playing show the button.
            if (view.odyssey == null || !view.gameState.isPlaying) return ComposeResult.ok
            // finishRound is called on the state directly, with no pause or confirmation.
            Button(action = { view.gameState.finishRound() }) { Text("END ROUND").font(Font.agencyBold(size = 14.0 * scale)).foregroundColor(Color.white) }.accessibilityIdentifier("endRoundButton").Compose(context)
            return ComposeResult.ok
        }

        // The round's layers by the views that the suppliers hand (GameViewSwitchSupplier, GameViewTimedSwitchSupplier).
        @JvmStatic fun activeGameLayerContent(view: GameView, scale: Double): View = ComposeBuilder(GameViewComposeRenderer(view, scale, 17))
        /**
         * The Bulldozer and Twin Rams markers are drawn by these two, apart from the shared
         * effects layer.
         */
        @JvmStatic fun bulldozerAnimationOverlayView(view: GameView, scale: Double): View = ComposeBuilder { context: ComposeContext -> activeEffectMarker(view, scale, context, kotlin.collections.setOf(PowerupType.bulldozer)) }
        @JvmStatic fun twinRamsGoatAnimationOverlayContent(view: GameView, scale: Double): View = ComposeBuilder { context: ComposeContext -> activeEffectMarker(view, scale, context, kotlin.collections.setOf(PowerupType.twinRams)) }
        /**
         * Renderer cases that the layout names for the channel, backdrop and tracked board.
         */
        @JvmStatic fun makeGameChannelContent(view: GameView, scale: Double): View = ComposeBuilder(GameViewComposeRenderer(view, scale, 1))
        @JvmStatic fun makeBoardBackground(view: GameView, scale: Double): View = ComposeBuilder(GameViewComposeRenderer(view, scale, 21))
        @JvmStatic fun makeTrackedGameBoard(view: GameView, scale: Double): View = ComposeBuilder(GameViewComposeRenderer(view, scale, 16))
        @JvmStatic fun trackedGameBoardView(view: GameView, scale: Double): View = ComposeBuilder(GameViewComposeRenderer(view, scale, 25))
        /** The round's numbers as text: the score, the lines, the multiplier. */
        @JvmStatic fun gameAmountContentA(view: GameView, scale: Double): View = Text(verbatim = "${view.gameState.score}").font(Font.agencyBold(size = 24.0 * scale)).foregroundColor(Color.white)
        @JvmStatic fun gameAmountContentB(view: GameView, scale: Double): View = Text(verbatim = "${view.gameState.linesCleared}").font(Font.agencyBold(size = 18.0 * scale)).foregroundColor(Color.white)
        @JvmStatic fun gameAmountContentC(view: GameView, scale: Double): View = Text(verbatim = "x${view.gameState.scoreMultiplier}").font(Font.agencyBold(size = 18.0 * scale)).foregroundColor(Color.yellow)
        /**
         * Each builds one case of GameViewComposeLambda for a board of width by height at
         * blockSize.
         */
        @JvmStatic fun buildTrackedGameBoardOverlay(width: Double, height: Double, view: GameView, blockSize: Double): View = ComposeBuilder(GameViewComposeLambda(view, width, height, blockSize, 2))
        @JvmStatic fun buildLandscapeGameBoardTimerOverlay(width: Double, height: Double, view: GameView, blockSize: Double): View = ComposeBuilder(GameViewComposeLambda(view, width, height, blockSize, 0))
        @JvmStatic fun buildTimedOverlayC(width: Double, height: Double, view: GameView, blockSize: Double): View = ComposeBuilder(GameViewComposeLambda(view, width, height, blockSize, 1))
        @JvmStatic fun buildTimedOverlayD(width: Double, height: Double, view: GameView, blockSize: Double): View = ComposeBuilder(GameViewComposeLambda(view, width, height, blockSize, 3))

        // The tracked board at a given size (GameViewComposeLambda): the timer bar over it, the board, its overlay, its backdrop.
        @JvmStatic fun trackedGameBoard3(width: Double, height: Double, view: GameView, blockSize: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The timer bar spans exactly the board's width at this cell size.
            timerBar(view).frame(width = view.gameState.boardWidth * blockSize).Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun trackedGameBoardContent(width: Double, height: Double, view: GameView, blockSize: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The cell size is set before the board composes, so the board reads the size given
            // here.
            view.boardBlockSize = blockSize
            return `trackedGameBoard$lambda$42`(view, 1.0, context, composer, changed)
        }
        @JvmStatic fun trackedGameBoardOverlay(width: Double, height: Double, view: GameView, blockSize: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The overlay is scaled by the given size over the view's cell size, with max(1)
            // against a zero size: 24 over 30 gives 0.8.
            ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext -> `trackedGameBoard$lambda$45`(view, blockSize / kotlin.math.max(1.0, view.boardBlockSize), composectx, composer, changed) }
            }.frame(width = width, height = height, alignment = Alignment.topLeading).Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun trackedGameBoardBackdrop(width: Double, height: Double, view: GameView, blockSize: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            // The backdrop fills the given width and height from the top leading corner.
            DarkBoardCellsBackground(boardWidth = state.boardWidth, visibleRows = state.boardHeight, blockSize = blockSize, usesRetroMode = view.usesRetroMode, prefersHighEnergy = state.isFrenzyActive).frame(width = width, height = height, alignment = Alignment.topLeading).Compose(context)
            return ComposeResult.ok
        }

        // MARK: The control tray and the floating buttons (GameViewComposable2, GameViewFlagThunk, GameViewFlagDispatch, GameViewDeferredCall, GameViewComposeDispatch)

        /** The round's controls, scaled: the classic buttons, and the floating buttons over them where the tray is compact. */
        @JvmStatic fun composeScaledLayer(scale: Double, view: GameView, compact: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            VStack(spacing = 4.0 * scale) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    if (compact) ComposeBuilder(GameViewComposable2(view, compact, scale, 4)).Compose(composectx) else ComposeBuilder(GameViewComposable2(view, compact, scale, 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun composeScaledContent(scale: Double, view: GameView, compact: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult = composeBody(view).scaleEffect(scale).Compose(context)
        /**
         * Case 13 of GameViewContent, scaled.
         */
        @JvmStatic fun composeScaledOverlay(scale: Double, view: GameView, compact: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult = ComposeBuilder(GameViewContent(view, 13)).scaleEffect(scale).Compose(context)
        /** The classic buttons of the tray, with the hold buttons that the round's slots give. */
        @JvmStatic fun mainGameContentBody5(scale: Double, view: GameView, compact: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Only the classic scheme gets hold buttons here.
            if (view.controlScheme != ControlScheme.classic) return ComposeResult.ok
            HStack(spacing = 10.0 * scale) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    view.controlButton("HOLD", "holdButton", GameViewFlagThunk(view, compact, scale, 2) as () -> Unit).Compose(composectx)
                    // A second hold button appears only when the round has more than one hold
                    // slot.
                    if (view.gameState.holdSlotCount > 1) view.controlButton("HOLD 2", "extraHoldButton", GameViewFlagThunk(view, compact, scale, 6) as () -> Unit).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }
        /** The compact tray: the floating buttons' toggle, and the buttons while it is open. */
        @JvmStatic fun mainGameContentBody4(scale: Double, view: GameView, compact: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            ComposeBuilder(GameViewComposable2(view, compact, scale, 2)).Compose(context)
            // The toggle draws first, then the floating buttons if they are open.
            return fabButtonsOverlayContent(scale, view, compact, context, composer, changed)
        }
        @JvmStatic fun fabButtonsOverlayContent(scale: Double, view: GameView, compact: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Closed buttons draw nothing.
            if (!view._showingFabButtons.wrappedValue) return ComposeResult.ok
            VStack(spacing = 8.0 * scale) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    view.controlButton("PAUSE", "fabPause", GameViewFlagThunk(view, compact, scale, 4) as () -> Unit).Compose(composectx)
                    view.controlButton("DROP", "fabHardDrop", GameViewFlagThunk(view, compact, scale, 0) as () -> Unit).Compose(composectx)
                    view.controlButton("TRAY", "fabTray", GameViewFlagThunk(view, compact, scale, 3) as () -> Unit).Compose(composectx)
                    ComposeResult.ok
                }
            }.accessibilityIdentifier("fabButtons").Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun fabButtonsOverlay2(scale: Double, view: GameView, compact: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The glyph reflects whether the buttons are open at this composition.
            Button(action = GameViewFlagThunk(view, compact, scale, 1) as () -> Unit) { GameViewDeferredCall(view._showingFabButtons.wrappedValue, true, scale).invoke() as View }.accessibilityIdentifier("fabToggle").Compose(context)
            return ComposeResult.ok
        }
        /**
         * A hard drop only while playing.
         */
        @JvmStatic fun scaledTrayAction(scale: Double, view: GameView, compact: Boolean): Unit? { if (view.gameState.isPlaying) view.gameState.hardDrop(); return Unit }
        @JvmStatic fun `fabButtons$lambda$16`(scale: Double, view: GameView, compact: Boolean): Unit? = fabButtonsOverlayAction(view)
        /**
         * Tray holds use slot 0 and slot 1.
         */
        @JvmStatic fun trayButtonAction(scale: Double, view: GameView, compact: Boolean): Unit? { view.handleHoldSlotTap(0); return Unit }
        @JvmStatic fun compactTrayAction(scale: Double, view: GameView, compact: Boolean): Unit? { view.handleHoldSlotTap(1); return Unit }
        /**
         * Both pass old and new compact values to mainGameContentBody13: toggle sets the opposite
         * of the value given, layout sets the value given.
         */
        @JvmStatic fun trayToggleAction(scale: Double, view: GameView, compact: Boolean): Unit? = mainGameContentBody13(view, compact, !compact)
        @JvmStatic fun trayLayoutAction(scale: Double, view: GameView, compact: Boolean): Unit? = mainGameContentBody13(view, !compact, compact)
        /**
         * The tray's pause goes through the same toggle as the pause button.
         */
        @JvmStatic fun `mainGameBody$lambda$21`(scale: Double, view: GameView, compact: Boolean): Unit? = requestPauseGame(view)
        /** The floating buttons' glyph: open (x) or closed (+), at size. */
        @JvmStatic fun fabButtonsOverlayView(size: Double, open: Boolean): View = Text(verbatim = if (open) "x" else "+").font(Font.agencyBold(size = size * 24.0)).foregroundColor(Color.white).frame(width = size * 44.0, height = size * 44.0).background(Color.blue)
        /**
         * An empty square of the glyph's size, so the layout keeps its place when the button is
         * absent.
         */
        @JvmStatic fun fabButtonsPlaceholder(size: Double, open: Boolean): View = Spacer().frame(width = size * 44.0, height = size * 44.0)
        /**
         * Both take the same three values, passed to GameViewComposeDispatch in different orders.
         */
        @JvmStatic fun buildFabButtonsOverlayItem(size: Double, open: Boolean, enabled: Boolean): View = ComposeBuilder(GameViewComposeDispatch(size, open, enabled))
        @JvmStatic fun fabButtonsOverlayAction(size: Double, open: Boolean, enabled: Boolean): View = ComposeBuilder(GameViewComposeDispatch(open, enabled, size))
        /** The floating button's slot: its glyph where it is enabled, an empty place of its size where not. */
        @JvmStatic fun scaledPanelContent(size: Double, open: Boolean, enabled: Boolean, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ((if (enabled) GameViewFlagDispatch(size, open) else GameViewFlagDispatch(open, size)).invoke() as View).Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun scaledOverlayContent(size: Double, open: Boolean, enabled: Boolean, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A disabled glyph stays visible at 0.4 opacity.
            fabButtonsOverlayView(size, open).opacity(if (enabled) 1.0 else 0.4).Compose(context)
            return ComposeResult.ok
        }
        /** A dimmed layer over the round (the pause's), and the board's dark plate, at an opacity. */
        @JvmStatic fun overlayContent(opacity: Double, shown: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The layer draws only while shown.
            if (shown) Color.black.opacity(opacity).ignoresSafeArea().Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun boardContent(opacity: Double, frenzy: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Purple while Frenzy runs, black otherwise, at the given opacity.
            skip.ui.Rectangle().fill((if (frenzy) Color.purple else Color.black).opacity(opacity)).Compose(context)
            return ComposeResult.ok
        }

        // MARK: Classic drags and held controller directions (GameViewComposeDispatcher)

        /** The classic board under a drag: sideways a cell a move, a swipe down drops, a short touch rotates. */
        @JvmStatic fun classicDragTranslation(view: GameView, size: CGSize, enabled: Boolean, blockSize: Double, boardSize: CGSize, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A minimum distance of 0 lets a touch without movement start the gesture, so a short
            // tap reaches onEnded and can rotate.
            val drag = skip.ui.DragGesture(minimumDistance = 0.0).onChanged { value -> onDragChanged(view, blockSize, value) }.onEnded { value -> onDragEnded(view, blockSize, value) }
            // The clear surface covers the board; its gesture is live only for the classic scheme
            // and when enabled.
            skip.ui.Rectangle().fill(Color.clear).frame(width = boardSize.width, height = boardSize.height).gesture(drag, isEnabled = enabled && view.controlScheme == ControlScheme.classic).accessibilityIdentifier("classicDragSurface").Compose(context)
            return ComposeResult.ok
        }
        /** A controller direction held: its repeat runs at the handling's ARR once DAS has passed, and shows while it runs. */
        @JvmStatic fun handleHeldControllerHorizontalDirections(view: GameView, size: CGSize, enabled: Boolean, scale: Double, otherSize: CGSize, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A disabled surface stops any controller repeat before the indicator is drawn.
            if (!enabled) stopControllerRepeat(view)
            return `controllerBindHoldProgress$lambda$19`(view, scale, context, composer, changed)
        }
        /** A drag moves the piece a column for each cell it crosses. */
        @JvmStatic fun onDragChanged(view: GameView, blockSize: Double, value: skip.ui.DragGesture.Value): Unit? {
            val state = view.gameState
            // Until a drag has an anchor, its start location serves as one.
            val anchor = view._dragPoint.wrappedValue ?: value.startLocation
            val dx = value.location.x - anchor.x
            // One cell of horizontal travel moves one column, and only while playing.
            if (kotlin.math.abs(dx) >= blockSize && state.isPlaying) {
                if (dx < 0) state.moveLeft() else state.moveRight()
                // The anchor advances one cell, not to the finger, so a fast jump moves one column
                // per event: with cells of 30, a drag from 100 to 170 moves once and leaves the
                // anchor at 130, and the next event at 170 moves again.
                view.update(view._dragPoint, skip.lib.CGPoint(anchor.x + (if (dx < 0) -blockSize else blockSize), anchor.y))
            } else if (view._dragPoint.wrappedValue == null) {
                // The first event of a drag records its anchor.
                view.update(view._dragPoint, anchor)
            }
            return Unit
        }
        @JvmStatic fun onDragEnded(view: GameView, blockSize: Double, value: skip.ui.DragGesture.Value): Unit? {
            val state = view.gameState
            // True only when a column move shifted the anchor away from the start.
            val moved = view._dragPoint.wrappedValue?.let { it.x != value.startLocation.x } ?: false
            // The anchor clears at every end, playing or not.
            view.update(view._dragPoint, null)
            if (!state.isPlaying) return Unit
            val t = value.translation
            // A hard drop needs more than two cells down and more down than across, so cells of 30
            // and a translation of (10, 70) drop; otherwise a drag that moved no column and stayed
            // within a cell both ways, such as (10, 10), rotates clockwise.
            if (t.height > blockSize * 2.0 && t.height > kotlin.math.abs(t.width)) state.hardDrop()
            else if (!moved && kotlin.math.abs(t.width) < blockSize && kotlin.math.abs(t.height) < blockSize) state.rotate(true)
            return Unit
        }

        // MARK: The landscape side columns by their visible heights (GameViewComposeContent, GameViewGeometryThunk)

        /** The hold slots, scaled so that they fit the height the first slot shows, under topPad. */
        @JvmStatic fun t8(view: GameView, maxHeight: Double, size: CGSize, holdVisible: Double, nextVisible: Double, total: Double, proxy: GeometryProxy, topPad: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The hold slots get holdVisible's share of maxHeight over their natural 60 points per
            // slot, capped at 1: a share of 120 in 240 with maxHeight 200 gives 100, so two slots
            // scale to 100 / 120 ≈ 0.83. A total of zero or less gives 1.
            val scale = if (total <= 0.0) 1.0 else kotlin.math.min(1.0, holdVisible / total * maxHeight / kotlin.math.max(1.0, sidePanelSize.height * view.gameState.holdSlotCount))
            return composeLeftPiecePanel(view, size, scale, topPad, context, composer, changed)
        }
        /** The next queue, scaled so that it fits the height that the queue shows. */
        @JvmStatic fun yb(view: GameView, maxHeight: Double, size: CGSize, holdVisible: Double, nextVisible: Double, total: Double, proxy: GeometryProxy, topPad: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // At least one preview is assumed even when none is visible.
            val previews = kotlin.math.max(1, view.gameState.visibleNextCount)
            // Each preview takes three cells of 12 plus 4, 40 points: five previews need 200, so a
            // share of 150 scales them to 0.75.
            val scale = if (total <= 0.0) 1.0 else kotlin.math.min(1.0, nextVisible / total * maxHeight / (previews * (previewBlockSize * 3.0 + 4.0)))
            composeNextPiecePanel(view, size, true, previewBlockSize * scale, size).Compose(context)
            return ComposeResult.ok
        }
        /** Both columns, the hold over the next queue, within the proxy's height. */
        @JvmStatic fun o7(view: GameView, maxHeight: Double, size: CGSize, holdVisible: Double, nextVisible: Double, total: Double, proxy: GeometryProxy, topPad: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Case 0 then case 1 of GameViewGeometryThunk, the hold over the queue, 8 points
            // apart.
            VStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (GameViewGeometryThunk(view, maxHeight, size, holdVisible, nextVisible, total, proxy, topPad, 0).invoke() as View).Compose(composectx)
                    (GameViewGeometryThunk(view, maxHeight, size, holdVisible, nextVisible, total, proxy, topPad, 1).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = size.width, height = kotlin.math.min(maxHeight, proxy.size.height), alignment = Alignment.top).Compose(context)
            return ComposeResult.ok
        }
        /**
         * hb and mc build cases 0 and 1 of GameViewComposeContent with the same arguments.
         */
        @JvmStatic fun hb(view: GameView, maxHeight: Double, size: CGSize, holdVisible: Double, nextVisible: Double, total: Double, topPad: Double, proxy: GeometryProxy): View = ComposeBuilder(GameViewComposeContent(view, maxHeight, size, holdVisible, nextVisible, total, proxy, topPad, 0))
        @JvmStatic fun mc(view: GameView, maxHeight: Double, size: CGSize, holdVisible: Double, nextVisible: Double, total: Double, topPad: Double, proxy: GeometryProxy): View = ComposeBuilder(GameViewComposeContent(view, maxHeight, size, holdVisible, nextVisible, total, proxy, topPad, 1))
        /** Landscape's side columns in the space a geometry gives: the hold's share of the height, then the queue's. */
        internal fun landscapeSideColumns(view: GameView, proxy: GeometryProxy): View {
            // Natural heights: 60 points per hold slot and 40 per visible preview, at least one;
            // one slot and five previews give 60 and 200, a total of 260.
            val holdHeight = sidePanelSize.height * view.gameState.holdSlotCount
            val nextHeight = kotlin.math.max(1, view.gameState.visibleNextCount) * (previewBlockSize * 3.0 + 4.0)
            // Case 2 gets the proxy's height as maxHeight, the side panel's width and a top pad of
            // 8.
            return ComposeBuilder(GameViewComposeContent(view, proxy.size.height, CGSize(sidePanelSize.width, proxy.size.height), holdHeight, nextHeight, holdHeight + nextHeight, proxy, 8.0, 2))
        }

        // MARK: Marks at a point of the board (GameViewFlagContent)

        /** The next queued powerup's icon centred on (cx, cy), mirrored when flip is set. */
        @JvmStatic fun ca(view: GameView, cx: Double, cy: Double, flip: Boolean, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Without a queued powerup nothing shows.
            val entry = view.gameState.powerupQueue.firstOrNull() ?: return ComposeResult.ok
            val size = view.boardBlockSize
            // flip mirrors the glyph horizontally.
            powerupGlyph(entry.type, size).scaleEffect(x = if (flip) -1.0 else 1.0, y = 1.0).position(x = cx, y = cy).allowsHitTesting(false).Compose(context)
            return ComposeResult.ok
        }
        /** The last placement's callout centred on (cx, cy). */
        @JvmStatic fun A8(view: GameView, cx: Double, cy: Double, flip: Boolean, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val callout = view.gameState.actionCallout ?: return ComposeResult.ok
            // The callout scales with the root width up to 390 points: a width of 312 gives 0.8.
            OriginalBlitzActionCalloutView(callout = callout, scale = kotlin.math.min(1.0, view._gameRootSize.wrappedValue.width / 390.0)).position(x = cx, y = cy).allowsHitTesting(false).Compose(context)
            return ComposeResult.ok
        }
        /** The running combo centred on (cx, cy). */
        @JvmStatic fun qb(view: GameView, cx: Double, cy: Double, flip: Boolean, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val combo = view.gameState.comboCount
            // Counts below 2 show nothing.
            if (combo < 2) return ComposeResult.ok
            Text(verbatim = "x$combo").font(Font.agencyBold(size = 20.0)).foregroundColor(Color.yellow).position(x = cx, y = cy).allowsHitTesting(false).Compose(context)
            return ComposeResult.ok
        }

        // MARK: The timer bar's flash, and labelled panels (GameViewDateComposeLambda, GameViewSizedComposable)

        /** The time left, flashing while the bar's flash is on at date (its on and off phases from the flash's start). */
        @JvmStatic fun composeTimedContent(view: GameView, token: Long, date: Date, fontSize: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val flash = view.gameState.timerBarFlashState
            var lit = true
            if (flash != null) {
                val elapsed = date.timeIntervalSince(flash.startDate)
                // Inside the flash window the phase is elapsed modulo on plus off: with 0.2 on and
                // 0.2 off, 0.5 s in is 0.1 and lit, while 0.3 s in is dim; before the start or
                // after the duration the text stays lit.
                if (elapsed in 0.0..flash.duration) lit = (elapsed % (flash.onDuration + flash.offDuration)) < flash.onDuration
            }
            // Dim means 0.3 opacity.
            AndroidGameplayTimerText(gameState = view.gameState, fontSize = fontSize, usesRetroMode = view.usesRetroMode).opacity(if (lit) 1.0 else 0.3).Compose(context)
            return ComposeResult.ok
        }
        /** A panel of size with its label over the content. */
        @JvmStatic fun sizedLabelContent(size: CGSize, view: GameView, content: () -> Any?, label: String, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The label sits above the content, both within the panel's width.
            VStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = label).font(Font.caption).foregroundColor(Color.white).Compose(composectx)
                    (content() as? View)?.Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = size.width, alignment = Alignment.top).Compose(context)
            return ComposeResult.ok
        }
        /** The content of size with its label laid over its top. */
        @JvmStatic fun sizedLabelOverlay(size: CGSize, view: GameView, content: () -> Any?, label: String, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The label sits over the content's top edge and takes no touches.
            ZStack(alignment = Alignment.top) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (content() as? View)?.Compose(composectx)
                    Text(verbatim = label).font(Font.caption).foregroundColor(Color.white).allowsHitTesting(false).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = size.width, height = size.height, alignment = Alignment.top).Compose(context)
            return ComposeResult.ok
        }

        // MARK: Bodies that the shared dispatchers name

        /** A notice over the board for a number of seconds; a newer notice replaces it and its dismissal. */
        @JvmStatic fun showMessage(view: GameView, text: String, seconds: Double): Unit? {
            // The previous notice's dismissal is cancelled before a new one is made.
            view._messageDismissal.wrappedValue?.cancel()
            val dismissal = DispatchWorkItem { view.update(view._message, null) }
            // The text changes at once, through the change check.
            view.update(view._message, text)
            view.update(view._messageDismissal, dismissal)
            // The dismissal runs after the given seconds; the combo banner passes 1.0.
            after(seconds) { performWorkItem(dismissal) }
            return Unit
        }
        /** Takes an effect off the board after a delay, before the state drops it. */
        @JvmStatic fun removeEffectAfterDelay(view: GameView, id: skip.foundation.UUID, seconds: Double): Unit? {
            // The id joins the hidden set after the delay; onIdentifierChange empties the set when
            // the active effect changes.
            after(seconds) { view._hiddenEffectIDs.wrappedValue = Set(view._hiddenEffectIDs.wrappedValue + id) }
            return Unit
        }
        /**
         * Elements that are not PlacedBlock are skipped.
         */
        @JvmStatic fun blocksOverlay(blocks: Array<*>, view: GameView, blockSize: Double): View = cellsOverlay(blocks.mapNotNull { it as? PlacedBlock }.map { Pair(it.row, it.col) }, blockSize, Color.white.opacity(0.5), "blocksOverlay")
        /** A tournament's standing beside the board: the score to beat next, and first place's. */
        @JvmStatic fun landscapeModeStatusContent(scoreContext: TournamentGameplayScoreContext, view: GameView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val score = view.gameState.score
            // NEXT shows how far the next score to beat is, never below 0: 5000 against 4200 shows
            // 800.
            VStack(alignment = skip.ui.HorizontalAlignment.leading, spacing = 2.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    scoreContext.nextScoreToBeat?.let { Text(verbatim = "NEXT ${kotlin.math.max(0L, it - score)}").font(Font.caption).foregroundColor(Color.white).Compose(composectx) }
                    // First place turns green once the score reaches it.
                    scoreContext.firstPlaceScore?.let { Text(verbatim = "1ST $it").font(Font.caption).foregroundColor(if (score >= it) Color.green else Color.white).Compose(composectx) }
                    ComposeResult.ok
                }
            }.accessibilityIdentifier("tournamentStatus").Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun applyTournamentScoreContext(scoreContext: TournamentGameplayScoreContext, view: GameView): View = ComposeBuilder { context: ComposeContext -> landscapeModeStatusContent(scoreContext, view, context, currentComposer, 0) }
        /** The multiplier under its label, in a panel of size. */
        @JvmStatic fun multiplierPanelContent(label: String, size: CGSize, view: GameView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            VStack(spacing = 2.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = label).font(Font.caption).foregroundColor(Color.white).Compose(composectx)
                    // The multiplier text at scale 1, under the label.
                    gameAmountContentC(view, 1.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = size.width, height = size.height).Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun multiplierPanelBuilder(label: String, size: CGSize, view: GameView): View = ComposeBuilder { context: ComposeContext -> multiplierPanelContent(label, size, view, context, currentComposer, 0) }
        /** The round's fixed labels. */
        private fun staticLabel(text: String, context: ComposeContext): ComposeResult {
            Text(verbatim = text).font(Font.caption).foregroundColor(Color.white).Compose(context)
            return ComposeResult.ok
        }
        /**
         * Each fixed label in the round's caption style.
         */
        @JvmStatic fun composeFirstContent(context: ComposeContext, composer: Composer, changed: Int?): ComposeResult = staticLabel("HOLD", context)
        @JvmStatic fun composeSecondContent(context: ComposeContext, composer: Composer, changed: Int?): ComposeResult = staticLabel("NEXT", context)
        @JvmStatic fun composeThirdContent(context: ComposeContext, composer: Composer, changed: Int?): ComposeResult = staticLabel("SCORE", context)
        @JvmStatic fun composeFourthContent(context: ComposeContext, composer: Composer, changed: Int?): ComposeResult = staticLabel("LINES", context)
        @JvmStatic fun composeFifthContent(context: ComposeContext, composer: Composer, changed: Int?): ComposeResult = staticLabel("MULTIPLIER", context)
        @JvmStatic fun composeSixthContent(context: ComposeContext, composer: Composer, changed: Int?): ComposeResult = staticLabel("TIME", context)
        @JvmStatic fun composeSeventhContent(context: ComposeContext, composer: Composer, changed: Int?): ComposeResult = staticLabel("FRENZY", context)
        @JvmStatic fun composeEighthContent(context: ComposeContext, composer: Composer, changed: Int?): ComposeResult = staticLabel("PAUSED", context)
        @JvmStatic fun composeNinthContent(context: ComposeContext, composer: Composer, changed: Int?): ComposeResult = staticLabel("GAME OVER", context)
        @JvmStatic fun labelTextContent(text: String, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = staticLabel(text, context)
        /**
         * Whole numbers print without a fraction: 3.0 shows 3, and 2.5 shows 2.5.
         */
        @JvmStatic fun makeValueView(value: Double): View = Text(verbatim = if (value == kotlin.math.floor(value)) "${value.toLong()}" else "$value").font(Font.caption).foregroundColor(Color.white)
        /**
         * Indexes print from 1, so index 0 shows 1.
         */
        @JvmStatic fun selectIndexedItem(index: Int): View = Text(verbatim = "${index + 1}").font(Font.caption).foregroundColor(Color.white)
        /** The matrix's plate, ten by twenty cells at blockSize. */
        @JvmStatic fun scaledBoardContent(blockSize: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Always ten by twenty cells, without retro or Frenzy styling, whatever the round's
            // board.
            DarkBoardCellsBackground(boardWidth = 10, visibleRows = 20, blockSize = blockSize, usesRetroMode = false, prefersHighEnergy = false).Compose(context)
            return ComposeResult.ok
        }
        /** The rotate control's glyph in a colour. */
        @JvmStatic fun cycleControlGlyph2(scale: Double, color: Color, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            skip.ui.Image(systemName = "arrow.clockwise").font(Font.system(size = 18.0 * scale)).foregroundColor(color).Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun onToggleChanged(view: GameView, shown: Boolean): Unit? { view.update(view._showingFabButtons, shown); return Unit }
        /**
         * Writes to the store only for a non-null value that differs from what it holds.
         */
        @JvmStatic fun onGoldChanged(store: GoldStore, gold: Int?): Unit? { if (gold != null && store.gold != gold) store.gold = gold; return Unit }
        /** The powerup queue's entries arriving on the board, offset into the board's frame. */
        @JvmStatic fun buildPowerupQueueArrivalOverlay(view: GameView, offsetX: Double, offsetY: Double, proxy: GeometryProxy): View {
            // The cell size is the proxy's width over the board's columns: 300 points over 10
            // columns gives 30.
            val blockSize = proxy.size.width / view.gameState.boardWidth
            return AndroidNativePowerupQueueOverlay(gameState = view.gameState, blockSize = blockSize).offset(x = offsetX, y = offsetY).allowsHitTesting(false)
        }
        /** One score popup, rising from its cell toward the score panel. */
        @JvmStatic fun scorePopupOverlay(scale: Double, view: GameView, date: Date, popup: ScorePopup): View {
            val board = view._boardFrame.wrappedValue
            val target = view._scorePanelFrame.wrappedValue
            // Popups start at the board's origin and head for the centre of the score panel's last
            // reported frame.
            return ScorePopupView(popup = popup, blockSize = view.boardBlockSize * scale, boardOrigin = board.origin, targetPoint = skip.lib.CGPoint(target.midX, target.midY), animationDate = date)
        }
        @JvmStatic fun scorePopupOverlayContent2(popup: ScorePopup, scale: Double, view: GameView, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = scorePopupOverlay(scale, view, date, popup).Compose(context)
        /** Cosmic Shift's beam over the board's frame, in the space the geometry gives. */
        @JvmStatic fun cosmicShiftPresentationOverlay(view: GameView, state: GameState.CosmicShiftPresentationState, scale: Double, proxy: GeometryProxy): View = CosmicShiftOverlay(state, view._boardFrame.wrappedValue, proxy.size, view.boardBlockSize * scale)
        @JvmStatic fun composeCosmicShiftPresentation(view: GameView, proxy: GeometryProxy, state: GameState.CosmicShiftPresentationState, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = cosmicShiftPresentationOverlay(view, state, scale, proxy).Compose(context)
        /**
         * One hold slot, and the next queue's previews, drawn by the helpers below.
         */
        @JvmStatic fun composeHeldPiece(info: GameState.HeldPieceInfo, view: GameView, blockSize: Double, size: CGSize, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = holdSlotPanel2(info, view, blockSize, size).Compose(context)
        @JvmStatic fun composeArrayContent(pieces: Array<*>, view: GameView, blockSize: Double, size: CGSize, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = nextPiecePreviewStack2(pieces, view, blockSize, size).Compose(context)
        @JvmStatic fun powerupQueueEntryContent(entry: GameState.PowerupQueueEntry, index: Int, view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The head of the queue shows at full opacity, the rest at 0.6.
            powerupGlyph(entry.type, 20.0 * scale).opacity(if (index == 0) 1.0 else 0.6).accessibilityIdentifier("powerupQueue.$index").Compose(context)
            return ComposeResult.ok
        }
        @JvmStatic fun powerupIconItem(type: PowerupType, slot: Int, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = powerupGlyph(type, 24.0 * scale).accessibilityIdentifier("powerupIcon.$slot").Compose(context)
        @JvmStatic fun powerupIconContent(view: GameView, type: PowerupType, scale: Double, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult = powerupIcon(view, scale, type).Compose(context)
        /** A powerup's icon; tapping it selects it, and the selected one goes off. */
        @JvmStatic fun powerupIcon(view: GameView, scale: Double, type: PowerupType): View {
            // Whether this type is selected is read once, when the button is built, and its action
            // uses that value.
            val selected = view._selectedPowerup.wrappedValue == type
            // A tap on the selected icon activates it; a tap on any other selects it.
            return Button(action = { if (selected) activatePowerup(view, type) else selectPowerup(view, type) }) { powerupGlyph(type, 24.0 * scale) }.opacity(if (selected) 1.0 else 0.8).accessibilityIdentifier("powerup.${type.rawValue}")
        }
        /** The powerups in a ring while they are revealed: slot i of the selectable ones at its angle, radius scale. */
        @JvmStatic fun `powerupRevealRadialTransform$lambda$40`(type: PowerupType, slot: Int, scale: Double): CGSize {
            // At least 1, so the division works with no selectable types.
            val count = kotlin.math.max(1, PowerupType.selectableCases.count)
            // Slot i sits at i / count of a full turn: with 8 types, slot 2 is a quarter turn,
            // giving (0, scale).
            val angle = 2.0 * Math.PI * slot / count
            return CGSize(kotlin.math.cos(angle) * scale, kotlin.math.sin(angle) * scale)
        }
        /** The equipped powerups in a column of width, icons of size. */
        @JvmStatic fun buildFromArray(width: Double, powerups: Array<*>, view: GameView, size: Double, spacing: Double): View {
            return VStack(spacing = spacing) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (type in powerups) if (type is PowerupType) powerupIcon(view, size / 24.0, type).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = width)
        }
        @JvmStatic fun landscapeEquippedPowerupsContent(width: Double, powerups: Array<*>, view: GameView, size: Double, spacing: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = buildFromArray(width, powerups, view, size, spacing).Compose(context)
        /** The pause's dimmed layer with its menu, while shown. */
        @JvmStatic fun overlayContent(view: GameView, shown: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Hidden means nothing at all, not even the dimmed layer.
            if (!shown) return ComposeResult.ok
            // The dimmed layer at 0.6, then the pause menu, which shows only while the state is
            // paused.
            overlayContent(0.6, true, context, composer, changed)
            return pauseOverlayContent(view, context, composer, changed ?: 0)
        }
        /** The round's content scaled to a fraction of the geometry and shifted down by offset. */
        @JvmStatic fun composeGeometryContent(view: GameView, proxy: GeometryProxy, fraction: Double, offset: Double, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Case 0 of GameViewComposable, scaled, then moved down.
            ComposeBuilder(GameViewComposable(view, proxy, 0)).scaleEffect(fraction).offset(y = offset).Compose(context)
            return ComposeResult.ok
        }
        /** The bar under the board: a track of width, its fill the share of the round's time left. */
        @JvmStatic fun bottomTimerBarContentEntry(view: GameView, trackColor: Color, width: Double, height: Double, fillColor: Color, cornerRadius: Double, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val state = view.gameState
            // The share of time left, clamped to 0 through 1; a round length of zero or less gives
            // 0. With 45 seconds left of 60 the share is 0.75.
            val share = if (state.initialTimeDuration <= 0.0) 0.0 else kotlin.math.min(1.0, kotlin.math.max(0.0, state.timeRemaining / state.initialTimeDuration))
            ZStack(alignment = Alignment.leading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    skip.ui.RoundedRectangle(cornerRadius = cornerRadius).fill(trackColor).frame(width = width, height = height).Compose(composectx)
                    // The fill's width is the track's width times the share.
                    skip.ui.RoundedRectangle(cornerRadius = cornerRadius).fill(fillColor).frame(width = width * share, height = height).Compose(composectx)
                    ComposeResult.ok
                }
            }.accessibilityLabel("${(share * 100).toInt()}%").accessibilityIdentifier("bottomTimerBar").Compose(context)
            return ComposeResult.ok
        }
        /** The bottom timer bar as a container's content. */
        @JvmStatic fun bottomTimerBarContent2(view: GameView, trackColor: Color, width: Double, height: Double, fillColor: Color, cornerRadius: Double): View =
            ComposeBuilder { c: ComposeContext, composer: Composer, changed: Int -> bottomTimerBarContentEntry(view, trackColor, width, height, fillColor, cornerRadius, c, composer, changed) }
        /** The board's geometry: the board's frame is recorded, and the board composes in it. */
        @JvmStatic fun boardGeometryContent(view: GameView, scale: Double, proxy: GeometryProxy): View {
            // The board's global frame is recorded before the board composes, for background taps,
            // popups and Cosmic Shift.
            storeFrame(view, proxy.frame(in_ = skip.ui.GlobalCoordinateSpace.global))
            return ComposeBuilder(GameViewComposeRenderer(view, scale, 14))
        }
        @JvmStatic fun panelGeometryContent(view: GameView, scale: Double, proxy: GeometryProxy): View {
            // The score panel's global frame is recorded as the score popups' target.
            scorePanelEntry(view, proxy.frame(in_ = skip.ui.GlobalCoordinateSpace.global))
            return ComposeBuilder(GameViewComposeRenderer(view, scale, 15))
        }
        /** The grid's line offsets at scale: a column line each cell across, then a row line each cell down. */
        @JvmStatic fun boardGridOverlay2(view: GameView, scale: Double, lines: skip.lib.InOut<Any?>): Unit? {
            val size = view.boardBlockSize * scale
            val state = view.gameState
            // Column lines first, then row lines, each a multiple of the cell: a 10 by 20 board at
            // 30 gives 30 to 270 (9 values), then 30 to 570 (19).
            lines.value = Array((1 until state.boardWidth).map { it * size } + (1 until state.boardHeight).map { it * size })
            return Unit
        }
        /** A cell (row, column) of the board, lit. */
        @JvmStatic fun cellOverlay(view: GameView, scale: Double, cell: skip.lib.Tuple2<*, *>): View = cellsOverlay(listOf(Pair(cell.element0 as Int, cell.element1 as Int)), view.boardBlockSize * scale, Color.white.opacity(0.4), "cellOverlay")
        /** The current piece brightened while it sits on the ground, as its lock delay runs. */
        @JvmStatic fun pieceBrightnessOverlay(view: GameView, scale: Double, date: Date, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val state = view.gameState
            // Drawn only when the ghost has a landing y and the piece sits at it.
            if (state.ghostLandingY == null || state.currentPiece?.position?.element1 != state.ghostLandingY) return ComposeResult.ok
            cellsOverlay(state.currentPieceCells.map { Pair(it.row, it.col) }, view.boardBlockSize * scale, Color.white.opacity(0.25), "groundedPiece").Compose(context)
            return ComposeResult.ok
        }
        /** The board's red flash over its size while its shake runs. */
        @JvmStatic fun garbageFlash(view: GameView, size: CGSize, scale: Double, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val offset = view._boardOffset.wrappedValue
            // No offset, no flash, so the flash lasts exactly as long as the shake.
            if (offset.width == 0.0 && offset.height == 0.0) return ComposeResult.ok
            // The flash's opacity is 0.25 times the scale.
            Color.red.opacity(0.25 * scale).frame(width = size.width, height = size.height).allowsHitTesting(false).Compose(context)
            return ComposeResult.ok
        }
        /** A badge over each column where a queued powerup came down. */
        @JvmStatic fun activeEffectColumnBadges(columns: Array<*>, view: GameView, scale: Double, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val size = view.boardBlockSize * scale
            ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (column in columns) if (column is Int) skip.ui.Circle().fill(Color.yellow).frame(width = size * 0.4, height = size * 0.4).offset(x = column * size + size * 0.3).Compose(composectx)
                    ComposeResult.ok
                }
            }.allowsHitTesting(false).accessibilityIdentifier("columnBadges").Compose(context)
            return ComposeResult.ok
        }

        /** A panel of size holding the content that a lambda gives. */
        @JvmStatic fun composeSizedContent(size: CGSize, view: GameView, content: () -> Any?, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The content sits at the panel's top, within its size.
            ZStack(alignment = Alignment.top) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (content() as? View)?.Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = size.width, height = size.height, alignment = Alignment.top).Compose(context)
            return ComposeResult.ok
        }

        // MARK: What the play area hangs on the round: its observers, its size and taps, and the overlays over the board

        /** Watches the round: pauses, its end, the queue, Frenzy, the app's scene phase and the language's pause label. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun observeRound(view: GameView, content: View): View {
            val state = view.gameState
            // Each change reaches GameViewPairDispatcher with old and new values by case: pause,
            // game over, Frenzy, queue count, active effect id, scene phase, and the pause label,
            // whose constant arrives once at the start through initial = true.
            return content
                .onChange(of = state.isPaused, action = GameViewPairDispatcher(view, 7) as (Boolean, Boolean) -> Unit)
                .onChange(of = state.isGameOver, action = GameViewPairDispatcher(view, 11) as (Boolean, Boolean) -> Unit)
                .onChange(of = state.isFrenzyActive, action = GameViewPairDispatcher(view, 10) as (Boolean, Boolean) -> Unit)
                .onChange(of = state.powerupQueue.count, action = GameViewPairDispatcher(view, 9) as (Int, Int) -> Unit)
                .onChange(of = state.activePowerupEntry?.id, action = GameViewPairDispatcher(view, 8) as (skip.foundation.UUID?, skip.foundation.UUID?) -> Unit)
                .onChange(of = EnvironmentValues.shared.scenePhase, action = GameViewPairDispatcher(view, 18) as (skip.ui.ScenePhase, skip.ui.ScenePhase) -> Unit)
                .onChange(of = "PAUSE", initial = true, action = GameViewPairDispatcher(view, 0) as (String, String) -> Unit)
        }

        /** The overlays over the play area of width by height, and the size and taps that it reports. */
        @JvmStatic fun roundOverlays(view: GameView, width: Double, height: Double): View {
            val size = CGSize(width, height)
            // Landscape whenever the width exceeds the height; a square screen counts as portrait.
            val landscape = isLandscape(width, height)
            // The scale caps at 1 and shrinks below 390 points of width.
            val scale = kotlin.math.min(1.0, width / 390.0)
            return ZStack(alignment = Alignment.top) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    // Frenzy's tint, the intro's fade, an Odyssey round's target and early end, the spin, a held controller direction.
                    ComposeBuilder(GameViewComposeFunction(0.4, view.gameState.isPaused)).Compose(composectx)
                    for (layer in arrayOf(20, 19, 29, 27, 5)) ComposeBuilder(GameViewComposeRenderer(view, scale, layer)).Compose(composectx)
                    // Case 1 of GameViewComposeDispatcher, enabled only while playing.
                    ComposeBuilder(GameViewComposeDispatcher(view, size, view.gameState.isPlaying, scale, size, 1)).Compose(composectx)
                    // Case 0 of GameViewFlagContent at the horizontal centre, with the cell size
                    // as its y.
                    ComposeBuilder(GameViewFlagContent(view, width / 2.0, view.boardBlockSize, false, 0)).Compose(composectx)
                    // The current notice, if any, on a dark plate.
                    view._message.wrappedValue?.let { Text(verbatim = it).font(Font.agencyBold(size = 18.0)).foregroundColor(Color.white).padding(6.0).background(Color.black.opacity(0.7)).accessibilityIdentifier("roundMessage").Compose(composectx) }
                    // The compact tray draws over the round only in the classic scheme.
                    if (view._isCompactControlTray.wrappedValue && view.controlScheme == ControlScheme.classic) ComposeBuilder(GameViewComposable2(view, true, scale, 4)).Compose(composectx)
                    ComposeResult.ok
                }
            }
            .frame(width = width, height = height, alignment = Alignment.top)
            .onAppear { GameViewSupplier(view, size, 0).invoke(); GameViewRectLambda(view, CGRect(0.0, 0.0, width, height), 0).invoke() }
            .onChange(of = size, action = { _: CGSize, _: CGSize -> ViewSizeThunk(view, size, landscape, scale, 0).invoke() })
            .onTapGesture(action = GameViewSwitchFunction(view, 3) as (skip.lib.CGPoint) -> Unit)
        }

        /** Over the matrix at blockSize (the board's own ZStack): the clearing lines and glints, and the powerups going off on their cells. */
        @JvmStatic fun boardOverlays(view: GameView, blockSize: Double): View {
            val state = view.gameState
            return ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (GameViewTimedSwitchSupplier(view, state.boardWidth * blockSize, state.boardHeight * blockSize, blockSize, 1).invoke() as View).Compose(composectx)
                    // Case 2 of GameViewComposeRenderer at scale 1, then cases 1 and 4 of
                    // GameViewSwitchSupplier.
                    ComposeBuilder(GameViewComposeRenderer(view, 1.0, 2)).Compose(composectx)
                    (GameViewSwitchSupplier(view, 1.0, 1).invoke() as View).Compose(composectx)
                    (GameViewSwitchSupplier(view, 1.0, 4).invoke() as View).Compose(composectx)
                    // One geometry reader for each running Elfin, Blitz'n and BlitzAmor
                    // presentation, each given the board's geometry.
                    for (elfin in state.elfinAnimations) GeometryReader(GameViewGeometryLambda(view, elfin, 1.0, 2) as (GeometryProxy) -> View).Compose(composectx)
                    for (santa in state.blitznSantaAnimations) GeometryReader(GameViewGeometryLambda(view, santa, 1.0, 0) as (GeometryProxy) -> View).Compose(composectx)
                    for (amor in state.blitzAmorPresentations) GeometryReader(GameViewGeometryLambda(view, amor, 1.0, 1) as (GeometryProxy) -> View).Compose(composectx)
                    // Each Bulldozer blade mino goes through GameViewGestureDispatch.
                    for (block in state.bulldozerAnimationBlocks) (GameViewGestureDispatch(view, 1.0).invoke(block) as View).Compose(composectx)
                    // Only the first flying mino places the vortex image, centred on its source
                    // cell and three cells wide.
                    state.minoVortexFlyingMinos.first?.let { first ->
                        MinoVortexImageOverlay(startDate = first.startedAt, center = skip.lib.CGPoint((first.fromCol + 0.5) * blockSize, (first.fromRow + 0.5) * blockSize), size = blockSize * 3.0, duration = GameState.powerupActivationInterval).Compose(composectx)
                    }
                    // A board-sized rect at the origin, shared by the sweep overlays below.
                    val boardFrame = CGRect(0.0, 0.0, state.boardWidth * blockSize, state.boardHeight * blockSize)
                    // Each sweep shows only while its start date is set.
                    state.dragonTrailStartedAt?.let { DragonTrailOverlay(bands = state.dragonTrailBands, startDate = it, boardFrame = boardFrame, blockSize = blockSize, boardWidth = state.boardWidth).Compose(composectx) }
                    state.cascadistSweepStartedAt?.let { CascadistSweepOverlay(rows = state.cascadistSweepRows, startDate = it, boardFrame = boardFrame, blockSize = blockSize, boardWidth = state.boardWidth).Compose(composectx) }
                    state.repeaterEchoStartedAt?.let { RepeaterHologramOverlay(rows = state.repeaterEchoRows, startDate = it, boardFrame = boardFrame, blockSize = blockSize, boardWidth = state.boardWidth, duration = GameState.repeaterEchoDuration).Compose(composectx) }
                    // Every flying mino draws separately.
                    for (mino in state.minoVortexFlyingMinos) MinoVortexFlyingMinoView(mino = mino, blockSize = blockSize, duration = GameState.powerupActivationInterval).Compose(composectx)
                    state.twinRamsGoatAnimation?.let { goat ->
                        // The two goats charge in from both sides through a band across the middle of the matrix.
                        val top = (state.boardHeight / 2 - 1) * blockSize
                        // The timeline runs until the animation's duration has passed.
                        BlitzAnimationTimelineView(endDate = goat.startedAt.addingTimeInterval(goat.duration)) { date ->
                            ComposeBuilder { goatctx: ComposeContext ->
                                ComposeBuilder(AnimationRendererThunk(goat, 0.0, state.boardWidth * blockSize, top, top + blockSize * 2.0, 0.0, 1.0, date)).Compose(goatctx)
                                // The two renderers run from 0 to 1 and from 1 to 0, so the goats
                                // cross the band from opposite sides.
                                ComposeBuilder(AnimationRendererThunk(goat, 0.0, state.boardWidth * blockSize, top, top + blockSize * 2.0, 1.0, 0.0, date)).Compose(goatctx)
                            }
                        }.Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.allowsHitTesting(false)
        }

        // MARK: Presentations of the powerups that act at once: the lambda bodies that their dispatchers name.
        // Each runs over the board in the board's own space: the board's top leading corner at (offsetX, offsetY),
        // width by height, cells of cellSize.

        /** Elfin's sweep over the geometry that the board gives. */
        @JvmStatic fun elfinPresentationOverlayFor(view: GameView, scale: Double, state: GameState.ElfinAnimationState, proxy: GeometryProxy): View = ComposeBuilder(MixedViewDispatchFunction(view, proxy, scale, state, 3))
        @JvmStatic fun composeElfinAnimation(view: GameView, proxy: GeometryProxy, scale: Double, state: GameState.ElfinAnimationState, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val cell = view.boardBlockSize * scale
            // Elfin lasts one row duration per row: 8 rows at 0.1 s end 0.8 s after the start.
            val endDate = state.startedAt.addingTimeInterval(state.rowDuration * state.rows.count)
            return BlitzAnimationTimelineView(endDate = endDate, content = GameViewAnimationDispatch(state, view, 0.0, 0.0, view.gameState.boardWidth * cell, view.gameState.boardHeight * cell, cell, scale, proxy.size, 1) as (Date) -> View).allowsHitTesting(false).Compose(context)
        }
        @JvmStatic fun elfinPresentationOverlayBuilder(state: GameState.ElfinAnimationState, view: GameView, offsetX: Double, offsetY: Double, width: Double, height: Double, cellSize: Double, scale: Double, size: CGSize, date: Date): View = ComposeBuilder(GameViewAnimationFunction(date, state, view, offsetX, offsetY, width, height, cellSize, scale, size, 0))
        /** The rows that Elfin has painted so far, the newest one brightest. */
        @JvmStatic fun buildElfinPresentationOverlay(date: Date, state: GameState.ElfinAnimationState, view: GameView, offsetX: Double, offsetY: Double, width: Double, height: Double, cellSize: Double, scale: Double, size: CGSize, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val elapsed = maxOf(0.0, date.timeIntervalSince(state.startedAt))
            // One more row each row duration, starting with one: at 0.1 s per row, 0.25 s in
            // paints 3 rows, capped at the row count.
            val painted = kotlin.math.min(state.rows.count, (elapsed / state.rowDuration).toInt() + 1)
            val color = PowerupType.elfin.borderColor
            ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (index in 0 until painted) {
                        // The newest row shows at 0.6 opacity, older ones at 0.3; each row spans
                        // the board's width.
                        skip.ui.Rectangle().fill(color.opacity(if (index == painted - 1) 0.6 else 0.3)).frame(width = width, height = cellSize).offset(x = offsetX, y = offsetY + state.rows[index] * cellSize).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.frame(width = size.width, height = size.height, alignment = Alignment.topLeading).allowsHitTesting(false).accessibilityIdentifier("elfinAnimation").Compose(context)
            return ComposeResult.ok
        }

        /** Blitz'n's sleigh over the geometry that the board gives. */
        @JvmStatic fun blitznSantaPresentationOverlayView(view: GameView, scale: Double, state: GameState.BlitznSantaAnimationState, proxy: GeometryProxy): View = ComposeBuilder(MixedViewDispatchFunction(view, proxy, scale, state, 5))
        @JvmStatic fun composeBlitznSantaAnimation(view: GameView, proxy: GeometryProxy, scale: Double, state: GameState.BlitznSantaAnimationState, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val cell = view.boardBlockSize * scale
            return BlitzAnimationTimelineView(endDate = state.startedAt.addingTimeInterval(state.duration), content = GameViewAnimationDispatch(state, view, 0.0, 0.0, view.gameState.boardWidth * cell, view.gameState.boardHeight * cell, cell, scale, proxy.size, 0) as (Date) -> View).allowsHitTesting(false).Compose(context)
        }
        @JvmStatic fun blitznSantaPresentationOverlay2(state: GameState.BlitznSantaAnimationState, view: GameView, offsetX: Double, offsetY: Double, width: Double, height: Double, cellSize: Double, scale: Double, size: CGSize, date: Date): View = ComposeBuilder(GameViewAnimationFunction(date, state, view, offsetX, offsetY, width, height, cellSize, scale, size, 1))
        /** The sleigh crossing the top of the matrix from the leading edge, and a gift mino falling down each of its columns. */
        @JvmStatic fun buildBlitznSantaPresentationOverlay(date: Date, state: GameState.BlitznSantaAnimationState, view: GameView, offsetX: Double, offsetY: Double, width: Double, height: Double, cellSize: Double, scale: Double, size: CGSize, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Progress runs 0 to 1 over the duration, clamped; a duration of zero or less starts
            // at 1.
            val progress = if (state.duration > 0.0) (date.timeIntervalSince(state.startedAt) / state.duration).coerceIn(0.0, 1.0) else 1.0
            val color = PowerupType.blitzn.borderColor
            ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    powerupGlyph(PowerupType.blitzn, cellSize * 1.5).offset(x = offsetX - cellSize * 1.5 + progress * (width + cellSize * 1.5), y = offsetY - cellSize * 1.5).Compose(composectx)
                    // The sleigh moves from 1.5 cells before the leading edge to the trailing
                    // edge, while each gift falls from the top to one cell above the bottom.
                    for (column in state.columns) {
                        skip.ui.Rectangle().fill(color).frame(width = cellSize, height = cellSize).offset(x = offsetX + column * cellSize, y = offsetY + progress * (height - cellSize)).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.frame(width = size.width, height = size.height, alignment = Alignment.topLeading).allowsHitTesting(false).accessibilityIdentifier("blitznSantaAnimation").Compose(context)
            return ComposeResult.ok
        }

        /** BlitzAmor's column sweeps over the geometry that the board gives. */
        @JvmStatic fun blitzAmorPresentationOverlay2(view: GameView, state: GameState.BlitzAmorPresentationState, scale: Double, proxy: GeometryProxy): View = ComposeBuilder(MixedViewDispatchFunction(view, proxy, state, scale, 4))
        @JvmStatic fun composeBlitzAmorPresentation(view: GameView, proxy: GeometryProxy, state: GameState.BlitzAmorPresentationState, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val cell = view.boardBlockSize * scale
            // A board-sized rect at the origin, at the scaled cell size.
            val board = CGRect(0.0, 0.0, view.gameState.boardWidth * cell, view.gameState.boardHeight * cell)
            return BlitzAmorOverlay(sweeps = state.sweeps, startDate = state.startedAt, boardFrame = board, blockSize = cell, boardHeight = view.gameState.boardHeight).accessibilityIdentifier("blitzAmorPresentation").Compose(context)
        }

        /** One mino of the Bulldozer's blade, driven from its start column to its target column along its row. */
        @JvmStatic fun bulldozerAnimationOverlayContent(scale: Double, view: GameView, block: GameState.BulldozerAnimationBlock): View = ComposeBuilder { composectx: ComposeContext -> bulldozerBlockContent(scale, block, view, composectx, currentComposer, 0) }
        @JvmStatic fun bulldozerBlockContent(scale: Double, block: GameState.BulldozerAnimationBlock, view: GameView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val cell = view.boardBlockSize * scale
            return BlitzAnimationTimelineView(endDate = block.startedAt.addingTimeInterval(block.duration)) { date ->
                val progress = if (block.duration > 0.0) (date.timeIntervalSince(block.startedAt) / block.duration).coerceIn(0.0, 1.0) else 1.0
                // The column is interpolated and can be fractional: going from 0 to 6, half
                // progress sits at column 3.
                val column = block.startColumn + (block.targetColumn - block.startColumn) * progress
                skip.ui.Rectangle().fill(PowerupType.bulldozer.borderColor).frame(width = cell, height = cell).offset(x = column * cell, y = block.row * cell)
            }.allowsHitTesting(false).accessibilityIdentifier("bulldozerBlock").Compose(context)
        }

        /** Twin Rams' goat charging across the band from leading to trailing, from startValue to endValue of its run. */
        @JvmStatic fun composeTwinRamsGoatFrame(date: Date, state: GameState.TwinRamsGoatAnimationState, leading: Double, trailing: Double, top: Double, bottom: Double, startValue: Double, endValue: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Progress clamped to 0 through 1; a duration of zero or less gives 1.
            val progress = if (state.duration > 0.0) (date.timeIntervalSince(state.startedAt) / state.duration).coerceIn(0.0, 1.0) else 1.0
            // run goes from startValue to endValue as progress goes from 0 to 1.
            val run = startValue + (endValue - startValue) * progress
            val height = bottom - top
            // The glyph is as tall as the band and travels the band's width less its own size, so
            // at run 1 its trailing edge meets trailing.
            powerupGlyph(PowerupType.twinRams, height).offset(x = leading + (trailing - leading - height) * run, y = top).allowsHitTesting(false).accessibilityIdentifier("twinRamsGoat").Compose(context)
            return ComposeResult.ok
        }

        // MARK: Match replay playback: the lambda bodies that the replay dispatchers name.

        /** Playback's start when the view appears: the round's clock runs, and the start entry is scheduled. */
        @JvmStatic
        fun matchReplayPlaybackStart(view: GameView): Unit? {
            val session = view.session
            // The tick clock starts from now.
            session.lastTick = Date()
            // Playback ticks on a plain repeating timer, without the generation token.
            session.timer = Timer.scheduledTimer(withTimeInterval = tickInterval, repeats = true) { _ -> view.onTimerTick() }
            return scheduleMatchReplayStartEntry(view)
        }

        /** The start entry runs once the view has appeared, on the main queue. */
        @JvmStatic
        fun scheduleMatchReplayStartEntry(view: GameView): Unit? {
            // Deferred to the main queue so that the seek runs after the current call returns.
            skip.foundation.DispatchQueue.main.async { startMatchReplayPlaybackAtConfiguredPosition2(view) }
            return Unit
        }

        /** Plays from the configured start position. */
        @JvmStatic
        fun startMatchReplayPlaybackAtConfiguredPosition2(view: GameView): Unit? {
            view.requestMatchReplaySeek(view.matchReplayStartPositionMilliseconds, true)
            return Unit
        }

        @JvmStatic
        fun exitMatchReplayPlayback2(view: GameView): Unit? {
            // Closes playback through the view.
            view.exitMatchReplayPlayback()
            return Unit
        }

        // MARK: Finisher presentation: the lambda bodies that the finisher dispatchers name.

        /** Over the matrix while a finisher runs: its name, Supernova's reels, Time Warp's rewind and its fallback notice. */
        @JvmStatic
        fun endGameFinisherPresentationOverlay(view: GameView, proxy: GeometryProxy): View {
            // The overlay covers the proxy's size from the origin.
            return buildEndGameFinisherOverlay(view, CGRect(0.0, 0.0, proxy.size.width, proxy.size.height), proxy)
        }

        /** The overlay over the matrix's rect. */
        @JvmStatic
        fun buildEndGameFinisherOverlay(view: GameView, rect: CGRect, proxy: GeometryProxy): View {
            return ZStack(alignment = Alignment.top) { ->
                ComposeBuilder { composectx: ComposeContext -> endGameFinisherOverlayContent(view, rect, proxy, composectx, currentComposer, 0) }
            }.frame(width = rect.width, height = rect.height)
        }

        @JvmStatic
        fun endGameFinisherOverlayContent(view: GameView, rect: CGRect, proxy: GeometryProxy, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            val composectx = context
            // The Time Warp rewind draws while it runs.
            if (state.isTimeWarpActive) TimeWarpRewindOverlay(state).Compose(composectx)
            (state.activeFinisher ?: state.timeUpMatrixPresentation?.finisher)?.let { finisher ->
                OriginalEndGameTitleOverlay(finisher.displayName.uppercase(), finisher.color).Compose(composectx)
            }
            // Case 11 of GameViewContent, between the title and the matrix effects.
            ComposeBuilder(GameViewContent(view, 11)).Compose(composectx)
            // Popcorn and Starfall effects over the matrix.
            finisherMatrixEffects(state, proxy).Compose(composectx)
            // The fallback notice, when set, draws last, over the rest.
            state.timeWarpFallbackNotice?.let { notice -> TimeWarpFallbackAlert(state, notice).Compose(composectx) }
            return ComposeResult.ok
        }

        /** Supernova's panel while it is lowered: each reel spins through the faces, then shows the symbol it stopped on. */
        @JvmStatic
        fun supernovaContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            // Nothing shows without an intro presentation.
            val presentation = state.supernovaIntroPresentation ?: return ComposeResult.ok
            VStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    SupernovaIntroEntryOverlay(presentation).Compose(composectx)
                    // Reels at 44 by 44 points each.
                    SupernovaReelLayer(state.supernovaReelMotions, CGSize(44.0, 44.0)).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(8.0).background(Color.purple.opacity(0.85)).Compose(context)
            return ComposeResult.ok
        }

        /**
         * Thirty ticks a second.
         */
        internal val tickInterval = 1.0 / 30.0
        /**
         * The largest step, in seconds, that one tick may feed the round.
         */
        internal val maximumTickDelta = 0.25
        /**
         * The preview cell size, from which the side panels' and next queue's heights are built.
         */
        internal val previewBlockSize = 12.0
        /**
         * The smallest board cell any layout gives.
         */
        internal val minimumBlockSize = 8.0
        /**
         * Portrait height kept for the HUD and controls around the twenty rows.
         */
        internal val reservedHeight = 150.0

        /** The goal tracker of a daily challenge run; null when the run's challenge has no definition. */
        @JvmStatic
        fun createDailyChallengeSession(run: DailyChallengeRun): DailyChallengeGameSession? {
            // A construction that reports a null return gives no tracker instead of failing the
            // round.
            return try { DailyChallengeGameSession(run) } catch (_: skip.lib.NullReturnException) { null }
        }

        /** Feeds the round's rotations, holds and locked pieces to the goal tracker; the met goal ends the round. */
        @JvmStatic
        fun trackDailyChallenge(state: GameState, daily: DailyChallengeGameSession) {
            // Rotations, holds and locks reach the tracker as they happen.
            state.onPieceRotated = { daily.recordRotation(it) }
            state.onPieceHeld = { daily.recordHold() }
            state.onPieceLocked = { daily.recordPlacement(it) }
            // A met goal finishes the round at once.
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
            // Cells from boardBlockSize for the given width and the proxy's height, with 6 points
            // between the panels.
            return composeSizedContent(view, proxy.size, boardBlockSize(width = width, height = proxy.size.height), 6.0, context, composer, changed)
        }

        /** The largest cell that fits ten columns beside both previews and twenty rows under the HUD. */
        internal fun boardBlockSize(width: Double, height: Double): Double {
            // Columns get the width left after two side panels of 60 points: 390 wide gives (390 −
            // 120) / 10 = 27.
            val columns = (width - 2.0 * (previewBlockSize * 4.0 + 12.0)) / 10.0
            // Rows get the height left after reservedHeight: 844 high gives (844 − 150) / 20 =
            // 34.7.
            val rows = (height - reservedHeight) / 20.0
            // The smaller of the two, at least minimumBlockSize: 27 here, while a 150-point-wide
            // screen would give 3, raised to 8.
            return kotlin.math.max(minimumBlockSize, kotlin.math.min(columns, rows))
        }

        /** The classic handling engine hears of each new piece so buffered input can apply to it. */
        @JvmStatic
        fun onHandlingPieceSpawn(state: GameState, engine: ClassicHandlingEngine, reason: ClassicHandlingPieceSpawnReason) {
            // The engine decides which buffered inputs apply to the new piece.
            val actions = engine.pieceDidSpawn(reason)
            for (action in actions) {
                // Only rotations and holds are applied on spawn, other actions are ignored, and a
                // successful rotation is reported back to the engine.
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

        /**
         * Twenty rows in the height less 40: a 390-high screen gives 17.5, and anything below 200
         * gives 8.
         */
        internal fun landscapeBlockSize(height: Double): Double = kotlin.math.max(minimumBlockSize, (height - landscapeReservedHeight) / 20.0)

        /** The round's clock: a timer from an earlier start, whose generation has passed, stops instead. */
        @JvmStatic
        fun onTimerTick(view: GameView, timer: Timer): Unit? {
            val session = view.session
            // A timer that is not the session's current one, or whose session token the generation
            // no longer accepts, stops itself.
            if (timer !== session.timer || !session.timerGeneration.accepts(session.timerToken)) {
                timer.invalidate()
                return Unit
            }
            // The full tick, as startRound's timer runs it.
            view.onTimerTick()
            return Unit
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
                        // Landscape goes through case 0 of GameViewDoubleInvoker, portrait through
                        // case 0 of GameViewComposeDispatcher2.
                        ComposeBuilder(GameViewComposeDispatcher2(view, width, height, 0)).Compose(composectx)
                    }
                    // Case 13 of GameViewContent and then the round overlays draw over either
                    // layout.
                    ComposeBuilder(GameViewContent(view, 13)).Compose(composectx)
                    roundOverlays(view, width, height).Compose(composectx)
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
                    // Classic controls go under the HUD and board; the quick-tap scheme composes
                    // nothing here.
                    controlsLayer(view).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeLayerWithDimensions(view: GameView, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The board layer at boardBlockSize for the given size, 6 points apart.
            return composeSizedContent(view, CGSize(width, height), boardBlockSize(width = width, height = height), 6.0, context, composer, changed)
        }

        /** The action callout and combo banner over the upper part of the board. */
        @JvmStatic
        fun composeOverlayWithDimensions(view: GameView, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            // The stack starts 30 percent down the given height and takes no touches.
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
            // The same landscape cell size that the board uses.
            val blockSize = landscapeBlockSize(height)
            val boardWidth = view.gameState.boardWidth * blockSize
            VStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    timerBar(view).frame(width = boardWidth).Compose(composectx)
                    // Case 0 of GameViewLambda in landscape, scaled by the width over 390 up to 1.
                    ComposeBuilder(GameViewLambda(view, CGSize(width, height), true, kotlin.math.min(1.0, width / 390.0), 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(skip.ui.Edge.Set.top, 8.0).Compose(context)
            return ComposeResult.ok
        }

        /** Landscape flanks: score and hold on the left, the next queue, pause and controls on the right. */
        @JvmStatic
        fun sidePiecePanelsOverlayEntry(view: GameView, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The channel is the board's columns at the landscape cell size.
            val channelWidth = view.gameState.boardWidth * landscapeBlockSize(height)
            // Each flank gets half the width the channel leaves, less 8, never below 0: 844 by 390
            // with 10 columns gives a 175-point channel and flanks of 326.5.
            val panel = CGSize(kotlin.math.max(0.0, (width - channelWidth) / 2.0 - 8.0), height)
            HStack(alignment = VerticalAlignment.top) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (GameViewSizeThunk(view, panel, 1.0, 8.0, 0).invoke() as View).Compose(composectx)
                    // The spacer pushes the next queue to the trailing flank.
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
                    // The timer bar runs under the score and pause row.
                    timerBar(view).Compose(composectx)
                    // Case 1 of GameViewLambda, portrait, at the width's scale.
                    ComposeBuilder(GameViewLambda(view, CGSize(width, width), false, kotlin.math.min(1.0, width / 390.0), 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        private fun multiplierPanel(view: GameView): View = ComposeBuilder(GameViewContent(view, 3))

        private fun controlsLayer(view: GameView): View = ComposeBuilder(GameViewContent(view, 10))

        /**
         * The button toggles pause through PauseGameAction.
         */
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
            buildOriginalActionTextOverlay(view, callout, proxy).Compose(context)
            return ComposeResult.ok
        }

        /**
         * Scaled by the proxy's width over 390 up to 1, and takes no touches.
         */
        @JvmStatic
        fun buildOriginalActionTextOverlay(view: GameView, callout: OriginalBlitzActionCallout, proxy: GeometryProxy): View = OriginalBlitzActionCalloutView(callout = callout, scale = kotlin.math.min(1.0, proxy.size.width / 390.0)).allowsHitTesting(false)

        /** A running chain of clears, while it lasts. */
        @JvmStatic
        fun comboBannerContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val combo = view.gameState.comboCount
            // Only a chain of two or more shows.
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
                    // The previews are the first visibleNextCount pieces of the next queue; a
                    // disabled panel shows its label alone.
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
                    // The pause button sits above the queue, and the controls below it.
                    composeNextPiecePanel(view, size, enabled, panelSize, frameSize).Compose(composectx)
                    controlsLayer(view).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(8.0).frame(width = frameSize.width, alignment = Alignment.top)
        }

        @JvmStatic
        fun composeLeftPiecePanel(view: GameView, size: CGSize, scale: Double, topInset: Double): View = ComposeBuilder(GameViewSizedComposeDispatcher(view, size, scale, topInset, 1))

        /**
         * Case 0 of GameViewComposeAdapter, scaled, below topInset.
         */
        @JvmStatic
        fun landscapeLeftPiecePanelView(view: GameView, size: CGSize, scale: Double, topInset: Double): View = ComposeBuilder(GameViewComposeAdapter(view, size, 0)).scaleEffect(scale).padding(skip.ui.Edge.Set.top, topInset)

        /** Landscape left flank: the score panel over the hold slots. */
        @JvmStatic
        fun buildLandscapeLeftPiecePanel(view: GameView, size: CGSize, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(alignment = skip.ui.HorizontalAlignment.leading, spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    multiplierPanel(view).Compose(composectx)
                    // Case 1 of GameViewComposeAdapter under the score panel.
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
            // Width is at most four preview cells plus 12 at this scale, 60 at scale 1, or
            // size.width when that is narrower.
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
                    // The cell size is set after the hold panel and before case 0, the board, so
                    // the board reads the size given here.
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
            // The cell size is the proxy's width over the board's columns.
            val size = proxy.size.width / state.boardWidth
            return ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (cloud in state.popcornClouds) {
                        // Each popcorn cloud covers its cell with POP! at 0.45 of the cell.
                        Text(verbatim = "POP!").font(Font.agencyBold(size * 0.45)).foregroundStyle(Color.orange).frame(width = size, height = size).background(Color.white.opacity(0.85)).offset(x = cloud.col * size, y = cloud.row * size).accessibilityIdentifier("popcornCloud").Compose(composectx)
                    }
                    for (collision in state.starfallCollisions) {
                        // A star whose powerup has an asset shows it, one without shows the
                        // sparkles symbol; both are 1.5 cells wide and centred on their cell.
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
            // The board reads the view's cell size, as set by whichever layout composed it last.
            view.board(view.gameState, view.boardBlockSize).Compose(context)
            return ComposeResult.ok
        }

        /** Width of the hold and next columns beside the portrait matrix. */
        internal val sidePanelSize = CGSize(previewBlockSize * 4.0 + 12.0, previewBlockSize * 4.0 + 12.0)

        @JvmStatic
        fun holdPanelContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The hold column under its HOLD label, at the side panel's size.
            ComposeBuilder(GameViewSizedComposable(sidePanelSize, view, { composeLeftPiecePanel(view, sidePanelSize, 1.0, 0.0) }, "HOLD", 0)).Compose(context)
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
                    OriginalBlitzHUDHolder(gameState = view.gameState, usesRetroMode = view.usesRetroMode, onScoreReelSettled = AndroidScoreReelSettledAction(view)).Compose(composectx)
                    // Case 4 of GameViewContent under the HUD.
                    ComposeBuilder(GameViewContent(view, 4)).Compose(composectx)
                    // A daily goal HUD shows only in a daily run.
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
            // All steps light while Frenzy runs; otherwise as many as the state counts.
            val lit = if (state.isFrenzyActive) GameState.frenzyMeterStepCount else state.frenzyMeterSteps
            HStack(spacing = 2.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (step in 0 until GameState.frenzyMeterStepCount) {
                        // Steps before lit are purple, the rest grey.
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
                    // The time text, given the session's timer token, a 14-point font and the date
                    // now.
                    ComposeBuilder(GameViewDateComposeLambda(view, view.session.timerToken, 14.0, Date())).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        /** The Power-Ups equipped for the round, in their selection order, at full size in the round's width. */
        @JvmStatic
        fun powerupBarContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Delegates with the root size, portrait and scale 1.
            return powerupBarContent(view, view._gameRootSize.wrappedValue, false, 1.0, context, composer, changed)
        }

        /** The matrix in the space the layout gives: a landscape screen sizes it by height, a portrait one beside the side panels. */
        @JvmStatic
        fun boardContent(view: GameView, size: CGSize, isLandscape: Boolean, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Landscape sizes by height alone; portrait uses the width beside the side panels as
            // well.
            view.boardBlockSize = if (isLandscape) landscapeBlockSize(size.height) else boardBlockSize(width = size.width, height = size.height)
            return boardContent(view, context, composer, changed)
        }

        /** The equipped Power-Ups at the layout's scale: in a column on a landscape screen, else in a row no wider than the screen. */
        @JvmStatic
        fun powerupBarContent(view: GameView, size: CGSize, isLandscape: Boolean, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Equipped powerups in selectableCases order, not in the order chosen.
            val equipped = PowerupType.selectableCases.filter { view.selectedPowerups.contains(it) }
            // No equipped powerups, no bar.
            if (equipped.isEmpty()) return ComposeResult.ok
            // Landscape stacks the icons in a column; portrait lays them in a row capped at the
            // given width, or unbounded when the width is 0.
            val icons = ComposeBuilder { composectx: ComposeContext ->
                for (type in equipped) {
                    val asset = type.assetName
                    // An icon without an asset shows its upper-cased name instead.
                    if (asset != null) skip.ui.Image(asset).resizable().frame(width = 24.0 * scale, height = 24.0 * scale).Compose(composectx)
                    else Text(verbatim = type.displayName.uppercase()).font(Font.caption).foregroundColor(Color.white).Compose(composectx)
                }
                ComposeResult.ok
            }
            (if (isLandscape) VStack(spacing = 4.0 * scale) { icons } else HStack(spacing = 4.0 * scale) { icons }.frame(maxWidth = if (size.width > 0.0) size.width else Double.POSITIVE_INFINITY))
                .padding(skip.ui.Edge.Set.horizontal, 8.0).accessibilityIdentifier("powerupBar").Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun pauseOverlayContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The menu shows only while paused, with the Odyssey inventory when one was given.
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
            // Only the classic scheme has buttons here.
            if (view.controlScheme == ControlScheme.classic) view.classicControls(view.gameState).Compose(context)
            return ComposeResult.ok
        }

        /** The start sequence over the matrix while the round's intro runs. */
        @JvmStatic
        fun countdownContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            // The start sequence shows only in the intro phase.
            if (state.phase == GameState.Phase.intro) GameStartSequenceOverlay(gameState = state, blockSize = view.boardBlockSize).Compose(context)
            return ComposeResult.ok
        }

        /** The callout and combo banner layer, over the space the round is given. */
        @JvmStatic
        fun effectsLayerContent(view: GameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Case 7 of GameViewComposable with the reader's geometry.
            GeometryReader { proxy -> ComposeBuilder(GameViewComposable(view, proxy, 7)) }.Compose(context)
            return ComposeResult.ok
        }

        /** One hold slot, its piece drawn at blockSize cells, within size. */
        @JvmStatic
        fun holdSlotPanel2(info: GameState.HeldPieceInfo, view: GameView, blockSize: Double, size: CGSize): View {
            // The view gets this one slot, and a tap on any slot goes to handleHoldSlotTap.
            return HeldPieceView(infos = arrayOf(info), blockSize = blockSize, onTapSlot = { slot -> view.handleHoldSlotTap(slot) })
        }

        /** The next queue's previews, top to bottom, at blockSize cells. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun nextPiecePreviewStack2(pieces: Array<*>, view: GameView, blockSize: Double, size: CGSize): View {
            // Previews are identified by each piece's id, so a piece keeps its identity as the
            // queue shifts.
            return ForEach((pieces as Array<Tetromino>).enumerated(), id = { it.element1.id }, content = TaggedViewCallback1(pieces, view, blockSize, size) as (skip.lib.Tuple2<Int, Tetromino>) -> View)
        }

        /** One preview of the next queue, (position, piece). */
        @JvmStatic
        fun nextPiecePreviewStack3(view: GameView, blockSize: Double, size: CGSize, pieces: Array<*>, entry: skip.lib.Tuple2<*, *>): View = PieceBlocksGroupView(piece = entry.element1 as Tetromino, blockSize = blockSize)
    }
}
