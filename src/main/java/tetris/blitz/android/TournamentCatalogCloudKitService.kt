/*
 * Fetches the hosted tournament catalog from the CloudKit web services public database and turns
 * it into a sorted snapshot. fetchVisibleTournaments posts paged record queries, decodes each
 * record, and keeps live, settling and finished tournaments along with their server modification
 * dates. The first usable HTTP Date header becomes a time reference, which then gives a corrected
 * current time. The companion expands recurring tournaments into concrete occurrences at that time
 * and orders the result.
 */
package tetris.blitz.android

import android.os.SystemClock

import skip.foundation.CharacterSet
import skip.foundation.Date
import skip.foundation.HTTPURLResponse
import skip.foundation.JSONEncoder
import skip.foundation.URLComponents
import skip.foundation.URLQueryItem
import skip.foundation.URLRequest
import skip.foundation.URLSession
import skip.foundation.trimmingCharacters
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.MainActor
import skip.lib.NullReturnException
import skip.lib.aserror
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.sref

/**
 * The defaults read the shared web configuration, so callers can pass other values, for example to
 * point at a different container.
 */
internal class TournamentCatalogCloudKitService internal constructor(private val apiToken: String = TournamentCloudKitWebConfiguration.apiToken, private val environment: String = TournamentCloudKitWebConfiguration.environment, private val containerIdentifier: String = TournamentCloudKitWebConfiguration.containerIdentifier) {

    internal suspend fun fetchVisibleTournaments(now: Date): TournamentCatalogSnapshot = MainActor.run {
        // Surrounding whitespace is trimmed first, so a token made only of spaces or newlines
        // counts as missing and throws before any network call.
        val token = apiToken.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
        if (token.isEmpty()) {
            throw TournamentCatalogError.missingWebAPIToken
        }
        // Any value other than exactly "production", including a typo or different casing, queries
        // the development environment.
        val cloudEnvironment = if (environment == "production") "production" else "development"
        val baseURL = "${TournamentCloudKitWebConfiguration.webServicesBaseURL}/database/1/${containerIdentifier}/${cloudEnvironment}/public/records/query"
        // A URL that cannot be parsed, or that yields no URL once the token query item is added,
        // becomes invalidWebServiceURL.
        val url = (try { URLComponents(baseURL) } catch (_: NullReturnException) { null })?.apply {
            queryItems = arrayOf(URLQueryItem(name = "ckAPIToken", value = token))
        }?.url.sref() ?: throw TournamentCatalogError.invalidWebServiceURL

        var visible = arrayOf<HostedTournament>()
        var lastPublishedAt = dictionaryOf<String, Date>()
        // Until a response carries a parseable Date header, only the caller's device time is known
        // and no server or monotonic values are set.
        var timeReference = TournamentTimeReference(serverDateAtReceipt = null, deviceDateAtReceipt = now, monotonicSecondsAtReceipt = null)
        var continuationMarker: String? = null
        // These three flags separate an empty catalog, which returns an empty snapshot, from a
        // catalog whose records all failed to decode, which throws.
        var handledAnyRecord = false
        var encounteredRecordFailure = false
        var hasRecords = false
        while (true) {
            // Each page asks for at most 200 records and only the metadata keys. The marker from
            // the previous page continues the query.
            val request = TournamentCloudKitWebQueryRequest(query = TournamentCloudKitWebQuery(recordType = TournamentRecordContract.recordType), resultsLimit = 200, continuationMarker = continuationMarker, desiredKeys = metadataKeys, false)
            val httpRequest = URLRequest(url)
            httpRequest.httpMethod = "POST"
            httpRequest.setValue("application/json", forHTTPHeaderField = "Content-Type")
            httpRequest.httpBody = JSONEncoder().encode(value = request)
            // Monotonic seconds come from elapsedRealtime in milliseconds divided by 1000, so
            // 12500 ms becomes 12.5 s. Taking readings before and after the request brackets the
            // round trip.
            val requestStartedAt = SystemClock.elapsedRealtime().toDouble() / 1_000.0
            val (data, response) = URLSession.shared.data(for_ = httpRequest)
            val responseReceivedAtClock = Date.now.sref()
            val responseReceivedAtUptime = SystemClock.elapsedRealtime().toDouble() / 1_000.0
            val httpResponse = response as? HTTPURLResponse ?: throw TournamentCatalogError.webService("invalid HTTP response")
            if (!(httpResponse.statusCode in 200..299)) {
                // A non-2xx status throws with the server's error text when the body has one,
                // otherwise with text like "HTTP 503".
                throw TournamentCatalogError.webService(TournamentCloudKitWebPageDecoder.serverErrorDescription(data) ?: "HTTP ${httpResponse.statusCode}")
            }
            // Only the first page with a usable Date header sets the reference. Later pages cannot
            // replace it.
            if (timeReference.serverDateAtReceipt == null) {
                httpResponse.value(forHTTPHeaderField = "Date")?.let { httpDate ->
                    TournamentTimeReference.reference(fromHTTPDateHeader = httpDate, responseReceivedAt = responseReceivedAtClock, requestStartedMonotonicSeconds = requestStartedAt, responseReceivedMonotonicSeconds = responseReceivedAtUptime)?.let {
                        timeReference = it
                    }
                }
            }
            val page = TournamentCloudKitWebPageDecoder.decode(data = data)
            // A decoded server error throws even when the HTTP status was 2xx.
            page.serverErrorDescription?.let { description ->
                throw TournamentCatalogError.webService(description)
            }
            val pageRecords = (page.records ?: arrayOf()).sref()
            if (!pageRecords.isEmpty) {
                hasRecords = true
            }
            for (record in pageRecords) {
                try {
                    val tournament = TournamentCloudKitWebPageDecoder.tournament(record = record)
                    handledAnyRecord = true
                    // Other statuses are skipped quietly and do not count as failures. Only kept
                    // tournaments record a modification date, keyed by tournament id.
                    if (tournament.status == TournamentStatus.live || tournament.status == TournamentStatus.settling || tournament.status == TournamentStatus.finished) {
                        visible.append(tournament)
                        TournamentCloudKitWebPageDecoder.modifiedDate(record)?.let { modifiedAt ->
                            lastPublishedAt[tournament.id] = modifiedAt.sref()
                        }
                    }
                } catch (error: Throwable) {
                    // A record that fails to decode is skipped so the rest of the page still
                    // loads. The failure is only noted in the flag.
                    error.aserror()
                    encounteredRecordFailure = true
                }
            }
            continuationMarker = page.continuationMarker
            if (continuationMarker == null) {
                break
            }
        }
        // Example: two pages of three records that all fail to decode throw. If even one record
        // decodes, whatever was kept is returned.
        if (!handledAnyRecord && encounteredRecordFailure && hasRecords) {
            throw TournamentCatalogError.noReadableRecords
        }
        // Resolve recurring occurrences against the server-corrected current time
        val resolvedNow = timeReference.resolvedDate(Date.now, SystemClock.elapsedRealtime().toDouble() / 1_000.0)
        // Each tournament goes through a transform built from the modification dates and the
        // resolved time. compactMap drops the tournaments for which it returns null.
        val resolved = resolvingOccurrences(visible, serverModifiedAtByTournamentID = lastPublishedAt, at = resolvedNow)
        TournamentCatalogSnapshot(tournaments = sorted(resolved), timeReference = timeReference)
    }

    internal companion object {
        /**
         * desiredKeys limits which record fields the server returns. A new array is built on each
         * access.
         */
        private val metadataKeys: Array<String>
            get() = arrayOf(TournamentRecordContract.Field.schemaVersion, TournamentRecordContract.Field.name, TournamentRecordContract.Field.status, TournamentRecordContract.Field.startDate, TournamentRecordContract.Field.endDate, TournamentRecordContract.Field.recurrenceFrequency, TournamentRecordContract.Field.recurrenceTimeZoneIdentifier, TournamentRecordContract.Field.recurrenceRuleJSON, TournamentRecordContract.Field.displayPriority, TournamentRecordContract.Field.minBuildVersion, TournamentRecordContract.Field.modifiersVersion, TournamentRecordContract.Field.modifiersJSON, TournamentRecordContract.Field.rewardsJSON, TournamentRecordContract.Field.leaderboardMode, TournamentRecordContract.Field.gameCenterLeaderboardID, TournamentRecordContract.Field.iconAsset)

        private fun sorted(tournaments: Array<HostedTournament>): Array<HostedTournament> {
            return tournaments.sorted { lhs: HostedTournament, rhs: HostedTournament -> isOrderedBefore(lhs, rhs) }
        }

        /**
         * Higher displayPriority comes first (5 before 3). Ties go to the earlier start date, then
         * to the smaller id, so the order is fixed for distinct ids.
         */
        @JvmStatic
        fun isOrderedBefore(lhs: HostedTournament, rhs: HostedTournament): Boolean =
                when {
                    lhs.displayPriority != rhs.displayPriority -> lhs.displayPriority > rhs.displayPriority
                    lhs.startDate != rhs.startDate -> lhs.startDate < rhs.startDate
                    else -> lhs.id < rhs.id
                }

        internal fun resolvingOccurrences(in_: Array<HostedTournament>, serverModifiedAtByTournamentID: Dictionary<String, Date> = dictionaryOf(), at: Date): Array<HostedTournament> {
            return in_.compactMap(RewardTransformFunction(3, serverModifiedAtByTournamentID, at) as (HostedTournament) -> HostedTournament?)
        }

        /**
         * Finished tournaments return null. Non-recurring ones pass through unchanged. Recurring
         * ones are replaced by a single occurrence, or null when there is none.
         */
        @JvmStatic
        fun filterTournament(serverModifiedAtByTournamentID: Dictionary<String, Date>, at: Date, tournament: HostedTournament): HostedTournament? {
                if (tournament.status == TournamentStatus.finished) {
                    return null
                }
                if (tournament.recurrenceFrequency == null) {
                    return tournament
                }
                val occurrence: TournamentOccurrence?
                if (tournament.status == TournamentStatus.settling) {
                    val publishedAt = serverModifiedAtByTournamentID[tournament.id].sref() ?: return null
                    occurrence = tournament.occurrence(startedNoLaterThan = publishedAt)
                } else {
                    occurrence = tournament.occurrence(containingOrFollowing = at)
                }
                if (occurrence == null) {
                    return null
                }
                // The returned tournament keeps every field of the template except the
                // occurrence's id, start date and end date.
                var occurrenceTournament = tournament.sref()
                occurrenceTournament.id = occurrence.id
                occurrenceTournament.startDate = occurrence.startDate
                occurrenceTournament.endDate = occurrence.endDate
                return occurrenceTournament
        }
    }
}
