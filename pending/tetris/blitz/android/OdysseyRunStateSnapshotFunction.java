/*
 * Adapts one of six snapshot update methods of OdysseyRunStateSnapshot to the one-argument Kotlin
 * function type, so a single Function1 can be handed wherever a collection callback is expected.
 * The constructor fixes the snapshot and the case index. Each invoke casts its argument to Set for
 * cases 0 to 2, or to Array otherwise, and returns whatever the chosen update returns.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;
import skip.lib.Set;

// caseIndex selects which snapshot update receives the collection.
@SuppressWarnings("unchecked")
public final class OdysseyRunStateSnapshotFunction implements Function1<Object, Object> {
    public final int caseIndex;
    public final OdysseyRunStateSnapshot snapshot;

    public OdysseyRunStateSnapshotFunction(OdysseyRunStateSnapshot snapshot, int caseIndex) {
        this.caseIndex = caseIndex;
        this.snapshot = snapshot;
    }

    @Override
    public final Object invoke(Object activityResult) {
        // Any index other than 0 to 4, negative ones included, falls to the default and updates
        // the node array, so an out-of-range index is not rejected.
        switch (this.caseIndex) {
            case 0:
                return OdysseyRunStateSnapshot.updatePerkSet(this.snapshot, (Set) activityResult);
            case 1:
                return OdysseyRunStateSnapshot.updatePowerupSet(this.snapshot, (Set) activityResult);
            case 2:
                return OdysseyRunStateSnapshot.updateNodeSet(this.snapshot, (Set) activityResult);
            case 3:
                return OdysseyRunStateSnapshot.updatePowerupArray(this.snapshot, (Array) activityResult);
            case 4:
                return OdysseyRunStateSnapshot.updatePerkArray(this.snapshot, (Array) activityResult);
            default:
                return OdysseyRunStateSnapshot.updateNodeArray(this.snapshot, (Array) activityResult);
        }
    }
}
