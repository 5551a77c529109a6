/*
 * Draws a menu screen header in one of two layouts, chosen in headerContent by whether a height
 * was given. Without a height, composeNavigationHeader draws the variant's plate with the title,
 * sized to variant.titleSize, in a band of titleBandHeight at the bottom of a frame variant.height
 * tall. With a height, composeNavigationHeaderAlt centres the title at half that height. Both
 * layouts span the offered width and keep the title to one line, letting it shrink to half size
 * before truncating.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/**
 * A menu screen's header: the plate with the title in its title band. A given height (compact
 * landscape) draws a short header with the title centred instead.
 */
internal class OriginalBlitzUINavigationHeader(internal val title: String, internal val variant: OriginalBlitzUINavigationHeaderVariant, internal val height: Double? = null): View {
    override fun body(): View {
        return headerContent(this)
    }

    companion object {
        @JvmStatic
        fun headerContent(header: OriginalBlitzUINavigationHeader): View {
            // A null height selects index 0; any given height, even 0, selects index 1.
            return ComposeBuilder(OriginalBlitzNavigationHeaderComposeFunction(header, if (header.height == null) 0 else 1))
        }

        @JvmStatic
        fun composeNavigationHeader(header: OriginalBlitzUINavigationHeader, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val variant = header.variant
            // Bottom alignment sets the title band at the foot of the plate rather than at its
            // centre.
            ZStack(alignment = Alignment.bottom) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzUINavigationHeaderBackground(variant).Compose(composectx)
                    Text(header.title).font(Font.agencyBold(variant.titleSize)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.5)
                        .frame(height = variant.titleBandHeight).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(maxWidth = Double.POSITIVE_INFINITY).frame(height = variant.height).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeNavigationHeaderAlt(header: OriginalBlitzUINavigationHeader, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Falls back to the variant's height when none was given.
            val height = header.height ?: header.variant.height
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzUINavigationHeaderBackground(header.variant).Compose(composectx)
                    // The font is half the header height: a 40-point header gives a 20-point
                    // title, which minimumScaleFactor may shrink to 10 points.
                    Text(header.title).font(Font.agencyBold(height * 0.5)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.5).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(maxWidth = Double.POSITIVE_INFINITY).frame(height = height).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
