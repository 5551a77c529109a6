/*
 * Defers one of twenty-seven calls on an OdysseyRunView, chosen by the branch and run only when
 * invoke is called. Each call takes the stored view as its only argument, and its result is
 * returned as an Object.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OdysseyRunViewThunk implements Function0 {
    public final int branch;
    public final OdysseyRunView view;

    /**
     * The view reference is kept as given and shared by every call to invoke, so repeated calls
     * act on the same OdysseyRunView.
     */
    public OdysseyRunViewThunk(OdysseyRunView odysseyRunView, int i) {
        this.branch = i;
        this.view = odysseyRunView;
    }

    @Override
    public final Object invoke() {
        // The cases appear in no numeric order, but every value from 0 to 25 has its own case, so
        // lookup depends only on the number. For example, 23 reaches showInventoryAction and 0
        // reaches hideInventoryAction.
        switch (this.branch) {
            case 25:
                return OdysseyRunView.completeLoadingWithTransitionAction(this.view);
            case 5:
                return OdysseyRunView.bodyTaskAction(this.view);
            case 16:
                return OdysseyRunView.evaluateState6(this.view);
            case 13:
                return OdysseyRunView.evaluateState28(this.view);
            case 23:
                return OdysseyRunView.showInventoryAction(this.view);
            case 0:
                return OdysseyRunView.hideInventoryAction(this.view);
            case 22:
                return OdysseyRunView.evaluateState18(this.view);
            case 18:
                return OdysseyRunView.evaluateState10(this.view);
            case 15:
                return OdysseyRunView.roundIdState(this.view);
            case 17:
                return OdysseyRunView.latestResultState(this.view);
            case 11:
                return OdysseyRunView.showingInventoryState(this.view);
            case 24:
                return OdysseyRunView.buildBodyView(this.view);
            case 14:
                return OdysseyRunView.stateForLambda2(this.view);
            case 20:
                return OdysseyRunView.stateForLambda14(this.view);
            case 7:
                return OdysseyRunView.bodyDismissAction(this.view);
            case 1:
                return OdysseyRunView.startPlayingRound(this.view);
            case 2:
                return OdysseyRunView.startNextRoundAction(this.view);
            case 6:
                return OdysseyRunView.restartRunAction(this.view);
            case 12:
                return OdysseyRunView.evaluateState26(this.view);
            case 10:
                return OdysseyRunView.completeRoundLoadingAction(this.view);
            case 4:
                return OdysseyRunView.bodyView(this.view);
            case 21:
                return OdysseyRunView.evaluateStateHolder(this.view);
            case 19:
                return OdysseyRunView.stateForLambda12(this.view);
            case 8:
                return OdysseyRunView.runState(this.view);
            case 3:
                return OdysseyRunView.isPlayingRoundActive(this.view);
            case 9:
                return OdysseyRunView.postGameXPClaimedState(this.view);
            // Only values outside 0 to 25, such as 26 or -1, fall through to
            // postGameSequenceCounterState. A new case number must not reuse one already listed,
            // because Java rejects duplicate case labels.
            default:
                return OdysseyRunView.postGameSequenceCounterState(this.view);
        }
    }
}
