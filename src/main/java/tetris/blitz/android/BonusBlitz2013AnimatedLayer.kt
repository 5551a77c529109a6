/*
 * Renders a time-driven overlay for a grid of cells. The caller passes the current date each time
 * the layer is built, and every effect works out its state from the seconds since phaseStartedAt
 * or screenStartedAt, so the layer keeps no animation state of its own. layerOverlayContent picks
 * which pieces to compose from the phase and the flags: the cell layer while loading, the reset
 * text, two meters, the selector, the upgrade or pre-upgrade flash, the controls and the claim
 * pulse. Each piece is placed through animatedX/animatedY, so one set of stage coordinates serves
 * both stage-space and screen-space frames. The layout fields are mutable through the
 * MutableStruct setters, and scopy rebuilds the struct from all of its current values.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.Double
import skip.lib.Int
import skip.lib.MutableStruct
import skip.lib.max
import skip.lib.min
import skip.lib.sref
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Color
import skip.ui.Font
import skip.ui.Image
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

@Suppress("UNCHECKED_CAST")
internal class BonusBlitz2013AnimatedLayer : View, MutableStruct {
    /**
     * Current time for this build. Every timed effect subtracts phaseStartedAt or screenStartedAt
     * from it, and a negative difference is clamped to 0.
     */
    internal val date: Date
    internal val phase: BlitzSpinPresentationPhase
    internal val phaseStartedAt: Date
    internal val screenStartedAt: Date
    internal val isScreenLoading: Boolean
    /**
     * When null, no selector is composed.
     */
    internal val highlightedCellIndex: Int?
    internal val outcome: BlitzSpinOutcome?
    internal val meterProgress: Double
    internal val boardResetText: String
    internal val freeSpinText: String
    internal val ticketCount: Int
    internal val freeTickets: Int
    internal val bulkSpinLimit: Int
    internal val isBoardComplete: Boolean
    internal val shardCount: Int
    internal val cells: Array<BlitzSpinCell>
    internal val contentOffsetY: Double
    /**
     * Multiplies positions and sizes only when usesScreenCoordinates is true; otherwise it has no
     * effect on placement.
     */
    internal var layoutScale: Double
        set(newValue) {
            // Each settable field brackets its write with willmutate and didmutate, so the
            // MutableStruct observer in supdate sees the change.
            willmutate()
            field = newValue
            didmutate()
        }
    internal var usesScreenCoordinates: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The outer ZStack's size. It is also forwarded to the cell layer and the controls.
     */
    internal var frameWidth: Double
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var frameHeight: Double
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal val showsControls: Boolean
    internal var showsBoardResetText: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal val onSpin: () -> Unit
    internal val onBulkSpin: () -> Unit
    internal val onStop: () -> Unit
    internal val onPurchase: (BlitzSpinPack) -> Unit

    constructor(
        date: Date,
        phase: BlitzSpinPresentationPhase,
        phaseStartedAt: Date,
        screenStartedAt: Date,
        isScreenLoading: Boolean,
        highlightedCellIndex: Int? = null,
        outcome: BlitzSpinOutcome? = null,
        meterProgress: Double,
        boardResetText: String,
        freeSpinText: String,
        ticketCount: Int,
        freeTickets: Int,
        bulkSpinLimit: Int,
        isBoardComplete: Boolean,
        shardCount: Int,
        cells: Array<BlitzSpinCell>,
        contentOffsetY: Double,
        layoutScale: Double = 1.0,
        usesScreenCoordinates: Boolean = false,
        frameWidth: Double = BonusBlitz2013Layout.platformStageWidth,
        frameHeight: Double = BonusBlitz2013Layout.height,
        showsControls: Boolean,
        showsBoardResetText: Boolean = true,
        onSpin: () -> Unit,
        onBulkSpin: () -> Unit,
        onStop: () -> Unit,
        onPurchase: (BlitzSpinPack) -> Unit
    ) {
        // sref is applied to the Date and Array arguments, as Skip does for struct-typed values,
        // before they are stored.
        this.date = date.sref()
        this.phase = phase
        this.phaseStartedAt = phaseStartedAt.sref()
        this.screenStartedAt = screenStartedAt.sref()
        this.isScreenLoading = isScreenLoading
        this.highlightedCellIndex = highlightedCellIndex
        this.outcome = outcome
        this.meterProgress = meterProgress
        this.boardResetText = boardResetText
        this.freeSpinText = freeSpinText
        this.ticketCount = ticketCount
        this.freeTickets = freeTickets
        this.bulkSpinLimit = bulkSpinLimit
        this.isBoardComplete = isBoardComplete
        this.shardCount = shardCount
        this.cells = cells.sref()
        this.contentOffsetY = contentOffsetY
        this.layoutScale = layoutScale
        this.usesScreenCoordinates = usesScreenCoordinates
        this.frameWidth = frameWidth
        this.frameHeight = frameHeight
        this.showsControls = showsControls
        this.showsBoardResetText = showsBoardResetText
        this.onSpin = onSpin
        this.onBulkSpin = onBulkSpin
        this.onStop = onStop
        this.onPurchase = onPurchase
    }

    override fun body(): View = ComposeBuilder(BonusBlitzAnimatedLayerLambda(this, 0))

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    /**
     * Rebuilds the layer from every current field, including the mutable layout ones, so the
     * result matches this value at the time of the call.
     */
    override fun scopy(): MutableStruct = BonusBlitz2013AnimatedLayer(date, phase, phaseStartedAt, screenStartedAt, isScreenLoading, highlightedCellIndex, outcome, meterProgress, boardResetText, freeSpinText, ticketCount, freeTickets, bulkSpinLimit, isBoardComplete, shardCount, cells, contentOffsetY, layoutScale, usesScreenCoordinates, frameWidth, frameHeight, showsControls, showsBoardResetText, onSpin, onBulkSpin, onStop, onPurchase)

    /**
     * Converts a layout x to the stage through BonusBlitz2013Layout.stageX, then scales it. For
     * example, stage x 100 with layoutScale 1.5 gives 150 in screen coordinates, and 100
     * otherwise.
     */
    private fun animatedX(x: Double): Double {
        val stageX = BonusBlitz2013Layout.stageX(x)
        return if (usesScreenCoordinates) stageX * layoutScale else stageX
    }

    /**
     * Same as animatedX, except that contentOffsetY is applied before the optional scaling.
     */
    private fun animatedY(y: Double): Double {
        val stageY = BonusBlitz2013Layout.stageY(y, contentOffsetY)
        return if (usesScreenCoordinates) stageY * layoutScale else stageY
    }

    private fun scaled(value: Double): Double =
        if (usesScreenCoordinates) value * layoutScale else value

    // Remainder of a value clamped to zero or more; the divisor is kept above zero.
    private fun positiveRemainder(value: Double, divisor: Double): Double {
        // A zero or negative divisor becomes 0.000001, so the division never fails. Example: value
        // 1.3 with divisor 0.56 gives count 2 and returns 1.3 − 1.12 = 0.18. A negative value
        // returns 0.
        val safeDivisor = max(0.000001, divisor)
        val count = Int(max(0.0, value) / safeDivisor)
        return max(0.0, value) - Double(count) * safeDivisor
    }

    private fun selector(index: Int): View {
        // The pulse runs only in the prizeWon and claimVisible phases; in every other phase the
        // scale stays at 1.
        val elapsed = max(0.0, date.timeIntervalSince(phaseStartedAt))
        val shouldPulse = phase == BlitzSpinPresentationPhase.prizeWon || phase == BlitzSpinPresentationPhase.claimVisible
        var scale = 1.0
        if (shouldPulse) {
            val pulse = positiveRemainder(elapsed, 0.56)
            // A triangle wave with a 0.56 s period. At 0.14 s the scale is 1 + 0.5·0.085 = 1.0425,
            // it peaks at 1.085 at 0.28 s, and it is back to 1.0 at 0.56 s.
            scale = 1.0 + max(0.0, if (pulse < 0.28) pulse / 0.28 else (0.56 - pulse) / 0.28) * 0.085
        }

        return ZStack(content = BonusBlitz2013AnimatedLayerLambda(this, 0) as () -> View)
        .scaleEffect(Double(scale))
        .position(x = animatedX(BonusBlitz2013Layout.cellX(index)), y = animatedY(BonusBlitz2013Layout.cellY(index)))
    }

    private fun claimPulse(index: Int): View {
        // Phase progress is multiplied by 4, giving four flash segments. The integer part picks
        // the segment, capped at 3, and the fraction gives the position within it.
        val progress = BlitzSpinView.clampedProgress(date.timeIntervalSince(phaseStartedAt) / BonusBlitz2013Timing.claim) * 4.0
        val flash = positiveRemainder(progress, 1.0)
        val step = min(3, Int(progress))
        // Segments 1 and 3 darken from 0 to 0.784 alpha, and segments 0 and 2 fade back down.
        // Example: progress 1.25 is segment 1 with flash 0.25, giving alpha 0.196. At exactly 4.0
        // the segment is 3 with flash 0, giving alpha 0.
        val alpha = if (step != 0 && step != 2) flash * 0.784 else (1.0 - flash) * 0.784

        // A black square 0.88 of the cell's size, drawn over the cell.
        return Color.black.opacity(alpha)
            .frame(width = scaled(BonusBlitz2013Layout.cellSize * 0.88), height = scaled(BonusBlitz2013Layout.cellSize * 0.88))
            .position(x = animatedX(BonusBlitz2013Layout.cellX(index)), y = animatedY(BonusBlitz2013Layout.cellY(index)))
    }

    private fun preUpgradeFlash(index: Int): View =
        Color.black.opacity(1.0 - run {
            val cycleStart = 0.5
            val elapsed = max(0.0, date.timeIntervalSince(phaseStartedAt) - cycleStart)
            when {
                // For the first 0.5 s the overlay stays invisible. Then the value jumps to 0.3, so
                // the cell is 70% dark, and it brightens back to 1 over the next 0.1667 s.
                date.timeIntervalSince(phaseStartedAt) < cycleStart -> 1.0
                elapsed < 0.16666666666666666 -> 0.3 + 0.7 * (elapsed / 0.16666666666666666)
                elapsed < 0.7 -> {
                    val flashTime = elapsed - 0.16666666666666666
                    val ratio = flashTime / 0.06666666666666667
                    val localProgress = positiveRemainder(flashTime, 0.06666666666666667) / 0.06666666666666667
                    // After the ramp, each 0.0667 s slice alternates. Even slices dim from 1 to
                    // 0.5, and odd slices recover. Example: elapsed 0.2 gives flashTime 0.0333 and
                    // slice 0, with local progress 0.5, value 0.75 and opacity 0.25.
                    if (min(7, Int(ratio)) % 2 == 0) {
                        1.0 - 0.5 * localProgress
                    } else {
                        0.5 + 0.5 * localProgress
                    }
                }
                else -> 1.0
            }
        })
            .frame(width = scaled(BonusBlitz2013Layout.cellSize * 0.88), height = scaled(BonusBlitz2013Layout.cellSize * 0.88))
            .position(x = animatedX(BonusBlitz2013Layout.cellX(index)), y = animatedY(BonusBlitz2013Layout.cellY(index)))

    private fun upgradeEffect(index: Int): View {
        val missileDuration = 0.23333333333333334
        val revealDuration = 0.13333333333333333
        val elapsed = max(0.0, date.timeIntervalSince(phaseStartedAt))
        // The burst shrinks from 3× to 1× over missileDuration, overshoots to 1.2 by 0.267 s and
        // settles at 1.0 by 0.4 s. Example: at 0.1167 s the scale is 2.0.
        val scale = when {
            elapsed < missileDuration -> 3.0 + (-2.0) * (elapsed / missileDuration)
            elapsed < 0.26666666666666666 -> 1.0 + 0.19999999999999996 * ((elapsed - missileDuration) / 0.03333333333333333)
            elapsed < 0.4 -> 1.2 + (-0.19999999999999996) * ((elapsed - 0.26666666666666666) / revealDuration)
            else -> 1.0
        }
        // Opacity falls from 1 to 0.3 over 0.5 s, rises to 0.7 by 0.6 s, starts again at 0.5 and
        // climbs to 1 by 0.733 s, then the last branch subtracts the clamped progress over 0.1 s.
        val opacity = when {
            elapsed < 0.5 -> 1.0 + (-0.7) * (elapsed / 0.5)
            elapsed < 0.6 -> 0.3 + 0.39999999999999997 * ((elapsed - 0.5) / 0.1)
            elapsed < 0.7333333333333333 -> 0.5 + 0.5 * ((elapsed - 0.6) / revealDuration)
            else -> 1.0 - BlitzSpinView.clampedProgress((elapsed - 0.7333333333333333) / 0.1)
        }
        // The ring grows to 1.1 in 0.0667 s, holds until 0.567 s, then expands toward 1.5 over
        // 0.333 s.
        val ringScale = when {
            elapsed < 0.06666666666666667 -> 1.0 + 0.10000000000000009 * (elapsed / 0.06666666666666667)
            elapsed < 0.5666666666666667 -> 1.1
            else -> 1.1 + 0.3999999999999999 * BlitzSpinView.clampedProgress((elapsed - 0.5666666666666667) / 0.3333333333333333)
        }

        // The burst and ring share one opacity and are centred on the upgraded cell.
        return ZStack { upgradeEffectView(this, scale, opacity, ringScale) }
        .position(x = animatedX(BonusBlitz2013Layout.cellX(index)), y = animatedY(BonusBlitz2013Layout.cellY(index)))
    }

    // Steps through 30 fps frames; each reveal step waits 33 ms less than the one before.
    private fun screenRevealStep(): Int {
        // Counting starts at -1, so the result is -1 until the first delay is exceeded. The
        // leftover time is discarded at each step because elapsedMs is reset.
        val elapsedDelays = max(0.0, date.timeIntervalSince(screenStartedAt))
        var step = -1
        var delayMs = 200.0
        var elapsedMs = 0.0
        // Only whole frames count, so the elapsed seconds are truncated to frames. The delays then
        // run 200, 167, 134, 101, 68, 35, 2 ms and below. After the first, the steps need 6, 5, 4,
        // 3, 2 and then single frames, and the result is capped at 9.
        for (frame in 0 until Int(elapsedDelays * 30.0)) {
            elapsedMs += 1000.0 / 30.0
            if (elapsedMs > delayMs) {
                step += 1
                delayMs -= 33.0
                if (step >= 9) return 9
                elapsedMs = 0.0
            }
        }
        return step
    }

    companion object {
        @JvmStatic
        fun layerBodyContent(layer: BonusBlitz2013AnimatedLayer, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // The ZStack is sized to frameWidth × frameHeight, so that positions computed by
            // animatedX and animatedY land inside this frame.
            ZStack(content = BonusBlitz2013AnimatedLayerLambda(layer, 1) as () -> View)
            .frame(width = layer.frameWidth, height = layer.frameHeight)
            .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun bodyView(layer: BonusBlitz2013AnimatedLayer): View = ComposeBuilder(BonusBlitzAnimatedLayerLambda(layer, 1))

        @JvmStatic
        fun layerOverlayContent(layer: BonusBlitz2013AnimatedLayer, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            if (layer.isScreenLoading) {
                // The cell layer is composed only while isScreenLoading is true. It gets
                // screenRevealStep, so its reveal advances with time since screenStartedAt.
                BonusBlitz2013CellLayer(cells = layer.cells, outcome = layer.outcome, phase = layer.phase, revealStep = layer.screenRevealStep(), contentOffsetY = layer.contentOffsetY, layoutScale = layer.layoutScale, usesScreenCoordinates = layer.usesScreenCoordinates, frameWidth = layer.frameWidth, frameHeight = layer.frameHeight).Compose(composectx)
            }
            if (layer.showsBoardResetText) {
                // The reset text sits at layout point (360, 246). Its font size of 25 follows
                // layoutScale in screen coordinates.
                Text(layer.boardResetText).font(Font.agencyBold(size = layer.scaled(25.0))).foregroundStyle(Color(red = 1.0, green = 0.69, blue = 0.1)).blitzMonospacedDigit().shadow(color = Color.black.opacity(0.85), radius = 1.0, x = 1.0, y = 1.0).position(x = layer.animatedX(360.0), y = layer.animatedY(246.0)).Compose(composectx)
            }
            // The left meter is mirrored horizontally by scaleEffect x = -1, so both meters fill
            // from the same visual side. Both sit at the same vertical centre, meterY plus half
            // the meter height.
            BonusBlitz2013Meter(progress = layer.meterProgress, glowMultiplier = layer.scaled(1.0)).frame(width = layer.scaled(BonusBlitz2013Layout.meterWidth), height = layer.scaled(BonusBlitz2013Layout.meterHeight)).scaleEffect(x = -1.0, y = 1.0).position(x = layer.animatedX(BonusBlitz2013Layout.leftMeterX), y = layer.animatedY(BonusBlitz2013Layout.meterY + BonusBlitz2013Layout.meterHeight / 2.0)).Compose(composectx)
            BonusBlitz2013Meter(progress = layer.meterProgress, glowMultiplier = layer.scaled(1.0)).frame(width = layer.scaled(BonusBlitz2013Layout.meterWidth), height = layer.scaled(BonusBlitz2013Layout.meterHeight)).position(x = layer.animatedX(BonusBlitz2013Layout.rightMeterX), y = layer.animatedY(BonusBlitz2013Layout.meterY + BonusBlitz2013Layout.meterHeight / 2.0)).Compose(composectx)
            layer.highlightedCellIndex?.let { index ->
                layer.selector(index = index).Compose(composectx)
            }
            // The upgrade effect and the pre-upgrade flash both need the outcome's
            // upgradedCellIndex. When there is no outcome, or that index is null, nothing is
            // drawn.
            if (layer.phase == BlitzSpinPresentationPhase.upgrading) {
                val num = layer.outcome?.upgradedCellIndex
                if (num == null) {
                } else {
                    layer.upgradeEffect(index = num).Compose(composectx)
                }
            }
            if (layer.phase == BlitzSpinPresentationPhase.meterFull) {
                val num2 = layer.outcome?.upgradedCellIndex
                if (num2 == null) {
                } else {
                    layer.preUpgradeFlash(index = num2).Compose(composectx)
                }
            }
            if (layer.showsControls) {
                BonusBlitz2013Controls(phase = layer.phase, isScreenLoading = layer.isScreenLoading, ticketCount = layer.ticketCount, freeTickets = layer.freeTickets, bulkSpinLimit = layer.bulkSpinLimit, isBoardComplete = layer.isBoardComplete, freeSpinText = layer.freeSpinText, shardCount = layer.shardCount, xOffset = 0.0, yOffset = layer.contentOffsetY, layoutScale = layer.layoutScale, usesScreenCoordinates = layer.usesScreenCoordinates, frameWidth = layer.frameWidth, frameHeight = layer.frameHeight, onSpin = layer.onSpin, onBulkSpin = layer.onBulkSpin, onStop = layer.onStop, onPurchase = layer.onPurchase).Compose(composectx)
            }
            // The claim pulse is composed after the other pieces and raised to zIndex 42, so it
            // stays above the cell it flashes.
            if (layer.outcome != null && layer.phase == BlitzSpinPresentationPhase.claiming) {
                layer.claimPulse(index = layer.outcome.cellIndex).zIndex(42.0).Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun selectorView(layer: BonusBlitz2013AnimatedLayer): View = ComposeBuilder(BonusBlitzAnimatedLayerLambda(layer, 2))

        /** The selector, over its hover glow while a prize pulses. */
        @JvmStatic
        fun layerBackgroundContent(layer: BonusBlitz2013AnimatedLayer, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // The same phase test as in selector, so the glow appears exactly while the selector
            // scales.
            val shouldPulse = layer.phase == BlitzSpinPresentationPhase.prizeWon || layer.phase == BlitzSpinPresentationPhase.claimVisible
            if (shouldPulse) {
                // The glow is composed first and so lies beneath the selector image. Its 112-point
                // size is scaled like the selector's.
                originalBlitzMenuImage("Original2013BonusBlitzHoverGlow")
                    .resizable()
                    .interpolation(Image.Interpolation.high)
                    .frame(width = layer.scaled(112.0), height = layer.scaled(112.0))
                    .opacity(0.75)
                    .Compose(composectx)
            }
            originalBlitzMenuImage("Original2013BonusBlitzSelector")
                .resizable()
                .interpolation(Image.Interpolation.high)
                .frame(width = layer.scaled(BonusBlitz2013Layout.selectorSize), height = layer.scaled(BonusBlitz2013Layout.selectorSize))
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun upgradeEffectView(layer: BonusBlitz2013AnimatedLayer, scale: Double, opacity: Double, ringScale: Double): View = ComposeBuilder(AnimatedLayerContent(layer, scale, opacity, ringScale, 0))

        /** The upgrade's burst and ring at their scales and opacity, as AnimatedLayerContent calls it. */
        @JvmStatic
        fun layerContent(layer: BonusBlitz2013AnimatedLayer, scale: Double, opacity: Double, ringScale: Double, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // The burst is 210 points and follows scale. The 118-point glow ring follows
            // ringScale, and both use the same opacity.
            originalBlitzMenuImage("Original2013BonusBlitzUpgradeBurst")
                .resizable()
                .interpolation(Image.Interpolation.high)
                .frame(width = layer.scaled(210.0), height = layer.scaled(210.0))
                .scaleEffect(Double(scale))
                .opacity(opacity)
                .Compose(composectx)
            originalBlitzMenuImage("Original2013BonusBlitzHoverGlow")
                .resizable()
                .interpolation(Image.Interpolation.high)
                .frame(width = layer.scaled(118.0), height = layer.scaled(118.0))
                .scaleEffect(Double(ringScale))
                .opacity(opacity)
                .Compose(composectx)
            return ComposeResult.ok
        }
    }
}
