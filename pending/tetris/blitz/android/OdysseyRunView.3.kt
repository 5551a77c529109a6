package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable

import skip.foundation.UUID
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.arrayOf
import skip.ui.ComposeContext
import skip.ui.DismissAction
import skip.ui.Environment
import skip.ui.EnvironmentValues
import skip.ui.Renderable
import skip.ui.ScenePhase
import skip.ui.State
import skip.ui.View

internal class OdysseyRunView: View, MutableStruct {

    private lateinit var dismiss: DismissAction
    private lateinit var scenePhase: ScenePhase

    private var goldStore: GoldStore
        get() = _goldStore.wrappedValue
        set(newValue) {
            _goldStore.wrappedValue = newValue
        }
    private var _goldStore: Environment<GoldStore>

    private var phase: OdysseyPhase
        get() = _phase.wrappedValue
        set(newValue) {
            _phase.wrappedValue = newValue
        }
    private var _phase: State<OdysseyPhase>

    private var roundID: UUID
        get() = _roundID.wrappedValue
        set(newValue) {
            _roundID.wrappedValue = newValue
        }
    private var _roundID: State<UUID>

    private var run: OdysseyRunState
        get() = _run.wrappedValue
        set(newValue) {
            _run.wrappedValue = newValue
        }
    private var _run: State<OdysseyRunState>

    private var showingLoading: Boolean
        get() = _showingLoading.wrappedValue
        set(newValue) {
            _showingLoading.wrappedValue = newValue
        }
    private var _showingLoading: State<Boolean>

    private var latestResult: OdysseyRoundResult?
        get() = _latestResult.wrappedValue
        set(newValue) {
            _latestResult.wrappedValue = newValue
        }
    private var _latestResult: State<OdysseyRoundResult?>

    private var latestRCoinReward: OdysseyRCoinReward?
        get() = _latestRCoinReward.wrappedValue
        set(newValue) {
            _latestRCoinReward.wrappedValue = newValue
        }
    private var _latestRCoinReward: State<OdysseyRCoinReward?>

    private var latestOffers: Array<OdysseyShopOffer>
        get() = _latestOffers.wrappedValue
        set(newValue) {
            _latestOffers.wrappedValue = newValue
        }
    private var _latestOffers: State<Array<OdysseyShopOffer>>

    private var postGameDestination: OdysseyPostGameDestination
        get() = _postGameDestination.wrappedValue
        set(newValue) {
            _postGameDestination.wrappedValue = newValue
        }
    private var _postGameDestination: State<OdysseyPostGameDestination>

    private var postGameAwardsRCoins: Boolean
        get() = _postGameAwardsRCoins.wrappedValue
        set(newValue) {
            _postGameAwardsRCoins.wrappedValue = newValue
        }
    private var _postGameAwardsRCoins: State<Boolean>

    private var postGameCurrencyClaimed: Boolean
        get() = _postGameCurrencyClaimed.wrappedValue
        set(newValue) {
            _postGameCurrencyClaimed.wrappedValue = newValue
        }
    private var _postGameCurrencyClaimed: State<Boolean>

    private var postGameXPClaimed: Boolean
        get() = _postGameXPClaimed.wrappedValue
        set(newValue) {
            _postGameXPClaimed.wrappedValue = newValue
        }
    private var _postGameXPClaimed: State<Boolean>

    private var postGameSequenceCounter: Int
        get() = _postGameSequenceCounter.wrappedValue
        set(newValue) {
            _postGameSequenceCounter.wrappedValue = newValue
        }
    private var _postGameSequenceCounter: State<Int>

    private var showingInventory: Boolean
        get() = _showingInventory.wrappedValue
        set(newValue) {
            _showingInventory.wrappedValue = newValue
        }
    private var _showingInventory: State<Boolean>

    private var didRecordRunStart: Boolean
        get() = _didRecordRunStart.wrappedValue
        set(newValue) {
            _didRecordRunStart.wrappedValue = newValue
        }
    private var _didRecordRunStart: State<Boolean>

    private var didRecordRunEnd: Boolean
        get() = _didRecordRunEnd.wrappedValue
        set(newValue) {
            _didRecordRunEnd.wrappedValue = newValue
        }
    private var _didRecordRunEnd: State<Boolean>

    internal fun showInventory() {
        withOriginalBlitzMenuTransitionDisabled {
            showingInventory = true
        }
    }

    internal fun startNextRound() {
        startPlayingRoundWithMenuTransition {
            // The run is advanced before the per-round results are cleared, so nothing from the
            // finished round is kept once the next one starts.
            run.advanceToNextRound()
            latestResult = null
            // Reset to a zero reward rather than null, so this field is never left empty after a
            // round starts.
            latestRCoinReward = OdysseyRCoinReward(0, 0, 0)
            latestOffers = arrayOf()
            // A new UUID gives the next round an identity distinct from every earlier one.
            roundID = UUID()
        }
    }

    /**
     * Applies round changes either inside the menu transition or, if none is scheduled, at once.
     * Both paths must make the same state changes so a new round looks the same with or without
     * the transition.
     */
    private fun startPlayingRoundWithMenuTransition(updates: () -> Unit) {
        // With a transition, the updates run in the middle step and the loading flag stays set
        // until the end step clears it.
        val didSchedule = MenuTransitionCoordinator.shared.perform(true, middle = {
            updates()
            showingLoading = true
            phase = OdysseyPhase.playing
            saveProgress(phase = OdysseyPhase.playing)
            MenuMusicManager.shared.stopMenuMusic()
        }, end = {
            showingLoading = false
        })
        // No transition was started, so apply the round change right away.
        if (!didSchedule) {
            updates()
            // Without a transition there is no end step to clear the loading flag, so it is
            // cleared here.
            showingLoading = false
            phase = OdysseyPhase.playing
            // The phase is passed to saveProgress explicitly, so the save holds the playing phase.
            saveProgress(phase = OdysseyPhase.playing)
            MenuMusicManager.shared.stopMenuMusic()
        }
    }

    // Restores the saved state holders and reads the environment before evaluating the body.
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): List<Renderable> {
        // Each state holder is passed to rememberSaveable as its initial value, and the remembered
        // holder then replaces the field. After that, the property accessors read and write the
        // saved holder, so values survive recomposition and state restoration.
        val rememberedRun by rememberSaveable(stateSaver = context.stateSaver as Saver<State<OdysseyRunState>, Any>) { mutableStateOf(_run) }
        _run = rememberedRun
        val rememberedPhase by rememberSaveable(stateSaver = context.stateSaver as Saver<State<OdysseyPhase>, Any>) { mutableStateOf(_phase) }
        _phase = rememberedPhase
        val rememberedRoundID by rememberSaveable(stateSaver = context.stateSaver as Saver<State<UUID>, Any>) { mutableStateOf(_roundID) }
        _roundID = rememberedRoundID
        val rememberedShowingLoading by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingLoading) }
        _showingLoading = rememberedShowingLoading
        val rememberedLatestResult by rememberSaveable(stateSaver = context.stateSaver as Saver<State<OdysseyRoundResult?>, Any>) { mutableStateOf(_latestResult) }
        _latestResult = rememberedLatestResult
        val rememberedLatestRCoinReward by rememberSaveable(stateSaver = context.stateSaver as Saver<State<OdysseyRCoinReward?>, Any>) { mutableStateOf(_latestRCoinReward) }
        _latestRCoinReward = rememberedLatestRCoinReward
        val rememberedLatestOffers by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Array<OdysseyShopOffer>>, Any>) { mutableStateOf(_latestOffers) }
        _latestOffers = rememberedLatestOffers
        val rememberedPostGameDestination by rememberSaveable(stateSaver = context.stateSaver as Saver<State<OdysseyPostGameDestination>, Any>) { mutableStateOf(_postGameDestination) }
        _postGameDestination = rememberedPostGameDestination
        val rememberedPostGameAwardsRCoins by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_postGameAwardsRCoins) }
        _postGameAwardsRCoins = rememberedPostGameAwardsRCoins
        val rememberedPostGameCurrencyClaimed by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_postGameCurrencyClaimed) }
        _postGameCurrencyClaimed = rememberedPostGameCurrencyClaimed
        val rememberedPostGameXPClaimed by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_postGameXPClaimed) }
        _postGameXPClaimed = rememberedPostGameXPClaimed
        val rememberedPostGameSequenceCounter by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int>, Any>) { mutableStateOf(_postGameSequenceCounter) }
        _postGameSequenceCounter = rememberedPostGameSequenceCounter
        val rememberedShowingInventory by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingInventory) }
        _showingInventory = rememberedShowingInventory
        val rememberedDidRecordRunStart by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_didRecordRunStart) }
        _didRecordRunStart = rememberedDidRecordRunStart
        val rememberedDidRecordRunEnd by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_didRecordRunEnd) }
        _didRecordRunEnd = rememberedDidRecordRunEnd

        // Environment values are read on every evaluation, before the body runs. Reading dismiss
        // or scenePhase before the first Evaluate throws, because both are lateinit.
        dismiss = EnvironmentValues.shared.dismiss
        scenePhase = EnvironmentValues.shared.scenePhase
        // The force unwrap throws if no GoldStore environment object is provided above this view.
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(GoldStore::class)!!

        // The body is evaluated only after every holder above has been swapped for its saved
        // instance, so the body never sees the initial holders.
        return super.Evaluate(context, options)
    }
}
