package tetris.blitz.android

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import skip.foundation.Bundle
import skip.foundation.Date
import skip.lib.*
import skip.lib.Array
import skip.lib.Set

/**
 * Drains the battle operation journal for one save slot, sending each claimed operation to the
 * remote service and then retiring it or recording the failure. It also builds operations and adds
 * them to the journal.
 */
internal class BattleOperationFlushCoordinator {
	// Save slots with a flush in progress; mutations write back through the setter.
	private var flushingSaveSlots: Set<Int> = setOf()
		get() = field.sref({ this.flushingSaveSlots = it })
		set(newValue) {
			field = newValue.sref()
		}

	val journal: BattleOperationJournalStore
	val remote: RandomBattleCloudKitService
	val rewards: BattleRewardDeliveryStore
	val rankedRewards: RankedBattleRewardDeliveryStore

	private constructor() {
		journal = BattleOperationJournalStore.shared
		remote = RandomBattleCloudKitService.shared
		rewards = BattleRewardDeliveryStore.shared
		rankedRewards = RankedBattleRewardDeliveryStore.shared
	}

	internal constructor(journal: BattleOperationJournalStore, remote: RandomBattleCloudKitService, rewards: BattleRewardDeliveryStore, rankedRewards: RankedBattleRewardDeliveryStore) {
		this.journal = journal
		this.remote = remote
		this.rewards = rewards
		this.rankedRewards = rankedRewards
	}

	/**
	 * Returns false without doing any work if a flush for this slot is already running. Otherwise
	 * returns true once no operation is ready, or once cancellation stops a retryable failure.
	 * Without a gold store, operations that need local reward delivery are left in the journal.
	 */
	internal suspend fun flush(saveSlot: Int, profile: TournamentPlayerProfile, goldStore: GoldStore? = null, ): Any {
		return MainActor.run {
			// The check and the insert both run inside MainActor.run, so a second call for the
			// same slot sees the slot as busy and returns false.
			if (flushingSaveSlots.contains(saveSlot)) {
				return@run false
			}
			flushingSaveSlots.insert(saveSlot)
			try {
				// Runs before the claim loop so that operations interrupted in an earlier run can
				// be claimed again in this one.
				recoverInterruptedOperations(forSaveSlot = saveSlot)
				while (true) {
					// A null result means no account has a ready operation, which ends the loop.
					val operation = claimNextReadyOperationForFlush(forSaveSlot = saveSlot, canDeliverRewards = goldStore != null) ?: break
					try {
						when (operation.kind) {
							CrossPlatformBattleOperationKind.submitOpening -> remote.submitBattleResult(submittedResult = roundResult(operation), as_ = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier))
							CrossPlatformBattleOperationKind.submitRankedOpening -> remote.submitRankedBattleResult(submittedResult = roundResult(operation), as_ = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier))
							CrossPlatformBattleOperationKind.submitResponse -> remote.respondToRandomBattle(recordName = operation.recordName ?: throw BattleOperationFlushError.missingBattleRecordName, roundResult = roundResult(operation), as_ = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier))
							CrossPlatformBattleOperationKind.submitRankedResponse -> remote.respondToRankedBattle(recordName = operation.recordName ?: throw BattleOperationFlushError.missingBattleRecordName, roundResult = roundResult(operation), as_ = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier))
							CrossPlatformBattleOperationKind.release -> remote.releaseRandomBattle(recordName = operation.recordName ?: throw BattleOperationFlushError.missingBattleRecordName)
							CrossPlatformBattleOperationKind.claimReward -> {
								val recordName = operation.recordName ?: throw BattleOperationFlushError.missingBattleRecordName
								val accountPlayerID = operation.accountPlayerID
								val result = remote.claimReward(recordName = recordName, identity = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier))
								// The claim result is moved to pending before verification is
								// queued for the account.
								rewards.moveToPendingClaim(result, rewardRecordName = recordName, accountPlayerID = accountPlayerID)
								rewards.enqueueStoredPendingVerification(accountPlayerID = accountPlayerID)
							}
							CrossPlatformBattleOperationKind.claimRankedReward -> {
								val recordName = operation.recordName ?: throw BattleOperationFlushError.missingBattleRecordName
								val identity = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier)
								val privateReward = remote.claimRankedReward(recordName = recordName, identity = identity)
								// The private reward is queued for delivery before the record is
								// advanced.
								rankedRewards.enqueue(privateReward, accountPlayerID = operation.accountPlayerID, battleSaveSlot = operation.saveSlot, identity = identity)
								rankedRewards.advancePrivateReward(recordName = recordName)
							}
							CrossPlatformBattleOperationKind.sendRankedTaunt -> {
								val identity = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier)
								remote.sendRankedTaunt(recordName = operation.recordName ?: throw BattleOperationFlushError.missingBattleRecordName, taunt = operation.rankedTaunt ?: throw BattleOperationFlushError.invalidRoundSnapshot, as_ = identity)
							}
							CrossPlatformBattleOperationKind.claimRankedMysteryBox -> {
								val question = remote.claimRankedMysteryBox(recordName = operation.recordName ?: throw BattleOperationFlushError.missingBattleRecordName, questID = operation.questID ?: throw BattleOperationFlushError.missingBattleRecordName, as_ = randomBattleIdentity(operation, buildIdentifier = currentBuildIdentifier), )
								rewards.deliverRankedMysteryQuestion(question)
							}
						}
						// Only reached when the remote call and any local delivery finished
						// without throwing.
						journal.retire(operation)
					} catch (error: CancellationException) {
						// Cancellation is rethrown so it is never recorded as a failed attempt.
						throw error
					} catch (error: Throwable) {
						// Only the kind and error pairs accepted by shouldRetireWithoutDelivery
						// are retired here. Every other error goes through markAttemptFailed.
						if (error is RandomBattleCloudKitError && shouldRetireWithoutDelivery(operationKind = operation.kind, error = error)) {
							journal.retire(operation, reason = BattleOperationRetirementReason.definitiveRemoteRejection)
						} else {
							val willRetry = journal.markAttemptFailed(operation, error = error)
							// The loop stops only when the job is cancelled and the operation will
							// be retried. If it will not be retried, the loop goes on to the next
							// operation even after cancellation.
							if (willRetry && !currentCoroutineContext().isActive) {
								break
							}
						}
					}
				}
			} finally {
				// Frees the slot even when an error escapes, so a later flush is not refused
				// forever.
				flushingSaveSlots.remove(saveSlot)
			}
			true
		}
	}

	/**
	 * Returns at most one claimed operation. Each call starts a new scan of the journal.
	 */
	internal fun claimNextReadyOperationForFlush(forSaveSlot: Int, canDeliverRewards: Boolean, now: Date = Date()): CrossPlatformBattleOperation? {
		val operations = journal.pendingOperations(saveSlot = forSaveSlot)
		// Each account is tried once, in the order its first pending operation appears.
		var seenAccountPlayerIDs: Array<String> = arrayOf()
		for (operation in operations.sref()) {
			if (seenAccountPlayerIDs.contains(operation.accountPlayerID)) {
				continue
			}
			// The account is marked as seen before the reward check. So if its first pending
			// operation needs reward delivery and none is possible, that account is skipped for
			// the whole scan.
			seenAccountPlayerIDs.append(operation.accountPlayerID)
			if (operation.kind.requiresLocalRewardDelivery && !canDeliverRewards) {
				continue
			}
			val claimed = journal.claimNextReadyOperation(operation.accountPlayerID, forSaveSlot, now)
			if (claimed != null) {
				return claimed.sref()
			}
		}
		return null
	}

	private fun roundResult(operation: CrossPlatformBattleOperation): OdysseyRoundResult {
		return operation.roundSnapshot?.odysseyRoundResult() ?: throw BattleOperationFlushError.invalidRoundSnapshot
	}

	internal fun recoverInterruptedOperations(forSaveSlot: Int) {
		// The set keeps each account to one recovery call, however many pending operations it has
		// in this slot.
		for (accountPlayerID in Set(journal.pendingOperations(saveSlot = forSaveSlot).map { it.accountPlayerID }).sref()) {
			journal.recoverInterruptedOperations(accountPlayerID = accountPlayerID, saveSlot = forSaveSlot)
		}
	}

	internal fun enqueueRankedTaunt(taunt: BattleTaunt, recordName: String, identity: RandomBattlePlayerIdentity, ): CrossPlatformBattleOperation {
		// Keyed by record and taunt, so each taunt value gets its own ID for a given record.
		val taskKey = "$recordName|${taunt.rawValue}"
		return CrossPlatformBattleOperation.rankedTaunt(id = CrossPlatformBattleOperation.deterministicID(kind = CrossPlatformBattleOperationKind.sendRankedTaunt, playerID = identity.playerID, saveSlot = identity.saveSlot, taskKey = taskKey), playerID = identity.playerID, saveSlot = identity.saveSlot, recordName = recordName, taunt = taunt, displayName = identity.displayName, photoPNGData = identity.photoPNGData, ).also {
			journal.enqueue(it)
		}.sref()
	}

	internal fun enqueueRankedRewardClaim(recordName: String, identity: RandomBattlePlayerIdentity): CrossPlatformBattleOperation {
		return CrossPlatformBattleOperation.rankedRewardClaim(id = CrossPlatformBattleOperation.deterministicID(kind = CrossPlatformBattleOperationKind.claimRankedReward, playerID = identity.playerID, saveSlot = identity.saveSlot, taskKey = recordName), playerID = identity.playerID, saveSlot = identity.saveSlot, recordName = recordName, displayName = identity.displayName, photoPNGData = identity.photoPNGData, ).also {
			journal.enqueue(it)
		}.sref()
	}

	internal fun enqueueRankedMysteryBoxClaim(recordName: String, questID: String, identity: RandomBattlePlayerIdentity, ): CrossPlatformBattleOperation {
		// Length prefixes keep distinct record/quest pairs from producing the same key.
		val taskKey = "${recordName.count}:$recordName|${questID.count}:$questID"
		return CrossPlatformBattleOperation.rankedMysteryBoxClaim(id = CrossPlatformBattleOperation.deterministicID(kind = CrossPlatformBattleOperationKind.claimRankedMysteryBox, playerID = identity.playerID, saveSlot = identity.saveSlot, taskKey = taskKey), playerID = identity.playerID, saveSlot = identity.saveSlot, recordName = recordName, questID = questID, displayName = identity.displayName, photoPNGData = identity.photoPNGData, ).also {
			journal.enqueue(it)
		}.sref()
	}

	internal fun enqueueRelease(recordName: String, identity: RandomBattlePlayerIdentity): CrossPlatformBattleOperation {
		return CrossPlatformBattleOperation.release(id = CrossPlatformBattleOperation.deterministicID(kind = CrossPlatformBattleOperationKind.release, playerID = identity.playerID, saveSlot = identity.saveSlot, taskKey = recordName), playerID = identity.playerID, saveSlot = identity.saveSlot, recordName = recordName, displayName = identity.displayName, photoPNGData = identity.photoPNGData, ).also {
			journal.enqueue(it)
		}.sref()
	}

	internal fun enqueueRewardClaim(recordName: String, identity: RandomBattlePlayerIdentity): CrossPlatformBattleOperation {
		return CrossPlatformBattleOperation.rewardClaim(id = CrossPlatformBattleOperation.deterministicID(kind = CrossPlatformBattleOperationKind.claimReward, playerID = identity.playerID, saveSlot = identity.saveSlot, taskKey = recordName), playerID = identity.playerID, saveSlot = identity.saveSlot, recordName = recordName, displayName = identity.displayName, photoPNGData = identity.photoPNGData, ).also {
			journal.enqueue(it)
		}.sref()
	}

	/**
	 * Only the four cloud opening and response sources are accepted. Any other source throws
	 * missingBattleRecordName. The match ID is the task key for the operation ID.
	 */
	internal fun enqueueResult(result: OdysseyRoundResult, context: GameCenterBattleLaunchContext, identity: RandomBattlePlayerIdentity, replayReference: MatchReplayRemoteReference? = null, ): CrossPlatformBattleOperation {
		val kind: CrossPlatformBattleOperationKind
		val recordName: String?
		when (context.source) {
			GameCenterBattleLaunchSource.randomCloudOpening -> {
				kind = CrossPlatformBattleOperationKind.submitOpening
				recordName = null
			}
			GameCenterBattleLaunchSource.randomCloudResponse -> {
				kind = CrossPlatformBattleOperationKind.submitResponse
				// Response sources must carry a "random-cloud:" match ID, because the record being
				// answered is taken from it.
				recordName = Companion.randomCloudRecordName(context.matchID) ?: throw BattleOperationFlushError.missingBattleRecordName
			}
			GameCenterBattleLaunchSource.rankedCloudOpening -> {
				kind = CrossPlatformBattleOperationKind.submitRankedOpening
				recordName = null
			}
			GameCenterBattleLaunchSource.rankedCloudResponse -> {
				kind = CrossPlatformBattleOperationKind.submitRankedResponse
				recordName = Companion.randomCloudRecordName(context.matchID) ?: throw BattleOperationFlushError.missingBattleRecordName
			}
			else -> throw BattleOperationFlushError.missingBattleRecordName
		}
		val operation = when (kind) {
			CrossPlatformBattleOperationKind.submitOpening -> CrossPlatformBattleOperation.openingSubmission(id = CrossPlatformBattleOperation.deterministicID(kind, identity.playerID, identity.saveSlot, context.matchID), playerID = identity.playerID, saveSlot = identity.saveSlot, roundResult = result, replayReference = replayReference, displayName = identity.displayName, photoPNGData = identity.photoPNGData, )
			CrossPlatformBattleOperationKind.submitResponse -> {
				val resolvedRecordName = recordName ?: throw BattleOperationFlushError.missingBattleRecordName
				CrossPlatformBattleOperation.responseSubmission(id = CrossPlatformBattleOperation.deterministicID(kind, identity.playerID, identity.saveSlot, context.matchID), playerID = identity.playerID, saveSlot = identity.saveSlot, recordName = resolvedRecordName, roundResult = result, replayReference = replayReference, displayName = identity.displayName, photoPNGData = identity.photoPNGData, )
			}
			CrossPlatformBattleOperationKind.submitRankedOpening -> CrossPlatformBattleOperation.rankedOpeningSubmission(id = CrossPlatformBattleOperation.deterministicID(kind, identity.playerID, identity.saveSlot, context.matchID), playerID = identity.playerID, saveSlot = identity.saveSlot, roundResult = result, replayReference = replayReference, openingTaunt = context.rankedTaunt, rematchOfRecordName = context.rematchOfRecordName, displayName = identity.displayName, photoPNGData = identity.photoPNGData, )
			CrossPlatformBattleOperationKind.submitRankedResponse -> {
				val resolvedRecordName = recordName ?: throw BattleOperationFlushError.missingBattleRecordName
				CrossPlatformBattleOperation.rankedResponseSubmission(id = CrossPlatformBattleOperation.deterministicID(kind, identity.playerID, identity.saveSlot, context.matchID), playerID = identity.playerID, saveSlot = identity.saveSlot, recordName = resolvedRecordName, roundResult = result, replayReference = replayReference, responseTaunt = context.rankedTaunt, displayName = identity.displayName, photoPNGData = identity.photoPNGData, )
			}
			else -> throw BattleOperationFlushError.missingBattleRecordName
		}
		return operation.also {
			journal.enqueue(it)
		}.sref()
	}

	companion object {
		internal val shared = BattleOperationFlushCoordinator()

		private val currentBuildIdentifier: String
			get() {
				// Missing or non-string bundle entries fall back to "0", which gives "0 (0)".
				val shortVersion = Bundle.main.object_("CFBundleShortVersionString") as? String ?: "0"
				val build = Bundle.main.object_("CFBundleVersion") as? String ?: "0"
				return "$shortVersion ($build)"
			}

		// Cloud battle match IDs carry the battle record name after this prefix.
		private fun randomCloudRecordName(from: String): String? {
			if (!from.hasPrefix("random-cloud:")) {
				return null
			}
			// Example: "random-cloud:R1" gives "R1". Any match ID without the prefix gives null.
			return String(from.dropFirst("random-cloud:".count))
		}

		/**
		 * The operation's saved identity snapshot is used, not the current one. It must belong to
		 * the operation's account and have a valid contract, or this throws
		 * missingIdentitySnapshot. The build identifier is supplied at send time.
		 */
		internal fun randomBattleIdentity(operation: CrossPlatformBattleOperation, buildIdentifier: String): RandomBattlePlayerIdentity {
			val snapshot = operation.identitySnapshot
			if (snapshot == null || snapshot.accountPlayerID != operation.accountPlayerID || !snapshot.hasValidContract) {
				throw BattleOperationFlushError.missingIdentitySnapshot
			}
			return RandomBattlePlayerIdentity(playerID = snapshot.accountPlayerID, displayName = snapshot.displayName, photoPNGData = snapshot.photoPNGData, proposedBuildIdentifier = buildIdentifier, saveSlot = operation.saveSlot, )
		}

		internal fun shouldRetireWithoutDelivery(operationKind: CrossPlatformBattleOperationKind, error: RandomBattleCloudKitError, ): Boolean {
			// Each && pair binds before the ||. Reward claims and mystery box claims retire on a
			// definitive ineligibility error. Ranked responses retire on a definitive expiry
			// error. Every other kind always returns false.
			return operationKind == CrossPlatformBattleOperationKind.claimReward && error.isDefinitiveRewardIneligibility || operationKind == CrossPlatformBattleOperationKind.claimRankedReward && error.isDefinitiveRewardIneligibility || operationKind == CrossPlatformBattleOperationKind.claimRankedMysteryBox && error.isDefinitiveRewardIneligibility || operationKind == CrossPlatformBattleOperationKind.submitRankedResponse && error.isDefinitiveRankedResponseExpiry
		}
	}
}
