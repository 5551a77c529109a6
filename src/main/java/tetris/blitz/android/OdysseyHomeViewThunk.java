/*
 * Exposes twenty-nine zero-argument OdysseyHomeView lambda methods as Kotlin Function0 values
 * bound to one view. invoke passes the captured view to the static lambda method chosen by id and
 * returns its result. Only the id distinguishes one thunk from another, so both the caller that
 * creates a thunk and this switch must agree on each number.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Calls the OdysseyHomeView lambda selected by id. */
public final class OdysseyHomeViewThunk implements Function0 {
    /**
     * Chooses the lambda. Ids 0 to 27 have cases, and any other value, 28 included, calls
     * onRunDestinationChanged$lambda$20.
     */
    public final int id;
    public final OdysseyHomeView view;

    /**
     * Only the view reference is captured, so each invoke passes that same object to the lambda
     * rather than any snapshot taken at construction.
     */
    public OdysseyHomeViewThunk(OdysseyHomeView view, int id) {
        this.id = id;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        OdysseyHomeView odysseyHomeView = this.view;
        // Ids pair with targets only through these case labels, and the numeric suffix in a target
        // name is unrelated to its id: id 0 calls onStartRun$lambda$28 and id 1 calls
        // onStartRun$lambda$14. Several targets share a prefix, for example evaluateState at ids
        // 2, 9, 11 and 15, so each suffix must stay with its id when cases change.
        switch (this.id) {
            case 0:
                return OdysseyHomeView.onStartRun$lambda$28(odysseyHomeView);
            case 1:
                return OdysseyHomeView.onStartRun$lambda$14(odysseyHomeView);
            case 2:
                return OdysseyHomeView.evaluateState$lambda$74(odysseyHomeView);
            case 3:
                return OdysseyHomeView.clearPendingSyncConflict$lambda$59(odysseyHomeView);
            case 4:
                return OdysseyHomeView.onContinueRunWithMenuTransition$lambda$75(odysseyHomeView);
            case 5:
                return OdysseyHomeView.almanacView$lambda$45(odysseyHomeView);
            case 6:
                return OdysseyHomeView.powerupLevelsStripView$lambda$42(odysseyHomeView);
            case 7:
                return OdysseyHomeView.levelablePowerupsView$lambda$85(odysseyHomeView);
            case 8:
                return OdysseyHomeView.continueRunTransition$lambda$76(odysseyHomeView);
            case 9:
                return OdysseyHomeView.evaluateState$lambda$66(odysseyHomeView);
            case 10:
                return OdysseyHomeView.shouldResumeSavedRunState$lambda$58(odysseyHomeView);
            case 11:
                return OdysseyHomeView.evaluateState$lambda$82(odysseyHomeView);
            case 12:
                return OdysseyHomeView.hasSavedRunState$lambda$53(odysseyHomeView);
            case 13:
                return OdysseyHomeView.provideRunState$lambda$57(odysseyHomeView);
            case 14:
                return OdysseyHomeView.pendingSyncConflictState$lambda$55(odysseyHomeView);
            case 15:
                return OdysseyHomeView.evaluateState$lambda$81(odysseyHomeView);
            case 16:
                return OdysseyHomeView.headerBuilder$lambda$34(odysseyHomeView);
            case 17:
                return OdysseyHomeView.headerBuilder$lambda$23(odysseyHomeView);
            case 18:
                return OdysseyHomeView.odysseyHomeContentView$lambda$4(odysseyHomeView);
            case 19:
                return OdysseyHomeView.almanacView$lambda$46(odysseyHomeView);
            case 20:
                return OdysseyHomeView.markRunShowing$lambda$17(odysseyHomeView);
            case 21:
                return OdysseyHomeView.powerupLevelsStripView$lambda$33(odysseyHomeView);
            case 22:
                return OdysseyHomeView.powerupLevelsStripView$lambda$44(odysseyHomeView);
            case 23:
                return OdysseyHomeView.headerBlock$lambda$6(odysseyHomeView);
            case 24:
                return OdysseyHomeView.almanacView$lambda$47(odysseyHomeView);
            case 25:
                return OdysseyHomeView.odysseyHomeContentView$lambda$9(odysseyHomeView);
            case 26:
                return OdysseyHomeView.odysseyHomeContentView$lambda$5(odysseyHomeView);
            case 27:
                return OdysseyHomeView.odysseyHomeContentView$lambda$13(odysseyHomeView);
            default:
                return OdysseyHomeView.onRunDestinationChanged$lambda$20(odysseyHomeView);
        }
    }
}
