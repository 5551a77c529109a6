/*
 * Draws a standard button's plate as two stacked layers: the artwork for its tone, stretched to
 * the button's frame, and a dark rounded outline. backgroundContent builds a ZStack of two
 * renderer objects. standardBackgroundContent and standardBackgroundOutline are the static methods
 * that draw the image and the outline.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.RoundedRectangle
import skip.ui.View
import skip.ui.ZStack

/** The plate of a standard button in its tone (orange unless given), with a dark outline. */
internal class OriginalBlitzStandardButtonBackground(internal val tone: OriginalBlitzStandardButtonTone = OriginalBlitzStandardButtonTone.orange): View {
    override fun body(): View {
        return backgroundContent(this)
    }

    companion object {
        @JvmStatic
        fun backgroundContent(background: OriginalBlitzStandardButtonBackground): View {
            // The ZStack draws the renderer with index 1 over the one with index 0, so their order
            // decides which layer ends up on top.
            return ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(StandardButtonBackgroundRenderer(background, 0)).Compose(composectx)
                    ComposeBuilder(StandardButtonBackgroundRenderer(background, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        @JvmStatic
        fun standardBackgroundContent(background: OriginalBlitzStandardButtonBackground, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The when is an expression over every tone, so a new tone will not compile until it
            // has an image name here.
            val name = when (background.tone) {
                OriginalBlitzStandardButtonTone.orange -> "OriginalStandardButtonOrange"
                OriginalBlitzStandardButtonTone.gray -> "OriginalStandardButtonGray"
                OriginalBlitzStandardButtonTone.green -> "OriginalStandardButtonGreen"
            }
            // resizable without scaledToFit stretches the artwork to fill the plate at any aspect
            // ratio.
            originalBlitzMenuImage(name).resizable().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun standardBackgroundOutline(background: OriginalBlitzStandardButtonBackground, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The 2-point stroke is centred on the 8-point rounded edge, so half of its width
            // falls outside the shape.
            RoundedRectangle(cornerRadius = 8.0).stroke(Color.black.opacity(0.55), lineWidth = 2.0).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
