/*
 * Turns one decoded web-service record into a tournament value: a final standing, a reward grant,
 * a reward claim or an occurrence settlement. The record carries a name, typed fields, and an
 * optional server error code and reason. Each converter takes the name and fields, checks the
 * schema version and reads required values through the number and date helpers, which reject
 * non-finite, fractional or negative numbers. It then builds the value and checks that the value's
 * own computed record name equals the stored one. Any failure throws invalidRecord; reading a
 * claim needs a grant that was already converted.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.Date
import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Double
import skip.lib.Encoder
import skip.lib.Int
import skip.lib.Long
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.isEmpty
import skip.lib.isFinite
import skip.lib.max
import skip.lib.optionalflatMap
import skip.lib.rounded
import skip.lib.sref

/**
 * Each stored property's setter calls willmutate before the write and didmutate after it, so the
 * MutableStruct mutation hooks see every change.
 */
internal class TournamentRewardWebRecord: Codable, MutableStruct {
    internal var recordName: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The getter passes the field to sref with applyFields as the write-back, which assigns a
     * changed value to this record's fields again.
     */
    internal var fields: TournamentRewardWebFields? = null
        get() = field.sref({ applyFields(this, it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var serverErrorCode: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var reason: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    constructor(recordName: String? = null, fields: TournamentRewardWebFields? = null, serverErrorCode: String? = null, reason: String? = null) {
        this.recordName = recordName
        this.fields = fields
        this.serverErrorCode = serverErrorCode
        this.reason = reason
    }

    /**
     * supdate and smutatingcount are the MutableStruct bookkeeping that the willmutate and
     * didmutate calls in the setters rely on.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * The copy is a new record built from the four current properties, so it keeps the same name,
     * fields, error code and reason.
     */
    override fun scopy(): MutableStruct = TournamentRewardWebRecord(recordName, fields, serverErrorCode, reason)

    /**
     * Prefers a non-empty reason and falls back to the error code. With reason "" and code "X" the
     * result is "X"; with both null it is null, and callers then use their own fixed message.
     */
    internal val serverErrorDescription: String?
        get() {
            val reason = this.reason
            if (reason != null && !reason.isEmpty) {
                return reason
            }
            return serverErrorCode
        }

    internal fun finalStanding(): TournamentFinalStanding {
        // Every check up to the range test uses serverErrorDescription first, so a record that is
        // really a server rejection reports the server's text rather than the generic message.
        val recordName = recordName ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing final standing fields")
        val fields = fields?.sref() ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing final standing fields")
        // integer returns null for a missing or invalid number, so a missing schema version also
        // fails this comparison.
        if (integer(fields.schemaVersion) != TournamentFinalStanding.schemaVersion) {
            throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing final standing fields")
        }
        val occurrenceID = fields.occurrenceID?.value ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing final standing fields")
        val accountPlayerID = fields.accountPlayerID?.value ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing final standing fields")
        val saveSlot = integer(fields.saveSlot) ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing final standing fields")
        val playerDisplayName = fields.playerDisplayName?.value ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing final standing fields")
        val identityProviderID = fields.identityProvider?.value ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing final standing fields")
        // The provider string must map to a known TournamentIdentityProvider; an unmapped string
        // returns null and rejects the record.
        val identityProvider = TournamentIdentityProvider(identityProviderID) ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing final standing fields")
        // The avatar is optional and is passed as Data only when present; a null result from
        // normalizedProfile rejects the record.
        val profile = TournamentCheckpointCloudKitStore.normalizedProfile(identityProvider, accountPlayerID, playerDisplayName, fields.avatarPNGData.optionalflatMap { Data(it.value) }) ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing final standing fields")
        val rank = integer(fields.rank) ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing final standing fields")
        val objectiveScore = integer64(fields.objectiveScore) ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing final standing fields")
        val attemptCount = integer(fields.attemptCount) ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing final standing fields")
        // The date and the value ranges are checked together: rank and attemptCount must be at
        // least 1, and objectiveScore must not be negative.
        val finalizedAt = date(field = fields.finalizedAt)
        if (finalizedAt == null || rank < 1 || objectiveScore < 0L || attemptCount < 1) {
            throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing final standing fields")
        }
        val participant = TournamentParticipantIdentity(accountPlayerID = accountPlayerID, saveSlot = saveSlot)
        // A missing power-up list counts as empty, which gives a standing with no power-ups.
        val usedPowerupIDs = (fields.usedPowerupIDs?.value ?: arrayOf()).sref()
        val powerups: Array<TournamentPowerup> = arrayOf()
        for (powerupID in usedPowerupIDs.sref()) {
            // One unknown ID rejects the whole record, with a fixed message that ignores the
            // server description.
            val powerup = TournamentPowerup(powerupID) ?: throw TournamentLeaderboardServiceError.invalidRecord("unknown Power-Up in final standing")
            powerups.append(powerup)
        }
        // The finisher is optional: if absent it stays null, and if present it must map to a known
        // TournamentFinisher.
        val finisherID = fields.finisherID?.value
        var finisher: TournamentFinisher? = null
        if (finisherID != null) {
            finisher = TournamentFinisher(finisherID) ?: throw TournamentLeaderboardServiceError.invalidRecord("unknown finisher in final standing")
        }
        val standing = TournamentFinalStanding(occurrenceID, participant, profile, rank, objectiveScore, attemptCount, powerups, finisher, finalizedAt)
        // The name derived from the standing's contents must equal the stored name, so fields that
        // describe another participant or occurrence under this name are rejected.
        if (!participant.hasValidContract || standing.recordName != recordName) {
            throw TournamentLeaderboardServiceError.invalidRecord("final standing contract mismatch")
        }
        return standing
    }

    /**
     * Builds a grant from the record and checks it against the standing it points to; rewardClaim
     * needs the result.
     */
    internal fun rewardGrant(): TournamentRewardGrant {
        val recordName = recordName ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing reward grant fields")
        val fields = fields?.sref() ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing reward grant fields")
        if (integer(fields.schemaVersion) != TournamentRewardGrant.schemaVersion) {
            throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing reward grant fields")
        }
        val occurrenceID = fields.occurrenceID?.value ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing reward grant fields")
        val accountPlayerID = fields.accountPlayerID?.value ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing reward grant fields")
        val saveSlot = integer(fields.saveSlot) ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing reward grant fields")
        val finalStandingRecordName = fields.finalStandingRecordName?.value ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing reward grant fields")
        val finalRank = integer(fields.finalRank) ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing reward grant fields")
        val payoutJSON = fields.payoutJSON?.value ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing reward grant fields")
        // Unlike finalStanding, a missing or invalid finalizedAt fails at once here, before the
        // rank check.
        val finalizedAt = date(field = fields.finalizedAt) ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing reward grant fields")
        if (finalRank < 1) {
            throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing reward grant fields")
        }
        val participant = TournamentParticipantIdentity(accountPlayerID = accountPlayerID, saveSlot = saveSlot)
        // A missing rewardIDs list becomes empty, and the payout comes from
        // TournamentRewardPayoutJSONCodec decoding the stored JSON text.
        val grant = TournamentRewardGrant(occurrenceID = occurrenceID, participant = participant, finalStandingRecordName = finalStandingRecordName, finalRank = finalRank, rewardIDs = fields.rewardIDs?.value ?: arrayOf(), payout = TournamentRewardPayoutJSONCodec.payout(payoutJSON), finalizedAt = finalizedAt)
        // Four contract rules: the participant must be valid, the computed grant name must equal
        // the stored name, the linked standing name must be the one derived from this occurrence
        // and participant, and the payout must not be empty.
        if (!participant.hasValidContract || grant.recordName != recordName || finalStandingRecordName != TournamentFinalStanding.recordName(occurrenceID = occurrenceID, participant = participant) || grant.payout.isEmpty) {
            throw TournamentLeaderboardServiceError.invalidRecord("reward grant contract mismatch")
        }
        return grant
    }

    /**
     * Checks that the claim record belongs to the given grant: grant name, occurrence, account and
     * save slot must each match before any claim data is used.
     */
    internal fun rewardClaim(grant: TournamentRewardGrant): TournamentRewardClaim {
        val recordName = recordName ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "reward claim contract mismatch")
        val fields = fields?.sref() ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "reward claim contract mismatch")
        if (integer(fields.schemaVersion) != TournamentRewardClaim.schemaVersion) {
            throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "reward claim contract mismatch")
        }
        if (fields.grantRecordName?.value != grant.recordName) {
            throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "reward claim contract mismatch")
        }
        if (fields.occurrenceID?.value != grant.occurrenceID) {
            throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "reward claim contract mismatch")
        }
        if (fields.accountPlayerID?.value != grant.participant.accountPlayerID) {
            throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "reward claim contract mismatch")
        }
        // A missing or invalid save slot reads as null and so never equals the grant's slot.
        if (integer(fields.saveSlot) != grant.participant.saveSlot) {
            throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "reward claim contract mismatch")
        }
        val payoutJSON = fields.payoutJSON?.value ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "reward claim contract mismatch")
        val claimedAt = date(field = fields.claimedAt) ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "reward claim contract mismatch")
        val payout = TournamentRewardPayoutJSONCodec.payout(payoutJSON)
        // The decoded payout must equal the grant's payout exactly, so a claim cannot record a
        // different amount from the grant it claims.
        if (payout != grant.payout) {
            throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "reward claim contract mismatch")
        }
        // Only claimedAt comes from the claim record; all other claim data comes from the grant.
        val claim = TournamentRewardClaim(grant = grant, claimedAt = claimedAt)
        if (claim.recordName != recordName) {
            throw TournamentLeaderboardServiceError.invalidRecord("reward claim record name mismatch")
        }
        return claim
    }

    /**
     * Reads an occurrence settlement; counts of zero are allowed, so a settled occurrence with no
     * standings or grants is still accepted.
     */
    internal fun settlement(): TournamentOccurrenceSettlement {
        val recordName = recordName ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing settlement fields")
        val fields = fields?.sref() ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing settlement fields")
        if (integer(fields.schemaVersion) != TournamentOccurrenceSettlement.schemaVersion) {
            throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing settlement fields")
        }
        val tournamentID = fields.tournamentID?.value ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing settlement fields")
        val occurrenceID = fields.occurrenceID?.value ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing settlement fields")
        val modifiersVersion = integer(fields.modifiersVersion) ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing settlement fields")
        val finalStandingCount = integer(fields.finalStandingCount) ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing settlement fields")
        val rewardGrantCount = integer(fields.rewardGrantCount) ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing settlement fields")
        val finalizedAt = date(field = fields.finalizedAt) ?: throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing settlement fields")
        // Both counts must not be negative.
        if (finalStandingCount < 0 || rewardGrantCount < 0) {
            throw TournamentLeaderboardServiceError.invalidRecord(serverErrorDescription ?: "missing settlement fields")
        }
        val settlement = TournamentOccurrenceSettlement(tournamentID = tournamentID, occurrenceID = occurrenceID, modifiersVersion = modifiersVersion, finalStandingCount = finalStandingCount, rewardGrantCount = rewardGrantCount, finalizedAt = finalizedAt)
        // The settlement's computed name must equal the stored one, so a settlement filed under
        // another occurrence's name is rejected.
        if (settlement.recordName != recordName) {
            throw TournamentLeaderboardServiceError.invalidRecord("settlement record name mismatch")
        }
        return settlement
    }

    // Millisecond timestamp to Date; rejects non-finite, negative and out-of-range values.
    private fun date(field: TournamentCloudKitWebNumberField?): Date? {
        val milliseconds = field?.value
        // The upper bound is TournamentAttemptRemoteRecord.maximumDateMilliseconds. Date takes
        // seconds, so the value is divided by 1000: 2_500 ms gives 2.5 s after the epoch.
        if (milliseconds != null && milliseconds.isFinite && !(milliseconds < 0.0) && !(milliseconds > TournamentAttemptRemoteRecord.maximumDateMilliseconds)) {
            return Date(timeIntervalSince1970 = milliseconds / 1_000.0)
        }
        return null
    }

    // Accepts only finite, whole, non-negative values that fit in an Int.
    private fun integer(field: TournamentCloudKitWebNumberField?): Int? {
        val value = field?.value
        // rounded() equal to the value rules out fractions: 3.5 rounds to 4.0 and gives null,
        // while 3.0 gives 3. The Int.max bound keeps the conversion in range.
        return if (value != null && value.isFinite && value.rounded() == value && !(value < 0.0) && !(value > Double(Int.max))) Int(value) else null
    }

    // Accepts only finite, whole, non-negative values up to the maximum payout amount.
    private fun integer64(field: TournamentCloudKitWebNumberField?): Long? {
        val value = field?.value
        // The cap is TournamentRewardPayout.maximumAmount rather than the Long range, so
        // objectiveScore, which is read through this helper, is held to the same cap.
        return if (value != null && value.isFinite && value.rounded() == value && !(value < 0.0) && !(value > Double(TournamentRewardPayout.maximumAmount))) Long(value) else null
    }

    /**
     * Every key is optional, so an error-only response with serverErrorCode or reason but no
     * fields still decodes, and the converters then report that error.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        recordName = container.decodeIfPresent(String::class, forKey = CodingKeys.recordName)
        fields = container.decodeIfPresent(TournamentRewardWebFields::class, forKey = CodingKeys.fields)
        serverErrorCode = container.decodeIfPresent(String::class, forKey = CodingKeys.serverErrorCode)
        reason = container.decodeIfPresent(String::class, forKey = CodingKeys.reason)
    }
    /**
     * encodeIfPresent leaves out null properties, so encoding writes only the keys that hold
     * values.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encodeIfPresent(recordName, forKey = CodingKeys.recordName)
        container.encodeIfPresent(fields, forKey = CodingKeys.fields)
        container.encodeIfPresent(serverErrorCode, forKey = CodingKeys.serverErrorCode)
        container.encodeIfPresent(reason, forKey = CodingKeys.reason)
    }

    /**
     * The raw values are the JSON key names used by both the decoder and the encoder.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        recordName("recordName"),
        fields("fields"),
        serverErrorCode("serverErrorCode"),
        reason("reason");

        companion object {
            /**
             * Maps a raw key string back to its case; an unknown string gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "recordName" -> CodingKeys.recordName
                    "fields" -> CodingKeys.fields
                    "serverErrorCode" -> CodingKeys.serverErrorCode
                    "reason" -> CodingKeys.reason
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentRewardWebRecord> {
        @JvmStatic @JvmName("applyFields")
        internal fun applyFields(owner: TournamentRewardWebRecord, value: TournamentRewardWebFields?): Unit? {
            owner.fields = value
            return Unit
        }

        /**
         * Decodable entry point; it forwards to the decoding constructor.
         */
        override fun init(from: Decoder): TournamentRewardWebRecord = TournamentRewardWebRecord(from = from)

        /**
         * Lets code in the companion write CodingKeys(rawValue) and have it resolve through
         * CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
