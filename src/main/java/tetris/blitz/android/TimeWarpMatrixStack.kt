package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Array
import skip.lib.CGSize
import skip.lib.Tuple2
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.View
import skip.ui.ZStack

/**
 * Time Warp's rewind through the past boards: frames holds them newest first, and as progress runs
 * from 0 to 1 the front of the stack passes back to the oldest, the 1:00 matrix, with the next
 * older boards showing behind it.
 */
internal class TimeWarpMatrixStack(internal val frames: Array<Array<PlacedBlock>>, internal val progress: Double, internal val boardWidth: Int, internal val boardHeight: Int, internal val size: CGSize) : View {

    /** A board in view: its place in frames and how deep behind the front it stands. */
    class VisibleMatrixFrame(internal val index: Int, internal val depth: Int, internal val blocks: Array<PlacedBlock>)

    internal val frontIndex: Int
        get() = kotlin.math.min(frames.count - 1, (progress * frames.count).toInt())

    internal val cellSize: Double
        get() = kotlin.math.min(size.width / boardWidth, size.height / boardHeight) * 0.8

    override fun body(): View = ComposeBuilder(TimeWarpMatrixStackRenderer(this, 0))

    companion object {
        /** How many boards show at once, the front one included. */
        internal val visibleDepth = 3

        @JvmStatic
        fun composeBody(stack: TimeWarpMatrixStack, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ZStack(alignment = Alignment.center) { ->
                ComposeBuilder(TimeWarpMatrixStackRenderer(stack, 1))
            }.frame(width = stack.size.width, height = stack.size.height).allowsHitTesting(false).accessibilityIdentifier("timeWarpMatrixStack").Compose(context)
            return ComposeResult.ok
        }

        /** The boards in view, the deepest first so that the front one lies on top. */
        @JvmStatic
        fun composeStackContent(stack: TimeWarpMatrixStack, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (stack.frames.isEmpty) return ComposeResult.ok
            val depths = (0 until kotlin.math.min(visibleDepth, stack.frames.count - stack.frontIndex)).reversed()
            val visible = depths.map { TimeWarpMatrixStackHandler(stack, 0).invoke(it) as VisibleMatrixFrame }
            ForEach(Array(visible).enumerated(), id = { layerContent(it) }) { layer -> ComposeBuilder(TripleArgRouter(28, stack, layer.element)) }.Compose(context)
            return ComposeResult.ok
        }

        /** A board in view is keyed by its place among the past boards. */
        @JvmStatic
        fun layerContent(layer: Tuple2<Int, VisibleMatrixFrame>): Any = layer.element.index

        @JvmStatic
        fun composeVisibleFrame(stack: TimeWarpMatrixStack, frame: VisibleMatrixFrame, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            (TimeWarpMatrixStackHandler(stack, 1).invoke(frame) as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun visibleFrameAt(stack: TimeWarpMatrixStack, depth: Int): VisibleMatrixFrame {
            val index = stack.frontIndex + depth
            return VisibleMatrixFrame(index = index, depth = depth, blocks = stack.frames[index])
        }

        /** A board behind the front stands smaller, higher and fainter. */
        @JvmStatic
        fun visibleFrameView(stack: TimeWarpMatrixStack, frame: VisibleMatrixFrame): View {
            return TimeWarpMatrixFrameView(frame.blocks, stack.boardWidth, stack.boardHeight, stack.cellSize, isFront = frame.depth == 0)
                .scaleEffect(1.0 - 0.08 * frame.depth)
                .offset(x = 0.0, y = -12.0 * frame.depth)
                .opacity(1.0 - 0.3 * frame.depth)
        }
    }
}
