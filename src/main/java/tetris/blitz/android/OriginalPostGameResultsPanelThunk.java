/*
 * Defers nine calls on an OriginalPostGameResultsPanel as Kotlin Function0 objects. Each passes
 * only the captured panel to one static method and returns its result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Deferred calls into {@link OriginalPostGameResultsPanel}; {@code selector} picks which one runs. */
public final class OriginalPostGameResultsPanelThunk implements Function0 {
    public final OriginalPostGameResultsPanel this$0;
    public final int selector;

    public OriginalPostGameResultsPanelThunk(OriginalPostGameResultsPanel originalPostGameResultsPanel, int i) {
        this.selector = i;
        this.this$0 = originalPostGameResultsPanel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        // Mapping: 0 is Y4, 1 is L4, 2 is I4, 3 is m0, 4 is g5, 5 is P4, 6 is a5, 7 is R4, and 8
        // or any other value is M4. Only the panel reference is passed, so each call sees the
        // panel as it is at invoke time.
        switch (this.selector) {
            case 0:
                return OriginalPostGameResultsPanel.Y4(this.this$0);
            case 1:
                return OriginalPostGameResultsPanel.L4(this.this$0);
            case 2:
                return OriginalPostGameResultsPanel.I4(this.this$0);
            case 3:
                return OriginalPostGameResultsPanel.m0(this.this$0);
            case 4:
                return OriginalPostGameResultsPanel.g5(this.this$0);
            case 5:
                return OriginalPostGameResultsPanel.P4(this.this$0);
            case 6:
                return OriginalPostGameResultsPanel.a5(this.this$0);
            case 7:
                return OriginalPostGameResultsPanel.R4(this.this$0);
            default:
                return OriginalPostGameResultsPanel.M4(this.this$0);
        }
    }
}
