/*
 * Wraps a PowerupSelectionView and a selector as a Kotlin Function0 that runs one of thirty static
 * PowerupSelectionView methods on the view and returns the result as an untyped Object. Every
 * target takes only the view, so the selector alone decides what an invocation does. Because the
 * selector is final, that choice is made once, at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class PowerupSelectionViewDispatchThunk implements Function0 {
    public final int selector;
    public final PowerupSelectionView view;

    /**
     * The selector is stored as given. Values 0 to 28 pick specific methods, and anything else
     * picks beginGameTransition2.
     */
    public PowerupSelectionViewDispatchThunk(PowerupSelectionView view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        PowerupSelectionView view = this.view;
        // Cases are numbered contiguously from 0, so inserting or removing one shifts which method
        // every higher selector reaches.
        switch (selector) {
            case 0:
                return PowerupSelectionView.tournamentStateSource(view);
            case 1:
                return PowerupSelectionView.finisherStateSource(view);
            case 2:
                return PowerupSelectionView.finisherChangeStateSource(view);
            case 3:
                return PowerupSelectionView.evaluateState(view);
            case 4:
                return PowerupSelectionView.evaluateTournamentState(view);
            case 5:
                return PowerupSelectionView.evaluateSelectionState(view);
            case 6:
                return PowerupSelectionView.didResolveBattleTurnSource(view);
            case 7:
                return PowerupSelectionView.lastAttemptedStateSource(view);
            case 8:
                return PowerupSelectionView.evaluateCurrentState(view);
            case 9:
                return PowerupSelectionView.evaluateFinisherState(view);
            case 10:
                return PowerupSelectionView.selectionRootAction2(view);
            case 11:
                return PowerupSelectionView.evaluatePowerupSlot(view);
            case 12:
                return PowerupSelectionView.pendingPurchaseStateSource(view);
            case 13:
                return PowerupSelectionView.evaluatedStateAt48(view);
            case 14:
                return PowerupSelectionView.evaluateStartSlot(view);
            case 15:
                return PowerupSelectionView.getPendingState(view);
            case 16:
                return PowerupSelectionView.snapshotStateSource(view);
            case 17:
                return PowerupSelectionView.evaluatedStateSource(view);
            case 18:
                return PowerupSelectionView.getSelectionState(view);
            case 19:
                return PowerupSelectionView.evaluatedStateAt8(view);
            case 20:
                return PowerupSelectionView.lastAttemptedFinisherSource(view);
            case 21:
                return PowerupSelectionView.roundStateSource(view);
            case 22:
                return PowerupSelectionView.evaluateFinisherSlot(view);
            case 23:
                return PowerupSelectionView.evaluateStateHolder(view);
            case 24:
                return PowerupSelectionView.blitzResourceStateSource(view);
            case 25:
                return PowerupSelectionView.finisherChangeStripAction(view);
            case 26:
                return PowerupSelectionView.returnToMainMenu(view);
            case 27:
                return PowerupSelectionView.scheduleFinisherChooserAction(view);
            case 28:
                return PowerupSelectionView.powerupSelectionContentView2(view);
            // Selector 29 and every unmatched value, negatives included, run beginGameTransition2
            // rather than failing.
            default:
                return PowerupSelectionView.beginGameTransition2(view);
        }
    }
}
