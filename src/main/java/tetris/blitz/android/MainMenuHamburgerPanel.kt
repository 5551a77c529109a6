package tetris.blitz.android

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
 * The panel that the hamburger button opens over the main menu: settings, shop, Game Center, save
 * files, achievements, Blitz Spin and replays. Tapping outside it closes it.
 */
internal class MainMenuHamburgerPanel(internal val menu: MainMenuView): View {
    override fun body(): View {
        return ZStack(alignment = Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Rectangle().fill(Color.black.opacity(0.55)).ignoresSafeArea().onTapGesture { MainMenuHamburgerPanelAction(this, 3).invoke() }.accessibilityIdentifier("hamburgerMenuDismiss").Compose(composectx)
                VStack(alignment = skip.ui.HorizontalAlignment.leading, spacing = 0.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        HStack { ->
                            ComposeBuilder { composectx: ComposeContext ->
                                Text("MENU").font(Font.agencyBold(30.0)).foregroundStyle(Color.white).Compose(composectx)
                                Spacer().Compose(composectx)
                                MainMenuHamburgerButton(isOpen = true, showsBadge = false, action = { MainMenuHamburgerPanelAction(this@MainMenuHamburgerPanel, 4).invoke() }).Compose(composectx)
                                ComposeResult.ok
                            }
                        }.padding(12.0).contentShape(Rectangle()).onTapGesture { MainMenuHamburgerPanelAction(this@MainMenuHamburgerPanel, 1).invoke() }.Compose(composectx)
                        OriginalBlitzStandardDividerBar().Compose(composectx)
                        row("OPTIONS", OriginalBlitzStandardOptionsIcon()) { menu.openOptions() }.Compose(composectx)
                        row("SHOP", OriginalBlitzStandardShopIcon()) { menu.openScreen(MainMenuView.ActiveMenuScreen.shop) }.Compose(composectx)
                        row("GAME CENTER", OriginalBlitzStandardGameCenterIcon(), OpenGameCenterDashboardReference(menu)).Compose(composectx)
                        row("SAVE FILES", OriginalBlitzStandardSaveFilesIcon()) { menu.openSaveFiles() }.Compose(composectx)
                        row("ACHIEVEMENTS", OriginalBlitzStandardAchievementStarIcon()) { menu.openScreen(MainMenuView.ActiveMenuScreen.achievements) }.Compose(composectx)
                        row("BLITZ SPIN", OriginalBlitzStandardBlitzSpinIcon()) { menu.openScreen(MainMenuView.ActiveMenuScreen.blitzSpin) }.Compose(composectx)
                        row("REPLAYS", originalBlitzMenuImage("OriginalReplayPlayIcon").resizable().scaledToFit()) { menu.openScreen(MainMenuView.ActiveMenuScreen.replays) }.Compose(composectx)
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

    private fun row(title: String, icon: View, action: () -> Unit): View {
        return Button(action = {
            MainMenuHamburgerPanelAction(this, 0).invoke()
            action()
        }) { ->
            HStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    icon.frame(width = 32.0, height = 32.0).Compose(composectx)
                    Text(title).font(Font.agencyBold(22.0)).foregroundStyle(Color.white).Compose(composectx)
                    Spacer().Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 14.0).frame(height = 52.0)
        }.accessibilityIdentifier(title).mainMenuPlainButtonCompat()
    }

    companion object {
        // The panel's own handlers, as MainMenuHamburgerPanelAction calls them.

        @JvmStatic
        fun onMenuRowTapped(panel: MainMenuHamburgerPanel): Unit? {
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
            panel.menu.toggleHamburgerMenu()
            return Unit
        }
    }
}
