/*
 * Composes one frame of the rewind animation for a given progress. TimeWarpRewindMatrix draws a
 * cyan wash that fades as progress grows, with the stack of past boards over it. The scene then
 * adds a REWIND label and a clock reading progress × GameState.timeWarpSnapshotTime seconds in
 * m:ss. The caller recreates the scene with a new progress on each tick.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.lib.Array
import skip.lib.CGSize
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** Time Warp's rewind at progress (0 to 1): the past matrices running back, and the clock running back to the snapshot's 1:00. */
internal class TimeWarpMatrixRewindScene(internal val gameState: GameState, internal val progress: Double, internal val size: CGSize) : View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> compose(this, composectx, currentComposer, 0) }

    companion object {
        @JvmStatic
        fun compose(scene: TimeWarpMatrixRewindScene, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The matrix is composed before the labels, so the text draws over the boards.
            TimeWarpRewindMatrix(scene.gameState, scene.progress, scene.size).Compose(context)
            VStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = "REWIND").font(Font.agencyBold(28.0)).foregroundStyle(Color.cyan).Compose(composectx)
                    // The clock climbs with progress. Halfway through a 60-second snapshot time,
                    // it shows 30 seconds, "0:30".
                    Text(verbatim = clockText(scene.progress * GameState.timeWarpSnapshotTime)).font(Font.agencyBold(22.0)).foregroundStyle(Color.white).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        private fun clockText(seconds: Double): String {
            // toInt truncates, so 59.9 seconds shows as 59.
            val whole = seconds.toInt()
            // 65 seconds gives "1:05"; padStart keeps the seconds at two digits.
            return "${whole / 60}:${(whole % 60).toString().padStart(2, '0')}"
        }
    }
}

/** The matrices of the round's past, newest in front, running back under a cyan tint that fades as the rewind ends. */
internal class TimeWarpRewindMatrix(internal val gameState: GameState, internal val progress: Double, internal val size: CGSize) : View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> compose(this, composectx, currentComposer, 0) }

    companion object {
        @JvmStatic
        fun compose(matrix: TimeWarpRewindMatrix, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val state = matrix.gameState
            // The wash opacity is 0.25 × (1 − progress): 0.25 at the start, 0.125 halfway, 0 at
            // the end.
            Color.cyan.opacity(0.25 * (1.0 - matrix.progress)).frame(width = matrix.size.width, height = matrix.size.height).Compose(context)
            // The round's frames are handed over in reverse order, and the stack treats index 0 as
            // its first front board.
            TimeWarpMatrixStack(Array(state.timeWarpRewindFrames.reversed()), matrix.progress, state.boardWidth, state.boardHeight, matrix.size).Compose(context)
            return ComposeResult.ok
        }
    }
}
