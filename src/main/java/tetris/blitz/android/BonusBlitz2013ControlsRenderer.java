/*
 * Pairs a BonusBlitz2013Controls with a kind code so it can act as composable content; invoke
 * casts the context and composer, unboxes the changed value and forwards them, with the controls,
 * to one of five static content methods on BonusBlitz2013Controls.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambda of {@link BonusBlitz2013Controls}; {@code kind} selects which body runs. */
public final class BonusBlitz2013ControlsRenderer implements Function3 {
    public final BonusBlitz2013Controls controls;
    public final int kind;

    public BonusBlitz2013ControlsRenderer(BonusBlitz2013Controls controls, int kind) {
        this.kind = kind;
        this.controls = controls;
    }

    @Override
    public Object invoke(Object composeContext, Object composer, Object changed) {
        int i = this.kind;
        ComposeContext composeContext2 = (ComposeContext) composeContext;
        Composer mVar = (Composer) composer;
        // A null changed value fails here on unboxing, before the switch is reached.
        int intValue = (Integer) changed;
        // Kinds 0 to 3 map to the first through fourth bodies; 4 and any other unmatched value,
        // such as 7 or -1, map to composeFifthContent.
        switch (i) {
            case 0:
                return BonusBlitz2013Controls.composeFirstContent(this.controls, composeContext2, mVar, intValue);
            case 1:
                return BonusBlitz2013Controls.composeSecondContent(this.controls, composeContext2, mVar, intValue);
            case 2:
                return BonusBlitz2013Controls.composeThirdContent(this.controls, composeContext2, mVar, intValue);
            case 3:
                return BonusBlitz2013Controls.composeFourthContent(this.controls, composeContext2, mVar, intValue);
            default:
                return BonusBlitz2013Controls.composeFifthContent(this.controls, composeContext2, mVar, intValue);
        }
    }
}
