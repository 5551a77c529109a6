/*
 * Lists the ways a reward delivery can fail as a sealed Exception hierarchy, with one subclass per
 * case and companion factories that build them. Two cases carry an Int, the unsupported version or
 * the rejected save slot. The other cases carry nothing, and any two instances of the same such
 * subclass compare equal. errorDescription turns each case into a user-facing message, and because
 * the class is sealed its when must cover every subclass.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError

sealed class BattleRewardDeliveryError: Exception(), LocalizedError {

    /**
     * Equality depends only on the carried version number, so two separately thrown instances
     * built from the same Int are equal.
     */
    class UnsupportedSchemaVersionCase(val associated0: Int): BattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is UnsupportedSchemaVersionCase) return false
            return associated0 == other.associated0
        }
    }
    class InvalidSaveSlotCase(val associated0: Int): BattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is InvalidSaveSlotCase) return false
            return associated0 == other.associated0
        }
    }
    class InvalidReceiptIdentityCase: BattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            return other is InvalidReceiptIdentityCase
        }
    }
    class NegativeRewardCase: BattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            return other is NegativeRewardCase
        }
    }
    class EconomyValueOverflowCase: BattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            return other is EconomyValueOverflowCase
        }
    }
    class PreparedTransactionConflictCase: BattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            return other is PreparedTransactionConflictCase
        }
    }

    /**
     * Only the version case puts its number into the text. The save-slot message leaves out the
     * slot, so invalidSaveSlot(7) reads the same as invalidSaveSlot(-1).
     */
    override val errorDescription: String?
        get() {
            return when (this) {
                is BattleRewardDeliveryError.UnsupportedSchemaVersionCase -> "Battle reward data uses unsupported version ${this.associated0}."
                is BattleRewardDeliveryError.InvalidSaveSlotCase -> "The Battle reward belongs to an invalid save slot."
                is BattleRewardDeliveryError.InvalidReceiptIdentityCase -> "The Battle reward receipt is invalid."
                is BattleRewardDeliveryError.NegativeRewardCase -> "The Battle reward contains a negative coin quantity."
                is BattleRewardDeliveryError.EconomyValueOverflowCase -> "The Battle reward exceeds the supported coin limit."
                is BattleRewardDeliveryError.PreparedTransactionConflictCase -> "The prepared Battle reward does not match this receipt."
            }
        }

    companion object {
        fun unsupportedSchemaVersion(associated0: Int): BattleRewardDeliveryError = UnsupportedSchemaVersionCase(associated0)
        fun invalidSaveSlot(associated0: Int): BattleRewardDeliveryError = InvalidSaveSlotCase(associated0)
        /**
         * Each getter builds a new instance on every access, so these are not shared objects, and
         * comparing them relies on the overridden equals rather than on identity.
         */
        val invalidReceiptIdentity: BattleRewardDeliveryError
            get() = InvalidReceiptIdentityCase()
        val negativeReward: BattleRewardDeliveryError
            get() = NegativeRewardCase()
        val economyValueOverflow: BattleRewardDeliveryError
            get() = EconomyValueOverflowCase()
        val preparedTransactionConflict: BattleRewardDeliveryError
            get() = PreparedTransactionConflictCase()
    }
}
