package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.min

/// Tier of a Cosmic Shift Mino, 1–5. Each tier has its own asset (`CosmicShiftMino_T1` … `_T5`)
/// and its own base score.
enum class CosmicShiftMinoTier(override val rawValue: Int, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, RawRepresentable<Int> {
    tier1(1),
    tier2(2),
    tier3(3),
    tier4(4),
    tier5(5);

    /**
     * Stored as its integer, so changing raw values breaks decoding of data saved earlier.
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    /// Asset name for the mino piece at this tier.
    internal val assetName: kotlin.String
        get() = "CosmicShiftMino_T${rawValue}"

    /// Base score awarded when this tier is cleared. Higher tiers reward more.
    internal val baseScore: Int
        get() = when (this) {
        // The scores rise with tier but not evenly: 100, 200, 350, 500, 800.
        CosmicShiftMinoTier.tier1 -> 100
        CosmicShiftMinoTier.tier2 -> 200
        CosmicShiftMinoTier.tier3 -> 350
        CosmicShiftMinoTier.tier4 -> 500
        CosmicShiftMinoTier.tier5 -> 800
        }

    /// Next tier, capped at `.tier5`.
    internal val nextCapped: CosmicShiftMinoTier
        get() = CosmicShiftMinoTier(min(CosmicShiftMinoTier.tier5.rawValue, rawValue + 1)) ?: CosmicShiftMinoTier.tier5

    companion object: CaseIterableCompanion<CosmicShiftMinoTier>, DecodableCompanion<CosmicShiftMinoTier> {
        override val allCases: Array<CosmicShiftMinoTier>
            get() = arrayOf(tier1, tier2, tier3, tier4, tier5)

        override fun init(from: Decoder): CosmicShiftMinoTier {
            return CosmicShiftMinoTier(from)
        }

        /**
         * Only 1 to 5 map to a tier. Zero, negative or larger values give null.
         */
        fun init(rawValue: Int): CosmicShiftMinoTier? {
            return when (rawValue) {
                1 -> CosmicShiftMinoTier.tier1
                2 -> CosmicShiftMinoTier.tier2
                3 -> CosmicShiftMinoTier.tier3
                4 -> CosmicShiftMinoTier.tier4
                5 -> CosmicShiftMinoTier.tier5
                else -> null
            }
        }
    }
}
