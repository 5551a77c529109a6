package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import skip.foundation.Date
import skip.foundation.DispatchQueue
import skip.foundation.now
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.Tuple3
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.Renderable
import skip.ui.View
import skip.ui.ZStack

/**
 * A quick placement in flight: the piece at the point of its route that the clock has reached, with
 * Super 7's trail of the route states behind it while the first half of the glide runs.
 */
internal class PlacementGlideView(internal val animation: PiecePlacementAnimation, internal val visualPowerupLevels: Dictionary<PowerupType, Int>, internal val usesRetroMode: Boolean, internal val blockSize: Double) : View {
    /** The glide's phase: 0 before it starts, 1 while it runs, 2 past its midpoint, 3 finished; kept across compositions. */
    internal class Phase(internal var value: Int = 0)

    internal var phase = Phase()

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        phase = remember(animation.piece.id) { Phase() }
        return super.Evaluate(context, options)
    }

    override fun body(): View {
        return BlitzAnimationTimelineView(endDate = animation.startedAt.addingTimeInterval(animation.totalDuration)) { date -> updateForDate(this, date) }
            .allowsHitTesting(false)
            .onAppear { PlacementGlideFunction(this, 0).invoke() }
    }

    companion object {
        /** Route states that Super 7's trail shows behind the piece. */
        internal val trailLength = 3

        /** The frame at date: the piece where its route puts it then. */
        @JvmStatic
        fun updateForDate(view: PlacementGlideView, date: Date): View {
            return ComposeBuilder { composectx: ComposeContext -> composeGlideFrame(date, view, composectx, currentComposer, 0) }
        }

        @JvmStatic
        fun composeGlideFrame(date: Date, view: PlacementGlideView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            if (view.phase.value >= 3) return ComposeResult.ok
            glideContent(view, view.animation.gridState(elapsed = date.timeIntervalSince(view.animation.startedAt))).Compose(context)
            return ComposeResult.ok
        }

        /** The piece at state (column, row, rotation), with the trail while it shows. */
        @JvmStatic
        fun glideContent(view: PlacementGlideView, state: Tuple3<*, *, *>): View {
            return ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext -> placementGlideContent(view, state, composectx, currentComposer, 0) }
            }
        }

        @JvmStatic
        fun placementGlideContent(view: PlacementGlideView, state: Tuple3<*, *, *>, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val animation = view.animation
            if (animation.showsSuper7Trail && view.phase.value < 2 && animation.route.count > 1) {
                val elapsed = Date().timeIntervalSince(animation.startedAt)
                var segment = 0
                while (segment < animation.route.count - 2 && elapsed >= animation.segmentEndTime(segment)) segment += 1
                ForEach((1..trailLength).toList(), id = { trailContent(it) }) { step ->
                    val target = glideTarget(segment, step, animation.route)
                    ZStack(alignment = Alignment.topLeading) { ->
                        ComposeBuilder { composectx: ComposeContext -> composeGlideBlocks(view, Tuple3(target.x.toDouble(), target.y.toDouble(), target.rotation), 0.5 / (step + 1), composectx); ComposeResult.ok }
                    }
                }.Compose(context)
            }
            composeGlideBlocks(view, state, 1.0, context)
            return ComposeResult.ok
        }

        private fun composeGlideBlocks(view: PlacementGlideView, state: Tuple3<*, *, *>, opacity: Double, context: ComposeContext) {
            val cells = GameState.rotatedShapeCells(view.animation.piece.shape, state.element2 as Int)
            for (index in cells.indices) {
                val frame = ComposeBuilder(ComposeCaseLambda(view, index, state, 7))
                (if (opacity < 1.0) frame.opacity(opacity) else frame).Compose(context)
            }
        }

        /** The index-th mino of the piece at state. */
        @JvmStatic
        fun composeGlideBlock(view: PlacementGlideView, index: Int, state: Tuple3<*, *, *>, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val piece = view.animation.piece
            val cell = GameState.rotatedShapeCells(piece.shape, state.element2 as Int)[index]
            PieceBlocksGroupView.mino(piece.shape.originalBlitzMinoAssetName, view.blockSize, (state.element1 as Double) + cell.first, (state.element0 as Double) + cell.second).Compose(context)
            return ComposeResult.ok
        }

        /** The trail's key for a step behind the piece. */
        @JvmStatic
        fun trailContent(step: Int?): Any? = step

        /** The route state step states behind segment index, never before the route's first. */
        @JvmStatic
        fun glideTarget(index: Int, step: Int?, route: Array<*>): PieceAnimationState = route[kotlin.math.max(0, index - (step ?: 0))] as PieceAnimationState

        /** The glide begins: its midpoint and end come on the main queue at their times. */
        @JvmStatic
        fun placementGlideStart(view: PlacementGlideView): Unit? {
            if (view.phase.value != 0) return Unit
            view.phase.value = 1
            val total = view.animation.totalDuration
            DispatchQueue.main.asyncAfter(Double.now() + total / 2.0) { PlacementGlideFunction(view, 1).invoke() }
            DispatchQueue.main.asyncAfter(Double.now() + total) { PlacementGlideFunction(view, 2).invoke() }
            return Unit
        }

        /** Past the midpoint the trail goes. */
        @JvmStatic
        fun placementGlideMidpoint(view: PlacementGlideView): Unit? {
            if (view.phase.value == 1) view.phase.value = 2
            return Unit
        }

        /** At the end the piece is the board's: the glide draws nothing more. */
        @JvmStatic
        fun placementGlideFinish(view: PlacementGlideView): Unit? {
            view.phase.value = 3
            return Unit
        }
    }
}
