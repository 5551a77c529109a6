package tetris.blitz.android

import skip.ui.View

/** An image of the achievements screen, loaded by its asset name and stretched to its frame. */
internal class OriginalAchievementAsset(internal val name: String): View {
    override fun body(): View = originalBlitzMenuImage(name).resizable()
}
