package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The header plate of a menu screen, in the size of its variant, stretched to the size it is offered. */
internal class OriginalBlitzUINavigationHeaderBackground(internal val variant: OriginalBlitzUINavigationHeaderVariant): View {
    override fun body(): View {
        return BlitzSizeReader { proxy -> bodyForSize(this, proxy) }
    }

    companion object {
        /** The plate for the offered size, as MixedTargetFunctionDispatcher calls it. */
        @JvmStatic
        fun bodyForSize(background: OriginalBlitzUINavigationHeaderBackground, proxy: BlitzSizeProxy): View {
            return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeHeaderBackground(proxy, background, composectx, composer, changed) }
        }

        @JvmStatic
        fun composeHeaderBackground(proxy: BlitzSizeProxy, background: OriginalBlitzUINavigationHeaderBackground, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            AndroidOriginalBlitzUINavigationHeaderBackground(background.variant).frame(width = proxy.size.width, height = proxy.size.height).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
