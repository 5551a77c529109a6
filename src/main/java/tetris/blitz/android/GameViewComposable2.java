/*
 * Packages one of seven GameView content builders as a three-argument Kotlin function that
 * receives a ComposeContext, a Composer and an Integer. Each instance captures a scale, a GameView
 * and a flag. invoke forwards them to the builder chosen by id, always in the order scale, view,
 * flag, followed by the three call arguments. Four constructors exist: two take the id explicitly,
 * and the other two fix it at 2 or 3.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content that calls the GameView builder selected by id with the captured scale, view and flag. */
public final class GameViewComposable2 implements Function3 {
    public final int id;
    public final double scale;
    public final boolean flag;
    public final GameView view;

    /**
     * Takes the target id explicitly. This constructor and the next store identical state and
     * differ only in parameter order.
     */
    public GameViewComposable2(boolean flag, GameView view, double scale, int id) {
        this.id = id;
        this.flag = flag;
        this.view = view;
        this.scale = scale;
    }

    public GameViewComposable2(GameView view, boolean flag, double scale, int id) {
        this.id = id;
        this.view = view;
        this.flag = flag;
        this.scale = scale;
    }

    /**
     * Fixes the id at 2, so instances built this way always call fabButtonsOverlay2.
     */
    public GameViewComposable2(double scale, GameView view, boolean flag) {
        this.id = 2;
        this.scale = scale;
        this.view = view;
        this.flag = flag;
    }

    /**
     * Fixes the id at 3, so instances built this way always call composeScaledContent.
     */
    public GameViewComposable2(GameView view, double scale, boolean flag) {
        this.id = 3;
        this.view = view;
        this.scale = scale;
        this.flag = flag;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Ids 0 to 5 have their own cases, and 6 or any other value falls to composeScaledLayer.
        // p1 must be the ComposeContext, p2 the Composer and p3 an Integer, or the casts throw
        // ClassCastException.
        switch (this.id) {
            case 0:
                return GameView.mainGameContentBody5(this.scale, this.view, this.flag, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 1:
                return GameView.fabButtonsOverlayContent(this.scale, this.view, this.flag, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 2:
                return GameView.fabButtonsOverlay2(this.scale, this.view, this.flag, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 3:
                return GameView.composeScaledContent(this.scale, this.view, this.flag, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 4:
                return GameView.mainGameContentBody4(this.scale, this.view, this.flag, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 5:
                return GameView.composeScaledOverlay(this.scale, this.view, this.flag, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            default:
                return GameView.composeScaledLayer(this.scale, this.view, this.flag, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
