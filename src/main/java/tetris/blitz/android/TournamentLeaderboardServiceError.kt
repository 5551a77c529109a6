/*
 * Defines the errors the tournament score service can report, as a sealed hierarchy with one
 * nested subclass per case, some of which carry a single associated value. Each case compares
 * equal by its type and its payload. The companion exposes a factory property or function per case
 * that builds a fresh instance. Every case resolves to one player-facing sentence through
 * playerFacingDescription, which both errorDescription and localizedDescription return unchanged.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError

/**
 * Being sealed keeps all cases in this file, so a `when` over them can be exhaustive; it is both a
 * throwable Exception and a LocalizedError.
 */
sealed class TournamentLeaderboardServiceError: Exception(), LocalizedError {

    class MissingWebAPITokenCase: TournamentLeaderboardServiceError {
        constructor()

        /**
         * Equality checks only the type, so any two instances of a payload-free case are equal.
         */
        override fun equals(other: Any?): Boolean = other is MissingWebAPITokenCase
    }
    class MissingRelayURLCase: TournamentLeaderboardServiceError {
        constructor()

        override fun equals(other: Any?): Boolean = other is MissingRelayURLCase
    }
    class InvalidWebServiceURLCase: TournamentLeaderboardServiceError {
        constructor()

        override fun equals(other: Any?): Boolean = other is InvalidWebServiceURLCase
    }
    class InvalidRecordCase: TournamentLeaderboardServiceError {
        /**
         * Detail text appended after the colon in the player message.
         */
        val associated0: String
        constructor(associated0: String) {
            this.associated0 = associated0
        }

        override fun equals(other: Any?): Boolean {
            if (other !is InvalidRecordCase) return false
            return associated0 == other.associated0
        }
    }
    class DeterministicRecordConflictCase: TournamentLeaderboardServiceError {
        /**
         * Names what the data conflicts with, and is placed before the closing period in the
         * message.
         */
        val associated0: String
        constructor(associated0: String) {
            this.associated0 = associated0
        }

        override fun equals(other: Any?): Boolean {
            if (other !is DeterministicRecordConflictCase) return false
            return associated0 == other.associated0
        }
    }
    class MaximumAttemptsReachedCase: TournamentLeaderboardServiceError {
        /**
         * The attempt limit itself, shown in the message: 3 yields "This tournament allows 3
         * attempts."
         */
        val associated0: Int
        constructor(associated0: Int) {
            this.associated0 = associated0
        }

        override fun equals(other: Any?): Boolean {
            if (other !is MaximumAttemptsReachedCase) return false
            return associated0 == other.associated0
        }
    }
    class WebServiceCase: TournamentLeaderboardServiceError {
        val associated0: String
        constructor(associated0: String) {
            this.associated0 = associated0
        }

        override fun equals(other: Any?): Boolean {
            if (other !is WebServiceCase) return false
            return associated0 == other.associated0
        }
    }
    class UnsupportedPlatformCase: TournamentLeaderboardServiceError {
        constructor()

        override fun equals(other: Any?): Boolean = other is UnsupportedPlatformCase
    }

    /**
     * Both LocalizedError descriptions return the same text, so callers see one message whichever
     * property they read.
     */
    override val errorDescription: String?
        get() = playerFacingDescription

    override val localizedDescription: String
        get() = playerFacingDescription

    /**
     * The `when` has no else branch and relies on the sealed hierarchy, so adding a case requires
     * adding a branch here.
     */
    internal val playerFacingDescription: String
        get() = when (this) {
        is TournamentLeaderboardServiceError.MaximumAttemptsReachedCase -> "This tournament allows " + associated0 + " attempts."
            is TournamentLeaderboardServiceError.MissingWebAPITokenCase -> "Tournament score access has not been configured yet."
            is TournamentLeaderboardServiceError.MissingRelayURLCase -> "Tournament score submission has not been configured yet."
            is TournamentLeaderboardServiceError.InvalidWebServiceURLCase -> "The tournament score service URL is invalid."
            is TournamentLeaderboardServiceError.InvalidRecordCase -> "Tournament score data is invalid: " + associated0
            is TournamentLeaderboardServiceError.DeterministicRecordConflictCase -> "Tournament score data conflicts with " + associated0 + "."
        is TournamentLeaderboardServiceError.WebServiceCase -> "Tournament scores could not be synchronized: " + associated0
            is TournamentLeaderboardServiceError.UnsupportedPlatformCase -> "Tournament scores are unavailable on this platform."
    }

    companion object {

        /**
         * Each read constructs a new instance, but these still compare equal because equality
         * checks only the type.
         */
        val missingWebAPIToken: TournamentLeaderboardServiceError
            get() = TournamentLeaderboardServiceError.MissingWebAPITokenCase()

        val missingRelayURL: TournamentLeaderboardServiceError
            get() = TournamentLeaderboardServiceError.MissingRelayURLCase()

        val invalidWebServiceURL: TournamentLeaderboardServiceError
            get() = TournamentLeaderboardServiceError.InvalidWebServiceURLCase()

        /**
         * Wraps the detail string in InvalidRecordCase; the other payload-carrying factories
         * follow the same pattern for their own cases.
         */
        fun invalidRecord(associated0: String): TournamentLeaderboardServiceError {
            return TournamentLeaderboardServiceError.InvalidRecordCase(associated0)
        }

        fun deterministicRecordConflict(associated0: String): TournamentLeaderboardServiceError {
            return TournamentLeaderboardServiceError.DeterministicRecordConflictCase(associated0)
        }

        fun maximumAttemptsReached(associated0: Int): TournamentLeaderboardServiceError {
            return TournamentLeaderboardServiceError.MaximumAttemptsReachedCase(associated0)
        }

        /**
         * The given text is appended after "Tournament scores could not be synchronized: " in the
         * message.
         */
        fun webService(associated0: String): TournamentLeaderboardServiceError {
            return TournamentLeaderboardServiceError.WebServiceCase(associated0)
        }

        val unsupportedPlatform: TournamentLeaderboardServiceError
            get() = TournamentLeaderboardServiceError.UnsupportedPlatformCase()
    }
}
