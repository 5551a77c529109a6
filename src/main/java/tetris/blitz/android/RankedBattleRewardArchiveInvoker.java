/*
 * Binds a RankedBattleRewardDeliveryArchive to a single-argument Kotlin function that passes the
 * archive and an Array to one of five static restore methods, chosen by selector.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class RankedBattleRewardArchiveInvoker implements Function1 {
    public final int $selector;
    public final RankedBattleRewardDeliveryArchive archive;

    public RankedBattleRewardArchiveInvoker(RankedBattleRewardDeliveryArchive archive, int selector) {
        this.$selector = selector;
        this.archive = archive;
    }

    @Override
    public final Object invoke(Object value) {
        int selector = this.$selector;
        RankedBattleRewardDeliveryArchive archive = this.archive;
        // The argument is cast to Array once, before the switch, so every selector requires an
        // Array, and a wrong type fails even before dispatch.
        Array array = (Array) value;
        // Selectors 0 to 3 restore pending, delivered, acknowledged and failed entries; any other
        // value restores expired ones.
        switch (selector) {
            case 0:
                return RankedBattleRewardDeliveryArchive.restorePending(archive, array);
            case 1:
                return RankedBattleRewardDeliveryArchive.restoreDelivered(archive, array);
            case 2:
                return RankedBattleRewardDeliveryArchive.restoreAcknowledged(archive, array);
            case 3:
                return RankedBattleRewardDeliveryArchive.restoreFailed(archive, array);
        }
        return RankedBattleRewardDeliveryArchive.restoreExpired(archive, array);
    }
}
