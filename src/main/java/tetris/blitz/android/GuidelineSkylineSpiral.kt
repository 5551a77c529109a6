package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.lib.CGPoint
import skip.lib.InOut
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Path
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * Frenzy's spiral where it crosses the strip above the matrix: armCount arms wound about the
 * matrix centre, which lies half a block plus half the board below the strip's top, turning with
 * the clock so the strip carries on the spiral of the board below it.
 */
internal class GuidelineSkylineSpiral(internal val gameState: GameState, internal val blockSize: Double) : View {
    override fun body(): View {
        return ZStack(alignment = Alignment.topLeading) { ->
            ComposeBuilder { context: ComposeContext, composer: Composer, changed: Int -> composeContent(this, context, composer, changed) }
        }.allowsHitTesting(false)
    }

    companion object {
        internal val armCount = 4
        internal val turnsPerSecond = 0.2
        /** Quarter turns each arm winds from the centre to the board's corners. */
        internal val armWinding = 3.0
        internal val armColor: Color = Color.purple.opacity(0.55)
        /** Arm width as a share of a block. */
        internal val armWidth = 0.35

        @JvmStatic
        fun composeContent(view: GuidelineSkylineSpiral, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val centerX = view.gameState.boardWidth * view.blockSize / 2.0
            val centerY = view.blockSize * 0.5 + view.gameState.boardHeight * view.blockSize / 2.0
            spiralContent(view, centerX, centerY).Compose(context)
            return ComposeResult.ok
        }

        /** The spiral about the centre at (centerX, centerY). */
        @JvmStatic
        fun spiralContent(view: GuidelineSkylineSpiral, centerX: Double, centerY: Double): View = ComposeBuilder(OverlayViewLambda(view, centerX, centerY, 1))

        /** The arms in a frame twice the centre's offsets, so turning about the frame's middle turns them about the centre. */
        @JvmStatic
        fun composeSpiralLayer(view: GuidelineSkylineSpiral, offsetX: Double, offsetY: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            BlitzAnimationTimelineView { date ->
                Path { path -> updateSpiralPath(view, offsetX, offsetY, path) }
                    .stroke(armColor, lineWidth = view.blockSize * armWidth)
                    .frame(width = offsetX * 2.0, height = offsetY * 2.0, alignment = Alignment.topLeading)
                    .rotationEffect(Angle.degrees(turnDegrees(date)))
            }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun updateSpiralPath(view: GuidelineSkylineSpiral, offsetX: Double, offsetY: Double, path: InOut<Path>): Unit? {
            val radius = hypot(offsetX, offsetY)
            val sweep = armWinding * PI / 2.0
            val steps = 48
            for (arm in 0 until armCount) {
                val start = arm * 2.0 * PI / armCount
                for (step in 0..steps) {
                    val t = step.toDouble() / steps
                    val angle = start + sweep * t
                    val point = CGPoint(x = offsetX + radius * t * cos(angle), y = offsetY + radius * t * sin(angle))
                    if (step == 0) path.value.move(to = point) else path.value.addLine(to = point)
                }
            }
            return Unit
        }

        // A label on the spiral, as DeferredGeometryCall, AnimatedOverlayContent, SpiralSpinStateDispatch and
        // SpinViewInvoker call its parts: the stack, its content, and each frame turning the label about
        // (centerX, centerY) with the arms.

        @JvmStatic
        fun spiralLabelGeometry(label: String, centerX: Double, centerY: Double, width: Double, height: Double): View =
            ComposeBuilder { context: ComposeContext, composer: Composer, changed: Int -> spiralContent(label, centerX, centerY, width, height, context, composer, changed) }

        @JvmStatic
        fun spiralContent(label: String, centerX: Double, centerY: Double, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            BlitzAnimationTimelineView(content = SpiralSpinStateDispatch(label, centerX, centerY, width, height, 0) as (Date) -> View).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun skylineSpiralFrame(label: String, centerX: Double, centerY: Double, width: Double, height: Double, date: Date): View =
            ComposeBuilder(SpinViewInvoker(date, label, centerX, centerY, width, height, 0))

        @JvmStatic
        fun composeSpiralFrame(date: Date, label: String, centerX: Double, centerY: Double, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(verbatim = label)
                .foregroundStyle(armColor)
                .frame(width = width, height = height)
                .rotationEffect(Angle.degrees(turnDegrees(date)))
                .position(x = centerX, y = centerY)
                .Compose(context)
            return ComposeResult.ok
        }

        internal fun turnDegrees(date: Date): Double = (date.timeIntervalSinceReferenceDate * turnsPerSecond % 1.0) * 360.0
    }
}
