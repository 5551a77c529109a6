/*
 * Builds a short title header for compact landscape layouts. It is an
 * OriginalBlitzUINavigationHeader given an explicit height, which selects that header's
 * centred-title layout. Over it sits a row of two 44-point end slots pushed apart by a spacer.
 * leadingContent and trailingContent each fill a slot with an empty spacer of the header's height,
 * reserving room at both edges without drawing anything.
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

/** The short title header of compact landscape layouts. Callers give its height as height or headerHeight. */
internal class OriginalBlitzUINavigationCompactLandscapeTitleChrome(internal val title: String, height: Double? = null, headerHeight: Double? = null): View {
    /**
     * height wins over headerHeight, and with neither the small variant's own height is used. The
     * header is therefore always passed a non-null height and always takes its short, centred
     * layout.
     */
    internal val height: Double = height ?: headerHeight ?: OriginalBlitzUINavigationHeaderVariant.small.height

    override fun body(): View {
        return titleChromeContent(this)
    }

    companion object {
        @JvmStatic
        fun titleChromeContent(chrome: OriginalBlitzUINavigationCompactLandscapeTitleChrome): View {
            return ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzUINavigationHeader(chrome.title, OriginalBlitzUINavigationHeaderVariant.small, chrome.height).Compose(composectx)
                    HStack { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            ComposeBuilder(TitleChromeComposeDispatch(chrome, 0)).Compose(composectx)
                            Spacer().Compose(composectx)
                            ComposeBuilder(TitleChromeComposeDispatch(chrome, 1)).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        @JvmStatic
        fun leadingContent(chrome: OriginalBlitzUINavigationCompactLandscapeTitleChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The slot takes the chrome's height, so it never makes the row taller than the
            // header.
            Spacer().frame(width = 44.0, height = chrome.height).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun trailingContent(chrome: OriginalBlitzUINavigationCompactLandscapeTitleChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Spacer().frame(width = 44.0, height = chrome.height).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
