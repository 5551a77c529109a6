package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.LazyVStack
import skip.ui.ScrollView
import skip.ui.View

/**
 * A menu's vertical list, as tall as the space it is given. Rows are built lazily and keyed by
 * ids; rowContent gets a row's index into ids.
 */
internal class BlitzLazyMenuScrollView(internal val ids: List<String>, internal val rowContent: (Int) -> View): View {
    override fun body(): View {
        return BlitzSizeReader { proxy -> scrollBuilder(this, proxy) }
    }

    companion object {
        @JvmStatic
        fun scrollBuilder(view: BlitzLazyMenuScrollView, proxy: BlitzSizeProxy): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> sizedMenuContent(proxy, view, composectx, composer, changed) }

        @JvmStatic
        fun sizedMenuContent(proxy: BlitzSizeProxy, view: BlitzLazyMenuScrollView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ScrollView(showsIndicators = false) { -> ComposeBuilder(LazyMenuScrollComposable(view, 0)) }
                .frame(width = proxy.size.width, height = proxy.size.height).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun menuContent(view: BlitzLazyMenuScrollView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            LazyVStack(spacing = 0.0) { -> ComposeBuilder(LazyMenuScrollComposable(view, 1)) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun scrollContent(view: BlitzLazyMenuScrollView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val row = BlitzScrollCallback(view, 0)
            ForEach(view.ids.indices, id = { index -> view.ids[index] }) { index -> row.invoke(index) as View }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The row at an index, keyed by its id so the list can scroll to it. */
        @JvmStatic
        fun scrollToIndex(view: BlitzLazyMenuScrollView, index: Int): View = view.rowContent(index).id(view.ids[index])
    }
}
