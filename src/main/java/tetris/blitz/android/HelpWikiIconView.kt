/*
 * Draws a help entry's icon as a ZStack built from the view and an index, then fixes it to a
 * size-by-size square. iconContent switches on the icon's case: minos, power-ups and finishers go
 * to their own views, a system symbol goes through another composable built from the view, and a
 * tournament badge becomes a menu image. iconLabelContent draws only system symbols and returns at
 * once for any other case.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Image
import skip.ui.View
import skip.ui.ZStack

/** A help entry's picture, size points square: the mino, power-up or finisher itself, a tinted symbol, or a tournament badge. */
internal class HelpWikiIconView(internal val icon: HelpWikiIcon, internal val size: Double): View {
    override fun body(): View {
        // The frame is applied after the content is built, so every case ends up in the same
        // square.
        return wikiIconContent(this).frame(width = size, height = size)
    }

    companion object {
        @JvmStatic
        fun wikiIconContent(view: HelpWikiIconView): View = ZStack { -> ComposeBuilder(HelpWikiIconComposable(view, 0)) }

        @JvmStatic
        fun iconContent(view: HelpWikiIconView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A power-up is drawn with its own border colour passed as the second argument.
            when (val icon = view.icon) {
                is HelpWikiIcon.MinoCase -> HelpMinoVisualView(icon.associated0, view.size).Compose(composectx)
                is HelpWikiIcon.PowerupCase -> PowerupIconView(icon.associated0, icon.associated0.borderColor).Compose(composectx)
                is HelpWikiIcon.FinisherCase -> FinisherIconView(icon.associated0).Compose(composectx)
                is HelpWikiIcon.SystemCase -> ComposeBuilder(HelpWikiIconComposable(view, 1)).Compose(composectx)
                is HelpWikiIcon.TournamentCase -> tournamentIconContent(icon.associated0).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** A system symbol drawn in its tint at 60% of the icon's size. */
        @JvmStatic
        fun iconLabelContent(view: HelpWikiIconView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // For any icon that is not a system symbol, the cast gives null and the method returns
            // ok without drawing anything.
            val icon = view.icon as? HelpWikiIcon.SystemCase ?: return ComposeResult.ok
            // associated0 is the symbol name and associated1 its tint; at size 44 the symbol fills
            // a 26.4-point square (44 × 0.6), centred by the ZStack.
            Image(systemName = icon.associated0).resizable().scaledToFit().foregroundStyle(icon.associated1)
                .frame(width = view.size * 0.6, height = view.size * 0.6).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeIconContent(view: HelpWikiIconView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = iconContent(view, composectx, composer, changed ?: 0)

        @JvmStatic
        fun tournamentIconContent(icon: HelpTournamentIcon): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeIconContent(icon, composectx, composer, changed) }

        @JvmStatic
        fun composeIconContent(icon: HelpTournamentIcon, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // scaledToFit keeps the badge's aspect ratio inside the square instead of stretching
            // it.
            originalBlitzMenuImage(icon.assetName).resizable().scaledToFit().Compose(composectx)
            return ComposeResult.ok
        }
    }
}
