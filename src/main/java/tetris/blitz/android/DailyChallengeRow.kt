/*
 * Builds the tappable row for one difficulty from its slot record and an unlock flag. The row
 * shows the title with a check once completed, the prompt, a status line, one mark per try, and
 * the coin reward. The button is disabled unless isPlayable holds, and locked rows are also drawn
 * at half opacity. Layout goes through DailyChallengeRowAdapter and DailyChallengeRowThunk
 * objects, each built from the row and an index, which call the companion's builders.
 * composeAction and composeBody nest those pieces into the final row.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.lib.infinity
import skip.lib.uppercased
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.EmptyView
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** One difficulty of today's set: its challenge, the gold it pays and how many tries are left. */
internal class DailyChallengeRow(internal val difficulty: DailyChallengeDifficulty, internal val definition: DailyChallengeDefinition, internal val slot: DailyChallengeSlotRecord, internal val isUnlocked: Boolean, internal val action: () -> Unit): View {
    /** COMPLETE, LOCKED, NO TRIES LEFT, or the tries left, for example "2 TRIES LEFT". */
    internal val statusText: String
        get() {
            // Completion is checked before the lock, so a completed row reads COMPLETE even when
            // isUnlocked is false.
            if (slot.isCompleted) return "COMPLETE"
            if (!isUnlocked) return "LOCKED"
            val remaining = slot.getAttemptsRemaining()
            // For example, a remaining count of 0 or less gives "NO TRIES LEFT", 1 gives "1 TRY
            // LEFT" and 3 gives "3 TRIES LEFT".
            return if (remaining <= 0) "NO TRIES LEFT" else if (remaining == 1) "1 TRY LEFT" else "$remaining TRIES LEFT"
        }

    /**
     * Uses the same three checks as statusText, so a playable row's status always shows a count of
     * one or more tries left.
     */
    internal val isPlayable: Boolean
        get() = isUnlocked && !slot.isCompleted && slot.getAttemptsRemaining() > 0

    override fun body(): View {
        // Opacity follows only the unlock flag, so a row that is completed or out of tries stays
        // fully opaque but is still disabled.
        return Button(action = action) { ->
            HStack(spacing = 10.0) { ComposeBuilder(DailyChallengeRowAdapter(this, 5)) }
            .padding(Edge.Set.horizontal, 12.0)
            .padding(Edge.Set.vertical, 10.0)
            .opacity(if (isUnlocked) 1.0 else 0.5)
        }
        .disabled(!isPlayable)
        .accessibilityIdentifier("daily-challenge-${difficulty.rawValue}")
    }

    companion object {
        // The row's parts, as DailyChallengeRowThunk and DailyChallengeRowAdapter call them.

        @JvmStatic fun makeTitleLabel(row: DailyChallengeRow): View = Text(row.difficulty.title).font(Font.agencyBold(22.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.13))
        @JvmStatic fun makeDetailLabel(row: DailyChallengeRow): View = Text(row.definition.prompt.uppercased()).font(Font.agencyBold(16.0)).foregroundStyle(Color.white).lineLimit(2).minimumScaleFactor(0.6)
        @JvmStatic fun makeRewardBadge(row: DailyChallengeRow): View {
            return HStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzStandardCoinIcon().frame(width = 22.0, height = 22.0).Compose(composectx)
                    // The amount comes from the difficulty, not the slot, so it does not change as
                    // tries are used.
                    Text(row.difficulty.coinReward.formatted()).font(Font.agencyBold(18.0)).foregroundStyle(Color.yellow).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }
        /** A check beside a completed challenge's title. */
        @JvmStatic fun makeIconView(row: DailyChallengeRow): View = if (row.slot.isCompleted) OriginalBlitzStandardCheckmarkIcon().frame(width = 20.0, height = 20.0) else EmptyView()
        /** One mark a try: the used ones dimmed. */
        @JvmStatic fun makeProgressBar(row: DailyChallengeRow): View {
            val used = row.slot.attemptsUsed
            // Negative remaining counts are treated as 0. For example, 1 used and 2 remaining
            // gives 3 marks, the first dimmed and two cyan.
            val total = used + maxOf(0, row.slot.getAttemptsRemaining())
            return HStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (attempt in 0 until total) {
                        // Marks below the used count are dimmed, so used tries always fill from
                        // the left.
                        Capsule().fill(if (attempt < used) Color.white.opacity(0.25) else Color.cyan).frame(width = 18.0, height = 5.0).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
        }
        /**
         * Green once complete; every other status uses pale blue.
         */
        @JvmStatic fun makeStatusBadge(row: DailyChallengeRow): View = Text(row.statusText).font(Font.agencyBold(13.0)).foregroundStyle(if (row.slot.isCompleted) Color.green else Color(red = 0.7, green = 0.85, blue = 1.0))

        @JvmStatic
        fun composeTitle(row: DailyChallengeRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Title and completion check sit side by side, 6 points apart; when the row is not
            // complete, the check slot is an EmptyView.
            HStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (DailyChallengeRowThunk(row, 0).invoke() as View).Compose(composectx)
                    (DailyChallengeRowThunk(row, 3).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** Title, challenge, status and tries, at the row's leading edge. */
        @JvmStatic
        fun composeBody(row: DailyChallengeRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The infinite maxWidth lets this column take all free width, which pushes the reward
            // badge that follows to the row's trailing edge.
            VStack(alignment = HorizontalAlignment.leading, spacing = 3.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(DailyChallengeRowAdapter(row, 0)).Compose(composectx)
                    (DailyChallengeRowThunk(row, 1).invoke() as View).Compose(composectx)
                    ComposeBuilder(DailyChallengeRowAdapter(row, 4)).Compose(composectx)
                    ComposeBuilder(DailyChallengeRowAdapter(row, 2)).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(maxWidth = Double.infinity, alignment = Alignment.leading).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeProgress(row: DailyChallengeRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Try marks are hidden once the challenge is completed.
            if (!row.slot.isCompleted) (DailyChallengeRowThunk(row, 4).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeReward(row: DailyChallengeRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (DailyChallengeRowThunk(row, 2).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeStatus(row: DailyChallengeRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (DailyChallengeRowThunk(row, 5).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        /** The row's face inside its button: the body, then the reward. */
        @JvmStatic
        fun composeAction(row: DailyChallengeRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(DailyChallengeRowAdapter(row, 1)).Compose(composectx)
            ComposeBuilder(DailyChallengeRowAdapter(row, 3)).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
