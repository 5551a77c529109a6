/*
 * Defers one of twelve GameView operations behind a no-argument invoke. These cover action
 * handlers, pause and resume, state observation, replay start, body views and the start countdown.
 * Each call passes only the captured view and returns the static method's result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Android thunk for tetris-blitz closures passed into SwiftUI views. */
public final class GameViewThunk implements Function0 {
    private final GameView view;
    /**
     * Selectors 0 to 10 name specific operations; every other value, including 11 and negatives,
     * runs the start countdown.
     */
    private final int selector;

    public GameViewThunk(GameView view, int selector) {
        this.view = view;
        this.selector = selector;
    }

    @Override
    public Object invoke() {
        switch (selector) {
            case 0:
                return GameView.handlePrimaryAction(view);
            case 1:
                return GameView.handleSecondaryAction(view);
            case 2:
                return GameView.observeStateSlot18(view);
            case 3:
                return GameView.startMatchReplayPlaybackAtConfiguredPosition2(view);
            case 4:
                return GameView.requestPauseGame(view);
            case 5:
                return GameView.handleDismissAction(view);
            case 6:
                return GameView.mainGameContentBodyView(view);
            case 7:
                return GameView.mainGameContentBody2(view);
            case 8:
                return GameView.onBodyAction(view);
            case 9:
                return GameView.handleResumeAction(view);
            case 10:
                return GameView.macPauseHintText(view);
            default:
                return GameView.runStartCountdown(view);
        }
    }
}
