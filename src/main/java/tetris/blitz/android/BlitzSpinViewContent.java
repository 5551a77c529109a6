/*
 * Wraps two composable bodies of BlitzSpinView as a Kotlin Function3 over a ComposeContext, a
 * Composer and an int, so either can be passed where a content lambda is expected. The view and an
 * active flag are captured at construction and sent ahead of the three runtime arguments.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambdas of {@link BlitzSpinView}; {@code selector} picks which one runs. */
public final class BlitzSpinViewContent implements Function3 {
    public final BlitzSpinView view;
    public final boolean $isActive;
    public final int selector;

    public BlitzSpinViewContent(BlitzSpinView view, boolean z, int i) {
        this.selector = i;
        this.view = view;
        this.$isActive = z;
    }

    @Override // kotlin.jvm.functions.Function3
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        // Selector 0 runs A4, and every other value, including 1 or any negative, runs F6. The
        // third argument is unboxed from Integer, so a null there throws NullPointerException
        // before either target runs.
        switch (this.selector) {
            case 0:
                return BlitzSpinView.A4(this.view, this.$isActive, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return BlitzSpinView.F6(this.view, this.$isActive, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
