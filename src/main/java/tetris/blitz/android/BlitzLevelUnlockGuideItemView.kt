/*
 * Draws one unlock of a level row: a 36-point icon beside a two-line label holding the unlock's
 * name and its kind. body puts the icon and label pieces side by side. The label stacks its two
 * lines leading-aligned with no gap between them. Each piece is reached through an adapter or
 * thunk chosen by index.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.uppercased
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** One powerup or finisher of a level unlocks row: its icon, name and kind. */
internal class BlitzLevelUnlockGuideItemView(internal val unlock: OriginalBlitzEconomy.LevelUnlockItem, internal val isUnlocked: Boolean): View {
    override fun body(): View {
        return HStack(spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                (BlitzUnlockGuideThunk(this, 0).invoke() as View).Compose(composectx)
                (BlitzUnlockGuideThunk(this, 1).invoke() as View).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        @JvmStatic
        fun makeItemIcon(view: BlitzLevelUnlockGuideItemView): View = ComposeBuilder(BlitzLevelUnlockGuideItemAdapter(view, 0))

        @JvmStatic
        fun makeItemLabel(view: BlitzLevelUnlockGuideItemView): View {
            return VStack(alignment = HorizontalAlignment.leading, spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(BlitzLevelUnlockGuideItemAdapter(view, 1)).Compose(composectx)
                    ComposeBuilder(BlitzLevelUnlockGuideItemAdapter(view, 2)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /**
         * The icon gets the unlock and the reached flag exactly as the row computed them, in a
         * fixed 36-by-36 frame.
         */
        @JvmStatic
        fun composeIcon(view: BlitzLevelUnlockGuideItemView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            BlitzLevelUnlockIcon(view.unlock, view.isUnlocked).frame(width = 36.0, height = 36.0).Compose(composectx)

        /**
         * Long names stay on one line and shrink to as little as 55% of 16 points before they are
         * cut short.
         */
        @JvmStatic
        fun composeTitle(view: BlitzLevelUnlockGuideItemView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            Text(view.unlock.name.uppercased()).font(Font.agencyBold(16.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.55).Compose(composectx)

        /**
         * An unlock with a powerup reads POWERUP, and any other reads FINISHER, including one that
         * has neither.
         */
        @JvmStatic
        fun composeDetail(view: BlitzLevelUnlockGuideItemView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            Text(if (view.unlock.powerup != null) "POWERUP" else "FINISHER").font(Font.agencyBold(11.0)).foregroundStyle(Color.orange).Compose(composectx)
    }
}
