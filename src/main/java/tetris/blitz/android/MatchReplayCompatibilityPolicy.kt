/*
 * Classifies a replay by checks in a fixed order: container format, revision against this build's,
 * manifest schema, disabled list, then the manifest's current revision. The first check that
 * decides returns.
 */
package tetris.blitz.android

/** Whether a replay can be played under a manifest, by the same rules as a library entry's status. */
internal object MatchReplayCompatibilityPolicy {
    internal fun status(replay: MatchReplay, manifest: MatchReplayCompatibilityManifest = MatchReplayCompatibilityManifest.builtIn): MatchReplayCompatibilityStatus {
        if (replay.containerFormatVersion != MatchReplayLimits.currentContainerFormatVersion) {
            return MatchReplayCompatibilityStatus.unsupportedFormat
        }
        if (replay.simulationRevision != MatchReplayLimits.currentSimulationRevision) {
            return MatchReplayCompatibilityStatus.outdated
        }
        if (manifest.schemaVersion != MatchReplayCompatibilityManifest.currentSchemaVersion) {
            return MatchReplayCompatibilityStatus.current
        }
        if (manifest.disabledSimulationRevisions.contains(replay.simulationRevision)) {
            return MatchReplayCompatibilityStatus.outdated
        }
        // Reaching this line means the replay's revision equals this build's. For example, with
        // build revision 5, a manifest naming 5 gives current and one naming 6 gives compatible.
        return if (replay.simulationRevision == manifest.currentSimulationRevision) MatchReplayCompatibilityStatus.current else MatchReplayCompatibilityStatus.compatible
    }
}
