/*
 * Renders one Odyssey shop offer as a tappable row with three parts: an icon chosen by offer kind,
 * a title and description column, and a trailing column with the price and an availability label.
 * Several private properties (title, subtitle, priceLabel, isPerkOffer, rowMinimumHeight) each
 * switch on the same four offer cases, and body reads them while composing. A new offer case
 * therefore needs a branch in every one of those whens and in offerIcon. Tapping calls onBuy only
 * while availability.isBuyable is true; otherwise the button is disabled and the whole row is
 * dimmed.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.lib.infinity
import skip.lib.isEmpty
import skip.lib.uppercased
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.LocalizedStringKey
import skip.ui.Rectangle
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack
import skip.ui.View
import skip.ui.linvokeComposable

/**
 * price is shown for every case except the empty perk slot. ownedCount only affects the badge
 * drawn on powerup icons.
 */
internal class OdysseyOfferRow(
    internal val offer: OdysseyShopOffer,
    internal val price: Int,
    internal val availability: OdysseyOfferAvailability,
    internal val ownedCount: Int,
    internal val onBuy: () -> Unit,
) : View {
    /**
     * The Button's label is the entire row, so disabled(), the dimmed background and the reduced
     * opacity all apply to the icon, the text and the price together.
     */
    override fun body(): View {
        return ComposeBuilder(OdysseyOfferRowComposable(this, 4))
    }

    /**
     * Item offers show their displayName in upper case. The empty slot uses fixed text, so its
     * title is never empty.
     */
    private val title: String
        get() = offerTitle(offer)
    /**
     * Finisher descriptions are prefixed with a note that the finisher lasts one round. The other
     * item cases use their description as is.
     */
    private val subtitle: String
        get() {
            val offer = this.offer
            return when (offer) {
                is OdysseyShopOffer.PowerupCase -> offer.associated0.description
                is OdysseyShopOffer.FinisherCase -> "Equips for the next round only. " + offer.associated0.description
                is OdysseyShopOffer.PerkCase -> offer.associated0.description
                is OdysseyShopOffer.EmptyPerkSlotCase -> "No Odyssey perks available."
            }
        }
    private val tint: Color
        get() {
            val offer = this.offer
            return when (offer) {
                is OdysseyShopOffer.PowerupCase -> offer.associated0.borderColor
                is OdysseyShopOffer.FinisherCase -> offer.associated0.color
                is OdysseyShopOffer.PerkCase -> offer.associated0.rarity.color
                is OdysseyShopOffer.EmptyPerkSlotCase -> Color.purple
            }
        }
    /**
     * The empty slot shows "--" whatever price was passed in. Other cases use formatted(), which
     * groups digits by locale, so 1200 may appear as "1,200".
     */
    private val priceLabel: String
        get() {
            return if (offer is OdysseyShopOffer.EmptyPerkSlotCase) "--" else price.formatted()
        }
    /**
     * Both real perks and the empty perk slot count as perk offers. This drives the extra text
     * lines and the 116 versus 92 point row height.
     */
    private val isPerkOffer: Boolean
        get() {
            val offer = this.offer
            return when (offer) {
                is OdysseyShopOffer.PerkCase -> true
                is OdysseyShopOffer.EmptyPerkSlotCase -> true
                else -> false
            }
        }
    /**
     * This is only a minimum, so rows can still grow if their content needs more room.
     */
    private val rowMinimumHeight: Double
        get() {
            return if (isPerkOffer) 116.0 else 92.0
        }

    /**
     * Builds the icon that body places in a 62×62 frame. Powerup and finisher icons get an inner
     * 54×54 frame, which leaves room for the powerup badge offset.
     */
    private fun offerIcon(): View {
        return ComposeBuilder(OdysseyOfferRowComposable(this, 3))
    }

    companion object {
        /** An offer's title, as its row shows it; the shop's picked-offer strip shows the same. */
        @JvmStatic
        fun offerTitle(offer: OdysseyShopOffer): String = when (offer) {
            is OdysseyShopOffer.PowerupCase -> OdysseyShopView.shopItemTitle(offer.associated0)
            is OdysseyShopOffer.FinisherCase -> offer.associated0.displayName.uppercased()
            is OdysseyShopOffer.PerkCase -> offer.associated0.displayName.uppercased()
            is OdysseyShopOffer.EmptyPerkSlotCase -> "EMPTY SLOT"
        }

        // The row's lambdas, under the names that its dispatchers call.

        @JvmStatic
        fun composeBackground(row: OdysseyOfferRow, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            return Button(action = row.onBuy, label = OdysseyOfferRowFunction(row, 3) as () -> View)
                .disabled(!row.availability.isBuyable)
                .Compose(composectx)
        }

        @JvmStatic
        fun buildButtonLabel(row: OdysseyOfferRow): View = ComposeBuilder(OdysseyOfferRowComposable(row, 7))

        @JvmStatic
        fun composeBuyButton(row: OdysseyOfferRow, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = with(row) {
            HStack(spacing = 14.0, content = OdysseyOfferRowFunction(row, 5) as () -> View)
            .padding(Edge.Set.horizontal, 12.0)
            .frame(maxWidth = Double.infinity)
            .frame(minHeight = this.rowMinimumHeight)
            .background(Rectangle().fill(Color.black.opacity(if (this.availability.isBuyable) 0.42 else 0.28)))
            .opacity(if (this.availability.isBuyable) 1.0 else 0.62)
            .Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun buildContentColumn(row: OdysseyOfferRow): View = ComposeBuilder(OdysseyOfferRowComposable(row, 6))

        @JvmStatic
        fun composeContentColumn(row: OdysseyOfferRow, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = with(row) {
            offerIcon()
                .frame(width = 62.0, height = 62.0)
                .Compose(composectx)
            // When title is empty, the column centers itself and the subtitle, and
            // it stretches to full width so the subtitle sits in the middle of the
            // row. Otherwise it stays leading-aligned at its natural width.
            VStack(alignment = if (title.isEmpty) HorizontalAlignment.center else HorizontalAlignment.leading,
                spacing = 4.0, content = OdysseyOfferRowFunction(row, 6) as () -> View)
            .frame(maxWidth = if (title.isEmpty) Double.infinity else null, alignment = if (title.isEmpty) Alignment.center else Alignment.leading)
            .Compose(composectx)
            // Pushes the price column to the trailing edge while keeping at least
            // 8 points between it and the text.
            Spacer(minLength = 8.0).Compose(composectx)
            VStack(alignment = HorizontalAlignment.trailing, spacing = 4.0, content = OdysseyOfferRowFunction(row, 0) as () -> View).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun buildTextBlock(row: OdysseyOfferRow): View = ComposeBuilder(OdysseyOfferRowComposable(row, 2))

        @JvmStatic
        fun composeTextBlock(row: OdysseyOfferRow, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = with(row) {
            if (!title.isEmpty) {
                // The title is skipped entirely when empty. Perk rows
                // allow two lines and other rows one, and text may shrink
                // to 62% before it is truncated.
                Text(title)
                    .font(Font.agencyBold(22.0))
                    .foregroundStyle(Color.white)
                    .lineLimit(if (isPerkOffer) 2 else 1)
                    .minimumScaleFactor(0.62)
                    .Compose(composectx)
            }
            // Perk rows give the description three lines and other rows
            // two, which is why perk rows also get a taller minimum
            // height.
            Text(subtitle)
                .font(Font.briemBold(12.0))
                .foregroundStyle(Color.white.opacity(0.68))
                .multilineTextAlignment(if (title.isEmpty) TextAlignment.center else TextAlignment.leading)
                .lineLimit(if (isPerkOffer) 3 else 2)
                .minimumScaleFactor(0.72)
                .Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun buildAvailabilityView(row: OdysseyOfferRow): View = ComposeBuilder(OdysseyOfferRowComposable(row, 0))

        @JvmStatic
        fun composeAvailabilityLabel(row: OdysseyOfferRow, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = with(row) {
            HStack(spacing = 4.0, content = OdysseyOfferRowFunction(row, 2) as () -> View).Compose(composectx)
            // The label text and its color both come from the availability
            // value. It is kept to one line and may shrink to 58% to fit.
            Text(availability.label)
                .font(Font.agencyBold(15.0))
                .foregroundStyle(availability.labelColor)
                .lineLimit(1)
                .minimumScaleFactor(0.58)
                .Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun buildPriceView(row: OdysseyOfferRow): View = ComposeBuilder(OdysseyOfferRowComposable(row, 5))

        @JvmStatic
        fun composePriceTag(row: OdysseyOfferRow, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = with(row) {
            OriginalBlitzStandardOdysseyCoinIcon()
                .frame(width = 22.0, height = 15.0)
                .Compose(composectx)
            // The price turns gray when the offer cannot be
            // bought, matching the disabled state of the button.
            Text(priceLabel)
                .font(Font.agencyBold(20.0))
                .foregroundStyle(if (availability.isBuyable) Color.white else Color.gray)
                .Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun composeIconLambda(row: OdysseyOfferRow, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = with(row) {
            linvokeComposable {
                val offer = this.offer
                when (offer) {
                    is OdysseyShopOffer.PowerupCase -> {
                        val itemCase = offer.associated0
                        // The powerup icon uses the item's own border color and its current level
                        // read from PowerupLevelStore.odyssey, so the level shown follows that
                        // store rather than this row's inputs.
                        PowerupIconView(itemCase, itemCase.borderColor,
                            PowerupLevelStore.odyssey.level(itemCase))
                            .frame(width = 54.0, height = 54.0)
                            .overlay(alignment = Alignment.bottomTrailing, content = OdysseyOfferRowFunction(row, 1) as () -> View)
                            .Compose(composectx)
                    }
                    is OdysseyShopOffer.FinisherCase -> {
                        val itemCase = offer.associated0
                        FinisherIconView(itemCase)
                            .frame(width = 54.0, height = 54.0)
                            .Compose(composectx)
                    }
                    is OdysseyShopOffer.PerkCase -> {
                        val itemCase = offer.associated0
                        // OdysseyPerkIconView is given no frame here, so only the outer 62×62
                        // frame from body bounds it.
                        OdysseyPerkIconView(itemCase, 30.0, 42.0,
                            30.0)
                            .Compose(composectx)
                    }
                    is OdysseyShopOffer.EmptyPerkSlotCase -> {
                        // The empty slot has no item to draw, so it shows a dimmed purple sparkles
                        // symbol.
                        OdysseySymbolImage("sparkles")
                            .font(Font.system(size = 30.0, weight = Font.Weight.black))
                            .foregroundStyle(Color.purple)
                            .opacity(0.64)
                            .Compose(composectx)
                    }
                }
            }
            ComposeResult.ok
        }

        // Owned count badge
        @JvmStatic
        fun buildOfferIconView(row: OdysseyOfferRow): View = ComposeBuilder(OdysseyOfferRowComposable(row, 1))

        @JvmStatic
        fun composeOwnedBadge(row: OdysseyOfferRow, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = with(row) {
            if (ownedCount > 0) {
                // The badge appears only when ownedCount is greater than
                // zero; for example, 3 renders "x3". The offset of 6 by 5
                // points moves it past the icon's bottom-trailing corner.
                Text(OdysseyOfferRowFunction(row, 4).invoke() as LocalizedStringKey)
                    .font(Font.agencyBold(13.0))
                    .foregroundStyle(Color.white)
                    .padding(Edge.Set.horizontal, 5.0)
                    .background(Capsule().fill(Color.black.opacity(0.82)))
                    .offset(x = 6.0, y = 5.0)
                    .Compose(composectx)
            }
            ComposeResult.ok
        }

        // Builds a LocalizedStringKey from the literal "x" followed by the count, so the text
        // goes through localization lookup like any other key.
        @JvmStatic
        fun ownedCountKey(row: OdysseyOfferRow): LocalizedStringKey {
            val interpolation = LocalizedStringKey.StringInterpolation(0, 0)
            interpolation.appendLiteral("x")
            interpolation.appendInterpolation(row.ownedCount)
            return LocalizedStringKey(interpolation)
        }
    }

}
