/*
 * Puts a black rounded rectangle at 40% opacity behind an AndroidView hosting
 * TetrisBlitzScoreReelView. createScoreReelView wires the optional onSettled callback when the
 * view is made. updateScoreReelView pushes the score, popups and game-over flag on each update.
 */
package tetris.blitz.android

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.RoundedRectangle
import skip.ui.View
import skip.ui.ZStack

/** The score, rolled up by a native TetrisBlitzScoreReelView as popups land. */
internal class AndroidNativeScoreReel(internal val gameState: GameState, internal val fontSize: Double, internal val usesRetroMode: Boolean, internal val onSettled: (() -> Unit)? = null) : View {
    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(AndroidNativeScoreReelComposeLambda(this, 1)).Compose(composectx)
                ComposeBuilder(AndroidNativeScoreReelComposeLambda(this, 0)).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        @JvmStatic
        fun composeBackground(reel: AndroidNativeScoreReel, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            RoundedRectangle(cornerRadius = 6.0).fill(Color.black.opacity(0.4)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeContent(reel: AndroidNativeScoreReel, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val factory = ReelContextRouter(reel, 0)
            val update = ReelContextRouter(reel, 1)
            // The factory result is cast to TetrisBlitzScoreReelView, so if the router produces
            // any other type, the cast throws ClassCastException.
            AndroidView(factory = { factory.invoke(it) as TetrisBlitzScoreReelView }, update = { update.invoke(it) })
            return ComposeResult.ok
        }

        @JvmStatic
        fun createScoreReelView(reel: AndroidNativeScoreReel, context: Context): TetrisBlitzScoreReelView {
            val view = TetrisBlitzScoreReelView(context)
            // onSettled is set only at creation and only when non-null. updateScoreReelView never
            // touches it, so a later reel with a different callback leaves the first one in place.
            reel.onSettled?.let { view.onSettled = it }
            return view
        }

        @JvmStatic
        fun updateScoreReelView(reel: AndroidNativeScoreReel, view: TetrisBlitzScoreReelView): Unit? {
            val state = reel.gameState
            // No rollup is requested: the request ID is an empty string, and the rollup target and
            // target score are null. alignsLeading is fixed at true, unlike the timer text, where
            // the caller chooses it.
            view.update(gameState = state, score = state.score, scorePopups = state.scorePopups, scoreRollupRequestID = "", scoreRollupTarget = null, isGameOver = state.isGameOver, targetScore = null, fontSize = reel.fontSize, alignsLeading = true, usesRetroMode = reel.usesRetroMode)
            return Unit
        }
    }
}
