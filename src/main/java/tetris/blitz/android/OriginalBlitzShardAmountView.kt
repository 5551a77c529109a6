/*
 * Shows an amount of shards as the shard icon followed by the number. composeBody wraps the row in
 * an HStack with one spoken label. composeBody2 draws the icon in a square frame and then the
 * number in the caller's font, colour and spacing.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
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
        return ComposeBuilder(OriginalShardAmountComposeDispatch(this, 0))
    }

    companion object {
        /** The icon and the count side by side, labelled for accessibility as the count of shards. */
        @JvmStatic
        fun composeBody(view: OriginalBlitzShardAmountView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The label reuses shardAmountText, so the spoken text matches the text on screen: the
            // formatted amount followed by "shards".
            return HStack(spacing = view.spacing) { ->
                ComposeBuilder(OriginalShardAmountComposeDispatch(view, 1))
            }.accessibilityLabel("${shardAmountText(view)} shards").Compose(composectx)
        }

        @JvmStatic
        fun composeBody2(view: OriginalBlitzShardAmountView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The icon is framed iconSize by iconSize.
            OriginalBlitzStandardShardIcon().frame(width = view.iconSize, height = view.iconSize).Compose(composectx)
            shardAmountLabel(view).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun shardAmountText(view: OriginalBlitzShardAmountView): String = view.amount.formatted()

        /**
         * The number is kept to one line. When it does not fit, the text shrinks, down to
         * minimumScaleFactor of its size, before it is cut off.
         */
        @JvmStatic
        fun shardAmountLabel(view: OriginalBlitzShardAmountView): View = Text(shardAmountText(view)).font(view.font).foregroundStyle(view.color).lineLimit(1).minimumScaleFactor(view.minimumScaleFactor)
    }
}
