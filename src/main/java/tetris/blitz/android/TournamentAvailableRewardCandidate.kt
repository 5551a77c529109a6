/*
 * Pairs a final standing with the reward grant it could receive.
 */
package tetris.blitz.android

private class TournamentAvailableRewardCandidate(
    internal val standing: TournamentFinalStanding,
    internal val grant: TournamentRewardGrant
) {
}
