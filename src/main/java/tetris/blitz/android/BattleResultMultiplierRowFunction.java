/*
 * Binds a BattleResultMultiplierRow to a selector. When invoked with no arguments, it returns one
 * of four row values, multiplier text, label text, value color or icon name, from the matching
 * static method.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattleResultMultiplierRowFunction implements Function0 {
    public final int kind;
    public final BattleResultMultiplierRow row;

    public BattleResultMultiplierRowFunction(BattleResultMultiplierRow battleResultMultiplierRow, int kind) {
        this.kind = kind;
        this.row = battleResultMultiplierRow;
    }

    @Override
    public final Object invoke() {
        // Any kind outside 0 to 2 yields the icon name.
        switch (this.kind) {
            case 0:
                return BattleResultMultiplierRow.multiplierText(this.row);
            case 1:
                return BattleResultMultiplierRow.labelText(this.row);
            case 2:
                return BattleResultMultiplierRow.valueColor(this.row);
            default:
                return BattleResultMultiplierRow.iconName(this.row);
        }
    }
}
