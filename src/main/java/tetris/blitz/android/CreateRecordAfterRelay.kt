/*
 * Creates the payload's record through the relay, and when that call returns false, fetches the
 * stored record and checks it against the payload.
 */
package tetris.blitz.android

internal suspend fun createRecordAfterRelay(payload: TournamentAttemptRemoteRecord, store: TournamentCheckpointCloudKitStore) {
    if (TournamentCheckpointCloudKitStore.submitCreateThroughRelay(payload = payload, relayURL = store.relayURL)) {
        return
    }

    // Looked up by the payload's own record name so verifyIdempotentConflict compares the intended
    // record with whatever already exists under that name.
    val record = store.fetchRecord(recordName = payload.recordName)
    TournamentCheckpointCloudKitStore.verifyIdempotentConflict(
        intended = payload,
        existing = record
    )
}
