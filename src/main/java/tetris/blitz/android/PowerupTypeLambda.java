/*
 * Holds a PowerupType and, as a no-argument function, returns the result of one of five static
 * helpers on BattleResultPowerupStrip, OdysseyShopView, GameState and OdysseyHomeView, as chosen
 * by caseIndex.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class PowerupTypeLambda implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final tetris.blitz.android.PowerupType type;

    public PowerupTypeLambda(tetris.blitz.android.PowerupType type, int caseIndex) {
        this.caseIndex = caseIndex;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        tetris.blitz.android.PowerupType type = this.type;
        switch (caseIndex) {
            case 0:
                return BattleResultPowerupStrip.powerupStripLabel(type);
            case 1:
                return OdysseyShopView.shopItemTitle(type);
            case 2:
                return GameState.powerupDisplayName(type);
            case 3:
                return GameState.powerupIconName(type);
            // Indices other than 0 to 3 all use OdysseyHomeView.homePowerupTitle, negative ones
            // included.
            default:
                return OdysseyHomeView.homePowerupTitle(type);
        }
    }
}
