package tetris.blitz.android

import skip.lib.Array

/** The CloudKit record type of tournament attempt rows and the fields read back from it. */
internal class TournamentAttemptRecordContract {
    internal class Field {
        companion object {
            internal const val occurrenceID = "occurrenceID"
        }
    }

    companion object {
        internal const val recordType = "TournamentAttempt"

        internal val desiredKeys: Array<String>
            get() = Array(TournamentCheckpointWebFields.CodingKeys.values().map { it.rawValue })
    }
}
