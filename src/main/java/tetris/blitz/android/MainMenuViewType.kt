/*
 * Builds the game's main menu, swaps in the screen a button opened, and runs the session work
 * behind the menu. MainMenuView keeps all its menu state in Compose State fields, and Evaluate
 * points each field at a remembered State on every pass, so the getters and setters that actions
 * use reach state that outlives recomposition. The companion object holds the bodies of the menu's
 * actions, value handlers and layout pieces, which the dispatcher classes built in body and in the
 * layout helpers call with the view as an argument. A tournament attempt goes from
 * openTournamentPowerupSelection through prepareTournamentAttempt, recordTournamentProgress and
 * sealTournamentAttempt, guarded by a launch token and the attempt identifier, and a sealed
 * attempt ends in a finished-reward scan that may raise a claim prompt. Notifications, scene phase
 * changes, save slot changes and pending battle or challenge requests feed back into these flows
 * through the handlers attached in body.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Date
import skip.foundation.Notification
import skip.foundation.UserDefaults
import skip.foundation.NotificationCenter
import skip.foundation.URL
import skip.lib.CGPoint
import skip.lib.CGSize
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
import skip.ui.DragGesture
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
        /**
         * screenContent builds one view for each entry; in this code tournamentPowerupSelection,
         * battlePowerupSelection, dailyChallengeRun and externalReplay are set only by
         * openTournamentPowerupSelection, openPendingBattle, startPendingChallenge and playReplay,
         * not by a plain menu button.
         */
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
        /**
         * play faces the PLAY button, mode faces DAILY CHALLENGES and ODYSSEY, and event faces
         * TOURNAMENTS and BATTLES.
         */
        play,
        mode,
        event;

        /**
         * The plate colour that toneBackground draws under a button face, so each tone has one
         * look wherever a button uses it.
         */
        internal val standardTone: OriginalBlitzStandardButtonTone
            get() = when (this) {
                play -> OriginalBlitzStandardButtonTone.green
                mode -> OriginalBlitzStandardButtonTone.orange
                event -> OriginalBlitzStandardButtonTone.gray
            }
    }

    /**
     * Supplied by the caller and run by openOptions, openHelp and openSaveFiles, each of which
     * closes the hamburger panel before calling its callback.
     */
    internal val onOpenOptions: () -> Unit
    internal val onOpenHelp: () -> Unit
    internal val onOpenSaveFiles: () -> Unit
    /**
     * Backing store for settings; every screen in screenContent that takes settings gets them from
     * here, and startClassic writes controlScheme on them before opening blitz.
     */
    private var _settings: Bindable<GameSettings>
    internal val settings: GameSettings
        get() = _settings.wrappedValue

    /**
     * Only the three callbacks and the settings come from the caller; every State field starts at
     * its declared default and is swapped for its remembered counterpart the first time Evaluate
     * runs.
     */
    constructor(settings: GameSettings, onOpenOptions: () -> Unit, onOpenHelp: () -> Unit, onOpenSaveFiles: () -> Unit) {
        this._settings = Bindable(settings)
        this.onOpenOptions = onOpenOptions
        this.onOpenHelp = onOpenHelp
        this.onOpenSaveFiles = onOpenSaveFiles
    }

    /**
     * Filled in by Evaluate from the environment's GoldStore object; the daily reward, battle
     * reward recovery and daily challenge resolution all pay into it.
     */
    private val _goldStore = skip.ui.Environment<GoldStore>()
    internal val goldStore: GoldStore
        get() = _goldStore.wrappedValue
    /**
     * Assigned from the environment in Evaluate; body reads it for an onChange, so body must not
     * be built before Evaluate has set it, or the lateinit read throws.
     */
    private lateinit var scenePhase: ScenePhase

    internal var activeScreen: ActiveMenuScreen?
        get() = _activeScreen.wrappedValue
        set(newValue) {
            _activeScreen.wrappedValue = newValue
        }
    /**
     * Null means the menu itself shows; body passes activeScreen == null down so the root composes
     * either the menu or screenContent for the set screen.
     */
    private var _activeScreen: State<ActiveMenuScreen?> = State(null)
    internal var isHamburgerMenuOpen: Boolean
        get() = _isHamburgerMenuOpen.wrappedValue
        set(newValue) {
            _isHamburgerMenuOpen.wrappedValue = newValue
        }
    /**
     * Flipped by toggleHamburgerMenu and onEnabledToggle and set outright by onEnabledChange;
     * openScreen and closeHamburgerMenu set it back to false.
     */
    private var _isHamburgerMenuOpen: State<Boolean> = State(false)
    internal var tournamentCatalog: TournamentCatalogStore
        get() = _tournamentCatalog.wrappedValue
        set(newValue) {
            _tournamentCatalog.wrappedValue = newValue
        }
    /** Made on the first evaluation only. */
    private lateinit var _tournamentCatalog: State<TournamentCatalogStore>
    /**
     * Shared with the tournaments screen through a two-way Binding, so occurrences the player
     * accepts there outlive that screen while this state is remembered.
     */
    internal var acceptedTournamentOccurrenceIDs: Set<String>
        get() = _acceptedTournamentOccurrenceIDs.wrappedValue.sref({ MainMenuViewCallback(this, 9).invoke(it) })
        set(newValue) {
            _acceptedTournamentOccurrenceIDs.wrappedValue = newValue.sref()
        }
    private var _acceptedTournamentOccurrenceIDs: State<Set<String>> = State(setOf())
    /**
     * Also shared with the tournaments screen by Binding, so setting it before opening that screen
     * picks the leaderboard shown; selectHostedTournament and handleHostedTournament write it.
     */
    internal var leaderboardTournament: HostedTournament?
        get() = _leaderboardTournament.wrappedValue
        set(newValue) {
            _leaderboardTournament.wrappedValue = newValue
        }
    private var _leaderboardTournament: State<HostedTournament?> = State(null)
    /**
     * Set by openTournamentPowerupSelection without a server attempt, then replaced by the
     * prepared configuration; canStartTournamentGameplay, recordTournamentProgress and
     * sealTournamentAttempt all compare incoming attempt identifiers against this value.
     */
    internal var tournamentRunConfiguration: TournamentGameplayRunConfiguration?
        get() = _tournamentRunConfiguration.wrappedValue
        set(newValue) {
            _tournamentRunConfiguration.wrappedValue = newValue
        }
    private var _tournamentRunConfiguration: State<TournamentGameplayRunConfiguration?> = State(null)
    /**
     * The tournament of the latest launch; prepareTournamentAttempt and canStartTournamentGameplay
     * refuse while it is null, and prepare also refuses a configuration carrying another
     * tournament's identifier.
     */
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
    /**
     * Example: a launch raises the token from 2 to 3 and a prepare starts holding 3; if the player
     * backs out while the request is in flight, returnFromPowerupSelection raises it to 4, so the
     * prepare sees 3 != 4 after its await and returns null.
     */
    private var _tournamentLaunchToken: State<Int> = State(0)
    /**
     * True from the moment sealTournamentAttempt accepts a result until the next launch or
     * successful prepare; while true, progress reports, a second seal, the gameplay start gate and
     * the abort in returnFromPowerupSelection are all refused.
     */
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
    /**
     * The coordinator records scan requests and judges whether a scan pass still counts;
     * scanFinishedTournamentRewards, onIntegerChange and isCurrentFinishedTournamentRewardScan
     * reach it through this property.
     */
    internal var finishedTournamentRewardScanCoordinator: TournamentFinishedRewardScanCoordinator
        get() = _finishedTournamentRewardScanCoordinator.wrappedValue.sref({ MainMenuViewCallback(this, 3).invoke(it) })
        set(newValue) {
            _finishedTournamentRewardScanCoordinator.wrappedValue = newValue.sref()
        }
    private var _finishedTournamentRewardScanCoordinator: State<TournamentFinishedRewardScanCoordinator> = State(TournamentFinishedRewardScanCoordinator())
    /**
     * While set, alertContent shows the claim prompt for it and composeMenuBadge badges the
     * TOURNAMENTS button; dismissing the prompt and a save slot change both clear it.
     */
    internal var pendingFinishedTournamentReward: TournamentFinishedRewardPrompt?
        get() = _pendingFinishedTournamentReward.wrappedValue
        set(newValue) {
            _pendingFinishedTournamentReward.wrappedValue = newValue
        }
    private var _pendingFinishedTournamentReward: State<TournamentFinishedRewardPrompt?> = State(null)
    /**
     * Shown inside the claim prompt; dismissTournamentReward clears it together with the prompt.
     */
    internal var finishedTournamentRewardErrorMessage: String?
        get() = _finishedTournamentRewardErrorMessage.wrappedValue
        set(newValue) {
            _finishedTournamentRewardErrorMessage.wrappedValue = newValue
        }
    private var _finishedTournamentRewardErrorMessage: State<String?> = State(null)
    /**
     * claimTournamentReward raises it before starting the claim task and returns at once while it
     * is up, so a second tap during a claim starts no second claim.
     */
    internal var claimingFinishedTournamentReward: Boolean
        get() = _claimingFinishedTournamentReward.wrappedValue
        set(newValue) {
            _claimingFinishedTournamentReward.wrappedValue = newValue
        }
    private var _claimingFinishedTournamentReward: State<Boolean> = State(false)
    /**
     * Rewards the player hid in the current save slot; dismissTournamentReward adds to it and
     * onIntegerChange empties it when the active slot changes.
     */
    internal var dismissedFinishedTournamentRewardIDs: Set<String>
        get() = _dismissedFinishedTournamentRewardIDs.wrappedValue.sref({ MainMenuViewCallback(this, 10).invoke(it) })
        set(newValue) {
            _dismissedFinishedTournamentRewardIDs.wrappedValue = newValue.sref()
        }
    private var _dismissedFinishedTournamentRewardIDs: State<Set<String>> = State(setOf())
    /**
     * Copied from GameCenterManager's pending launch context by openPendingBattle and handed to
     * the battle powerup selection screen.
     */
    private var battleLaunchContext: GameCenterBattleLaunchContext?
        get() = _battleLaunchContext.wrappedValue.sref({ this.battleLaunchContext = it })
        set(newValue) {
            _battleLaunchContext.wrappedValue = newValue.sref()
        }
    private var _battleLaunchContext: State<GameCenterBattleLaunchContext?> = State(null)
    /**
     * Set by startPendingChallenge from the attempt AppNavigationStore began, and handed to the
     * dailyChallengeRun screen, whose finished callback resolves it against goldStore.
     */
    private var dailyChallengeRun: DailyChallengeRun?
        get() = _dailyChallengeRun.wrappedValue
        set(newValue) {
            _dailyChallengeRun.wrappedValue = newValue
        }
    private var _dailyChallengeRun: State<DailyChallengeRun?> = State(null)
    /** A replay opened from outside the app, with the path of its pending copy. */
    private var pendingExternalReplay: MatchReplay?
        get() = _pendingExternalReplay.wrappedValue.sref({ MainMenuViewCallback(this, 5).invoke(it) })
        set(newValue) {
            _pendingExternalReplay.wrappedValue = newValue.sref()
        }
    private var _pendingExternalReplay: State<MatchReplay?> = State(null)
    /**
     * The file path behind pendingExternalReplay; discardPendingExternalReplay discards that
     * pending open and finishExternalReplayPlayback acknowledges it, and both then clear this and
     * the replay together.
     */
    private var pendingExternalReplayPath: String?
        get() = _pendingExternalReplayPath.wrappedValue
        set(newValue) {
            _pendingExternalReplayPath.wrappedValue = newValue
        }
    private var _pendingExternalReplayPath: State<String?> = State(null)
    /**
     * Set when a replay open reports an error code, cannot be read or cannot be saved; the latest
     * failure overwrites any earlier message, and dismissReplayImportError clears it.
     */
    private var replayImportErrorMessage: String?
        get() = _replayImportErrorMessage.wrappedValue
        set(newValue) {
            _replayImportErrorMessage.wrappedValue = newValue
        }
    private var _replayImportErrorMessage: State<String?> = State(null)
    /**
     * Set by checkForAppUpdate; while true, menuContent lays the update prompt over the root, and
     * closing that prompt sets it back to false.
     */
    private var isUpdateAvailable: Boolean
        get() = _isUpdateAvailable.wrappedValue
        set(newValue) {
            _isUpdateAvailable.wrappedValue = newValue
        }
    private var _isUpdateAvailable: State<Boolean> = State(false)

    // MARK: - The lucky loot sheet, the daily reward, news, donation, credits and the viewport they lay out for

    internal var isLuckyLootSheetPresented: Boolean
        get() = _isLuckyLootSheetPresented.wrappedValue
        set(newValue) {
            _isLuckyLootSheetPresented.wrappedValue = newValue
        }
    /**
     * presentSheet and dismissSheet reset scrollOffset alongside this flag, so a sheet opened
     * through presentSheet starts undragged.
     */
    private var _isLuckyLootSheetPresented: State<Boolean> = State(false)
    /** Whether the menu shows its LUCKY LOOT button; the sheet's toggle row sets it, and it is kept on the device. */
    internal var showsLuckyLoot: Boolean
        get() = _showsLuckyLoot.wrappedValue
        set(newValue) {
            _showsLuckyLoot.wrappedValue = newValue
        }
    /**
     * Read once from the device's defaults when the field is built; a missing or non-Boolean entry
     * counts as true, so LUCKY LOOT shows until the player turns it off. Its key is not scoped to
     * a save slot, unlike the daily reward day.
     */
    private var _showsLuckyLoot: State<Boolean> = State(UserDefaults.standard.object_(forKey = showsLuckyLootKey) as? Boolean ?: true)
    /**
     * While true, alertView shows the DAILY REWARD alert; hideRewardAlert and dismissOverlay lower
     * it.
     */
    internal var isRewardAlertPresented: Boolean
        get() = _isRewardAlertPresented.wrappedValue
        set(newValue) {
            _isRewardAlertPresented.wrappedValue = newValue
        }
    private var _isRewardAlertPresented: State<Boolean> = State(false)
    /**
     * Set by showNews, which first closes the hamburger panel; cleared by hideNews, dismissOverlay
     * and openHostedTournament.
     */
    internal var isNewsPresented: Boolean
        get() = _isNewsPresented.wrappedValue
        set(newValue) {
            _isNewsPresented.wrappedValue = newValue
        }
    private var _isNewsPresented: State<Boolean> = State(false)
    /**
     * Set by donationButtonAction; showDonationView draws nothing while it is false, and
     * dismissOverlay clears it.
     */
    internal var isDonationPresented: Boolean
        get() = _isDonationPresented.wrappedValue
        set(newValue) {
            _isDonationPresented.wrappedValue = newValue
        }
    private var _isDonationPresented: State<Boolean> = State(false)
    /**
     * Set by openCredits; alertView lays BundledMusicCreditsAlert over the menu while it is true,
     * and dismissOverlay clears it.
     */
    internal var isCreditsPresented: Boolean
        get() = _isCreditsPresented.wrappedValue
        set(newValue) {
            _isCreditsPresented.wrappedValue = newValue
        }
    private var _isCreditsPresented: State<Boolean> = State(false)
    /** The size the menu is laid out in, as its size reader last reported it. */
    internal var viewportSize: CGSize
        get() = _viewportSize.wrappedValue.sref({ this.viewportSize = it })
        set(newValue) {
            _viewportSize.wrappedValue = newValue.sref()
        }
    /**
     * Starts at 390 by 844 until the size reader reports; handleSizeChange writes only a size that
     * differs in width or height, and the banner sizes and landscape checks read from it.
     */
    private var _viewportSize: State<CGSize> = State(CGSize(390.0, 844.0))
    /** The date the daily reward and the banners are judged at; set when the menu appears and when a reward is claimed. */
    internal var menuDate: Date
        get() = _menuDate.wrappedValue
        set(newValue) {
            _menuDate.wrappedValue = newValue
        }
    /**
     * isDailyRewardClaimed compares the stored day with this date rather than the clock, so the
     * claimed state rolls over at midnight only once this date is set again.
     */
    private var _menuDate: State<Date> = State(Date.now)
    /** The piece portals' scale for the viewport. */
    internal var menuScale: Double
        get() = _menuScale.wrappedValue
        set(newValue) {
            _menuScale.wrappedValue = newValue
        }
    /**
     * piecePortalsContent multiplies the portal width of 120 by it, so a scale of 0.9 gives
     * portals 108 wide.
     */
    private var _menuScale: State<Double> = State(1.0)
    /** How far the lucky loot sheet is dragged down. */
    internal var scrollOffset: Double
        get() = _scrollOffset.wrappedValue
        set(newValue) {
            _scrollOffset.wrappedValue = newValue
        }
    /**
     * luckyLootSheetContent offsets the sheet by this amount; presentSheet and dismissSheet both
     * reset it to 0.
     */
    private var _scrollOffset: State<Double> = State(0.0)

    /**
     * Builds the root stack and hangs the lifecycle hooks on it: two tasks (the recovery block and
     * the update check) that start when the root appears, onAppear for menu setup, three
     * notification subscriptions, and watchers on the active screen, the scene phase, the active
     * save slot, the pending battle's identifier and the pending challenge.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            ZStack { -> ComposeBuilder(ViewComposableDispatcher(2, activeScreen == null, this)) }
            .task { MainMenuRootContentRecoveryBlock(this)() }
            .task { MainMenuRootContentCheckForAppUpdateBlock(this)() }
            .onAppear { MainMenuViewLambda(this, 29).invoke() }
            .onReceive(NotificationCenter.default.publisher(for_ = Notification.Name.tournamentCatalogDidChange)) { MainMenuViewCallback(this, 0).invoke(it) }
            .onReceive(NotificationCenter.default.publisher(for_ = Notification.Name.battleNotificationDidOpen)) { MainMenuViewCallback(this, 1).invoke(it) }
            .onReceive(NotificationCenter.default.publisher(for_ = Notification.Name("BlockBlitzReplayExternalOpenDidComplete"))) { MainMenuViewCallback(this, 2).invoke(it) }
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
            // Judged at the catalog's reference date for now rather than the raw device clock,
            // with the same live test that liveTournament and newsView use.
            val now = tournamentCatalog.referenceDate(Date.now)
            return tournamentCatalog.tournaments.contains { isTournamentActiveAt(now, this, it) }
        }

    /**
     * The tap sound plays before the action runs, and the button's accessibility identifier is its
     * title, so two buttons with one title would share an identifier.
     */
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
        // Every case reads the current state when it composes, so a change to
        // tournamentRunConfiguration, battleLaunchContext or dailyChallengeRun recomposes the open
        // screen with the new value.
        return when (screen) {
            ActiveMenuScreen.blitz -> PowerupSelectionView(settings = settings, onReturnToMainMenu = { MainMenuViewScreenThunk(this, screen, 0).invoke() })
            ActiveMenuScreen.dailyChallenges -> DailyChallengesView(settings = settings, onBack = { MainMenuViewScreenThunk(this, screen, 1).invoke() })
            ActiveMenuScreen.odyssey -> OdysseyHomeView(settings = settings, onReturnToMainMenu = { MainMenuViewScreenThunk(this, screen, 2).invoke() })
            // A new leaderboard store and attempt completion store are built, and deviceDate is
            // stamped with Date.now, each time this case is composed.
            ActiveMenuScreen.tournaments -> TournamentsPlaceholderView(
                settings = settings,
                catalog = tournamentCatalog,
                acceptedOccurrenceIDs = Binding({ acceptedTournamentOccurrenceIDs }, { MainMenuViewCallback(this, 16).invoke(it) }),
                leaderboardTournament = Binding({ leaderboardTournament }, { MainMenuViewCallback(this, 4).invoke(it) }),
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
            // The attempt lifecycle is wired here: the start gate is canStartTournamentGameplay,
            // prepare and abort go to the server, both the start and every checkpoint go to
            // recordTournamentProgress, and leaving runs returnFromPowerupSelection instead of a
            // plain close.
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
            // Battle and daily challenge runs leave through closeActiveMenuScreen, which plays the
            // back sound and returns to the menu whichever screen is open.
            ActiveMenuScreen.battlePowerupSelection -> PowerupSelectionView(settings = settings, battleContext = battleLaunchContext, onReturnToMainMenu = CloseActiveMenuScreenReference(this))
            // The finished callback resolves the run with the shared DailyChallengeManager,
            // passing whether it was completed and the gold store to pay into.
            ActiveMenuScreen.dailyChallengeRun -> PowerupSelectionView(
                settings = settings,
                dailyChallengeRun = dailyChallengeRun,
                onDailyChallengeAttemptFinished = { run, completed -> DailyChallengeManager.shared.resolveAttempt(run, completed, goldStore) },
                onReturnToMainMenu = CloseActiveMenuScreenReference(this)
            )
            // With no pending replay this shows nothing; the Binding reads true while
            // externalReplay is the screen, and a write of false ends playback through
            // finishExternalReplayPlayback.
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
            // The claim and dismiss handlers capture this prompt, so a tap acts on the reward the
            // prompt was composed for.
            if (prompt != null) {
                TournamentRewardClaimPrompt(prompt = prompt, errorMessage = finishedTournamentRewardErrorMessage, isClaiming = claimingFinishedTournamentReward, onClaim = MainMenuTournamentThunk(this, prompt, 0), onDismiss = MainMenuTournamentThunk(this, prompt, 1)).Compose(composectx)
            }
            val replay = pendingExternalReplay
            // The offer hides while the replay is playing, so the viewer is not covered by a
            // prompt about the same replay.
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
            // The error alert shows alongside any other prompt that is up; its message is handed
            // to StringActionThunk for the alert's text.
            val message = replayImportErrorMessage
            if (message != null) {
                BlitzAlert("REPLAY UNAVAILABLE", maxWidth = 400.0, onClose = DismissReplayImportErrorReference(this), content = StringActionThunk(message, 6) as () -> View).Compose(composectx)
            }
            ComposeResult.ok
        }

    /**
     * Runs on every composition: each rememberSaveable call returns the State made on the first
     * pass and the field is pointed at it, so setters fired by actions write into the state
     * Compose keeps rather than into this instance's fresh defaults.
     */
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // The initializer captures the field's default only on the first pass; on later passes the
        // remembered State wins and the default built with this instance is dropped.
        val rememberedActiveScreen by rememberSaveable(stateSaver = context.stateSaver as Saver<State<ActiveMenuScreen?>, Any>) { mutableStateOf(_activeScreen) }
        _activeScreen = rememberedActiveScreen
        val rememberedIsHamburgerMenuOpen by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isHamburgerMenuOpen) }
        _isHamburgerMenuOpen = rememberedIsHamburgerMenuOpen
        // Unlike the other fields, the catalog State is built inside the initializer, so
        // TournamentCatalogStore() is created once for the remembered slot rather than with every
        // new view instance.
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
        val rememberedIsLuckyLootSheetPresented by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isLuckyLootSheetPresented) }
        _isLuckyLootSheetPresented = rememberedIsLuckyLootSheetPresented
        val rememberedShowsLuckyLoot by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showsLuckyLoot) }
        _showsLuckyLoot = rememberedShowsLuckyLoot
        val rememberedIsRewardAlertPresented by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isRewardAlertPresented) }
        _isRewardAlertPresented = rememberedIsRewardAlertPresented
        val rememberedIsNewsPresented by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isNewsPresented) }
        _isNewsPresented = rememberedIsNewsPresented
        val rememberedIsDonationPresented by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isDonationPresented) }
        _isDonationPresented = rememberedIsDonationPresented
        val rememberedIsCreditsPresented by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isCreditsPresented) }
        _isCreditsPresented = rememberedIsCreditsPresented
        val rememberedViewportSize by rememberSaveable(stateSaver = context.stateSaver as Saver<State<CGSize>, Any>) { mutableStateOf(_viewportSize) }
        _viewportSize = rememberedViewportSize
        val rememberedMenuDate by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date>, Any>) { mutableStateOf(_menuDate) }
        _menuDate = rememberedMenuDate
        val rememberedMenuScale by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Double>, Any>) { mutableStateOf(_menuScale) }
        _menuScale = rememberedMenuScale
        val rememberedScrollOffset by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Double>, Any>) { mutableStateOf(_scrollOffset) }
        _scrollOffset = rememberedScrollOffset
        // Read fresh on each pass, so the scenePhase watcher in body sees the environment's
        // current phase.
        scenePhase = EnvironmentValues.shared.scenePhase
        // The !! makes a GoldStore environment object a precondition; composing this view without
        // one throws here.
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(GoldStore::class)!!
        // The swaps above must be done before super.Evaluate, which builds body from these fields.
        return super.Evaluate(context, options)
    }

    // MARK: - Navigation

    private fun onMenuAppear() {
        // Order decides which screen ends up open: openPendingBattle may pick
        // battlePowerupSelection, a pending battle route then replaces it with battles, and a
        // pending tournament route, handled last, replaces both with tournaments.
        MenuMusicManager.shared.startMenuMusic(settings.soundtrack)
        GameCenterManager.shared.authenticate()
        loadPendingExternalReplay()
        openPendingBattle()
        // The route is consumed even when the next step replaces the screen it opens.
        BattleNotificationRoute.consumePendingBattleRoute()?.let { openScreen(ActiveMenuScreen.battles) }
        consumePendingTournamentRoute()
    }

    /**
     * Closes the hamburger panel first, so it never lies over the newly opened screen.
     */
    internal fun openScreen(screen: ActiveMenuScreen) {
        isHamburgerMenuOpen = false
        activeScreen = screen
    }

    /** Returns to the menu from whatever screen is open. */
    internal fun closeActiveMenuScreen() {
        // The back sound plays for every return, including those started by a screen's own back
        // action.
        MenuSoundManager.shared.playBackButton()
        activeScreen = null
    }

    /** Returns to the menu only if [screen] is still the one shown, so a late back action from a closed screen does nothing. */
    private fun closeScreen(screen: ActiveMenuScreen) {
        // Example: a blitz back action that fires after the player has moved on to shop finds
        // activeScreen == shop, not blitz, and leaves shop open.
        if (activeScreen == screen) {
            closeActiveMenuScreen()
        }
    }

    /**
     * The panel closes before handing off to the caller's callback; openHelp and openSaveFiles
     * keep the same order.
     */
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

    /**
     * Plays the tap sound and flips from the current value; onEnabledToggle flips from a captured
     * value instead.
     */
    internal fun toggleHamburgerMenu() {
        MenuSoundManager.shared.playButtonTap()
        isHamburgerMenuOpen = !isHamburgerMenuOpen
    }

    internal fun closeHamburgerMenu() {
        isHamburgerMenuOpen = false
    }

    /**
     * The dashboard itself is left to GameCenterManager; the menu only closes its panel first.
     */
    internal fun openGameCenterDashboard() {
        closeHamburgerMenu()
        GameCenterManager.shared.openDashboard()
    }

    /**
     * Runs on appear and whenever the pending context's identifier changes; with no pending
     * context it returns and leaves the current screen alone.
     */
    private fun openPendingBattle() {
        val context = GameCenterManager.shared.pendingBattleLaunchContext ?: return
        battleLaunchContext = context
        openScreen(ActiveMenuScreen.battlePowerupSelection)
    }

    /**
     * The request is taken from AppNavigationStore before beginAttempt, so when beginAttempt
     * yields null the request is gone and no screen opens.
     */
    private fun startPendingChallenge() {
        val request = AppNavigationStore.shared.consumePendingChallenge() ?: return
        val run = AppNavigationStore.shared.beginAttempt(request) ?: return
        dailyChallengeRun = run
        openScreen(ActiveMenuScreen.dailyChallengeRun)
    }

    // MARK: - Tournament attempts

    internal fun openTournamentPowerupSelection(tournament: HostedTournament, scoreContext: TournamentGameplayScoreContext) {
        // Raising the token makes any prepare still running for an earlier launch return null when
        // it resumes.
        tournamentLaunchToken += 1
        tournamentLaunchTournament = tournament
        hasFinalizedTournamentAttempt = false
        // The run starts with the tournament's modifiers and the given score context but no server
        // attempt; prepareTournamentAttempt fills in the attempt identifier and number.
        tournamentRunConfiguration = TournamentGameplayRunConfiguration(tournament.id, "", 0, tournament.modifiers, scoreContext)
        openScreen(ActiveMenuScreen.tournamentPowerupSelection)
    }

    /** Starts the attempt on the server; returns the configuration to play with, or null when the launch went stale or the start failed. */
    internal suspend fun prepareTournamentAttempt(configuration: TournamentGameplayRunConfiguration, token: Int): TournamentGameplayRunConfiguration? {
        // Preconditions: a launched tournament, a configuration canPrepareAttempt allows, the
        // token of the current launch, and a configuration for that same tournament; failing any
        // returns null without contacting the server.
        val tournament = tournamentLaunchTournament ?: return null
        if (!configuration.canPrepareAttempt || token != tournamentLaunchToken || tournament.id != configuration.tournamentOccurrenceIdentifier) {
            return null
        }
        // Any error from the server start becomes null, so the caller sees a failed start the same
        // way as a stale launch.
        val session = try {
            TournamentLeaderboardCloudKitService.shared.beginAttempt(tournament, TetrisBlitzReplayFiles.producerVersionName())
        } catch (_: Throwable) {
            return null
        }
        // Checked again after the await, because a new launch or a return to the tournaments
        // screen may have raised the token while the request was in flight.
        if (token != tournamentLaunchToken) {
            return null
        }
        // Keeps the identifier, modifiers and score context of the given configuration and takes
        // only the attempt identifier and number from the session; storing it lets the start gate
        // and the progress calls match this attempt.
        val prepared = TournamentGameplayRunConfiguration(configuration.tournamentOccurrenceIdentifier, session.attemptID, session.attemptNumber, configuration.modifiers, configuration.scoreContext)
        tournamentRunConfiguration = prepared
        hasFinalizedTournamentAttempt = false
        return prepared
    }

    /**
     * Suspends until the abort block finishes; returnFromPowerupSelection runs it in a main-actor
     * Task without waiting.
     */
    internal suspend fun abortPreparedTournamentAttempt(configuration: TournamentGameplayRunConfiguration) {
        AbortPreparedTournamentAttemptBlock(configuration, this)()
    }

    /**
     * All four must hold: the configuration allows a start, no attempt has been sealed, its
     * attempt identifier matches the stored one, and the tournament is live at the catalog's
     * reference date, so a tournament that ends during selection fails the last test.
     */
    internal fun canStartTournamentGameplay(configuration: TournamentGameplayRunConfiguration): Boolean {
        val tournament = tournamentLaunchTournament ?: return false
        return configuration.canStartAttempt &&
            !hasFinalizedTournamentAttempt &&
            configuration.attemptIdentifier == tournamentRunConfiguration?.attemptIdentifier &&
            isTournamentActiveAt(tournamentCatalog.referenceDate(Date.now), this, tournament)
    }

    internal fun recordTournamentProgress(snapshot: TournamentGameplaySnapshot) {
        // Snapshots that arrive after the seal or belong to another attempt are ignored, so a late
        // checkpoint cannot follow the sealed result.
        if (hasFinalizedTournamentAttempt || snapshot.attemptIdentifier != tournamentRunConfiguration?.attemptIdentifier) {
            return
        }
        // The ranking score goes through toInt; powerups whose raw values match no
        // TournamentPowerup are dropped, the finisher is sent only when it was used and maps, and
        // any error is swallowed so play goes on.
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
        // A second seal for the same attempt, or a seal for another attempt, returns at once.
        if (hasFinalizedTournamentAttempt || result.snapshot.attemptIdentifier != tournamentRunConfiguration?.attemptIdentifier) {
            return
        }
        // The final snapshot is recorded before the flag is raised, because
        // recordTournamentProgress ignores every snapshot once hasFinalizedTournamentAttempt is
        // true.
        recordTournamentProgress(result.snapshot)
        hasFinalizedTournamentAttempt = true
        // Any reason other than completed is reported as an explicit quit.
        val reason = if (result.reason == TournamentGameplaySealReason.completed) TournamentAttemptSealReason.completed else TournamentAttemptSealReason.explicitQuit
        // If journaling the sealed checkpoint throws, the method returns with the attempt still
        // marked final, and neither the upload nor the reward scan runs.
        try {
            TournamentLeaderboardCloudKitService.shared.enqueueSealedCheckpoint(reason, replayExpiresAt = replayExpiresAt)
        } catch (_: Throwable) {
            return
        }
        // The upload runs off the caller's path; a failed flush is ignored and the reward scan
        // still runs afterwards.
        Task(isMainActor = true) {
            try {
                TournamentLeaderboardCloudKitService.shared.flushPendingSubmissions()
            } catch (_: Throwable) {
            }
            scanFinishedTournamentRewards()
        }
    }

    /**
     * An attempt that was prepared but not sealed is aborted in the background, and the token rise
     * after it makes any in-flight prepare return null.
     */
    internal fun returnFromPowerupSelection() {
        val configuration = tournamentRunConfiguration
        if (configuration != null && configuration.canStartAttempt && !hasFinalizedTournamentAttempt) {
            Task(isMainActor = true) { abortPreparedTournamentAttempt(configuration) }
        }
        tournamentLaunchToken += 1
        // closeActiveMenuScreen plays the back sound and clears the screen, and the next line
        // lands on the tournaments screen rather than the menu.
        closeActiveMenuScreen()
        activeScreen = ActiveMenuScreen.tournaments
    }

    /**
     * Suspends for the catalog's refresh; refreshTournaments starts it from a menu action in a
     * main-actor Task.
     */
    internal suspend fun refreshTournamentCatalog() {
        tournamentCatalog.refresh()
    }

    /** Opens the tournaments screen for a tournament notification, on the tournament's leaderboard when the catalog has it. */
    private fun consumePendingTournamentRoute() {
        // The route is consumed before the lookup; when the catalog lacks the recorded identifier,
        // firstOrNull passes null on, and the tournaments screen still opens.
        val route = TournamentNotificationRoute.consumePendingTournamentRoute() ?: return
        val recordID = route.recordID
        if (recordID != null) {
            MainMenuViewCallback(this, 8).invoke(tournamentCatalog.tournaments.firstOrNull { it.id == recordID })
        }
        openScreen(ActiveMenuScreen.tournaments)
    }

    // MARK: - Finished tournament rewards

    internal fun scanFinishedTournamentRewards() {
        // Records a request before launching the drain task; onIntegerChange does the same two
        // steps itself, with a different drain block.
        finishedTournamentRewardScanCoordinator.requestScan()
        Task(isMainActor = true) { drainFinishedTournamentRewardScans() }
    }

    /**
     * Lets callers await the drain block; scanFinishedTournamentRewards launches it without
     * waiting.
     */
    internal suspend fun drainFinishedTournamentRewardScans() {
        `MainMenuView$drainFinishedTournamentRewardScans$2`(this)()
    }

    /**
     * The check passes the active save slot at this moment, so a pass begun in one slot can be
     * judged stale after the player switches slots.
     */
    internal fun isCurrentFinishedTournamentRewardScan(pass: TournamentFinishedRewardScanCoordinator.Pass): Boolean {
        return finishedTournamentRewardScanCoordinator.isCurrent(pass, SaveSlotManager.shared.activeSlot)
    }

    /**
     * Runs one pass through its block; isCurrentFinishedTournamentRewardScan is the check for
     * whether that pass still counts.
     */
    internal suspend fun performFinishedTournamentRewardScan(pass: TournamentFinishedRewardScanCoordinator.Pass) {
        `MainMenuView$performFinishedTournamentRewardScan$2`(this, pass)()
    }

    // MARK: - Battles and updates

    internal suspend fun recoverAndFlushBattlesForActiveSaveSlot() {
        // Recovery runs for the slot active when this starts; the steps run in order, and the
        // first one that throws skips every step after it, the flush included.
        val slot = SaveSlotManager.shared.activeSlot
        try {
            BattleOperationFlushCoordinator.shared.recoverInterruptedOperations(slot)
            BattleRewardDeliveryStore.shared.recoverPendingDeliveries(slot, goldStore)
            RankedBattleRewardDeliveryStore.shared.recoverPendingDeliveries(slot, goldStore)
            // The flush goes last, after the interrupted operations and both delivery stores have
            // been recovered.
            BattleOperationFlushCoordinator.shared.flush(slot, TournamentPlayerIdentityStore.shared.currentProfile, goldStore)
        } catch (_: Throwable) {
        }
    }

    /**
     * Any error from updateIsAvailable counts as no update, so a failed check leaves the prompt
     * hidden.
     */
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
        // A stored error code is taken and shown on every call, before the pending replay check,
        // so it appears even while another replay waits.
        TetrisBlitzReplayFiles.consumeLastExternalOpenErrorCode()?.let { code ->
            replayImportErrorMessage = "THE REPLAY COULD NOT BE OPENED ($code)."
        }
        // One replay at a time: while one is pending, the rest stay queued for the next call.
        if (pendingExternalReplay != null) return
        // Example: with paths a and b where a cannot be read, a is discarded and the read error
        // set, then b becomes the pending replay and the loop returns.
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

    /**
     * Discards the pending open on the file side before clearing state, then offers the next
     * waiting replay.
     */
    internal fun discardPendingExternalReplay() {
        pendingExternalReplayPath?.let { TetrisBlitzReplayFiles.discardPendingExternalOpen(it) }
        pendingExternalReplay = null
        pendingExternalReplayPath = null
        loadPendingExternalReplay()
    }

    /**
     * Unlike discard, this acknowledges the pending open; it ends a replay the player watched or
     * kept.
     */
    internal fun finishExternalReplayPlayback() {
        pendingExternalReplayPath?.let { TetrisBlitzReplayFiles.acknowledgePendingExternalOpen(it) }
        pendingExternalReplay = null
        pendingExternalReplayPath = null
        // Leaves the screen only if it is still the replay viewer, so a finish started from the
        // offer leaves any other screen alone.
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

        /** The replay import error's message, as StringActionThunk calls it. */
        @JvmStatic
        fun menuTextLabel(message: String): View = ComposeBuilder(StringComposableDispatcher(message, 10))

        /**
         * Text(verbatim:) shows the message exactly as given, with no localization lookup.
         */
        @JvmStatic
        fun menuLabelContent(message: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = Text(verbatim = message).Compose(composectx)

        @JvmStatic
        fun onActiveScreenChange(view: MainMenuView, old: ActiveMenuScreen?, new: ActiveMenuScreen?): Unit? {
            // Back on the menu: its music plays again and the tournament badge and rewards catch up.
            if (new == null && old != null) {
                // Only a move from some screen to none counts; moves between screens do nothing
                // here.
                MenuMusicManager.shared.startMenuMusic(view.settings.soundtrack)
                view.scanFinishedTournamentRewards()
            }
            return Unit
        }

        @JvmStatic
        fun onScenePhaseChange(view: MainMenuView, old: ScenePhase, new: ScenePhase): Unit? {
            // Leaving the foreground checkpoints a running tournament attempt; coming back refreshes the menu's data.
            if (new != ScenePhase.active) {
                // Example: active to inactive checkpoints once; a following inactive to background
                // does not, because old is no longer active.
                if (old == ScenePhase.active) Task(isMainActor = true) { MainMenuRootContentCheckpointBlock()() }
            } else if (old != ScenePhase.active) {
                // Only a move into active from another phase refreshes the menu's data.
                Task(isMainActor = true) { MainMenuRootContentRefreshBlock(view)() }
            }
            return Unit
        }

        /** The active save slot changed: its gold, deliveries, catalog and rewards are loaded for it. */
        @JvmStatic
        fun onIntegerChange(view: MainMenuView, old: Int?, new: Int?): Unit? {
            // Prompts and dismissals belong to the previous slot, so they are cleared before a
            // scan is requested for the new one.
            view.dismissedFinishedTournamentRewardIDs = setOf()
            view.pendingFinishedTournamentReward = null
            view.finishedTournamentRewardScanCoordinator.requestScan()
            // Uses its own drain block, built from this view, after the request above.
            Task(isMainActor = true) { MainMenuRootContentDrainBlock(view)() }
            return Unit
        }


        /** The tournament catalog changed, or a tournament notification was opened. */
        @JvmStatic
        fun handleNotification(view: MainMenuView, notification: Notification): Unit? {
            // Runs for both catalog changes and tournament notifications; when no route is pending
            // the consume step does nothing and only the refresh runs.
            view.consumePendingTournamentRoute()
            Task(isMainActor = true) { MainMenuRootContentRefreshBlock(view)() }
            return Unit
        }

        /** A battle notification was opened. */
        @JvmStatic
        fun handleReceivedNotification(view: MainMenuView, notification: Notification): Unit? {
            // The route is consumed here, so the next onMenuAppear does not open battles again for
            // it.
            if (BattleNotificationRoute.consumePendingBattleRoute() != null) {
                view.openScreen(ActiveMenuScreen.battles)
            }
            return Unit
        }

        /** A replay file was opened with the app. */
        @JvmStatic
        fun respondToNotification(view: MainMenuView, notification: Notification): Unit? {
            // Picks up the newly opened file unless a replay is already pending, in which case the
            // file waits its turn.
            view.loadPendingExternalReplay()
            return Unit
        }



        /** Whether [tournament] is live at [date] and still takes attempts from this menu. */
        @JvmStatic
        fun isTournamentActiveAt(date: Date, view: MainMenuView, tournament: HostedTournament): Boolean {
            // The window is half-open: a date equal to startDate counts as active, and a date
            // equal to endDate does not.
            return tournament.status == TournamentStatus.live && tournament.startDate <= date && date < tournament.endDate
        }

        /**
         * Each of these helpers returns to the menu only when the given screen is still the one
         * shown.
         */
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
            // Unlike toggleHamburgerMenu, the result depends on the captured wasOpen, not on the
            // state at the time of the tap.
            MenuSoundManager.shared.playButtonTap()
            view.isHamburgerMenuOpen = !wasOpen
            return Unit
        }

        @JvmStatic
        fun onEnabledChange(view: MainMenuView, isOpen: Boolean): Unit? {
            // Sets the panel's state outright, the way a Binding setter does.
            view.isHamburgerMenuOpen = isOpen
            return Unit
        }

        @JvmStatic
        fun claimTournamentReward(view: MainMenuView, prompt: TournamentFinishedRewardPrompt): Unit? {
            // Returns at once while a claim is running; the flag goes up before the task starts,
            // so the guard also covers taps that land before the task runs.
            if (view.claimingFinishedTournamentReward) return Unit
            view.claimingFinishedTournamentReward = true
            Task(isMainActor = true) { `MainMenuView$claimFinishedTournamentReward$1`(prompt, view)() }
            return Unit
        }

        /** Hides the prompt; the scan then offers the next unclaimed reward, if any. */
        @JvmStatic
        fun dismissTournamentReward(view: MainMenuView, prompt: TournamentFinishedRewardPrompt): Unit? {
            // The prompt's id joins the dismissed set first, so the rescan below passes over it.
            view.dismissedFinishedTournamentRewardIDs.insert(prompt.id)
            view.pendingFinishedTournamentReward = null
            view.finishedTournamentRewardErrorMessage = null
            view.scanFinishedTournamentRewards()
            return Unit
        }

        @JvmStatic
        fun playReplay(view: MainMenuView, replay: MatchReplay): Unit? {
            // Menu music stops before the viewer opens; alertContent then hides the offer because
            // the screen is externalReplay.
            MenuMusicManager.shared.stopMenuMusic()
            view.activeScreen = ActiveMenuScreen.externalReplay
            return Unit
        }

        /** Keeps the opened replay in the replay library. */
        @JvmStatic
        fun shareReplay(view: MainMenuView, replay: MatchReplay): Unit? {
            // Save first, then finish: finishing acknowledges the pending open, so a replay that
            // failed to save stays pending and the error says why.
            try {
                MatchReplayLibraryStore.shared.save(replay, origin = MatchReplayLibraryOrigin.imported)
                view.finishExternalReplayPlayback()
            } catch (_: Throwable) {
                view.replayImportErrorMessage = "THE REPLAY COULD NOT BE SAVED."
            }
            return Unit
        }

        /**
         * Removes the pending open, then offers the next waiting replay, through
         * discardPendingExternalReplay.
         */
        @JvmStatic
        fun deleteReplay(view: MainMenuView, replay: MatchReplay): Unit? = view.discardPendingExternalReplay()

        // MARK: - The menu's parts, as MainMenuViewComposeDispatcher2 composes them

        /** The root's layers: the menu while [showsMenu], else the screen a button opened; the transition cover, the update prompt and the alerts over it. */
        @JvmStatic
        fun menuContent(view: MainMenuView, showsMenu: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // When showsMenu is false the screen comes from its own dispatcher; the layers after
            // this branch compose in both cases.
            if (showsMenu) {
                (MainMenuViewThunk(view, 27).invoke() as View).Compose(composectx)
                (MainMenuViewThunk(view, 24).invoke() as View).Compose(composectx)
            } else {
                ComposeBuilder(MainMenuViewComposeDispatcher2(view, 8)).Compose(composectx)
            }
            (MainMenuViewThunk(view, 26).invoke() as View).Compose(composectx)
            if (view.isUpdateAvailable) {
                // Closing the prompt only lowers isUpdateAvailable; a later checkForAppUpdate can
                // raise it again.
                BlockBlitzOnlineVersionPrompt(BlockBlitzOnlineVersionError.updateRequired) { view.isUpdateAvailable = false }.Compose(composectx)
            }
            (MainMenuViewThunk(view, 25).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        /** The menu itself, laid out at design size and scaled into the safe area over its backdrop. */
        @JvmStatic
        fun composeMenuContent(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(MainMenuViewComposeDispatcher2(view, 10)).originalBlitzMenuScaled { ComposeBuilder(MainMenuViewComposeDispatcher2(view, 1)) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMenuBackground(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = backgroundContent(composectx, composer, changed)

        /** The menu's backdrop, the same for every menu, as ComposeScreenDispatcher calls it. */
        @JvmStatic
        fun backgroundContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            AndroidMainMenuBackdrop().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMenuColumn(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // BlitzSizeReader supplies the proxy on layout, and composeMenuBody receives it
            // together with the view.
            BlitzSizeReader { proxy -> ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeMenuBody(proxy, view, composectx, composer, changed) } }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The menu laid out for the offered size, which it keeps for its banners and scale. */
        @JvmStatic
        fun composeMenuBody(proxy: BlitzSizeProxy, view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Both dispatchers receive the proxy's width; the onAppear below hands the proxy to a
            // callback once the stack appears.
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(MainMenuViewComposeDispatcher(proxy.size.width, view, 1)).Compose(composectx)
                    ComposeBuilder(MainMenuViewComposeDispatcher(proxy.size.width, view, 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }.onAppear { MainMenuViewCallback(view, 15).invoke(proxy) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMenuHeader(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // MainMenuHamburgerHeader receives the whole view, so it can read and change any of
            // its state.
            MainMenuHamburgerHeader(menu = view).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMenuButtons(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Twelve points between buttons and 24 on each side; the first entry comes from a
            // thunk and the rest are built here.
            VStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (MainMenuViewThunk(view, 5).invoke() as View).Compose(composectx)
                    // DAILY CHALLENGES and ODYSSEY share the mode tone and the orange tint.
                    view.mainMenuButton("DAILY CHALLENGES", tone = MainMenuButtonTone.mode, tint = Color.orange, action = { MainMenuViewCallback2(view, 23).invoke() }).Compose(composectx)
                    view.mainMenuButton("ODYSSEY", tone = MainMenuButtonTone.mode, tint = Color.orange, action = { MainMenuViewLambda(view, 6).invoke() }).Compose(composectx)
                    // The top-leading stack lets the badge sit at the TOURNAMENTS button's
                    // top-left corner.
                    ZStack(alignment = Alignment.topLeading) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            view.mainMenuButton("TOURNAMENTS", tone = MainMenuButtonTone.event, tint = Color.cyan, caption = if (view.hasOpenTournament) "LIVE" else "", action = { MainMenuViewLambda(view, 7).invoke() }).Compose(composectx)
                            ComposeBuilder(MainMenuViewComposeDispatcher2(view, 6)).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    // BATTLES calls openScreen directly from its action; mainMenuButton still
                    // plays the tap sound first.
                    view.mainMenuButton("BATTLES", tone = MainMenuButtonTone.event, tint = Color.purple, action = { view.openScreen(ActiveMenuScreen.battles) }).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 24.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The tournament badge at the TOURNAMENTS button's corner while a finished tournament's reward waits, as the hamburger button shows it. */
        @JvmStatic
        fun composeMenuBadge(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The -4 offsets move the 16-point badge a quarter of its size outside the button's
            // top-left corner.
            if (view.pendingFinishedTournamentReward != null) {
                OriginalBlitzTournamentNotificationBadgeIcon().frame(width = 16.0, height = 16.0).offset(x = -4.0, y = -4.0).accessibilityIdentifier("tournamentRewardBadge").Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMenuFooter(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Eight points between footer items, 16 at the sides and 10 at the bottom; the thunks
            // compose in the array's order, so reordering the array reorders the footer.
            HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (part in arrayOf(20, 10, 16, 17, 18, 19)) {
                        (MainMenuViewThunk(view, part).invoke() as View).Compose(composectx)
                    }
                    // NEWS is a text button whose identifier follows the same menuFooter. pattern
                    // that iconButton gives the icon buttons.
                    Button("NEWS") { MainMenuViewLambda(view, 27).invoke() }.font(Font.agencyBold(16.0)).accessibilityIdentifier("menuFooter.NEWS").Compose(composectx)
                    Spacer().Compose(composectx)
                    VStack(alignment = skip.ui.HorizontalAlignment.trailing, spacing = 2.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            (MainMenuViewThunk(view, 22).invoke() as View).Compose(composectx)
                            (MainMenuViewThunk(view, 21).invoke() as View).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 16.0).padding(Edge.Set.bottom, 10.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The footer's button row: HELP. */
        @JvmStatic
        fun composeMenuRow(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Calls openHelp directly with no tap sound, unlike the buttons made by iconButton.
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
            // The version comes from TetrisBlitzReplayFiles, the same producer version name that
            // prepareTournamentAttempt sends with beginAttempt.
            Text("v" + TetrisBlitzReplayFiles.producerVersionName()).font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.6)).Compose(composectx)
            return ComposeResult.ok
        }

        /** Over the menu: the hamburger panel while it is open. */
        @JvmStatic
        fun composeMenuOverlay(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Composed only while isHamburgerMenuOpen; the panel receives the view so it can run
            // its actions.
            if (view.isHamburgerMenuOpen) {
                MainMenuHamburgerPanel(menu = view).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The screen a button opened, in place of the menu. */
        @JvmStatic
        fun composeMenuPanel(view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Composes nothing while no screen is set.
            view.activeScreen?.let { view.screenContent(it).Compose(composectx) }
            return ComposeResult.ok
        }

        @JvmStatic
        fun menuButtonPrimaryContent(title: String, selected: Boolean, focused: Boolean, tint: Color, view: MainMenuView, tone: MainMenuButtonTone, subtitle: String, caption: String, prominent: Boolean, compact: Boolean): View {
            // Both variants pass the same arguments and differ only in the index handed to
            // MainMenuViewComposeFunction.
            return ComposeBuilder(MainMenuViewComposeFunction(title, selected, focused, tint, view, tone, subtitle, caption, prominent, compact, 0))
        }

        @JvmStatic
        fun menuButtonSecondaryContent(title: String, selected: Boolean, focused: Boolean, tint: Color, view: MainMenuView, tone: MainMenuButtonTone, subtitle: String, caption: String, prominent: Boolean, compact: Boolean): View {
            return ComposeBuilder(MainMenuViewComposeFunction(title, selected, focused, tint, view, tone, subtitle, caption, prominent, compact, 1))
        }

        /** A main menu button's face: the tone's plate with the title, the subtitle under it and a caption tag at the corner. */
        @JvmStatic
        fun composeMainMenuButton(title: String, selected: Boolean, focused: Boolean, tint: Color, view: MainMenuView, tone: MainMenuButtonTone, subtitle: String, caption: String, prominent: Boolean, compact: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Heights are 48 for compact, 78 for prominent and 58 otherwise; the title is 34
            // points when prominent and 26 otherwise, may shrink to half to stay on one line, and
            // a selected face dims to 0.6 opacity.
            ZStack(alignment = Alignment.topTrailing) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(spacing = 2.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(title).font(Font.agencyBold(if (prominent) 34.0 else 26.0)).foregroundStyle(Color.black).lineLimit(1).minimumScaleFactor(0.5).Compose(composectx)
                            // A compact face drops the subtitle so it fits its 48-point height.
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
                    // The caption tag is pushed 6 points out past the top-right corner; an empty
                    // caption draws no tag.
                    if (caption.isNotEmpty()) {
                        Text(caption).font(Font.agencyBold(13.0)).foregroundStyle(Color.white).padding(Edge.Set.horizontal, 6.0).blitzAndroidIconButtonBackground(tint).offset(x = 6.0, y = -6.0).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.opacity(if (selected) 0.6 else 1.0).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Private; composeButtonToneContent exposes the same plate to callers outside the
         * companion.
         */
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
            // Forces prominent off and compact on whatever the caller passed, so the face is 48
            // points high with no subtitle.
            return composeMainMenuButton(title, selected, focused, tint, view, tone, subtitle, caption, false, true, composectx, composer, changed)
        }

        // MARK: - The menu's blueprint parts, as MainMenuViewLambda, MainMenuViewCallback, MainMenuViewCallback2,
        // MainMenuViewThunk, MainMenuViewThunk2, MainMenuViewComposeDispatcher and MainMenuContent call them

        private const val showsLuckyLootKey = "mainMenuShowsLuckyLoot"
        /**
         * Stored per save slot through SaveSlotManager's key and holding a dayNumber value: the
         * local calendar day counted from 1970-01-01, so 1970-01-02 gives 1. A slot that never
         * claimed reads back 0, which matches no current day.
         */
        private const val dailyRewardDayKey = "mainMenuDailyRewardDay"
        /**
         * Not scoped to a save slot, so once HIDE is pressed no slot shows the support banner.
         */
        private const val promotionDismissedKey = "mainMenuPromotionBannerDismissed"
        /** The gold that the lucky loot's daily reward pays, once a day in each save slot. */
        internal const val dailyRewardGold = 250

        /** The calendar day of [date] in the device's time zone, as the daily reward counts days. */
        internal fun dayNumber(date: Date): Int = java.time.Instant.ofEpochMilli((date.timeIntervalSince1970 * 1000.0).toLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toEpochDay().toInt()

        /** Whether the active save slot has claimed the daily reward on [view]'s menu date. */
        internal fun isDailyRewardClaimed(view: MainMenuView): Boolean =
            UserDefaults.standard.integer(forKey = SaveSlotManager.shared.key(dailyRewardDayKey)) == dayNumber(view.menuDate)

        /**
         * The first tournament in catalog order that is live at the catalog's reference date; the
         * banner, its title and the banner tap all use it.
         */
        private fun liveTournament(view: MainMenuView): HostedTournament? {
            val now = view.tournamentCatalog.referenceDate(Date.now)
            return view.tournamentCatalog.tournaments.firstOrNull { isTournamentActiveAt(now, view, it) }
        }

        /**
         * Each icon button plays the tap sound before its action, draws its icon in a 38-point
         * square and gets an identifier of menuFooter. followed by its label.
         */
        private fun iconButton(label: String, icon: View, action: () -> Unit): View {
            return Button(action = {
                MenuSoundManager.shared.playButtonTap()
                action()
            }) { ->
                icon.frame(width = 38.0, height = 38.0)
            }.accessibilityIdentifier("menuFooter." + label).mainMenuPlainButtonCompat()
        }

        // Actions (MainMenuViewLambda)

        @JvmStatic fun openOptions(view: MainMenuView): Unit? = view.openOptions()
        @JvmStatic fun openHelp(view: MainMenuView): Unit? = view.openHelp()
        @JvmStatic fun openSaveFiles(view: MainMenuView): Unit? = view.openSaveFiles()
        /**
         * Each opener goes through openScreen, which closes the hamburger panel before switching.
         */
        @JvmStatic fun openDailyChallenge(view: MainMenuView): Unit? = view.openScreen(ActiveMenuScreen.dailyChallenges)
        @JvmStatic fun openOdyssey(view: MainMenuView): Unit? = view.openScreen(ActiveMenuScreen.odyssey)
        @JvmStatic fun openTournaments(view: MainMenuView): Unit? = view.openScreen(ActiveMenuScreen.tournaments)
        /**
         * Credits are an alert, not a screen, so activeScreen stays as it is.
         */
        @JvmStatic fun openCredits(view: MainMenuView): Unit? {
            view.closeHamburgerMenu()
            view.isCreditsPresented = true
            return Unit
        }
        @JvmStatic fun startBlitz(view: MainMenuView): Unit? = view.openScreen(ActiveMenuScreen.blitz)
        /** Blitz with the classic controls chosen first, as the options' CLASSIC does. */
        @JvmStatic fun startClassic(view: MainMenuView): Unit? {
            // The choice is written into the shared settings before the screen opens, so blitz
            // starts with classic controls and the setting remains after the run.
            view.settings.controlScheme = ControlScheme.classic
            return startBlitz(view)
        }
        @JvmStatic fun closeMenu(view: MainMenuView): Unit? = view.closeHamburgerMenu()
        @JvmStatic fun toggleMenu(view: MainMenuView): Unit? = view.toggleHamburgerMenu()
        @JvmStatic fun dismissAlert(view: MainMenuView): Unit? = view.dismissReplayImportError()
        /**
         * The action returns before the refresh finishes.
         */
        @JvmStatic fun refreshTournaments(view: MainMenuView): Unit? {
            Task(isMainActor = true) { view.refreshTournamentCatalog() }
            return Unit
        }
        @JvmStatic fun loadProfile(view: MainMenuView): Unit? = GameCenterManager.shared.refreshPlayerState()
        @JvmStatic fun showLeaderboard(view: MainMenuView): Unit? = view.openGameCenterDashboard()
        @JvmStatic fun showAchievements(view: MainMenuView): Unit? = view.openScreen(ActiveMenuScreen.achievements)
        @JvmStatic fun showShop(view: MainMenuView): Unit? = view.openScreen(ActiveMenuScreen.shop)
        /** The replay library: the player's kept rounds. */
        @JvmStatic fun showInventory(view: MainMenuView): Unit? = view.openScreen(ActiveMenuScreen.replays)
        @JvmStatic fun showSpin(view: MainMenuView): Unit? = view.openScreen(ActiveMenuScreen.blitzSpin)
        /**
         * Closes only when the spin screen is the one shown, like the screens' own back actions.
         */
        @JvmStatic fun hideSpin(view: MainMenuView): Unit? = view.closeScreen(ActiveMenuScreen.blitzSpin)
        @JvmStatic fun playMenuMusic(view: MainMenuView): Unit? = MenuMusicManager.shared.startMenuMusic(view.settings.soundtrack)
        @JvmStatic fun stopMenuMusic(view: MainMenuView): Unit? = MenuMusicManager.shared.stopMenuMusic()
        @JvmStatic fun showRewardAlert(view: MainMenuView): Unit? {
            view.isRewardAlertPresented = true
            return Unit
        }
        @JvmStatic fun hideRewardAlert(view: MainMenuView): Unit? {
            view.isRewardAlertPresented = false
            return Unit
        }
        /** Pays the daily reward into the active slot's gold, once a calendar day. */
        @JvmStatic fun claimDailyReward(view: MainMenuView): Unit? {
            // The callback here is given now; the claimed check and the stored day below both read
            // view.menuDate, so they agree on which day is being paid.
            MainMenuViewCallback(view, 14).invoke(Date.now)
            // A second claim on the same day returns here without paying.
            if (isDailyRewardClaimed(view)) return Unit
            // The day is stored before the gold is added, so the claim is on record for the slot
            // first.
            UserDefaults.standard.set(dayNumber(view.menuDate), forKey = SaveSlotManager.shared.key(dailyRewardDayKey))
            // dailyRewardGold, 250, goes into the environment's gold store on each claim that gets
            // this far.
            view.goldStore.addGold(dailyRewardGold)
            MenuSoundManager.shared.play("GOLD_COLLECT")
            MainMenuViewLambda(view, 24).invoke()
            return Unit
        }
        @JvmStatic fun showNews(view: MainMenuView): Unit? {
            view.closeHamburgerMenu()
            view.isNewsPresented = true
            return Unit
        }
        @JvmStatic fun hideNews(view: MainMenuView): Unit? {
            view.isNewsPresented = false
            return Unit
        }
        @JvmStatic fun onMenuAppear(view: MainMenuView): Unit? {
            // The date callback gets now before the rest of onMenuAppear runs.
            MainMenuViewCallback(view, 12).invoke(Date.now)
            view.onMenuAppear()
            return Unit
        }

        // Value handlers: state setters, binding setters and the size, date and drag reports (MainMenuViewCallback)

        @JvmStatic fun handleRewardScanCoordinator(view: MainMenuView, coordinator: TournamentFinishedRewardScanCoordinator): Unit? {
            view.finishedTournamentRewardScanCoordinator = coordinator
            return Unit
        }
        @JvmStatic fun handleHostedTournament(view: MainMenuView, tournament: HostedTournament?): Unit? {
            view.leaderboardTournament = tournament
            return Unit
        }
        @JvmStatic fun handleMatchReplay(view: MainMenuView, replay: MatchReplay?): Unit? {
            view.pendingExternalReplay = replay
            return Unit
        }
        @JvmStatic fun handleBooleanChange(view: MainMenuView, isPresented: Boolean): Unit? {
            view.isLuckyLootSheetPresented = isPresented
            return Unit
        }
        @JvmStatic fun handleToggleChange(view: MainMenuView, isOn: Boolean): Unit? {
            view.showsLuckyLoot = isOn
            return MainMenuViewCallback2(view, 27).invoke() as Unit?
        }
        @JvmStatic fun selectHostedTournament(view: MainMenuView, tournament: HostedTournament?): Unit? {
            view.leaderboardTournament = tournament
            return Unit
        }
        @JvmStatic fun onSetChanged(view: MainMenuView, ids: Set<String>): Unit? {
            view.acceptedTournamentOccurrenceIDs = ids
            return Unit
        }
        @JvmStatic fun onSetUpdated(view: MainMenuView, ids: Set<String>): Unit? {
            view.dismissedFinishedTournamentRewardIDs = ids
            return Unit
        }
        /** Opens the tournaments screen on [tournament]'s leaderboard. */
        @JvmStatic fun openHostedTournament(view: MainMenuView, tournament: HostedTournament): Unit? {
            // Closes the news alert, hands the tournament to the leaderboard callback, then opens
            // the tournaments screen.
            view.isNewsPresented = false
            MainMenuViewCallback(view, 8).invoke(tournament)
            view.openScreen(ActiveMenuScreen.tournaments)
            return Unit
        }
        @JvmStatic fun handleDateChange(view: MainMenuView, date: Date): Unit? {
            view.menuDate = date
            return Unit
        }
        /**
         * Forwards unchanged, so choosing a replay here plays it exactly as playReplay does.
         */
        @JvmStatic fun selectMatchReplay(view: MainMenuView, replay: MatchReplay): Unit? = playReplay(view, replay)
        @JvmStatic fun updateDate(view: MainMenuView, date: Date): Unit? = handleDateChange(view, date)
        /**
         * Reports of the same size are ignored, so re-appearing at one size writes nothing.
         */
        @JvmStatic fun handleSizeChange(view: MainMenuView, proxy: BlitzSizeProxy): Unit? {
            if (view.viewportSize.width != proxy.size.width || view.viewportSize.height != proxy.size.height) {
                view.viewportSize = proxy.size
                // The value is min(1, width / 390): a 360-wide viewport gives about 0.923 and a
                // 780-wide one gives 1.0, so the scale never goes above 1.
                MainMenuViewThunk2(minOf(1.0, proxy.size.width / 390.0), view, 1).invoke()
            }
            return Unit
        }
        /**
         * Forwards to onSetChanged, which stores the accepted occurrences.
         */
        @JvmStatic fun applySet(view: MainMenuView, ids: Set<String>): Unit? = onSetChanged(view, ids)
        /** The lucky loot sheet follows a drag down. */
        @JvmStatic fun handlePointChange(view: MainMenuView, translation: CGPoint): Unit? = MainMenuViewThunk2(maxOf(0.0, translation.y), view, 0).invoke() as Unit?

        @JvmStatic fun scrollOffsetAction(amount: Double, view: MainMenuView): Unit? {
            view.scrollOffset = amount
            return Unit
        }
        @JvmStatic fun menuScaleAction(amount: Double, view: MainMenuView): Unit? {
            view.menuScale = amount
            return Unit
        }

        // Banners, lucky loot, donation and piece portals (MainMenuViewCallback2)

        @JvmStatic fun headerContent(view: MainMenuView): View = MainMenuViewThunk(view, 0).invoke() as View
        @JvmStatic fun primaryButtonAction(view: MainMenuView): Unit? = startBlitz(view)
        /**
         * Tap sound first, then the hamburger panel closes before the sheet action runs, so the
         * panel is not left over the sheet.
         */
        @JvmStatic fun showMayhemLuckyLootBottomSheet(view: MainMenuView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            view.closeHamburgerMenu()
            return MainMenuViewCallback2(view, 6).invoke() as Unit?
        }
        /** The live tournament's banner, when one is live. */
        @JvmStatic fun bannerContent(view: MainMenuView): View = if (liveTournament(view) != null) MainMenuViewThunk(view, 12).invoke() as View else EmptyView()
        @JvmStatic fun footerContent(view: MainMenuView): View = MainMenuViewThunk(view, 7).invoke() as View
        /** Closes the menu's alerts: the reward, news, donation and credits. */
        @JvmStatic fun dismissOverlay(view: MainMenuView): Unit? {
            // Whichever alert called it, all four flags end false.
            view.isRewardAlertPresented = false
            view.isNewsPresented = false
            view.isDonationPresented = false
            view.isCreditsPresented = false
            return Unit
        }
        /**
         * The offset resets before the sheet shows, so a sheet that left while dragged does not
         * reopen displaced.
         */
        @JvmStatic fun presentSheet(view: MainMenuView): Unit? {
            view.scrollOffset = 0.0
            view.isLuckyLootSheetPresented = true
            return Unit
        }
        /**
         * Hides the sheet and clears the drag offset; dismissLuckyLootSheet adds the back sound in
         * front of this.
         */
        @JvmStatic fun dismissSheet(view: MainMenuView): Unit? {
            view.isLuckyLootSheetPresented = false
            view.scrollOffset = 0.0
            return Unit
        }
        /**
         * Height is segment width over aspect ratio: for a 390-wide portrait viewport the segment
         * is (390 − 48 − 10) / 2 = 166, and 166 / 2.6 is about 63.8.
         */
        @JvmStatic fun combinedBannerHeightForViewport(view: MainMenuView): Double = bannerSegmentWidth(view) / bannerSegmentAspectRatioForViewport(view)
        /**
         * Landscape uses the wider 4:1 ratio: an 800-wide viewport is capped at 600, giving a
         * segment of (600 − 58) / 2 = 271 and a height of about 67.8.
         */
        @JvmStatic fun bannerSegmentAspectRatioForViewport(view: MainMenuView): Double = if (OriginalBlitzResponsiveLayout.isLandscape(view.viewportSize)) 4.0 else 2.6
        /** Each of the banner's two segments takes half the width that the menu's buttons take. */
        @JvmStatic fun bannerSegmentWidth(view: MainMenuView): Double = maxOf(0.0, (minOf(view.viewportSize.width, 600.0) - 48.0 - bannerSpacing(view)) / 2.0)
        /**
         * Twelve percent of the segment width, held between 14 and 26: a 166 segment gives 19.92,
         * 100 gives 14 and 271 gives 26.
         */
        @JvmStatic fun bannerTitleFontSizeForSegmentWidth(view: MainMenuView): Double = minOf(26.0, maxOf(14.0, bannerSegmentWidth(view) * 0.12))
        /**
         * Sixty percent of the title size, so a 19.92 title gives a subtitle of about 11.95.
         */
        @JvmStatic fun bannerSubtitleFontSizeForSegmentWidth(view: MainMenuView): Double = bannerTitleFontSizeForSegmentWidth(view) * 0.6
        /**
         * A fixed 10 points, used both between the segments and in the segment width.
         */
        @JvmStatic fun bannerSpacing(view: MainMenuView): Double = 10.0
        /**
         * Every segment and side gets this one image name.
         */
        @JvmStatic fun bannerImageNameForSegmentAndSide(view: MainMenuView): String = "OriginalTournamentLeaderboardTopper1st"
        /**
         * With no live tournament the tap falls back to openTournaments; otherwise the tournament
         * goes to the same callback the news list uses for each live tournament.
         */
        @JvmStatic fun bannerTapAction(view: MainMenuView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            val tournament = liveTournament(view) ?: return openTournaments(view)
            return MainMenuViewCallback(view, 11).invoke(tournament) as Unit?
        }
        /** Asks for support until the player closes it once. */
        @JvmStatic fun promotionBannerContent(view: MainMenuView): View {
            // Reads the device-wide dismissed flag on each composition.
            if (!shouldShowGithubPromotionBanner(view)) return EmptyView()
            return HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Button("SUPPORT THE GAME") { MainMenuViewCallback2(view, 18).invoke() }.font(Font.agencyBold(18.0)).accessibilityIdentifier("promotionBanner").Compose(composectx)
                    Spacer().Compose(composectx)
                    Button("HIDE") {
                        UserDefaults.standard.set(true, forKey = promotionDismissedKey)
                        // UserDefaults is not observed state, so the menuDate write is what makes
                        // the menu recompose and drop the banner at once.
                        view.menuDate = Date.now
                    }.font(Font.agencyBold(14.0)).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 24.0).padding(Edge.Set.top, 8.0)
        }
        @JvmStatic fun shouldShowGithubPromotionBanner(view: MainMenuView): Boolean = !UserDefaults.standard.bool(forKey = promotionDismissedKey)
        /**
         * Raises the support note; showDonationView draws it from then on.
         */
        @JvmStatic fun donationButtonAction(view: MainMenuView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            view.isDonationPresented = true
            return Unit
        }
        /** The support note: the game has no purchases to offer, so it thanks the player. */
        @JvmStatic fun showDonationView(view: MainMenuView): View {
            // Returns EmptyView while the flag is down, so alertView can compose it on every pass.
            if (!view.isDonationPresented) return EmptyView()
            return BlitzAlert("SUPPORT", maxWidth = 400.0, onClose = { MainMenuViewCallback2(view, 5).invoke() }) { ->
                ComposeBuilder(ComposeKtRenderDispatcher(27))
            }
        }
        /** The portals stand at the menu's sides where a landscape viewport leaves room for them. */
        @JvmStatic fun shouldShowPiecePortals(view: MainMenuView): Boolean = OriginalBlitzResponsiveLayout.isLandscape(view.viewportSize)
        /**
         * Empty in portrait; in landscape, two portal images sit at the row's ends with a spacer
         * between them.
         */
        @JvmStatic fun piecePortalsContent(view: MainMenuView): View {
            if (!shouldShowPiecePortals(view)) return EmptyView()
            return HStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    originalBlitzMenuImage("OriginalPowerupPortal").resizable().scaledToFit().frame(width = 120.0 * view.menuScale).Compose(composectx)
                    Spacer().Compose(composectx)
                    originalBlitzMenuImage("OriginalPowerupPortal").resizable().scaledToFit().frame(width = 120.0 * view.menuScale).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 12.0)
        }
        @JvmStatic fun modeSelectionContent(view: MainMenuView): View = MainMenuViewThunk(view, 6).invoke() as View
        /**
         * The mode selection action opens the daily challenges screen.
         */
        @JvmStatic fun modeSelectionAction(view: MainMenuView): Unit? = openDailyChallenge(view)
        /** The menu's LUCKY LOOT button, with a dot while today's reward waits. */
        @JvmStatic fun luckyLootContent(view: MainMenuView): View {
            // While showsLuckyLoot is off, the button is left out entirely.
            if (!view.showsLuckyLoot) return EmptyView()
            // Judged at menuDate: the dot and the yellow plate show while the slot has not claimed
            // on that day, and after a claim the plate turns gray.
            val waiting = !isDailyRewardClaimed(view)
            return Button(action = { MainMenuViewCallback2(view, 2).invoke() }) { ->
                Text(if (waiting) "LUCKY LOOT •" else "LUCKY LOOT").font(Font.agencyBold(20.0)).foregroundStyle(Color.white).padding(Edge.Set.horizontal, 14.0).frame(height = 40.0).blitzAndroidIconButtonBackground(if (waiting) Color.yellow else Color.gray)
            }.accessibilityIdentifier("luckyLoot").mainMenuPlainButtonCompat().padding(Edge.Set.top, 12.0)
        }
        /**
         * Passes the opposite of the current value through OptionsView's toggle action, so each
         * tap flips the setting.
         */
        @JvmStatic fun showMayhemLuckyLootToggleRow(view: MainMenuView): View =
            Button(action = { OptionsView.blitzToggleAction { MainMenuViewCallback(view, 7).invoke(!view.showsLuckyLoot) } }, label = { OptionsView.blitzToggleView("SHOW ON MENU", view.showsLuckyLoot) }).accessibilityIdentifier("luckyLootToggle").mainMenuPlainButtonCompat()
        /**
         * A drag whose vertical translation ends above 120 closes the sheet with the back sound:
         * 150 closes it, while 80 hands 0.0 back to reset the offset.
         */
        @JvmStatic fun luckyLootSheetContent(view: MainMenuView): View {
            return VStack(spacing = 14.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzUINavigationHeader("LUCKY LOOT", OriginalBlitzUINavigationHeaderVariant.small).Compose(composectx)
                    (MainMenuViewThunk(view, 15).invoke() as View).Compose(composectx)
                    showMayhemLuckyLootToggleRow(view).Compose(composectx)
                    Button("CLOSE") { MainMenuViewCallback2(view, 28).invoke() }.font(Font.agencyBold(20.0)).Compose(composectx)
                    ComposeResult.ok
                }
            }
            .padding(16.0)
            .frame(maxWidth = 420.0)
            .background(OriginalBlitzUINavigationBackground())
            .offset(y = view.scrollOffset)
            .gesture(DragGesture().onChanged { MainMenuViewCallback(view, 17).invoke(it.location) }.onEnded { if (it.translation.height > 120.0) dismissLuckyLootSheet(view) else MainMenuViewThunk2(0.0, view, 0).invoke() })
        }
        /**
         * Writes under the device-wide key the showsLuckyLoot field reads when it is built, so the
         * choice carries over to the next launch.
         */
        @JvmStatic fun applyLuckyLootToggleSelection(view: MainMenuView): Unit? {
            UserDefaults.standard.set(view.showsLuckyLoot, forKey = showsLuckyLootKey)
            return Unit
        }
        /**
         * Back sound first, then the dismiss action.
         */
        @JvmStatic fun dismissLuckyLootSheet(view: MainMenuView): Unit? {
            MenuSoundManager.shared.playBackButton()
            return MainMenuViewCallback2(view, 7).invoke() as Unit?
        }
        @JvmStatic fun menuAppearAction(view: MainMenuView): Unit? = onMenuAppear(view)

        // The menu's views (MainMenuViewThunk)

        @JvmStatic fun headerView(view: MainMenuView): View = ComposeBuilder(MainMenuViewComposeDispatcher2(view, 2))
        /** The live tournament's name, the banner's title. */
        @JvmStatic fun titleView(view: MainMenuView): View = Text(liveTournament(view)?.name?.uppercase() ?: "TOURNAMENTS").font(Font.agencyBold(bannerTitleFontSizeForSegmentWidth(view))).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.5)
        @JvmStatic fun logoView(view: MainMenuView): View = ComposeBuilder(ComposeKtRenderDispatcher(29))
        /**
         * Yellow LIVE NOW under the tournament name, sized from the segment width.
         */
        @JvmStatic fun subtitleView(view: MainMenuView): View = Text("LIVE NOW").font(Font.agencyBold(bannerSubtitleFontSizeForSegmentWidth(view))).foregroundStyle(Color.yellow)
        @JvmStatic fun backgroundView(view: MainMenuView): View = ComposeBuilder(MainMenuViewComposeDispatcher2(view, 1))
        /**
         * The one prominent button in this code: 78 points high with a 34-point title.
         */
        @JvmStatic fun playButtonView(view: MainMenuView): View =
            view.mainMenuButton("PLAY", tone = MainMenuButtonTone.play, tint = Color.green, subtitle = "2 MINUTE BLITZ", prominent = true, action = { MainMenuViewCallback2(view, 1).invoke() })
        @JvmStatic fun modeListView(view: MainMenuView): View = ComposeBuilder(MainMenuViewComposeDispatcher2(view, 5))
        @JvmStatic fun footerView(view: MainMenuView): View = ComposeBuilder(MainMenuViewComposeDispatcher2(view, 3))
        @JvmStatic fun badgeView(view: MainMenuView): View = ComposeBuilder(MainMenuViewComposeDispatcher2(view, 6))
        @JvmStatic fun profileView(view: MainMenuView): View = BlitzTopBar()
        /**
         * Goes through iconButton, so opening options also plays the tap sound.
         */
        @JvmStatic fun settingsButtonView(view: MainMenuView): View = iconButton("OPTIONS", OriginalBlitzStandardOptionsIcon()) { MainMenuViewLambda(view, 2).invoke() }
        /** The live tournament's half of the banner: its art and name. */
        @JvmStatic fun tournamentBannerView(view: MainMenuView): View {
            return HStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    originalBlitzMenuImage(bannerImageNameForSegmentAndSide(view)).resizable().scaledToFit().Compose(composectx)
                    VStack(alignment = skip.ui.HorizontalAlignment.leading, spacing = 0.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            titleView(view).Compose(composectx)
                            subtitleView(view).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = bannerSegmentWidth(view), height = combinedBannerHeightForViewport(view))
        }
        /** The banner: the live tournament beside the day's challenges; a tap opens the tournament's leaderboard. */
        @JvmStatic fun bannerView(view: MainMenuView): View {
            return Button(action = { MainMenuViewCallback2(view, 15).invoke() }) { ->
                HStack(spacing = bannerSpacing(view)) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        tournamentBannerView(view).Compose(composectx)
                        VStack(spacing = 0.0) { ->
                            ComposeBuilder { composectx: ComposeContext ->
                                Text("DAILY CHALLENGES").font(Font.agencyBold(bannerTitleFontSizeForSegmentWidth(view))).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.5).Compose(composectx)
                                Text("NEW EVERY DAY").font(Font.agencyBold(bannerSubtitleFontSizeForSegmentWidth(view))).foregroundStyle(Color.orange).Compose(composectx)
                                ComposeResult.ok
                            }
                        }.frame(width = bannerSegmentWidth(view), height = combinedBannerHeightForViewport(view)).Compose(composectx)
                        ComposeResult.ok
                    }
                }.blitzAndroidIconButtonBackground(Color.cyan)
            }.accessibilityIdentifier("tournamentBanner").mainMenuPlainButtonCompat().padding(Edge.Set.top, 8.0)
        }
        @JvmStatic fun currencyView(view: MainMenuView): View = OriginalBlitzStandardCoinIcon().frame(width = 20.0, height = 20.0)
        /** The news: what is live now, each tournament opening its leaderboard. */
        @JvmStatic fun newsView(view: MainMenuView): View {
            // Builds nothing while news is hidden; the live list is filtered at the catalog's
            // reference date when the view is built.
            if (!view.isNewsPresented) return EmptyView()
            val now = view.tournamentCatalog.referenceDate(Date.now)
            val live = view.tournamentCatalog.tournaments.filter { isTournamentActiveAt(now, view, it) }
            return BlitzAlert("NEWS", maxWidth = 420.0, onClose = { MainMenuViewLambda(view, 28).invoke() }) { ->
                VStack(spacing = 10.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        if (live.isEmpty) {
                            // Shown only when the live list is empty; the challenges line below
                            // shows either way.
                            Text("NO TOURNAMENT IS LIVE RIGHT NOW.").font(Font.agencyBold(18.0)).Compose(composectx)
                        }
                        for (tournament in live) {
                            // Each live tournament gets a button naming it, upper-cased.
                            Button(tournament.name.uppercase() + ": LIVE") { MainMenuViewCallback(view, 11).invoke(tournament) }.font(Font.agencyBold(18.0)).Compose(composectx)
                        }
                        Text("TODAY'S DAILY CHALLENGES ARE WAITING.").font(Font.agencyBold(18.0)).Compose(composectx)
                        ComposeResult.ok
                    }
                }
            }
        }
        /** Today's reward: CLAIM pays it, then it shows as claimed until tomorrow. */
        @JvmStatic fun dailyRewardView(view: MainMenuView): View {
            // Re-evaluated on each composition against menuDate, so after a claim the CLAIM button
            // turns into the claimed line.
            return VStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    HStack(spacing = 6.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            currencyView(view).Compose(composectx)
                            Text("DAILY REWARD: $dailyRewardGold GOLD").font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    if (isDailyRewardClaimed(view)) {
                        Text("CLAIMED. COME BACK TOMORROW!").font(Font.agencyBold(16.0)).foregroundStyle(Color.white.opacity(0.7)).Compose(composectx)
                    } else {
                        Button("CLAIM") { MainMenuViewLambda(view, 26).invoke() }.font(Font.agencyBold(22.0)).accessibilityIdentifier("claimDailyReward").Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
        }
        /**
         * Each footer icon button's label also becomes part of its accessibility identifier.
         */
        @JvmStatic fun achievementsButtonView(view: MainMenuView): View = iconButton("ACHIEVEMENTS", OriginalBlitzStandardAchievementStarIcon()) { MainMenuViewLambda(view, 17).invoke() }
        @JvmStatic fun leaderboardButtonView(view: MainMenuView): View = iconButton("LEADERBOARDS", OriginalBlitzStandardGameCenterIcon()) { MainMenuViewLambda(view, 16).invoke() }
        @JvmStatic fun shopButtonView(view: MainMenuView): View = iconButton("SHOP", OriginalBlitzStandardShopIcon()) { MainMenuViewLambda(view, 18).invoke() }
        @JvmStatic fun replayButtonView(view: MainMenuView): View = iconButton("REPLAYS", originalBlitzMenuImage("OriginalReplayPlayIcon").resizable().scaledToFit()) { MainMenuViewLambda(view, 19).invoke() }
        @JvmStatic fun helpButtonView(view: MainMenuView): View = ComposeBuilder(MainMenuViewComposeDispatcher2(view, 9))
        @JvmStatic fun versionLabelView(view: MainMenuView): View = ComposeBuilder(MainMenuViewComposeDispatcher2(view, 7))
        /** The Play Games player, or a SIGN IN that asks again. */
        @JvmStatic fun signInView(view: MainMenuView): View {
            // With no display name a SIGN IN button shows; a known name shows upper-cased in its
            // place.
            val name = GameCenterManager.shared.playerDisplayName
            return if (name != null) Text(name.uppercase()).font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.8)) else Button("SIGN IN") { MainMenuViewLambda(view, 15).invoke() }.font(Font.agencyBold(14.0))
        }
        /** Shown until the tournament catalog's first refresh completes. */
        @JvmStatic fun loadingView(view: MainMenuView): View = if (view.tournamentCatalog.hasCompletedSuccessfulRefresh) EmptyView() else ComposeBuilder(ComposeKtRenderDispatcher(28))
        @JvmStatic fun overlayView(view: MainMenuView): View = ComposeBuilder(MainMenuViewComposeDispatcher2(view, 4))
        /**
         * Built without reading the view, so the transition cover is the same whatever the menu's
         * state.
         */
        @JvmStatic fun transitionView(view: MainMenuView): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> overlayContent(composectx, composer, changed) }
        /** The menu's own alerts over everything: the prompts, the reward, news, support, credits and the lucky loot sheet. */
        @JvmStatic fun alertView(view: MainMenuView): View {
            // Layers in order: alertContent's prompts, the daily reward alert, news, support,
            // credits, then the lucky loot sheet last.
            return ComposeBuilder { composectx: ComposeContext ->
                view.alertContent.Compose(composectx)
                if (view.isRewardAlertPresented) {
                    BlitzAlert("DAILY REWARD", maxWidth = 400.0, onClose = { MainMenuViewLambda(view, 25).invoke() }) { ->
                        ComposeBuilder(ComposeKtRenderDispatcher(26))
                    }.Compose(composectx)
                }
                newsView(view).Compose(composectx)
                showDonationView(view).Compose(composectx)
                if (view.isCreditsPresented) {
                    BundledMusicCreditsAlert(onClose = { MainMenuViewCallback2(view, 5).invoke() }).Compose(composectx)
                }
                // The sheet sits at the bottom over a black scrim at 55% opacity, and tapping the
                // scrim runs the dismiss action.
                if (view.isLuckyLootSheetPresented) {
                    ZStack(alignment = Alignment.bottom) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            skip.ui.Rectangle().fill(Color.black.opacity(0.55)).ignoresSafeArea().onTapGesture { MainMenuViewCallback2(view, 7).invoke() }.Compose(composectx)
                            MainMenuViewCallback2(view, 26).invoke().let { (it as View).Compose(composectx) }
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                }
                ComposeResult.ok
            }
        }
        @JvmStatic fun menuContentView(view: MainMenuView): View = ComposeBuilder(MainMenuViewComposeDispatcher2(view, 0))

        // The menu laid out for its viewport (MainMenuViewComposeDispatcher, MainMenuContent)

        /** The menu's column for a viewport [width] wide: header, banners, the mode buttons and the footer. */
        @JvmStatic
        fun composeMenuContent(width: Double, view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Both layout checks read the stored viewportSize, while the width comes from the size
            // reader's proxy.
            val landscape = OriginalBlitzResponsiveLayout.isLandscape(view.viewportSize)
            val compact = OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(view.viewportSize)
            // The column is at most 600 wide: an 800-wide viewport gives 600, a 390-wide one keeps
            // 390.
            VStack(spacing = 0.0, content = MenuViewDispatchThunk(view, landscape, compact) as () -> View).frame(maxWidth = minOf(width, 600.0)).Compose(composectx)
            return ComposeResult.ok
        }

        /** The column's content builder (MenuViewDispatchThunk): header, banners, the mode buttons and the footer. */
        @JvmStatic
        fun performMenuAction(view: MainMenuView, landscape: Boolean, compact: Boolean): View {
            // Two MainMenuContent parts sit between the header and the footer, index 1 first, each
            // followed by a spacer that shares the leftover height.
            return ComposeBuilder { composectx: ComposeContext ->
                headerContent(view).Compose(composectx)
                ComposeBuilder(MainMenuContent(view, landscape, compact, 1)).Compose(composectx)
                Spacer().Compose(composectx)
                ComposeBuilder(MainMenuContent(view, landscape, compact, 0)).Compose(composectx)
                Spacer().Compose(composectx)
                footerContent(view).Compose(composectx)
                ComposeResult.ok
            }
        }

        /** Behind the column: the piece portals, laid out for a viewport [width] wide. */
        @JvmStatic
        fun composeMenuOverlay(width: Double, view: MainMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The portals are framed to the full viewport width so they reach its sides.
            piecePortalsContent(view).frame(width = width).Compose(composectx)
            return ComposeResult.ok
        }

        /** The mode buttons, then the lucky loot button. */
        @JvmStatic
        fun composeFirstContent(view: MainMenuView, landscape: Boolean, compact: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // No spacing in this stack; the lucky loot button's own 12-point top padding separates
            // it from the mode buttons.
            VStack(spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    modeSelectionContent(view).Compose(composectx)
                    luckyLootContent(view).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The banners under the header: the live tournament and the support note, with the catalog's loading line; none in compact landscape. */
        @JvmStatic
        fun composeSecondContent(view: MainMenuView, landscape: Boolean, compact: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // In compact landscape the banner, the support banner and the loading line are all
            // left out.
            if (compact) return ComposeResult.ok
            (MainMenuViewCallback2(view, 3).invoke() as View).Compose(composectx)
            promotionBannerContent(view).Compose(composectx)
            loadingView(view).Compose(composectx)
            return ComposeResult.ok
        }

        // The menu's fixed pieces, which capture nothing, as ComposeKtRenderDispatcher calls them.

        /** The menu transition's overlay, the same for every menu, as ComposeScreenDispatcher calls it. */
        @JvmStatic
        fun overlayContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            MenuTransitionOverlay().Compose(composectx)
            return ComposeResult.ok
        }

        /** The daily reward alert's text. */
        @JvmStatic
        fun composeFirstContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Built from dailyRewardGold, so the alert shows the same amount that claimDailyReward
            // pays.
            Text("+$dailyRewardGold GOLD").font(Font.agencyBold(26.0)).Compose(composectx)
            return ComposeResult.ok
        }

        /** The support note's text. */
        @JvmStatic
        fun composeSecondContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text("THANK YOU FOR PLAYING! TELL A FRIEND ABOUT THE GAME.").font(Font.agencyBold(20.0)).Compose(composectx)
            return ComposeResult.ok
        }

        /** The line shown until the tournament catalog's first refresh completes. */
        @JvmStatic
        fun composeThirdContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text("LOADING EVENTS…").font(Font.agencyBold(13.0)).foregroundStyle(Color.white.opacity(0.6)).Compose(composectx)
            return ComposeResult.ok
        }

        /** The menu's logo. */
        @JvmStatic
        fun composeFourthContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The logo is 56 points high and carries an accessibility label, so screen readers
            // announce it by name.
            originalBlitzMenuImage("OriginalMainMenuLogo").resizable().scaledToFit().frame(height = 56.0).accessibilityLabel("BLOCK BLITZ").Compose(composectx)
            return ComposeResult.ok
        }
    }
}
