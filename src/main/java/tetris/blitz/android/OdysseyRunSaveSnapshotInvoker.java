/*
 * Binds an OdysseyRunSaveSnapshot to a single-argument Kotlin function that hands the snapshot and
 * the argument to one of three static methods.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Array;

public final class OdysseyRunSaveSnapshotInvoker implements Function1 {
    public final int $selector;
    public final OdysseyRunSaveSnapshot snapshot;

    public OdysseyRunSaveSnapshotInvoker(OdysseyRunSaveSnapshot snapshot, int selector) {
        this.$selector = selector;
        this.snapshot = snapshot;
    }

    @Override
    public final Object invoke(Object value) {
        int selector = this.$selector;
        OdysseyRunSaveSnapshot odysseyRunSaveSnapshot = this.snapshot;
        // Selector 0 expects an OdysseyRunStateSnapshot, 1 an Array, and any other value a Date; a
        // mismatched argument throws ClassCastException.
        switch (selector) {
            case 0:
                return OdysseyRunSaveSnapshot.withRunState(odysseyRunSaveSnapshot, (OdysseyRunStateSnapshot) value);
            case 1:
                return OdysseyRunSaveSnapshot.withEntries(odysseyRunSaveSnapshot, (Array) value);
        }
        return OdysseyRunSaveSnapshot.withSavedDate(odysseyRunSaveSnapshot, (Date) value);
    }
}
