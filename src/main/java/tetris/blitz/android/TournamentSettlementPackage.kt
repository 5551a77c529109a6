/*
 * Bundles one occurrence settlement with its final standings and reward grants so they travel and
 * compare as a single value.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.sref

internal class TournamentSettlementPackage(
    internal val settlement: TournamentOccurrenceSettlement,
    standings: Array<TournamentFinalStanding>,
    grants: Array<TournamentRewardGrant>,
) {
    internal val standings: Array<TournamentFinalStanding> = standings.sref()
    internal val grants: Array<TournamentRewardGrant> = grants.sref()

    /**
     * Two packages are equal only when settlement, standings and grants all compare equal, and any
     * other type is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TournamentSettlementPackage) return false
        return settlement == other.settlement && standings == other.standings && grants == other.grants
    }
}
