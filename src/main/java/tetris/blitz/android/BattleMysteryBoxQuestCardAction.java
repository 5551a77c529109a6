/*
 * Wraps a BattleMysteryBoxQuestCard and a kind code as a no-argument function; invoke passes the
 * card to one of five static card methods and returns whatever that method returns.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Action lambda of {@link BattleMysteryBoxQuestCard}; {@code kind} selects which body runs. */
public final class BattleMysteryBoxQuestCardAction implements Function0 {
    public final int kind;
    public final BattleMysteryBoxQuestCard card;

    public BattleMysteryBoxQuestCardAction(BattleMysteryBoxQuestCard card, int kind) {
        this.kind = kind;
        this.card = card;
    }

    @Override
    public Object invoke() {
        // The kind is read once into a local so the chain of tests checks a single value; 0 to 3
        // each name a method, and every other value, negatives included, reaches
        // handleFourthAction.
        int i = this.kind;
        if (i == 0) {
            return BattleMysteryBoxQuestCard.composeCard$lambda$22$lambda$21(this.card);
        } else if (i == 1) {
            return BattleMysteryBoxQuestCard.handleFirstAction(this.card);
        } else {
            if (i == 2) {
                return BattleMysteryBoxQuestCard.handleSecondAction(this.card);
            }
            if (i == 3) {
                return BattleMysteryBoxQuestCard.handleThirdAction(this.card);
            }
            return BattleMysteryBoxQuestCard.handleFourthAction(this.card);
        }
    }
}
