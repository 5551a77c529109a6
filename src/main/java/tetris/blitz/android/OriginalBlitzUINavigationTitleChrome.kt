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
        return ZStack(content = OriginalBlitzUINavigationTitleDispatchThunk(this, 0) as () -> View)
    }

    companion object {
        // The two content lambdas, as OriginalBlitzUINavigationTitleDispatchThunk calls them.

        /** The ZStack's content: the title header, with the row of its end items over it. */
        @JvmStatic
        fun evaluateCurrentState(chrome: OriginalBlitzUINavigationTitleChrome): View {
            return ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(OriginalBlitzUINavigationTitleChromeComposer(chrome, 0)).Compose(composectx)
                HStack(content = OriginalBlitzUINavigationTitleDispatchThunk(chrome, 1) as () -> View).Compose(composectx)
                ComposeResult.ok
            }
        }

        /** The HStack's content: the leading item, a spacer and the trailing item. */
        @JvmStatic
        fun evaluateCachedState(chrome: OriginalBlitzUINavigationTitleChrome): View {
            return ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(OriginalBlitzUINavigationTitleChromeComposer(chrome, 1)).Compose(composectx)
                Spacer().Compose(composectx)
                ComposeBuilder(OriginalBlitzUINavigationTitleChromeComposer(chrome, 2)).Compose(composectx)
                ComposeResult.ok
            }
        }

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
