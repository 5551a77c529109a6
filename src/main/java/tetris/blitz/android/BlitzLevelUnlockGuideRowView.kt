/*
 * Draws one level's row in the level unlocks list: the level number, an item per unlock, a spacer,
 * then a star. body places four pieces in order through a renderer chosen by index. The helpers
 * below supply the strings, colour and asset name those pieces read through function objects, also
 * chosen by index. The row's isUnlocked flag sets its star, tint, words and fading, while each
 * item works out its own reached state from the player's current level.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.joined
import skip.lib.uppercased
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.Image
import skip.ui.RoundedRectangle
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.View

/** The level unlocks alert's row of one level: the level, each powerup or finisher it unlocks, and its star; faded above the player's level. */
internal class BlitzLevelUnlockGuideRowView(internal val row: OriginalBlitzEconomy.LevelUnlockGuideRow, internal val isUnlocked: Boolean): View {
    /**
     * The row is a fixed 52 points high and stretches to its container's width. Unlocked rows draw
     * fully opaque and locked ones at 0.72.
     */
    override fun body(): View {
        return HStack(spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(BlitzLevelUnlockGuideRowRenderer(this, 0)).Compose(composectx)
                ComposeBuilder(BlitzLevelUnlockGuideRowRenderer(this, 1)).Compose(composectx)
                ComposeBuilder(BlitzLevelUnlockGuideRowRenderer(this, 2)).Compose(composectx)
                ComposeBuilder(BlitzLevelUnlockGuideRowRenderer(this, 3)).Compose(composectx)
                ComposeResult.ok
            }
        }
        .padding(Edge.Set.horizontal, 8.0)
        .frame(maxWidth = Double.POSITIVE_INFINITY)
        .frame(height = 52.0)
        .background(RoundedRectangle(cornerRadius = 6.0).fill(Color.black.opacity(0.52)))
        .opacity(if (isUnlocked) 1.0 else 0.72)
        .accessibilityLabel(BlitzLevelUnlockGuideRowFunction(this, 1).invoke() as String)
        .accessibilityIdentifier("level-unlocks-${row.level}")
    }

    companion object {
        /** For example "LV 5". */
        @JvmStatic
        fun levelText(view: BlitzLevelUnlockGuideRowView): String = "LV ${view.row.level}"

        /** What the level unlocks, for example "LV 5: MAGNET, BOMBS". */
        @JvmStatic
        fun titleText(view: BlitzLevelUnlockGuideRowView): String = "${levelText(view)}: " + view.row.unlocks.map { it.name.uppercased() }.joined(separator = ", ")

        /**
         * These state words depend only on the row's isUnlocked flag, not on the player's level.
         */
        @JvmStatic
        fun detailText(view: BlitzLevelUnlockGuideRowView): String = if (view.isUnlocked) "UNLOCKED" else "LOCKED"

        /**
         * These are the asset names of the earned and unearned star, so renaming those images
         * means changing these strings.
         */
        @JvmStatic
        fun iconName(view: BlitzLevelUnlockGuideRowView): String = if (view.isUnlocked) "OriginalAchievementStar1Earned" else "OriginalAchievementStar1Unearned"

        /**
         * Unlocked rows get yellow and locked rows white.
         */
        @JvmStatic
        fun tintColor(view: BlitzLevelUnlockGuideRowView): Color = if (view.isUnlocked) Color.yellow else Color.white

        @JvmStatic
        fun guideHeader(view: BlitzLevelUnlockGuideRowView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The level text gets a fixed 58-point width so that the unlock items of every row
            // start at the same x.
            return Text(BlitzLevelUnlockGuideRowFunction(view, 0).invoke() as String).font(Font.agencyBold(20.0))
                .foregroundStyle(BlitzLevelUnlockGuideRowFunction(view, 4).invoke() as Color).frame(width = 58.0).Compose(composectx)
        }

        @JvmStatic
        fun guideRows(view: BlitzLevelUnlockGuideRowView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Draws one item per unlock, in the order row.unlocks holds them. An empty list draws
            // nothing here, and the spacer takes up the gap.
            return ForEach(view.row.unlocks) { unlock -> ComposeBuilder(LevelUnlockRowContent(unlock, 0)) }.Compose(composectx)
        }

        /**
         * A spacer with a minimum length of zero takes the leftover width, pushing the star to the
         * trailing edge without forcing a gap when space is tight.
         */
        @JvmStatic
        fun guideFooter(view: BlitzLevelUnlockGuideRowView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = Spacer(0.0).Compose(composectx)

        /** The star, earned once the player reaches the level. */
        @JvmStatic
        fun guideIcon(view: BlitzLevelUnlockGuideRowView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // resizable and scaledToFit let the asset shrink into the 22-point square while
            // keeping its aspect ratio.
            return Image(BlitzLevelUnlockGuideRowFunction(view, 3).invoke() as String).resizable().scaledToFit().frame(width = 22.0, height = 22.0)
                .accessibilityLabel(BlitzLevelUnlockGuideRowFunction(view, 2).invoke() as String).Compose(composectx)
        }

        /** An unlock of the row, drawn as reached once the player's level is. */
        @JvmStatic
        fun mapUnlockItem(unlock: OriginalBlitzEconomy.LevelUnlockItem): View = BlitzLevelUnlockGuideItemView(unlock, unlock.level <= LevelStore.shared.level)

        /**
         * Each item's reached state reads LevelStore.shared.level at compose time. For example, an
         * unlock of level 5 shows as reached for a player at level 5 or higher.
         */
        @JvmStatic
        fun composeUnlockItemRow(unlock: OriginalBlitzEconomy.LevelUnlockItem, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = mapUnlockItem(unlock).Compose(composectx)
    }
}
