/*
 * Binds a BattleOperationJournalArchive to one of two static assign functions and exposes the pair
 * as a Kotlin Function1 over an Array. Index 0 forwards the array to assignCompletedOperationIDs
 * and any other index forwards it to assignPendingOperations. The callee's result is returned. A
 * non-Array argument fails at the cast.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class BattleJournalArchiveThunk implements Function1 {
    public final int dispatchIndex;
    public final BattleOperationJournalArchive archive;

    @Override
    public final Object invoke(Object value) {
        switch (this.dispatchIndex) {
            case 0:
                return BattleOperationJournalArchive.assignCompletedOperationIDs(this.archive, (Array) value);
            default:
                return BattleOperationJournalArchive.assignPendingOperations(this.archive, (Array) value);
        }
    }

    public BattleJournalArchiveThunk(BattleOperationJournalArchive archive, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.archive = archive;
    }
}
