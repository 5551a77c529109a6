/*
 * Binds a GameView and two doubles to a zero-argument Kotlin function, so that invoke can later
 * build one of four layers by passing the stored view and both numbers to the static GameView
 * method the selector picks.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameViewDoubleInvoker implements Function0 {
    public final int $selector;
    public final double first;
    public final double second;
    public final GameView view;

    public GameViewDoubleInvoker(GameView view, double first, double second, int selector) {
        this.$selector = selector;
        this.view = view;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int selector = this.$selector;
        double second = this.second;
        double first = this.first;
        GameView view = this.view;
        // first is always passed before second. Selectors 0 to 2 are explicit; 3 or any other
        // value yields hudLayerView.
        switch (selector) {
            case 0:
                return GameView.activeGameLayerView(view, first, second);
            case 1:
                return GameView.boardLayerView(view, first, second);
            case 2:
                return GameView.sidePiecePanelsOverlay2(view, first, second);
        }
        return GameView.hudLayerView(view, first, second);
    }
}
