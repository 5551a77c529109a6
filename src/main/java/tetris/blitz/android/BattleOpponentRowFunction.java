/*
 * Wraps one BattleOpponentRow with a selector so that a single no-argument callback can yield any
 * of eight row values: name, score, rank and status text, two colors, progress and elimination
 * state. Each value comes from a static BattleOpponentRow method.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattleOpponentRowFunction implements Function0 {
    public final int kind;
    public final BattleOpponentRow row;

    public BattleOpponentRowFunction(BattleOpponentRow battleOpponentRow, int kind) {
        this.kind = kind;
        this.row = battleOpponentRow;
    }

    @Override
    public final Object invoke() {
        // The lookup runs on each invoke rather than at construction, so two calls can return
        // different values if the row changes between them; kinds 7 and up, and negative kinds,
        // all fall to isEliminated.
        switch (this.kind) {
            case 0:
                return BattleOpponentRow.displayName(this.row);
            case 1:
                return BattleOpponentRow.scoreText(this.row);
            case 2:
                return BattleOpponentRow.rankText(this.row);
            case 3:
                return BattleOpponentRow.statusText(this.row);
            case 4:
                return BattleOpponentRow.avatarColor(this.row);
            case 5:
                return BattleOpponentRow.accentColor(this.row);
            case 6:
                return BattleOpponentRow.progress(this.row);
            default:
                return BattleOpponentRow.isEliminated(this.row);
        }
    }
}
