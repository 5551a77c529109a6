package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The standard icon of the checkmark, drawn from its image asset at the size it is given. */
internal class OriginalBlitzStandardCheckmarkIcon: View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> content(composectx) }
    }

    companion object {
        private fun content(composectx: ComposeContext): ComposeResult {
            originalBlitzMenuImage("OriginalStandardCheckmarkIcon").resizable().scaledToFit().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun iconContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = content(composectx)
    }
}
