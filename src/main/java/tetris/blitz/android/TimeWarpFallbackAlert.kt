/*
 * Shows the notice text over an OK button in an 8-point-padded box of 85% black. The button's
 * action is built from the alert's game state. body composes through the static compose, passing
 * the current composer.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** Time Warp's notice when the round kept no 1:00 matrix to warp to, with OK to dismiss it. */
internal class TimeWarpFallbackAlert(internal val gameState: GameState, internal val notice: String) : View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> compose(this, composectx, currentComposer, 0) }

    companion object {
        @JvmStatic
        fun compose(alert: TimeWarpFallbackAlert, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            VStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = alert.notice).font(Font.caption).foregroundColor(Color.white).Compose(composectx)
                    // OK's action receives the game state the alert holds, and the identifier
                    // gives the button a fixed name for lookup.
                    Button(action = TimeWarpFallbackNoticeDismissAction(alert.gameState)) { Text("OK").font(Font.headline) }.accessibilityIdentifier("timeWarpFallbackNotice.dismiss").Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(8.0).background(Color.black.opacity(0.85)).Compose(context)
            return ComposeResult.ok
        }
    }
}
