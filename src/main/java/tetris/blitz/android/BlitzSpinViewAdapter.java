/*
 * Lets a spin view hand out many different no-argument callbacks through one class: each instance
 * captures the view and a kind, and invoke returns whatever the matching static accessor of the
 * view yields, whether an action, a piece of state, a value or a view builder.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BlitzSpinViewAdapter implements Function0<Object> {
    /**
     * Named entries run from 0 to 28; the number must match the accessor the caller expects, since
     * the result comes back only as Object.
     */
    public final int kind;
    public final BlitzSpinView view;

    public BlitzSpinViewAdapter(BlitzSpinView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke() {
        // Each case just forwards the view, so when and in what order these accessors run is set
        // by whoever invokes the callback.
        switch (kind) {
            case 0: return BlitzSpinView.spinAction(view);
            case 1: return BlitzSpinView.resetAction(view);
            case 2: return BlitzSpinView.bodyDismissAction(view);
            case 3: return BlitzSpinView.fixedSceneAction(view);
            case 4: return BlitzSpinView.refreshAction(view);
            case 5: return BlitzSpinView.boardAction(view);
            case 6: return BlitzSpinView.stopPresentationAction(view);
            case 7: return BlitzSpinView.prepareScreenAction(view);
            case 8: return BlitzSpinView.managerState(view);
            case 9: return BlitzSpinView.closeAction(view);
            case 10: return BlitzSpinView.confirmAction(view);
            case 11: return BlitzSpinView.evaluateState(view);
            case 12: return BlitzSpinView.phaseStartedAtState(view);
            case 13: return BlitzSpinView.appearAction(view);
            case 14: return BlitzSpinView.evaluateValue(view);
            case 15: return BlitzSpinView.activeOutcomeState(view);
            case 16: return BlitzSpinView.disappearAction(view);
            case 17: return BlitzSpinView.bodyAction(view);
            case 18: return BlitzSpinView.bulkSpinConfirmationPlanState(view);
            case 19: return BlitzSpinView.bulkSpinResultMessageState(view);
            case 20: return BlitzSpinView.claimPrizeHandler(view);
            case 21: return BlitzSpinView.controlsAction(view);
            case 22: return BlitzSpinView.controlsPanelView(view);
            case 23: return BlitzSpinView.updateAction(view);
            case 24: return BlitzSpinView.landscapeHeaderBuilder(view);
            case 25: return BlitzSpinView.landscapeBonusBlitzHeaderBuilder(view);
            case 26: return BlitzSpinView.titleContentView(view);
            case 27: return BlitzSpinView.landscapeBonusBlitzControlsView(view);
            case 28: return BlitzSpinView.controlsSlotView(view);
            // Any kind above 28 or below 0 returns controlsView, so an out-of-range kind yields a
            // view rather than an error.
            default: return BlitzSpinView.controlsView(view);
        }
    }
}
