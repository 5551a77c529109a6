package tetris.blitz.android

/** Joins the gameplay's own types to the identifiers and producer that replays record. */
internal class MatchReplayGameplayBridge {
    companion object {
        /** This build as a replay producer: the Android platform with the installed version name and code. */
        internal fun currentProducer(): MatchReplayProducer {
            return MatchReplayProducer(platform = MatchReplayProducerPlatform.android, marketingVersion = TetrisBlitzReplayFiles.producerVersionName(), buildNumber = TetrisBlitzReplayFiles.producerVersionCode())
        }
    }
}
