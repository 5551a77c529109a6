/*
 * A Codable pair of an item id and a quantity. It is encoded into and decoded from a keyed
 * container using the keys "id" and "quantity", and two values are equal when both fields match.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

class BattleRankedItemQuantity: Codable {
    internal val id: String
    internal val quantity: Int

    constructor(id: String, quantity: Int) {
        this.id = id
        this.quantity = quantity
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BattleRankedItemQuantity) return false
        return id == other.id && quantity == other.quantity
    }

    /**
     * The raw value of each case is the key string written into the encoded form.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        id("id"),
        quantity("quantity");

        companion object {
            /**
             * Maps a raw key string back to its case. Any string other than the two known keys
             * gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                if (rawValue == "id") {
                    return CodingKeys.id
                }
                if (rawValue == "quantity") {
                    return CodingKeys.quantity
                }
                return null
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(CodingKeys::class)
        container.encode(id, CodingKeys.id)
        container.encode(quantity, CodingKeys.quantity)
    }

    /**
     * Reads the same two keys that encode writes, so an encode followed by a decode yields an
     * equal value.
     */
    constructor(from: Decoder) {
        val container = from.container(CodingKeys::class)
        this.id = container.decode(String::class, CodingKeys.id)
        this.quantity = container.decode(Int::class, CodingKeys.quantity)
    }

    companion object: DecodableCompanion<BattleRankedItemQuantity> {
        /**
         * Lets generic decoding code build this type through its companion by forwarding to the
         * Decoder constructor.
         */
        override fun init(from: Decoder): BattleRankedItemQuantity = BattleRankedItemQuantity(from)

        /**
         * Lets CodingKeys(rawValue) be called like a constructor inside the companion, forwarding
         * to CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
