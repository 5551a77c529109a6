/*
 * Captures the values needed to render one HUD item of an OriginalBlitzHUDHolder. When Compose
 * invokes it, it forwards those values, with the context, composer and change mask, to
 * OriginalBlitzHUDHolder.composeHudItem and returns its result.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable callback that renders one HUD item of an OriginalBlitzHUDHolder. */
public final class OriginalBlitzHUDHolderComposer implements Function3 {
    public final int index;
    public final int count;
    public final String label;
    public final OriginalBlitzHUDHolder holder;
    public final BlitzSizeProxy sizeProxy;
    public final double scale;

    /**
     * The constructor takes count last, but composeHudItem receives it second, right after index.
     * Both orders need updating together when parameters are added.
     */
    public OriginalBlitzHUDHolderComposer(int index, String label, OriginalBlitzHUDHolder holder, BlitzSizeProxy sizeProxy, double scale, int count) {
        this.index = index;
        this.count = count;
        this.label = label;
        this.holder = holder;
        this.sizeProxy = sizeProxy;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        ComposeContext context = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        // A null or non-Integer change mask throws here, before composeHudItem is called.
        int changed = (Integer) changedArg;
        return OriginalBlitzHUDHolder.composeHudItem(index, count, label, holder, sizeProxy, scale, context, composer, changed);
    }
}
