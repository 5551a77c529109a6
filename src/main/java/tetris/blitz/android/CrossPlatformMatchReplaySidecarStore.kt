package tetris.blitz.android

import kotlin.coroutines.cancellation.CancellationException

/**
 * Battle replays fetched by their remote reference. A replay already in the library with the
 * reference's digest is read from there; otherwise it is downloaded, checked, decoded and kept in
 * the library as downloaded.
 */
internal class CrossPlatformMatchReplaySidecarStore(
    private val service: MatchReplayRemoteService = MatchReplayRemoteService.shared,
    private val library: MatchReplayLibraryStore = MatchReplayLibraryStore.shared,
) {
    /** The replay, or null when it cannot be had; a cancellation is thrown on. */
    internal suspend fun download(reference: MatchReplayRemoteReference): MatchReplay? {
        try {
            val stored = library.entries().first(where = { it.sha256 == reference.sha256 })
            if (stored != null) {
                return library.replay(id = stored.id)
            }
            val data = service.downloadChecked(reference)
            val replay = MatchReplayCodec.decode(data = data)
            try {
                library.importReplay(data = data, origin = MatchReplayLibraryOrigin.downloaded)
            } catch (error: Throwable) {
                // Keeping a copy is a convenience; the downloaded replay plays either way.
            }
            return replay
        } catch (error: Throwable) {
            if (error is CancellationException) throw error
            return null
        }
    }

    companion object {
        internal val shared = CrossPlatformMatchReplaySidecarStore()
    }
}
