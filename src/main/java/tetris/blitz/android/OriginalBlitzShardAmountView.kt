package tetris.blitz.android

import skip.foundation.formatted
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Text
import skip.ui.View

/** A shard count beside the shard icon, in the given font and colour. */
internal class OriginalBlitzShardAmountView(internal val amount: Int, internal val font: Font, internal val color: Color, internal val iconSize: Double, internal val spacing: Double, internal val minimumScaleFactor: Double): View {
    override fun body(): View {
        return HStack(spacing = spacing) { ->
            ComposeBuilder { composectx: ComposeContext ->
                OriginalBlitzStandardShardIcon().frame(width = iconSize, height = iconSize).Compose(composectx)
                shardAmountLabel(this).Compose(composectx)
                ComposeResult.ok
            }
        }.accessibilityLabel("${shardAmountText(this)} shards")
    }

    companion object {
        @JvmStatic
        fun shardAmountText(view: OriginalBlitzShardAmountView): String = view.amount.formatted()

        @JvmStatic
        fun shardAmountLabel(view: OriginalBlitzShardAmountView): View = Text(shardAmountText(view)).font(view.font).foregroundStyle(view.color).lineLimit(1).minimumScaleFactor(view.minimumScaleFactor)
    }
}
