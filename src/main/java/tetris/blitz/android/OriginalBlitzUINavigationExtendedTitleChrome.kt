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
        return VStack(spacing = 0.0, content = OriginalBlitzNavigationChromeThunk(this, 0) as () -> View)
    }

    companion object {
        // The two content lambdas, as OriginalBlitzNavigationChromeThunk calls them.

        /** The VStack's content: the title header, then the band. */
        @JvmStatic
        fun leadingAction(chrome: OriginalBlitzUINavigationExtendedTitleChrome): View {
            return ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(OriginalBlitzUINavigationExtendedTitleChromeCallback(chrome, 0)).Compose(composectx)
                ZStack(content = OriginalBlitzNavigationChromeThunk(chrome, 1) as () -> View).frame(height = chrome.extensionHeight).Compose(composectx)
                ComposeResult.ok
            }
        }

        /** The band's content: its backdrop with the screen's own content over it. */
        @JvmStatic
        fun trailingAction(chrome: OriginalBlitzUINavigationExtendedTitleChrome): View {
            return ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(OriginalBlitzUINavigationExtendedTitleChromeCallback(chrome, 2)).Compose(composectx)
                ComposeBuilder(OriginalBlitzUINavigationExtendedTitleChromeCallback(chrome, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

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
