package tetris.blitz.android

/** Compares the local and the cloud saved run to tell how a resume may go. */
internal class OdysseyRunSyncResolver {
    internal companion object {
        internal fun resumeState(local: OdysseyRunSaveSnapshot?, cloud: OdysseyRunSaveSnapshot?): OdysseyRunResumeSyncState {
            if (local == null) return if (cloud == null) OdysseyRunResumeSyncState.noRun else OdysseyRunResumeSyncState.cloudOnly(cloud)
            if (cloud == null) return OdysseyRunResumeSyncState.localOnly(local)
            if (local == cloud) return OdysseyRunResumeSyncState.matching(local)
            return OdysseyRunResumeSyncState.conflict(OdysseyRunSyncConflict(local = local, cloud = cloud))
        }
    }
}
