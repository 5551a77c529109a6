/*
 * Function object that forwards a gameplay result and an optional, possibly null, date to the
 * receiver view to seal the attempt.
 */
package tetris.blitz.android

import skip.foundation.Date

internal class SealTournamentAttemptReference(private val receiver: MainMenuView) : (TournamentGameplayResult, Date?) -> Unit {
    override fun invoke(p1: TournamentGameplayResult, p2: Date?) = run {
        receiver.sealTournamentAttempt(p1, p2)
    }
}
