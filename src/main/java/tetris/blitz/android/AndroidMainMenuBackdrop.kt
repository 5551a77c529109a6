package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The blue game background behind the main menu, edge to edge. */
internal class AndroidMainMenuBackdrop: View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> content(composectx) }
    }

    companion object {
        private fun content(composectx: ComposeContext): ComposeResult {
            Background().ignoresSafeArea().Compose(composectx)
            return ComposeResult.ok
        }

        /** The body's content lambda, as ComposeRenderDispatcher calls it. */
        @JvmStatic
        fun composeContent(backdrop: AndroidMainMenuBackdrop, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = content(composectx)
    }
}
