/*
 * Wraps a ReplayLibraryActionLabel so it can be passed as a three-argument function. The function
 * composes the label's icon for caseIndex 0, or its title for any other index.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class DeferredActionLabelCall implements Function3 {
    public final ReplayLibraryActionLabel label;
    public final int caseIndex;

    public DeferredActionLabelCall(ReplayLibraryActionLabel label, int caseIndex) {
        this.caseIndex = caseIndex;
        this.label = label;
    }

    @Override
    public final Object invoke(Object contextValue, Object composerValue, Object indexValue) {
        ComposeContext context = (ComposeContext) contextValue;
        Composer composer = (Composer) composerValue;
        // Unboxes the third argument; a null or non-Integer value throws here, before any branch
        // runs.
        int index = (Integer) indexValue;
        switch (this.caseIndex) {
            case 0:
                return ReplayLibraryActionLabel.composeActionIcon(this.label, context, composer, index);
            default:
                return ReplayLibraryActionLabel.composeActionTitle(this.label, context, composer, index);
        }
    }
}
