package tetris.blitz.android

/** Versions and size limits of the replay file format, shared by the recorder, the codec, the library and the remote service. */
internal object MatchReplayLimits {
    internal val currentContainerFormatVersion: Int = 1
    internal val currentSimulationRevision: Int = 1
    internal val fileExtension: String = "bbreplay"
    internal val mediaType: String = "application/vnd.block-blitz.replay"
    internal val maximumFileByteCount: Long = 1_000_000L
    internal val maximumFileBytes: Int = 1_000_000
    internal val maximumIdentifierUTF8ByteCount: Int = 128
    internal val maximumContextIdentifierUTF8ByteCount: Int = 512
    internal val maximumConfigurationCollectionCount: Int = 64
    internal val maximumEventCount: Int = 200_000
    internal val maximumCheckpointCount: Int = 10_000
    internal val maximumActiveDurationMilliseconds: Long = 6L * 60L * 60L * 1000L
}
