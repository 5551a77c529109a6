/*
 * Shows the prize a Bonus Blitz spin landed on as a modal over the board. It draws a dimmed
 * backdrop that takes taps, and on top of it a panel that stacks a header, the prize row and the
 * actions. The companion's static functions hold each piece's content and the two actions. The
 * reward tile gets onClaim only while isClaimable is true, and the CLAIM button appears only then.
 * claimAction checks the same flag, so an unclaimable prize ignores both claim and dismiss.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * The prize the reel stopped on: YOU WON!, its tile and title, and CLAIM once it may be claimed.
 * A won prize has no decline, so a tap outside the prompt claims it as well.
 */
class BonusBlitz2013PrizePrompt(
    internal val outcome: BlitzSpinOutcome,
    internal val isClaimable: Boolean,
    internal val onClaim: () -> Unit
): View {
    /**
     * The ZStack draws its children in order, so the 55% black layer sits behind the panel and
     * catches only taps that miss the panel.
     */
    override fun body(): View = ZStack {
        ComposeBuilder { composectx: ComposeContext ->
            Color.black.opacity(0.55).onTapGesture { _ -> BonusBlitz2013PrizePromptAdapter(this, 1).invoke() }.Compose(composectx)
            (ViewDoubleThunk(BonusBlitz2013Layout.boardWidth, 0, this).invoke() as View).Compose(composectx)
            ComposeResult.ok
        }
    }

    companion object {
        /** The prompt's panel, [width] wide: the header, the prize and CLAIM. */
        @JvmStatic
        fun prizeContentView(prompt: BonusBlitz2013PrizePrompt, width: Double): View =
            ComposeBuilder(ColorComposeDispatcher(width, 0, prompt))

        /**
         * Stacks the three pieces 16 apart, fixes the stack to width, then pads it by 24 on each
         * side and fills the padded area dark blue. The frame comes before the padding, so the
         * panel ends up width + 48 wide, for example 368 for a width of 320.
         */
        @JvmStatic
        fun composePromptContent(prompt: BonusBlitz2013PrizePrompt, width: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 16.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(BonusBlitz2013PrizeContent(prompt, 0)).Compose(composectx)
                    ComposeBuilder(BonusBlitz2013PrizeContent(prompt, 1)).Compose(composectx)
                    ComposeBuilder(BonusBlitz2013PrizeContent(prompt, 2)).Compose(composectx)
                    ComposeResult.ok
                }
            }
            .frame(width = width)
            .padding(24.0)
            .background(Color(red = 0.05, green = 0.1, blue = 0.3))
            .Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * The fixed heading uses the same gold as the upgrade rim on reward tiles.
         */
        @JvmStatic
        fun composeHeader(prompt: BonusBlitz2013PrizePrompt, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text("YOU WON!").font(Font.agencyBold(34.0)).foregroundStyle(Color(red = 1.0, green = 0.69, blue = 0.1)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composePrizeRow(prompt: BonusBlitz2013PrizePrompt, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val outcome = prompt.outcome
            // The tile counts as upgraded when the won quantity is above the reward's base
            // quantity: 150 against a base of 100 gets the gold rim, while 100 does not. onClaim
            // is passed only when the prize is claimable; otherwise a tap on the revealed tile
            // falls through to the tile's dismiss path, which has no handler here.
            BonusBlitz2013RewardTile(outcome.reward, outcome.quantity, outcome.quantity > outcome.reward.baseQuantity, onClaim = if (prompt.isClaimable) prompt.onClaim else null).Compose(context)
            // The title line is drawn only when BlitzSpinView.outcomeTitle returns a string; for
            // null the row holds just the tile.
            BlitzSpinView.outcomeTitle(outcome)?.let { Text(it).font(Font.agencyBold(26.0)).foregroundStyle(Color.white).Compose(context) }
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeActions(prompt: BonusBlitz2013PrizePrompt, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Until the prize can be claimed there is no button at all, and the panel holds only
            // the header and the prize row.
            if (prompt.isClaimable) {
                Button(action = BonusBlitz2013PrizePromptAdapter(prompt, 0), label = NoArgRouter(22) as () -> View)
                    .originalBlitzFocuslessButtonCompat()
                    .Compose(context)
            }
            return ComposeResult.ok
        }

        /** CLAIM's label. */
        @JvmStatic
        fun prizePromptContent(): View = ZStack(content = NoArgRouter(23) as () -> View).frame(width = 200.0, height = 54.0)

        @JvmStatic
        fun prizePromptSecondaryContent(): View = ComposeBuilder(SwitchedComposeLambda(29))

        /**
         * CLAIM's face is the green standard button background, with the black CLAIM text composed
         * on top of it.
         */
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.green).Compose(composectx)
            Text("CLAIM").font(Font.agencyBold(24.0)).foregroundStyle(Color.black).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * isClaimable is checked again when the action runs, so neither a claim nor a dismiss
         * reaches onClaim while the prize is unclaimable. Unit is returned either way.
         */
        @JvmStatic
        fun claimAction(prompt: BonusBlitz2013PrizePrompt): Unit? {
            if (prompt.isClaimable) prompt.onClaim()
            return Unit
        }

        /**
         * Dismissing does exactly what claiming does, including the isClaimable check, so outside
         * taps do nothing until the prize may be claimed.
         */
        @JvmStatic
        fun dismissAction(prompt: BonusBlitz2013PrizePrompt): Unit? = claimAction(prompt)
    }
}
