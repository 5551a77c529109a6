/*
 * Exposes four composable sections of BattleRankInfoBlitzAlert through Kotlin's three-argument
 * function type. Compose passes a context, the composer and changed flags, and invoke casts them
 * and hands them, with the stored alert, to the section chosen by index.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content of BattleRankInfoBlitzAlert, chosen by index. */
public final class BattleRankInfoBlitzAlertCallback implements Function3 {

    public final int index;

    public BattleRankInfoBlitzAlertCallback(BattleRankInfoBlitzAlert Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    public final BattleRankInfoBlitzAlert Companion;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext context = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // Unboxing throws NullPointerException if the changed flags arrive as null.
        int changed = (Integer) p3;
        // Index 0 is the body, 1 the tier row, 2 the callout bars; 3 and any other value,
        // including negatives, give the footer buttons.
        switch (index) {
            case 0:
                return BattleRankInfoBlitzAlert.bodyContentView(Companion, context, composer, changed);
            case 1:
                return BattleRankInfoBlitzAlert.tierRow(Companion, context, composer, changed);
            case 2:
                return BattleRankInfoBlitzAlert.calloutBars(Companion, context, composer, changed);
            default:
                return BattleRankInfoBlitzAlert.footerButtons(Companion, context, composer, changed);
        }
    }
}
