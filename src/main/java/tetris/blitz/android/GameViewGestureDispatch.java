/*
 * Captures a GameView and a scale factor and routes one argument to one of eight GameView
 * handlers. These are geometry readers, powerup and cell overlays, a bulldozer animation overlay,
 * and drag-changed and drag-ended handlers. Each case casts the argument to its own type, for
 * example a GeometryProxy for cases 0 and 3 and a DragGesture.Value for cases 6 and 7.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.InOut;
import skip.lib.Tuple2;
import skip.ui.DragGesture;
import skip.ui.GeometryProxy;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class GameViewGestureDispatch implements Function1 {

    public GameViewGestureDispatch(GameView view, double scale, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.view = view;
        this.scale = scale;
    }

    /**
     * Fixed-case constructor for case 5, the bulldozer overlay; the general constructor above can
     * also produce case 5.
     */
    public GameViewGestureDispatch(GameView view, double scale) {
        super();
        this.caseIndex = 5;
        this.view = view;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.caseIndex) {
            case 0:
                return GameView.boardGeometryContent(this.view, this.scale, (GeometryProxy) object);
            case 1:
                return GameView.powerupIcon(this.view, this.scale, (PowerupType) object);
            case 2:
                return GameView.boardGridOverlay2(this.view, this.scale, (InOut) object);
            case 3:
                return GameView.panelGeometryContent(this.view, this.scale, (GeometryProxy) object);
            case 4:
                return GameView.cellOverlay(this.view, this.scale, (Tuple2) object);
            case 5:
                // Case 5 is the only branch that passes the scale before the view.
                return GameView.bulldozerAnimationOverlayContent(this.scale, this.view, (GameState.BulldozerAnimationBlock) object);
            case 6:
                return GameView.onDragChanged(this.view, this.scale, (DragGesture.Value) object);
            // Reached by 7 and by any other unmatched number.
            default:
                return GameView.onDragEnded(this.view, this.scale, (DragGesture.Value) object);
        }
    }

    public final int caseIndex;
    public final double scale;
    public final GameView view;
}
