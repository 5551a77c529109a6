/*
 * Binds a game view to one of thirty static entry points so it can be passed as a no-argument
 * function. Each call runs the GameView method selected by kind with the stored view and returns
 * its result unchanged. The same class serves content builders, scheduled actions and button
 * handlers, so the meaning of a kind depends on which value its creator used.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameViewThunkDispatcher implements Function0 {
    /**
     * Selects the target in invoke; values 0 through 28 have their own cases and every other value
     * reaches pauseMenuSheetEntry.
     */
    public final int kind;
    public final GameView view;

    public GameViewThunkDispatcher(GameView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int k = this.kind;
        GameView v = this.view;
        // Example: a dispatcher built with kind 12 returns timeBarContent(v) on each call, and
        // kind 20 runs pauseButtonAction(v).
        switch (k) {
            case 0:
                return GameView.onInitialBoardRainSequence(v);
            case 1:
                return GameView.onStartCountdown(v);
            case 2:
                return GameView.topBarContent(v);
            case 3:
                return GameView.schedulePendingGameOverPresentationCheck2(v);
            case 4:
                return GameView.boardOverlayContent(v);
            case 5:
                return GameView.scheduleMatchReplayStartEntry(v);
            case 6:
                return GameView.scoreHeaderContent(v);
            case 7:
                return GameView.renderBody(v);
            case 8:
                return GameView.rightPiecePanelEntry(v);
            case 9:
                return GameView.holdPanelEntry(v);
            // Kinds 10 and 11 reach two different time-bar fill methods, so their values must not
            // be swapped.
            case 10:
                return GameView.startTimeBarFillSequence2(v);
            case 11:
                return GameView.runTimeBarFillSequence(v);
            case 12:
                return GameView.timeBarContent(v);
            case 13:
                return GameView.powerupBarContent(v);
            // Kind 14 returns whatever isGameBoardVisible gives, boxed as Object like every other
            // result here.
            case 14:
                return GameView.isGameBoardVisible(v);
            case 15:
                return GameView.gameOverOverlayContent(v);
            case 16:
                return GameView.countdownOverlayContent(v);
            case 17:
                return GameView.leftPiecePanelEntry(v);
            case 18:
                return GameView.comboBannerContent(v);
            case 19:
                return GameView.startClassicHandlingFrameTimerIfNeeded2(v);
            // Kinds 19 through 22 are grouped apart from the content kinds only by their numbers;
            // nothing in this switch distinguishes actions from content.
            case 20:
                return GameView.pauseButtonAction(v);
            case 21:
                return GameView.fabButtonsOverlayAction(v);
            case 22:
                return GameView.resumeAction(v);
            case 23:
                return GameView.bodyView(v);
            case 24:
                return GameView.matchReplayPlaybackStart(v);
            case 25:
                return GameView.bodyCallback(v);
            case 26:
                return GameView.bodyOverlayAction3(v);
            case 27:
                return GameView.bodyTimerAction4(v);
            case 28:
                return GameView.bodyTapAction5(v);
            // Reached by kind 29 and by any value outside 0 through 28, such as a negative kind.
            default:
                return GameView.pauseMenuSheetEntry(v);
        }
    }
}
