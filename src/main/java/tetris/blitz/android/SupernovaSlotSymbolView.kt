/*
 * Renders one reel symbol for a powerup as a bottom-aligned ZStack holding two parts, built by a
 * ForEach over the indices 0 and 1. Each index is keyed and turned into its part through a thunk.
 * The disc part is a translucent purple circle with the powerup's asset image on top, or white
 * sparkles when the powerup has no asset name. The name part is the powerup's display name in
 * upper case. The static functions that draw a part take the view as a parameter instead of
 * reading it from a receiver.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Alignment
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.Image
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/** A powerup symbol on Supernova's reels: the powerup's icon on a cosmic disc, its name under it. */
internal class SupernovaSlotSymbolView(internal val powerup: PowerupType) : View {

    override fun body(): View {
        // Both parts share this one stack, so the bottom alignment is what sets the shorter name
        // against the lower edge instead of centring it on the icon.
        return ZStack(alignment = Alignment.bottom) { slotSymbolContent(this) }
    }

    companion object {
        /** The disc with the icon, the name over its lower edge. */
        @JvmStatic
        fun slotSymbolContent(view: SupernovaSlotSymbolView): View = ComposeBuilder { composectx: ComposeContext ->
            ForEach(0 until 2, id = { IntArgumentAction(it, 6).invoke() }) { index -> DispatchingThunk(index, 1, view).invoke() as View }.Compose(composectx)
            ComposeResult.ok
        }

        /** A part is keyed by its place. */
        @JvmStatic
        fun symbolForIndex(index: Int): Any = index

        /** The part at [index]: 0 the disc with the icon, 1 the name. */
        @JvmStatic
        fun symbolAtIndex(view: SupernovaSlotSymbolView, index: Int): View = ComposeBuilder(ComposeBadgeAlertFunction(index, 4, view))

        /**
         * Composes the part at index by wrapping a callback that holds the view and the index in a
         * ComposeBuilder, then reports ok.
         */
        @JvmStatic
        fun symbolContent(view: SupernovaSlotSymbolView, index: Int, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(SupernovaSlotSymbolViewCallback(view, index)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun supernovaCosmicSymbolIcon(view: SupernovaSlotSymbolView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The circle is composed first, so the image or the sparkles are drawn on top of it.
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Circle().fill(Color.purple.opacity(0.6)).Compose(composectx)
                    val asset = view.powerup.assetName
                    // A null asset name falls back to composeContent's sparkles. A present name is
                    // drawn resizable and scaled to fit inside 4 points of padding, so an image of
                    // any pixel size keeps its aspect ratio within the disc.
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
            // The name is kept to one line at 9 points. A minimumScaleFactor of 0.5 lets a long
            // name shrink to as little as 4.5 points before it is cut off.
            Text(verbatim = view.powerup.displayName.uppercase()).font(Font.agencyBold(9.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.5).Compose(context)
            return ComposeResult.ok
        }
    }
}
