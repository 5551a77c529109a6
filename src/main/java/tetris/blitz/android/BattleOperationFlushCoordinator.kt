/*
 * Turns finished battles, taunts, reward and mystery-box claims, and releases into journaled
 * cross-platform battle operations, and chooses which pending operation a flush handles next.
 * Every enqueue method builds an operation. Its ID comes from
 * CrossPlatformBattleOperation.deterministicID over the kind, account, save slot and a request
 * key, and the operation is handed to the journal before being returned. For flushing,
 * claimNextReadyOperationForFlush claims at most one operation per call, and
 * recoverInterruptedOperations runs once per distinct account. Companion helpers rebuild a player
 * identity from an operation's snapshot and decide whether a cloud error means retiring an
 * operation without delivery. The journal, cloud service and both reward stores are fixed at
 * construction.
 */
package tetris.blitz.android

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import skip.foundation.Bundle
import skip.foundation.Date
import skip.lib.*
import skip.lib.Array
import skip.lib.Set

internal class BattleOperationFlushCoordinator {
	// Save slots with a flush in progress; mutations write back through the setter.
	internal var flushingSaveSlots: Set<Int> = setOf()
		get() = field.sref({ applyFlushingSaveSlots(this, it) })
		set(newValue) {
			field = newValue.sref()
		}

	val journal: BattleOperationJournalStore
	val remote: RandomBattleCloudKitService
	val rewards: BattleRewardDeliveryStore
	val rankedRewards: RankedBattleRewardDeliveryStore

	/**
	 * Called only by the companion's shared instance. It wires the coordinator to each
	 * collaborator's shared singleton.
	 */
	private constructor() {
		journal = BattleOperationJournalStore.shared
		remote = RandomBattleCloudKitService.shared
		rewards = BattleRewardDeliveryStore.shared
		rankedRewards = RankedBattleRewardDeliveryStore.shared
	}

	/**
	 * Lets callers supply their own journal, cloud service and reward stores instead of the shared
	 * ones.
	 */
	internal constructor(journal: BattleOperationJournalStore, remote: RandomBattleCloudKitService, rewards: BattleRewardDeliveryStore, rankedRewards: RankedBattleRewardDeliveryStore) {
		this.journal = journal
		this.remote = remote
		this.rewards = rewards
		this.rankedRewards = rankedRewards
	}

	/**
	 * Runs BattleOperationFlushCoordinator$flush$2 for the slot. A flush already running for the
	 * slot gives an empty outcome. Without a gold store, reward claims stay in the journal.
	 */
	internal suspend fun flush(saveSlot: Int, profile: TournamentPlayerProfile, goldStore: GoldStore? = null): BattleOperationFlushOutcome = `BattleOperationFlushCoordinator$flush$2`.run(this, saveSlot, profile, goldStore)

	/**
	 * Returns the first operation the journal agrees to claim, or null. The now timestamp is
	 * passed unchanged to the journal's claim.
	 */
	internal fun claimNextReadyOperationForFlush(forSaveSlot: Int, canDeliverRewards: Boolean, now: Date = Date()): CrossPlatformBattleOperation? {
		val operations = journal.pendingOperations(forSaveSlot = forSaveSlot)
		// Each account is tried once, in the order its first pending operation appears.
		var seenAccountPlayerIDs: Array<String> = arrayOf()
		for (operation in operations.sref()) {
			if (seenAccountPlayerIDs.contains(operation.accountPlayerID)) {
				continue
			}
			seenAccountPlayerIDs.append(operation.accountPlayerID)
			// The account is marked seen before this check. So when rewards cannot be delivered,
			// an account whose first pending operation needs delivery gets no claim at all in this
			// call. Example: pending [A reward claim, A submission, B submission] with
			// canDeliverRewards false skips A entirely and claims for B.
			if (operation.kind.requiresLocalRewardDelivery && !canDeliverRewards) {
				continue
			}
			// The journal chooses and claims the ready operation for this account itself, so it
			// need not be the operation just examined. A null result moves on to the next account.
			val claimed = journal.claimNextReadyOperation(operation.accountPlayerID, forSaveSlot, now)
			if (claimed != null) {
				return claimed.sref()
			}
		}
		// Reached when the slot has no pending operations, or when no eligible account had a ready
		// one.
		return null
	}

	/**
	 * Throws invalidRoundSnapshot both when the operation has no round snapshot and when the
	 * snapshot yields no round result.
	 */
	internal fun roundResult(operation: CrossPlatformBattleOperation): OdysseyRoundResult {
		return operation.roundSnapshot?.odysseyRoundResult() ?: throw BattleOperationFlushError.invalidRoundSnapshot
	}

	internal fun recoverInterruptedOperations(forSaveSlot: Int) {
		// Collecting IDs into a Set means each account is recovered once per slot, however many
		// operations it has pending.
		for (accountPlayerID in Set(journal.pendingOperations(forSaveSlot = forSaveSlot).map { accountPlayerIDOf(it) }).sref()) {
			journal.recoverInterruptedOperations(accountPlayerID = accountPlayerID, saveSlot = forSaveSlot)
		}
	}

	internal fun enqueueRankedTaunt(taunt: BattleTaunt, recordName: String, identity: RandomBattlePlayerIdentity, ): CrossPlatformBattleOperation {
		// Example: record "R1" gives "R1|" followed by the taunt's raw value, so each taunt for a
		// record gets its own request key.
		val taskKey = "$recordName|${taunt.rawValue}"
		return CrossPlatformBattleOperation.rankedTaunt(operationID = CrossPlatformBattleOperation.deterministicID(kind = CrossPlatformBattleOperationKind.sendRankedTaunt, accountPlayerID = identity.playerID, saveSlot = identity.saveSlot, requestKey = taskKey), accountPlayerID = identity.playerID, saveSlot = identity.saveSlot, battleRecordName = recordName, taunt = taunt, displayName = identity.displayName, photoPNGData = identity.photoPNGData, ).also {
			journal.enqueue(it)
		}.sref()
	}

	internal fun enqueueRankedRewardClaim(recordName: String, identity: RandomBattlePlayerIdentity): CrossPlatformBattleOperation {
		// The record name alone is the request key, so repeated claims for the same record,
		// account and slot give deterministicID identical inputs.
		return CrossPlatformBattleOperation.rankedRewardClaim(operationID = CrossPlatformBattleOperation.deterministicID(kind = CrossPlatformBattleOperationKind.claimRankedReward, accountPlayerID = identity.playerID, saveSlot = identity.saveSlot, requestKey = recordName), accountPlayerID = identity.playerID, saveSlot = identity.saveSlot, battleRecordName = recordName, displayName = identity.displayName, photoPNGData = identity.photoPNGData, ).also {
			journal.enqueue(it)
		}.sref()
	}

	internal fun enqueueRankedMysteryBoxClaim(recordName: String, questID: String, identity: RandomBattlePlayerIdentity, ): CrossPlatformBattleOperation {
		// Length prefixes keep distinct record/quest pairs from producing the same key.
		val taskKey = "${recordName.count}:$recordName|${questID.count}:$questID"
		// Example: record "a|b" with quest "c" gives "3:a|b|1:c", while record "a" with quest
		// "b|c" gives "1:a|3:b|c".
		return CrossPlatformBattleOperation.rankedMysteryBoxClaim(operationID = CrossPlatformBattleOperation.deterministicID(kind = CrossPlatformBattleOperationKind.claimRankedMysteryBox, accountPlayerID = identity.playerID, saveSlot = identity.saveSlot, requestKey = taskKey), accountPlayerID = identity.playerID, saveSlot = identity.saveSlot, battleRecordName = recordName, questID = questID, displayName = identity.displayName, photoPNGData = identity.photoPNGData, ).also {
			journal.enqueue(it)
		}.sref()
	}

	internal fun enqueueRelease(recordName: String, identity: RandomBattlePlayerIdentity): CrossPlatformBattleOperation {
		// Like reward claims, a release is keyed by record name only.
		return CrossPlatformBattleOperation.release(operationID = CrossPlatformBattleOperation.deterministicID(kind = CrossPlatformBattleOperationKind.release, accountPlayerID = identity.playerID, saveSlot = identity.saveSlot, requestKey = recordName), accountPlayerID = identity.playerID, saveSlot = identity.saveSlot, battleRecordName = recordName, displayName = identity.displayName, photoPNGData = identity.photoPNGData, ).also {
			journal.enqueue(it)
		}.sref()
	}

	internal fun enqueueRewardClaim(recordName: String, identity: RandomBattlePlayerIdentity): CrossPlatformBattleOperation {
		return CrossPlatformBattleOperation.rewardClaim(operationID = CrossPlatformBattleOperation.deterministicID(kind = CrossPlatformBattleOperationKind.claimReward, accountPlayerID = identity.playerID, saveSlot = identity.saveSlot, requestKey = recordName), accountPlayerID = identity.playerID, saveSlot = identity.saveSlot, battleRecordName = recordName, displayName = identity.displayName, photoPNGData = identity.photoPNGData, ).also {
			journal.enqueue(it)
		}.sref()
	}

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
				// A response needs the battle record name carried in the match ID. A match ID
				// without the prefix throws here, so no half-built operation reaches the journal.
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
		// All four result kinds use the match ID as the request key, so the same match, account
		// and slot give deterministicID identical inputs.
		val operation = when (kind) {
			CrossPlatformBattleOperationKind.submitOpening -> CrossPlatformBattleOperation.openingSubmission(operationID = CrossPlatformBattleOperation.deterministicID(kind, identity.playerID, identity.saveSlot, context.matchID), accountPlayerID = identity.playerID, saveSlot = identity.saveSlot, result = result, replayReference = replayReference, displayName = identity.displayName, photoPNGData = identity.photoPNGData, )
			CrossPlatformBattleOperationKind.submitResponse -> {
				val resolvedRecordName = recordName ?: throw BattleOperationFlushError.missingBattleRecordName
				CrossPlatformBattleOperation.responseSubmission(operationID = CrossPlatformBattleOperation.deterministicID(kind, identity.playerID, identity.saveSlot, context.matchID), accountPlayerID = identity.playerID, saveSlot = identity.saveSlot, battleRecordName = resolvedRecordName, result = result, replayReference = replayReference, displayName = identity.displayName, photoPNGData = identity.photoPNGData, )
			}
			// Ranked openings also carry the launch context's taunt and the record name of any
			// battle being rematched. Ranked responses carry the taunt only.
			CrossPlatformBattleOperationKind.submitRankedOpening -> CrossPlatformBattleOperation.rankedOpeningSubmission(operationID = CrossPlatformBattleOperation.deterministicID(kind, identity.playerID, identity.saveSlot, context.matchID), accountPlayerID = identity.playerID, saveSlot = identity.saveSlot, result = result, replayReference = replayReference, taunt = context.rankedTaunt, rematchOfRecordName = context.rematchOfRecordName, displayName = identity.displayName, photoPNGData = identity.photoPNGData, )
			CrossPlatformBattleOperationKind.submitRankedResponse -> {
				val resolvedRecordName = recordName ?: throw BattleOperationFlushError.missingBattleRecordName
				CrossPlatformBattleOperation.rankedResponseSubmission(operationID = CrossPlatformBattleOperation.deterministicID(kind, identity.playerID, identity.saveSlot, context.matchID), accountPlayerID = identity.playerID, saveSlot = identity.saveSlot, battleRecordName = resolvedRecordName, result = result, replayReference = replayReference, taunt = context.rankedTaunt, displayName = identity.displayName, photoPNGData = identity.photoPNGData, )
			}
			else -> throw BattleOperationFlushError.missingBattleRecordName
		}
		// The operation is enqueued before it is returned, so callers always receive one that is
		// already in the journal.
		return operation.also {
			journal.enqueue(it)
		}.sref()
	}

	companion object {
        /**
         * Used by recoverInterruptedOperations to map operations to their account IDs.
         */
        @JvmStatic @JvmName("accountPlayerIDOf")
        internal fun accountPlayerIDOf(operation: CrossPlatformBattleOperation): String = operation.accountPlayerID

        /**
         * Write-back callback for the flushingSaveSlots getter. It assigns the whole set back
         * through the property's setter.
         */
        @JvmStatic @JvmName("applyFlushingSaveSlots")
        internal fun applyFlushingSaveSlots(owner: BattleOperationFlushCoordinator, value: Set<Int>): Unit? {
            owner.flushingSaveSlots = value
            return Unit
        }

		/**
		 * The default coordinator, built from the shared collaborators.
		 */
		internal val shared = BattleOperationFlushCoordinator()

		internal val currentBuildIdentifier: String
			get() {
				// Example: short version "1.2" and build "34" give "1.2 (34)". Either key missing
				// or not a String falls back to "0", so both missing gives "0 (0)".
				val shortVersion = Bundle.main.object_("CFBundleShortVersionString") as? String ?: "0"
				val build = Bundle.main.object_("CFBundleVersion") as? String ?: "0"
				return "$shortVersion ($build)"
			}

		// Cloud battle match IDs carry the battle record name after this prefix.
		private fun randomCloudRecordName(from: String): String? {
			if (!from.hasPrefix("random-cloud:")) {
				return null
			}
			// Example: "random-cloud:ABC" yields "ABC". Any match ID without the prefix yields
			// null.
			return String(from.dropFirst("random-cloud:".count))
		}

		/**
		 * Throws missingIdentitySnapshot when the snapshot is absent, belongs to a different
		 * account than the operation, or fails hasValidContract. The save slot comes from the
		 * operation and the build identifier from the caller.
		 */
		internal fun randomBattleIdentity(operation: CrossPlatformBattleOperation, buildIdentifier: String): RandomBattlePlayerIdentity {
			val snapshot = operation.identitySnapshot
			if (snapshot == null || snapshot.accountPlayerID != operation.accountPlayerID || !snapshot.hasValidContract) {
				throw BattleOperationFlushError.missingIdentitySnapshot
			}
			return RandomBattlePlayerIdentity(playerID = snapshot.accountPlayerID, displayName = snapshot.displayName, photoPNGData = snapshot.photoPNGData, buildIdentifier = buildIdentifier, saveSlot = operation.saveSlot, )
		}

		/**
		 * True only for reward, ranked reward and ranked mystery-box claims whose error is a
		 * definitive reward ineligibility, or for ranked response submissions whose error is a
		 * definitive ranked response expiry. Every other kind and error pairing returns false.
		 */
		internal fun shouldRetireWithoutDelivery(operationKind: CrossPlatformBattleOperationKind, error: RandomBattleCloudKitError, ): Boolean {
			return operationKind == CrossPlatformBattleOperationKind.claimReward && error.isDefinitiveRewardIneligibility || operationKind == CrossPlatformBattleOperationKind.claimRankedReward && error.isDefinitiveRewardIneligibility || operationKind == CrossPlatformBattleOperationKind.claimRankedMysteryBox && error.isDefinitiveRewardIneligibility || operationKind == CrossPlatformBattleOperationKind.submitRankedResponse && error.isDefinitiveRankedResponseExpiry
		}
	}
}
