/*
 * Captures an Array together with a BattlesPlaceholderView and exposes them as a Kotlin Function3
 * for composable content. Each call forwards the array, the view and the received ComposeContext,
 * Composer and int to one of five static content functions chosen by the selector. The same
 * captured pair can therefore feed the rows, header, footer, grid or summary slot.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.lib.Array;
import skip.ui.ComposeContext;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class BattlesPlaceholderViewComposeAdapter implements Function3 {
    public final int selector;
    /**
     * Captured once and passed first to every target, ahead of the view. The field is final, so
     * every call sees the same array reference.
     */
    public final Array array;
    public final BattlesPlaceholderView view;

    public BattlesPlaceholderViewComposeAdapter(Array array, BattlesPlaceholderView battlesPlaceholderView, int selector) {
        this.selector = selector;
        this.array = array;
        this.view = battlesPlaceholderView;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Array array = this.array;
        BattlesPlaceholderView battlesPlaceholderView = this.view;
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // Unboxed before the switch, so a null third argument throws NullPointerException for any
        // selector.
        int intValue = (Integer) p3;
        switch (this.selector) {
            case 0:
                return BattlesPlaceholderView.rowsContent(array, battlesPlaceholderView, composeContext, composer, intValue);
            case 1:
                return BattlesPlaceholderView.headerContent(array, battlesPlaceholderView, composeContext, composer, intValue);
            case 2:
                return BattlesPlaceholderView.footerContent(array, battlesPlaceholderView, composeContext, composer, intValue);
            case 3:
                return BattlesPlaceholderView.gridContent(array, battlesPlaceholderView, composeContext, composer, intValue);
            // Selector 4 and every value outside 0 to 3.
            default:
                return BattlesPlaceholderView.summaryContent(array, battlesPlaceholderView, composeContext, composer, intValue);
        }
    }
}
