/*
 * Lays out the main menu's top row: three ComposeBuilders over MainMenuHamburgerHeaderLambda,
 * indexes 0, 1 and 2, with two zero-minimum Spacers between them. The row is padded 12 points on
 * each side and takes its height and background from the small navigation header variant. The
 * companion builds the pieces from the wrapped MainMenuView: composeLeading makes a
 * MainMenuHamburgerButton, composeTitle the menu's logo and composeTrailing its profile view. Open
 * state and toggling reach the menu through MainMenuHamburgerHeaderSupplier, index 1 read as a
 * Boolean and index 0 run as the button's action.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.HStack
import skip.ui.Spacer
import skip.ui.View

/** The main menu's top row: the hamburger button, the game's logo, and the player's level and gold. */
internal class MainMenuHamburgerHeader(internal val menu: MainMenuView): View {
    override fun body(): View {
        return HStack(spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(MainMenuHamburgerHeaderLambda(this, 0)).Compose(composectx)
                // The two zero-minimum Spacers share the spare width equally, so the middle piece
                // is centered only when the leading and trailing pieces are equally wide.
                Spacer(minLength = 0.0).Compose(composectx)
                ComposeBuilder(MainMenuHamburgerHeaderLambda(this, 1)).Compose(composectx)
                Spacer(minLength = 0.0).Compose(composectx)
                ComposeBuilder(MainMenuHamburgerHeaderLambda(this, 2)).Compose(composectx)
                ComposeResult.ok
            }
        }
        .padding(Edge.Set.horizontal, 12.0)
        .frame(height = OriginalBlitzUINavigationHeaderVariant.small.height)
        .background(y4())
    }

    companion object {
        @JvmStatic
        fun composeLeading(header: MainMenuHamburgerHeader, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The index-1 supplier must return a Boolean, or the cast here fails at compose time.
            val isOpen = MainMenuHamburgerHeaderSupplier(header, 1).invoke() as Boolean
            // The badge shows exactly while the menu has a pending finished tournament reward; the
            // action drops the supplier's result and returns Unit.
            MainMenuHamburgerButton(isOpen = isOpen, showsBadge = header.menu.pendingFinishedTournamentReward != null, action = { MainMenuHamburgerHeaderSupplier(header, 0).invoke(); Unit }).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTitle(header: MainMenuHamburgerHeader, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            MainMenuView.logoView(header.menu).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTrailing(header: MainMenuHamburgerHeader, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            MainMenuView.profileView(header.menu).Compose(composectx)
            return ComposeResult.ok
        }

        /** The small header's background under the row. */
        @JvmStatic
        fun y4(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(composectx, composer, changed) }

        /**
         * changed is nullable and ignored here, so y4's lambda can pass its own value straight
         * through.
         */
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The background uses the same small variant whose height sizes the row, so the strip
            // and the row match.
            OriginalBlitzUINavigationHeaderBackground(OriginalBlitzUINavigationHeaderVariant.small).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun toggleMenu(header: MainMenuHamburgerHeader): Unit? = ToggleHamburgerMenuReference(header.menu).invoke()

        /**
         * isMenuOpen reads isHamburgerMenuOpen each time it is called, so the button's glyph
         * follows whatever the menu holds at that moment.
         */
        @JvmStatic
        fun isMenuOpen(header: MainMenuHamburgerHeader): Boolean = header.menu.isHamburgerMenuOpen
    }
}
