package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The root view that the activity's content composes: the app's content view. */
class TetrisBlitzAndroidRootView: View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> rootContent(composectx) }
    }

    companion object {
        private fun rootContent(composectx: ComposeContext): ComposeResult {
            ContentView().Compose(composectx)
            return ComposeResult.ok
        }

        /** The body's content lambda, as ComposeRendererDispatch calls it. */
        @JvmStatic
        fun composeRootContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = rootContent(composectx)
    }
}
