/*
 * Routes a pair of values to one GameView handler chosen by caseIndex, acting as a Kotlin
 * Function2 so it can be passed wherever a two-argument callback is expected. Most cases take two
 * values of the same type, such as two CGRects, two Booleans, two Integers, two Strings, two UUIDs
 * or two ScenePhases, and every handler gets the captured view as its first argument. The caller
 * must supply arguments whose types match the selected case.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function2;

import skip.foundation.UUID;
import skip.lib.CGRect;
import skip.ui.ScenePhase;

// Forwards both arguments to the GameView handler selected by caseIndex.
public final class GameViewPairDispatcher implements Function2 {
    public final int caseIndex;
    /**
     * The same GameView goes to every handler, so all callbacks built from one instance act on
     * that view.
     */
    public final GameView view;

    public GameViewPairDispatcher(GameView v, int caseIndex) {
        this.view = v;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object a, Object b) {
        // Cases 1 to 4 and 17 cast both arguments to CGRect; 6, 7, 10 to 12, 14 to 16, 19, 20 and
        // the default to Boolean; 9 and 13 to Integer; 0 and 5 to String; 8 to UUID; and 18 to
        // ScenePhase. A mismatch throws ClassCastException.
        switch (this.caseIndex) {
            case 0:
                return GameView.bindAndroidGameplayStrings(this.view, (String) a, (String) b);
            case 1:
                return GameView.onGameplayFrameChange(this.view, (CGRect) a, (CGRect) b);
            case 2:
                return GameView.onPowerupQueueFrameChange(this.view, (CGRect) a, (CGRect) b);
            case 3:
                return GameView.onBoardFrameChange(this.view, (CGRect) a, (CGRect) b);
            case 4:
                return GameView.onPlayfieldFrameChange(this.view, (CGRect) a, (CGRect) b);
            case 5:
                return GameView.onTextChange(this.view, (String) a, (String) b);
            case 6:
                return GameView.onBooleanPairChange6(this.view, (Boolean) a, (Boolean) b);
            case 7:
                return GameView.onFlagChange(this.view, (Boolean) a, (Boolean) b);
            case 8:
                return GameView.onIdentifierChange(this.view, (UUID) a, (UUID) b);
            case 9:
                return GameView.onIntegerChange(this.view, (Integer) a, (Integer) b);
            case 10:
                return GameView.onToggleChange(this.view, (Boolean) a, (Boolean) b);
            case 11:
                return GameView.onStateFlagChange(this.view, (Boolean) a, (Boolean) b);
            case 12:
                return GameView.mainGameContentBody13(this.view, (Boolean) a, (Boolean) b);
            case 13:
                return GameView.onIntegerPairChange(this.view, (Integer) a, (Integer) b);
            case 14:
                return GameView.onBooleanPairChange(this.view, (Boolean) a, (Boolean) b);
            case 15:
                return GameView.onBooleanPairChange2(this.view, (Boolean) a, (Boolean) b);
            case 16:
                return GameView.onBooleanPairChange3(this.view, (Boolean) a, (Boolean) b);
            case 17:
                return GameView.onGameplayRectChange(this.view, (CGRect) a, (CGRect) b);
            case 18:
                return GameView.handleScenePhaseChange(this.view, (ScenePhase) a, (ScenePhase) b);
            case 19:
                return GameView.onBooleanPairChange4(this.view, (Boolean) a, (Boolean) b);
            case 20:
                return GameView.onBooleanPairChange5(this.view, (Boolean) a, (Boolean) b);
            // Catches index 21 and every value outside 0 to 20.
            default:
                return GameView.bodyOnStateChange(this.view, (Boolean) a, (Boolean) b);
        }
    }
}
