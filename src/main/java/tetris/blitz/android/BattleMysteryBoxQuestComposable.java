/*
 * Captures a quest card and a Date as a three-argument composable function that forwards to
 * countdownContent or expiryContent on BattleMysteryBoxQuestCard.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.ui.ComposeContext;

public final class BattleMysteryBoxQuestComposable implements Function3 {
    /**
     * Parameter order, not a flag, picks the branch: (card, date) builds mode 0 for
     * countdownContent, while the overload below with (date, card) builds mode 1 for
     * expiryContent.
     */
    public BattleMysteryBoxQuestComposable(BattleMysteryBoxQuestCard card, Date date) {
        this.mode = 0;
        this.card = card;
        this.date = date;
    }

    public BattleMysteryBoxQuestComposable(Date date, BattleMysteryBoxQuestCard card) {
        this.mode = 1;
        this.date = date;
        this.card = card;
    }

    @Override
    public final Object invoke(Object para1, Object para2, Object para3) {
        switch (this.mode) {
            case 0:
                // Both targets take the date before the card, whichever constructor stored them.
                return BattleMysteryBoxQuestCard.countdownContent(this.date, this.card, (ComposeContext) para1, (androidx.compose.runtime.Composer) para2, (Integer) para3);
            default:
                return BattleMysteryBoxQuestCard.expiryContent(this.date, this.card, (ComposeContext) para1, (androidx.compose.runtime.Composer) para2, (Integer) para3);
        }
    }

    public final int mode;

    public final Date date;

    public final BattleMysteryBoxQuestCard card;
}
