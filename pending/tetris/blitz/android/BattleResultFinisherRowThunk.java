/*
 * Wraps a BattleResultFinisherRow and a kind code so that a later no-argument invoke hands the row
 * to one static helper and returns its result unchanged: kind 0 gives finisherTitle, 1 gives
 * finisherSubtitle and 2 gives finisherIconName. Any other value, negative included, gives
 * finisherSelectAction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * Closure that calls one of BattleResultFinisherRow's helpers, selected by {@code kind}.
 */
public final class BattleResultFinisherRowThunk implements Function0 {
    public final int kind;
    public final BattleResultFinisherRow row;

    public BattleResultFinisherRowThunk(BattleResultFinisherRow row, int kind) {
        this.kind = kind;
        this.row = row;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
        case 0:
            return BattleResultFinisherRow.finisherTitle(this.row);
        case 1:
            return BattleResultFinisherRow.finisherSubtitle(this.row);
        case 2:
            return BattleResultFinisherRow.finisherIconName(this.row);
        default:
            return BattleResultFinisherRow.finisherSelectAction(this.row);
        }
    }
}
