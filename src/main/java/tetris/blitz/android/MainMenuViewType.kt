package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Date
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.URL
import skip.lib.Set
import skip.lib.Task
import skip.lib.infinity
import skip.lib.setOf
import skip.lib.sref
import skip.model.publisher
import skip.ui.Alignment
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.EmptyView
import skip.ui.EnvironmentValues
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Renderable
import skip.ui.ScenePhase
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * The main menu: the header with the hamburger button and the player's gold and level, the mode
 * buttons, and the screen that a button opened in place of the menu. It also runs the tournament
 * attempt lifecycle, the finished tournament reward scan, battle recovery, the update check and
 * the replays opened from outside the app.
 */
internal class MainMenuView: View {
    /** The screen shown in place of the menu; none shows the menu itself. */
    enum class ActiveMenuScreen {
        blitz,
        dailyChallenges,
        odyssey,
        tournaments,
        battles,
        achievements,
        blitzSpin,
        shop,
        replays,
        tournamentPowerupSelection,
        battlePowerupSelection,
        dailyChallengeRun,
        externalReplay;
    }

    /** The face of a main menu button. */
    enum class MainMenuButtonTone {
        play,
        mode,
        event;

        internal val standardTone: OriginalBlitzStandardButtonTone
            get() = when (this) {
                play -> OriginalBlitzStandardButtonTone.green
                mode -> OriginalBlitzStandardButtonTone.orange
                event -> OriginalBlitzStandardButtonTone.gray
            }
    }

    internal val onOpenOptions: () -> Unit
    internal val onOpenHelp: () -> Unit
    internal val onOpenSaveFiles: () -> Unit
    private var _settings: Bindable<GameSettings>
    internal val settings: GameSettings
        get() = _settings.wrappedValue

    constructor(settings: GameSettings, onOpenOptions: () -> Unit, onOpenHelp: () -> Unit, onOpenSaveFiles: () -> Unit) {
        this._settings = Bindable(settings)
        this.onOpenOptions = onOpenOptions
        this.onOpenHelp = onOpenHelp
        this.onOpenSaveFiles = onOpenSaveFiles
    }

    private val _goldStore = skip.ui.Environment<GoldStore>()
    internal val goldStore: GoldStore
        get() = _goldStore.wrappedValue
    private lateinit var scenePhase: ScenePhase

    internal var activeScreen: ActiveMenuScreen?
        get() = _activeScreen.wrappedValue
        set(newValue) {
            _activeScreen.wrappedValue = newValue
        }
    private var _activeScreen: State<ActiveMenuScreen?> = State(null)
    internal var isHamburgerMenuOpen: Boolean
        get() = _isHamburgerMenuOpen.wrappedValue
        set(newValue) {
            _isHamburgerMenuOpen.wrappedValue = newValue
        }
    private var _isHamburgerMenuOpen: State<Boolean> = State(false)
    internal var tournamentCatalog: TournamentCatalogStore
        get() = _tournamentCatalog.wrappedValue
        set(newValue) {
            _tournamentCatalog.wrappedValue = newValue
        }
    /** Made on the first evaluation only. */
    private lateinit var _tournamentCatalog: State<TournamentCatalogStore>
    internal var acceptedTournamentOccurrenceIDs: Set<String>
        get() = _acceptedTournamentOccurrenceIDs.wrappedValue.sref({ this.acceptedTournamentOccurrenceIDs = it })
        set(newValue) {
            _acceptedTournamentOccurrenceIDs.wrappedValue = newValue.sref()
        }
    private var _acceptedTournamentOccurrenceIDs: State<Set<String>> = State(setOf())
    internal var leaderboardTournament: HostedTournament?
        get() = _leaderboardTournament.wrappedValue
        set(newValue) {
            _leaderboardTournament.wrappedValue = newValue
        }
    private var _leaderboardTournament: State<HostedTournament?> = State(null)
    internal var tournamentRunConfiguration: TournamentGameplayRunConfiguration?
        get() = _tournamentRunConfiguration.wrappedValue
        set(newValue) {
            _tournamentRunConfiguration.wrappedValue = newValue
        }
    private var _tournamentRunConfiguration: State<TournamentGameplayRunConfiguration?> = State(null)
    internal var tournamentLaunchTournament: HostedTournament?
        get() = _tournamentLaunchTournament.wrappedValue
        set(newValue) {
            _tournamentLaunchTournament.wrappedValue = newValue
        }
    private var _tournamentLaunchTournament: State<HostedTournament?> = State(null)
    /** Bumped by each tournament launch, so an attempt prepared for an older launch is dropped. */
    internal var tournamentLaunchToken: Int
        get() = _tournamentLaunchToken.wrappedValue
        set(newValue) {
            _tournamentLaunchToken.wrappedValue = newValue
        }
    private var _tournamentLaunchToken: State<Int> = State(0)
    internal var hasFinalizedTournamentAttempt: Boolean
        get() = _hasFinalizedTournamentAttempt.wrappedValue
        set(newValue) {
            _hasFinalizedTournamentAttempt.wrappedValue = newValue
        }
    private var _hasFinalizedTournamentAttempt: State<Boolean> = State(false)
    internal var didRecoverTournamentAttemptAtLaunch: Boolean
        get() = _didRecoverTournamentAttemptAtLaunch.wrappedValue
        set(newValue) {
            _didRecoverTournamentAttemptAtLaunch.wrappedValue = newValue
        }
    private var _didRecoverTournamentAttemptAtLaunch: State<Boolean> = State(false)
    internal var finishedTournamentRewardScanCoordinator: TournamentFinishedRewardScanCoordinator
        get() = _finishedTournamentRewardScanCoordinator.wrappedValue.sref({ this.finishedTournamentRewardScanCoordinator = it })
        set(newValue) {
            _finishedTournamentRewardScanCoordinator.wrappedValue = newValue.sref()
        }
    private var _finishedTournamentRewardScanCoordinator: State<TournamentFinishedRewardScanCoordinator> = State(TournamentFinishedRewardScanCoordinator())
    internal var pendingFinishedTournamentReward: TournamentFinishedRewardPrompt?
        get() = _pendingFinishedTournamentReward.wrappedValue
        set(newValue) {
            _pendingFinishedTournamentReward.wrappedValue = newValue
        }
    private var _pendingFinishedTournamentReward: State<TournamentFinishedRewardPrompt?> = State(null)
    internal var finishedTournamentRewardErrorMessage: String?
        get() = _finishedTournamentRewardErrorMessage.wrappedValue
        set(newValue) {
            _finishedTournamentRewardErrorMessage.wrappedValue = newValue
        }
    private var _finishedTournamentRewardErrorMessage: State<String?> = State(null)
    internal var claimingFinishedTournamentReward: Boolean
        get() = _claimingFinishedTournamentReward.wrappedValue
        set(newValue) {
            _claimingFinishedTournamentReward.wrappedValue = newValue
        }
    private var _claimingFinishedTournamentReward: State<Boolean> = State(false)
    internal var dismissedFinishedTournamentRewardIDs: Set<String>
        get() = _dismissedFinishedTournamentRewardIDs.wrappedValue.sref({ this.dismissedFinishedTournamentRewardIDs = it })
        set(newValue) {
            _dismissedFinishedTournamentRewardIDs.wrappedValue = newValue.sref()
        }
    private var _dismissedFinishedTournamentRewardIDs: State<Set<String>> = State(setOf())
    private var battleLaunchContext: GameCenterBattleLaunchContext?
        get() = _battleLaunchContext.wrappedValue.sref({ this.battleLaunchContext = it })
        set(newValue) {
            _battleLaunchContext.wrappedValue = newValue.sref()
        }
    private var _battleLaunchContext: State<GameCenterBattleLaunchContext?> = State(null)
    private var dailyChallengeRun: DailyChallengeRun?
        get() = _dailyChallengeRun.wrappedValue
        set(newValue) {
            _dailyChallengeRun.wrappedValue = newValue
        }
    private var _dailyChallengeRun: State<DailyChallengeRun?> = State(null)
    /** A replay opened from outside the app, with the path of its pending copy. */
    private var pendingExternalReplay: MatchReplay?
        get() = _pendingExternalReplay.wrappedValue.sref({ this.pendingExternalReplay = it })
        set(newValue) {
            _pendingExternalReplay.wrappedValue = newValue.sref()
        }
    private var _pendingExternalReplay: State<MatchReplay?> = State(null)
    private var pendingExternalReplayPath: String?
        get() = _pendingExternalReplayPath.wrappedValue
        set(newValue) {
            _pendingExternalReplayPath.wrappedValue = newValue
        }
    private var _pendingExternalReplayPath: State<String?> = State(null)
    private var replayImportErrorMessage: String?
        get() = _replayImportErrorMessage.wrappedValue
        set(newValue) {
            _replayImportErrorMessage.wrappedValue = newValue
        }
    private var _replayImportErrorMessage: State<String?> = State(null)
    private var isUpdateAvailable: Boolean
        get() = _isUpdateAvailable.wrappedValue
        set(newValue) {
            _isUpdateAvailable.wrappedValue = newValue
        }
    private var _isUpdateAvailable: State<Boolean> = State(false)

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    if (activeScreen == null) {
                        ComposeBuilder(MainMenuViewComposeDispatcher2(this, 0)).Compose(composectx)
                        ComposeBuilder(MainMenuViewComposeDispatcher2(this, 4)).Compose(composectx)
                    } else {
                        ComposeBuilder(MainMenuViewComposeDispatcher2(this, 8)).Compose(composectx)
                    }
                    alertContent.Compose(composectx)
                    if (isUpdateAvailable) {
                        BlockBlitzOnlineVersionPrompt(BlockBlitzOnlineVersionError.updateRequired) { isUpdateAvailable = false }.Compose(composectx)
                    }
                    MenuTransitionOverlay().Compose(composectx)
                    ComposeResult.ok
                }
            }
            .task { MainMenuRootContentRecoveryBlock(this)() }
            .task { MainMenuRootContentCheckForAppUpdateBlock(this)() }
            .onAppear { onMenuAppear() }
            .onReceive(NotificationCenter.default.publisher(for_ = Notification.Name.tournamentCatalogDidChange)) { handleNotification(this, it) }
            .onReceive(NotificationCenter.default.publisher(for_ = Notification.Name.battleNotificationDidOpen)) { handleReceivedNotification(this, it) }
            .onReceive(NotificationCenter.default.publisher(for_ = Notification.Name("BlockBlitzReplayExternalOpenDidComplete"))) { respondToNotification(this, it) }
            .onChange(of = activeScreen) { old, new -> MainMenuDispatchFunction(this, 0).invoke(old, new) }
            .onChange(of = scenePhase) { old, new -> MainMenuDispatchFunction(this, 1).invoke(old, new) }
            .onChange(of = SaveSlotManager.shared.activeSlot) { old, new -> MainMenuDispatchFunction(this, 2).invoke(old, new) }
            .onChange(of = GameCenterManager.shared.pendingBattleLaunchContext?.id) { _, _ -> openPendingBattle() }
            .onChange(of = AppNavigationStore.shared.pendingChallenge) { _, _ -> startPendingChallenge() }
            .Compose(composectx)
        }
    }

    /** True while an accepted-or-open tournament is live, to badge the tournaments button. */
    private val hasOpenTournament: Boolean
        get() {
            val now = tournamentCatalog.referenceDate(Date.now)
            return tournamentCatalog.tournaments.contains { isTournamentActiveAt(now, this, it) }
        }

    private fun mainMenuButton(title: String, tone: MainMenuButtonTone, tint: Color, subtitle: String = "", caption: String = "", prominent: Boolean = false, action: () -> Unit): View {
        return Button(action = {
            MenuSoundManager.shared.playButtonTap()
            action()
        }, label = MainMenuButtonSupplier(title, false, false, tint, this, tone, subtitle, caption, prominent, false, 0))
            .accessibilityIdentifier(title)
            .mainMenuPlainButtonCompat()
    }

    /** The screen a button opened, each with a back action that returns to the menu from that screen only. */
    private fun screenContent(screen: ActiveMenuScreen): View {
        return when (screen) {
            ActiveMenuScreen.blitz -> PowerupSelectionView(settings = settings, onReturnToMainMenu = { MainMenuViewScreenThunk(this, screen, 0).invoke() })
            ActiveMenuScreen.dailyChallenges -> DailyChallengesView(settings = settings, onBack = { MainMenuViewScreenThunk(this, screen, 1).invoke() })
            ActiveMenuScreen.odyssey -> OdysseyHomeView(settings = settings, onReturnToMainMenu = { MainMenuViewScreenThunk(this, screen, 2).invoke() })
            ActiveMenuScreen.tournaments -> TournamentsPlaceholderView(
                settings = settings,
                catalog = tournamentCatalog,
                acceptedOccurrenceIDs = Binding({ acceptedTournamentOccurrenceIDs }, { acceptedTournamentOccurrenceIDs = it }),
                leaderboardTournament = Binding({ leaderboardTournament }, { leaderboardTournament = it }),
                onPlay = OpenTournamentPowerupSelectionReference(this),
                onBack = { MainMenuViewScreenThunk(this, screen, 3).invoke() },
                leaderboardStore = TournamentLeaderboardPresentationStore(),
                attemptCompletionStore = TournamentAttemptCompletionStore(),
                deviceDate = Date.now,
                isAwaitingInitialCatalogRefresh = !tournamentCatalog.hasCompletedSuccessfulRefresh
            )
            ActiveMenuScreen.battles -> BattlesPlaceholderView(settings = settings, onBack = { MainMenuViewScreenThunk(this, screen, 4).invoke() })
            ActiveMenuScreen.achievements -> AchievementsView(onBack = { MainMenuViewScreenThunk(this, screen, 5).invoke() })
            ActiveMenuScreen.blitzSpin -> BlitzSpinView(onBack = { MainMenuViewScreenThunk(this, screen, 6).invoke() })
            ActiveMenuScreen.shop -> BoosterShopView(settings = settings, onClose = { MainMenuViewScreenThunk(this, screen, 7).invoke() })
            ActiveMenuScreen.replays -> ReplayLibraryView(onBack = { MainMenuViewScreenThunk(this, screen, 8).invoke() })
            ActiveMenuScreen.tournamentPowerupSelection -> PowerupSelectionView(
                settings = settings,
                tournamentRunConfiguration = tournamentRunConfiguration,
                tournamentAttemptGate = CanStartTournamentGameplayReference(this),
                onPrepareTournamentAttempt = { AndroidActiveMenuContentPrepareBlock(this)(it) },
                onAbortPreparedTournamentAttempt = { AbortPreparedTournamentAttemptReference(this)(it) },
                onTournamentAttemptStarted = RecordTournamentProgressReference(this),
                onTournamentCheckpoint = RecordTournamentProgressReference(this),
                onTournamentAttemptSealed = SealTournamentAttemptReference(this),
                onReturnToMainMenu = ReturnFromPowerupSelectionReference(this)
            )
            ActiveMenuScreen.battlePowerupSelection -> PowerupSelectionView(settings = settings, battleContext = battleLaunchContext, onReturnToMainMenu = CloseActiveMenuScreenReference(this))
            ActiveMenuScreen.dailyChallengeRun -> PowerupSelectionView(
                settings = settings,
                dailyChallengeRun = dailyChallengeRun,
                onDailyChallengeAttemptFinished = { run, completed -> DailyChallengeManager.shared.resolveAttempt(run, completed, goldStore) },
                onReturnToMainMenu = CloseActiveMenuScreenReference(this)
            )
            ActiveMenuScreen.externalReplay -> {
                val replay = pendingExternalReplay
                if (replay != null) MatchReplayPlaybackSessionView(replay, Binding({ activeScreen == ActiveMenuScreen.externalReplay }, { if (!it) finishExternalReplayPlayback() }), FinishExternalReplayPlaybackReference(this)) else EmptyView()
            }
        }
    }

    /** Prompts laid over everything: a finished tournament's reward, a replay from outside the app, a failed replay open. */
    private val alertContent: View
        get() = ComposeBuilder { composectx: ComposeContext ->
            val prompt = pendingFinishedTournamentReward
            if (prompt != null) {
                TournamentRewardClaimPrompt(prompt = prompt, errorMessage = finishedTournamentRewardErrorMessage, isClaiming = claimingFinishedTournamentReward, onClaim = MainMenuTournamentThunk(this, prompt, 0), onDismiss = MainMenuTournamentThunk(this, prompt, 1)).Compose(composectx)
            }
            val replay = pendingExternalReplay
            if (replay != null && activeScreen != ActiveMenuScreen.externalReplay) {
                BlitzAlert("REPLAY", maxWidth = 400.0, onClose = DiscardPendingExternalReplayReference(this)) { ->
                    VStack(spacing = 10.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Text("WATCH THE REPLAY YOU OPENED?").font(Font.agencyBold(20.0)).Compose(composectx)
                            Button("WATCH") { DeferredMainMenuCall(this, replay, 0).invoke() }.Compose(composectx)
                            Button("KEEP IN LIBRARY") { DeferredMainMenuCall(this, replay, 1).invoke() }.Compose(composectx)
                            Button("DISCARD") { DeferredMainMenuCall(this, replay, 2).invoke() }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                }.Compose(composectx)
            }
            val message = replayImportErrorMessage
            if (message != null) {
                BlitzAlert("REPLAY UNAVAILABLE", maxWidth = 400.0, onClose = DismissReplayImportErrorReference(this)) { ->
                    Text(verbatim = message)
                }.Compose(composectx)
            }
            ComposeResult.ok
        }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        val rememberedActiveScreen by rememberSaveable(stateSaver = context.stateSaver as Saver<State<ActiveMenuScreen?>, Any>) { mutableStateOf(_activeScreen) }
        _activeScreen = rememberedActiveScreen
        val rememberedIsHamburgerMenuOpen by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isHamburgerMenuOpen) }
        _isHamburgerMenuOpen = rememberedIsHamburgerMenuOpen
        val rememberedTournamentCatalog by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentCatalogStore>, Any>) { mutableStateOf(State(TournamentCatalogStore())) }
        _tournamentCatalog = rememberedTournamentCatalog
        val rememberedAcceptedTournamentOccurrenceIDs by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Set<String>>, Any>) { mutableStateOf(_acceptedTournamentOccurrenceIDs) }
        _acceptedTournamentOccurrenceIDs = rememberedAcceptedTournamentOccurrenceIDs
        val rememberedLeaderboardTournament by rememberSaveable(stateSaver = context.stateSaver as Saver<State<HostedTournament?>, Any>) { mutableStateOf(_leaderboardTournament) }
        _leaderboardTournament = rememberedLeaderboardTournament
        val rememberedTournamentRunConfiguration by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentGameplayRunConfiguration?>, Any>) { mutableStateOf(_tournamentRunConfiguration) }
        _tournamentRunConfiguration = rememberedTournamentRunConfiguration
        val rememberedTournamentLaunchTournament by rememberSaveable(stateSaver = context.stateSaver as Saver<State<HostedTournament?>, Any>) { mutableStateOf(_tournamentLaunchTournament) }
        _tournamentLaunchTournament = rememberedTournamentLaunchTournament
        val rememberedTournamentLaunchToken by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int>, Any>) { mutableStateOf(_tournamentLaunchToken) }
        _tournamentLaunchToken = rememberedTournamentLaunchToken
        val rememberedHasFinalizedTournamentAttempt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_hasFinalizedTournamentAttempt) }
        _hasFinalizedTournamentAttempt = rememberedHasFinalizedTournamentAttempt
        val rememberedDidRecoverTournamentAttemptAtLaunch by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_didRecoverTournamentAttemptAtLaunch) }
        _didRecoverTournamentAttemptAtLaunch = rememberedDidRecoverTournamentAttemptAtLaunch
        val rememberedScanCoordinator by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentFinishedRewardScanCoordinator>, Any>) { mutableStateOf(_finishedTournamentRewardScanCoordinator) }
        _finishedTournamentRewardScanCoordinator = rememberedScanCoordinator
        val rememberedPendingFinishedTournamentReward by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentFinishedRewardPrompt?>, Any>) { mutableStateOf(_pendingFinishedTournamentReward) }
        _pendingFinishedTournamentReward = rememberedPendingFinishedTournamentReward
        val rememberedFinishedTournamentRewardErrorMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_finishedTournamentRewardErrorMessage) }
        _finishedTournamentRewardErrorMessage = rememberedFinishedTournamentRewardErrorMessage
        val rememberedClaimingFinishedTournamentReward by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_claimingFinishedTournamentReward) }
        _claimingFinishedTournamentReward = rememberedClaimingFinishedTournamentReward
        val rememberedDismissedIDs by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Set<String>>, Any>) { mutableStateOf(_dismissedFinishedTournamentRewardIDs) }
        _dismissedFinishedTournamentRewardIDs = rememberedDismissedIDs
        val rememberedBattleLaunchContext by rememberSaveable(stateSaver = context.stateSaver as Saver<State<GameCenterBattleLaunchContext?>, Any>) { mutableStateOf(_battleLaunchContext) }
        _battleLaunchContext = rememberedBattleLaunchContext
        val rememberedDailyChallengeRun by rememberSaveable(stateSaver = context.stateSaver as Saver<State<DailyChallengeRun?>, Any>) { mutableStateOf(_dailyChallengeRun) }
        _dailyChallengeRun = rememberedDailyChallengeRun
        val rememberedPendingExternalReplay by rememberSaveable(stateSaver = context.stateSaver as Saver<State<MatchReplay?>, Any>) { mutableStateOf(_pendingExternalReplay) }
        _pendingExternalReplay = rememberedPendingExternalReplay
        val rememberedPendingExternalReplayPath by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_pendingExternalReplayPath) }
        _pendingExternalReplayPath = rememberedPendingExternalReplayPath
        val rememberedReplayImportErrorMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_replayImportErrorMessage) }
        _replayImportErrorMessage = rememberedReplayImportErrorMessage
        val rememberedIsUpdateAvailable by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isUpdateAvailable) }
        _isUpdateAvailable = rememberedIsUpdateAvailable
        scenePhase = EnvironmentValues.shared.scenePhase
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(GoldStore::class)!!
        return super.Evaluate(context, options)
    }

    // MARK: - Navigation

    private fun onMenuAppear() {
        MenuMusicManager.shared.startMenuMusic(settings.soundtrack)
        GameCenterManager.shared.authenticate()
        loadPendingExternalReplay()
        openPendingBattle()
        BattleNotificationRoute.consumePendingBattleRoute()?.let { openScreen(ActiveMenuScreen.battles) }
        consumePendingTournamentRoute()
    }

    internal fun openScreen(screen: ActiveMenuScreen) {
        isHamburgerMenuOpen = false
        activeScreen = screen
    }

    /** Returns to the menu from whatever screen is open. */
    internal fun closeActiveMenuScreen() {
        MenuSoundManager.shared.playBackButton()
        activeScreen = null
    }

    /** Returns to the menu only if [screen] is still the one shown, so a late back action from a closed screen does nothing. */
    private fun closeScreen(screen: ActiveMenuScreen) {
        if (activeScreen == screen) {
            closeActiveMenuScreen()
        }
    }

    internal fun openOptions() {
        closeHamburgerMenu()
        onOpenOptions()
    }

    internal fun openHelp() {
        closeHamburgerMenu()
        onOpenHelp()
    }

    internal fun openSaveFiles() {
        closeHamburgerMenu()
        onOpenSaveFiles()
    }

    internal fun toggleHamburgerMenu() {
        MenuSoundManager.shared.playButtonTap()
        isHamburgerMenuOpen = !isHamburgerMenuOpen
    }

    internal fun closeHamburgerMenu() {
        isHamburgerMenuOpen = false
    }

    internal fun openGameCenterDashboard() {
        closeHamburgerMenu()
        GameCenterManager.shared.openDashboard()
    }

    private fun openPendingBattle() {
        val context = GameCenterManager.shared.pendingBattleLaunchContext ?: return
        battleLaunchContext = context
        openScreen(ActiveMenuScreen.battlePowerupSelection)
    }

    private fun startPendingChallenge() {
        val request = AppNavigationStore.shared.consumePendingChallenge() ?: return
        val run = AppNavigationStore.shared.beginAttempt(request) ?: return
        dailyChallengeRun = run
        openScreen(ActiveMenuScreen.dailyChallengeRun)
    }

    // MARK: - Tournament attempts

    internal fun openTournamentPowerupSelection(tournament: HostedTournament, scoreContext: TournamentGameplayScoreContext) {
        tournamentLaunchToken += 1
        tournamentLaunchTournament = tournament
        hasFinalizedTournamentAttempt = false
        tournamentRunConfiguration = TournamentGameplayRunConfiguration(tournament.id, "", 0, tournament.modifiers, scoreContext)
        openScreen(ActiveMenuScreen.tournamentPowerupSelection)
    }

    /** Starts the attempt on the server; returns the configuration to play with, or null when the launch went stale or the start failed. */
    internal suspend fun prepareTournamentAttempt(configuration: TournamentGameplayRunConfiguration, token: Int): TournamentGameplayRunConfiguration? {
        val tournament = tournamentLaunchTournament ?: return null
        if (!configuration.canPrepareAttempt || token != tournamentLaunchToken || tournament.id != configuration.tournamentOccurrenceIdentifier) {
            return null
        }
        val session = try {
            TournamentLeaderboardCloudKitService.shared.beginAttempt(tournament, TetrisBlitzReplayFiles.producerVersionName())
        } catch (_: Throwable) {
            return null
        }
        if (token != tournamentLaunchToken) {
            return null
        }
        val prepared = TournamentGameplayRunConfiguration(configuration.tournamentOccurrenceIdentifier, session.attemptID, session.attemptNumber, configuration.modifiers, configuration.scoreContext)
        tournamentRunConfiguration = prepared
        hasFinalizedTournamentAttempt = false
        return prepared
    }

    internal suspend fun abortPreparedTournamentAttempt(configuration: TournamentGameplayRunConfiguration) {
        AbortPreparedTournamentAttemptBlock(configuration, this)()
    }

    internal fun canStartTournamentGameplay(configuration: TournamentGameplayRunConfiguration): Boolean {
        val tournament = tournamentLaunchTournament ?: return false
        return configuration.canStartAttempt &&
            !hasFinalizedTournamentAttempt &&
            configuration.attemptIdentifier == tournamentRunConfiguration?.attemptIdentifier &&
            isTournamentActiveAt(tournamentCatalog.referenceDate(Date.now), this, tournament)
    }

    internal fun recordTournamentProgress(snapshot: TournamentGameplaySnapshot) {
        if (hasFinalizedTournamentAttempt || snapshot.attemptIdentifier != tournamentRunConfiguration?.attemptIdentifier) {
            return
        }
        try {
            TournamentLeaderboardCloudKitService.shared.recordProgress(
                score = snapshot.rankingScore.toInt(),
                linesCleared = snapshot.linesCleared,
                powerupsActivated = snapshot.powerupsActivated,
                usedPowerups = snapshot.activatedPowerups.compactMap { TournamentPowerup.init(rawValue = it.rawValue) },
                finisherUsed = if (snapshot.finisherWasUsed) snapshot.finisher?.let { TournamentFinisher.init(rawValue = it.rawValue) } else null,
                elapsedMilliseconds = snapshot.elapsedMilliseconds
            )
        } catch (_: Throwable) {
        }
    }

    /** Journals the sealed attempt at once and uploads it in the background; a replay kept until [replayExpiresAt] goes with it. */
    internal fun sealTournamentAttempt(result: TournamentGameplayResult, replayExpiresAt: Date?) {
        if (hasFinalizedTournamentAttempt || result.snapshot.attemptIdentifier != tournamentRunConfiguration?.attemptIdentifier) {
            return
        }
        recordTournamentProgress(result.snapshot)
        hasFinalizedTournamentAttempt = true
        val reason = if (result.reason == TournamentGameplaySealReason.completed) TournamentAttemptSealReason.completed else TournamentAttemptSealReason.explicitQuit
        try {
            TournamentLeaderboardCloudKitService.shared.enqueueSealedCheckpoint(reason, replayExpiresAt = replayExpiresAt)
        } catch (_: Throwable) {
            return
        }
        Task(isMainActor = true) {
            try {
                TournamentLeaderboardCloudKitService.shared.flushPendingSubmissions()
            } catch (_: Throwable) {
            }
            scanFinishedTournamentRewards()
        }
    }

    internal fun returnFromPowerupSelection() {
        val configuration = tournamentRunConfiguration
        if (configuration != null && configuration.canStartAttempt && !hasFinalizedTournamentAttempt) {
            Task(isMainActor = true) { abortPreparedTournamentAttempt(configuration) }
        }
        tournamentLaunchToken += 1
        closeActiveMenuScreen()
        activeScreen = ActiveMenuScreen.tournaments
    }

    internal suspend fun refreshTournamentCatalog() {
        tournamentCatalog.refresh()
    }

    /** Opens the tournaments screen for a tournament notification, on the tournament's leaderboard when the catalog has it. */
    private fun consumePendingTournamentRoute() {
        val route = TournamentNotificationRoute.consumePendingTournamentRoute() ?: return
        val recordID = route.recordID
        if (recordID != null) {
            leaderboardTournament = tournamentCatalog.tournaments.firstOrNull { it.id == recordID }
        }
        openScreen(ActiveMenuScreen.tournaments)
    }

    // MARK: - Finished tournament rewards

    internal fun scanFinishedTournamentRewards() {
        finishedTournamentRewardScanCoordinator.requestScan()
        Task(isMainActor = true) { drainFinishedTournamentRewardScans() }
    }

    internal suspend fun drainFinishedTournamentRewardScans() {
        DrainFinishedTournamentRewardScansBlock(this)()
    }

    internal fun isCurrentFinishedTournamentRewardScan(pass: TournamentFinishedRewardScanCoordinator.Pass): Boolean {
        return finishedTournamentRewardScanCoordinator.isCurrent(pass, SaveSlotManager.shared.activeSlot)
    }

    internal suspend fun performFinishedTournamentRewardScan(pass: TournamentFinishedRewardScanCoordinator.Pass) {
        PerformFinishedTournamentRewardScanBlock(this, pass)()
    }

    // MARK: - Battles and updates

    internal suspend fun recoverAndFlushBattlesForActiveSaveSlot() {
        val slot = SaveSlotManager.shared.activeSlot
        try {
            BattleOperationFlushCoordinator.shared.recoverInterruptedOperations(slot)
            BattleRewardDeliveryStore.shared.recoverPendingDeliveries(slot, goldStore)
            RankedBattleRewardDeliveryStore.shared.recoverPendingDeliveries(slot, goldStore)
            BattleOperationFlushCoordinator.shared.flush(slot, TournamentPlayerIdentityStore.shared.currentProfile, goldStore)
        } catch (_: Throwable) {
        }
    }

    internal suspend fun checkForAppUpdate() {
        isUpdateAvailable = try {
            updateIsAvailable()
        } catch (_: Throwable) {
            false
        }
    }

    // MARK: - Replays opened from outside the app

    /** Offers the first replay file that was opened with the app and not yet handled. */
    private fun loadPendingExternalReplay() {
        TetrisBlitzReplayFiles.consumeLastExternalOpenErrorCode()?.let { code ->
            replayImportErrorMessage = "THE REPLAY COULD NOT BE OPENED ($code)."
        }
        if (pendingExternalReplay != null) return
        for (path in TetrisBlitzReplayFiles.pendingExternalOpenPaths()) {
            try {
                pendingExternalReplay = MatchReplayLibraryStore.shared.replayForImport(URL(string = "file://" + path))
                pendingExternalReplayPath = path
                return
            } catch (_: Throwable) {
                TetrisBlitzReplayFiles.discardPendingExternalOpen(path)
                replayImportErrorMessage = "THE REPLAY COULD NOT BE READ."
            }
        }
    }

    internal fun discardPendingExternalReplay() {
        pendingExternalReplayPath?.let { TetrisBlitzReplayFiles.discardPendingExternalOpen(it) }
        pendingExternalReplay = null
        pendingExternalReplayPath = null
        loadPendingExternalReplay()
    }

    internal fun finishExternalReplayPlayback() {
        pendingExternalReplayPath?.let { TetrisBlitzReplayFiles.acknowledgePendingExternalOpen(it) }
        pendingExternalReplay = null
        pendingExternalReplayPath = null
        if (activeScreen == ActiveMenuScreen.externalReplay) {
            activeScreen = null
        }
        loadPendingExternalReplay()
    }

    internal fun dismissReplayImportError() {
        replayImportErrorMessage = null
    }

    companion object {
        // MARK: - Lambda bodies, as the dispatchers call them

        @JvmStatic
        fun onActiveScreenChange(view: MainMenuView, old: ActiveMenuScreen?, new: ActiveMenuScreen?): Unit? {
            // Back on the menu: its music plays again and the tournament badge and rewards catch up.
            if (new == null && old != null) {
                MenuMusicManager.shared.startMenuMusic(view.settings.soundtrack)
                view.scanFinishedTournamentRewards()
            }
            return Unit
        }

        @JvmStatic
        fun onScenePhaseChange(view: MainMenuView, old: ScenePhase, new: ScenePhase): Unit? {
            // Leaving the foreground checkpoints a running tournament attempt; coming back refreshes the menu's data.
            if (new != ScenePhase.active) {
                if (old == ScenePhase.active) Task(isMainActor = true) { MainMenuRootContentCheckpointBlock()() }
            } else if (old != ScenePhase.active) {
                Task(isMainActor = true) { MainMenuRootContentRefreshBlock(view)() }
            }
            return Unit
        }

        /** The active save slot changed: its gold, deliveries, catalog and rewards are loaded for it. */
        @JvmStatic
        fun onIntegerChange(view: MainMenuView, old: Int?, new: Int?): Unit? {
            view.dismissedFinishedTournamentRewardIDs = setOf()
            view.pendingFinishedTournamentReward = null
            view.finishedTournamentRewardScanCoordinator.requestScan()
            Task(isMainActor = true) { MainMenuRootContentDrainBlock(view)() }
            return Unit
        }


        /** The tournament catalog changed, or a tournament notification was opened. */
        @JvmStatic
        fun handleNotification(view: MainMenuView, notification: Notification): Unit? {
            view.consumePendingTournamentRoute()
            Task(isMainActor = true) { MainMenuRootContentRefreshBlock(view)() }
            return Unit
        }

        /** A battle notification was opened. */
        @JvmStatic
        fun handleReceivedNotification(view: MainMenuView, notification: Notification): Unit? {
            if (BattleNotificationRoute.consumePendingBattleRoute() != null) {
                view.openScreen(ActiveMenuScreen.battles)
            }
            return Unit
        }

        /** A replay file was opened with the app. */
        @JvmStatic
        fun respondToNotification(view: MainMenuView, notification: Notification): Unit? {
            view.loadPendingExternalReplay()
            return Unit
        }



        /** Whether [tournament] is live at [date] and still takes attempts from this menu. */
        @JvmStatic
        fun isTournamentActiveAt(date: Date, view: MainMenuView, tournament: HostedTournament): Boolean {
            return tournament.status == TournamentStatus.live && tournament.startDate <= date && date < tournament.endDate
        }

        @JvmStatic
        fun d6(view: MainMenuView, screen: ActiveMenuScreen): Unit? = view.closeScreen(screen)
        @JvmStatic
        fun u6(view: MainMenuView, screen: ActiveMenuScreen): Unit? = view.closeScreen(screen)
        @JvmStatic
        fun a5(view: MainMenuView, screen: ActiveMenuScreen): Unit? = view.closeScreen(screen)
        @JvmStatic
        fun Y4(view: MainMenuView, screen: ActiveMenuScreen): Unit? = view.closeScreen(screen)
        @JvmStatic
        fun L5(view: MainMenuView, screen: ActiveMenuScreen): Unit? = view.closeScreen(screen)
        @JvmStatic
        fun K5(view: MainMenuView, screen: ActiveMenuScreen): Unit? = view.closeScreen(screen)
        @JvmStatic
        fun P5(view: MainMenuView, screen: ActiveMenuScreen): Unit? = view.closeScreen(screen)
        @JvmStatic
        fun L6(view: MainMenuView, screen: ActiveMenuScreen): Unit? = view.closeScreen(screen)
        @JvmStatic
        fun C7(view: MainMenuView, screen: ActiveMenuScreen): Unit? = view.closeScreen(screen)

        /** Flips the hamburger panel from the state it had when the action was made. */
        @JvmStatic
        fun onEnabledToggle(view: MainMenuView, wasOpen: Boolean): Unit? {
            MenuSoundManager.shared.playButtonTap()
            view.isHamburgerMenuOpen = !wasOpen
            return Unit
        }

        @JvmStatic
        fun onEnabledChange(view: MainMenuView, isOpen: Boolean): Unit? {
            view.isHamburgerMenuOpen = isOpen
            return Unit
        }

        @JvmStatic
        fun claimTournamentReward(view: MainMenuView, prompt: TournamentFinishedRewardPrompt): Unit? {
            if (view.claimingFinishedTournamentReward) return Unit
            view.claimingFinishedTournamentReward = true
            Task(isMainActor = true) { ClaimFinishedTournamentRewardBlock(prompt, view)() }
            return Unit
        }

        /** Hides the prompt; the scan then offers the next unclaimed reward, if any. */
        @JvmStatic
        fun dismissTournamentReward(view: MainMenuView, prompt: TournamentFinishedRewardPrompt): Unit? {
            view.dismissedFinishedTournamentRewardIDs.insert(prompt.id)
            view.pendingFinishedTournamentReward = null
            view.finishedTournamentRewardErrorMessage = null
            view.scanFinishedTournamentRewards()
            return Unit
        }

        @JvmStatic
        fun playReplay(view: MainMenuView, replay: MatchReplay): Unit? {
            MenuMusicManager.shared.stopMenuMusic()
            view.activeScreen = ActiveMenuScreen.externalReplay
            return Unit
        }

        /** Keeps the opened replay in the replay library. */
        @JvmStatic
        fun shareReplay(view: MainMenuView, replay: MatchReplay): Unit? {
            try {
                MatchReplayLibraryStore.shared.save(replay, origin = MatchReplayLibraryOrigin.imported)
                view.finishExternalReplayPlayback()
            } catch (_: Throwable) {
                view.replayImportErrorMessage = "THE REPLAY COULD NOT BE SAVED."
            }
            return Unit
        }

        @JvmStatic
        fun deleteReplay(view: MainMenuView, replay: MatchReplay): Unit? = view.discardPendingExternalReplay()

        // MARK: - The menu's parts, as MainMenuViewComposeDispatcher2 composes them

        /** The menu itself, laid out at design size and scaled into the safe area over its backdrop. */
        @JvmStatic
        fun composeMenuContent(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(MainMenuViewComposeDispatcher2(view, 10)).originalBlitzMenuScaled { ComposeBuilder(MainMenuViewComposeDispatcher2(view, 1)) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMenuBackground(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            AndroidMainMenuBackdrop().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMenuColumn(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(MainMenuViewComposeDispatcher2(view, 2)).Compose(composectx)
                    Spacer().Compose(composectx)
                    ComposeBuilder(MainMenuViewComposeDispatcher2(view, 5)).Compose(composectx)
                    Spacer().Compose(composectx)
                    ComposeBuilder(MainMenuViewComposeDispatcher2(view, 3)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMenuHeader(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            MainMenuHamburgerHeader(menu = view).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMenuButtons(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    view.mainMenuButton("PLAY", tone = MainMenuButtonTone.play, tint = Color.green, subtitle = "2 MINUTE BLITZ", prominent = true, action = { view.openScreen(ActiveMenuScreen.blitz) }).Compose(composectx)
                    view.mainMenuButton("DAILY CHALLENGES", tone = MainMenuButtonTone.mode, tint = Color.orange, action = { view.openScreen(ActiveMenuScreen.dailyChallenges) }).Compose(composectx)
                    view.mainMenuButton("ODYSSEY", tone = MainMenuButtonTone.mode, tint = Color.orange, action = { view.openScreen(ActiveMenuScreen.odyssey) }).Compose(composectx)
                    ZStack(alignment = Alignment.topLeading) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            view.mainMenuButton("TOURNAMENTS", tone = MainMenuButtonTone.event, tint = Color.cyan, caption = if (view.hasOpenTournament) "LIVE" else "", action = { view.openScreen(ActiveMenuScreen.tournaments) }).Compose(composectx)
                            ComposeBuilder(MainMenuViewComposeDispatcher2(view, 6)).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    view.mainMenuButton("BATTLES", tone = MainMenuButtonTone.event, tint = Color.purple, action = { view.openScreen(ActiveMenuScreen.battles) }).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 24.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The tournament badge at the TOURNAMENTS button's corner while a finished tournament's reward waits, as the hamburger button shows it. */
        @JvmStatic
        fun composeMenuBadge(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (view.pendingFinishedTournamentReward != null) {
                OriginalBlitzTournamentNotificationBadgeIcon().frame(width = 16.0, height = 16.0).offset(x = -4.0, y = -4.0).accessibilityIdentifier("tournamentRewardBadge").Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMenuFooter(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(MainMenuViewComposeDispatcher2(view, 9)).Compose(composectx)
                    Spacer().Compose(composectx)
                    ComposeBuilder(MainMenuViewComposeDispatcher2(view, 7)).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 16.0).padding(Edge.Set.bottom, 10.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The footer's button row: HELP. */
        @JvmStatic
        fun composeMenuRow(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Button(action = { view.openHelp() }) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzStandardHelpButtonIcon().frame(width = 38.0, height = 38.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.accessibilityLabel("HELP").mainMenuPlainButtonCompat().Compose(composectx)
            return ComposeResult.ok
        }

        /** The footer's title: the version this build reports. */
        @JvmStatic
        fun composeMenuTitle(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text("v" + TetrisBlitzReplayFiles.producerVersionName()).font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.6)).Compose(composectx)
            return ComposeResult.ok
        }

        /** Over the menu: the hamburger panel while it is open. */
        @JvmStatic
        fun composeMenuOverlay(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (view.isHamburgerMenuOpen) {
                MainMenuHamburgerPanel(menu = view).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The screen a button opened, in place of the menu. */
        @JvmStatic
        fun composeMenuPanel(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            view.activeScreen?.let { view.screenContent(it).Compose(composectx) }
            return ComposeResult.ok
        }

        @JvmStatic
        fun menuButtonPrimaryContent(title: String, selected: Boolean, focused: Boolean, tint: Color, view: MainMenuView, tone: MainMenuButtonTone, subtitle: String, caption: String, prominent: Boolean, compact: Boolean): View {
            return ComposeBuilder(MainMenuViewComposeFunction(title, selected, focused, tint, view, tone, subtitle, caption, prominent, compact, 0))
        }

        @JvmStatic
        fun menuButtonSecondaryContent(title: String, selected: Boolean, focused: Boolean, tint: Color, view: MainMenuView, tone: MainMenuButtonTone, subtitle: String, caption: String, prominent: Boolean, compact: Boolean): View {
            return ComposeBuilder(MainMenuViewComposeFunction(title, selected, focused, tint, view, tone, subtitle, caption, prominent, compact, 1))
        }

        /** A main menu button's face: the tone's plate with the title, the subtitle under it and a caption tag at the corner. */
        @JvmStatic
        fun composeMainMenuButton(title: String, selected: Boolean, focused: Boolean, tint: Color, view: MainMenuView, tone: MainMenuButtonTone, subtitle: String, caption: String, prominent: Boolean, compact: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ZStack(alignment = Alignment.topTrailing) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(spacing = 2.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(title).font(Font.agencyBold(if (prominent) 34.0 else 26.0)).foregroundStyle(Color.black).lineLimit(1).minimumScaleFactor(0.5).Compose(composectx)
                            if (subtitle.isNotEmpty() && !compact) {
                                Text(subtitle).font(Font.agencyBold(14.0)).foregroundStyle(Color.black.opacity(0.7)).Compose(composectx)
                            }
                            ComposeResult.ok
                        }
                    }
                    .frame(maxWidth = Double.infinity)
                    .frame(height = if (compact) 48.0 else if (prominent) 78.0 else 58.0)
                    .background(ComposeBuilder { composectx: ComposeContext -> toneBackground(tone, composectx) })
                    .tvFocusHalo(isFocused = focused, tint = tint)
                    .Compose(composectx)
                    if (caption.isNotEmpty()) {
                        Text(caption).font(Font.agencyBold(13.0)).foregroundStyle(Color.white).padding(Edge.Set.horizontal, 6.0).blitzAndroidIconButtonBackground(tint).offset(x = 6.0, y = -6.0).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.opacity(if (selected) 0.6 else 1.0).Compose(composectx)
            return ComposeResult.ok
        }

        private fun toneBackground(tone: MainMenuButtonTone, composectx: ComposeContext): ComposeResult {
            OriginalBlitzStandardButtonBackground(tone.standardTone).Compose(composectx)
            return ComposeResult.ok
        }

        /** A button face's plate, as ComposeRenderDispatcher calls it. */
        @JvmStatic
        fun composeButtonToneContent(tone: MainMenuButtonTone, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = toneBackground(tone, composectx)

        /** The compact face, for short landscape viewports. */
        @JvmStatic
        fun composeMainMenuButtonAlt(title: String, selected: Boolean, focused: Boolean, tint: Color, view: MainMenuView, tone: MainMenuButtonTone, subtitle: String, caption: String, prominent: Boolean, compact: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return composeMainMenuButton(title, selected, focused, tint, view, tone, subtitle, caption, false, true, composectx, composer, changed)
        }
    }
}
