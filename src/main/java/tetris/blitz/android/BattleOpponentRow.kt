/*
 * Draws one opponent row in the battle lobby using static compose functions on the companion, each
 * of which takes the row as its first argument. Small helpers turn the row's battle placeholder
 * into display text, colours and numbers. The compose functions reach these helpers, and each
 * other, through numbered OpponentRowContent, BattleOpponentRowFunction and NoArgRouter objects,
 * whose results are cast back to String, Color, Boolean, Double or View. The row keeps no state of
 * its own; every value is read from battle and action while it composes.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.max
import skip.lib.min
import skip.ui.Button
import skip.ui.Divider
import skip.ui.Rectangle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.LocalizedStringKey
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/**
 * A battle's row in the lobby: the opponent's avatar, name and status (or the time left), a ranked
 * battle's opponent rank and stakes, then the play column (a taunt where one can be sent, and the
 * row's action). Each part composes through `OpponentRowContent`.
 */
internal class BattleOpponentRow(internal val battle: BattlePlaceholderOpponent, internal val action: BattleOpponentRowAction, internal val onAction: () -> Unit, internal val onTaunt: (() -> Unit)? = null): View {
    /**
     * Composition starts from OpponentRowContent selector 1. The compose functions below use other
     * selectors, so changing one number means checking every place that number is used.
     */
    override fun body(): View = ComposeBuilder(OpponentRowContent(this, 1))

    companion object {
        @JvmStatic
        fun displayName(row: BattleOpponentRow): String = row.battle.name

        /** The battle's scores, this player's first, once it has a result. */
        @JvmStatic
        fun scoreText(row: BattleOpponentRow): String {
            // With no result summary yet, the score text is the empty string, which stands for no
            // score at all.
            val summary = row.battle.battleResultSummary ?: return ""
            // For example, a result of 1200 for this player and 950 for the opponent reads "1200 -
            // 950".
            return "${summary.localScore} - ${summary.opponentScore}"
        }

        // Gives the opponent's rank family name in upper case, or an empty string when the battle
        // has no rank family.
        @JvmStatic
        fun rankText(row: BattleOpponentRow): String = row.battle.opponentRankFamily?.displayName?.uppercase() ?: ""

        /** The status line, or the time left when there is none. */
        @JvmStatic
        fun statusText(row: BattleOpponentRow): String = if (row.battle.status.isEmpty()) row.battle.timeRemaining else row.battle.status

        // A lost battle dims the avatar backdrop to translucent grey. Any other state, including a
        // battle with no result yet, keeps the faint white wash.
        @JvmStatic
        fun avatarColor(row: BattleOpponentRow): Color = if (isEliminated(row)) Color.gray.opacity(0.4) else Color.white.opacity(0.15)

        /** A ranked battle's colour is the rank's gold. */
        @JvmStatic
        fun accentColor(row: BattleOpponentRow): Color = if (row.battle.isRankedBattle) Color(red = 1.0, green = 0.78, blue = 0.16) else Color.white

        /** The opponent's stars within the rank, 1 to 3 (`BattleRank`'s star counts). */
        @JvmStatic
        fun progress(row: BattleOpponentRow): Double = min(1.0, max(0.0, row.battle.stars.toDouble() / 3.0))

        /** The battle has a result, and this player neither won nor tied. */
        @JvmStatic
        fun isEliminated(row: BattleOpponentRow): Boolean {
            // A battle with no result yet is never eliminated, so a pending battle never shows the
            // loss colour.
            val summary = row.battle.battleResultSummary ?: return false
            // For example, a 3 to 5 loss has didLocalPlayerWin and isTie both false, so this
            // returns true. A tie returns false.
            return !summary.didLocalPlayerWin && !summary.isTie
        }

        // Plays the tap sound first and then runs the callback; both the taunt button and the
        // action button use it. The Unit? return lets it stand as a lambda's result.
        @JvmStatic
        fun playTapThen(action: () -> Unit): Unit? {
            MenuSoundManager.shared.playButtonTap()
            action()
            return Unit
        }

        // This is the label for the taunt button: the localized TAUNT key in 17-point bold.
        @JvmStatic
        fun tauntButtonView(): View = Text(LocalizedStringKey("TAUNT")).font(Font.agencyBold(17.0))

        // Composes whatever NoArgRouter(10) returns. The cast fails at runtime if that selector
        // yields anything that is not a View.
        @JvmStatic
        fun composeTauntButton(composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult = (NoArgRouter(10).invoke() as View).Compose(composectx)

        // A divider with a white background at 20% opacity.
        @JvmStatic
        fun dividerView(): View = Divider().background(Color.white.opacity(0.2))

        // Composes NoArgRouter(9)'s view, with the same cast rule as the taunt button.
        @JvmStatic
        fun composeDivider(composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult = (NoArgRouter(9).invoke() as View).Compose(composectx)

        // Pads OpponentRowContent selector 3's content by 8 points on every side, and lets it
        // stretch to the full available width.
        @JvmStatic
        fun composeBody(row: BattleOpponentRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            ComposeBuilder(OpponentRowContent(row, 3)).padding(8.0).frame(maxWidth = Double.POSITIVE_INFINITY).Compose(composectx)

        // Lays the row out left to right with 8-point gaps: selector 4, then selector 2, a Spacer,
        // and selector 6 last.
        @JvmStatic
        fun composeLayout(row: BattleOpponentRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(OpponentRowContent(row, 4)).Compose(composectx)
                    ComposeBuilder(OpponentRowContent(row, 2)).Compose(composectx)
                    // The Spacer takes the free width, so selector 6 sits against the trailing
                    // edge whatever the name's length.
                    Spacer().Compose(composectx)
                    ComposeBuilder(OpponentRowContent(row, 6)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)

        // A fixed 44 by 44 avatar built from the battle's photo data and avatar style. Its
        // background is the value from BattleOpponentRowFunction selector 4, which must be a Color
        // for the cast to work.
        @JvmStatic
        fun composeAvatar(row: BattleOpponentRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            BattleAvatarView(row.battle.photoPNGData, row.battle.avatarStyle).frame(width = 44.0, height = 44.0)
                .background(BattleOpponentRowFunction(row, 4).invoke() as Color).Compose(composectx)

        /** The name, then the status line, or the time left when there is none. */
        @JvmStatic
        fun composeNameStatus(row: BattleOpponentRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            val battle = row.battle
            // A leading-aligned column with 2-point spacing: the name at 20 points, the status at
            // 14 points in 75% white, the score if there is one, and then OpponentRowContent
            // selector 5.
            return VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = BattleOpponentRowFunction(row, 0).invoke() as String).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
                    Text(verbatim = BattleOpponentRowFunction(row, 3).invoke() as String).font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.75)).Compose(composectx)
                    val scoreText = BattleOpponentRowFunction(row, 1).invoke() as String
                    // The score line is composed only when the text is not empty, so a battle
                    // without a result leaves no blank line.
                    if (scoreText.isNotEmpty()) {
                        // The score is red when selector 7 yields true and green otherwise.
                        // Because of the Boolean cast, that selector must yield a Boolean.
                        Text(verbatim = scoreText).font(Font.agencyBold(14.0)).foregroundStyle(if (BattleOpponentRowFunction(row, 7).invoke() as Boolean) Color(red = 1.0, green = 0.31, blue = 0.2) else Color(red = 0.52, green = 1.0, blue = 0.34)).Compose(composectx)
                    }
                    ComposeBuilder(OpponentRowContent(row, 5)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
        }

        /** A ranked battle's opponent rank and this player's stake (gain and loss), as the loading screen shows it. */
        @JvmStatic
        fun composeRankDetails(row: BattleOpponentRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            val battle = row.battle
            // An unranked battle composes nothing here but still reports ok, so callers need no
            // check of their own.
            if (!battle.isRankedBattle) return ComposeResult.ok
            // One row with 4-point gaps: the rank text and bar appear only when the opponent has a
            // rank family, followed by the gain, a trophy icon and the loss.
            return HStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    if (battle.opponentRankFamily != null) {
                        // The rank text and the bar both take selector 5's colour, so they always
                        // match.
                        Text(verbatim = BattleOpponentRowFunction(row, 2).invoke() as String).font(Font.agencyBold(14.0)).foregroundStyle(BattleOpponentRowFunction(row, 5).invoke() as Color).Compose(composectx)
                        // The bar is 24 points times the Double from selector 6. For example, a
                        // value of 2/3 gives a 16-point bar.
                        Rectangle().fill(BattleOpponentRowFunction(row, 5).invoke() as Color).frame(width = 24.0 * (BattleOpponentRowFunction(row, 6).invoke() as Double), height = 3.0).Compose(composectx)
                    }
                    // The gain is green with a plus sign; for example, shieldGain 12 reads "+12".
                    Text(verbatim = "+${battle.shieldGain}").font(Font.agencyBold(14.0)).foregroundStyle(Color(red = 0.52, green = 1.0, blue = 0.34)).Compose(composectx)
                    BattleTrophyIcon().frame(width = 12.0, height = 14.0).Compose(composectx)
                    // The loss is red with a minus sign; for example, shieldLoss 8 reads "-8".
                    Text(verbatim = "-${battle.shieldLoss}").font(Font.agencyBold(14.0)).foregroundStyle(Color(red = 1.0, green = 0.31, blue = 0.2)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
        }

        // The trailing column shows a taunt button only when onTaunt is set, then
        // OpponentRowContent selector 0, with 8-point spacing.
        @JvmStatic
        fun composePlayColumn(row: BattleOpponentRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    val onTaunt = row.onTaunt
                    // Copying onTaunt into a local lets the null check smart-cast it for the
                    // button's action.
                    if (onTaunt != null) {
                        // The label is NoArgRouter(10) cast to a function returning a View. The
                        // identifier holds the opponent's name, so two rows whose opponents share
                        // a name share an identifier.
                        Button(action = { playTapThen(onTaunt) }, label = NoArgRouter(10) as () -> View).accessibilityIdentifier("battle.taunt.${row.battle.name}").Compose(composectx)
                    }
                    ComposeBuilder(OpponentRowContent(row, 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)

        @JvmStatic
        fun composeActionButton(row: BattleOpponentRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            val action = row.action
            // The title is black at the action's own font size. The button is disabled when the
            // action says so, and its identifier joins "battle", the action's name and the
            // opponent's name with dots.
            return Button(action = { playTapThen(row.onAction) }) { -> Text(verbatim = action.title).font(Font.agencyBold(action.titleSize)).foregroundStyle(Color.black) }
                .disabled(!action.isEnabled).accessibilityIdentifier("battle.${action.name}.${row.battle.name}").Compose(composectx)
        }
    }
}
