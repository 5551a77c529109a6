package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.HStack
import skip.ui.Spacer
import skip.ui.View
import skip.ui.ZStack

/** A screen's title header with room kept free at both ends for the screen's own controls. */
internal class OriginalBlitzUINavigationTitleChrome(internal val title: String, internal val variant: OriginalBlitzUINavigationHeaderVariant): View {
    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(OriginalBlitzUINavigationTitleChromeComposer(this, 0)).Compose(composectx)
                HStack { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        ComposeBuilder(OriginalBlitzUINavigationTitleChromeComposer(this, 1)).Compose(composectx)
                        Spacer().Compose(composectx)
                        ComposeBuilder(OriginalBlitzUINavigationTitleChromeComposer(this, 2)).Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        @JvmStatic
        fun composeTitle(chrome: OriginalBlitzUINavigationTitleChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzUINavigationHeader(chrome.title, chrome.variant).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeLeadingItem(chrome: OriginalBlitzUINavigationTitleChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Spacer().frame(width = 44.0, height = chrome.variant.height).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTrailingItem(chrome: OriginalBlitzUINavigationTitleChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Spacer().frame(width = 44.0, height = chrome.variant.height).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
