/*
 * Packages two composable bodies of BonusBlitz2013Controls as a Kotlin Function3 over a
 * ComposeContext, a Composer and an int. The enabled flag, a BlitzSpinPack and the controls object
 * are fixed at construction. They are passed first, in that order, to the chosen static body, and
 * the three runtime arguments follow.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambdas of {@link BonusBlitz2013Controls}; {@code selector} picks which one runs. */
public final class BonusBlitz2013ControlsContent implements Function3 {
    public final BonusBlitz2013Controls $bonusBlitzControls;
    public final boolean $enabled;
    public final BlitzSpinPack $spinDetector;
    public final int selector;

    /**
     * The selector comes last in the parameter list. The controls object is third here and is also
     * passed third, after the flag and the spin pack.
     */
    public BonusBlitz2013ControlsContent(boolean z, BlitzSpinPack blitzSpinPack, BonusBlitz2013Controls bonusBlitz2013Controls, int i) {
        this.selector = i;
        this.$enabled = z;
        this.$spinDetector = blitzSpinPack;
        this.$bonusBlitzControls = bonusBlitz2013Controls;
    }

    @Override // kotlin.jvm.functions.Function3
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        // Only selector 0 reaches Q4, and any other value runs G4. Because obj is cast to
        // ComposeContext and obj2 to Composer, arguments of other types throw ClassCastException.
        switch (this.selector) {
            case 0:
                return BonusBlitz2013Controls.Q4(this.$enabled, this.$spinDetector, this.$bonusBlitzControls, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return BonusBlitz2013Controls.G4(this.$enabled, this.$spinDetector, this.$bonusBlitzControls, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
