/*
 * Compares this build's version with a tournament's minimum, one dotted number at a time from the
 * left. A version part that is not a non-negative number makes the check fail.
 */
package tetris.blitz.android

/** Whether this build meets a tournament's minimum build version (dotted numbers, missing parts count as 0). */
internal class TournamentPlayerBuildAvailability {
    companion object {
        internal fun supports(tournament: HostedTournament): Boolean = supports(tournament.minBuildVersion)

        internal fun supports(minimumBuildVersion: String): Boolean {
            val required = components(minimumBuildVersion) ?: return false
            val current = components(TetrisBlitzReplayFiles.producerVersionName()) ?: return false
            // For example, a minimum of 1.10 and a current version of 1.9.5 are equal at 1, then 9
            // is less than 10, so this gives false.
            for (index in 0 until maxOf(required.size, current.size)) {
                val have = current.getOrElse(index) { 0 }
                val need = required.getOrElse(index) { 0 }
                if (have != need) return have > need
            }
            return true
        }

        internal fun updateRequiredMessage(minimumBuildVersion: String): String =
            "This tournament needs version $minimumBuildVersion or later. Update the app to play."

        private fun components(version: String): List<Int>? {
            val trimmed = version.trim()
            // A blank minimum gives no parts and compares as zeros, so it passes whenever the
            // current version parses.
            if (trimmed.isEmpty()) return emptyList()
            // The return inside map leaves components with null on the first bad part, and
            // supports then returns false.
            return trimmed.split(".").map { it.toIntOrNull()?.takeIf { part -> part >= 0 } ?: return null }
        }
    }
}
