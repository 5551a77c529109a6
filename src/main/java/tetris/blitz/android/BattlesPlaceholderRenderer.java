/*
 * Holds two flags, a BattlesPlaceholderView and a size proxy, and acts as a composable content
 * function over them; invoke casts the context and composer, unboxes the changed value and passes
 * all seven values to one of two BattlesPlaceholderView bodies.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambda of {@link BattlesPlaceholderView}; {@code kind} selects which body runs. */
public final class BattlesPlaceholderRenderer implements Function3 {
    public final boolean firstFlag;
    public final int kind;
    public final BlitzSizeProxy proxy;
    public final boolean secondFlag;
    public final BattlesPlaceholderView view;

    public BattlesPlaceholderRenderer(boolean z, boolean z2, BattlesPlaceholderView battlesPlaceholderView, BlitzSizeProxy blitzSizeProxy, int kind) {
        this.kind = kind;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.view = battlesPlaceholderView;
        this.proxy = blitzSizeProxy;
    }

    @Override
    public Object invoke(Object composeContext, Object composer, Object changed) {
        int i = this.kind;
        ComposeContext composeContext2 = (ComposeContext) composeContext;
        Composer mVar = (Composer) composer;
        // Unboxing to int means a null changed argument throws NullPointerException here, before
        // any body runs.
        int intValue = (Integer) changed;
        // Only kind 0 selects reusableSplashContent; every nonzero kind goes to composeMakeView.
        if (i != 0) {
            return BattlesPlaceholderView.composeMakeView$lambda$49$lambda$48$lambda$47(this.firstFlag, this.secondFlag, this.view, this.proxy, composeContext2, mVar, intValue);
        }
        return BattlesPlaceholderView.reusableSplashContent$lambda$3$lambda$2(this.firstFlag, this.secondFlag, this.view, this.proxy, composeContext2, mVar, intValue);
    }
}
