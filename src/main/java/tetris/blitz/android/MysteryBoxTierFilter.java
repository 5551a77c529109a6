/*
 * Exposes a BattleMysteryBoxTierConfiguration as a one-argument boolean test over
 * BattleRankedItemQuantity values, using hasPowerupQuantity when id is 0 and hasFinisherQuantity
 * otherwise.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class MysteryBoxTierFilter implements Function1 {
    public final int id;
    public final BattleMysteryBoxTierConfiguration configuration;

    public MysteryBoxTierFilter(BattleMysteryBoxTierConfiguration battleMysteryBoxTierConfiguration, int id) {
        this.id = id;
        this.configuration = battleMysteryBoxTierConfiguration;
    }

    /**
     * The primitive result is boxed with Boolean.valueOf because Function1.invoke returns Object.
     */
    @Override
    public final Object invoke(Object quantity) {
        switch (this.id) {
            case 0:
                return Boolean.valueOf(RandomBattleCloudKitService.hasPowerupQuantity(this.configuration, (BattleRankedItemQuantity) quantity));
            default:
                return Boolean.valueOf(RandomBattleCloudKitService.hasFinisherQuantity(this.configuration, (BattleRankedItemQuantity) quantity));
        }
    }
}
