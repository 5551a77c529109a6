/*
 * Adapts a placeholder view and a size proxy to a three-argument compose function. The
 * constructor's argument order picks one of two body methods. invoke casts the context, composer
 * and Integer and passes them after the captured view and size.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattlesPlaceholderComposeDispatcher implements Function3 {
    public final BlitzSizeProxy size;
    public final BattlesPlaceholderView view;
    public final int kind;

    /**
     * View-first order sets kind 1, which reaches composeBody through the default branch;
     * size-first order sets kind 0 for composeBody2.
     */
    public BattlesPlaceholderComposeDispatcher(BattlesPlaceholderView view, BlitzSizeProxy size) {
        this.kind = 1;
        this.view = view;
        this.size = size;
    }

    public BattlesPlaceholderComposeDispatcher(BlitzSizeProxy size, BattlesPlaceholderView view) {
        this.kind = 0;
        this.size = size;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Both targets take the view before the size, whichever constructor stored them.
        switch (this.kind) {
            case 0:
                return BattlesPlaceholderView.composeBody2(this.view, this.size, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
            default:
                return BattlesPlaceholderView.composeBody(this.view, this.size, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
        }
    }
}
