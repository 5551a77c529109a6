/*
 * Draws a backdrop edge to edge and, above it, content laid out at a fixed design size and scaled
 * to fit the safe area. body hands off to a ComposeBuilder on
 * OriginalBlitzMenuScaleDispatchFunction with stage 0. composeBody wraps a stage-1 builder in a
 * top-leading ZStack. composeLayers composes the backdrop first, then a BlitzMenuViewportReader
 * whose size and insets feed composeScaledView. That function also puts the safe-area insets,
 * divided by the scale, into the environment for the scaled content to read.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.CGSize
import skip.lib.Double
import skip.lib.max
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.EdgeInsets
import skip.ui.EnvironmentValues
import skip.ui.UnitPoint
import skip.ui.View
import skip.ui.ViewModifier
import skip.ui.ZStack

/**
 * backdrop is a factory invoked each time the layers are composed, and its view is never scaled.
 */
internal class OriginalBlitzMenuScaleModifier<Backdrop : View>(internal val backdrop: () -> Backdrop) : ViewModifier {
    override fun body(content: View): View {
        return buildBody(this, content)
    }

    companion object {
        @JvmStatic
        fun buildBody(modifier: OriginalBlitzMenuScaleModifier<*>, view: View): View = ComposeBuilder(OriginalBlitzMenuScaleDispatchFunction(modifier, view, 0))

        /** The content laid out at design size in the safe area, scaled to fit it. */
        @JvmStatic
        fun composeScaledView(safeInsets: EdgeInsets, size: CGSize, view: View, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Width left after the horizontal insets, floored at 1 so the size handed to the scale
            // calculation stays positive even when the insets exceed the screen.
            val availableWidth = max(Double(1), size.width - safeInsets.leading - safeInsets.trailing)
            val availableHeight = max(Double(1), size.height - safeInsets.top - safeInsets.bottom)
            val leading = safeInsets.leading
            val top = safeInsets.top
            val availableSize = CGSize(width = availableWidth, height = availableHeight)
            val scale = OriginalBlitzMenuScale.scale(availableSize)
            // Dividing by scale means scaleEffect(scale) maps the design frame exactly onto the
            // available area; for example, a 400x740 area at scale 0.5 gives an 800x1480 design
            // frame.
            val designSize = CGSize(width = availableWidth / scale, height = availableSize.height / scale)
            // Insets expressed in the unscaled design coordinate space.
            val overflowInsets = OriginalBlitzMenuChromeOverflowInsets(top = safeInsets.top / scale, leading = safeInsets.leading / scale, bottom = safeInsets.bottom / scale, trailing = safeInsets.trailing / scale)
            // Lay the content out at design size, scale it to the available area, then shift it past the leading/top insets.
            view.environment({ it -> scaledInsets(it) }, overflowInsets)
                .frame(width = designSize.width, height = designSize.height, alignment = Alignment.top)
                .scaleEffect(scale, anchor = UnitPoint.top)
                .frame(width = availableWidth, height = availableSize.height, alignment = Alignment.top)
                .offset(x = (availableWidth - availableWidth) / Double(2) + leading, y = top)
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** The design-space insets handed to the content's environment. */
        @JvmStatic
        fun scaledInsets(insets: OriginalBlitzMenuChromeOverflowInsets): Unit? {
            // This is the setter that environment applies in composeScaledView, storing the
            // design-space insets on the shared environment values.
            EnvironmentValues.shared.setoriginalBlitzMenuChromeOverflowInsets(insets)
            return Unit
        }

        /** The body: the backdrop's and content's layers, top-leading. */
        @JvmStatic @JvmName("composeBody")
        internal fun composeBody(modifier: OriginalBlitzMenuScaleModifier<*>, view: View, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Top-leading alignment puts both layers at the origin, leaving the scaled content to
            // be placed by its own offset.
            return ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder(OriginalBlitzMenuScaleDispatchFunction(modifier, view, 1))
            }.Compose(composectx)
        }

        /** The layers: the backdrop edge to edge, then the content scaled into the safe area. */
        @JvmStatic @JvmName("composeLayers")
        internal fun composeLayers(modifier: OriginalBlitzMenuScaleModifier<*>, view: View, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Composed before the reader so it sits beneath the content; ignoresSafeArea lets it
            // fill the insets the content keeps clear of.
            modifier.backdrop().ignoresSafeArea().Compose(composectx)
            BlitzMenuViewportReader { size: CGSize, insets: EdgeInsets ->
                ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int ->
                    val safeInsets = EdgeInsets(top = insets.top, leading = insets.leading, bottom = insets.bottom, trailing = insets.trailing)
                    composeScaledView(safeInsets, size, view, composectx, composer, changed)
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }
    }
}
