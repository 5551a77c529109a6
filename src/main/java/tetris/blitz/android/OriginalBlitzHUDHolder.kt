package tetris.blitz.android

import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** The round's numbers: score (rolled by the native reel), multiplier, lines and Frenzy. */
internal class OriginalBlitzHUDHolder(internal val gameState: GameState, internal val usesRetroMode: Boolean) : View {
    override fun body(): View {
        return VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                val state = gameState
                hudRow("SCORE", "${state.score}", "score").background(AndroidNativeScoreReel(gameState = state, fontSize = 18.0, usesRetroMode = usesRetroMode)).Compose(composectx)
                hudRow("MULTIPLIER", "x${formattedMultiplier(state.scoreMultiplier)}", "multiplier").Compose(composectx)
                hudRow("LINES", "${state.linesCleared}", "lines").Compose(composectx)
                if (state.isFrenzyActive) {
                    Text("FRENZY").font(Font.headline).foregroundColor(Color.purple).accessibilityIdentifier("frenzy").Compose(composectx)
                }
                ComposeResult.ok
            }
        }
    }

    private fun hudRow(label: String, value: String, identifier: String): View {
        return HStack(spacing = 6.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Text(label).font(Font.caption).foregroundColor(Color.gray).Compose(composectx)
                Text(value).font(Font.headline).foregroundColor(Color.white).accessibilityIdentifier(identifier).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        /** Whole multipliers show without decimals: 3.0 gives "3", 2.5 gives "2.5". */
        internal fun formattedMultiplier(value: Double): String = if (value == kotlin.math.floor(value)) "${value.toLong()}" else "$value"
    }
}
