/*
 * Shows one pending battle as a card, built by body as a column of builders, each a lambda object
 * holding the card and an index. The companion's compose functions and string helpers take the
 * card as their only source of data. onChallenge and onViewProfile hand taps out through the
 * onPlay and onRankInfo closures. onDismiss sets a private flag that makes body return an empty
 * view. That flag lives in a State which Evaluate swaps for a rememberSaveable copy before
 * rendering, so a dismissed card stays hidden across recompositions and restored state.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Data
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.EmptyView
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Image
import skip.ui.LocalizedStringKey
import skip.ui.Renderable
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/**
 * The battle waiting on the player, above the lobby's lists: its status and time left, both players
 * with the medals at stake, PLAY to start it, and a close button that folds the card away.
 */
@Suppress("UNCHECKED_CAST")
internal class BattleFeaturedMatchupCard(internal val battle: BattlePlaceholderOpponent, internal val localName: String, internal val localPhotoPNGData: Data?, internal val onPlay: () -> Unit, internal val onRankInfo: () -> Unit): View {
    /**
     * Reads and writes go through _isDismissed, so they reach whichever State object Evaluate
     * installed last.
     */
    private var isDismissed: Boolean
        get() = _isDismissed.wrappedValue
        set(newValue) {
            _isDismissed.wrappedValue = newValue
        }
    /**
     * Starts false so a new card shows; Evaluate replaces this object on every evaluation.
     */
    private var _isDismissed: State<Boolean> = State(false)

    /**
     * The modifiers after the stack pad it by 10 points, lay the list background behind it and
     * give the whole card one accessibility label from an action object.
     */
    override fun body(): View {
        // A dismissed card composes nothing and takes no space in its parent.
        if (isDismissed) return EmptyView()
        // Top to bottom the column follows the builder order: one builder, a three-part row, then
        // two more builders, 6 points apart.
        return VStack(spacing = 6.0) {
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(BattleFeaturedMatchupComposeLambda(this, 0)).Compose(composectx)
                // Inside this HStack the first builder sits at the leading edge and the last at
                // the trailing edge, 8 points apart.
                HStack(spacing = 8.0) {
                    ComposeBuilder { composectx: ComposeContext ->
                        ComposeBuilder(BattleFeaturedMatchupComposeLambda(this, 2)).Compose(composectx)
                        ComposeBuilder(BattleFeaturedMatchupComposeLambda(this, 4)).Compose(composectx)
                        ComposeBuilder(BattleFeaturedMatchupComposeLambda(this, 1)).Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                ComposeBuilder(BattleFeaturedMatchupComposeLambda(this, 3)).Compose(composectx)
                ComposeBuilder(BattleFeaturedMatchupComposeLambda(this, 6)).Compose(composectx)
                // Each builder closure ends with ok once its children are composed.
                ComposeResult.ok
            }
        }
            .padding(10.0)
            .background(ComposeBuilder(BattleFeaturedMatchupComposeLambda(this, 5)))
            .accessibilityLabel(BattleFeaturedMatchupCardAction(this, 7).invoke() as String)
    }

    /**
     * Runs before body on each evaluation, so the remembered state is in place when body reads
     * isDismissed.
     */
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // The first evaluation stores the current State under the context's saver; later ones, and
        // a restore, return that stored object.
        val rememberedIsDismissed by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isDismissed) }
        // This must come before super.Evaluate, which runs body. Without it each new card instance
        // would start with a fresh false flag and reappear.
        _isDismissed = rememberedIsDismissed
        return super.Evaluate(context, options)
    }

    /**
     * Each piece takes the card as its only data. The compose functions share the context,
     * composer and changed shape that the builders call.
     */
    companion object {
        /** The battle's status over its time left, with the close button at the trailing edge. */
        @JvmStatic
        fun composeHeader(card: BattleFeaturedMatchupCard, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            HStack(spacing = 8.0) {
                // Title block at the leading edge; the spacer pushes the close button to the
                // trailing edge.
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) {
                        // Status in 19-point white over the time left in 14-point white at 70
                        // percent.
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(verbatim = BattleFeaturedMatchupCardAction(card, 0).invoke() as String).font(Font.agencyBold(19.0)).foregroundStyle(Color.white).Compose(composectx)
                            Text(verbatim = BattleFeaturedMatchupCardAction(card, 1).invoke() as String).font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.7)).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    Spacer().Compose(composectx)
                    // The identifier embeds the battle's name, so a battle named R9 gets
                    // battleFeatured.close.R9. Two battles with the same name would share it.
                    Button(action = BattleFeaturedMatchupCardAction(card, 3) as () -> Unit, label = { Image(systemName = "xmark").foregroundStyle(Color.white.opacity(0.7)) })
                        .accessibilityIdentifier("battleFeatured.close.${card.battle.name}").Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)

        /** The opponent's plate; a tap shows the rank information. */
        @JvmStatic
        fun composeOpponentRow(card: BattleFeaturedMatchupCard, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Button(action = BattleFeaturedMatchupCardAction(card, 4) as () -> Unit, label = {
                BattleMatchupPlayerPlate(BattleFeaturedMatchupCardAction(card, 5).invoke() as String, card.battle.photoPNGData, card.battle.avatarStyle, Color(red = 1.0, green = 0.66, blue = 0.16))
            }).frame(maxWidth = Double.POSITIVE_INFINITY).Compose(composectx)

        /**
         * The player's own plate always uses the bluePerson style and a white accent and is not a
         * button, unlike the orange, tappable opponent plate. Both frames allow unlimited width,
         * so the two plates split the row's spare width beside the badge.
         */
        @JvmStatic
        fun composePlayerRow(card: BattleFeaturedMatchupCard, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            BattleMatchupPlayerPlate(BattleFeaturedMatchupCardAction(card, 6).invoke() as String, card.localPhotoPNGData, BattleAvatarStyle.bluePerson, Color.white).frame(maxWidth = Double.POSITIVE_INFINITY).Compose(composectx)

        /** A ranked battle's medals at stake; other battles stake none. */
        @JvmStatic
        fun composeStakeRow(card: BattleFeaturedMatchupCard, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // A battle that is not ranked composes nothing here but still reports ok, so the
            // column simply has no stake line.
            if (!card.battle.isRankedBattle) return ComposeResult.ok
            // Gain and loss come straight from the battle's shieldGain and shieldLoss.
            return BattleRankedStakeLine(BattleMedalStake(win = card.battle.shieldGain, loss = card.battle.shieldLoss), false)
                .accessibilityLabel(BattleFeaturedMatchupCardAction(card, 8).invoke() as String).Compose(composectx)
        }

        /**
         * A fixed gold VS in 24 points; it does not read the card.
         */
        @JvmStatic
        fun composeVersusBadge(card: BattleFeaturedMatchupCard, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Text(verbatim = "VS").font(Font.agencyBold(24.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).Compose(composectx)

        /**
         * The card is ignored; every card gets the same purple gradient.
         */
        @JvmStatic
        fun composeBackground(card: BattleFeaturedMatchupCard, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            BattleListBackground().Compose(composectx)

        /** PLAY, as on the battle's row. */
        @JvmStatic
        fun composeFooter(card: BattleFeaturedMatchupCard, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Button(action = BattleFeaturedMatchupCardAction(card, 2) as () -> Unit, label = {
                Text(verbatim = BattleOpponentRowAction.play.title).font(Font.agencyBold(BattleOpponentRowAction.play.titleSize)).foregroundStyle(Color.black).frame(width = 140.0, height = 48.0)
                    .background(OriginalBlitzStandardButtonBackground(BattleOpponentRowAction.play.buttonTone))
            }).accessibilityIdentifier("battleFeatured.play.${card.battle.name}").Compose(composectx)

        /**
         * Only case changes, so a status of Your turn reads YOUR TURN.
         */
        @JvmStatic
        fun headerTitle(card: BattleFeaturedMatchupCard): String = card.battle.status.uppercase()

        /**
         * The time-left text is uppercased the same way, with no formatting of its own.
         */
        @JvmStatic
        fun headerSubtitle(card: BattleFeaturedMatchupCard): String = card.battle.timeRemaining.uppercase()

        /**
         * Always returns Unit; the nullable return type never carries null here.
         */
        @JvmStatic
        fun onChallenge(card: BattleFeaturedMatchupCard): Unit? {
            card.onPlay()
            return Unit
        }

        /**
         * Once true, body's next run returns EmptyView; nothing in this class sets the flag back
         * to false.
         */
        @JvmStatic
        fun onDismiss(card: BattleFeaturedMatchupCard): Unit? {
            card.isDismissed = true
            return Unit
        }

        /**
         * Like onChallenge, this only forwards to a closure and returns Unit.
         */
        @JvmStatic
        fun onViewProfile(card: BattleFeaturedMatchupCard): Unit? {
            card.onRankInfo()
            return Unit
        }

        @JvmStatic
        fun opponentName(card: BattleFeaturedMatchupCard): String = card.battle.name

        @JvmStatic
        fun playerName(card: BattleFeaturedMatchupCard): String = card.localName

        /**
         * Names keep their case, so P1 against P2 gives P1 VS P2.
         */
        @JvmStatic
        fun matchupLabel(card: BattleFeaturedMatchupCard): String = "${playerName(card)} VS ${opponentName(card)}"

        /**
         * A gain of 12 and a loss of 8 give +12 / -8.
         */
        @JvmStatic
        fun stakeLabel(card: BattleFeaturedMatchupCard): String = "+${card.battle.shieldGain} / -${card.battle.shieldLoss}"
    }
}
