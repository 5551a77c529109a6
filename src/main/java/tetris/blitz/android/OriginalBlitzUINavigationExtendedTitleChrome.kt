package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ZStack

import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.VStack

/** A title header with a band of the screen's own content under it, extensionHeight tall. */
internal class OriginalBlitzUINavigationExtendedTitleChrome(internal val title: String, internal val variant: OriginalBlitzUINavigationHeaderVariant, internal val extensionHeight: Double, internal val extension: () -> View): View {
    override fun body(): View {
        return VStack(spacing = 0.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(OriginalBlitzUINavigationExtendedTitleChromeCallback(this, 0)).Compose(composectx)
                ZStack { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        ComposeBuilder(OriginalBlitzUINavigationExtendedTitleChromeCallback(this, 2)).Compose(composectx)
                        ComposeBuilder(OriginalBlitzUINavigationExtendedTitleChromeCallback(this, 1)).Compose(composectx)
                        ComposeResult.ok
                    }
                }.frame(height = extensionHeight).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        /** The title header. */
        @JvmStatic
        fun carnage(chrome: OriginalBlitzUINavigationExtendedTitleChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzUINavigationTitleChrome(chrome.title, chrome.variant).Compose(composectx)
            return ComposeResult.ok
        }

        /** The screen's own band under it. */
        @JvmStatic
        fun flight(chrome: OriginalBlitzUINavigationExtendedTitleChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            chrome.extension().Compose(composectx)
            return ComposeResult.ok
        }

        /** The band's backdrop, the header's dark tone. */
        @JvmStatic
        fun disintegrate(chrome: OriginalBlitzUINavigationExtendedTitleChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Color.black.opacity(0.35).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
