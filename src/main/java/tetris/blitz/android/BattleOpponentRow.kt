package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Button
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
    override fun body(): View = ComposeBuilder(OpponentRowContent(this, 1))

    companion object {
        @JvmStatic
        fun composeBody(row: BattleOpponentRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            ComposeBuilder(OpponentRowContent(row, 3)).padding(8.0).frame(maxWidth = Double.POSITIVE_INFINITY).Compose(composectx)

        @JvmStatic
        fun composeLayout(row: BattleOpponentRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(OpponentRowContent(row, 4)).Compose(composectx)
                    ComposeBuilder(OpponentRowContent(row, 2)).Compose(composectx)
                    Spacer().Compose(composectx)
                    ComposeBuilder(OpponentRowContent(row, 6)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)

        @JvmStatic
        fun composeAvatar(row: BattleOpponentRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            BattleAvatarView(row.battle.photoPNGData, row.battle.avatarStyle).frame(width = 44.0, height = 44.0).Compose(composectx)

        /** The name, then the status line, or the time left when there is none. */
        @JvmStatic
        fun composeNameStatus(row: BattleOpponentRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            val battle = row.battle
            return VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = battle.name).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
                    Text(verbatim = if (battle.status.isEmpty()) battle.timeRemaining else battle.status).font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.75)).Compose(composectx)
                    ComposeBuilder(OpponentRowContent(row, 5)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
        }

        /** A ranked battle's opponent rank and this player's stake (gain and loss), as the loading screen shows it. */
        @JvmStatic
        fun composeRankDetails(row: BattleOpponentRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            val battle = row.battle
            if (!battle.isRankedBattle) return ComposeResult.ok
            return HStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    battle.opponentRankFamily?.let { family ->
                        Text(verbatim = family.displayName.uppercase()).font(Font.agencyBold(14.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).Compose(composectx)
                    }
                    Text(verbatim = "+${battle.shieldGain}").font(Font.agencyBold(14.0)).foregroundStyle(Color(red = 0.52, green = 1.0, blue = 0.34)).Compose(composectx)
                    BattleTrophyIcon().frame(width = 12.0, height = 14.0).Compose(composectx)
                    Text(verbatim = "-${battle.shieldLoss}").font(Font.agencyBold(14.0)).foregroundStyle(Color(red = 1.0, green = 0.31, blue = 0.2)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
        }

        @JvmStatic
        fun composePlayColumn(row: BattleOpponentRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    val onTaunt = row.onTaunt
                    if (onTaunt != null) {
                        Button(action = onTaunt) { -> Text(LocalizedStringKey("TAUNT")).font(Font.agencyBold(17.0)) }.accessibilityIdentifier("battle.taunt.${row.battle.name}").Compose(composectx)
                    }
                    ComposeBuilder(OpponentRowContent(row, 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)

        @JvmStatic
        fun composeActionButton(row: BattleOpponentRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            val action = row.action
            return Button(action = row.onAction) { -> Text(verbatim = action.title).font(Font.agencyBold(action.titleSize)).foregroundStyle(Color.black) }
                .disabled(!action.isEnabled).accessibilityIdentifier("battle.${action.name}.${row.battle.name}").Compose(composectx)
        }
    }
}
