/*
 * Covers the screen with a black veil at 45 percent and a centred spinner captioned LOADING
 * BATTLES. body and the ZStack's content both come from numbered routers. spinnerContent composes
 * two numbered builders in sequence as the ZStack's layers; composeBackdrop and composeSpinner
 * each draw one layer.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ProgressView
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/** Dims the battles screen with a spinner while the battle list loads. */
internal class BattleLoadingSpinnerOverlay: View {
    override fun body(): View = NoArgRouter(7).invoke() as View

    companion object {
        @JvmStatic
        fun spinnerOverlayContent(): View = ComposeBuilder(SwitchedComposeLambda(10))

        /**
         * The ZStack's content closure is a router cast to a view-returning function.
         */
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult {
            ZStack(content = NoArgRouter(6) as () -> View).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Layer 9 is composed before layer 8, so in the ZStack layer 8 is drawn on top.
         */
        @JvmStatic
        fun spinnerContent(): View = ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(SwitchedComposeLambda(9)).Compose(composectx)
            ComposeBuilder(SwitchedComposeLambda(8)).Compose(composectx)
        }

        @JvmStatic
        fun composeBackdrop(composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult {
            // ignoresSafeArea lets the veil reach under the system bars instead of stopping at the
            // safe area.
            Color.black.opacity(0.45).ignoresSafeArea().Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * The spinner and its caption are stacked 10 points apart, and the identifier lets UI
         * tests find the whole group.
         */
        @JvmStatic
        fun composeSpinner(composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult {
            VStack(spacing = 10.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    ProgressView().Compose(composectx)
                    Text(verbatim = "LOADING BATTLES").font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
                    ComposeResult.ok
                }
            }.accessibilityIdentifier("battleLoadingSpinner").Compose(composectx)
            return ComposeResult.ok
        }
    }
}
