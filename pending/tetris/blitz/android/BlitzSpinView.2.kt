package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Int
import skip.lib.aserror
import skip.lib.max
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Environment
import skip.ui.HStack
import skip.ui.State
import skip.ui.View
import skip.ui.ZStack

/**
 * Bonus Blitz spin screen.
 */
class BlitzSpinView(
    private val onBack: () -> Unit,
) : View {
    private var _goldStore: Environment<GoldStore> = Environment()
    private val goldStore: GoldStore
        get() = _goldStore.wrappedValue

    /**
     * Cleared together with the active outcome when a presentation finishes.
     */
    private var _currentHighlightedCellIndex: State<Int?> = State(null)
    private var currentHighlightedCellIndex: Int?
        get() = _currentHighlightedCellIndex.wrappedValue
        set(newValue) {
            _currentHighlightedCellIndex.wrappedValue = newValue
        }

    private var _activeOutcome: State<BlitzSpinOutcome?> = State(null)
    private var activeOutcome: BlitzSpinOutcome?
        get() = _activeOutcome.wrappedValue
        set(newValue) {
            _activeOutcome.wrappedValue = newValue
        }

    private var _errorMessage: State<String?> = State(null)
    private var errorMessage: String?
        get() = _errorMessage.wrappedValue
        set(newValue) {
            _errorMessage.wrappedValue = newValue
        }

    private var _bulkSpinConfirmationPlan: State<BlitzSpinBulkPlan?> = State(null)
    private var bulkSpinConfirmationPlan: BlitzSpinBulkPlan?
        get() = _bulkSpinConfirmationPlan.wrappedValue
        set(newValue) {
            _bulkSpinConfirmationPlan.wrappedValue = newValue
        }

    private var _bulkSpinResultMessage: State<String?> = State(null)
    private var bulkSpinResultMessage: String?
        get() = _bulkSpinResultMessage.wrappedValue
        set(newValue) {
            _bulkSpinResultMessage.wrappedValue = newValue
        }

    /**
     * Incremented at the start of each claim sequence and captured by all of its scheduled steps.
     */
    private var _animationGeneration: State<Int> = State(0)
    private var animationGeneration: Int
        get() = _animationGeneration.wrappedValue
        set(newValue) {
            _animationGeneration.wrappedValue = newValue
        }

    private fun bonusBlitzFixedScene(
        width: Double,
        height: Double,
        contentOffsetY: Double,
        showsControls: Boolean,
        horizontalOffset: Double,
    ): View {
        return ZStack {
            ComposeBuilder { composectx: ComposeContext ->
                // Invisible spacer that gives the scene its full size.
                Color.clear
                    .frame(width = width, height = height)
                    .accessibilityHidden(true)
                    .Compose(composectx)
                // The stage is pinned by its centre. With stage width W, x = W/2 +
                // horizontalOffset, so the stage's left edge sits at horizontalOffset inside the
                // full-size frame.
                bonusBlitzFixedSceneContent(contentOffsetY, showsControls)
                    .frame(width = BonusBlitz2013Layout.platformStageWidth, height = height)
                    .position(
                        x = BonusBlitz2013Layout.platformStageWidth / 2.0 + horizontalOffset,
                        y = height / 2.0,
                    )
                    .Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    private fun bonusBlitzFixedSceneContent(contentOffsetY: Double, showsControls: Boolean): View {
        return ZStack {
            ComposeBuilder { composectx: ComposeContext ->
                BonusBlitz2013Backdrop().Compose(composectx)
                BonusBlitz2013BoardFrame(contentOffsetY).Compose(composectx)
                // Cells are not drawn while the screen is loading; the backdrop and frame still
                // are.
                if (!isScreenLoading) {
                    BonusBlitz2013CellLayer(manager.board, activeOutcome, phase, 9, contentOffsetY).Compose(composectx)
                }
                BlitzAnimationTimelineView(1.0 / 60.0, 1.0 / 120.0) { date ->
                    ComposeBuilder { composectx: ComposeContext ->
                        BonusBlitz2013AnimatedLayer(
                            date,
                            phase,
                            phaseStartedAt,
                            screenStartedAt,
                            isScreenLoading,
                            highlightedCellIndex(),
                            activeOutcome,
                            meterProgress(date),
                            boardResetText(manager.timeUntilBoardReset(date)),
                            clockText(manager.timeUntilNextFreeTicket(date)),
                            manager.ticketCount,
                            manager.state.freeTickets,
                            manager.bulkSpinLimit,
                            manager.isBoardComplete,
                            powerupLevelStore.availablePoints,
                            manager.board,
                            contentOffsetY,
                            showsControls = showsControls,
                            onSpin = { startSpinner(Date()) },
                            onBulkSpin = this::openBulkSpinConfirmation,
                            onStop = { stopSpinner(Date()) },
                            onPurchase = { pack -> purchase(pack) },
                        )
                            // Refresh the board once per second while idle.
                            .onChange(Int(date.timeIntervalSince1970)) { _, _ ->
                                if (phase == BlitzSpinPresentationPhase.idle) {
                                    manager.refresh(date)
                                }
                            }
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                ComposeResult.ok
            }
        }.frame(width = BonusBlitz2013Layout.platformStageWidth, height = BonusBlitz2013Layout.height)
    }

    private fun bulkSpinConfirmationMessage(plan: BlitzSpinBulkPlan): String {
        // Clamped at zero so more spins than tickets never yields a negative count. For example, 5
        // tickets and 3 spins gives "YOUR OTHER 2 SPINS STAY SAVED", and 4 tickets and 3 spins
        // gives "1 SPIN STAYS".
        val remainingTickets = max(0, plan.ticketCount - plan.spinCount)
        if (remainingTickets > 0) {
            val spinWord = if (remainingTickets == 1) "SPIN" else "SPINS"
            val stayWord = if (remainingTickets == 1) "STAYS" else "STAY"
            return "USE ${plan.spinCount} SPINS TO CLAIM THE REMAINING PRIZES ON THIS BOARD? YOUR OTHER ${remainingTickets} ${spinWord} ${stayWord} SAVED FOR THE NEXT BOARD."
        }
        // With no tickets left over, the message only warns that bulk spin stops at board
        // completion.
        return "USE ${plan.spinCount} SPINS NOW? BULK SPIN STOPS WHEN THIS BOARD IS COMPLETE."
    }

    private fun cancelBulkSpin() {
        MenuSoundManager.shared.playBackButton()
        bulkSpinConfirmationPlan = null
    }

    // Runs the claim -> meter rise -> upgrade -> meter drop sequence for the active outcome.
    private fun claimPrize(at: Date) {
        // Only a claim-visible phase with an outcome starts the chain. Once the phase moves to
        // claiming, repeated taps do nothing until the phase returns to claim-visible.
        if (phase == BlitzSpinPresentationPhase.claimVisible && activeOutcome != null) {
            // Every step below is scheduled with the value captured here, so the whole chain
            // carries this claim's generation.
            animationGeneration += 1
            val generation = animationGeneration
            phase = BlitzSpinPresentationPhase.claiming
            phaseStartedAt = at
            MenuSoundManager.shared.play("SFX_BonusBlitz_Claim")
            schedule(BonusBlitz2013Timing.claim, generation) {
                val outcome = activeOutcome
                // The outcome can be cleared during the claim delay. In that case the presentation
                // ends at once instead of raising the meter.
                if (outcome == null) {
                    finishPresentation()
                    return@schedule
                }
                phase = BlitzSpinPresentationPhase.meterRising
                phaseStartedAt = Date()
                MenuSoundManager.shared.play("SFX_BonusBlitz_MeterRise")
                schedule(meterRiseDuration(outcome), generation) {
                    try {
                        // The upgrade is reserved only after the meter has risen. It replaces the
                        // active outcome, so the later phases show the upgraded result.
                        val upgradeOutcome = manager.reservePendingPrizeUpgrade()
                        activeOutcome = upgradeOutcome
                        // When no cell was upgraded, the meter-full, upgrade and drop phases are
                        // skipped.
                        if (upgradeOutcome.upgradedCellIndex == null) {
                            finishPresentation()
                            return@schedule
                        }
                    } catch (error: Throwable) {
                        val spinError = error.aserror()
                        phase = BlitzSpinPresentationPhase.claimVisible
                        phaseStartedAt = Date()
                        errorMessage = message(spinError)
                        return@schedule
                    }
                    phase = BlitzSpinPresentationPhase.meterFull
                    phaseStartedAt = Date()
                    MenuSoundManager.shared.play("SFX_BonusBlitz_MeterFull")
                    schedule(BonusBlitz2013Timing.preUpgrade, generation) {
                        phase = BlitzSpinPresentationPhase.upgrading
                        phaseStartedAt = Date()
                        MenuSoundManager.shared.play("SFX_BonusBlitz_PrizeUpgrade")
                        schedule(BonusBlitz2013Timing.prizeUpgrade, generation) {
                            phase = BlitzSpinPresentationPhase.postUpgrade
                            phaseStartedAt = Date()
                            schedule(BonusBlitz2013Timing.postUpgrade, generation) {
                                phase = BlitzSpinPresentationPhase.meterDropping
                                phaseStartedAt = Date()
                                MenuSoundManager.shared.play("SFX_BonusBlitz_MeterDrop")
                                schedule(BonusBlitz2013Timing.meterDrop, generation) {
                                    finishPresentation()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun confirmBulkSpin() {
        // The plan is cleared before any spins are spent, so the confirmation closes even if the
        // bulk spin throws.
        val plan = bulkSpinConfirmationPlan ?: return
        bulkSpinConfirmationPlan = null
        try {
            val count = manager.performBulkSpins(plan, goldStore).count
            // A zero count is reported as having no tickets, with no claim sound and no result
            // message.
            if (count <= 0) {
                errorMessage = BlitzSpinError.noTickets.localizedDescription
                return
            }
            MenuSoundManager.shared.play("SFX_BonusBlitz_Claim")
            bulkSpinResultMessage =
                BlitzSpinView.bulkSpinResultMessage(count, manager.ticketCount, manager.isBoardComplete)
        } catch (error: Throwable) {
            val spinError = error.aserror()
            errorMessage = message(spinError)
        }
    }

    private fun dismissBulkSpinResult() {
        MenuSoundManager.shared.playButtonTap()
        bulkSpinResultMessage = null
    }

    private fun exitBonusBlitz() {
        MenuSoundManager.shared.playBackButton()
        onBack()
    }

    /**
     * The pending outcome is acknowledged before local state is cleared, and the phase returns to
     * idle with a fresh start time.
     */
    private fun finishPresentation() {
        manager.acknowledgePendingOutcome()
        activeOutcome = null
        currentHighlightedCellIndex = null
        phase = BlitzSpinPresentationPhase.idle
        phaseStartedAt = Date()
    }

    private val landscapeBonusBlitzTitleContent: View
        get() = HStack(spacing = 10.0) {
            ComposeBuilder { composectx: ComposeContext ->
                ComposeResult.ok
            }
        }
            .padding(Edge.Set.horizontal, 14.0)

    /**
     * Bulk spin is offered only when idle, loaded, on an incomplete board, and with a limit above
     * one.
     */
    private val landscapeCanUseBulkButton: Boolean
        get() = phase == BlitzSpinPresentationPhase.idle &&
            !isScreenLoading &&
            manager.bulkSpinLimit > 1 &&
            !manager.isBoardComplete

    /**
     * While spinning the button stays enabled whatever the ticket count. When idle it needs at
     * least one ticket and an incomplete board.
     */
    private val landscapeCanUsePrimaryButton: Boolean
        get() {
            if (isScreenLoading) {
                return false
            }
            if (phase == BlitzSpinPresentationPhase.spinning) {
                return true
            }
            return phase == BlitzSpinPresentationPhase.idle &&
                manager.ticketCount > 0 &&
                !manager.isBoardComplete
        }

    /**
     * Leaving the screen is allowed only once loading is done and no presentation phase is
     * running.
     */
    private val landscapeNavigationIsEnabled: Boolean
        get() = !isScreenLoading && phase == BlitzSpinPresentationPhase.idle
}
