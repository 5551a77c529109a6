/*
 * Drains one save slot's queue of battle operations on the main actor. Each claimed operation is
 * sent to the remote service according to its kind, and it is retired from the journal once that
 * call and any local reward steps finish. A per-slot set stops two flushes of the same slot from
 * running together, and the finally block clears the slot even when an error escapes. A failed
 * operation is either retired as a definitive rejection or recorded as a failed attempt, and
 * cancellation ends the flush.
 */
package tetris.blitz.android

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import skip.lib.*

// The first flush of BattleOperationFlushCoordinator, written against relay, journal and reward
// store methods that exist nowhere (submitBattleResult, journal.retire, moveToPendingClaim, ...).
// flush now runs BattleOperationFlushCoordinator$flush$2. Kept pending.
internal class BattleOperationFlushCoordinatorFragments {
	// Returns false at once when the slot is already being flushed, otherwise true after the loop
	// ends; the Any return type carries that Boolean.
	internal suspend fun flush(saveSlot: Int, profile: TournamentPlayerProfile, goldStore: GoldStore? = null, ): Any {
		return MainActor.run {
			if (flushingSaveSlots.contains(saveSlot)) {
				return@run false
			}
			// Marked before any work starts, so a second call for the same slot made while this
			// one is suspended returns false at the check above.
			flushingSaveSlots.insert(saveSlot)
			try {
				recoverInterruptedOperations(forSaveSlot = saveSlot)
				while (true) {
					// Whether a gold store was passed tells the claim if rewards can be delivered;
					// a null claim means nothing is ready and ends the loop.
					val operation = claimNextReadyOperationForFlush(forSaveSlot = saveSlot, canDeliverRewards = goldStore != null) ?: break
					try {
						when (operation.kind) {
							CrossPlatformBattleOperationKind.submitOpening -> remote.submitBattleResult(submittedResult = roundResult(operation), as_ = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier))
							CrossPlatformBattleOperationKind.submitRankedOpening -> remote.submitRankedBattleResult(submittedResult = roundResult(operation), as_ = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier))
							// A missing record name throws here and is handled by the catch below
							// like a failed remote call.
							CrossPlatformBattleOperationKind.submitResponse -> remote.respondToRandomBattle(recordName = operation.recordName ?: throw BattleOperationFlushError.missingBattleRecordName, roundResult = roundResult(operation), as_ = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier))
							CrossPlatformBattleOperationKind.submitRankedResponse -> remote.respondToRankedBattle(recordName = operation.recordName ?: throw BattleOperationFlushError.missingBattleRecordName, roundResult = roundResult(operation), as_ = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier))
							CrossPlatformBattleOperationKind.release -> remote.releaseRandomBattle(recordName = operation.recordName ?: throw BattleOperationFlushError.missingBattleRecordName)
							CrossPlatformBattleOperationKind.claimReward -> {
								val recordName = operation.recordName ?: throw BattleOperationFlushError.missingBattleRecordName
								val accountPlayerID = operation.accountPlayerID
								val result = remote.claimReward(recordName = recordName, identity = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier))
								// The claimed reward is moved to pending before verification is
								// queued for the same account.
								rewards.moveToPendingClaim(result, rewardRecordName = recordName, accountPlayerID = accountPlayerID)
								rewards.enqueueStoredPendingVerification(accountPlayerID = accountPlayerID)
							}
							CrossPlatformBattleOperationKind.claimRankedReward -> {
								val recordName = operation.recordName ?: throw BattleOperationFlushError.missingBattleRecordName
								val identity = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier)
								val privateReward = remote.claimRankedReward(recordName = recordName, identity = identity)
								rankedRewards.enqueue(privateReward, accountPlayerID = operation.accountPlayerID, battleSaveSlot = operation.saveSlot, identity = identity)
								rankedRewards.advancePrivateReward(recordName = recordName)
							}
							CrossPlatformBattleOperationKind.sendRankedTaunt -> {
								val identity = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier)
								remote.sendRankedTaunt(recordName = operation.recordName ?: throw BattleOperationFlushError.missingBattleRecordName, taunt = operation.rankedTaunt ?: throw BattleOperationFlushError.invalidRoundSnapshot, as_ = identity)
							}
							CrossPlatformBattleOperationKind.claimRankedMysteryBox -> {
								// A missing quest ID reports the same missingBattleRecordName
								// error as a missing record name.
								val question = remote.claimRankedMysteryBox(recordName = operation.recordName ?: throw BattleOperationFlushError.missingBattleRecordName, questID = operation.questID ?: throw BattleOperationFlushError.missingBattleRecordName, as_ = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier), )
								rewards.deliverRankedMysteryQuestion(question)
							}
						}
						// Reached only if the remote call and the local steps for its kind all
						// returned without throwing.
						journal.retire(operation)
					} catch (error: CancellationException) {
						// Rethrown so that cancellation is never counted as a failed attempt; the
						// finally block still frees the slot.
						throw error
					} catch (error: Throwable) {
						if (error is RandomBattleCloudKitError && shouldRetireWithoutDelivery(operationKind = operation.kind, error = error)) {
							journal.retire(operation, reason = BattleOperationRetirementReason.definitiveRemoteRejection)
						} else {
							val willRetry = journal.markAttemptFailed(operation, error = error)
							// Stops only when the journal plans a retry and the coroutine is no
							// longer active; otherwise the loop goes on to claim the next
							// operation.
							if (willRetry && !currentCoroutineContext().isActive) {
								break
							}
						}
					}
				}
			} finally {
				flushingSaveSlots.remove(saveSlot)
			}
			true
		}
	}
}
