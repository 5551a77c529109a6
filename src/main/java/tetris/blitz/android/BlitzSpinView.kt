/*
 * Drives a bonus spinning-board screen. Stored State wrappers hold the presentation phase, the
 * shown outcome, prompt texts and a loading flag. A shared BlitzSpinManager holds tickets, the
 * board and spin results, and performs the spins, stops, purchases and upgrades. User actions
 * check the phase and loading flag, call the manager, then move the phase. Timed follow-ups are
 * queued on the main dispatch queue and carry the animation generation that was current when their
 * sequence began, so bumping that counter drops them. Rendering splits on the offered size into a
 * landscape board-plus-dashboard scene or a fixed stage scaled to fit, with animated layers
 * reading phase, phase start time and meterProgress on every timeline tick. Evaluate must rebind
 * every State field to its remembered saveable before the body is built.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import skip.foundation.*
import skip.foundation.Date
import skip.foundation.DispatchQueue
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.foundation.formatted
import skip.foundation.now
import skip.lib.*
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.Double
import skip.lib.InOut
import skip.lib.Int
import skip.lib.Result
import skip.lib.Set
import skip.lib.Tuple3
import skip.lib.aserror
import skip.lib.infinity
import skip.lib.max
import skip.lib.min
import skip.lib.sref
import skip.model.Publisher
import skip.ui.*
import skip.ui.AccessibilityHeadingLevel
import skip.ui.AccessibilityTraits
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Animation
import skip.ui.AnyTransition
import skip.ui.Axis
import skip.ui.BadgeProminence
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.BlendMode
import skip.ui.Button
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ColorRenderingMode
import skip.ui.ColorScheme
import skip.ui.CompletionHandler
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ContainerBackgroundPlacement
import skip.ui.ContentMode
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DatePickerStyle
import skip.ui.DragSession
import skip.ui.DropSession
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.Environment
import skip.ui.EnvironmentValues
import skip.ui.EventModifiers
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.HStack
import skip.ui.HorizontalEdge
import skip.ui.HoverPhase
import skip.ui.KeyEquivalent
import skip.ui.KeyboardShortcut
import skip.ui.LabelStyle
import skip.ui.ListItemTint
import skip.ui.ListSectionSpacing
import skip.ui.ListStyle
import skip.ui.LocalizedStringKey
import skip.ui.MatchedGeometryProperties
import skip.ui.Material3BottomAppBarOptions
import skip.ui.Material3ButtonOptions
import skip.ui.Material3NavigationBarOptions
import skip.ui.Material3RippleOptions
import skip.ui.Material3SegmentedButtonOptions
import skip.ui.Material3TextFieldOptions
import skip.ui.Material3TextOptions
import skip.ui.Material3TopAppBarOptions
import skip.ui.MenuActionDismissBehavior
import skip.ui.MenuOrder
import skip.ui.MenuStyle
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
import skip.ui.NavigationBarItem
import skip.ui.NavigationSplitViewStyle
import skip.ui.PickerStyle
import skip.ui.PreferenceKey
import skip.ui.PresentationAdaptation
import skip.ui.PresentationBackgroundInteraction
import skip.ui.PresentationContentInteraction
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
import skip.ui.RedactionReasons
import skip.ui.Renderable
import skip.ui.SafeAreaRegions
import skip.ui.ScrollBounceBehavior
import skip.ui.ScrollEdgeEffectStyle
import skip.ui.ScrollTargetBehavior
import skip.ui.SearchToolbarBehavior
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.Spacer
import skip.ui.SpringLoadingBehavior
import skip.ui.State
import skip.ui.SubmitTriggers
import skip.ui.SymbolColorRenderingMode
import skip.ui.SymbolRenderingMode
import skip.ui.SymbolVariableValueMode
import skip.ui.TabBarMinimizeBehavior
import skip.ui.TabPlacement
import skip.ui.TableStyle
import skip.ui.Text
import skip.ui.TextInputFormattingControlPlacement
import skip.ui.TextSelectability
import skip.ui.ToggleStyle
import skip.ui.ToolbarRole
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UIKeyboardType
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.ViewModifier
import skip.ui.Visibility
import skip.ui.ZStack

/**
 * The stored properties are State, Bindable or Environment wrappers. The private properties
 * further down read and write their wrappedValue, so every assignment in the methods below is a
 * Compose state write that triggers recomposition.
 */
class BlitzSpinView: View {
    /**
     * Refilled from the environment on each Evaluate. It is read through goldStore and handed to
     * the manager calls that can pay or grant, such as purchase, stopSpin, performBulkSpins and
     * prepareForPresentation.
     */
    internal var _goldStore: Environment<GoldStore> = Environment()
    /**
     * Its availablePoints is the shard balance shown on the dashboard and the value
     * landscapeOfferButton compares with a pack's shardCost to enable or disable that offer.
     */
    internal var _powerupLevelStore: Bindable<PowerupLevelStore> = Bindable(PowerupLevelStore.standard)
    /**
     * Set to the shared manager in the constructor, then replaced in Evaluate by the remembered
     * wrapper. All reads go through the manager property, so the swap is invisible to the methods.
     */
    internal var _manager: State<BlitzSpinManager>
    /**
     * Gates almost everything. Spin, bulk spin and purchase need idle, stop needs spinning, claim
     * needs claimVisible. The phase also picks the primary title, the highlighted cell and the
     * meter value.
     */
    internal var _phase: State<BlitzSpinPresentationPhase> = State(BlitzSpinPresentationPhase.idle)
    /**
     * Start time of the current phase. meterProgress measures the meter rise and drop against it,
     * and the animated layers receive it, so each phase change also resets this to the moment of
     * the change.
     */
    internal var _phaseStartedAt: State<Date> = State(Date())
    /**
     * Set only by prepareScreen, to the same instant as phaseStartedAt. It is passed unchanged to
     * the animated layers on every tick.
     */
    internal var _screenStartedAt: State<Date> = State(Date())
    /**
     * The reel's moving highlight. It is meaningful only while the phase is spinning, because
     * highlightedCellIndex ignores it in every other phase.
     */
    private var _currentHighlightedCellIndex: State<Int?> = State(null)
    /**
     * The outcome on display. It is set when a stop is presented or a pending outcome is restored,
     * replaced by the upgrade reservation during a claim, and cleared by finishPresentation.
     * claimPrize refuses to start without it.
     */
    internal var _activeOutcome: State<BlitzSpinOutcome?> = State(null)
    /**
     * Bound to the full-screen help cover in composeBodyRoot. showBonusBlitzHelp sets it and
     * closeAction clears it.
     */
    internal var _showingHelp: State<Boolean> = State(false)
    /**
     * A non-null value shows the BONUS BLITZ error prompt. Most failing paths write message(error)
     * here, while recoverAfterError clears it only after the manager has prepared again.
     */
    internal var _errorMessage: State<String?> = State(null)
    /**
     * A non-null plan shows the bulk spin confirmation prompt. confirmBulkSpin and cancelBulkSpin
     * both clear it before anything else happens.
     */
    internal var _bulkSpinConfirmationPlan: State<BlitzSpinBulkPlan?> = State(null)
    /**
     * A non-null text shows the bulk spin result prompt until dismissBulkSpinResult clears it.
     */
    internal var _bulkSpinResultMessage: State<String?> = State(null)
    /**
     * Incremented whenever a new timed sequence starts or the screen disappears. Scheduled steps
     * carry the value from their start and do nothing once it has moved on, which cancels stale
     * delayed work without keeping handles.
     */
    private var _animationGeneration: State<Int> = State(0)
    /**
     * Starts true and is set true again by prepareScreen. Only the delayed screenReveal step
     * clears it. While it is true, spins, stops, purchases and bulk requests are refused and the
     * board cells are not drawn.
     */
    internal var _isScreenLoading: State<Boolean> = State(true)

    /**
     * Called when BACK is tapped.
     */
    internal val onBack: () -> Unit

    /**
     * The wrapper built here seeds the saveable state only when nothing is remembered yet. From
     * the first Evaluate on, _manager points at the remembered wrapper instead.
     */
    constructor(onBack: () -> Unit) {
        this.onBack = onBack
        this._manager = State(BlitzSpinManager.shared)
    }

    /**
     * Shared by startSpinner, prepareScreen, recoverAfterError and the stop failure paths to
     * (re)enter the spinning phase from any state.
     */
    private fun beginSpinningPresentation(presentedAt: Date) {
        // Bumping first makes every step still queued from an earlier sequence stale, so an old
        // highlight loop or claim step cannot run beside the new one.
        animationGeneration += 1
        // The reel starts on the reservation's winnerIndex. With no active reservation this is
        // null, and nextHighlightIndex receives null on the first step.
        currentHighlightedCellIndex = manager.activeSpinReservation?.winnerIndex
        activeOutcome = null
        phase = BlitzSpinPresentationPhase.spinning
        phaseStartedAt = presentedAt
        // The loop is started with the generation just set. Each step schedules the next with that
        // same value, so the next bump ends the loop.
        scheduleNextHighlight(animationGeneration)
    }

    /**
     * Help button, title and a trailing spacer in one row. The help button is disabled and dimmed
     * to 0.62 opacity whenever landscapeNavigationIsEnabled is false, that is, while loading or
     * outside idle.
     */
    internal val landscapeBonusBlitzTitleContent: View
        get() = HStack {
            ComposeBuilder { composectx: ComposeContext ->
                skip.ui.n0.focuslessButton(this::showBonusBlitzHelp) {
                    ComposeBuilder { c: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int -> composeContent(c, composer, changed) }
                }
                    .disabled(!landscapeNavigationIsEnabled)
                    .opacity(if (landscapeNavigationIsEnabled) 1.0 else 0.62)
                    .accessibilityLabel(LocalizedStringKey("Bonus Blitz Help"))
                    .Compose(composectx)
                skip.ui.n0.limitedScaledText(1, Text(LocalizedStringKey("BONUS BLITZ"))
                    .font(Font.agencyBold(29.0))
                    .foregroundStyle(Color.white), 0.62)
                    .Compose(composectx)
                // A zero-width spacer at the end of the row takes the leftover width, so the help
                // button and title stay at the leading edge.
                Spacer(0.0).Compose(composectx)
                ComposeResult.ok
            }
        }
    private val goldStore: GoldStore
        get() = _goldStore.wrappedValue
    /**
     * Like the other private accessors here, this one forwards to its State wrapper's
     * wrappedValue, so reads are tracked by Compose and writes cause recomposition.
     */
    private var currentHighlightedCellIndex: Int?
        get() = _currentHighlightedCellIndex.wrappedValue
        set(newValue) {
            _currentHighlightedCellIndex.wrappedValue = newValue
        }
    private var activeOutcome: BlitzSpinOutcome?
        get() = _activeOutcome.wrappedValue
        set(newValue) {
            _activeOutcome.wrappedValue = newValue
        }
    private var errorMessage: String?
        get() = _errorMessage.wrappedValue
        set(newValue) {
            _errorMessage.wrappedValue = newValue
        }
    private var bulkSpinConfirmationPlan: BlitzSpinBulkPlan?
        get() = _bulkSpinConfirmationPlan.wrappedValue
        set(newValue) {
            _bulkSpinConfirmationPlan.wrappedValue = newValue
        }
    private var bulkSpinResultMessage: String?
        get() = _bulkSpinResultMessage.wrappedValue
        set(newValue) {
            _bulkSpinResultMessage.wrappedValue = newValue
        }
    private var animationGeneration: Int
        get() = _animationGeneration.wrappedValue
        set(newValue) {
            _animationGeneration.wrappedValue = newValue
        }

    /**
     * Builds a box of the requested width and height and places the stage inside it. The stage is
     * framed to platformStageWidth by the given height, and its centre is positioned at half the
     * stage width plus horizontalOffset, vertically centred.
     */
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
                // With horizontalOffset 0, the centre sits at platformStageWidth / 2, so the
                // stage's leading edge touches the box's leading edge. A positive offset shifts it
                // right by exactly that many points.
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

    /**
     * Stacks the stage back to front: backdrop, board frame, cell layer, then the animated layer.
     * Every layer gets contentOffsetY so they stay aligned, and the whole stack is framed to the
     * stage's layout width and height.
     */
    private fun bonusBlitzFixedSceneContent(contentOffsetY: Double, showsControls: Boolean): View {
        return ZStack {
            ComposeBuilder { composectx: ComposeContext ->
                BonusBlitz2013Backdrop().Compose(composectx)
                BonusBlitz2013BoardFrame(contentOffsetY).Compose(composectx)
                // Cells are left out while the screen is loading, so the board appears only after
                // the reveal delay.
                if (!isScreenLoading) {
                    BonusBlitz2013CellLayer(manager.board, activeOutcome, phase, 9, contentOffsetY).Compose(composectx)
                }
                // The animated layer is rebuilt on a timeline with a 1/60 s interval. Each rebuild
                // reads the view's current state for that date, which is what makes the meter and
                // highlight move.
                BlitzAnimationTimelineView(1.0 / 60.0, 1.0 / 120.0, content = BlitzSpinDateHandler(contentOffsetY, this, showsControls) as (Date) -> View).Compose(composectx)
                ComposeResult.ok
            }
        }.frame(width = BonusBlitz2013Layout.platformStageWidth, height = BonusBlitz2013Layout.height)
    }

    /**
     * Builds the confirmation text from the plan's ticketCount and spinCount.
     */
    private fun bulkSpinConfirmationMessage(plan: BlitzSpinBulkPlan): String {
        // Tickets left after the bulk run, floored at 0. For example, 5 tickets and a 3-spin plan
        // leave 2 and give "YOUR OTHER 2 SPINS STAY SAVED…". 4 and 3 leave 1 and give "1 SPIN
        // STAYS". When the plan uses every ticket, the shorter message is returned.
        val remainingTickets = max(0, plan.ticketCount - plan.spinCount)
        if (remainingTickets > 0) {
            val spinWord = if (remainingTickets == 1) "SPIN" else "SPINS"
            val stayWord = if (remainingTickets == 1) "STAYS" else "STAY"
            return "USE ${plan.spinCount} SPINS TO CLAIM THE REMAINING PRIZES ON THIS BOARD? YOUR OTHER ${remainingTickets} ${spinWord} ${stayWord} SAVED FOR THE NEXT BOARD."
        }
        return "USE ${plan.spinCount} SPINS NOW? BULK SPIN STOPS WHEN THIS BOARD IS COMPLETE."
    }

    /**
     * Only clears the plan, which hides the prompt. The manager is never called, so no ticket is
     * spent.
     */
    private fun cancelBulkSpin() {
        MenuSoundManager.shared.playBackButton()
        bulkSpinConfirmationPlan = null
    }

    // Runs the claim -> meter rise -> upgrade -> meter drop sequence for the active outcome.
    private fun claimPrize(at: Date) {
        // Only a claim-visible phase with an outcome, after the reveal, starts the chain. Once the
        // phase moves to claiming, repeated taps do nothing until the phase returns to claim-visible.
        if (phase == BlitzSpinPresentationPhase.claimVisible && activeOutcome != null && !isScreenLoading) {
            // Bumping first drops any still-queued stop step. The captured value is what every
            // later step of the claim chain carries, so leaving the screen or starting another
            // sequence cancels the rest of the chain.
            animationGeneration += 1
            val generation = animationGeneration
            phase = BlitzSpinPresentationPhase.claiming
            phaseStartedAt = at
            // Sound and phase change come before the delay, so the claim registers at once. The
            // deferred call bound to generation continues the chain after
            // BonusBlitz2013Timing.claim seconds.
            MenuSoundManager.shared.play("SFX_BonusBlitz_Claim")
            schedule(BonusBlitz2013Timing.claim, generation, DeferredSpinViewCall(this, generation, 1) as () -> Unit)
        }
    }

    /**
     * Runs the confirmed bulk plan. The early return covers a second tap after the plan was
     * already taken.
     */
    private fun confirmBulkSpin() {
        val plan = bulkSpinConfirmationPlan ?: return
        // Cleared before the manager is called, so the prompt closes whether the bulk run
        // succeeds, reports no spins or throws.
        bulkSpinConfirmationPlan = null
        try {
            val count = manager.performBulkSpins(plan, goldStore).count
            // A count of zero or less means nothing was spun. The noTickets description is shown
            // instead of a result, and no claim sound plays.
            if (count <= 0) {
                errorMessage = BlitzSpinError.noTickets.localizedDescription
                return
            }
            MenuSoundManager.shared.play("SFX_BonusBlitz_Claim")
            // The result text is built after the run, from the manager's remaining ticketCount and
            // isBoardComplete, so it reflects the state the bulk spins left behind.
            bulkSpinResultMessage =
                BlitzSpinView.bulkSpinResultMessage(count, manager.ticketCount, manager.isBoardComplete)
        } catch (error: Throwable) {
            // aserror turns the Throwable into an Error for message(), which picks a
            // BlitzSpinError's own description and otherwise uses a generic one.
            val spinError = error.aserror()
            errorMessage = message(spinError)
        }
    }

    /**
     * Only hides the result prompt. The spins themselves were already applied in confirmBulkSpin.
     */
    private fun dismissBulkSpinResult() {
        MenuSoundManager.shared.playButtonTap()
        bulkSpinResultMessage = null
    }

    private fun exitBonusBlitz() {
        MenuSoundManager.shared.playBackButton()
        onBack()
    }

    /**
     * Ends any presentation. The manager is told first that the pending outcome has been shown,
     * then the view drops the outcome and highlight and returns to idle with a fresh phase start
     * time.
     */
    private fun finishPresentation() {
        // This runs before the view state is reset, so the manager's acknowledgement happens even
        // though the fields below are then cleared.
        manager.acknowledgePendingOutcome()
        activeOutcome = null
        currentHighlightedCellIndex = null
        phase = BlitzSpinPresentationPhase.idle
        phaseStartedAt = Date()
    }

    /**
     * The bulk button appears only when idle, loaded, the manager allows more than one bulk spin
     * and the board is not finished. With bulkSpinLimit 1 only the single primary button is
     * offered. Tickets are not checked here; requestBulkSpin falls back to a single spin when no
     * plan comes back.
     */
    private val landscapeCanUseBulkButton: Boolean
        get() = phase == BlitzSpinPresentationPhase.idle &&
            !isScreenLoading &&
            manager.bulkSpinLimit > 1 &&
            !manager.isBoardComplete

    /**
     * Decides whether the primary button is live or drawn as a gray label. The checks run in
     * order.
     */
    private val landscapeCanUsePrimaryButton: Boolean
        get() {
            if (isScreenLoading) {
                return false
            }
            // While spinning the button acts as STOP, so it stays enabled even though the
            // idle-only conditions below do not hold.
            if (phase == BlitzSpinPresentationPhase.spinning) {
                return true
            }
            return phase == BlitzSpinPresentationPhase.idle &&
                manager.ticketCount > 0 &&
                !manager.isBoardComplete
        }

    /**
     * BACK and help are allowed only when the screen is loaded and no presentation is running, so
     * the user cannot leave in the middle of a spin or claim.
     */
    private val landscapeNavigationIsEnabled: Boolean
        get() = !isScreenLoading && phase == BlitzSpinPresentationPhase.idle
    private val powerupLevelStore: PowerupLevelStore
        get() = _powerupLevelStore.wrappedValue

    private var phase: BlitzSpinPresentationPhase
        get() = _phase.wrappedValue
        set(newValue) {
            _phase.wrappedValue = newValue
        }

    private var phaseStartedAt: Date
        get() = _phaseStartedAt.wrappedValue.sref(BlitzSpinHandler(this, 3) as (Date) -> Unit)
        set(newValue) {
            _phaseStartedAt.wrappedValue = newValue.sref()
        }

    private var screenStartedAt: Date
        get() = _screenStartedAt.wrappedValue.sref(BlitzSpinHandler(this, 4) as (Date) -> Unit)
        set(newValue) {
            _screenStartedAt.wrappedValue = newValue.sref()
        }

    private var showingHelp: Boolean
        get() = _showingHelp.wrappedValue
        set(newValue) {
            _showingHelp.wrappedValue = newValue
        }

    private var isScreenLoading: Boolean
        get() = _isScreenLoading.wrappedValue
        set(newValue) {
            _isScreenLoading.wrappedValue = newValue
        }

    private var manager: BlitzSpinManager
        get() = _manager.wrappedValue
        set(newValue) {
            _manager.wrappedValue = newValue
        }

    /**
     * Maps the loading flag, then the phase, to the primary button's text. Loading wins over every
     * phase.
     */
    private val landscapePrimaryTitle: String
        get() {
            if (isScreenLoading) {
                return "LOADING..."
            }
            return when (phase) {
                BlitzSpinPresentationPhase.spinning -> "STOP"
                BlitzSpinPresentationPhase.stopping -> "STOPPING..."
                BlitzSpinPresentationPhase.prizeWon, BlitzSpinPresentationPhase.claimVisible -> "YOU WON!"
                BlitzSpinPresentationPhase.claiming -> "CLAIMING..."
                BlitzSpinPresentationPhase.meterRising -> "METER RISING..."
                BlitzSpinPresentationPhase.meterFull -> "METER FULL!"
                BlitzSpinPresentationPhase.meterDropping -> "UPGRADING..."
                BlitzSpinPresentationPhase.upgrading, BlitzSpinPresentationPhase.postUpgrade -> "PRIZE UPGRADED!"
                BlitzSpinPresentationPhase.idle -> {
                    // In idle, a completed board takes precedence over tickets. A finished board
                    // with 3 tickets still reads BOARD COMPLETE, and only an unfinished board with
                    // 0 tickets reads NO SPINS.
                    if (manager.isBoardComplete) {
                        "BOARD COMPLETE"
                    } else if (manager.ticketCount > 0) {
                        "SPIN"
                    } else {
                        "NO SPINS"
                    }
                }
            }
        }

    /**
     * Free tickets are reported before the total. With freeTickets 2 and ticketCount 5 this gives
     * "FREE SPINS x 2". With freeTickets 1 it gives "FREE SPIN READY". With none, "SPINS x 5" from
     * the total.
     */
    private val landscapeReadySpinStatusText: String
        get() {
            if (manager.state.freeTickets > 1) {
                return "FREE SPINS x ${manager.state.freeTickets}"
            }
            if (manager.state.freeTickets > 0) {
                return "FREE SPIN READY"
            }
            return "SPINS x ${manager.ticketCount}"
        }

    /**
     * The cell to draw as highlighted for the current phase. While spinning it is the moving reel
     * index. During stopping, prizeWon and claimVisible it is the outcome's cell, or null without
     * one. In every later claim phase and in idle it is null. stopSpinner also sends this value to
     * the manager as the stop position.
     */
    private fun highlightedCellIndex(): Int? {
        return when (phase) {
            BlitzSpinPresentationPhase.spinning -> currentHighlightedCellIndex
            BlitzSpinPresentationPhase.stopping -> activeOutcome?.cellIndex
            BlitzSpinPresentationPhase.prizeWon, BlitzSpinPresentationPhase.claimVisible -> activeOutcome?.cellIndex
            BlitzSpinPresentationPhase.claiming,
            BlitzSpinPresentationPhase.meterRising,
            BlitzSpinPresentationPhase.meterFull,
            BlitzSpinPresentationPhase.meterDropping,
            BlitzSpinPresentationPhase.upgrading,
            BlitzSpinPresentationPhase.postUpgrade,
            BlitzSpinPresentationPhase.idle -> null
        }
    }

    /**
     * A full-width, 48-point-high label built over the given tone. The spin, bulk spin and primary
     * controls all share it, so they line up at the same height.
     */
    private fun landscapeActionLabel(title: String, tone: OriginalBlitzStandardButtonTone): View {
        return ZStack(content = IndexedThunk(1, tone, title) as () -> View)
        .frame(maxWidth = Double.infinity)
        .frame(height = 48.0)
    }

    /**
     * Fits the stage's board band into the area given. The band is boardHeight plus 12 points of
     * padding above and below, and the stack is clipped to the scaled band.
     */
    private fun landscapeBonusBlitzBoard(boardAreaWidth: Double, availableHeight: Double): View {
        val boardPadding = Double(12.0)
        // Moving the content up by boardY minus the padding puts the board's top 12 points below
        // the clipped frame's top, so only the board band is visible.
        val boardOffsetY = -(BonusBlitz2013Layout.boardY - boardPadding)
        val boardHeight = BonusBlitz2013Layout.boardHeight
        // The unscaled height of the visible band: the board plus both 12-point paddings.
        val contentHeight = Double(2.0) * boardPadding + boardHeight
        // Fit the stage into both the available width and height, never shrinking below 10%.
        val scale = min(
            max(Double(0.1), (boardAreaWidth - Double(16.0)) / BonusBlitz2013Layout.platformStageWidth),
            max(Double(0.1), (availableHeight - Double(12.0)) / contentHeight)
        )
        // Example: with a 400-wide stage, a 416-wide area gives a width factor of (416 - 16) / 400
        // = 1.0. If the height factor comes out at 0.8, scale is 0.8 and the frame is 320 wide.
        // Both factors are floored at 0.1, so a tiny area still yields a visible board.
        val scaledWidth = BonusBlitz2013Layout.platformStageWidth * scale
        val scaledHeight = contentHeight * scale
        // Top-leading alignment, together with the frame below, keeps the offset content anchored
        // at the frame's corner, so clipping cuts away the stage outside the board band.
        return ZStack(alignment = Alignment.topLeading, content = DeferredGeometryCall(boardOffsetY, scale, scaledWidth, scaledHeight, this) as () -> View)
        .frame(width = scaledWidth, height = scaledHeight, alignment = Alignment.topLeading)
        .clipped()
    }

    /**
     * The dashboard column for the given date, top to bottom: a row from the adapter, the board
     * reset countdown, the buy or status block, the action buttons, and small spacers. It is
     * padded 12 points horizontally and 8 vertically.
     */
    private fun landscapeBonusBlitzControls(at: Date): View {
        return VStack(spacing = 7.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                HStack(spacing = 12.0, content = BlitzSpinViewAdapter(this, 27) as () -> View).Compose(composectx)
                // Hours until the board resets are rounded up by boardResetText, so the text never
                // drops to zero hours while time remains.
                Text(BlitzSpinView.boardResetText(manager.timeUntilBoardReset(at)))
                    .font(Font.agencyBold(16.0))
                    .foregroundStyle(Color.cyan)
                    .blitzMonospacedDigit()
                    .lineLimit(1)
                    .minimumScaleFactor(0.65)
                    .Compose(composectx)
                Spacer(2.0).Compose(composectx)
                // The shard shop shows only when idle, loaded, out of tickets and the board is
                // unfinished. A finished board hides the shop even with 0 tickets.
                if (phase == BlitzSpinPresentationPhase.idle && !isScreenLoading && manager.ticketCount == 0 && !manager.isBoardComplete) {
                    Text(LocalizedStringKey("BUY SPINS WITH SHARDS"))
                        .font(Font.agencyBold(17.0))
                        .foregroundStyle(Color.white)
                        .Compose(composectx)
                    HStack(spacing = 6.0, content = BlitzSpinViewAdapter(this, 28) as () -> View).Compose(composectx)
                    Text(ViewDateSupplier(this, at, 0).invoke() as LocalizedStringKey)
                        .font(Font.agencyBold(15.0))
                        .foregroundStyle(Color.cyan)
                        .blitzMonospacedDigit()
                        .Compose(composectx)
                } else if (phase == BlitzSpinPresentationPhase.idle && !isScreenLoading && manager.ticketCount > 0) {
                    // This branch needs at least one ticket but does not look at the board, so a
                    // completed board with tickets left still shows the spin count.
                    Text(landscapeReadySpinStatusText)
                        .font(Font.agencyBold(17.0))
                        .foregroundStyle(Color.white)
                        .Compose(composectx)
                }
                // The bulk check comes first and wins when both flags hold: SPIN and SPIN xN then
                // stand side by side.
                if (landscapeCanUseBulkButton) {
                    HStack(spacing = 8.0, content = BlitzSpinViewAdapter(this, 29) as () -> View).Compose(composectx)
                } else if (landscapeCanUsePrimaryButton) {
                    // Enabled green primary button: STOP while spinning, otherwise SPIN when
                    // tickets are available.
                    Button(action = BlitzSpinViewAdapter(this, 3) as () -> Unit) { ->
                        landscapeActionLabel(landscapePrimaryTitle, OriginalBlitzStandardButtonTone.green)
                    }
                    .originalBlitzFocuslessButtonCompat()
                    .Compose(composectx)
                } else {
                    // When neither check passes, the same title is drawn as a plain gray label
                    // with no button, so taps do nothing. This covers loading, the claim phases,
                    // no tickets and a finished board.
                    landscapeActionLabel(landscapePrimaryTitle, OriginalBlitzStandardButtonTone.gray).Compose(composectx)
                }
                Spacer(2.0).Compose(composectx)
                ComposeResult.ok
            }
        }
        .padding(Edge.Set.horizontal, 12.0)
        .padding(Edge.Set.vertical, 8.0)
    }
    /**
     * A builder whose content comes from the router. The two resource values it ends up drawing
     * are composed by composeLandscapeResourceValues through the companion's forwarding function.
     */
    private fun landscapeResourceValuesView(view: BlitzSpinView): View {
        return ComposeBuilder(SpinViewRouter(view, 0))
    }

    @Composable
    private fun composeLandscapeResourceValues(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        // Spin count from the manager's total ticketCount, formatted, without the shard icon.
        view.landscapeResourceValue("SPINS", view.manager.ticketCount.formatted(), false).Compose(context)
        // Shard balance from the powerup store, with the shard icon in front of the number.
        view.landscapeResourceValue("SHARDS", view.powerupLevelStore.availablePoints.formatted(), true).Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeShardOffersView(view: BlitzSpinView): View {
        return ComposeBuilder(SpinViewRouter(view, 1))
    }

    @Composable
    private fun composeLandscapeShardOffers(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        // One offer button per entry of BlitzSpinPack.shardOffers, in that list's order.
        ForEach(BlitzSpinPack.shardOffers, content = BlitzSpinHandler(view, 5) as (BlitzSpinPack) -> View).Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeShardOfferView(view: BlitzSpinView, pack: BlitzSpinPack): View {
        return ComposeBuilder(ComposeViewBuilder(23, view, pack))
    }

    private fun landscapeSpinButtonsView(view: BlitzSpinView): View {
        return ComposeBuilder(SpinViewRouter(view, 2))
    }

    @Composable
    private fun composeLandscapeSpinButtons(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        // Single spin, then the bulk spin button
        Button(BlitzSpinViewAdapter(view, 0) as () -> Unit) { landscapeSpinLabel(view) }.originalBlitzFocuslessButtonCompat()
                .Compose(context)
        Button(BlitzSpinViewAdapter(view, 21) as () -> Unit) { landscapeBulkSpinLabel(view) }.originalBlitzFocuslessButtonCompat()
                .Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeSpinLabel(view: BlitzSpinView): View {
        return ComposeBuilder(SpinViewRouter(view, 6))
    }

    @Composable
    private fun composeLandscapeSpinLabel(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        view.landscapeActionLabel("SPIN", OriginalBlitzStandardButtonTone.orange).Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeBulkSpinLabel(view: BlitzSpinView): View {
        return ComposeBuilder(SpinViewRouter(view, 8))
    }

    @Composable
    private fun composeLandscapeBulkSpinLabel(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        // The bulk label shows the manager's limit, so a limit of 5 reads "SPIN x5". The figure is
        // the limit, not the size of the plan that requestBulkSpin will build.
        view.landscapeActionLabel("SPIN x" + view.manager.bulkSpinLimit, OriginalBlitzStandardButtonTone.orange)
                .Compose(context)
        return ComposeResult.ok
    }

    private fun landscapePrimaryActionLabel(view: BlitzSpinView): View {
        return ComposeBuilder(SpinViewRouter(view, 5))
    }

    @Composable
    private fun composeLandscapePrimaryActionLabel(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        // The same primary title as the dashboard, but always on the orange tone, whatever the
        // phase.
        view.landscapeActionLabel(view.landscapePrimaryTitle, OriginalBlitzStandardButtonTone.orange)
                .Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeBonusBlitzFooter(designHeight: Double, usesCompactChrome: Boolean): View {
        // Both footer parameters go straight into the footer view. The fixed stage passes 70 and
        // non-compact.
        return BonusBlitzRemasterFooter(this, usesCompactChrome, designHeight)
    }

    internal fun landscapeBonusBlitzHeader(usesCompactChrome: Boolean, height: Double): View {
        return ComposeBuilder { context: ComposeContext -> composeLandscapeBonusBlitzHeader(usesCompactChrome, height, this, context) }
    }

    @Composable
    private fun composeLandscapeBonusBlitzHeader(
        usesCompactChrome: Boolean,
        height: Double,
        view: BlitzSpinView,
        context: ComposeContext
    ): ComposeResult {
        // Compact chrome gets a custom title between 132 and 220 points wide. Otherwise the small
        // navigation header variant is used. Both variants show landscapeBonusBlitzTitleContent.
        if (usesCompactChrome) {
            // The compact chrome takes the header height given by the caller; the regular chrome
            // takes the small variant's own size.
            OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome(height, minimumTitleWidth = 132.0, maximumTitleWidth = 220.0) {
                compactLandscapeTitleContent(view)
            }.Compose(context)
        } else {
            OriginalBlitzUINavigationCustomTitleChrome(OriginalBlitzUINavigationHeaderVariant.small) {
                landscapeTitleContent(view)
            }.Compose(context)
        }
        return ComposeResult.ok
    }

    private fun compactLandscapeTitleContent(view: BlitzSpinView): ComposeBuilder {
        return ComposeBuilder { context: ComposeContext -> composeCompactLandscapeTitleContent(view, context) }
    }

    @Composable
    private fun composeCompactLandscapeTitleContent(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        view.landscapeBonusBlitzTitleContent.Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeTitleContent(view: BlitzSpinView): ComposeBuilder {
        return ComposeBuilder(SpinViewRouter(view, 9))
    }

    @Composable
    private fun composeLandscapeTitleContent(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        view.landscapeBonusBlitzTitleContent.Compose(context)
        return ComposeResult.ok
    }

    /**
     * Splits a landscape size into header, footer and a gameplay band, then splits the band into
     * board and dashboard.
     */
    private fun landscapeBonusBlitzScene(size: CGSize): View {
        val usesCompactChrome = OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(size)
        val headerHeight = if (usesCompactChrome) OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight else OriginalBlitzUINavigationHeaderVariant.small.height
        val footerHeight = OriginalBlitzResponsiveLayout.landscapeFooterHeight(size, Double(70.0))
        // Header and footer come off the height first. For example, a 600-high screen with a 50
        // header and a 70 footer leaves 480 for the board and dashboard. The max keeps the band at
        // least 1 point.
        val gameplayHeight = max(Double(1.0), size.height - headerHeight - footerHeight)
        // The dashboard takes about a third of the width, kept within 280...430
        val dashboardWidth = min(max(Double(0.35) * size.width, Double(280)), Double(430))
        // Example: 1000 wide gives a dashboard of 0.35 × 1000 = 350 and a board area of 1000 - 350
        // - 7 = 643. 700 wide would give 245, raised to 280. 1400 wide gives 490, capped at 430.
        val gameplayWidth = max(Double(1), size.width - dashboardWidth - Double(7))
        return VStack(spacing = 0.0) {
            landscapeSceneContent(this, usesCompactChrome, headerHeight, gameplayWidth, gameplayHeight, dashboardWidth, footerHeight)
        }.frame(width = size.width, height = size.height)
    }

    private fun landscapeSceneContent(
        view: BlitzSpinView,
        usesCompactChrome: Boolean,
        headerHeight: Double,
        gameplayWidth: Double,
        gameplayHeight: Double,
        dashboardWidth: Double,
        footerHeight: Double
    ): View {
        return ComposeBuilder { context: ComposeContext ->
            composeLandscapeSceneContent(view, usesCompactChrome, headerHeight, gameplayWidth, gameplayHeight, dashboardWidth, footerHeight, context)
        }
    }

    @Composable
    private fun composeLandscapeSceneContent(
        view: BlitzSpinView,
        usesCompactChrome: Boolean,
        headerHeight: Double,
        gameplayWidth: Double,
        gameplayHeight: Double,
        dashboardWidth: Double,
        footerHeight: Double,
        context: ComposeContext
    ): ComposeResult {
        // The board-plus-dashboard row is built first, then wrapped by the chrome, which places
        // the header and footer at the heights computed in landscapeBonusBlitzScene.
        val stage = HStack(spacing = 0.0) { wheelSegmentView(view, gameplayWidth, gameplayHeight, dashboardWidth) }
        // The chrome receives the stage already built, so header and footer heights here must
        // match the ones subtracted when the gameplay height was computed.
        BonusBlitzRemasterChrome(view, usesCompactChrome, headerHeight, footerHeight, stage).Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeGameplayRow(
        view: BlitzSpinView,
        gameplayWidth: Double,
        gameplayHeight: Double,
        dashboardWidth: Double
    ): View {
        return ComposeBuilder(AnimatedLayerContent(view, gameplayWidth, gameplayHeight, dashboardWidth, 1))
    }

    private fun landscapeGameplayContent(view: BlitzSpinView, gameplayWidth: Double, gameplayHeight: Double): View {
        return ComposeBuilder { context: ComposeContext ->
            view.landscapeBonusBlitzBoard(gameplayWidth, gameplayHeight).Compose(context)
        }
    }

    private fun landscapeOfferButton(pack: BlitzSpinPack): View {
        // Example: with 40 shards, a pack costing 50 is not affordable, so the button is disabled
        // and its plate turns gray. With 50 shards it is enabled, since equality passes.
        val canAfford = powerupLevelStore.availablePoints >= pack.shardCost
        // The label is built from the same canAfford value, so the plate colour and the enabled
        // state always agree within one composition.
        return Button(IndexedThunk(0, this, pack) as () -> Unit) { BlitzSpinViewThunk(canAfford, pack, 0).invoke() as View }
            .originalBlitzFocuslessButtonCompat()
            .disabled(!canAfford)
    }

    private fun landscapeResourceValue(title: String, value: String, usesShardIcon: Boolean): View {
        // Title over value in a one-point-spaced column that stretches to the full width, so the
        // spin and shard values share the row evenly.
        return VStack(spacing = 1.0, content = MixedFieldsThunk(title, value, usesShardIcon) as () -> View)
            .frame(maxWidth = Double.infinity)
    }

    /**
     * The meter's fill for the given date, read every timeline tick.
     */
    private fun meterProgress(at: Date): Double {
        val outcome = activeOutcome
        // With no outcome on display, the meter shows the segment for the manager's current
        // spinsCompleted.
        if (outcome == null) {
            return BlitzSpinRules.meterSegment(manager.state.spinsCompleted).progress
        }
        // previousProgress is the fill before the shown spin and resultingProgress the fill after
        // it. The rise and drop below move between these.
        val previousProgress = BlitzSpinRules.meterSegment(outcome.previousSpinsCompleted).progress
        val resultingProgress = BlitzSpinRules.meterSegment(outcome.spinsCompleted).progress
        // Reaching an upgrade threshold makes the rise fill to 1.0 instead of stopping at the next
        // segment's value.
        val reachesUpgradeThreshold = BlitzSpinRules.upgradeThresholds.contains(outcome.spinsCompleted)
        // Before the rise starts, up to and including claiming, the meter holds the old value so
        // the gain is shown only after the claim.
        return when (phase) {
            BlitzSpinPresentationPhase.spinning,
            BlitzSpinPresentationPhase.stopping,
            BlitzSpinPresentationPhase.prizeWon,
            BlitzSpinPresentationPhase.claimVisible,
            BlitzSpinPresentationPhase.claiming -> previousProgress
            BlitzSpinPresentationPhase.meterRising -> {
                // Rise accelerates with the number of 1/30 s frames elapsed in this phase.
                val frameCount = Int(max(0.0, at.timeIntervalSince(phaseStartedAt)) * 30.0)
                // Example: 0.2 s into the rise gives 6 frames and 6 × 7 / 45 ≈ 0.93; 0.1 s gives 3
                // frames and 12 / 45 ≈ 0.27. Negative elapsed time is floored at 0, so the meter
                // never dips below the previous value.
                val rise = Double((frameCount + 1) * frameCount) / 45.0
                // The rise is capped at the target, so once it reaches the segment (or 1.0) it
                // stays there until claimPrizeAt's scheduled step changes the phase.
                min(if (reachesUpgradeThreshold) 1.0 else resultingProgress, previousProgress + rise)
            }
            // meterFull, upgrading and postUpgrade all show a completely full meter.
            BlitzSpinPresentationPhase.meterFull,
            BlitzSpinPresentationPhase.upgrading,
            BlitzSpinPresentationPhase.postUpgrade -> 1.0
            BlitzSpinPresentationPhase.meterDropping -> {
                // The drop runs linearly from 1.0 down to resultingProgress over
                // BonusBlitz2013Timing.meterDrop seconds. Halfway through, with resultingProgress
                // 0.25, the value is (0.25 - 1) × 0.5 + 1 = 0.625. The clamp holds 1.0 before the
                // start and the final value after the end.
                val dropProgress = BlitzSpinView.clampedProgress(
                    at.timeIntervalSince(phaseStartedAt) / BonusBlitz2013Timing.meterDrop
                )
                (resultingProgress - 1.0) * dropProgress + 1.0
            }
            // Once idle again, and before finishPresentation clears the outcome, the meter rests
            // at the value after the spin.
            BlitzSpinPresentationPhase.idle -> resultingProgress
        }
    }

    /**
     * One entry point for the primary button: stop while spinning, otherwise try to start.
     * startSpinner does its own idle and loading checks, so a tap in any other phase does nothing.
     */
    internal fun performLandscapePrimaryAction() {
        if (phase == BlitzSpinPresentationPhase.spinning) {
            stopSpinner(Date())
            return
        }
        startSpinner(Date())
    }

    /**
     * Resets the screen on appearing and restores a presentation the manager still holds. It
     * finishes by scheduling the reveal that ends loading.
     */
    internal fun prepareScreen() {
        // Bumping drops any step queued before the screen left, so a half-finished claim chain
        // cannot resume behind the freshly reset state.
        animationGeneration += 1
        phase = BlitzSpinPresentationPhase.idle
        val now = Date()
        phaseStartedAt = now
        screenStartedAt = now
        currentHighlightedCellIndex = null
        activeOutcome = null
        showingHelp = false
        errorMessage = null
        bulkSpinConfirmationPlan = null
        bulkSpinResultMessage = null
        // Loading stays on until the reveal step, which blocks spins and taps while the screen
        // wipe plays.
        isScreenLoading = true
        try {
            // The manager's preparation happens only after the view state is reset, so a throw
            // here leaves a clean idle screen with just the error shown.
            manager.prepareForPresentation(goldStore)
            val outcome = manager.pendingOutcome
            // An outcome that was never acknowledged goes straight back to claimVisible, skipping
            // the reel and stop animation, so the player can still claim it.
            if (outcome != null) {
                activeOutcome = outcome
                phase = BlitzSpinPresentationPhase.claimVisible
                phaseStartedAt = now
            } else if (manager.hasActiveSpin) {
                // A spin that was started but not stopped resumes its reel instead of being lost.
                // This bumps animationGeneration again.
                beginSpinningPresentation(now)
            }
        } catch (error: Throwable) {
            // A failed preparation only sets the error. The code below still runs, so the sound
            // plays and the reveal is scheduled either way.
            val blitzError = error.aserror()
            errorMessage = BlitzSpinView.message(blitzError)
        }
        MenuSoundManager.shared.play("SFX_BonusBlitz_ScreenWipeON")
        // The generation is read only now, after beginSpinningPresentation may have bumped it.
        // Capturing it before that bump would make the reveal step stale, and the screen would
        // stay in loading.
        val generation = animationGeneration
        // After screenReveal seconds the loading flag clears, unless the screen disappeared or
        // another sequence began, in which case the generation check skips it.
        schedule(BonusBlitz2013Timing.screenReveal, generation) {
            isScreenLoading = false
        }
    }

    /**
     * Buys a shard pack through the manager, only when idle and loaded.
     */
    private fun purchase(pack: BlitzSpinPack) {
        // Refused during any presentation and while loading, so shards cannot be spent in the
        // middle of a spin or claim.
        if (phase != BlitzSpinPresentationPhase.idle || isScreenLoading) {
            return
        }
        try {
            // The purchase sound plays only if the manager returns without throwing; a failure
            // shows the error instead.
            manager.purchase(pack, goldStore)
            MenuSoundManager.shared.playPurchase()
        } catch (error: Throwable) {
            val blitzError = error.aserror()
            errorMessage = BlitzSpinView.message(blitzError)
        }
    }

    /**
     * Re-reads the manager's state and rebuilds the presentation from it, choosing among pending
     * outcome, active spin and idle in that order.
     */
    private fun recoverAfterError() {
        try {
            manager.prepareForPresentation(goldStore)
            // The error is cleared only after preparation succeeds. If preparation throws again,
            // the prompt stays up with the new message.
            errorMessage = null
            val outcome = manager.pendingOutcome
            if (outcome != null) {
                activeOutcome = outcome
                phase = BlitzSpinPresentationPhase.claimVisible
                phaseStartedAt = Date()
                return
            }
            // A spin still active after the error resumes its reel, which also starts a fresh
            // generation and highlight loop.
            if (manager.hasActiveSpin) {
                beginSpinningPresentation(Date())
                return
            }
            // With nothing to present, the view falls back to a clean idle state with a new phase
            // start time.
            activeOutcome = null
            currentHighlightedCellIndex = null
            phase = BlitzSpinPresentationPhase.idle
            phaseStartedAt = Date()
        } catch (error: Throwable) {
            val blitzError = error.aserror()
            errorMessage = BlitzSpinView.message(blitzError)
        }
    }

    /**
     * Handles the bulk spin button: build a plan and either ask for confirmation or fall back to a
     * single spin.
     */
    internal fun requestBulkSpin() {
        if (phase != BlitzSpinPresentationPhase.idle || isScreenLoading) {
            return
        }
        val now = Date()
        // The plan is built for the current time. A null plan means no bulk run is possible, which
        // the next branch turns into a single spin attempt.
        val plan = manager.makeBulkSpinPlan(now)
        if (plan == null) {
            startSpinner(now)
            return
        }
        // A plan of one spin or fewer is not worth a prompt, so it becomes an ordinary single
        // spin. startSpinner then reports any failure, such as having no tickets.
        if (plan.spinCount <= 1) {
            startSpinner(now)
            return
        }
        MenuSoundManager.shared.playButtonTap()
        // Storing the plan shows the confirmation prompt. Nothing is spent until confirmBulkSpin
        // runs.
        bulkSpinConfirmationPlan = plan
    }

    // Runs the action after a delay, unless the animation generation changed in the meantime.
    private fun schedule(after: Double, generation: Int, action: () -> Unit) {
        // The deadline is now plus after seconds on the main queue, so the action always runs on
        // the main thread, where the State writes belong. The generation goes with it into the
        // wrapper that checks it.
        DispatchQueue.main.asyncAfter(Double.now() + after, OdysseyDeferredAction(this, generation, action, 2) as () -> Unit)
    }

    private fun scheduleNextHighlight(generation: Int) {
        // Each highlight step waits BonusBlitz2013Timing.highlight seconds, so this interval sets
        // the reel's speed.
        schedule(BonusBlitz2013Timing.highlight, generation, DeferredSpinViewCall(this, generation, 2) as () -> Unit)
    }

    // One highlight step of the spinning reel: moves the highlight on, plays the
    // reel tick and schedules the following step while the phase is still spinning.
    private fun scheduleNextHighlightStep(currentHighlightIndex: Int) {
        // Besides the generation check in schedule, this stops the loop when the phase left
        // spinning without a bump, as in stopSpinner's failure branch that sets idle directly.
        if (phase != BlitzSpinPresentationPhase.spinning) {
            return
        }

        // The manager decides the next cell from the current one. On the first step after a spin
        // with no reservation, null is passed.
        val nextIndex = manager.nextHighlightIndex(currentHighlightedCellIndex)
        setCurrentHighlightedCellIndex(nextIndex)

        MenuSoundManager.shared.play("SFX_BonusBlitz_SpinReelHighlight")
        // The argument carries the generation that scheduleHighlightAction was given, so the next
        // step stays tied to the same sequence.
        scheduleNextHighlight(currentHighlightIndex)
    }

    /**
     * These setters write the State wrappers directly, the same as the property setters. JvmName
     * gives each a JVM name that does not clash with the generated setter of the matching var.
     * setGoldStore and setPowerupLevelStore need none, because goldStore and powerupLevelStore are
     * read-only.
     */
    @JvmName("setActiveOutcomeDirectly") private fun setActiveOutcome(newValue: BlitzSpinOutcome?) {
        _activeOutcome.wrappedValue = newValue
    }

    @JvmName("setAnimationGenerationDirectly") private fun setAnimationGeneration(newValue: Int) {
        _animationGeneration.wrappedValue = newValue
    }

    @JvmName("setBulkSpinConfirmationPlanDirectly") private fun setBulkSpinConfirmationPlan(newValue: BlitzSpinBulkPlan?) {
        _bulkSpinConfirmationPlan.wrappedValue = newValue
    }

    @JvmName("setBulkSpinResultMessageDirectly") private fun setBulkSpinResultMessage(newValue: String?) {
        _bulkSpinResultMessage.wrappedValue = newValue
    }

    @JvmName("setCurrentHighlightedCellIndexDirectly") private fun setCurrentHighlightedCellIndex(newValue: Int?) {
        _currentHighlightedCellIndex.wrappedValue = newValue
    }

    @JvmName("setErrorMessageDirectly") private fun setErrorMessage(newValue: String?) {
        _errorMessage.wrappedValue = newValue
    }

    private fun setGoldStore(newValue: GoldStore) {
        _goldStore.wrappedValue = newValue
    }

    @JvmName("setManagerDirectly") private fun setManager(newValue: BlitzSpinManager) {
        _manager.wrappedValue = newValue
    }

    @JvmName("setPhaseDirectly") private fun setPhase(newValue: BlitzSpinPresentationPhase) {
        _phase.wrappedValue = newValue
    }

    @JvmName("setPhaseStartedAtDirectly") private fun setPhaseStartedAt(newValue: Date) {
        _phaseStartedAt.wrappedValue = newValue.sref()
    }

    private fun setPowerupLevelStore(newValue: PowerupLevelStore) {
        _powerupLevelStore.wrappedValue = newValue
    }

    @JvmName("setScreenLoadingDirectly") private fun setScreenLoading(newValue: Boolean) {
        _isScreenLoading.wrappedValue = newValue
    }

    @JvmName("setScreenStartedAtDirectly") private fun setScreenStartedAt(newValue: Date) {
        _screenStartedAt.wrappedValue = newValue.sref()
    }

    @JvmName("setShowingHelpDirectly") private fun setShowingHelp(newValue: Boolean) {
        _showingHelp.wrappedValue = newValue
    }

    /**
     * Setting the flag opens the help cover through the Binding in composeBodyRoot. Closing it
     * goes through closeAction.
     */
    internal fun showBonusBlitzHelp() {
        MenuSoundManager.shared.playButtonTap()
        setShowingHelp(true)
    }

    /**
     * Starts a single spin, only when idle and loaded.
     */
    private fun startSpinner(at: Date) {
        if (phase != BlitzSpinPresentationPhase.idle || isScreenLoading) {
            return
        }

        try {
            // The manager call comes first. If it throws, the sound, the generation bump and the
            // phase change below are all skipped, so the screen stays idle and only the error is
            // shown.
            manager.startSpin(at)
            // The tap sound is tied to a successful start, not to the button press itself.
            MenuSoundManager.shared.playButtonTap()
            beginSpinningPresentation(at)
        } catch (error: Throwable) {
            // The shadowing name holds the converted Error for message().
            @Suppress("NAME_SHADOWING") val error = error.aserror()
            setErrorMessage(BlitzSpinView.message(error))
        }
    }

    /** Shows the stopped reel on the won cell, then the prize, then the claim. */
    private fun beginStopPresentation(outcome: BlitzSpinOutcome, at: Date) {
        // A new generation cancels the highlight loop still scheduled from the spin, because its
        // steps carry the old value.
        animationGeneration += 1
        val generation = animationGeneration
        // The outcome is set before the phase becomes stopping, so highlightedCellIndex already
        // returns the won cell on the first stopping frame.
        activeOutcome = outcome
        phase = BlitzSpinPresentationPhase.stopping
        phaseStartedAt = at
        // Two nested waits of BonusBlitz2013Timing.claim: stopping lasts one interval, then
        // prizeWon lasts another, then claimVisible. With a 1 s interval the claim becomes
        // available 2 s after the stop.
        schedule(BonusBlitz2013Timing.claim, generation) {
            phase = BlitzSpinPresentationPhase.prizeWon
            phaseStartedAt = Date()
            // The inner step uses the same generation, so disappearing during prizeWon also
            // cancels the move to claimVisible.
            schedule(BonusBlitz2013Timing.claim, generation) {
                phase = BlitzSpinPresentationPhase.claimVisible
                phaseStartedAt = Date()
            }
        }
    }

    /**
     * Stops the reel at the highlighted cell and presents the result, with several fallbacks when
     * the manager throws.
     */
    private fun stopSpinner(at: Date) {
        if (phase != BlitzSpinPresentationPhase.spinning || isScreenLoading) {
            return
        }

        // Read while still spinning, so this is the moving highlight the player saw at the moment
        // of the tap.
        val stopHighlightedCellIndex = highlightedCellIndex()
        try {
            // On success the manager returns the outcome, and beginStopPresentation takes it from
            // here.
            val outcome = manager.stopSpin(goldStore, stopHighlightedCellIndex, true)
            beginStopPresentation(outcome, at)
        } catch (error: Throwable) {
            @Suppress("NAME_SHADOWING") val error = error.aserror()
            // On failure the manager is prepared again to find out what actually happened before
            // deciding what to show.
            try {
                manager.prepareForPresentation(goldStore)
                val pendingOutcome = manager.pendingOutcome
                // If the stop did land and left a pending outcome, it is presented as a normal
                // stop, and the original error is not shown.
                if (pendingOutcome != null) {
                    beginStopPresentation(pendingOutcome, at)
                } else if (manager.hasActiveSpin) {
                    // A spin still active resumes its reel with the error on top, so the player
                    // can try STOP again.
                    beginSpinningPresentation(at)
                    setErrorMessage(BlitzSpinView.message(error))
                } else {
                    // With neither outcome nor spin left, the view goes idle through the direct
                    // setters. The generation is not bumped here, so the highlight loop ends
                    // through its own phase check.
                    setCurrentHighlightedCellIndex(null)
                    setPhase(BlitzSpinPresentationPhase.idle)
                    setPhaseStartedAt(at)
                    setErrorMessage(BlitzSpinView.message(error))
                }
            } catch (presentationError: Throwable) {
                // A second failure while preparing again falls back to the same spinning-or-idle
                // choice, decided from hasActiveSpin alone.
                @Suppress("NAME_SHADOWING") val presentationError = presentationError.aserror()
                if (manager.hasActiveSpin) {
                    beginSpinningPresentation(at)
                } else {
                    setCurrentHighlightedCellIndex(null)
                    setPhase(BlitzSpinPresentationPhase.idle)
                    setPhaseStartedAt(at)
                }

                // Here the error shown is the one from preparing again, not the one from the stop.
                setErrorMessage(BlitzSpinView.message(presentationError))
            }
        }
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // Each State field is swapped for the wrapper remembered across recompositions and
        // saved-state restores. On the first pass the initializer wraps the field's current
        // wrapper, so the constructor's defaults become the initial values.
        val rememberedmanager by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BlitzSpinManager>, Any>, init = BlitzSpinViewAdapter(this, 8) as () -> MutableState<State<BlitzSpinManager>>)
        _manager = rememberedmanager
        val rememberedphase by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BlitzSpinPresentationPhase>, Any>, init = BlitzSpinViewAdapter(this, 11) as () -> MutableState<State<BlitzSpinPresentationPhase>>)
        _phase = rememberedphase
        val rememberedphaseStartedAt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date>, Any>, init = BlitzSpinViewAdapter(this, 12) as () -> MutableState<State<Date>>)
        _phaseStartedAt = rememberedphaseStartedAt
        val rememberedscreenStartedAt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date>, Any>, init = BlitzSpinViewAdapter(this, 14) as () -> MutableState<State<Date>>)
        _screenStartedAt = rememberedscreenStartedAt
        // Same pattern inline: mutableStateOf holds the existing wrapper, so the remembered value
        // is that wrapper itself.
        val rememberedcurrentHighlightedCellIndex by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int?>, Any>) { mutableStateOf(_currentHighlightedCellIndex) }
        _currentHighlightedCellIndex = rememberedcurrentHighlightedCellIndex
        val rememberedactiveOutcome by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BlitzSpinOutcome?>, Any>, init = BlitzSpinViewAdapter(this, 15) as () -> MutableState<State<BlitzSpinOutcome?>>)
        _activeOutcome = rememberedactiveOutcome
        val rememberedshowingHelp by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingHelp) }
        _showingHelp = rememberedshowingHelp
        val rememberederrorMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_errorMessage) }
        _errorMessage = rememberederrorMessage
        val rememberedbulkSpinConfirmationPlan by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BlitzSpinBulkPlan?>, Any>, init = BlitzSpinViewAdapter(this, 18) as () -> MutableState<State<BlitzSpinBulkPlan?>>)
        _bulkSpinConfirmationPlan = rememberedbulkSpinConfirmationPlan
        val rememberedbulkSpinResultMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>, init = BlitzSpinViewAdapter(this, 19) as () -> MutableState<State<String?>>)
        _bulkSpinResultMessage = rememberedbulkSpinResultMessage
        val rememberedanimationGeneration by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int>, Any>) { mutableStateOf(_animationGeneration) }
        _animationGeneration = rememberedanimationGeneration
        val rememberedisScreenLoading by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isScreenLoading) }
        _isScreenLoading = rememberedisScreenLoading

        // The gold store is looked up again on every evaluation, so manager calls always receive
        // the one currently in the environment.
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(type = GoldStore::class)!!

        // The rebinding above must finish before this call builds the body, or the body would read
        // the unremembered wrappers.
        return super.Evaluate(context, options)
    }

    override fun body(): View {
        // The screen draws over a 90% black background and is raised to z-index 80 above its
        // siblings.
        return ComposeBuilder { composectx: ComposeContext ->
            // The scene for the screen's size, prepared when it appears.
            ZStack { -> ComposeBuilder(SpinViewRouter(this, 4)) }
            .background(Color.black.opacity(0.9))
            .zIndex(80.0)
            .Compose(composectx)
            ComposeResult.ok
        }
    }
    /**
     * From here to the last override before the companion, every override returns the matching
     * super call with the same arguments, so this view keeps the default modifier behaviour.
     */
    override fun listSectionSeparatorTint(color: Color, edges: VerticalEdge.Set): View {
        return super.listSectionSeparatorTint(color, edges)
    }

    override fun listSectionSpacing(spacing: Double): View {
        return super.listSectionSpacing(spacing)
    }

    override fun listStyle(style: Int): View {
        return super.listStyle(style)
    }

    override fun luminanceToAlpha(): View {
        return super.luminanceToAlpha()
    }

    override fun mask(alignment: String, value: String, content: View): View {
        return super.mask(alignment, value, content)
    }


    override fun material3BottomAppBar(content: @Composable (Material3BottomAppBarOptions) -> Material3BottomAppBarOptions): View {
        return super.material3BottomAppBar(content)
    }

    override fun material3Button(content: @Composable (Material3ButtonOptions) -> Material3ButtonOptions): View {
        return super.material3Button(content)
    }

    override fun material3ColorScheme(content: @Composable (ColorScheme, Boolean) -> ColorScheme): View {
        return super.material3ColorScheme(content)
    }

    override fun material3NavigationBar(content: @Composable (Material3NavigationBarOptions) -> Material3NavigationBarOptions): View {
        return super.material3NavigationBar(content)
    }

    override fun material3Ripple(content: @Composable (Material3RippleOptions) -> Material3RippleOptions): View {
        return super.material3Ripple(content)
    }

    override fun material3SegmentedButton(content: @Composable (Material3SegmentedButtonOptions) -> Material3SegmentedButtonOptions): View {
        return super.material3SegmentedButton(content)
    }

    override fun material3Text(content: @Composable (Material3TextOptions) -> Material3TextOptions): View {
        return super.material3Text(content)
    }

    override fun material3TextField(content: @Composable (Material3TextFieldOptions) -> Material3TextFieldOptions): View {
        return super.material3TextField(content)
    }

    override fun material3TopAppBar(content: @Composable (Material3TopAppBarOptions) -> Material3TopAppBarOptions): View {
        return super.material3TopAppBar(content)
    }

    override fun materialColorScheme(content: @Composable (ColorScheme, Boolean) -> ColorScheme): View {
        return super.materialColorScheme(content)
    }

    override fun menuActionDismissBehavior(behavior: Int): View {
        return super.menuActionDismissBehavior(behavior)
    }

    override fun menuIndicator(visibility: Visibility): View {
        return super.menuIndicator(visibility)
    }

    override fun menuOrder(order: Int): View {
        return super.menuOrder(order)
    }

    override fun menuStyle(style: Int): View {
        return super.menuStyle(style)
    }

    override fun minimumScaleFactor(factor: Double): View {
        return super.minimumScaleFactor(factor)
    }

    override fun modifier(modifier: ViewModifier): View {
        return super.modifier(modifier)
    }

    override fun monospaced(isActive: Boolean): View {
        return super.monospaced(isActive)
    }

    override fun monospacedDigit(): View {
        return super.monospacedDigit()
    }

    override fun moveDisabled(moveDisabled: Boolean): View {
        return super.moveDisabled(moveDisabled)
    }

    override fun multilineTextAlignment(alignment: Int): View {
        return super.multilineTextAlignment(alignment)
    }

    override fun navigationBarBackButtonHidden(hidesBackButton: Boolean): View {
        return super.navigationBarBackButtonHidden(hidesBackButton)
    }

    override fun navigationBarTitleDisplayMode(displayMode: Int): View {
        return super.navigationBarTitleDisplayMode(displayMode)
    }

    override fun navigationDestination(data: String, destination: (Any) -> View): View {
        return super.navigationDestination(data, destination)
    }

    override fun navigationDestinationLayoutHints(title: String, role: Text?, icon: Int?): View {
        return super.navigationDestinationLayoutHints(title, role, icon)
    }

    override fun navigationDocument(url: URL): View {
        return super.navigationDocument(url)
    }

    override fun navigationSplitViewColumnWidth(width: Double): View {
        return super.navigationSplitViewColumnWidth(width)
    }

    override fun navigationSplitViewStyle(style: NavigationSplitViewStyle): View {
        return super.navigationSplitViewStyle(style)
    }

    override fun navigationStackLayoutHints(role: Text?, icon: Int?): View {
        return super.navigationStackLayoutHints(role, icon)
    }

    override fun navigationStackTransitions(content: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super.navigationStackTransitions(content)
    }

    override fun navigationSubtitle(subtitle: String): View {
        return super.navigationSubtitle(subtitle)
    }

    override fun navigationTitle(title: String): View {
        return super.navigationTitle(title)
    }

    override fun offset(x: Double, y: Double): View {
        return super.offset(x, y)
    }

    override fun onAppear(perform: () -> Unit): View {
        return super.onAppear(perform)
    }

    override fun <V> onChange(of: V, action: () -> Unit): View {
        return super.onChange(of, action)
    }

    override fun onContinueUserActivity(activityType: String, perform: (Any) -> Unit): View {
        return super.onContinueUserActivity(activityType, perform)
    }

    override fun onContinuousHover(space: CoordinateSpaceProtocol, action: (HoverPhase) -> Unit): View {
        return super.onContinuousHover(space, action)
    }

    override fun onDisappear(perform: () -> Unit): View {
        return super.onDisappear(perform)
    }

    override fun onDragSessionUpdated(action: (DragSession) -> Unit): View {
        return super.onDragSessionUpdated(action)
    }

    override fun onDropSessionUpdated(action: (DropSession) -> Unit): View {
        return super.onDropSessionUpdated(action)
    }

    override fun <T> onGeometryChange(of: KClass<*>, transform: (GeometryProxy) -> T, action: (T) -> Unit): View {
        return super.onGeometryChange(of, transform, action)
    }

    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T) -> Unit): View {
        return super.onGeometryChangeErased(transform, action)
    }

    override fun onHover(action: (Boolean) -> Unit): View {
        return super.onHover(action)
    }

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit): View {
        return super.onLongPressGesture(minimumDuration, maximumDistance, perform)
    }

    override fun onOpenURL(action: (URL) -> Unit): View {
        return super.onOpenURL(action)
    }

    override fun onOpenURLString(action: (String) -> Unit): View {
        return super.onOpenURLString(action)
    }

    override fun onPreferenceChange(key: Any, defaultValue: Any, transform: (Any, Any) -> Any, action: (Any) -> Unit): View {
        return super.onPreferenceChange(key, defaultValue, transform, action)
    }

    override fun <P : Publisher<Output, *>, Output> onReceive(publisher: P, perform: (Output) -> Unit): View {
        return super.onReceive(publisher, perform)
    }

    override fun onSubmit(triggers: Int, action: () -> Unit): View {
        return super.onSubmit(triggers, action)
    }


    override fun opacity(opacity: Double): View {
        return super.opacity(opacity)
    }

    override fun overlay(alignment: String, value: String, content: View): View {
        return super.overlay(alignment, value, content)
    }

    override fun padding(top: Double, leading: Double, bottom: Double, trailing: Double): View {
        return super.padding(top, leading, bottom, trailing)
    }

    override fun persistentSystemOverlays(visibility: Visibility): View {
        return super.persistentSystemOverlays(visibility)
    }

    override fun pickerStyle(style: Int): View {
        return super.pickerStyle(style)
    }

    override fun popover_2(isPresented: Binding<Boolean>, attachmentAnchor: Any, arrowEdge: Edge, content: () -> View): View {
        return super.popover_2(isPresented, attachmentAnchor, arrowEdge, content)
    }

    override fun position(x: Double, y: Double): View {
        return super.position(x, y)
    }

    override fun preference(key: Any, value: Any): View {
        return super.preference(key, value)
    }

    override fun preferredColorScheme(colorScheme: Int?): View {
        return super.preferredColorScheme(colorScheme)
    }

    override fun presentationBackground(alignment: Alignment, content: () -> View): View {
        return super.presentationBackground(alignment, content)
    }

    override fun presentationBackgroundInteraction(interaction: PresentationBackgroundInteraction): View {
        return super.presentationBackgroundInteraction(interaction)
    }

    override fun presentationCompactAdaptation(adaptation: PresentationAdaptation): View {
        return super.presentationCompactAdaptation(adaptation)
    }

    override fun presentationContentInteraction(behavior: PresentationContentInteraction): View {
        return super.presentationContentInteraction(behavior)
    }

    override fun presentationCornerRadius(cornerRadius: Double?): View {
        return super.presentationCornerRadius(cornerRadius)
    }

    override fun presentationDetents(identifiers: Array<Int>, ratios: Array<Double>): View {
        return super.presentationDetents(identifiers, ratios)
    }

    override fun presentationDragIndicator(visibility: Int): View {
        return super.presentationDragIndicator(visibility)
    }

    override fun privacySensitive(sensitive: Boolean): View {
        return super.privacySensitive(sensitive)
    }

    override fun progressViewStyle(style: Int): View {
        return super.progressViewStyle(style)
    }

    override fun projectionEffect(transform: Any): View {
        return super.projectionEffect(transform)
    }

    override fun redacted(reason: Int): View {
        return super.redacted(reason)
    }

    override fun refreshable(action: suspend () -> Unit): View {
        return super.refreshable(action)
    }

    override fun replaceDisabled(replaceDisabled: Boolean): View {
        return super.replaceDisabled(replaceDisabled)
    }

    override fun rotation3DEffect(angle: Double, axis: Tuple3<Double, Double, Double>, anchorX: Double, anchorY: Double, anchorZ: Double, perspective: Double): View {
        return super.rotation3DEffect(angle, axis, anchorX, anchorY, anchorZ, perspective)
    }

    override fun rotationEffect(angle: Double, anchorX: Double, anchorY: Double): View {
        return super.rotationEffect(angle, anchorX, anchorY)
    }

    override fun safeAreaBar(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaBar(edge, alignment, spacing, content)
    }

    override fun safeAreaInset(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaInset(edge, alignment, spacing, content)
    }

    override fun safeAreaPadding(length: Double): View {
        return super.safeAreaPadding(length)
    }

    override fun saturation(amount: Double): View {
        return super.saturation(amount)
    }

    override fun scaleEffect(x: Double, y: Double, anchorX: Double, anchorY: Double): View {
        return super.scaleEffect(x, y, anchorX, anchorY)
    }

    override fun scaledToFill(): View {
        return super.scaledToFill()
    }

    override fun scaledToFit(): View {
        return super.scaledToFit()
    }

    override fun scenePadding(edges: Edge.Set): View {
        return super.scenePadding(edges)
    }

    override fun scrollBounceBehavior(behavior: ScrollBounceBehavior, axes: Axis.Set): View {
        return super.scrollBounceBehavior(behavior, axes)
    }

    override fun scrollClipDisabled(disabled: Boolean): View {
        return super.scrollClipDisabled(disabled)
    }

    override fun scrollContentBackground(visibility: Int): View {
        return super.scrollContentBackground(visibility)
    }

    override fun scrollDisabled(disabled: Boolean): View {
        return super.scrollDisabled(disabled)
    }

    override fun scrollDismissesKeyboard(mode: Int): View {
        return super.scrollDismissesKeyboard(mode)
    }

    override fun scrollEdgeEffectDisabled(disabled: Boolean, edges: Edge.Set): View {
        return super.scrollEdgeEffectDisabled(disabled, edges)
    }


    override fun scrollIndicators(visibility: Int, axes: Int): View {
        return super.scrollIndicators(visibility, axes)
    }

    override fun scrollIndicatorsFlash(trigger: Any): View {
        return super.scrollIndicatorsFlash(trigger)
    }


    override fun scrollTarget(isEnabled: Boolean): View {
        return super.scrollTarget(isEnabled)
    }

    override fun scrollTargetBehavior(behavior: ScrollTargetBehavior): View {
        return super.scrollTargetBehavior(behavior)
    }

    override fun scrollTargetLayout(isEnabled: Boolean): View {
        return super.scrollTargetLayout(isEnabled)
    }

    override fun searchToolbarBehavior(behavior: SearchToolbarBehavior): View {
        return super.searchToolbarBehavior(behavior)
    }

    override fun searchable(text: () -> String, setText: (String) -> Unit, prompt: Text?): View {
        return super.searchable(text, setText, prompt)
    }

    override fun sectionActions_2(content: () -> View): View {
        return super.sectionActions_2(content)
    }

    override fun sectionIndexLabel(label: String): View {
        return super.sectionIndexLabel(label)
    }

    override fun selectionDisabled(disabled: Boolean): View {
        return super.selectionDisabled(disabled)
    }

    override fun sensoryFeedback(feedback: Int, trigger: Any): View {
        return super.sensoryFeedback(feedback, trigger)
    }

    override fun shadow(color: Color, radius: Double, x: Double, y: Double): View {
        return super.shadow(color, radius, x, y)
    }

    override fun sheet(isPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, onDismiss: () -> Unit, content: View): View {
        return super.sheet(isPresented, setIsPresented, onDismiss, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, including: GestureMask): View {
        return super.simultaneousGesture(gesture, including)
    }

    override fun speechAdjustedPitch(pitch: Double): View {
        return super.speechAdjustedPitch(pitch)
    }

    override fun speechAlwaysIncludesPunctuation(value: Boolean): View {
        return super.speechAlwaysIncludesPunctuation(value)
    }

    override fun speechAnnouncementsQueued(queueAnnouncement: Boolean): View {
        return super.speechAnnouncementsQueued(queueAnnouncement)
    }

    override fun speechSpellsOutCharacters(spellsOut: Boolean): View {
        return super.speechSpellsOutCharacters(spellsOut)
    }

    override fun springLoadingBehavior(behavior: SpringLoadingBehavior): View {
        return super.springLoadingBehavior(behavior)
    }

    override fun statusBarHidden(hidden: Boolean): View {
        return super.statusBarHidden(hidden)
    }

    override fun strikethrough(active: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View {
        return super.strikethrough(active, pattern, color)
    }

    override fun subcomposeAsyncImage(enabled: Boolean): View {
        return super.subcomposeAsyncImage(enabled)
    }

    override fun submitLabel(label: Int): View {
        return super.submitLabel(label)
    }

    override fun submitScope(isBlocking: Boolean): View {
        return super.submitScope(isBlocking)
    }

    override fun swipeActions(edge: Int, allowsFullSwipe: Boolean, content: View): View {
        return super.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolColorRenderingMode(mode: SymbolColorRenderingMode): View {
        return super.symbolColorRenderingMode(mode)
    }

    override fun symbolEffect(effect: Any, options: Any, animated: Any): View {
        return super.symbolEffect(effect, options, animated)
    }

    override fun symbolEffectsRemoved(isEnabled: Boolean): View {
        return super.symbolEffectsRemoved(isEnabled)
    }


    override fun symbolVariableValueMode(mode: SymbolVariableValueMode): View {
        return super.symbolVariableValueMode(mode)
    }

    override fun symbolVariant(variant: Int): View {
        return super.symbolVariant(variant)
    }

    override fun tabBarMinimizeBehavior(behavior: TabBarMinimizeBehavior): View {
        return super.tabBarMinimizeBehavior(behavior)
    }

    override fun tabItem(content: () -> View): View {
        return super.tabItem(content)
    }

    override fun tabPlacement(placement: TabPlacement): View = super.tabPlacement(placement)
    override fun tabViewBottomAccessory(content: () -> View): View = super.tabViewBottomAccessory(content)
    override fun tabViewStyle(style: Int, barVisibility: Int?): View = super.tabViewStyle(style, barVisibility)
    override fun tabViewTransitions(transitionSpec: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View = super.tabViewTransitions(transitionSpec)
    override fun tableColumnHeaders(visibility: Visibility): View = super.tableColumnHeaders(visibility)
    override fun tableStyle(style: TableStyle): View = super.tableStyle(style)
    override fun task(id: Any?, action: (CompletionHandler) -> Unit): View = super.task(id, action)
    override fun textCase(textCase: Text.Case?): View = super.textCase(textCase)
    override fun textContentType(textContentType: Int): View = super.textContentType(textContentType)
    override fun textEditorStyle(textEditorStyle: Int): View = super.textEditorStyle(textEditorStyle)
    override fun textFieldContentPadding(top: Double, bottom: Double, leading: Double, trailing: Double): View = super.textFieldContentPadding(top, bottom, leading, trailing)
    override fun textFieldStyle(textFieldStyle: Int): View = super.textFieldStyle(textFieldStyle)
    override fun textInputAutocapitalization(autocapitalization: Int?): View = super.textInputAutocapitalization(autocapitalization)
    override fun textInputFormattingControlVisibility(visibility: Visibility, placement: TextInputFormattingControlPlacement.Set): View = super.textInputFormattingControlVisibility(visibility, placement)
    override fun textScale(scale: Text.Scale, isEnabled: Boolean): View = super.textScale(scale, isEnabled)
    override fun textSelection(selectability: TextSelectability): View = super.textSelection(selectability)
    override fun toggleStyle(style: ToggleStyle): View = super.toggleStyle(style)
    override fun toolbar(id: String, content: () -> View): View = super.toolbar(id, content)
    override fun toolbarBackground(style: ShapeStyle): View = super.toolbarBackground(style)
    override fun toolbarBackgroundVisibility(visibility: Int, bars: Array<Int>): View = super.toolbarBackgroundVisibility(visibility, bars)
    override fun toolbarColorScheme(colorScheme: Int?, bars: Array<Int>): View = super.toolbarColorScheme(colorScheme, bars)
    override fun toolbarRole(role: ToolbarRole): View = super.toolbarRole(role)
    override fun toolbarTitleDisplayMode(displayMode: Int): View = super.toolbarTitleDisplayMode(displayMode)
    override fun toolbarTitleMenu(content: () -> View): View = super.toolbarTitleMenu(content)
    override fun toolbarVisibility(visibility: Int, bar: Array<Int>): View = super.toolbarVisibility(visibility, bar)
    override fun tracking(tracking: Double): View = super.tracking(tracking)
    override fun transition(transition: AnyTransition): View = super.transition(transition)
    override fun truncationMode(truncationMode: Text.TruncationMode): View = super.truncationMode(truncationMode)
    override fun typeSelectEquivalent(text: String): View = super.typeSelectEquivalent(text)
    override fun underline(isActive: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View = super.underline(isActive, pattern, color)
    override fun unredacted(): View = super.unredacted()
    override fun writingDirection(writingDirection: Text.WritingDirectionStrategy): View = super.writingDirection(writingDirection)
    override fun zIndex(value: Double): View = super.zIndex(value)
    @Composable
    override fun Compose(context: ComposeContext): ComposeResult = super.Compose(context)
    override fun accessibilityAction(action: () -> Unit, label: () -> View): View = super.accessibilityAction(action, label)
    override fun accessibilityActivationPoint(point: UnitPoint): View = super.accessibilityActivationPoint(point)
    override fun accessibilityAddTraits(traits: AccessibilityTraits): View = super.accessibilityAddTraits(traits)
    override fun <Value> accessibilityFocused(binding: Any?, to: Value): View = super.accessibilityFocused(binding, to)
    override fun accessibilityHeading(h: AccessibilityHeadingLevel): View = super.accessibilityHeading(h)
    override fun accessibilityHint(hint: LocalizedStringResource): View = super.accessibilityHint(hint)
    override fun accessibilityLabel(label: LocalizedStringResource, isEnabled: Boolean): View = super.accessibilityLabel(label, isEnabled)
    override fun <V> accessibilityShowsLargeContentViewer(content: () -> View): View = super.accessibilityShowsLargeContentViewer<V>(content)
    override fun accessibilityValue(value: LocalizedStringResource): View = super.accessibilityValue(value)
    override fun <T> alert(title: String, isPresented: Binding<Boolean>, item: T, content: (T) -> View, actions: (T) -> View): View = super.alert(title, isPresented, item, content, actions)
    override fun animation(animation: Animation?, value: Any?): View = super.animation(animation, value)
    override fun aspectRatio(aspectRatio: Double?, contentMode: ContentMode): View = super.aspectRatio(aspectRatio, contentMode)
    override fun background(alignment: Alignment, background: () -> View): View = super.background(alignment, background)
    override fun badge(label: String?): View = super.badge(label)
    override fun badgeProminence(badgeProminence: BadgeProminence): View = super.badgeProminence(badgeProminence)
    override fun blendMode(blendMode: BlendMode): View = super.blendMode(blendMode)
    override fun buttonStyle(style: ButtonStyle): View = super.buttonStyle(style)
    override fun clipShape(shape: Shape, eoFill: Boolean, antialiased: Boolean): View = super.clipShape(shape, eoFill, antialiased)
    override fun colorScheme(colorScheme: ColorScheme): View = super.colorScheme(colorScheme)
    override fun <S> composeModifier(bridgedType: KClass<*>, modifier: (S, Modifier) -> Modifier): View = super.composeModifier(bridgedType, modifier)
    override fun <T> confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, item: T, actions: (T) -> View, message: (T) -> View): View = super.confirmationDialog(title, isPresented, titleVisibility, item, actions, message)
    override fun containerBackground(style: ShapeStyle, placement: ContainerBackgroundPlacement): View = super.containerBackground(style, placement)
    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment): View = super.containerRelativeFrame(axes, alignment)
    override fun contentMargins(edges: Int, top: Double, leading: Double, bottom: Double, trailing: Double, placement: Int): View = super.contentMargins(edges, top, leading, bottom, trailing, placement)
    override fun contentShape(shape: Shape, eoFill: Boolean): View = super.contentShape(shape, eoFill)
    override fun contextMenu(menuItems: () -> View, preview: () -> View): View = super.contextMenu(menuItems, preview)
    override fun datePickerStyle(style: DatePickerStyle): View = super.datePickerStyle(style)
    override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View = super.dialogSuppressionToggle(isSuppressed)
    override fun drawingGroup(opaque: Boolean, colorMode: ColorRenderingMode): View = super.drawingGroup(opaque, colorMode)
    override fun dynamicTypeSize(size: DynamicTypeSize): View = super.dynamicTypeSize(size)
    override fun <V> environment(keyPath: (V) -> Unit, value: V): View = super.environment(keyPath, value)
    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View = super.fixedSize(horizontal, vertical)
    override fun <Value> focused(binding: Binding<Value>, equals: Value): View = super.focused(binding, equals)
    override fun fontDesign(design: Font.Design?): View = super.fontDesign(design)
    override fun fontWeight(weight: Font.Weight?): View = super.fontWeight(weight)
    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle): View = super.foregroundStyle(primary, secondary)
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View = super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    override fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View = super.fullScreenCover(isPresented, onDismiss, content)
    override fun <V> gesture(gesture: Gesture<V>, including: Boolean): View = super.gesture(gesture, including)
    override fun help(text: LocalizedStringResource): View = super.help(text)
    override fun <V> highPriorityGesture(gesture: Gesture<V>, including: Boolean): View = super.highPriorityGesture(gesture, including)
    override fun hueRotation(hueRotation: Angle): View = super.hueRotation(hueRotation)
    override fun ignoresSafeArea(regions: SafeAreaRegions, edges: Edge.Set): View = super.ignoresSafeArea(regions, edges)
    override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View = super.inspectorColumnWidth(min, ideal, max)
    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers, localization: KeyboardShortcut.Localization): View = super.keyboardShortcut(key, modifiers, localization)
    override fun keyboardType(keyboardType: UIKeyboardType): View = super.keyboardType(keyboardType)
    override fun labelStyle(style: LabelStyle): View = super.labelStyle(style)
    override fun lineLimit(limit: Int?): View = super.lineLimit(limit)
    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View = super.listRowSeparator(visibility, edges)
    override fun listSectionSpacing(spacing: ListSectionSpacing): View = super.listSectionSpacing(spacing)
    override fun listStyle(style: ListStyle): View = super.listStyle(style)
    override fun mask(alignment: Alignment, mask: () -> View): View = super.mask(alignment, mask)
    override fun menuActionDismissBehavior(behavior: MenuActionDismissBehavior): View = super.menuActionDismissBehavior(behavior)
    override fun menuOrder(order: MenuOrder): View = super.menuOrder(order)
    override fun menuStyle(style: MenuStyle): View = super.menuStyle(style)
    override fun multilineTextAlignment(alignment: Text.AlignmentStrategy): View = super.multilineTextAlignment(alignment)
    override fun navigationBarTitleDisplayMode(displayMode: NavigationBarItem.TitleDisplayMode): View = super.navigationBarTitleDisplayMode(displayMode)
    override fun navigationDestination(destination: () -> Any?, body: (Any?) -> Unit, block: (Any?) -> View): View = super.navigationDestination(destination, body, block)
    override fun navigationDestinationLayoutHints(navigationTitle: String, inlineTitle: Text, hintDisplayMode: ToolbarTitleDisplayMode): View = super.navigationDestinationLayoutHints(navigationTitle, inlineTitle, hintDisplayMode)
    override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View = super.navigationSplitViewColumnWidth(min, ideal, max)
    override fun navigationStackLayoutHints(inlineTitle: Text, hintDisplayMode: ToolbarTitleDisplayMode): View = super.navigationStackLayoutHints(inlineTitle, hintDisplayMode)
    override fun navigationSubtitle(subtitle: LocalizedStringResource): View = super.navigationSubtitle(subtitle)
    override fun navigationTitle(title: LocalizedStringResource): View = super.navigationTitle(title)
    override fun offset(offset: CGSize): View = super.offset(offset)
    override fun <V> onChange(value: V, action: (V) -> Unit): View = super.onChange(value, action)
    override fun <T> onGeometryChange(for_: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View = super.onGeometryChange(for_, transform, action)
    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View = super.onGeometryChangeErased(transform, action)
    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit, onPressingChanged: (Boolean) -> Unit): View = super.onLongPressGesture(minimumDuration, maximumDistance, perform, onPressingChanged)
    override fun onOpenURL(prefersInApp: Boolean): View = super.onOpenURL(prefersInApp)
    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View = super.onSubmit(triggers, action)
    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View = super.onTapGesture(count, coordinateSpace, action)
    override fun overlay(alignment: Alignment, overlay: () -> View): View = super.overlay(alignment, overlay)
    override fun padding(padding: Double?): View = super.padding(padding)
    override fun pickerStyle(style: PickerStyle): View = super.pickerStyle(style)
    override fun position(position: CGPoint): View = super.position(position)
    override fun presentationBackground(style: ShapeStyle): View = super.presentationBackground(style)
    override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View = super.presentationCompactAdaptation(horizontal, vertical)
    override fun presentationDetents(detents: Set<PresentationDetent>): View = super.presentationDetents(detents)
    override fun presentationDragIndicator(visibility: Visibility): View = super.presentationDragIndicator(visibility)
    override fun progressViewStyle(style: ProgressViewStyle): View = super.progressViewStyle(style)
    override fun redacted(reasons: RedactionReasons): View = super.redacted(reasons)

    /**
     * The static entry points take the view explicitly, so builders and callbacks created outside
     * the view's scope can still reach its private members and State.
     */
    companion object {
        // The compiled lambdas of this view, as its dispatchers (SpinViewRouter, BlitzSpinHandler,
        // BlitzSpinViewAdapter, BlitzSpinViewComposeFunction, BlitzSpinDateHandler,
        // BlitzSpinViewDateLambda) name them.

        /** The screen: the scene for the offered size, its prompts, the help page, and the preparation on appear. */
        @JvmStatic
        fun composeBodyRoot(view: BlitzSpinView, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // The size reader hands the offered size to the scene choice. Appearing prepares the
            // screen and disappearing bumps the generation. The help cover is bound to showingHelp
            // through a getter and setter Binding.
            BlitzSizeReader(BlitzSpinHandler(view, 6) as (BlitzSizeProxy) -> View)
                .onAppear(BlitzSpinViewAdapter(view, 13) as () -> Unit)
                .onDisappear(BlitzSpinViewAdapter(view, 16) as () -> Unit)
                .fullScreenCover(Binding({ view.showingHelp }, { view.showingHelp = it }), null) { HelpWikiView(onBack = BlitzSpinViewAdapter(view, 9) as () -> Unit) }
                .Compose(context)
            ComposeBuilder(SpinViewRouter(view, 3)).Compose(context)
            return ComposeResult.ok
        }

        /** Landscape screens get the split scene; upright ones the fixed stage, scaled to fit. */
        @JvmStatic
        @JvmName("responsiveSizeAction")
        internal fun responsiveSizeAction(view: BlitzSpinView, proxy: BlitzSizeProxy): View = ComposeBuilder(ComposeViewBuilder(21, proxy, view))

        // Landscape only when width exceeds height. For example, 800 by 600 gets the split scene,
        // while 600 by 600 and 400 by 800 get the scaled fixed stage.
        @JvmStatic
        @JvmName("sizedSpinContent")
        internal fun sizedSpinContent(proxy: BlitzSizeProxy, view: BlitzSpinView, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            val size = proxy.size
            if (size.width > size.height) {
                view.landscapeBonusBlitzScene(size).Compose(context)
            } else {
                sceneView(view, size.width, size.height).Compose(context)
            }
            return ComposeResult.ok
        }

        /** The fixed stage between the header and the BACK footer, scaled to the width and the height left. */
        @JvmStatic
        fun sceneView(view: BlitzSpinView, width: Double, height: Double): View {
            return VStack(spacing = 0.0) { ComposeBuilder(OverlayViewLambda(view, width, height, 3)) }.frame(width = width, height = height)
        }

        // The portrait or square layout: a small header, a scaled stage, then more content from
        // the router, inside a column sized to the given width and height.
        @JvmStatic
        fun composeSceneOverlay(view: BlitzSpinView, width: Double, height: Double, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            val headerHeight = OriginalBlitzUINavigationHeaderVariant.small.height
            val footerHeight = 70.0
            // The stage gets what is left after the header and a fixed 70-point footer, at least 1
            // point.
            val stageHeight = max(1.0, height - headerHeight - footerHeight)
            // The stage is scaled by the tighter of the width and height factors, never below 0.1.
            // With a width factor of 0.9 and a height factor of 1.2 the stage is drawn at 0.9,
            // keeping its proportions.
            val scale = max(0.1, min(width / BonusBlitz2013Layout.platformStageWidth, stageHeight / BonusBlitz2013Layout.height))
            // This builder gets the header height computed above, so the stage's height and the
            // header agree.
            ComposeBuilder(BlitzSpinViewComposeFunction(false, headerHeight, view)).Compose(context)
            // The stage is scaled first and then framed to width by stageHeight, so the frame, not
            // the unscaled stage, sets the space it takes in the column.
            ComposeBuilder(BlitzSpinViewComposeFunction(0.0, view, true))
                .scaleEffect(scale)
                .frame(width = width, height = stageHeight)
                .Compose(context)
            ComposeBuilder(SpinViewRouter(view, 7)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFixedScene(contentOffsetY: Double, view: BlitzSpinView, showsControls: Boolean, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // The fixed scene at the stage's own layout size with no horizontal shift; any scaling
            // is applied by the caller.
            view.bonusBlitzFixedScene(BonusBlitz2013Layout.platformStageWidth, BonusBlitz2013Layout.height, contentOffsetY, showsControls, 0.0).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeHeader(height: Double, view: BlitzSpinView, usesCompactChrome: Boolean, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            view.landscapeBonusBlitzHeader(usesCompactChrome, height).Compose(context)
            return ComposeResult.ok
        }

        /** One frame of the fixed stage's animated layer: selector, meters, timers and controls. */
        @JvmStatic
        fun fixedSceneBuilder(view: BlitzSpinView, contentOffsetY: Double, showsControls: Boolean, date: Date): View =
            ComposeBuilder(SpinOptionsComposable(view, contentOffsetY, showsControls, date))

        // One timeline frame of the fixed stage. Every value is re-read from the view and manager
        // for this date, including the meter fill and highlight, so the layer never holds stale
        // state.
        @JvmStatic
        fun timedSpinContent(date: Date, view: BlitzSpinView, contentOffsetY: Double, showsControls: Boolean, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // with(view) lets the view's private members and companion helpers be called
            // unqualified while building the layer.
            with(view) {
                        BonusBlitz2013AnimatedLayer(
                            date,
                            view.phase,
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
                            onSpin = BlitzSpinViewAdapter(view, 0) as () -> Unit,
                            onBulkSpin = BlitzSpinViewAdapter(view, 21) as () -> Unit,
                            onStop = BlitzSpinViewAdapter(view, 5) as () -> Unit,
                            onPurchase = BlitzSpinHandler(this, 1) as (BlitzSpinPack) -> Unit,
                        )
                            // Refresh the board once per second while idle.
                            .onChange(Int(date.timeIntervalSince1970), BlitzSpinDateFunction(view, date, 1) as (Int, Int) -> Unit)
                            .Compose(composectx)
            }
            return ComposeResult.ok
        }

        // The claim's steps, each after its delay while the claim's generation is current, and the
        // reel's next highlight, as DeferredSpinViewCall calls them.

        /** After the claim: the meter rises toward the outcome's segment. */
        @JvmStatic
        fun claimPrizeAt(view: BlitzSpinView, generation: Int): Unit? {
            // First step after the claim delay: start the meter rise toward the shown outcome's
            // segment.
            val outcome = view.activeOutcome
            // Without an outcome there is nothing to raise, so the presentation ends straight
            // away.
            if (outcome == null) {
                view.finishPresentation()
                return Unit
            }
            // The phase change and fresh start time restart meterProgress's rise from the previous
            // value at this moment.
            view.phase = BlitzSpinPresentationPhase.meterRising
            view.phaseStartedAt = Date()
            MenuSoundManager.shared.play("SFX_BonusBlitz_MeterRise")
            // The delay is exactly the frames the rise needs in meterProgress, so the next step
            // begins when the meter has reached its target.
            view.schedule(meterRiseDuration(outcome), generation, DeferredSpinViewCall(view, generation, 4) as () -> Unit)
            return Unit
        }

        /** After the rise: an upgrade is reserved and the meter shows full, or the presentation ends. */
        @JvmStatic
        fun claimPrizeStep(view: BlitzSpinView, generation: Int): Unit? {
            // Asks the manager to reserve the prize upgrade that the meter earned, or to report
            // that none applies.
            try {
                // The reserved outcome replaces the shown one before the check, so
                // finishPresentation and later phases see the manager's latest version.
                val upgradeOutcome = view.manager.reservePendingPrizeUpgrade()
                view.activeOutcome = upgradeOutcome
                // No upgraded cell means the meter did not reach a threshold. The presentation
                // ends here and the upgrade phases are skipped.
                if (upgradeOutcome.upgradedCellIndex == null) {
                    view.finishPresentation()
                    return Unit
                }
            } catch (error: Throwable) {
                // A failed reservation returns to claimVisible with the error. claimPrize accepts
                // that phase, so the claim can be retried from the start.
                val spinError = error.aserror()
                view.phase = BlitzSpinPresentationPhase.claimVisible
                view.phaseStartedAt = Date()
                view.errorMessage = message(spinError)
                return Unit
            }
            // Only a reserved upgrade reaches meterFull, which meterProgress draws as a full
            // meter.
            view.phase = BlitzSpinPresentationPhase.meterFull
            view.phaseStartedAt = Date()
            MenuSoundManager.shared.play("SFX_BonusBlitz_MeterFull")
            // After preUpgrade seconds the chain goes on with the same generation.
            view.schedule(BonusBlitz2013Timing.preUpgrade, generation, DeferredSpinViewCall(view, generation, 3) as () -> Unit)
            return Unit
        }

        // Enters the upgrading phase, with its sound, and keeps the meter full for prizeUpgrade
        // seconds before the chain continues.
        @JvmStatic
        fun claimPrizeAction(view: BlitzSpinView, generation: Int): Unit? {
            view.phase = BlitzSpinPresentationPhase.upgrading
            view.phaseStartedAt = Date()
            MenuSoundManager.shared.play("SFX_BonusBlitz_PrizeUpgrade")
            // The generation goes along unchanged, so leaving the screen here still cancels the
            // rest of the chain.
            view.schedule(BonusBlitz2013Timing.prizeUpgrade, generation, DeferredSpinViewCall(view, generation, 0) as () -> Unit)
            return Unit
        }

        // Enters postUpgrade and waits postUpgrade seconds. No sound plays in this step.
        @JvmStatic
        fun claimPrizeAction2(view: BlitzSpinView, generation: Int): Unit? {
            view.phase = BlitzSpinPresentationPhase.postUpgrade
            view.phaseStartedAt = Date()
            // The next step is bound to the same generation, like every step of this chain.
            view.schedule(BonusBlitz2013Timing.postUpgrade, generation, DeferredSpinViewCall(view, generation, 5) as () -> Unit)
            return Unit
        }

        /** The meter drops, then the presentation ends. */
        @JvmStatic
        fun claimPrizeHandler(view: BlitzSpinView, generation: Int): Unit? {
            // Enters meterDropping. The fresh start time is what meterProgress measures the drop
            // against.
            view.phase = BlitzSpinPresentationPhase.meterDropping
            view.phaseStartedAt = Date()
            MenuSoundManager.shared.play("SFX_BonusBlitz_MeterDrop")
            // The wait equals the drop's duration in meterProgress, so the meter reaches its final
            // value as the last step runs.
            view.schedule(BonusBlitz2013Timing.meterDrop, generation, BlitzSpinViewAdapter(view, 6) as () -> Unit)
            return Unit
        }

        // Runs one highlight step for the given generation. The step checks the phase itself
        // before doing anything.
        @JvmStatic
        fun scheduleHighlightAction(view: BlitzSpinView, generation: Int): Unit? {
            view.scheduleNextHighlightStep(generation)
            return Unit
        }

        /** The landscape board's once-a-second tick: the manager refreshes while idle. */
        @JvmStatic
        fun segmentAt(view: BlitzSpinView, date: Date, oldSecond: Int, newSecond: Int): Unit? {
            // The manager refreshes only while idle, so its state does not shift under a running
            // spin or claim presentation.
            if (view.phase == BlitzSpinPresentationPhase.idle) {
                view.manager.refresh(date)
            }
            return Unit
        }

        /** The fixed stage's once-a-second tick: the board refreshes while idle. */
        @JvmStatic
        fun symbolAt(view: BlitzSpinView, date: Date, oldSecond: Int, newSecond: Int): Unit? {
            // Same rule as segmentAt: no refresh during a presentation.
            if (view.phase == BlitzSpinPresentationPhase.idle) {
                view.manager.refresh(date)
            }
            return Unit
        }

        // Two date-bound builders stacked with no spacing, both built for the same date, so they
        // show the same moment.
        @JvmStatic
        fun sceneBuilderForDate(view: BlitzSpinView, date: Date): View {
            return VStack(spacing = 0.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(BlitzSpinViewDateLambda(view, date, 0)).Compose(composectx)
                    ComposeBuilder(BlitzSpinViewDateLambda(view, date, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        // The landscape dashboard for one timeline date.
        @JvmStatic
        fun composeScene(view: BlitzSpinView, date: Date, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            view.landscapeBonusBlitzControls(date).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeControlsDate(view: BlitzSpinView, date: Date, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // The free spin countdown shows only when no free tickets are waiting. Once one is
            // ready, the status text announces it instead.
            if (view.manager.state.freeTickets == 0) {
                Text(ViewDateSupplier(view, date, 1).invoke() as LocalizedStringKey).font(Font.agencyBold(15.0)).foregroundStyle(Color.cyan).blitzMonospacedDigit().Compose(context)
            }
            return ComposeResult.ok
        }

        /** The prize, bulk-spin, result and error prompts over the scene. */
        @JvmStatic
        fun composeSpinOverlay(view: BlitzSpinView, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            val outcome = view.activeOutcome
            // The prize prompt shows during prizeWon and claimVisible only, and only with an
            // outcome on display.
            if (outcome != null && (view.phase == BlitzSpinPresentationPhase.prizeWon || view.phase == BlitzSpinPresentationPhase.claimVisible)) {
                // The flag is true only in claimVisible, the one phase in which claimPrize accepts
                // a tap.
                BonusBlitz2013PrizePrompt(outcome, view.phase == BlitzSpinPresentationPhase.claimVisible, BlitzSpinViewAdapter(view, 20) as () -> Unit).Compose(context)
            }
            // The confirmation's button reads "SPIN x" with the plan's own spinCount, which may be
            // smaller than the manager's bulk limit.
            view.bulkSpinConfirmationPlan?.let { plan ->
                BonusBlitz2013Prompt("BULK SPIN", view.bulkSpinConfirmationMessage(plan), "SPIN x${plan.spinCount}", "CANCEL", BlitzSpinViewAdapter(view, 10) as () -> Unit, BlitzSpinViewAdapter(view, 23) as () -> Unit).Compose(context)
            }
            // The result prompt has a single OK button and no cancel.
            view.bulkSpinResultMessage?.let { message ->
                BonusBlitz2013Prompt("BULK SPIN", message, "OK", null, BlitzSpinViewAdapter(view, 2) as () -> Unit, null).Compose(context)
            }
            // The error prompt has one OK button. Its title differs from the bulk prompts.
            view.errorMessage?.let { message ->
                BonusBlitz2013Prompt("BONUS BLITZ", message, "OK", null, BlitzSpinViewAdapter(view, 1) as () -> Unit, null).Compose(context)
            }
            return ComposeResult.ok
        }

        // These one-line functions forward to the view's private compose functions, passing the
        // same view and context.
        @JvmStatic
        fun landscapeBonusBlitzControlsContent(view: BlitzSpinView, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = view.composeLandscapeResourceValues(view, context)

        @JvmStatic
        fun composeControls(view: BlitzSpinView, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = view.composeLandscapeShardOffers(view, context)

        @JvmStatic
        fun composeSpinContent(view: BlitzSpinView, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = view.composeLandscapeSpinButtons(view, context)

        @JvmStatic
        fun landscapeBonusBlitzControlsScene(view: BlitzSpinView, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = view.composeLandscapePrimaryActionLabel(view, context)

        @JvmStatic
        fun composeControlsItem(view: BlitzSpinView, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = view.composeLandscapeSpinLabel(view, context)

        @JvmStatic
        fun composeControlsPanel(view: BlitzSpinView, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = view.composeLandscapeBulkSpinLabel(view, context)

        /** The footer with BACK under the fixed stage. */
        @JvmStatic
        fun composeSpinFooter(view: BlitzSpinView, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            view.landscapeBonusBlitzFooter(70.0, false).Compose(context)
            return ComposeResult.ok
        }

        /** The footer's content, as the navigation footer builds it. */
        @JvmStatic
        fun footerBuilder(view: BlitzSpinView, usesCompactChrome: Boolean): View = ComposeBuilder(BlitzSpinViewContent(view, usesCompactChrome, 0))

        // The footer row with 14 points of horizontal padding around the content the thunk builds.
        @JvmStatic
        fun A4(view: BlitzSpinView, usesCompactChrome: Boolean, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // The compact flag is passed on to the row's content, which sizes the BACK label from
            // it.
            HStack { BlitzSpinViewThunkDispatcher(view, usesCompactChrome, 0).invoke() as View }
                    .padding(Edge.Set.horizontal, 14.0).Compose(context)
            return ComposeResult.ok
        }

        /** The footer's row: BACK at the leading edge. */
        @JvmStatic
        fun footerPanelView(view: BlitzSpinView, usesCompactChrome: Boolean): View = ComposeBuilder(BlitzSpinViewContent(view, usesCompactChrome, 1))

        @JvmStatic
        fun F6(view: BlitzSpinView, usesCompactChrome: Boolean, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // The back button is dimmed while navigation is not allowed
            Button(BlitzSpinViewAdapter(view, 17) as () -> Unit, label = BooleanDispatchThunk(13, usesCompactChrome) as () -> View)
                    .disabled(!view.landscapeNavigationIsEnabled)
                    .opacity(if (view.landscapeNavigationIsEnabled) 1.0 else 0.62)
                    .Compose(context)
            // The zero-width spacer takes the rest of the row, keeping BACK at the leading edge.
            Spacer(0.0).Compose(context)
            return ComposeResult.ok
        }

        /** The landscape row: the board, the split divider, then the dashboard redrawn at 30 frames per second. */
        @JvmStatic
        fun spinLayerContent(view: BlitzSpinView, gameplayWidth: Double, gameplayHeight: Double, dashboardWidth: Double, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // The board is clipped to the gameplay width and height, so a board scaled at the 0.1
            // floor or with overflow cannot spill into the dashboard.
            ZStack { view.landscapeGameplayContent(view, gameplayWidth, gameplayHeight) }
                    .frame(width = gameplayWidth, height = gameplayHeight).clipped().Compose(context)
            // The divider sits between the board and the dashboard. Its width is not part of the 7
            // points subtracted in landscapeBonusBlitzScene unless it matches them.
            OriginalBlitzLandscapeSplitDivider().Compose(context)
            // The dashboard is rebuilt on a 1/30 s timeline and framed to dashboardWidth by the
            // gameplay height.
            BlitzAnimationTimelineView(1.0 / 30.0, content = BlitzSpinHandler(view, 7) as (Date) -> View)
                    .frame(width = dashboardWidth, height = gameplayHeight).Compose(context)
            return ComposeResult.ok
        }

        // A shard offer's button, as BlitzSpinViewThunk, BlitzSpinRenderer, BlitzSpinViewLambda and
        // BlitzSpinPackThunk call its parts: the plate (orange while the shards cover the pack, gray
        // otherwise), the pack's spins and its shard cost.

        @JvmStatic
        fun offerButton(canAfford: Boolean, pack: BlitzSpinPack): View = ComposeBuilder(BlitzSpinRenderer(canAfford, pack, 0))

        // The offer button's outer frame: full width and 48 points high, the same height as the
        // action labels.
        @JvmStatic
        fun composeOfferButton(canAfford: Boolean, pack: BlitzSpinPack, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            ZStack { BlitzSpinViewThunk(canAfford, pack, 1).invoke() as View }
                .frame(maxWidth = Double.infinity)
                .frame(height = 48.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun offerButtonContent(canAfford: Boolean, pack: BlitzSpinPack): View = ComposeBuilder(BlitzSpinRenderer(canAfford, pack, 1))

        // The offer's plate: orange when affordable, gray otherwise.
        @JvmStatic
        fun composeOfferPack(canAfford: Boolean, pack: BlitzSpinPack, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // The plate's tone comes from the same canAfford value that disables the button in
            // landscapeOfferButton.
            OriginalBlitzStandardButtonBackground(
                if (canAfford) OriginalBlitzStandardButtonTone.orange else OriginalBlitzStandardButtonTone.gray
            ).Compose(composectx)
            VStack(spacing = 0.0) { BlitzSpinPackThunk(pack, 1).invoke() as View }
                .foregroundStyle(Color.black).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun offerButtonView(pack: BlitzSpinPack): View = ComposeBuilder(BlitzSpinViewLambda(pack, 1))

        // The pack's spin count above a row with the shard cost, both in the inherited black
        // foreground.
        @JvmStatic
        fun composeOfferPackButton(pack: BlitzSpinPack, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            Text(BlitzSpinPackThunk(pack, 2).invoke() as LocalizedStringKey)
                .font(Font.agencyBold(15.0)).Compose(composectx)
            HStack(spacing = 2.0) { BlitzSpinPackThunk(pack, 3).invoke() as View }.Compose(composectx)
            return ComposeResult.ok
        }

        // For a pack with spinCount 10 the key reads "10 SPINS". The count is an interpolation, so
        // localization can place or format it.
        @JvmStatic
        fun spinCountLabel(pack: BlitzSpinPack): LocalizedStringKey {
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendInterpolation(pack.spinCount)
            str.appendLiteral(" SPINS")
            return LocalizedStringKey(str)
        }

        @JvmStatic
        fun offerSlotView(pack: BlitzSpinPack): View = ComposeBuilder(BlitzSpinViewLambda(pack, 0))

        // The shard icon at 17 by 17 followed by the pack's formatted shard cost.
        @JvmStatic
        fun composeOfferSlot(pack: BlitzSpinPack, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            OriginalBlitzStandardShardIcon()
                .frame(width = 17.0, height = 17.0).Compose(composectx)
            Text(pack.shardCost.formatted())
                .font(Font.agencyBold(14.0)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeHeaderSection(view: BlitzSpinView, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = view.composeLandscapeTitleContent(view, context)

        @JvmStatic
        fun bodyPackAction(view: BlitzSpinView, pack: BlitzSpinPack): Unit? = view.purchase(pack)

        @JvmStatic
        fun fixedScenePackAction(view: BlitzSpinView, pack: BlitzSpinPack): Unit? = view.purchase(pack)

        @JvmStatic
        fun boardPackAction(view: BlitzSpinView, pack: BlitzSpinPack): Unit? = view.purchase(pack)

        // Callback form of the phaseStartedAt setter, so a date-taking closure can update it.
        @JvmStatic
        fun setPhaseStartedAtAction(view: BlitzSpinView, date: Date): Unit? {
            view.phaseStartedAt = date
            return Unit
        }

        // Callback form of the screenStartedAt setter.
        @JvmStatic
        fun onScreenStartedAt(view: BlitzSpinView, date: Date): Unit? {
            view.screenStartedAt = date
            return Unit
        }

        // Forwards to the view's offer builder for one pack.
        @JvmStatic
        fun controlsPackView(view: BlitzSpinView, pack: BlitzSpinPack): View = view.landscapeShardOfferView(view, pack)

        // The single spin action always uses the current time. startSpinner's own checks decide
        // whether anything happens.
        @JvmStatic fun spinAction(view: BlitzSpinView): Unit? = view.startSpinner(Date())
        // Recovery after an error: prepare again and rebuild the presentation.
        @JvmStatic fun resetAction(view: BlitzSpinView): Unit? = view.recoverAfterError()
        @JvmStatic fun bodyDismissAction(view: BlitzSpinView): Unit? = view.dismissBulkSpinResult()
        @JvmStatic fun fixedSceneAction(view: BlitzSpinView): Unit? = view.performLandscapePrimaryAction()
        // Unlike segmentAt and symbolAt, this refresh does not check the phase.
        @JvmStatic fun refreshAction(view: BlitzSpinView): Unit? = view.manager.refresh(Date())
        @JvmStatic fun boardAction(view: BlitzSpinView): Unit? = view.stopSpinner(Date())
        @JvmStatic fun stopPresentationAction(view: BlitzSpinView): Unit? = view.finishPresentation()
        @JvmStatic fun prepareScreenAction(view: BlitzSpinView): Unit? = view.prepareScreen()
        // Clearing the flag closes the help cover.
        @JvmStatic fun closeAction(view: BlitzSpinView): Unit? {
            view.showingHelp = false
            return Unit
        }
        @JvmStatic fun confirmAction(view: BlitzSpinView): Unit? = view.confirmBulkSpin()
        /** Appearing prepares the screen: a pending transaction is replayed and an unclaimed prize shown again. */
        @JvmStatic fun appearAction(view: BlitzSpinView): Unit? = view.prepareScreen()
        /** Leaving drops every scheduled presentation step. */
        @JvmStatic fun disappearAction(view: BlitzSpinView): Unit? {
            // Only the generation moves, which drops every queued step. Phase and loading are left
            // as they are, and the next appearance resets them through prepareScreen.
            view.animationGeneration += 1
            return Unit
        }
        @JvmStatic fun bodyAction(view: BlitzSpinView): Unit? = view.exitBonusBlitz()
        // This overload with no generation is the tap handler, so it only tries to start a claim.
        @JvmStatic fun claimPrizeHandler(view: BlitzSpinView): Unit? = view.claimPrize(Date())
        // The bulk button's action: build a plan, then prompt or fall back to a single spin.
        @JvmStatic fun controlsAction(view: BlitzSpinView): Unit? = view.requestBulkSpin()
        @JvmStatic fun updateAction(view: BlitzSpinView): Unit? = view.cancelBulkSpin()
        // Initial values for rememberSaveable: each wraps the view's current State wrapper, so the
        // first composition keeps the constructor's default.
        @JvmStatic fun managerState(view: BlitzSpinView): Any = mutableStateOf(view._manager)
        @JvmStatic fun evaluateState(view: BlitzSpinView): Any = mutableStateOf(view._phase)
        @JvmStatic fun phaseStartedAtState(view: BlitzSpinView): Any = mutableStateOf(view._phaseStartedAt)
        @JvmStatic fun evaluateValue(view: BlitzSpinView): Any = mutableStateOf(view._screenStartedAt)
        @JvmStatic fun activeOutcomeState(view: BlitzSpinView): Any = mutableStateOf(view._activeOutcome)
        @JvmStatic fun bulkSpinConfirmationPlanState(view: BlitzSpinView): Any = mutableStateOf(view._bulkSpinConfirmationPlan)
        @JvmStatic fun bulkSpinResultMessageState(view: BlitzSpinView): Any = mutableStateOf(view._bulkSpinResultMessage)
        // Built for the current time. Callers that need a particular timeline date use
        // composeScene instead.
        @JvmStatic fun controlsPanelView(view: BlitzSpinView): View = view.landscapeBonusBlitzControls(Date())
        @JvmStatic fun landscapeHeaderBuilder(view: BlitzSpinView): View = view.landscapeTitleContent(view)
        @JvmStatic fun landscapeBonusBlitzHeaderBuilder(view: BlitzSpinView): View = view.compactLandscapeTitleContent(view)
        @JvmStatic fun titleContentView(view: BlitzSpinView): View = view.landscapeBonusBlitzTitleContent
        @JvmStatic fun landscapeBonusBlitzControlsView(view: BlitzSpinView): View = view.landscapeResourceValuesView(view)
        @JvmStatic fun controlsSlotView(view: BlitzSpinView): View = view.landscapeShardOffersView(view)
        @JvmStatic fun controlsView(view: BlitzSpinView): View = view.landscapeSpinButtonsView(view)


        // The landscape board, as DeferredGeometryCall, AnimatedOverlayContent, SpiralSpinStateDispatch
        // and SpinViewInvoker call its parts: the stack at the board's offset and scale, its frame and
        // cells, and the animated layer redrawn at 60 frames per second.

        @JvmStatic
        fun boardView(boardOffsetY: Double, scale: Double, scaledWidth: Double, scaledHeight: Double, view: BlitzSpinView): View =
            ComposeBuilder { c: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int -> spinWheelContent(boardOffsetY, scale, scaledWidth, scaledHeight, view, c, composer, changed) }

        // The landscape board, back to front: frame, cells unless loading, then the animated
        // layer. All use the same offset, scale and scaled size so they stay aligned.
        @JvmStatic
        fun spinWheelContent(boardOffsetY: Double, scale: Double, scaledWidth: Double, scaledHeight: Double, view: BlitzSpinView, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            BonusBlitz2013BoardFrame(boardOffsetY, scale, true, scaledWidth, scaledHeight).Compose(context)
            // As on the fixed stage, the cells wait for the reveal before they appear.
            if (!view.isScreenLoading) {
                BonusBlitz2013CellLayer(view.manager.board, view.activeOutcome, view.phase, 9, boardOffsetY, scale, true, scaledWidth, scaledHeight).Compose(context)
            }
            // The animated layer is rebuilt on a 1/60 s timeline, each frame bound to the same
            // geometry values.
            BlitzAnimationTimelineView(1.0 / 60.0, 1.0 / 120.0, content = SpiralSpinStateDispatch(view, boardOffsetY, scale, scaledWidth, scaledHeight, 1) as (Date) -> View).Compose(context)
            return ComposeResult.ok
        }

        // A builder for one date of the landscape board's animated layer, bound to the board's
        // offset and scale.
        @JvmStatic
        fun boardBuilder(view: BlitzSpinView, boardOffsetY: Double, scale: Double, scaledWidth: Double, scaledHeight: Double, now: Date): View =
            ComposeBuilder(SpinViewInvoker(now, view, boardOffsetY, scale, scaledWidth, scaledHeight, 1))

        // One frame of the landscape board's animated layer, fed the same values as
        // timedSpinContent plus the scale and scaled size. The callback arguments are passed by
        // position.
        @JvmStatic
        fun composeSpinFrame(now: Date, view: BlitzSpinView, boardOffsetY: Double, scale: Double, scaledWidth: Double, scaledHeight: Double, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // Like timedSpinContent, every value is re-read for this frame's date, so the meter
            // fill and highlight follow the current phase.
            with(view) {
                BonusBlitz2013AnimatedLayer(
                    now,
                    phase,
                    phaseStartedAt,
                    screenStartedAt,
                    isScreenLoading,
                    highlightedCellIndex(),
                    activeOutcome,
                    meterProgress(now),
                    boardResetText(manager.timeUntilBoardReset(now)),
                    clockText(manager.timeUntilNextFreeTicket(now)),
                    manager.ticketCount,
                    manager.state.freeTickets,
                    manager.bulkSpinLimit,
                    manager.isBoardComplete,
                    powerupLevelStore.availablePoints,
                    manager.board,
                    boardOffsetY,
                    scale,
                    true,
                    scaledWidth,
                    scaledHeight,
                    false,
                    false,
                    BlitzSpinViewAdapter(view, 0) as () -> Unit,
                    BlitzSpinViewAdapter(view, 20) as () -> Unit,
                    BlitzSpinViewAdapter(view, 5) as () -> Unit,
                    BlitzSpinHandler(view, 2) as (BlitzSpinPack) -> Unit
                )
                // Refresh the manager once per second while idle.
                .onChange(Int(now.timeIntervalSince1970), BlitzSpinDateFunction(view, now, 0) as (Int, Int) -> Unit)
                .Compose(context)
            }
            return ComposeResult.ok
        }

        /** The landscape row inside its zero-spaced stack. */
        @JvmStatic
        fun wheelSegmentView(view: BlitzSpinView, gameplayWidth: Double, gameplayHeight: Double, dashboardWidth: Double): View =
            view.landscapeGameplayRow(view, gameplayWidth, gameplayHeight, dashboardWidth)

        /** The countdown to the next free spin, as the only interpolation of a localized key. */
        @JvmStatic
        fun spinCountdownLabel(view: BlitzSpinView, at: Date): LocalizedStringKey {
            // One interpolation and no literal: the key is just the clock text. For example, 3725
            // seconds left gives "01:02:05".
            val str = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 1)
            str.appendInterpolation(clockText(view.manager.timeUntilNextFreeTicket(at)))
            return LocalizedStringKey(stringInterpolation = str)
        }

        // The same countdown with a literal prefix, for example "FREE SPIN: 01:02:05".
        @JvmStatic
        fun spinReadyLabel(view: BlitzSpinView, reference: Date): LocalizedStringKey {
            val interpolation = LocalizedStringKey.StringInterpolation(0, 0)
            // The prefix is appended as a literal, so it stays part of the localization key rather
            // than the inserted value.
            interpolation.appendLiteral("FREE SPIN: ")
            interpolation.appendInterpolation(clockText(view.manager.timeUntilNextFreeTicket(reference)))
            return LocalizedStringKey(interpolation)
        }

        /** The help button's icon. */
        @JvmStatic
        fun composeContent(context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // The help button's label: its icon fixed at 30 by 30.
            OriginalBlitzStandardHelpButtonIcon()
                .frame(width = 30.0, height = 30.0)
                .Compose(context)
            return ComposeResult.ok
        }

        // A tone-and-title label built through the view builder.
        @JvmStatic
        @JvmName("makeStandardButton")
        internal fun makeStandardButton(tone: OriginalBlitzStandardButtonTone, title: String): View = ComposeBuilder(ComposeViewBuilder(22, tone, title))

        // Draws the tone's plate with a black title over it.
        @JvmStatic
        @JvmName("toneButtonLabel")
        internal fun toneButtonLabel(tone: OriginalBlitzStandardButtonTone, title: String, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            OriginalBlitzStandardButtonBackground(tone).Compose(context)
            // A single line that can shrink to 55% before it truncates, with 10 points of side
            // padding, so long titles such as "PRIZE UPGRADED!" stay inside the plate.
            Text(title)
                .font(Font.agencyBold(24.0))
                .foregroundStyle(Color.black)
                .lineLimit(1)
                .minimumScaleFactor(0.55)
                .padding(Edge.Set.horizontal, 10.0)
                .Compose(context)
            return ComposeResult.ok
        }

        // Like the other pack actions, this goes through purchase, so the idle and loading checks
        // apply everywhere.
        @JvmStatic
        fun selectSpinPack(view: BlitzSpinView, pack: BlitzSpinPack): Unit? = view.purchase(pack)

        // Draws the offer button for one pack, which reads the shard balance at build time.
        @JvmStatic
        fun packContent(view: BlitzSpinView, pack: BlitzSpinPack, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            view.landscapeOfferButton(pack).Compose(context)
            return ComposeResult.ok
        }

        // A dashboard value: its title over the value, with the shard icon before the shard count.

        @JvmStatic
        fun chooseLabel(title: String, value: String, usesShardIcon: Boolean): View = ComposeBuilder(BlitzSizeProxyContent(title, usesShardIcon, value, 2))

        // Title in 72% white above the value row.
        @JvmStatic
        fun labelContent(title: String, usesShardIcon: Boolean, value: String, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            Text(title)
                .font(Font.agencyBold(14.0))
                .foregroundStyle(Color.white.opacity(0.72)).Compose(context)
            HStack(spacing = 4.0, content = BooleanStringThunk(usesShardIcon, value, 0) as () -> View).Compose(context)
            return ComposeResult.ok
        }

        // A builder for the value row, with or without the shard icon.
        @JvmStatic
        fun spinToggleView(value: String, usesShardIcon: Boolean): View = ComposeBuilder(BlitzSpinLabelLambda(usesShardIcon, value, 0))

        // The value row: optional 21-point shard icon, then the value in 21-point white with
        // monospaced digits, so changing counts do not jitter.
        @JvmStatic
        fun spinLabelContent(usesShardIcon: Boolean, value: String, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            if (usesShardIcon) {
                OriginalBlitzStandardShardIcon()
                    .frame(width = 21.0, height = 21.0).Compose(context)
            }
            Text(value)
                .font(Font.agencyBold(21.0))
                .foregroundStyle(Color.white)
                .blitzMonospacedDigit().Compose(context)
            return ComposeResult.ok
        }

        /** BACK's label in the footer, narrower under the compact chrome. */
        @JvmStatic
        fun spinState(usesCompactChrome: Boolean): View = ComposeBuilder { c: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int -> spinButtonContent(usesCompactChrome, c, composer, changed) }

        // BACK label, 106 points wide under the compact chrome and 118 otherwise, always 44 high.
        @JvmStatic
        fun spinButtonContent(usesCompactChrome: Boolean, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            Text(LocalizedStringKey("BACK")).font(Font.agencyBold(20.0)).foregroundStyle(Color.black)
                    .frame(width = if (usesCompactChrome) 106.0 else 118.0, height = 44.0).Compose(context)
            return ComposeResult.ok
        }

        /** A scheduled step runs only while its generation is still the current one. */
        @JvmStatic
        fun `advanceRotation$lambda$24$lambda$22`(view: BlitzSpinView, generation: Int, action: () -> Unit): Unit? {
            // Example: a step queued at generation 4 returns here if the screen disappeared (5) or
            // a new spin began before it fired. Only when the value is still 4 does the action
            // run.
            if (view.animationGeneration != generation) {
                return Unit
            }
            action()
            return Unit
        }

        // Rounds the remaining time up to whole hours, showing at least one hour.
        private fun boardResetText(duration: Double): String {
            // Fractions are dropped first and negatives become 0, so 3600.9 seconds counts as
            // 3600.
            val wholeHours = max(0, Int(duration))
            // Example: 3600 gives 1 HOUR, 3601 gives (3601 + 3599) / 3600 = 2 HOURS, and 0 or a
            // negative duration still gives 1 HOUR because of the max.
            val hours = max(1, (wholeHours + 3599) / 3600)
            return "BOARD RESET: ${hours} ${if (hours == 1) "HOUR" else "HOURS"}"
        }

        // Result text after a bulk run, built from the claimed count, the tickets left and whether
        // the board is finished.
        private fun bulkSpinResultMessage(claimedCount: Int, remainingTicketCount: Int, boardComplete: Boolean): String {
            val prizeLabel = if (claimedCount == 1) "PRIZE" else "PRIZES"
            // Examples: (3, 2, true) gives "CLAIMED 3 PRIZES. 2 SPINS REMAIN SAVED FOR THE NEXT
            // BOARD.", (3, 1, false) gives "CLAIMED 3 PRIZES. 1 SPIN REMAINS SAVED.", and (1, 0,
            // either) gives "CLAIMED 1 PRIZE.".
            return if (remainingTicketCount > 0) "CLAIMED ${claimedCount} ${prizeLabel}. ${remainingTicketCount} ${if (remainingTicketCount == 1) "SPIN" else "SPINS"} ${if (remainingTicketCount == 1) "REMAINS" else "REMAIN"} SAVED${if (boardComplete) " FOR THE NEXT BOARD" else ""}."
            else "CLAIMED ${claimedCount} ${prizeLabel}."
        }

        // Clamps into 0...1: 1.4 becomes 1.0 and -0.2 becomes 0.0. meterProgress uses it so the
        // drop neither starts early nor overshoots.
        internal fun clampedProgress(value: Double): Double {
            return max(0.0, min(value, 1.0))
        }

        // Formats a duration as hours, minutes and seconds.
        private fun clockText(duration: Double): String {
            // Fractions are dropped and negatives become 0, so an expired timer shows "00:00:00".
            val total = max(0, Int(duration))
            val h = total / 3600
            val m = total / 60 % 60
            val s = total % 60
            // Example: 3725 seconds gives 1 h, 2 m, 5 s and "01:02:05". Hours are not capped, so
            // 100 hours shows "100:00:00", because twoDigits pads only values below 10.
            return "${twoDigits(h)}:${twoDigits(m)}:${twoDigits(s)}"
        }

        // Shortens exact thousands only.
        internal fun compactQuantity(quantity: Int): String {
            // 5000 gives "5k" and 2000 gives "2k". 1500, 999 and 0 are not exact thousands of at
            // least 1000, so they use the regular formatted number.
            return if (quantity >= 1_000 && quantity % 1_000 == 0) "${quantity / 1_000}k" else quantity.formatted()
        }

        // Turns any error into prompt text.
        private fun message(error: Error): String {
            // A BlitzSpinError supplies its own description. Any other error, or a BlitzSpinError
            // without a description, falls back to the rewardDeliveryFailed text, and only if that
            // is also missing to the fixed sentence.
            return (error as? BlitzSpinError)?.errorDescription ?: (BlitzSpinError.rewardDeliveryFailed.errorDescription ?: "BONUS BLITZ COULD NOT FINISH THE ACTION.")
        }

        // Counts 30 fps frames of a quadratically accelerating rise until it covers the meter gain.
        private fun meterRiseDuration(outcome: BlitzSpinOutcome): Double {
            // Uses the same segment rules as meterProgress, so the computed duration matches the
            // animation it waits for.
            val previousSegment = BlitzSpinRules.meterSegment(outcome.previousSpinsCompleted)
            val nextSegment = BlitzSpinRules.meterSegment(outcome.spinsCompleted)
            val startProgress = previousSegment.progress
            // An upgrade threshold makes the target a full meter, just as in meterProgress.
            val endProgress = if (BlitzSpinRules.upgradeThresholds.contains(outcome.spinsCompleted)) 1.0 else nextSegment.progress
            // A loss or no gain gives a target of 0. The loop then never runs, and the minimum of
            // one frame applies.
            val target = max(endProgress - startProgress, 0.0)
            var elapsed = 0.0
            var tick = 0
            // Counts frames with the same formula as meterProgress. For a target of 0.5: frame 4
            // gives 20/45 ≈ 0.44, frame 5 gives 30/45 ≈ 0.67, which stops the loop. For targets up
            // to 1.0 it needs at most 7 frames (56/45), well inside the 60-frame cap.
            while (elapsed < target && tick < 60) {
                tick += 1
                elapsed = Double(tick * (tick + 1)) / 45.0
            }
            // Frames become seconds at 30 per second: 5 frames give about 0.167 s, and an empty
            // gain gives 1/30 s.
            return Double(max(1, tick)) / 30.0
        }

        // Prize headline by reward category.
        internal fun outcomeTitle(outcome: BlitzSpinOutcome): String? = when (outcome.reward.category) {
            // Coins and shards show the formatted quantity, for example "1,500 COINS!" where the
            // locale groups thousands.
            BlitzSpinRewardCategory.gold -> "${outcome.quantity.formatted()} COINS!"
            BlitzSpinRewardCategory.shards -> "${outcome.quantity.formatted()} SHARDS!"
            // Powerups and finishers show the upper-cased display name and the raw quantity, for
            // example "NAME x3".
            BlitzSpinRewardCategory.powerup,
            BlitzSpinRewardCategory.finisher -> "${outcome.reward.displayName.uppercased()} x${outcome.quantity}"
        }

        // Pads only single digits: 5 gives "05", while 42 and 100 stay as they are.
        private fun twoDigits(value: Int): String {
            return if (value < 10) "0${value}" else "${value}"
        }
    }
}
