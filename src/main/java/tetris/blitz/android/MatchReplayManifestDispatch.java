/*
 * Binds a replay compatibility manifest to a one-argument function that takes an Array and hands
 * it, with the manifest, to either the playable-revisions or the disabled-revisions call.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class MatchReplayManifestDispatch implements Function1 {

    public MatchReplayManifestDispatch(MatchReplayCompatibilityManifest manifest, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.manifest = manifest;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.caseIndex) {
            case 0:
                // Both branches cast to the raw skip Array type, so the element type is not
                // checked here.
                return MatchReplayCompatibilityManifest.playableSimulationRevisions(this.manifest, (Array) object);
            default:
                return MatchReplayCompatibilityManifest.disabledSimulationRevisions(this.manifest, (Array) object);
        }
    }

    public final int caseIndex;
    public final MatchReplayCompatibilityManifest manifest;
}
