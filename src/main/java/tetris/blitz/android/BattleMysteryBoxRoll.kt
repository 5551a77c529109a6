/*
 * Codable pair of integers, categoryRoll and itemRoll, stored under keys of the same names in a
 * keyed container. The Decoder constructor and encode mirror each other through CodingKeys. equals
 * compares both values, and the companion exposes the decoder constructor for generic decoding.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class BattleMysteryBoxRoll: Codable {
    internal val categoryRoll: Int
    internal val itemRoll: Int

    /**
     * No range check is made, so any Int, including negative values, is stored as given.
     */
    constructor(categoryRoll: Int, itemRoll: Int) {
        this.categoryRoll = categoryRoll
        this.itemRoll = itemRoll
    }

    /**
     * Both keys are required; a payload missing either one fails to decode rather than defaulting.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.categoryRoll = container.decode(Int::class, forKey = CodingKeys.categoryRoll)
        this.itemRoll = container.decode(Int::class, forKey = CodingKeys.itemRoll)
    }

    /**
     * Writes the same two keys the Decoder constructor reads, so an encoded roll decodes back to
     * an equal instance.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(categoryRoll, forKey = CodingKeys.categoryRoll)
        container.encode(itemRoll, forKey = CodingKeys.itemRoll)
    }

    /**
     * Two rolls are equal only when both integers match; for example, (3, 7) differs from (7, 3).
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BattleMysteryBoxRoll) return false
        return this.categoryRoll == other.categoryRoll && this.itemRoll == other.itemRoll
    }

    /**
     * The raw strings are the serialized key names, so renaming one breaks decoding of existing
     * data.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        categoryRoll("categoryRoll"),
        itemRoll("itemRoll");

        companion object {
            /**
             * Returns null for any key other than the two raw values.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "categoryRoll" -> CodingKeys.categoryRoll
                    "itemRoll" -> CodingKeys.itemRoll
                    else -> null
                }
            }
        }
    }

    /**
     * Lets generic decoding code build a roll through the companion by delegating to the Decoder
     * constructor.
     */
    companion object: DecodableCompanion<BattleMysteryBoxRoll> {
        override fun init(from: Decoder): BattleMysteryBoxRoll {
            return BattleMysteryBoxRoll(from)
        }

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
