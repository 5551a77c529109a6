/*
 * Defers a size-dependent update for either a GameView or an OptionsView as a no-argument Kotlin
 * function. The view and size are stored as untyped fields and cast back according to the index.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.CGSize;

// caseIndex selects which view callback is run with the captured size values.
@SuppressWarnings("unchecked")
public final class ViewSizeThunk implements Function0<Object> {
    public final int caseIndex;
    public final Object view;
    public final Object size;
    public final boolean flag;
    public final double amount;

    /**
     * This constructor fixes index 2, which reaches the default, so an OptionsView and its size
     * proxy always end up in updatePreviewSize.
     */
    public ViewSizeThunk(OptionsView view, boolean flag, double amount, BlitzSizeProxy size) {
        this.caseIndex = 2;
        this.view = view;
        this.flag = flag;
        this.amount = amount;
        this.size = size;
    }

    /**
     * Callers pass 0 or 1 here. Any other index reaches the default, whose casts to OptionsView
     * and BlitzSizeProxy throw ClassCastException on a GameView and CGSize.
     */
    public ViewSizeThunk(GameView view, CGSize size, boolean flag, double amount, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        this.size = size;
        this.flag = flag;
        this.amount = amount;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return GameView.updateLayoutForSize((GameView) this.view, (CGSize) this.size, this.flag, this.amount);
            case 1:
                return GameView.applySizeChange((GameView) this.view, (CGSize) this.size, this.flag, this.amount);
            default:
                return OptionsView.updatePreviewSize((OptionsView) this.view, this.flag, this.amount, (BlitzSizeProxy) this.size);
        }
    }
}
