/*
 * Draws the replay fast-forward control as a white disc with the forward artwork scaled to fit on
 * top, and gives the whole stack one spoken label. The private shape and content helpers do the
 * drawing. iconShape and iconContent expose them with the Compose renderer's argument list and
 * ignore composer and changed.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/** The fast-forward icon of replay playback: a disc with the forward glyph's art on it. */
internal class OriginalBlitzReplayForwardIcon: View {
    override fun body(): View {
        // The circle is composed first so that the artwork lands on top of it.
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                shape(composectx)
                content(composectx)
                ComposeResult.ok
            }
        }.accessibilityLabel(OriginalBlitzReplayForwardIconVersion())
    }

    companion object {
        /** The icon's spoken label. */
        @JvmStatic
        fun OriginalBlitzReplayForwardIconVersion(): String = "Fast forward"

        private fun shape(composectx: ComposeContext): ComposeResult {
            Circle().fill(Color.white).Compose(composectx)
            return ComposeResult.ok
        }

        private fun content(composectx: ComposeContext): ComposeResult {
            // scaledToFit keeps the artwork's aspect ratio inside the disc's frame.
            originalBlitzMenuImage("OriginalReplayForwardIcon").resizable().scaledToFit().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun iconShape(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = shape(composectx)

        @JvmStatic
        fun iconContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = content(composectx)
    }
}
