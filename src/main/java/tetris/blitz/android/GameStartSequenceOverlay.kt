package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.lib.CGSize
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.GeometryProxy
import skip.ui.GeometryReader
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack

/**
 * The round's start sequence over the matrix, as GameView composes it: a timeline that lays, for
 * each frame, the phase banner and the native countdown (AndroidNativeStartSequenceOverlay: the
 * round time drops in, the bar fills, then 3, 2, 1) over the space the matrix is given.
 */
internal class GameStartSequenceOverlay(internal val gameState: GameState, internal val blockSize: Double) : View {
    override fun body(): View = ComposeBuilder(GameStartSequenceOverlayInvoker(this, 0))

    companion object {
        /** The overlay sized to the matrix; touches pass through to the board. */
        @JvmStatic
        fun composeBody(overlay: GameStartSequenceOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = overlay.gameState
            startSequenceContent(overlay)
                .frame(width = state.boardWidth * overlay.blockSize, height = state.boardHeight * overlay.blockSize)
                .allowsHitTesting(false)
                .Compose(context)
            return ComposeResult.ok
        }

        /** Lays the sequence again on each frame while the intro runs. */
        @JvmStatic
        fun composeAnimationTimeline(overlay: GameStartSequenceOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            BlitzAnimationTimelineView(1.0 / 60.0, 1.0 / 120.0) { date -> makeOverlayContentBuilder(overlay, date) }.Compose(context)
            return ComposeResult.ok
        }

        /** The sequence's timeline inside the overlay's frame. */
        @JvmStatic
        fun startSequenceContent(overlay: GameStartSequenceOverlay): View = ZStack { -> ComposeBuilder(GameStartSequenceOverlayInvoker(overlay, 1)) }

        /** The timeline's frame at date. */
        @JvmStatic
        fun makeOverlayContentBuilder(overlay: GameStartSequenceOverlay, date: Date): View = ComposeBuilder(StartSequenceRouter(overlay, date, 1))

        /** One frame of the sequence: its layers over the matrix's geometry. */
        @JvmStatic
        fun composeOverlayContent(overlay: GameStartSequenceOverlay, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (overlay.gameState.phase == GameState.Phase.intro) ComposeBuilder(StartSequenceRouter(overlay, date, 0)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeOverlayGeometry(overlay: GameStartSequenceOverlay, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            GeometryReader { proxy ->
                ZStack { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        ComposeBuilder(GameStartOverlayLambda(overlay, date, proxy, 1)).Compose(composectx)
                        ComposeBuilder(GameStartOverlayLambda(overlay, date, proxy, 0)).Compose(composectx)
                        ComposeResult.ok
                    }
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        /** The native sequence: the time's drop-in, the bar's fill and the 3, 2, 1 countdown. */
        @JvmStatic
        fun countdownLayer(overlay: GameStartSequenceOverlay, now: Date, proxy: GeometryProxy, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            composeCountdownNumber(overlay, proxy.size, context, composer, changed)
            return ComposeResult.ok
        }

        /** The native sequence, with its 3, 2, 1, in the space given. */
        @JvmStatic
        fun composeCountdownNumber(overlay: GameStartSequenceOverlay, size: CGSize, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            AndroidNativeStartSequenceOverlay(gameState = overlay.gameState, blockSize = overlay.blockSize).frame(width = size.width, height = size.height).Compose(context)
            return ComposeResult.ok
        }

        /** The phase now showing, named for the screen's reader over the whole space. */
        @JvmStatic
        fun bannerLayer(overlay: GameStartSequenceOverlay, now: Date, proxy: GeometryProxy, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Rectangle().fill(Color.clear).frame(width = proxy.size.width, height = proxy.size.height)
                .accessibilityLabel(overlay.gameState.introPhaseName).accessibilityIdentifier("startSequencePhase").Compose(context)
            return ComposeResult.ok
        }
    }
}
