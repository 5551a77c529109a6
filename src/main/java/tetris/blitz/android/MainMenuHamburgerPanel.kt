/*
 * Draws the hamburger panel as a ZStack: a full-screen 55% black backdrop whose tap runs
 * MainMenuHamburgerPanelAction index 3, and above it a 280-point column. The column holds a MENU
 * title bar, a divider, six sections and a 24-point footer. Sections come from
 * MainMenuHamburgerComposeDispatch, and each menu entry is built by row, which runs
 * MainMenuHamburgerPanelAction index 0 before the entry's own action. Entries reach their screens
 * through MainMenuViewLambda, MainMenuViewCallback2 or OpenGameCenterDashboardReference bound to
 * the MainMenuView. The companion's handlers play the tap sound, toggle or close the panel, or
 * keep taps from the backdrop.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Rectangle
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * The panel that the hamburger button opens over the main menu: the live event, settings, shop, Game
 * Center, save files, Blitz Spin, replays, achievements, lucky loot, help and credits. Tapping outside it closes it.
 */
internal class MainMenuHamburgerPanel(internal val menu: MainMenuView): View {
    override fun body(): View {
        // The backdrop is composed first, so the column sits on top of it, and top-leading
        // alignment places the column at the screen's upper left.
        return ZStack(alignment = Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Rectangle().fill(Color.black.opacity(0.55)).ignoresSafeArea().onTapGesture { MainMenuHamburgerPanelAction(this, 3).invoke() }.accessibilityIdentifier("hamburgerMenuDismiss").Compose(composectx)
                VStack(alignment = skip.ui.HorizontalAlignment.leading, spacing = 0.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        HStack { ->
                            ComposeBuilder { composectx: ComposeContext ->
                                Text("MENU").font(Font.agencyBold(30.0)).foregroundStyle(Color.white).Compose(composectx)
                                Spacer().Compose(composectx)
                                // This button is always drawn open and unbadged, and its action
                                // uses index 4, not the backdrop's index 3.
                                MainMenuHamburgerButton(isOpen = true, showsBadge = false, action = { MainMenuHamburgerPanelAction(this@MainMenuHamburgerPanel, 4).invoke() }).Compose(composectx)
                                ComposeResult.ok
                            }
                        }.padding(12.0).contentShape(Rectangle()).onTapGesture { MainMenuHamburgerPanelAction(this@MainMenuHamburgerPanel, 1).invoke() }.Compose(composectx)
                        OriginalBlitzStandardDividerBar().Compose(composectx)
                        // The array fixes the sections' top-to-bottom order; each number goes
                        // unchanged to MainMenuHamburgerComposeDispatch, so a repeated number
                        // would compose that section twice.
                        for (section in arrayOf(5, 4, 3, 1, 0, 2)) {
                            ComposeBuilder(MainMenuHamburgerComposeDispatch(this@MainMenuHamburgerPanel, section)).Compose(composectx)
                        }
                        // The Rectangle content shape makes the footer's empty 24 points take
                        // taps, which run index 2 instead of reaching the backdrop.
                        Spacer().frame(height = 24.0).contentShape(Rectangle()).onTapGesture { MainMenuHamburgerPanelAction(this@MainMenuHamburgerPanel, 2).invoke() }.Compose(composectx)
                        ComposeResult.ok
                    }
                }
                .frame(width = 280.0)
                .background(OriginalBlitzUINavigationBackground())
                .overlay(Rectangle().stroke(Color.white.opacity(0.3), lineWidth = 1.0))
                .Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    /**
     * The title is also the row's accessibility identifier, so two rows with the same title would
     * share one identifier.
     */
    internal fun row(title: String, icon: View, action: () -> Unit): View {
        // Index 0 runs first, then the caller's action, for every row built here.
        return Button(action = {
            MainMenuHamburgerPanelAction(this, 0).invoke()
            action()
        }) { ->
            HStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    icon.frame(width = 32.0, height = 32.0).Compose(composectx)
                    Text(title).font(Font.agencyBold(22.0)).foregroundStyle(Color.white).Compose(composectx)
                    // The trailing Spacer keeps icon and title at the leading edge of the 52-point
                    // row.
                    Spacer().Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 14.0).frame(height = 52.0)
        }.accessibilityIdentifier(title).mainMenuPlainButtonCompat()
    }

    companion object {
        // The panel's sections, as MainMenuHamburgerComposeDispatch composes them.

        /** The live tournament's name under the title, while one is live. */
        @JvmStatic
        fun eventLabelView(panel: MainMenuHamburgerPanel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The catalog maps Date.now to its own reference date, and that date decides which
            // tournament counts as live.
            val catalog = panel.menu.tournamentCatalog
            val now = catalog.referenceDate(Date.now)
            // Only the first active tournament in catalog order is named; with none active nothing
            // is composed and the result is still ok.
            catalog.tournaments.firstOrNull { MainMenuView.isTournamentActiveAt(now, panel.menu, it) }?.let { tournament ->
                Text("LIVE: " + tournament.name.uppercase()).font(Font.agencyBold(16.0)).foregroundStyle(Color.yellow).padding(Edge.Set.horizontal, 14.0).padding(Edge.Set.bottom, 6.0).Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun settingsDropdownContent(panel: MainMenuHamburgerPanel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val menu = panel.menu
            panel.row("OPTIONS", OriginalBlitzStandardOptionsIcon()) { MainMenuViewLambda(menu, 2).invoke() }.Compose(composectx)
            panel.row("SAVE FILES", OriginalBlitzStandardSaveFilesIcon()) { MainMenuViewLambda(menu, 4).invoke() }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun gamesDropdownContent(panel: MainMenuHamburgerPanel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val menu = panel.menu
            // SHOP, BLITZ SPIN and REPLAYS use MainMenuViewLambda with indexes 18, 20 and 19,
            // while GAME CENTER passes an OpenGameCenterDashboardReference directly as its action.
            panel.row("SHOP", OriginalBlitzStandardShopIcon()) { MainMenuViewLambda(menu, 18).invoke() }.Compose(composectx)
            panel.row("GAME CENTER", OriginalBlitzStandardGameCenterIcon(), OpenGameCenterDashboardReference(menu)).Compose(composectx)
            panel.row("BLITZ SPIN", OriginalBlitzStandardBlitzSpinIcon()) { MainMenuViewLambda(menu, 20).invoke() }.Compose(composectx)
            // The replay image is made resizable and scaled to fit, so it fills the 32-point icon
            // frame without distortion.
            panel.row("REPLAYS", originalBlitzMenuImage("OriginalReplayPlayIcon").resizable().scaledToFit()) { MainMenuViewLambda(menu, 19).invoke() }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun missionsNavigationButtonContent(panel: MainMenuHamburgerPanel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            panel.row("ACHIEVEMENTS", OriginalBlitzStandardAchievementStarIcon()) { MainMenuViewLambda(panel.menu, 17).invoke() }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The lucky loot sheet, where the daily reward is claimed. */
        @JvmStatic
        fun redeemCodeRowContent(panel: MainMenuHamburgerPanel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // LUCKY LOOT is the only row that goes through MainMenuViewCallback2 rather than
            // MainMenuViewLambda.
            panel.row("LUCKY LOOT", OriginalBlitzStandardCoinIcon()) { MainMenuViewCallback2(panel.menu, 2).invoke() }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun helpRowContent(panel: MainMenuHamburgerPanel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            panel.row("HELP", OriginalBlitzStandardHelpButtonIcon()) { MainMenuViewLambda(panel.menu, 3).invoke() }.Compose(composectx)
            // HELP and CREDITS share one section, so they always appear together, and CREDITS
            // reuses the menu glyph as its icon.
            panel.row("CREDITS", OriginalBlitzStandardMenuIcon()) { MainMenuViewLambda(panel.menu, 8).invoke() }.Compose(composectx)
            return ComposeResult.ok
        }

        // The panel's own handlers, as MainMenuHamburgerPanelAction calls them.

        @JvmStatic
        fun onMenuRowTapped(panel: MainMenuHamburgerPanel): Unit? {
            // The sound comes from the shared MenuSoundManager; this handler leaves the panel's
            // open state alone.
            MenuSoundManager.shared.playButtonTap()
            return Unit
        }

        /** The panel's title bar keeps its taps, so they do not reach the backdrop that closes the panel. */
        @JvmStatic
        fun onMenuHeaderTapped(panel: MainMenuHamburgerPanel): Unit? = Unit

        /** The room under the rows keeps its taps as the title bar does. */
        @JvmStatic
        fun onMenuFooterTapped(panel: MainMenuHamburgerPanel): Unit? = Unit

        /** A tap outside the panel closes it. */
        @JvmStatic
        fun onMenuDismiss(panel: MainMenuHamburgerPanel): Unit? = MainMenuViewFlagDispatch(panel.menu, false, 1).invoke() as Unit?

        @JvmStatic
        fun onMenuToggle(panel: MainMenuHamburgerPanel): Unit? {
            // This flips the open state through toggleHamburgerMenu, whereas onMenuDismiss passes
            // false to MainMenuViewFlagDispatch.
            panel.menu.toggleHamburgerMenu()
            return Unit
        }
    }
}
