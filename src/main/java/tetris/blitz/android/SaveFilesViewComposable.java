/*
 * Wraps a SaveFilesView slot, its enabled state and two int values as a three-argument content
 * function. The variant picks one of four SaveFilesView methods: 0 for the row, 1 the label, 2 the
 * badge and any other value the action. Only the first of the three constructors takes a variant;
 * the second fixes 1 and the third fixes 3, and their parameter lists differ only in order. Every
 * target receives slot, view, enabled, leadingValue and trailingValue, then context, composer and
 * the unboxed int.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class SaveFilesViewComposable implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final boolean enabled;
    public final int slot;
    public final SaveFilesView view;
    public final int leadingValue;
    public final int trailingValue;
    /**
     * This is the only constructor through which variants 0 and 2 can be chosen; its parameters
     * start with enabled and end with the variant.
     */
    public SaveFilesViewComposable(boolean enabled, int slot, SaveFilesView view, int leadingValue, int trailingValue, int variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.slot = slot;
        this.view = view;
        this.leadingValue = leadingValue;
        this.trailingValue = trailingValue;
    }

    /**
     * Fixes variant 1, the label content; the order of its parameter types alone tells it apart
     * from the third constructor.
     */
    public SaveFilesViewComposable(int slot, SaveFilesView view, boolean enabled, int leadingValue, int trailingValue) {
        this.variant = 1;
        this.slot = slot;
        this.view = view;
        this.enabled = enabled;
        this.leadingValue = leadingValue;
        this.trailingValue = trailingValue;
    }

    /**
     * Fixes variant 3, so instances built here always render the action content through the
     * default branch.
     */
    public SaveFilesViewComposable(SaveFilesView view, int slot, boolean enabled, int leadingValue, int trailingValue) {
        this.variant = 3;
        this.view = view;
        this.slot = slot;
        this.enabled = enabled;
        this.leadingValue = leadingValue;
        this.trailingValue = trailingValue;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                var changed = ((Integer)p3).intValue();
                // Arguments go out in a different order from the field declarations, so the target
                // sees slot first even though enabled is declared first.
                return SaveFilesView.slotRowContent(slot, view, enabled, leadingValue, trailingValue, ctx, composer, changed);
            }
            case 1: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                var changed = ((Integer)p3).intValue();
                return SaveFilesView.slotLabelContent(slot, view, enabled, leadingValue, trailingValue, ctx, composer, changed);
            }
            case 2: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                var changed = ((Integer)p3).intValue();
                return SaveFilesView.slotBadgeContent(slot, view, enabled, leadingValue, trailingValue, ctx, composer, changed);
            }
            default: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                var changed = ((Integer)p3).intValue();
                return SaveFilesView.slotActionContent(slot, view, enabled, leadingValue, trailingValue, ctx, composer, changed);
            }
        }
    }
}
