/*
 * Builds a short header for compact landscape layouts from a small header plate with a row over
 * it, framed to the given height. The row holds an end slot, a spacer, the caller's title, another
 * spacer and a second end slot. The constructor folds three spellings each of a minimum and a
 * maximum width into one pair. composeTitleContent applies that pair to the title's frame, and
 * composeToolbarContent fills an end slot with an empty 44-point spacer.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.HStack
import skip.ui.Spacer
import skip.ui.View
import skip.ui.ZStack

/**
 * The short header of compact landscape layouts around the screen's own title content, kept
 * between the minimum and maximum title widths. Callers name those widths in three spellings.
 */
internal class OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome(
    internal val height: Double,
    minTitleWidth: Double? = null,
    maxTitleWidth: Double? = null,
    titleMinWidth: Double? = null,
    titleMaxWidth: Double? = null,
    minimumTitleWidth: Double? = null,
    maximumTitleWidth: Double? = null,
    internal val title: () -> View
): View {
    /**
     * The first non-null value wins, in the order minimumTitleWidth, minTitleWidth, titleMinWidth.
     * For example, minTitleWidth 120 with titleMinWidth 200 gives 120. With none given the minimum
     * is 0, so the title may shrink freely.
     */
    internal val minimumTitleWidth: Double = minimumTitleWidth ?: minTitleWidth ?: titleMinWidth ?: 0.0
    /**
     * The same precedence applies to the maximum. With none given it is positive infinity, so the
     * title may take all the width the row leaves it.
     */
    internal val maximumTitleWidth: Double = maximumTitleWidth ?: maxTitleWidth ?: titleMaxWidth ?: Double.POSITIVE_INFINITY

    override fun body(): View {
        return chromeContent(this)
    }

    companion object {
        @JvmStatic
        fun chromeContent(chrome: OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome): View {
            return ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzUINavigationHeaderBackground(OriginalBlitzUINavigationHeaderVariant.small).Compose(composectx)
                    HStack { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            ComposeBuilder(NavigationChromeInvoker(chrome, 1)).Compose(composectx)
                            Spacer().Compose(composectx)
                            ComposeBuilder(NavigationChromeInvoker(chrome, 0)).Compose(composectx)
                            Spacer().Compose(composectx)
                            ComposeBuilder(NavigationChromeInvoker(chrome, 1)).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(height = chrome.height)
        }

        @JvmStatic
        fun composeTitleContent(chrome: OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The title closure is called on every composition, so it builds a fresh view each
            // time.
            chrome.title().frame(minWidth = chrome.minimumTitleWidth, maxWidth = chrome.maximumTitleWidth).Compose(composectx)
            return ComposeResult.ok
        }

        /** Keeps each end as wide as a toolbar button, so the title stays centred. */
        @JvmStatic
        fun composeToolbarContent(chrome: OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Spacer().frame(width = 44.0, height = chrome.height).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
