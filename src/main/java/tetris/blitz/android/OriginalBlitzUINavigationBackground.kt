package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The deep blue backdrop behind the menu screens' chrome and content. */
internal class OriginalBlitzUINavigationBackground: View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> content(composectx) }
    }

    companion object {
        private fun content(composectx: ComposeContext): ComposeResult {
            originalBlitzMenuImage("UINavigationBackground").resizable().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = content(composectx)
    }
}
