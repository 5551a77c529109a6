package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.*

/** The title over Supernova's panel while it is lowered. */
internal class SupernovaIntroEntryOverlay(internal val presentation: GameState.SupernovaIntroPresentation) : View {

    override fun body(): View = ComposeBuilder(ComposeRenderDispatcher(this, 28))

    companion object {
        @JvmStatic
        fun composeContent(overlay: SupernovaIntroEntryOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(verbatim = "SUPERNOVA").font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(context)
            return ComposeResult.ok
        }
    }
}
