package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The plate of a menu screen's bottom bar, stretched to the size it is offered. */
internal class OriginalBlitzUINavigationBarBottomBackground: View {
    override fun body(): View {
        return BlitzSizeReader { proxy -> bodyForSize(this, proxy) }
    }

    companion object {
        /** The plate for the offered size, as MixedTargetFunctionDispatcher calls it. */
        @JvmStatic
        fun bodyForSize(background: OriginalBlitzUINavigationBarBottomBackground, proxy: BlitzSizeProxy): View {
            return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeBarBackground(proxy, background, composectx, composer, changed) }
        }

        @JvmStatic
        fun composeBarBackground(proxy: BlitzSizeProxy, background: OriginalBlitzUINavigationBarBottomBackground, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            originalBlitzMenuImage("UINavigationBarBottom").resizable().frame(width = proxy.size.width, height = proxy.size.height).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
