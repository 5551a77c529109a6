/*
 * Describes failures of random-battle operations as a sealed error type, with one subclass per
 * case and companion factories that build them. errorDescription gives a fixed message for the
 * cases that carry no data and puts the queue limit into a sentence. For the reward,
 * ranked-response and relay cases it returns the carried string unchanged. Two flags let callers
 * tell a definitive reward ineligibility or ranked-response expiry apart from every other case.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError

internal sealed class RandomBattleCloudKitError : Exception(), LocalizedError {
    class OutgoingLimitReachedCase(val associated0: Int): RandomBattleCloudKitError()
    class RecordNotFoundCase: RandomBattleCloudKitError()
    class InvalidRecordCase: RandomBattleCloudKitError()
    class CannotModifyRecordCase: RandomBattleCloudKitError()
    class InvalidRelayURLCase: RandomBattleCloudKitError()
    class RewardIneligibleCase(val associated0: String): RandomBattleCloudKitError()
    class RankedResponseExpiredCase(val associated0: String): RandomBattleCloudKitError()
    class RelayCase(val associated0: String): RandomBattleCloudKitError()

    /**
     * True only for RewardIneligibleCase; a RelayCase carrying the same message text still yields
     * false.
     */
    internal val isDefinitiveRewardIneligibility: Boolean
        get() = when (this) {
        is RewardIneligibleCase -> true
        else -> false
    }

    internal val isDefinitiveRankedResponseExpiry: Boolean
        get() = when (this) {
        is RankedResponseExpiredCase -> true
        else -> false
    }

    override val errorDescription: String?
        get() = when (this) {
            is OutgoingLimitReachedCase -> {
                // For example, a limit of 3 reads "A maximum of 3 outgoing Battles may be queued."
                val limit = associated0
                "A maximum of ${limit} outgoing Battles may be queued."
            }
            is RecordNotFoundCase -> "Random battle not found."
            is InvalidRecordCase -> "Random battle data is invalid."
            is CannotModifyRecordCase -> "Random battle could not be updated."
            is InvalidRelayURLCase -> "Random matchmaking is not configured."
            is RewardIneligibleCase -> {
                val message = associated0
                message
            }
            is RankedResponseExpiredCase -> {
                val message = associated0
                message
            }
            is RelayCase -> {
                val message = associated0
                message
            }
        }

    companion object {
        fun outgoingLimitReached(associated0: Int): RandomBattleCloudKitError = OutgoingLimitReachedCase(associated0)
        /**
         * These getters build a new instance on each access, so two reads give two separate
         * exception objects.
         */
        val recordNotFound: RandomBattleCloudKitError
            get() = RecordNotFoundCase()
        val invalidRecord: RandomBattleCloudKitError
            get() = InvalidRecordCase()
        val cannotModifyRecord: RandomBattleCloudKitError
            get() = CannotModifyRecordCase()
        val invalidRelayURL: RandomBattleCloudKitError
            get() = InvalidRelayURLCase()
        fun rewardIneligible(associated0: String): RandomBattleCloudKitError = RewardIneligibleCase(associated0)
        fun rankedResponseExpired(associated0: String): RandomBattleCloudKitError = RankedResponseExpiredCase(associated0)
        fun relay(associated0: String): RandomBattleCloudKitError = RelayCase(associated0)
    }
}
