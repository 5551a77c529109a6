/*
 * Lists the two kinds of spin transaction, a reward and a ticket purchase, each stored as its raw
 * string in a single-value container. The companion looks a case up by that string.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

internal enum class BlitzSpinTransactionKind(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    reward("reward"),
    ticketPurchase("ticketPurchase");

    /**
     * The encoded form is just the raw string, for example "ticketPurchase".
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }
    companion object: DecodableCompanion<BlitzSpinTransactionKind> {
        @Throws(ErrorException::class)
        override fun init(from: Decoder): BlitzSpinTransactionKind = BlitzSpinTransactionKind(from = from)

        /**
         * Returns null for anything other than the two exact raw strings, so callers must handle
         * an unknown kind.
         */
        fun init(rawValue: String): BlitzSpinTransactionKind? {
            return when (rawValue) {
                "reward" -> BlitzSpinTransactionKind.reward
                "ticketPurchase" -> BlitzSpinTransactionKind.ticketPurchase
                else -> null
            }
        }
    }
}
