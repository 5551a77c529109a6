/*
 * Draws a 44-point orange icon plate that calls the given action when pressed and shows a menu or
 * close glyph depending on isOpen. The Button's action and label are both
 * MainMenuHamburgerButtonThunk bound to this button, indexes 0 and 1. hamburgerMenuIcon builds a
 * top-trailing ZStack from the plate and, only when showsBadge is true, a badge. The plate picks
 * its glyph by passing index 1 or 0 to MainMenuHamburgerButtonContent, and B4, A4, x4 and y4
 * compose the glyphs, plate and badge.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/** The square button that opens and closes the main menu's hamburger panel, badged while a reward waits. */
internal class MainMenuHamburgerButton(internal val isOpen: Boolean, internal val showsBadge: Boolean, internal val action: () -> Unit): View {
    override fun body(): View {
        // The identifier stays hamburgerMenu in both states while the label switches between MENU
        // and CLOSE MENU, so a lookup by identifier finds the button whether or not the panel is
        // open.
        return Button(action = MainMenuHamburgerButtonThunk(this, 0), label = MainMenuHamburgerButtonThunk(this, 1))
            .accessibilityIdentifier("hamburgerMenu")
            .accessibilityLabel(if (isOpen) "CLOSE MENU" else "MENU")
            .mainMenuPlainButtonCompat()
    }

    companion object {
        /**
         * hamburgerMenuToggle only invokes the stored action; the button keeps no open state of
         * its own, so isOpen changes only when its caller builds it again.
         */
        @JvmStatic
        fun hamburgerMenuToggle(button: MainMenuHamburgerButton): Unit? = button.action()

        @JvmStatic
        fun hamburgerMenuIcon(button: MainMenuHamburgerButton): View {
            // Top-trailing alignment pins the badge to the plate's upper right corner before y4
            // applies its offset.
            return ZStack(alignment = Alignment.topTrailing) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(MainMenuHamburgerButtonContent(button, 2)).Compose(composectx)
                    // When showsBadge is false the badge is left out of the composition, not
                    // hidden.
                    if (button.showsBadge) {
                        ComposeBuilder(MainMenuHamburgerButtonContent(button, 3)).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
        }

        /** The menu glyph. */
        @JvmStatic
        fun B4(button: MainMenuHamburgerButton, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzStandardMenuIcon().frame(width = 26.0, height = 22.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The close glyph, while the panel is open. */
        @JvmStatic
        fun A4(button: MainMenuHamburgerButton, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The close glyph is 26 by 26 while the menu glyph is 26 by 22; both sit centered in
            // the same 44-point plate.
            OriginalBlitzStandardCloseButtonIcon().frame(width = 26.0, height = 26.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The plate with the current glyph. */
        @JvmStatic
        fun x4(button: MainMenuHamburgerButton, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // isOpen true passes index 1 and false passes index 0, and the chosen glyph is framed
            // to 44 by 44 on the orange plate.
            ComposeBuilder(MainMenuHamburgerButtonContent(button, if (button.isOpen) 1 else 0))
                .frame(width = 44.0, height = 44.0)
                .blitzAndroidIconButtonBackground(Color.orange)
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** The badge at the plate's corner. */
        @JvmStatic
        fun y4(button: MainMenuHamburgerButton, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The 16-point badge moves 4 points right and 4 points up, so it reaches past the
            // plate's top right corner.
            OriginalBlitzTournamentNotificationBadgeIcon().frame(width = 16.0, height = 16.0).offset(x = 4.0, y = -4.0).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
