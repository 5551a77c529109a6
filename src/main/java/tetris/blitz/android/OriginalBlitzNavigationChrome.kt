/*
 * Lays out a menu screen in layers: a full-bleed navigation backdrop under a column of header,
 * content and footer. The header's variant follows useCompactStyling, and footerMaxHeight becomes
 * the footer bar's fixed height.
 */
package tetris.blitz.android

import skip.lib.infinity
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/** A menu screen's frame: the navigation backdrop, the titled header, the content and a footer bar at most footerMaxHeight tall. */
internal class OriginalBlitzNavigationChrome(internal val title: String, internal val useCompactStyling: Boolean = false, internal val footerMaxHeight: Double, internal val footer: () -> View, internal val content: () -> View): View {
    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                OriginalBlitzUINavigationBackground().ignoresSafeArea().Compose(composectx)
                // Zero spacing keeps the header, the content and the footer flush against each
                // other.
                VStack(spacing = 0.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        OriginalBlitzUINavigationHeader(title, if (useCompactStyling) OriginalBlitzUINavigationHeaderVariant.small else OriginalBlitzUINavigationHeaderVariant.large).Compose(composectx)
                        // The infinite max frame lets the content take all the height that the
                        // header and footer leave, which pushes the footer to the bottom edge.
                        content().frame(maxWidth = Double.infinity, maxHeight = Double.infinity).Compose(composectx)
                        OriginalBlitzNavigationFooter(barHeight = footerMaxHeight, content = footer).Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                ComposeResult.ok
            }
        }
    }
}
