package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The deep blue backdrop behind the menu screens' chrome and content, stretched to the size it is offered. */
internal class OriginalBlitzUINavigationBackground: View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(composectx, composer, changed) }
    }

    companion object {
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return BlitzSizeReader { proxy -> sizedContent(proxy) }.Compose(composectx)
        }

        /** The backdrop for the offered size, as IndexedOdysseyMapper calls it. */
        @JvmStatic
        fun sizedContent(proxy: BlitzSizeProxy): View = ComposeBuilder(BlitzSizeProxyComposable(proxy, 2))

        @JvmStatic
        fun backgroundContent(proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            originalBlitzMenuImage("UINavigationBackground").resizable().frame(width = proxy.size.width, height = proxy.size.height).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
