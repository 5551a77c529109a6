package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.filter
import skip.lib.sref
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.HStack
import skip.ui.LinearGradient
import skip.ui.LocalizedStringKey
import skip.ui.RoundedRectangle
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * The powerup and finisher selection screen shown before a run. It keeps per-mode state for
 * tournaments, daily challenges and battles, and passes the effective run settings on to GameView.
 */
internal class PowerupSelectionView: View, MutableStruct {
    internal var dailyChallengeRun: DailyChallengeRun?
    private var onAbortPreparedTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Unit)?
    internal var onDailyChallengeAttemptFinished: ((DailyChallengeRun, Boolean) -> DailyChallengeAttemptResolution?)?
    private var onPrepareTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Boolean)?
    private var onTournamentAttemptSealed: ((TournamentGameplayResult, Date?) -> Unit)?
    private var onTournamentAttemptStarted: ((TournamentGameplaySnapshot) -> Unit)?
    private var onTournamentCheckpoint: ((TournamentGameplaySnapshot) -> Unit)?
    private var tournamentRunConfiguration: TournamentGameplayRunConfiguration?
    private var _selectedFinisher: State<FinisherType?> = State(null)
    private var _lastAttemptedPowerup: State<PowerupType?> = State(null)
    private var _lastAttemptedFinisher: State<FinisherType?> = State(null)
    private var _helpPowerup: State<PowerupType?> = State(null)
    private var _preparedTournamentRunConfiguration: State<TournamentGameplayRunConfiguration?> = State(null)
    private var _preparedDailyChallengeRun: State<DailyChallengeRun?> = State(null)
    private var _onlineVersionRequestToken: State<String?> = State(null)
    private var _onlineVersionError: State<BlockBlitzOnlineVersionError?> = State(null)
    private var _battleReplayReference: State<MatchReplayRemoteReference?> = State(null)
    private var _battleSubmissionErrorMessage: State<String?> = State(null)
    private var _pendingBattleSubmissionResult: State<OdysseyRoundResult?> = State(null)
    private var _latestTournamentGameplaySnapshot: State<TournamentGameplaySnapshot?> = State(null)
    private var _consumableManager: State<ConsumableManager>
    private var _powerupLevelStore: Bindable<PowerupLevelStore>
    private var _selectedPowerups: State<Array<PowerupType>>
    private var _didPresentInitialFinisherChooser: State<Boolean>
    private var _didResolveBattleTurn: State<Boolean>
    /**
     * Reservation flags record whether consumables were already set aside for the current run, so
     * the step is not repeated.
     */
    private var _didReserveTournamentConsumables: State<Boolean>
    private var _didReserveDailyChallengeConsumables: State<Boolean>
    private var _didForwardTournamentAttemptSeal: State<Boolean>

    /**
     * The strip shows with no tournament configuration or no modifiers. Only an explicit
     * finisherAllowed of false hides it.
     */
    private fun finisherChangeStrip(topPadding: Double, compact: Boolean): View {
        return ComposeBuilder { composectx: ComposeContext ->
            // Tournaments may disable finishers entirely
            if (tournamentRunConfiguration?.modifiers?.finisherAllowed != false) {
                SelectedFinisherChangeStrip(selectedFinisher, compact, usesTournamentRetroAssets) {
                    showingFinisherChooser = true
                }
                    .padding(Edge.Set.top, topPadding).Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    /**
     * Stores every sealed snapshot, but forwards the seal to onTournamentAttemptSealed only once
     * per view state. A later seal for the same attempt only updates
     * latestTournamentGameplaySnapshot. The replay expiry goes along only when the reason is
     * completed, otherwise null.
     */
    private fun forwardTournamentAttemptSeal(result: TournamentGameplayResult) {
        latestTournamentGameplaySnapshot = result.snapshot
        // This flag is never reset here, so a second seal, even with a different reason, is never
        // reported.
        if (!didForwardTournamentAttemptSeal) {
            didForwardTournamentAttemptSeal = true
            val onTournamentAttemptSealed = this.onTournamentAttemptSealed
            if (onTournamentAttemptSealed != null) {
                onTournamentAttemptSealed(result,
                    if (result.reason == TournamentGameplaySealReason.completed) tournamentReplayExpiresAt else null)
            }
        }
    }

    /**
     * The snapshot is stored before the callback, and unlike the seal, every start is forwarded.
     */
    private fun forwardTournamentAttemptStarted(snapshot: TournamentGameplaySnapshot) {
        latestTournamentGameplaySnapshot = snapshot
        val onTournamentAttemptStarted = this.onTournamentAttemptStarted
        if (onTournamentAttemptStarted != null) {
            onTournamentAttemptStarted(snapshot)
        }
    }

    /**
     * Every checkpoint replaces the stored snapshot and is forwarded, with no once-only guard.
     */
    private fun forwardTournamentCheckpoint(snapshot: TournamentGameplaySnapshot) {
        latestTournamentGameplaySnapshot = snapshot
        val onTournamentCheckpoint = this.onTournamentCheckpoint
        if (onTournamentCheckpoint != null) {
            onTournamentCheckpoint(snapshot)
        }
    }

    private val battleLoadingPresentation: BattleLoadingPresentation?
        get() {
            // With no battle context there is nothing to present, and the game gets null.
            val context = battleContext.sref()
            if (context == null) {
                return null
            }
            // Falls back to "You" when no display name is available.
            return BattleLoadingPresentation.battle(context, GameCenterManager.shared.playerDisplayName ?: "You",
                GameCenterManager.shared.localPlayerPhotoPNGData, 10, 4, 0)
        }

    private var battleReplayReference: MatchReplayRemoteReference?
        get() = _battleReplayReference.wrappedValue
        set(newValue) {
            _battleReplayReference.wrappedValue = newValue
        }

    /**
     * Outside a battle this is null, so GameView gets no round handler. A finished round stores
     * its replay reference and result, and clears any earlier submission error so it is not shown
     * against the new result.
     */
    private val battleRoundFinishedHandler: ((OdysseyRoundResult) -> Unit)?
        get() {
            if (battleContext == null) {
                return null
            }
            return { result ->
                battleReplayReference = result.replayReference
                pendingBattleSubmissionResult = result
                battleSubmissionErrorMessage = null
            }
        }

    private var battleSubmissionErrorMessage: String?
        get() = _battleSubmissionErrorMessage.wrappedValue
        set(newValue) {
            _battleSubmissionErrorMessage.wrappedValue = newValue
        }

    private val blitzResourceBar: View
        get() {
            return HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    BlitzResourceHUD(singleClear = consumableManager.singleClearPowerupCount, doubleClear = consumableManager.doublePointsPowerupCount, bombs = consumableManager.bombPowerupCount, shields = consumableManager.shieldPowerupCount).Compose(composectx)
                    Spacer().Compose(composectx)
                    ComposeResult.ok
                }
            }
                .padding(Edge.Set.horizontal, 8.0)
                .padding(Edge.Set.vertical, 8.0)
                .background(LinearGradient(colors = arrayOf(Color.blue.opacity(0.42), Color.purple.opacity(0.7)), startPoint = UnitPoint.leading, endPoint = UnitPoint.trailing)
                    .overlay(RoundedRectangle(cornerRadius = 0.0).stroke(Color.purple.opacity(0.9), lineWidth = 2.0)))
        }

    private val bottomPlayBar: View
        get() {
            return OriginalBlitzNavigationFooter(barHeight = 94.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzStartButton {
                        // Both branches drop any prepared configuration, so each press starts
                        // again from the passed-in tournament configuration. Too little gold shows
                        // the alert instead of the finisher chooser.
                        if (!canAffordPendingPowerups) {
                            preparedTournamentRunConfiguration = null
                            showingInsufficientGoldAlert = true
                        } else {
                            preparedTournamentRunConfiguration = null
                            showingInsufficientGoldAlert = false
                            showingFinisherChooser = true
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    /**
     * With a total of 0, this holds whenever gold is not negative.
     */
    private val canAffordPendingPowerups: Boolean
        get() = goldStore.gold >= pendingPowerupPurchaseTotal

    /**
     * With no tournament configuration, any selection may start. Otherwise all checks must pass:
     * start permission, selection count, required and permitted sets, and, unless powerups are
     * free, every selected type already unlocked.
     */
    private val canStartTournamentAttempt: Boolean
        get() {
            val tournamentRunConfiguration = effectiveTournamentRunConfiguration
            if (tournamentRunConfiguration == null) {
                return true
            }
            val canPrepareAtStartAttempt = onPrepareTournamentAttempt != null && onAbortPreparedTournamentAttempt != null
            // A configuration that cannot start directly still passes when it can be prepared, but
            // only if both the prepare and abort callbacks exist. Either one alone is not enough.
            if (tournamentRunConfiguration.canStartAttempt == false && !(canPrepareAtStartAttempt && tournamentRunConfiguration.canPrepareAttempt)) {
                return false
            }
            if (selectedPowerups.count > tournamentSelectionLimit) {
                return false
            }
            // Every required powerup must be selected. For example, required {bomb} with selected
            // [shield] fails here.
            if (!tournamentRequiredPowerups.isSubset(of = Set(selectedPowerups))) {
                return false
            }
            // Selecting anything outside the permitted set fails, even if all required types are
            // present.
            if (!Set(selectedPowerups).isSubset(of = tournamentPermittedPowerups)) {
                return false
            }
            // Paid tournaments cannot buy powerups mid-selection. A locked selected type blocks
            // the start rather than adding to the gold cost.
            if (tournamentRunConfiguration.modifiers.allPowerupsAreFree == false) {
                for (type in selectedPowerups.sref()) {
                    if (consumableManager.isUnlocked(type)) {
                        continue
                    } else {
                        return false
                    }
                }
            }
            return true
        }

    private var consumableManager: ConsumableManager
        get() = _consumableManager.wrappedValue
        set(newValue) {
            _consumableManager.wrappedValue = newValue
        }

    private var didForwardTournamentAttemptSeal: Boolean
        get() = _didForwardTournamentAttemptSeal.wrappedValue
        set(newValue) {
            _didForwardTournamentAttemptSeal.wrappedValue = newValue
        }

    private var didPresentInitialFinisherChooser: Boolean
        get() = _didPresentInitialFinisherChooser.wrappedValue
        set(newValue) {
            _didPresentInitialFinisherChooser.wrappedValue = newValue
        }

    private var didReserveDailyChallengeConsumables: Boolean
        get() = _didReserveDailyChallengeConsumables.wrappedValue
        set(newValue) {
            _didReserveDailyChallengeConsumables.wrappedValue = newValue
        }

    private var didReserveTournamentConsumables: Boolean
        get() = _didReserveTournamentConsumables.wrappedValue
        set(newValue) {
            _didReserveTournamentConsumables.wrappedValue = newValue
        }

    private var didResolveBattleTurn: Boolean
        get() = _didResolveBattleTurn.wrappedValue
        set(newValue) {
            _didResolveBattleTurn.wrappedValue = newValue
        }

    /**
     * A prepared run takes precedence over the passed-in one until it is cleared on appear.
     */
    private val effectiveDailyChallengeRun: DailyChallengeRun?
        get() = preparedDailyChallengeRun ?: dailyChallengeRun

    /**
     * Outside a tournament, stored levels pass through unchanged. In a tournament, only selected
     * types are rewritten through the base configuration's powerupLevel. Unselected types keep
     * their stored level.
     */
    private val effectivePowerupLevels: Dictionary<PowerupType, Int>
        get() {
            val tournamentRunConfiguration = this.tournamentRunConfiguration
            if (tournamentRunConfiguration == null) {
                return powerupLevelStore.levels
            }
            // sref() yields a value copy, so the writes below do not reach powerupLevelStore.
            val levels = powerupLevelStore.levels.sref()
            for (type in selectedPowerups.sref()) {
                levels[type] = tournamentRunConfiguration.powerupLevel(powerupLevelStore.level(type), type)
            }
            return levels
        }

    /**
     * Same precedence as the daily challenge run. The start button also clears the prepared value.
     */
    private val effectiveTournamentRunConfiguration: TournamentGameplayRunConfiguration?
        get() = preparedTournamentRunConfiguration ?: tournamentRunConfiguration

    private val gameDestination: View
        get() {
            // The consumable binding writes back into this view's state, so counts spent during
            // the game show up here afterwards. The loss flag from a finished practice goes to the
            // seal record.
            return GameView(
                selectedFinisher = selectedFinisher,
                selectedPowerups = Set(selectedPowerups),
                powerupLevels = effectivePowerupLevels,
                purchasedBoosters = settings.purchasedBoosters,
                soundtrack = settings.soundtrack,
                frenzySoundtrack = settings.frenzySoundtrack,
                useNormalMusicDuringFrenzy = settings.useNormalMusicDuringFrenzy,
                useOriginalAltTheme = settings.useOriginalAltTheme,
                useSelectedMusicDuringRetro = settings.useSelectedMusicDuringRetro,
                normalLibraryMusicTrack = settings.normalLibraryMusicTrack,
                frenzyLibraryMusicTrack = settings.frenzyLibraryMusicTrack,
                normalShuffleSoundtracks = settings.normalShuffleSoundtracks,
                frenzyShuffleSoundtracks = settings.frenzyShuffleSoundtracks,
                controlScheme = settings.controlScheme,
                quickPlaceAssignmentMode = settings.quickPlaceAssignmentMode,
                quickTapSwipeHoldDuration = settings.quickTapSwipeHoldDuration,
                classicKeyBindings = settings.classicKeyBindings,
                classicHandlingSettings = settings.classicHandlingSettings,
                quickPlaceKeyBindings = settings.quickPlaceKeyBindings,
                controllerBindings = settings.controllerBindings,
                initialTimeDuration = modeConfiguration.initialTimeDuration,
                powerupSpawnPace = modeConfiguration.powerupSpawnPace,
                isBattle = battleContext != null,
                battleLoadingPresentation = battleLoadingPresentation,
                onBattleRoundFinished = battleRoundFinishedHandler,
                tournamentRunConfiguration = effectiveTournamentRunConfiguration,
                onTournamentAttemptStarted = ::forwardTournamentAttemptStarted,
                onTournamentCheckpoint = ::forwardTournamentCheckpoint,
                onTournamentAttemptSealed = ::forwardTournamentAttemptSeal,
                dailyChallengeRun = effectiveDailyChallengeRun,
                onDailyChallengeAttemptFinished = onDailyChallengeAttemptFinished,
                onDailyChallengeAbandoned = null,
                onDailyChallengeStarted = ::reserveDailyChallengeConsumablesIfNeeded,
                goldStore = goldStore,
                consumableManager = Binding({ _consumableManager.wrappedValue }, { it -> _consumableManager.wrappedValue = it }),
                battleMatchID = battleContext?.matchID,
                onPracticeFinished = { didLose -> recordTournamentAttemptSealIfNeeded(didLosePractice = didLose) })
        }

    private var helpPowerup: PowerupType?
        get() = _helpPowerup.wrappedValue
        set(newValue) {
            _helpPowerup.wrappedValue = newValue
        }

    private var lastAttemptedFinisher: FinisherType?
        get() = _lastAttemptedFinisher.wrappedValue
        set(newValue) {
            _lastAttemptedFinisher.wrappedValue = newValue
        }

    private var lastAttemptedPowerup: PowerupType?
        get() = _lastAttemptedPowerup.wrappedValue
        set(newValue) {
            _lastAttemptedPowerup.wrappedValue = newValue
        }

    private var latestTournamentGameplaySnapshot: TournamentGameplaySnapshot?
        get() = _latestTournamentGameplaySnapshot.wrappedValue
        set(newValue) {
            _latestTournamentGameplaySnapshot.wrappedValue = newValue
        }

    private var onlineVersionError: BlockBlitzOnlineVersionError?
        get() = _onlineVersionError.wrappedValue
        set(newValue) {
            _onlineVersionError.wrappedValue = newValue
        }

    private var onlineVersionRequestToken: String?
        get() = _onlineVersionRequestToken.wrappedValue
        set(newValue) {
            _onlineVersionRequestToken.wrappedValue = newValue
        }

    private var pendingBattleSubmissionResult: OdysseyRoundResult?
        get() = _pendingBattleSubmissionResult.wrappedValue
        set(newValue) {
            _pendingBattleSubmissionResult.wrappedValue = newValue
        }

    /**
     * Sums the gold cost of selected types that are still locked. With two locked types costing 50
     * and 75 the total is 125. An empty list gives 0.
     */
    private val pendingPowerupPurchaseTotal: Int
        get() = selectedPowerupsNeedingPurchase.reduce(0) { total, type -> total + goldStore.cost(type) }

    private var powerupLevelStore: PowerupLevelStore
        get() = _powerupLevelStore.wrappedValue
        set(newValue) {
            _powerupLevelStore.wrappedValue = newValue
        }

    private val powerupSelectionContent: View
        get() {
            return ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ScrollView { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            VStack(spacing = 20.0) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    if (dailyChallengeRun != null) {
                                        // Resource counts appear only during a daily challenge
                                        // run.
                                        blitzResourceBar.Compose(composectx)
                                    }
                                    selectionTitleChrome(dailyChallengeRun == null).Compose(composectx)
                                    if (tournamentRunConfiguration == null) {
                                        finisherChangeStrip(topPadding = 8.0, compact = true).Compose(composectx)
                                    }
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
                .originalBlitzMenuScaled { -> Color.black }
                .onAppear {
                    // Clearing the prepared run and configuration makes the effective values fall
                    // back to the passed-in ones each time the screen reappears. The selection is
                    // repaired after that.
                    preparedTournamentRunConfiguration = null
                    preparedDailyChallengeRun = null
                    repairedTournamentSelectionIfNeeded()
                }
                .alert(LocalizedStringKey("Insufficient Gold"), isPresented = Binding({ showingInsufficientGoldAlert }, { it -> showingInsufficientGoldAlert = it }), actions = { ->
                    ComposeBuilder { composectx: ComposeContext -> ComposeResult.ok }
                }, message = { ->
                    Text(LocalizedStringKey("Earn more gold or deselect paid boosters to continue."))
                })
                .navigationBarBackButtonHidden(true)
                .menuInteractionSounds()
        }

    private var preparedDailyChallengeRun: DailyChallengeRun?
        get() = _preparedDailyChallengeRun.wrappedValue
        set(newValue) {
            _preparedDailyChallengeRun.wrappedValue = newValue
        }

    private var preparedTournamentRunConfiguration: TournamentGameplayRunConfiguration?
        get() = _preparedTournamentRunConfiguration.wrappedValue
        set(newValue) {
            _preparedTournamentRunConfiguration.wrappedValue = newValue
        }

    private var selectedFinisher: FinisherType?
        get() = _selectedFinisher.wrappedValue
        set(newValue) {
            _selectedFinisher.wrappedValue = newValue
        }

    /**
     * The getter hands out a copy whose mutations are written back through the setter, so changing
     * the returned array still updates the state.
     */
    private var selectedPowerups: Array<PowerupType>
        get() = _selectedPowerups.wrappedValue.sref({ this.selectedPowerups = it })
        set(newValue) {
            _selectedPowerups.wrappedValue = newValue.sref()
        }

    /**
     * When the tournament marks all powerups free, nothing needs buying, so the purchase total is
     * 0. Otherwise only locked types count.
     */
    private val selectedPowerupsNeedingPurchase: Array<PowerupType>
        get() {
            val tournamentRunConfiguration = this.tournamentRunConfiguration
            if (tournamentRunConfiguration != null) {
                val modifiers = tournamentRunConfiguration.modifiers
                if (modifiers != null && modifiers.allPowerupsAreFree) {
                    return arrayOf()
                }
            }
            return selectedPowerups.filter { consumableManager.isUnlocked(it) == false }
        }

    private val selectionRoot: View
        get() {
            return ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    powerupSelectionContent.Compose(composectx)
                    ComposeResult.ok
                }
            }
                .onDisappear {
                    // Leaving the screen records the seal as not a practice loss.
                    recordTournamentAttemptSealIfNeeded(didLosePractice = false)
                }
        }
}
