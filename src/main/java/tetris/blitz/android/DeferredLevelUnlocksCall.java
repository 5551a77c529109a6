/*
 * Turns a BlitzLevelUnlocksAlert into a no-argument callback. caseIndex 0 calls dismissAction and
 * any other value calls continueAction, each with the stored alert, and the callback returns that
 * method's result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class DeferredLevelUnlocksCall implements Function0 {
    public final BlitzLevelUnlocksAlert alert;
    public final int caseIndex;

    public DeferredLevelUnlocksCall(BlitzLevelUnlocksAlert alert, int caseIndex) {
        this.caseIndex = caseIndex;
        this.alert = alert;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return BlitzLevelUnlocksAlert.dismissAction(this.alert);
            default:
                return BlitzLevelUnlocksAlert.continueAction(this.alert);
        }
    }
}
