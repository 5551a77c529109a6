/*
 * Lets a BattleMysteryRewardBlitzAlert hand out five of its static routines as no-argument
 * Function0 callbacks. The opcode stored at construction picks the routine, and invoke passes it
 * the stored alert.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattleMysteryRewardActionDispatcher implements Function0 {
    public final int opcode;
    public final BattleMysteryRewardBlitzAlert alert;

    public BattleMysteryRewardActionDispatcher(BattleMysteryRewardBlitzAlert alert, int opcode) {
        this.opcode = opcode;
        this.alert = alert;
    }

    @Override
    public final Object invoke() {
        switch (this.opcode) {
            case 0:
                return BattleMysteryRewardBlitzAlert.contentStackView(this.alert);
            case 1:
                return BattleMysteryRewardBlitzAlert.bodyBuilder(this.alert);
            case 2:
                return BattleMysteryRewardBlitzAlert.playRevealSound(this.alert);
            case 3:
                return BattleMysteryRewardBlitzAlert.battleWinLabel(this.alert);
            // Opcode 4 and any value outside 0 to 3 reach the reveal sound state routine.
            default:
                return BattleMysteryRewardBlitzAlert.revealSoundState(this.alert);
        }
    }
}
