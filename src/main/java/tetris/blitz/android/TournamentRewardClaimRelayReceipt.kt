/*
 * Holds a flattened claim record with the same record, grant and occurrence names as
 * TournamentRewardClaim. Instead of participant and payout objects, it holds accountPlayerID,
 * saveSlot and a payout JSON string, and it keeps the claim time as a Double. It is built either
 * field by field or from a Decoder, and encode writes it back under seven keys whose names match
 * the properties. There is no equals or hashCode override, so instances compare by reference.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

class TournamentRewardClaimRelayReceipt: Codable {
    internal val recordName: String
    internal val grantRecordName: String
    internal val occurrenceID: String
    internal val accountPlayerID: String
    internal val saveSlot: Int
    /**
     * The payout stays as encoded text here; turning it into a payout value is a separate decode
     * step that this type does not do.
     */
    internal val payoutJSON: String
    /**
     * A plain Double, not a Date, so it is encoded as a number and needs conversion before it can
     * be compared with a claim's claimedAt.
     */
    internal val claimedAtMilliseconds: Double

    constructor(
        recordName: String,
        grantRecordName: String,
        occurrenceID: String,
        accountPlayerID: String,
        saveSlot: Int,
        payoutJSON: String,
        claimedAtMilliseconds: Double
    ) {
        // Values are stored as given, with no check against the recordName derivation or any
        // payout format.
        this.recordName = recordName
        this.grantRecordName = grantRecordName
        this.occurrenceID = occurrenceID
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
        this.payoutJSON = payoutJSON
        this.claimedAtMilliseconds = claimedAtMilliseconds
    }

    /**
     * Raw values equal the property names, and the request type uses the same strings for its four
     * shared keys, so those fields line up in both payloads.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        recordName("recordName"),
        grantRecordName("grantRecordName"),
        occurrenceID("occurrenceID"),
        accountPlayerID("accountPlayerID"),
        saveSlot("saveSlot"),
        payoutJSON("payoutJSON"),
        claimedAtMilliseconds("claimedAtMilliseconds");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "recordName" -> CodingKeys.recordName
                    "grantRecordName" -> CodingKeys.grantRecordName
                    "occurrenceID" -> CodingKeys.occurrenceID
                    "accountPlayerID" -> CodingKeys.accountPlayerID
                    "saveSlot" -> CodingKeys.saveSlot
                    "payoutJSON" -> CodingKeys.payoutJSON
                    "claimedAtMilliseconds" -> CodingKeys.claimedAtMilliseconds
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(recordName, forKey = CodingKeys.recordName)
        container.encode(grantRecordName, forKey = CodingKeys.grantRecordName)
        container.encode(occurrenceID, forKey = CodingKeys.occurrenceID)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(payoutJSON, forKey = CodingKeys.payoutJSON)
        container.encode(claimedAtMilliseconds, forKey = CodingKeys.claimedAtMilliseconds)
    }

    /**
     * All seven keys are required and none is read with decodeIfPresent, so a partial payload
     * fails to decode.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.recordName = container.decode(String::class, forKey = CodingKeys.recordName)
        this.grantRecordName = container.decode(String::class, forKey = CodingKeys.grantRecordName)
        this.occurrenceID = container.decode(String::class, forKey = CodingKeys.occurrenceID)
        this.accountPlayerID = container.decode(String::class, forKey = CodingKeys.accountPlayerID)
        this.saveSlot = container.decode(Int::class, forKey = CodingKeys.saveSlot)
        this.payoutJSON = container.decode(String::class, forKey = CodingKeys.payoutJSON)
        this.claimedAtMilliseconds = container.decode(Double::class, forKey = CodingKeys.claimedAtMilliseconds)
    }

    companion object: DecodableCompanion<TournamentRewardClaimRelayReceipt> {
        override fun init(from: Decoder): TournamentRewardClaimRelayReceipt = TournamentRewardClaimRelayReceipt(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
