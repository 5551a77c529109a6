/*
 * Defers one of two footer actions on a BonusBlitzRemasterFooter until invoke is called. The
 * branch picks the action: 0 runs footerPrimaryAction, and any other value, such as 1 or -1, runs
 * footerSecondaryAction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BonusBlitzRemasterFooterThunk implements Function0 {
    public final BonusBlitzRemasterFooter footer;
    public final int branch;

    public BonusBlitzRemasterFooterThunk(BonusBlitzRemasterFooter bonusBlitzRemasterFooter, int i) {
        this.branch = i;
        this.footer = bonusBlitzRemasterFooter;
    }

    public final Object invoke() {
        switch (branch) {
            case 0:
                return BonusBlitzRemasterFooter.footerPrimaryAction(footer);
            default:
                return BonusBlitzRemasterFooter.footerSecondaryAction(footer);
        }
    }
}
