/*
 * Captures a GameView and a double and, on each invoke, passes both to one of ten GameView content
 * builders picked by id, returning what the builder produces.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameViewSwitchSupplier implements Function0 {
    public final int id;
    public final GameView view;
    /**
     * Fixed at construction, so repeated invocations hand the builder the same number even if the
     * value it was computed from changes later.
     */
    public final double value;

    public GameViewSwitchSupplier(GameView view, double value, int id) {
        this.id = id;
        this.view = view;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 8 are explicit; any other id builds gameAmountContentC.
        switch (id) {
            case 0:
                return GameView.activeGameLayerContent(this.view, this.value);
            case 1:
                return GameView.bulldozerAnimationOverlayView(this.view, this.value);
            case 2:
                return GameView.makeGameChannelContent(this.view, this.value);
            case 3:
                return GameView.makeBoardBackground(this.view, this.value);
            case 4:
                return GameView.twinRamsGoatAnimationOverlayContent(this.view, this.value);
            case 5:
                return GameView.makeTrackedGameBoard(this.view, this.value);
            case 6:
                return GameView.trackedGameBoardView(this.view, this.value);
            case 7:
                return GameView.gameAmountContentA(this.view, this.value);
            case 8:
                return GameView.gameAmountContentB(this.view, this.value);
            default:
                return GameView.gameAmountContentC(this.view, this.value);
        }
    }
}
