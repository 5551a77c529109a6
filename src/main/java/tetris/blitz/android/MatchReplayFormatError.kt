/*
 * Defines the errors a match replay reader can raise, as a sealed hierarchy of twelve case
 * classes, some of which carry a payload such as a size, a count, a format number or a field name.
 * Errors are built through the companion factories rather than the case constructors. User-facing
 * text comes from errorDescription, which folds the twelve cases into five messages. Equality is
 * by case type plus payload, so a thrown error can be matched against a newly built one.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError

/**
 * Extends Exception so each case can be thrown, and LocalizedError so platform code can read
 * errorDescription; being sealed lets the when below stay exhaustive with no else branch.
 */
sealed class MatchReplayFormatError: Exception(), LocalizedError {
    /**
     * The Long payload is compared in equals but never appears in the message text.
     */
    class FileTooLargeCase(val associated0: Long): MatchReplayFormatError() {
        override fun equals(other: Any?): Boolean {
            if (other !is FileTooLargeCase) return false
            return associated0 == other.associated0
        }
    }
    /**
     * Payload-free cases compare equal to any instance of the same class, so a fresh value from
     * invalidMagic equals one thrown earlier.
     */
    class InvalidMagicCase: MatchReplayFormatError() {
        override fun equals(other: Any?): Boolean = other is InvalidMagicCase
    }
    class UnsupportedContainerFormatCase(val associated0: Int): MatchReplayFormatError() {
        override fun equals(other: Any?): Boolean {
            if (other !is UnsupportedContainerFormatCase) return false
            return associated0 == other.associated0
        }
    }
    class TruncatedCase: MatchReplayFormatError() {
        override fun equals(other: Any?): Boolean = other is TruncatedCase
    }
    class InvalidChecksumCase: MatchReplayFormatError() {
        override fun equals(other: Any?): Boolean = other is InvalidChecksumCase
    }
    /**
     * The String holds the offending field name; two InvalidFieldCase values are equal only when
     * the names match exactly.
     */
    class InvalidFieldCase(val associated0: String): MatchReplayFormatError() {
        override fun equals(other: Any?): Boolean {
            if (other !is InvalidFieldCase) return false
            return associated0 == other.associated0
        }
    }
    class InvalidUTF8Case: MatchReplayFormatError() {
        override fun equals(other: Any?): Boolean = other is InvalidUTF8Case
    }
    class NonMonotonicTimelineCase: MatchReplayFormatError() {
        override fun equals(other: Any?): Boolean = other is NonMonotonicTimelineCase
    }
    class TooManyEventsCase(val associated0: Int): MatchReplayFormatError() {
        override fun equals(other: Any?): Boolean {
            if (other !is TooManyEventsCase) return false
            return associated0 == other.associated0
        }
    }
    class TooManyCheckpointsCase(val associated0: Int): MatchReplayFormatError() {
        override fun equals(other: Any?): Boolean {
            if (other !is TooManyCheckpointsCase) return false
            return associated0 == other.associated0
        }
    }
    class DurationTooLongCase(val associated0: Long): MatchReplayFormatError() {
        override fun equals(other: Any?): Boolean {
            if (other !is DurationTooLongCase) return false
            return associated0 == other.associated0
        }
    }
    class TrailingBytesCase: MatchReplayFormatError() {
        override fun equals(other: Any?): Boolean = other is TrailingBytesCase
    }

    companion object {
        /**
         * Payload cases are made by functions, for example fileTooLarge(2_000_000) yields a
         * FileTooLargeCase equal to any other one built with 2_000_000.
         */
        fun fileTooLarge(associated0: Long): MatchReplayFormatError = FileTooLargeCase(associated0)
        /**
         * Each read of a payload-free property constructs a new instance, so every throw gets its
         * own exception object and stack trace.
         */
        val invalidMagic: MatchReplayFormatError
            get() = InvalidMagicCase()
        fun unsupportedContainerFormat(associated0: Int): MatchReplayFormatError = UnsupportedContainerFormatCase(associated0)
        val truncated: MatchReplayFormatError
            get() = TruncatedCase()
        val invalidChecksum: MatchReplayFormatError
            get() = InvalidChecksumCase()
        fun invalidField(associated0: String): MatchReplayFormatError = InvalidFieldCase(associated0)
        val invalidUTF8: MatchReplayFormatError
            get() = InvalidUTF8Case()
        val nonMonotonicTimeline: MatchReplayFormatError
            get() = NonMonotonicTimelineCase()
        fun tooManyEvents(associated0: Int): MatchReplayFormatError = TooManyEventsCase(associated0)
        fun tooManyCheckpoints(associated0: Int): MatchReplayFormatError = TooManyCheckpointsCase(associated0)
        fun durationTooLong(associated0: Long): MatchReplayFormatError = DurationTooLongCase(associated0)
        val trailingBytes: MatchReplayFormatError
            get() = TrailingBytesCase()
    }

    /**
     * Payloads never reach the text: six structural failures all read as damaged, and the three
     * limit cases share one message. A new case must join a branch here, or this when no longer
     * compiles.
     */
    override val errorDescription: String?
        get() = when (this) {
            is FileTooLargeCase -> "The replay is larger than 1 MB."
            is InvalidMagicCase -> "This file is not a Block Blitz replay."
            is UnsupportedContainerFormatCase -> "This replay uses an unsupported file format."
            is TruncatedCase, is InvalidChecksumCase, is InvalidFieldCase, is InvalidUTF8Case, is NonMonotonicTimelineCase, is TrailingBytesCase -> "The replay file is damaged or incomplete."
            is TooManyEventsCase, is TooManyCheckpointsCase, is DurationTooLongCase -> "The replay exceeds the supported playback limits."
        }
}
