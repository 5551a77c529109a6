/*
 * Binds a PauseMenuView to one of three single-argument lambda methods as a Kotlin Function1. Id 0
 * and id 2 take a Double, id 1 takes a BlitzSizeProxy, and any id other than 0 or 1 reaches the
 * setSfxVolume lambda.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

/** Forwards its argument to the PauseMenuView handler selected by id. */
public final class PauseMenuViewCallback implements Function1 {
    public final int id;
    public final PauseMenuView view;

    public PauseMenuViewCallback(PauseMenuView view, int id) {
        this.id = id;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        PauseMenuView pauseMenuView = this.view;
        // A numeric argument must arrive boxed as Double, because an Integer or Float fails the
        // cast rather than being converted.
        switch (this.id) {
            case 0:
                return PauseMenuView.setMusicVolume$lambda$9(pauseMenuView, (Double) p1);
            case 1:
                return PauseMenuView.responsiveLayoutBuilder$lambda$0(pauseMenuView, (BlitzSizeProxy) p1);
            default:
                return PauseMenuView.setSfxVolume$lambda$10(pauseMenuView, (Double) p1);
        }
    }
}
