package tetris.blitz.android

/** One successful CloudKit public-database tournament read. */
internal data class CloudKitTournamentReadResult(
    val tournaments: List<TournamentRecordSummary>,
    val referenceTimeMilliseconds: Long
)
