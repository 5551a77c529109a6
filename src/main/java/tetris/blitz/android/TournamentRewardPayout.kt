/*
 * Holds one tournament reward and keeps it in a normalized form. Both constructors clamp gold,
 * shards and Power-Up counts through the companion's boundedAmount, drop Power-Ups whose count is
 * not positive, and store finishers and cosmetics as sorted arrays without duplicates. The
 * decoding constructor first turns raw string keys back into Power-Ups and fails on any it cannot
 * resolve, then applies the same rules. encode writes the stored values and swaps each Power-Up
 * key for its raw value. Because the stored form is canonical, equals and hashCode compare the
 * fields directly.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.DecodingError
import skip.lib.Dictionary
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.RawRepresentable
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.filter
import skip.lib.isEmpty
import skip.lib.max
import skip.lib.min
import skip.lib.sref

/**
 * Reward payout of gold, shards, Power-Ups, finishers and cosmetics.
 * Every amount is clamped to the range from zero to a 9 quadrillion
 * ceiling, non-positive Power-Up counts are dropped, and finishers and
 * cosmetics are deduplicated and sorted.
 */
internal class TournamentRewardPayout: Codable {
    internal val gold: Long
    internal val shards: Long
    internal val powerups: Dictionary<TournamentPowerup, Long>
    internal val finishers: Array<TournamentFinisher>
    internal val cosmetics: Array<String>

    /**
     * Clamping happens here, so callers may pass any Long; for example, gold of -50 is stored as
     * 0.
     */
    internal constructor(gold: Long = 0L, shards: Long = 0L, powerups: Dictionary<TournamentPowerup, Long> = dictionaryOf(), finishers: Array<TournamentFinisher> = arrayOf(), cosmetics: Array<String> = arrayOf()) {
        this.gold = Companion.boundedAmount(gold)
        this.shards = Companion.boundedAmount(shards)
        val boundedPowerups = dictionaryOf<TournamentPowerup, Long>()
        // For input counts of 3, 0 and -2 on three Power-Ups, only the first survives, with count
        // 3.
        for (entry in powerups.sref()) {
            if (entry.value <= 0L) {
                continue
            }
            boundedPowerups[entry.key] = Companion.boundedAmount(entry.value)
        }
        this.powerups = boundedPowerups.sref()
        // Building a Set removes repeated finishers, and sorting by raw value gives a fixed order,
        // so the same items given in any order yield equal arrays.
        this.finishers = Array(Set(finishers)).sorted({ first, second -> isFinisherBeforeByRawValue(first, second) })
        // Empty strings are removed before deduplication, so ["b", "", "a", "b"] becomes ["a",
        // "b"] in natural String order.
        this.cosmetics = Array(Set(cosmetics.filter({ value -> !value.isEmpty }))).sorted()
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // Power-Ups are stored under their raw-value string keys.
        val rawPowerups = container.decode(Dictionary::class, kotlin.String::class, kotlin.Long::class, forKey = CodingKeys.powerups)
        val decodedPowerups = dictionaryOf<TournamentPowerup, Long>()
        for (entry in rawPowerups.sref()) {
            // A key with no matching Power-Up aborts the whole decode instead of being skipped.
            val powerup = TournamentPowerup(entry.key)
            if (powerup == null) {
                throw DecodingError.dataCorruptedError(CodingKeys.powerups, container, "Unknown tournament Power-Up identifier.")
            }
            decodedPowerups[powerup] = entry.value
        }
        // The decoded value is cast to Long and then clamped, so stored gold and shards obey the
        // same range as in the member constructor.
        gold = Companion.boundedAmount(TournamentRewardPayoutSpecialDecode19(container, CodingKeys.gold) as Long)
        shards = Companion.boundedAmount(TournamentRewardPayoutSpecialDecode19(container, CodingKeys.shards) as Long)
        val boundedPowerups = dictionaryOf<TournamentPowerup, Long>()
        for (entry in decodedPowerups.sref()) {
            if (entry.value <= 0L) {
                continue
            }
            boundedPowerups[entry.key] = Companion.boundedAmount(entry.value)
        }
        powerups = boundedPowerups.sref()
        // The same dedupe-and-sort rule as the member constructor applies here, so a decoded
        // payout equals one built from the same items.
        finishers = Array(Set(container.decode(skip.lib.Array::class, TournamentFinisher::class, forKey = CodingKeys.finishers))).sorted({ first, second -> isFinisherBefore(first, second) })
        cosmetics = Array(Set(container.decode(skip.lib.Array::class, kotlin.String::class, forKey = CodingKeys.cosmetics).filter({ value -> !value.isEmpty }))).sorted()
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(gold, forKey = CodingKeys.gold)
        container.encode(shards, forKey = CodingKeys.shards)
        // The keys become raw-value strings, which is the form the decoding constructor reads
        // back.
        val rawPowerups = dictionaryOf<String, Long>()
        for (entry in powerups.sref()) {
            rawPowerups[entry.key.rawValue] = entry.value
        }
        container.encodeAsDictionary(rawPowerups, forKey = CodingKeys.powerups)
        container.encode(finishers, forKey = CodingKeys.finishers)
        container.encode(cosmetics, forKey = CodingKeys.cosmetics)
    }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        gold("gold"),
        shards("shards"),
        powerups("powerups"),
        finishers("finishers"),
        cosmetics("cosmetics");

        companion object {
            /**
             * Any string other than the five key names gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "gold" -> CodingKeys.gold
                    "shards" -> CodingKeys.shards
                    "powerups" -> CodingKeys.powerups
                    "finishers" -> CodingKeys.finishers
                    "cosmetics" -> CodingKeys.cosmetics
                    else -> null
                }
            }
        }
    }

    /**
     * The finisher and cosmetic arrays are compared in order, which works because both
     * constructors keep them sorted.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TournamentRewardPayout) return false
        return this.gold == other.gold && this.shards == other.shards && this.powerups == other.powerups && this.finishers == other.finishers && this.cosmetics == other.cosmetics
    }

    /**
     * This combines the same five fields that equals compares, so equal payouts hash alike.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, gold)
        result = Hasher.combine(result, shards)
        result = Hasher.combine(result, powerups)
        result = Hasher.combine(result, finishers)
        result = Hasher.combine(result, cosmetics)
        return result
    }

    /**
     * Because of normalization, a payout built with gold -10 and one Power-Up at count 0 reports
     * true here.
     */
    internal val isEmpty: Boolean
        get() = gold == 0L && shards == 0L && powerups.isEmpty && finishers.isEmpty && cosmetics.isEmpty

    companion object: DecodableCompanion<TournamentRewardPayout> {
        @JvmStatic
        fun isFinisherBeforeByRawValue(first: TournamentFinisher, second: TournamentFinisher): Boolean = first.rawValue < second.rawValue

        @JvmStatic
        fun isFinisherBefore(first: TournamentFinisher, second: TournamentFinisher): Boolean = first.rawValue < second.rawValue

        /**
         * This works out to 9,000,000,000,000,000, which is below Long.MAX_VALUE.
         */
        internal val maximumAmount: Long = 9000L * 1000L * 1000L * 1000L * 1000L

        private fun boundedAmount(value: Long): Long {
            // For example, -5 becomes max(0, -5) = 0, and 10,000,000,000,000,000 becomes
            // maximumAmount.
            return min(max(0L, value), Companion.maximumAmount)
        }

        /**
         * Decoding through the companion goes straight to the Decoder constructor, so it applies
         * the same validation.
         */
        override fun init(from: Decoder): TournamentRewardPayout = TournamentRewardPayout(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
