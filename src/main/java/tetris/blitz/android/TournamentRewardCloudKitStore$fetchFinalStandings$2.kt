package tetris.blitz.android

import skip.lib.Array

/** The block that the suspend function of the same name runs on the main actor, and the lambdas it hands on. */
internal class `TournamentRewardCloudKitStore$fetchFinalStandings$2`(
    private val store: TournamentRewardCloudKitStore,
    private val occurrenceID: String,
) : suspend () -> Array<TournamentFinalStanding> {
    override suspend fun invoke(): Array<TournamentFinalStanding> = store.fetchFinalStandingsOnMainActor(occurrenceID)

    companion object {
        @JvmStatic
        fun mapRecord(record: TournamentRewardWebRecord): TournamentFinalStanding = record.finalStanding()
    }
}
