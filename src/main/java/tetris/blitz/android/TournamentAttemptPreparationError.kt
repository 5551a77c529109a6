/*
 * A single-case error raised when a tournament attempt cannot be started, carrying one fixed
 * message.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError

internal sealed class TournamentAttemptPreparationError: Exception(), LocalizedError {
    class InvalidConfigurationCase: TournamentAttemptPreparationError() {
        override fun equals(other: Any?): Boolean {
            return other is InvalidConfigurationCase
        }

        /**
         * Every instance equals every other, so all of them return the same constant hash, which
         * keeps equals and hashCode consistent.
         */
        override fun hashCode(): Int {
            return 1581758511
        }
    }

    override val errorDescription: String?
        get() {
            return "The tournament attempt could not be started."
        }

    companion object {
        val invalidConfiguration: TournamentAttemptPreparationError
            get() = InvalidConfigurationCase()
    }
}
