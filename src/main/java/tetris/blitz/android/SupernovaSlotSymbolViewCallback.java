/*
 * Exposes two composable symbol icons of SupernovaSlotSymbolView as Kotlin's three-argument
 * function type, forwarding Compose's context, composer and changed flags with the stored view.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content of SupernovaSlotSymbolView, chosen by index. */
public final class SupernovaSlotSymbolViewCallback implements Function3 {

    public final int index;

    public SupernovaSlotSymbolViewCallback(SupernovaSlotSymbolView Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    public final SupernovaSlotSymbolView Companion;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext context = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // Unboxing fails with NullPointerException if the flags arrive null.
        int changed = (Integer) p3;
        // Index 0 draws the cosmic icon; any other value draws the name icon.
        switch (index) {
            case 0:
                return SupernovaSlotSymbolView.supernovaCosmicSymbolIcon(Companion, context, composer, changed);
            default:
                return SupernovaSlotSymbolView.supernovaNameSymbolIcon(Companion, context, composer, changed);
        }
    }
}
