/*
 * Adapts one AndroidNativeScoreReel to Kotlin's three-argument function type so it can be passed
 * as a compose callback. The fixed $$caseIndex decides whether each invoke renders composeContent
 * or composeBackground, and the context, composer and changed value are forwarded as given.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class AndroidNativeScoreReelComposeLambda implements Function3 {
    public final int $$caseIndex;
    public final AndroidNativeScoreReel reel;

    public AndroidNativeScoreReelComposeLambda(AndroidNativeScoreReel androidNativeScoreReel, int i) {
        this.$$caseIndex = i;
        this.reel = androidNativeScoreReel;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object context, Object composer, Object changed) {
        // Only 0 selects composeContent; any other index, negative ones included, falls to
        // composeBackground.
        switch (this.$$caseIndex) {
            case 0:
                return AndroidNativeScoreReel.composeContent(this.reel, (ComposeContext) context, (Composer) composer, (Integer) changed);
            default:
                return AndroidNativeScoreReel.composeBackground(this.reel, (ComposeContext) context, (Composer) composer, (Integer) changed);
        }
    }
}
