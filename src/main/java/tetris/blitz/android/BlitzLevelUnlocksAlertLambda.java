/*
 * Binds a BlitzLevelUnlocksAlert to a one-argument item lambda whose expected argument type
 * depends on kind. Kind 0 treats the argument as an OriginalBlitzEconomy.LevelUnlockGuideRow and
 * builds guide-row content. Every other kind treats it as an Integer and calls unlockLevelContent.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

/**
 * Item lambda for {@link BlitzLevelUnlocksAlert}; {@code kind} selects the target.
 */
public final class BlitzLevelUnlocksAlertLambda
implements Function1 {
    public final int kind;
    public final BlitzLevelUnlocksAlert alert;

    public BlitzLevelUnlocksAlertLambda(BlitzLevelUnlocksAlert blitzLevelUnlocksAlert, int kind) {
        this.kind = kind;
        this.alert = blitzLevelUnlocksAlert;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        BlitzLevelUnlocksAlert blitzLevelUnlocksAlert = this.alert;
        // Each branch does its own cast. Handing a guide row to a non-zero kind, or an Integer to
        // kind 0, throws ClassCastException.
        switch (kind) {
            default: {
                return BlitzLevelUnlocksAlert.unlockLevelContent(blitzLevelUnlocksAlert, (Integer)value);
            }
            case 0: 
        }
        return BlitzLevelUnlocksAlert.unlockGuideRowContent(blitzLevelUnlocksAlert, (OriginalBlitzEconomy.LevelUnlockGuideRow)value);
    }
}
