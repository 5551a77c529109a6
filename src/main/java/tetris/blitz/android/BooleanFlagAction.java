/*
 * Pairs a captured boolean with one of four update methods and applies it to the single argument.
 * Variant 0 updates a BlitzSpinCell through BlitzSpinManager, while 1, 2 and any other value pass
 * a GameState and the flag to GameState methods.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class BooleanFlagAction implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final boolean flag;
    public BooleanFlagAction(int variant, boolean flag) {
        this.variant = variant;
        this.flag = flag;
    }

    @Override
    public Object invoke(Object p1) {
        switch (variant) {
            case 0: {
                var cell = (BlitzSpinCell)p1;
                // Here the flag comes before the cell, unlike the GameState branches, where the
                // state is passed first.
                return BlitzSpinManager.updateCell(flag, cell);
            }
            case 1: {
                var state = (GameState)p1;
                return GameState.applyFlag(state, flag);
            }
            case 2: {
                var state = (GameState)p1;
                return GameState.applyToggle(state, flag);
            }
            default: {
                var state = (GameState)p1;
                return GameState.applySwitch(state, flag);
            }
        }
    }
}
