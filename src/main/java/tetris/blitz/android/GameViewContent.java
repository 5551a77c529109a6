/*
 * Provides the sections of a GameView as a three-argument composable content function chosen by
 * tag, covering fifteen builders from the board and side panels to overlays, effects and
 * background. invoke casts its arguments to a ComposeContext, a Composer and an int and forwards
 * them with the captured view, returning whatever the chosen builder returns.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class GameViewContent implements Function3 {
    public final int tag;
    /**
     * All fifteen builders share this view, and each instance, with its fixed tag, renders exactly
     * one section of it.
     */
    public final GameView view;

    public GameViewContent(GameView gameView, int i) {
        this.tag = i;
        this.view = gameView;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // Unboxing makes a null third argument throw NullPointerException before the switch.
        int intValue = (Integer) p3;
        switch (this.tag) {
            case 0:
                return GameView.boardContent(this.view, composeContext, composer, intValue);
            case 1:
                return GameView.holdPanelContent(this.view, composeContext, composer, intValue);
            case 2:
                return GameView.nextQueueContent(this.view, composeContext, composer, intValue);
            case 3:
                return GameView.scorePanelContent(this.view, composeContext, composer, intValue);
            case 4:
                return GameView.levelPanelContent(this.view, composeContext, composer, intValue);
            case 5:
                return GameView.timerContent(this.view, composeContext, composer, intValue);
            case 6:
                return GameView.powerupBarContent(this.view, composeContext, composer, intValue);
            case 7:
                return GameView.comboBannerContent(this.view, composeContext, composer, intValue);
            case 8:
                return GameView.pauseOverlayContent(this.view, composeContext, composer, intValue);
            case 9:
                return GameView.gameOverOverlayContent(this.view, composeContext, composer, intValue);
            case 10:
                return GameView.controlsContent(this.view, composeContext, composer, intValue);
            case 11:
                return GameView.supernovaContent(this.view, composeContext, composer, intValue);
            case 12:
                return GameView.countdownContent(this.view, composeContext, composer, intValue);
            case 13:
                return GameView.effectsLayerContent(this.view, composeContext, composer, intValue);
            // Tag 14 and every unlisted value, for example 15 or -1, draw the background, so a
            // wrong tag shows the background rather than failing.
            default:
                return GameView.backgroundContent(this.view, composeContext, composer, intValue);
        }
    }
}
