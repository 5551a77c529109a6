/*
 * Sends each battle action through one relay call. Every request method builds a
 * RandomBattleRelayRequest with an action string and the player's relay identity, JSON-encodes it,
 * and passes it to send with that same action as expectedAction. The decoded response is then
 * mapped into a summary, a summary list, a profile, a leaderboard page or a wallet claim result. A
 * required field that is missing from the response raises RandomBattleCloudKitError.invalidRecord.
 * Overloads without an operationID generate a fresh lowercased UUID and delegate to the full
 * method. The class keeps no state of its own and shares only the helpers send, relayIdentity,
 * relayResult, decodedSummary, decodedRoundResult and validatedRankedProfile.
 */
package tetris.blitz.android

import skip.lib.*
import skip.lib.Array
import skip.lib.Set
import skip.lib.arrayOf
import skip.foundation.*

// Members of RandomBattleCloudKitService written against another relay API (one generic request;
// response fields summary, summaries, resultDataBase64, rankedProfile, coins, ...). They never
// compile with the relay records; the per-action extension files carry these jobs. Kept pending.
internal class RandomBattleCloudKitServiceFragments {
    // The claim result needs both a summary and a decoded round result, and either one missing
    // throws invalidRecord. A missing eligibleQueuedCount becomes 0.
    private suspend fun matchmake(for_: RandomBattlePlayerIdentity) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "matchmake",
                identity = relayIdentity(for_)
            )),
            expectedAction = "matchmake"
        )
        // Kotlin evaluates the arguments in the order written, so a missing summary throws before
        // the round result is decoded.
        RandomBattleCloudKitClaimResult(
            summary = decodedResponse.summary?.let { it -> decodedSummary(it, for_) } ?: throw RandomBattleCloudKitError.invalidRecord,
            result = decodedRoundResult(decodedResponse.resultDataBase64, false) ?: throw RandomBattleCloudKitError.invalidRecord,
            eligibleBattleCount = decodedResponse.eligibleQueuedCount ?: 0
        )
    }

    // Works like matchmake, but also passes the reward receipt through, which may be null.
    private suspend fun matchmakeRanked(for_: RandomBattlePlayerIdentity) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "matchmakeRanked",
                identity = relayIdentity(for_)
            )),
            expectedAction = "matchmakeRanked"
        )
        RandomBattleCloudKitClaimResult(
            summary = decodedResponse.summary?.let { it -> decodedSummary(it, for_) } ?: throw RandomBattleCloudKitError.invalidRecord,
            result = decodedRoundResult(decodedResponse.resultDataBase64, decodedResponse.rewardReceipt?.rulesVersion != null) ?: throw RandomBattleCloudKitError.invalidRecord,
            eligibleBattleCount = decodedResponse.eligibleQueuedCount ?: 0,
            rewardReceipt = decodedResponse.rewardReceipt
        )
    }

    // The response is only checked for status and action. Its summary is ignored.
    internal suspend fun deleteBattle(
        recordName: String,
        for_: RandomBattlePlayerIdentity
    ): Unit = Async.run {
        send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "delete",
                identity = relayIdentity(for_),
                recordName = recordName
            )),
            expectedAction = "delete"
        )
    }

    internal suspend fun prepareLaunch(for_: RandomBattlePlayerIdentity) = Async.run {
        // The response is not used, but send still checks the status and action.
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "prepare",
                identity = relayIdentity(for_)
            )),
            expectedAction = "prepare"
        )
        Unit
    }

    // Uses the same request shape as prepareLaunch, but the validated ranked profile is its
    // result.
    internal suspend fun prepareRankedLaunch(for_: RandomBattlePlayerIdentity) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "prepareRanked",
                identity = relayIdentity(for_)
            )),
            expectedAction = "prepareRanked"
        )
        // The ranked profile must be present and match this player, or the call fails with
        // invalidRecord.
        decodedResponse.rankedProfile?.let { validatedRankedProfile(it, for_) } ?: throw RandomBattleCloudKitError.invalidRecord
    }

    // The caller supplies operationID, so a retry that passes the same value sends the same ID,
    // unlike the overload below. The replay reference, which defaults to null, is packed with the
    // result by relayResult.
    internal suspend fun queueOpeningResult(
        result: OdysseyRoundResult,
        replayReference: MatchReplayRemoteReference? = null,
        operationID: String,
        for_: RandomBattlePlayerIdentity
    ) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "queue",
                identity = relayIdentity(for_),
                operationID = operationID,
                result = relayResult(result, replayReference)
            )),
            expectedAction = "queue"
        )
        decodedResponse.summary?.let { decodedSummary(record = it, identity = for_) } ?: throw RandomBattleCloudKitError.invalidRecord
    }

    // Delegates with replayReference left at null.
    internal suspend fun queueOpeningResult(
        result: OdysseyRoundResult,
        for_: RandomBattlePlayerIdentity
    ) = Async.run {
        // Each call generates a new lowercased UUID, so a retry through this overload sends a
        // different operation ID.
        queueOpeningResult(result = result, operationID = UUID().uuidString.lowercased(), for_ = for_)
    }

    // When operationID is omitted, its default is evaluated on each call, so each call without one
    // gets a new UUID. The taunt is sent as its rawValue, or as null when absent.
    internal suspend fun queueRankedOpeningResult(
        result: OdysseyRoundResult,
        replayReference: MatchReplayRemoteReference? = null,
        taunt: BattleTaunt? = null,
        rematchOfRecordName: String? = null,
        operationID: String = UUID().uuidString.lowercased(),
        for_: RandomBattlePlayerIdentity
    ) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "queueRanked",
                identity = relayIdentity(for_),
                operationID = operationID,
                result = relayResult(result, replayReference),
                tauntID = taunt?.rawValue,
                rematchOfRecordName = rematchOfRecordName
            )),
            expectedAction = "queueRanked"
        )
        decodedResponse.summary?.let { decodedSummary(record = it, identity = for_) } ?: throw RandomBattleCloudKitError.invalidRecord
    }

    // The limit defaults to 100 and is sent unchanged; this method does not clamp it.
    internal suspend fun rankedLeaderboard(
        scope: BattleRankedLeaderboardScope,
        limit: Int = 100,
        for_: RandomBattlePlayerIdentity
    ) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "leaderboard",
                identity = relayIdentity(for_),
                leaderboardScope = scope.rawValue,
                limit = limit
            )),
            expectedAction = "leaderboard"
        )
        // A response without a leaderboard page throws invalidRecord.
        val page = decodedResponse.leaderboard ?: throw RandomBattleCloudKitError.invalidRecord
        // The page must echo the requested scope and the current rules version. Example: a request
        // for scope X that gets back a page for scope Y throws, even when every entry is valid.
        if (page.scope != scope.rawValue || page.rulesVersion != BattleRankedRules.currentRulesVersion) {
            throw RandomBattleCloudKitError.invalidRecord
        }
        // Every leaderboard entry must use the current rules version and a known rank. A single
        // bad entry rejects the whole page.
        if (page.entries.any { it.rulesVersion != BattleRankedRules.currentRulesVersion ||
                BattleRankedRules.rank(it.rankID) == null }) {
            throw RandomBattleCloudKitError.invalidRecord
        }
        // A non-positive expiry rejects the page. A valid one is stored as a date.
        page.expiresAtMilliseconds.takeIf { it > 0 }?.let { page.copy(expiresAt = date(it)) } ?:
        throw RandomBattleCloudKitError.invalidRecord
    }

    // Applies the same profile check as prepareRankedLaunch, but under the "profile" action.
    internal suspend fun rankedProfile(for_: RandomBattlePlayerIdentity) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "profile",
                identity = relayIdentity(for_)
            )),
            expectedAction = "profile"
        )
        decodedResponse.rankedProfile?.let { validatedRankedProfile(it, for_) } ?: throw RandomBattleCloudKitError.invalidRecord
    }

    internal suspend fun rankedSummaries(for_: RandomBattlePlayerIdentity) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "rankedSummaries",
                identity = relayIdentity(for_)
            )),
            expectedAction = "rankedSummaries"
        )
        // An empty summaries array yields an empty list; only a missing array throws.
        decodedResponse.summaries?.map { it -> decodedSummary(it, for_) } ?: throw RandomBattleCloudKitError.invalidRecord
    }

    // Declared to return Unit, so the summary is checked but not returned. Unlike deleteBattle, a
    // response without a summary still throws invalidRecord.
    internal suspend fun releaseClaim(
        recordName: String,
        for_: RandomBattlePlayerIdentity
    ): Unit = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "release",
                identity = relayIdentity(for_),
                recordName = recordName
            )),
            expectedAction = "release"
        )
        decodedResponse.summary?.let { decodedSummary(record = it, identity = for_) } ?: throw RandomBattleCloudKitError.invalidRecord
    }

    // Does the same as rankedSummaries, under the "summaries" action.
    internal suspend fun summaries(for_: RandomBattlePlayerIdentity) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "summaries",
                identity = relayIdentity(for_)
            )),
            expectedAction = "summaries"
        )
        decodedResponse.summaries?.map { it -> decodedSummary(it, for_) } ?: throw RandomBattleCloudKitError.invalidRecord
    }

// Sends both the record name and the quest ID.
internal suspend fun claimRankedMysteryBox(recordName: String, questID: String, for_: RandomBattlePlayerIdentity) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "claimRankedMysteryBox",
                identity = relayIdentity(for_),
                recordName = recordName,
                questID = questID
            )),
            expectedAction = "claimRankedMysteryBox"
        )
        // coins, claimedAtMilliseconds and mysteryBox are copied as decoded, with no checks.
        // battleCoins is not set here. Only the ranked profile is required and validated.
        RandomBattleWalletClaimResult(
            coins = decodedResponse.coins,
            claimedAtMilliseconds = decodedResponse.claimedAtMilliseconds,
            mysteryBox = decodedResponse.mysteryBox,
            rankedProfile = decodedResponse.rankedProfile?.let { it -> validatedRankedProfile(it, for_) } ?: throw RandomBattleCloudKitError.invalidRecord
        )
    }

    // Differs from the mystery-box claim by passing battleCoins through and sending no quest ID.
    internal suspend fun claimRankedReward(recordName: String, for_: RandomBattlePlayerIdentity) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "claimRankedReward",
                identity = relayIdentity(for_),
                recordName = recordName
            )),
            expectedAction = "claimRankedReward"
        )
        RandomBattleWalletClaimResult(
            coins = decodedResponse.coins,
            claimedAtMilliseconds = decodedResponse.claimedAtMilliseconds,
            battleCoins = decodedResponse.battleCoins,
            mysteryBox = decodedResponse.mysteryBox,
            rankedProfile = decodedResponse.rankedProfile?.let { it -> validatedRankedProfile(it, for_) } ?: throw RandomBattleCloudKitError.invalidRecord
        )
    }

    // Unlike the ranked claims, this response carries no profile to validate.
    internal suspend fun claimReward(recordName: String, for_: RandomBattlePlayerIdentity) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "claimReward",
                identity = relayIdentity(for_),
                recordName = recordName
            )),
            expectedAction = "claimReward"
        )
        // The result carries no mystery box and no ranked profile.
        RandomBattleWalletClaimResult(
            coins = decodedResponse.coins,
            claimedAtMilliseconds = decodedResponse.claimedAtMilliseconds,
            battleCoins = decodedResponse.battleCoins
        )
    }

    // Sends the claimed record's name together with the packed result under the "complete" action.
    internal suspend fun completeClaimedBattle(
        recordName: String,
        result: OdysseyRoundResult,
        replayReference: MatchReplayRemoteReference? = null,
        operationID: String,
        for_: RandomBattlePlayerIdentity
    ) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "complete",
                identity = relayIdentity(for_),
                operationID = operationID,
                recordName = recordName,
                result = relayResult(result, replayReference)
            )),
            expectedAction = "complete"
        )
        decodedResponse.summary?.let { decodedSummary(record = it, identity = for_) } ?: throw RandomBattleCloudKitError.invalidRecord
    }

    // Generates a fresh operation ID for each call and leaves replayReference at null.
    internal suspend fun completeClaimedBattle(
        recordName: String,
        result: OdysseyRoundResult,
        for_: RandomBattlePlayerIdentity
    ) = Async.run {
        completeClaimedBattle(recordName = recordName, result = result, operationID = UUID().uuidString.lowercased(), for_ = for_)
    }

    // Sends no record name, under the "completeClaimed" action. A response without a summary
    // throws invalidRecord rather than returning null.
    internal suspend fun completeQueuedBattleIfAvailable(
        result: OdysseyRoundResult,
        replayReference: MatchReplayRemoteReference? = null,
        operationID: String,
        for_: RandomBattlePlayerIdentity
    ) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "completeClaimed",
                identity = relayIdentity(for_),
                operationID = operationID,
                result = relayResult(result, replayReference)
            )),
            expectedAction = "completeClaimed"
        )
        decodedResponse.summary?.let { decodedSummary(record = it, identity = for_) } ?: throw RandomBattleCloudKitError.invalidRecord
    }

    // Like the other short overloads, generates a new operation ID on each call and leaves
    // replayReference at null.
    internal suspend fun completeQueuedBattleIfAvailable(
        result: OdysseyRoundResult,
        for_: RandomBattlePlayerIdentity
    ) = Async.run {
        completeQueuedBattleIfAvailable(result = result, operationID = UUID().uuidString.lowercased(), for_ = for_)
    }

    // Sends the record name and the result, plus the optional taunt as its rawValue.
    internal suspend fun completeRankedBattle(
        recordName: String,
        result: OdysseyRoundResult,
        replayReference: MatchReplayRemoteReference? = null,
        taunt: BattleTaunt? = null,
        operationID: String = UUID().uuidString.lowercased(),
        for_: RandomBattlePlayerIdentity
    ) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "completeRanked",
                identity = relayIdentity(for_),
                operationID = operationID,
                recordName = recordName,
                result = relayResult(result, replayReference),
                tauntID = taunt?.rawValue
            )),
            expectedAction = "completeRanked"
        )
        decodedResponse.summary?.let { decodedSummary(record = it, identity = for_) } ?: throw RandomBattleCloudKitError.invalidRecord
    }

// The taunt is required here, so its rawValue is always sent along with the record name.
internal suspend fun sendRankedTaunt(taunt: BattleTaunt, recordName: String, operationID: String = UUID().uuidString.lowercased(), for_: RandomBattlePlayerIdentity) = Async.run {
        val decodedResponse = send(
            data = JSONEncoder().encode(RandomBattleRelayRequest(
                action = "rankedTaunt",
                identity = relayIdentity(for_),
                operationID = operationID,
                recordName = recordName,
                tauntID = taunt.rawValue
            )),
            expectedAction = "rankedTaunt"
        )
        // The updated summary is returned. A response without one throws invalidRecord.
        decodedResponse.summary?.let { decodedSummary(it, for_) } ?: throw RandomBattleCloudKitError.invalidRecord
    }
}
