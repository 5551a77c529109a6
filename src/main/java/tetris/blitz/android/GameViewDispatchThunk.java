/*
 * Packages a GameView and an integer selector as a Kotlin Function0 whose invoke calls one of
 * thirty static GameView methods. It passes the view as the only argument and returns the result
 * untyped. Callers build one instance per target method and can hand it wherever a no-argument
 * function is expected. Because both fields are final, the chosen target is fixed for the life of
 * the instance.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameViewDispatchThunk implements Function0 {
    public final int selector;
    public final GameView view;

    /**
     * The selector is not range-checked here; a value outside 0 to 28 is accepted and only affects
     * which branch invoke takes.
     */
    public GameViewDispatchThunk(GameView view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        GameView view = this.view;
        // Each case maps one selector to one GameView method; selector 27, for example, calls
        // collectLandedPowerupColumns with this view. Renumbering or removing a case changes what
        // every higher selector reaches.
        switch (selector) {
            case 0:
                return GameView.evaluateCurrentState(view);
            case 1:
                return GameView.evaluate2(view);
            case 2:
                return GameView.evaluateCachedState(view);
            case 3:
                return GameView.evaluateState66(view);
            case 4:
                return GameView.evaluatePendingState(view);
            case 5:
                return GameView.evaluateStateHolder(view);
            case 6:
                return GameView.evaluateDerivedState(view);
            case 7:
                return GameView.evaluateLiveState(view);
            case 8:
                return GameView.evaluateGameBoardState(view);
            case 9:
                return GameView.evaluateStoredState(view);
            case 10:
                return GameView.evaluateStateHolder2(view);
            case 11:
                return GameView.evaluateLatestState(view);
            case 12:
                return GameView.observeStateSlot82(view);
            case 13:
                return GameView.evaluateResolvedState(view);
            case 14:
                return GameView.observeStateSlot86(view);
            case 15:
                return GameView.gameplayStateAt88(view);
            case 16:
                return GameView.evaluateComputedState(view);
            case 17:
                return GameView.evaluateObservedState(view);
            case 18:
                return GameView.evaluateBoundState(view);
            case 19:
                return GameView.evaluate(view);
            case 20:
                return GameView.evaluateStateEntry98(view);
            case 21:
                return GameView.evaluateSharedState(view);
            case 22:
                return GameView.evaluateLocalState(view);
            case 23:
                return GameView.evaluateActiveState(view);
            case 24:
                return GameView.evaluateVisibleState(view);
            case 25:
                return GameView.evaluateState106(view);
            case 26:
                return GameView.evaluateTrackedState(view);
            case 27:
                return GameView.collectLandedPowerupColumns(view);
            case 28:
                return GameView.evaluateViewState(view);
            // Selector 29 and any other value not matched above, negative numbers included, fall
            // through to evaluateDefaultState.
            default:
                return GameView.evaluateDefaultState(view);
        }
    }
}
