/*
 * Draws a thin separator from its image asset, stretched to any width it is offered and fixed at 4
 * points tall. barContent exposes the same drawing with the Compose renderer's argument list and
 * ignores composer and changed.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The thin bar that separates rows and sections on the menu screens. */
internal class OriginalBlitzStandardDividerBar: View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> bar(composectx) }
    }

    companion object {
        private fun bar(composectx: ComposeContext): ComposeResult {
            originalBlitzMenuImage("OriginalStandardDividerBar").resizable().frame(height = 4.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun barContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = bar(composectx)
    }
}
