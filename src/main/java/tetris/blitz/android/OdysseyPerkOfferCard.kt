/*
 * Lays out a shop card for one perk as a vertical stack of five parts on a dark rounded plate,
 * whose 2-point border takes the perk's rarity colour. body hands the card to composeCardContent,
 * which builds each part through OdysseyPerkContent with its index. The companion's
 * composeFirstContent to composeFifthContent make the rarity label, icon, name, description and
 * buy button. The card keeps no state: the button only calls onBuy.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.lib.uppercased
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.RoundedRectangle
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack
import skip.ui.View

/** A card offering one perk: rarity, icon, name, description and a buy button with the price. */
internal class OdysseyPerkOfferCard(internal val perk: OdysseyPerkType, internal val price: Int, internal val onBuy: () -> Unit): View {
    /**
     * Passes null for the Composer and 0 for changed; composeCardContent reads neither.
     */
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeCardContent(this, composectx, null, 0) }

    companion object {
        @JvmStatic
        fun composeCardContent(card: OdysseyPerkOfferCard, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult {
            // Besides the card, the loop index 0 to 4 is all OdysseyPerkContent gets to choose a
            // part, so changing the bound changes how many parts appear. The fill goes behind the
            // stack and the stroke over it, both with a 10-point corner radius so they line up.
            VStack(spacing = 6.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    for (part in 0 until 5) ComposeBuilder(OdysseyPerkContent(card, part)).Compose(composectx)
                    ComposeResult.ok
                }
            }
            .padding(10.0)
            .background(RoundedRectangle(cornerRadius = 10.0).fill(Color.black.opacity(0.6)))
            .overlay(RoundedRectangle(cornerRadius = 10.0).stroke(card.perk.rarity.color, lineWidth = 2.0))
            .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFirstContent(card: OdysseyPerkOfferCard, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The rarity name in upper case at 12 points, in the same colour as the card's border.
            Text(card.perk.rarity.displayName.uppercased()).font(Font.agencyBold(12.0)).foregroundStyle(card.perk.rarity.color).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSecondContent(card: OdysseyPerkOfferCard, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            cardIconView(card).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeThirdContent(card: OdysseyPerkOfferCard, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            cardTitleView(card).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFourthContent(card: OdysseyPerkOfferCard, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            cardBodyView(card).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFifthContent(card: OdysseyPerkOfferCard, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Tapping runs onBuy directly, with the price as the label. Nothing here checks coins
            // or limits, so the caller decides whether the purchase happens.
            Button(action = card.onBuy) {
                ComposeBuilder { composectx: ComposeContext ->
                    Text(card.price.formatted()).font(Font.agencyBold(18.0)).foregroundStyle(Color.white).Compose(composectx)
                    ComposeResult.ok
                }
            }.originalBlitzFocuslessButtonCompat().Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Symbol 30, plate 42 and glow 30, which OdysseyPerkIconView turns into a shadow radius of
         * 30 / 4 = 7.5.
         */
        @JvmStatic
        fun cardIconView(card: OdysseyPerkOfferCard): View = OdysseyPerkIconView(card.perk, 30.0, 42.0, 30.0)

        /**
         * The name is upper-cased and allowed two lines before truncation.
         */
        @JvmStatic
        fun cardTitleView(card: OdysseyPerkOfferCard): View = Text(card.perk.displayName.uppercased()).font(Font.agencyBold(18.0)).foregroundStyle(Color.white).lineLimit(2)

        /**
         * The description is centred, dimmed to 72% white and cut off after three lines.
         */
        @JvmStatic
        fun cardBodyView(card: OdysseyPerkOfferCard): View = Text(card.perk.description).font(Font.briemBold(12.0)).foregroundStyle(Color.white.opacity(0.72)).multilineTextAlignment(TextAlignment.center).lineLimit(3)
    }
}
