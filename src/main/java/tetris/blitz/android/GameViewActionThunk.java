/*
 * Wraps a GameView with a fixed index so that a no-argument Kotlin function can act as any one of
 * thirty static GameView methods. Each invoke looks up the index in a switch and returns that
 * method's result unchanged. The index is set once at construction and never changes, so one
 * instance always runs the same method. The view is held by reference, not copied.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameViewActionThunk implements Function0 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    /**
     * The view whose static helper is called; it is the sole argument in every branch.
     */
    public final GameView gameView;

    public GameViewActionThunk(GameView gameView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.gameView = gameView;
    }

    @Override
    public final Object invoke() {
        // Cases run 0 through 28 in order, and the code that creates instances relies on this
        // numbering. Renumbering a case silently changes which method an existing index runs.
        switch (this.caseIndex) {
            case 0:
                return GameView.evaluateState116(this.gameView);
            case 1:
                return GameView.evaluateComposeState(this.gameView);
            case 2:
                return GameView.observeStateSlot10(this.gameView);
            case 3:
                return GameView.evaluateInputState(this.gameView);
            case 4:
                return GameView.evaluateState122(this.gameView);
            case 5:
                return GameView.evaluateState124(this.gameView);
            case 6:
                return GameView.evaluateState126(this.gameView);
            case 7:
                return GameView.evaluateScoreState(this.gameView);
            case 8:
                return GameView.evaluateHudState(this.gameView);
            case 9:
                return GameView.evaluateTimerState(this.gameView);
            case 10:
                return GameView.evaluateBoardState(this.gameView);
            case 11:
                return GameView.observeStateSlot136(this.gameView);
            case 12:
                return GameView.observeStateSlot138(this.gameView);
            case 13:
                return GameView.evaluatePieceState(this.gameView);
            case 14:
                return GameView.evaluateState(this.gameView);
            case 15:
                return GameView.evaluateLayoutState(this.gameView);
            case 16:
                return GameView.evaluateStateEntry144(this.gameView);
            case 17:
                return GameView.evaluateGhostState(this.gameView);
            case 18:
                return GameView.evaluateHoldState(this.gameView);
            case 19:
                return GameView.evaluateQueueState(this.gameView);
            case 20:
                return GameView.evaluateEffectsState(this.gameView);
            case 21:
                return GameView.evaluateOverlayState(this.gameView);
            case 22:
                return GameView.evaluateState156(this.gameView);
            case 23:
                return GameView.evaluatePlaybackState(this.gameView);
            case 24:
                return GameView.evaluatePauseState(this.gameView);
            case 25:
                return GameView.evaluateResultState(this.gameView);
            case 26:
                return GameView.gameplayStateAt162(this.gameView);
            case 27:
                return GameView.gameplayStateAt164(this.gameView);
            case 28:
                return GameView.evaluateSoundState(this.gameView);
            // Index 29 and every other unlisted value, negative ones included, fall through to
            // evaluateState168. A bad index therefore yields that method's result rather than an
            // error.
            default:
                return GameView.evaluateState168(this.gameView);
        }
    }
}
