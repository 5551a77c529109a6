/*
 * Binds one PowerupType into a Kotlin Function1 so a later call can compare or match that type
 * against its single argument, using the helper picked by caseIndex.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

// Calls the PowerupType helper selected by caseIndex with the captured type and the argument.
public final class PowerupTypeMapper implements Function1 {
    public final int caseIndex;
    public final PowerupType type;

    public PowerupTypeMapper(PowerupType type, int caseIndex) {
        this.type = type;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object p1) {
        switch (this.caseIndex) {
            case 0:
                return OdysseyInventorySheet.comparePowerups(this.type, (PowerupType) p1);
            case 1:
                return OdysseyShopView.isSamePowerupType(this.type, (PowerupType) p1);
            case 2:
                return GameState.Companion.isPowerupSymbolOfType(this.type, (GameState.SupernovaSlotSymbol) p1);
            // Only this case treats p1 as an Integer and passes it first, with the captured type
            // second; the other cases pass the captured type first.
            case 3:
                return MatchReplayGameplayBridge.Companion.isPowerupForSlot((Integer) p1, this.type);
            case 4:
                return OdysseyHomeView.isSamePowerup2(this.type, (PowerupType) p1);
            // Any caseIndex other than 0 to 4 ends here.
            default:
                return OdysseyRunState.isSamePowerup(this.type, (PowerupType) p1);
        }
    }
}
