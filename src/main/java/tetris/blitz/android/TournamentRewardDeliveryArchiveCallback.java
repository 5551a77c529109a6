/*
 * Adapts three TournamentRewardDeliveryArchive methods to Kotlin's one-argument function type;
 * each receives the stored archive and the incoming array.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

/** Passes an array to one of TournamentRewardDeliveryArchive's handlers, chosen by index. */
public final class TournamentRewardDeliveryArchiveCallback implements Function1 {

    public final int index;

    public TournamentRewardDeliveryArchiveCallback(TournamentRewardDeliveryArchive Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    public final TournamentRewardDeliveryArchive Companion;

    @Override
    public final Object invoke(Object p) {
        // Cast once before the switch, so a non-Array argument fails for every index.
        Array array = (Array) p;
        // Index 0 saves, 1 merges; 2 and every other value replace the stored deliveries.
        switch (index) {
            case 0:
                return TournamentRewardDeliveryArchive.saveDeliveries(Companion, array);
            case 1:
                return TournamentRewardDeliveryArchive.mergeDeliveries(Companion, array);
            default:
                return TournamentRewardDeliveryArchive.replaceDeliveries(Companion, array);
        }
    }
}
