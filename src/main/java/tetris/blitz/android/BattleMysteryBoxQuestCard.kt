/*
 * Shows the ranked profile's mystery box quest as a row: the box image, the title and rule over
 * one disc per required win, then a countdown or a claim button chosen by the quest's state. The
 * box image name is built from the tier's displayName, so a displayName of Gold loads
 * OriginalBattleMysteryBoxGoldFrame04. Quest data is read from profile.quest on every body run.
 * The only local state is now, which Evaluate ties to a rememberSaveable copy and which the timer
 * and change handlers replace, so the countdown text is rebuilt. handleFirstAction forwards to
 * onClaim.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Date
import skip.foundation.RunLoop
import skip.foundation.Timer
import skip.model.publish
import skip.ui.Button
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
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
import skip.ui.ZStack

/**
 * The mystery box quest of the ranked profile: one slot per required win against a different
 * opponent, the time left in the quest window, and a claim button once the quest is complete.
 */
internal class BattleMysteryBoxQuestCard(internal val profile: BattleRankedProfile, internal val onClaim: () -> Unit): View {
    /**
     * The countdown is computed against this value, not the live clock, so it only moves when now
     * is reassigned.
     */
    private var now: Date
        get() = _now.wrappedValue
        set(newValue) {
            _now.wrappedValue = newValue
        }
    /**
     * Starts at construction time; Evaluate replaces this object with the remembered one.
     */
    private var _now: State<Date> = State(Date())

    /**
     * Read through the profile each time, never cached.
     */
    private val quest: BattleMysteryBoxQuest
        get() = profile.quest

    /**
     * The timer fires every 60 seconds on the main run loop in common mode, so it also ticks
     * during scrolling, and autoconnect starts it when subscribed. The tick passes its date, a new
     * deadline passes the current date, and a progress change passes the new count. A
     * minute-resolution countdown needs no faster tick, and the two onChange hooks refresh at once
     * instead of waiting up to a minute.
     */
    override fun body(): View = HStack(spacing = 12.0, content = BattleMysteryBoxQuestCardAction(this, 2) as () -> View)
        .padding(10.0)
        .background(BattleListBackground())
        .onReceive(Timer.publish(every = 60.0, on = RunLoop.main, in_ = RunLoop.Mode.common).autoconnect()) { date -> MysteryBoxQuestCardCallback(this, 0).invoke(date) }
        .onChange(of = quest.endAtMilliseconds) { _: Long, _: Long -> MysteryBoxQuestCardCallback(this, 1).invoke(Date()) }
        .onChange(of = quest.progress) { _: Int, progress: Int -> MysteryBoxQuestCardCallback(this, 2).invoke(progress) }

    /**
     * Like the featured card, the swap must precede super.Evaluate so body reads the remembered
     * now.
     */
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // On the first evaluation the current State is stored; afterwards the stored one comes
        // back, so now survives recomposition.
        val rememberedNow by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date>, Any>) { mutableStateOf(_now) }
        _now = rememberedNow
        return super.Evaluate(context, options)
    }

    companion object {
        /**
         * Each slot index is its own ForEach id.
         */
        @JvmStatic
        fun mapQuestIndex(slot: Int): Any = slot

        /**
         * Uppercases the title and the rule text.
         */
        @JvmStatic
        fun questLabel(text: String): String = text.uppercase()

        /**
         * Two builders make the slot's two ZStack layers; the second is drawn on top. They differ
         * only in argument order, which picks a different dispatcher constructor.
         */
        @JvmStatic
        fun questSlotAction(slot: Int, card: BattleMysteryBoxQuestCard): View = ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(BattleMysteryBoxComposeDispatcher(card, slot)).Compose(composectx)
            ComposeBuilder(BattleMysteryBoxComposeDispatcher(slot, card)).Compose(composectx)
            ComposeResult.ok
        }

        /** The slot's disc, lit once that many wins are in. */
        @JvmStatic
        fun slotContent(slot: Int, card: BattleMysteryBoxQuestCard, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Circle().fill(if (slot < card.quest.progress) Color(red = 1.0, green = 0.7, blue = 0.12) else Color.white.opacity(0.15)).frame(width = 26.0, height = 26.0).Compose(composectx)

        /**
         * Adds a black checkmark under the same test as the disc's colour. With progress 2 of 3,
         * slots 0 and 1 get one and slot 2 gets nothing.
         */
        @JvmStatic
        fun slotBadgeContent(slot: Int, card: BattleMysteryBoxQuestCard, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult {
            if (slot < card.quest.progress) Image(systemName = "checkmark").foregroundStyle(Color.black).Compose(composectx)
            return ComposeResult.ok
        }

        /** Time left in an active quest's window, for example "ENDS IN 1D 4H". */
        @JvmStatic
        fun countdownContent(deadline: Date, card: BattleMysteryBoxQuestCard, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Text(verbatim = "ENDS IN " + remainingText(deadline, card.now)).font(Font.agencyBold(16.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).Compose(composectx)

        /** When a claimed quest's window closes and a new quest begins. */
        @JvmStatic
        fun expiryContent(deadline: Date, card: BattleMysteryBoxQuestCard, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Text(verbatim = "NEW QUEST IN " + remainingText(deadline, card.now)).font(Font.agencyBold(16.0)).foregroundStyle(Color.white.opacity(0.75)).Compose(composectx)

        /** The box, the quest's title and slots, and the countdown or CLAIM at the trailing edge. */
        @JvmStatic
        fun handleSecondAction(card: BattleMysteryBoxQuestCard): View = ComposeBuilder { composectx: ComposeContext ->
            BattleOriginalImage("OriginalBattleMysteryBox" + card.profile.tier.displayName + "Frame04").resizable().scaledToFit().frame(width = 64.0, height = 50.0).Compose(composectx)
            // The title column sits between the box image and a spacer that pushes the trailing
            // part to the edge.
            VStack(alignment = HorizontalAlignment.leading, spacing = 6.0, content = BattleMysteryBoxQuestCardAction(card, 3) as () -> View).Compose(composectx)
            Spacer().Compose(composectx)
            // Exactly one trailing view per state.
            when (card.quest.state) {
                // Milliseconds become seconds as a Double, keeping the fraction: 90500 ms gives
                // 90.5 s. Active and claimed both count down to this same end time.
                BattleMysteryBoxQuestState.active -> ComposeBuilder(BattleMysteryBoxQuestComposable(card, Date(card.quest.endAtMilliseconds.toDouble() / 1000.0))).Compose(composectx)
                // The button's action and label each come from a numbered action object; the
                // identifier lets UI tests find it.
                BattleMysteryBoxQuestState.completed -> Button(action = BattleMysteryBoxQuestCardAction(card, 1) as () -> Unit, label = BattleMysteryBoxQuestCardAction(card, 0) as () -> View).accessibilityIdentifier("claimMysteryBox").Compose(composectx)
                // Same deadline as the active case, passed in the other argument order.
                BattleMysteryBoxQuestState.claimed -> ComposeBuilder(BattleMysteryBoxQuestComposable(Date(card.quest.endAtMilliseconds.toDouble() / 1000.0), card)).Compose(composectx)
            }
            ComposeResult.ok
        }

        /** The quest's title, its rule and the row of slots. */
        @JvmStatic
        fun handleThirdAction(card: BattleMysteryBoxQuestCard): View = ComposeBuilder { composectx: ComposeContext ->
            Text(verbatim = questLabel("Mystery box quest")).font(Font.agencyBold(19.0)).foregroundStyle(Color.white).Compose(composectx)
            // With requiredWins 3 this reads WIN AGAINST 3 DIFFERENT OPPONENTS.
            Text(verbatim = questLabel("Win against ${card.quest.requiredWins} different opponents")).font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.7)).Compose(composectx)
            // The slot row is spaced 6 points apart; it draws one ZStack per index from 0 up to
            // requiredWins, so a value of 0 draws none.
            HStack(spacing = 6.0, content = BattleMysteryBoxQuestCardAction(card, 4) as () -> View).Compose(composectx)
            ComposeResult.ok
        }

        /** One slot per required win. */
        @JvmStatic
        fun handleFourthAction(card: BattleMysteryBoxQuestCard): View = ComposeBuilder { composectx: ComposeContext ->
            ForEach(0 until card.quest.requiredWins, id = ::mapQuestIndex) { slot -> ZStack { questSlotAction(slot, card) } }.Compose(composectx)
        }

        /** CLAIM, the completed quest's button. */
        @JvmStatic
        fun `composeCard$lambda$22$lambda$21`(card: BattleMysteryBoxQuestCard): View =
            Text(LocalizedStringKey("CLAIM")).font(Font.agencyBold(20.0)).foregroundStyle(Color.black).frame(width = 110.0, height = 44.0)
                .background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.green))

        /**
         * Forwards to the claim closure; always returns Unit.
         */
        @JvmStatic
        fun handleFirstAction(card: BattleMysteryBoxQuestCard): Unit? {
            card.onClaim()
            return Unit
        }

        /**
         * Takes the timer's own tick date as the new now.
         */
        @JvmStatic
        fun onTimerTick(date: Date, card: BattleMysteryBoxQuestCard): Unit? {
            card.now = date
            return Unit
        }

        @JvmStatic
        fun onDeadlineUpdate(date: Date, card: BattleMysteryBoxQuestCard): Unit? {
            card.now = date
            return Unit
        }

        /**
         * The new count is ignored; any change just resets now to the current time.
         */
        @JvmStatic
        fun onCountChange(count: Int, card: BattleMysteryBoxQuestCard): Unit? {
            card.now = Date()
            return Unit
        }

        /**
         * Whole minutes left, in the largest two units, or minutes alone when under an hour.
         */
        private fun remainingText(deadline: Date, now: Date): String {
            // toLong drops the fractional minute, and a past deadline clamps to 0. For example, 59
            // seconds left gives 0 minutes.
            val minutes = maxOf(0L, ((deadline.timeIntervalSince1970 - now.timeIntervalSince1970) / 60.0).toLong())
            // 1680 minutes give 1 day.
            val days = minutes / (24 * 60)
            // The hours left over after whole days: 1680 / 60 = 28, then 28 % 24 = 4.
            val hours = minutes / 60 % 24
            // 1680 minutes read 1D 4H, with minutes dropped. 90 minutes read 1H 30M, and 0 minutes
            // read 0M.
            return if (days > 0) "${days}D ${hours}H" else if (hours > 0) "${hours}H ${minutes % 60}M" else "${minutes % 60}M"
        }
    }
}
