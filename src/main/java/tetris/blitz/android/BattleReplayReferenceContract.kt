package tetris.blitz.android

/** The shape a battle replay reference must have to travel with a battle result (its expiry is checked where it is watched). */
internal object BattleReplayReferenceContract {
    internal fun isValid(reference: MatchReplayRemoteReference): Boolean {
        val capability = reference.capability ?: return false
        return reference.context == MatchReplayRemoteContext.battle &&
            MatchReplayRemoteContract.isVersion4UUID(reference.replayID) &&
            MatchReplayRemoteContract.isValidSHA256(reference.sha256) &&
            MatchReplayRemoteContract.isValidCapability(capability) &&
            reference.sizeBytes > 0 && reference.sizeBytes <= MatchReplayLimits.maximumFileByteCount &&
            reference.expiresAtMilliseconds > 0 && reference.formatVersion > 0 && reference.simulationRevision > 0
    }
}
