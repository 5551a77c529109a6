/*
 * Draws a named system symbol that is resizable and scaled to fit, so it keeps its aspect ratio
 * inside whatever frame the caller applies. body routes to composeImage.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Image
import skip.ui.View

/** A system symbol scaled to fit the frame it is given. */
internal class BlitzSystemImage(internal val systemName: String): View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeImage(this, composectx, composer, changed) }

    companion object {
        @JvmStatic
        fun composeImage(image: BlitzSystemImage, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Without resizable the symbol would keep its intrinsic size, and scaledToFit would
            // have nothing to scale.
            Image(systemName = image.systemName).resizable().scaledToFit().Compose(composectx)
            return ComposeResult.ok
        }
    }
}
