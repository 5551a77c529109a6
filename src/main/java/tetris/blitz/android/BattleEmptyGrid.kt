/*
 * Draws a faint 4-by-10 grid of empty board cells sized to the space available. BlitzSizeReader
 * provides the size to gridContent, which gets a cell side through an InOut callback. It then lays
 * out rows of square cells one point apart at 5% white. applyGridMetrics computes the largest
 * square side that fits both the width and the height.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.InOut
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.Rectangle
import skip.ui.VStack
import skip.ui.View

/** A faint board grid of empty cells that fills the space it is given. */
internal class BattleEmptyGrid: View {
    override fun body(): View = ComposeBuilder(SwitchedComposeLambda(4))

    companion object {
        private const val rows = 4
        private const val columns = 10

        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult {
            BlitzSizeReader(::createView).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun createView(proxy: BlitzSizeProxy): View = ComposeBuilder { composectx: ComposeContext -> gridContent(proxy, composectx) }

        @JvmStatic
        fun gridContent(proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult {
            var cell = 0.0
            // cell starts at 0.0 and is passed as InOut so the callback can write the computed
            // side; if it is never written, every cell is drawn at zero size.
            TaggedGridCallback1(rows, proxy, columns)(InOut({ cell }, { cell = it }))
            VStack(spacing = 1.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    ForEach(0 until rows) { _ ->
                        HStack(spacing = 1.0) {
                            ComposeBuilder { composectx: ComposeContext ->
                                ForEach(0 until columns) { _ ->
                                    Rectangle().fill(Color.white.opacity(0.05)).frame(width = cell, height = cell)
                                }.Compose(composectx)
                                ComposeResult.ok
                            }
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The largest square cell that fits [rows] by [columns] cells, one point apart, into the proxy's size. */
        @JvmStatic
        fun applyGridMetrics(rows: Int, proxy: BlitzSizeProxy, columns: Int, cell: InOut<Double>): Any? {
            // For 300 by 100 points, the width allows (300 − 9) / 10 = 29.1 and the height allows
            // (100 − 3) / 4 = 24.25, so the cell is 24.25. A width under 9 points would go
            // negative, and maxOf turns that into 0.0.
            cell.value = maxOf(0.0, minOf((proxy.size.width - (columns - 1)) / columns, (proxy.size.height - (rows - 1)) / rows))
            return Unit
        }
    }
}
