/*
 * Holds the sorted tournaments and the time reference captured during one catalog fetch.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.sref

internal class TournamentCatalogSnapshot internal constructor(tournaments: Array<HostedTournament>, internal val timeReference: TournamentTimeReference) {
    internal val tournaments: Array<HostedTournament> = tournaments.sref()
}
