/*
 * Binds a spin pack and its BonusBlitz2013Controls into a three-argument composable content
 * function. invoke unpacks the ComposeContext, Composer and int argument, and the tag routes them,
 * together with pack and controls, to the title, spin button or detail builder.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BlitzPackControlsContent implements Function3 {
    public final int tag;
    public final BlitzSpinPack pack;
    public final BonusBlitz2013Controls controls;

    // Always selects the second content variant.
    public BlitzPackControlsContent(BlitzSpinPack blitzSpinPack, BonusBlitz2013Controls bonusBlitz2013Controls) {
        this.tag = 1;
        this.pack = blitzSpinPack;
        this.controls = bonusBlitz2013Controls;
    }

    /**
     * In this general form the caller supplies the tag, so 0 gives the title, 1 the spin button
     * and any other value, such as 2, the detail content. Controls comes first here, the reverse
     * of the two-argument constructor, but the fields end up the same either way.
     */
    public BlitzPackControlsContent(BonusBlitz2013Controls bonusBlitz2013Controls, BlitzSpinPack blitzSpinPack, int i) {
        this.tag = i;
        this.controls = bonusBlitz2013Controls;
        this.pack = blitzSpinPack;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        int intValue = (Integer) p3;
        switch (this.tag) {
            case 0:
                return BonusBlitz2013Controls.packTitleContent(this.pack, this.controls, composeContext, composer, intValue);
            case 1:
                return BonusBlitz2013Controls.packSpinButtonContent(this.pack, this.controls, composeContext, composer, intValue);
            default:
                return BonusBlitz2013Controls.packDetailContent(this.pack, this.controls, composeContext, composer, intValue);
        }
    }
}
