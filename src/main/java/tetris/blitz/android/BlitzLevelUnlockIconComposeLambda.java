/*
 * Lets a BlitzLevelUnlockIcon be passed as a three-argument compose callback, forwarding the
 * context, composer and changed value to one of its two static compose functions.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BlitzLevelUnlockIconComposeLambda implements Function3 {
    public final int $$caseIndex;
    public final BlitzLevelUnlockIcon icon;

    public BlitzLevelUnlockIconComposeLambda(BlitzLevelUnlockIcon blitzLevelUnlockIcon, int i) {
        this.$$caseIndex = i;
        this.icon = blitzLevelUnlockIcon;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object context, Object composer, Object changed) {
        // Index 0 draws composeContent; every other value, not just 1, draws composeBackground, so
        // an unexpected index never throws here.
        switch (this.$$caseIndex) {
            case 0:
                return BlitzLevelUnlockIcon.composeContent(this.icon, (ComposeContext) context, (Composer) composer, (Integer) changed);
            default:
                return BlitzLevelUnlockIcon.composeBackground(this.icon, (ComposeContext) context, (Composer) composer, (Integer) changed);
        }
    }
}
