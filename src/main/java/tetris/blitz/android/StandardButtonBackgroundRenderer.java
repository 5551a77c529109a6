/*
 * Adapts an OriginalBlitzStandardButtonBackground to a three-argument Kotlin function that returns
 * its content for variant 0 and its outline for any other variant.
 */
package tetris.blitz.android;

public final class StandardButtonBackgroundRenderer implements kotlin.jvm.functions.Function3 {
    public final int variant;
    public final OriginalBlitzStandardButtonBackground background;

    public StandardButtonBackgroundRenderer(OriginalBlitzStandardButtonBackground originalBlitzStandardButtonBackground, int i) {
        this.variant = i;
        this.background = originalBlitzStandardButtonBackground;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                return OriginalBlitzStandardButtonBackground.standardBackgroundContent(this.background, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            default:
                return OriginalBlitzStandardButtonBackground.standardBackgroundOutline(this.background, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
