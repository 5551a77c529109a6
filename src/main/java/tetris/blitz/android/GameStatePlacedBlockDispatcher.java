/*
 * Runs one of four GameState predicates on a PlacedBlock, using a Tuple3 captured at construction
 * as the shared context for all of them. The argument is cast once before the switch, and the
 * boolean answer is boxed on return.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple3;

// Shared lambda class; selector picks which GameState predicate runs.
public final class GameStatePlacedBlockDispatcher implements Function1 {
    public final int selector;
    public final Tuple3 tuple;

    public GameStatePlacedBlockDispatcher(Tuple3 tuple, int selector) {
        this.selector = selector;
        this.tuple = tuple;
    }

    @Override
    public final Object invoke(Object p1) {
        int selector = this.selector;
        Tuple3 tuple = this.tuple;
        // Cast ahead of the switch, so a non-PlacedBlock argument fails for every selector, even
        // before a predicate is chosen.
        PlacedBlock placedBlock = (PlacedBlock) p1;
        boolean result;
        switch (selector) {
            case 0: {
                result = GameState.isBulldozerSlideMatch(tuple, placedBlock);
                break;
            }
            case 1: {
                result = GameState.spawnPowerupCellsFilter(tuple, placedBlock);
                break;
            }
            case 2: {
                result = GameState.isMatchingPlacedBlock(tuple, placedBlock);
                break;
            }
            // Selector 3 and every other value outside 0 to 2 run this predicate.
            default: {
                result = GameState.isTwinRamsSlideBlock(tuple, placedBlock);
            }
        }
        // The primitive boolean is autoboxed to Boolean because Function1 returns Object.
        return result;
    }
}
