/*
 * Adapts a mystery-box quest card and a slot index to a three-argument function for compose
 * callbacks. The constructor chosen fixes which of two static card methods runs. invoke casts its
 * arguments to a ComposeContext, a Composer and an Integer, then forwards them after the captured
 * slot and card.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattleMysteryBoxComposeDispatcher implements Function3 {
    public final int slot;
    public final BattleMysteryBoxQuestCard card;
    public final int kind;

    /**
     * Card-first argument order sets kind 0, which routes invoke to slotContent; the slot-first
     * constructor below sets kind 1 for slotBadgeContent.
     */
    public BattleMysteryBoxComposeDispatcher(BattleMysteryBoxQuestCard card, int slot) {
        this.kind = 0;
        this.card = card;
        this.slot = slot;
    }

    public BattleMysteryBoxComposeDispatcher(int slot, BattleMysteryBoxQuestCard card) {
        this.kind = 1;
        this.slot = slot;
        this.card = card;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Only the two constructors set kind, so it is 0 or 1 and the default branch means kind 1.
        switch (this.kind) {
            case 0:
                return BattleMysteryBoxQuestCard.slotContent(this.slot, this.card, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
            default:
                return BattleMysteryBoxQuestCard.slotBadgeContent(this.slot, this.card, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
        }
    }
}
