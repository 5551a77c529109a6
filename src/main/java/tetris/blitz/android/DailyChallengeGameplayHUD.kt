/*
 * Shows the challenge's prompt and its progress side by side, in a dark rounded strip, during a
 * daily challenge game. body delegates to the companion's hudContent, which places two
 * DailyChallengeHudRenderer pieces, indexes 0 and 1, in an HStack. The companion's compose
 * functions read the session's definition, progressLabel and isCompleted afresh each time they
 * run, so the strip shows whatever the session holds at that recomposition.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.uppercased
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.RoundedRectangle
import skip.ui.Text
import skip.ui.View

/** The daily challenge's line during play: its prompt and the progress toward it, e.g. "2/3". */
internal class DailyChallengeGameplayHUD(internal val session: DailyChallengeGameSession): View {
    override fun body(): View = hudContent(this)

    companion object {
        @JvmStatic
        fun hudContent(hud: DailyChallengeGameplayHUD): View {
            return HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(DailyChallengeHudRenderer(hud, 0)).Compose(composectx)
                    ComposeBuilder(DailyChallengeHudRenderer(hud, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }
            .padding(8.0)
            .background(RoundedRectangle(cornerRadius = 6.0).fill(Color.black.opacity(0.6)))
            .accessibilityIdentifier("daily-challenge-hud")
        }

        @JvmStatic
        fun composeFirstContent(hud: DailyChallengeGameplayHUD, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The prompt is uppercased, held to two lines and shrunk to as little as 60% before it
            // is cut off.
            return Text(hud.session.definition.prompt.uppercased()).font(Font.agencyBold(14.0)).foregroundStyle(Color.white).lineLimit(2).minimumScaleFactor(0.6).Compose(context)
        }

        /** Gold once complete. */
        @JvmStatic
        fun composeSecondContent(hud: DailyChallengeGameplayHUD, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The gold here uses the same red, green and blue values as the challenge titles on
            // the detail and row screens.
            return Text(hud.session.progressLabel).font(Font.agencyBold(18.0)).foregroundStyle(if (hud.session.isCompleted) Color(red = 1.0, green = 0.78, blue = 0.13) else Color.white).Compose(context)
        }
    }
}
