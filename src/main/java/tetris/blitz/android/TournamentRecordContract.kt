/*
 * Names of a CloudKit tournament record: its record type and the keys of its fields. Records are
 * read and written by these exact strings, so changing one makes existing records look as if that
 * field were empty.
 */
package tetris.blitz.android

/** The CloudKit record type and field names of a hosted tournament. */
internal class TournamentRecordContract {
    internal class Field {
        companion object {
            internal const val schemaVersion = "schemaVersion"
            internal const val name = "name"
            internal const val status = "status"
            internal const val startDate = "startDate"
            internal const val endDate = "endDate"
            internal const val recurrenceFrequency = "recurrenceFrequency"
            internal const val recurrenceTimeZoneIdentifier = "recurrenceTimeZoneIdentifier"
            internal const val recurrenceRuleJSON = "recurrenceRuleJSON"
            internal const val displayPriority = "displayPriority"
            internal const val minBuildVersion = "minBuildVersion"
            internal const val modifiersVersion = "modifiersVersion"
            internal const val modifiersJSON = "modifiersJSON"
            internal const val rewardsJSON = "rewardsJSON"
            internal const val leaderboardMode = "leaderboardMode"
            internal const val gameCenterLeaderboardID = "gameCenterLeaderboardID"
            internal const val iconAsset = "iconAsset"
        }
    }

    companion object {
        /**
         * Queries and new records use this record type.
         */
        internal const val recordType = "Tournament"
    }
}
