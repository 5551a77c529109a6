/*
 * Forwards a one-argument callback to one of three static handlers on BattleMysteryBoxQuestCard,
 * passing the incoming value first and the captured card second.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;

/** Android callback adapter for battle mystery-box quest card closures used by transpiled SwiftUI views. */
public final class MysteryBoxQuestCardCallback implements Function1 {
    private final BattleMysteryBoxQuestCard card;
    /**
     * 0 and 1 expect a Date, for the timer tick and the deadline update; every other value expects
     * an Integer count.
     */
    private final int callbackSelector;

    public MysteryBoxQuestCardCallback(BattleMysteryBoxQuestCard card, int callbackSelector) {
        this.card = card;
        this.callbackSelector = callbackSelector;
    }

    @Override
    public Object invoke(Object value) {
        switch (callbackSelector) {
            case 0:
                return BattleMysteryBoxQuestCard.onTimerTick((Date) value, card);
            case 1:
                return BattleMysteryBoxQuestCard.onDeadlineUpdate((Date) value, card);
            // The value is cast to Integer without unboxing, so a null count reaches onCountChange
            // as null instead of throwing here.
            default:
                return BattleMysteryBoxQuestCard.onCountChange((Integer) value, card);
        }
    }
}
