/*
 * Shows a ranked-battle reward receipt inside a BlitzAlert titled "MYSTERY BOX". When the receipt
 * has a mystery box, the alert shows a starburst behind the tier's box art, the box's coin total,
 * and icons with counts for its powerups and finishers. It shows a battle-win coin line when
 * directWinCoins is positive, and it always shows a COLLECT button that calls onClose. The view's
 * body and the companion's static functions build nested Compose content through ComposeBuilder
 * and small thunk objects that carry the alert or box receipt back into these functions. One
 * Boolean state, didPlayRevealSound, is shared by composition and playRevealSound. Evaluate must
 * swap the constructor's State for a rememberSaveable instance before the body composes.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.lib.sref
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.Image
import skip.ui.LocalizedStringKey
import skip.ui.Renderable
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * The thunk objects are cast to Kotlin function types such as () -> View and (Int) -> View, and
 * those casts are unchecked.
 */
@Suppress("UNCHECKED_CAST")
internal class BattleMysteryRewardBlitzAlert : View {
    /**
     * This is the receipt that every compose function reads. It is fixed for this view instance,
     * so a new receipt needs a new view.
     */
    internal val receipt: CrossPlatformRankedBattleRewardReceipt
    internal val onClose: () -> Unit

    /**
     * Reads and writes pass through whichever State object _didPlayRevealSound holds at that
     * moment. After Evaluate runs, that is the remembered instance rather than the constructor's.
     */
    private var didPlayRevealSound: Boolean
        get() = _didPlayRevealSound.wrappedValue
        set(newValue) {
            _didPlayRevealSound.wrappedValue = newValue
        }
    /**
     * This is a var because Evaluate replaces it on every composition with the State that
     * rememberSaveable keeps.
     */
    private var _didPlayRevealSound: State<Boolean>

    /**
     * The unused privatep parameter keeps this signature apart from the public constructor.
     * Callers outside the class therefore always start with the flag set to false.
     */
    private constructor(
        receipt: CrossPlatformRankedBattleRewardReceipt,
        onClose: () -> Unit,
        didPlayRevealSound: Boolean = false,
        privatep: Nothing? = null
    ) {
        this.receipt = receipt.sref()
        this.onClose = onClose
        // This State only seeds the first composition, through revealSoundState. Later
        // compositions discard it.
        this._didPlayRevealSound = State(didPlayRevealSound)
    }

    /**
     * This is the only public way to build the alert. It leaves didPlayRevealSound at its default
     * of false.
     */
    constructor(receipt: CrossPlatformRankedBattleRewardReceipt, onClose: () -> Unit) : this(
        receipt = receipt,
        onClose = onClose,
        privatep = null
    )

    /**
     * The body is returned as a builder, so its content composes only when super.Evaluate renders
     * it. By then Evaluate has installed the remembered flag.
     */
    override fun body(): View {
        return ComposeBuilder(BattleMysteryRewardComposeFunction(this, 2))
    }

    companion object {
        /** The alert itself; the reveal sound plays when it appears. */
        @JvmStatic
        fun composeAlert(alert: BattleMysteryRewardBlitzAlert, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // The alert is capped at 410 points wide, and the alert's own close action is the same
            // onClose closure that the COLLECT button uses. onAppear can fire each time the alert
            // reappears, so whatever it triggers must tolerate repeats. playRevealSound does this
            // through its flag.
            BlitzAlert(title = "MYSTERY BOX", maxWidth = 410.0, onClose = alert.onClose, content = BattleMysteryRewardActionDispatcher(alert, 1) as () -> View)
                .onAppear(perform = { BattleMysteryRewardActionDispatcher(alert, 2).invoke() })
                .Compose(composectx)
            // Every compose function here returns ComposeResult.ok unconditionally. None of them
            // report failure.
            return ComposeResult.ok
        }

        @JvmStatic
        fun bodyBuilder(alert: BattleMysteryRewardBlitzAlert): View = ComposeBuilder(BattleMysteryRewardComposeFunction(alert, 1))

        @JvmStatic
        fun composeBottomStack(alert: BattleMysteryRewardBlitzAlert, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // The bottom content is stacked with 12 points between items and gets 8 points of
            // padding below.
            VStack(spacing = 12.0, content = BattleMysteryRewardActionDispatcher(alert, 0) as () -> View)
                .padding(Edge.Set.bottom, 8.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun contentStackView(alert: BattleMysteryRewardBlitzAlert): View = ComposeBuilder(BattleMysteryRewardComposeFunction(alert, 0))

        @JvmStatic
        fun composeRewardContent(alert: BattleMysteryRewardBlitzAlert, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // Content composes in a fixed order: box art, two rows built from the box receipt, the
            // battle-win line, then the button. With a null mysteryBox, the first three are
            // skipped entirely, and only the optional win line and the button remain.
            val receipt = alert.receipt
                            val mysteryBox = receipt.mysteryBox
                            if (mysteryBox != null) {
                                // The starburst is scaled to fit this 184×144 frame while the box
                                // image is held at 150×116, so the starburst extends beyond the
                                // box on every side.
                                ZStack { box(alert, mysteryBox) }
                                    .frame(width = 184.0, height = 144.0)
                                    .Compose(composectx)

                                HStack(spacing = 6.0, content = BattleRankedMysteryBoxReceiptThunk(mysteryBox, 1) as () -> View).Compose(composectx)

                                (BattleRankedMysteryBoxReceiptThunk(mysteryBox, 2).invoke() as View).Compose(composectx)
                            }

                            // The test is strictly positive, so a receipt with 0 or a negative
                            // directWinCoins shows no battle-win line at all.
                            if (receipt.directWinCoins > 0L) {
                                Text(BattleMysteryRewardActionDispatcher(alert, 3).invoke() as LocalizedStringKey)
                                    .font(Font.agencyBold(18.0))
                                    .foregroundStyle(Color.white.opacity(0.9))
                                    .blitzMonospacedDigit()
                                    .Compose(composectx)
                            }

                            // The button is composed whether or not a mystery box or win coins
                            // exist, so the alert can always be dismissed.
                            Button(action = alert.onClose) { z4() }.Compose(composectx)
                            return ComposeResult.ok
        }

        /** The COLLECT button's label. */
        @JvmStatic
        fun z4(): View = ComposeBuilder { composectx: ComposeContext -> composeContent(composectx, null, 0) }

        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult {
                                    // The label has a fixed 150×44 size, so longer localized text
                                    // must fit that frame. It uses black text on the green
                                    // standard button background.
                                    Text(LocalizedStringKey(stringLiteral = "COLLECT"))
                                        .font(Font.agencyBold(22.0))
                                        .foregroundStyle(Color.black)
                                        .frame(width = 150.0, height = 44.0)
                                        .background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.green))
                                        .Compose(composectx)
                                    return ComposeResult.ok
        }

        @JvmStatic
        fun battleWinLabel(alert: BattleMysteryRewardBlitzAlert): LocalizedStringKey {
                                    // For directWinCoins = 250, this yields "BATTLE WIN +250
                                    // COINS". The number enters as an interpolation rather than
                                    // literal text, so every amount shares one localization key.
                                    val str = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                                    str.appendLiteral("BATTLE WIN +")
                                    str.appendInterpolation(alert.receipt.directWinCoins)
                                    str.appendLiteral(" COINS")
                                    return LocalizedStringKey(str)
        }

        /**
         * The return type is nullable, but both paths return Unit, so callers never see null.
         */
        @JvmStatic
        fun playRevealSound(alert: BattleMysteryRewardBlitzAlert): Unit? {
                    // The reveal sound plays only once per alert
                    if (alert.didPlayRevealSound) {
                        return Unit
                    }
                    // The flag is set before the sound plays, so a second call made during the
                    // same appearance returns early instead of playing again.
                    alert.didPlayRevealSound = true
                    MenuSoundManager.shared.play("SFX_UI_BattlesBattleVSRewardsLogo")
                    return Unit
        }

        /** The starburst behind the tier's box. */
        @JvmStatic
        fun box(alert: BattleMysteryRewardBlitzAlert, mysteryBox: BattleRankedMysteryBoxReceipt): View =
            ComposeBuilder { composectx: ComposeContext -> receiptContent(alert, mysteryBox, composectx, null, 0) }

        @JvmStatic
        fun receiptContent(alert: BattleMysteryRewardBlitzAlert, mysteryBox: BattleRankedMysteryBoxReceipt, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult {
                                        // The starburst is composed first in the ZStack, so it is
                                        // drawn behind the box image.
                                        BattleOriginalImage("OriginalBattleMysteryBoxStarburst")
                                            .resizable()
                                            .scaledToFit()
                                            .Compose(composectx)
                                        // The box art is chosen from the receipt's tier via
                                        // mysteryBoxAssetName. High interpolation keeps the
                                        // scaled-down image smooth.
                                        BattleOriginalImage(alert.mysteryBoxAssetName(for_ = mysteryBox.tier))
                                            .resizable()
                                            .interpolation(Image.Interpolation.high)
                                            .scaledToFit()
                                            .frame(width = 150.0, height = 116.0)
                                            .Compose(composectx)
                                        return ComposeResult.ok
        }

        @JvmStatic
        fun coinsRowView(mysteryBox: BattleRankedMysteryBoxReceipt): View = ComposeBuilder(BattleMysteryRewardContent(mysteryBox, 2))

        @JvmStatic
        fun composeCoinsRow(mysteryBox: BattleRankedMysteryBoxReceipt, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
                                        // The coin amount is drawn at 30 points in an orange tone
                                        // (red 1.0, green 0.7, blue 0.12). Monospaced digits keep
                                        // its width steady across values.
                                        Text(BattleRankedMysteryBoxReceiptThunk(mysteryBox, 0).invoke() as LocalizedStringKey)
                                            .font(Font.agencyBold(30.0))
                                            .foregroundStyle(Color(red = 1.0, green = 0.7, blue = 0.12))
                                            .blitzMonospacedDigit()
                                            .Compose(composectx)
                                        OriginalBlitzStandardCoinIcon()
                                            .frame(width = 35.0, height = 25.0)
                                            .Compose(composectx)
                                        return ComposeResult.ok
        }

        @JvmStatic
        fun coinsText(mysteryBox: BattleRankedMysteryBoxReceipt): LocalizedStringKey {
                                            // For coins = 40, this gives "+40". There is no unit
                                            // text here because the coin icon follows in the row.
                                            val str = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                                            str.appendLiteral("+")
                                            str.appendInterpolation(mysteryBox.coins)
                                            return LocalizedStringKey(str)
        }

        @JvmStatic
        fun rewardItemsView(box: BattleRankedMysteryBoxReceipt): View = ComposeBuilder(BattleMysteryRewardContent(box, 1))

        @JvmStatic
        fun composeRewardItems(box: BattleRankedMysteryBoxReceipt, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // The powerup and finisher cells share one horizontal row with 12 points of spacing.
            HStack(spacing = 12.0) { ComposeBuilder(BattleMysteryRewardContent(box, 0)) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeRewardRow(box: BattleRankedMysteryBoxReceipt, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
                    // Powerups are laid out first, then finishers, each keyed by its array index.
                    // An empty list contributes no cells.
                    ForEach(0 until box.powerups.count, id = { boxedIndex(it) }, content = BattleMysteryBoxReceiptCallback(box, 0) as (Int) -> View).Compose(composectx)

                    ForEach(0 until box.finishers.count, id = { boxedFinisherIndex(it) }, content = BattleMysteryBoxReceiptCallback(box, 1) as (Int) -> View).Compose(composectx)
                    return ComposeResult.ok
        }

        /**
         * ForEach takes its id as Any, so the Int index is boxed here unchanged.
         */
        @JvmStatic
        fun boxedIndex(index: Int): Any = index

        @JvmStatic
        fun boxedFinisherIndex(index: Int): Any = index

        @JvmStatic
        fun powerupRowView(box: BattleRankedMysteryBoxReceipt, index: Int): View = ComposeBuilder(MysteryBoxReceiptComposable(box, index, 0))

        @JvmStatic
        fun rewardContent(box: BattleRankedMysteryBoxReceipt, index: Int, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
                            // The index comes from ForEach over 0 until count, so it is always
                            // within the powerups array.
                            val quantity = box.powerups[index]
                            val type = PowerupType(quantity.id)
                            // The PowerupType initializer can return null. An unrecognized id then
                            // yields an empty slot instead of a crash.
                            if (type != null) {
                                VStack(spacing = 2.0) { cell(type, quantity) }.Compose(composectx)
                            }
                            return ComposeResult.ok
        }

        @JvmStatic
        fun cell(type: PowerupType, quantity: BattleRankedItemQuantity): View =
            ComposeBuilder { composectx: ComposeContext -> powerupQuantityContent(type, quantity, composectx, null, 0) }

        @JvmStatic
        fun powerupQuantityContent(type: PowerupType, quantity: BattleRankedItemQuantity, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult {
                                        // Powerup icons are 54×54, smaller than the 66×66 finisher
                                        // icons, so the two kinds look different in the same row.
                                        PowerupIconView(type)
                                            .frame(width = 54.0, height = 54.0)
                                            .Compose(composectx)
                                        Text(BattleRankedItemQuantityAction(quantity, 1).invoke() as LocalizedStringKey)
                                            .font(Font.agencyBold(18.0))
                                            .foregroundStyle(Color.white)
                                            .Compose(composectx)
                                        return ComposeResult.ok
        }

        @JvmStatic
        fun quantityLabel(quantity: BattleRankedItemQuantity): LocalizedStringKey {
                                            // For quantity = 3, this gives "x3". The finisher
                                            // label below builds the same format.
                                            val str = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                                            str.appendLiteral("x")
                                            str.appendInterpolation(quantity.quantity)
                                            return LocalizedStringKey(str)
        }

        @JvmStatic
        fun finisherItemView(box: BattleRankedMysteryBoxReceipt, index: Int): View = ComposeBuilder(MysteryBoxReceiptComposable(box, index, 1))

        @JvmStatic
        fun rewardDetailContent(box: BattleRankedMysteryBoxReceipt, index: Int, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
                            // As with powerups, the index is bounded by finishers.count from the
                            // ForEach range.
                            val quantity = box.finishers[index]
                            val type = FinisherType(quantity.id)
                            // An id that FinisherType does not recognize draws nothing for that
                            // slot.
                            if (type != null) {
                                VStack(spacing = 2.0) { finisherCardView(type, quantity) }.Compose(composectx)
                            }
                            return ComposeResult.ok
        }

        @JvmStatic
        fun finisherCardView(type: FinisherType, quantity: BattleRankedItemQuantity): View =
            ComposeBuilder { composectx: ComposeContext -> finisherQuantityContent(type, quantity, composectx, null, 0) }

        @JvmStatic
        fun finisherQuantityContent(type: FinisherType, quantity: BattleRankedItemQuantity, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult {
                                        FinisherIconView(type)
                                            .frame(width = 66.0, height = 66.0)
                                            .Compose(composectx)
                                        Text(BattleRankedItemQuantityAction(quantity, 0).invoke() as LocalizedStringKey)
                                            .font(Font.agencyBold(18.0))
                                            .foregroundStyle(Color.white)
                                            .Compose(composectx)
                                        return ComposeResult.ok
        }

        @JvmStatic
        fun finisherQuantityLabel(quantity: BattleRankedItemQuantity): LocalizedStringKey {
                                            val str = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                                            str.appendLiteral("x")
                                            str.appendInterpolation(quantity.quantity)
                                            return LocalizedStringKey(str)
        }

        /** The flag's state as first remembered: the one the constructor made. */
        @JvmStatic
        fun revealSoundState(alert: BattleMysteryRewardBlitzAlert): androidx.compose.runtime.MutableState<State<Boolean>> = mutableStateOf(alert._didPlayRevealSound)
    }

    /**
     * This maps a rank family to its box frame asset. For example, gold gives
     * "OriginalBattleMysteryBoxGoldFrame04".
     */
    private fun mysteryBoxAssetName(for_: BattleRankFamily): String {
        val tier: String
        // The val tier must be definitely assigned, so this when has to cover every
        // BattleRankFamily case. Adding a family stops compilation until a name is mapped here.
        when (for_) {
            BattleRankFamily.unranked -> tier = "Unranked"
            BattleRankFamily.bronze -> tier = "Bronze"
            BattleRankFamily.silver -> tier = "Silver"
            BattleRankFamily.gold -> tier = "Gold"
            BattleRankFamily.platinum -> tier = "Platinum"
            BattleRankFamily.diamond -> tier = "Diamond"
        }
        return "OriginalBattleMysteryBox" + tier + "Frame04"
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): List<Renderable> {
        // Keep the reveal-sound flag across recompositions
        // The constructor's State is used only on the first composition. Afterwards the saved
        // instance is returned, even if this view was built with a new receipt.
        val rememberedDidPlayRevealSound by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = BattleMysteryRewardActionDispatcher(this, 4) as () -> androidx.compose.runtime.MutableState<State<Boolean>>)
        // The swap must happen before super.Evaluate composes the body. Without it, each rebuilt
        // view would carry a fresh false State, and the reveal sound could play again on later
        // appearances.
        _didPlayRevealSound = rememberedDidPlayRevealSound

        // The body, and with it the onAppear action and every flag read, runs inside this call,
        // after the remembered State is in place.
        return super.Evaluate(context, options)
    }
}
