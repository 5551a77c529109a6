/*
 * Pairs an enabled flag with a label string and routes the Compose call to one of two label
 * builders, which belong to two different views.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BlitzSpinLabelLambda implements Function3 {
    public final boolean enabled;
    public final String label;
    public final int branch;

    public BlitzSpinLabelLambda(boolean z, String str, int i) {
        this.branch = i;
        this.enabled = z;
        this.label = str;
    }

    @Override
    public final Object invoke(Object $fileID, Object $line, Object arguments2) {
        // Branch 0 goes to BlitzSpinView.spinLabelContent and every other value goes to
        // OptionsView.toggleLabelContent, so a wrong branch switches which view draws the label
        // without any error.
        switch (branch) {
            case 0 -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return BlitzSpinView.spinLabelContent(enabled, label, context, composer, changed);
            }
            default -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return OptionsView.toggleLabelContent(enabled, label, context, composer, changed);
            }
        }
    }
}
