/*
 * Codable pair of win and loss integers, read from and written to a keyed container under the keys
 * "win" and "loss". Decoding and encoding both go through CodingKeys. The companion serves as the
 * decode entry point for generic decoding and also supplies none, a zero-zero stake.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class BattleMedalStake: Codable {
    internal val win: Int
    internal val loss: Int

    constructor(win: Int, loss: Int) {
        this.win = win
        this.loss = loss
    }

    /**
     * Both keys are read with decode rather than decodeIfPresent, so a payload missing either key
     * fails to decode instead of defaulting to zero.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.win = container.decode(Int::class, forKey = CodingKeys.win)
        this.loss = container.decode(Int::class, forKey = CodingKeys.loss)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(win, forKey = CodingKeys.win)
        container.encode(loss, forKey = CodingKeys.loss)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BattleMedalStake) return false
        return this.win == other.win && this.loss == other.loss
    }

    /**
     * The raw strings are the serialized key names, so changing one changes the stored format and
     * stops existing data from decoding.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        win("win"),
        loss("loss");

        companion object {
            /**
             * Maps a raw key string back to its case and returns null for any unrecognized key.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "win" -> CodingKeys.win
                    "loss" -> CodingKeys.loss
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<BattleMedalStake> {
        /**
         * Shared zero stake; because equals is by value, a decoded {win: 0, loss: 0} compares
         * equal to it.
         */
        internal val none: BattleMedalStake = BattleMedalStake(win = 0, loss = 0)

        override fun init(from: Decoder): BattleMedalStake {
            return BattleMedalStake(from)
        }

        /**
         * Lets CodingKeys(rawValue) be called like a constructor by forwarding to CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
