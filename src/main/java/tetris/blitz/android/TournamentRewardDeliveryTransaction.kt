/*
 * Describes one tournament reward claim bound for a save slot, holding both the Long increments it
 * adds and the Int totals it sets, and reads and writes itself through a keyed Codable container.
 * The decoding constructor and encode use the same fifteen CodingKeys, so a round trip restores
 * every field. Identity rests on the claim record name alone: id and hashCode use only it, while
 * equals compares every field. A new field has to be added to the primary constructor, equals,
 * CodingKeys, the decoding constructor and encode together, or it is lost on save.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Dictionary
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.sref

/**
 * One claimed tournament reward on its way into a save slot: the amounts it adds and the absolute
 * totals it sets, so a replay after a crash sets the same totals instead of paying twice.
 */
class TournamentRewardDeliveryTransaction: Codable, Identifiable<String> {
    /**
     * The transaction's identity: id and hashCode come only from this value.
     */
    internal val claimRecordName: String
    internal val grantRecordName: String
    internal val occurrenceID: String
    internal val accountPlayerID: String
    /**
     * The save slot whose balances the targets below apply to.
     */
    internal val saveSlot: Int
    internal val claimedAt: Date
    internal val preparedAt: Date
    /**
     * The deltas are Long while the matching targets further down are Int, so each pair is decoded
     * with a different helper.
     */
    internal val goldDelta: Long
    internal val shardDelta: Long
    /**
     * Keyed by power-up raw value as a String; each entry is the amount added for that power-up.
     */
    internal val powerupQuantityDeltas: Dictionary<String, Long>
    internal val finisherQuantityDeltas: Dictionary<String, Long>
    /**
     * The total the slot's gold is set to, not an amount to add; setting it again gives the same
     * balance.
     */
    internal val goldTarget: Int
    internal val shardTarget: Int
    /**
     * String-keyed like the deltas; a key present in the deltas but missing here gets no total
     * from this transaction.
     */
    internal val powerupQuantityTargets: Dictionary<String, Int>
    internal val finisherQuantityTargets: Dictionary<String, Int>

    constructor(claimRecordName: String, grantRecordName: String, occurrenceID: String, accountPlayerID: String, saveSlot: Int, claimedAt: Date, preparedAt: Date, goldDelta: Long, shardDelta: Long, powerupQuantityDeltas: Dictionary<String, Long>, finisherQuantityDeltas: Dictionary<String, Long>, goldTarget: Int, shardTarget: Int, powerupQuantityTargets: Dictionary<String, Int>, finisherQuantityTargets: Dictionary<String, Int>) {
        this.claimRecordName = claimRecordName
        this.grantRecordName = grantRecordName
        this.occurrenceID = occurrenceID
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
        this.claimedAt = claimedAt.sref()
        this.preparedAt = preparedAt.sref()
        this.goldDelta = goldDelta
        this.shardDelta = shardDelta
        this.powerupQuantityDeltas = powerupQuantityDeltas.sref()
        this.finisherQuantityDeltas = finisherQuantityDeltas.sref()
        this.goldTarget = goldTarget
        this.shardTarget = shardTarget
        this.powerupQuantityTargets = powerupQuantityTargets.sref()
        this.finisherQuantityTargets = finisherQuantityTargets.sref()
    }

    /**
     * Collections keyed by Identifiable treat two transactions with the same claim record name as
     * the same item, even when their amounts differ.
     */
    override val id: String
        get() = claimRecordName

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentRewardDeliveryTransaction) return false
        // Compares all fields, so two values for one claim with different amounts are unequal
        // although they share id and hash.
        return claimRecordName == other.claimRecordName && grantRecordName == other.grantRecordName && occurrenceID == other.occurrenceID && accountPlayerID == other.accountPlayerID && saveSlot == other.saveSlot && claimedAt == other.claimedAt && preparedAt == other.preparedAt && goldDelta == other.goldDelta && shardDelta == other.shardDelta && powerupQuantityDeltas == other.powerupQuantityDeltas && finisherQuantityDeltas == other.finisherQuantityDeltas && goldTarget == other.goldTarget && shardTarget == other.shardTarget && powerupQuantityTargets == other.powerupQuantityTargets && finisherQuantityTargets == other.finisherQuantityTargets
    }

    /**
     * Hashing only the claim name stays consistent with equals: equal values always have equal
     * claim names, and same-claim values that differ fall into one bucket and are then told apart
     * by equals.
     */
    override fun hashCode(): Int = claimRecordName.hashCode()

    /**
     * Each raw value is the JSON key used in stored data; renaming one makes previously saved
     * transactions fail to decode.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        claimRecordName("claimRecordName"),
        grantRecordName("grantRecordName"),
        occurrenceID("occurrenceID"),
        accountPlayerID("accountPlayerID"),
        saveSlot("saveSlot"),
        claimedAt("claimedAt"),
        preparedAt("preparedAt"),
        goldDelta("goldDelta"),
        shardDelta("shardDelta"),
        powerupQuantityDeltas("powerupQuantityDeltas"),
        finisherQuantityDeltas("finisherQuantityDeltas"),
        goldTarget("goldTarget"),
        shardTarget("shardTarget"),
        powerupQuantityTargets("powerupQuantityTargets"),
        finisherQuantityTargets("finisherQuantityTargets");

        companion object {
            /**
             * Linear search over all cases; an unknown key string yields null instead of failing.
             */
            fun init(rawValue: String): CodingKeys? = values().firstOrNull { it.rawValue == rawValue }
        }
    }

    /**
     * Reads every key; because each call decodes a required value, one missing or mistyped key
     * fails the whole transaction rather than leaving a field unset.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        claimRecordName = container.decode(String::class, forKey = CodingKeys.claimRecordName)
        grantRecordName = container.decode(String::class, forKey = CodingKeys.grantRecordName)
        occurrenceID = container.decode(String::class, forKey = CodingKeys.occurrenceID)
        accountPlayerID = container.decode(String::class, forKey = CodingKeys.accountPlayerID)
        // The helper's result is cast to Int; the same helper serves goldTarget and shardTarget,
        // while the Long deltas use the other helper.
        saveSlot = TournamentRewardDeliveryTransactionSpecialInlinedDecode122(container, CodingKeys.saveSlot) as Int
        claimedAt = container.decode(Date::class, forKey = CodingKeys.claimedAt)
        preparedAt = container.decode(Date::class, forKey = CodingKeys.preparedAt)
        goldDelta = TournamentRewardDeliveryTransactionSpecialInlinedDecode6(container, CodingKeys.goldDelta) as Long
        shardDelta = TournamentRewardDeliveryTransactionSpecialInlinedDecode6(container, CodingKeys.shardDelta) as Long
        // Read with String keys and Long values, matching what encodeAsDictionary writes for this
        // key in encode.
        powerupQuantityDeltas = container.decode(Dictionary::class, String::class, Long::class, forKey = CodingKeys.powerupQuantityDeltas)
        finisherQuantityDeltas = container.decode(Dictionary::class, String::class, Long::class, forKey = CodingKeys.finisherQuantityDeltas)
        goldTarget = TournamentRewardDeliveryTransactionSpecialInlinedDecode122(container, CodingKeys.goldTarget) as Int
        shardTarget = TournamentRewardDeliveryTransactionSpecialInlinedDecode122(container, CodingKeys.shardTarget) as Int
        // Target maps read back with Int values, unlike the Long delta maps.
        powerupQuantityTargets = container.decode(Dictionary::class, String::class, Int::class, forKey = CodingKeys.powerupQuantityTargets)
        finisherQuantityTargets = container.decode(Dictionary::class, String::class, Int::class, forKey = CodingKeys.finisherQuantityTargets)
    }

    /**
     * Writes each field under the same key the decoding constructor reads, scalars with encode and
     * maps with encodeAsDictionary.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(claimRecordName, forKey = CodingKeys.claimRecordName)
        container.encode(grantRecordName, forKey = CodingKeys.grantRecordName)
        container.encode(occurrenceID, forKey = CodingKeys.occurrenceID)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(claimedAt, forKey = CodingKeys.claimedAt)
        container.encode(preparedAt, forKey = CodingKeys.preparedAt)
        container.encode(goldDelta, forKey = CodingKeys.goldDelta)
        container.encode(shardDelta, forKey = CodingKeys.shardDelta)
        container.encodeAsDictionary(powerupQuantityDeltas, forKey = CodingKeys.powerupQuantityDeltas)
        container.encodeAsDictionary(finisherQuantityDeltas, forKey = CodingKeys.finisherQuantityDeltas)
        container.encode(goldTarget, forKey = CodingKeys.goldTarget)
        container.encode(shardTarget, forKey = CodingKeys.shardTarget)
        container.encodeAsDictionary(powerupQuantityTargets, forKey = CodingKeys.powerupQuantityTargets)
        container.encodeAsDictionary(finisherQuantityTargets, forKey = CodingKeys.finisherQuantityTargets)
    }

    /**
     * Lets generic decoding code build a transaction through init(from:) without naming the
     * constructor.
     */
    companion object: DecodableCompanion<TournamentRewardDeliveryTransaction> {
        override fun init(from: Decoder): TournamentRewardDeliveryTransaction = TournamentRewardDeliveryTransaction(from = from)
    }
}
