package tetris.blitz.android

import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ComposeView
import skip.ui.View

/**
 * The cover and loader of a menu transition, laid over everything while one runs. On Android the
 * native progress view draws them, fed by the transition bridge.
 */
internal class MenuTransitionOverlay: View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            if (MenuTransitionCoordinator.shared.isActive) {
                ComposeView { context -> MenuTransitionOverlayContent.menuTransitionProgressContent(context) }
                    .ignoresSafeArea()
                    .accessibilityIdentifier("menuTransition")
                    .Compose(composectx)
            }
            ComposeResult.ok
        }
    }
}
