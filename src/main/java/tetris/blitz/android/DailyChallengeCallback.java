/*
 * Forwards a one-argument reward closure to DailyChallengeManager together with the captured
 * manager and index. The selector decides whether the argument is treated as a powerup reward or
 * as a finisher type.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

/** Android callback adapter for daily challenge reward closures. */
public final class DailyChallengeCallback implements Function1 {
    private final DailyChallengeManager manager;
    private final int index;
    private final int callbackSelector;

    public DailyChallengeCallback(DailyChallengeManager manager, int index, int callbackSelector) {
        this.manager = manager;
        this.index = index;
        this.callbackSelector = callbackSelector;
    }

    @Override
    public Object invoke(Object value) {
        switch (callbackSelector) {
            case 0:
                return DailyChallengeManager.makePowerupTarget(manager, index, (DailyChallengePowerupReward) value);
            // Any selector other than 0 casts the argument to FinisherType, so a powerup reward
            // passed here throws ClassCastException.
            default:
                return DailyChallengeManager.nextFinisherQuantity(manager, index, (FinisherType) value);
        }
    }
}
