/*
 * Routes a single argument to one of eight BlitzSpinView static methods, each taking the view
 * fixed at construction as its first argument. The variant decides both the target and the type
 * the argument is cast to. That type is BlitzSpinPack for variants 0, 1, 2 and 5,
 * skip.foundation.Date for 3, 4 and the default, and BlitzSizeProxy for 6.
 */
package tetris.blitz.android;

public final class BlitzSpinHandler implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final BlitzSpinView view;

    public BlitzSpinHandler(BlitzSpinView blitzSpinView, int i) {
        this.variant = i;
        this.view = blitzSpinView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Each case casts differently, so the caller must pair the variant with the matching
        // argument type. For example, variant 3 given a BlitzSpinPack throws ClassCastException,
        // while a null argument passes any cast.
        switch (this.variant) {
            case 0:
                return BlitzSpinView.bodyPackAction(this.view, (BlitzSpinPack) obj);
            case 1:
                return BlitzSpinView.fixedScenePackAction(this.view, (BlitzSpinPack) obj);
            case 2:
                return BlitzSpinView.boardPackAction(this.view, (BlitzSpinPack) obj);
            case 3:
                return BlitzSpinView.setPhaseStartedAtAction(this.view, (skip.foundation.Date) obj);
            case 4:
                return BlitzSpinView.onScreenStartedAt(this.view, (skip.foundation.Date) obj);
            case 5:
                return BlitzSpinView.controlsPackView(this.view, (BlitzSpinPack) obj);
            case 6:
                return BlitzSpinView.responsiveSizeAction(this.view, (BlitzSizeProxy) obj);
            default:
                return BlitzSpinView.sceneBuilderForDate(this.view, (skip.foundation.Date) obj);
        }
    }
}
