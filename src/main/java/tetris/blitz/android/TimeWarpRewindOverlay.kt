package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Date
import skip.lib.Array
import skip.lib.CGRect
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.GeometryProxy
import skip.ui.GeometryReader
import skip.ui.Renderable
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * Time Warp's rewind over the matrix: when the second clock starts, the round's clock runs back from
 * 0:00 to the 1:00 of the snapshot, then the overlay stays as the badge of the 3x clock and 5x score.
 */
internal class TimeWarpRewindOverlay(internal val gameState: GameState): View {
    // When the overlay first appeared: the rewind runs from then.
    private lateinit var _startedAt: State<Date>

    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> compose(this, composectx, currentComposer, 0) }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        val rememberedStartedAt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date>, Any>) { mutableStateOf(State(Date())) }
        _startedAt = rememberedStartedAt
        return super.Evaluate(context, options)
    }

    companion object {
        /** How long the clock takes to run back to the snapshot. */
        internal val rewindDuration = 1.5

        /** The matrix's rect in the overlay's space, and the rewind's timeline over it. */
        @JvmStatic
        fun contentForGeometry(overlay: TimeWarpRewindOverlay, proxy: GeometryProxy): View {
            val rect = CGRect(0.0, 0.0, proxy.size.width, proxy.size.height)
            return BlitzAnimationTimelineView(1.0 / 30.0) { date -> TaggedCallback1(overlay, proxy, rect, 0).invoke(date) as View }.allowsHitTesting(false)
        }

        /** The rewinding clock while the rewind runs, then the badge of the warped clock. */
        @JvmStatic
        fun rewindTimelineContent(overlay: TimeWarpRewindOverlay, proxy: GeometryProxy, rect: CGRect, date: Date): View {
            return ComposeBuilder { composectx: ComposeContext -> rewindFrameContent(overlay, date, proxy, rect, composectx, currentComposer, 0) }
        }

        @JvmStatic
        fun compose(overlay: TimeWarpRewindOverlay, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            GeometryReader { proxy -> ComposeBuilder(TripleArgRouter(29, proxy, overlay)) }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeGeometryContent(proxy: GeometryProxy, overlay: TimeWarpRewindOverlay, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            contentForGeometry(overlay, proxy).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun rewindFrameContent(overlay: TimeWarpRewindOverlay, date: Date, proxy: GeometryProxy, rect: CGRect, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val progress = (date.timeIntervalSince(overlay._startedAt.wrappedValue) / rewindDuration).coerceIn(0.0, 1.0)
            ZStack(alignment = if (progress < 1.0) Alignment.center else Alignment.top) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    if (progress < 1.0) {
                        TimeWarpMatrixRewindScene(overlay.gameState, progress, rect.size).Compose(composectx)
                    } else {
                        Text(verbatim = "TIME WARP  ${GameState.timeWarpClockRate.toInt()}X CLOCK  ${GameState.timeWarpScoreFactor}X SCORE").font(Font.agencyBold(14.0)).foregroundStyle(Color.cyan).padding(4.0).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.frame(width = rect.width, height = rect.height).accessibilityIdentifier("timeWarpRewindOverlay").Compose(composectx)
            return ComposeResult.ok
        }
    }
}
