/*
 * Lists the states a shop offer can be in, with the label text and color shown for each; only
 * available counts as buyable.
 */
package tetris.blitz.android

import skip.ui.Color

internal enum class OdysseyOfferAvailability {
    available,
    sold,
    owned,
    finisherSet,
    full,
    insufficientFunds,
    empty;

    internal val label: String
        get() {
            return when (this) {
                // Labels do not all echo the case name: available shows BUY and insufficientFunds
                // shows LOW COINS.
                OdysseyOfferAvailability.available -> "BUY"
                OdysseyOfferAvailability.sold -> "SOLD"
                OdysseyOfferAvailability.owned -> "OWNED"
                OdysseyOfferAvailability.finisherSet -> "FINISHER SET"
                OdysseyOfferAvailability.full -> "FULL"
                OdysseyOfferAvailability.insufficientFunds -> "LOW COINS"
                OdysseyOfferAvailability.empty -> "EMPTY"
            }
        }

    internal val labelColor: Color
        get() {
            return when (this) {
                // owned and empty share gray, so only their labels tell them apart.
                // insufficientFunds is the only translucent color, red at 80% opacity.
                OdysseyOfferAvailability.available -> Color.green
                OdysseyOfferAvailability.sold -> Color.cyan
                OdysseyOfferAvailability.owned -> Color.gray
                OdysseyOfferAvailability.finisherSet -> Color.orange
                OdysseyOfferAvailability.full -> Color.yellow
                OdysseyOfferAvailability.insufficientFunds -> Color.red.opacity(0.8)
                OdysseyOfferAvailability.empty -> Color.gray
            }
        }

    internal val isBuyable: Boolean
        get() = this == OdysseyOfferAvailability.available
}
