/*
 * Binds one OriginalPostGameResultsPanel into a one-argument Kotlin function, so a change callback
 * can be passed around as a value while still reaching that panel. invoke passes the stored panel
 * first and the cast argument second to one of three static change handlers chosen by the
 * selector.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.CGPoint;
import skip.lib.Tuple2;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class OriginalPostGameResultsPanelAdapter implements Function1 {
    public final int selector;
    /**
     * Captured at construction and passed on every call. The field is final, so it is never
     * replaced.
     */
    public final OriginalPostGameResultsPanel panel;

    public OriginalPostGameResultsPanelAdapter(OriginalPostGameResultsPanel originalPostGameResultsPanel, int selector) {
        this.selector = selector;
        this.panel = originalPostGameResultsPanel;
    }

    @Override
    public final Object invoke(Object p1) {
        OriginalPostGameResultsPanel originalPostGameResultsPanel = this.panel;
        switch (this.selector) {
            case 0:
                return OriginalPostGameResultsPanel.onScrollOffsetChange(originalPostGameResultsPanel, (CGPoint) p1);
            case 1:
                return OriginalPostGameResultsPanel.onValuesChange(originalPostGameResultsPanel, (Tuple2) p1);
            // Any selector other than 0 or 1 lands here, and the argument must then be a
            // BlitzSizeProxy.
            default:
                return OriginalPostGameResultsPanel.onSizeChange(originalPostGameResultsPanel, (BlitzSizeProxy) p1);
        }
    }
}
