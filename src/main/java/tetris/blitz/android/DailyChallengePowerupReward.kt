/*
 * Holds one powerup type and a count as a daily challenge reward, and turns it into and back from
 * a keyed container under the keys "powerup" and "quantity". encode and the Decoder constructor
 * use the same two CodingKeys, so a reward written by encode reads back through the companion's
 * init with the same fields. Equality compares both fields, but id uses only the powerup's raw
 * value.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable

internal class DailyChallengePowerupReward: Codable, Identifiable<String> {
    internal val powerup: PowerupType
    internal val quantity: Int

    constructor(powerup: PowerupType, quantity: Int) {
        this.powerup = powerup
        this.quantity = quantity
    }

    override fun equals(other: Any?): Boolean {
        // Null or any other type gives false; two rewards are equal only when both powerup and
        // quantity match.
        val it = other as? DailyChallengePowerupReward ?: return false
        return powerup == it.powerup && quantity == it.quantity
    }

    @Suppress("NAME_SHADOWING")
    override fun encode(to: Encoder) {
        var container = to.container(keyedBy = CodingKeys::class)
        container.encode(powerup, forKey = CodingKeys.powerup)
        container.encode(quantity, forKey = CodingKeys.quantity)
    }

    override val id: String
        get() = powerup.rawValue

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        powerup("powerup"),
        quantity("quantity");

        companion object {
            /**
             * Maps a key name back to its case; any name other than "powerup" or "quantity"
             * returns null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "powerup" -> CodingKeys.powerup
                    "quantity" -> CodingKeys.quantity
                    else -> null
                }
            }
        }
    }

    @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        // Reads back the two keys that encode writes, so both fields are set before the object is
        // used.
        val container = from.container(keyedBy = CodingKeys::class)
        this.powerup = container.decode(PowerupType::class, forKey = CodingKeys.powerup)
        this.quantity = container.decode(Int::class, forKey = CodingKeys.quantity)
    }

    companion object: DecodableCompanion<DailyChallengePowerupReward> {
        /**
         * Lets generic decoding code build a reward from a Decoder by forwarding to the decoding
         * constructor.
         */
        override fun init(from: Decoder): DailyChallengePowerupReward = DailyChallengePowerupReward(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
