package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

/**
 * Private, so this type is visible only within this file.
 */
private class TournamentRewardClaimRelayRequest: Codable {
    internal val grantRecordName: String
    internal val occurrenceID: String
    internal val accountPlayerID: String
    internal val saveSlot: Int

    /**
     * Carries identifiers and the save slot only. The payout and claim time are not sent here;
     * they appear in the receipt.
     */
    constructor(grantRecordName: String, occurrenceID: String, accountPlayerID: String, saveSlot: Int) {
        this.grantRecordName = grantRecordName
        this.occurrenceID = occurrenceID
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
    }

    /**
     * Raw values are the key names in the encoded request and must match those a decoder of it
     * expects.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        grantRecordName("grantRecordName"),
        occurrenceID("occurrenceID"),
        accountPlayerID("accountPlayerID"),
        saveSlot("saveSlot");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "grantRecordName" -> CodingKeys.grantRecordName
                    "occurrenceID" -> CodingKeys.occurrenceID
                    "accountPlayerID" -> CodingKeys.accountPlayerID
                    "saveSlot" -> CodingKeys.saveSlot
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(grantRecordName, forKey = CodingKeys.grantRecordName)
        container.encode(occurrenceID, forKey = CodingKeys.occurrenceID)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // Every key is required, so a request missing any of the four fields fails to decode.
        this.grantRecordName = container.decode(String::class, forKey = CodingKeys.grantRecordName)
        this.occurrenceID = container.decode(String::class, forKey = CodingKeys.occurrenceID)
        this.accountPlayerID = container.decode(String::class, forKey = CodingKeys.accountPlayerID)
        this.saveSlot = container.decode(Int::class, forKey = CodingKeys.saveSlot)
    }

    companion object: DecodableCompanion<TournamentRewardClaimRelayRequest> {
        override fun init(from: Decoder): TournamentRewardClaimRelayRequest = TournamentRewardClaimRelayRequest(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
