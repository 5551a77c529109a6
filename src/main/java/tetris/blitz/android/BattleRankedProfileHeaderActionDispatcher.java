/*
 * Wraps a BattleRankedProfileHeader and an opcode into a Function0 whose invoke calls one of five
 * static header routines with that header and returns whatever the routine returns.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattleRankedProfileHeaderActionDispatcher implements Function0 {
    public final int opcode;
    public final BattleRankedProfileHeader header;

    public BattleRankedProfileHeaderActionDispatcher(BattleRankedProfileHeader header, int opcode) {
        this.opcode = opcode;
        this.header = header;
    }

    @Override
    public final Object invoke() {
        switch (this.opcode) {
            case 0:
                return BattleRankedProfileHeader.profileAction(this.header);
            case 1:
                return BattleRankedProfileHeader.rankAction(this.header);
            case 2:
                return BattleRankedProfileHeader.avatarAction(this.header);
            case 3:
                return BattleRankedProfileHeader.titleAction(this.header);
            // The default branch covers opcode 4 and every unmatched opcode, so an out-of-range
            // value runs the stats routine without any error.
            default:
                return BattleRankedProfileHeader.statsAction(this.header);
        }
    }
}
