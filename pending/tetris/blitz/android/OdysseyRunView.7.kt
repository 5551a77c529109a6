package tetris.blitz.android

import skip.foundation.UUID
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.arrayOf
import skip.ui.Bindable
import skip.ui.Environment
import skip.ui.State
import skip.ui.View

// This file shows part 9 of 9 of the OdysseyRunView class: the view's saving helper, its copy constructor,
// and the state fields that hold the run's screen data. Members used here and declared in other parts:
//   private val didRecordRunEnd: Boolean
//   private val didRecordRunStart: Boolean
//   private val latestOffers: Array<OdysseyShopOffer>
//   private val latestRCoinReward: OdysseyRCoinReward
//   private val latestResult: OdysseyRoundResult?
//   private val phase: OdysseyPhase
//   private val postGameAwardsRCoins: Boolean
//   private val postGameCurrencyClaimed: Boolean
//   private val postGameDestination: OdysseyPostGameDestination?
//   private val postGameSequenceCounter: Int
//   private val postGameXPClaimed: Boolean
//   private val roundID: UUID
//   private val run: OdysseyRunState
//   private val showingInventory: Boolean
//   private val showingLoading: Boolean
//   private fun saveProgress(phase: OdysseyPhase)
//   internal var settings: GameSettings
//   internal var onReturnToMainMenu: (() -> Unit)?
class OdysseyRunView: View, MutableStruct {
    /**
     * Not copied by the copy constructor, so every copy reads the environment value afresh.
     */
    private var _goldStore = Environment<GoldStore>()
    private var _roundID: State<UUID> = State(UUID())
    /**
     * A new view starts with loading shown.
     */
    private var _showingLoading: State<Boolean> = State(true)
    private var _latestResult: State<OdysseyRoundResult?> = State(null)
    /**
     * Starts at zero in all three fields until a round reports a reward.
     */
    private var _latestRCoinReward: State<OdysseyRCoinReward> = State(OdysseyRCoinReward(0, 0, 0))
    private var _latestOffers: State<Array<OdysseyShopOffer>> = State(arrayOf<OdysseyShopOffer>())
    private var _postGameDestination: State<OdysseyPostGameDestination?> = State(null)
    private var _postGameAwardsRCoins: State<Boolean> = State(false)
    private var _postGameCurrencyClaimed: State<Boolean> = State(false)
    private var _postGameXPClaimed: State<Boolean> = State(false)
    private var _postGameSequenceCounter: State<Int> = State(0)
    private var _showingInventory: State<Boolean> = State(false)
    private var _didRecordRunStart: State<Boolean> = State(false)
    private var _didRecordRunEnd: State<Boolean> = State(false)
    /**
     * These three have no default, so every constructor must assign them; the copy constructor
     * takes them from the source view.
     */
    private var _settings: Bindable<GameSettings>
    private var _run: State<OdysseyRunState>
    private var _phase: State<OdysseyPhase>

    // Saves the run for the phase the view is currently in.
    private fun saveProgress() {
        // Reads phase at call time, so the save matches whatever phase is current when this runs.
        saveProgress(phase)
    }

    /**
     * Builds a copy holding the same current values, each in a new State or Bindable wrapper.
     */
    private constructor(copy: MutableStruct) {
        // Only an OdysseyRunView is accepted; any other MutableStruct makes this cast throw
        // ClassCastException.
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST") val copy = copy as OdysseyRunView
        this._settings = Bindable(copy.settings)
        this.onReturnToMainMenu = copy.onReturnToMainMenu
        this._run = State(copy.run)
        this._phase = State(copy.phase)
        this._roundID = State(copy.roundID)
        this._showingLoading = State(copy.showingLoading)
        this._latestResult = State(copy.latestResult)
        this._latestRCoinReward = State(copy.latestRCoinReward)
        this._latestOffers = State(copy.latestOffers)
        this._postGameDestination = State(copy.postGameDestination)
        this._postGameAwardsRCoins = State(copy.postGameAwardsRCoins)
        this._postGameCurrencyClaimed = State(copy.postGameCurrencyClaimed)
        this._postGameXPClaimed = State(copy.postGameXPClaimed)
        this._postGameSequenceCounter = State(copy.postGameSequenceCounter)
        this._showingInventory = State(copy.showingInventory)
        this._didRecordRunStart = State(copy.didRecordRunStart)
        this._didRecordRunEnd = State(copy.didRecordRunEnd)
    }
}
