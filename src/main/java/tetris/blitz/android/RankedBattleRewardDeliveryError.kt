/*
 * Models the ways delivering a ranked Battle reward can fail as nine error cases, each a subclass
 * of one sealed exception. The same exception also supplies a player-facing message through
 * LocalizedError. Callers build errors through the companion's factories and properties rather
 * than the case constructors. Code that handles the errors can match on the case type or compare
 * two errors with equals. errorDescription maps each case to its message and inserts the carried
 * number where the text needs it.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError
import skip.ui.fd

/**
 * Being both an Exception and a LocalizedError lets one value be thrown and later shown to the
 * player through errorDescription.
 */
internal sealed class RankedBattleRewardDeliveryError: Exception(), LocalizedError {

    /**
     * Carries the rejected schema version number; two instances are equal only when their numbers
     * match.
     */
    internal class UnsupportedSchemaVersionCase(val associated0: Int): RankedBattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is UnsupportedSchemaVersionCase) return false
            return associated0 == other.associated0
        }
    }

    internal class InvalidSaveSlotCase(val associated0: Int): RankedBattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is InvalidSaveSlotCase) return false
            return associated0 == other.associated0
        }
    }

    /**
     * Cases without a payload treat every instance of the same case as equal, so a freshly built
     * instance matches one caught earlier.
     */
    internal class InvalidReceiptIdentityCase: RankedBattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is InvalidReceiptIdentityCase) return false
            return true
        }
    }

    internal class InvalidRewardCase: RankedBattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is InvalidRewardCase) return false
            return true
        }
    }

    /**
     * The rejected power-up name takes part in equality but is not included in the message text.
     */
    internal class UnsupportedPowerupCase(val associated0: String): RankedBattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is UnsupportedPowerupCase) return false
            return associated0 == other.associated0
        }
    }

    /**
     * As with power-ups, the finisher name affects equality but not the message.
     */
    internal class UnsupportedFinisherCase(val associated0: String): RankedBattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is UnsupportedFinisherCase) return false
            return associated0 == other.associated0
        }
    }

    internal class EconomyValueOverflowCase: RankedBattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is EconomyValueOverflowCase) return false
            return true
        }
    }

    internal class PreparedTransactionConflictCase: RankedBattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is PreparedTransactionConflictCase) return false
            return true
        }
    }

    /**
     * Carries the queue limit, which errorDescription quotes back to the player; for example, a
     * limit of 3 produces "(maximum 3)".
     */
    internal class MysteryRevealQueueFullCase(val associated0: Int): RankedBattleRewardDeliveryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is MysteryRevealQueueFullCase) return false
            return associated0 == other.associated0
        }
    }

    /**
     * Picks the message by matching the runtime case. Only the schema-version and queue-full texts
     * embed their number, so an InvalidSaveSlotCase for slot 7 gives the same text as one for any
     * other slot.
     */
    override val errorDescription: String?
        get() {
            when (this) {
                is RankedBattleRewardDeliveryError.UnsupportedSchemaVersionCase -> {
                    return "Ranked Battle reward data uses unsupported version ${associated0}."
                }
                is RankedBattleRewardDeliveryError.InvalidSaveSlotCase -> {
                    return "The ranked Battle reward belongs to an invalid save slot."
                }
                is RankedBattleRewardDeliveryError.InvalidReceiptIdentityCase -> {
                    return "The ranked Battle reward receipt is invalid."
                }
                is RankedBattleRewardDeliveryError.InvalidRewardCase -> {
                    return "The ranked Battle reward contains an invalid quantity."
                }
                is RankedBattleRewardDeliveryError.UnsupportedPowerupCase -> {
                    return "The ranked Battle reward contains an unsupported power-up."
                }
                is RankedBattleRewardDeliveryError.UnsupportedFinisherCase -> {
                    return "The ranked Battle reward contains an unsupported finisher."
                }
                is RankedBattleRewardDeliveryError.EconomyValueOverflowCase -> {
                    return "The ranked Battle reward exceeds the supported inventory limit."
                }
                is RankedBattleRewardDeliveryError.PreparedTransactionConflictCase -> {
                    return "The prepared ranked Battle reward does not match this receipt."
                }
                is RankedBattleRewardDeliveryError.MysteryRevealQueueFullCase -> {
                    return "Collect a pending Mystery Box before claiming another (maximum ${associated0})."
                }
                else -> {}
            }
            fd.d()
            return null
        }

    /**
     * The factories mirror the case names. The payload-free ones are properties whose getters
     * build a new instance on every read, which is harmless because equals compares by case rather
     * than by identity.
     */
    companion object {

        fun unsupportedSchemaVersion(associated0: Int): RankedBattleRewardDeliveryError = UnsupportedSchemaVersionCase(associated0)

        fun invalidSaveSlot(associated0: Int): RankedBattleRewardDeliveryError = InvalidSaveSlotCase(associated0)

        val invalidReceiptIdentity: RankedBattleRewardDeliveryError
            get() = InvalidReceiptIdentityCase()

        val invalidReward: RankedBattleRewardDeliveryError
            get() = InvalidRewardCase()

        fun unsupportedPowerup(associated0: String): RankedBattleRewardDeliveryError = UnsupportedPowerupCase(associated0)

        fun unsupportedFinisher(associated0: String): RankedBattleRewardDeliveryError = UnsupportedFinisherCase(associated0)

        val economyValueOverflow: RankedBattleRewardDeliveryError
            get() = EconomyValueOverflowCase()

        val preparedTransactionConflict: RankedBattleRewardDeliveryError
            get() = PreparedTransactionConflictCase()

        fun mysteryRevealQueueFull(associated0: Int): RankedBattleRewardDeliveryError = MysteryRevealQueueFullCase(associated0)
    }
}
