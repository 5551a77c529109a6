/*
 * Names the CloudKit record type TournamentFinalStanding as one constant.
 */
package tetris.blitz.android

internal class TournamentFinalStandingRecordContract {
    companion object {
        internal const val recordType = "TournamentFinalStanding"
    }
}
