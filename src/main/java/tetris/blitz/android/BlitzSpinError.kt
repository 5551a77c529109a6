/*
 * Defines the closed set of failures a Bonus Blitz spin can raise, each as its own Exception
 * subclass that also gives a user-facing message through LocalizedError. Callers get instances
 * from the companion properties and throw them. Others can match them by type with is, or by value
 * with ==, because every case compares equal to any other instance of itself. The message text
 * comes from a single when over this, not from the subclasses.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError

/**
 * Because the class is sealed, every subclass lives in this file, which lets the when in
 * errorDescription cover all cases with no else branch.
 */
public sealed class BlitzSpinError : Exception(), LocalizedError {
    /**
     * A new case without a branch here stops the when from compiling, so each new error needs its
     * message written at the same time; no current case yields null.
     */
    public override val errorDescription: String?
        get() = when (this) {
            is TransactionInProgressCase -> "BONUS BLITZ IS FINISHING THE PREVIOUS ACTION."
            is UnclaimedPrizeCase -> "CLAIM YOUR CURRENT PRIZE BEFORE SPINNING AGAIN."
            is SpinAlreadyActiveCase -> "THIS BONUS BLITZ SPIN IS ALREADY IN PROGRESS."
            is NoActiveSpinCase -> "START THE BONUS BLITZ SPINNER FIRST."
            is NoTicketsCase -> "YOU NEED A SPIN TICKET."
            is BoardCompleteCase -> "THE BONUS BOARD IS COMPLETE. A NEW BOARD ARRIVES AT RESET."
            is InsufficientShardsCase -> "YOU DO NOT HAVE ENOUGH SHARDS."
            is StaleBulkSpinPlanCase -> "THE BONUS BOARD CHANGED. REVIEW THE SPIN COUNT AND TRY AGAIN."
            is EconomyValueOverflowCase -> "THIS REWARD EXCEEDS THE SUPPORTED INVENTORY LIMIT."
            is InvalidPersistedStateCase -> "BONUS BLITZ DATA COULD NOT BE RESTORED."
            is RewardDeliveryFailedCase -> "THE PRIZE IS SAVED, BUT DELIVERY COULD NOT FINISH YET."
        }

    // Each case is equal to every other instance of the same case.
    public class TransactionInProgressCase : BlitzSpinError() {
        override fun equals(other: Any?): Boolean = other is TransactionInProgressCase
        /**
         * A fixed hash per case keeps hashCode consistent with equals, so instances work as set
         * members or map keys and all copies of one case land in the same bucket.
         */
        override fun hashCode(): Int = 605701920
    }

    public class UnclaimedPrizeCase : BlitzSpinError() {
        override fun equals(other: Any?): Boolean = other is UnclaimedPrizeCase
        override fun hashCode(): Int = 196195200
    }

    public class SpinAlreadyActiveCase : BlitzSpinError() {
        override fun equals(other: Any?): Boolean = other is SpinAlreadyActiveCase
        override fun hashCode(): Int = -1265082996
    }

    public class NoActiveSpinCase : BlitzSpinError() {
        override fun equals(other: Any?): Boolean = other is NoActiveSpinCase
        override fun hashCode(): Int = 2043472889
    }

    public class NoTicketsCase : BlitzSpinError() {
        override fun equals(other: Any?): Boolean = other is NoTicketsCase
        override fun hashCode(): Int = 2079158806
    }

    public class BoardCompleteCase : BlitzSpinError() {
        override fun equals(other: Any?): Boolean = other is BoardCompleteCase
        override fun hashCode(): Int = 1467168239
    }

    public class InsufficientShardsCase : BlitzSpinError() {
        override fun equals(other: Any?): Boolean = other is InsufficientShardsCase
        override fun hashCode(): Int = 471329192
    }

    public class StaleBulkSpinPlanCase : BlitzSpinError() {
        override fun equals(other: Any?): Boolean = other is StaleBulkSpinPlanCase
        override fun hashCode(): Int = -375105498
    }

    public class EconomyValueOverflowCase : BlitzSpinError() {
        override fun equals(other: Any?): Boolean = other is EconomyValueOverflowCase
        override fun hashCode(): Int = -191957019
    }

    public class InvalidPersistedStateCase : BlitzSpinError() {
        override fun equals(other: Any?): Boolean = other is InvalidPersistedStateCase
        override fun hashCode(): Int = 1256493413
    }

    public class RewardDeliveryFailedCase : BlitzSpinError() {
        override fun equals(other: Any?): Boolean = other is RewardDeliveryFailedCase
        override fun hashCode(): Int = 1924601296
    }

    public companion object {
        /**
         * Each read builds a fresh instance, so two reads are == but not ===, and on the JVM the
         * stack trace is captured where the property is read rather than being shared.
         */
        public val transactionInProgress: BlitzSpinError
            get() = TransactionInProgressCase()
        public val unclaimedPrize: BlitzSpinError
            get() = UnclaimedPrizeCase()
        public val spinAlreadyActive: BlitzSpinError
            get() = SpinAlreadyActiveCase()
        public val noActiveSpin: BlitzSpinError
            get() = NoActiveSpinCase()
        public val noTickets: BlitzSpinError
            get() = NoTicketsCase()
        public val boardComplete: BlitzSpinError
            get() = BoardCompleteCase()
        public val insufficientShards: BlitzSpinError
            get() = InsufficientShardsCase()
        public val staleBulkSpinPlan: BlitzSpinError
            get() = StaleBulkSpinPlanCase()
        public val economyValueOverflow: BlitzSpinError
            get() = EconomyValueOverflowCase()
        public val invalidPersistedState: BlitzSpinError
            get() = InvalidPersistedStateCase()
        /**
         * Like the other properties, this one allocates on every access, so holding a reference
         * does not make later reads return that same object.
         */
        public val rewardDeliveryFailed: BlitzSpinError
            get() = RewardDeliveryFailedCase()
    }
}
