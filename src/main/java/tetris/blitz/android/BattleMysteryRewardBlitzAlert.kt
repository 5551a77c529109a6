package tetris.blitz.android

import androidx.compose.runtime.Composable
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

internal class BattleMysteryRewardBlitzAlert : View {
    internal val receipt: CrossPlatformRankedBattleRewardReceipt
    internal val onClose: () -> Unit

    private var didPlayRevealSound: Boolean
        get() = _didPlayRevealSound.wrappedValue
        set(newValue) {
            _didPlayRevealSound.wrappedValue = newValue
        }
    /**
     * Backing state for didPlayRevealSound. Evaluate() replaces it with the remembered instance.
     */
    private var _didPlayRevealSound: State<Boolean>

    /**
     * The trailing privatep parameter keeps this signature distinct from the public constructor,
     * which takes the same first two arguments.
     */
    private constructor(
        receipt: CrossPlatformRankedBattleRewardReceipt,
        onClose: () -> Unit,
        didPlayRevealSound: Boolean = false,
        privatep: Nothing? = null
    ) {
        this.receipt = receipt.sref()
        this.onClose = onClose
        this._didPlayRevealSound = State(didPlayRevealSound)
    }

    constructor(receipt: CrossPlatformRankedBattleRewardReceipt, onClose: () -> Unit) : this(
        receipt = receipt,
        onClose = onClose,
        privatep = null
    )

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            BlitzAlert(title = "MYSTERY BOX", maxWidth = 410.0, onClose = onClose) {
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(spacing = 12.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            val mysteryBox = receipt.mysteryBox
                            // Without a mystery box, only the win-coin line (if any) and the
                            // COLLECT button appear.
                            if (mysteryBox != null) {
                                // The starburst is drawn first, so it sits behind the tier box.
                                // The box is 150×116 inside a 184×144 frame.
                                ZStack {
                                    ComposeBuilder { composectx: ComposeContext ->
                                        BattleOriginalImage("OriginalBattleMysteryBoxStarburst")
                                            .resizable()
                                            .scaledToFit()
                                            .Compose(composectx)
                                        BattleOriginalImage(mysteryBoxAssetName(for_ = mysteryBox.tier))
                                            .resizable()
                                            .interpolation(Image.Interpolation.high)
                                            .scaledToFit()
                                            .frame(width = 150.0, height = 116.0)
                                            .Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }
                                    .frame(width = 184.0, height = 144.0)
                                    .Compose(composectx)

                                HStack(spacing = 6.0) {
                                    ComposeBuilder { composectx: ComposeContext ->
                                        Text({
                                            val str = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                                            // For example, 250 coins renders "+250".
                                            str.appendLiteral("+")
                                            str.appendInterpolation(mysteryBox.coins)
                                            LocalizedStringKey(str)
                                        }())
                                            .font(Font.agencyBold(30.0))
                                            .foregroundStyle(Color(red = 1.0, green = 0.7, blue = 0.12))
                                            .blitzMonospacedDigit()
                                            .Compose(composectx)
                                        OriginalBlitzStandardCoinIcon()
                                            .frame(width = 35.0, height = 25.0)
                                            .Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }.Compose(composectx)

                                rewardItems(mysteryBox).Compose(composectx)
                            }

                            // Zero or negative direct win coins hide this line entirely.
                            if (receipt.directWinCoins > 0L) {
                                Text({
                                    val str = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                                    // For example, 40 direct win coins renders "BATTLE WIN +40
                                    // COINS".
                                    str.appendLiteral("BATTLE WIN +")
                                    str.appendInterpolation(receipt.directWinCoins)
                                    str.appendLiteral(" COINS")
                                    LocalizedStringKey(str)
                                }())
                                    .font(Font.agencyBold(18.0))
                                    .foregroundStyle(Color.white.opacity(0.9))
                                    .blitzMonospacedDigit()
                                    .Compose(composectx)
                            }

                            // COLLECT and the alert's own close action both call the same onClose,
                            // with no separate collect step.
                            Button(action = onClose) {
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(LocalizedStringKey(stringLiteral = "COLLECT"))
                                        .font(Font.agencyBold(22.0))
                                        .foregroundStyle(Color.black)
                                        .frame(width = 150.0, height = 44.0)
                                        .background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.green))
                                        .Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                        .padding(Edge.Set.bottom, 8.0)
                        .Compose(composectx)
                    ComposeResult.ok
                }
            }
                .onAppear {
                    // The reveal sound plays only once per alert
                    if (didPlayRevealSound) {
                        return@onAppear
                    }
                    // Set the flag before playing, so a later onAppear on the same remembered
                    // state returns early.
                    didPlayRevealSound = true
                    MenuSoundManager.shared.play("SFX_UI_BattlesBattleVSRewardsLogo")
                }
                .Compose(composectx)
        }
    }

    private fun mysteryBoxAssetName(for_: BattleRankFamily): String {
        val tier: String
        when (for_) {
            BattleRankFamily.unranked -> tier = "Unranked"
            BattleRankFamily.bronze -> tier = "Bronze"
            BattleRankFamily.silver -> tier = "Silver"
            BattleRankFamily.gold -> tier = "Gold"
            BattleRankFamily.platinum -> tier = "Platinum"
            BattleRankFamily.diamond -> tier = "Diamond"
        }
        // For example, gold gives "OriginalBattleMysteryBoxGoldFrame04". The when must cover every
        // BattleRankFamily case because tier has to be assigned before use.
        return "OriginalBattleMysteryBox" + tier + "Frame04"
    }

    private fun rewardItems(box: BattleRankedMysteryBoxReceipt): View {
        return ComposeBuilder { composectx: ComposeContext ->
            HStack(spacing = 12.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    ForEach(0 until box.powerups.count, id = { it }) { index ->
                        ComposeBuilder { composectx: ComposeContext ->
                            val quantity = box.powerups[index]
                            val type = PowerupType(quantity.id)
                            // Powerup ids that PowerupType cannot map produce no view at all. The
                            // row can therefore show fewer items than box.powerups holds.
                            if (type != null) {
                                VStack(spacing = 2.0) {
                                    ComposeBuilder { composectx: ComposeContext ->
                                        PowerupIconView(type)
                                            .frame(width = 54.0, height = 54.0)
                                            .Compose(composectx)
                                        Text({
                                            val str = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                                            str.appendLiteral("x")
                                            str.appendInterpolation(quantity.quantity)
                                            LocalizedStringKey(str)
                                        }())
                                            .font(Font.agencyBold(18.0))
                                            .foregroundStyle(Color.white)
                                            .Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }.Compose(composectx)
                            }
                            ComposeResult.ok
                        }
                    }.Compose(composectx)

                    // Finishers are listed after powerups in the same row and use larger 66-point
                    // icons.
                    ForEach(0 until box.finishers.count, id = { it }) { index ->
                        ComposeBuilder { composectx: ComposeContext ->
                            val quantity = box.finishers[index]
                            val type = FinisherType(quantity.id)
                            // Unmapped finisher ids are dropped in the same way as unmapped
                            // powerups.
                            if (type != null) {
                                VStack(spacing = 2.0) {
                                    ComposeBuilder { composectx: ComposeContext ->
                                        FinisherIconView(type)
                                            .frame(width = 66.0, height = 66.0)
                                            .Compose(composectx)
                                        Text({
                                            val str = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                                            str.appendLiteral("x")
                                            str.appendInterpolation(quantity.quantity)
                                            LocalizedStringKey(str)
                                        }())
                                            .font(Font.agencyBold(18.0))
                                            .foregroundStyle(Color.white)
                                            .Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }.Compose(composectx)
                            }
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
        }
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): List<Renderable> {
        // Keep the reveal-sound flag across recompositions
        val rememberedDidPlayRevealSound by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) {
            // The constructor's State is used only on the first composition. Afterwards the saved
            // instance is returned, even if this view was built with a new receipt.
            mutableStateOf(_didPlayRevealSound)
        }
        // Swap in the remembered State before the body is evaluated. Each new view instance starts
        // with a fresh false flag from its constructor, so without this swap the reveal sound
        // would replay whenever the view is rebuilt.
        _didPlayRevealSound = rememberedDidPlayRevealSound

        // Must run after the swap above so that body() reads and writes the remembered flag.
        return super.Evaluate(context, options)
    }
}
