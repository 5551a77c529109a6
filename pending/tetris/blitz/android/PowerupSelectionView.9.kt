package tetris.blitz.android

import skip.foundation.Date
import skip.lib.MutableStruct
import skip.lib.sref
import skip.ui.Bindable
import skip.ui.Environment
import skip.ui.View

/**
 * Every stored property is written through a setter that brackets the write with willmutate and
 * didmutate. scopy passes all state positionally, so its argument order must follow the
 * constructor's, and any new state must be added there.
 */
class PowerupSelectionView : View, MutableStruct {
    internal var settings: GameSettings
        get() = _settings.wrappedValue
        set(newValue) {
            // Writes go to the Bindable, not to this struct's own storage, so this setter does not
            // call willmutate or didmutate.
            _settings.wrappedValue = newValue
        }
    /**
     * This has no initializer, so the constructor must supply it.
     */
    internal var _settings: Bindable<GameSettings>

    internal var goldStore: GoldStore
        get() = _goldStore.wrappedValue
        set(newValue) {
            _goldStore.wrappedValue = newValue
        }
    /**
     * This is read from the environment and is not among the values scopy passes on.
     */
    internal var _goldStore = Environment<GoldStore>()

    /**
     * The getter hands sref a closure that assigns back to this property, so changes made through
     * the returned value run through the setter below.
     */
    internal var modeConfiguration: GameplayModeConfiguration
        get() = field.sref({ this.modeConfiguration = it })
        set(newValue) {
            // Shadowing the parameter means only the sref result is stored.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            // willmutate must come before the write and didmutate after, or the struct's change
            // tracking misses it.
            willmutate()
            field = newValue
            didmutate()
        }

    internal var battleContext: GameCenterBattleLaunchContext? = null
        get() = field.sref({ this.battleContext = it })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Unlike the properties above, these setters store the value without sref.
     */
    internal var tournamentRunConfiguration: TournamentGameplayRunConfiguration? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var tournamentAttemptGate: ((TournamentGameplayRunConfiguration) -> Boolean)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var onPrepareTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Unit)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var onAbortPreparedTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Unit)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var onTournamentAttemptStarted: ((TournamentGameplaySnapshot) -> Unit)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var onTournamentCheckpoint: ((TournamentGameplaySnapshot) -> Unit)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var onTournamentAttemptSealed: ((TournamentGameplayResult, Date) -> Unit)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var dailyChallengeRun: DailyChallengeRun? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var onBeginDailyChallengeAttempt: (() -> DailyChallengeRun)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var onDailyChallengeAttemptFinished: ((DailyChallengeRun, Boolean) -> DailyChallengeAttemptResolution)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var onReturnToMainMenu: (() -> Unit)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    // Copies the struct with its current state values.
    override fun scopy(): MutableStruct = PowerupSelectionView(
        consumableManager,
        powerupLevelStore,
        selectedPowerups,
        selectedFinisher,
        settings,
        modeConfiguration,
        battleContext,
        tournamentRunConfiguration,
        tournamentAttemptGate,
        onPrepareTournamentAttempt,
        onAbortPreparedTournamentAttempt,
        onTournamentAttemptStarted,
        onTournamentCheckpoint,
        onTournamentAttemptSealed,
        dailyChallengeRun,
        onBeginDailyChallengeAttempt,
        onDailyChallengeAttemptFinished,
        onReturnToMainMenu,
        showingInsufficientFunds,
        lastAttemptedPowerup,
        lastAttemptedFinisher,
        showingFinisherChooser,
        didPresentInitialFinisherChooser,
        showingGame,
        showingLoading,
        upgradePowerup,
        helpPowerup,
        showingGameplayUnavailable,
        tournamentUnavailableMessage,
        preparedTournamentRunConfiguration,
        preparedDailyChallengeRun,
        isPreparingTournamentAttempt,
        onlineVersionRequestToken,
        onlineVersionError,
        didResolveBattleTurn,
        battleReplayReference,
        tournamentReplayExpiresAt,
        battleSubmissionErrorMessage,
        pendingBattleSubmissionResult,
        didReserveTournamentConsumables,
        didReserveDailyChallengeConsumables,
        latestTournamentGameplaySnapshot,
        didForwardTournamentAttemptSeal,
    )
}
