package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Double
import skip.lib.Int
import skip.lib.infinity
import skip.lib.max
import skip.lib.min
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.Bindable
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

class BlitzSpinView: View {
    private val powerupLevelStore: PowerupLevelStore
        get() = _powerupLevelStore.wrappedValue
    private var _powerupLevelStore: Bindable<PowerupLevelStore>

    private var phase: BlitzSpinPresentationPhase
        get() = _phase.wrappedValue
        set(newValue) {
            _phase.wrappedValue = newValue
        }
    private var _phase: State<BlitzSpinPresentationPhase>

    private var phaseStartedAt: Date
        get() = _phaseStartedAt.wrappedValue.sref({ this.phaseStartedAt = it })
        set(newValue) {
            _phaseStartedAt.wrappedValue = newValue.sref()
        }
    private var _phaseStartedAt: State<Date>

    private var screenStartedAt: Date
        get() = _screenStartedAt.wrappedValue.sref({ this.screenStartedAt = it })
        set(newValue) {
            _screenStartedAt.wrappedValue = newValue.sref()
        }
    private var _screenStartedAt: State<Date>

    private var showingHelp: Boolean
        get() = _showingHelp.wrappedValue
        set(newValue) {
            _showingHelp.wrappedValue = newValue
        }
    private var _showingHelp: State<Boolean>

    private var isScreenLoading: Boolean
        get() = _isScreenLoading.wrappedValue
        set(newValue) {
            _isScreenLoading.wrappedValue = newValue
        }
    private var _isScreenLoading: State<Boolean>

    private var manager: BlitzSpinManager
        get() = _manager.wrappedValue
        set(newValue) {
            _manager.wrappedValue = newValue
        }
    private var _manager: State<BlitzSpinManager>

    private val landscapePrimaryTitle: String
        get() {
            // The loading state overrides every phase, so the button never offers an action label
            // before the screen has loaded.
            if (isScreenLoading) {
                return "LOADING..."
            }
            // This `when` must cover every phase, so a new phase needs a title here. In idle, a
            // complete board is checked before the ticket count, so it reads "BOARD COMPLETE" even
            // with tickets left.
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

    private val landscapeReadySpinStatusText: String
        get() {
            // Free tickets take precedence over the total. Two or more show a count, exactly one
            // shows "READY", and zero falls back to the full ticket count.
            if (manager.state.freeTickets > 1) {
                return "FREE SPINS x ${manager.state.freeTickets}"
            }
            if (manager.state.freeTickets > 0) {
                return "FREE SPIN READY"
            }
            return "SPINS x ${manager.ticketCount}"
        }

    /**
     * Only the spinning phase follows the moving highlight. Stopping and the won phases pin it to
     * the outcome's cell, and a null outcome gives no highlight. Every later phase clears it.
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
     * The label fills the available width at a fixed 48 height. It stays on one line, and long
     * titles shrink down to 55% instead of wrapping.
     */
    private fun landscapeActionLabel(title: String, tone: OriginalBlitzStandardButtonTone): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                OriginalBlitzStandardButtonBackground(tone).Compose(composectx)
                Text(title)
                    .font(Font.agencyBold(24.0))
                    .foregroundStyle(Color.black)
                    .lineLimit(1)
                    .minimumScaleFactor(0.55)
                    .padding(Edge.Set.horizontal, 10.0)
                    .Compose(composectx)
                ComposeResult.ok
            }
        }
        .frame(maxWidth = Double.infinity)
        .frame(height = 48.0)
    }

    private fun landscapeBonusBlitzBoard(boardAreaWidth: Double, availableHeight: Double): View {
        val boardPadding = Double(12.0)
        // Shifts the board up so that the point `boardPadding` above `boardY` lands at the top
        // edge of the clipped frame.
        val boardOffsetY = -(BonusBlitz2013Layout.boardY - boardPadding)
        val boardHeight = BonusBlitz2013Layout.boardHeight
        // The padding is counted on both sides. With a board height of 400 this gives 24 + 400 =
        // 424.
        val contentHeight = Double(2.0) * boardPadding + boardHeight
        // Fit the stage into both the available width and height, never shrinking below 10%.
        val scale = min(
            max(Double(0.1), (boardAreaWidth - Double(16.0)) / BonusBlitz2013Layout.platformStageWidth),
            max(Double(0.1), (availableHeight - Double(12.0)) / contentHeight)
        )
        // For example, a width of 416 against a stage width of 800 gives 400 / 800 = 0.5. If the
        // height factor is smaller, that factor wins instead. Both sizes use the same factor, so
        // the aspect ratio is kept.
        val scaledWidth = BonusBlitz2013Layout.platformStageWidth * scale
        val scaledHeight = contentHeight * scale
        // The content is laid out from the top-left corner at the scaled size and clipped to it,
        // so the offset board cannot draw outside the frame.
        return ZStack(alignment = Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                BonusBlitz2013BoardFrame(boardOffsetY, scale, true, scaledWidth, scaledHeight).Compose(composectx)
                // The frame is still drawn while loading, but the cell contents are not.
                if (!isScreenLoading) {
                    BonusBlitz2013CellLayer(manager.board, activeOutcome, phase, 9, boardOffsetY, scale, true, scaledWidth, scaledHeight).Compose(composectx)
                }
                BlitzAnimationTimelineView(1.0 / 60.0, 1.0 / 120.0) { now ->
                    ComposeBuilder { composectx: ComposeContext ->
                        BonusBlitz2013AnimatedLayer(
                            now,
                            phase,
                            phaseStartedAt,
                            screenStartedAt,
                            isScreenLoading,
                            highlightedCellIndex(),
                            activeOutcome,
                            meterProgress(now),
                            BlitzSpinView.boardResetText(manager.timeUntilBoardReset(now)),
                            BlitzSpinView.clockText(manager.timeUntilNextFreeTicket(now)),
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
                            { startSpinner(Date()) },
                            this::claimPrize,
                            { stopSpinner(Date()) },
                            { pack -> purchase(pack) }
                        )
                        // Refresh the manager once per second while idle.
                        .onChange(Int(now.timeIntervalSince1970)) { _, _ ->
                            if (phase == BlitzSpinPresentationPhase.idle) {
                                // Outside idle, this tick is dropped rather than queued. The next
                                // refresh waits for the next whole-second change that arrives
                                // while the phase is idle.
                                manager.refresh(now)
                            }
                        }
                        .Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                ComposeResult.ok
            }
        }
        .frame(width = scaledWidth, height = scaledHeight, alignment = Alignment.topLeading)
        .clipped()
    }

    /**
     * A single timestamp feeds both the board-reset and free-ticket timers, so both texts describe
     * the same instant.
     */
    private fun landscapeBonusBlitzControls(at: Date): View {
        return VStack(spacing = 7.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                HStack(spacing = 12.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        Text("${manager.ticketCount}")
                            .font(Font.agencyBold(16.0))
                            .foregroundStyle(Color.white)
                            .blitzMonospacedDigit()
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                Text(BlitzSpinView.boardResetText(manager.timeUntilBoardReset(at)))
                    .font(Font.agencyBold(16.0))
                    .foregroundStyle(Color.cyan)
                    .blitzMonospacedDigit()
                    .lineLimit(1)
                    .minimumScaleFactor(0.65)
                    .Compose(composectx)
                Spacer(2.0).Compose(composectx)
                // The purchase prompt needs all four conditions. The next branch needs at least
                // one ticket, so an idle screen with zero tickets and a complete board shows
                // neither text.
                if (phase == BlitzSpinPresentationPhase.idle && !isScreenLoading && manager.ticketCount == 0 && !manager.isBoardComplete) {
                    Text(LocalizedStringKey("BUY SPINS WITH SHARDS"))
                        .font(Font.agencyBold(17.0))
                        .foregroundStyle(Color.white)
                        .Compose(composectx)
                    HStack(spacing = 6.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Text("${powerupLevelStore.availablePoints}")
                                .font(Font.agencyBold(15.0))
                                .foregroundStyle(Color.white)
                                .blitzMonospacedDigit()
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    // The clock text goes in as the only interpolation of a localized key, so it
                    // is formatted through localization rather than used verbatim.
                    Text({
                        val str = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 1)
                        str.appendInterpolation(BlitzSpinView.clockText(manager.timeUntilNextFreeTicket(at)))
                        LocalizedStringKey(stringInterpolation = str)
                    }())
                        .font(Font.agencyBold(15.0))
                        .foregroundStyle(Color.cyan)
                        .blitzMonospacedDigit()
                        .Compose(composectx)
                } else if (phase == BlitzSpinPresentationPhase.idle && !isScreenLoading && manager.ticketCount > 0) {
                    Text(landscapeReadySpinStatusText)
                        .font(Font.agencyBold(17.0))
                        .foregroundStyle(Color.white)
                        .Compose(composectx)
                }
                // The bulk check comes first and wins when both flags hold. Both button branches
                // call the same handler.
                if (landscapeCanUseBulkButton) {
                    HStack(spacing = 8.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Button(action = this::handleLandscapePrimaryAction) { ->
                                landscapeActionLabel(landscapePrimaryTitle, OriginalBlitzStandardButtonTone.green)
                            }
                            .originalBlitzFocuslessButtonCompat()
                            .Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                } else if (landscapeCanUsePrimaryButton) {
                    Button(action = this::handleLandscapePrimaryAction) { ->
                        landscapeActionLabel(landscapePrimaryTitle, OriginalBlitzStandardButtonTone.green)
                    }
                    .originalBlitzFocuslessButtonCompat()
                    .Compose(composectx)
                } else {
                    // This gray label is not wrapped in a button, so tapping it does nothing.
                    landscapeActionLabel(landscapePrimaryTitle, OriginalBlitzStandardButtonTone.gray).Compose(composectx)
                }
                Spacer(2.0).Compose(composectx)
                ComposeResult.ok
            }
        }
        .padding(Edge.Set.horizontal, 12.0)
        .padding(Edge.Set.vertical, 8.0)
    }
}
