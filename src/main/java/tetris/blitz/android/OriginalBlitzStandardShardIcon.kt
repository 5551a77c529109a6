/*
 * Stacks two image assets from originalBlitzMenuImage: the glow first, then the gem, so the gem is
 * drawn over the glow. Both scale to fit the space they are offered and keep their aspect ratio.
 * composeFirstContent and composeSecondContent expose the same two layers as static entry points
 * with the compose signature.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/** The shard gem: its glow behind, the gem in front. */
internal class OriginalBlitzStandardShardIcon: View {
    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                glow(composectx)
                gem(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        private fun glow(composectx: ComposeContext): ComposeResult {
            // At 0.8 opacity, whatever lies behind the icon shows faintly through the glow.
            originalBlitzMenuImage("OriginalStandardShardGlow").resizable().scaledToFit().opacity(0.8).Compose(composectx)
            return ComposeResult.ok
        }

        private fun gem(composectx: ComposeContext): ComposeResult {
            originalBlitzMenuImage("OriginalStandardShardIcon").resizable().scaledToFit().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFirstContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = glow(composectx)

        @JvmStatic
        fun composeSecondContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = gem(composectx)
    }
}
