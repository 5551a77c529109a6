/*
 * Draws the banner for one AchievementDefinition. Its body layers two composed pieces, and each
 * companion function builds one piece from the view passed in: the icon from the star tier, a
 * fixed title, and a subtitle from the requirement and reward. The content row sets one piece
 * beside a column with the title over the subtitle. Every value comes from the definition, so the
 * view holds no state of its own.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.lib.uppercased
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/** The banner that announces a completed achievement: its star, the requirement and the gold paid. */
internal class AchievementToastView(internal val achievement: AchievementDefinition): View {
    override fun body(): View {
        // ZStack draws the first builder underneath the second.
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(AchievementToastThunk2(this, 0)).Compose(composectx)
                ComposeBuilder(AchievementToastThunk2(this, 4)).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        @JvmStatic
        fun composeToastBackground(view: AchievementToastView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return OriginalAchievementToastBackground().Compose(context)
        }

        @JvmStatic
        fun composeToastIcon(view: AchievementToastView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The asset name carries the tier, so a tier-2 star loads
            // "OriginalAchievementStar2Earned", fitted into a 48-point square.
            return OriginalAchievementAsset("OriginalAchievementStar${view.achievement.tier}Earned").scaledToFit().frame(width = 48.0, height = 48.0).Compose(context)
        }

        @JvmStatic
        fun composeToastTitle(view: AchievementToastView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The same heading for every achievement, kept to one line.
            return Text("ACHIEVEMENT COMPLETE").font(Font.agencyBold(14.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.13)).lineLimit(1).Compose(context)
        }

        /** The requirement and the gold, for example "REACH LEVEL 5  +1,000". */
        @JvmStatic
        fun composeToastSubtitle(view: AchievementToastView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A long requirement shrinks to as little as 55% of 18 points before the one-line
            // limit cuts it off.
            return Text("${view.achievement.requirementText.uppercased()}  +${view.achievement.coinReward.formatted()}").font(Font.agencyBold(18.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.55).Compose(context)
        }

        @JvmStatic
        fun composeToastContent(view: AchievementToastView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // 10 points separate the leading piece from the text column.
            return HStack(spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(AchievementToastThunk2(view, 1)).Compose(composectx)
                    // Leading alignment lines up the left edges of title and subtitle, 2 points
                    // apart.
                    VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            ComposeBuilder(AchievementToastThunk2(view, 2)).Compose(composectx)
                            ComposeBuilder(AchievementToastThunk2(view, 3)).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    // A zero-length Spacer takes the slack, pushing the icon and text to the
                    // leading edge.
                    Spacer(0.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 12.0).Compose(context)
        }
    }
}
