/*
 * Describes the failures tournament reward delivery can raise, as a sealed Exception hierarchy
 * with one nested subclass per case. Cases that carry a value keep it in associated0 and compare
 * equal only when both the type and the value match, while cases without a value compare equal to
 * any instance of the same type. The companion builds each case and returns it as the base type,
 * and errorDescription turns a case into a user-facing sentence for LocalizedError.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError

/**
 * Exception() is called with no message, so readable text comes only from errorDescription below.
 */
sealed class TournamentRewardDeliveryError: Exception(), LocalizedError {

    class UnsupportedSchemaVersionCase: TournamentRewardDeliveryError {
        /**
         * The schema version that was rejected; only this payload appears in the error text.
         */
        val associated0: Int

        constructor(associated0: Int): super() {
            this.associated0 = associated0
        }

        override fun equals(other: Any?): Boolean {
            // Equality checks the exact case type first, so cases of different types never match
            // even when their payloads are equal.
            if (other !is UnsupportedSchemaVersionCase) return false
            return associated0 == other.associated0
        }
    }

    class InvalidSaveSlotCase: TournamentRewardDeliveryError {
        /**
         * The save slot number; the message for this case leaves it out.
         */
        val associated0: Int

        constructor(associated0: Int): super() {
            this.associated0 = associated0
        }

        override fun equals(other: Any?): Boolean {
            if (other !is InvalidSaveSlotCase) return false
            return associated0 == other.associated0
        }
    }

    class InvalidClaimIdentityCase: TournamentRewardDeliveryError {

        constructor(): super()

        /**
         * The case has no payload, so any two instances are equal. This keeps comparisons with the
         * companion getters working, even though each access builds a new object.
         */
        override fun equals(other: Any?): Boolean = other is InvalidClaimIdentityCase
    }

    class NegativeRewardCase: TournamentRewardDeliveryError {

        constructor(): super()

        override fun equals(other: Any?): Boolean = other is NegativeRewardCase
    }

    class UnsupportedPowerupCase: TournamentRewardDeliveryError {
        /**
         * The power-up identifier; the description does not include it.
         */
        val associated0: String

        constructor(associated0: String): super() {
            this.associated0 = associated0
        }

        override fun equals(other: Any?): Boolean {
            if (other !is UnsupportedPowerupCase) return false
            return associated0 == other.associated0
        }
    }

    class UnsupportedFinisherCase: TournamentRewardDeliveryError {
        val associated0: String

        constructor(associated0: String): super() {
            this.associated0 = associated0
        }

        override fun equals(other: Any?): Boolean {
            if (other !is UnsupportedFinisherCase) return false
            return associated0 == other.associated0
        }
    }

    class UnsupportedCosmeticCase: TournamentRewardDeliveryError {
        val associated0: String

        constructor(associated0: String): super() {
            this.associated0 = associated0
        }

        override fun equals(other: Any?): Boolean {
            if (other !is UnsupportedCosmeticCase) return false
            return associated0 == other.associated0
        }
    }

    class PreparedTransactionConflictCase: TournamentRewardDeliveryError {

        constructor(): super()

        override fun equals(other: Any?): Boolean = other is PreparedTransactionConflictCase
    }

    class EconomyValueOverflowCase: TournamentRewardDeliveryError {

        constructor(): super()

        override fun equals(other: Any?): Boolean = other is EconomyValueOverflowCase
    }

    /**
     * Factories return the sealed base type, so callers hold TournamentRewardDeliveryError and not
     * a concrete case class.
     */
    companion object {
        fun unsupportedSchemaVersion(associated0: Int): TournamentRewardDeliveryError = UnsupportedSchemaVersionCase(associated0) as TournamentRewardDeliveryError

        fun invalidSaveSlot(associated0: Int): TournamentRewardDeliveryError = InvalidSaveSlotCase(associated0) as TournamentRewardDeliveryError

        /**
         * The getter runs on every access and returns a fresh instance each time, not a shared
         * singleton.
         */
        val invalidClaimIdentity: TournamentRewardDeliveryError
            get() = InvalidClaimIdentityCase() as TournamentRewardDeliveryError

        val negativeReward: TournamentRewardDeliveryError
            get() = NegativeRewardCase() as TournamentRewardDeliveryError

        fun unsupportedPowerup(associated0: String): TournamentRewardDeliveryError = UnsupportedPowerupCase(associated0) as TournamentRewardDeliveryError

        fun unsupportedFinisher(associated0: String): TournamentRewardDeliveryError = UnsupportedFinisherCase(associated0) as TournamentRewardDeliveryError

        fun unsupportedCosmetic(associated0: String): TournamentRewardDeliveryError = UnsupportedCosmeticCase(associated0) as TournamentRewardDeliveryError

        val preparedTransactionConflict: TournamentRewardDeliveryError
            get() = PreparedTransactionConflictCase() as TournamentRewardDeliveryError

        val economyValueOverflow: TournamentRewardDeliveryError
            get() = EconomyValueOverflowCase() as TournamentRewardDeliveryError
    }

    /**
     * The description depends only on the case, with no localisation lookup. For example,
     * unsupportedSchemaVersion(3) gives "Tournament reward data uses unsupported version 3.",
     * while unsupportedPowerup("x") gives the same fixed sentence for any identifier.
     */
    override val errorDescription: String?
        get() {
            val it = this
            // The when has no else branch and relies on the class being sealed. A new subclass
            // must get its own branch here, or this expression no longer compiles.
            return when(it) {
                is TournamentRewardDeliveryError.UnsupportedSchemaVersionCase -> "Tournament reward data uses unsupported version ${it.associated0}."
                is TournamentRewardDeliveryError.InvalidSaveSlotCase -> "The tournament reward belongs to an invalid save slot."
                is TournamentRewardDeliveryError.InvalidClaimIdentityCase -> "The tournament reward claim identity is invalid."
                is TournamentRewardDeliveryError.NegativeRewardCase -> "The tournament reward contains a negative quantity."
                is TournamentRewardDeliveryError.UnsupportedPowerupCase -> "The tournament reward contains an unsupported power-up."
                is TournamentRewardDeliveryError.UnsupportedFinisherCase -> "The tournament reward contains an unsupported finisher."
                is TournamentRewardDeliveryError.UnsupportedCosmeticCase -> "This version cannot deliver the tournament cosmetic reward."
                is TournamentRewardDeliveryError.EconomyValueOverflowCase -> "The tournament reward exceeds the supported inventory limit."
                is TournamentRewardDeliveryError.PreparedTransactionConflictCase -> "The prepared tournament reward does not match this claim."
            }
        }
}
