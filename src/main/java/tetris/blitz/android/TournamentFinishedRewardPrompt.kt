/*
 * Bundles a hosted tournament, a final standing and a reward grant into one prompt. Its id is the
 * grant's record name, but equality compares all three parts, so two prompts can share an id yet
 * be unequal.
 */
package tetris.blitz.android

import skip.lib.Identifiable
import skip.lib.sref

internal class TournamentFinishedRewardPrompt(
    tournament: HostedTournament,
    standing: TournamentFinalStanding,
    grant: TournamentRewardGrant,
) : Identifiable<String> {
    internal val tournament: HostedTournament
    internal val standing: TournamentFinalStanding
    internal val grant: TournamentRewardGrant

    override val id: String
        get() = grant.recordName

    override fun equals(other: Any?): Boolean {
        val rhs = other as? TournamentFinishedRewardPrompt ?: return false
        return tournament == rhs.tournament && standing == rhs.standing && grant == rhs.grant
    }

    init {
        this.tournament = tournament.sref()
        this.standing = standing
        this.grant = grant
    }
}
