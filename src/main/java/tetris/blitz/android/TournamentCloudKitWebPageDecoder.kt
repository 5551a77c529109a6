/*
 * Turns CloudKit Web Services query response bodies into pages and checks each Tournament record
 * before building a HostedTournament from it. decode returns the page's records and continuation
 * marker as the response gave them, plus a server error string made from the response's code and
 * reason. tournament rejects a record in a fixed order: record-level server error, name, fields,
 * schema version, status, dates, recurrence, then the JSON fields. Each rejection throws
 * TournamentCatalogError.invalidRecord with a short reason. Optional fields fall back to defaults
 * instead. The number helpers accept only finite values and read dates as millisecond timestamps.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.Date
import skip.foundation.JSONDecoder
import skip.foundation.StringEncoding
import skip.foundation.URL
import skip.foundation.data
import skip.lib.Array
import skip.lib.NullReturnException

/** Reads CloudKit Web Services query pages of Tournament records into hosted tournaments. */
internal class TournamentCloudKitWebPageDecoder {
    /**
     * serverErrorDescription is non-null only when the response carried a server error code; a
     * reason alone does not set it.
     */
    internal class Page(val records: Array<TournamentCloudKitWebRecord>?, val continuationMarker: String?, val serverErrorDescription: String?)

    companion object {
        internal fun decode(data: Data): Page {
            val response = JSONDecoder().decode(TournamentCloudKitWebQueryResponse::class, from = data)
            // The page keeps records and the server error side by side, so a caller can see both
            // from one body.
            return Page(response.records, response.continuationMarker, description(response.serverErrorCode, response.reason))
        }

        /** The server's own error text from a response body, when the body has one. */
        internal fun serverErrorDescription(data: Data): String? = try {
            // Any failure to decode the body, including a body that is not JSON at all, gives null
            // here. A caller therefore cannot tell an unreadable body from one with no error code.
            decode(data).serverErrorDescription
        } catch (_: Throwable) {
            null
        }

        /**
         * Milliseconds become seconds, so 1500 gives 1.5 seconds after 1970. Unlike date, this
         * helper does not reject zero, negative or non-finite values.
         */
        internal fun modifiedDate(record: TournamentCloudKitWebRecord): Date? = record.modified?.let { Date(timeIntervalSince1970 = it.timestamp / 1000.0) }

        /** Throws for a record whose fields do not make a valid tournament. */
        internal fun tournament(record: TournamentCloudKitWebRecord): HostedTournament {
            // A record that carries its own server error code is refused before any field is read,
            // with the code and reason as the message.
            description(record.serverErrorCode, record.reason)?.let { throw TournamentCatalogError.invalidRecord(it) }
            // The ID is the trimmed record name, and a name that is blank after trimming counts as
            // missing.
            val id = record.recordName?.trim()?.takeIf { it.isNotEmpty() } ?: throw TournamentCatalogError.invalidRecord("missing record name")
            val fields = record.fields ?: throw TournamentCatalogError.invalidRecord("missing fields")
            // A non-whole or out-of-range version, such as 2.5, fails integer and is reported as
            // missing.
            val schemaVersion = integer(fields.schemaVersion) ?: throw TournamentCatalogError.invalidRecord("missing schema version")
            // An absent status and an unrecognised status share one message.
            val status = fields.status?.value?.let { TournamentStatus.init(rawValue = it) } ?: throw TournamentCatalogError.invalidRecord("unknown status")
            val startDate = date(fields.startDate) ?: throw TournamentCatalogError.invalidRecord("missing start date")
            val endDate = date(fields.endDate) ?: throw TournamentCatalogError.invalidRecord("missing end date")
            // Equal start and end dates are refused as well, so every tournament spans a positive
            // interval.
            if (endDate <= startDate) throw TournamentCatalogError.invalidRecord("end date is not after start date")
            // A blank frequency counts as absent, which makes the tournament non-recurring.
            val frequencyValue = fields.recurrenceFrequency?.value?.trim()?.takeIf { it.isNotEmpty() }
            // A non-blank frequency that TournamentRecurrenceFrequency does not recognise throws,
            // rather than being treated as absent.
            val frequency = frequencyValue?.let { TournamentRecurrenceFrequency.init(rawValue = it) ?: throw TournamentCatalogError.invalidRecord("unknown recurrence frequency") }
            // Blank rule JSON counts as no rule. Rule JSON that cannot be decoded throws through
            // decodeJSON.
            val rule = fields.recurrenceRuleJSON?.value?.trim()?.takeIf { it.isNotEmpty() }?.let { decodeJSON(it) { data -> JSONDecoder().decode(TournamentRecurrenceRule::class, from = data) } }
            // Both contract checks take the schema version. The recurrence check also takes
            // whether a frequency and a rule are present, and either check failing rejects the
            // record.
            if (!HostedTournament.hasValidWireRecurrenceContract(schemaVersion = schemaVersion, recurrenceFrequency = frequency, hasRecurrenceRule = rule != null) || !HostedTournament.hasValidRepeatEndContract(schemaVersion = schemaVersion, rule = rule)) {
                throw TournamentCatalogError.invalidRecord("unsupported recurrence contract")
            }
            // Missing modifiers default to alwaysInFrenzy false. Unlike the rule field, this text
            // is passed to the decoder as given, without trimming.
            val modifiers = fields.modifiersJSON?.value?.let { decodeJSON(it) { data -> JSONDecoder().decode(TournamentModifiers::class, from = data) } } ?: TournamentModifiers(alwaysInFrenzy = false)
            // Missing rewards give an empty list. Any text present must decode as an array of
            // TournamentRewardRule, or the record is refused.
            val rewards = fields.rewardsJSON?.value?.let { decodeJSON(it) { data -> JSONDecoder().decode(Array::class, elementType = TournamentRewardRule::class, from = data) } } ?: Array()
            // A missing or unrecognised leaderboard mode both fall back to cloudKit, because init
            // returning null reaches the elvis default.
            val leaderboardMode = fields.leaderboardMode?.value?.let { TournamentLeaderboardMode.init(rawValue = it) } ?: TournamentLeaderboardMode.cloudKit
            // An icon URL that cannot be parsed only drops the icon; it never refuses the record.
            val iconURL = fields.iconAsset?.value?.downloadURL?.let { try { URL(string = it) } catch (_: NullReturnException) { null } }
            // Absent fields take defaults: name "", displayPriority 0, minBuildVersion "",
            // modifiersVersion 1 and gameCenterLeaderboardID "". A non-whole displayPriority or
            // modifiersVersion falls back the same way, since integer returns null for it.
            val tournament = HostedTournament(id = id, name = fields.name?.value ?: "", status = status, startDate = startDate, endDate = endDate, recurrenceFrequency = frequency, recurrenceTimeZoneIdentifier = fields.recurrenceTimeZoneIdentifier?.value, recurrenceRule = rule, displayPriority = integer(fields.displayPriority) ?: 0, minBuildVersion = fields.minBuildVersion?.value ?: "", modifiersVersion = integer(fields.modifiersVersion) ?: 1, modifiers = modifiers, rewards = rewards, leaderboardMode = leaderboardMode, gameCenterLeaderboardID = fields.gameCenterLeaderboardID?.value ?: "", iconImageURL = iconURL)
            // The first-window check runs only for recurring tournaments. It comes after
            // construction because it is a method of the built HostedTournament.
            if (frequency != null && !tournament.hasValidInitialRecurrenceWindow()) {
                throw TournamentCatalogError.invalidRecord("invalid recurrence")
            }
            return tournament
        }

        /**
         * With code "A" and reason "B" this gives "A: B". Code "A" with a null or empty reason
         * gives "A". Any reason without a code gives null.
         */
        private fun description(code: String?, reason: String?): String? = when {
            code != null && !reason.isNullOrEmpty() -> "$code: $reason"
            code != null -> code
            else -> null
        }

        /** Whole numbers only: 2 and 2.0 pass, 2.5 does not. */
        private fun integer(field: TournamentCloudKitWebNumberField?): Int? {
            val value = field?.value ?: return null
            // NaN, infinities, fractions and values beyond Int's range return null. For example,
            // 3e10 is whole but too large, so it gives null.
            if (!value.isFinite() || value % 1.0 != 0.0 || value < Int.MIN_VALUE || value > Int.MAX_VALUE) return null
            return value.toInt()
        }

        /** CloudKit timestamps are milliseconds since 1970. */
        private fun date(field: TournamentCloudKitWebNumberField?): Date? {
            val value = field?.value ?: return null
            // Zero and negative timestamps are refused, so every accepted date falls after the
            // 1970 epoch.
            if (!value.isFinite() || value <= 0.0) return null
            return Date(timeIntervalSince1970 = value / 1000.0)
        }

        private fun <T> decodeJSON(json: String, decode: (Data) -> T): T {
            // Text that cannot be encoded as UTF-8 gets its own message, separate from a JSON
            // failure.
            val data = json.data(using = StringEncoding.utf8) ?: throw TournamentCatalogError.invalidRecord("invalid text")
            // Any decoding error is replaced by one fixed message, so the reason the JSON failed
            // is not passed on.
            return try { decode(data) } catch (error: Throwable) { throw TournamentCatalogError.invalidRecord("unreadable JSON field") }
        }
    }
}
