package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.foundation.Date
import skip.lib.CGPoint
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/**
 * A powerup's icon on its way from the cell that released it to its place in the queue: it flies
 * from start to end over duration seconds from startedAt, slowing as it arrives, and stays there.
 */
internal class FlyingPowerupQueueIconView(internal val type: PowerupType, internal val start: CGPoint, internal val end: CGPoint, internal val startedAt: Date, internal val duration: Double, internal val size: Double) : View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeContent(this, composectx, currentComposer, 0) }

    companion object {
        @JvmStatic
        fun composeContent(view: FlyingPowerupQueueIconView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            BlitzAnimationTimelineView(endDate = view.startedAt.addingTimeInterval(view.duration)) { date -> iconTimelineContent(view, date) }.allowsHitTesting(false).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun iconTimelineContent(view: FlyingPowerupQueueIconView, date: Date): View {
            return ComposeBuilder(TripleArgRouter(6, date, view))
        }

        /** The icon where its flight has it at date, its centre on the path (ease-out). */
        @JvmStatic
        fun composeTimedContent(date: Date, view: FlyingPowerupQueueIconView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val t = kotlin.math.min(1.0, kotlin.math.max(0.0, date.timeIntervalSince(view.startedAt) / kotlin.math.max(0.001, view.duration)))
            val eased = 1.0 - (1.0 - t) * (1.0 - t)
            val x = view.start.x + (view.end.x - view.start.x) * eased
            val y = view.start.y + (view.end.y - view.start.y) * eased
            PowerupQueueIconView(view.type, view.size).offset(x = x - view.size / 2.0, y = y - view.size / 2.0).Compose(context)
            return ComposeResult.ok
        }
    }
}
