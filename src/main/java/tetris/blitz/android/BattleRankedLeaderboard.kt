/*
 * Holds one snapshot of a ranked battle leaderboard (a scope, an optional tier, a generation time
 * in milliseconds and an ordered list of rows) and converts it to and from the Codable
 * keyed-container format. Generic decoding enters through the companion's init, which calls the
 * Decoder constructor. Encoding writes the same four keys that CodingKeys defines. Equality
 * compares all four fields, including the rows.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.KeyedDecodingContainer
import skip.lib.KeyedEncodingContainer
import skip.lib.RawRepresentable
import skip.lib.UnkeyedDecodingContainer
import skip.lib.sref

internal class BattleRankedLeaderboard: Codable {
    internal val scope: BattleRankedLeaderboardScope
    /**
     * Null means no tier. It is read with decodeIfPresent and written with encodeIfPresent, so a
     * missing tier key decodes to null instead of failing.
     */
    internal val tier: BattleRankFamily?
    internal val generatedAtMilliseconds: Long
    internal val rows: skip.lib.Array<BattleRankedLeaderboardRow>

    constructor(scope: BattleRankedLeaderboardScope, tier: BattleRankFamily? = null, generatedAtMilliseconds: Long, rows: skip.lib.Array<BattleRankedLeaderboardRow>) {
        this.scope = scope
        this.tier = tier
        this.generatedAtMilliseconds = generatedAtMilliseconds
        this.rows = rows.sref()
    }

    /**
     * Each raw value is spelled exactly like its case name, so the serialized keys match the
     * property names.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): RawRepresentable<String>, CodingKey {
        scope("scope"),
        tier("tier"),
        generatedAtMilliseconds("generatedAtMilliseconds"),
        rows("rows");

        companion object {
            /**
             * Maps a raw key string back to its case. Any string that is not one of the four names
             * returns null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "generatedAtMilliseconds" -> CodingKeys.generatedAtMilliseconds
                    "rows" -> CodingKeys.rows
                    "tier" -> CodingKeys.tier
                    "scope" -> CodingKeys.scope
                    else -> null
                }
            }
        }
    }

    @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        val container: KeyedDecodingContainer = from.container<CodingKeys>(keyedBy = CodingKeys::class)
        // Scope and generatedAtMilliseconds are read with decode, so both keys must be present in
        // the input.
        this.scope = container.decode(BattleRankedLeaderboardScope::class, forKey = CodingKeys.scope)
        this.tier = container.decodeIfPresent(BattleRankFamily::class, forKey = CodingKeys.tier)
        this.generatedAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.generatedAtMilliseconds)
        // Rows are read element by element from a nested unkeyed container under the "rows" key,
        // rather than with a single decode call.
        this.rows = run {
            val container = container.nestedUnkeyedContainer(forKey = CodingKeys.rows)
            val d1 = BattleRankedLeaderboardRow::class
            // Element decoder chosen by the element type
            val function: (UnkeyedDecodingContainer) -> BattleRankedLeaderboardRow = when (d1) {
                Boolean::class -> { cont: UnkeyedDecodingContainer -> cont.decode(Boolean::class) as BattleRankedLeaderboardRow }
                String::class -> { cont: UnkeyedDecodingContainer -> cont.decode(String::class) as BattleRankedLeaderboardRow }
                Byte::class -> { cont: UnkeyedDecodingContainer -> cont.decode(Byte::class) as BattleRankedLeaderboardRow }
                Short::class -> { cont: UnkeyedDecodingContainer -> cont.decode(Short::class) as BattleRankedLeaderboardRow }
                Int::class -> { cont: UnkeyedDecodingContainer -> cont.decode(Int::class) as BattleRankedLeaderboardRow }
                Long::class -> { cont: UnkeyedDecodingContainer -> cont.decode(Long::class) as BattleRankedLeaderboardRow }
                Float::class -> { cont: UnkeyedDecodingContainer -> cont.decode(Float::class) as BattleRankedLeaderboardRow }
                Double::class -> { cont: UnkeyedDecodingContainer -> cont.decode(Double::class) as BattleRankedLeaderboardRow }
                UByte::class -> { cont: UnkeyedDecodingContainer -> cont.decode(UByte::class) as BattleRankedLeaderboardRow }
                UShort::class -> { cont: UnkeyedDecodingContainer -> cont.decode(UShort::class) as BattleRankedLeaderboardRow }
                UInt::class -> { cont: UnkeyedDecodingContainer -> cont.decode(UInt::class) as BattleRankedLeaderboardRow }
                ULong::class -> { cont: UnkeyedDecodingContainer -> cont.decode(ULong::class) as BattleRankedLeaderboardRow }
                else -> { cont: UnkeyedDecodingContainer -> cont.decode(BattleRankedLeaderboardRow::class) as BattleRankedLeaderboardRow }
            }
            val list = ArrayList<BattleRankedLeaderboardRow>()
            // Reads elements until the container reports its end, keeping input order. An empty
            // JSON array yields an empty rows array.
            while (!container.isAtEnd) {
                list.add(function(container))
            }
            Array(list, true)
        }
    }

    /**
     * Writes the same keys the Decoder constructor reads. Tier is omitted when it is null, which
     * keeps encode and decode symmetric.
     */
    override fun encode(to: Encoder) {
        val container: KeyedEncodingContainer<CodingKeys> = to.container(keyedBy = CodingKeys::class)
        container.encode(scope, forKey = CodingKeys.scope)
        container.encodeIfPresent(tier, forKey = CodingKeys.tier)
        container.encode(generatedAtMilliseconds, forKey = CodingKeys.generatedAtMilliseconds)
        container.encode(rows, forKey = CodingKeys.rows)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BattleRankedLeaderboard) return false
        return scope == other.scope && tier == other.tier && generatedAtMilliseconds == other.generatedAtMilliseconds && rows == other.rows
    }

    companion object: DecodableCompanion<BattleRankedLeaderboard> {
        /**
         * Entry point used by generic decoding. It only forwards to the Decoder constructor.
         */
        override fun init(from: Decoder): BattleRankedLeaderboard = BattleRankedLeaderboard(from = from)

        /**
         * Lets CodingKeys(rawValue = ...) be written like a constructor call inside the companion,
         * delegating to CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
