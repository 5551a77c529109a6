package tetris.blitz.android

import skip.lib.CGSize
import skip.lib.max
import skip.lib.min

/** How the menu screens adapt to the viewport: landscape splits, and compact chrome for short landscape screens. */
internal object OriginalBlitzResponsiveLayout {
    /** The header height of compact landscape chrome. */
    internal val compactLandscapeHeaderHeight = 56.0

    internal fun isLandscape(size: CGSize): Boolean = size.width > size.height

    /** Landscape viewports under 500 points tall get the short header and footer. */
    internal fun usesCompactLandscapeChrome(size: CGSize): Boolean = isLandscape(size) && size.height < 500.0

    /** The footer's height in landscape: the design height, cut to 14% of the viewport (at least 48) on compact screens. */
    internal fun landscapeFooterHeight(size: CGSize, designHeight: Double): Double {
        if (!usesCompactLandscapeChrome(size)) return designHeight
        return min(designHeight, max(48.0, size.height * 0.14))
    }
}
