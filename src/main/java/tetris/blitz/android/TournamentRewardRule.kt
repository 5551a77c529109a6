/*
 * Models one tournament payout rule: the placement it covers (a single rank, a rank span, or
 * participation) and what it pays in gold, shards, power-up quantities, finishers and cosmetics.
 * Every stored property's setter wraps the write in willmutate and didmutate, and scopy builds a
 * field-by-field duplicate through the private copy constructor. For Codable, placement and both
 * ranks are folded into one rankRange string by rankRangeValue, and the decoding constructor
 * parses that string back. Power-ups travel as a dictionary keyed by raw identifier, and finishers
 * travel as an array sorted by raw value. Equality and hashing cover all nine stored properties.
 */
package tetris.blitz.android

import skip.foundation.UUID
import skip.lib.*
import skip.lib.Array
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.setOf

class TournamentRewardRule: Codable, Identifiable<String>, MutableStruct {
    // MARK: - Required Attributes
    internal var rewardID: String
        set(newValue) {
            // Each stored property's setter follows this pattern: willmutate before the write and
            // didmutate after it, so the hooks also see the assignments made in both constructors.
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The identity is rewardID alone, so two rules with the same rewardID share an identity even
     * when their payouts differ.
     */
    override val id: String
        get() = rewardID
    internal var placement: TournamentRewardPlacement
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal val rankRangeValue: String
        get() = when (placement) {
            // A single rank encodes as a bare number and a span as "lower-upper": lowerRank 1 and
            // upperRank 1 give "1", while 4 and 10 give "4-10".
            TournamentRewardPlacement.ranks -> if (lowerRank == upperRank) String(lowerRank) else "${lowerRank}-${upperRank}"
            // Participation ignores both rank fields, so whatever they hold is lost on encoding;
            // decoding sets them back to 1 and 1.
            TournamentRewardPlacement.participation -> "participation"
        }
    internal var lowerRank: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var upperRank: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    // MARK: - Payouts
    internal var gold: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var shards: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var powerups: Dictionary<TournamentPowerup, Int>
        get() = field.sref(TournamentRewardRuleCollectionAdapter(0, this) as (Dictionary<TournamentPowerup, Int>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    // A power-up without an entry counts as a quantity of zero
    internal operator fun get(powerupQuantity: TournamentPowerup): Int {
        return powerups[powerupQuantity] ?: 0
    }
    internal operator fun set(powerupQuantity: TournamentPowerup, newValue: Int) {
        // The finally block makes sure didmutate still pairs with willmutate if the dictionary
        // write throws. Storing 0 keeps an entry that hasPayout does not count.
        willmutate()
        try {
            powerups[powerupQuantity] = newValue
        } finally {
            didmutate()
        }
    }
    internal var finishers: Set<TournamentFinisher>
        get() = field.sref(TournamentRewardRuleCollectionAdapter(1, this) as (Set<TournamentFinisher>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var cosmetics: Array<String>
        get() = field.sref(TournamentRewardRuleCollectionAdapter(2, this) as (Array<String>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * A power-up counts only when its stored quantity is above zero. A power-up with no entry adds
     * nothing here, and the subscript reports it as 0.
     */
    internal val hasPayout: Boolean
        get() = gold > 0 || shards > 0 || powerups.values.contains(where = { it > 0 }) || !finishers.isEmpty || !cosmetics.isEmpty

    // MARK: - Initializers
    internal constructor(rewardID: String = "reward-" + UUID().uuidString.lowercased(), placement: TournamentRewardPlacement = TournamentRewardPlacement.ranks, lowerRank: Int = 1, upperRank: Int = 1, gold: Int = 0, shards: Int = 0, powerups: Dictionary<TournamentPowerup, Int> = dictionaryOf(), finishers: Set<TournamentFinisher> = setOf(), cosmetics: Array<String> = arrayOf()) {
        // Without an explicit ID, each rule gets "reward-" followed by a lowercase UUID, so two
        // default-built rules never compare equal.
        this.rewardID = rewardID
        this.placement = placement
        this.lowerRank = lowerRank
        this.upperRank = upperRank
        this.gold = gold
        this.shards = shards
        this.powerups = powerups
        this.finishers = finishers
        this.cosmetics = cosmetics
    }

    // MARK: - Codable
    private enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        rewardID("rewardID"),
        /**
         * There is one key for placement, lowerRank and upperRank together, holding the string
         * produced by rankRangeValue.
         */
        rankRange("rankRange"),
        gold("gold"),
        shards("shards"),
        powerups("powerups"),
        finishers("finishers"),
        cosmetics("cosmetics");

        companion object {
            /**
             * Maps a key string back to its case, and returns null for any name not listed.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "rewardID" -> CodingKeys.rewardID
                    "rankRange" -> CodingKeys.rankRange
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
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        rewardID = container.decode(String::class, forKey = CodingKeys.rewardID)

        // Decode the rank range, which uses Int, Int-Int or participation
        val rankRange = CodingKeys.rankRange
        val rankRangeValue = container.decode(String::class, forKey = rankRange)
        // Participation is matched as an exact string before any attempt to split on "-".
        if (rankRangeValue == "participation") {
            placement = TournamentRewardPlacement.participation
            lowerRank = 1
            upperRank = 1
        } else {
            placement = TournamentRewardPlacement.ranks
            // Empty pieces are kept so that malformed input fails the count or number checks below
            // instead of being skipped: "-3" splits into "" and "3".
            val ranks = rankRangeValue.split(separator = "-", omittingEmptySubsequences = false)
            // One piece means a single rank and two mean a span; "1-2-3" gives three pieces and is
            // rejected.
            if (ranks.count !in 1..2) {
                throw DecodingError.dataCorruptedError(rankRange, container, "Expected a rank, rank range, or participation.")
            }
            val lower = Int(ranks[0])
            // Both pieces must parse as Int: "4-x" throws here, and "" fails on the first piece.
            if (lower == null || (ranks.count != 1 && Int(ranks[1]) == null)) {
                throw DecodingError.dataCorruptedError(rankRange, container, "Expected a rank, rank range, or participation.")
            }
            lowerRank = lower
            // With one piece the span collapses onto a single rank: "7" gives lowerRank 7 and
            // upperRank 7, while "4-10" gives 4 and 10.
            upperRank = if (ranks.count == 2) Int(ranks[1])!! else lower
        }

        gold = TournamentRewardRuleSpecialInlinedDecode5(container, CodingKeys.gold) as Int
        shards = TournamentRewardRuleSpecialInlinedDecode5(container, CodingKeys.shards) as Int

        // Decode powerups
        val rawPowerups = container.decode(Dictionary::class, String::class, Int::class, forKey = CodingKeys.powerups)
        // Each string-keyed entry passes through decodeEntry, so a single unrecognized power-up
        // identifier fails the whole decode.
        powerups = Dictionary(uniqueKeysWithValues = rawPowerups.map({ decodeEntry(container, it) }))

        // Decode finishers and cosmetics
        finishers = Set(container.decode(Array::class, TournamentFinisher::class, forKey = CodingKeys.finishers))
        cosmetics = container.decode(Array::class, String::class, forKey = CodingKeys.cosmetics)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(rewardID, forKey = CodingKeys.rewardID)
        // The three placement properties are written as one string, the form the decoder expects.
        container.encode(rankRangeValue, forKey = CodingKeys.rankRange)
        container.encode(gold, forKey = CodingKeys.gold)
        container.encode(shards, forKey = CodingKeys.shards)

        // Encode powerups
        val powerupsDict = powerups
        // Keys are written as their raw strings, matching what decodeEntry converts back on
        // decoding.
        container.encodeAsDictionary(Dictionary(uniqueKeysWithValues = powerupsDict.map({ element -> Tuple2(element.key.rawValue, element.value) })), forKey = CodingKeys.powerups)

        // Encode finishers and cosmetics
        container.encode(finishers.sorted(by = { lhs, rhs -> sortsFinisherBefore(lhs, rhs) }), forKey = CodingKeys.finishers)
        container.encode(cosmetics, forKey = CodingKeys.cosmetics)
    }

    // MARK: - Equatable
    override fun equals(other: Any?): Boolean {
        if (other !is TournamentRewardRule) return false
        val lhs = this
        val rhs = other
        // Every stored property is compared, including rewardID, so rules with identical payouts
        // but different IDs are unequal.
        return lhs.rewardID == rhs.rewardID && lhs.placement == rhs.placement && lhs.lowerRank == rhs.lowerRank && lhs.upperRank == rhs.upperRank && lhs.gold == rhs.gold && lhs.shards == rhs.shards && lhs.powerups == rhs.powerups && lhs.finishers == rhs.finishers && lhs.cosmetics == rhs.cosmetics
    }

    // MARK: - Hashable
    override fun hashCode(): Int {
        // The same nine properties feed the hash as feed equals, so equal rules always hash alike.
        var result = 1
        result = Hasher.combine(result, rewardID)
        result = Hasher.combine(result, placement)
        result = Hasher.combine(result, lowerRank)
        result = Hasher.combine(result, upperRank)
        result = Hasher.combine(result, gold)
        result = Hasher.combine(result, shards)
        result = Hasher.combine(result, powerups)
        result = Hasher.combine(result, finishers)
        result = Hasher.combine(result, cosmetics)
        return result
    }

    private constructor(copy: MutableStruct) {
        // The cast throws if scopy is ever handed something other than a TournamentRewardRule.
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST") val copy = copy as TournamentRewardRule
        this.rewardID = copy.rewardID
        this.placement = copy.placement
        this.lowerRank = copy.lowerRank
        this.upperRank = copy.upperRank
        this.gold = copy.gold
        this.shards = copy.shards
        this.powerups = copy.powerups
        this.finishers = copy.finishers
        this.cosmetics = copy.cosmetics
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Returns a new rule holding the same property values, built through the private copy
     * constructor.
     */
    override fun scopy(): MutableStruct = TournamentRewardRule(this as MutableStruct)

    companion object: DecodableCompanion<TournamentRewardRule> {
        @JvmStatic
        fun decodeEntry(container: KeyedDecodingContainer, entry: Tuple2<String, Int>): Tuple2<TournamentPowerup, Int> {
            // The entry is a raw identifier string paired with its quantity; the quantity passes
            // through unchanged, including zero or negative values.
            val (key, quantity) = entry
            val powerupQuantity = TournamentPowerup(rawValue = key)
            if (powerupQuantity == null) {
                // The error is attached to the powerups key and names the offending identifier.
                throw DecodingError.dataCorruptedError(CodingKeys.powerups, container, "Unknown power-up identifier: ${key}")
            }
            return Tuple2(powerupQuantity, quantity)
        }

        @JvmStatic
        fun sortsFinisherBefore(lhs: TournamentFinisher, rhs: TournamentFinisher): Boolean = lhs.rawValue < rhs.rawValue

        @JvmStatic
        fun applyToDictionary(rule: TournamentRewardRule, powerups: Dictionary<TournamentPowerup, Int>): Unit? {
            // Assigns through the property setter, so the willmutate and didmutate hooks run; the
            // return value is always a non-null Unit.
            rule.powerups = powerups
            return Unit
        }

        @JvmStatic
        fun applyToSet(rule: TournamentRewardRule, finishers: Set<TournamentFinisher>): Unit? {
            // Same pattern as applyToDictionary, for the finisher set.
            rule.finishers = finishers
            return Unit
        }

        @JvmStatic
        fun applyToArray(rule: TournamentRewardRule, cosmetics: Array<String>): Unit? {
            // Same pattern again, for the cosmetics array.
            rule.cosmetics = cosmetics
            return Unit
        }

        override fun init(from: Decoder): TournamentRewardRule {
            // The companion's decode entry point simply forwards to the decoding constructor.
            return TournamentRewardRule(from)
        }

        // Lets CodingKeys(rawValue:) be called like a constructor; it delegates to
        // CodingKeys.init.
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
