package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Alignment
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Image
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/** A powerup symbol on Supernova's reels: the powerup's icon on a cosmic disc, its name under it. */
internal class SupernovaSlotSymbolView(internal val powerup: PowerupType) : View {

    override fun body(): View {
        return ZStack(alignment = Alignment.bottom) { slotSymbolContent(this) }
    }

    companion object {
        /** The disc with the icon, the name over its lower edge. */
        @JvmStatic
        fun slotSymbolContent(view: SupernovaSlotSymbolView): View = ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(SupernovaSlotSymbolViewCallback(view, 0)).Compose(composectx)
            ComposeBuilder(SupernovaSlotSymbolViewCallback(view, 1)).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun supernovaCosmicSymbolIcon(view: SupernovaSlotSymbolView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Circle().fill(Color.purple.opacity(0.6)).Compose(composectx)
                    val asset = view.powerup.assetName
                    if (asset != null) Image(asset).resizable().scaledToFit().padding(4.0).Compose(composectx) else ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(composectx, composer, changed) }.Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        /** The sparkles of a power-up without its own icon. */
        @JvmStatic
        fun composeContent(context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Image(systemName = "sparkles").foregroundStyle(Color.white).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun supernovaNameSymbolIcon(view: SupernovaSlotSymbolView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(verbatim = view.powerup.displayName.uppercase()).font(Font.agencyBold(9.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.5).Compose(context)
            return ComposeResult.ok
        }
    }
}
