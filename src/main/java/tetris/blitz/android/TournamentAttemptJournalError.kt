/*
 * Defines the errors the tournament attempt journal can raise. Each error is a case class of one
 * sealed exception that also supplies a localized message. Callers get instances through the
 * companion factories and compare them with equals, which matches on case type and, for the
 * version case, also on the carried number. They read errorDescription for display text.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError

sealed class TournamentAttemptJournalError: Exception(), LocalizedError {
    class UnsupportedSchemaVersionCase(val associated0: Int): TournamentAttemptJournalError() {
        override fun equals(other: Any?): Boolean {
            if (other !is UnsupportedSchemaVersionCase) return false
            return associated0 == other.associated0
        }
    }
    class ActiveAttemptAlreadyExistsCase: TournamentAttemptJournalError() {
        override fun equals(other: Any?): Boolean {
            return other is ActiveAttemptAlreadyExistsCase
        }
    }
    class NoActiveAttemptCase: TournamentAttemptJournalError() {
        override fun equals(other: Any?): Boolean {
            return other is NoActiveAttemptCase
        }
    }
    class InvalidReplayExpiryCase: TournamentAttemptJournalError() {
        override fun equals(other: Any?): Boolean {
            return other is InvalidReplayExpiryCase
        }
    }

    /**
     * The when needs no else branch because the sealed hierarchy has exactly these four cases, so
     * adding a case forces a new branch here.
     */
    override val errorDescription: String?
        get() {
            return when (this) {
                is UnsupportedSchemaVersionCase -> {
                    val version = this.associated0
                    "Tournament attempt data uses unsupported version ${version}."
                }
                is ActiveAttemptAlreadyExistsCase -> "The previous tournament attempt must be recovered first."
                is NoActiveAttemptCase -> "There is no active tournament attempt."
                is InvalidReplayExpiryCase -> "A tournament replay expiry can only be attached to a completed attempt."
            }
        }

    /**
     * Each property access builds a fresh instance, so two reads are never the same object;
     * compare them with equals.
     */
    companion object {
        val activeAttemptAlreadyExists: TournamentAttemptJournalError
            get() = ActiveAttemptAlreadyExistsCase()
        fun unsupportedSchemaVersion(associated0: Int): TournamentAttemptJournalError = UnsupportedSchemaVersionCase(associated0)
        val noActiveAttempt: TournamentAttemptJournalError
            get() = NoActiveAttemptCase()
        val invalidReplayExpiry: TournamentAttemptJournalError
            get() = InvalidReplayExpiryCase()
    }
}
