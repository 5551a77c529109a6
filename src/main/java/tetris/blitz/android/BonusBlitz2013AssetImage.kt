/*
 * Shows a named game image fitted into a side by side square; body routes composition to
 * composeContent.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** One of the game's images, by asset name, fitted into a square of the given side. */
class BonusBlitz2013AssetImage(internal val name: String, internal val side: Double): View {
    override fun body(): View = ComposeBuilder { context: ComposeContext, composer: Composer, changed: Int -> composeContent(this, context, composer, changed) }

    companion object {
        @JvmStatic
        fun composeContent(image: BonusBlitz2013AssetImage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // scaledToFit keeps the image's aspect ratio, so a non-square image leaves empty bands
            // along one axis of the square.
            originalBlitzMenuImage(image.name).resizable().scaledToFit().frame(width = image.side, height = image.side).Compose(context)
            return ComposeResult.ok
        }
    }
}
