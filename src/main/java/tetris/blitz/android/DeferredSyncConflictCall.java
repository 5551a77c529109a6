/*
 * Resolves an OdysseyRunSyncConflict through a one-argument callback. The argument is cast to
 * OdysseyRunSaveSnapshot and passed to assignCloud for caseIndex 0, or to assignLocal for any
 * other index.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class DeferredSyncConflictCall implements Function1 {
    public final OdysseyRunSyncConflict conflict;
    public final int caseIndex;

    public DeferredSyncConflictCall(OdysseyRunSyncConflict conflict, int caseIndex) {
        this.caseIndex = caseIndex;
        this.conflict = conflict;
    }

    @Override
    public final Object invoke(Object value) {
        // The cast runs before the switch, so a wrong argument type fails the same way for both
        // branches.
        OdysseyRunSaveSnapshot snapshot = (OdysseyRunSaveSnapshot) value;
        switch (this.caseIndex) {
            case 0:
                return OdysseyRunSyncConflict.assignCloud(this.conflict, snapshot);
            default:
                return OdysseyRunSyncConflict.assignLocal(this.conflict, snapshot);
        }
    }
}
