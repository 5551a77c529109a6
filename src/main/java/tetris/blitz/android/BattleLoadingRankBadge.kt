/*
 * Draws a row of three star slots and the star count. body wraps thunk 2, and composeBadgeFrame
 * puts two supplier-built views side by side 4 points apart. composeBadgeIcon runs a ForEach over
 * the slots, each slot going through loadingBadgeForRank to loadingBadgeContent. That function
 * chooses a gold star from a router or a dim star by comparing the slot's index with stars.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.Image
import skip.ui.Text
import skip.ui.View

/** A player's rank stars on the battle loading screen, the held ones lit, with the count beside them. */
@Suppress("UNCHECKED_CAST")
internal class BattleLoadingRankBadge(internal val stars: Int, internal val accentColor: Color): View {
    override fun body(): View = ComposeBuilder(BattleRankBadgeThunk(this, 2))

    companion object {
        // Supplier 0 is composed before supplier 1, so it sits on the leading side.
        @JvmStatic
        fun composeBadgeFrame(badge: BattleLoadingRankBadge, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            HStack(spacing = 4.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    (BattleLoadingRankBadgeSupplier(badge, 0) as () -> View).invoke().Compose(composectx)
                    (BattleLoadingRankBadgeSupplier(badge, 1) as () -> View).invoke().Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)

        // These two wrap numbered thunks holding the badge in a builder.
        @JvmStatic
        fun rankIconView(badge: BattleLoadingRankBadge): View = ComposeBuilder(BattleRankBadgeThunk(badge, 0))

        @JvmStatic
        fun rankLabelView(badge: BattleLoadingRankBadge): View = ComposeBuilder(BattleRankBadgeThunk(badge, 1))

        /** The row of stars. */
        @JvmStatic
        fun composeBadgeIcon(badge: BattleLoadingRankBadge, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            HStack(spacing = 2.0) {
                // Each slot's id is its own index, from createView.
                ComposeBuilder { composectx: ComposeContext ->
                    ForEach(0 until starSlots, id = { createView(it) }) { index -> loadingBadgeForRank(badge, index) as View }.Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)

        // Shows the raw count, so a stars value of 5 reads 5 even though only three slots are
        // drawn.
        @JvmStatic
        fun composeBadgeLabel(badge: BattleLoadingRankBadge, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Text(verbatim = "${badge.stars}").font(Font.agencyBold(16.0)).foregroundStyle(badge.accentColor).Compose(composectx)

        // Integers are unique within 0 until 3, so the index serves as a stable id.
        @JvmStatic
        fun createView(index: Int): Any = index

        /** The star at this index. */
        @JvmStatic
        fun loadingBadgeForRank(badge: BattleLoadingRankBadge, index: Int): Any =
            ComposeBuilder { composectx: ComposeContext -> loadingBadgeContent(index, badge, composectx, null, 0) }

        // A slot is lit only when its index is below stars. With 2 stars, indices 0 and 1 are lit
        // and index 2 is white at 20 percent. Zero or negative stars light none, and 3 or more
        // light all three.
        @JvmStatic
        fun loadingBadgeContent(index: Int, badge: BattleLoadingRankBadge, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            if (index < badge.stars) (NoArgRouter(5).invoke() as View).Compose(composectx) else Image(systemName = "star.fill").foregroundStyle(Color.white.opacity(0.2)).Compose(composectx)

        /** A held star. */
        @JvmStatic
        fun rankBadgeContent(): View = ComposeBuilder(SwitchedComposeLambda(7))

        // The lit star is star.fill in gold; an unlit slot uses the same symbol, dimmed.
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Image(systemName = "star.fill").foregroundStyle(Color(red = 1.0, green = 0.8, blue = 0.2)).Compose(composectx)

        /** A rank holds up to three stars (`BattleRank`'s star counts). */
        private const val starSlots = 3
    }
}
