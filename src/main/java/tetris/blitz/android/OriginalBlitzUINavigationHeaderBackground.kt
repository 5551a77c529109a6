package tetris.blitz.android

import skip.ui.View

/** The header plate of a menu screen, in the size of its variant. */
internal class OriginalBlitzUINavigationHeaderBackground(internal val variant: OriginalBlitzUINavigationHeaderVariant): View {
    override fun body(): View {
        return originalBlitzMenuImage(variant.imageName ?: "UINavigationHeaderSmall").resizable()
    }
}
