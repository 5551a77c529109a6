/*
 * Draws one level-unlock item as a dark rounded tile with an orange outline, with the item's
 * powerup or finisher icon padded on top. body stacks two ComposeBuilder steps in a ZStack and
 * labels the whole stack with the item's name for accessibility. The companion builds the tile and
 * the icon, fading the icon when the item is locked.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.RoundedRectangle
import skip.ui.View
import skip.ui.ZStack

/** The icon of a powerup or finisher that a level unlocks, on a dark tile. */
internal class BlitzLevelUnlockIcon(internal val unlock: OriginalBlitzEconomy.LevelUnlockItem, internal val isUnlocked: Boolean = true): View {
    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(BlitzLevelUnlockIconComposeLambda(this, 1)).Compose(composectx)
                ComposeBuilder(BlitzLevelUnlockIconComposeLambda(this, 0)).Compose(composectx)
                ComposeResult.ok
            }
        }.accessibilityLabel(unlock.name)
    }

    companion object {
        /**
         * The tile is a rounded rectangle at 52% black, outlined by a 1.5-point orange stroke at
         * 76% opacity. Both shapes use the same 6-point corner radius, so the outline follows the
         * fill.
         */
        @JvmStatic
        fun composeBackground(icon: BlitzLevelUnlockIcon, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return RoundedRectangle(cornerRadius = 6.0).fill(Color.black.opacity(0.52)).overlay(RoundedRectangle(cornerRadius = 6.0).stroke(Color.orange.opacity(0.76), lineWidth = 1.5)).Compose(context)
        }

        /** Locked items are drawn faded. */
        @JvmStatic
        fun composeContent(icon: BlitzLevelUnlockIcon, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The 4-point padding keeps the icon inside the outline. An unlocked item draws at
            // full opacity and a locked one at 0.4.
            return ComposeBuilder { composectx: ComposeContext -> composeIconContent(icon, composectx, composer, changed) }.padding(4.0).opacity(if (icon.isUnlocked) 1.0 else 0.4).Compose(context)
        }

        @JvmStatic
        fun composeIconContent(icon: BlitzLevelUnlockIcon, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The powerup is checked first: an item carrying both a powerup and a finisher shows
            // only the powerup icon, and an item with neither composes nothing but still returns
            // ok.
            icon.unlock.powerup?.let { return PowerupIconView(it).Compose(context) }
            icon.unlock.finisher?.let { return FinisherIconView(it).Compose(context) }
            return ComposeResult.ok
        }
    }
}
