/*
 * Defines five perk rarity tiers, each mapped to a display label, a shop price and a relative shop
 * weight. It serializes as its lowercase raw string. The companion lists the cases from least to
 * most rare and turns raw strings back into cases. Decoding from a Decoder is handed to
 * OdysseyPerkRarity(from).
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable
import skip.lib.arrayOf

internal enum class OdysseyPerkRarity(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CaseIterable, Codable, RawRepresentable<String> {
    common("common"),
    uncommon("uncommon"),
    rare("rare"),
    epic("epic"),
    legendary("legendary");

    internal val displayName: String
        get() {
            return when (this) {
                OdysseyPerkRarity.common -> "Common"
                OdysseyPerkRarity.uncommon -> "Uncommon"
                OdysseyPerkRarity.rare -> "Rare"
                OdysseyPerkRarity.epic -> "Epic"
                OdysseyPerkRarity.legendary -> "Legendary"
            }
        }

    /**
     * Price rises with each rarity step, from 300 for common up to 1700 for legendary.
     */
    internal val price: Int
        get() {
            return when (this) {
                OdysseyPerkRarity.common -> 300
                OdysseyPerkRarity.uncommon -> 500
                OdysseyPerkRarity.rare -> 800
                OdysseyPerkRarity.epic -> 1200
                OdysseyPerkRarity.legendary -> 1700
            }
        }

    /**
     * The five weights add up to 100 (55+25+12+6+2), so a draw proportional to weight gives common
     * 55 chances in 100 and legendary 2.
     */
    internal val shopWeight: Int
        get() {
            return when (this) {
                OdysseyPerkRarity.common -> 55
                OdysseyPerkRarity.uncommon -> 25
                OdysseyPerkRarity.rare -> 12
                OdysseyPerkRarity.epic -> 6
                OdysseyPerkRarity.legendary -> 2
            }
        }

    // Encoded as its raw string value.
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object : CaseIterableCompanion<OdysseyPerkRarity>, DecodableCompanion<OdysseyPerkRarity> {
        /**
         * A new array is built on every read, in declaration order.
         */
        override val allCases: Array<OdysseyPerkRarity>
            get() = arrayOf(common, uncommon, rare, epic, legendary)

        /**
         * Matching is exact and case-sensitive, so "common" gives a case but "Common" or any
         * unknown string gives null.
         */
        fun init(rawValue: String): OdysseyPerkRarity? {
            return when (rawValue) {
                "common" -> OdysseyPerkRarity.common
                "uncommon" -> OdysseyPerkRarity.uncommon
                "rare" -> OdysseyPerkRarity.rare
                "epic" -> OdysseyPerkRarity.epic
                "legendary" -> OdysseyPerkRarity.legendary
                else -> null
            }
        }

        /**
         * Decoding may throw ErrorException when the stored value cannot be turned into a rarity.
         */
        @Throws(ErrorException::class)
        override fun init(from: Decoder): OdysseyPerkRarity = OdysseyPerkRarity(from)
    }
}
