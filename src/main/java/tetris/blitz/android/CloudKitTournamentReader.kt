/*
 * Pages through a CloudKit Web Services records query for the tournament record type and turns
 * each live record into a summary of its current occurrence. fetchLiveUnexpiredTournaments drives
 * the loop. For each continuation marker, queryPage posts one request and returns the parsed body
 * together with the HTTP Date header time. parseLiveRecord then validates each record's fields and
 * passes them to resolveTournamentOccurrenceWindow. The first page's server time is combined with
 * the device clock into a reference time that is used for filtering and also returned. HTTP
 * failures, server error codes and per-record errors raise CloudKitPollingException, which is
 * marked retryable for timeouts, throttling and unavailability.
 */
package tetris.blitz.android

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import org.json.JSONArray
import org.json.JSONObject

/** Reads public tournament records through CloudKit Web Services. */
internal class CloudKitTournamentReader {
    /**
     * Summaries are keyed by occurrence recordID, so a later duplicate replaces the earlier value
     * but keeps its first position. The fetch stops with a non-retryable error if more pages
     * remain after 50 pages of up to 200 records, which is 10,000 records requested.
     */
    @Throws(CloudKitPollingException::class)
    fun fetchLiveUnexpiredTournaments(
        nowMilliseconds: Long
    ): CloudKitTournamentReadResult {
        // A linked map gives deduplication while preserving first-seen order for the returned
        // list.
        val tournamentsByRecordID = linkedMapOf<String, TournamentRecordSummary>()
        var continuationMarker: String? = null
        // This stays null when the first response had no parseable Date header.
        var firstServerTimeMilliseconds: Long? = null
        var pageCount = 0

        do {
            val page = queryPage(continuationMarker)
            // Only the first page sets the server time, so later Date headers are ignored even
            // when the first one was missing.
            if (pageCount == 0) {
                firstServerTimeMilliseconds = page.serverTimeMilliseconds
            }
            // This is recomputed on each page from the caller's device time and the first page's
            // server time. The value decides which records count as started or unexpired.
            val referenceTimeMilliseconds = resolveTournamentReferenceTimeMilliseconds(
                deviceTimeMilliseconds = nowMilliseconds,
                serverTimeMilliseconds = firstServerTimeMilliseconds
            )
            val response = page.response
            // A missing records array is treated as an empty page, and non-object entries are
            // skipped.
            val records = response.optJSONArray("records") ?: JSONArray()
            for (recordIndex in 0 until records.length()) {
                val record = records.optJSONObject(recordIndex) ?: continue
                val recordServerErrorCode = record.optionalString("serverErrorCode")
                // One failed record aborts the whole fetch and discards everything collected so
                // far. It is retryable only for TRY_AGAIN_LATER or SERVICE_UNAVAILABLE.
                if (recordServerErrorCode != null) {
                    throw CloudKitPollingException(
                        "CloudKit returned a per-record error: $recordServerErrorCode",
                        recordServerErrorCode == "TRY_AGAIN_LATER" ||
                            recordServerErrorCode == "SERVICE_UNAVAILABLE"
                    )
                }
                // A null result means the record was not live, was malformed, or had no occurrence
                // window, and it is dropped silently.
                parseLiveRecord(
                    record = record,
                    nowMilliseconds = referenceTimeMilliseconds
                )?.let { tournament ->
                    tournamentsByRecordID[tournament.recordID] = tournament
                }
            }

            // optionalString trims the marker, so a blank marker ends the loop just as an absent
            // one does.
            continuationMarker = response.optionalString("continuationMarker")
            pageCount += 1
            // If the 50th page carries a marker, the fetch throws. If the 50th page is the last
            // one, the result is returned normally.
            if (pageCount >= maximumPageCount && continuationMarker != null) {
                throw CloudKitPollingException(
                    message = "CloudKit tournament query exceeded its pagination limit",
                    retryable = false
                )
            }
        } while (continuationMarker != null)

        // The time used for filtering is returned so callers can judge the summaries against the
        // same clock.
        val referenceTimeMilliseconds = resolveTournamentReferenceTimeMilliseconds(
            deviceTimeMilliseconds = nowMilliseconds,
            serverTimeMilliseconds = firstServerTimeMilliseconds
        )
        return CloudKitTournamentReadResult(
            tournaments = tournamentsByRecordID.values.toList(),
            referenceTimeMilliseconds = referenceTimeMilliseconds
        )
    }

    private fun queryPage(continuationMarker: String?): CloudKitTournamentQueryPage {
        // Only the listed fields are requested, with at most 200 records per page.
        val requestBody = JSONObject()
            .put("query", JSONObject().put("recordType", tournamentRecordType))
            .put(
                "desiredKeys",
                JSONArray()
                    .put(nameField)
                    .put(statusField)
                    .put(startDateField)
                    .put(endDateField)
                    .put(recurrenceFrequencyField)
                    .put(recurrenceTimeZoneIdentifierField)
                    .put(recurrenceRuleJSONField)
                    .put(schemaVersionField)
            )
            .put("resultsLimit", queryResultLimit)
        // The marker is absent on the first request and echoes the previous page's marker
        // afterwards.
        continuationMarker?.let { requestBody.put("continuationMarker", it) }

        // The token is URL-encoded because it is placed in the query string.
        val apiToken = URLEncoder.encode(
            TournamentCloudKitConfig.apiToken,
            Charsets.UTF_8.name()
        )
        val endpoint = URL(
            "${TournamentCloudKitWebConfiguration.webServicesBaseURL}/database/1/iCloud.com.example.app/" +
                "${TournamentCloudKitConfig.environment}/public/records/query" +
                "?ckAPIToken=$apiToken"
        )
        val connection = endpoint.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.connectTimeout = connectionTimeoutMilliseconds
        connection.readTimeout = readTimeoutMilliseconds
        // doOutput must be set before writing the POST body.
        connection.doOutput = true
        connection.setRequestProperty("Accept", "application/json")
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")

        try {
            // The body is written and its stream closed before responseCode is read, and reading
            // responseCode is what sends the request.
            connection.outputStream.use { output ->
                output.write(requestBody.toString().toByteArray(Charsets.UTF_8))
            }

            val statusCode = connection.responseCode
            // The Date header is parsed to epoch milliseconds. The -1 default marks a missing or
            // unparseable header and becomes null.
            val serverTimeMilliseconds = connection
                .getHeaderFieldDate("Date", -1L)
                .takeIf { it >= 0L }
            // HttpURLConnection exposes non-2xx bodies only through errorStream, which can be
            // null. orEmpty then yields an empty string.
            val responseStream = if (statusCode in 200..299) {
                connection.inputStream
            } else {
                connection.errorStream
            }
            val responseBody = responseStream
                ?.bufferedReader(Charsets.UTF_8)
                ?.use { it.readText() }
                .orEmpty()

            // Status 408, 429 or any 5xx is retryable. For example, 503 is retryable and 404 is
            // not.
            if (statusCode !in 200..299) {
                throw CloudKitPollingException(
                    message = "CloudKit tournament query failed with HTTP $statusCode",
                    retryable = statusCode == 408 ||
                        statusCode == 429 ||
                        statusCode >= 500
                )
            }

            // An empty or non-JSON body on a 2xx status makes this constructor throw JSONException
            // rather than CloudKitPollingException.
            val response = JSONObject(responseBody)
            // A top-level serverErrorCode fails the page even when the HTTP status was 2xx.
            val serverErrorCode = response.optionalString("serverErrorCode")
            if (serverErrorCode != null) {
                throw CloudKitPollingException(
                    message = "CloudKit tournament query failed with $serverErrorCode",
                    retryable = serverErrorCode == "TRY_AGAIN_LATER" ||
                        serverErrorCode == "SERVICE_UNAVAILABLE"
                )
            }
            return CloudKitTournamentQueryPage(
                response = response,
                serverTimeMilliseconds = serverTimeMilliseconds
            )
        } finally {
            // The connection is disconnected on every path, including when an exception is thrown.
            connection.disconnect()
        }
    }

    /**
     * Invalid or non-live records return null so they are skipped without aborting the fetch.
     * Cheap checks on ID, schema and status run before the date and recurrence parsing.
     */
    private fun parseLiveRecord(
        record: JSONObject,
        nowMilliseconds: Long
    ): TournamentRecordSummary? {
        val recordID = record.optionalString("recordName") ?: return null
        val fields = record.optJSONObject("fields") ?: return null
        // Only schema versions 1 and 2 are accepted. Numeric strings such as "2" and values such
        // as 2.0 pass, while 2.5 is rejected.
        val schemaVersion = cloudKitInteger(fields.cloudKitFieldValue(schemaVersionField))
            ?: return null
        if (schemaVersion != 1L && schemaVersion != 2L) {
            return null
        }
        // The status must equal "live" exactly, because it is not trimmed.
        val status = fields.cloudKitFieldValue(statusField) as? String ?: return null
        if (status != liveStatus) {
            return null
        }
        val name = (fields.cloudKitFieldValue(nameField) as? String)
            ?.trim()
            ?.takeIf(String::isNotEmpty)
            ?: return null
        // The start date is optional and passes through as null, while the end date is required.
        val startDateMilliseconds = cloudKitTimestampMilliseconds(
            fields.cloudKitFieldValue(startDateField)
        )
        val endDateMilliseconds = cloudKitTimestampMilliseconds(
            fields.cloudKitFieldValue(endDateField)
        ) ?: return null
        // An absent value means non-recurring. A present value that is not a string, or is blank,
        // rejects the whole record. For example, "" leads to a skip, while a missing field leads
        // to null.
        val recurrenceFrequency = fields.cloudKitFieldValue(recurrenceFrequencyField)
            ?.let { it as? String }
            ?.trim()
            ?.takeIf(String::isNotEmpty)
            ?: if (fields.cloudKitFieldValue(recurrenceFrequencyField) == null) {
                null
            } else {
                return null
            }
        // The time zone only matters for recurring tournaments.
        val recurrenceTimeZoneIdentifierValue = fields
            .cloudKitFieldValue(recurrenceTimeZoneIdentifierField)
        // The time zone is validated only when a frequency exists. Otherwise even a malformed
        // value is ignored.
        val recurrenceTimeZoneIdentifier = if (recurrenceFrequency == null) {
            null
        } else {
            (recurrenceTimeZoneIdentifierValue as? String)
                ?.trim()
                ?.takeIf(String::isNotEmpty)
                ?: return null
        }
        // The same present-but-invalid rule as the frequency applies, checked independently of the
        // frequency.
        val recurrenceRuleJSON = fields.cloudKitFieldValue(recurrenceRuleJSONField)
            ?.let { it as? String }
            ?.trim()
            ?.takeIf(String::isNotEmpty)
            ?: if (fields.cloudKitFieldValue(recurrenceRuleJSONField) == null) {
                null
            } else {
                return null
            }
        // A null window drops the record.
        val occurrence = resolveTournamentOccurrenceWindow(
            recordID = recordID,
            anchorStartDateMilliseconds = startDateMilliseconds,
            anchorEndDateMilliseconds = endDateMilliseconds,
            recurrenceFrequency = recurrenceFrequency,
            recurrenceTimeZoneIdentifier = recurrenceTimeZoneIdentifier,
            nowMilliseconds = nowMilliseconds,
            schemaVersion = schemaVersion,
            recurrenceRuleJSON = recurrenceRuleJSON
        ) ?: return null

        // The occurrence recordID can differ from the CloudKit recordName, which is kept as
        // templateRecordID. A tournament counts as started when it has no start date or starts at
        // or before the reference time.
        return TournamentRecordSummary(
            recordID = occurrence.recordID,
            templateRecordID = recordID,
            name = name,
            startDateMilliseconds = occurrence.startDateMilliseconds,
            hasStartedAtServerReferenceTime = occurrence.startDateMilliseconds == null ||
                occurrence.startDateMilliseconds <= nowMilliseconds,
            endDateMilliseconds = occurrence.endDateMilliseconds
        )
    }

    /**
     * CloudKit wraps each field as an object with a value key, and a JSON null value is treated
     * like a missing field.
     */
    private fun JSONObject.cloudKitFieldValue(fieldName: String): Any? {
        return optJSONObject(fieldName)
            ?.opt("value")
            ?.takeIf { it != JSONObject.NULL }
    }

    /**
     * Numbers and numeric strings are accepted. NaN, infinities and fractions are rejected, so "3"
     * gives 3 and 3.5 gives null.
     */
    private fun cloudKitInteger(value: Any?): Long? {
        val number = when (value) {
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull()
            else -> null
        } ?: return null
        if (!number.isFinite() || number % 1.0 != 0.0) {
            return null
        }
        return number.toLong()
    }

    /**
     * Timestamps below 1e11 are scaled from seconds. For example, 1,700,000,000 becomes 1.7e12 ms,
     * while 1.7e12 is kept as milliseconds. Zero and negative results are rejected.
     */
    private fun cloudKitTimestampMilliseconds(value: Any?): Long? {
        val timestamp = when (value) {
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull()
            else -> null
        } ?: return null
        // Values below the threshold are taken to be seconds.
        val milliseconds = if (timestamp >= secondsVsMillisecondsThreshold) {
            timestamp
        } else {
            timestamp * 1_000.0
        }
        if (!milliseconds.isFinite() || milliseconds <= 0.0) {
            return null
        }
        return milliseconds.toLong()
    }

    /**
     * Non-string values are ignored, and whitespace-only strings become null.
     */
    private fun JSONObject.optionalString(key: String): String? {
        return (opt(key) as? String)?.trim()?.takeIf(String::isNotEmpty)
    }

    companion object {
        private const val tournamentRecordType = "Tournament"
        private const val liveStatus = "live"
        private const val nameField = "name"
        private const val statusField = "status"
        private const val startDateField = "startDate"
        private const val endDateField = "endDate"
        private const val recurrenceFrequencyField = "recurrenceFrequency"
        private const val recurrenceTimeZoneIdentifierField = "recurrenceTimeZoneIdentifier"
        private const val recurrenceRuleJSONField = "recurrenceRuleJSON"
        private const val schemaVersionField = "schemaVersion"
        /**
         * This is the page size sent as resultsLimit.
         */
        private const val queryResultLimit = 200
        /**
         * This caps how many pages one fetch may request before it fails.
         */
        private const val maximumPageCount = 50
        private const val connectionTimeoutMilliseconds = 15_000
        private const val readTimeoutMilliseconds = 20_000
        /**
         * This is the boundary between timestamps in seconds and timestamps in milliseconds.
         */
        private const val secondsVsMillisecondsThreshold = 100_000_000_000.0
    }
}
