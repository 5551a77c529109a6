/*
 * Turns raw battle relay records into checked summaries for one player and sends JSON requests to
 * the battle relay over HTTPS. decodedSummary validates a record's state, role, timestamps and
 * ranked details, then decodes base64 result blobs and orients everything so the caller's side
 * comes first. The ranked checks (hasValidRankedDetails, hasValidParticipantSettlement,
 * hasValidQuest, hasValidRankedReceipt, validatedRankedProfile) recompute stakes, payouts and
 * quest rules and reject anything that disagrees with them. A per-instance diagnostic session
 * keeps a capped event timeline and a list of values to redact; beginDiagnosticSession resets
 * both, and diagnosticReport serializes them as JSON.
 */
package tetris.blitz.android

import skip.lib.*
import skip.lib.Array
import skip.lib.Set
import skip.lib.arrayOf
import skip.foundation.*

class RandomBattleCloudKitService {
    // Holds the URL given to the public constructor; the private constructor leaves it null, and
    // send then uses the web configuration's URL.
    private val configuredRelayURL: String?

    constructor(relayURL: String) {
        configuredRelayURL = relayURL
    }

    private constructor() {
        configuredRelayURL = null
    }

    // Strips a trailing "#save-N" suffix only when N parses as an Int within
    // 1...SaveSlotManager.slotCount. For example, "abc#save-2" gives "abc" if 2 is in range.
    // "a#save-b#save-3" gives "a#save-b", because the other pieces are joined back together.
    // "abc#save-x" comes back unchanged.
    private fun accountPlayerID(storedParticipantID: String): String {
        val components = storedParticipantID.components(separatedBy = "#save-")
        if (components.count > 1) {
            val slotText = components.last
            if (slotText != null) {
                val slot = Int(slotText)
                if (slot != null && slot in 1..SaveSlotManager.slotCount) {
                    return components.dropLast().joined(separator = "#save-")
                }
            }
        }
        return storedParticipantID
    }

    // Converts relay milliseconds to seconds as a Double before building the Date, so 1_500
    // becomes 1.5.
    private fun date(milliseconds: Long): Date {
        return Date(milliseconds.toDouble() / 1000.0)
    }

    // Returns null for a missing string and for text that is not valid base64, so callers treat
    // both cases as "no data".
    private fun decodedData(encoded: String?): Data? {
        encoded ?: return null
        return try {
            Data(base64Encoded = encoded)
        } catch (error: NullReturnException) {
            null
        }
    }

    // A metadata blob that is not decodable JSON throws invalidRecord instead of returning null. A
    // replay reference that is present but fails BattleReplayReferenceContract also throws. When
    // there is no reference and the battle is ranked, the ranked wrapper's embedded gameplay blob
    // is searched once; the recursive call passes false, so nesting goes at most one level deep.
    private fun decodedReplayReference(encoded: String?, isRanked: Boolean): MatchReplayRemoteReference? {
        val data = decodedData(encoded) ?: return null
        try {
            val metadata = JSONDecoder().decode(RandomBattleRelayStoredResultMetadata::class, from = data)
            metadata.replayReference?.let {
                if (!BattleReplayReferenceContract.isValid(it)) throw RandomBattleCloudKitError.invalidRecord
                return it
            }
        } catch (error: RandomBattleCloudKitError) {
            // Rethrows the contract failure unchanged so the catch-all below does not swallow it.
            throw error
        } catch (error: Throwable) {
            throw RandomBattleCloudKitError.invalidRecord
        }
        // When there is no reference, only ranked records get the second lookup inside the
        // embedded gameplay data.
        if (!isRanked) return null
        val ranked = try {
            JSONDecoder().decode(RandomBattleRelayRankedResultMetadata::class, from = data)
        } catch (error: Throwable) {
            null
        }
        return ranked?.let { decodedReplayReference(it.gameplayResultDataBase64, false) }
    }

    // Tries the blob as a plain OdysseyRoundResult first. For ranked records it falls back to the
    // result inside gameplayResultDataBase64. Any decode failure on the way yields null rather
    // than an error.
    private fun decodedRoundResult(encoded: String?, isRanked: Boolean): OdysseyRoundResult? {
        val data = decodedData(encoded) ?: return null
        val direct = try {
            JSONDecoder().decode(OdysseyRoundResult::class, from = data)
        } catch (error: Throwable) {
            null
        }
        if (direct != null) return direct
        if (isRanked) {
            val rankedMetadata = try {
                JSONDecoder().decode(RandomBattleRelayRankedResultMetadata::class, from = data)
            } catch (error: Throwable) {
                null
            }
            val embeddedData = rankedMetadata?.let { decodedData(it.gameplayResultDataBase64) }
            return embeddedData?.let {
                try {
                    JSONDecoder().decode(OdysseyRoundResult::class, from = it)
                } catch (error: Throwable) {
                    null
                }
            }
        }
        return null
    }

    // Throws invalidRecord for unknown state or role strings, a negative creator score,
    // non-positive timestamps, or an expiry earlier than creation. It then builds one summary
    // whose "own" and "opponent" fields depend on role.
    internal fun decodedSummary(
        record: RandomBattleRelaySummary,
        identity: RandomBattlePlayerIdentity
    ): RandomBattleCloudKitSummary {
        val state = RandomBattleCloudKitState(rawValue = record.state) ?: throw RandomBattleCloudKitError.invalidRecord
        val role = RandomBattleCloudKitRole(rawValue = record.role) ?: throw RandomBattleCloudKitError.invalidRecord
        if (record.creatorScore < 0 || record.createdAtMilliseconds <= 0 ||
            record.updatedAtMilliseconds <= 0 || record.expiresAtMilliseconds < record.createdAtMilliseconds) {
            throw RandomBattleCloudKitError.invalidRecord
        }
        // For claimed ranked records, the expiry must equal the ranked timeout computed from the
        // claim time. The upper bound on claimedAt keeps claimedAt plus the response timeout from
        // overflowing Long.
        record.rankedDetails?.let { ranked ->
            if (state == RandomBattleCloudKitState.claimed) {
                val claimedAt = record.claimedAtMilliseconds
                if (claimedAt == null || claimedAt < record.createdAtMilliseconds ||
                    claimedAt > Long.max - BattleRankedTimeoutPolicy.responseTimeoutMilliseconds ||
                    record.expiresAtMilliseconds != BattleRankedTimeoutPolicy.expiresAtMilliseconds(claimedAt)) {
                    throw RandomBattleCloudKitError.invalidRecord
                }
            }
        }
        // Runs the full ranked-details consistency check against this record's state and role.
        record.rankedDetails?.let { ranked ->
            if (!hasValidRankedDetails(ranked, state, role)) throw RandomBattleCloudKitError.invalidRecord
        }
        // The ranked flag lets both result decoders look inside the ranked wrapper when the plain
        // decode fails.
        val creatorResult = decodedRoundResult(record.creatorResultDataBase64, record.rankedDetails != null)
        val claimantResult = decodedRoundResult(record.claimantResultDataBase64, record.rankedDetails != null)
        val creatorReplayReference = decodedReplayReference(record.creatorResultDataBase64, record.rankedDetails != null)
        val claimantReplayReference = decodedReplayReference(record.claimantResultDataBase64, record.rankedDetails != null)
        val creatorPhoto = decodedData(record.creatorPhotoPNGBase64)
        val claimantPhoto = decodedData(record.claimantPhotoPNGBase64)
        // The creator's "opponent" is the claimant and the reverse, so each photo pair is swapped
        // by role.
        val opponentPhoto = if (role == RandomBattleCloudKitRole.creator) claimantPhoto else creatorPhoto
        val ownPhoto = if (role == RandomBattleCloudKitRole.creator) creatorPhoto else claimantPhoto
        // Takes the other side's player ID, which is null for a creator whose battle has no
        // claimant yet, and passes it through the callback with selector 0, whose return value is
        // cast to String.
        val opponentAccountID = (if (role == RandomBattleCloudKitRole.creator) record.claimantPlayerID else record.creatorPlayerID)
            ?.let { RandomBattleServiceCallback(this, 0).invoke(it) as String }
        // The summary lists the current player's side first, then the opponent's.
        val savedSummary = record.claimantName?.let { claimantName ->
            record.claimantScore?.let { claimantScore ->
                if (state != RandomBattleCloudKitState.completed) {
                    // Only completed battles with both a claimant name and a claimant score get a
                    // saved result summary. Otherwise savedSummary is null.
                    null
                } else if (role == RandomBattleCloudKitRole.creator) {
                    // Fills in defaults for missing results: a missing multiplier becomes 1.0, and
                    // powerups use equipped, then activated, then an empty array.
                    GameCenterBattleResultSummary(
                        record.creatorName,
                        claimantName,
                        providerIdentifier(accountPlayerID = opponentAccountID),
                        null,
                        record.creatorScore,
                        claimantScore,
                        creatorResult?.finalMultiplier ?: 1.0,
                        claimantResult?.finalMultiplier ?: 1.0,
                        creatorResult?.equippedPowerups ?: creatorResult?.activatedPowerups ?: arrayOf(),
                        claimantResult?.equippedPowerups ?: claimantResult?.activatedPowerups ?: arrayOf(),
                        creatorResult?.finisherType,
                        claimantResult?.finisherType,
                        creatorReplayReference,
                        claimantReplayReference
                    )
                } else {
                    GameCenterBattleResultSummary(
                        claimantName,
                        record.creatorName,
                        providerIdentifier(accountPlayerID = opponentAccountID),
                        null,
                        claimantScore,
                        record.creatorScore,
                        claimantResult?.finalMultiplier ?: 1.0,
                        creatorResult?.finalMultiplier ?: 1.0,
                        claimantResult?.equippedPowerups ?: claimantResult?.activatedPowerups ?: arrayOf(),
                        creatorResult?.equippedPowerups ?: creatorResult?.activatedPowerups ?: arrayOf(),
                        claimantResult?.finisherType,
                        creatorResult?.finisherType,
                        claimantReplayReference,
                        creatorReplayReference
                    )
                }
            }
        }
        // The diagnostic line reads, for example, "relay claimed creator 1200/?" while there is no
        // claimant score. The creator ID is cleaned directly, while the claimant ID goes through
        // the callback with selector 1.
        return RandomBattleCloudKitSummary(
            record.recordName,
            record.opponentName,
            statusLine(
                state = state,
                myRole = role,
                creatorName = record.creatorName,
                creatorScore = record.creatorScore,
                claimantName = record.claimantName,
                claimantScore = record.claimantScore
            ),
            "relay " + record.rawState + " " + role.rawValue + " " + record.creatorScore + "/" + (record.claimantScore?.let { scoreString(it) } ?: "?"),
            state,
            record.rawState,
            role,
            record.creatorScore,
            record.claimantScore,
            accountPlayerID(record.creatorPlayerID),
            record.claimantPlayerID?.let { RandomBattleServiceCallback(this, 1).invoke(it) as String },
            identity.playerID,
            opponentAccountID,
            ownPhoto,
            opponentPhoto,
            date(record.createdAtMilliseconds),
            date(record.updatedAtMilliseconds),
            savedSummary,
            record.rankedDetails,
            date(record.expiresAtMilliseconds)
        )
    }

    // Reports a fixed domain and code of 0. The message prefers a LocalizedError description and
    // is sanitized so registered names and record names are redacted.
    internal fun diagnosticError(error: skip.lib.Error): RandomBattleDiagnosticError {
        return RandomBattleDiagnosticError(
            domain = "Skip.Error",
            code = 0,
            name = "error",
            message = ((error as? LocalizedError)?.errorDescription ?: error.localizedDescription).sanitize(),
            arrayOf()
        )
    }

    // Formats an NSError code 42 as "error-42".
    private fun diagnosticErrorName(error: NSError): String {
        return "error-${error.code}"
    }

    // Registers the identity's ID and name before building the payload so that sanitize redacts
    // them from context and status. Sorted keys keep the JSON field order stable between reports.
    // An encoding failure returns a fixed sentence instead of throwing.
    internal fun diagnosticReport(
        for_: RandomBattlePlayerIdentity?,
        context: String,
        status: String,
        error: skip.lib.Error? = null
    ): String {
        for_?.let { registerSensitiveValues(for_ = it) }
        val payload = RandomBattleDiagnosticPayload(
            schema = "random-battle-cloudkit-diagnostics/v1",
            reportID = diagnosticSessionID,
            operation = diagnosticSessionOperation,
            diagnosticContext = context.sanitize(),
            status = status.sanitize(),
            containerIdentifier = RandomBattleCloudKitConfiguration.containerIdentifier,
            transport = "strict-battle-relay-v2",
            playerToken = for_?.let { RandomBattleServiceCallback(this, 2).invoke(it) as String },
            timeline = diagnosticEvents,
            error = error?.let(::diagnosticError)
        )
        val encoder = JSONEncoder()
        encoder.outputFormatting = JSONEncoder.OutputFormatting.of(
            JSONEncoder.OutputFormatting.prettyPrinted,
            JSONEncoder.OutputFormatting.sortedKeys
        )
        val data = runCatching { encoder.encode(payload) }.getOrNull()
        return data?.let { String(data = it, encoding = StringEncoding.utf8) }
            ?: "Random Battle diagnostics could not be encoded."
    }

    // Returns "p_" plus the first 10 characters of the digest, so logs can tell players apart
    // without holding the raw ID.
    private fun playerTag(value: String): String {
        return "p_" + TournamentDeterministicIdentifier.digest(value).prefix(10)
    }

    // Removes a "gameCenter:" prefix, so "gameCenter:ABC" becomes "ABC". Other IDs pass through
    // unchanged, and null stays null.
    private fun providerIdentifier(accountPlayerID: String?): String? {
        accountPlayerID ?: return null
        return if (accountPlayerID.hasPrefix("gameCenter:")) {
            accountPlayerID.dropFirst("gameCenter:".count)
        } else {
            accountPlayerID
        }
    }

    // Appends the ID and display name, skipping empty strings and values already listed, so
    // repeated reports do not grow the list.
    internal fun registerSensitiveValues(for_: RandomBattlePlayerIdentity) {
        for (value in arrayOf(for_.playerID, for_.displayName)) {
            if (value.isNotEmpty() && !diagnosticSensitiveValues.contains(value)) {
                diagnosticSensitiveValues.append(value)
            }
        }
    }

    // Copies the identity for the relay, with the photo as base64 PNG text or null when there is
    // no photo.
    internal fun relayIdentity(identity: RandomBattlePlayerIdentity): RandomBattleRelayIdentity {
        return RandomBattleRelayIdentity(
            accountPlayerID = identity.playerID,
            saveSlot = identity.saveSlot,
            displayName = identity.displayName,
            photoPNGBase64 = identity.photoPNGData?.base64EncodedString()
        )
    }

    // Rejects a replay reference that breaks the contract before anything is encoded. The whole
    // result is JSON-encoded and then base64-encoded next to the plain score; an encoder failure
    // propagates to the caller.
    @Throws(RandomBattleCloudKitError::class)
    internal fun relayResult(
        result: OdysseyRoundResult,
        replayReference: MatchReplayRemoteReference? = null
    ): RandomBattleRelayResult {
        if (replayReference != null && !BattleReplayReferenceContract.isValid(replayReference)) {
            throw RandomBattleCloudKitError.invalidRecord
        }
        return RandomBattleRelayResult(
            score = result.score,
            resultDataBase64 = JSONEncoder().encode(result).base64EncodedString(),
            replayReference = replayReference
        )
    }

    // Replaces every registered sensitive value first. Then, for each spelling of "recordName=",
    // it keeps only the text before the first match, adds the key and "<redacted>", and drops the
    // rest. For example, "load recordName=abc next" becomes "load recordName=<redacted>". The
    // result is capped at 1,200 characters.
    private fun String.sanitize(): String {
        var value = this
        diagnosticSensitiveValues.filter { isNotEmpty(it) }.forEach {
            value = value.replacingOccurrences(of = it, with = "<redacted>")
        }
        listOf("recordName=", "recordname=", "RECORDNAME=").forEach { key ->
            val parts = value.components(separatedBy = key)
            if (parts.count > 1) value = (parts.first ?: "") + key + "<redacted>"
        }
        return value.prefix(1_200)
    }

    // Posts JSON and maps failures to specific errors. The order matters: the outgoing-limit check
    // runs before the 404 check, so a limit message on a 404 still reports outgoingLimitReached.
    internal suspend fun send(
        data: Data,
        expectedAction: String
    ): RandomBattleRelayResponse {
        return MainActor.run {
            // The URL is re-validated on every call. The shared instance has no configured URL and
            // falls back to the web configuration each time.
            // The system property battle.relay.url points the relay at another server (a local stand-in).
            val url = System.getProperty("battle.relay.url")?.let { URL(string = it) } ?: validatedBattleRelayURL(configuredURL = configuredRelayURL ?: TournamentCloudKitWebConfiguration.relayURL)
            val request = URLRequest(url = url)
            // Each request uses a 20-second timeout and skips local and remote caches, so the
            // matchmaking state is always fetched fresh.
            request.httpMethod = "POST"
            request.timeoutInterval = 20.0
            request.cachePolicy = URLRequest.CachePolicy.reloadIgnoringLocalAndRemoteCacheData
            request.setValue("application/json", forHTTPHeaderField = "Content-Type")
            request.httpBody = data
            val (responseData, response) = URLSession.shared.data(for_ = request)
            val httpResponse = response as? HTTPURLResponse ?: throw RandomBattleCloudKitError.relay("Random matchmaking returned an invalid response.")
            if (httpResponse.statusCode !in 200..299) {
                // An error body that cannot be decoded falls back to a generic unavailable
                // message.
                val decodedError = try { JSONDecoder().decode(RandomBattleRelayErrorResponse::class, from = responseData) } catch (error: Throwable) { null }
                val message = decodedError?.error ?: "Random matchmaking is temporarily unavailable."
                // Matches either the relay's error code or the phrase "maximum of 3" in the
                // message, and reports the limit as outgoingBattleLimit.
                if (decodedError?.code == "outgoing_limit" || message.lowercased().contains("maximum of 3")) {
                    throw RandomBattleCloudKitError.outgoingLimitReached(RandomBattleCloudKitService.outgoingBattleLimit)
                }
                if (httpResponse.statusCode == 404) {
                    throw RandomBattleCloudKitError.recordNotFound
                }
                // rewardIneligible is reported only for the three claim actions, and
                // rankedResponseExpired only for completeRanked; other codes become a generic
                // relay error.
                if ((expectedAction == "claimReward" || expectedAction == "claimRankedReward" || expectedAction == "claimRankedMysteryBox") &&
                    decodedError?.code == "reward_ineligible") {
                    throw RandomBattleCloudKitError.rewardIneligible(message)
                }
                if (expectedAction == "completeRanked" && decodedError?.code == "ranked_response_expired") {
                    throw RandomBattleCloudKitError.rankedResponseExpired(message)
                }
                throw RandomBattleCloudKitError.relay(message)
            }
            // A 2xx body that fails to decode throws the decoder's error. A response for a
            // different action is treated as an invalid record.
            val decodedResponse = JSONDecoder().decode(RandomBattleRelayResponse::class, from = responseData)
            if (decodedResponse.action != expectedAction) throw RandomBattleCloudKitError.invalidRecord
            decodedResponse
        }
    }

    // Completed battles report a tie, the higher scorer as winner, or "battle complete" when the
    // claimant is unknown. A claimed battle reads "opponent playing" to the creator and "sent a
    // battle" to the claimant. Other states fall through to "matching".
    private fun statusLine(
        state: RandomBattleCloudKitState,
        myRole: RandomBattleCloudKitRole,
        creatorName: String?,
        creatorScore: Long,
        claimantName: String?,
        claimantScore: Long?
    ): String {
        if (state == RandomBattleCloudKitState.completed) {
            val claimantName = claimantName
            val claimantScore = claimantScore
            return if (claimantName != null && claimantScore != null) {
                if (creatorScore == claimantScore) {
                    "tied at " + creatorScore.formatted()
                } else {
                    "${if (creatorScore > claimantScore) creatorName else claimantName} won"
                }
            } else {
                "battle complete"
            }
        }
        if (state == RandomBattleCloudKitState.queued && myRole == RandomBattleCloudKitRole.creator) {
            return "sent a battle"
        }
        if (state == RandomBattleCloudKitState.claimed && myRole == RandomBattleCloudKitRole.creator) {
            return "opponent playing"
        }
        if (state == RandomBattleCloudKitState.claimed && myRole == RandomBattleCloudKitRole.claimant) {
            return "sent a battle"
        }
        return "matching"
    }

    // Reads and writes copy the array so the stored value keeps value semantics.
@Suppress("MutatingSettable") private var diagnosticEvents: Array<RandomBattleDiagnosticEvent> = arrayOf()
        get() = field.sref({ RandomBattleServiceCallback(this, 4).invoke(it) })
        set(newValue) {
            field = newValue.sref()
        }
    // Holds the strings that sanitize replaces with "<redacted>", shared by every diagnostic
    // message on this instance.
    @Suppress("MutatingSettable") private var diagnosticSensitiveValues: Array<String> = arrayOf()
        get() = field.sref({ RandomBattleServiceCallback(this, 3).invoke(it) })
        set(newValue) {
            field = newValue.sref()
        }
    // Starts a fresh session with a new 8-character ID, an empty timeline, and sensitive values
    // seeded with the non-empty player ID and name. The start event logs the hashed tag, not the
    // raw ID.
    internal fun beginDiagnosticSession(
        operation: String,
        for_: RandomBattlePlayerIdentity
    ) {
        @Suppress("MutatingSettable") diagnosticSessionID = "rb-${UUID().uuidString.prefix(8)}"
        @Suppress("MutatingSettable") diagnosticSessionOperation = operation
        diagnosticEvents = arrayOf()
        @Suppress("MutatingSettable") diagnosticSensitiveValues = arrayOf(for_.playerID, for_.displayName)
            .filter { isNotEmpty(it) }
        val identityTag = playerTag(value = for_.playerID)
        recordDiagnosticEvent(
            phase = "session.start",
            detail = "operation=${operation} player=${identityTag} slot=${for_.saveSlot}"
        )
    }
    // Generated once when the instance is created, and replaced by each beginDiagnosticSession.
    private var diagnosticSessionID = "rb-" + UUID().uuidString.prefix(8)
    // Sanitizes both fields before storing them. Once the timeline passes 80 events, the oldest
    // are dropped; at 81 events, one is removed.
    internal fun recordDiagnosticEvent(
        phase: String,
        detail: String
    ) {
        @Suppress("MutatingSettable") diagnosticEvents.append(RandomBattleDiagnosticEvent(phase = phase.sanitize(), detail = detail.sanitize()))
        if (diagnosticEvents.count > 80) {
            @Suppress("MutatingSettable") diagnosticEvents.removeFirst(diagnosticEvents.count - 80)
        }
    }
    // Remains "app-launch" until the first diagnostic session sets an operation.
    private var diagnosticSessionOperation = "app-launch"

    // A participant's settlement must start from the snapshot's medals, carry the recomputed
    // stakes and medal delta, and pay either 0 coins or an amount from the direct-win payout
    // table. Only a win may carry coins.
    private fun hasValidParticipantSettlement(settlement: BattleRankedParticipantSettlement, match: BattleRankedMatchSnapshot, stake: BattleMedalStake, kind: BattleRankedMatchKind): Boolean {
        return settlement.medalsBefore == match.medals &&
            settlement.winStake == stake.win &&
            settlement.lossStake == stake.loss &&
            settlement.medalDelta == BattleRankedRules.medalDelta(outcome = settlement.outcome, stake = stake, kind = kind) &&
            settlement.directWinCoins >= 0 &&
            (settlement.directWinCoins == 0L || BattleV260Economy.directWinCoinPayouts.contains { matchesSettlementCoins(settlement, it) }) &&
            (settlement.outcome == BattleRankedOutcome.win || settlement.directWinCoins == 0L)
    }

    // The shared checks require the fixed number of wins and window length, a progress value
    // within 0...requiredWins, and no duplicate opponent IDs. Active quests have one opponent per
    // point of progress and no trigger or reward. Completed quests need full progress, a trigger
    // and a known reward rank. Claimed quests allow the opponent list to be empty or full.
    private fun hasValidQuest(quest: BattleMysteryBoxQuest): Boolean {
        if (quest.requiredWins != BattleMysteryBoxQuest.requiredUniqueWins ||
            quest.startAtMilliseconds < 0 ||
            quest.endAtMilliseconds - quest.startAtMilliseconds != BattleMysteryBoxQuest.windowDurationMilliseconds ||
            quest.progress < 0 || quest.progress > quest.requiredWins ||
            Set(quest.uniqueOpponentPlayerIDs).count != quest.uniqueOpponentPlayerIDs.count) {
            return false
        }
        return when (quest.state) {
            BattleMysteryBoxQuestState.active -> quest.uniqueOpponentPlayerIDs.count == quest.progress &&
                quest.progress < quest.requiredWins && quest.triggerBattleRecordName == null && quest.rewardRankID == null
            BattleMysteryBoxQuestState.completed -> quest.progress == quest.requiredWins &&
                quest.uniqueOpponentPlayerIDs.count == quest.requiredWins && quest.triggerBattleRecordName != null &&
                quest.rewardRankID?.let { rankFor(it) } != null
            BattleMysteryBoxQuestState.claimed -> quest.progress == quest.requiredWins &&
                (quest.uniqueOpponentPlayerIDs.isEmpty() || quest.uniqueOpponentPlayerIDs.count == quest.requiredWins)
        }
    }

    // Unfinished battles must not carry a settlement or a local transition, and completed ones
    // must have a settlement. Taunt IDs that are present must map to a BattleTaunt.
    private fun hasValidRankedDetails(details: BattleRankedDetails, state: RandomBattleCloudKitState, role: RandomBattleCloudKitRole): Boolean {
        if (!BattleRankedRules.supports(details.rulesVersion) ||
            details.creatorMatch.medals < 0 ||
            BattleRankedRules.rank(details.creatorMatch.rankID) == null) return false
        if (state != RandomBattleCloudKitState.completed) {
            if (details.settlement != null || details.localTransition != null) return false
        } else if (details.settlement == null) return false
        details.claimantMatch?.let { if (it.medals < 0 || BattleRankedRules.rank(it.rankID) == null) return false }
        arrayOf(details.creatorTauntID, details.claimantTauntID).compactMap { asInteger(it) }.forEach { if (BattleTaunt(rawValue = it.toInt()) == null) return false }
        // Friendly rematches must leave both medal deltas at zero.
        if (details.friendlyRematch && details.settlement?.let { it.creator.medalDelta != 0 || it.claimant.medalDelta != 0 } == true) return false
        details.settlement?.let {
            if (it.settledAtMilliseconds <= 0) return false
            val opponent = details.claimantMatch ?: return false
            val kind = if (details.friendlyRematch) BattleRankedMatchKind.rematch else BattleRankedMatchKind.ranked
            val creatorStake = BattleRankedRules.medalStake(creatorMedals = details.creatorMatch.medals, creatorRankID = details.creatorMatch.rankID, opponentMedals = opponent.medals, opponentRankID = opponent.rankID, kind = kind)
            // The claimant's stake is computed with the two sides swapped, so each participant is
            // checked from their own point of view.
            val claimantStake = BattleRankedRules.medalStake(creatorMedals = opponent.medals, creatorRankID = opponent.rankID, opponentMedals = details.creatorMatch.medals, opponentRankID = details.creatorMatch.rankID, kind = kind)
            if (!hasValidParticipantSettlement(it.creator, details.creatorMatch, creatorStake, kind) ||
                !hasValidParticipantSettlement(it.claimant, opponent, claimantStake, kind)) return false
            // A timeout settlement needs the creator to win and the claimant to time out. Without
            // a timeout, neither side may have a timeout outcome.
            if (it.timeout) {
                if (it.creator.outcome != BattleRankedOutcome.win ||
                    it.claimant.outcome != BattleRankedOutcome.timeout) return false
            } else if (it.creator.outcome == BattleRankedOutcome.timeout ||
                it.claimant.outcome == BattleRankedOutcome.timeout) return false
            // Rematches must not carry a local transition. For ranked battles, a local transition
            // is checked against the caller's own side of the settlement.
            if (details.friendlyRematch) return details.localTransition == null
            val local = details.localTransition ?: return true
            val validated = local.validatedTransition(settlement = if (role == RandomBattleCloudKitRole.creator) it.creator else it.claimant) != null
            if (!validated) return false
        }
        return true
    }

    // Receipts without a rules version count as the legacy version. Direct-win coins must be 0 or
    // a table payout. Without a mystery box, all coins come from the battle. With a box, its rank
    // family, guaranteed coins, item count and items must match the tier configuration, and the
    // battle and box coins must add up to the total: for example, 50 plus 100 makes 150.
    internal fun hasValidRankedReceipt(receipt: RandomBattleRewardReceipt): Boolean {
        val version = receipt.rulesVersion ?: BattleRankedRules.legacyRulesVersion
        if (!BattleRankedRules.supports(version)) return false
        val total = receipt.totalCoins ?: return false
        val battle = receipt.directWinCoins ?: return false
        if (receipt.coins != total || battle < 0 || !(BattleV260Economy.directWinCoinPayouts.contains { matchesReceiptCoins(battle, it) } || battle == 0L)) return false
        val box = receipt.mysteryBox
        if (box == null) return battle == total
        val configuration = BattleMysteryBoxCatalog.configuration(tier = box.tier, rulesVersion = version) ?: return false
        val rank = BattleRankedRules.rank(box.rankID)
        if (rank?.family != box.tier || box.coins != configuration.guaranteedCoins.toLong()) return false
        if (box.powerups.count + box.finishers.count != configuration.additionalRewardCount) return false
        if (!box.powerups.allSatisfy { MysteryBoxTierFilter(configuration, 0).invoke(it) as Boolean }) return false
        if (!box.finishers.allSatisfy { MysteryBoxTierFilter(configuration, 1).invoke(it) as Boolean }) return false
        return battle + box.coins == total
    }

    // The profile must belong to the same account and save slot and carry the participant ID
    // derived from them. It must also pass the rank contract and quest checks, or invalidRecord is
    // thrown.
    internal fun validatedRankedProfile(profile: BattleRankedProfile?, for_: RandomBattlePlayerIdentity): BattleRankedProfile {
        if (profile == null || profile.accountPlayerID != for_.playerID ||
            profile.saveSlot != for_.saveSlot ||
            profile.participantID != CrossPlatformBattleParticipantIdentity(accountPlayerID = for_.playerID, saveSlot = for_.saveSlot).participantID ||
            !profile.hasValidRankContract || !hasValidQuest(profile.quest)) {
            throw RandomBattleCloudKitError.invalidRecord
        }
        return profile
    }

    companion object {
        /**
         * Reported in outgoingLimitReached when the relay refuses a further outgoing battle.
         */
        internal val outgoingBattleLimit = 3
        /**
         * Created without a relay URL, so every send resolves the URL from the web configuration.
         */
        internal val shared = RandomBattleCloudKitService()

        @JvmStatic @JvmName("isNotEmpty")
        internal fun isNotEmpty(value: String): Boolean = value.isNotEmpty()

        /** A score as the diagnostics line writes it. */
        @JvmStatic @JvmName("scoreString")
        internal fun scoreString(score: Long): String = score.toString()

        /** The taunt ids a record carries, the missing ones dropped. */
        @JvmStatic @JvmName("asInteger")
        internal fun asInteger(value: Int?): Int? = value

        @JvmStatic @JvmName("rankFor")
        internal fun rankFor(rankID: String): BattleRank? = BattleRankedRules.rank(rankID)

        @JvmStatic @JvmName("matchesSettlementCoins")
        internal fun matchesSettlementCoins(settlement: BattleRankedParticipantSettlement, payout: Tuple2<GameCenterBattleLaunchSource, Long>): Boolean = payout.element1 == settlement.directWinCoins

        @JvmStatic @JvmName("matchesReceiptCoins")
        internal fun matchesReceiptCoins(battle: Long, payout: Tuple2<GameCenterBattleLaunchSource, Long>): Boolean = payout.element1 == battle

        @JvmStatic @JvmName("accountPlayerIDOf")
        internal fun accountPlayerIDOf(service: RandomBattleCloudKitService, storedParticipantID: String): String = service.accountPlayerID(storedParticipantID)

        @JvmStatic @JvmName("accountPlayerIDOfSummary")
        internal fun accountPlayerIDOfSummary(service: RandomBattleCloudKitService, storedParticipantID: String): String = service.accountPlayerID(storedParticipantID)

        @JvmStatic @JvmName("playerTagFor")
        internal fun playerTagFor(service: RandomBattleCloudKitService, identity: RandomBattlePlayerIdentity): String = service.playerTag(value = identity.playerID)

        @JvmStatic @JvmName("applySensitiveValues")
        internal fun applySensitiveValues(service: RandomBattleCloudKitService, values: Array<String>): Unit? {
            service.diagnosticSensitiveValues = values
            return Unit
        }

        @JvmStatic @JvmName("applyDiagnosticEvents")
        internal fun applyDiagnosticEvents(service: RandomBattleCloudKitService, events: Array<RandomBattleDiagnosticEvent>): Unit? {
            service.diagnosticEvents = events
            return Unit
        }

        /**
         * A powerup reward is accepted only as a single item whose ID appears in the tier's
         * powerup list; hasFinisherQuantity applies the same rule to finishers.
         */
        @JvmStatic @JvmName("hasPowerupQuantity")
        internal fun hasPowerupQuantity(configuration: BattleMysteryBoxTierConfiguration, quantity: BattleRankedItemQuantity): Boolean {
            return quantity.quantity == 1 &&
                configuration.powerups.contains { RankedRewardFilter(quantity, 0).invoke(it) as Boolean }
        }

        @JvmStatic @JvmName("hasFinisherQuantity")
        internal fun hasFinisherQuantity(configuration: BattleMysteryBoxTierConfiguration, quantity: BattleRankedItemQuantity): Boolean {
            return quantity.quantity == 1 &&
                configuration.finishers.contains { RankedRewardFilter(quantity, 1).invoke(it) as Boolean }
        }

        /**
         * firstItemFilter and secondItemFilter both match an item when its itemID equals the
         * quantity's id.
         */
        @JvmStatic @JvmName("firstItemFilter")
        internal fun firstItemFilter(quantity: BattleRankedItemQuantity, item: BattleMysteryBoxWeightedItem): Boolean = item.itemID == quantity.id

        @JvmStatic @JvmName("secondItemFilter")
        internal fun secondItemFilter(quantity: BattleRankedItemQuantity, item: BattleMysteryBoxWeightedItem): Boolean = item.itemID == quantity.id

        // Accepts only the known relay hosts over HTTPS, without credentials, port, query or fragment.
        @kotlin.Throws(RandomBattleCloudKitError::class)
        internal fun validatedBattleRelayURL(configuredURL: String): URL {
            // Trims whitespace before parsing, and checks the raw text for "@" so that user
            // credentials are rejected even where the components do not expose them.
            val trimmed = configuredURL.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
            val url = (try { URL(string = trimmed) } catch (error: NullReturnException) { null }) ?: throw RandomBattleCloudKitError.invalidRelayURL
            val components = (try { URLComponents(url = url, resolvingAgainstBaseURL = false) } catch (error: NullReturnException) { null }) ?: throw RandomBattleCloudKitError.invalidRelayURL
            val scheme = components.scheme
            val lowercasedScheme = if (scheme != null) scheme.lowercased() else null
            val host = components.host
            val lowercasedHost = if (host != null) host.lowercased() else null
            if (lowercasedScheme != "https" ||
                components.port != null || trimmed.contains("@") || components.query != null ||
                components.fragment != null || lowercasedHost == null ||
                (lowercasedHost != "relay.example" &&
                    lowercasedHost != "relay-development.example")) {
                throw RandomBattleCloudKitError.invalidRelayURL
            }
            components.path = "/v1/battles"
            if (components.percentEncodedPath != "/v1/battles") {
                throw RandomBattleCloudKitError.invalidRelayURL
            }
            return components.url ?: throw RandomBattleCloudKitError.invalidRelayURL
        }
    }
}
