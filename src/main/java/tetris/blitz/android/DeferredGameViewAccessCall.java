/*
 * Wraps a GameView so that any of thirty static GameView methods can be handed around as a
 * no-argument function; invoke picks the method from caseIndex and returns its result. The view
 * reference is fixed at construction, but each method runs only when invoke is called. Each call
 * therefore sees the view as it is at that moment.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class DeferredGameViewAccessCall implements Function0 {
    public final GameView view;
    public final int caseIndex;

    /**
     * caseIndex must be 0 to 28 to reach a named method; anything else goes to gameplayStateOf.
     */
    public DeferredGameViewAccessCall(GameView view, int caseIndex) {
        this.caseIndex = caseIndex;
        // The wrapper keeps this reference for its whole lifetime, so the GameView stays reachable
        // as long as the wrapper is held.
        this.view = view;
    }

    @Override
    public final Object invoke() {
        // The index is final, so repeated calls on one wrapper always reach the same method; for
        // example, an instance built with 6 always calls evaluateScoreState.
        switch (this.caseIndex) {
            case 0:
                return GameView.resumeGameCallback(this.view);
            case 1:
                return GameView.composeBody(this.view);
            case 2:
                return GameView.returnToMenuFromPauseMenuTapped(this.view);
            case 3:
                return GameView.exitMatchReplayPlayback2(this.view);
            case 4:
                return GameView.evaluatePauseState(this.view);
            case 5:
                return GameView.evaluateOverlayState(this.view);
            case 6:
                return GameView.evaluateScoreState(this.view);
            case 7:
                return GameView.evaluateGameState(this.view);
            case 8:
                return GameView.evaluateComboState(this.view);
            case 9:
                return GameView.evaluateState22(this.view);
            case 10:
                return GameView.evaluateLevelState(this.view);
            case 11:
                return GameView.evaluatePowerupState(this.view);
            case 12:
                return GameView.evaluateQueueState(this.view);
            case 13:
                return GameView.evaluateBoardState2(this.view);
            case 14:
                return GameView.evaluateMenuState(this.view);
            case 15:
                return GameView.observeStateSlot34(this.view);
            case 16:
                return GameView.observeStateSlot36(this.view);
            case 17:
                return GameView.evaluateReplayState(this.view);
            case 18:
                return GameView.evaluateTimerState(this.view);
            case 19:
                return GameView.evaluateFrameState(this.view);
            case 20:
                return GameView.evaluateHudState(this.view);
            case 21:
                return GameView.evaluateLayoutState(this.view);
            case 22:
                return GameView.evaluateState46(this.view);
            case 23:
                return GameView.evaluateControlState(this.view);
            case 24:
                return GameView.evaluateAlertState(this.view);
            case 25:
                return GameView.observeStateSlot52(this.view);
            case 26:
                return GameView.evaluateBannerState(this.view);
            case 27:
                return GameView.evaluateState56(this.view);
            case 28:
                return GameView.evaluateState58(this.view);
            default:
                // Reached for index 29 and for any negative or larger value, so the switch itself
                // never throws for a bad index.
                return GameView.gameplayStateOf(this.view);
        }
    }
}
