package tetris.blitz.android

import skip.lib.Array

/** The block that the suspend function of the same name runs on the main actor, and the lambdas it hands on. */
internal class `TournamentAttemptCompletionStore$refresh$2`(
    private val store: TournamentAttemptCompletionStore,
    private val tournaments: Array<HostedTournament>,
    private val saveSlot: Int,
) : suspend () -> Unit {
    override suspend fun invoke(): Unit = store.refreshOnMainActor(tournaments, saveSlot)

    companion object {
        @JvmStatic
        fun tournamentID(tournament: HostedTournament): String = tournament.id
    }
}
