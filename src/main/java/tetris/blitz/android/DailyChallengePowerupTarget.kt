/*
 * Holds one powerup type and a required count as a daily challenge target, and turns it into and
 * back from a keyed container under the keys "powerup" and "quantity". encode and the Decoder
 * constructor share the same CodingKeys, so encoded values decode to an equal target through the
 * companion's init. Unlike the reward, it has no id.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class DailyChallengePowerupTarget: Codable {
    internal val powerup: PowerupType
    internal val quantity: Int

    constructor(powerup: PowerupType, quantity: Int) {
        this.powerup = powerup
        this.quantity = quantity
    }

    override fun equals(other: Any?): Boolean {
        // Null or any other type gives false; two targets are equal only when both powerup and
        // quantity match.
        val it = other as? DailyChallengePowerupTarget ?: return false
        return powerup == it.powerup && quantity == it.quantity
    }

    @Suppress("NAME_SHADOWING")
    override fun encode(to: Encoder) {
        var container = to.container(keyedBy = CodingKeys::class)
        container.encode(powerup, forKey = CodingKeys.powerup)
        container.encode(quantity, forKey = CodingKeys.quantity)
    }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        powerup("powerup"),
        quantity("quantity");

        companion object {
            /**
             * Any name other than the two listed key names returns null.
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
        // Reads the same two keys that encode writes, giving each field its value.
        val container = from.container(keyedBy = CodingKeys::class)
        this.powerup = container.decode(PowerupType::class, forKey = CodingKeys.powerup)
        this.quantity = container.decode(Int::class, forKey = CodingKeys.quantity)
    }

    companion object: DecodableCompanion<DailyChallengePowerupTarget> {
        /**
         * Lets generic decoding code build a target from a Decoder by forwarding to the decoding
         * constructor.
         */
        override fun init(from: Decoder): DailyChallengePowerupTarget = DailyChallengePowerupTarget(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
