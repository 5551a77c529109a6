/*
 * Describes the failures of remote replay handling and the message a player sees for each. Eight
 * cases carry no data, and ServiceCase carries a message string. Equality compares the case and,
 * for ServiceCase, also that message. errorDescription and localizedDescription both read
 * playerFacingDescription, so editing a text there changes what callers of either one show. The
 * companion gives one getter per plain case, each building a new instance, plus service for a
 * message.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError

sealed class MatchReplayRemoteError: Exception(), LocalizedError {
    class InvalidRelayURLCase: MatchReplayRemoteError() {
        override fun equals(other: Any?): Boolean = other is InvalidRelayURLCase
    }
    class InvalidRequestCase: MatchReplayRemoteError() {
        override fun equals(other: Any?): Boolean = other is InvalidRequestCase
    }
    class InvalidResponseCase: MatchReplayRemoteError() {
        override fun equals(other: Any?): Boolean = other is InvalidResponseCase
    }
    class ReplayTooLargeCase: MatchReplayRemoteError() {
        override fun equals(other: Any?): Boolean = other is ReplayTooLargeCase
    }
    class ReplayUnavailableCase: MatchReplayRemoteError() {
        override fun equals(other: Any?): Boolean = other is ReplayUnavailableCase
    }
    class ReplayExpiredCase: MatchReplayRemoteError() {
        override fun equals(other: Any?): Boolean = other is ReplayExpiredCase
    }
    class ReplayIncompatibleCase: MatchReplayRemoteError() {
        override fun equals(other: Any?): Boolean = other is ReplayIncompatibleCase
    }
    class IntegrityFailureCase: MatchReplayRemoteError() {
        override fun equals(other: Any?): Boolean = other is IntegrityFailureCase
    }
    /**
     * Two ServiceCase values are equal only when their messages match exactly, and an empty
     * message still makes a valid case.
     */
    class ServiceCase(val associated0: String): MatchReplayRemoteError() {
        override fun equals(other: Any?): Boolean {
            if (other !is ServiceCase) return false
            return associated0 == other.associated0
        }
    }

    override val errorDescription: String?
        get() = playerFacingDescription

    override val localizedDescription: String
        get() = playerFacingDescription

    internal val playerFacingDescription: String
        get() {
            // The when must cover every subclass of the sealed class, so any new case needs its
            // own branch here.
            when (this) {
            is MatchReplayRemoteError.InvalidRequestCase -> return "This replay upload is invalid."
            is MatchReplayRemoteError.InvalidRelayURLCase -> return "The replay service URL is invalid."
            is MatchReplayRemoteError.InvalidResponseCase -> return "The replay service returned invalid data."
            is MatchReplayRemoteError.ReplayTooLargeCase -> return "This replay is larger than 1 MB."
            is MatchReplayRemoteError.ReplayUnavailableCase -> return "This replay is no longer available."
            is MatchReplayRemoteError.ReplayExpiredCase -> return "This online replay has expired."
            is MatchReplayRemoteError.ReplayIncompatibleCase -> return "This replay was made with an incompatible game version."
            is MatchReplayRemoteError.IntegrityFailureCase -> return "The downloaded replay failed its integrity check."
            is MatchReplayRemoteError.ServiceCase -> {
                val message = this.associated0
                // An empty service message falls back to generic text: service("") reads as
                // temporarily unavailable, while service("Busy") shows "Busy" unchanged.
                return if (message.isEmpty()) "The replay service is temporarily unavailable." else message
            }
            }
        }

    companion object {
        val invalidRelayURL: MatchReplayRemoteError
            get() = InvalidRelayURLCase()
        val invalidRequest: MatchReplayRemoteError
            get() = InvalidRequestCase()
        val invalidResponse: MatchReplayRemoteError
            get() = InvalidResponseCase()
        val replayTooLarge: MatchReplayRemoteError
            get() = ReplayTooLargeCase()
        val replayUnavailable: MatchReplayRemoteError
            get() = ReplayUnavailableCase()
        val replayExpired: MatchReplayRemoteError
            get() = ReplayExpiredCase()
        val replayIncompatible: MatchReplayRemoteError
            get() = ReplayIncompatibleCase()
        val integrityFailure: MatchReplayRemoteError
            get() = IntegrityFailureCase()
        /**
         * Unlike the plain getters, this takes the message that playerFacingDescription shows,
         * which is replaced by generic text when it is empty.
         */
        fun service(associated0: String): MatchReplayRemoteError = ServiceCase(associated0)
    }
}
