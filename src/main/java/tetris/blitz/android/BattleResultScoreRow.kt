/*
 * Compares the local and opponent final scores in one purple result row titled SCORE.
 * composeResultScoreRow passes compose adapters with indices 2 and 1 as the row's leading and
 * trailing views. It attaches the "local - opponent" text as the accessibility label. The two
 * score composers each build their text through scoreText, which picks the colour by comparing the
 * two scores.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.View

/** The result row comparing both final scores; the higher score is drawn in green. */
internal class BattleResultScoreRow(internal val localScore: Long, internal val opponentScore: Long): View {
    override fun body(): View = ComposeBuilder(BattleResultScoreRowComposable(this, 0))

    companion object {
        @JvmStatic
        fun composeResultScoreRow(row: BattleResultScoreRow, composectx: ComposeContext, composer: Composer? = null, changed: Int? = null): ComposeResult =
            BattleResultPurpleRow(scoreRowTitle(row), ComposeBuilder(BattleResultScoreRowComposable(row, 2)), ComposeBuilder(BattleResultScoreRowComposable(row, 1))).accessibilityLabel(scoreRowValue(row)).Compose(composectx)

        /** The local score. */
        @JvmStatic
        fun composeResultScoreRowIcon(row: BattleResultScoreRow, composectx: ComposeContext, composer: Composer? = null, changed: Int? = null): ComposeResult =
            scoreText(row.localScore, row.localScore > row.opponentScore).Compose(composectx)

        /** The opponent's score. */
        @JvmStatic
        fun composeResultScoreRowValue(row: BattleResultScoreRow, composectx: ComposeContext, composer: Composer? = null, changed: Int? = null): ComposeResult =
            scoreText(row.opponentScore, row.opponentScore > row.localScore).Compose(composectx)

        // The title is a fixed string and does not depend on the row's scores.
        @JvmStatic
        fun scoreRowTitle(row: BattleResultScoreRow): String = "SCORE"

        /** Both scores as "local - opponent", as read out for accessibility. */
        @JvmStatic
        fun scoreRowValue(row: BattleResultScoreRow): String = "${row.localScore} - ${row.opponentScore}"

        // isHigher comes from a strict comparison, so a tie leaves both scores white. For example,
        // 1200 against 900 draws 1200 green and 900 white, while 500 against 500 draws both white.
        private fun scoreText(score: Long, isHigher: Boolean): View =
            Text(verbatim = "$score").font(Font.agencyBold(22.0)).foregroundStyle(if (isHigher) Color(red = 0.47, green = 0.95, blue = 0.34) else Color.white).blitzMonospacedDigit()
    }
}
