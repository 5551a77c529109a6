/*
 * Builds a ranked player's badge as a row: a ZStack that layers two routed views, next to a
 * leading-aligned column of two more. The four builder functions wrap BattleRankBadgeLambda
 * selectors 0, 2, 3 and 4, and BadgeRouter selectors pick the piece for each slot, so those
 * numbers must stay in step with the classes. The star row always has three slots and lights each
 * one whose index is below the badge's star count.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Image
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/** A ranked player's rank: the tier's shield, the rank's name and its three stars, lit up to the stars held. */
@Suppress("UNCHECKED_CAST")
internal class BattleRankBadge(internal val tier: BattleRankFamily, internal val stars: Int, internal val rankName: String): View {
    /**
     * Composition starts from BattleRankBadgeLambda selector 1.
     */
    override fun body(): View = ComposeBuilder(BattleRankBadgeLambda(this, 1))

    companion object {
        /** A rank holds up to three stars (`BattleRank`'s star counts). */
        private const val starSlots = 3

        // A row with 6-point spacing. In the ZStack the later child draws on top, so BadgeRouter
        // selector 0 lies over selector 2. The column then places selector 3 above selector 1 with
        // 1-point spacing.
        @JvmStatic
        fun composeBadgeFrame(badge: BattleRankBadge, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            HStack(spacing = 6.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    ZStack {
                        ComposeBuilder { composectx: ComposeContext ->
                            (BadgeRouter(badge, 2) as () -> View).invoke().Compose(composectx)
                            (BadgeRouter(badge, 0) as () -> View).invoke().Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    VStack(alignment = HorizontalAlignment.leading, spacing = 1.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            (BadgeRouter(badge, 3) as () -> View).invoke().Compose(composectx)
                            (BadgeRouter(badge, 1) as () -> View).invoke().Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)

        // Each builder wraps one BattleRankBadgeLambda selector in a View so a router can return
        // it. Selectors 0, 2, 3 and 4 are used here, and body uses selector 1.
        @JvmStatic
        fun badgeBackgroundBuilder(badge: BattleRankBadge): View = ComposeBuilder(BattleRankBadgeLambda(badge, 0))

        @JvmStatic
        fun badgeContentBuilder(badge: BattleRankBadge): View = ComposeBuilder(BattleRankBadgeLambda(badge, 2))

        @JvmStatic
        fun badgeLabelBuilder(badge: BattleRankBadge): View = ComposeBuilder(BattleRankBadgeLambda(badge, 3))

        @JvmStatic
        fun badgeOverlayBuilder(badge: BattleRankBadge): View = ComposeBuilder(BattleRankBadgeLambda(badge, 4))

        // A dark translucent capsule in a square 36-point frame, so it renders as a circle.
        @JvmStatic
        fun composeBadgeBase(badge: BattleRankBadge, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Capsule().fill(Color.black.opacity(0.3)).frame(width = 36.0, height = 36.0).Compose(composectx)

        // The shield's frame is 30 by 33 points, a little smaller than the 36-point base capsule.
        @JvmStatic
        fun composeBadgeEmblem(badge: BattleRankBadge, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            BattleRankShieldView(badge.tier, badge.stars).frame(width = 30.0, height = 33.0).Compose(composectx)

        // The rank name is upper-cased and drawn in the same gold the opponent row uses for ranked
        // battles.
        @JvmStatic
        fun composeBadgeLabel(badge: BattleRankBadge, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Text(verbatim = badge.rankName.uppercase()).font(Font.agencyBold(17.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).Compose(composectx)

        /** The stars of the rank, held ones lit. */
        @JvmStatic
        fun composeBadgeOverlay(badge: BattleRankBadge, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            HStack(spacing = 2.0) {
                // There are always three star slots, whatever the count, with ids 0, 1 and 2 taken
                // from createView.
                ComposeBuilder { composectx: ComposeContext ->
                    ForEach(0 until starSlots, id = { createView(it) }) { star -> badgeForRank(badge, star) as View }.Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)

        // Returning the index itself as the ForEach id keeps each star's id the same across
        // recompositions.
        @JvmStatic
        fun createView(star: Int): Any = star

        @JvmStatic
        fun badgeForRank(badge: BattleRankBadge, star: Int): Any =
            ComposeBuilder { composectx: ComposeContext -> rankBadgeContent(star, badge, composectx, null, 0) }

        // Star indices start at zero, so with stars = 2, stars 0 and 1 are lit and star 2 is dim.
        // A count of zero or less lights none, and 3 or more lights all three.
        @JvmStatic
        fun rankBadgeContent(star: Int, badge: BattleRankBadge, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Image(systemName = "star.fill")
                .foregroundStyle(if (star < badge.stars) Color(red = 1.0, green = 0.84, blue = 0.2) else Color.white.opacity(0.2))
                .Compose(composectx)
    }
}
