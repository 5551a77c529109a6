package tetris.blitz.android

import skip.ui.ZStack
import skip.ui.ComposeResult
import skip.ui.ComposeContext
import skip.ui.ComposeBuilder
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.ui.Color
import skip.ui.Rectangle
import skip.ui.View

/** The vertical rule between the two columns of a landscape menu screen. */
internal class OriginalBlitzLandscapeSplitDivider: View {
    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder { c: ComposeContext -> backgroundContent(c, currentComposer, 0) }.Compose(composectx)
                BlitzSizeReader { proxy -> sizedContent(proxy) }.Compose(composectx)
                ComposeResult.ok
            }
        }.frame(width = 2.0).padding(skip.ui.Edge.Set.vertical, 8.0).accessibilityHidden(shouldExclude())
    }

    companion object {
        /** The divider is drawing only: the screen's reader passes over it. */
        @JvmStatic
        fun shouldExclude(): Boolean = true

        @JvmStatic
        fun sizedContent(proxy: BlitzSizeProxy): View = ComposeBuilder { c: ComposeContext -> dividerContent(proxy, c, currentComposer, 0) }

        /** The line, as tall as the space it is given. */
        @JvmStatic
        fun dividerContent(proxy: BlitzSizeProxy, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder { c: ComposeContext -> dividerContent(c, composer, changed) }.frame(height = proxy.size.height).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun dividerContent(context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Rectangle().fill(Color.white.opacity(0.25)).frame(width = 2.0).Compose(context)
            return ComposeResult.ok
        }

        /** A dark band behind the line, so it reads over a bright background. */
        @JvmStatic
        fun backgroundContent(context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Rectangle().fill(Color.black.opacity(0.2)).frame(width = 2.0).Compose(context)
            return ComposeResult.ok
        }
    }
}
