/*
 * Builds the Bonus Blitz control column from five builders using BonusBlitz2013ControlsRenderer
 * with selectors 0 to 4, stacked in a VStack that makeBodyView positions below the board and
 * frames to frameWidth by frameHeight. Whether each row shows depends on phase, isScreenLoading,
 * ticketCount, bulkSpinLimit, isBoardComplete and shardCount, through isReady, bulkSpinCount and
 * showsShardOffers. Taps go back to the owner through onSpin, onStop, onBulkSpin and onPurchase.
 * Labels and pack buttons are put together by the companion helpers through small thunk and
 * content classes, each given the controls and a selector number.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * The controls under the board: the spin counts, then SPIN (STOP while spinning) and the bulk
 * spin, or, with no spins left on an unfinished board, the shard packs and the free-spin clock.
 */
internal class BonusBlitz2013Controls: View {
    internal val phase: BlitzSpinPresentationPhase
    internal val isScreenLoading: Boolean
    /**
     * Spins on hand; at zero SPIN and the bulk spin disappear and the shard packs can come up.
     */
    internal val ticketCount: Int
    /**
     * Shown in the counts row only; no button here depends on it.
     */
    internal val freeTickets: Int
    /**
     * Caps one bulk spin: with 7 tickets and a limit of 5 the bulk button reads SPIN x5.
     */
    internal val bulkSpinLimit: Int
    /**
     * A finished board hides SPIN, the bulk spin and the shard packs, whatever the ticket count;
     * STOP still shows while spinning.
     */
    internal val isBoardComplete: Boolean
    /**
     * Appended as given after FREE SPIN: in the clock row.
     */
    internal val freeSpinText: String
    /**
     * Compared with each pack's shardCost both to enable the pack and to colour its plate.
     */
    internal val shardCount: Int
    /**
     * Added to the column's stage x before scaling.
     */
    internal val xOffset: Double
    /**
     * Passed to stageY as the content offset, moving the column down.
     */
    internal val yOffset: Double
    internal val layoutScale: Double
    internal val usesScreenCoordinates: Boolean
    internal val frameWidth: Double
    internal val frameHeight: Double
    internal val onSpin: () -> Unit
    internal val onBulkSpin: () -> Unit
    internal val onStop: () -> Unit
    internal val onPurchase: (BlitzSpinPack) -> Unit

    constructor(phase: BlitzSpinPresentationPhase, isScreenLoading: Boolean, ticketCount: Int, freeTickets: Int, bulkSpinLimit: Int, isBoardComplete: Boolean, freeSpinText: String, shardCount: Int, xOffset: Double, yOffset: Double, layoutScale: Double, usesScreenCoordinates: Boolean, frameWidth: Double, frameHeight: Double, onSpin: () -> Unit, onBulkSpin: () -> Unit, onStop: () -> Unit, onPurchase: (BlitzSpinPack) -> Unit) {
        this.phase = phase
        this.isScreenLoading = isScreenLoading
        this.ticketCount = ticketCount
        this.freeTickets = freeTickets
        this.bulkSpinLimit = bulkSpinLimit
        this.isBoardComplete = isBoardComplete
        this.freeSpinText = freeSpinText
        this.shardCount = shardCount
        this.xOffset = xOffset
        this.yOffset = yOffset
        this.layoutScale = layoutScale
        this.usesScreenCoordinates = usesScreenCoordinates
        this.frameWidth = frameWidth
        this.frameHeight = frameHeight
        this.onSpin = onSpin
        this.onBulkSpin = onBulkSpin
        this.onStop = onStop
        this.onPurchase = onPurchase
    }

    override fun body(): View = makeBodyView(this)

    private fun scaled(value: Double): Double = if (usesScreenCoordinates) value * layoutScale else value

    /**
     * Any phase other than idle, or any loading, blocks SPIN, the bulk spin and the shard packs.
     */
    private val isReady: Boolean
        get() = phase == BlitzSpinPresentationPhase.idle && !isScreenLoading

    /**
     * Never more than the tickets held: 3 tickets with a limit of 10 give 3.
     */
    private val bulkSpinCount: Int
        get() = kotlin.math.min(ticketCount, bulkSpinLimit)

    /**
     * Packs appear only when a spin could otherwise start, no tickets are left and the board is
     * not complete.
     */
    private val showsShardOffers: Boolean
        get() = isReady && ticketCount == 0 && !isBoardComplete

    companion object {
        @JvmStatic
        fun makeBodyView(controls: BonusBlitz2013Controls): View {
            // The column is centred at x = stageX(720 / 2) + xOffset = 400 + xOffset and y = 700 +
            // 90 + yOffset = 790 + yOffset, both then scaled.
            return VStack(spacing = controls.scaled(10.0)) {
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(BonusBlitz2013ControlsRenderer(controls, 0)).Compose(composectx)
                    ComposeBuilder(BonusBlitz2013ControlsRenderer(controls, 1)).Compose(composectx)
                    ComposeBuilder(BonusBlitz2013ControlsRenderer(controls, 2)).Compose(composectx)
                    ComposeBuilder(BonusBlitz2013ControlsRenderer(controls, 3)).Compose(composectx)
                    ComposeBuilder(BonusBlitz2013ControlsRenderer(controls, 4)).Compose(composectx)
                    ComposeResult.ok
                }
            }
            .position(x = controls.scaled(BonusBlitz2013Layout.stageX(BonusBlitz2013Layout.designWidth / 2.0) + controls.xOffset), y = controls.scaled(BonusBlitz2013Layout.stageY(BonusBlitz2013Layout.controlsY + 90.0, controls.yOffset)))
            .frame(width = controls.frameWidth, height = controls.frameHeight)
        }

        /** The spin counts. */
        @JvmStatic
        fun composeFirstContent(controls: BonusBlitz2013Controls, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Three spaces separate the spin count from the free count.
            Text("SPINS: ${controls.ticketCount.formatted()}   FREE: ${controls.freeTickets.formatted()}")
                .font(Font.agencyBold(controls.scaled(22.0)))
                .foregroundStyle(Color.white)
                .blitzMonospacedDigit()
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** SPIN when a spin can start, STOP while the reel runs. */
        @JvmStatic
        fun composeSecondContent(controls: BonusBlitz2013Controls, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // STOP is checked first, so while spinning it replaces SPIN whatever the tickets or
            // board state.
            if (controls.phase == BlitzSpinPresentationPhase.spinning) {
                Button(action = controls.onStop, label = BonusBlitz2013ControlsAction(controls, 4)).originalBlitzFocuslessButtonCompat().Compose(composectx)
            } else if (controls.isReady && controls.ticketCount > 0 && !controls.isBoardComplete) {
                // SPIN needs isReady, at least one ticket and an unfinished board; outside
                // spinning, the row is otherwise empty.
                Button(action = controls.onSpin, label = BonusBlitz2013ControlsAction(controls, 0)).originalBlitzFocuslessButtonCompat().Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The bulk spin, offered when more than one spin can be used at once. */
        @JvmStatic
        fun composeThirdContent(controls: BonusBlitz2013Controls, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Needs bulkSpinCount above 1: with 1 ticket, or a limit of 1, only the plain SPIN
            // shows.
            if (controls.isReady && controls.bulkSpinCount > 1 && !controls.isBoardComplete) {
                Button(action = controls.onBulkSpin, label = BonusBlitz2013ControlsAction(controls, 2)).originalBlitzFocuslessButtonCompat().Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The free-spin clock. */
        @JvmStatic
        fun composeFourthContent(controls: BonusBlitz2013Controls, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Composed unconditionally, so the free-spin clock stays up while spinning or loading
            // too.
            Text(freeSpinLabelKey(controls))
                .font(Font.agencyBold(controls.scaled(18.0)))
                .foregroundStyle(Color.cyan)
                .blitzMonospacedDigit()
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** The shard packs, while no spins are left on an unfinished board. */
        @JvmStatic
        fun composeFifthContent(controls: BonusBlitz2013Controls, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The header and the row of packs appear together; BlitzSpinPack.shardOffers decides
            // which packs show and in what order.
            if (controls.showsShardOffers) {
                Text(LocalizedStringKey("BUY SPINS WITH SHARDS")).font(Font.agencyBold(controls.scaled(18.0))).foregroundStyle(Color.white).Compose(composectx)
                HStack(spacing = controls.scaled(8.0)) {
                    // Each pack becomes its own button through onPackSelected.
                    ForEach(BlitzSpinPack.shardOffers) { pack -> onPackSelected(pack, controls) }
                }.Compose(composectx)
            }
            return ComposeResult.ok
        }

        /**
         * SPIN and the bulk label use the orange plate, while STOP uses the green one.
         */
        @JvmStatic
        fun makeSpinLabelView(controls: BonusBlitz2013Controls): View = onToneButtonTap(OriginalBlitzStandardButtonTone.orange, "SPIN", controls)

        @JvmStatic
        fun makePrimaryTitleView(controls: BonusBlitz2013Controls): View = onToneButtonTap(OriginalBlitzStandardButtonTone.green, "STOP", controls)

        /**
         * Reads the string of bulkSpinLabelKey, for example SPIN x5 when five spins would be used.
         */
        @JvmStatic
        fun makeBulkLabelView(controls: BonusBlitz2013Controls): View = onToneButtonTap(OriginalBlitzStandardButtonTone.orange, bulkSpinLabelKey(controls).string, controls)

        /**
         * The count is part of the key text, so each different count makes a different key.
         */
        @JvmStatic
        fun bulkSpinLabelKey(controls: BonusBlitz2013Controls): LocalizedStringKey = LocalizedStringKey("SPIN x${controls.bulkSpinCount}")

        @JvmStatic
        fun freeSpinLabelKey(controls: BonusBlitz2013Controls): LocalizedStringKey = LocalizedStringKey("FREE SPIN: ${controls.freeSpinText}")

        /**
         * Reads, for example, 10 SPINS for a pack of ten.
         */
        @JvmStatic
        fun spinCountLabelKey(pack: BlitzSpinPack): LocalizedStringKey = LocalizedStringKey("${pack.spinCount} SPINS")

        /** The label of a standard button of the given tone and title. */
        @JvmStatic
        fun onToneButtonTap(tone: OriginalBlitzStandardButtonTone, title: String, controls: BonusBlitz2013Controls): View =
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composePrimaryLabel(tone, title, controls, composectx, composer, changed) }

        /**
         * The title lies over the tone background in a 240 by 58 plate before scaling; lineLimit 1
         * with minimumScaleFactor 0.55 lets a long title shrink instead of wrapping.
         */
        @JvmStatic
        fun composePrimaryLabel(tone: OriginalBlitzStandardButtonTone, title: String, controls: BonusBlitz2013Controls, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ZStack {
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzStandardButtonBackground(tone).Compose(composectx)
                    Text(title).font(Font.agencyBold(controls.scaled(26.0))).foregroundStyle(Color.black).lineLimit(1).minimumScaleFactor(0.55).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = controls.scaled(240.0), height = controls.scaled(58.0)).Compose(composectx)
            return ComposeResult.ok
        }

        /** A pack button; it buys only while the shards cover its cost. */
        @JvmStatic
        fun onPackSelected(pack: BlitzSpinPack, controls: BonusBlitz2013Controls): View {
            // 50 shards enable a 50-shard pack but 49 do not; the one result is handed to both the
            // action and label thunks and also disables the button.
            val enabled = controls.shardCount >= pack.shardCost
            return Button(action = BonusBlitzControlsThunk(enabled, pack, controls, 1), label = BonusBlitzControlsThunk(enabled, pack, controls, 0))
                .originalBlitzFocuslessButtonCompat()
                .disabled(!enabled)
                .accessibilityLabel("${pack.spinCount} spins for ${pack.shardCost} shards")
        }

        @JvmStatic
        fun selectPack(enabled: Boolean, pack: BlitzSpinPack, controls: BonusBlitz2013Controls): View = ComposeBuilder(BonusBlitz2013ControlsContent(enabled, pack, controls, 0))

        /** The pack button's label: its plate and detail, dimmed while the shards fall short. */
        @JvmStatic
        fun Q4(enabled: Boolean, pack: BlitzSpinPack, controls: BonusBlitz2013Controls, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The pack button is 110 by 70 points before scaling.
            ZStack {
                ComposeBuilder(BonusBlitz2013ControlsContent(enabled, pack, controls, 1))
            }.frame(width = controls.scaled(110.0), height = controls.scaled(70.0)).opacity(if (enabled) 1.0 else 0.6).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun G4(enabled: Boolean, pack: BlitzSpinPack, controls: BonusBlitz2013Controls, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(BlitzPackControlsContent(controls, pack, 1)).Compose(composectx)
            (BonusBlitz2013ControlsThunk(pack, controls).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun purchasePack(enabled: Boolean, pack: BlitzSpinPack, controls: BonusBlitz2013Controls): Unit? {
            // Nothing runs when enabled is false; Unit is returned either way.
            if (enabled) BonusBlitz2013ControlsThunk(controls, pack, 2).invoke()
            return Unit
        }

        @JvmStatic
        fun purchaseOffer(pack: BlitzSpinPack, controls: BonusBlitz2013Controls): Unit? {
            // No shard check happens here; the pack goes straight to the owner's onPurchase.
            controls.onPurchase(pack)
            return Unit
        }

        @JvmStatic
        fun makeOfferItemView(pack: BlitzSpinPack, controls: BonusBlitz2013Controls): View {
            return VStack(spacing = controls.scaled(2.0)) {
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(BlitzPackControlsContent(controls, pack, 0)).Compose(composectx)
                    ComposeBuilder(BlitzPackControlsContent(controls, pack, 2)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        @JvmStatic
        fun packTitleContent(pack: BlitzSpinPack, controls: BonusBlitz2013Controls, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The title comes from BlitzSpinPackThunk with selector 0, cast to LocalizedStringKey.
            Text(BlitzSpinPackThunk(pack, 0).invoke() as LocalizedStringKey).font(Font.agencyBold(controls.scaled(20.0))).foregroundStyle(Color.black).Compose(composectx)
            return ComposeResult.ok
        }

        /** The plate of a pack button: green while the shards cover the pack, gray otherwise. */
        @JvmStatic
        fun packSpinButtonContent(pack: BlitzSpinPack, controls: BonusBlitz2013Controls, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Uses the same shardCount >= shardCost test as onPackSelected, so plate colour and
            // enabled state agree.
            OriginalBlitzStandardButtonBackground(if (controls.shardCount >= pack.shardCost) OriginalBlitzStandardButtonTone.green else OriginalBlitzStandardButtonTone.gray).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun packDetailContent(pack: BlitzSpinPack, controls: BonusBlitz2013Controls, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (BonusBlitz2013ControlsThunk(controls, pack, 0).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun makeShardView(pack: BlitzSpinPack, controls: BonusBlitz2013Controls): View {
            // The pack's cost: an 18-point shard icon beside the formatted number, 4 points apart
            // before scaling.
            return HStack(spacing = controls.scaled(4.0)) {
                ComposeBuilder { composectx: ComposeContext ->
                    originalBlitzMenuImage("OriginalStandardShardIcon").resizable().scaledToFit().frame(width = controls.scaled(18.0), height = controls.scaled(18.0)).Compose(composectx)
                    Text(pack.shardCost.formatted()).font(Font.agencyBold(controls.scaled(18.0))).foregroundStyle(Color.black).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }
    }
}
