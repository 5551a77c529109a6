package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable

import skip.foundation.Date
import skip.lib.aserror
import skip.lib.sref
import skip.ui.Bindable
import skip.ui.ComposeContext
import skip.ui.Environment
import skip.ui.EnvironmentValues
import skip.ui.Renderable
import skip.ui.State
import skip.ui.View

// This excerpt is one section of the BlitzSpinView class. It covers the stored
// state, the spin lifecycle helpers and the Compose evaluation that restores the
// view's stored state. The members below are declared in other sections and are
// used here:
//   private fun getPhase(): BlitzSpinPresentationPhase
//   private fun getManager(): BlitzSpinManager
//   private fun getGoldStore(): GoldStore
//   private fun getCurrentHighlightedCellIndex(): Int?
//   private fun beginSpinningPresentation(at: Date)
//   private fun beginStopPresentation(outcome: BlitzSpinOutcome, at: Date)
//   private fun highlightedCellIndex(): Int?
//   private fun isScreenLoading(): Boolean
//   private fun scheduleNextHighlight(Int)
//   companion object with message(error)
class BlitzSpinView: View {
    private var _goldStore: Environment<GoldStore>
    private var _powerupLevelStore: Bindable<PowerupLevelStore>
    private var _phase: State<BlitzSpinPresentationPhase>
    private var _phaseStartedAt: State<Date>
    private var _screenStartedAt: State<Date>
    private var _currentHighlightedCellIndex: State<Int?>
    private var _activeOutcome: State<BlitzSpinOutcome?>
    private var _showingHelp: State<Boolean>
    private var _errorMessage: State<String?>
    private var _bulkSpinConfirmationPlan: State<BlitzSpinBulkPlan?>
    private var _bulkSpinResultMessage: State<String?>
    private var _animationGeneration: State<Int>
    private var _isScreenLoading: State<Boolean>
    private var _manager: State<BlitzSpinManager>

    // One highlight step of the spinning reel: moves the highlight on, plays the
    // reel tick and schedules the following step while the phase is still spinning.
    private fun scheduleNextHighlightStep(currentHighlightIndex: Int) {
        // This guard ends the step chain once the phase leaves spinning, so a stop or a reset
        // needs no cancel.
        if (getPhase() != BlitzSpinPresentationPhase.spinning) {
            return
        }

        // The next cell comes from the stored highlight, not from the argument. The argument is
        // only passed on unchanged below.
        val nextIndex = getManager().nextHighlightIndex(getCurrentHighlightedCellIndex())
        setCurrentHighlightedCellIndex(nextIndex)

        MenuSoundManager.shared.play("SFX_BonusBlitz_SpinReelHighlight")
        scheduleNextHighlight(currentHighlightIndex)
    }

    private fun setActiveOutcome(newValue: BlitzSpinOutcome?) {
        _activeOutcome.wrappedValue = newValue
    }

    private fun setAnimationGeneration(newValue: Int) {
        _animationGeneration.wrappedValue = newValue
    }

    private fun setBulkSpinConfirmationPlan(newValue: BlitzSpinBulkPlan?) {
        _bulkSpinConfirmationPlan.wrappedValue = newValue
    }

    private fun setBulkSpinResultMessage(newValue: String?) {
        _bulkSpinResultMessage.wrappedValue = newValue
    }

    private fun setCurrentHighlightedCellIndex(newValue: Int?) {
        _currentHighlightedCellIndex.wrappedValue = newValue
    }

    private fun setErrorMessage(newValue: String?) {
        _errorMessage.wrappedValue = newValue
    }

    private fun setGoldStore(newValue: GoldStore) {
        _goldStore.wrappedValue = newValue
    }

    private fun setManager(newValue: BlitzSpinManager) {
        _manager.wrappedValue = newValue
    }

    private fun setPhase(newValue: BlitzSpinPresentationPhase) {
        _phase.wrappedValue = newValue
    }

    private fun setPhaseStartedAt(newValue: Date) {
        _phaseStartedAt.wrappedValue = newValue.sref()
    }

    private fun setPowerupLevelStore(newValue: PowerupLevelStore) {
        _powerupLevelStore.wrappedValue = newValue
    }

    private fun setScreenLoading(newValue: Boolean) {
        _isScreenLoading.wrappedValue = newValue
    }

    private fun setScreenStartedAt(newValue: Date) {
        _screenStartedAt.wrappedValue = newValue.sref()
    }

    private fun setShowingHelp(newValue: Boolean) {
        _showingHelp.wrappedValue = newValue
    }

    internal fun showBonusBlitzHelp() {
        MenuSoundManager.shared.playButtonTap()
        setShowingHelp(true)
    }

    private fun startSpinner(at: Date) {
        // Starting is ignored while a spin or stop is being presented or while the screen loads,
        // so repeated taps do not start a second spin.
        if (getPhase() != BlitzSpinPresentationPhase.idle || isScreenLoading()) {
            return
        }

        // The tap sound and the spinning presentation run only after the manager accepts the spin.
        // On a throw the phase stays idle and only the error message is set.
        try {
            getManager().startSpin(at)
            MenuSoundManager.shared.playButtonTap()
            beginSpinningPresentation(at)
        } catch (error: Throwable) {
            @Suppress("NAME_SHADOWING") val error = error.aserror()
            setErrorMessage(BlitzSpinView.message(error))
        }
    }

    private fun stopSpinner(at: Date) {
        if (getPhase() != BlitzSpinPresentationPhase.spinning) {
            return
        }

        // The cell is read before the stop call so the outcome is judged against the cell shown
        // when the stop was requested.
        val stopHighlightedCellIndex = highlightedCellIndex()
        try {
            val outcome = getManager().stopSpin(getGoldStore(), stopHighlightedCellIndex, true)
            beginStopPresentation(outcome, at)
        } catch (error: Throwable) {
            @Suppress("NAME_SHADOWING") val error = error.aserror()
            // Recovery after a failed stop: the manager is asked to settle its state, and the view
            // then follows whatever state it reports.
            try {
                getManager().prepareForPresentation(getGoldStore())
                val pendingOutcome = getManager().pendingOutcome
                // If the manager already holds an outcome, it is shown as a normal stop and the
                // original error is not shown.
                if (pendingOutcome != null) {
                    beginStopPresentation(pendingOutcome, at)
                } else if (getManager().hasActiveSpin) {
                    beginSpinningPresentation(at)
                    setErrorMessage(BlitzSpinView.message(error))
                } else {
                    setCurrentHighlightedCellIndex(null)
                    setPhase(BlitzSpinPresentationPhase.idle)
                    setPhaseStartedAt(at)
                    setErrorMessage(BlitzSpinView.message(error))
                }
            } catch (presentationError: Throwable) {
                @Suppress("NAME_SHADOWING") val presentationError = presentationError.aserror()
                // Recovery also failed, so only the manager's spin flag decides between resuming
                // the reel and going idle.
                if (getManager().hasActiveSpin) {
                    beginSpinningPresentation(at)
                } else {
                    setCurrentHighlightedCellIndex(null)
                    setPhase(BlitzSpinPresentationPhase.idle)
                    setPhaseStartedAt(at)
                }

                // The recovery error is shown, not the first stop error.
                setErrorMessage(BlitzSpinView.message(presentationError))
            }
        }
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // Each state box is restored through rememberSaveable and written back to its field, so
        // the setters above update the remembered instance and survive recomposition.
        val rememberedmanager by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BlitzSpinManager>, Any>) { mutableStateOf(_manager) }
        _manager = rememberedmanager
        val rememberedphase by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BlitzSpinPresentationPhase>, Any>) { mutableStateOf(_phase) }
        _phase = rememberedphase
        val rememberedphaseStartedAt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date>, Any>) { mutableStateOf(_phaseStartedAt) }
        _phaseStartedAt = rememberedphaseStartedAt
        val rememberedscreenStartedAt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date>, Any>) { mutableStateOf(_screenStartedAt) }
        _screenStartedAt = rememberedscreenStartedAt
        val rememberedcurrentHighlightedCellIndex by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int?>, Any>) { mutableStateOf(_currentHighlightedCellIndex) }
        _currentHighlightedCellIndex = rememberedcurrentHighlightedCellIndex
        val rememberedactiveOutcome by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BlitzSpinOutcome?>, Any>) { mutableStateOf(_activeOutcome) }
        _activeOutcome = rememberedactiveOutcome
        val rememberedshowingHelp by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingHelp) }
        _showingHelp = rememberedshowingHelp
        val rememberederrorMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_errorMessage) }
        _errorMessage = rememberederrorMessage
        val rememberedbulkSpinConfirmationPlan by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BlitzSpinBulkPlan?>, Any>) { mutableStateOf(_bulkSpinConfirmationPlan) }
        _bulkSpinConfirmationPlan = rememberedbulkSpinConfirmationPlan
        val rememberedbulkSpinResultMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_bulkSpinResultMessage) }
        _bulkSpinResultMessage = rememberedbulkSpinResultMessage
        val rememberedanimationGeneration by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int>, Any>) { mutableStateOf(_animationGeneration) }
        _animationGeneration = rememberedanimationGeneration
        val rememberedisScreenLoading by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isScreenLoading) }
        _isScreenLoading = rememberedisScreenLoading

        // The gold store is read from the environment again on every evaluation. The !! throws if
        // no ancestor supplies a GoldStore.
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(type = GoldStore::class)!!

        // The remembered state must be in place before the body is evaluated, so this call comes
        // last.
        return super.Evaluate(context, options)
    }
}
