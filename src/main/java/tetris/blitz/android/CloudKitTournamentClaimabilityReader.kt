/*
 * Works out which accepted tournament participants may claim a reward by looking up CloudKit
 * public records through the web services API. fetchClaimableParticipants turns the snapshot's
 * occurrences into candidates and collects each candidate's settlement, grant and claim record
 * names. It fetches those records in batches through lookupRecords, then keeps a candidate only
 * when the settlement and grant records both exist and agree with each other and no claim record
 * came back. Private helpers unwrap CloudKit's field value objects and normalize numbers and
 * timestamps. Lookup failures surface as CloudKitPollingException, carrying a flag that says
 * whether retrying makes sense.
 */
package tetris.blitz.android

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

internal class CloudKitTournamentClaimabilityReader {
    fun fetchClaimableParticipants(
        acceptance: TournamentAcceptedParticipantSnapshot
    ): Set<TournamentClaimableParticipant> {
        // A snapshot without a valid participant yields an empty set and makes no network call.
        if (!acceptance.hasValidParticipant) return emptySet()
        // Blank IDs and duplicates are dropped and the rest sorted before the cap, so with more
        // than 2000 IDs the lexicographically smallest 2000 are the ones kept.
        val candidates = acceptance.occurrenceIDs
            .asSequence()
            .filter { isNotBlank(it) }
            .distinct()
            .sorted()
            .take(maximumAcceptedOccurrenceCount)
            .flatMap(ViewActionDispatcher(acceptance, 20) as (String) -> Sequence<ClaimabilityCandidate>)
            .toList()
        if (candidates.isEmpty()) return emptySet()

        // Each candidate contributes three names, and a name shared by several candidates is
        // requested only once.
        val requestedRecordNames = candidates
            .flatMap { candidate ->
                listOf(
                    candidate.settlementRecordName,
                    candidate.grantRecordName,
                    candidate.claimRecordName
                )
            }
            .distinct()
        // Names go out in batches of at most 200, so 450 names mean three requests of 200, 200 and
        // 50. An exception from any batch aborts the whole call without a partial result.
        val recordsByName = buildMap {
            requestedRecordNames.chunked(lookupBatchSize).forEach { recordNames ->
                putAll(lookupRecords(recordNames))
            }
        }
        return buildSet {
            for (candidate in candidates) {
                val settlementRecord = recordsByName[candidate.settlementRecordName] ?: continue
                val grantRecord = recordsByName[candidate.grantRecordName] ?: continue
                // Any claim record returned for the candidate excludes it, as does a settlement
                // record that fails the type, schema, occurrence or timestamp checks.
                if (candidate.claimRecordName in recordsByName ||
                    !settlementMatches(settlementRecord, candidate.occurrenceID)
                ) continue
                // The settlement's normalized finalizedAt is passed on, and the grant must carry
                // exactly the same value.
                val settlementFinalizedAt = settlementRecord
                    .optJSONObject("fields")
                    ?.cloudKitTimestamp(finalizedAtField) ?: continue
                if (grantMatches(
                        record = grantRecord,
                        occurrenceID = candidate.occurrenceID,
                        participant = candidate.participant,
                        settlementFinalizedAt = settlementFinalizedAt
                    )
                ) {
                    add(TournamentClaimableParticipant(candidate.occurrenceID, candidate.participant))
                }
            }
        }
    }

    private fun lookupRecords(recordNames: List<String>): Map<String, JSONObject> {
        // desiredKeys limits each returned record to the five fields the matchers read.
        val body = JSONObject()
            .put("records", JSONArray().apply {
                recordNames.forEach { recordName ->
                    put(JSONObject().put("recordName", recordName))
                }
            })
            .put("desiredKeys", JSONArray().apply {
                put(schemaVersionField)
                put(occurrenceIDField)
                put(accountPlayerIDField)
                put(saveSlotField)
                put(finalizedAtField)
            })
        val token = URLEncoder
            .encode(TournamentCloudKitConfig.apiToken, Charsets.UTF_8.name())
        val endpoint = URL(
            "${TournamentCloudKitWebConfiguration.webServicesBaseURL}/database/1/iCloud.com.example.app/${TournamentCloudKitConfig.environment}/public/records/lookup?ckAPIToken=$token"
        )
        // The connection is released in the finally block, whether the lookup returns or throws.
        val connection = (endpoint.openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            connectTimeout = connectionTimeoutMilliseconds
            readTimeout = readTimeoutMilliseconds
            doOutput = true
            setRequestProperty("Accept", "application/json")
            setRequestProperty("Content-Type", "application/json; charset=utf-8")
        }
        try {
            connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            // For non-2xx codes the error stream may be null, in which case the payload is just
            // empty.
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            val payload = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
            val response = if (code in 200..299) {
                JSONObject(payload)
            } else {
                // A failure is flagged retryable for 408, 429 and any code of 500 or above, so 503
                // is retryable and 404 is not.
                throw CloudKitPollingException(
                    "CloudKit reward lookup failed with HTTP $code",
                    code == 408 || code == 429 || code >= 500
                )
            }
            // Even an HTTP 2xx response can carry a top-level serverErrorCode, which is also
            // turned into an exception.
            response.optionalNonemptyString("serverErrorCode")?.let { code ->
                throw CloudKitPollingException(
                    "CloudKit reward lookup failed with $code",
                    isRetryableCloudKitError(code)
                )
            }
            val records = response.optJSONArray("records") ?: JSONArray()
            return buildMap {
                for (index in 0 until records.length()) {
                    val record = records.optJSONObject(index) ?: continue
                    val recordName = record.optionalNonemptyString("recordName") ?: continue
                    // Per-record errors other than NOT_FOUND and UNKNOWN_ITEM abort the whole
                    // batch.
                    val errorCode = record.optionalNonemptyString("serverErrorCode")
                    // Missing records are expected and simply left out of the result.
                    if (errorCode != null && errorCode !in missingRecordErrorCodes) {
                        throw CloudKitPollingException(
                            "CloudKit reward record lookup failed with $errorCode",
                            isRetryableCloudKitError(errorCode)
                        )
                    }
                    if (errorCode == null) put(recordName, record)
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun isRetryableCloudKitError(code: String): Boolean =
        code == "TRY_AGAIN_LATER" || code == "SERVICE_UNAVAILABLE"

    private fun settlementMatches(record: JSONObject, occurrenceID: String): Boolean {
        // The record must have the settlement type, schema version 1, a matching occurrence ID and
        // a positive finalizedAt.
        if (record.optionalNonemptyString("recordType") != settlementRecordType) return false
        val fields = record.optJSONObject("fields") ?: return false
        return fields.cloudKitInteger(schemaVersionField) == supportedSchemaVersion &&
            fields.cloudKitString(occurrenceIDField) == occurrenceID &&
            fields.cloudKitTimestamp(finalizedAtField) != null
    }

    private fun grantMatches(
        record: JSONObject,
        occurrenceID: String,
        participant: TournamentAcceptedParticipantIdentity,
        settlementFinalizedAt: Long
    ): Boolean {
        if (record.optionalNonemptyString("recordType") != grantRecordType) return false
        val fields = record.optJSONObject("fields") ?: return false
        // Every field must match: schema version, occurrence, account player ID, save slot, and a
        // finalizedAt equal to the settlement's timestamp after normalization.
        return fields.cloudKitInteger(schemaVersionField) == supportedSchemaVersion &&
            fields.cloudKitString(occurrenceIDField) == occurrenceID &&
            fields.cloudKitString(accountPlayerIDField) == participant.accountPlayerID &&
            fields.cloudKitInteger(saveSlotField) == participant.saveSlot.toLong() &&
            fields.cloudKitTimestamp(finalizedAtField) == settlementFinalizedAt
    }

    /**
     * Non-string values, and strings that are empty after trimming, both read as null.
     */
    private fun JSONObject.optionalNonemptyString(key: String): String? =
        (opt(key) as? String)?.trim()?.takeIf { it.isNotEmpty() }

    // CloudKit wraps each field as an object with a "value" entry.
    private fun JSONObject.cloudKitValue(fieldName: String): Any? =
        optJSONObject(fieldName)?.opt("value")?.takeIf { it != JSONObject.NULL }

    private fun JSONObject.cloudKitString(fieldName: String): String? =
        (cloudKitValue(fieldName) as? String)?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * Accepts numbers and numeric strings with no fractional part, so 3.0 and "3" give 3, while
     * 3.5 or "abc" give null.
     */
    private fun JSONObject.cloudKitInteger(fieldName: String): Long? {
        val number = when (val value = cloudKitValue(fieldName)) {
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull()
            else -> null
        } ?: return null
        if (number.isFinite() && number % 1.0 == 0.0) return number.toLong()
        return null
    }

    // Values below the threshold are taken as seconds and converted to milliseconds.
    private fun JSONObject.cloudKitTimestamp(fieldName: String): Long? {
        var number = when (val value = cloudKitValue(fieldName)) {
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull()
            else -> null
        } ?: return null
        // Written as a negation so that NaN also gets scaled. For example, 1.7e9 seconds becomes
        // 1.7e12 milliseconds, while 1.7e12 is left unchanged.
        if (!(number >= secondsVsMillisecondsThreshold)) {
            number *= 1000.0
        }
        // Zero, negative, NaN and infinite values give null, so a missing or invalid timestamp
        // makes the record fail to match.
        if (number.isFinite() && !(number <= 0.0)) return number.toLong()
        return null
    }

    /**
     * One participant in one occurrence, together with the names of the three records that decide
     * whether a claim is possible.
     */
    internal data class ClaimabilityCandidate(
        val occurrenceID: String,
        val settlementRecordName: String,
        val grantRecordName: String,
        val claimRecordName: String,
        val participant: TournamentAcceptedParticipantIdentity
    )

    companion object {
        /**
         * Used as the filter predicate for occurrence IDs before deduplication.
         */
        @JvmStatic
        fun isNotBlank(occurrenceID: String): Boolean = !occurrenceID.isBlank()

        /** The occurrence's participants, each with the record names that settle, grant and claim its reward. */
        @JvmStatic
        fun matchesParticipant(acceptance: TournamentAcceptedParticipantSnapshot, occurrenceID: String): Sequence<ClaimabilityCandidate> =
                acceptance.participantsForOccurrence(occurrenceID)
                    .asSequence()
                    .map { participant ->
                        val grantRecordName = tournamentRewardGrantRecordName(occurrenceID, participant)
                        ClaimabilityCandidate(
                            occurrenceID,
                            tournamentSettlementRecordName(occurrenceID),
                            grantRecordName,
                            tournamentRewardClaimRecordName(grantRecordName),
                            participant
                        )
                    }

        /**
         * Each lookup request may wait up to 15 seconds to connect and 20 seconds per read.
         */
        private const val connectionTimeoutMilliseconds = 15_000
        private const val readTimeoutMilliseconds = 20_000
        private const val lookupBatchSize = 200
        private const val maximumAcceptedOccurrenceCount = 2000
        /**
         * Timestamps below 1e11 are treated as seconds, and values at or above it as milliseconds.
         */
        private const val secondsVsMillisecondsThreshold = 1E11
        private const val settlementRecordType = "TournamentOccurrenceSettlement"
        private const val grantRecordType = "TournamentRewardGrant"
        private const val schemaVersionField = "schemaVersion"
        private const val occurrenceIDField = "occurrenceID"
        private const val accountPlayerIDField = "accountPlayerID"
        private const val saveSlotField = "saveSlot"
        private const val finalizedAtField = "finalizedAt"
        private const val supportedSchemaVersion = 1L
        private val missingRecordErrorCodes = setOf("NOT_FOUND", "UNKNOWN_ITEM")
    }
}
