/*
 * Binds an Array and an index into a one-argument Kotlin function; the constructor chosen sets the
 * target, (items, index) giving mode 0 and GameState.makeJubileeFlairShinyTarget, (index, items)
 * giving mode 1 and PlacementGlideView.glideTarget.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class GameStateIndexAction implements Function1 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final Array items;
    public final int index;

    public GameStateIndexAction(Array items, int index) {
        this.mode = 0;
        this.items = items;
        this.index = index;
    }

    public GameStateIndexAction(int index, Array items) {
        this.mode = 1;
        this.index = index;
        this.items = items;
    }

    @Override
    public final Object invoke(Object arg) {
        int mode = this.mode;
        Array items = this.items;
        int index = this.index;
        switch (mode) {
            case 0: {
                // Example: new GameStateIndexAction(items, 3).invoke(5) calls
                // makeJubileeFlairShinyTarget(3, 5, items); the argument must be a non-null
                // Integer.
                return GameState.makeJubileeFlairShinyTarget(index, (Integer) arg, items);
            }
            default: {
                return PlacementGlideView.glideTarget(index, (Integer) arg, items);
            }
        }
    }
}
