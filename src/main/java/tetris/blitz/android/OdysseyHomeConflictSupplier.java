/*
 * Holds an OdysseyHomeView together with one OdysseyRunSyncConflict, so a later invoke can act on
 * that exact conflict. Variant 0 calls resolveConflictAction and any other variant calls
 * dismissConflictAction. Both receive the view and the conflict captured at construction.
 */
package tetris.blitz.android;

public final class OdysseyHomeConflictSupplier implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final OdysseyHomeView homeView;
    public final OdysseyRunSyncConflict conflict;

    public OdysseyHomeConflictSupplier(OdysseyHomeView odysseyHomeView, OdysseyRunSyncConflict odysseyRunSyncConflict, int i) {
        this.variant = i;
        this.homeView = odysseyHomeView;
        this.conflict = odysseyRunSyncConflict;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return OdysseyHomeView.resolveConflictAction(this.homeView, this.conflict);
            default:
                return OdysseyHomeView.dismissConflictAction(this.homeView, this.conflict);
        }
    }
}
