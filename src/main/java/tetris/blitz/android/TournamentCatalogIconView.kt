/*
 * Draws one tournament's catalog icon as three layers in a ZStack aligned to the top-trailing
 * corner: a translucent rounded plate, the symbol padded by 4 points, and a green dot. The symbol
 * uses supplier index 0 when the record has an icon address and 1 when it does not, and the result
 * is cast to View before it is composed. The dot appears only when isLive is true, and the caller
 * decides that value. B4 and C4 wrap the badge and dot drawing in ComposeBuilder so they can be
 * passed around as plain views, and each compose helper returns ComposeResult.ok after drawing.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.*

/** A tournament's icon on its catalog row: its own image where the record has one, else the tournament badge; a dot while it is live. */
@Suppress("UNCHECKED_CAST")
internal class TournamentCatalogIconView(internal val tournament: HostedTournament, internal val isLive: Boolean): View {
    // ZStack draws its children in order, so the three pieces composed below land back to front,
    // and the last one sits on top in the top-trailing corner.
    override fun body(): View = ZStack(alignment = Alignment.topTrailing) { ->
        ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(CatalogIconContent(this, 0)).Compose(composectx)
            ComposeBuilder(CatalogIconContent(this, 1)).Compose(composectx)
            ComposeBuilder(CatalogIconContent(this, 2)).Compose(composectx)
            ComposeResult.ok
        }
    }

    companion object {
        @JvmStatic
        fun composeIconBackground(view: TournamentCatalogIconView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            RoundedRectangle(cornerRadius = 8.0).fill(Color.black.opacity(0.5)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeIconSymbol(view: TournamentCatalogIconView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (TournamentIconSupplier(view, if (view.tournament.iconImageURL != null) 0 else 1).invoke() as View).padding(4.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeIconBadge(view: TournamentCatalogIconView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // There is no else branch, so a tournament that is not live composes nothing in this
            // slot.
            if (view.isLive) {
                C4().Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The record's own icon, loaded from its address. */
        @JvmStatic
        fun firstAction(view: TournamentCatalogIconView): View = AsyncImage(view.tournament.iconImageURL?.absoluteString ?: "")

        /** The tournament badge, for a record without an icon. */
        @JvmStatic
        fun secondAction(view: TournamentCatalogIconView): View = B4()

        /**
         * Wraps the badge drawing in a View; composeFirstContent runs again each time this builder
         * composes.
         */
        @JvmStatic
        fun B4(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeFirstContent(composectx, composer, changed) }

        @JvmStatic
        fun composeFirstContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            composeIcon(originalBlitzMenuImage("OriginalTournamentNotificationBadge"), composectx, composer, changed)

        /** The dot of a live tournament. */
        @JvmStatic
        fun C4(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeSecondContent(composectx, composer, changed) }

        @JvmStatic
        fun composeSecondContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Circle().fill(Color.green).frame(width = 10.0, height = 10.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeIcon(image: Image, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            styledIcon(image).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * resizable followed by scaledToFit lets the image fill whatever frame it is given while
         * keeping its aspect ratio, such as the 44 by 44 frame the catalog row sets.
         */
        @JvmStatic
        fun styledIcon(image: Image): View = image.resizable().scaledToFit()
    }
}
