package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Date
import skip.lib.Array
import skip.lib.MutableStruct
import skip.ui.ColorScheme
import skip.ui.ComposeContext
import skip.ui.DismissAction
import skip.ui.Environment
import skip.ui.EnvironmentValues
import skip.ui.Renderable
import skip.ui.ShapeStyle
import skip.ui.State
import skip.ui.ToolbarPlacement
import skip.ui.View
import skip.ui.Visibility

/**
 * Holds its screen state in State boxes that Evaluate rebinds to remembered, saveable copies on
 * each composition.
 */
class PowerupSelectionView: View, MutableStruct {

    /**
     * Set only in Evaluate, so reading it before the first evaluation throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var dismiss: DismissAction
        private set
    /**
     * Left empty here and filled in Evaluate before the body is rendered.
     */
    private var _goldStore = Environment<GoldStore>()
    /**
     * Optional states start as null until a value is chosen or prepared.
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
     * These have no initializer, so each must be given a value when the view is built. That value
     * only seeds the remembered box on first composition and is ignored on later passes.
     */
    private var _consumableManager: State<ConsumableManager>
    private var _selectedPowerups: State<Array<PowerupType>>
    private var _showingInsufficientFunds: State<Boolean>
    private var _showingFinisherChooser: State<Boolean>
    private var _didPresentInitialFinisherChooser: State<Boolean>
    private var _showingGame: State<Boolean>
    private var _showingLoading: State<Boolean>
    private var _showingGameplayUnavailable: State<Boolean>
    private var _tournamentUnavailableMessage: State<String>
    private var _isPreparingTournamentAttempt: State<Boolean>
    private var _didResolveBattleTurn: State<Boolean>
    private var _didReserveTournamentConsumables: State<Boolean>
    private var _didReserveDailyChallengeConsumables: State<Boolean>
    private var _didForwardTournamentAttemptSeal: State<Boolean>

// MARK: - View Body

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): List<Renderable> {
        // Each state box is kept across recompositions and restored through the context's saver
        val rememberedConsumableManager by rememberSaveable(stateSaver = context.stateSaver as Saver<State<ConsumableManager>, Any>) { mutableStateOf(_consumableManager) }
        // Replacing the field with the remembered box keeps every later read and write pointed at
        // the box that survives recomposition and saved-state restore. Without it, the field would
        // keep the fresh box made for this view value, and changes would be lost on the next pass.
        // The same pattern repeats for each state below.
        _consumableManager = rememberedConsumableManager

        // Compose keys remembered values by call position. These calls must run in the same order
        // and number on every pass, and none may be made conditional. Otherwise a restored value
        // would be bound to the wrong field.
        val rememberedSelectedPowerups by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Array<PowerupType>>, Any>) { mutableStateOf(_selectedPowerups) }
        _selectedPowerups = rememberedSelectedPowerups

        val rememberedSelectedFinisher by rememberSaveable(stateSaver = context.stateSaver as Saver<State<FinisherType?>, Any>) { mutableStateOf(_selectedFinisher) }
        _selectedFinisher = rememberedSelectedFinisher

        val rememberedShowingInsufficientFunds by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingInsufficientFunds) }
        _showingInsufficientFunds = rememberedShowingInsufficientFunds

        val rememberedLastAttemptedPowerup by rememberSaveable(stateSaver = context.stateSaver as Saver<State<PowerupType?>, Any>) { mutableStateOf(_lastAttemptedPowerup) }
        _lastAttemptedPowerup = rememberedLastAttemptedPowerup

        val rememberedLastAttemptedFinisher by rememberSaveable(stateSaver = context.stateSaver as Saver<State<FinisherType?>, Any>) { mutableStateOf(_lastAttemptedFinisher) }
        _lastAttemptedFinisher = rememberedLastAttemptedFinisher

        val rememberedShowingFinisherChooser by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingFinisherChooser) }
        _showingFinisherChooser = rememberedShowingFinisherChooser

        val rememberedDidPresentInitialFinisherChooser by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_didPresentInitialFinisherChooser) }
        _didPresentInitialFinisherChooser = rememberedDidPresentInitialFinisherChooser

        val rememberedShowingGame by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingGame) }
        _showingGame = rememberedShowingGame

        val rememberedShowingLoading by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingLoading) }
        _showingLoading = rememberedShowingLoading

        val rememberedUpgradePowerup by rememberSaveable(stateSaver = context.stateSaver as Saver<State<PowerupType?>, Any>) { mutableStateOf(_upgradePowerup) }
        _upgradePowerup = rememberedUpgradePowerup

        val rememberedHelpPowerup by rememberSaveable(stateSaver = context.stateSaver as Saver<State<PowerupType?>, Any>) { mutableStateOf(_helpPowerup) }
        _helpPowerup = rememberedHelpPowerup

        val rememberedShowingGameplayUnavailable by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingGameplayUnavailable) }
        _showingGameplayUnavailable = rememberedShowingGameplayUnavailable

        val rememberedTournamentUnavailableMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String>, Any>) { mutableStateOf(_tournamentUnavailableMessage) }
        _tournamentUnavailableMessage = rememberedTournamentUnavailableMessage

        val rememberedPreparedTournamentRunConfiguration by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentGameplayRunConfiguration?>, Any>) { mutableStateOf(_preparedTournamentRunConfiguration) }
        _preparedTournamentRunConfiguration = rememberedPreparedTournamentRunConfiguration

        val rememberedPreparedDailyChallengeRun by rememberSaveable(stateSaver = context.stateSaver as Saver<State<DailyChallengeRun?>, Any>) { mutableStateOf(_preparedDailyChallengeRun) }
        _preparedDailyChallengeRun = rememberedPreparedDailyChallengeRun

        val rememberedIsPreparingTournamentAttempt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isPreparingTournamentAttempt) }
        _isPreparingTournamentAttempt = rememberedIsPreparingTournamentAttempt

        val rememberedOnlineVersionRequestToken by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_onlineVersionRequestToken) }
        _onlineVersionRequestToken = rememberedOnlineVersionRequestToken

        val rememberedOnlineVersionError by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BlockBlitzOnlineVersionError?>, Any>) { mutableStateOf(_onlineVersionError) }
        _onlineVersionError = rememberedOnlineVersionError

        val rememberedDidResolveBattleTurn by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_didResolveBattleTurn) }
        _didResolveBattleTurn = rememberedDidResolveBattleTurn

        val rememberedBattleReplayReference by rememberSaveable(stateSaver = context.stateSaver as Saver<State<MatchReplayRemoteReference?>, Any>) { mutableStateOf(_battleReplayReference) }
        _battleReplayReference = rememberedBattleReplayReference

        val rememberedTournamentReplayExpiresAt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date?>, Any>) { mutableStateOf(_tournamentReplayExpiresAt) }
        _tournamentReplayExpiresAt = rememberedTournamentReplayExpiresAt

        val rememberedBattleSubmissionErrorMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_battleSubmissionErrorMessage) }
        _battleSubmissionErrorMessage = rememberedBattleSubmissionErrorMessage

        val rememberedPendingBattleSubmissionResult by rememberSaveable(stateSaver = context.stateSaver as Saver<State<OdysseyRoundResult?>, Any>) { mutableStateOf(_pendingBattleSubmissionResult) }
        _pendingBattleSubmissionResult = rememberedPendingBattleSubmissionResult

        val rememberedDidReserveTournamentConsumables by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_didReserveTournamentConsumables) }
        _didReserveTournamentConsumables = rememberedDidReserveTournamentConsumables

        val rememberedDidReserveDailyChallengeConsumables by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_didReserveDailyChallengeConsumables) }
        _didReserveDailyChallengeConsumables = rememberedDidReserveDailyChallengeConsumables

        val rememberedLatestTournamentGameplaySnapshot by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentGameplaySnapshot?>, Any>) { mutableStateOf(_latestTournamentGameplaySnapshot) }
        _latestTournamentGameplaySnapshot = rememberedLatestTournamentGameplaySnapshot

        val rememberedDidForwardTournamentAttemptSeal by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_didForwardTournamentAttemptSeal) }
        _didForwardTournamentAttemptSeal = rememberedDidForwardTournamentAttemptSeal

        // Read again on every evaluation, so the action always matches the current environment
        // rather than the one from first composition.
        dismiss = EnvironmentValues.shared.dismiss
        // The !! throws if no ancestor has provided a GoldStore environment object, so this view
        // must only be shown under one.
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(type = GoldStore::class)!!

        // Runs only after every box has been rebound and the environment read, so the inherited
        // rendering sees the current state.
        return super.Evaluate(context, options)
    }

    /**
     * This and the overrides below forward unchanged to the inherited View behaviour.
     */
    override fun accessibilityAction(name: String, handler: () -> Unit): View {
        return super.accessibilityAction(name, handler)
    }

    override fun accessibilityActions(content: () -> View): View {
        return super.accessibilityActions(content)
    }

    @Composable
    override fun _ComposeContent(context: ComposeContext) {
        super._ComposeContent(context)
    }

    override fun _toolbarBackground(backgroundStyle: ShapeStyle, bars: Array<ToolbarPlacement>): View {
        return super._toolbarBackground(backgroundStyle, bars)
    }

    override fun _toolbarBackgroundVisibility(visibility: Visibility, bars: Array<ToolbarPlacement>): View {
        return super._toolbarBackgroundVisibility(visibility, bars)
    }

    override fun _toolbarColorScheme(colorScheme: ColorScheme, bars: Array<ToolbarPlacement>): View {
        return super._toolbarColorScheme(colorScheme, bars)
    }

    override fun _toolbarVisibility(visibility: Visibility, bars: Array<ToolbarPlacement>): View {
        return super._toolbarVisibility(visibility, bars)
    }
}
