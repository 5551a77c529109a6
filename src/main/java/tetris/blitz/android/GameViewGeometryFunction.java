/*
 * Bundles a GameView, its GeometryProxy and a double so that either the board layer or the HUD
 * layer can be rendered as a composable-style callback. Invoke casts its arguments to a
 * ComposeContext, a Composer and an int and forwards them after the three captured values.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.GeometryProxy;

public final class GameViewGeometryFunction implements Function3 {
    public final int kind;
    public final GeometryProxy proxy;
    public final GameView view;
    /**
     * Passed as the third argument to both layer builders. It is fixed at construction, so a
     * different value needs a new instance.
     */
    public final double width;

    public GameViewGeometryFunction(GameView target, GeometryProxy proxy, double d, int kind) {
        this.kind = kind;
        this.view = target;
        this.proxy = proxy;
        this.width = d;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Kind 0 draws the board layer; every other value draws the HUD layer.
        switch (this.kind) {
            case 0:
                GameView gameView = this.view;
                ComposeContext context = (ComposeContext) p0;
                Composer view = (Composer) p1;
                int intValue = (Integer) p2;
                return GameView.boardLayerContent(gameView, this.proxy, this.width, context, view, intValue);
            default:
                GameView gameView2 = this.view;
                ComposeContext context2 = (ComposeContext) p0;
                Composer view2 = (Composer) p1;
                int intValue2 = (Integer) p2;
                return GameView.hudLayerContent(gameView2, this.proxy, this.width, context2, view2, intValue2);
        }
    }
}
