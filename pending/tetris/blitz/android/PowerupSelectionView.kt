package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.sref
import skip.ui.Bindable
import skip.ui.DismissAction
import skip.ui.Environment
import skip.ui.State
import skip.ui.View

/**
 * Pre-game screen for choosing the powerups and finisher to bring into a round.
 */
internal class PowerupSelectionView : View, MutableStruct {
    /**
     * Every setter in this group wraps the store in willmutate()/didmutate(), the MutableStruct
     * hooks that work with smutatingcount and supdate. Assigning the backing field without that
     * pair would skip this struct's change tracking.
     */
    internal var battleContext: GameCenterBattleLaunchContext?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var dailyChallengeRun: DailyChallengeRun?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The constructor never assigns dismiss. Because it is lateinit, reading it before something
     * assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var dismiss: DismissAction
    internal var modeConfiguration: GameplayModeConfiguration?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var onAbortPreparedTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Unit)?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var onBeginDailyChallengeAttempt: (() -> DailyChallengeRun?)?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var onDailyChallengeAttemptFinished: ((DailyChallengeRun, Boolean) -> DailyChallengeAttemptResolution)?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var onPrepareTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Unit)?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var onReturnToMainMenu: (() -> Unit)?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var onTournamentAttemptSealed: ((TournamentGameplayResult, Date) -> Unit)?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var onTournamentAttemptStarted: ((TournamentGameplaySnapshot) -> Unit)?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var onTournamentCheckpoint: ((TournamentGameplaySnapshot) -> Unit)?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * These start with no mutation counted and no update callback. Both are MutableStruct members,
     * so the willmutate()/didmutate() pairs above depend on them.
     */
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    internal var tournamentAttemptGate: ((TournamentGameplayRunConfiguration) -> Boolean)?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var tournamentRunConfiguration: TournamentGameplayRunConfiguration?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * The gold store is read from the environment rather than passed in, which is why the
     * constructor has no parameter for it.
     */
    private var _goldStore = Environment<GoldStore>()
    /**
     * These wrappers start at null, but the constructor replaces every one of them with a State
     * seeded from its own argument. Only _goldStore keeps its declared value, so editing these
     * defaults changes nothing once an instance is built.
     */
    private var _selectedFinisher: State<FinisherType?> = State(null)
    private var _lastAttemptedPowerup: State<PowerupType?> = State(null)
    private var _lastAttemptedFinisher: State<FinisherType?> = State(null)
    private var _upgradePowerup: State<PowerupType?> = State(null)
    private var _helpPowerup: State<PowerupType?> = State(null)
    private var _preparedTournamentRunConfiguration: State<TournamentGameplayRunConfiguration?> = State(null)
    private var _preparedDailyChallengeRun: State<DailyChallengeRun?> = State(null)
    private var _onlineVersionRequestToken: State<String?> = State(null)
    private var _onlineVersionError: State<BlockBlitzOnlineVersionError?> = State(null)
    private var _battleReplayReference: State<MatchReplayRemoteReference?> = State(null)
    private var _tournamentReplayExpiresAt: State<Date?> = State(null)
    private var _battleSubmissionErrorMessage: State<String?> = State(null)
    private var _pendingBattleSubmissionResult: State<OdysseyRoundResult?> = State(null)
    private var _latestTournamentGameplaySnapshot: State<TournamentGameplaySnapshot?> = State(null)
    /**
     * The wrappers from here on have no initializer, so the constructor must assign each one.
     * Dropping any of those assignments stops the class from compiling.
     */
    private var _consumableManager: State<ConsumableManager>
    private var _powerupLevelStore: Bindable<PowerupLevelStore>
    private var _selectedPowerups: State<Array<PowerupType>>
    private var _settings: Bindable<GameSettings>
    private var _showingInsufficientFunds: State<Boolean>
    private var _showingFinisherChooser: State<Boolean>
    private var _didPresentInitialFinisherChooser: State<Boolean>
    private var _showingGame: State<Boolean>
    private var _showingLoading: State<Boolean>
    private var _showingGameplayUnavailable: State<Boolean>
    private var _tournamentUnavailableMessage: State<String?>
    private var _isPreparingTournamentAttempt: State<Boolean>
    private var _didResolveBattleTurn: State<Boolean>
    private var _didReserveTournamentConsumables: State<Boolean>
    private var _didReserveDailyChallengeConsumables: State<Boolean>
    private var _didForwardTournamentAttemptSeal: State<Boolean>

    // Seeds every property wrapper from the given values.
    private constructor(
        consumableManager: ConsumableManager,
        powerupLevelStore: PowerupLevelStore,
        selectedPowerups: Array<PowerupType>,
        selectedFinisher: FinisherType?,
        settings: GameSettings,
        modeConfiguration: GameplayModeConfiguration?,
        battleContext: GameCenterBattleLaunchContext?,
        tournamentRunConfiguration: TournamentGameplayRunConfiguration?,
        tournamentAttemptGate: ((TournamentGameplayRunConfiguration) -> Boolean)?,
        onPrepareTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Unit)?,
        onAbortPreparedTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Unit)?,
        onTournamentAttemptStarted: ((TournamentGameplaySnapshot) -> Unit)?,
        onTournamentCheckpoint: ((TournamentGameplaySnapshot) -> Unit)?,
        onTournamentAttemptSealed: ((TournamentGameplayResult, Date) -> Unit)?,
        dailyChallengeRun: DailyChallengeRun?,
        onBeginDailyChallengeAttempt: (() -> DailyChallengeRun?)?,
        onDailyChallengeAttemptFinished: ((DailyChallengeRun, Boolean) -> DailyChallengeAttemptResolution)?,
        onReturnToMainMenu: (() -> Unit)?,
        showingInsufficientFunds: Boolean,
        lastAttemptedPowerup: PowerupType?,
        lastAttemptedFinisher: FinisherType?,
        showingFinisherChooser: Boolean,
        didPresentInitialFinisherChooser: Boolean,
        showingGame: Boolean,
        showingLoading: Boolean,
        upgradePowerup: PowerupType?,
        helpPowerup: PowerupType?,
        showingGameplayUnavailable: Boolean,
        tournamentUnavailableMessage: String?,
        preparedTournamentRunConfiguration: TournamentGameplayRunConfiguration?,
        preparedDailyChallengeRun: DailyChallengeRun?,
        isPreparingTournamentAttempt: Boolean,
        onlineVersionRequestToken: String?,
        onlineVersionError: BlockBlitzOnlineVersionError?,
        didResolveBattleTurn: Boolean,
        battleReplayReference: MatchReplayRemoteReference?,
        tournamentReplayExpiresAt: Date?,
        battleSubmissionErrorMessage: String?,
        pendingBattleSubmissionResult: OdysseyRoundResult?,
        didReserveTournamentConsumables: Boolean,
        didReserveDailyChallengeConsumables: Boolean,
        latestTournamentGameplaySnapshot: TournamentGameplaySnapshot?,
        didForwardTournamentAttemptSeal: Boolean,
        privatep: Nothing? = null,
    ) {
        // The trailing privatep parameter is typed Nothing?, so it can only ever be null. It
        // carries no data into the instance.
        this._consumableManager = State(consumableManager)
        this._powerupLevelStore = Bindable(powerupLevelStore)
        // Only this Array and the Date below pass through sref() before wrapping. Every other
        // argument is wrapped or stored exactly as given.
        this._selectedPowerups = State(selectedPowerups.sref())
        this._selectedFinisher = State(selectedFinisher)
        this._settings = Bindable(settings)
        this.modeConfiguration = modeConfiguration
        this.battleContext = battleContext
        this.tournamentRunConfiguration = tournamentRunConfiguration
        this.tournamentAttemptGate = tournamentAttemptGate
        this.onPrepareTournamentAttempt = onPrepareTournamentAttempt
        this.onAbortPreparedTournamentAttempt = onAbortPreparedTournamentAttempt
        this.onTournamentAttemptStarted = onTournamentAttemptStarted
        this.onTournamentCheckpoint = onTournamentCheckpoint
        this.onTournamentAttemptSealed = onTournamentAttemptSealed
        this.dailyChallengeRun = dailyChallengeRun
        this.onBeginDailyChallengeAttempt = onBeginDailyChallengeAttempt
        this.onDailyChallengeAttemptFinished = onDailyChallengeAttemptFinished
        this.onReturnToMainMenu = onReturnToMainMenu
        this._showingInsufficientFunds = State(showingInsufficientFunds)
        this._lastAttemptedPowerup = State(lastAttemptedPowerup)
        this._lastAttemptedFinisher = State(lastAttemptedFinisher)
        this._showingFinisherChooser = State(showingFinisherChooser)
        this._didPresentInitialFinisherChooser = State(didPresentInitialFinisherChooser)
        this._showingGame = State(showingGame)
        this._showingLoading = State(showingLoading)
        this._upgradePowerup = State(upgradePowerup)
        this._helpPowerup = State(helpPowerup)
        this._showingGameplayUnavailable = State(showingGameplayUnavailable)
        this._tournamentUnavailableMessage = State(tournamentUnavailableMessage)
        this._preparedTournamentRunConfiguration = State(preparedTournamentRunConfiguration)
        this._preparedDailyChallengeRun = State(preparedDailyChallengeRun)
        this._isPreparingTournamentAttempt = State(isPreparingTournamentAttempt)
        this._onlineVersionRequestToken = State(onlineVersionRequestToken)
        this._onlineVersionError = State(onlineVersionError)
        this._didResolveBattleTurn = State(didResolveBattleTurn)
        this._battleReplayReference = State(battleReplayReference)
        // Like the Array above, the optional Date goes through sref() before it is wrapped in
        // State.
        this._tournamentReplayExpiresAt = State(tournamentReplayExpiresAt.sref())
        this._battleSubmissionErrorMessage = State(battleSubmissionErrorMessage)
        this._pendingBattleSubmissionResult = State(pendingBattleSubmissionResult)
        this._didReserveTournamentConsumables = State(didReserveTournamentConsumables)
        this._didReserveDailyChallengeConsumables = State(didReserveDailyChallengeConsumables)
        this._latestTournamentGameplaySnapshot = State(latestTournamentGameplaySnapshot)
        this._didForwardTournamentAttemptSeal = State(didForwardTournamentAttemptSeal)
    }
}
