/*
 * Builds the head of the level-unlocks alert from three values that BlitzLevelUnlocksAlert
 * computes: the level, a progress fraction and its label. body stacks three routed steps 6 points
 * apart. Each content function invokes BlitzLevelUnlocksProgressSummaryLambda with its own index
 * and composes the View it returns. The summary functions build the title, the bar and the XP
 * line.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** The level unlocks alert's head: the player's level, the bar of XP toward the next one and its numbers. */
internal class BlitzLevelUnlocksProgressSummary(internal val level: Int, internal val progress: Double, internal val progressText: String): View {
    override fun body(): View {
        return VStack(spacing = 6.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(BlitzLevelUnlocksSummaryLambda(this, 0)).Compose(composectx)
                ComposeBuilder(BlitzLevelUnlocksSummaryLambda(this, 1)).Compose(composectx)
                ComposeBuilder(BlitzLevelUnlocksSummaryLambda(this, 2)).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        @JvmStatic
        fun summaryTitle(summary: BlitzLevelUnlocksProgressSummary): View = Text("LV ${summary.level}").font(Font.agencyBold(24.0)).foregroundStyle(Color.yellow)

        @JvmStatic
        fun summaryBody(summary: BlitzLevelUnlocksProgressSummary): View = BattleResultDispatchFunction(13, "LV ${summary.level}", OriginalAchievementProgressBar(summary.progress)).invoke() as View

        @JvmStatic
        fun summaryFooter(summary: BlitzLevelUnlocksProgressSummary): View =
            Text(summary.progressText).font(Font.agencyBold(16.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.62)

        /**
         * The three content functions differ only in the index they hand the lambda: 0, 1 or 2.
         * The cast to View is checked at run time and throws if the lambda returns anything else.
         */
        @JvmStatic
        fun progressHeaderContent(summary: BlitzLevelUnlocksProgressSummary, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            (BlitzLevelUnlocksProgressSummaryLambda(summary, 0).invoke() as View).Compose(composectx)

        /**
         * composer and changed are passed in but not read. The index alone decides what is
         * composed.
         */
        @JvmStatic
        fun progressBarContent(summary: BlitzLevelUnlocksProgressSummary, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            (BlitzLevelUnlocksProgressSummaryLambda(summary, 1).invoke() as View).Compose(composectx)

        /** The XP numbers under the bar, for example "1,250 / 2,000 XP". */
        @JvmStatic
        fun unlocksListContent(summary: BlitzLevelUnlocksProgressSummary, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            (BlitzLevelUnlocksProgressSummaryLambda(summary, 2).invoke() as View).Compose(composectx)
    }
}
