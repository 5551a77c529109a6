/*
 * Draws a score popup over the game board. composeBody centres it on the popup's cell.
 * composeAnimatedPopup then either renders one frame at a fixed animationDate or hands
 * BlitzAnimationTimelineView a function of Date, built from this view and that point. Each frame
 * comes from popupPresentation, which turns the popup's age into a scale, an opacity and a point
 * on the path from the cell to targetPoint. composePopupText picks colours, glow and outline by
 * popup style; the outlined styles draw eight offset copies of displayText, taken from
 * dragonTrailOutlineOffsets, under a gradient copy of the same text.
 */
package tetris.blitz.android

import skip.lib.*
import skip.lib.Array
import skip.foundation.*
import skip.ui.*
import kotlin.math.pow
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * All stored properties are vals set in the constructor, so each frame depends only on these
 * values and the date passed to popupPresentation.
 */
internal class ScorePopupView: View {
    internal val popup: ScorePopup
    /**
     * Side length of one board cell, in the same units as boardOrigin; the cell position, font
     * sizes and glow radii all scale with it.
     */
    internal val blockSize: Double
    internal val boardOrigin: CGPoint
    /**
     * End of the fly-out path; startPoint moves toward it by the eased fraction.
     */
    internal val targetPoint: CGPoint
    /**
     * When non-null, the popup is drawn as one frame at this date instead of through the timeline.
     */
    internal val animationDate: Date?

    private val displayText: String
        get() {
            // Label and amount are joined only for a positive amount with one of the listed spin
            // or clear labels, or with powerupLevelBonus style; label T-SPIN with amount 400 gives
            // "T-SPIN +" followed by 400 formatted. Any other label shows alone and its amount is
            // not displayed.
            val label = popup.label
            if (label != null) {
                if (popup.amount > 0 && (label == "T-SPIN" || label == "MINI T-SPIN" || label == "I-SPIN" || label == "J-SPIN" || label == "L-SPIN" || label == "S-SPIN" || label == "Z-SPIN" || label == "ALL CLEAR" || label == "AGAIN!" || popup.style == ScorePopupStyle.powerupLevelBonus)) {
                    return "$label +${popup.amount.formatted()}"
                }
                return label
            } else {
                // With no label only the amount is shown, prefixed by a plus sign, so an amount of
                // zero reads as "+0".
                return "+${popup.amount.formatted()}"
            }
        }

    constructor(popup: ScorePopup, blockSize: Double, boardOrigin: CGPoint, targetPoint: CGPoint, animationDate: Date? = null) {
        this.popup = popup
        this.blockSize = blockSize
        this.boardOrigin = boardOrigin.sref()
        this.targetPoint = targetPoint.sref()
        this.animationDate = animationDate.sref()
    }

    /**
     * popupPresentation applies its scale, opacity and position modifiers to the view returned
     * here.
     */
    private fun popupText(): View = ComposeBuilder(ScorePopupViewComposeLambda(this, 1))

    // Grows in at the start point while held, then flies to the target, shrinking and fading out near the end.
    internal fun popupPresentation(at: Date, startPoint: CGPoint): View {
        // Age is clamped at zero, so a date before createdAt is treated as the moment of creation.
        val age = max(0.0, at.timeIntervalSince(popup.createdAt))
        val holdDuration = OriginalBlitzCoreMechanics.scorePopupHoldDuration(popup.amount)
        // linear stays 0 for the whole hold, then rises to 1 over scorePopupFlyDuration; halfway
        // through the flight it is 0.5.
        val linear = min(1.0, (max(0.0, age - holdDuration) / OriginalBlitzCoreMechanics.scorePopupFlyDuration))
        // The 4.2 power keeps the popup near its start for most of the flight: linear 0.5 gives
        // eased of about 0.054, so only about 5% of the path is covered.
        val eased = linear.pow(4.2)
        // Fading starts only once eased passes 0.75, which is at linear of about 0.934, and
        // reaches full transparency at linear 1.
        val progress = min(1.0, max(0.0, (eased - 0.75) / 0.25))
        // The entrance lasts 0.12 s; at age 0.06 entranceProgress is 0.5.
        val entranceProgress = min(1.0, (age / 0.12))
        val popupScale = Double(OriginalBlitzCoreMechanics.scorePopupScale(popup.amount))
        // Grows from 0.35 to 1.10 times popupScale during the entrance; at age 0.06 it is 0.725
        // times.
        val clearScale = Double(0.35 + 0.75 * entranceProgress) * popupScale
        // Shrinks as linear rises but is floored at 0.1 times popupScale, which is the size at the
        // end of the flight.
        val flyScale = Double(max(0.1, 1.0 - linear)) * popupScale
        // Whether the hold is over decides both scale and opacity; when the hold lasts at least
        // 0.12 s, the scale steps from 1.10 to 1.0 times popupScale as the flight begins.
        val scale = if (age < holdDuration) clearScale else flyScale
        val opacity = if (age < holdDuration) 1.0 else (1.0 - progress)
        // Position follows eased, which is 0 while linear is 0, so during the hold the popup sits
        // exactly on startPoint.
        val x = (startPoint.x + ((targetPoint.x - startPoint.x) * Double(eased)))
        val y = (startPoint.y + ((targetPoint.y - startPoint.y) * Double(eased)))
        return popupText().scaleEffect(scale).opacity(opacity).position(x = x, y = y)
    }

    /**
     * Forwards to the companion composePopupAt with this view, passing 0 for changed;
     * composeAnimatedPopup below forwards the same way.
     */
    private fun composePopupAt(date: Date, point: CGPoint): ComposeBuilder = ComposeBuilder { composectx: ComposeContext ->
        composePopupAt(this, date, point, composectx, currentComposer, 0)
    }

    private fun composeAnimatedPopup(point: CGPoint): View = ComposeBuilder { composectx: ComposeContext ->
        composeAnimatedPopup(this, point, composectx, currentComposer, 0)
    }

    override fun body(): View = ComposeBuilder(ScorePopupViewComposeLambda(this, 2))

    /**
     * The compose functions here take the view as a parameter, compose into the given context and
     * then return ComposeResult.ok.
     */
    companion object {
        /** The popup's text in its style's colours, outline and glow. */
        @JvmStatic
        fun composePopupText(view: ScorePopupView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Four styles wrap outlined text in a ZStack and add two shadows: a near-black one
            // shifted 1 down for contrast, then a coloured glow sized by blockSize, for example
            // 0.12 × 30 = 3.6 for dragonTrail with 30-unit cells. Every other style except the
            // level bonus falls to the plain branch, where isTetris switches the gradient and glow
            // from cyan to yellow and orange.
            when (view.popup.style) {
                ScorePopupStyle.dragonTrail ->
                    ZStack {
                        ComposeBuilder(ScorePopupViewComposeLambda(view, 4))
                    }.shadow(color = Color.black.opacity(0.95), radius = 2.0, x = 0.0, y = 1.0).shadow(color = Color.red.opacity(0.70), radius = view.blockSize * 0.12).Compose(context)
                ScorePopupStyle.blitzAmor ->
                    ZStack {
                        ComposeBuilder(ScorePopupViewComposeLambda(view, 5))
                    }.shadow(color = Color.black.opacity(0.96), radius = 2.0, x = 0.0, y = 1.0).shadow(color = Color.red.opacity(0.78), radius = view.blockSize * 0.14).Compose(context)
                ScorePopupStyle.bolt ->
                    ZStack {
                        ComposeBuilder(ScorePopupViewComposeLambda(view, 3))
                    }.shadow(color = Color.black.opacity(0.96), radius = 2.0, x = 0.0, y = 1.0).shadow(color = Color.blue.opacity(0.84), radius = view.blockSize * 0.17).Compose(context)
                ScorePopupStyle.cosmicShift ->
                    ZStack {
                        ComposeBuilder(ScorePopupViewComposeLambda(view, 0))
                    }.shadow(color = Color.black.opacity(0.96), radius = 2.0, x = 0.0, y = 1.0).shadow(color = Color.purple.opacity(0.82), radius = view.blockSize * 0.15).Compose(context)
                // Level-bonus text has no outline. Its gradient runs diagonally, and
                // minimumScaleFactor lets a long label shrink to 54% so it stays on one line.
                ScorePopupStyle.powerupLevelBonus ->
                    Text(view.displayText).font(Font.agencyBold(view.blockSize * 0.88)).lineLimit(1).minimumScaleFactor(0.54).foregroundStyle(LinearGradient(colors = arrayOf(Color.green.opacity(0.98), Color.cyan.opacity(0.95), Color.white), startPoint = UnitPoint.bottomLeading, endPoint = UnitPoint.topTrailing)).shadow(color = Color.black.opacity(0.95), radius = 2.0, x = 0.0, y = 1.0).shadow(color = Color.green.opacity(0.72), radius = view.blockSize * 0.16).Compose(context)
                else ->
                    Text(view.displayText).font(Font.agencyBold(view.blockSize * 1.05)).lineLimit(1).minimumScaleFactor(0.62).foregroundStyle(LinearGradient(colors = if (view.popup.isTetris) arrayOf(Color.white, Color.yellow, Color.orange) else arrayOf(Color.white, Color.cyan.opacity(0.92)), startPoint = UnitPoint.top, endPoint = UnitPoint.bottom)).shadow(color = Color.black.opacity(0.95), radius = 2.0, x = 0.0, y = 1.0).shadow(color = (if (view.popup.isTetris) Color.orange else Color.cyan).opacity(0.65), radius = view.blockSize * 0.16).Compose(context)
            }
            return ComposeResult.ok
        }

        // The eight purple copies, each shifted one unit, are composed before the gradient text,
        // so the text draws over them and the copies show as a thin rim. Both use 0.96 × blockSize
        // and 0.58 minimum scale; if either changes and the other does not, the rim no longer
        // lines up.
        @JvmStatic
        fun composePurpleOutline(view: ScorePopupView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ForEach(Array(dragonTrailOutlineOffsets.enumerated()), id = { tuple -> purpleOutlineOffset(tuple) }, content = ScorePopupTupleDispatch(view, 0) as (Tuple2<Int, Tuple2<Double, Double>>) -> View).Compose(context)
            Text(view.displayText).font(Font.agencyBold(view.blockSize * 0.96)).lineLimit(1).minimumScaleFactor(0.58).foregroundStyle(LinearGradient(colors = arrayOf(Color.white, Color.cyan.opacity(0.95), Color.purple.opacity(0.96)), startPoint = UnitPoint.top, endPoint = UnitPoint.bottom)).Compose(context)
            return ComposeResult.ok
        }

        // Uses the same font, size and minimum scale as the purple main text, moved by the tuple's
        // x and y.
        @JvmStatic
        fun composePurpleOffsetText(view: ScorePopupView, tuple: Tuple2<Double, Double>, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(view.displayText).font(Font.agencyBold(view.blockSize * 0.96)).lineLimit(1).minimumScaleFactor(0.58).foregroundStyle(Color.purple.opacity(0.95)).offset(x = tuple.x, y = tuple.y).Compose(context)
            return ComposeResult.ok
        }

        // Yellow variant at 1.05 × blockSize with a yellow-to-orange gradient; the offset copies
        // must keep that size to stay aligned.
        @JvmStatic
        fun composeYellowOutline(view: ScorePopupView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ForEach(Array(dragonTrailOutlineOffsets.enumerated()), id = { tuple -> yellowOutlineOffset(tuple) }, content = ScorePopupTupleDispatch(view, 2) as (Tuple2<Int, Tuple2<Double, Double>>) -> View).Compose(context)
            Text(view.displayText).font(Font.agencyBold(view.blockSize * 1.05)).lineLimit(1).minimumScaleFactor(0.62).foregroundStyle(LinearGradient(colors = arrayOf(Color.yellow, Color.orange.opacity(0.95)), startPoint = UnitPoint.top, endPoint = UnitPoint.bottom)).Compose(context)
            return ComposeResult.ok
        }

        // Offset copy at the same 1.05 size and 0.62 minimum scale as the main text in
        // composeYellowOutline.
        @JvmStatic
        fun composeYellowOffsetText(view: ScorePopupView, tuple: Tuple2<Double, Double>, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(view.displayText).font(Font.agencyBold(view.blockSize * 1.05)).lineLimit(1).minimumScaleFactor(0.62).foregroundStyle(Color.red).offset(x = tuple.x, y = tuple.y).Compose(context)
            return ComposeResult.ok
        }

        // Pink variant at 0.98 × blockSize, drawing a white, pink and red gradient over its eight
        // copies.
        @JvmStatic
        fun composePinkOutline(view: ScorePopupView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ForEach(Array(dragonTrailOutlineOffsets.enumerated()), id = { tuple -> pinkOutlineOffset(tuple) }, content = ScorePopupTupleDispatch(view, 1) as (Tuple2<Int, Tuple2<Double, Double>>) -> View).Compose(context)
            Text(view.displayText).font(Font.agencyBold(view.blockSize * 0.98)).lineLimit(1).minimumScaleFactor(0.58).foregroundStyle(LinearGradient(colors = arrayOf(Color.white, Color.pink.opacity(0.95), Color.red.opacity(0.96)), startPoint = UnitPoint.top, endPoint = UnitPoint.bottom)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composePinkOffsetText(view: ScorePopupView, tuple: Tuple2<Double, Double>, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(view.displayText).font(Font.agencyBold(view.blockSize * 0.98)).lineLimit(1).minimumScaleFactor(0.58).foregroundStyle(Color.red.opacity(0.95)).offset(x = tuple.x, y = tuple.y).Compose(context)
            return ComposeResult.ok
        }

        // Blue variant at 1.0 × blockSize; its gradient ends in a deep blue given as RGB
        // components, and its copies use a darker blue.
        @JvmStatic
        fun composeBlueOutline(view: ScorePopupView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ForEach(Array(dragonTrailOutlineOffsets.enumerated()), id = { tuple -> blueOutlineOffset(tuple) }, content = ScorePopupTupleDispatch(view, 3) as (Tuple2<Int, Tuple2<Double, Double>>) -> View).Compose(context)
            Text(view.displayText).font(Font.agencyBold(view.blockSize * 1.0)).lineLimit(1).minimumScaleFactor(0.58).foregroundStyle(LinearGradient(colors = arrayOf(Color.white, Color.cyan, Color(red = 0.08, green = 0.42, blue = 1.0)), startPoint = UnitPoint.top, endPoint = UnitPoint.bottom)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeBlueOffsetText(view: ScorePopupView, tuple: Tuple2<Double, Double>, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(view.displayText).font(Font.agencyBold(view.blockSize * 1.0)).lineLimit(1).minimumScaleFactor(0.58).foregroundStyle(Color(red = 0.0, green = 0.20, blue = 0.78)).offset(x = tuple.x, y = tuple.y).Compose(context)
            return ComposeResult.ok
        }

        // Centres the popup on its board cell: with boardOrigin (10, 20), position (3, 5) and
        // blockSize 30, the start point is (10 + 90 + 15, 20 + 150 + 15) = (115, 185).
        @JvmStatic
        fun composeBody(view: ScorePopupView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val point = CGPoint(
                view.boardOrigin.x + Double(view.popup.position.x) * view.blockSize + view.blockSize / 2.0,
                view.boardOrigin.y + Double(view.popup.position.y) * view.blockSize + view.blockSize / 2.0
            )
            // The group is composed with blitzAllowsHitTestingCompat(false) applied.
            Group {
                buildPopupAtPoint(view, point)
            }.blitzAllowsHitTestingCompat(false).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeAnimatedPopup(view: ScorePopupView, point: CGPoint, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val animationDate = view.animationDate
            // A set animationDate gives one fixed frame. Otherwise the timeline view is given a
            // Date-to-View function built from this view and the start point.
            if (animationDate != null) {
                view.popupPresentation(at = animationDate, startPoint = point).Compose(context)
            } else {
                BlitzAnimationTimelineView(content = RewardTransformFunction(1, view, point) as (Date) -> View).Compose(context)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun composePopupAt(view: ScorePopupView, date: Date, point: CGPoint, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Draws the frame for a single date; animatePopup reaches this function through the
            // view's composePopupAt wrapper.
            view.popupPresentation(at = date, startPoint = point).Compose(context)
            return ComposeResult.ok
        }

        /** One frame of the popup at the timeline's date. */
        @JvmStatic
        fun animatePopup(view: ScorePopupView, point: CGPoint, date: Date): View = view.composePopupAt(date = date, point = point)

        // composeBody uses this to start the popup at the cell centre it computed.
        @JvmStatic
        fun buildPopupAtPoint(view: ScorePopupView, point: CGPoint): View = view.composeAnimatedPopup(point)

        /** The outline copies are keyed by their place among the offsets. */
        @JvmStatic
        fun purpleOutlineOffset(tuple: Tuple2<Int, Tuple2<Double, Double>>): Any = tuple.offset

        @JvmStatic
        fun yellowOutlineOffset(tuple: Tuple2<Int, Tuple2<Double, Double>>): Any = tuple.offset

        @JvmStatic
        fun pinkOutlineOffset(tuple: Tuple2<Int, Tuple2<Double, Double>>): Any = tuple.offset

        @JvmStatic
        fun blueOutlineOffset(tuple: Tuple2<Int, Tuple2<Double, Double>>): Any = tuple.offset

        // Each builder drops the index and passes only the offset pair to ScorePopupViewInvoker,
        // together with a variant number.
        @JvmStatic
        fun buildBlueOffsetTextView(view: ScorePopupView, tuple: Tuple2<Int, Tuple2<Double, Double>>): View = ComposeBuilder(ScorePopupViewInvoker(view, tuple.element, 1))

        @JvmStatic
        fun buildYellowOffsetView(view: ScorePopupView, tuple: Tuple2<Int, Tuple2<Double, Double>>): View = ComposeBuilder(ScorePopupViewInvoker(view, tuple.element, 3))

        @JvmStatic
        fun buildPinkOffsetView(view: ScorePopupView, tuple: Tuple2<Int, Tuple2<Double, Double>>): View = ComposeBuilder(ScorePopupViewInvoker(view, tuple.element, 2))

        @JvmStatic
        fun buildBlueOffsetView(view: ScorePopupView, tuple: Tuple2<Int, Tuple2<Double, Double>>): View = ComposeBuilder(ScorePopupViewInvoker(view, tuple.element, 0))

        // The eight neighbouring offsets used to draw an outline behind the popup text.
        private val dragonTrailOutlineOffsets: Array<Tuple2<Double, Double>> = arrayOf(Tuple2(-1.0, -1.0), Tuple2(0.0, -1.0), Tuple2(1.0, -1.0), Tuple2(-1.0, 0.0), Tuple2(1.0, 0.0), Tuple2(-1.0, 1.0), Tuple2(0.0, 1.0), Tuple2(1.0, 1.0))
    }
}
