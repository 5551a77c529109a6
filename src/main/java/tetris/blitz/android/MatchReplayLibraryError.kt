/*
 * Defines the errors a match replay library can throw, as one sealed class whose nested subclasses
 * stand for cases, some carrying an Int or String payload. Companion factories and properties
 * build the cases, so callers never name the subclasses directly. Each case overrides equals so
 * that two errors match when their case type and payload match. errorDescription turns each case
 * into a user-facing message, and several cases share a message.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError
import skip.ui.fd

/**
 * Extends Exception so that cases can be thrown, and LocalizedError so that callers can read
 * errorDescription for display.
 */
sealed class MatchReplayLibraryError: Exception(), LocalizedError {
    /**
     * Equality needs the same case and an equal associated0: UnsupportedManifestSchemaCase(2)
     * equals another UnsupportedManifestSchemaCase(2) but not UnsupportedManifestSchemaCase(3).
     */
    class UnsupportedManifestSchemaCase(val associated0: Int): MatchReplayLibraryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is UnsupportedManifestSchemaCase) return false
            return associated0 == other.associated0
        }
    }
    class ReplayIDConflictCase(val associated0: String): MatchReplayLibraryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is ReplayIDConflictCase) return false
            return associated0 == other.associated0
        }
    }
    class ReplayNotFoundCase(val associated0: String): MatchReplayLibraryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is ReplayNotFoundCase) return false
            return associated0 == other.associated0
        }
    }
    class ReplayFileMissingCase(val associated0: String): MatchReplayLibraryError() {
        override fun equals(other: Any?): Boolean {
            if (other !is ReplayFileMissingCase) return false
            return associated0 == other.associated0
        }
    }
    /**
     * Cases without a payload compare equal to any other instance of the same case.
     */
    class CorruptedManifestCase: MatchReplayLibraryError() {
        override fun equals(other: Any?): Boolean {
            return other is CorruptedManifestCase
        }
    }
    class InvalidReplayIDCase: MatchReplayLibraryError() {
        override fun equals(other: Any?): Boolean {
            return other is InvalidReplayIDCase
        }
    }

    companion object {

        fun unsupportedManifestSchema(associated0: Int): MatchReplayLibraryError = UnsupportedManifestSchemaCase(associated0)

        fun replayIDConflict(associated0: String): MatchReplayLibraryError = ReplayIDConflictCase(associated0)

        fun replayNotFound(associated0: String): MatchReplayLibraryError = ReplayNotFoundCase(associated0)

        fun replayFileMissing(associated0: String): MatchReplayLibraryError = ReplayFileMissingCase(associated0)

        /**
         * The getter builds a new instance on every access, and equals still makes those instances
         * compare equal.
         */
        val corruptedManifest: MatchReplayLibraryError
            get() = CorruptedManifestCase()

        val invalidReplayID: MatchReplayLibraryError
            get() = InvalidReplayIDCase()
    }

    override val errorDescription: String?
        get() {
            // No message includes a payload, so the schema number and the replay identifiers never
            // reach the user.
            if (this is UnsupportedManifestSchemaCase || this is CorruptedManifestCase) return "The replay library could not be read."
            if (this is InvalidReplayIDCase) return "The replay has an invalid identifier."
            if (this is ReplayIDConflictCase) return "A different replay already uses this identifier."
            if (this is ReplayNotFoundCase || this is ReplayFileMissingCase) return "The replay file could not be found."
            // Reached only for an unhandled case
            fd.d()
            return null
        }
}
