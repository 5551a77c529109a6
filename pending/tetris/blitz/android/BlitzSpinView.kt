package tetris.blitz.android

import skip.foundation.Date
import skip.ui.Bindable
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Environment
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.View

class BlitzSpinView: View {
    internal var _goldStore: Environment<GoldStore> = Environment()
    internal var _powerupLevelStore: Bindable<PowerupLevelStore> = Bindable(PowerupLevelStore.standard)
    internal var _manager: State<BlitzSpinManager>
    internal var _phase: State<BlitzSpinPresentationPhase> = State(BlitzSpinPresentationPhase.idle)
    internal var _phaseStartedAt: State<Date> = State(Date())
    internal var _screenStartedAt: State<Date> = State(Date())
    internal var _currentHighlightedCellIndex: State<Int?> = State(null)
    internal var _activeOutcome: State<BlitzSpinOutcome?> = State(null)
    internal var _showingHelp: State<Boolean> = State(false)
    internal var _errorMessage: State<String?> = State(null)
    internal var _bulkSpinConfirmationPlan: State<BlitzSpinBulkPlan?> = State(null)
    internal var _bulkSpinResultMessage: State<String?> = State(null)
    internal var _animationGeneration: State<Int> = State(0)
    internal var _isScreenLoading: State<Boolean> = State(true)

    internal val onBack: () -> Unit

    constructor(onBack: () -> Unit) {
        this.onBack = onBack
        this._manager = State(BlitzSpinManager.shared)
    }

    /**
     * Restarts the spinning phase. The generation counter is bumped before scheduling so this
     * run's highlight chain carries a value distinct from any earlier run.
     */
    private fun beginSpinningPresentation(presentedAt: Date) {
        animationGeneration += 1
        // Highlighting starts on the reserved winner's cell, or on no cell when there is no active
        // reservation.
        currentHighlightedCellIndex = manager.activeSpinReservation?.winnerIndex
        // Clears any earlier result so it is not shown while the new spin runs.
        activeOutcome = null
        phase = BlitzSpinPresentationPhase.spinning
        // Uses the caller's timestamp rather than a fresh Date(), so the phase start matches the
        // moment passed in.
        phaseStartedAt = presentedAt
        scheduleNextHighlight(animationGeneration)
    }

    internal val landscapeBonusBlitzTitleContent: View
        get() = HStack {
            ComposeBuilder { composectx: ComposeContext ->
                skip.ui.n0.B(this::showHelp) {
                    ComposeBuilder { composectx: ComposeContext ->
                        OriginalBlitzStandardHelpButtonIcon()
                            .frame(width = 30.0, height = 30.0)
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }
                    .disabled(!landscapeNavigationIsEnabled)
                    .opacity(if (landscapeNavigationIsEnabled) 1.0 else 0.62)
                    .accessibilityLabel(LocalizedStringKey("Bonus Blitz Help"))
                    .Compose(composectx)
                skip.ui.n0.A(1, Text(LocalizedStringKey("BONUS BLITZ"))
                    .font(Font.agencyBold(29.0))
                    .foregroundStyle(Color.white), 0.62)
                    .Compose(composectx)
                Spacer(0.0).Compose(composectx)
                ComposeResult.ok
            }
        }
}
