/*
 * Turns a BattleRewardDeliveryArchive into a one-argument Function1 that stores an incoming Array
 * through one of three static assign routines. The opcode fixed at construction picks the routine.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class BattleRewardDeliveryArchiveCallback implements Function1 {
    public final int opcode;
    public final BattleRewardDeliveryArchive archive;

    public BattleRewardDeliveryArchiveCallback(BattleRewardDeliveryArchive archive, int opcode) {
        this.opcode = opcode;
        this.archive = archive;
    }

    @Override
    public final Object invoke(Object value) {
        // Each branch casts the value to Array, so a non-Array value throws ClassCastException
        // before any assign routine runs.
        switch (this.opcode) {
            case 0:
                return BattleRewardDeliveryArchive.assignPendingTransactions(this.archive, (Array) value);
            case 1:
                return BattleRewardDeliveryArchive.assignAppliedBattleRecordNames(this.archive, (Array) value);
            default:
                return BattleRewardDeliveryArchive.assignAppliedReceiptRecordNames(this.archive, (Array) value);
        }
    }
}
