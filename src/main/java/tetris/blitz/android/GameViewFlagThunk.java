/*
 * Deferred call capturing a scale, a GameView and the compact-control-tray flag. On invoke it
 * dispatches by selector to one of seven static GameView tray and button methods. Each takes
 * scale, view and flag in that order. Four constructors differ only in parameter order: two fix
 * the selector at 6 or 5, and two take it as their last argument.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameViewFlagThunk implements Function0 {
    /**
     * Value 6 has no case label, so it reaches compactTrayAction through the default branch, as
     * does any value above 6 or below 0.
     */
    public final int selector;
    public final double scale;
    public final GameView view;
    public final boolean isCompactControlTrayLayout;

    /**
     * Sets selector to 6, so instances built this way always run compactTrayAction.
     */
    public GameViewFlagThunk(double d, GameView gameView, boolean z) {
        this.selector = 6;
        this.scale = d;
        this.view = gameView;
        this.isCompactControlTrayLayout = z;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return GameView.scaledTrayAction(this.scale, this.view, this.isCompactControlTrayLayout);
            case 1:
                return GameView.fabButtons$lambda$16(this.scale, this.view, this.isCompactControlTrayLayout);
            case 2:
                return GameView.trayButtonAction(this.scale, this.view, this.isCompactControlTrayLayout);
            case 3:
                return GameView.trayToggleAction(this.scale, this.view, this.isCompactControlTrayLayout);
            case 4:
                return GameView.mainGameBody$lambda$21(this.scale, this.view, this.isCompactControlTrayLayout);
            case 5:
                return GameView.trayLayoutAction(this.scale, this.view, this.isCompactControlTrayLayout);
            default:
                return GameView.compactTrayAction(this.scale, this.view, this.isCompactControlTrayLayout);
        }
    }

    /**
     * Sets selector to 5, so instances built this way always run trayLayoutAction.
     */
    public GameViewFlagThunk(GameView gameView, double d, boolean z) {
        this.selector = 5;
        this.view = gameView;
        this.scale = d;
        this.isCompactControlTrayLayout = z;
    }

    /**
     * This and the next constructor fill the same fields. Only the position of the boolean and the
     * GameView tells them apart, so the static types at the call site pick the overload.
     */
    public GameViewFlagThunk(GameView gameView, boolean z, double d, int i) {
        this.selector = i;
        this.view = gameView;
        this.isCompactControlTrayLayout = z;
        this.scale = d;
    }

    public GameViewFlagThunk(boolean z, GameView gameView, double d, int i) {
        this.selector = i;
        this.isCompactControlTrayLayout = z;
        this.view = gameView;
        this.scale = d;
    }
}
