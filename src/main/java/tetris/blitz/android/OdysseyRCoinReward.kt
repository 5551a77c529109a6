/*
 * Holds a coin payout split into four integer parts, with total as their sum. Encoding and
 * decoding use the same four CodingKeys, one per field, so saved data round-trips field for field.
 * Two rewards are equal when all four parts match, whatever object they are.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class OdysseyRCoinReward : Codable {
    internal val scorePayout: Int
    internal val extraGoldBonus: Int
    internal val overageBonus: Int
    internal val perkBonus: Int

    /**
     * Computed on every read rather than stored. For example, 100 + 20 + 5 + 0 gives 125.
     */
    internal val total: Int
        get() = scorePayout + extraGoldBonus + overageBonus + perkBonus

    /**
     * perkBonus defaults to 0, so a reward built from three values has a total equal to those
     * three added together.
     */
    constructor(scorePayout: Int, extraGoldBonus: Int, overageBonus: Int, perkBonus: Int = 0) {
        this.scorePayout = scorePayout
        this.extraGoldBonus = extraGoldBonus
        this.overageBonus = overageBonus
        this.perkBonus = perkBonus
    }

    /**
     * Every key is read as required, perkBonus included, even though the other constructor lets
     * callers leave perkBonus out.
     */
    constructor(from: Decoder) {
        val container = from.container(CodingKeys::class)
        this.scorePayout = container.decode(Int::class, CodingKeys.scorePayout)
        this.extraGoldBonus = container.decode(Int::class, CodingKeys.extraGoldBonus)
        this.overageBonus = container.decode(Int::class, CodingKeys.overageBonus)
        this.perkBonus = container.decode(Int::class, CodingKeys.perkBonus)
    }

    override fun encode(to: Encoder) {
        val container = to.container(CodingKeys::class)
        container.encode(scorePayout, CodingKeys.scorePayout)
        container.encode(extraGoldBonus, CodingKeys.extraGoldBonus)
        container.encode(overageBonus, CodingKeys.overageBonus)
        container.encode(perkBonus, CodingKeys.perkBonus)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is OdysseyRCoinReward) {
            return false
        }
        return scorePayout == other.scorePayout && extraGoldBonus == other.extraGoldBonus
            && overageBonus == other.overageBonus && perkBonus == other.perkBonus
    }

    /**
     * Each raw value equals its case name, so encoded keys carry the same names as the fields.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        scorePayout("scorePayout"),
        extraGoldBonus("extraGoldBonus"),
        overageBonus("overageBonus"),
        perkBonus("perkBonus");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "scorePayout" -> CodingKeys.scorePayout
                    "extraGoldBonus" -> CodingKeys.extraGoldBonus
                    "overageBonus" -> CodingKeys.overageBonus
                    "perkBonus" -> CodingKeys.perkBonus
                    else -> null
                }
            }
        }
    }

    companion object : DecodableCompanion<OdysseyRCoinReward> {
        override fun init(from: Decoder): OdysseyRCoinReward = OdysseyRCoinReward(from)

        /**
         * Private helper that lets CodingKeys(rawValue) be called like a constructor; an unknown
         * key name gives null.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
