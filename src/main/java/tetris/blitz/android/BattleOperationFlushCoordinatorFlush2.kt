/*
 * Drains one save slot's queue of pending battle operations. The invoke method marks the slot as
 * flushing in the coordinator's shared flushingSaveSlots set. It then refreshes identity snapshots
 * and recovers half-delivered rewards. After that it keeps claiming the next ready operation from
 * the coordinator, sends it to the remote service according to its kind, and gathers the results
 * into one outcome. Each success is marked completed in the journal, while a failure either
 * retires the operation or records a retry time and aborts the whole flush by rethrowing. The
 * finally block clears the flushing mark on both return and throw.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.MainActor
import skip.lib.aserror
import skip.lib.min
import skip.lib.sref

/** The flush's work for one save slot, under the name its dispatchers (DispatchingThunk, ContextFactoryDispatcher) call. */
internal class `BattleOperationFlushCoordinator$flush$2`(
    private val coordinator: BattleOperationFlushCoordinator,
    private val saveSlot: Int,
    private val profile: TournamentPlayerProfile,
    private val goldStore: GoldStore?,
) {
    /**
     * Entry points and helpers: run builds a one-shot instance and invokes it inside
     * MainActor.run, and the remaining members are exposed as JVM static methods.
     */
    companion object {
        /** Runs the flush on the main actor, as BattleOperationFlushCoordinator.flush asks. */
        internal suspend fun run(coordinator: BattleOperationFlushCoordinator, saveSlot: Int, profile: TournamentPlayerProfile, goldStore: GoldStore?): BattleOperationFlushOutcome =
            MainActor.run { `BattleOperationFlushCoordinator$flush$2`(coordinator, saveSlot, profile, goldStore)() }

        /**
         * Clears this slot's reentrancy mark and is called from invoke's finally block; despite
         * the nullable return type it returns Unit.
         */
        @JvmStatic
        fun removeFlushingSaveSlot(coordinator: BattleOperationFlushCoordinator, slot: Int): Unit? {
            coordinator.flushingSaveSlots.remove(slot)
            return Unit
        }

        /**
         * The taunt ID goes straight to the nullable BattleTaunt constructor, so an ID it rejects
         * yields null and the ranked branches then send no taunt.
         */
        @JvmStatic
        fun tauntForId(id: Int): BattleTaunt? = BattleTaunt(id)

        /**
         * Used only by the ranked response branch; the ranked opening branch uses tauntForId.
         */
        @JvmStatic
        fun rankedTauntForId(id: Int): BattleTaunt? = BattleTaunt(id)
    }

    suspend operator fun invoke(): BattleOperationFlushOutcome {
        // Reentrancy guard: if a flush for this slot is already under way, an empty outcome is
        // returned and no operation is claimed.
        if (coordinator.flushingSaveSlots.contains(saveSlot)) {
            return BattleOperationFlushOutcome()
        }
        // Inserted before the try, so the finally below only ever removes a mark this call set.
        coordinator.flushingSaveSlots.insert(saveSlot)

        try {
            // Journal entries lacking an identity snapshot get one built from the current
            // profile's player ID, display name and avatar data before any operation is sent.
            coordinator.journal.migrateMissingIdentitySnapshots(saveSlot, CrossPlatformBattleIdentitySnapshot(accountPlayerID = profile.playerID, displayName = profile.displayName, photoPNGData = profile.avatarPNGData))

            // Without a gold store, reward recovery is skipped, and the flag passed to
            // claimNextReadyOperationForFlush below tells the coordinator no store is present.
            goldStore?.let {
                coordinator.rewards.recoverPendingDeliveries(saveSlot, it)
                coordinator.rankedRewards.recoverPendingDeliveries(saveSlot, it)
            }

            // Accumulates battle summaries plus delivered standard and ranked receipts across
            // every operation handled in this flush.
            val outcome = BattleOperationFlushOutcome()
            while (true) {
                // The loop ends when the coordinator returns no ready operation, or when a failure
                // that is not retired is rethrown.
                val operation = coordinator.claimNextReadyOperationForFlush(saveSlot, goldStore != null)
                    ?: break
                // A fresh identity is built for each operation from that operation and the current
                // build identifier.
                val identity = BattleOperationFlushCoordinator.randomBattleIdentity(operation = operation, buildIdentifier = BattleOperationFlushCoordinator.currentBuildIdentifier)
                try {
                    when (operation.kind) {
                        CrossPlatformBattleOperationKind.submitOpening -> {
                            // An opening first tries to complete an already queued battle; a null
                            // result means none was available, so the opening is queued instead
                            // and that summary is recorded.
                            val result = coordinator.roundResult(operation)
                            val completed = coordinator.remote.completeQueuedBattleIfAvailable(identity = identity, result = result, reference = operation.roundSnapshot?.replayReference, operationID = operation.operationID)
                            if (completed != null) {
                                outcome.battleSummaries.append(completed)
                            } else {
                                val queued = MainActor.run { coordinator.remote }.queueOpeningSummary(identity, operation.operationID, result, operation.roundSnapshot?.replayReference)
                                outcome.battleSummaries.append(queued)
                            }
                        }
                        CrossPlatformBattleOperationKind.submitResponse -> {
                            val result = coordinator.roundResult(operation)
                            // Responses, releases and claims all need the battle record name, and
                            // a missing one throws into the catch below.
                            val battleRecordName = operation.battleRecordName
                                ?: throw BattleOperationFlushError.missingBattleRecordName
                            val completed = MainActor.run { coordinator.remote }.completeClaimedBattle(operation.operationID, battleRecordName, result, operation.roundSnapshot?.replayReference, identity)
                            outcome.battleSummaries.append(completed)
                        }
                        CrossPlatformBattleOperationKind.submitRankedOpening -> {
                            val result = coordinator.roundResult(operation)
                            // An optional taunt ID is mapped to a taunt, and the rematch record
                            // name, which may be null, is forwarded as given.
                            val queued = MainActor.run { coordinator.remote }.queueRankedOpeningSummary(identity, operation.operationID, result, operation.roundSnapshot?.replayReference, operation.tauntID?.let { tauntForId(it) }, operation.rematchOfRecordName)
                            outcome.battleSummaries.append(queued)
                        }
                        CrossPlatformBattleOperationKind.submitRankedResponse -> {
                            val result = coordinator.roundResult(operation)
                            val battleRecordName = operation.battleRecordName
                                ?: throw BattleOperationFlushError.missingBattleRecordName
                            val completed = MainActor.run { coordinator.remote }.completeRankedBattle(identity, operation.operationID, battleRecordName, result, operation.roundSnapshot?.replayReference, operation.tauntID?.let { rankedTauntForId(it) })
                            outcome.battleSummaries.append(completed)
                        }
                        CrossPlatformBattleOperationKind.release -> {
                            val battleRecordName = operation.battleRecordName
                                ?: throw BattleOperationFlushError.missingBattleRecordName
                            // A release returns nothing, so it adds nothing to the outcome but is
                            // still marked completed below.
                            coordinator.remote.releaseClaimRecord(identity = identity, recordName = battleRecordName)
                        }
                        CrossPlatformBattleOperationKind.claimReward -> {
                            val battleRecordName = operation.battleRecordName
                                ?: throw BattleOperationFlushError.missingBattleRecordName
                            val store = goldStore ?: throw BattleOperationFlushError.missingBattleRecordName
                            val remoteReceipt = MainActor.run { coordinator.remote }.claimRewardReceipt(identity, battleRecordName)
                            // The remote receipt's fields are copied positionally into the local
                            // receipt type, which is then delivered into the gold store and
                            // reported in the outcome.
                            val receipt = CrossPlatformBattleRewardReceipt(
                                remoteReceipt.receiptRecordName,
                                remoteReceipt.battleRecordName,
                                remoteReceipt.accountPlayerID,
                                remoteReceipt.saveSlot,
                                remoteReceipt.coins,
                                remoteReceipt.claimedAtMilliseconds
                            )
                            coordinator.rewards.deliver(receipt, store)
                            outcome.deliveredRewardReceipts.append(receipt)
                        }
                        CrossPlatformBattleOperationKind.claimRankedReward -> {
                            val battleRecordName = operation.battleRecordName
                                ?: throw BattleOperationFlushError.missingBattleRecordName
                            val store = goldStore ?: throw BattleOperationFlushError.missingBattleRecordName
                            val remoteReceipt = MainActor.run { coordinator.remote }.claimRankedRewardReceipt(identity, battleRecordName)
                            // Ranked receipts carry optional coin totals; if either is missing,
                            // RandomBattleCloudKitError.invalidRecord is thrown, and the catch
                            // passes it to the retire check.
                            val totalCoins = remoteReceipt.totalCoins ?: throw RandomBattleCloudKitError.invalidRecord
                            val directWinCoins = remoteReceipt.directWinCoins ?: throw RandomBattleCloudKitError.invalidRecord
                            val receipt = CrossPlatformRankedBattleRewardReceipt(
                                remoteReceipt.receiptRecordName,
                                remoteReceipt.battleRecordName,
                                remoteReceipt.accountPlayerID,
                                remoteReceipt.saveSlot,
                                totalCoins,
                                directWinCoins,
                                remoteReceipt.mysteryBox,
                                remoteReceipt.claimedAtMilliseconds,
                                remoteReceipt.rulesVersion
                            )
                            coordinator.rankedRewards.deliver(receipt, store)
                            outcome.deliveredRankedRewardReceipts.append(receipt)
                        }
                        CrossPlatformBattleOperationKind.claimRankedMysteryBox -> {
                            val battleRecordName = operation.battleRecordName
                                ?: throw BattleOperationFlushError.missingBattleRecordName
                            // Mystery box claims also require a quest ID, which is sent with the
                            // record name in the remote claim.
                            val questID = operation.questID
                                ?: throw BattleOperationFlushError.missingBattleRecordName
                            val store = goldStore ?: throw BattleOperationFlushError.missingBattleRecordName
                            val remoteReceipt = MainActor.run { coordinator.remote }.claimRankedMysteryBoxReceipt(identity, battleRecordName, questID)
                            val totalCoins = remoteReceipt.totalCoins ?: throw RandomBattleCloudKitError.invalidRecord
                            val directWinCoins = remoteReceipt.directWinCoins ?: throw RandomBattleCloudKitError.invalidRecord
                            val receipt = CrossPlatformRankedBattleRewardReceipt(
                                remoteReceipt.receiptRecordName,
                                remoteReceipt.battleRecordName,
                                remoteReceipt.accountPlayerID,
                                remoteReceipt.saveSlot,
                                totalCoins,
                                directWinCoins,
                                remoteReceipt.mysteryBox,
                                remoteReceipt.claimedAtMilliseconds,
                                remoteReceipt.rulesVersion
                            )
                            coordinator.rankedRewards.deliver(receipt, store)
                            outcome.deliveredRankedRewardReceipts.append(receipt)
                        }
                        CrossPlatformBattleOperationKind.sendRankedTaunt -> {
                            val battleRecordName = operation.battleRecordName
                                ?: throw BattleOperationFlushError.missingBattleRecordName
                            val tauntID = operation.tauntID
                                ?: throw BattleOperationFlushError.missingBattleRecordName
                            // Unlike the ranked branches above, an unrecognised taunt ID here
                            // fails the operation instead of sending no taunt.
                            val taunt = BattleTaunt(tauntID)
                                ?: throw BattleOperationFlushError.missingBattleRecordName
                            val summary = MainActor.run { coordinator.remote }.sendRankedTaunt(taunt = taunt, recordName = battleRecordName, operationID = operation.operationID, for_ = identity)
                            outcome.battleSummaries.append(summary)
                        }
                    }
                    // Reached only when the branch finished without throwing, so an operation is
                    // marked completed only after its remote call succeeded and any reward was
                    // delivered.
                    coordinator.journal.markCompleted(operationID = operation.operationID, accountPlayerID = operation.accountPlayerID, saveSlot = saveSlot)
                } catch (error: Throwable) {
                    // Converted with aserror so it can be tested against RandomBattleCloudKitError
                    // and described through localizedDescription.
                    val flushError = error.aserror()
                    val cloudKitError = flushError as? RandomBattleCloudKitError
                    // Errors that shouldRetireWithoutDelivery accepts for this operation kind
                    // retire the operation as completed with nothing delivered, and the loop moves
                    // on to the next operation.
                    if (cloudKitError != null && BattleOperationFlushCoordinator.shouldRetireWithoutDelivery(operation.kind, cloudKitError)) {
                        coordinator.journal.markCompleted(operationID = operation.operationID, accountPlayerID = operation.accountPlayerID, saveSlot = saveSlot)
                        continue
                    }
                    // Exponential backoff: 2^min(attempts, 8) seconds, capped at 300
                    var backoff = 1.0
                    // Doubles once per prior attempt, at most eight times: an attemptCount of 3
                    // gives 1 × 2 × 2 × 2 = 8 seconds, and an attemptCount of 10 gives 2^8 = 256
                    // seconds.
                    repeat(min(operation.attemptCount, 8)) {
                        backoff *= 2.0
                    }
                    val delay = min(300.0, backoff)
                    // If recording the attempt fails, that failure is ignored, so the original
                    // operation error is the one that propagates.
                    try {
                        coordinator.journal.markAttemptFailed(operationID = operation.operationID, accountPlayerID = operation.accountPlayerID, saveSlot = saveSlot, attemptNumber = operation.attemptCount, errorDescription = flushError.localizedDescription, retryNotBefore = Date().addingTimeInterval(delay))
                    } catch (_: Throwable) {
                    }
                    // Rethrowing ends the whole flush: later operations are not attempted in this
                    // call, and the outcome gathered so far is not returned.
                    throw flushError as Throwable
                }
            }
            return outcome.sref()
        } finally {
            // Runs on return and on every throw, including one from identity migration or reward
            // recovery, so the slot does not stay marked as flushing.
            removeFlushingSaveSlot(coordinator, saveSlot)
        }
    }
}
