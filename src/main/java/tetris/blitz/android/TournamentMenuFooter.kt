/*
 * The tournaments screen footer: a BACK button that plays the back sound and calls onBack, and a
 * REFRESH button that plays a tap sound and starts onRefresh. Its views are built by handing the
 * footer and an index to TournamentFooterSupplier and TournamentMenuFooterRenderer, and the
 * companion functions hold the button actions, labels and layout pieces. isLoading is a
 * constructor value, so REFRESH re-enables only when a new footer is built with it false.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Task
import skip.ui.*

/** The tournaments screen's footer: BACK, and REFRESH while no refresh runs. */
internal class TournamentMenuFooter(internal val isLoading: Boolean, internal val onBack: () -> Unit, internal val onRefresh: suspend () -> Unit): View {
    override fun body(): View = ComposeBuilder(TournamentMenuFooterRenderer(this, 4))

    companion object {
        @JvmStatic
        fun firstAction(footer: TournamentMenuFooter): Unit? {
            // The sound is played before onBack runs, so it starts even if the callback leaves
            // this screen.
            MenuSoundManager.shared.playBackButton()
            footer.onBack()
            return Unit
        }

        @JvmStatic
        fun secondAction(footer: TournamentMenuFooter): View = Text("BACK").font(Font.agencyBold(22.0)).foregroundStyle(Color.black).frame(width = 140.0, height = 48.0)

        @JvmStatic
        fun thirdAction(footer: TournamentMenuFooter): Unit? {
            MenuSoundManager.shared.playButtonTap()
            // onRefresh is a suspend function, so it is launched in a main-actor Task; the tap
            // handler returns at once and does not wait for the refresh to finish.
            Task(isMainActor = true) { footer.onRefresh() }
            return Unit
        }

        @JvmStatic
        fun fourthAction(footer: TournamentMenuFooter): View = Text("REFRESH").font(Font.agencyBold(22.0)).foregroundStyle(Color.black).frame(width = 140.0, height = 48.0)

        @JvmStatic
        fun fifthAction(footer: TournamentMenuFooter): View = HStack(spacing = 12.0, content = TournamentFooterSupplier(footer, 5) as () -> View).padding(Edge.Set.horizontal, 18.0)

        @JvmStatic
        fun sixthAction(footer: TournamentMenuFooter): View = ComposeBuilder(TournamentMenuFooterRenderer(footer, 1))

        /** BACK. */
        @JvmStatic
        fun footerLinks(footer: TournamentMenuFooter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The label closure supplies the button's text, and the action closure runs when it is
            // tapped.
            Button(action = TournamentFooterSupplier(footer, 0) as () -> Unit, label = TournamentFooterSupplier(footer, 1) as () -> View).originalBlitzOrangeButtonCompat().Compose(composectx)
            return ComposeResult.ok
        }

        /** BACK on the left, REFRESH on the right. */
        @JvmStatic
        fun footerButtons(footer: TournamentMenuFooter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(TournamentMenuFooterRenderer(footer, 0)).Compose(composectx)
            ComposeBuilder(TournamentMenuFooterRenderer(footer, 3)).Compose(composectx)
            ComposeBuilder(TournamentMenuFooterRenderer(footer, 2)).Compose(composectx)
            return ComposeResult.ok
        }

        /** REFRESH, disabled while a refresh runs. */
        @JvmStatic
        fun footerLegal(footer: TournamentMenuFooter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // disabled reads isLoading only when this footer value is built.
            Button(action = TournamentFooterSupplier(footer, 2) as () -> Unit, label = TournamentFooterSupplier(footer, 3) as () -> View).originalBlitzOrangeButtonCompat().disabled(footer.isLoading).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun footerDivider(footer: TournamentMenuFooter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A spacer with zero minimum length takes whatever room is left, and can shrink to
            // nothing when the row is full.
            Spacer(0.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun footerBackground(footer: TournamentMenuFooter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The footer bar is 74 points tall, and its content comes from the supplier.
            OriginalBlitzNavigationFooter(74.0, TournamentFooterSupplier(footer, 4) as () -> View).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
